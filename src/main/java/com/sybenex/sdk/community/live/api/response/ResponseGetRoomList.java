package com.sybenex.sdk.community.live.api.response;

import java.util.List;

/** A page of live rooms and the cursor of the next page (empty at the end). */
public class ResponseGetRoomList extends IBroadcastServerResponse {
    public static class Room {
        public String roomId;
        public String type;
        public String title;
    }

    public List<Room> roomList;
    public String cursor;
}
