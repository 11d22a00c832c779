/*
 * FragmentPagerAdapter with a fixed count of two. Position 0 builds ActiveGameFragment and any
 * other position builds DeclaredResultFragment, with the page titles chosen the same way.
 */
package app.roulette.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.game.fragments.ActiveGameFragment;
import app.game.fragments.DeclaredResultFragment;

/**
 * JackpotGame's two tabs: the active games first, then the declared results.
 */
public final class JackpotPagerAdapter extends FragmentPagerAdapter {
    public JackpotPagerAdapter(Context context, FragmentManager fm) {
        // Only the visible tab's fragment is moved to resumed; the other stays started. The
        // context argument is unused.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ActiveGameFragment() : new DeclaredResultFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Active Games" : "Declared Results";
    }
}
