/*
 * RecyclerView adapter for jackpot bid history. Each BidHistoryJackpotModel becomes one inflated
 * row, and binding fills five text views with the game name and the labelled digit, points, bid id
 * and date.
 */
package app.roulette.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.model.BidHistoryJackpotModel;

import com.lemon.kalyan777.R;

import java.util.List;

/**
 * One single_bid_history_jackpot row per jackpot bid, in list order.
 */
public final class BidHistoryAdapter extends RecyclerView.Adapter<BidHistoryAdapter.ViewHolder> {
    /**
     * Read by reference on every bind and count, so list changes need a matching notify call.
     */
    public final List<BidHistoryJackpotModel> items;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView gameNameText, digitText, pointsText, bidIdText, dateText;

        public ViewHolder(View itemView) {
            super(itemView);
            gameNameText = itemView.findViewById(R.id.bid_game_name);
            digitText = itemView.findViewById(R.id.bid_digit);
            pointsText = itemView.findViewById(R.id.bid_points);
            bidIdText = itemView.findViewById(R.id.bid_tx_id);
            dateText = itemView.findViewById(R.id.bid_date);
        }
    }

    /**
     * The context is not stored; rows inflate from the parent's context.
     */
    public BidHistoryAdapter(Context context, List<BidHistoryJackpotModel> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_bid_history_jackpot, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BidHistoryJackpotModel item = items.get(position);
        holder.gameNameText.setText(item.game_name);
        // Labels are added around the raw values: digits 5, points 20 and bid_tx_id 901 show as
        // Digit: 5, 20 Points and Id: 901.
        holder.digitText.setText("Digit: " + item.digits);
        holder.pointsText.setText(item.points + " Points");
        holder.bidIdText.setText("Id: " + item.bid_tx_id);
        holder.dateText.setText(item.bid_date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
