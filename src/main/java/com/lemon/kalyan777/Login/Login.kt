/*
 * Runs the login screen: it checks the typed phone number and password, showing one error snackbar
 * at a time, and once both pass it sends them with the device's ANDROID_ID and the app key as a
 * JSON body through the shared Retrofit service. The request runs asynchronously, and its result
 * goes to LoginCallback, which is given this activity. The screen is blocked just before the
 * request and stays blocked until setLoading(false) is called. Text links open the sign-up and
 * forgot-password screens.
 */
package com.lemon.kalyan777.Login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject

import com.google.android.material.snackbar.Snackbar
import com.lemon.kalyan777.R
import com.lemon.kalyan777.UserProfile.ForgotPassword
import com.lemon.kalyan777.fragment.SignUp
import app.login.LoginCallback
import app.network.ApiConstants
import app.network.RetrofitClient

class Login : AppCompatActivity() {
    lateinit var loginBT: Button
    lateinit var forgotPasswordTV: TextView
    lateinit var signUpTV: TextView
    lateinit var progressBar: View
    lateinit var phoneET: EditText
    lateinit var passwordET: EditText

    /**
     * Passing true shows the progress view and sets FLAG_NOT_TOUCHABLE, so no taps reach the
     * screen while a request runs, including a second press of login. Passing false hides the
     * progress view and clears the flag.
     */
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
        // The no-title feature has to be requested before setContentView, so this comes ahead of
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        signUpTV = findViewById(R.id.loginSignUpTV)
        loginBT = findViewById(R.id.loginLoginBT)
        forgotPasswordTV = findViewById(R.id.loginForgotPassword)
        progressBar = findViewById(R.id.progressbar2)
        phoneET = findViewById(R.id.login_user_phone)
        passwordET = findViewById(R.id.loginUserPassword)


        signUpTV.setOnClickListener { view ->
            var i = Intent(this, SignUp::class.java)
            startActivity(i)
        }
        forgotPasswordTV.setOnClickListener { view ->
            var i = Intent(this, ForgotPassword::class.java)
            startActivity(i)
        }


        loginBT.setOnClickListener {

            var phoneValid = false
            var passwordValid = false

            // Empty text gives one message, 10 or more characters passes, and 1 to 9 characters (a
            // 9-digit entry, for example) gives the invalid-number message. The length check
            // counts the raw text.
            if (phoneET.text.length == 0) {
                showSnackbar("Enter Number")
            } else
                if (phoneET.text.length > 9) {
                    phoneValid = true
                } else {
                    showSnackbar("Enter Valid Phone Number")
                }
            // The password is checked only after the phone passes, so one click shows at most one
            // snackbar. Six or more characters passes: "abcdef" is accepted and "abcde" is
            // rejected.
            if (phoneValid) {
                if (passwordET.text.length == 0) {
                    showSnackbar("Enter Password")
                } else
                    if (passwordET.text.length > 5) {
                        passwordValid = true
                    } else {
                        showSnackbar("Password Should be more then 6 character")
                    }
            }
            //API call
            if (phoneValid && passwordValid) {

                val deviceId = Settings.Secure.getString(
                    applicationContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID
                )
                Log.e("device id login", deviceId)

                setLoading(true)

                val phone: String = phoneET.text.toString().trim()
                val password: String = passwordET.text.toString().trim()

                val params = JsonObject().apply {
                    addProperty("app_key", ApiConstants.appKey)
                    addProperty("env_type", "Prod")
                    addProperty("mobile", phone)
                    addProperty("password", password)
                    addProperty("device_id", deviceId)
                }

                // enqueue returns at once, and the callback receives this activity so it can act
                // on the result.
                RetrofitClient.apiService.userLogin(params).enqueue(LoginCallback(this))

            }
        }
    }

    fun showSnackbar(msg: String) {
        val snackbar = Snackbar.make(
            findViewById(android.R.id.content),
            msg,
            Snackbar.LENGTH_LONG
        )
        val layout = snackbar.view
        // The cast assumes the snackbar view sits in a FrameLayout parent; any other parent type
        // would throw ClassCastException.
        val p = layout.getLayoutParams() as FrameLayout.LayoutParams
        p.gravity = Gravity.CENTER or Gravity.BOTTOM
        layout.setLayoutParams(p)
        snackbar.setBackgroundTint(Color.BLACK)
        snackbar.setTextColor(Color.WHITE)
        snackbar.show()
    }
}
