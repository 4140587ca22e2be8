/*
 * Plain holder for a channel's voice settings, filled from outside; toString prints each field
 * under its XML tag name.
 */
package com.sybenex.nc2sdk.channel.api;

/**
 * Voice settings of a channel (&lt;Voice&gt; of a ChatInfo notification).
 */
public class Voice {
    public int maxTalkCount;
    public int voiceActivated;
    public String defaultVoiceStatus;
    public int currentTalkCount;
    public String transportType;

    @Override
    public String toString() {
        return "Voice{MaxTalkCount='" + maxTalkCount + "', VoiceActivated='" + voiceActivated
                + "', DefaultVoiceStatus='" + defaultVoiceStatus + "', CurrentTalkCount='"
                + currentTalkCount + "', TransportType='" + transportType + "'}";
    }
}
