package com.lemon.kalyan777.notifications;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.l;

import c.d.b.r;

import app.network.ApiConstants;
import app.network.RetrofitClient;
import app.notice.NoticeCallback;
import app.notice.model.NoticeItem;
import app.session.SessionManager;

import com.lemon.kalyan777.R;

import java.util.ArrayList;

/**
 * Screen that lists notices. onCreate binds the views, hides the progress bar and sends one
 * request with app_key, env_type "Prod" and unique_token. NoticeCallback receives the result and
 * is given this activity.
 */
public final class Notifications extends l {

    public RecyclerView recyclerView;

    public SessionManager session;
    public TextView noDataText;
    public ArrayList<NoticeItem> notifications = new ArrayList<>();
    public View progressBar;
    public ImageView backButton;


    public static final void onBackClicked(Notifications activity, View view) {
        e.h.a.b_2.e(activity, "this$0");
        // Hand the press to the back dispatcher
        activity.g.a();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notifications);
        View findViewById =
                findViewById(R.id.progressbar2);
        e.h.a.b_2.d(findViewById,
                "findViewById(R.id.progressbar2)");
        // Must come before the first setProgressVisible call below, which ends in throw null while
        // progressBar is unset.
        setProgressBar(findViewById);
        View findViewById1 = findViewById(R.id.ndf);
        e.h.a.b_2.d(findViewById1, "findViewById(R.id.ndf)");
        TextView textView = (TextView) findViewById1;
        e.h.a.b_2.e(textView, "<set-?>");
        this.noDataText = textView;
        View findViewById2 = findViewById(R.id.userbackbut);
        e.h.a.b_2.d(findViewById2, "findViewById(R.id.userbackbut)");
        ImageView imageView = (ImageView) findViewById2;
        e.h.a.b_2.e(imageView, "<set-?>");
        this.backButton = imageView;
        SessionManager sessionManager = new SessionManager(this);
        e.h.a.b_2.e(sessionManager, "<set-?>");
        this.session = sessionManager;
        setProgressVisible(false);
        ImageView imageButton = this.backButton;
        // Everything below, including the request, runs only when backButton holds a view; the
        // else branch ends in throw null.
        if (imageButton != null) {


            imageButton.setOnClickListener(clickedView -> onBackClicked(this, clickedView));
            View findViewById3 = findViewById(R.id.notificationsrcv);
            e.h.a.b_2.d(findViewById3, "findViewById(R.id.notificationsrcv)");
            RecyclerView recyclerView = (RecyclerView) findViewById3;
            e.h.a.b_2.e(recyclerView, "<set-?>");
            this.recyclerView = recyclerView;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
            linearLayoutManager.E1(1);
            getRecyclerView().setLayoutManager(linearLayoutManager);
            notifications.clear();

            setProgressVisible(false);


            r requestParams = new r();

            String str = ApiConstants.apiKey;
            // Without ApiConstants.apiKey the request is never sent and onCreate ends in throw
            // null.
            if (str != null) {
                requestParams.f("app_key", str);
                requestParams.f("env_type", "Prod");
                SessionManager sessionManager2 = session;
                if (sessionManager2 != null) {
                    requestParams.f("unique_token", sessionManager2.getUniqueToken());
                    Log.d("notificationdata", "notificationdata: ");
                    RetrofitClient retrofitClient = RetrofitClient.INSTANCE;
                    RetrofitClient.apiService.getNotifications(requestParams).O(new NoticeCallback(this));
                } else {
                    e.h.a.b_2.l("session");
                    throw null;
                }
            } else {
                e.h.a.b_2.l("appKey");
                throw null;
            }
        } else {
            e.h.a.b_2.l("userbackbut");
            throw null;
        }
    }


    /**
     * Visibility 0 is VISIBLE and 8 is GONE. Window flag 16 is FLAG_NOT_TOUCHABLE, so the screen
     * ignores touches while the bar shows; hiding it clears the flag. Both branches need
     * progressBar set first.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            View view = this.progressBar;
            if (view != null) view.setVisibility(0);
            else {
                e.h.a.b_2.l("progressBar");
                throw null;
            }
            getWindow().setFlags(16, 16);
        } else {
            View view = this.progressBar;
            if (view != null) view.setVisibility(8);
            else {
                e.h.a.b_2.l("progressBar");
                throw null;
            }
            getWindow().clearFlags(16);
        }

    }

    /**
     * Static form of setProgressVisible that takes the activity as an argument.
     */
    public static final void showProgressFor(Notifications notifications, boolean visible) {
        notifications.setProgressVisible(visible);
    }


    public final void setProgressBar(View view) {
        e.h.a.b_2.e(view, "<set-?>");
        this.progressBar = view;
    }


    /**
     * Valid only after onCreate has assigned the list view; before that it ends in throw null.
     */
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            return recyclerView;
        }
        e.h.a.b_2.l("notificationsrcv");
        throw null;
    }

}
