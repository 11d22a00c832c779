package app.starline

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lemon.kalyan777.R

/**
 * Rows of the bid batch: digit and points, with a delete button. Removing a row gives its points
 * back to the balance text ("₹ <integer>") and the submit button shows only while rows exist.
 * onRemove lets a screen drop its own entries at the same index before the row goes.
 */
class BidAdapter(
    context: Context,
    private val digits: MutableList<String>,
    private val points: MutableList<String>,
    private val submitButton: Button,
    private val balanceView: TextView,
    private val onRemove: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<BidAdapter.BidViewHolder>() {

    init {
        updateSubmitButton()
    }

    class BidViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val digitText: TextView = itemView.findViewById(R.id.bid_row_digit)
        val pointsText: TextView = itemView.findViewById(R.id.bid_row_points)
        val deleteButton: ImageView = itemView.findViewById(R.id.bid_row_delete)
    }

    fun getItems(): MutableList<String> = digits

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BidViewHolder {
        return BidViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.single_bid_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BidViewHolder, position: Int) {
        holder.digitText.text = digits[position]
        holder.pointsText.text = points[position]
        holder.deleteButton.setOnClickListener { removeAt(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = digits.size

    @SuppressLint("SetTextI18n")
    private fun removeAt(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val balance = balanceView.text.toString().replace("₹ ", "").toInt()
        balanceView.text = "₹ " + (balance + points[position].toInt())
        onRemove?.invoke(position)
        digits.removeAt(position)
        points.removeAt(position)
        notifyItemRemoved(position)
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        submitButton.visibility = if (digits.isEmpty()) View.GONE else View.VISIBLE
    }
}
