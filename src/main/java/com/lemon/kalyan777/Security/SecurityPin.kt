/*
 * Collects a PIN from PassCodeView and sends it to be checked. Each completed code goes through
 * checkPin, which blocks the screen, counts the attempt and posts the PIN with a token. The reply
 * is handed to PinCallback along with this activity, whose public fields hold the extras and
 * counters.
 */
package com.lemon.kalyan777.Security

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject

import com.app.core.session.SessionManager
import com.lemon.kalyan777.R
import app.network.ApiConstants
import app.network.RetrofitClient
import app.otp.PinCallback
import passcode.PassCodeView

/**
 * Asks for the four-digit MPIN and has the server check it; PinCallback handles the reply.
 * Login passes the user's details as extras, the wallet screens only "calling_activity".
 */
class SecurityPin : AppCompatActivity() {
    lateinit var passCodeView: PassCodeView
    lateinit var progressBar: View
    var session: SessionManager? = null
    var Calling_Activity_Name: String? = null
    var userid: String? = null
    var username: String? = null
    var mobile: String? = null
    var whatsapp_mobilenumber: String? = null
    /**
     * Starts at 3 and drops by one for each PIN sent, so it is 2 after the first entry.
     */
    var attemptsLeft = 3
    /**
     * Set to true when the first PIN is sent; no code in this class sets it back to false.
     */
    var pinRequested = false

    fun showProgress(show: Boolean) {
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
        setContentView(R.layout.activity_security_pin)
        session = SessionManager(this)

        passCodeView = findViewById(R.id.pass_code_view)
        progressBar = findViewById(R.id.progressbar2)

        Calling_Activity_Name = intent.getStringExtra("calling_activity")
        userid = intent.getStringExtra("unique_token")
        username = intent.getStringExtra("user_name")
        mobile = intent.getStringExtra("mobile")
        whatsapp_mobilenumber = intent.getStringExtra("mobile_contact")
        val msg = intent.getStringExtra("msg")
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }

        // Fires once the view holds a full code, and each completion sends a new request.
        passCodeView.setOnCodeCompleteListener { pin -> checkPin(pin) }
    }

    private fun checkPin(pin: String) {
        showProgress(true)
        pinRequested = true
        // Each PIN sent uses up an attempt; PinCallback shows what is left when it is refused.
        attemptsLeft--
        val params = JsonObject()
        params.addProperty("app_key", ApiConstants.appKey)
        params.addProperty("env_type", "Prod")
        // The token from the "unique_token" extra wins, and without it the stored session token is
        // used. session is set in onCreate before any PIN can be entered, so !! finds it set.
        params.addProperty("unique_token", userid ?: session!!.getUniqueToken())
        params.addProperty("security_pin", pin)
        RetrofitClient.apiService.checkSecurityPin(params).enqueue(PinCallback(this))
    }
}
