package com.sybenex.community.fragment;

import androidx.fragment.app.Fragment;

/** A page of a screen's pager; the screen hands it the back key and the drawer's opening. */
public class BaseFragment extends Fragment {
    /** True when the page used the back key. */
    public boolean handleBackPressed() {
        return false;
    }

    public void onOpenDrawer() {
    }
}
