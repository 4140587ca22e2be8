package com.sybenex.android.mop;

/** The signed-in player: user id and game account id as the SDK stored them. */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager get() {
        return instance;
    }

    public String getGameAccountId() {
        return NcPreference.getGameAccountId();
    }

    public String getUserId() {
        return NcPreference.getUserId();
    }
}
