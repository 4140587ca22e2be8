/*
 * Builds its only view in code, a FrameLayout with a generated id. It then instantiates the
 * fragment class named in the intent through the fragment factory, hands it the intent's argument
 * bundle, and adds it synchronously with commitNow.
 */
package com.sybenex.android.mop;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The SDK's screen: hosts the fragment named by EXTRA_FRAGMENT (web view, permission request,
 * purchase) with the arguments in EXTRA_ARGS.
 */
public class NcActivity extends FragmentActivity {
    static final String EXTRA_FRAGMENT = "extra_fragment";
    static final String EXTRA_ARGS = "extra_args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        // The fragment is added only on a fresh start, so a recreated activity does not add a
        // second copy.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }
}
