package com.lemon.kalyan777.FundsTransaction

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.BalanceCallback
import app.callback.ConfigCallback
import app.callback.FundAddCallback
import app.callback.PaymentHistoryAdapter
import app.callback.PaymentHistoryItem
import app.callback.SubmitCallback
import app.network.ApiConstants
import app.network.RetrofitClient
import com.app.core.session.SessionManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.lemon.kalyan777.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fields, showProgress and loadHistory are public, and the callback classes are given this
 * activity, so those classes can reach them.
 */
class FundAdd : AppCompatActivity() {

    lateinit var backButton: ImageView
    lateinit var updatedBalanceText: TextView
    lateinit var progressBar: RelativeLayout
    lateinit var session: SessionManager
    lateinit var radioGroup: RadioGroup
    lateinit var googlePayRadioButton: RadioButton
    lateinit var phonePeRadioButton: RadioButton
    lateinit var otherRadioButton: RadioButton
    /**
     * This class only reads these six values, except that an empty accountHolderName is replaced
     * by the app name. Reading any of them before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountHolderName: String
    lateinit var googlePayUpiPaymentId: String
    lateinit var phonePeUpiPaymentId: String
    lateinit var upiPaymentId: String
    lateinit var proceedButton: Button
    lateinit var pointsEditText: EditText
    /**
     * The limits are kept as strings and parsed with toLong on each Proceed, so they have to hold
     * whole numbers.
     */
    lateinit var minAmount: String
    lateinit var maxAmount: String
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    /**
     * The adapter built in loadHistory gets this same list object, and the list is cleared and
     * refilled on each reload.
     */
    var fundList = ArrayList<PaymentHistoryItem>()
    /**
     * Only the radio group listener sets this, to the latest checked button. Proceed reads its
     * label to pick the payment branch.
     */
    lateinit var radioButton: RadioButton
    /**
     * These package names go to setPackage, so each of the first two branches opens only that app
     * instead of a chooser.
     */
    private val googlePayPackage = "com.google.android.apps.nbu.paisa.user"
    private val phonePePackage = "com.phonepe.app"
    /**
     * The request codes only need to differ from each other, because onActivityResult uses them to
     * choose which flag pair submitPayment sends.
     */
    private val googlePayRequestCode = 14574
    private val phonePeRequestCode = 65454
    private val otherAppRequestCode = 58595
    /**
     * onActivityResult reads no amount from the result intent, so it submits the value saved here
     * when the payment app is launched.
     */
    lateinit var transactionAmount: String
    /**
     * A fresh 14-character reference goes into the tr parameter of each payment link, and a new
     * one is made on every Proceed.
     */
    lateinit var randomReferenceNumber: String


    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_add)
        backButton = findViewById(R.id.userbackbut)
        updatedBalanceText = findViewById(R.id.updatedbalancetxt)
        progressBar = findViewById(R.id.progressbar2)
        session = SessionManager(applicationContext)
        radioGroup = findViewById(R.id.addfund_Radiogroup)
        googlePayRadioButton = findViewById(R.id.addfund_googlepay)
        phonePeRadioButton = findViewById(R.id.addfund_phonepay)
        otherRadioButton = findViewById(R.id.addfund_others)
        proceedButton = findViewById(R.id.user_proceed_button)
        pointsEditText = findViewById(R.id.addfund_apppoints)
        radioGroup.isEnabled = false
        swipeRefreshLayout = findViewById(R.id.addfund_swiprefresh)
        recyclerView = findViewById(R.id.Add_Fund_recyclerview)

        val verticalLayoutManager = LinearLayoutManager(this@FundAdd)
        verticalLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = verticalLayoutManager

        // Nothing in onCreate hides the overlay again; loadHistory's handlers call
        // showProgress(false). Because the overlay is a single window flag, the first call that
        // clears it unblocks the screen even while other requests are still pending.
        showProgress(true)
        // Every request body carries the same three fields: the app key, the Prod environment tag
        // and the session's unique token.
        val walletParam = JsonObject()
        walletParam.addProperty("app_key", ApiConstants.appKey)
        walletParam.addProperty("env_type", "Prod")
        walletParam.addProperty("unique_token", session.getUniqueToken())
        // enqueue runs the call in the background, and Retrofit delivers the reply to the callback
        // on the main thread.
        val walletCall: Call<JsonObject> = RetrofitClient.apiService.userWalletBalance(walletParam)
        walletCall.enqueue(BalanceCallback(this))



        showProgress(true)
        val configParam = JsonObject()
        configParam.addProperty("app_key", ApiConstants.appKey)
        configParam.addProperty("env_type", "Prod")
        configParam.addProperty("unique_token", session.getUniqueToken())
        // Proceed does not get past its checks until minAmount has been set.
        val configCall: Call<JsonObject> = RetrofitClient.apiService.adminBankDetails(configParam)
        configCall.enqueue(ConfigCallback(this))


        // onResume also calls loadHistory, so the history is fetched twice on first launch. Each
        // reply clears fundList first, which keeps the entries from doubling.
        loadHistory()


        val param = JsonObject()
        param.addProperty("app_key", ApiConstants.appKey)
        param.addProperty("env_type", "Prod")
        param.addProperty("unique_token", session.getUniqueToken())
        val lastRequestCall: Call<JsonObject> = RetrofitClient.apiService.lastFundRequestDetail(param)
        lastRequestCall.enqueue(FundAddCallback(this))

        // The swipe spinner is stopped at once, and loadHistory shows its own overlay until its
        // reply arrives.
        swipeRefreshLayout.setOnRefreshListener {
            loadHistory()
            swipeRefreshLayout.isRefreshing = false
        }


        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            radioButton = findViewById(checkedId)
        }



        // The checks run in order: empty field, no option chosen, config not loaded, below the
        // minimum, above the maximum. Each failure returns before any payment app opens.
        proceedButton.setOnClickListener {
            if (pointsEditText.text.isEmpty()) {
                pointsEditText.error = "Enter Rupees"
                return@setOnClickListener
            }

            if (radioGroup.checkedRadioButtonId == -1) {
                Toast.makeText(applicationContext, "select valid option", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // The limits and UPI ids come with the config reply; until it has come there is
            // nothing to check the amount against.
            if (!::minAmount.isInitialized) {
                return@setOnClickListener
            }

            val appPoints: String = pointsEditText.text.toString()
            // toLong throws NumberFormatException on text that is not a whole number within Long
            // range, such as 100.5.
            val amount = appPoints.toLong()
            val min = minAmount.toLong()
            val max = maxAmount.toLong()


            // Both bounds are inclusive. With min 100 and max 5000, the values 100 and 5000 pass,
            // 99 shows this snackbar and 5001 shows the next one.
            if (amount < min) {
                val snackbar = Snackbar.make(findViewById(android.R.id.content),
                    "Should be greater than minimum amount $minAmount", Snackbar.LENGTH_LONG)
                val snackbarView = snackbar.view
                // The cast expects the snackbar's parent to be a FrameLayout, and setting the
                // gravity there moves the snackbar from the bottom to the top centre.
                val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

                snackbarView.layoutParams = params
                snackbar.setTextColor(Color.RED)
                snackbar.show()
                return@setOnClickListener
            }

            if (amount > max) {
                val snackbar = Snackbar.make(findViewById(android.R.id.content),
                    "Should be less than maximum amount $maxAmount", Snackbar.LENGTH_LONG)
                val snackbarView = snackbar.view
                val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

                snackbarView.layoutParams = params
                snackbar.setTextColor(Color.RED)
                snackbar.show()
                return@setOnClickListener
            }

            // The label text picks the branch. The three labels are matched exactly, so a label
            // with any other text launches nothing.
            val chooseButton = radioButton.text

            // The amount is stored before launch so that onActivityResult can submit it after the
            // app returns.
            transactionAmount = appPoints

            if (chooseButton == "Google Pay") {
                // An empty holder name falls back to the app name, so the pn parameter is not
                // empty.
                if(accountHolderName.isEmpty()) {
                    accountHolderName = getString(R.string.app_name)
                }

                randomReferenceNumber = randomString(14)
                val appPointsForGooglePay = pointsEditText.text.toString()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = buildUpiUri(accountHolderName, googlePayUpiPaymentId, "Paying to $accountHolderName", appPointsForGooglePay, randomReferenceNumber)
                intent.setPackage(googlePayPackage)
                startActivityForResult(intent, googlePayRequestCode)

            }

            if (chooseButton == "PhonePe") {

                if(accountHolderName.isEmpty()) {
                    accountHolderName = getString(R.string.app_name)
                }

                randomReferenceNumber = randomString(14)
                val appPointsForPhonePe = pointsEditText.text.toString()
                val intent = Intent(Intent.ACTION_VIEW)
                // Same flow as the branch above, but with the second UPI id, package and request
                // code.
                intent.data = buildUpiUri(accountHolderName, phonePeUpiPaymentId, "Paying to $accountHolderName", appPointsForPhonePe, randomReferenceNumber)
                intent.setPackage(phonePePackage)
                startActivityForResult(intent, phonePeRequestCode)

            }

            if (chooseButton == "Other") {
                if(accountHolderName.isEmpty()) {
                    accountHolderName = getString(R.string.app_name)
                }

                randomReferenceNumber = randomString(14)
                val appPointsForOtherApp = pointsEditText.text.toString()
                val intent = Intent(Intent.ACTION_VIEW)
                // The link uses the generic upiPaymentId and is wrapped in a chooser, so any
                // installed handler for upi links can take it.
                intent.data =
                    Uri.parse(buildUpiUri(accountHolderName, upiPaymentId, "Paying to $accountHolderName", appPointsForOtherApp, randomReferenceNumber).toString())
                val chooser = Intent.createChooser(intent, "Pay with")


                // resolveActivity returns null when no activity can take the chooser, and the user
                // then gets a toast instead of a launch.
                if (chooser.resolveActivity(packageManager) != null) {
                    startActivityForResult(chooser, otherAppRequestCode, null)
                } else {
                    Toast.makeText(this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show()
                }

                return@setOnClickListener
            }
        }

        backButton.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run before the
            // activity finishes.
            this.onBackPressedDispatcher.onBackPressed()
        }

    }

    /**
     * Each character is drawn independently from 62 symbols (26 upper, 26 lower and 10 digits)
     * using Kotlin's default Random. A length of 14 gives the reference sent as tr.
     */
    private fun randomString(length: Int): String {
        val charPool: List<Char> =
            ('A'..'Z') + ('a'..'z') + ('0'..'9') // Combine all the uppercase letters, lowercase letters, and digits
        return (1..length)
            .map { charPool.random() }
            .joinToString("")
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches, so the screen stays frozen until
     * showProgress(false) clears it. Every call with true needs a later call with false on both
     * the reply path and the failure path.
     */
    fun showProgress(isLoading: Boolean) {
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

        } else {
            progressBar.visibility = View.GONE
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    @SuppressLint("LongLogTag")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val status = data?.getStringExtra("Status").toString()
        val response = data?.extras
        if (response.toString().isEmpty() || response.toString().isBlank()) {
            val snackbar = Snackbar.make(findViewById(android.R.id.content), "Payment Failed!", Snackbar.LENGTH_LONG)
            val snackbarView = snackbar.view
            val params = snackbarView.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

            snackbarView.layoutParams = params
            snackbar.setTextColor(Color.RED)
            snackbar.show()
        }


        // The two success branches are empty and simply leave the when, so the code after it runs
        // and submits the payment.
        when (status) {
            "SUCCESS" -> {

            }

            "Success" -> {

            }

            "FAILURE" -> {

                // All three failure spellings show the same red snackbar and return without
                // contacting the server.
                val snackbar = Snackbar.make(
                    findViewById(android.R.id.content),
                    "Payment Failed",
                    Snackbar.LENGTH_LONG
                )
                val snackbarView = snackbar.view
                val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

                snackbarView.layoutParams = params
                snackbar.setTextColor(Color.RED)
                snackbar.show()
                return

            }

            "Failure" -> {

                val snackbar = Snackbar.make(
                    findViewById(android.R.id.content),
                    "Payment Failed",
                    Snackbar.LENGTH_LONG
                )
                val snackbarView = snackbar.view
                val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

                snackbarView.layoutParams = params
                snackbar.setTextColor(Color.RED)
                snackbar.show()
                return
            }
            "Failed" -> {

                val snackbar = Snackbar.make(
                    findViewById(android.R.id.content),
                    "Payment Failed",
                    Snackbar.LENGTH_LONG
                )
                val snackbarView = snackbar.view
                val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

                snackbarView.layoutParams = params
                snackbar.setTextColor(Color.RED)
                snackbar.show()
                return
            }

            else -> {

                // Any other status, including "null", is shown in gray and also returns, so no
                // submission happens.
                val snackbar = Snackbar.make(
                    findViewById(android.R.id.content),
                    "Something went wrong contact admin!",
                    Snackbar.LENGTH_LONG
                )
                val snackbarView = snackbar.view
                val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

                snackbarView.layoutParams = params
                snackbar.setTextColor(Color.GRAY)
                snackbar.show()
                return
            }
        }


        if (requestCode == googlePayRequestCode || requestCode == phonePeRequestCode || requestCode == otherAppRequestCode) {
            // These values are read as text, so an absent extra is sent as the string "null".
            val upiRefNumber = data?.getStringExtra("txnRef").toString()
            val txnId = data?.getStringExtra("txnId").toString()
            // The request code decides the flag pair: 1,0 for the first app, 0,1 for the second
            // and 0,0 for the chooser.
            if (requestCode == googlePayRequestCode) {
                submitPayment(transactionAmount, txnId, upiRefNumber, "1", "0")
            }

            if (requestCode == phonePeRequestCode) {
                submitPayment(transactionAmount, txnId, upiRefNumber, "0", "1")
            }

            if (requestCode == otherAppRequestCode) {
                submitPayment(transactionAmount, txnId, upiRefNumber, "0", "0")
            }

        }





    }

    /**
     * Sends the payment record to the server, with the amount sent as both amount and
     * request_amount. The two string flags map to three one-hot fields: googlePay "1" sets
     * upigpay, otherwise phonePe "1" sets upiphonepe, and anything else sets otherupi. If both
     * flags are "1", upigpay wins.
     */
    private fun submitPayment(amount: String, txnId: String, upiRefNumber: String, googlePay: String, phonePe: String) {
        showProgress(true)

        val param = JsonObject()
        param.addProperty("app_key", ApiConstants.appKey)
        param.addProperty("env_type", "Prod")
        param.addProperty("unique_token", session.getUniqueToken())
        param.addProperty("amount", amount)
        param.addProperty("txn_id", txnId)
        param.addProperty("txn_ref", upiRefNumber)
        param.addProperty("request_amount", amount)

        if (googlePay == "1") {
            param.addProperty("upigpay", "1")
            param.addProperty("upiphonepe", "0")
            param.addProperty("otherupi", "0")
        } else if (phonePe == "1") {
            param.addProperty("upigpay", "0")
            param.addProperty("upiphonepe", "1")
            param.addProperty("otherupi", "0")
        } else {
            param.addProperty("upigpay", "0")
            param.addProperty("upiphonepe", "0")
            param.addProperty("otherupi", "1")
        }


        // SubmitCallback receives this activity, and the overlay shown above stays until something
        // calls showProgress(false).
        val submitCall: Call<JsonObject> = RetrofitClient.apiService.addMoneyViaUpi(param)
        submitCall.enqueue(SubmitCallback(this))
    }


    /**
     * Clears the list and shows the overlay before the request, then rebuilds the list from the
     * result array when the reply arrives.
     */
    fun loadHistory() {
        fundList.clear()
        showProgress(true)

        val param = JsonObject()
        param.addProperty("app_key", ApiConstants.appKey)
        param.addProperty("env_type", "Prod")
        param.addProperty("unique_token", session.getUniqueToken())
        val historyCall: Call<JsonObject> = RetrofitClient.apiService.getAutoDepositList(param)
        historyCall.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The list is cleared again on reply, so two overlapping loads, such as those from
                // onCreate and onResume, each replace the list instead of adding to it.
                fundList.clear()
                if (response.isSuccessful) {
                    // JsonElement.toString gives quoted JSON, so the quotes are stripped. A
                    // missing body gives the text "null", which is not "true" and leads to the
                    // snackbar branch.
                    val status = response.body()?.get("status").toString().replace("\"", "")
                    val msg = response.body()?.get("msg").toString().replace("\"", "")
                    if (status == "true") {
                        // When the status is "true" the result array is required, and the !!
                        // throws if it is absent.
                        val historyArray = response.body()?.getAsJsonArray("result")!!
                        for (i in 0 until historyArray.size()) {
                            // Each element is cast to JsonObject, and its seven fields are read
                            // the same way with the surrounding quotes removed.
                            val obj = historyArray.get(i) as JsonObject
                            val amount = obj.get("amount").toString().replace("\"", "")
                            val txnId = obj.get("txn_id").toString().replace("\"", "")
                            val paymentMethod = obj.get("payment_method").toString().replace("\"", "")
                            val insertDate = obj.get("insert_date").toString().replace("\"", "")
                            val fundStatus = obj.get("fund_status").toString().replace("\"", "")
                            val depositType = obj.get("deposit_type").toString().replace("\"", "")
                            val rejectRemark = obj.get("reject_remark").toString().replace("\"", "")
                            fundList.add(PaymentHistoryItem(amount, txnId, paymentMethod, insertDate, fundStatus, depositType, rejectRemark))
                        }

                        // Each load makes a new adapter over the shared fundList and sets it on
                        // the RecyclerView, which then shows the rebuilt rows.
                        val adapter = PaymentHistoryAdapter(applicationContext, fundList)
                        adapter.notifyDataSetChanged()
                        recyclerView.adapter = adapter
                        showProgress(false)
                    } else {
                        // When the status is not "true", the server's msg text is shown as given.
                        Snackbar.make(
                            findViewById(android.R.id.content),
                            msg,
                            Snackbar.LENGTH_LONG
                        )
                            .show()
                        showProgress(false)
                    }
                }
                else {
                    showProgress(false)
                }
            }

            // Network and parse failures land here, and clearing the overlay makes the screen
            // touchable again.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                showProgress(false)
            }
        })
    }


    private fun buildUpiUri(name: String, upiId: String, message: String, amount: String, referenceNumber: String): Uri {
        return Uri.Builder().scheme("upi").authority("pay").appendQueryParameter("pa", upiId)
            .appendQueryParameter("pn", name).appendQueryParameter("tr", referenceNumber)
            .appendQueryParameter("tn", message).appendQueryParameter("am", amount)
            .appendQueryParameter("cu", "INR").build()
    }

    override fun onResume() {
        // Reloads each time the activity comes to the foreground, including after a payment app
        // returns. In that case onActivityResult has already run, so a submit request may still be
        // pending when this load starts.
        loadHistory()
        super.onResume()
    }
}
