/*
 * Builds a batch of bids on screen and submits it in one request. From the game type, onCreate
 * sets the field labels and lengths and decides whether the close field and the session group
 * appear. It then asks for the wallet and the game status, and both replies go to callbacks that
 * are given this activity. Proceed checks one entry, adds it to the parallel lists or replaces the
 * entry with the same label, and lowers the balance shown. Submit builds the JSON from the lists
 * and asks for confirmation when the status held allows it; confirming sends the batch and empties
 * the lists at once, without waiting for the reply.
 */
package com.lemon.kalyan777.UserBid

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Vibrator
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bid.window.BidResultCallback
import app.bid.window.GameStatusCallback
import app.bid.window.WalletResponseCallback
import app.network.ApiConstants
import app.network.RetrofitClient
import app.starline.BidAdapter
import com.app.core.session.SessionManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lemon.kalyan777.R

/**
 * Bid screen for one market game, the market twin of StarlineGameBid. The game type (extra
 * "game_type") decides what is entered: a digit, a jodi, a panna, or for the sangams an open and a
 * close part. The batch is checked against the wallet balance shown on screen and sent in one
 * request. Session is Open or Close; only Close while the game status is "2".
 */
class BidWindow : AppCompatActivity() {
    lateinit var session: SessionManager
    lateinit var currentDateView: TextView
    lateinit var walletBalanceView: TextView
    lateinit var windowTitleView: TextView
    lateinit var sessionGroup: RadioGroup
    lateinit var openSessionButton: RadioButton
    lateinit var closeSessionButton: RadioButton
    lateinit var openDigitTextView: TextView
    lateinit var openDigitEditText: EditText
    lateinit var closeDigitLayout: LinearLayout
    lateinit var closeDigitTextView: TextView
    lateinit var closeDigitEditText: EditText
    lateinit var pointsEditText: EditText
    lateinit var proceedButton: Button
    lateinit var submitButton: Button
    lateinit var recyclerView: RecyclerView
    lateinit var backButton: ImageView
    lateinit var progressBar: View

    /** Parallel lists: entry i of each belongs to the same bid. bidLabels is what a row shows. */
    var bidLabels: MutableList<String> = ArrayList()
    var bidPoints: MutableList<String> = ArrayList()
    var bidOpenDigits: MutableList<String> = ArrayList()
    var bidCloseDigits: MutableList<String> = ArrayList()
    var bidSessions: MutableList<String> = ArrayList()
    lateinit var bidAdapter: BidAdapter
    lateinit var gameType: String
    lateinit var gameName: String
    lateinit var gameId: String
    lateinit var panaLabel: String
    /**
     * Worked out again from bidPoints on every submit and reset after confirming; the balance on
     * screen does not use it.
     */
    var totalBid = 0
    /**
     * minBid and maxBid both start at 0, and this class only reads them. While maxBid is still 0,
     * every positive amount fails the maximum check in onProceedClick.
     */
    var minBid = 0
    var maxBid = 0
    /**
     * The initial "1" does not run the setter. Any later assignment runs applySessionRule, which
     * touches the radio buttons, so it must come after they are looked up; onCreate assigns it
     * only after its findViewById calls.
     */
    var gameStatus = "1"
        set(value) {
            field = value
            applySessionRule()
        }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bid_window)

        session = SessionManager(applicationContext)
        walletBalanceView = findViewById(R.id.bid_window_walletbalance)
        currentDateView = findViewById(R.id.bid_window_currentDate)
        windowTitleView = findViewById(R.id.bid_window_title)
        sessionGroup = findViewById(R.id.bid_window_session)
        openSessionButton = findViewById(R.id.bid_window_open)
        closeSessionButton = findViewById(R.id.bid_window_close)
        openDigitTextView = findViewById(R.id.bid_window_opendigitTV)
        openDigitEditText = findViewById(R.id.bid_window_opendigit)
        closeDigitLayout = findViewById(R.id.bid_window_closelayout)
        closeDigitTextView = findViewById(R.id.bid_window_closedigitTV)
        closeDigitEditText = findViewById(R.id.bid_window_closedigit)
        pointsEditText = findViewById(R.id.bid_window_points)
        proceedButton = findViewById(R.id.biduser_proceed_button)
        submitButton = findViewById(R.id.biduser_submit_button)
        recyclerView = findViewById(R.id.bid_window_recycler)
        backButton = findViewById(R.id.userbackbut)
        progressBar = findViewById(R.id.progressbar2)

        gameType = intent.getStringExtra("game_type").toString()
        gameId = intent.getStringExtra("game_id").toString()
        gameName = intent.getStringExtra("game_name").toString()
        gameStatus = intent.getStringExtra("game_status") ?: "1"

        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter is given bidLabels and bidPoints directly. When a row is removed, this
        // callback receives its index i and drops entry i from the other three lists, so every
        // list stays aligned.
        bidAdapter = BidAdapter(applicationContext, bidLabels, bidPoints, submitButton, walletBalanceView) { i ->
            bidOpenDigits.removeAt(i)
            bidCloseDigits.removeAt(i)
            bidSessions.removeAt(i)
        }
        recyclerView.adapter = bidAdapter

        // Used as the screen title and sent as "pana" on submit; an unknown type also counts as
        // Single Digit here.
        panaLabel = when (gameType) {
            "jodi_digit" -> "Jodi Digit"
            "single_pana" -> "Single Pana"
            "double_pana" -> "Double Pana"
            "triple_pana" -> "Triple Pana"
            "half_sangam" -> "Half Sangam"
            "full_sangam" -> "Full Sangam"
            else -> "Single Digit"
        }
        windowTitleView.text = panaLabel
        // Length of the open field by type: 1 for a single digit or a half sangam's open digit, 2
        // for a jodi, and 3 for the pannas and the full sangam. The close field always takes three
        // characters, a panna.
        val openLength = when (gameType) {
            "single_digit", "half_sangam" -> 1
            "jodi_digit" -> 2
            else -> 3
        }
        openDigitEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(openLength))
        closeDigitEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
        // Single digit keeps the layout's own labels. Half sangam changes only the close field, so
        // its open field stays a digit.
        when (gameType) {
            "jodi_digit" -> {
                openDigitTextView.text = "Jodi Digit"
                openDigitEditText.hint = "Enter Jodi"
            }
            "single_pana", "double_pana", "triple_pana" -> {
                openDigitTextView.text = "Panna"
                openDigitEditText.hint = "Enter Panna"
            }
            "half_sangam" -> {
                closeDigitTextView.text = "Close Panna"
                closeDigitEditText.hint = "Enter Panna"
            }
            "full_sangam" -> {
                openDigitTextView.text = "Open Panna"
                openDigitEditText.hint = "Enter Panna"
                closeDigitTextView.text = "Close Panna"
                closeDigitEditText.hint = "Enter Panna"
            }
        }
        closeDigitLayout.visibility = if (isSangam()) View.VISIBLE else View.GONE
        sessionGroup.visibility = if (hasSession()) View.VISIBLE else View.GONE
        applySessionRule()

        loadWallet()
        fetchGameStatus()

        backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        proceedButton.setOnClickListener { onProceedClick(it) }
        submitButton.setOnClickListener { onSubmitClick(it) }
    }

    private fun isSangam() = gameType == "half_sangam" || gameType == "full_sangam"

    /** Single digit and the pannas are played in either session; jodi and sangams only in Open. */
    private fun hasSession() = gameType == "single_digit" || gameType.endsWith("_pana")

    /** While the status is "2" only the Close session can be picked. */
    private fun applySessionRule() {
        openSessionButton.isEnabled = gameStatus != "2"
        if (gameStatus == "2") closeSessionButton.isChecked = true
    }

    /**
     * Types without a session choice always bid Open, whatever the radio buttons hold.
     */
    private fun currentSession(): String {
        if (!hasSession()) return "Open"
        return if (closeSessionButton.isChecked) "Close" else "Open"
    }

    /**
     * A panna's digits run in order with 0 after 9: single has three different digits, double one
     * repeated, triple all the same.
     */
    private fun isPanna(text: String, type: String): Boolean {
        // The rank puts 0 after 9. Examples: "128" gives ranks 1, 2, 8 with three distinct values,
        // so it is a single panna; "550" gives 5, 5, 10, a double panna; "000" is a triple panna;
        // "055" gives 10, 5, 5, which is out of order and rejected. An unknown type never matches.
        if (text.length != 3 || !text.all { it.isDigit() }) return false
        val ranks = text.map { if (it == '0') 10 else it - '0' }
        if (ranks[0] > ranks[1] || ranks[1] > ranks[2]) return false
        return when (ranks.distinct().size) {
            3 -> type == "single_pana"
            2 -> type == "double_pana"
            else -> type == "triple_pana"
        }
    }

    private fun isAnyPanna(text: String) =
        isPanna(text, "single_pana") || isPanna(text, "double_pana") || isPanna(text, "triple_pana")

    /**
     * A half sangam's open part is one digit and a full sangam's is any panna. Each panna type
     * must match its own kind, so "550" fails for single_pana.
     */
    private fun isValidOpen(text: String): Boolean = when (gameType) {
        "single_digit", "half_sangam" -> text.length == 1 && text[0].isDigit()
        "jodi_digit" -> text.length == 2 && text.all { it.isDigit() }
        "full_sangam" -> isAnyPanna(text)
        else -> isPanna(text, gameType)
    }

    /**
     * Raises the blocking overlay, which this method never lowers; the reply goes to
     * WalletResponseCallback along with this activity.
     */
    fun loadWallet() {
        showProgress(true)
        val params = JsonObject()
        params.addProperty("app_key", ApiConstants.appKey)
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.getUniqueToken())
        params.addProperty("game_id", gameId)
        RetrofitClient.apiService.userWalletBalance(params).enqueue(WalletResponseCallback(this))
    }

    /** Asynchronous: gameStatus changes only when a successful reply arrives. */
    fun fetchGameStatus() {
        val params = JsonObject()
        params.addProperty("app_key", ApiConstants.appKey)
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.getUniqueToken())
        params.addProperty("game_id", gameId)
        RetrofitClient.apiService.checkGameStatus(params).enqueue(GameStatusCallback(this))
    }

    /**
     * Pins the snackbar to the top centre, which relies on its view having FrameLayout params, and
     * vibrates for 100 ms with each message.
     */
    private fun showMessage(text: String) {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG)
        val sbView = snackbar.view
        val params = sbView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        sbView.layoutParams = params
        snackbar.show()
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(100)
    }

    @SuppressLint("SetTextI18n")
    fun onProceedClick(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard first so that the message or field error can be seen.
        imm.hideSoftInputFromWindow(proceedButton.windowToken, 0)
        val openDigit = openDigitEditText.text.toString().trim()
        // Types other than the sangams ignore the close field and use an empty string, which is
        // also what is stored and sent for them.
        val closeDigit = if (isSangam()) closeDigitEditText.text.toString().trim() else ""
        val points = pointsEditText.text.toString().trim()
        // Checks stop at the first failure, in this order: empty open field, open value for this
        // type, close panna for sangams, empty points, then minimum, balance and maximum.
        if (openDigit.isEmpty()) {
            openDigitEditText.error = "Enter Digit"
            return
        } else if (!isValidOpen(openDigit)) {
            showMessage("Digit not available!")
            return
        } else if (isSangam() && !isAnyPanna(closeDigit)) {
            showMessage("Panna not available!")
            return
        } else if (points.isEmpty()) {
            pointsEditText.error = "Enter Rupees"
            return
        }
        val amount = points.toInt()
        if (amount < minBid) {
            showMessage("Should be more than minimum $minBid")
            return
        }
        // The balance text is the running balance "₹ <integer>": each bid is taken off at once.
        val balance = walletBalanceView.text.toString().replace("₹ ", "").toInt()
        // The amount is compared with the balance before any refund from a replaced entry below.
        if (amount > balance) {
            showMessage("Should be less than wallet balance $balance")
            return
        }
        if (amount > maxBid) {
            showMessage("Should be less than max bid amount $maxBid")
            return
        }
        val session = currentSession()
        // The label holds the digits and the session, so it identifies an entry: a full sangam of
        // 128 and 550 gives "128-550 (Open)", and single digit 5 in Close gives "5 (Close)".
        val label = (if (isSangam()) "$openDigit-$closeDigit" else openDigit) + " ($session)"
        var newBalance = balance - amount
        // A new bid on the same entry replaces the old one, whose points go back to the balance.
        val index = bidLabels.indexOf(label)
        if (index >= 0) {
            // Example: the balance is 400 after a bid of 100 on "5 (Open)". A new bid of 150 on
            // the same label gives 400 - 150 + 100 = 350, and that row now shows 150.
            newBalance += bidPoints[index].toInt()
            bidPoints[index] = points
            bidAdapter.notifyItemChanged(index)
        } else {
            bidLabels.add(label)
            bidPoints.add(points)
            bidOpenDigits.add(openDigit)
            bidCloseDigits.add(closeDigit)
            bidSessions.add(session)
            bidAdapter.notifyItemInserted(bidLabels.size - 1)
        }
        walletBalanceView.text = "₹ $newBalance"
        // Submit shows once an entry exists; onConfirmBid hides it again.
        submitButton.visibility = View.VISIBLE
        openDigitEditText.text.clear()
        closeDigitEditText.text.clear()
        pointsEditText.text.clear()
        openDigitEditText.requestFocus()
    }

    fun onSubmitClick(view: View) {
        // Reset and summed again so that repeated submits do not count twice: bids of 100 and 150
        // give totalbit "250".
        totalBid = 0
        // The reply is handled after this method returns, so the check below uses the status
        // already held; a changed status takes effect on the next press.
        fetchGameStatus()
        val requestList = JsonArray()
        for (i in bidLabels.indices) {
            totalBid += bidPoints[i].toInt()
            val bid = JsonObject()
            bid.addProperty("digits", bidOpenDigits[i])
            bid.addProperty("closedigits", bidCloseDigits[i])
            bid.addProperty("points", bidPoints[i])
            bid.addProperty("session", bidSessions[i])
            requestList.add(bid)
        }
        val newResult = JsonObject()
        newResult.addProperty("unique_token", session.getUniqueToken())
        newResult.addProperty("Gamename", gameName)
        newResult.addProperty("totalbit", totalBid.toString())
        newResult.addProperty("gameid", gameId)
        newResult.addProperty("pana", panaLabel)
        // bid_date is whatever text currentDateView shows; nothing in this class sets it.
        newResult.addProperty("bid_date", currentDateView.text.toString())
        // The top-level session is the radio choice at submit time, while each bid in result
        // carries the session it was added with.
        newResult.addProperty("session", currentSession())
        newResult.add("result", requestList)
        val fullBidData = JsonObject()
        fullBidData.addProperty("app_key", ApiConstants.appKey)
        fullBidData.addProperty("env_type", "Prod")
        fullBidData.add("new_result", newResult)
        // Status "1" takes both sessions, "2" only Close bids; anything else is closed.
        if (gameStatus == "1" || (gameStatus == "2" && !bidSessions.contains("Open"))) {
            // Cancel only closes the dialog and keeps the batch; OK goes on to onConfirmBid.
            val dialogView = layoutInflater.inflate(R.layout.custom_dialog_message_bid_window, null)
            val alertDialog = AlertDialog.Builder(this).setView(dialogView).create()
            alertDialog.setCanceledOnTouchOutside(false)
            dialogView.findViewById<Button>(R.id.btn_cancel).setOnClickListener { alertDialog.dismiss() }
            dialogView.findViewById<Button>(R.id.btn_okay).setOnClickListener { onConfirmBid(fullBidData, alertDialog) }
            alertDialog.show()
        } else {
            showMessage("Sorry Betting Is Closed")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onConfirmBid(bidData: JsonObject, alertDialog: AlertDialog) {
        showProgress(true)
        // The request body is already built, so clearing the lists next does not change what is
        // sent. The batch is emptied without waiting for the reply.
        RetrofitClient.apiService.submitBid(bidData).enqueue(BidResultCallback(this))
        totalBid = 0
        bidLabels.clear()
        bidPoints.clear()
        bidOpenDigits.clear()
        bidCloseDigits.clear()
        bidSessions.clear()
        bidAdapter.notifyDataSetChanged()
        // The balance shown still has the batch taken off; onCloseAndReload or onDismissAndReload
        // reads it again from the server.
        submitButton.visibility = View.GONE
        alertDialog.dismiss()
    }

    /** FLAG_NOT_TOUCHABLE blocks the whole window until showProgress(false). */
    fun showProgress(show: Boolean) {
        if (show) {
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

    /** Success dialog's OK: the balance is read again from the server. */
    fun onCloseAndReload(alertDialog: AlertDialog, view: View) {
        loadWallet()
        alertDialog.dismiss()
    }

    /** Fail dialog's OK: the balance taken off for the batch is read again from the server. */
    fun onDismissAndReload(alertDialog: AlertDialog, view: View) {
        loadWallet()
        alertDialog.dismiss()
    }
}
