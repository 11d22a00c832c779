/*
 * Shows a list of ChartUrl entries in a RecyclerView, one row per entry labelled with its name,
 * and tapping a row starts MyWebView on that entry's address. onCreateViewHolder inflates
 * single_item_chart into a ChartViewHolder, onBindViewHolder fills in the name and attaches the
 * click listener, and openWebView builds the Intent from the context stored at construction.
 */
package app.game.rate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.ChartUrl;

import android.view.LayoutInflater;

import com.lemon.kalyan777.R;
import com.lemon.kalyan777.WebView.MyWebView;

import java.util.List;

public final class ChartListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ChartUrl> chartList;

    /**
     * Looks up the row's name label and clickable root once per inflated row, so binding only sets
     * values on the cached views.
     */
    public static final class ChartViewHolder extends RecyclerView.ViewHolder {
        public TextView gameNameText;
        public RelativeLayout parentLayout;

        public ChartViewHolder(View itemView) {
            super(itemView);
            View gameNameView = itemView.findViewById(R.id.single_gamenameTxt);
            this.gameNameText = (TextView) gameNameView;
            View parentView = itemView.findViewById(R.id.parentLayout);
            this.parentLayout = (RelativeLayout) parentView;
        }
    }

    public ChartListAdapter(Context context, List<ChartUrl> list) {
        this.context = context;
        this.chartList = list;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so the list must not be null, and later
        // changes appear only after the adapter is notified.
        return this.chartList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChartViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_chart, viewGroup, false));
    }

    /**
     * Static so the click lambda can pass the adapter explicitly; the Intent carries a "status"
     * flag of true and the entry's address under "web_url".
     */
    public static final void openWebView(ChartListAdapter chartListAdapter, ChartUrl chartUrl, View view) {
        Intent intent = new Intent(chartListAdapter.context, MyWebView.class);
        intent.putExtra("status", true);
        intent.putExtra("web_url", chartUrl.webUrl);
        // Needed when starting from a non-activity context
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chartListAdapter.context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ChartViewHolder chartViewHolder = (ChartViewHolder) holder;
        ChartUrl chartUrl = this.chartList.get(i);
        chartViewHolder.gameNameText.setText(chartUrl.gameName);
        // The listener captures this position's ChartUrl, so a recycled holder gets a new listener
        // on every bind and opens the address of the entry it now shows.
        chartViewHolder.parentLayout.setOnClickListener(view -> openWebView(this, chartUrl, view));
    }
}
