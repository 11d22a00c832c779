/*
 * Binds a list of game entries to recycler rows, each showing score, name, open and close times
 * and a market status badge. onCreateViewHolder inflates a row, the nested ViewHolder looks its
 * views up once, and onBindViewHolder fills them from the entry at that position. Two string flags
 * drive each row: marketState "1" picks the green badge and any other value the red one, while
 * bettingStatus "0" hides the play icon, play text and badge. Tapping a row with betting on either
 * opens GameListWindow with the game's id and name or, when the market is not "1", shows a toast
 * and vibrates.
 */
package app.home.adapter

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lemon.kalyan777.R
import com.lemon.kalyan777.mainGame.GameListWindow
import com.romainpiel.shimmer.ShimmerTextView

class HomeAdapter( var context: Context, var items: List<GameDataHolder>, isGameRatesRequired: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row icons are chosen by position modulo the array size, so position 9 takes index 9 % 7 = 2;
     * every entry here is the same drawable, so each row gets the play icon.
     */
    val iconIds = intArrayOf(
        R.drawable.play_icon, R.drawable.play_icon, R.drawable.play_icon, R.drawable.play_icon, R.drawable.play_icon, R.drawable.play_icon, R.drawable.play_icon
    )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        Log.d("HomeAdapter", "onCreateViewHolder: Adapter Called")
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_home_single_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as ViewHolder
        // While this flag is false RecyclerView keeps the holder out of its reuse pool, so views
        // bound here are not handed to another position.
        myHolder.setIsRecyclable(false)
        val currentItem = items[position]
        val itemIconId = iconIds[position % iconIds.size]
        val itemIconDrawable = ContextCompat.getDrawable(context!!, itemIconId)
        myHolder.scoreCardText.text = currentItem.scorecard
        myHolder.gameNameText.text = currentItem.gameName
        myHolder.openTimeText.text = "Open Time- " + currentItem.openTime
        myHolder.closeTimeText.text = "Close Time- " + currentItem.closeTime

        // Only the exact string "1" counts as an open market; "0", any other text or null falls to
        // the red badge.
        if (currentItem.marketState == "1") {
            myHolder.marketStatusText.text = currentItem.marketStatus
            myHolder.goImage.setImageDrawable(itemIconDrawable)
            myHolder.marketStateLayout.setBackgroundDrawable(ContextCompat.getDrawable(context!!, R.drawable.ks_greenbox))
        } else {
            myHolder.goImage.setImageDrawable(itemIconDrawable)
            myHolder.marketStatusText.text = currentItem.marketStatus
            myHolder.marketStateLayout.background = ContextCompat.getDrawable(context!!, R.drawable.ks_redbox)
        }

        // Visibility is set in both branches because a row's views keep whatever state they were
        // last given; any value other than "0", null included, shows the controls.
        if (currentItem.bettingStatus == "0") {
            myHolder.goImage.visibility = View.GONE
            myHolder.playText.visibility = View.GONE
            myHolder.marketStateLayout.visibility = View.GONE
        } else {
            myHolder.goImage.visibility = View.VISIBLE
            myHolder.playText.visibility = View.VISIBLE
            myHolder.marketStateLayout.visibility = View.VISIBLE
        }

        // The listener captures currentItem from this bind, reapplies the same visibility rule and
        // then routes on marketState.
        myHolder.mainLayout.setOnClickListener {
            if (currentItem.bettingStatus == "0") {
                myHolder.goImage.visibility = View.GONE
                myHolder.playText.visibility = View.GONE
                myHolder.marketStateLayout.visibility = View.GONE
            } else {
                myHolder.goImage.visibility = View.VISIBLE
                myHolder.playText.visibility = View.VISIBLE
                myHolder.marketStateLayout.visibility = View.VISIBLE
                if (currentItem.marketState == "1") {
                    val i = Intent(context, GameListWindow::class.java)
                    i.putExtra("game_id", currentItem.gameId)
                    i.putExtra("game_name", currentItem.gameName)
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run when the adapter's context is
                    // not an Activity, such as an application context.
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context!!.startActivity(i)
                } else {
                    Toast.makeText(context, "Market Close", Toast.LENGTH_SHORT).show()
                    val vb = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // Vibrates for 500 milliseconds as feedback for tapping a closed market.
                    vb.vibrate(500)
                }
            }
        }
    }

    /**
     * Caches the row's views once per inflation so binding does not repeat findViewById; every
     * field, playText included, is assigned in init before the holder is returned.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var marketStatusText: ShimmerTextView
        var scoreCardText: TextView
        var mainCardLayout: LinearLayout
        var marketStateLayout: LinearLayout
        var gameNameText: ShimmerTextView
        var openTimeText: TextView
        var closeTimeText: TextView
        var goImage: ImageView
        var goImageSecond: ImageView
        var mainLayout: RelativeLayout
        lateinit var playText: TextView


        init {
            scoreCardText = itemView.findViewById(R.id.recyc_scorecardtxt)
            marketStatusText = itemView.findViewById(R.id.recyc_marketstatustxt)
            mainCardLayout = itemView.findViewById(R.id.mainCardLayout)
            marketStateLayout = itemView.findViewById(R.id.marketState)
            gameNameText = itemView.findViewById(R.id.recyc_gamenametxt)
            openTimeText = itemView.findViewById(R.id.recyc_opentimetxt)
            closeTimeText = itemView.findViewById(R.id.recyc_close_time_txt)
            goImage = itemView.findViewById(R.id.recyc_goimg)
            goImageSecond = itemView.findViewById(R.id.recyc_goimg1)
            playText = itemView.findViewById(R.id.playtxt)
            mainLayout = itemView.findViewById(R.id.homerecycle_mainlayout)
        }
    }
}
