/*
 * Lists notice entries in a RecyclerView, each row showing a NoticeItem's message, title and date.
 * onCreateViewHolder inflates notification_layout into a NotificationViewHolder, which caches the
 * row's views. onBindViewHolder then copies one item's fields into the cached views.
 */
package app.notify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.notice.model.NoticeItem;

import android.view.LayoutInflater;

import com.lemon.kalyan777.R;

import java.util.List;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public List<NoticeItem> notifications;

    /**
     * Finds the card container and the three text views once per inflated row by their layout ids,
     * so binding does no view lookups.
     */
    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardLayout;
        public TextView dateText;
        public TextView titleText;
        public TextView messageText;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            View cardView = itemView.findViewById(R.id.maincardlayout);
            this.cardLayout = (LinearLayout) cardView;
            View dateView = itemView.findViewById(R.id.date_tv);
            this.dateText = (TextView) dateView;
            View titleView = itemView.findViewById(R.id.title_tv);
            this.titleText = (TextView) titleView;
            View messageView = itemView.findViewById(R.id.msg_tv);
            this.messageText = (TextView) messageView;
        }
    }

    public NotificationAdapter(Context context, List<NoticeItem> list) {
        this.notifications = list;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list passed to the constructor on every call, so that list is
        // shared with the caller and must not be null.
        return this.notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NotificationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        // Marks the holder non-recyclable, so RecyclerView discards it once it leaves the screen
        // and inflates fresh rows instead of reusing it.
        notificationViewHolder.setIsRecyclable(false);
        NoticeItem noticeItem = this.notifications.get(i);
        notificationViewHolder.messageText.setText(noticeItem.message);
        notificationViewHolder.titleText.setText(noticeItem.title);
        notificationViewHolder.dateText.setText(noticeItem.date);
    }
}
