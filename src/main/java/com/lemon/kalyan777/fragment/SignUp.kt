/*
 * A sign-up screen that collects a name, phone number, password and PIN, checks them on the
 * device, then asks the server whether the number is free before registering and logging in. The
 * work is a chain of three asynchronous Retrofit calls: checkMobile, then userRegistration handled
 * by SignUpCallback, then userLogin handled by LoginCallback. Each call starts only from the
 * success branch of the one before it. setLoading shows the progress view and blocks touches for
 * the whole chain, and each failure branch shown turns it off, either directly or through
 * updateLoading.
 */
package com.lemon.kalyan777.fragment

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
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject

import com.google.android.material.snackbar.Snackbar
import com.lemon.kalyan777.R

import app.network.ApiConstants
import app.network.RetrofitClient
import com.app.core.auth.LoginCallback
import com.app.core.session.SessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view fields are lateinit and are bound in onCreate. Any listener or callback that reads them
 * before then would throw.
 */
class SignUp: AppCompatActivity() {
    lateinit var loginText: TextView
    lateinit var username: EditText
    lateinit var phoneNumber: EditText
    lateinit var password: EditText
    lateinit var mpin: EditText
    lateinit var signUpButton: Button
    lateinit var progressBar: View
    lateinit var session: SessionManager

    /**
     * FLAG_NOT_TOUCHABLE stops touch events from reaching this window, so the form cannot be
     * submitted again while a request is pending. Key events such as back still arrive.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            progressBar.visibility = View.VISIBLE // Show the ProgressBar
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            ) // Prevent interaction
        } else {
            progressBar.visibility = View.GONE // Hide the ProgressBar
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) // Allow interaction
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        // A window feature has to be requested before any content is set, so this call comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sign_up)
        session = SessionManager(this)

        loginText = findViewById(R.id.loginSignUpTV)
        progressBar = findViewById(R.id.progressbar2)
        username = findViewById(R.id.SignUpUserName)
        phoneNumber = findViewById(R.id.SignUpPhone)
        password = findViewById(R.id.SignUpPassword)
        mpin = findViewById(R.id.SignUpmPin)
        signUpButton = findViewById(R.id.SignUpBT)

        loginText.setOnClickListener {
            // Pops this activity, returning to whichever screen started it.
            onBackPressedDispatcher.onBackPressed()
        }

        signUpButton.setOnClickListener {
            // These local strings shadow the EditText fields inside this lambda. The network
            // callbacks below capture the values as they were at click time.
            val username: String = username.text.trim().toString()
            val password: String = password.text.trim().toString()
            val phoneNumber: String = phoneNumber.text.trim().toString()
            val mpin: String = mpin.text.trim().toString()
            var checked = true

            // When all four fields are empty, one generic message is shown. Otherwise the else-if
            // chain reports only the first failing field, checked in the order name, phone,
            // password, PIN.
            if(mpin.isNotEmpty() || username.isNotEmpty() || password.isNotEmpty() || phoneNumber.isNotEmpty()){
                if(username.isEmpty()){
                    showSnackbar("Can't be Empty!")
                    checked = false
                }
                else if(phoneNumber.isEmpty()){
                    showSnackbar("Can't be Empty!")
                    checked = false
                }
                else if(phoneNumber.length <=9){
                    showSnackbar("Invalid number")
                    checked = false
                }
                else if(password.isEmpty()){
                    showSnackbar("Can't be Empty!")
                    checked = false
                }
                else if(password.length <6){
                    showSnackbar("Password must be 6 Characters!")
                    checked = false
                }

                else if(mpin.isEmpty()){
                    showSnackbar("Can't be Empty!")
                    checked = false
                }

                else if(mpin.length <4){
                    showSnackbar("MPIN must be 4 Characters!")
                    checked = false
                }
            }
            else{
                showSnackbar("Can't be Empty!")
                checked = false
            }
            // checked is still true only if no branch above set it to false.
            Log.d("check:", checked.toString())

            if(checked){
                setLoading(true)
                val params = JsonObject()
                params.addProperty("env_type", "Prod")
                val apiKey = ApiConstants.appKey
                params.addProperty("app_key", apiKey)
                params.addProperty("mobile", phoneNumber)
                Log.d("mobile ",phoneNumber)

                // Retrofit on Android runs these callbacks on the main thread, so they can touch
                // views and Toasts directly.
                RetrofitClient.apiService.checkMobile(params).enqueue(object : Callback<JsonObject> {
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        Toast.makeText(
                            this@SignUp,
                            "Unable to Connect to Internet" , Toast.LENGTH_LONG
                        ).show()
                        updateLoading(this@SignUp, false)
                    }

                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        if (response.isSuccessful) {
                            val jsonResponse = response.body()
                            // If the body or the "msg" field is missing, toString of null gives
                            // the text "null". A JsonPrimitive string prints with its quotes, and
                            // the replace strips them.
                            val message = jsonResponse?.get("msg")
                                .toString()
                                .replace("\"", "")
                            Log.d("message", message)

                            // Only this exact server text leads to registration. Any other
                            // message, including "null" from a missing field, is treated as an
                            // already registered number.
                            if (message == "Mobile number is not registered"){
                                val params = JsonObject()
                                val apiKey = ApiConstants.appKey
                                params.addProperty("app_key", apiKey)
                                params.addProperty("env_type", "Prod")
                                params.addProperty("name", username)
                                params.addProperty("email", "user@mail.example")
                                params.addProperty("mobile", phoneNumber)
                                params.addProperty("password", password)
                                params.addProperty("security_pin", mpin)
                                // The registration result goes to SignUpCallback, which holds this
                                // activity so it can show messages and start the login.
                                RetrofitClient.apiService.userRegistration(params).enqueue(SignUpCallback(this@SignUp))
                            }
                            else{
                                Toast.makeText(
                                    this@SignUp,
                                    "Mobile number already registered go to Login page" , Toast.LENGTH_LONG
                                ).show()
                                updateLoading(this@SignUp, false)
                            }

                        }
                        else {
                            Toast.makeText(this@SignUp, "Something Went Wrong!", Toast.LENGTH_LONG).show()
                            updateLoading(this@SignUp, false)
                        } }
                })
            }
        }
    }

    /**
     * Shows a long snackbar on the content root, pinned bottom-centre, with white text on black.
     * The cast requires the snackbar view's layout params to be FrameLayout params.
     */
    fun showSnackbar(msg: String){
        val snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view
        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        snackbarView.layoutParams = params
        snackbar.setBackgroundTint(Color.BLACK)
        snackbar.setTextColor(Color.WHITE)
        snackbar.show()
    }

    // Handles the registration response and logs the user in once it succeeds
    private class SignUpCallback(private val signUpActivity: SignUp) :Callback<JsonObject> {
        /**
         * The raw body is logged before the success check, so an unsuccessful response logs "null"
         * here.
         */
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            Log.e("1122", response.body().toString())
            if (response.isSuccessful) {
                val jsonResponse = response.body()

                val message = jsonResponse?.get("msg")
                    .toString()
                    .replace("\"", "")

                // status is normalised the same way as msg. Both {"status":true} and
                // {"status":"true"} become "true" and take the success branch, while a missing
                // status becomes "null" and takes the failure branch.
                val status = jsonResponse?.get("status")
                    .toString()
                    .replace("\"", "")

                if (status == "true") {
                    // On success the server's message is shown at the top on a green background,
                    // not through showSnackbar.
                    val snackbar = Snackbar.make(signUpActivity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                    val snackbarView = snackbar.view
                    val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    snackbarView.layoutParams = params // Update layout params

                    snackbar.setBackgroundTint(Color.GREEN)
                    snackbar.show()

                    // Loading is cleared and then set again at once by loginUser, so the screen
                    // stays blocked until LoginCallback handles the login.
                    signUpActivity.setLoading(false)
                    signUpActivity.loginUser()
                } else {
                    val snackbar = Snackbar.make(signUpActivity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                    val snackbarView = snackbar.view
                    val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    snackbarView.layoutParams = params // Update layout params

                    // On a failed status the server's message is shown on red and the form is
                    // unblocked so the user can edit and retry.
                    snackbar.setBackgroundTint(Color.RED)
                    snackbar.show()

                    updateLoading(signUpActivity, false)
                }
            }
            else {
                // Uses the application context, so the Toast does not depend on the activity
                // window.
                Toast.makeText(signUpActivity.applicationContext, "Something Went Wrong!", Toast.LENGTH_LONG).show()
                updateLoading(signUpActivity, false)
            }

        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Toast.makeText(
                signUpActivity.applicationContext,
                "Unable to Connect to Internet", Toast.LENGTH_LONG
            ).show()
            updateLoading(signUpActivity, false)
        }
    }


    /**
     * Reads the phone number and password again from the EditTexts instead of reusing the strings
     * captured at click time, so edits made in between would be sent.
     */
    private fun loginUser(){
        setLoading(true)
        // ANDROID_ID is sent as device_id with the login request.
        val deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        val phoneNumber: String = phoneNumber.text.trim().toString()
        val password: String = password.text.trim().toString()
        val params = JsonObject()
        val apiKey = ApiConstants.appKey
        params.addProperty("app_key", apiKey)
        params.addProperty("env_type", "Prod")
        params.addProperty("mobile", phoneNumber)
        params.addProperty("password", password)
        params.addProperty("device_id", deviceId)
        // The login outcome, including clearing the loading state, is handled by LoginCallback
        // with this activity.
        RetrofitClient.apiService.userLogin(params).enqueue(LoginCallback(this))
    }
    companion object{
        @JvmStatic fun updateLoading(signUpActivity: SignUp, visibility: Boolean) {
            signUpActivity.setLoading(visibility)
        }
    }
}
