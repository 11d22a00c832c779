/*
 * Runs the screen where a user asks to withdraw wallet points. onCreate reads the withdraw window
 * and limit from the launching intent. loadWithdrawHistory and loadPaymentAccounts then fill the
 * wallet balance, the request list and the payment-method spinner from the API. The submit handler
 * checks the typed amount against that balance, the min_amt from the accounts call, the last
 * request's status and the max_withdraw extra, and only then opens SecurityPin with request code
 * 120. onActivityResult sends the withdraw request once the PIN screen reports Success, and
 * onResume refreshes both lists each time the screen returns.
 */
package com.lemon.kalyan777.FundsTransaction

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.app.core.session.SessionManager
import app.callback.FundWithdrawCallback
import app.callback.WithdrawBalanceCallback
import app.main.core.callback.WithdrawHistoryAdapter
import app.main.core.callback.WithdrawRequest
import app.callback.WithdrawStatusCallback
import app.network.ApiConstants
import app.network.RetrofitClient

import com.google.android.material.snackbar.Snackbar
import com.lemon.kalyan777.R
import com.lemon.kalyan777.Security.SecurityPin

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds state that several asynchronous responses fill in. lastRequestStatus, minBalance and the
 * wallet text are written by the loaders and read by the submit handler, so the order in which
 * responses arrive decides what a tap on submit sees.
 */
class FundWithdraw : AppCompatActivity() {
    lateinit var userBackButton: ImageView
    /**
     * Nothing in this class assigns it, and it is lateinit, so it must be set before the contact
     * text is tapped or reading it throws.
     */
    lateinit var whatsappMobileNumber:String
    /**
     * Keeps the raw max_withdraw extra for the limit message; a missing extra becomes the text
     * "null" through toString().
     */
    lateinit var maxWithdraw: String
    lateinit var withdrawStatus: String
    lateinit var withdrawOpenTime: String
    lateinit var withdrawCloseTime: String
    /**
     * minBalance stays "0" until a payment-method response supplies min_amt. withdrawLimit is
     * overwritten with maxWithdraw in onCreate before the submit listener exists, so the submit
     * check never sees its "0" default.
     */
    var minBalance: String = "0"; var withdrawLimit: String ="0"

    lateinit var session: SessionManager
    lateinit var progressBar: RelativeLayout
    lateinit var whatsappNumberText: TextView
    lateinit var walletBalance: TextView
    lateinit var openTime: TextView
    lateinit var addFundsSpinner: Spinner
    lateinit var submitButton: Button
    lateinit var withdrawRecyclerView: RecyclerView
    lateinit var withdrawPointsInput: EditText
    /**
     * Rebuilt on every history response and handed to WithdrawHistoryAdapter, which is given this
     * same list object.
     */
    var withdrawRequests:java.util.ArrayList<WithdrawRequest> = ArrayList()
    /**
     * Written by each successful history response and compared with "0" in the submit handler; a
     * history response must have set it before a tap reaches that check, since the field is
     * lateinit.
     */
    lateinit var lastRequestStatus:String

    // Shows the progress overlay and blocks touches while a request is running
    fun setProgressVisible(visible: Boolean){
        if(visible){
            progressBar.setVisibility(View.VISIBLE)
            // FLAG_NOT_TOUCHABLE stops the window from receiving touch events while the overlay
            // shows.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        }else{
            // The overlay is one shared on/off state, not a counter: the first response to arrive
            // hides it and restores touch, even while other requests started here are still
            // running.
            progressBar.setVisibility(View.GONE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Spinner labels, each starting with a prefix tied to the account type, which onActivityResult
     * reads back to choose payment_method.
     */
    val paymentAccounts: MutableList<String> = ArrayList()

    @SuppressLint("CutPasteId")
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before setContentView, which is why it comes ahead of
        // the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_withdraw)


        // getStringExtra returns null for a missing extra and toString() turns that into "null",
        // so each of these fields holds some string.
        maxWithdraw = intent.getStringExtra("max_withdraw").toString()
        // The amount check compares against withdrawLimit, while the limit message prints
        // maxWithdraw; both hold the same text.
        withdrawLimit = maxWithdraw
        withdrawStatus = intent.getStringExtra("withdraw_status").toString()
        withdrawOpenTime = intent.getStringExtra("withdraw_open_time").toString()
        withdrawCloseTime = intent.getStringExtra("withdraw_close_time").toString()

        whatsappNumberText = findViewById(R.id.whanumbertxt)
        userBackButton = findViewById(R.id.userbackbut)
        progressBar = findViewById(R.id.progressbar2)
        session = SessionManager(applicationContext)

        addFundsSpinner = findViewById(R.id.addfund_addmethod)
        walletBalance = findViewById(R.id.updatedbalancetxt)
        submitButton = findViewById(R.id.user_submit_button)
        withdrawRecyclerView = findViewById(R.id.withdraw_Fund_recyclerview)
        withdrawPointsInput = findViewById(R.id.withdraw_pointsvalue)
        openTime = findViewById(R.id.opentime)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // stackFromEnd makes the list fill from its bottom edge, keeping the end of
        // withdrawRequests in view.
        layoutManager.stackFromEnd = true
        withdrawRecyclerView.layoutManager = layoutManager
        // Both loaders run here and again in onResume, which follows onCreate, so a fresh start
        // requests each list twice.
        loadWithdrawHistory()
        loadPaymentAccounts()

        // The contact call raises the same overlay; FundWithdrawCallback receives this activity to
        // handle the response.
        setProgressVisible(true)
        val requestParams2 = JsonObject()
        requestParams2.addProperty("app_key", ApiConstants.appKey)
        requestParams2.addProperty("env_type", "Prod")
        requestParams2.addProperty("unique_token", session.uniqueToken())
        RetrofitClient.apiService.getContactDetails(requestParams2).enqueue(
            FundWithdrawCallback(this))

        // Shows the window taken from the intent extras. Nothing here checks the clock; whether
        // withdrawing is open comes only from withdrawStatus.
        openTime.setText("You can withdraw between ${withdrawOpenTime} to ${withdrawCloseTime} ")

        userBackButton.setOnClickListener {
            onBackPressed()
        }
        whatsappNumberText.setOnClickListener {

            // Targets the com.whatsapp package with an smsto: URI built from whatsappMobileNumber.
            val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + this.whatsappMobileNumber)
            )
            sendIntent.setPackage("com.whatsapp")
            // When that package cannot handle the intent, a second intent shadows the first and
            // targets com.whatsapp.w4b. If that also fails, it is replaced by an ACTION_VIEW
            // intent for a web send link carrying the number as phone.
            if (sendIntent.resolveActivity(this.packageManager) == null) {
                var sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + this.whatsappMobileNumber))
                sendIntent.setPackage("com.whatsapp.w4b")
                if (sendIntent.resolveActivity(this.packageManager) == null) {
                    val url = "https://api.whatsapp.com/send?phone=" + this.whatsappMobileNumber
                    sendIntent = Intent(Intent.ACTION_VIEW)
                    sendIntent.data = Uri.parse(url)
                }
                this.startActivity(sendIntent)
            } else {
                // Only the first package is offered through a chooser; the fallbacks are started
                // directly.
                this.startActivity(Intent.createChooser(sendIntent, ""))
            }

        }
        // Each tap first sends a history request, then checks, in order, the spinner, the amount
        // field, the open state and the amount limits.
        submitButton.setOnClickListener {
            val params = JsonObject()
            params.addProperty("app_key", ApiConstants.appKey)
            params.addProperty("env_type", "Prod")
            params.addProperty("unique_token", session.uniqueToken())
            // This request fires on every tap, before any check, and its response goes to
            // WithdrawStatusCallback. The checks below use values already stored from earlier
            // responses.
            RetrofitClient.apiService.userWithdrawTransactionHistory(params)
                .enqueue(WithdrawStatusCallback(this))

            // An empty adapter leaves the spinner with no child views, so a count of 0 means no
            // account label is loaded.
            val childcount: Int = addFundsSpinner.getChildCount()
            if (childcount == 0) {
                Snackbar.make(findViewById(android.R.id.content), "No Payment Method Found! \n Add payment method First", Snackbar.LENGTH_LONG)
                    .apply {
                        view.apply {
                            val params: ViewGroup.LayoutParams =
                                layoutParams
                            (params as FrameLayout.LayoutParams).gravity =
                                Gravity.TOP or Gravity.CENTER_HORIZONTAL
                            layoutParams = params
                        }
                        show()
                    }
                return@setOnClickListener
            }
            val requestAmount = withdrawPointsInput.text.toString()
            // An empty field only sets an error on the input; no snackbar is shown and nothing is
            // sent.
            if (requestAmount.length == 0) {
                withdrawPointsInput.setError("Enter values!")
            } else {
                // An amount outside Int range reads as Int.MAX_VALUE, past any balance. withdrawLimit
                // holds the "max_withdraw" extra and minBalance starts as "0".
                val withdraw = requestAmount.toIntOrNull() ?: Int.MAX_VALUE
                val maxWithdrawLimit = Integer.parseInt(withdrawLimit)
                val minimumBalance = Integer.parseInt(minBalance)
                // Strips the "₹ " prefix that loadWithdrawHistory writes, so "₹ 500" parses to
                // 500.
                val walletbalance =
                    Integer.parseInt(walletBalance.text.toString().replace("₹ ",""))

                // Only "1" lets the amount checks run. Any other value, including "null" from a
                // missing extra, shows the time-window message.
                when(withdrawStatus){
                    "1"->{
                           // Checks run in a fixed order: wallet balance, minimum, pending
                           // request, maximum. With wallet 500, minimum 100, maximum 1000 and last
                           // status "1", an amount of 600 fails the wallet check, 50 fails the
                           // minimum and 300 opens SecurityPin.
                           if(withdraw <= walletbalance){
                               if(withdraw >= minimumBalance){
                                   // A last_request_status of "0" stops a new request even when
                                   // the amount fits every bound.
                                   if (lastRequestStatus == "0"){
                                       Snackbar.make(findViewById(android.R.id.content), "Previous Request Pending!", Snackbar.LENGTH_LONG)
                                           .apply {
                                               view.apply {
                                                   val params: ViewGroup.LayoutParams =
                                                       layoutParams
                                                   (params as FrameLayout.LayoutParams).gravity =
                                                       Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                                   layoutParams = params
                                               }
                                               show()
                                           }
                                   }else{
                                       // The maximum is inclusive: with a limit of 1000, 1000
                                       // passes and 1001 shows the message.
                                       if(withdraw <= maxWithdrawLimit){
                                           // The withdraw itself is not sent here. SecurityPin is
                                           // started with request code 120 and the
                                           // calling_activity extra, and onActivityResult sends
                                           // the request on success.
                                           val intent = Intent(this, SecurityPin::class.java)
                                           intent.putExtra("calling_activity","FundWithdrawMoney")
                                           startActivityForResult(intent,120)
                                       }else{
                                           Snackbar.make(findViewById(android.R.id.content), "Should be less than maximum withdraw limit : ${maxWithdraw}", Snackbar.LENGTH_LONG)
                                               .apply {
                                                   view.apply {
                                                       val params: ViewGroup.LayoutParams =
                                                           layoutParams
                                                       (params as FrameLayout.LayoutParams).gravity =
                                                           Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                                       layoutParams = params
                                                   }
                                                   show()
                                               }
                                       }
                                   }
                               }else{
                                   Snackbar.make(findViewById(android.R.id.content), "Should be greater than minimum balance:${minimumBalance}", Snackbar.LENGTH_LONG)
                                       .apply {
                                           view.apply {
                                               val params: ViewGroup.LayoutParams =
                                                   layoutParams
                                               (params as FrameLayout.LayoutParams).gravity =
                                                   Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                               layoutParams = params
                                           }
                                           show()
                                       }
                               }
                           }else{
                               Snackbar.make(findViewById(android.R.id.content), "Should be less than wallet balance:${walletbalance}", Snackbar.LENGTH_LONG)
                                   .apply {
                                       view.apply {
                                           val params: ViewGroup.LayoutParams =
                                               layoutParams
                                           (params as FrameLayout.LayoutParams).gravity =
                                               Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                           layoutParams = params
                                       }
                                       show()
                                   }
                           }
                        }
                    else->{
                        Snackbar.make(findViewById(android.R.id.content), "You can withdraw points between ${withdrawOpenTime} to ${withdrawCloseTime}", Snackbar.LENGTH_LONG)
                            .apply {
                                view.apply {
                                    val params: ViewGroup.LayoutParams =
                                        layoutParams
                                    (params as FrameLayout.LayoutParams).gravity =
                                        Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                    layoutParams = params
                                }
                                show()
                            }
                    }
                }
            }
        }
    }

    /**
     * Runs before super.onResume. When returning from SecurityPin, onActivityResult is delivered
     * before this, so the withdraw request is already queued when these refreshes start.
     */
    public override fun onResume() {
        loadWithdrawHistory()

        loadPaymentAccounts()

        super.onResume()
    }

    fun loadPaymentAccounts() {
        // Cleared before the call and again in onResponse, so entries from an earlier load never
        // pile up.
        paymentAccounts.clear()
        setProgressVisible(true)
        val requestParams1 = JsonObject()
        requestParams1.addProperty("app_key", ApiConstants.appKey)
        requestParams1.addProperty("env_type", "Prod")
        requestParams1.addProperty("unique_token", session.uniqueToken())
        RetrofitClient.apiService.userPaymentMethodList(requestParams1).enqueue(object :
            Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (response.isSuccessful) {
                    Log.d("Withdrawfund", "onResponse: "+response.body())
                    paymentAccounts.clear()
                    // Gson's toString keeps quotes around string values, so the replace turns
                    // "\"true\"" into true; numbers and booleans pass through unchanged.
                    val status = response.body()?.get("status").toString().replace("\"", "")
                    // min_amt is stored whenever the HTTP call succeeds, even when status is not
                    // "true", and becomes the lower bound for the submit check.
                    minBalance = response.body()?.get("min_amt").toString().replace("\"", "")
                    if (status == "true") {
                        val resultMain = response.body()?.getAsJsonArray("result")!!
                        for (i in 0 until resultMain.size()) {
                            val jsonObject = resultMain.get(i) as JsonObject
                            val type = jsonObject.get("type").toString().replace("\"", "")
                            val value = jsonObject.get("value").toString().replace("\"", "")
                            val accountName = jsonObject.get("name").toString().replace("\"", "")
                            // Types 1 to 4 get labels whose first three characters differ ("A/C",
                            // "Pay", "Goo", "Pho"). Any other type is skipped and never appears in
                            // the spinner.
                            if (type == "1") {
                                paymentAccounts.add("A/C Number      " + value)
                            }
                            if (type == "2") {
                                paymentAccounts.add("Paytm      " + value)
                            }
                            if (type == "3") {
                                paymentAccounts.add("Google Pay " + value)
                            }
                            if (type == "4") {
                                paymentAccounts.add("Phonepe      " + value)
                            }
                        }
                        // A new adapter is built on each successful load; custom_spinner styles
                        // the closed spinner, and the system dropdown layout styles the open list.
                        val arrAdapter =
                            ArrayAdapter(this@FundWithdraw, R.layout.custom_spinner, paymentAccounts)
                        arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        addFundsSpinner.setAdapter(arrAdapter)

                    }
                    // The overlay is released on both the successful and the unsuccessful HTTP
                    // outcome.
                    setProgressVisible(false)
                }
                else {
                    setProgressVisible(false)
                }
            }

            // Network failures show a toast and release the overlay.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()

                setProgressVisible(false)
            }
        })
    }

    fun loadWithdrawHistory() {
        // Cleared here and again at the top of onResponse, so each response rebuilds the list from
        // scratch.
        withdrawRequests.clear()
        setProgressVisible(true)
        val params = JsonObject()
        params.addProperty("app_key", ApiConstants.appKey)
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken())
        RetrofitClient.apiService.userWithdrawTransactionHistory(params).enqueue(object :
            Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                withdrawRequests.clear()
                if (response.isSuccessful) {
                    val status = response.body()?.get("status").toString().replace("\"", "")
                    val msg = response.body()?.get("msg").toString().replace("\"", "")
                    // Stored on any successful HTTP response, before status is checked, so the
                    // pending check gets a value even when the history itself is rejected.
                    lastRequestStatus = response.body()?.get("last_request_status").toString().replace("\"", "")

                    // The "₹ " prefix written here is exactly what the submit handler strips
                    // before parsing; for example, wallet_amt 1250 shows as "₹ 1250".
                    walletBalance.setText("₹ ${response.body()?.get("wallet_amt").toString().replace("\"","")}")

                    if (status == "true") {
                        // withdrawdata holds one object per past request; each field is read as
                        // text with its quotes stripped.
                        val resultMain = response.body()?.getAsJsonArray("withdrawdata")!!
                        for (i in 0 until resultMain.size()) {
                            val gameObject = resultMain.get(i) as JsonObject
                            val requestNumber =
                                gameObject.get("request_number").toString().replace("\"", "")
                            val requestAmount =
                                gameObject.get("request_amount").toString().replace("\"", "")
                            val requestStatus =
                                gameObject.get("request_status").toString().replace("\"", "")
                            val paymentMethod =
                                gameObject.get("payment_method").toString().replace("\"", "")
                            val date = gameObject.get("insert_date").toString().replace("\"", "")
                            val remark = gameObject.get("remark").toString().replace("\"", "")
                            val paymentReceipt =
                                gameObject.get("payment_receipt").toString().replace("\"", "")

                            // WithdrawRequest takes remark before date, unlike the order in which
                            // the fields are read above.
                            withdrawRequests.add(
                                WithdrawRequest(
                                    requestNumber,
                                    requestAmount,
                                    requestStatus,
                                    paymentMethod,
                                    remark,
                                    date,
                                    paymentReceipt
                                )
                            )
                        }

                        // The adapter is built around withdrawRequests itself, with the
                        // application context.
                        val adapter =
                            WithdrawHistoryAdapter(applicationContext, withdrawRequests)
                        withdrawRecyclerView.setAdapter(adapter)
                        setProgressVisible(false)
                    } else {
                        // When status is not "true", the server's msg is shown and the previous
                        // adapter stays in place.
                        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show()
                        setProgressVisible(false)
                    }
                }
                else {
                    setProgressVisible(false)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()

                setProgressVisible(false)
            }
        })
    }

    /**
     * Only request code 120, started by the submit handler, is handled here; other codes go only
     * to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                // A null data intent gives "null" here, which is not "Success" and falls through
                // to the error message.
                val result = data?.getStringExtra("Result").toString()
                if (result == "Success") {
                    // The amount is read when the PIN screen returns, not when submit was tapped,
                    // and the field is cleared straight after.
                    val amount = withdrawPointsInput.text.toString()
                    val paymentvalue = addFundsSpinner.selectedItem.toString()
                    // The payment method is identified by the first three characters of the selected entry
                    val recyclerValue = paymentvalue.substring(0, 3)
                    withdrawPointsInput.text.clear()
                    setProgressVisible(true)
                    val requestParams1 = JsonObject()
                    requestParams1.addProperty("app_key", ApiConstants.appKey)
                    requestParams1.addProperty("env_type", "Prod")
                    requestParams1.addProperty("unique_token", session.uniqueToken())
                    requestParams1.addProperty("request_amount",amount)
                    // Maps the label prefix back to the type code used in loadPaymentAccounts:
                    // "A/C" is 1, "Pay" 2, "Goo" 3, "Pho" 4. Any other prefix sends no
                    // payment_method.
                    if (recyclerValue == "A/C") requestParams1.addProperty("payment_method", "1")
                    else if (recyclerValue == "Pay") requestParams1.addProperty("payment_method", "2")
                    else if (recyclerValue == "Goo") requestParams1.addProperty("payment_method", "3")
                    else if (recyclerValue == "Pho") requestParams1.addProperty("payment_method", "4")
                    // WithdrawBalanceCallback receives the amount and this activity to handle the
                    // reply.
                    RetrofitClient.apiService.userWithdrawFundRequest(requestParams1)
                        .enqueue(WithdrawBalanceCallback(amount,this))
                } else run {
                    // RESULT_OK without a Success result shows a red snackbar at the top.
                    Snackbar.make(
                        findViewById(android.R.id.content),
                        "Something went wrong! \n Request is not processed",
                        Snackbar.LENGTH_LONG
                    )
                        .apply {
                            view.apply {
                                val params: ViewGroup.LayoutParams = layoutParams;
                                (params as FrameLayout.LayoutParams).gravity =
                                    Gravity.TOP or Gravity.CENTER_HORIZONTAL;
                                layoutParams = params;
                            }
                            setBackgroundTint(Color.RED)
                            show()
                        }
                    Handler().postDelayed({},200)
                }
            }
            // RESULT_CANCELED, which the PIN screen returns when it finishes without setting a
            // result, shows the same red message.
            if (resultCode == AppCompatActivity.RESULT_CANCELED) {
                Snackbar.make(findViewById(android.R.id.content), "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                    .apply {
                        view.apply {
                            val params: ViewGroup.LayoutParams = layoutParams;
                            (params as FrameLayout.LayoutParams).gravity =
                                Gravity.TOP or Gravity.CENTER_HORIZONTAL;
                            layoutParams = params;
                        }
                        setBackgroundTint(Color.RED)
                        show()
                    }
                Handler().postDelayed({},200)
            }
        }
    }

}
