/*
 * Loads the user's name, email and mobile into the screen and saves edits back. Both requests
 * start from params(), which builds a fresh object with the app key, environment and session
 * token. onCreate first shows the mobile stored in the session, then replaces all three values
 * from getProfile on success. saveProfile sends the trimmed name and email, and on a status-true
 * reply writes the name to the session.
 */
package com.lemon.kalyan777.UserProfile

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.network.ApiConstants
import app.network.RetrofitClient
import com.app.core.session.SessionManager
import com.google.gson.JsonObject
import com.lemon.kalyan777.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the profile (getProfile) and saves the edited name and email (profileUpdate). A saved name
 * goes into the session, which Home's drawer shows on resume.
 */
class UserProfile : AppCompatActivity() {
    lateinit var nameEdit: EditText
    lateinit var emailEdit: EditText
    lateinit var mobileText: TextView
    lateinit var saveButton: Button
    lateinit var progressBar: View
    lateinit var session: SessionManager

    fun showProgress(flag: Boolean) {
        if (flag) {
            progressBar.visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Returns a new object on each call, so the fields that saveProfile adds never leak into
     * another request.
     */
    private fun params() = JsonObject().apply {
        addProperty("app_key", ApiConstants.appKey)
        addProperty("env_type", "Prod")
        addProperty("unique_token", session.getUniqueToken())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        nameEdit = findViewById(R.id.profile_name)
        emailEdit = findViewById(R.id.profile_email)
        mobileText = findViewById(R.id.profile_mobile)
        saveButton = findViewById(R.id.profile_save)
        progressBar = findViewById(R.id.progressbar2)
        session = SessionManager(applicationContext)
        // Filled at once from the session so the field is not empty while getProfile is in flight.
        mobileText.text = session.getUserMobile()
        showProgress(true)
        RetrofitClient.apiService.getProfile(params()).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                showProgress(false)
                val body = response.body()
                // On a failed status nothing changes and no message appears; the fields keep the
                // session mobile and the layout text.
                if (response.isSuccessful && body?.get("status").toString().replace("\"", "") == "true") {
                    nameEdit.setText(body?.get("user_name").toString().replace("\"", ""))
                    emailEdit.setText(body?.get("email").toString().replace("\"", ""))
                    mobileText.text = body?.get("mobile").toString().replace("\"", "")
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                showProgress(false)
            }
        })
        saveButton.setOnClickListener { saveProfile() }
    }

    private fun saveProfile() {
        // Captured here so the session later stores exactly the name that was sent.
        val name = nameEdit.text.toString().trim()
        val params = params().apply {
            addProperty("user_name", name)
            addProperty("email", emailEdit.text.toString().trim())
        }
        showProgress(true)
        RetrofitClient.apiService.profileUpdate(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                showProgress(false)
                val body = response.body()
                if (response.isSuccessful && body?.get("status").toString().replace("\"", "") == "true") {
                    // Only the name goes into the session; the email is kept only on the server
                    // side.
                    session.setUserName(name)
                }
                // The server's msg is shown for success and failure alike; a null body shows the
                // text "null".
                Toast.makeText(applicationContext, body?.get("msg").toString().replace("\"", ""), Toast.LENGTH_LONG).show()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                showProgress(false)
            }
        })
    }
}
