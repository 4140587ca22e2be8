package com.sybenex.android.mop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the SDK's screens hosted by NcActivity: a layout when getLayoutResId gives one, and
 * finish() closing the screen.
 */
public abstract class BaseNcFragment extends Fragment {

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutResId() > 0 ? inflater.inflate(getLayoutResId(), container, false) : null;
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
