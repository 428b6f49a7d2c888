package com.landalia.fragment.base;

import android.support.v4.app.Fragment;

/** A page of the home screen, told by the home screen when its tab is shown or hidden. */
public abstract class BaseHomePageFragment extends Fragment {
    public void onViewShow() {
    }

    public void onViewHide() {
    }
}
