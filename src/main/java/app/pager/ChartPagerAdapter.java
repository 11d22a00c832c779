/*
 * Pager adapter serving fragments and tab titles from two parallel lists filled only through
 * addFragment, where index i in each list belongs to the same page. Passing
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page reaches the resumed state.
 */
package app.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class ChartPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> fragmentTitles;

    public ChartPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = new ArrayList<>();
        this.fragmentTitles = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        String title = this.fragmentTitles.get(i);
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = this.fragments.get(position);
        return fragment;
    }

    /**
     * Appending to both lists in one call keeps them the same length, so getPageTitle has a title
     * for every position that getCount allows.
     */
    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.fragmentTitles.add(title);
    }
}
