/*
 * ViewPager2 adapter serving a fixed list of prebuilt fragments by position, with item ids equal
 * to positions.
 */
package com.beltador.niuess.adapter;

import androidx.annotation.NonNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public long getItemId(int position) {
        // The inherited id is the position itself, which containsItem relies on.
        return super.getItemId(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // An id counts as present when it lies in 0 to count-1; with 3 fragments, ids 0, 1 and 2
        // are kept and 3 is not.
        return itemId >= 0 && itemId < getItemCount();
    }

    @Override
    public @NonNull
    Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
