/*
 * Validates a new password on the device and sends the old and new passwords with the session
 * token to changePassword. The click handler checks that the two new entries match and are at
 * least six characters long, then blocks touches with setLoading(true) and enqueues the call. This
 * class never calls setLoading(false) itself; the public setLoading and the static setProgressFor
 * are how other code can clear it.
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

import com.app.core.session.SessionManager
import com.lemon.kalyan777.R
import app.account.net.ChangePasswordCallback
import app.network.ApiConstants
import app.network.RetrofitClient

/**
 * Changes the signed-in user's password; ChangePasswordCallback handles the reply.
 */
class ChangePassword : AppCompatActivity() {
    lateinit var oldPassword: EditText
    lateinit var newPassword: EditText
    lateinit var confnewpass: EditText
    lateinit var changeBT: Button
    lateinit var progressBar: View
    lateinit var session: SessionManager

    /**
     * While true, the window ignores taps, so a second click cannot send the request twice.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        session = SessionManager(this)

        oldPassword = findViewById(R.id.oldPasswordET)
        newPassword = findViewById(R.id.newPasswordET)
        confnewpass = findViewById(R.id.confNewPasswordET)
        changeBT = findViewById(R.id.changePasswordBT)
        progressBar = findViewById(R.id.progressbar2)

        changeBT.setOnClickListener {
            // Both new entries are trimmed before comparing, so trailing spaces cause no mismatch;
            // the match check runs first, e.g. "abc12" typed twice passes it and then fails the
            // length test because 5 < 6.
            val newPass = newPassword.text.toString().trim()
            if (newPass != confnewpass.text.toString().trim()) {
                Toast.makeText(this, "Password does not match", Toast.LENGTH_LONG).show()
            } else if (newPass.length < 6) {
                Toast.makeText(this, "Password must be 6 Characters!", Toast.LENGTH_LONG).show()
            } else {
                setLoading(true)
                val params = JsonObject()
                params.addProperty("app_key", ApiConstants.appKey)
                params.addProperty("env_type", "Prod")
                params.addProperty("unique_token", session.getUniqueToken())
                // The old password is not checked locally; an empty field is sent as an empty
                // string.
                params.addProperty("old_password", oldPassword.text.toString().trim())
                params.addProperty("new_password", newPass)
                RetrofitClient.apiService.changePassword(params).enqueue(ChangePasswordCallback(this))
            }
        }
    }

    companion object {
        @JvmStatic
        fun setProgressFor(changePassword: ChangePassword, isLoading: Boolean) {
            changePassword.setLoading(isLoading)
        }
    }
}
