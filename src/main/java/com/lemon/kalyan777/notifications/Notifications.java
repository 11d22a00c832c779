/*
 * Binds the notice screen's views, then builds a JSON request from ApiConstants.appKey, the fixed
 * environment "Prod" and the session's unique token, and enqueues getNotice with a NoticeCallback
 * that is given this activity. The request is asynchronous, so onCreate returns before any reply.
 * Order matters: setProgressBar must run before any setProgressVisible call, because both branches
 * of setProgressVisible throw when progressBar is unset. setProgressVisible also sets or clears
 * the window's not-touchable flag, so the bar's visibility and touch blocking always change
 * together.
 */
package com.lemon.kalyan777.notifications;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import app.network.ApiConstants;
import app.network.RetrofitClient;
import app.notice.NoticeCallback;
import app.notice.model.NoticeItem;
import com.app.core.session.SessionManager;

import com.lemon.kalyan777.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Notifications extends AppCompatActivity {

    /**
     * Assigned only inside the back-button branch of onCreate, and read through getRecyclerView,
     * which throws while it is still null.
     */
    public RecyclerView recyclerView;

    public SessionManager session;
    public TextView noDataText;
    /**
     * Cleared in onCreate just before the request is built.
     */
    public ArrayList<NoticeItem> notifications = new ArrayList<>();
    public View progressBar;
    public ImageView backButton;


    /**
     * Static, so the click lambda in onCreate can pass in both the activity and the clicked view.
     */
    public static final void onBackClicked(Notifications activity, View view) {
        // Hand the press to the back dispatcher
        activity.getOnBackPressedDispatcher().onBackPressed();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notifications);
        View findViewById =
                findViewById(R.id.progressbar2);
        // Throws NullPointerException with this text when the layout has no progressbar2, so a bad
        // layout fails before setProgressVisible reaches its own null check.
        Intrinsics.checkNotNullExpressionValue(findViewById,
                "findViewById(R.id.progressbar2)");
        // Must come before the setProgressVisible call below, which throws while progressBar is
        // null.
        setProgressBar(findViewById);
        View findViewById1 = findViewById(R.id.ndf);
        // The cast does no presence check, so a missing ndf view leaves noDataText null and no
        // exception is thrown here.
        TextView textView = (TextView) findViewById1;
        this.noDataText = textView;
        View findViewById2 = findViewById(R.id.userbackbut);
        ImageView imageView = (ImageView) findViewById2;
        this.backButton = imageView;
        SessionManager sessionManager = new SessionManager(this);
        this.session = sessionManager;
        // Starts with the bar hidden and the window flag cleared, so the screen accepts touches.
        setProgressVisible(false);
        ImageView imageButton = this.backButton;
        // All remaining setup, including the request, runs only in this branch; without a
        // userbackbut view, onCreate throws instead.
        if (imageButton != null) {


            imageButton.setOnClickListener(clickedView -> onBackClicked(this, clickedView));
            View findViewById3 = findViewById(R.id.notificationsrcv);
            RecyclerView recyclerView = (RecyclerView) findViewById3;
            this.recyclerView = recyclerView;
            // The list is vertical and not reversed; the next line sets the same orientation
            // again.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            getRecyclerView().setLayoutManager(linearLayoutManager);
            notifications.clear();

            setProgressVisible(false);


            // The request body holds three keys: app_key, env_type and unique_token.
            JsonObject requestParams = new JsonObject();

            String str = ApiConstants.appKey;
            // Without ApiConstants.appKey the request is never sent and onCreate ends in throw
            // null.
            if (str != null) {
                requestParams.addProperty("app_key", str);
                requestParams.addProperty("env_type", "Prod");
                SessionManager sessionManager2 = session;
                if (sessionManager2 != null) {
                    requestParams.addProperty("unique_token", sessionManager2.getUniqueToken());
                    Log.d("notificationdata", "notificationdata: ");
                    // The NoticeCallback gets this activity, and the reply is handled there after
                    // onCreate has returned.
                    RetrofitClient.apiService.getNotice(requestParams).enqueue(new NoticeCallback(this));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appKey");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("userbackbut");
            throw null;
        }
    }


    /**
     * While the bar shows, the window is FLAG_NOT_TOUCHABLE and the screen ignores touches;
     * hiding the bar clears the flag. Both branches need
     * progressBar set first.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            View view = this.progressBar;
            if (view != null) view.setVisibility(View.VISIBLE);
            else {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            View view = this.progressBar;
            if (view != null) view.setVisibility(View.GONE);
            else {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

    }

    /**
     * Static wrapper that only forwards to setProgressVisible on the given activity.
     */
    public static final void showProgressFor(Notifications notifications, boolean visible) {
        notifications.setProgressVisible(visible);
    }


    public final void setProgressBar(View view) {
        this.progressBar = view;
    }


    /**
     * Returns the list view set in onCreate, or throws with the name notificationsrcv if it has
     * not been assigned yet.
     */
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationsrcv");
        throw null;
    }

}
