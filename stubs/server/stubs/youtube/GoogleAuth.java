// Stand-in for Google Play services' account tokens on the device (the host has no Play services):
// a Robolectric shadow of GoogleAuthUtil that asks the YouTube stand-in's token service for a
// token of the account; with no such server it fails as the real one does without a network. A
// test or walk names it in @Config(shadows) with instrumentedPackages "com.google.android.gms.auth".
package stubs.youtube;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

@Implements(value = GoogleAuthUtil.class, isInAndroidSdk = false)
public class GoogleAuth {
    @Implementation
    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        if (YouTubeServer.current == null) {
            throw new IOException("no token service");
        }
        return YouTubeServer.current.issueToken(account.name);
    }

    @Implementation
    public static void clearToken(Context context, String token) {
    }
}
