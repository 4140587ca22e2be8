package com.sybenex.android.mop.apigate;

import org.json.JSONObject;

/** The platform SDK's JSON object (the form the cloud-game add-on builds its commands in). */
public class NcJSONObject extends JSONObject {
    public NcJSONObject() {
        super();
    }
}
