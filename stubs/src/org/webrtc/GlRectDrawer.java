// Stand-in for WebRTC's rectangle drawer (no GL under the host).
package org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
}
