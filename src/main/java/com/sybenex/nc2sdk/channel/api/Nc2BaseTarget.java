/*
 * Turns chat-server answers into Message and Member objects. The XML path reuses readElements from
 * Nc2ChatApi and turns numeric text into numbers with toLong. The JSON path reads one object at a
 * time through getString and getInt. The three-argument constructor picks the format and fills
 * rawData, error and text before a subclass reads its own fields.
 */
package com.sybenex.nc2sdk.channel.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the answers that carry messages and members, in XML (&lt;Message&gt;) or JSON
 * ("message", "members").
 */
public class Nc2BaseTarget extends Nc2ChatApi {

    public Nc2BaseTarget() {
    }

    public Nc2BaseTarget(String rawData) {
        super(rawData);
    }

    /** Reads jsonString as JSON when isJson, else as XML. */
    public Nc2BaseTarget(boolean isJson, String jsonString) {
        // Only the error fields are read here: the JSON path reads them only when the top-level
        // value is an object, and the XML path reads them from an Error element.
        if (isJson) {
            setParsingDataJson(jsonString);
        } else {
            setParsingData(jsonString);
        }
    }

    /** Every &lt;Message&gt; element of rawData, at any depth, in document order. */
    List<Message> getMessages(String rawData) {
        List<Message> messages = new ArrayList<>();
        // A child element absent from a Message leaves that field null.
        for (Map<String, String> values : readElements(rawData, "Message")) {
            Message message = new Message();
            message.userId = values.get("UserId");
            message.gameAccountId = values.get("GameAccountId");
            // A missing or non-numeric UserCenter gives 0; the long is cast to int, so
            // "2147483648" becomes -2147483648.
            message.userCenter = (int) toLong(values.get("UserCenter"));
            message.userAlias = values.get("UserAlias");
            message.text = values.get("Text");
            message.msgSeq = toLong(values.get("MsgSeq"));
            messages.add(message);
        }
        return messages;
    }

    Message getMessageJson(JSONObject jsonObject) {
        Message message = new Message();
        message.userId = getString(jsonObject, "userId");
        message.gameAccountId = getString(jsonObject, "gameAccountId");
        message.userCenter = getInt(jsonObject, "userCenter");
        message.userAlias = getString(jsonObject, "userAlias");
        message.text = getString(jsonObject, "text");
        // optLong gives 0 when msgSeq is absent or not a number, so 0 can't be told apart from a
        // missing sequence.
        message.msgSeq = jsonObject.optLong("msgSeq");
        return message;
    }

    Member getMemberJson(JSONObject jsonObject) {
        Member member = new Member();
        member.userId = getString(jsonObject, "userId");
        member.gameAccountId = getString(jsonObject, "gameAccountId");
        member.userCenter = getInt(jsonObject, "userCenter");
        member.channelKey = getString(jsonObject, "channelKey");
        member.userAlias = getString(jsonObject, "userAlias");
        return member;
    }
}
