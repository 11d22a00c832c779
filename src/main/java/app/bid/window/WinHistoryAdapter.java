/*
 * Binds a list of WinHistoryHolder rows into a RecyclerView, using one single_win_history layout
 * per row. onCreateViewHolder inflates the layout, and the view holder looks up its text views
 * once. onBindViewHolder then fills those views from the row at the given position. The
 * showSession flag, set at construction, decides whether the session line gets text.
 */
package app.bid.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.kalyan777.R;

import java.util.List;

public final class WinHistoryAdapter extends RecyclerView.Adapter<WinHistoryAdapter.WinHistoryViewHolder> {
    /**
     * The caller's list is kept by reference, so items the caller adds or removes change
     * getItemCount, but the RecyclerView redraws only after a notify call.
     */
    public List<WinHistoryHolder> items;
    public boolean showSession;

    public static final class WinHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView bidIdText;
        public TextView dateTimeText;
        public TextView pointsText;
        public TextView sessionText;
        public TextView subtitleText;
        public TextView titleText;

        public WinHistoryViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.sing_win_points);
            this.pointsText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.sing_win_sessionstatus);
            this.sessionText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.sing_win_title);
            this.titleText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.sing_win_title);
            this.subtitleText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.sing_win_datetime);
            this.dateTimeText = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.sing_win_bidid);
            this.bidIdText = (TextView) findViewById6;
        }
    }

    public WinHistoryAdapter(Context context, List<WinHistoryHolder> list, boolean showSession) {
        this.items = list;
        this.showSession = showSession;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(WinHistoryViewHolder winHistoryViewHolder, int i) {
        WinHistoryHolder currentItem = this.items.get(i);
        TextView titleText = winHistoryViewHolder.titleText;
        // A row with game name Morning and pana type Single shows Morning (Single).
        titleText.setText(currentItem.gameName + " (" + currentItem.panaType + ')');
        // Amounts are shown as text with a rupee prefix, so 500 becomes ₹ 500.
        winHistoryViewHolder.pointsText.setText("₹ " + currentItem.winAmount);
        winHistoryViewHolder.bidIdText.setText("Id: " + currentItem.txRequestNumber);
        winHistoryViewHolder.dateTimeText.setText(currentItem.winDate);
        // The empty text in the else branch matters because views are recycled. Without it, a
        // holder would keep a session label from an earlier row.
        if (this.showSession) {
            winHistoryViewHolder.sessionText.setText("Session: " + currentItem.sessionType);
        } else {
            winHistoryViewHolder.sessionText.setText("");
        }
    }

    @Override
    public WinHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // the attachment itself to RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_win_history, viewGroup, false);
        return new WinHistoryViewHolder(itemView);
    }
}
