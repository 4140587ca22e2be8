package com.sybenex.community;

import com.google.gson.reflect.TypeToken;
import com.sybenex.community.data.lime.LimeMessage;

/** The type a group chat push's message is read as. */
class LimeMessageTypeToken extends TypeToken<LimeMessage> {
    LimeMessageTypeToken(FirebaseMessageService service) {
    }
}
