/*
 * Shows the starline game screen: a list of games with their results and a panel of payout rates,
 * each filled by its own Retrofit call. onCreate binds the views, starts both requests and wires
 * up the buttons, and swipe-to-refresh repeats the two requests. Each request clears the shared
 * gameResults list and shows a progress bar that also blocks touches; that request's reply or
 * failure hides the bar again. The results reply also sets chartUrl, which the chart image opens
 * in MyWebView, and the history buttons open BidHistory and WinHistory tagged with starline.
 */
package com.lemon.kalyan777.StarlineGame

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.ApiConstants
import app.network.RetrofitClient
import app.starline.StarlineGameAdapter
import app.starline.StarlineGameDataHolder
import com.google.gson.JsonObject
import com.lemon.kalyan777.R
import com.lemon.kalyan777.UserBid.BidHistory
import com.lemon.kalyan777.UserBid.WinHistory
import com.lemon.kalyan777.WebView.MyWebView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StarlineGame : AppCompatActivity() {
    /**
     * Chart address from the last successful results reply. It stays empty until such a reply
     * arrives, and openChart passes it on as web_url.
     */
    var chartUrl = String()
    /**
     * Backing list for the adapter built in loadGameResults. Both loaders clear it before their
     * request goes out.
     */
    private val gameResults = ArrayList<StarlineGameDataHolder>()
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Only starts both requests. The swipe spinner is turned off at once, before either reply
     * comes back, and showProgress covers the wait instead.
     */
    private fun refresh(){
        loadGameResults()
        loadGameRates()
        swipeRefreshLayout.isRefreshing = false
    }
    lateinit var progressBar: View
    lateinit var startlineChartImage: ImageView
    lateinit var singleDigitText: TextView
    lateinit var singlePanaText: TextView
    lateinit var doublePanaText: TextView
    lateinit var triplePanaText: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var userBackButton: ImageView
    lateinit var bidHistoryButton: Button
    lateinit var welcomeText: TextView
    lateinit var winHistoryButton: Button
    private fun onBackClicked(view: View){
        // Goes through the dispatcher so any registered back callbacks run before the activity
        // finishes.
        onBackPressedDispatcher.onBackPressed()
    }
    private fun openBidHistory(view: View){
        val intent = Intent(this, BidHistory::class.java)
        // BidHistory receives the value starline under the history_bid key.
        intent.putExtra("history_bid","starline")
        startActivity(intent)
    }
    private fun openWinHistory(view: View){
        val intent = Intent(this, WinHistory::class.java)
        // WinHistory receives the value starline under the history_win key.
        intent.putExtra("history_win","starline")
        startActivity(intent)
    }
    private fun openChart(view: View){
        val intent = Intent(this, MyWebView::class.java)
        intent.putExtra("web_url",chartUrl)
        intent.putExtra("status",true)
        // The web view gets the current chartUrl and status true, and starts with the new-task
        // flag set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Posts app_key and env_type to starlineGame and, on a reply, rebuilds the list from its
     * result array. Retrofit runs these callbacks on the main thread, so they can touch views
     * directly. The views must be bound before the first call, because this method uses
     * recyclerView and progressBar.
     */
    fun loadGameResults() {
        gameResults.clear()
        // Tells any attached adapter that the list is now empty, so the old rows vanish while the
        // request runs.
        recyclerView.adapter?.notifyDataSetChanged()
        showProgress(true)
        val requestParams = JsonObject()
        requestParams.addProperty("app_key", ApiConstants.appKey)
        requestParams.addProperty("env_type", "Prod")
        val apiService = RetrofitClient.apiService
        apiService.starlineGame(requestParams).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                if (response.isSuccessful) {
                    // toString on a Gson string keeps its quotes, so they are stripped: a value 12
                    // prints as "12" and becomes 12. A missing key yields the text null, since
                    // Kotlin's toString on null returns that.
                    chartUrl = response.body()?.get("web_starline_chart_url").toString()
                        .replace("\"", "")
                    // A body without a "result" array (a refusal, say) shows its message instead.
                    if (response.body()?.get("result")?.isJsonArray != true) {
                        Toast.makeText(applicationContext, response.body()?.get("msg").toString().replace("\"", ""), Toast.LENGTH_LONG).show()
                        showProgress(false)
                        return
                    }
                    // The check above ensures that the body and the array are present here.
                    val result = response.body()?.getAsJsonArray("result")!!
                    for (i in 0 until result.size()) {
                        // Each element must be a JSON object, or the cast throws. Every field is
                        // turned into plain text by the same quote stripping, and an absent field
                        // becomes the word null.
                        val gameObject = result[i] as JsonObject
                        val gameId = gameObject["game_id"].toString().replace("\"", "")
                        val gameName = gameObject["game_name"].toString().replace("\"", "")
                        val msg = gameObject["msg"].toString().replace("\"", "")
                        val msgStatus = gameObject["msg_status"].toString().replace("\"","")
                        val openResult = gameObject["open_result"].toString().replace("\"", "")
                        val closeResult = gameObject["close_result"].toString().replace("\"", "")
                        val openTime = gameObject["open_time"].toString().replace("\"", "")
                        gameResults.add(
                            StarlineGameDataHolder(
                                gameId,
                                gameName,
                                msg,
                                msgStatus,
                                openResult,
                                closeResult,
                                openTime
                            )
                        )
                    }
                    val context = applicationContext
                    // A new adapter over the shared list is attached on every successful reply and
                    // replaces the one from an earlier load.
                    val adapter = StarlineGameAdapter(context, gameResults)
                    recyclerView.setHasFixedSize(true)
                    adapter.notifyDataSetChanged()
                    recyclerView.adapter = adapter
                    showProgress(false)
                }
                else {
                    // A non-2xx HTTP code lands here, and the list stays empty.
                    Toast.makeText(applicationContext, "Something Went Wrong!", Toast.LENGTH_LONG).show()
                    showProgress(false)
                }
            }

            // Called for network errors and for replies that could not be read.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                Toast.makeText(applicationContext,"Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                showProgress(false)
            }
        })
    }
    /**
     * Fetches starlineGameRates and writes each of the four bet types as a low-high pair. It also
     * clears gameResults, but the clear runs synchronously before either reply arrives, so the
     * results callback still fills the list afterwards.
     */
    fun loadGameRates() {
        gameResults.clear()
        recyclerView.adapter?.notifyDataSetChanged()
        showProgress(true)
        val requestParams = JsonObject()
        requestParams.addProperty("app_key", ApiConstants.appKey)
        requestParams.addProperty("env_type", "Prod")
        val apiService = RetrofitClient.apiService
        apiService.starlineGameRates(requestParams).enqueue(object : Callback<JsonObject?> {
            @SuppressLint("SetTextI18n")
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                if (response.isSuccessful) {
                    // The status passes whether it comes as a JSON boolean or as the string true,
                    // since both print as true once quotes are removed. Any other status leaves
                    // the earlier rate texts unchanged.
                    if (response.body()?.get("status").toString().replace("\"","") == "true") {
                        val jArray = response.body()?.getAsJsonArray("game_rates")
                        // Only the first entry of game_rates is read. A missing or empty array
                        // throws here.
                        val jObject = jArray!![0] as JsonObject
                        val singleDigitVal1 = jObject["single_digit_val_1"].toString().replace("\"", "")
                        val singleDigitVal2 = jObject["single_digit_val_2"].toString().replace("\"", "")
                        val singlePanaVal1 = jObject["single_pana_val_1"].toString().replace("\"", "")
                        val singlePanaVal2 = jObject["single_pana_val_2"].toString().replace("\"", "")
                        val doublePanaVal1 = jObject["double_pana_val_1"].toString().replace("\"", "")
                        val doublePanaVal2 = jObject["double_pana_val_2"].toString().replace("\"", "")
                        val triplePanaVal1 = jObject["tripple_pana_val_1"].toString().replace("\"", "")
                        val triplePanaVal2 = jObject["tripple_pana_val_2"].toString().replace("\"", "")
                        // For example, values 10 and 95 show as 10-95.
                        singleDigitText.text = singleDigitVal1 + "-" + singleDigitVal2
                        singlePanaText.text = singlePanaVal1 + "-" + singlePanaVal2
                        doublePanaText.text = doublePanaVal1 + "-" + doublePanaVal2
                        triplePanaText.text = triplePanaVal1 + "-" + triplePanaVal2
                    }
                    // This hides the shared progress bar even if the results request is still
                    // pending.
                    showProgress(false)
                }
                else {
                    Toast.makeText(applicationContext, "Something Went Wrong!", Toast.LENGTH_LONG).show()
                    showProgress(false)
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                Toast.makeText(applicationContext,"Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                showProgress(false)
            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starline_game)
        gameResults.clear()
        swipeRefreshLayout = findViewById(R.id.starline_swipetorefresh)
        val preferences = applicationContext.getSharedPreferences(
            "APP_KEY", MODE_PRIVATE
        )
        val editor = preferences.edit()
        editor.apply()
        // Every lateinit view is bound here, before the loaders below use it.
        progressBar = findViewById(R.id.progressbar2)
        startlineChartImage = findViewById(R.id.startline_chart)
        singleDigitText = findViewById(R.id.starlinegamelist_singledigit)
        singlePanaText = findViewById(R.id.starlinegamelist_singlepana)
        doublePanaText = findViewById(R.id.starlinegamelist_doublepana)
        triplePanaText = findViewById(R.id.starlinegamelist_triplepana)
        recyclerView = findViewById(R.id.starlinegame_recyclerview)
        userBackButton = findViewById(R.id.userbackbut)
        bidHistoryButton = findViewById(R.id.starlinegame_bidhistorybut)
        winHistoryButton = findViewById(R.id.starlinegame_winhistory)
        welcomeText = findViewById(R.id.welcometxt)
        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        // Heading is the title passed in the launching intent. If it is absent, the TextView shows
        // empty text.
        Log.d("Heading", "initvalues: " + intent.getStringExtra("Heading"))
        welcomeText.text = intent.getStringExtra("Heading")
        // Both loads start at creation, and swipe refresh repeats them.
        loadGameResults()
        loadGameRates()
        swipeRefreshLayout.setOnRefreshListener{
            refresh()
        }
        userBackButton.setOnClickListener{onBackClicked(it)}
        bidHistoryButton.setOnClickListener{openBidHistory(it)}
        winHistoryButton.setOnClickListener{openWinHistory(it)}
        startlineChartImage.setOnClickListener{openChart(it)}
    }
    // Shows the progress bar and blocks touches on the window while loading
    fun showProgress(show: Boolean){
        if (show) {
            progressBar.visibility = View.VISIBLE
            // Passing FLAG_NOT_TOUCHABLE as both flag and mask sets only that bit, so the window
            // ignores every tap until the flag is cleared below.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // GONE also frees the space the bar took in the layout.
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}
