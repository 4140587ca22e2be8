package com.sybenex.android.mop.apigate.model;

/** One condition of a log target: a type (GAME_ACCOUNT_ID, USER_ID, ADID, ...) and its value. */
public class ScvTargetCondition {
    private final String type;
    private final String value;

    public ScvTargetCondition(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
