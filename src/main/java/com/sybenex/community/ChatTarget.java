package com.sybenex.community;

/** A group chat to open: the group, the user's membership in it (group user id) and the channel. */
public class ChatTarget {
    public final String groupId;
    public final String groupUserId;
    public final String channelId;

    private ChatTarget(String groupId, String groupUserId, String channelId) {
        this.groupId = groupId;
        this.groupUserId = groupUserId;
        this.channelId = channelId;
    }

    public static class Factory {
        public static ChatTarget forGroup(String groupId, String groupUserId, String channelId) {
            return new ChatTarget(groupId, groupUserId, channelId);
        }
    }
}
