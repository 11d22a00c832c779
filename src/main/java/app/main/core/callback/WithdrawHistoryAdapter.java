/*
 * RecyclerView adapter for withdraw history. Each WithdrawRequest becomes one
 * single_withdraw_history row showing its number, rupee-prefixed amount, method and date, while
 * onBindViewHolder picks the status wording and colour from requestStatus. The stored context is
 * used only to resolve the green colour resource.
 */
package app.main.core.callback;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.kalyan777.R;

import java.util.List;

/**
 * Lists FundWithdraw's withdraw requests: "0" pending, "1" approved, "2" rejected with its remark.
 */
public final class WithdrawHistoryAdapter extends RecyclerView.Adapter<WithdrawHistoryAdapter.WithdrawViewHolder> {
    /**
     * Used for getColor on approved rows; Context.getColor requires API level 23 or higher.
     */
    public Context context;
    /**
     * Held by reference and read directly by binding and getItemCount, so callers must notify the
     * adapter after changing it.
     */
    public List<WithdrawRequest> items;

    public static final class WithdrawViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public TextView amountText;
        public TextView methodText;
        public TextView dateText;
        public TextView statusText;
        public TextView remarkText;

        public WithdrawViewHolder(View itemView) {
            super(itemView);
            this.numberText = itemView.findViewById(R.id.single_withdraw_number);
            this.amountText = itemView.findViewById(R.id.single_withdraw_amount);
            this.methodText = itemView.findViewById(R.id.single_withdraw_method);
            this.dateText = itemView.findViewById(R.id.single_withdraw_date);
            this.statusText = itemView.findViewById(R.id.single_withdraw_status);
            this.remarkText = itemView.findViewById(R.id.single_withdraw_remark);
        }
    }

    public WithdrawHistoryAdapter(Context context, List<WithdrawRequest> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public WithdrawViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_withdraw_history, parent, false);
        return new WithdrawViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WithdrawViewHolder holder, int position) {
        WithdrawRequest item = this.items.get(position);
        holder.numberText.setText(item.requestNumber);
        holder.amountText.setText("\u20b9 " + item.requestAmount);
        holder.methodText.setText(item.paymentMethod);
        holder.dateText.setText(item.date);
        // Rows are recycled, so the remark is hidden on every bind and shown again only for
        // rejected requests. Without this, a reused row could keep an old remark.
        holder.remarkText.setVisibility(View.GONE);
        // The string comparisons need a non-null requestStatus. Any value other than 1 or 2, such
        // as 0 or an empty string, falls into the pending branch.
        if (item.requestStatus.equals("1")) {
            holder.statusText.setTextColor(this.context.getColor(R.color.green));
            holder.statusText.setText("Approved");
        } else if (item.requestStatus.equals("2")) {
            holder.statusText.setTextColor(Color.RED);
            holder.statusText.setText("Rejected");
            holder.remarkText.setText(item.remark);
            holder.remarkText.setVisibility(View.VISIBLE);
        } else {
            // The status colour is set on every branch, so a recycled row never keeps the previous
            // colour.
            holder.statusText.setTextColor(Color.BLUE);
            holder.statusText.setText("Pending");
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
