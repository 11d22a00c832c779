/*
 * Shows a list of StarlineGameDataHolder entries as rows, filling each row with a name, an open
 * time, a result text and a status message colored green or red. onCreateViewHolder inflates a row
 * and GameViewHolder looks up its views once; onBindViewHolder then fills them from
 * items[position]. Tapping a row whose msgStatus is "1" opens StarlineGameList with that item's id
 * and name; any other status shows a "Market Close" toast and vibrates for 200 ms.
 */
package app.starline

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.lemon.kalyan777.R
import com.lemon.kalyan777.StarlineGame.StarlineGameList
import com.romainpiel.shimmer.ShimmerTextView

import com.romainpiel.shimmer.Shimmer
import androidx.core.content.ContextCompat

class StarlineGameAdapter(var context: Context, var items: List<StarlineGameDataHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows pick an icon by position modulo the array size, so with seven entries position 9 uses
     * index 2.
     */
    private val iconIds = intArrayOf(
       R.drawable.play_icon,
       R.drawable.play_icon,
       R.drawable.play_icon,
       R.drawable.play_icon,
       R.drawable.play_icon,
       R.drawable.play_icon,
       R.drawable.play_icon
    )

    /**
     * Holds the row's views, found once per inflated row, plus a Shimmer of its own, so each row
     * animates independently.
     */
    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gameNameText: ShimmerTextView = itemView.findViewById(R.id.recyc_gamenametxt)
        val marketStatusText: ShimmerTextView = itemView.findViewById(R.id.recyc_marketstatustxt)
        val marketStateLayout: LinearLayout = itemView.findViewById(R.id.marketState)
        val marketStateBadgeLayout: LinearLayout = itemView.findViewById(R.id.marketState1)
        val scoreCardText: TextView = itemView.findViewById(R.id.recyc_scorecardtxt)
        val openTimeText: TextView = itemView.findViewById(R.id.recyc_opentimetxt)
        val goImage: ImageView = itemView.findViewById(R.id.recyc_goimg)
        val gameRowLayout: RelativeLayout = itemView.findViewById(R.id.homerecycle_mainlayout)
        val mainCardView: CardView = itemView.findViewById(R.id.mainCardLayout)
        val shimmer: Shimmer = Shimmer()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GameViewHolder
        // Keeps this holder out of the recycle pool, so RecyclerView creates new holders rather
        // than rebinding this one to another position.
        viewHolder.setIsRecyclable(false)
        val currentItem = items[position]
        viewHolder.gameNameText.text = currentItem.gameName
        viewHolder.openTimeText.text = currentItem.openTime
        // starts the shimmer effect on the market status text
        viewHolder.shimmer.start(viewHolder.marketStatusText)

        val iconId = iconIds[position % iconIds.size]
        val icon: Drawable? = ContextCompat.getDrawable(context, iconId)
        viewHolder.goImage.setImageDrawable(icon)

        // Results are joined as they are when either one is non-empty; only when both are empty
        // does the placeholder "XXX-X" appear.
        viewHolder.scoreCardText.text = if (!currentItem.openResult.isEmpty() || !currentItem.closeResult.isEmpty()) {
            currentItem.openResult + currentItem.closeResult
        } else {
            "XXX-X"
        }

        // Only the exact string "1" counts as open; any other value, including an empty one, gets
        // the red styling and the closed tap behavior.
        if (currentItem.msgStatus == "1") {
            viewHolder.marketStatusText.text = currentItem.message
            viewHolder.marketStateLayout.setBackgroundColor(context.resources.getColor(R.color.green))
            viewHolder.marketStateBadgeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ks_greenbox))
        } else {
            viewHolder.marketStatusText.text = currentItem.message
            viewHolder.marketStateLayout.setBackgroundColor(Color.RED)
            viewHolder.marketStateBadgeLayout.background = ContextCompat.getDrawable(context, R.drawable.ks_redbox)
        }

        // The listener is set again on every bind and captures this bind's currentItem, so a tap
        // acts on the item shown in the row.
        viewHolder.gameRowLayout.setOnClickListener { mView ->
            if (currentItem.msgStatus == "1") {
                val gameListIntent = Intent(context, StarlineGameList::class.java).apply {
                    putExtra("game_id", currentItem.gameId)
                    putExtra("game_name", currentItem.gameName)
                    // Starting an activity from a context that may not be an Activity requires a
                    // new task flag.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(gameListIntent)
            } else {
                Toast.makeText(context, "Market Close", Toast.LENGTH_SHORT).show()
                val vibratorService = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect exists only from API 26; older devices fall back to the
                // millisecond overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibratorService.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    @Suppress("DEPRECATION")
                    vibratorService.vibrate(200)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params are applied.
        return GameViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.single_startline_game_recycler,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // An empty list yields zero rows, so onBindViewHolder is never called.
        return items.size
    }
}
