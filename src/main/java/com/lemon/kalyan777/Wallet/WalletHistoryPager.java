package com.lemon.kalyan777.Wallet;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import b.b.k.a_2;
import b.b.k.l;

import c.d.b.r;
import app.wallet.WalletHistoryCallback;
import app.wallet.WalletHistoryItem;
import app.wallet.AllHistoryFragment;
import app.wallet.InHistoryFragment;
import app.wallet.OutHistoryFragment;
import app.session.SessionManager;
import app.pager.ChartPagerAdapter;
import app.network.ApiConstants;
import app.network.RetrofitClient;

import com.google.android.material.tabs.TabLayout;
import com.lemon.kalyan777.R;

import java.util.ArrayList;

public final class WalletHistoryPager extends l {

    public SessionManager session;
    public ViewPager viewPager;
    public ImageView backButton;
    public TabLayout tabs;
    public ArrayList<WalletHistoryItem> pageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // we will call the onCreate() method of the superClass
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below; requesting them
        // afterwards makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        a_2 actionBar = u();
        if (actionBar != null) {
            actionBar.f();
        }
        this.setContentView(R.layout.activity_wallet_history_pager);

        session = new SessionManager(getApplicationContext());

        backButton = (ImageView) findViewById(R.id.userbackbut);
        viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        tabs = (TabLayout) findViewById(R.id.home_tabs);

        backButton.setOnClickListener(view -> g.a());
        pageList.clear();

        r params = new r();
        params.f("app_key", ApiConstants.appKey);
        params.f("env_type", "Prod");
        // The session is created above, before this line, because its unique token is part of the
        // request.
        params.f("unique_token", session.getUniqueToken());

        RetrofitClient.api.getWalletHistory(params).O(new WalletHistoryCallback(this));

        ChartPagerAdapter adapter =
                new ChartPagerAdapter(
                        p()
                );
        // Call order fixes page order and tab titles: page 0 is COMPLETE, 1 is INCOMING, 2 is
        // OUTGOING.
        adapter.addFragment(new AllHistoryFragment(), "COMPLETE");
        adapter.addFragment(new InHistoryFragment(), "INCOMING");
        adapter.addFragment(new OutHistoryFragment(), "OUTGOING");

        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the three page titles added above.
        tabs.setupWithViewPager(viewPager);
        // register the tab selection listener only once
        TabSelectListener listener = new TabSelectListener();
        if (!tabs.H.contains(listener)) {
            tabs.H.add(listener);
        }

    }
}
