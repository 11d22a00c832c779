/*
 * RecyclerView adapter for the jackpot game list. Each HomeRunningModel becomes one row showing
 * the game name, its open and close times joined by a dash, and a status string. The status comes
 * from the overridable status method, so a subclass reuses the same layout and binding while
 * showing a different field.
 */
package app.game.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.model.HomeRunningModel;

import com.lemon.kalyan777.R;

import java.util.List;

/**
 * One single_active_game row per open jackpot game, in list order (the fragment looks rows up by position).
 * The status text is the game's message.
 */
public class ActiveGameAdapter extends RecyclerView.Adapter<ActiveGameAdapter.ViewHolder> {
    public final List<HomeRunningModel> items;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText, timeText, statusText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.game_name);
            timeText = itemView.findViewById(R.id.game_time);
            statusText = itemView.findViewById(R.id.game_status);
        }
    }

    /**
     * Neither the context nor the type argument is kept; only the list is stored, by reference.
     */
    public ActiveGameAdapter(Context context, List<HomeRunningModel> items, String type) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_active_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeRunningModel item = items.get(position);
        holder.nameText.setText(item.game_name);
        // For example, open_time 10:00 AM and close_time 11:00 AM show as 10:00 AM - 11:00 AM.
        holder.timeText.setText(item.open_time + " - " + item.close_time);
        holder.statusText.setText(status(item));
    }

    /**
     * Called once per bind. Overriding it is the only change a subclass needs to put another field
     * in the status view.
     */
    protected String status(HomeRunningModel item) {
        return item.msg;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
