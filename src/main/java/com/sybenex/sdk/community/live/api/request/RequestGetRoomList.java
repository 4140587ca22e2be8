package com.sybenex.sdk.community.live.api.request;

import java.util.List;

/** POST /stream/getRoomList: the live rooms of some types, a page from a cursor. */
public class RequestGetRoomList implements IBroadcastServerRequest {
    public List<String> types;
    public String cursor;
    public Integer maxListCount;
    public String order;
    public List<String> filter;

    @Override
    public String getMethod() {
        return "/stream/getRoomList";
    }
}
