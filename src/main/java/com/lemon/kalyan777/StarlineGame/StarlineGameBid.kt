/*
 * Lets a user build a list of Starline bids for one game and one bet type, then send them all in
 * one request. onCreate reads the game id, name and bet type from the intent, sets the labels and
 * loads the accepted entries, which both feed the autocomplete and gate onProceedClick. Each
 * proceed adds or replaces an entry in the parallel bidDigits and bidPoints lists and takes its
 * points off the wallet balance shown on screen, and later checks read that balance back.
 * onSubmitClick packs the lists into a JSON payload and, when gameStatus is "1", asks for
 * confirmation before onConfirmBid posts the payload and clears the lists. Each network request
 * first calls showProgress(true), which blocks touches.
 */
package com.lemon.kalyan777.StarlineGame

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiConstants
import app.network.RetrofitClient
import com.app.core.session.SessionManager
import app.starline.BidAdapter
import app.starline.BidResultCallback
import app.starline.WalletCallback
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lemon.kalyan777.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Arrays

class StarlineGameBid : AppCompatActivity() {
    lateinit var session: SessionManager
    lateinit var currentDateView: TextView
    lateinit var openDigitEditText: AutoCompleteTextView
    lateinit var openDigitTextView: TextView
    lateinit var pointsEditText: EditText
    lateinit var proceedButton: Button
    lateinit var submitButton: Button
    lateinit var walletBalanceView: TextView
    lateinit var windowTitleView: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var backButton: ImageView
    lateinit var progressBar: View

    /**
     * Parallel to bidDigits: index i holds the points for the digit at index i, kept as the text
     * the user typed. Both lists are changed together in onProceedClick and cleared together in
     * onConfirmBid.
     */
    var bidPoints: MutableList<String> = ArrayList()
    /**
     * Digits or pannas already bid on. Each appears at most once, because a repeat replaces the
     * earlier entry in place.
     */
    var bidDigits: MutableList<String> = ArrayList()
    lateinit var bidAdapter: BidAdapter
    lateinit var gameName: String
    lateinit var gameId: String
    /**
     * Sum of bidPoints, recomputed from zero on each submit and sent as the total.
     */
    var totalBid = 0
    /**
     * Display name of the bet type, sent as "pana" in the submit payload.
     */
    lateinit var panaLabel: String
    /**
     * Raw bet type from the intent; it picks which branch of onCreate fills dataStringArray.
     */
    lateinit var panaType: String
    /**
     * Bounds checked in onProceedClick: points below minBid or above maxBid are refused.
     */
    var minBid = 0
    var maxBid = 0
    /**
     * Set from the game status reply. Only "1" lets onSubmitClick open the confirm dialog, so the
     * empty start value and any other value count as closed.
     */
    var gameStatus = ""
    /**
     * Accepted entries for the current bet type. It gates onProceedClick and feeds the
     * autocomplete.
     */
    lateinit var dataStringArray: Array<String>

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starline_game_bid)

        session = SessionManager(applicationContext)
        walletBalanceView = findViewById(R.id.starlinebid_window_walletbalance)
        currentDateView = findViewById(R.id.starlinebid_window_currentDate)
        openDigitEditText = findViewById(R.id.starlinebid_window_opendigit)
        openDigitTextView = findViewById(R.id.bid_window_opendigitTV)
        pointsEditText = findViewById(R.id.starlinebid_window_points)
        proceedButton = findViewById(R.id.starlinebiduser_proceed_button)
        submitButton = findViewById(R.id.starlinebiduser_submit_button)
        windowTitleView = findViewById(R.id.starlinebid_window_title)
        recyclerView = findViewById(R.id.starlinebid_window_recycler)
        backButton = findViewById(R.id.userbackbut)
        progressBar = findViewById(R.id.progressbar2)

        // getStringExtra gives null for a missing extra, and toString turns that into the text
        // "null", which matches none of the bet type branches below.
        gameId = intent.getStringExtra("game_id").toString()
        gameName = intent.getStringExtra("game_name").toString()
        panaType = intent.getStringExtra("pana").toString()

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager

        // panaType must be one of the four values checked here, because dataStringArray is
        // assigned only inside these branches and is read right after them.
        if (panaType == "single_digit") {
            val single_digit = arrayOf(
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
            )
            // Single digit changes only the title; the label and hint keep their values from the
            // layout.
            panaLabel ="Single Digit"
            windowTitleView.text = panaLabel
            // The length filter caps typing at one character here and at three for the panna
            // types.
            openDigitEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
            dataStringArray = single_digit.copyOf()
        }

        // The literal list below is the full set of single panna entries accepted; any input
        // outside it is refused in onProceedClick.
        if (panaType == "single_pana") {
            panaLabel = ("Single Pana")
            openDigitTextView.text = "Open Panna"
            windowTitleView.text = "Single Panna"
            openDigitEditText.hint = "Enter Panna"
            openDigitEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
            val sp_digit: MutableList<String> = ArrayList()
            sp_digit.add("120")
            sp_digit.add("123")
            sp_digit.add("124")
            sp_digit.add("125")
            sp_digit.add("126")
            sp_digit.addAll(Arrays.asList("127", "128", "129", "130"))
            sp_digit.addAll(Arrays.asList("134", "135", "136", "137"))
            sp_digit.addAll(Arrays.asList("138", "139", "140", "145"))
            sp_digit.addAll(Arrays.asList("146", "147", "148", "149"))
            sp_digit.addAll(Arrays.asList("150", "156", "157", "158"))
            sp_digit.addAll(Arrays.asList("159", "160", "167", "168"))
            sp_digit.addAll(Arrays.asList("169", "170", "178", "179"))
            sp_digit.addAll(Arrays.asList("180", "189", "190", "230"))
            sp_digit.addAll(Arrays.asList("234", "235", "236", "237"))
            sp_digit.addAll(Arrays.asList("238", "239", "240", "245"))
            sp_digit.addAll(Arrays.asList("246", "247", "248", "249"))
            sp_digit.addAll(Arrays.asList("250", "256", "257", "258"))
            sp_digit.addAll(Arrays.asList("259", "260", "267", "268"))
            sp_digit.addAll(Arrays.asList("269", "270", "278", "279"))
            sp_digit.addAll(Arrays.asList("280", "289", "290", "340"))
            sp_digit.addAll(Arrays.asList("345", "346", "347", "348"))
            sp_digit.addAll(Arrays.asList("349", "350", "356", "357"))
            sp_digit.addAll(Arrays.asList("358", "359", "360", "367"))
            sp_digit.addAll(Arrays.asList("368", "369", "370", "378"))
            sp_digit.addAll(Arrays.asList("379", "380", "389", "390"))
            sp_digit.addAll(Arrays.asList("450", "456", "457", "458"))
            sp_digit.addAll(Arrays.asList("459", "460", "467", "468"))
            sp_digit.addAll(Arrays.asList("469", "470", "478", "479"))
            sp_digit.addAll(Arrays.asList("480", "489", "490", "560"))
            sp_digit.addAll(Arrays.asList("567", "568", "569", "570"))
            sp_digit.addAll(Arrays.asList("578", "579", "580", "589"))
            sp_digit.addAll(Arrays.asList("590", "670", "678", "679"))
            sp_digit.addAll(Arrays.asList("680", "689", "690", "780"))
            sp_digit.add("789")
            sp_digit.add("790")
            sp_digit.add("890")
            dataStringArray = sp_digit.toTypedArray()
        }

        // Same setup as single panna, with its own list of accepted entries.
        if (panaType == "double_pana") {
            panaLabel = ("Double Pana")
            openDigitTextView.text = "Open Panna"
            openDigitEditText.hint = "Enter Panna"
            windowTitleView.text = "Double Panna"
            openDigitEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
            val dp_digit: MutableList<String> = ArrayList()
            dp_digit.add("100")
            dp_digit.add("110")
            dp_digit.add("112")
            dp_digit.add("113")
            dp_digit.add("114")
            dp_digit.addAll(Arrays.asList("115", "116", "117", "118"))
            dp_digit.addAll(Arrays.asList("119", "122", "133", "144"))
            dp_digit.addAll(Arrays.asList("155", "166", "177", "188"))
            dp_digit.addAll(Arrays.asList("199", "200", "220", "223"))
            dp_digit.addAll(Arrays.asList("224", "225", "226", "227"))
            dp_digit.addAll(Arrays.asList("228", "229", "233", "244"))
            dp_digit.addAll(Arrays.asList("255", "266", "277", "288"))
            dp_digit.addAll(Arrays.asList("299", "300", "330", "334"))
            dp_digit.addAll(Arrays.asList("335", "336", "337", "338"))
            dp_digit.addAll(Arrays.asList("339", "344", "355", "366"))
            dp_digit.addAll(Arrays.asList("377", "388", "399", "400"))
            dp_digit.addAll(Arrays.asList("440", "445", "446", "447"))
            dp_digit.addAll(Arrays.asList("448", "449", "455"))
            dp_digit.addAll(Arrays.asList("466", "477", "488", "499"))
            dp_digit.addAll(Arrays.asList("500", "550", "556", "557"))
            dp_digit.addAll(Arrays.asList("558", "559", "566", "577"))
            dp_digit.addAll(Arrays.asList("588", "599", "600", "660"))
            dp_digit.addAll(Arrays.asList("667", "668", "669", "677"))
            dp_digit.addAll(Arrays.asList("688", "699", "700", "770"))
            dp_digit.addAll(Arrays.asList("778", "779", "788", "799"))
            dp_digit.addAll(Arrays.asList("800", "880", "889", "899"))
            dp_digit.add("900")
            dp_digit.add("990")
            dataStringArray = dp_digit.toTypedArray()
        }

        // Ten entries, each made of one digit repeated three times.
        if (panaType == "triple_pana") {
            panaLabel = ("Triple Pana")
            openDigitTextView.text = "Open Panna"
            windowTitleView.text = "Triple Panna"
            openDigitEditText.hint = "Enter Panna"
            openDigitEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
            val tp_digit: MutableList<String> = ArrayList()
            tp_digit.add("000")
            tp_digit.add("111")
            tp_digit.add("222")
            tp_digit.add("333")
            tp_digit.add("444")
            tp_digit.addAll(Arrays.asList("555", "666", "777", "888"))
            tp_digit.add("999")
            dataStringArray = tp_digit.toTypedArray()
        }

        // Starts the status request now, so gameStatus can be set before the user submits. The
        // reply arrives asynchronously.
        fetchGameStatus()
        // The same array supplies the autocomplete suggestions and, in onProceedClick, the set of
        // valid entries.
        val autoDigit = ArrayAdapter(this, android.R.layout.simple_list_item_1, dataStringArray!!)
        openDigitEditText.setAdapter(autoDigit)

        backButton.setOnClickListener{onBackClick(it)}
        proceedButton.setOnClickListener{onProceedClick(it)}
        submitButton.setOnClickListener{onSubmitClick(it)}

    }

    /**
     * Runs on each return to the screen, and also when onCloseAndReload or onDismissAndReload call
     * it. It re-requests the wallet balance with the session token and game id, and WalletCallback
     * handles the reply with this activity.
     */
    override fun onResume() {
        super.onResume()
        showProgress(true)
        val requestParams = JsonObject()
        requestParams.addProperty("app_key", ApiConstants.appKey)
        requestParams.addProperty("env_type", "Prod")
        requestParams.addProperty("unique_token", session.getToken())
        requestParams.addProperty("game_id", gameId)
        RetrofitClient.apiService.userWalletBalance(requestParams).enqueue(WalletCallback(this))
    }

    fun onBackClick(view: View){
        onBackPressedDispatcher.onBackPressed()
    }


    /**
     * Validates one entry in a fixed order: membership in the list, empty fields, minimum,
     * displayed balance, then maximum. The first failed check shows a message and returns, and
     * nothing is added.
     */
    @SuppressLint("NotifyDataSetChanged", "ShowToast")
    fun onProceedClick(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(proceedButton.windowToken, 0)
        val openDi = openDigitEditText.text.toString().trim()
        val points = pointsEditText.text.toString().trim()
        // An entry not in dataStringArray is refused with a snackbar moved to the top of the
        // screen.
        if (!dataStringArray!!.contains(openDi)) {
            val snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                "Digit not available!",
                Snackbar.LENGTH_LONG
            )
            val sbView = snackbar.view
            val params = sbView.layoutParams as FrameLayout.LayoutParams
            // Changing the gravity on the snackbar's layout params moves it from the bottom to the
            // top centre.
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            sbView.layoutParams = params
            snackbar.show()
            return
        } else if (openDi.isEmpty()) {
            openDigitEditText.error = "Enter Open Digit"
            return
        } else if (points.isEmpty()) {
            pointsEditText.error = "Enter Rupees"
            return
        }
        // points.toInt() parses the trimmed text, so these comparisons need numeric input.
        if (points.toInt() < minBid) {
            Snackbar.make(
                findViewById(android.R.id.content),
                "Should be more than minimum $minBid",
                Snackbar.LENGTH_LONG
            ).show()
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
            return
        }
        // The balance is read back from the view, so it already reflects points taken by earlier
        // pending bids. The "₹ " prefix written below is stripped before parsing.
        var balance = walletBalanceView.text.toString()
        balance = balance.replace("₹ ", "")
        // Example: with "₹ 400" shown, a bid of 450 is refused here.
        if (points.toInt() > balance.toInt()) {
            Snackbar.make(
                findViewById(android.R.id.content),
                "Should be less than wallet balance $balance",
                Snackbar.LENGTH_LONG
            ).show()
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
            return
        }
        if (points.toInt() > maxBid) {
            Snackbar.make(
                findViewById(android.R.id.content)
                , "Should be less than max bid amount $maxBid", Snackbar.LENGTH_LONG
            ).show()
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
            return
        }
        // Worked example: a shown balance of 500 and a bid of 100 on 5 give 400. A later bid of 50
        // on 5 gives 400 − 50 = 350; the block below then adds back the old 100 for 450, and the
        // list keeps 50 in the same position.
        var Balance: Int = balance.toInt()
        var add = 0
        add = points.toInt()
        Balance = Balance - add
        walletBalanceView.text = "₹ $Balance"
        if (bidDigits.contains(openDi)) {
            // A new bid on the same digit replaces the old one, so its points go back to the balance
            val dis = bidDigits.indexOf(openDi)
            var Balance1: Int = Balance
            Balance1 = Balance1 + bidPoints.get(dis).toInt()
            walletBalanceView.text = "₹ $Balance1"
            bidDigits.removeAt(dis)
            bidPoints.removeAt(dis)
            // Re-inserting at the same index keeps the entry's place and keeps both lists aligned.
            bidDigits.add(dis, openDi)
            bidPoints.add(dis, points)
        } else {
            bidDigits.add(openDi);
            bidPoints.add(points)
        }
        // A fresh adapter is built over the same lists on each proceed, and it also gets the
        // submit button and the balance view.
        bidAdapter = BidAdapter(applicationContext, bidDigits, bidPoints,submitButton,walletBalanceView)
        recyclerView.adapter = bidAdapter
        // The inputs are cleared and focus returns to the digit field for the next entry.
        openDigitEditText.text.clear()
        pointsEditText.text.clear()
        openDigitEditText.requestFocus()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onSubmitClick(view: View) {
        // totalBid is rebuilt from zero, so a repeated submit does not add on to an earlier sum.
        totalBid = 0
        // This request is asynchronous, so the gameStatus check below reads the value from an
        // earlier completed reply, not from this one.
        fetchGameStatus()
        // Example: bids of 100 on 5 and 50 on 7 give a totalBid of 150, sent as "150".
        for (i in bidDigits.indices) {
            val singlePoint = bidPoints[i]
            totalBid += singlePoint.toInt()
        }
        val requestList = JsonArray()
        var i = 0
        // Each pending bid becomes one object, in list order, with closedigits empty and session
        // set to Open.
        while (i < bidDigits.size) {
            val digits = bidDigits[i]
            val points = bidPoints[i]
            val sendingdata = JsonObject()
            sendingdata.addProperty("digits", digits)
            sendingdata.addProperty("closedigits", "")
            sendingdata.addProperty("points", points)
            sendingdata.addProperty("session", "Open")
            requestList.add(sendingdata)
            i++
        }
        // The per-bid array goes under result inside new_result, next to the token, game, total,
        // bet type and the date text shown on screen. app_key and env_type sit at the top level.
        val fullBidDataList = JsonObject()
        val notificationList = JsonObject()
        val token = session.getToken()
        val gameName = gameName
        val TotalBid = totalBid.toString()
        val currentDate = currentDateView.text.toString()
        notificationList.addProperty("unique_token", token)
        notificationList.addProperty("Gamename", gameName)
        notificationList.addProperty("totalbit", TotalBid)
        notificationList.addProperty("gameid", gameId)
        notificationList.addProperty("pana", panaLabel)
        notificationList.addProperty("bid_date", currentDate)
        notificationList.addProperty("session", "Open")
        notificationList.add("result", requestList)
        fullBidDataList.addProperty("app_key", ApiConstants.appKey)
        fullBidDataList.addProperty("env_type", "Prod")
        fullBidDataList.add("new_result", notificationList)
        // Only "1" opens the confirm dialog. Any other value, including the empty start value or
        // "null" from a missing field, shows the closed message and vibrates.
        if (gameStatus == "1") {
            val builder = AlertDialog.Builder(this@StarlineGameBid)
            val cusdia = layoutInflater.inflate(R.layout.custom_dialog_message_bid_window, null)
            builder.setView(cusdia)
            val cancelButton = cusdia.findViewById<Button>(R.id.btn_cancel)
            val submitbutton = cusdia.findViewById<Button>(R.id.btn_okay)
            val alertDialog = builder.create()
            // Touching outside the dialog does not close it, so the user must choose one of its
            // two buttons.
            alertDialog.setCanceledOnTouchOutside(false)
            cancelButton.setOnClickListener(View.OnClickListener{dismissDialog(alertDialog,it)})

            // The payload is built now and handed to onConfirmBid, so it holds the bids as they
            // were at this moment.
            submitbutton.setOnClickListener(View.OnClickListener{onConfirmBid(fullBidDataList,alertDialog,it)})

            alertDialog.show()
        } else {
            val snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                "Sorry Betting Is Closed",
                Snackbar.LENGTH_LONG
            )
            val sbView = snackbar.view
            val params = sbView.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            sbView.layoutParams = params
            snackbar.show()
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect exists from API 26; older devices use the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        200,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator.vibrate(200)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onConfirmBid(sendingdata: JsonObject, alertDialog: AlertDialog,view: View) {
        showProgress(true)
        RetrofitClient.apiService.starlineSubmitBid(sendingdata).enqueue(BidResultCallback(this))
        totalBid = 0
        bidDigits.clear()
        bidPoints.clear()
        // The item count is taken before clearing, so notifyItemRangeRemoved covers the old range.
        val size = bidAdapter!!.getItems().size
        bidAdapter!!.getItems().clear()
        bidAdapter!!.notifyItemRangeRemoved(0, size)
        bidAdapter!!.notifyDataSetChanged()
        // With the list now empty, the submit button is hidden.
        submitButton.visibility = View.GONE
        openDigitEditText.text.clear()
        pointsEditText.text.clear()
        alertDialog.dismiss()
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while the progress view shows. Passing
     * false hides the view and clears the flag.
     */
    fun showProgress(show: Boolean) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressBar.setVisibility(View.GONE)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    /**
     * Posts the game id and sets gameStatus from the game_status field of the reply.
     */
    private fun fetchGameStatus() {
        showProgress(true)
        val notificationList = JsonObject()
        notificationList.addProperty("app_key", ApiConstants.appKey)
        notificationList.addProperty("env_type", "Prod")
        notificationList.addProperty("game_id", gameId)
        RetrofitClient.apiService.checkStarlineGameStatus(notificationList)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    if (response.isSuccessful) {
                        val message = response.body()?.get("msg")
                        val msg = message.toString().replace("\"","")
                        val status = response.body()?.get("game_status")
                        // toString on a JSON string keeps its quotes, so they are stripped: "1" in
                        // the reply becomes 1. A missing field yields the text "null".
                        val statusCo = status.toString().replace("\"","")
                        showProgress(false)
                        // An unsuccessful HTTP reply skips this block and leaves gameStatus
                        // unchanged.
                        gameStatus = statusCo
                    }
                    showProgress(false)
                }

                // On a network failure, gameStatus also stays as it was, and a toast reports that
                // there is no connection.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        "Unable to Connect to Internet",
                        Toast.LENGTH_LONG
                    ).show()
                    showProgress(false)
                }
            })
    }

    /**
     * Calls onResume directly to re-request the wallet balance, then closes the given dialog.
     * onDismissAndReload does the same.
     */
    fun onCloseAndReload(alertDialog: AlertDialog,view: View) {
        onResume()
        alertDialog.dismiss()
    }

    fun onDismissAndReload(alertDialog: AlertDialog,view: View) {
        onResume()
        alertDialog.dismiss()
    }

    /**
     * Cancel handler of the confirm dialog: it closes the dialog and keeps the pending bids.
     */
    private fun dismissDialog(alertDialog: AlertDialog,view: View) {
        alertDialog.dismiss()
    }
}
