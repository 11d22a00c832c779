/*
 * Shows wallet transaction history as three swipeable tabs: complete, incoming and outgoing.
 * onCreate hides any title and action bar, binds the views, sends an asynchronous history request
 * with the session's unique token, and then builds the pager. The response goes to a
 * WalletHistoryCallback that is given this activity. pageList is public and is emptied before the
 * request is sent.
 */
package com.lemon.kalyan777.Wallet;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import app.wallet.WalletHistoryCallback;
import app.wallet.WalletHistoryItem;
import app.wallet.AllHistoryFragment;
import app.wallet.InHistoryFragment;
import app.wallet.OutHistoryFragment;
import com.app.core.session.SessionManager;
import app.pager.ChartPagerAdapter;
import app.network.ApiConstants;
import app.network.RetrofitClient;

import com.google.android.material.tabs.TabLayout;
import com.lemon.kalyan777.R;

import java.util.ArrayList;

public final class WalletHistoryPager extends AppCompatActivity {

    public SessionManager session;
    public ViewPager viewPager;
    public ImageView backButton;
    public TabLayout tabs;
    /**
     * Starts empty and is cleared again in onCreate before the history request goes out.
     */
    public ArrayList<WalletHistoryItem> pageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // we will call the onCreate() method of the superClass
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws. The support
        // action bar is also hidden in case the theme supplies one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.setContentView(R.layout.activity_wallet_history_pager);

        session = new SessionManager(getApplicationContext());

        backButton = (ImageView) findViewById(R.id.userbackbut);
        viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        tabs = (TabLayout) findViewById(R.id.home_tabs);

        // Routing through the back dispatcher lets any registered back callbacks run, rather than
        // just finishing the activity.
        backButton.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());
        pageList.clear();

        JsonObject params = new JsonObject();
        params.addProperty("app_key", ApiConstants.appKey);
        params.addProperty("env_type", "Prod");
        params.addProperty("unique_token", session.getUniqueToken());

        // enqueue returns at once, so the pager below is built while the request is still running.
        RetrofitClient.apiService.walletTransactionHistory(params).enqueue(new WalletHistoryCallback(this));

        ChartPagerAdapter adapter =
                new ChartPagerAdapter(
                        getSupportFragmentManager()
                );
        // The three pages get these titles, one per fragment: all, incoming and outgoing history.
        adapter.addFragment(new AllHistoryFragment(), "COMPLETE");
        adapter.addFragment(new InHistoryFragment(), "INCOMING");
        adapter.addFragment(new OutHistoryFragment(), "OUTGOING");

        viewPager.setAdapter(adapter);
        // Must follow setAdapter, so that tabs are created from the adapter's pages and stay in
        // step with swipes.
        tabs.setupWithViewPager(viewPager);
        // register the tab selection listener only once
        TabSelectListener listener = new TabSelectListener();
        tabs.addOnTabSelectedListener(listener);

    }
}
