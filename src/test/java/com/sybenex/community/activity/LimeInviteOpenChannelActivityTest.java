/*
 * Creates an open group through LimeApi on the test Lime server, then opens
 * LimeInviteOpenChannelActivity for it and checks the invitation url it loads. The url is shown
 * under the server's /invite/ path, copied to the clipboard, and replaced once the user confirms a
 * new one. The groupUserId from the create response is the only link between creating the group
 * and opening the activity. Calls are asynchronous, so each step waits for its result before
 * asserting.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.sybenex.community.R;
import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.sybenex.sdk.mtalk.lime.LimeResponse;
import com.sybenex.sdk.mtalk.lime.MtalkLimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LimeInviteOpenChannelActivityTest {
    @Test
    public void showsCopiesAndRegeneratesTheInvitationUrlAfterConfirm() throws Exception {
        AppStart.prepare();
        MtalkLimeEnvironment.get().init(AppStart.lime.url(), "hana");
        LimeResponse[] created = new LimeResponse[1];
        LimeApi.createGroup("l2m", "c-hana", "Open hall", "", "OPEN", "ALL", "", "", 10, "", false, null,
                (response, error) -> created[0] = response);
        AppStart.waitFor(() -> created[0] != null);
        // The activity finds the group by this groupUserId, read from the "group" object of the
        // create response.
        String groupUserId = created[0].getJsonData().getAsJsonObject("group").get("groupUserId").getAsString();

        LimeInviteOpenChannelActivity activity = Robolectric.buildActivity(LimeInviteOpenChannelActivity.class,
                new Intent().putExtra("com.sybenex.community.intent.groupUserId", groupUserId)).setup().get();
        TextView url = activity.findViewById(R.id.tv_invite_open_channel_url);
        // The url is fetched asynchronously, so the test waits until the text view is non-empty.
        AppStart.waitFor(() -> url.length() > 0);
        String first = url.getText().toString();
        assertTrue(first.startsWith(AppStart.lime.url() + "/invite/"));

        // The click handlers are called directly with the url view standing in for the clicked
        // view.
        activity.onClickCopyUrl(url);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.onClickInvitationUrl(url);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(() -> !first.contentEquals(url.getText()));
        assertNotEquals(first, url.getText().toString());
        assertTrue(url.getText().toString().startsWith(AppStart.lime.url() + "/invite/"));
    }
}
