/*
 * Shows one list row per game, with the name and rate taken from the same position in two parallel
 * arrays. The first time a row is built, getView inflates the single_game_rate layout, looks up
 * its two TextViews and stores them in a ViewHolder set as the row's tag. When the row is
 * recycled, getView reads that holder back instead of searching the views again. The row count
 * follows gameNames, so gameRates must have at least as many entries.
 */
package app.game.rate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lemon.kalyan777.R

class GameRateAdapter(private val context: Context, private val gameNames: Array<String>, private val gameRates: Array<String>) : BaseAdapter() {

    /**
     * Holds the row's two TextViews so a recycled row only needs new text, not fresh lookups.
     */
    inner class ViewHolder {
         var gameNameView: TextView? = null
        var gameRateView: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val holder: ViewHolder?
        val rowView: View
        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder is attached.
        if (convertView == null) {
            holder = ViewHolder()
            var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = inflater.inflate(R.layout.single_game_rate, null, true)
            holder.gameNameView = rowView.findViewById(R.id.single_gamenameTxt) as TextView?
            holder.gameRateView = rowView.findViewById(R.id.single_gamerateTxt) as TextView?
            rowView.tag = holder
        } else {
            // A recycled row always comes from the branch above, so its tag is the ViewHolder
            // stored there.
            holder = convertView.tag as ViewHolder
            rowView = convertView
        }

        holder.gameNameView?.text = gameNames[position]
        holder.gameRateView?.text = gameRates[position]

        return rowView
    }

    override fun getItem(position: Int): Any {
        // The item is the position itself, not the game name or rate.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()

    }

    override fun getCount(): Int {
        return gameNames.size
    }
}
