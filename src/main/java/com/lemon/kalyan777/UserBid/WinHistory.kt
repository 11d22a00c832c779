/*
 * Fetches today's win records for the signed-in user and lists them in a vertical RecyclerView.
 * onCreate builds one request with today as both date_from and date_to, and picks the endpoint
 * from the intent extra. It blocks touches with showProgress(true) and enqueues the call. The
 * callback always lifts the block, then either rebuilds wins and attaches a new WinHistoryAdapter
 * or shows a toast.
 */
package com.lemon.kalyan777.UserBid

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bid.window.WinHistoryAdapter
import app.bid.window.WinHistoryHolder
import app.network.ApiConstants
import app.network.RetrofitClient
import com.app.core.session.SessionManager
import com.google.gson.JsonObject
import com.lemon.kalyan777.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Win history of today. The "history_win" extra picks the list: "starline" asks
 * starlineWiningHistoryData, anything else ("home") winingHistoryData, whose rows show the session.
 */
class WinHistory : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: View
    lateinit var session: SessionManager
    /**
     * Holds the parsed rows that go to the adapter; it is cleared before each refill so a reply
     * never stacks onto older rows.
     */
    val wins = ArrayList<WinHistoryHolder>()

    /**
     * Shows the spinner and sets FLAG_NOT_TOUCHABLE so no taps reach the window during a request;
     * every callback path must call this with false, or the screen stays frozen.
     */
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
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_win_history)
        recyclerView = findViewById(R.id.winhistory_recyclerview)
        progressBar = findViewById(R.id.progressbar2)
        session = SessionManager(applicationContext)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Formats in the device's default time zone as four-digit year, month and day; sending the
        // same value as both bounds limits the query to that one day.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val params = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", session.getUniqueToken())
            addProperty("date_from", today)
            addProperty("date_to", today)
        }
        // A missing extra yields null, which is not equal to "starline", so it falls to
        // winingHistoryData.
        val starline = intent.getStringExtra("history_win") == "starline"
        val call = if (starline) RetrofitClient.apiService.starlineWiningHistoryData(params)
        else RetrofitClient.apiService.winingHistoryData(params)
        showProgress(true)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                showProgress(false)
                val body = response.body()
                // JsonElement.toString gives the JSON form, so a string status arrives quoted and
                // the quotes are stripped; a null body or absent key becomes the text "null",
                // which fails the test, and that is why body!! below cannot throw.
                if (response.isSuccessful && body?.get("status").toString().replace("\"", "") == "true") {
                    wins.clear()
                    for (item in body!!.getAsJsonArray("win_data")) {
                        val win = item as JsonObject
                        // An absent key comes out as the text "null", and every quote character is
                        // removed, so the JSON value "12" becomes 12.
                        fun value(key: String) = "${win.get(key)}".replace("\"", "")
                        wins.add(WinHistoryHolder(value("pana"), value("amount"), value("transaction_type"),
                            value("transaction_note"), value("amount_status"), value("wining_date"),
                            value("tx_request_number"), value("game_name"), value("session")))
                    }
                    // The last argument is true for every list except starline.
                    recyclerView.adapter = WinHistoryAdapter(this@WinHistory, wins, !starline)
                } else {
                    Toast.makeText(applicationContext, "No Record Found!", Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                showProgress(false)
            }
        })
    }
}
