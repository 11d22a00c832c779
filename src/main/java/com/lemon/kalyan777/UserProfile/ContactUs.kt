/*
 * Fetches support contact details with only the app key and environment, with no session token,
 * and fills three text views from the reply. The mobile view also works as a dial button. It dials
 * whatever text it holds when tapped: the layout's text before the reply arrives, and the server's
 * number after.
 */
package com.lemon.kalyan777.UserProfile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.network.ApiConstants
import app.network.RetrofitClient
import com.google.gson.JsonObject
import com.lemon.kalyan777.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the contact details from getContactDetails; tapping the number dials it.
 */
class ContactUs : AppCompatActivity() {
    lateinit var mobileText: TextView
    lateinit var whatsappText: TextView
    lateinit var emailText: TextView
    lateinit var progressBar: View

    fun showProgress(flag: Boolean) {
        if (flag) {
            progressBar.visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        mobileText = findViewById(R.id.contact_mobile)
        whatsappText = findViewById(R.id.contact_whatsapp)
        emailText = findViewById(R.id.contact_email)
        progressBar = findViewById(R.id.progressbar2)
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call and needs
        // no call permission.
        mobileText.setOnClickListener {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${mobileText.text}")))
        }
        val params = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
        }
        showProgress(true)
        RetrofitClient.apiService.getContactDetails(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                showProgress(false)
                val body = response.body()
                // A null body or missing status turns into the text "null" and takes the toast
                // branch.
                if (response.isSuccessful && body?.get("status").toString().replace("\"", "") == "true") {
                    // Any key absent from an otherwise successful reply shows on screen as the
                    // text "null".
                    mobileText.text = body?.get("mobile_no").toString().replace("\"", "")
                    whatsappText.text = body?.get("whatsapp_no").toString().replace("\"", "")
                    emailText.text = body?.get("email_1").toString().replace("\"", "")
                } else {
                    Toast.makeText(applicationContext, "No Record Found!", Toast.LENGTH_LONG).show()
                }
            }

            // The touch block is lifted here too, so a network failure does not leave the screen
            // frozen.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                showProgress(false)
            }
        })
    }
}
