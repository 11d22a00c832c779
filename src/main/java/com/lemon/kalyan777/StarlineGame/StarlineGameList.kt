/*
 * Lists the four bet types of one starline game and opens the bid screen for the one chosen.
 * onCreate takes the game id and name from the intent, shows the name as the title and gives each
 * button a fixed key. openBid passes the id and name on unchanged, with that key as "pana".
 */
package com.lemon.kalyan777.StarlineGame

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lemon.kalyan777.R

/**
 * The game types of one starline game. Each opens StarlineGameBid with the game and its "pana".
 */
class StarlineGameList : AppCompatActivity() {
    lateinit var singleDigitButton: Button
    lateinit var singlePanaButton: Button
    lateinit var doublePanaButton: Button
    lateinit var triplePanaButton: Button
    lateinit var backButton: ImageView
    lateinit var windowTitle: TextView
    lateinit var gameId: String
    lateinit var gameName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starline_game_list)
        singleDigitButton = findViewById(R.id.starlinegamelist_singledigitgame)
        singlePanaButton = findViewById(R.id.starlinegamelist_singlepanagame)
        doublePanaButton = findViewById(R.id.starlinegamelist_doublepanagame)
        triplePanaButton = findViewById(R.id.starlinegamelist_triplepanagame)
        backButton = findViewById(R.id.userbackbut)
        windowTitle = findViewById(R.id.welcometxt)
        // toString turns a missing extra into the text "null", which is then shown and passed on
        // as it is.
        gameId = intent.getStringExtra("game_id").toString()
        gameName = intent.getStringExtra("game_name").toString()
        windowTitle.text = gameName
        backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        singleDigitButton.setOnClickListener { openBid("single_digit") }
        singlePanaButton.setOnClickListener { openBid("single_pana") }
        doublePanaButton.setOnClickListener { openBid("double_pana") }
        triplePanaButton.setOnClickListener { openBid("triple_pana") }
    }

    /**
     * For example, the double pana button starts StarlineGameBid with pana "double_pana" and the
     * same game_id and game_name this screen received.
     */
    fun openBid(pana: String) {
        val intent = Intent(this, StarlineGameBid::class.java)
        intent.putExtra("game_id", gameId)
        intent.putExtra("game_name", gameName)
        intent.putExtra("pana", pana)
        startActivity(intent)
    }
}
