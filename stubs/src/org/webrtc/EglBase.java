// Stand-in for WebRTC's EGL context holder (org.webrtc native code does not run under the host):
// the members YetiView calls, no GL work.
package org.webrtc;

public class EglBase {
    public static final int[] CONFIG_PLAIN = new int[0];

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
