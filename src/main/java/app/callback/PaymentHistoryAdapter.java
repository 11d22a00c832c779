/*
 * RecyclerView adapter that lists payment history rows. onCreateViewHolder inflates
 * single_upi_payment_history, and the view holder finds its five TextViews once. onBindViewHolder
 * then fills the reference number, rupee amount and date from the PaymentHistoryItem at that
 * position, and picks the status text, colour and note visibility from its status and autoApproved
 * codes. The list is kept by reference, so getItemCount always reflects the caller's current list.
 */
package app.callback;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.kalyan777.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryViewHolder> {
    /**
     * Used only to resolve the green colour resource for approved rows.
     */
    public Context context;

    /**
     * Indexed directly by position, so it must hold at least getItemCount entries at bind time and
     * must not be null.
     */
    public List<PaymentHistoryItem> items;

    public static final class PaymentHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView refNumberText;

        public TextView noteText;

        public TextView dateText;

        public TextView statusText;

        public TextView amountText;

        /**
         * Each lookup is checked for non-null, so a layout missing one of these ids fails when the
         * holder is created, not later during binding.
         */
        public PaymentHistoryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View refNumberView = itemView.findViewById(R.id.single_addfund_refreno);
            Intrinsics.checkNotNullExpressionValue(refNumberView, "itemView.findViewById(R.id.single_addfund_refreno)");
            this.refNumberText = (TextView) refNumberView;
            View noteView = itemView.findViewById(R.id.single_addfund_fundnote);
            Intrinsics.checkNotNullExpressionValue(noteView, "itemView.findViewById(R.\u2026.single_addfund_fundnote)");
            this.noteText = (TextView) noteView;
            View dateView = itemView.findViewById(R.id.single_addfund_date);
            Intrinsics.checkNotNullExpressionValue(dateView, "itemView.findViewById(R.id.single_addfund_date)");
            this.dateText = (TextView) dateView;
            View statusView = itemView.findViewById(R.id.single_addfund_statustxt);
            Intrinsics.checkNotNullExpressionValue(statusView, "itemView.findViewById(R.\u2026single_addfund_statustxt)");
            this.statusText = (TextView) statusView;
            View amountView = itemView.findViewById(R.id.single_addfund_amount);
            Intrinsics.checkNotNullExpressionValue(amountView, "itemView.findViewById(R.id.single_addfund_amount)");
            this.amountText = (TextView) amountView;
        }
    }

    public PaymentHistoryAdapter(Context context, List<PaymentHistoryItem> exampleList) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exampleList, "exampleList");
        this.context = context;
        this.items = exampleList;
    }

    @Override
    public PaymentHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view, which RecyclerView does itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_upi_payment_history, parent, false);
        return new PaymentHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PaymentHistoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // With recycling off, a holder is never rebound to another position. The branches below do
        // not reset every view (an unknown status sets nothing), so this keeps one row's colour,
        // text or note from showing on another. The cost is a fresh inflate for rows scrolled into
        // view.
        holder.setIsRecyclable(false);
        PaymentHistoryItem currentItem = this.items.get(position);
        holder.refNumberText.setText(currentItem.refNumber);
        holder.amountText.setText(Intrinsics.stringPlus("\u20b9 ", currentItem.amount));
        holder.dateText.setText(currentItem.date);
        // status "1" = approved, "0" = pending, "2" = rejected; a flag of "1" marks auto-approval
        if (Intrinsics.areEqual(currentItem.status, "1")) {
            // Approved rows hide the note and turn green in both sub-cases; only the label
            // differs.
            holder.noteText.setVisibility(View.GONE);
            holder.statusText.setTextColor(this.context.getColor(R.color.green));
            if (!Intrinsics.areEqual(currentItem.autoApproved, "1")) {
                holder.statusText.setText("Approved");
                return;
            } else {
                holder.statusText.setText("Auto-Approved");
                return;
            }
        }
        // Any status other than "0", "1" or "2" returns here and leaves the status and note views
        // as inflated from the layout.
        if (!Intrinsics.areEqual(currentItem.status, "0")) {
            if (Intrinsics.areEqual(currentItem.status, "2")) {
                holder.statusText.setTextColor(Color.RED);
                holder.statusText.setText("Rejected");
                holder.noteText.setText(currentItem.note);
                holder.noteText.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        // The note shows only for rejected rows.
        holder.noteText.setVisibility(View.GONE);
        // A pending row with autoApproved "1" reads "Auto-Approved" but gets no colour call, so it
        // keeps the layout's text colour rather than blue or green.
        if (!Intrinsics.areEqual(currentItem.autoApproved, "1")) {
            holder.statusText.setTextColor(Color.BLUE);
            holder.statusText.setText("Pending");
        } else {
            holder.statusText.setText("Auto-Approved");
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
