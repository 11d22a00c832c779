/*
 * Runs one OTP round before login. onCreate asks the server to send a code and starts a countdown,
 * and the resend link repeats both. The reply callbacks and the timer are each handed this
 * activity. Verify only compares the typed code with the otp field on the device, then posts a
 * login whose reply goes to LoginCallback.
 */
package com.lemon.kalyan777.Security

import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject

import com.app.core.session.SessionManager
import com.lemon.kalyan777.R
import app.network.ApiConstants
import app.network.RetrofitClient
import app.otp.LoginCallback
import app.otp.OtpCountdownTimer
import app.otp.OtpRequestCallback
import app.otp.OtpVerifyCallback

/**
 * Confirms a new account's mobile number: asks the server for an OTP, counts down until it may be
 * sent again, compares the typed code with it and then logs in with the "mobile" and "password"
 * extras that SignUp's login passes.
 */
class OtpWindow : AppCompatActivity() {
    lateinit var timerTV: TextView
    lateinit var resendOtpTV: TextView
    lateinit var resendOtpTVText: TextView
    lateinit var otpET: EditText
    lateinit var verifyBT: Button
    lateinit var progressBar: View
    lateinit var sessionManager: SessionManager
    @JvmField var otp: String? = null
    var mobile: String? = null
    var password: String? = null

    fun showLoader(show: Boolean) {
        if (show) {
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
        setContentView(R.layout.activity_otp_window)
        sessionManager = SessionManager(this)

        timerTV = findViewById(R.id.timerTV)
        resendOtpTV = findViewById(R.id.resendOtpTV)
        resendOtpTVText = findViewById(R.id.resendOtpTVText)
        otpET = findViewById(R.id.otpET)
        verifyBT = findViewById(R.id.otpVerifyBT)
        progressBar = findViewById(R.id.progressbar2)

        mobile = intent.getStringExtra("mobile")
        password = intent.getStringExtra("password")

        // The loader is raised before the request and is not lowered in this method; lowering it
        // is left to a later showLoader(false) or toggleLoader call.
        showLoader(true)
        RetrofitClient.apiService.resendOtp(otpParams()).enqueue(OtpRequestCallback(this))
        OtpCountdownTimer(this).start()

        resendOtpTV.setOnClickListener {
            // Swaps the resend link for the countdown text again, and a new timer is started on
            // every press.
            resendOtpTV.visibility = View.GONE
            resendOtpTVText.visibility = View.VISIBLE
            timerTV.visibility = View.VISIBLE
            showLoader(true)
            // A resend's reply goes to OtpVerifyCallback, while the first request's reply goes to
            // OtpRequestCallback.
            RetrofitClient.apiService.resendOtp(otpParams()).enqueue(OtpVerifyCallback(this))
            OtpCountdownTimer(this).start()
        }

        verifyBT.setOnClickListener {
            // The code is checked on the device after trimming spaces, so " 1234 " matches "1234";
            // the server is not asked about the code.
            if (otpET.text.toString().trim() == otp) {
                showLoader(true)
                // The device's ANDROID_ID is sent as device_id with the login.
                val deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                val params = JsonObject()
                params.addProperty("app_key", ApiConstants.appKey)
                params.addProperty("env_type", "Prod")
                params.addProperty("mobile", mobile)
                params.addProperty("password", password)
                params.addProperty("device_id", deviceId)
                RetrofitClient.apiService.userLogin(params).enqueue(LoginCallback(this))
            } else {
                Toast.makeText(this, "Invalid OTP", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * If the mobile extra is missing, Gson writes mobile as JSON null.
     */
    private fun otpParams(): JsonObject {
        val params = JsonObject()
        params.addProperty("app_key", ApiConstants.appKey)
        params.addProperty("env_type", "Prod")
        params.addProperty("mobile", mobile)
        return params
    }

    companion object {
        @JvmStatic
        fun toggleLoader(otpWindow: OtpWindow, show: Boolean) {
            otpWindow.showLoader(show)
        }
    }
}
