/*
 * RecyclerView adapter for the win history. Each WinningHistoryModel in the given list becomes one
 * inflated row, and onBindViewHolder copies the model's note, amount, type, date and request
 * number into the row's five text views.
 */
package app.core.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.model.WinningHistoryModel;

import com.lemon.kalyan777.R;

import java.util.List;

/**
 * One single_win_history row per win, in list order.
 */
public final class WinHistoryAdapter extends RecyclerView.Adapter<WinHistoryAdapter.ViewHolder> {
    /**
     * The list is held by reference and getItemCount reads its size directly, so a caller that
     * changes the list must call the adapter's notify methods.
     */
    public final List<WinningHistoryModel> items;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText, pointsText, sessionText, dateTimeText, bidIdText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.sing_win_title);
            pointsText = itemView.findViewById(R.id.sing_win_points);
            sessionText = itemView.findViewById(R.id.sing_win_sessionstatus);
            dateTimeText = itemView.findViewById(R.id.sing_win_datetime);
            bidIdText = itemView.findViewById(R.id.sing_win_bidid);
        }
    }

    /**
     * The context argument is not stored; rows inflate from the parent view's context instead.
     */
    public WinHistoryAdapter(Context context, List<WinningHistoryModel> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_win_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WinningHistoryModel item = items.get(position);
        holder.titleText.setText(item.transaction_note);
        // The amount gets a rupee prefix, so amount 50 shows as ₹ 50; the request number below
        // gets an Id: prefix.
        holder.pointsText.setText("₹ " + item.amount);
        holder.sessionText.setText(item.transaction_type);
        holder.dateTimeText.setText(item.wining_date);
        holder.bidIdText.setText("Id: " + item.tx_request_number);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
