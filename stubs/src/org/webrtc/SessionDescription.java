// Stand-in for WebRTC's session description value.
package org.webrtc;

public class SessionDescription {
    /**
     * Unlike WebRTC's SessionDescription.Type, this stub's Type has no fromCanonicalForm.
     */
    public enum Type {
        OFFER, PRANSWER, ANSWER;

        public String canonicalForm() {
            return name().toLowerCase();
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
