// Stand-in for the chat/voice SDK's request model (not in the tree, served by no registry): a game
// character that a group is created with or invited into, sent as the JSON of its fields.
package com.sybenex.sdk.mtalk.lime.api.request.model;

public class GroupMember {
    public String gameUserId;
    public String gameCode;
    public String characterId;
    public String ownerId;
    public String characterKey;
}
