package com.lemon.kalyan777.Wallet;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectListener implements TabLayout.d_2 {
    @Override
    public void b(TabLayout.g_2 tab) {
        Integer pos;
        // A null tab yields a null position instead of being dereferenced.
        if (tab == null) {
            pos = null;
        } else {
            pos = tab.d;
        }
        if ((pos == null || pos.intValue() != 0) && pos != null) {
            pos.intValue();
        }

    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {

    }

}
