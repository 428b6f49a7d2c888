package com.landalia.fragment;

import android.support.v4.app.Fragment;

import com.landalia.widget.NormalDialog;

/** Base of the app's fragments: the loading dialog. */
public class BaseFragment extends Fragment {
    protected NormalDialog dialog;
}
