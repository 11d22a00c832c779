/*
 * Shows the bet types for one game, chosen by the id and name handed in through the launching
 * intent. On creation it binds the buttons, blocks the screen with the progress bar and asks the
 * server for the game's status through checkGameStatus, handing this activity to GameListCallback
 * for the reply. Each bet button launches BidWindow with a game type plus the id, name and status
 * held here. The jodi, half sangam and full sangam buttons first check the status and show a
 * snackbar at the top when it is "2".
 */
package com.lemon.kalyan777.mainGame

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.game.rate.GameListCallback
import app.network.ApiConstants
import app.network.RetrofitClient
import com.app.core.session.SessionManager
import com.google.gson.JsonObject
import com.google.android.material.snackbar.Snackbar
import com.lemon.kalyan777.R
import com.lemon.kalyan777.UserBid.BidWindow

class GameListWindow : AppCompatActivity() {
    /**
     * The lateinit views and session are assigned in onCreate, so reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var singlePanaButton: ImageView
    lateinit var doublePanaButton: ImageView
    lateinit var triplePanaButton: ImageView
    lateinit var halfSangamButton: ImageView
    lateinit var fullSangamButton: ImageView
    lateinit var progressBar: View
    lateinit var windowTitle: TextView
    lateinit var backButton: ImageView
    lateinit var session: SessionManager
    var gameName = "none"
    var gameId = "none"
    /**
     * gameStatus is public and starts at "1", which is not "2", so the status checks let bids
     * through until it is set to something else.
     */
    var gameStatus = "1"
    lateinit var singleDigitButton: ImageView
    lateinit var jodiDigitButton: ImageView

    // Shows the progress bar and blocks touches while loading
    fun showProgress(flag: Boolean) {
        // With flag true the window also gets FLAG_NOT_TOUCHABLE, so every tap is ignored,
        // including the on-screen back button, until showProgress(false) clears it.
        if (flag) {
            progressBar.visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is set, which is why it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_list_window)
        singleDigitButton = findViewById(R.id.singledigitgame)
        jodiDigitButton = findViewById(R.id.jodidigitgame)
        session = SessionManager(applicationContext)
        singlePanaButton = findViewById(R.id.singlepanagame)
        doublePanaButton = findViewById(R.id.doublepanagame)
        triplePanaButton = findViewById(R.id.triplepanagame)
        halfSangamButton = findViewById(R.id.halfsangamgame)
        fullSangamButton = findViewById(R.id.fullsangamgame)
        backButton = findViewById(R.id.userbackbut)
        progressBar = findViewById(R.id.progressbar2)
        windowTitle = findViewById(R.id.welcometxt)
        // getStringExtra returns null when the extra is absent, and Kotlin's toString on null
        // gives the text "null", so gameId and gameName become "null" rather than keeping "none".
        gameId = intent.getStringExtra("game_id").toString()
        gameName = intent.getStringExtra("game_name").toString()
        windowTitle.text = gameName
        val unique_token = session.getUniqueToken()
        // The loading state is raised before the request is queued, and enqueue runs the call
        // asynchronously so onCreate returns at once.
        showProgress(true)
        val params = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
            addProperty("game_id", gameId)
            addProperty("unique_token", unique_token)
        }
        RetrofitClient.apiService.checkGameStatus(params).enqueue(GameListCallback(this))
        backButton.setOnClickListener { onBackButtonClicked() }
        singleDigitButton.setOnClickListener { onSingleDigitClick() }
        jodiDigitButton.setOnClickListener { onJodiDigitClick() }

        singlePanaButton.setOnClickListener { onSinglePanaClick() }
        doublePanaButton.setOnClickListener { onDoublePanaClick() }
        triplePanaButton.setOnClickListener { onTriplePanaClick() }
        halfSangamButton.setOnClickListener { onHalfSangamClick() }
        fullSangamButton.setOnClickListener { onFullSangamClick() }
    }
    private fun onBackButtonClicked() {
        onBackPressedDispatcher.onBackPressed()
    }
    // Status "2" means the session is closed for betting
    private fun onJodiDigitClick() {
        // Only jodi, half sangam and full sangam test gameStatus; single digit and the three pana
        // types open the bid screen whatever the status.
        if (gameStatus == "2") {
            val targetView = findViewById<View>(android.R.id.content)
            val mySnackBar = Snackbar.make(targetView, "Sorry session close for now", Snackbar.LENGTH_LONG)
            val view = mySnackBar.view
            val params = view.layoutParams as FrameLayout.LayoutParams
            // TOP combined with CENTER_HORIZONTAL on the snackbar view's frame layout params moves
            // it from the bottom of the screen to the top center.
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            view.layoutParams = params
            mySnackBar.show()
        } else {
            // Builds the same intent that openBidWindow("jodi_digit") would.
            val intent = Intent(applicationContext, BidWindow::class.java)
            intent.putExtra("game_type", "jodi_digit")
            intent.putExtra("game_id", gameId)
            intent.putExtra("game_name", gameName)
            intent.putExtra("game_status", gameStatus)
            startActivity(intent)
        }
    }
    private fun onSinglePanaClick() {
        openBidWindow("single_pana")
    }

    private fun onDoublePanaClick() {
        openBidWindow("double_pana")
    }

    private fun onTriplePanaClick() {
        openBidWindow("triple_pana")
    }

    private fun onHalfSangamClick() {
        if (gameStatus == "2") {
            val targetView = findViewById<View>(android.R.id.content)
            val mySnackBar = Snackbar.make(targetView, "Sorry session close for now", Snackbar.LENGTH_LONG)
            val view = mySnackBar.view
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            view.layoutParams = params
            mySnackBar.show()
        } else {
            openBidWindow("half_sangam")
        }
    }

    private fun onFullSangamClick() {
        if (gameStatus == "2") {
            val targetView = findViewById<View>(android.R.id.content)
            val mySnackBar = Snackbar.make(targetView, "Sorry session close for now", Snackbar.LENGTH_LONG)
            val view = mySnackBar.view
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            view.layoutParams = params
            mySnackBar.show()
        } else {
            openBidWindow("full_sangam")
        }
    }
    private fun onSingleDigitClick() {
        openBidWindow("single_digit")
    }
    /**
     * Every bid screen gets the same four extras, and only game_type differs between buttons, e.g.
     * "triple_pana" from the triple pana button; gameStatus passes on its current value so
     * BidWindow receives it as well.
     */
    fun openBidWindow(gametype: String) {
        val intent = Intent(applicationContext, BidWindow::class.java)
        intent.putExtra("game_type", gametype)
        intent.putExtra("game_id", gameId)
        intent.putExtra("game_name", gameName)
        intent.putExtra("game_status", gameStatus)
        startActivity(intent)
    }
}
