/*
 * Fetches the rate table without a session token and shows seven pairs of name and rate in a
 * ListView. gameNames and rateKeys are parallel arrays. The entry at index i gives both the label
 * shown and the key prefix read from the reply.
 */
package com.lemon.kalyan777.mainGame

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.game.rate.GameRateAdapter
import app.network.ApiConstants
import app.network.RetrofitClient
import com.google.gson.JsonObject
import com.lemon.kalyan777.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the market rates from the first entry of gameRates' "game_rates", each as "val_1-val_2".
 */
class GameRates : AppCompatActivity() {
    lateinit var listView: ListView
    lateinit var progressBar: View
    /**
     * Must keep the same length and order as rateKeys, because GameRateAdapter pairs it with the
     * rates built from that array.
     */
    val gameNames = arrayOf("Single Digit", "Jodi Digit", "Single Pana", "Double Pana", "Triple Pana", "Half Sangam", "Full Sangam")
    /**
     * These are prefixes only; the reply holds each one as prefix_val_1 and prefix_val_2.
     */
    val rateKeys = arrayOf("single_digit", "jodi_digit", "single_pana", "double_pana", "tripple_pana", "half_sangam", "full_sangam")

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
        setContentView(R.layout.activity_game_rates)
        listView = findViewById(R.id.gamerates_list)
        progressBar = findViewById(R.id.progressbar2)
        val params = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
        }
        showProgress(true)
        RetrofitClient.apiService.gameRates(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                showProgress(false)
                val body = response.body()
                if (response.isSuccessful && body?.get("status").toString().replace("\"", "") == "true") {
                    // Only the first element of game_rates is read; any later elements are
                    // ignored.
                    val rates = body!!.getAsJsonArray("game_rates")[0] as JsonObject
                    fun value(key: String) = "${rates.get(key)}".replace("\"", "")
                    // Builds one string per prefix, e.g. single_digit_val_1 = 10 and
                    // single_digit_val_2 = 95 give "10-95"; a missing key puts "null" on that side
                    // of the dash.
                    val gameRates = Array(rateKeys.size) { value(rateKeys[it] + "_val_1") + "-" + value(rateKeys[it] + "_val_2") }
                    listView.adapter = GameRateAdapter(this@GameRates, gameNames, gameRates)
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
