package com.galdavio.forcelte;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentLock extends FragmentPagerAdapter {
    private boolean locked = false;
    private Fragment[] fragments;
    private int lockedIndex;

    public FragmentLock(@NonNull FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setLocked(boolean locked, int index){
        this.locked = locked;
        lockedIndex = index;
        // Makes the pager reread getCount, so it switches between one page and all pages.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // While locked only one page exists, so position is ignored and lockedIndex must index
        // into fragments.
        if (locked) return fragments[lockedIndex];

        return fragments[position];
    }

    @Override
    public long getItemId(int position) {
        // The id names the cached fragment, so while locked it is the locked fragment's index.
        if (locked) return lockedIndex;
        return position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes notifyDataSetChanged rebuild the pages, so locking or unlocking swaps them.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (locked) return 1;
        return fragments.length;
    }
}
