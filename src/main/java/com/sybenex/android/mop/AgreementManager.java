package com.sybenex.android.mop;

import android.app.Activity;
import android.app.AlertDialog;

import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.utils.NcResultBuilder;
import com.sybenex.community.R;

import java.util.Map;

/**
 * The terms popup: lists the terms (the keys of the URL map; a tap opens that page in the SDK's
 * web screen) and answers {"agreed": true} on Agree, {"agreed": false} on Cancel.
 */
class AgreementManager {
    private static final AgreementManager instance = new AgreementManager();

    static AgreementManager get() {
        return instance;
    }

    void showAgreement(final Activity activity, int agreementDisplayType, final Map<String, String> urlMap, final NcCallback callback) {
        final String[] names = urlMap.keySet().toArray(new String[0]);
        final boolean[] agreed = new boolean[1];
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.mop_agreement_title)
                .setItems(names, null)
                .setPositiveButton(R.string.mop_agree, (d, which) -> agreed[0] = true)
                .setNegativeButton(R.string.mop_cancel, null)
                .setOnDismissListener(d -> {
                    if (callback != null) {
                        callback.onCompleted(NcResultBuilder.buildSuccess(new NcJSONObject().put("agreed", agreed[0])));
                    }
                })
                .create();
        dialog.show();
        // a tap on a term opens its page and keeps the popup
        dialog.getListView().setOnItemClickListener((parent, view, position, id) ->
                NcMobileSdk.openWebView(activity, urlMap.get(names[position])));
    }
}
