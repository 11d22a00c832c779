/*
 * Fetches the dashboard data with the session token and turns each element of its result array
 * into a ChartUrl of game_name and web_chart_url. ChartListAdapter shows them in a vertical
 * RecyclerView. The spinner blocks touches from the moment the call is enqueued until either
 * callback runs.
 */
package com.lemon.kalyan777.mainGame

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chart.ChartUrl
import app.game.rate.ChartListAdapter
import app.network.ApiConstants
import app.network.RetrofitClient
import com.app.core.session.SessionManager
import com.google.gson.JsonObject
import com.lemon.kalyan777.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the markets of the dashboard reply with their web_chart_url; a row opens MyWebView.
 */
class ChartDraw : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: View
    lateinit var session: SessionManager
    /**
     * Rebuilt from empty on each successful reply and handed to the adapter.
     */
    val charts = ArrayList<ChartUrl>()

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
        setContentView(R.layout.activity_chart_draw)
        recyclerView = findViewById(R.id.chart_recyclerview)
        progressBar = findViewById(R.id.progressbar2)
        session = SessionManager(applicationContext)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val params = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", session.getUniqueToken())
        }
        showProgress(true)
        RetrofitClient.apiService.getDashboardData(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                showProgress(false)
                val body = response.body()
                // A null body or missing status turns into the text "null" here, which fails the
                // test.
                if (response.isSuccessful && body?.get("status").toString().replace("\"", "") == "true") {
                    charts.clear()
                    // body!! cannot throw because a null body already failed the status test; each
                    // element is cast to JsonObject, so an element that is not an object throws
                    // ClassCastException.
                    for (item in body!!.getAsJsonArray("result")) {
                        val game = item as JsonObject
                        // Missing keys yield the text "null", and quote characters are stripped,
                        // so the JSON value "Main" becomes Main.
                        charts.add(ChartUrl("${game.get("game_name")}".replace("\"", ""),
                            "${game.get("web_chart_url")}".replace("\"", "")))
                    }
                    // A new adapter is attached on each successful reply rather than an existing
                    // one being notified.
                    recyclerView.adapter = ChartListAdapter(this@ChartDraw, charts)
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
