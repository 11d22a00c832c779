/*
 * Binds a list of WalletHistoryItem entries to RecyclerView rows inflated from payment_design.
 * onCreateViewHolder inflates a row, and TransactionViewHolder finds its child views once.
 * onBindViewHolder then fills in the note, the date and a signed amount whose colour depends on
 * the item's status. The adapter keeps the caller's list object, so the caller must notify the
 * adapter after changing that list.
 */
package app.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.kalyan777.R;

import java.util.List;

public final class TransactionAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Holds the list passed to the constructor by reference, not a copy, so getItemCount and
     * binding read it as it currently stands.
     */
    public List<WalletHistoryItem> items;

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row skips the view
     * search; each cast assumes the view with that id is of that widget type.
     */
    public static final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public CardView cardLayout;
        public TextView sendTo;
        public TextView amountDescription;
        public TextView paymentAmount;
        public TextView dateTime;
        public ImageView senderImage;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.mainCardLayout);
            CardView cardView = (CardView) findViewById;
            this.cardLayout = cardView;
            View findViewById2 = itemView.findViewById(R.id.sendto);
            this.sendTo = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.amtdiscription);
            this.amountDescription = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.payemt_amount);
            this.paymentAmount = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.datetimetxt);
            this.dateTime = (TextView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.senderimage);
            this.senderImage = (ImageView) findViewById6;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
        // RecyclerView passes positions from 0 to getItemCount()-1, so get stays in range as long
        // as the list is unchanged.
        WalletHistoryItem item = (WalletHistoryItem) this.items.get(position);
        holder.amountDescription.setText(item.transactionNote);
        holder.dateTime.setText(item.insertDate);
        // The sign depends only on transactionType: "1" turns an amount of 500 into +500, and any
        // other value gives -500. equals is called on the field itself, so a null type or status
        // throws.
        if (item.transactionType.equals("1")) {
            holder.paymentAmount.setText("+" + item.transferAmount);
        } else {
            holder.paymentAmount.setText("-" + item.transferAmount);
        }
        // The colour is chosen independently of the sign, and status "1" takes green from the app
        // resources.
        if (item.amountStatus.equals("1")) {
            holder.paymentAmount.setTextColor(this.context.getColor(R.color.green));
        } else if (item.amountStatus.equals("2")) {
            // Red for status "2". Any status other than "1" or "2"
            // uses primarycolor.
            holder.paymentAmount.setTextColor(Color.RED);
        } else {
            holder.paymentAmount.setTextColor(this.context.getColor(R.color.primarycolor));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_design, parent, false);
        return new TransactionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public TransactionAdapter(Context context, List<WalletHistoryItem> exampleList) {
        super();
        this.context = context;
        this.items = exampleList;
    }
}
