/*
 * Acts as the jackpot game hub. onCreate binds the header views and the list, wires the back
 * button, and makes the bid and win texts open BidhistoryStar and Winhistorystar with the screen
 * extra "4". It then attaches a JackpotPagerAdapter backed by the support fragment manager to the
 * ViewPager and links the TabLayout to that pager. No network call is made here.
 */
package com.lemon.kalyan777.roulette;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.base.ui.util.DialogUtils;
import app.roulette.adapter.JackpotPagerAdapter;
import com.app.core.session.SessionManager;

import com.google.android.material.tabs.TabLayout;
import com.lemon.kalyan777.R;

public class JackpotGame extends AppCompatActivity {
    public LinearLayout mainLayout;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public TextView bidText, winText, singleDigitText, singlePaanaText, doublePaanaText, triplePaanaText;
    public SharedPreferences prefs;
    public TabLayout tabLayout;
    public ImageView backButton;
    public ViewPager viewPager;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_game);
        progressDialog = DialogUtils.createProgressDialog(this);
        // Created and dismissed at once, so the dialog starts hidden.
        progressDialog.dismiss();
        session = new SessionManager(this);
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        String registeredID = prefs.getString("user_id", null);
        String username = prefs.getString("user_name", null);
        String useremail = prefs.getString("mobile", null);
        String mobile = prefs.getString("whatappnumber", null);
        mainLayout = findViewById(R.id.layout);
        bidText = findViewById(R.id.tvbid);
        backButton = (ImageView) findViewById(R.id.imgback);
        winText = findViewById(R.id.tvwin);
        recyclerView = findViewById(R.id.rvfundhistory);
        singleDigitText = findViewById(R.id.tvsingledigit);
        singlePaanaText = findViewById(R.id.tvsinglepaana);
        doublePaanaText = findViewById(R.id.tvdoublepaana);
        triplePaanaText = findViewById(R.id.tvtriplepaana);
        // Tells the RecyclerView that its size does not change when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bidText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JackpotGame.this, BidhistoryStar.class);
                // BidhistoryStar loads history for "4" and uses the default back handling for it,
                // since only "3" sends the user to RouletteGame.
                intent.putExtra("screen", "4");
                startActivity(intent);
            }
        });
        winText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JackpotGame.this, Winhistorystar.class);
                intent.putExtra("screen", "4");
                startActivity(intent);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Uses the support fragment manager, which hosts the pager's fragment pages.
        JackpotPagerAdapter adapter = new JackpotPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Called after setAdapter so the tabs are built from the adapter's pages and stay in step
        // with the pager as the user swipes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
