/*
 * Runs the wallet screen and the dialogs that edit payout details: a UPI number for one of three
 * payment apps, or a bank account. onCreate picks the visible panel from the "calling" extra and
 * sends three server requests, whose results go to callback objects that receive this activity. A
 * UPI number typed in a dialog is stored in phoneNumber and sent to the server. A SecurityPin
 * screen is also launched, with the request code that showUpiDialog picked. onActivityResult maps
 * that code back to the UPI type and sends the number again on success, while a visible progress
 * bar also blocks touches on the window.
 */
package com.lemon.kalyan777.Wallet

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.network.ApiConstants
import app.network.RetrofitClient
import com.app.core.session.SessionManager
import app.wallet.BalanceCallback
import app.wallet.PaymentDetailsCallback
import app.wallet.WalletCallback
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.lemon.kalyan777.FundsTransaction.FundAdd
import com.lemon.kalyan777.FundsTransaction.FundTransfer
import com.lemon.kalyan777.FundsTransaction.FundWithdraw
import com.lemon.kalyan777.R
import com.lemon.kalyan777.Security.SecurityPin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Public getters, setters and setProgressFor let UpiUpdateCallback, and any callback given this
 * activity, read the session and update the stored numbers and the progress state.
 */
class UserWallet : AppCompatActivity() {
    lateinit var googlePayLayout: LinearLayout
    /**
     * Last Google Pay number the server accepted while this activity lives; it prefills the dialog
     * for type "2". It starts empty and is set only by setGooglePayNumber.
     */
    private var googlePayNumber: String = ""
    lateinit var paytmLayout: LinearLayout
    /**
     * Last accepted Paytm number, prefilled into the type "1" dialog; empty until setPaytmNumber
     * is called.
     */
    private var paytmNumber: String = ""
    lateinit var phonePeLayout: LinearLayout
    /**
     * Last accepted PhonePe number, prefilled into the type "3" dialog; empty until
     * setPhonePeNumber is called.
     */
    private var phonePeNumber: String = ""
    lateinit var addBankLayout: LinearLayout
    lateinit var transferCard: CardView
    lateinit var walletText: TextView
    lateinit var statusBarText: TextView
    lateinit var depositLayout: LinearLayout
    lateinit var walletOptionLayout: LinearLayout
    lateinit var withdrawMethodLayout: LinearLayout
    /**
     * Holds the most recent number typed into a UPI dialog. onActivityResult sends this value, so
     * it must still hold the entered number when the PIN screen returns.
     */
    private lateinit var phoneNumber: String
    lateinit var updatedBalanceText: TextView
    private lateinit var session: SessionManager
    /**
     * A value of "0" blocks transfers in transferfund; any other value, including "null" from a
     * missing extra, lets them go through.
     */
    private lateinit var transferStatus: String
    lateinit var withdrawStatus: String
    lateinit var backButton: ImageView
    /**
     * These limits are shown in the withdraw dialog and forwarded to FundWithdraw or FundTransfer.
     * Nothing in this class assigns them, so they must be set before transferfund, withdrowfund or
     * openWithdrawScreen reads them, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var maxWithdraw: String
    lateinit var minWithdraw: String
    lateinit var maxTransfer: String
    lateinit var minTransfer: String
    /**
     * Request code for the next SecurityPin launch. showUpiDialog sets it to 63254, 25468 or 10235
     * for types "1", "2" and "3", and it stays 0 until a UPI dialog is built.
     */
    var requestCode: Int = 0
    /**
     * Open and close times appear in the withdraw dialog text and are passed to FundWithdraw.
     * While empty, the dialog reads "... Timinig  to  ".
     */
    var withdrawCloseTime: String = ""
    var withdrawOpenTime: String = ""
    /**
     * This view is shown or hidden only through setProgressVisible, which also toggles whether the
     * window takes touches.
     */
    lateinit var progressBar: View
    /**
     * Overwritten in onCreate from the "calling" extra. Only "wallet" shows the wallet options;
     * any other value, including "null", shows the payment-method panel.
     */
    var callingSource: String = "none"

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before setContentView; called afterwards, Android throws
        // an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_wallet)

        session = SessionManager(applicationContext)
        // getStringExtra gives null for an absent key, and toString turns that into the text
        // "null". Later string checks compare against that text.
        transferStatus = intent.getStringExtra("transfer_status").toString()
        withdrawStatus = intent.getStringExtra("withdraw_status").toString()
        callingSource = intent.getStringExtra("calling").toString()
        val androidId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)

        statusBarText = findViewById(R.id.welcometxt)
        depositLayout = findViewById(R.id.deposits)
        walletOptionLayout = findViewById(R.id.walletOptions)
        walletText = findViewById(R.id.txtWallet)
        withdrawMethodLayout = findViewById(R.id.withdrawMethods)
        backButton = findViewById(R.id.userbackbut)
        progressBar = findViewById(R.id.progressbar2)
        googlePayLayout = findViewById(R.id.user_google_pay)
        addBankLayout = findViewById(R.id.user_add_bank)
        phonePeLayout = findViewById(R.id.user_phone_pe)
        transferCard = findViewById(R.id.tranferrelative)
        paytmLayout = findViewById(R.id.user_paytm)
        updatedBalanceText = findViewById(R.id.updatedbalancetxt)

        // Exactly one of the two panels is visible. Only the non-wallet case renames the header to
        // "Payment Details".
        if (callingSource == "wallet") {
            walletOptionLayout.visibility = View.VISIBLE
            withdrawMethodLayout.visibility = View.GONE
        } else {
            walletOptionLayout.visibility = View.GONE
            withdrawMethodLayout.visibility = View.VISIBLE
            statusBarText.text = "Payment Details"
        }

        // The three requests below run concurrently, and their responses can arrive in any order.
        // The window stays untouchable until something calls setProgressVisible(false).
        setProgressVisible(true)
        val requestParams = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", getSession().getUniqueToken())
        }
        // PaymentDetailsCallback, WalletCallback and BalanceCallback each get this activity, so
        // they can reach its public members when responses arrive.
        RetrofitClient.apiService.getUserPaymentDetails(requestParams).enqueue(PaymentDetailsCallback(this))

        setProgressVisible(true)
        val requestParams2 = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", getSession().getUniqueToken())
        }
        RetrofitClient.apiService.userWalletBalance(requestParams2).enqueue(WalletCallback(this))

        val requestParams3 = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", getSession().getUniqueToken())
        }
        RetrofitClient.apiService.lastFundRequestDetail(requestParams3).enqueue(BalanceCallback(this))

        // Placeholder until submitUpiNumber stores a typed number. saveBankDetails never changes
        // it.
        phoneNumber = "non"

        // The Google Pay, PhonePe and Paytm rows each open the same UPI dialog with types "2", "3"
        // and "1"; the bank row opens the bank dialog instead.
        googlePayLayout.setOnClickListener { onGooglePayClick(it) }
        addBankLayout.setOnClickListener { showAddBankDialog(it) }
        phonePeLayout.setOnClickListener { onPhonePeClick(it) }
        paytmLayout.setOnClickListener { onPaytmClick(it) }
        depositLayout.setOnClickListener { onDepositClick(it) }
        backButton.setOnClickListener { handleBackClick(it) }
    }

    /**
     * When transferStatus is "0", this shows a top-aligned snackbar and returns without
     * navigating. Otherwise it starts FundTransfer with the transfer limits.
     */
    fun transferfund(view: View) {
        if (this.transferStatus == "0") {
            val snackbar = Snackbar.make(findViewById(android.R.id.content), "Transfer Not allowed contact admin!", Snackbar.LENGTH_LONG)
            val snackbarView = snackbar.view
            val layoutParams = snackbarView.layoutParams
            // The snackbar is re-anchored to the top centre by casting its layout params to
            // FrameLayout.LayoutParams. If the params are null, the NullPointerException below is
            // thrown instead.
            if (layoutParams != null) {
                (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                snackbarView.layoutParams = layoutParams
                snackbar.show()
                return
            }
            throw NullPointerException("null cannot be cast to non-null type android.widget.FrameLayout.LayoutParams")
        }

        // minTransfer and maxTransfer must be initialised here (see the limit fields), or building
        // this intent throws.
        val transferIntent = Intent(this, FundTransfer::class.java).apply {
            putExtra("min_transfer", minTransfer)
            putExtra("max_transfer", maxTransfer)
            putExtra("transfer_status", getTransferStatus())
        }
        startActivity(transferIntent)
    }

    /**
     * Shows the withdraw timing and limits in a dialog, with no direct navigation. Pressing the
     * dialog's txtClose view is what opens FundWithdraw.
     */
    fun withdrowfund(view: View) {
        val builder = AlertDialog.Builder(this)
        val inflate = layoutInflater.inflate(R.layout.custom_dailog_whithdraw_ins, null)
        builder.setView(inflate)
        val dialogTitle: TextView = inflate.findViewById(R.id.openTimeWith)
        val minAmount: TextView = inflate.findViewById(R.id.txt_minWith)
        val maxAmount: TextView = inflate.findViewById(R.id.txt_maxWith)
        val closeButton: TextView = inflate.findViewById(R.id.txtClose)

        dialogTitle.text = "Withdraw Request Timinig $withdrawOpenTime to $withdrawCloseTime "
        minAmount.text = "Minimum Withdrawal is ${this.minWithdraw}/-Rs. "
        maxAmount.text = "Maximum Withdrawal is ${this.maxWithdraw}/-Rs. Per Day. "

        // setCanceledOnTouchOutside(false) only ignores taps outside the dialog. The back key can
        // still cancel it without opening the withdraw screen.
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        // The view found as txtClose does more than dismiss: openWithdrawScreen starts
        // FundWithdraw first and then dismisses the dialog.
        closeButton.setOnClickListener { openWithdrawScreen(alertDialog, it) }
        alertDialog.show()
    }

    fun addfunds(view: View) {
        startActivity(Intent(this, FundAdd::class.java))
    }

    /**
     * Builds the bank-details dialog from the last saved values. The OK button hands every field,
     * plus the preferences editor, to saveBankDetails.
     */
    private fun showAddBankDialog(view: View) {
        // This file holds the bank fields from the last successful save.
        val sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        // The editor is not used here. Values are only put and committed inside the response
        // callback in saveBankDetails.
        val editor = sharedPreferences.edit()
        Log.e("ac_holder_name", sharedPreferences.getString("ac_holder_name", "").toString())

        val builder = AlertDialog.Builder(this)
        val inflate = layoutInflater.inflate(R.layout.custom_dailog_add_bank, null)
        builder.setView(inflate)

        val nameEditText: EditText = inflate.findViewById(R.id.txt_beneficiaryName)
        val ifscEditText: EditText = inflate.findViewById(R.id.txt_ifscCode)
        val accountEditText: EditText = inflate.findViewById(R.id.txt_accountNumber)
        val bankNameEditText: EditText = inflate.findViewById(R.id.txt_bankName)
        val bankAddressEditText: EditText = inflate.findViewById(R.id.txt_bankAddress)
        val cancelButton: Button = inflate.findViewById(R.id.btn_cancel)
        val okayButton: Button = inflate.findViewById(R.id.btn_okay)

        val alertDialog = builder.create()
        // Each field falls back to "" when nothing has been saved yet, so a first-time user sees
        // an empty form.
        nameEditText.setText(sharedPreferences.getString("ac_holder_name", ""))
        ifscEditText.setText(sharedPreferences.getString("ifsc_code", ""))
        accountEditText.setText(sharedPreferences.getString("ac_number", ""))
        bankNameEditText.setText(sharedPreferences.getString("bank_name", ""))
        bankAddressEditText.setText(sharedPreferences.getString("branch_address", ""))

        alertDialog.setCanceledOnTouchOutside(false)
        cancelButton.setOnClickListener { onCancelBankDialog(alertDialog, it) }
        // The dialog and editor are captured, so saveBankDetails can dismiss the dialog and write
        // preferences after the response arrives.
        okayButton.setOnClickListener {
            saveBankDetails(nameEditText, ifscEditText, accountEditText, bankNameEditText, bankAddressEditText, this, alertDialog, editor, it)
        }
        alertDialog.show()
    }

    /**
     * Sends the back press through the dispatcher, so any registered back callbacks run before the
     * default handling.
     */
    private fun handleBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Checks the typed number. If it passes, this launches SecurityPin, sends the number for
     * upiType, and closes the dialog. If the check fails, the dialog stays open with an error on
     * the field.
     */
    private fun submitUpiNumber(numberEditText: EditText, upiType: String, alertDialog: AlertDialog, view: View) {
        phoneNumber = numberEditText.text.toString()
        when {
            getPhoneNumber().isEmpty() -> numberEditText.error = "Can't be empty!"
            // Only a minimum length is enforced: "98765" (5 characters) is rejected, while
            // "9876543210" and longer strings pass, digits or not.
            getPhoneNumber().length < 10 -> numberEditText.error = "Invalid number!"
            else -> {
                // The result for this request code is handled in onActivityResult
                startActivityForResult(Intent(this, SecurityPin::class.java).putExtra("calling_activity", "UserWalletPaisa"), requestCode)
                Log.e("upicode123", requestCode.toString())
                // The update is sent right after the PIN screen is launched, without waiting for
                // its result. A later "Success" result sends the same number again through
                // updateUpiNumber.
                setProgressVisible(true)
                val requestParams = JsonObject().apply {
                    addProperty("app_key", ApiConstants.appKey)
                    addProperty("env_type", "Prod")
                    addProperty("unique_token", getSession().getUniqueToken())
                    addProperty("upi_type", upiType)
                    // The server takes all three number fields in every request. Only the one
                    // matching upiType carries the number ("1" Paytm, "2" Google Pay, anything
                    // else PhonePe), and the other two are sent empty.
                    if (upiType == "1") {
                        addProperty("paytm_no", getPhoneNumber())
                        addProperty("google_pay_no", "")
                        addProperty("phon_pay_no", "")
                    } else if (upiType == "2") {
                        addProperty("paytm_no", "")
                        addProperty("google_pay_no", getPhoneNumber())
                        addProperty("phon_pay_no", "")
                    } else {
                        addProperty("paytm_no", "")
                        addProperty("google_pay_no", "")
                        addProperty("phon_pay_no", getPhoneNumber())
                    }
                }
                RetrofitClient.apiService.addUserUpiDetails(requestParams).enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        Log.e("addnumber ****** ", response.body().toString())
                        if (response.isSuccessful) {
                            // A JsonElement prints in JSON form, so both true and "true" end up as
                            // the text true once quotes are stripped. A missing key or a null body
                            // gives "null", which counts as failure.
                            val status = "${response.body()?.get("status")}".replace("\"", "")
                            val message = "${response.body()?.get("msg")}".replace("\"", "")
                            Log.e("check ****** ", response.body().toString())
                            if (status == "true") {
                                when (upiType) {
                                    "1" -> setPaytmNumber(getPhoneNumber())
                                    "2" -> setGooglePayNumber(getPhoneNumber())
                                    else -> {
                                        setPhonePeNumber(getPhoneNumber())
                                        Log.e("phonenumerget", getPhoneNumber())
                                    }
                                }
                                Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
                                // On acceptance the matching stored number is updated before the
                                // back press is dispatched.
                                onBackPressedDispatcher.onBackPressed()
                            } else {
                                Toast.makeText(applicationContext, "Invalid User!", Toast.LENGTH_LONG).show()
                            }
                        }
                        // Progress is hidden for any HTTP response, including non-2xx ones, which
                        // show no toast at all.
                        setProgressFor(false)
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                        setProgressFor(false)
                    }
                })
                // Reached only after the number passes both checks. Failed checks leave the dialog
                // open so the user can correct the field.
                alertDialog.dismiss()
            }
        }
    }

    /**
     * The request below is sent only for a name that isn't blank. The same check decides whether
     * the dialog closes.
     */
    private fun saveBankDetails(nameED: EditText, ifscED: EditText, accountED: EditText, bankName: EditText, address: EditText, wallet: UserWallet, alertDialog: AlertDialog, editor: SharedPreferences.Editor, view: View) {
        // Every field is trimmed first, so a name made only of spaces becomes "" and is treated as
        // empty below.
        val name = nameED.text.toString().trim()
        val ifsc = ifscED.text.toString().trim()
        val account = accountED.text.toString().trim()
        val bank = bankName.text.toString().trim()
        val addr = address.text.toString().trim()

        val addBankRequest = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", wallet.getSession().getUniqueToken())
            addProperty("ac_holder_name", name)
            addProperty("ifsc_code", ifsc)
            addProperty("ac_number", account)
            addProperty("bank_name", bank)
            addProperty("branch_address", addr)
        }

        // Only the holder name is checked. IFSC, account number, bank name and address may be sent
        // empty.
        if (name.isNotEmpty()) RetrofitClient.apiService.addUserBankDetails(addBankRequest).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    // Local copies are written only when the server accepts the details (a 2xx
                    // with status true). They become the prefill for the next bank dialog.
                    if ("${response.body()?.get("status")}".replace("\"", "") == "true") {
                    editor.putString("ac_holder_name", name)
                    editor.putString("ifsc_code", ifsc)
                    editor.putString("ac_number", account)
                    editor.putString("bank_name", bank)
                    editor.putString("branch_address", addr)
                    // commit writes to disk synchronously on the calling thread. Its boolean
                    // result is not checked.
                    editor.commit()
                    }

                    // The server's msg is toasted for every 2xx response, whatever the status, and
                    // a missing msg shows as "null".
                    val message = "${response.body()?.get("msg")}".replace("\"", "")
                    Log.e("add message", message)
                    Toast.makeText(wallet, message, Toast.LENGTH_LONG).show()
                    // The progress bar is hidden on a 2xx response or a network failure, but not
                    // on a non-2xx response.
                    wallet.setProgressFor(false)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(wallet, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                wallet.setProgressFor(false)
            }
        })

        if (name.isEmpty()) {
            nameED.error = "Can't be empty!"
        } else {
            // requestCode is whatever showUpiDialog stored last, or 0 if no UPI dialog was built.
            // onActivityResult acts only on 63254, 10235 and 25468, so a 0 result is ignored.
            wallet.startActivityForResult(Intent(wallet, SecurityPin::class.java).putExtra("calling_activity", "UserWalletPaisa"), wallet.requestCode)
            alertDialog.dismiss()
        }
    }

    /**
     * Passes the limits, status and opening times to FundWithdraw, then closes the instruction
     * dialog.
     */
    private fun openWithdrawScreen(alertDialog: AlertDialog, view: View) {
        val withdrawIntent = Intent(this, FundWithdraw::class.java).apply {
            putExtra("min_withdraw", minWithdraw)
            putExtra("max_withdraw", maxWithdraw)
            putExtra("withdraw_status", withdrawStatus)
            putExtra("withdraw_close_time", withdrawCloseTime)
            putExtra("withdraw_open_time", withdrawOpenTime)
        }
        startActivity(withdrawIntent)
        alertDialog.dismiss()
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore all touch input while the bar is visible. The
     * calls do not nest: after two calls with true, a single false shows the window as idle again.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressBar.visibility = View.VISIBLE
            this.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            progressBar.visibility = View.GONE
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Each request code maps back to a UPI type: 63254 to Paytm "1", 10235 to PhonePe "3", 25468
     * to Google Pay "2". An OK result whose "Result" extra is "Success" resends phoneNumber. An OK
     * result with any other Result, or a CANCELED result, shows a red top snackbar. Other result
     * codes do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 63254) {
            if (resultCode == Activity.RESULT_OK) {
                // With no data intent the value becomes the text "null", which falls into the
                // failure branch.
                val resultStatus = data?.getStringExtra("Result").toString()
                if (resultStatus == "Success") {
                    updateUpiNumber(getPhoneNumber(), "1")
                } else {
                    val snackbar = Snackbar.make(findViewById(android.R.id.content), "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                    val snackbarView = snackbar.view
                    // This cast throws if the snackbar's layout params are null or not
                    // FrameLayout.LayoutParams.
                    val layoutParams = snackbarView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    snackbarView.layoutParams = layoutParams
                    snackbar.setTextColor(Color.WHITE)
                    snackbar.setBackgroundTint(Color.RED)
                    snackbar.show()
                    // The follow-up runs 200 ms later on the main thread's looper, because
                    // Handler() binds to the thread that creates it.
                    Handler().postDelayed({ onPaytmResultFailed() }, 200)
                }
            }
            // RESULT_CANCELED is also what the platform reports when the PIN screen closes without
            // setting a result.
            if (resultCode == Activity.RESULT_CANCELED) {
                val snackbar = Snackbar.make(findViewById(android.R.id.content), "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                val snackbarView = snackbar.view
                val layoutParams = snackbarView.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                snackbarView.layoutParams = layoutParams
                snackbar.setTextColor(Color.WHITE)
                snackbar.setBackgroundTint(Color.RED)
                snackbar.show()
                Handler().postDelayed({ onPaytmResultCancelled() }, 200)
            }
        } else if (requestCode == 10235) {
            if (resultCode == Activity.RESULT_OK) {
                val resultStatus = data?.getStringExtra("Result").toString()
                if (resultStatus == "Success") {
                    updateUpiNumber(getPhoneNumber(), "3")
                } else {
                    val snackbar = Snackbar.make(findViewById(android.R.id.content), "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                    val snackbarView = snackbar.view
                    val layoutParams = snackbarView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    snackbarView.layoutParams = layoutParams
                    snackbar.setTextColor(Color.WHITE)
                    snackbar.setBackgroundTint(Color.RED)
                    snackbar.show()
                    Handler().postDelayed({ onPhonePeResultFailed() }, 200)
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                val snackbar = Snackbar.make(findViewById(android.R.id.content), "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                val snackbarView = snackbar.view
                val layoutParams = snackbarView.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                snackbarView.layoutParams = layoutParams
                snackbar.setTextColor(Color.WHITE)
                snackbar.setBackgroundTint(Color.RED)
                snackbar.show()
                Handler().postDelayed({ onPhonePeResultCancelled() }, 200)
            }
        } else if (requestCode == 25468) {
            if (resultCode == Activity.RESULT_OK) {
                val resultStatus = data?.getStringExtra("Result").toString()
                if (resultStatus == "Success") {
                    updateUpiNumber(getPhoneNumber(), "2")
                } else {
                    val snackbar = Snackbar.make(findViewById(android.R.id.content), "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                    val snackbarView = snackbar.view
                    val layoutParams = snackbarView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    snackbarView.layoutParams = layoutParams
                    snackbar.setTextColor(Color.WHITE)
                    snackbar.setBackgroundTint(Color.RED)
                    snackbar.show()
                    Handler().postDelayed({ onGooglePayResultFailed() }, 200)
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                val snackbar = Snackbar.make(findViewById(android.R.id.content), "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                val snackbarView = snackbar.view
                val layoutParams = snackbarView.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                snackbarView.layoutParams = layoutParams
                snackbar.setTextColor(Color.WHITE)
                snackbar.setBackgroundTint(Color.RED)
                snackbar.show()
                Handler().postDelayed({ onGooglePayResultCancelled() }, 200)
            }
        }
    }

    /**
     * Sends the same request body as submitUpiNumber, but leaves navigation alone.
     * UpiUpdateCallback decides what is stored and shown.
     */
    fun updateUpiNumber(number: String, upiType: String) {
        setProgressVisible(true)
        val requestParams = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", getSession().getUniqueToken())
            addProperty("upi_type", upiType)
            if (upiType == "1") {
                addProperty("paytm_no", number)
                addProperty("google_pay_no", "")
                addProperty("phon_pay_no", "")
            } else if (upiType == "2") {
                addProperty("paytm_no", "")
                addProperty("google_pay_no", number)
                addProperty("phon_pay_no", "")
            } else {
                addProperty("paytm_no", "")
                addProperty("google_pay_no", "")
                addProperty("phon_pay_no", number)
            }
        }
        RetrofitClient.apiService.addUserUpiDetails(requestParams).enqueue(UpiUpdateCallback(upiType, this, number))
    }

    /**
     * Stores the number only when a 2xx response has status true. For any other 2xx response the
     * server's msg is replaced with "Invalid User!". Progress is hidden after every response and
     * every failure.
     */
    private inner class UpiUpdateCallback(private val upiType: String, private val wallet: UserWallet, private val number: String) : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                val status = "${response.body()?.get("status")}".replace("\"", "")
                // This is var so the failure branch can overwrite it before the single toast
                // below.
                var message = "${response.body()?.get("msg")}".replace("\"", "")
                if (status == "true") {
                    when (upiType) {
                        "1" -> wallet.setPaytmNumber(number)
                        "2" -> wallet.setGooglePayNumber(number)
                        else -> wallet.setPhonePeNumber(number)
                    }
                } else {
                    message = "Invalid User!"
                }
                Toast.makeText(wallet.applicationContext, message, Toast.LENGTH_LONG).show()
            }
            wallet.setProgressFor(false)
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Toast.makeText(wallet.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            wallet.setProgressFor(false)
        }
    }

    private fun onPaytmResultFailed() {
    }

    private fun onPaytmResultCancelled() {
    }

    private fun onPhonePeResultFailed() {
    }

    private fun onPhonePeResultCancelled() {
    }

    private fun onGooglePayResultFailed() {
    }

    private fun onGooglePayResultCancelled() {
    }

    /**
     * Paytm, Google Pay and PhonePe map to types "1", "2" and "3". These values pick both the
     * prefill and the request code in showUpiDialog.
     */
    private fun onGooglePayClick(view: View) {
        showUpiDialog("2").show()
    }

    private fun onPhonePeClick(view: View) {
        showUpiDialog("3").show()
    }

    private fun onPaytmClick(view: View) {
        showUpiDialog("1").show()
    }

    /**
     * The deposits row opens WalletHistoryPager; it does not start a deposit.
     */
    private fun onDepositClick(view: View) {
        startActivity(Intent(this, WalletHistoryPager::class.java))
    }

    private fun onCancelPhoneDialog(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    private fun onCancelBankDialog(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    /**
     * Thin wrapper over setProgressVisible, called by the response callbacks in this class.
     */
    fun setProgressFor(visible: Boolean) {
        setProgressVisible(visible)
    }

    /**
     * session is assigned in onCreate, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    fun getSession(): SessionManager {
        return session
    }

    fun getTransferStatus(): String {
        return transferStatus
    }

    fun setGooglePayNumber(number: String) {
        googlePayNumber = number
    }

    fun setPaytmNumber(number: String) {
        paytmNumber = number
    }

    fun setPhonePeNumber(number: String) {
        phonePeNumber = number
    }

    /**
     * Returns the dialog unshown; every caller here calls show() on it. Building it has a side
     * effect: requestCode is set for the next PIN launch.
     */
    fun showUpiDialog(upiType: String): AlertDialog {
        val builder = AlertDialog.Builder(this)
        val inflate = layoutInflater.inflate(R.layout.custom_dialog_box, null)
        builder.setView(inflate)

        val numberEditText: EditText = inflate.findViewById(R.id.txt_input)
        val cancelButton: Button = inflate.findViewById(R.id.btn_cancel)
        val okayButton: Button = inflate.findViewById(R.id.btn_okay)

        val alertDialog = builder.create()
        // A type other than "1", "2" or "3" leaves the field empty and keeps the previous
        // requestCode.
        if (upiType == "1") {
            numberEditText.setText(paytmNumber)
            requestCode = 63254
        }
        if (upiType == "2") {
            numberEditText.setText(googlePayNumber)
            this.requestCode = 25468
        }
        if (upiType == "3") {
            numberEditText.setText(phonePeNumber)
            this.requestCode = 10235
        }

        alertDialog.setCanceledOnTouchOutside(false)
        cancelButton.setOnClickListener { onCancelPhoneDialog(alertDialog, it) }
        // The OK button passes the same upiType through, so the PIN launch, the request body and
        // the number stored on success all refer to one UPI app.
        okayButton.setOnClickListener {
            submitUpiNumber(numberEditText, upiType, alertDialog, it)
        }
        return alertDialog
    }

    /**
     * Returns the last typed UPI number, or "non" if none has been submitted since onCreate.
     */
    fun getPhoneNumber(): String {
        return phoneNumber
    }
}
