package app.pager;

import b.n.d.c0;
import b.n.d.h0;
import b.n.d.m;

import e.h.a.b_2;

import java.util.ArrayList;

public final class ChartPagerAdapter extends h0 {
    /**
     * Index-aligned with fragmentTitles. addFragment appends to both lists, so page i's fragment
     * and title share an index. Adding to only one list directly breaks that pairing.
     */
    public final ArrayList<m> fragments;
    public final ArrayList<String> fragmentTitles;

    public ChartPagerAdapter(c0 supportFragmentManager) {
        b_2.e(supportFragmentManager, "supportFragmentManager");
        super(supportFragmentManager, 1);
        this.fragments = new ArrayList<>();
        this.fragmentTitles = new ArrayList<>();
    }

    @Override
    public int c() {
        // Page count comes from fragments alone. A title must exist at every fragment index.
        return this.fragments.size();
    }

    @Override
    public CharSequence d(int i) {
        String title = this.fragmentTitles.get(i);
        b_2.d(title, "fragmentTitleList[position]");
        return title;
    }

    @Override
    public m k(int i) {
        m fragment = this.fragments.get(i);
        b_2.d(fragment, "fragmentList[position]");
        return fragment;
    }

    public final void addFragment(m fragment, String title) {
        b_2.e(fragment, "fragment");
        b_2.e(title, "title");
        this.fragments.add(fragment);
        this.fragmentTitles.add(title);
    }
}
