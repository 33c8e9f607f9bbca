/*
 * Shows the share page's layout and nothing else; its actions are wired in the layout to the host
 * activity.
 */
package com.belritra.mixxmusicradio.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritra.mixxmusicradio.R;

/**
 * The share page: its rows call PagerMainActivity.onShareClick1 from the layout.
 */
public class ShareFragment extends Fragment {

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_share, container, false);
    }
}
