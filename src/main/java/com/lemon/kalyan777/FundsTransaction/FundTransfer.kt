/*
 * Lets the signed-in user move wallet points to another user's mobile number. onCreate reads the
 * transfer limits and an on/off status from the intent, shows the balance through loadBalance and
 * adds a watcher that asks the server about each full number typed. Submit checks the status and
 * the limits on the device, then transfer posts the request. Its reply calls loadBalance again, so
 * the overlay raised by transfer is lowered only when that second reply arrives. Every request
 * starts from newParams, and setProgressVisible both shows the spinner and blocks touches on the
 * whole window.
 */
package com.lemon.kalyan777.FundsTransaction

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.callback.FundTransferCallback
import app.network.ApiConstants
import app.network.RetrofitClient
import com.app.core.session.SessionManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.lemon.kalyan777.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FundTransfer : AppCompatActivity() {

    lateinit var backButton: ImageView
    lateinit var walletBalanceText: TextView
    lateinit var limitsText: TextView
    lateinit var progressBar: RelativeLayout
    lateinit var mobileInput: EditText
    lateinit var pointsInput: EditText
    lateinit var submitButton: Button
    lateinit var session: SessionManager
    /**
     * The limits stay strings and are parsed with toLong only when Submit is pressed; toString
     * turns a missing extra into the text "null".
     */
    lateinit var minTransfer: String
    lateinit var maxTransfer: String
    /**
     * Only the exact value "0" blocks transfers; any other value, including the "null" of a
     * missing extra, lets Submit go on to the other checks.
     */
    lateinit var transferStatus: String

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_transfer)

        minTransfer = intent.getStringExtra("min_transfer").toString()
        maxTransfer = intent.getStringExtra("max_transfer").toString()
        transferStatus = intent.getStringExtra("transfer_status").toString()

        backButton = findViewById(R.id.userbackbut)
        walletBalanceText = findViewById(R.id.updatedbalancetxt)
        limitsText = findViewById(R.id.transfer_limits)
        progressBar = findViewById(R.id.progressbar2)
        mobileInput = findViewById(R.id.transfer_mobile)
        pointsInput = findViewById(R.id.transfer_points)
        submitButton = findViewById(R.id.transfer_submit_button)
        session = SessionManager(applicationContext)

        limitsText.text = "Transfer between $minTransfer to $maxTransfer points"
        loadBalance()

        // A full ten-digit number is checked with the server, which marks the input with a tick or a cross.
        mobileInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit first removes the old tick or cross, so a mark stays only while the
                // text is the number it was given for.
                mobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                // A request goes out only at exactly ten characters; nine or eleven send nothing,
                // and each edit that lands on ten sends a new one.
                if (s.toString().length == 10) {
                    val param = newParams()
                    param.addProperty("user_number", s.toString())
                    RetrofitClient.apiService.checkUserForTransferAmt(param).enqueue(FundTransferCallback(this@FundTransfer))
                }
            }
        })

        submitButton.setOnClickListener {
            // Checks run in this order and stop at the first failure: status, empty field,
            // minimum, maximum. With limits 100 and 10000, 50 is refused as too small, 20000 as
            // too large, and 500 goes on to transfer.
            if (transferStatus == "0") {
                Snackbar.make(findViewById(android.R.id.content), "Transfer Not allowed contact admin!", Snackbar.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (pointsInput.text.isEmpty()) {
                pointsInput.error = "Enter points"
                return@setOnClickListener
            }
            val points = pointsInput.text.toString().toLong()
            if (points < minTransfer.toLong()) {
                pointsInput.error = "Should be greater than minimum amount $minTransfer"
                return@setOnClickListener
            }
            if (points > maxTransfer.toLong()) {
                pointsInput.error = "Should be less than maximum amount $maxTransfer"
                return@setOnClickListener
            }
            transfer(mobileInput.text.toString(), pointsInput.text.toString())
        }

        backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Builds a new object on each call with the fields every request here shares, so a caller can
     * add its own fields without touching other requests.
     */
    private fun newParams(): JsonObject {
        val param = JsonObject()
        param.addProperty("app_key", ApiConstants.appKey)
        param.addProperty("env_type", "Prod")
        param.addProperty("unique_token", session.getUniqueToken())
        return param
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore all touches while the spinner shows, so each call
     * with true must be followed by one with false.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressBar.visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun loadBalance() {
        setProgressVisible(true)
        RetrofitClient.apiService.userWalletBalance(newParams()).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    // Gson's toString keeps the JSON quotes and replace strips them: the string
                    // "250" prints as "\"250\"" and is shown as ₹ 250. A missing body or key shows
                    // the text "null".
                    val walletAmount = response.body()?.get("wallet_amt").toString().replace("\"", "")
                    walletBalanceText.text = "₹ $walletAmount"
                }
                // Runs for every HTTP reply, successful or not, so a reply always lowers the
                // overlay.
                setProgressVisible(false)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                setProgressVisible(false)
            }
        })
    }

    private fun transfer(mobile: String, points: String) {
        setProgressVisible(true)
        val param = newParams()
        param.addProperty("user_number", mobile)
        param.addProperty("amount", points)
        RetrofitClient.apiService.userTransferWalletBalance(param).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    // Stripping quotes lets both a JSON boolean true and the string "true" compare
                    // equal to "true".
                    val status = response.body()?.get("status").toString().replace("\"", "")
                    val msg = response.body()?.get("msg").toString().replace("\"", "")
                    if (status == "true") {
                        // Only a successful transfer clears the points; the mobile number stays in
                        // its field.
                        pointsInput.text.clear()
                    }
                    Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show()
                }
                // The overlay raised in transfer stays up here; loadBalance raises it again and
                // lowers it when the balance reply arrives, even when this reply was an error.
                loadBalance()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                setProgressVisible(false)
            }
        })
    }
}
