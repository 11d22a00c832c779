/*
 * Receives selection, unselection and reselection events from a TabLayout; the unselect and
 * reselect callbacks are empty.
 */
package com.lemon.kalyan777.Wallet;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Integer pos;
        // A null tab leaves the position null instead of being dereferenced.
        if (tab == null) {
            pos = null;
        } else {
            pos = tab.getPosition();
        }
        if ((pos == null || pos.intValue() != 0) && pos != null) {
            pos.intValue();
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
