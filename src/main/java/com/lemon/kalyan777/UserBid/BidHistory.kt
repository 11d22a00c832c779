/*
 * Fetches today's bids once in onCreate and lists them. The request uses today's date as both
 * bounds. If the reply's status reads true, its entries become BidHistoryHolder items in bids and
 * are shown through a new BidAdapter; any other reply shows No Record Found. The overlay blocks
 * the window from the request until a reply or a failure arrives.
 */
package com.lemon.kalyan777.UserBid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bid.window.BidHistoryHolder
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
 * Bid history of today. The "history_bid" extra picks the list: "starline" asks
 * starlineBidHistoryData, anything else ("home") bidHistoryData.
 */
class BidHistory : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: View
    lateinit var session: SessionManager
    /**
     * Filled only from a reply and cleared before each fill.
     */
    val bids = ArrayList<BidHistoryHolder>()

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
        setContentView(R.layout.activity_bid_history)
        recyclerView = findViewById(R.id.bidhistory_recyclerview)
        progressBar = findViewById(R.id.progressbar2)
        session = SessionManager(applicationContext)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Uses the device's default time zone and locale; the same day string is sent as both
        // bid_from and bid_to, so the range covers one day.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val params = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", session.getUniqueToken())
            addProperty("bid_from", today)
            addProperty("bid_to", today)
        }
        val call = if (intent.getStringExtra("history_bid") == "starline")
            RetrofitClient.apiService.starlineBidHistoryData(params)
        else RetrofitClient.apiService.bidHistoryData(params)
        showProgress(true)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The overlay is hidden first, so it goes away whatever the reply holds.
                showProgress(false)
                val body = response.body()
                // Stripping quotes lets both a JSON true and the string "true" pass. A missing
                // body or status becomes "null" and falls through to the toast, as does an HTTP
                // error.
                if (response.isSuccessful && body?.get("status").toString().replace("\"", "") == "true") {
                    bids.clear()
                    for (item in body!!.getAsJsonArray("bid_data")) {
                        val bid = item as JsonObject
                        // Reads one field as plain text with its JSON quotes removed; a missing
                        // key gives the text "null".
                        fun value(key: String) = "${bid.get(key)}".replace("\"", "")
                        bids.add(BidHistoryHolder(value("game_name"), value("pana"), value("bid_date"),
                            value("points"), value("session"), value("digits"), value("closedigits")))
                    }
                    // Each reply gets a new adapter over the refilled list.
                    recyclerView.adapter = BidAdapter(bids)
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

    /** One single_bid_history row per BidHistoryHolder. */
    class BidAdapter(val items: List<BidHistoryHolder>) : RecyclerView.Adapter<BidAdapter.Row>() {
        class Row(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.bid_hist_title)
            val digits: TextView = view.findViewById(R.id.bid_hist_digits)
            val points: TextView = view.findViewById(R.id.bid_hist_points)
            val date: TextView = view.findViewById(R.id.bid_hist_date)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(LayoutInflater.from(parent.context).inflate(R.layout.single_bid_history, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Row, position: Int) {
            val bid = items[position]
            // For example, game "A", pana "Single Pana" and session "Open" give "A (Single Pana)
            // Open".
            holder.title.text = "${bid.gameName} (${bid.pana}) ${bid.sessionType}"
            // Open digits, a space, then close digits; an empty close part leaves a trailing
            // space.
            holder.digits.text = "Digits: ${bid.openDigit} ${bid.closeDigit}"
            holder.points.text = "Points: ${bid.points}"
            holder.date.text = bid.bidDate
        }
    }
}
