// Stand-in for WebRTC's frame consumer interface.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
