// Part of the LimeApi stand-in: the SDK's own error codes (network, media room).
package com.sybenex.sdk.mtalk.lime;

public class LimeConstants {
    public enum ErrorCode {
        ML_NETWORK_FAILED(-1000),
        ML_MEDIA_ROOM_FAILED_PEER_CONNECTION(-2001),
        ML_MEDIA_ROOM_FAILED_SIGNAL_CLIENT_CONNECTION(-2002);

        public final int code;

        ErrorCode(int code) {
            this.code = code;
        }
    }
}
