/*
 * Runs a two-step password reset driven by step. In step 0 the button validates the mobile number,
 * and requestOtp sends it to resendOtp. A reply with status true stores the returned otp, moves to
 * step 1, locks the mobile field and reveals the OTP and password fields. In step 1 the button
 * compares the typed OTP with the stored one, checks the password length, and sends the mobile and
 * password to forgotPassword.
 */
package com.lemon.kalyan777.UserProfile

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject

import com.lemon.kalyan777.R
import app.account.net.ForgotPasswordCallback
import app.network.ApiConstants
import app.network.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resets a forgotten password. Step 0 takes the mobile number and asks the server for an OTP;
 * step 1 takes that OTP and the new password and sends them, ForgotPasswordCallback handles the
 * reply.
 */
class ForgotPassword : AppCompatActivity() {
    lateinit var mobileET: EditText
    lateinit var otpET: EditText
    lateinit var newPasswordET: EditText
    lateinit var submitBT: Button
    lateinit var progressBar: View
    @JvmField var step = 0
    /**
     * Set only by a status-true resendOtp reply; while it is null, no typed text can equal it.
     */
    var otp: String? = null

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        mobileET = findViewById(R.id.forgotMobileET)
        otpET = findViewById(R.id.forgotOtpET)
        newPasswordET = findViewById(R.id.forgotNewPasswordET)
        submitBT = findViewById(R.id.forgotSubmitBT)
        progressBar = findViewById(R.id.progressbar2)

        submitBT.setOnClickListener {
            // Read on every click; in step 1 the field is disabled, so this is the same number the
            // OTP was sent to.
            val mobile = mobileET.text.toString().trim()
            if (step == 0) {
                // More than nine characters means at least ten, so "98765" is rejected; only the
                // length is checked, not whether the characters are digits.
                if (mobile.length > 9) {
                    requestOtp(mobile)
                } else {
                    Toast.makeText(this, "Enter Valid Phone Number", Toast.LENGTH_LONG).show()
                }
            } else {
                val password = newPasswordET.text.toString().trim()
                // The OTP itself is not sent; only the mobile and password go to forgotPassword,
                // and only after this comparison passes.
                if (otpET.text.toString().trim() != otp) {
                    Toast.makeText(this, "Invalid OTP", Toast.LENGTH_LONG).show()
                } else if (password.length < 6) {
                    Toast.makeText(this, "Password must be 6 Characters!", Toast.LENGTH_LONG).show()
                } else {
                    setLoading(true)
                    val params = JsonObject()
                    params.addProperty("app_key", ApiConstants.appKey)
                    params.addProperty("env_type", "Prod")
                    params.addProperty("mobile", mobile)
                    params.addProperty("password", password)
                    RetrofitClient.apiService.forgotPassword(params).enqueue(ForgotPasswordCallback(this))
                }
            }
        }
    }

    private fun requestOtp(mobile: String) {
        setLoading(true)
        val params = JsonObject()
        params.addProperty("app_key", ApiConstants.appKey)
        params.addProperty("env_type", "Prod")
        params.addProperty("mobile", mobile)
        RetrofitClient.apiService.resendOtp(params).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(this@ForgotPassword, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                setLoading(false)
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // This handler does not check isSuccessful; an error response has a null body,
                // which turns into "null" and takes the toast branch.
                val status = response.body()?.get("status").toString().replace("\"", "")
                if (status == "true") {
                    // Stored with its quotes stripped, so the JSON value "1234" becomes 1234, in
                    // the same form the user types it.
                    otp = response.body()?.get("otp").toString().replace("\"", "")
                    step = 1
                    mobileET.isEnabled = false
                    otpET.visibility = View.VISIBLE
                    newPasswordET.visibility = View.VISIBLE
                } else {
                    Toast.makeText(this@ForgotPassword, "Something Went Wrong!", Toast.LENGTH_LONG).show()
                }
                // Runs after either branch, so the touch block is lifted whatever the status.
                setLoading(false)
            }
        })
    }

    companion object {
        @JvmStatic
        fun setProgressFor(forgotPassword: ForgotPassword, isLoading: Boolean) {
            forgotPassword.setLoading(isLoading)
        }
    }
}
