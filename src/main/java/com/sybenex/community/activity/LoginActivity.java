/*
 * Signs the user in with a typed user id through AccountManager and returns RESULT_OK to the
 * caller on success. On a first creation, if the stored agreement flag is not set, the terms
 * screen opens first. Accepting stores the flag; declining cancels and closes this screen too.
 */
package com.sybenex.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sybenex.community.AccountManager;
import com.sybenex.community.R;
import com.sybenex.community.utils.EventTracker;
import com.sybenex.community.utils.ViewId;

/**
 * Sign-in: the user id goes to the account server. The terms are shown once before the first
 * sign-in on the device; RESULT_OK goes back to the intro when signed in.
 */
public class LoginActivity extends BaseActivity {
    static final int REQUEST_TERMS = 1013;

    @ViewId(id = R.id.et_login_user_id)
    EditText userIdInput;

    @ViewId(id = R.id.tv_login_error)
    TextView errorText;

    @ViewId(id = R.id.btn_login, onClick = "onClickLogin")
    Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Skipped on recreation, so a rotated screen does not open the terms a second time.
        if (savedInstanceState == null && !EventTracker.getBoolean(this, "NC Community", "terms_agreed")) {
            startActivityForResult(new Intent(this, TermsActivity.class), REQUEST_TERMS);
        }
    }

    public void onClickLogin(View view) {
        String userId = userIdInput.getText().toString().trim();
        // An id of only spaces is empty after trim and shows the empty-id message.
        if (TextUtils.isEmpty(userId)) {
            errorText.setText(R.string.login_empty_msg);
            return;
        }
        // Disabled while the request runs so a second tap cannot start another login; the callback
        // enables it again either way.
        loginButton.setEnabled(false);
        showLoading();
        AccountManager.getInstance().login(this, userId, (success, error) -> {
            hideLoading();
            loginButton.setEnabled(true);
            if (success) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // The error text from AccountManager fills the failure message.
                errorText.setText(getString(R.string.login_failed_msg, error));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TERMS) {
            if (resultCode == Activity.RESULT_OK) {
                EventTracker.putBoolean(this, "NC Community", "terms_agreed", true);
            } else {
                // Declining the terms leaves sign-in with RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }
}
