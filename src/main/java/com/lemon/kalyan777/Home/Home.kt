/*
 * Runs the main screen shown after login. onCreate binds the toolbar, drawer rows, game list and
 * contact buttons, hides most of them, then starts a slider image request and calls
 * homeWebservice. homeWebservice posts the session token to the dashboard endpoint. Its callback
 * fills the balance, notification badge, contact numbers, share text and game list, and stores the
 * status values in fields. After each HTTP reply the same callback uses those fields to show or
 * hide the betting views, open the maintenance screen or force a logout. Click handlers read the
 * stored fields later, so they reflect the last reply; pulling to refresh repeats the dashboard
 * request.
 */
package com.lemon.kalyan777.Home

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.home.adapter.BooleanHolder
import app.home.adapter.GameDataHolder
import app.home.adapter.HomeAdapter
import app.home.adapter.SliderCallback
import app.network.ApiConstants
import app.network.RetrofitClient
import com.app.core.session.SessionManager

import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.models.SlideModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import com.google.gson.JsonObject
import com.lemon.kalyan777.R
import com.lemon.kalyan777.Login.Login
import com.lemon.kalyan777.Security.ServiceMaintenance
import com.lemon.kalyan777.StarlineGame.StarlineGame
import com.lemon.kalyan777.UserBid.BidHistory
import com.lemon.kalyan777.UserBid.WinHistory
import com.lemon.kalyan777.UserProfile.ChangePassword
import com.lemon.kalyan777.UserProfile.ContactUs
import com.lemon.kalyan777.UserProfile.UserProfile
import com.lemon.kalyan777.Wallet.UserWallet
import com.lemon.kalyan777.mainGame.ChartDraw
import com.lemon.kalyan777.mainGame.GameRates
import com.lemon.kalyan777.mainGame.KseKhleGame
import com.lemon.kalyan777.notifications.Notifications
import com.lemon.kalyan777.roulette.RouletteGame

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList

/**
 * Most fields are lateinit views bound in onCreate. The rest hold values copied from the latest
 * dashboard reply, and the click handlers read them later.
 */
class Home : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    lateinit var walletNavigationItem: RelativeLayout
    lateinit var walletDirectItem: LinearLayout
    lateinit var playStarlineBUT: MaterialTextView
    lateinit var progressBar: RelativeLayout
    lateinit var swipetorefresh: SwipeRefreshLayout
    lateinit var profileNavigationItem: RelativeLayout
    lateinit var withdrawMethodNavigationItem: RelativeLayout
    lateinit var winHistoryNavigationItem: RelativeLayout
    lateinit var bidHistoryNavigationItem: RelativeLayout
    lateinit var gameRateNavigationItem: RelativeLayout
    lateinit var shareNavigationItem: RelativeLayout
    lateinit var contactUsNavigationItem: RelativeLayout
    lateinit var ratingNavigationItem: RelativeLayout
    lateinit var changePasswordNavigationItem: RelativeLayout
    lateinit var logoutNavigationItem: LinearLayout
    lateinit var gameChartNavigationItem: RelativeLayout
    lateinit var notificationframe: FrameLayout
    lateinit var howToPlayNavigationItem: RelativeLayout
    lateinit var checkaccount: CardView
    lateinit var toolbar: Toolbar
    lateinit var userFirstLetterText: TextView
    lateinit var naviUserName: TextView
    lateinit var naviUserPhone: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var userbalancetxt: TextView
    lateinit var marqueetext: TextView
    lateinit var callButton: TextView
    lateinit var wanumberButton: TextView
    /**
     * Read from the session in onCreate and only logged there. The call and WhatsApp buttons use
     * whatsapp_mobilenumber, which comes from the dashboard reply.
     */
    lateinit var whatsappNumberFromSession: String
    lateinit var homeImageSlider: ImageSlider
    lateinit var notification: ImageView
    lateinit var mainnotification: LinearLayout
    lateinit var countnotification: TextView
    lateinit var rouletteButton: TextView

    /**
     * Has no default. It is assigned only when a dashboard reply has status true, so
     * dialCallNumber and openWhatsApp depend on such a reply having arrived first.
     */
    lateinit var whatsapp_mobilenumber: String

    val sliderItems = ArrayList<SlideModel>()
    /**
     * These status fields start empty, and the callback compares them with "1" or "0". An empty
     * value matches neither, so before any reply the betting views stay hidden and the
     * account-status logout does not fire.
     */
    var bettingStatus: String = ""
    var Maintain_status: String = ""
    var accountBlockStatus: String = ""
    var withdrawStatus: String = ""
    lateinit var Maintain_message: String
    var shareMessage: String = ""
    var appLink: String = ""
    /**
     * Holds this device's ANDROID_ID, which is matched against the device_id entries of each
     * reply.
     */
    lateinit var checkDeviceId: String
    /**
     * Set to an enabled holder in onCreate. It is replaced by a disabled one the first time a
     * reply reports a newer current version, and nothing here enables it again.
     */
    lateinit var checkUpdateFlag: BooleanHolder

    lateinit var drawerLayout: DrawerLayout
    lateinit var navigationView: NavigationView
    lateinit var header: View

    lateinit var session: SessionManager
    val gameList = ArrayList<GameDataHolder>()
    lateinit var telegramText: FloatingActionButton
    lateinit var homeCard: CardView
    lateinit var contactBox2: LinearLayout
    lateinit var contactBox1: LinearLayout

    /**
     * The default text "null" is the same text that toString gives for a missing telegram number.
     * An unset number and a missing one therefore look alike.
     */
    var telegramNumber: String = "null"
    /**
     * "empty" has no dots and is not a number, so the version check reads it as 0. appVersion
     * itself is overwritten with a numeric string in onCreate.
     */
    var appVersion: String = "empty"
    var currentVersion: String = "empty"
    var minimumVersion: String = "empty"
    /**
     * Both are filled from the device_result entry whose device_id equals checkDeviceId. A value
     * of "1" in either one forces a logout once the reply has been handled.
     */
    var securityPinStatus: String = "null"
    var logoutStatus: String = "null"
    /**
     * Rebuilt from every device_result entry on each reply. If this device's id is not in the
     * list, the user is logged out.
     */
    var deviceIds: MutableList<String> = ArrayList()
    var transferPointStatus: String =""


    private fun logMsg(msg: String) {
        Log.d("TAG", msg)
    }
    /**
     * The drawer rows are plain views with their own click listeners, so this only closes the
     * drawer. Returning true marks the menu item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before setContentView, so the no-title request comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.background)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        //set the toolbar
        toolbar = findViewById(R.id.toolbar)
        notificationframe = findViewById(R.id.notificationframe)
        countnotification = findViewById(R.id.countnotification)
        notification = findViewById(R.id.notification)
        mainnotification = findViewById(R.id.mainnotification)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_baseline_sort_24)


        // The session supplies the user name, phone, WhatsApp number and the unique token sent
        // with the dashboard request.
        session = SessionManager(applicationContext)
        homeCard = findViewById(R.id.home_card)
        contactBox2 = findViewById(R.id.contactBox2)
        contactBox1 = findViewById(R.id.contactBox1)
        // ANDROID_ID stays the same across launches, so it can be compared with the device ids the
        // server returns.
        val androidId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        checkDeviceId = androidId
        checkUpdateFlag = BooleanHolder(true)
        // The version check turns this string into a number with toInt and no fallback. It must
        // therefore contain only digits and dots. "1.0.0" reads as 100.
        appVersion = "1.0.0"
        Log.d("app version", appVersion)


        //2. Obtain references
        telegramText = findViewById(R.id.home_telegrambut)
        whatsappNumberFromSession = session.getWhatsappNumber()
        logMsg("Wa_number_get_Intent: $whatsappNumberFromSession")
        //assigning the swipe refresh his value variable........
        swipetorefresh = findViewById(R.id.homeswipe_refresh)


        //assigning the obtain drawer to the main drawerLayout..........
        drawerLayout = findViewById(R.id.drawer_layout)
        //assigning the progress bar to his variable.
        progressBar = findViewById(R.id.progressbar2)
        //assigning the navigation view in his global variable.
        navigationView = findViewById(R.id.nav_view)
        //assigning the recyclerview to its variable.
        recyclerView = findViewById(R.id.myhomerecyclerview)
        //assigning the play starline button to its variable........
        playStarlineBUT = findViewById(R.id.galiDesawarBut)

        //assigning the userbalance amount variable...........
        userbalancetxt = findViewById(R.id.userbalancetxt)
        //assigning the marquee to its text view variable.............
        marqueetext = findViewById(R.id.marqueetext)
        //assigning the obtain image slider to its variable.
        homeImageSlider = findViewById(R.id.home_image_slider)


        //assigning wallet direct item to its linear layout...............
        walletDirectItem = navigationView.findViewById(R.id.walletDirectItem)
        // obtaining the profile to its relative layout........

        profileNavigationItem = navigationView.findViewById(R.id.menuItemUserProfile)
//obtain the wallet to its relative layout........
        walletNavigationItem = navigationView.findViewById(R.id.menuItemUserWallet)
//assigning the withdraw to its layout........
        withdrawMethodNavigationItem =
            navigationView.findViewById(R.id.withdrawMethod)
//obtain the win history to its relative layout..........
        winHistoryNavigationItem =
            navigationView.findViewById(R.id.menuItemUserWinHistory)
//obtain the bid history to its relative layout.......
        bidHistoryNavigationItem =
            navigationView.findViewById(R.id.menuItemBidHistory)
//obtain the game rate to its relative layout..........
        gameRateNavigationItem =
            navigationView.findViewById(R.id.menuItemGameRate)
//obtain the share app to its shareNavigationItem variable.......

        shareNavigationItem =
            navigationView.findViewById(R.id.menuItemShare)
//obtain the contact us to its contactUsNavigationItem..............
        contactUsNavigationItem =
            navigationView.findViewById(R.id.menuItemContact)
//obtain the rating navigation item to its variable...........
        ratingNavigationItem =
            navigationView.findViewById(R.id.menuItemRating)
//obtain the change password item to its changePasswordNavigationItem
        changePasswordNavigationItem =
            navigationView.findViewById(R.id.menuItemChangePassword)
//obtain the logout to its linear layout..............
        logoutNavigationItem =
            navigationView.findViewById(R.id.menuItemLogout)
//obtain the ksekhle game in his variable.........
        howToPlayNavigationItem =
            navigationView.findViewById(R.id.menuItemKseKhleGame)
//obtain the game chart to its gameChartNavigationItem........
        gameChartNavigationItem =
            navigationView.findViewById(R.id.menuItemGameChart)
        //obtain the first letter of the name........

        userFirstLetterText =
            navigationView.findViewById(R.id.userFirstLetter)
//assigning the user name to its variable.........
        naviUserName =
            navigationView.findViewById(R.id.nav_usernametxt)
// mobile number to its variable.........
        naviUserPhone =
            navigationView.findViewById(R.id.nav_phonenumbertxt)
//get the user name from the session....
        naviUserName.text = session.getUserName()
//get the user Mobile Number from the session....
        naviUserPhone.text = session.getUserMobile()
        // The Telegram button starts hidden. Response handling shows it for a telegram_no and
        // hides it again when telegram_no is empty.
        telegramText.visibility =View.GONE
      //initially make it Gone after make all available
        //to start scrolling tesxt
        marqueetext.isSelected = true
        callButton = findViewById(R.id.home_callbut)
        wanumberButton = findViewById(R.id.home_whatappbut)
        // Opens the roulette game; shown only while roulette_status is "1".
        rouletteButton = findViewById(R.id.home_roulettebut)
        rouletteButton.setOnClickListener {
            val intent = Intent(this, RouletteGame::class.java)
            intent.putExtra("screen", "1")
            startActivity(intent)
        }

        //3. Setup RecyclerView Layout
        val nestedScrollView = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Vertical, non-reversed list that holds the game rows rebuilt from each reply.
        recyclerView.layoutManager = nestedScrollView

        // The toggle links the toolbar's navigation icon to the drawer. It is added below as a
        // drawer listener so its state follows the drawer.
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            0,
            0
        )
        toolbar.setNavigationIcon(R.drawable.ic_baseline_sort_24)
        toggle.setHomeAsUpIndicator(R.drawable.ic_baseline_sort_24)
        // With the drawer indicator disabled, the toggle shows the home-as-up icon set above.
        // Toolbar navigation clicks then go to toolbarNavigationClickListener instead of the
        // toggle opening the drawer itself, which is why that listener calls toggleDrawer.
        toggle.isDrawerIndicatorEnabled = false
        //set the white color in toggle view of drawer layout
        toggle.drawerArrowDrawable.color = resources.getColor(R.color.white)
        drawerLayout.addDrawerListener(toggle)
        //synchronize the toggle view
        toggle.syncState()
        // Item selections only close the drawer; the real actions come from the row listeners
        // further down.
        navigationView.setNavigationItemSelectedListener(this)

        toggle.toolbarNavigationClickListener = View.OnClickListener {
            toggleDrawer(it)
        }

        //accessing the user wallet becuase it is in card view
        checkaccount = findViewById(R.id.wallet_detail)
        // The Telegram button first asks for confirmation. Telegram opens only if the user picks
        // Report Now.
        telegramText.setOnClickListener {
            showTelegramReportDialog(it)
        }

        //hide the items until the home data arrives


        bidHistoryNavigationItem.visibility = View.GONE
        walletNavigationItem.visibility = View.GONE
        userbalancetxt.visibility = View.GONE

        profileNavigationItem.visibility = View.GONE
        shareNavigationItem.visibility = View.GONE
        contactUsNavigationItem.visibility = View.GONE
        gameRateNavigationItem.visibility = View.GONE
        ratingNavigationItem.visibility = View.GONE
        changePasswordNavigationItem.visibility = View.GONE
        withdrawMethodNavigationItem.visibility = View.GONE
        winHistoryNavigationItem.visibility = View.GONE
        walletDirectItem.visibility = View.GONE
        howToPlayNavigationItem.visibility = View.GONE
        checkaccount.visibility = View.GONE
        playStarlineBUT.visibility = View.GONE
        contactBox1.visibility = View.GONE
        contactBox2.visibility = View.GONE
        homeCard.visibility = View.GONE


        // Shows the touch-blocking overlay before both requests go out. The dashboard callback
        // hides it again on each of its outcomes.
        sliderItems.clear()
        progressVisible(true)


        // The slider request carries only the app key and environment, without the user's unique
        // token that the dashboard request adds.
        val params = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
        }
        RetrofitClient.apiService.getSliderImages(params)
            .enqueue(SliderCallback(this))

        // Runs after every view has been bound and hidden, so each view the callback touches is
        // already assigned.
        homeWebservice()


        // The balance card and both drawer wallet rows open the wallet screen with calling
        // "wallet". Only the withdraw row passes "withdraw".
        checkaccount.setOnClickListener {
            openUserWallet(it)
        }

        profileNavigationItem.setOnClickListener {
            openUserProfile(it)
        }
        walletNavigationItem.setOnClickListener {
            openWalletFromDrawer(it)
        }
        walletDirectItem.setOnClickListener {
            openWalletFromCard(it)
        }
        withdrawMethodNavigationItem.setOnClickListener {
            openWithdraw(it)
        }
        notification.setOnClickListener {
            openNotifications(it)
        }

        bidHistoryNavigationItem.setOnClickListener {
            openBidHistory(it)
        }
        winHistoryNavigationItem.setOnClickListener {
            openWinHistory(it)
        }
        gameRateNavigationItem.setOnClickListener {
            openGameRates(it)
        }
        shareNavigationItem.setOnClickListener {
            shareApp(it)
        }
        contactUsNavigationItem.setOnClickListener {
            openContactUs(it)
        }
        ratingNavigationItem.setOnClickListener {
            openAppLink(it)
        }
        changePasswordNavigationItem.setOnClickListener {
            openChangePassword(it)
        }
        howToPlayNavigationItem.setOnClickListener {
            openKseKhleGame(it)
        }
        gameChartNavigationItem.setOnClickListener {
            openGameChart(it)
        }
        // Logout goes through a confirmation dialog rather than signing out straight away.
        logoutNavigationItem.setOnClickListener {
            showLogoutDialog(it)
        }
        // A pull-to-refresh reloads only the dashboard; the slider request is not repeated.
        swipetorefresh.setOnRefreshListener {
            refreshHome()
        }
        // Both contact buttons use the mobile_no from the last successful reply.
        callButton.setOnClickListener {
            dialCallNumber(it)
        }
        wanumberButton.setOnClickListener {
            openWhatsApp(it)
        }
    }


    /**
     * Shares shareMessage, the share_msg text from the last reply, through the system chooser.
     * Before any reply it is an empty string, so an empty text is shared.
     */
    private fun shareApp(it: View?) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareMessage)
        }
        val shareIntent = Intent.createChooser(sendIntent, "Share Via")
        startActivity(shareIntent)
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Closes the drawer after starting the screen, so the drawer is already shut when the user
     * comes back.
     */
    private fun openGameChart(it: View) {
        startActivity(Intent(this, ChartDraw::class.java))
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun openGameRates(it: View?) {
        startActivity(Intent(this, GameRates::class.java))
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * The win history screen receives the value "home" under the key history_win.
     */
    private fun openWinHistory(it: View?) {
        val intent = Intent(this, WinHistory::class.java)
        intent.putExtra("history_win", "home")
        startActivity(intent)
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * The bid history screen receives the value "home" under its own key, history_bid.
     */
    private fun openBidHistory(it: View?) {
        val intent = Intent(this, BidHistory::class.java)
        intent.putExtra("history_bid", "home")
        startActivity(intent)
        drawerLayout.closeDrawer(GravityCompat.START)
    }


    /**
     * Opened from the toolbar bell rather than the drawer, so there is no drawer to close.
     */
    private fun openNotifications(it: View?) {
        val intent = Intent(this, Notifications::class.java)
        startActivity(intent)
    }

    /**
     * Only the name is refreshed here, so a name changed on another screen shows on return. The
     * phone text is set once, in onCreate.
     */
    override fun onResume() {
        //refresh the user name in the navigation header
        naviUserName.text = session.getUserName()
        super.onResume()
    }

    /**
     * Passes the transfer and withdraw statuses from the last reply. Before the first reply both
     * are empty strings.
     */
    private fun openWithdraw(it: View?) {
        //open the user wallet from side menu layout................
        val intent = Intent(this, UserWallet::class.java)
        intent.putExtra("transfer_status", transferPointStatus)
        intent.putExtra("withdraw_status", withdrawStatus)
        intent.putExtra("calling", "withdraw")
        startActivity(intent)
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Builds the same intent as openWalletFromDrawer: the wallet screen with calling "wallet" and
     * the two stored statuses.
     */
    private fun openWalletFromCard(it: View?) {
        //open the user wallet from side menu layout................
        val intent = Intent(this, UserWallet::class.java)
        intent.putExtra("transfer_status", transferPointStatus)
        intent.putExtra("withdraw_status", withdrawStatus)
        intent.putExtra("calling", "wallet")
        startActivity(intent)
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Reached from the drawer's wallet row, so it closes the drawer after starting the screen.
     */
    private fun openWalletFromDrawer(it: View?) {
        //open the user wallet from side menu layout................
        val intent = Intent(this, UserWallet::class.java)
        intent.putExtra("transfer_status", transferPointStatus)
        intent.putExtra("withdraw_status", withdrawStatus)
        intent.putExtra("calling", "wallet")
        startActivity(intent)
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun openUserProfile(it: View?) {
        startActivity(Intent(this, UserProfile::class.java))
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun openKseKhleGame(it: View) {
        startActivity(Intent(this, KseKhleGame::class.java))
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * ACTION_DIAL only fills in the number in the dialer and needs no call permission; the user
     * places the call.
     */
    private fun dialCallNumber(it: View) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:${whatsapp_mobilenumber}")
        startActivity(intent)
    }

    private fun openChangePassword(it: View) {
        startActivity(Intent(this, ChangePassword::class.java))
        this.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Tries three targets in order: the WhatsApp app, then the WhatsApp Business app, then a
     * WhatsApp web link in a browser. Each one uses the number from the last reply.
     */
    private fun openWhatsApp(it: View) {
        //Whatsapp
        //Business Whatsapp
        val uriWhatsApp = Uri.parse("smsto:${whatsapp_mobilenumber}")
        val isWhatsApp = Intent(Intent.ACTION_SENDTO, uriWhatsApp)
        isWhatsApp.setPackage("com.whatsapp")
        // resolveActivity returns null when no installed activity in that package can take a
        // SENDTO smsto intent. Only then is the next target tried.
        if (isWhatsApp.resolveActivity(packageManager) == null) {
            val uriWhatsAppBiz = Uri.parse("smsto:${whatsapp_mobilenumber}")
            val isWhatsAppBiz = Intent(Intent.ACTION_SENDTO, uriWhatsAppBiz)
            isWhatsAppBiz.setPackage("com.whatsapp.w4b")
            if (isWhatsAppBiz.resolveActivity(packageManager) == null) {
                // Fallback used when neither app resolves. The browser opens the WhatsApp send
                // page with the number as the phone parameter.
                val whatsappLink = "https://api.whatsapp.com/send?phone=$whatsapp_mobilenumber"
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(whatsappLink)
                startActivity(browserIntent)
            } else {
                startActivity(isWhatsAppBiz)
            }
        } else {
            //Open Share Intent
            startActivity(Intent.createChooser(isWhatsApp, ""))
        }

    }

    /**
     * Posts the app key, environment and the session's unique token to the dashboard endpoint.
     * Retrofit runs the callback on the main thread, so it updates views directly. The callback
     * parses fields into views and fields, then, for any HTTP reply, runs the visibility,
     * maintenance, logout and version checks.
     */
    @SuppressLint("SetTextI18n")
    private fun homeWebservice() {
        progressVisible(true)

        val param = JsonObject().apply {
            addProperty("app_key", ApiConstants.appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", session.getUniqueToken())
        }

        RetrofitClient.apiService.getDashboardData(param)
            .enqueue(object : Callback<JsonObject> {
                @SuppressLint("SetTextI18n")
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {

                    // Only a 2xx reply is parsed. Within it, the status field decides between
                    // filling the screen and a "No Record Found!" toast.
                    if (response.isSuccessful) {
                        Log.d(
                            "Homewebservice",
                            "onResponse: " + response.body()
                        )
                        // Each field is read as its JSON text with every double quote removed. A
                        // string "true" and a boolean true both become true. A missing key becomes
                        // the text null, because Kotlin's toString on a null gives "null".
                        val checkStatus =
                            response.body()?.get("status").toString()
                                .replace("\"", "")
                        //the response code is 200, the status decides what to show
                        if (checkStatus == "true") {

                            val walletAmt =
                                response.body()?.get("wallet_amt").toString()
                                    .replace("\"", "")
                            // For a wallet_amt of "150" the label reads "₹ 150".
                            userbalancetxt.text = "₹ $walletAmt"

                            val rouletteStatus =
                                response.body()?.get("roulette_status").toString()
                                    .replace("\"", "")
                            // Only exactly "1" shows the roulette button; a missing key (read as
                            // null) hides it.
                            rouletteButton.visibility = if (rouletteStatus == "1") View.VISIBLE else View.GONE
                            val notificationCount =
                                response.body()?.get("notification_count").toString()
                                    .replace("\"", "")

                            // Only an empty string hides the badge frame. A count of "0", or a
                            // missing key read as null, leaves it visible with that text.
                            countnotification.text = notificationCount
                            if (notificationCount == "") {
                                //NO NOTIFICATION
                                notificationframe.visibility = View.GONE
                            } else {
                                notificationframe.visibility = View.VISIBLE
                            }
                            val mobileNumber = response.body()?.get("mobile_no")
                                .toString().replace("\"", "")
                            logMsg("mobilenumber: $mobileNumber")
                            callButton.text = mobileNumber
                            wanumberButton.text = mobileNumber
                            // This one number drives the call button, the WhatsApp button and
                            // their labels.
                            whatsapp_mobilenumber = mobileNumber
                            val maintenanceMessage =
                                response.body()?.get("app_maintainence_msg").toString()
                                    .replace("\"", "")
                            val maintenanceStatus =
                                response.body()?.get("maintainence_msg_status").toString()
                                    .replace("\"", "")
                            // Stored rather than acted on here; the maintenance redirect runs
                            // after the success branch.
                            this@Home.Maintain_message  = maintenanceMessage
                            this@Home.Maintain_status = maintenanceStatus
                            val shareMessage = response.body()?.get("share_msg").toString()
                                .replace("\"", "")
                            this@Home.shareMessage  = shareMessage
                            val appLink = response.body()?.get("app_link").toString()
                                .replace("\"", "")
                            this@Home.appLink  = appLink
                            // Unlike the quote-stripping reads, a JSON null or a missing key
                            // becomes a Kotlin null here, which hides the button below. The field
                            // then stores the text null.
                            val telegramNumber =
                                response.body()?.get("telegram_no")?.takeUnless { it.isJsonNull }?.asString
                            this@Home.telegramNumber  = telegramNumber.toString()
                            if (telegramNumber.isNullOrEmpty()) {
                                telegramText.visibility = View.GONE
                            }
                            else {
                                telegramText.visibility = View.VISIBLE
                            }

                            // asString returns the raw text without quotes. Both versions are kept
                            // as strings and compared as numbers at the end of the callback.
                            val minVerson = response.body()?.get("user_minimum_version")?.asString
                            val userCurrentVersion = response.body()?.get("user_current_version")?.asString
                            currentVersion  = userCurrentVersion.toString()
                            minimumVersion = minVerson.toString()

                            val withdrawStatus = response.body()?.get("withdraw_status").toString()
                            val starline_btn_txt = response.body()?.get("starline_btn_txt").toString()
                                .replace("\"", "")
                            // The label comes from the reply and is also passed on as the Starline
                            // screen's heading.
                            playStarlineBUT.text = starline_btn_txt
                            // The gradient is sized from the width of the new label, so it must be
                            // measured after the text is set.
                            val paint = playStarlineBUT.paint
                            val width = paint.measureText(playStarlineBUT.text.toString())
                            val textSize = playStarlineBUT.textSize

                            // The gradient runs from the top-left to the point (label width, text
                            // size). The seven colours are spaced evenly because positions is
                            // null, and REPEAT tiles the pattern beyond that span.
                            val textShader: Shader = LinearGradient(
                                0f, 0f, width, textSize,
                                intArrayOf(
                                    Color.parseColor("#004D73"),
                                    Color.parseColor("#008001"),
                                    Color.parseColor("#004D73"),
                                    Color.parseColor("#FD0100"),
                                    Color.parseColor("#004D73"),
                                    Color.parseColor("#008001"),
                                    Color.parseColor("#004D73")
                                ), null, Shader.TileMode.REPEAT
                            )
                            playStarlineBUT.paint.shader = textShader

                            // Replaced on every reply, so the click passes the label from the
                            // latest reply as Heading.
                            playStarlineBUT.setOnClickListener {
                                val intent = Intent(this@Home, StarlineGame::class.java)
                                intent.putExtra("Heading", starline_btn_txt)
                                Log.d("Heading", "initvalues: $starline_btn_txt" )
                                startActivity(intent)
                            }

                            this@Home.withdrawStatus = withdrawStatus
                            val transfer_point_status = response.body()?.get("transfer_point_status").toString()
                                .replace("\"", "")
                            transferPointStatus = transfer_point_status
                            val bettingStatus =
                                response.body()?.get("betting_status").toString()
                                    .replace("\"", "")
                            // Stored for the post-reply visibility checks and also copied into
                            // every game row below.
                            this@Home.bettingStatus = bettingStatus
                             // A value of "0" logs the user out after this branch; the default
                             // empty string does not.
                             accountBlockStatus = response.body()?.get("account_block_status").toString().replace("\"","")
                             val dirMsg = response.body()?.get("message")?.asString.toString()
                             val linkBtnTxt =  response.body()?.get("link_btn_text")?.asString.toString()
                             val actionBtnTxt =  response.body()?.get("action_btn_text")?.asString.toString()
                             // The reply is required to carry device_result and result arrays.
                             val deviceArray = response.body()?.getAsJsonArray("device_result")!!
                             // With entries whose ids are A and B, where this device is B,
                             // deviceIds becomes [A, B] and the pin and logout statuses are taken
                             // from B. If no entry matches, the statuses keep their previous
                             // values.
                             deviceIds.clear()
                             for (i in 0 until deviceArray.size()) {
                                 val jsonObject = deviceArray.get(i) as JsonObject
                                 val receivedDeviceIds = jsonObject.get("device_id").toString().replace("\"", "")
                                 val receivedSecurityPinStatus = jsonObject.get("security_pin_status").toString().replace("\"", "")
                                 val receivedLogoutStatus = jsonObject.get("logout_status").toString().replace("\"", "")
                                 if(receivedDeviceIds == checkDeviceId){
                                     this@Home.securityPinStatus = receivedSecurityPinStatus
                                     this@Home.logoutStatus = receivedLogoutStatus
                                 }
                                 this@Home.deviceIds.add(receivedDeviceIds)
                             }
                            // Each element of result becomes one row of the game list.
                            val resultArray =
                                response.body()?.getAsJsonArray("result")!!
                            // Cleared first so a refresh replaces the rows instead of appending to
                            // them.
                            gameList.clear()
                            for (i in 0 until resultArray.size()) {
                                val gameObject = resultArray.get(i) as JsonObject
                                val openTime =
                                    gameObject.get("open_time").toString().replace("\"", "")
                                val closeTime =
                                    gameObject.get("close_time").toString().replace("\"", "")
                                val gameName =
                                    gameObject.get("game_name").toString().replace("\"", "")

                                //isolated part of two game results separeted with "-"
                                var openResult =
                                    gameObject.get("open_result").toString().replace("\"", "")
                                var closeResult =
                                    gameObject.get("close_result").toString().replace("\"", "")

                                // Open "123-4" with close "5-678" gives "123-45-678". Open "123-4"
                                // with an empty close gives "123-4X-XXX", and an empty open with
                                // close "5-678" gives "XXX-X5-678".
                                var playResult: String
                                if (openResult == "" && closeResult == "") {
                                    playResult = "XXX-XX-XXX"
                                } else {
                                    if (openResult == "" && closeResult != "") {
                                        openResult = "XXX-X"
                                    } else if (openResult != "" && closeResult == "") {
                                        closeResult = "X-XXX"
                                    }
                                    playResult = openResult + closeResult
                                }

                                val msg =
                                    gameObject.get("msg").toString().replace("\"", "")
                                val webChartUrl = gameObject.get("web_chart_url").toString()
                                    .replace("\"", "")
                                val msgStatus = gameObject.get("msg_status").toString()
                                    .replace("\"", "")
                                // game_id is read as text with its quotes removed, like the other
                                // row fields.
                                val id = gameObject.get("game_id").toString().replace("\"", "")

                                gameList.add(
                                    GameDataHolder(
                                        openTime,
                                        closeTime,
                                        gameName,
                                        playResult,
                                        msg,
                                        webChartUrl,
                                        msgStatus,
                                        id,
                                        bettingStatus
                                    )
                                )
                                Log.d("dataclasshome", "onResponse: $gameList")

                            }


                            // The adapter's third argument is false only when bettingStatus is
                            // exactly "0". Any other value, including null text, passes true.
                            val adapter = if (bettingStatus == "0") {
                                HomeAdapter(applicationContext, gameList, false)
                            } else {
                                HomeAdapter(applicationContext, gameList, true)
                            }
                            // update part of the runtime changes to the adapter
                            recyclerView.setHasFixedSize(true)
                            adapter.notifyDataSetChanged()
                            recyclerView.setAdapter(adapter)
                            progressVisible(false)


                        } else {
                            Toast.makeText(
                                applicationContext,
                                "No Record Found!",
                                Toast.LENGTH_LONG
                            ).show()
                            progressVisible(false)
                        }

                    }
                    else {
                        progressVisible(false)
                    }

                    // These checks sit outside the success branch, so they run for every HTTP
                    // reply, including non-2xx replies and status false. The maintenance screen is
                    // started on top, and this activity is not finished.
                    if(Maintain_status == "1"){

                            val intent = Intent(this@Home, ServiceMaintenance::class.java)
                            intent.putExtra("message", Maintain_message)
                            startActivity(intent)
                    }

                    // Clears the logged-in flag and restarts at Login in a new task, clearing the
                    // old one.
                    if( accountBlockStatus == "0"){
                        session.setLoggedIn(false)
                        val intent = Intent(this@Home, Login::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }



                    // Exactly "1" shows the betting-related views and anything else hides them,
                    // which reverses the hiding done in onCreate. The game chart row is hidden in
                    // both branches.
                    if (bettingStatus == "1") {
                        playStarlineBUT.visibility = View.VISIBLE
                        checkaccount.visibility = View.VISIBLE
                        this@Home.mainnotification.visibility = View.VISIBLE
                        userbalancetxt.visibility = View.VISIBLE
                        walletDirectItem.visibility = View.VISIBLE
                        profileNavigationItem.visibility = View.VISIBLE
                        walletNavigationItem.visibility = View.VISIBLE
                        howToPlayNavigationItem.visibility = View.VISIBLE
                        withdrawMethodNavigationItem.visibility = View.VISIBLE
                        contactUsNavigationItem.visibility = View.VISIBLE
                        winHistoryNavigationItem.visibility = View.VISIBLE
                        bidHistoryNavigationItem.visibility = View.VISIBLE
                        gameRateNavigationItem.visibility = View.VISIBLE
                        shareNavigationItem.visibility = View.VISIBLE
                        ratingNavigationItem.visibility = View.VISIBLE
                        changePasswordNavigationItem.visibility = View.VISIBLE
                        gameChartNavigationItem.visibility = View.GONE
                    } else {
                        playStarlineBUT.visibility = View.GONE
                        gameChartNavigationItem.visibility = View.GONE
                        this@Home.checkaccount.visibility = View.GONE
                        this@Home.mainnotification.visibility =  View.GONE
                        this@Home.walletDirectItem.visibility = View.GONE
                        this@Home.profileNavigationItem.visibility = View.GONE
                        this@Home.changePasswordNavigationItem.visibility = View.GONE
                        this@Home.walletNavigationItem.visibility = View.GONE
                        this@Home.howToPlayNavigationItem.visibility = View.GONE
                        this@Home.withdrawMethodNavigationItem.visibility = View.GONE
                        this@Home.ratingNavigationItem.visibility = View.GONE
                        this@Home.userbalancetxt.visibility = View.GONE
                        this@Home.winHistoryNavigationItem.visibility = View.GONE
                        this@Home.shareNavigationItem.visibility = View.GONE
                        this@Home.contactUsNavigationItem.visibility = View.GONE
                        this@Home.bidHistoryNavigationItem.visibility = View.GONE
                        this@Home.gameRateNavigationItem.visibility = View.GONE
                    }

                    // The contact boxes and home card follow the same "1" rule as the views above.
                    this@Home.contactBox1.visibility = if (bettingStatus == "1") View.VISIBLE else  View.GONE
                    this@Home.contactBox2.visibility = if (bettingStatus == "1") View.VISIBLE else  View.GONE
                    this@Home.homeCard.visibility = if(bettingStatus == "1") View.VISIBLE else  View.GONE
                    // Each of the three checks can call forceLogout on its own. After a failed or
                    // status-false reply on the first load, deviceIds is still empty, so the
                    // device check logs the user out.
                    if(this@Home.logoutStatus == "1") {
                        Log.d("value in device", "checklogoutstatus")
                        this@Home.forceLogout()
                    }
                    if (this@Home.securityPinStatus == "1") {
                        Log.d("value in device", "checkSecurity Pin")
                        this@Home.forceLogout()
                    }
                    if(!this@Home.deviceIds.contains(this@Home.checkDeviceId)){
                        Log.d("device_id", this@Home.checkDeviceId)
                        Log.d("matching", this@Home.deviceIds.toString())
                        Log.d("value in device","deviceid match")
                        this@Home.forceLogout()
                    }
                    // Version strings are compared by dropping the dots and reading the digits as
                    // one number. With appVersion "1.0.0" this gives 100, and a server value of
                    // "1.2.0" gives 120.
                    // A version that is missing or not a number reads as 0.
                    val versionCode: Int = this@Home.currentVersion.replace(".", "").toIntOrNull() ?: 0
                    // Only appVersion uses toInt with no fallback; it is the numeric string set in
                    // onCreate.
                    val appVersionCode = this@Home.appVersion.replace(".", "").toInt()
                    val minimumVersion = this@Home.minimumVersion.replace(".", "").toIntOrNull() ?: 0
                    Log.e("versions", "app:$appVersionCode , current:$versionCode, Minimum:$minimumVersion ");
                    // The flag is cleared only when the app meets the minimum and the server's
                    // current version is higher. With app 100, minimum "1.1.0" (110) skips the
                    // whole block, while minimum "1.0.0" (100) with current "1.2.0" (120) disables
                    // the flag.
                    if (appVersionCode >= minimumVersion) {
                        if (versionCode > appVersionCode) {
                            if (this@Home.checkUpdateFlag.enabled) {
                                checkUpdateFlag = BooleanHolder(false)
                            }
                        }
                    }


                }




                // Called on network errors or when the reply cannot be converted. Only the toast
                // and overlay run here; none of the post-reply checks do.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        "Unable to Connect to Internet",
                        Toast.LENGTH_LONG
                    ).show()
                    progressVisible(false)
                }

            })

    }

    /**
     * Clears the logged-in flag and starts Login with CLEAR_TASK, which removes this activity's
     * task, so no finish call is needed.
     */
    private fun forceLogout() {
        session.setLoggedIn(false)
        val intent = Intent(this, Login::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
    private fun openContactUs(it: View?) {
        startActivity(Intent(this, ContactUs::class.java))
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Opens app_link from the last reply in whatever app handles the link.
     */
    private fun openAppLink(it: View?) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appLink)))
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * The swipe spinner is stopped right after the request is queued. From then on the progress
     * overlay stands in for it until the callback hides it.
     */
    private fun refreshHome() {
        homeWebservice()
        swipetorefresh.isRefreshing = false
    }


    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches while loading. Every path that
     * shows the overlay therefore has to call this again with false, or the screen stays
     * unresponsive.
     */
    fun progressVisible(visible: Boolean){

        if (visible){
            progressBar.visibility =  View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
        else{
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }

    }

    /**
     * Opens the drawer when it is closed and closes it when it is open, for the toolbar navigation
     * icon.
     */
    private fun toggleDrawer(it: View) {
        //to open or close the drawer 
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Reached from the balance card on the main screen, not the drawer, so there is no drawer to
     * close.
     */
    private fun openUserWallet(it: View) {
        //open the user wallet from the wallet card................
        val intent = Intent(this, UserWallet::class.java)
        intent.putExtra("transfer_status", transferPointStatus)
        intent.putExtra("withdraw_status", withdrawStatus)
        intent.putExtra("calling", "wallet")
        startActivity(intent)
    }


    /**
     * Confirms before leaving. Yes hands the press to the back dispatcher, so registered callbacks
     * or the default back handling run; No only dismisses the dialog.
     */
    override fun onBackPressed() {

        //Dialog
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage("Are you sure want to close application?")
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton("Yes") {
            _, _ -> onBackPressedDispatcher.onBackPressed()
        }
        dialogBuilder.setNegativeButton("No", null)
        dialogBuilder.show()
    }


    /**
     * The dialog cannot be cancelled by tapping outside it. Only Report Now goes on to
     * openTelegram.
     */
    private fun showTelegramReportDialog(view: View?) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage("If you are not getting response on Whatsapp or Call, you can use Telegram to report")
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton("Report Now", DialogInterface.OnClickListener(){
                dialogInterface, i ->  openTelegram(dialogInterface,i)
        })

        dialogBuilder.setNegativeButton("Cancel", null)
        dialogBuilder.show()
    }

    

    /**
     * Treats Telegram as installed when getPackageInfo finds either of two package names, since
     * the call throws for a missing package. Installed clients get the resolve deep link with
     * telegramNumber as the domain; otherwise a telegram.me web link opens in a browser.
     */
    private fun openTelegram(dialogInterface: DialogInterface, i: Int) {
        val pm = packageManager
        val installed = try {
            pm.getPackageInfo("org.telegram.messenger", 0)
            true
        } catch (e: Exception) {
            try {
                pm.getPackageInfo("org.thunderdog.challegram", 0)
                true
            } catch (e: Exception) {
                false
            }

        }

        val intent = if (installed) {
            try {
                Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain="+ telegramNumber))
            } catch (e: Exception) {
                Intent(Intent.ACTION_VIEW, Uri.parse("http://www.telegram.me/$telegramNumber"))
            }

        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("http://www.telegram.me/$telegramNumber"))
        }
        startActivity(intent)
    }

    /**
     * On Yes, clears the logged-in flag, closes the drawer, starts Login in a fresh task and calls
     * finishAffinity, which finishes this activity and those below it in the task.
     */
    private fun showLogoutDialog(it: View) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage("Are you sure want to logout?")
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton("Yes") { _, _ ->
            session.setLoggedIn(false)
            drawerLayout.closeDrawer(GravityCompat.START)
            val intent = Intent(this, Login::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finishAffinity()
        }

        dialogBuilder.setNegativeButton("No", null)

        dialogBuilder.show()

    }

}
