/*
 * Supplies a two-page view pager. Position 0 builds a new player fragment and position 1 builds a
 * new share fragment, and each is kept in a public field so other code can reach the live
 * instance. Any other position falls back to the player fragment.
 */
package com.belritra.mixxmusicradio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belritra.mixxmusicradio.fragments.PlayeExoplayerFragment;
import com.belritra.mixxmusicradio.fragments.ShareFragment;

public class RadioFragmentPagerAdapter extends FragmentPagerAdapter {

    public PlayeExoplayerFragment mPlayerFragment;
    public ShareFragment mShareFragment;

    public RadioFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        switch (position) {
            case 0:
                result = mPlayerFragment = PlayeExoplayerFragment.newInstance();
                break;
            case 1:
                result = mShareFragment = ShareFragment.newInstance();
                break;

            default:
                result = mPlayerFragment = PlayeExoplayerFragment.newInstance();
        }
        return result;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem, because the pager only requests positions below this
        // count.
        return 2;
    }
}
