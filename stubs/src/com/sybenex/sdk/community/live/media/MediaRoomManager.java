// Plain stand-in for the live SDK's voice room (MediaRoomManager, com.sybenex.sdk.community.live.media):
// the media server and WebRTC (org.webrtc, served by no registry) are outside the app. A room is
// joined at once when started and left when stopped; the listener hears both. No audio flows.
package com.sybenex.sdk.community.live.media;

public class MediaRoomManager {
    public interface Listener {
        void onStart(MediaRoom room);

        void onStop(MediaRoom room);
    }

    public static class MediaRoom {
        public final String roomId;
        private boolean started;
        private boolean speakerEnabled = true;

        MediaRoom(String roomId) {
            this.roomId = roomId;
        }

        public boolean isStarted() {
            return started;
        }

        public void setEnableSpeaker(boolean enable) {
            speakerEnabled = enable;
        }

        public boolean isSpeakerEnabled() {
            return speakerEnabled;
        }
    }

    private static final MediaRoomManager INSTANCE = new MediaRoomManager();
    private MediaRoom currentRoom;
    private Listener listener;

    public static MediaRoomManager get() {
        return INSTANCE;
    }

    public MediaRoom getCurrentRoom() {
        return currentRoom;
    }

    /** Joins the room of the media server (leaving the one joined before). */
    public void start(String roomId, String mediaServerUrl, Listener listener) {
        stop();
        this.listener = listener;
        currentRoom = new MediaRoom(roomId);
        currentRoom.started = true;
        listener.onStart(currentRoom);
    }

    public void stop() {
        MediaRoom room = currentRoom;
        if (room != null) {
            room.started = false;
            currentRoom = null;
            listener.onStop(room);
        }
    }
}
