package com.sybenex.nc2sdk.channel.api;

/**
 * One &lt;MediaExtension&gt; of a talk: its Type and its Value (child elements rebuilt as XML).
 */
public class MediaExtension {
    public String type;
    public String value;

    @Override
    public String toString() {
        return "MediaExtension{Type='" + type + "', Value='" + value + "'}";
    }
}
