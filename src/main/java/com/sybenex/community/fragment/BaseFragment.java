package com.sybenex.community.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's list fragments: mAct is the activity it is attached to; refresh() loads its
 * contents again.
 */
public class BaseFragment extends Fragment {
    protected Activity mAct;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAct = getActivity();
    }

    public void refresh() {
    }
}
