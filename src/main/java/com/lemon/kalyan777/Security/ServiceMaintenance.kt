/*
 * Shows a full-screen notice with the message passed in by the caller.
 */
package com.lemon.kalyan777.Security

import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lemon.kalyan777.R

/**
 * Shown by Home while the service is under maintenance, with the "message" extra.
 */
class ServiceMaintenance : AppCompatActivity() {
    lateinit var messageText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_maintenance)
        messageText = findViewById(R.id.maintenance_message)
        // A missing extra leaves the message blank, because setText(null) shows no text.
        messageText.text = intent.getStringExtra("message")
    }
}
