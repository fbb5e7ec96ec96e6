/*
 * Feeds a fixed list of already built fragments to a ViewPager2 and uses each fragment's hashCode
 * as its item id. createFragment records the id of each fragment it hands out, and containsItem
 * answers from that set. An id therefore counts as present only after its page has been created
 * once.
 */
package com.garvolin.contect233621.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashSet;
import java.util.List;

public class MainViewPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;
    private HashSet<Long> fragmentIds;

    public MainViewPagerAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
        fragmentIds = new HashSet<>();
    }

    @Override
    public Fragment createFragment(int position) {
        fragmentIds.add((long) fragments.get(position).hashCode());
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The int hashCode is widened to long, the same value that createFragment adds to
        // fragmentIds.
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        return fragmentIds.contains(itemId);
    }
}
