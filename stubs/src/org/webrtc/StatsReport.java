// Stand-in for WebRTC's stats report value.
package org.webrtc;

public class StatsReport {
    public final String id;

    public StatsReport(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
