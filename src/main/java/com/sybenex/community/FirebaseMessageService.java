/*
 * Receives push payloads and, after checking for a non-empty payload, a signed-in user and the
 * push-disabled flag, routes each one down one of three paths. A payload containing the value
 * "yeti-push-001" goes to the extra notification and YetiPushHandler. A payload with a "pushType"
 * key is parsed with Gson into a LimeMessage and handed to LimeChatView.PushHandler. Any other
 * payload is parsed by PushParser, saved to each channel registered for its channel_id and shown
 * as a chat notification. onMessageReceived sets messageService to this before handleMessageData
 * runs, and every helper passes that field on, so that order must hold.
 */
package com.sybenex.community;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.MessageAttachment;
import com.sybenex.community.data.PushMessage;
import com.sybenex.community.data.lime.LimeMessage;
import com.sybenex.community.db.ChannelNotifier;
import com.sybenex.community.db.ChannelMessageSender;
import com.sybenex.community.utils.CharacterUtils;
import com.sybenex.community.utils.EventTracker;
import com.sybenex.community.utils.NotificationChannelHelper;
import com.sybenex.community.utils.PushParser;
import com.sybenex.community.view.chat.lime.LimeChatView;
import com.sybenex.yeti.addon.YetiPushHandler;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tools.logging.debug.core.DebugLogger;

public class FirebaseMessageService extends FirebaseMessagingService {

    private static final String TAG = FirebaseMessageService.class.getSimpleName();

    public FirebaseMessageService(){

    }

    /**
     * Each early return drops the push silently, in order: an empty or null map, no stored user
     * id, then the global push-disabled flag.
     */
    private void handleMessageData(Map<String, String> data) {
        if(data == null || data.size() < 1) {
            return;
        }

        if(TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            return;
        }

        if(AppState.pushDisabled) {
            return;
        }

        // yeti push
        if(data.containsValue("yeti-push-001")){
            if(data.get("push_id").equalsIgnoreCase("yeti-push-001"))
                showExtraNotification(data);
            return;
        }

        if(data.containsKey("pushType")) {
            // Parsing and hand-off run on a new thread, and the type comes from
            // LimeMessageTypeToken. A payload with "pushType" but no "data" does nothing.
            new Thread(()->{
                if(data.containsKey("data")) {
                    String messageJsonString = data.get("data");
                    String tid = data.get("tid");
                    if(!TextUtils.isEmpty(messageJsonString)) {
                        Type type = new LimeMessageTypeToken(this).getType();
                        LimeMessage limeMessage = (LimeMessage) new Gson().fromJson(messageJsonString, type);
                        LimeChatView.PushHandler.onMessage(messageService, limeMessage, tid);
                    }
                }
            }).start();
        } else {
            JSONObject json = new JSONObject(data);
            DebugLogger.d(TAG,"sendNotification : data : "+json.toString());

            // 채널 아이디로 등록된 채널 목록을 조회한다.
            String chId = json.optString("channel_id");
            // A push belonging to any world channel among the matches is dropped before parsing.
            // An empty or null list is not dropped here.
            List<Channel> channels = ChannelRepository.findChannels(chId);

            // 월드 채널은 푸시 전송하지 않음
            boolean isIgnore = false;
            if(channels != null && channels.size() > 0) {
                for(Channel c : channels) {
                    if(c.isWorldChannel()) {
                        isIgnore = true;
                        break;
                    }
                }
            }

            if(isIgnore) {
                return;
            }

            // PushParser may return null; msgSeq then stays "", which skips the ignore-list check
            // below.
            PushMessage pushMessage = PushParser.parse(json);

            String msgSeq = "";
            if(pushMessage != null){
                msgSeq = pushMessage.getMessageSeq();
            }

            // 값이 있으면 수신 제외 대상인지 체크한다.
            if(!TextUtils.isEmpty(msgSeq)) {
                boolean isDup = AccountManager.getInstance().isIgnored(msgSeq);
                if(isDup) {
                    return;
                }
            }

            // 등록된 채널이 없으면 채널 재등록을 한번 해본다.
            if((channels == null || channels.size() == 0) && AppState.loggedIn && ChannelRepository.canRegister) {
                ChannelRepository.registerChannels();
            }

            sendToChannels(pushMessage, channels);

            // The "push_on_off" setting defaults to true and is read after sendToChannels, so
            // messages are still stored when notifications are turned off.
            if (!EventTracker.getBoolean(getApplicationContext(),
                    "NC Community", "push_on_off", true)) {
                return;
            }

            // A null pushMessage passes this check, but showNotification returns on null.
            if (pushMessage != null && !pushMessage.shouldNotify()) {
                return;
            }

            showNotification(pushMessage);
        }
    }

    /**
     * Holds the service instance for helpers and background threads; it is assigned in
     * onMessageReceived, not in the constructor.
     */
    FirebaseMessageService messageService;

    /**
     * Any exception is logged and swallowed; if showing the notification throws,
     * YetiPushHandler.onPushReceived is skipped.
     */
    private void showExtraNotification(Map<String, String> data){
        try {
            JSONObject json = new JSONObject(data);
            String title = json.optString("title");
            String msg = json.optString("message");
            String extraData = json.optString("extra_data");
            NotificationChannelHelper.showExtraNotification(messageService, title, msg, extraData);

            YetiPushHandler.onPushReceived(messageService, data);
        } catch (Exception e){
            DebugLogger.e(TAG, "showExtraNotification error", e);
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        DebugLogger.d(TAG, "onMessageReceived: " + remoteMessage.getData().toString());

        messageService = this;

        handleMessageData(remoteMessage.getData());

    }

    /**
     * Stores only complete messages. It needs a chat id, a sender, an owner character id, a
     * non-zero timestamp, a sender name, and either text or at least one attachment.
     */
    private void sendToChannels(final PushMessage pushMessage, final List<Channel> channels){

        if(pushMessage == null) {
            return;
        }

        // 수신 채널이 없을 때 채널 저장 하지 않기 위한 작업
        if (channels == null || channels.size() == 0) {
            return;
        }

        // 필수 값이 없으면 채널에 저장 하지 않음.
        if(TextUtils.isEmpty(pushMessage.getChatId()) || TextUtils.isEmpty(pushMessage.getFrom())
                || TextUtils.isEmpty(pushMessage.getOwnerCharId()) || pushMessage.getTimestamp() == 0
                || TextUtils.isEmpty(pushMessage.getSenderName()) ) {
            return;
        }

        ArrayList<MessageAttachment> attachments = pushMessage.getAttachments();
        if(TextUtils.isEmpty(pushMessage.getMessage()) && (attachments == null || attachments.size() == 0) ) {
            return;
        }

        // 백그라운드 스레드에서 처리
        (new Thread(()->{

            // Channels are handled one after another on a single background thread, each sent
            // under its own character id before its notifier runs.
            for(Channel channel : channels) {
                ChannelMessageSender.getInstance(messageService).send(pushMessage, channel.getCharId());
                ChannelNotifier.getInstance(messageService).notifyChannel(channel, pushMessage);
            }

        })).start();
    }

    /**
     * Only the first attachment decides the text. For example, two attachments whose first has
     * contents type "Sticker" give the sticker string; any other first attachment, including null,
     * gives the image string.
     */
    private void showNotification(final PushMessage pushMessage){

        if(pushMessage == null)
            return;

        String title = pushMessage.getTitle();
        String from = pushMessage.getFrom();
        // Despite the variable name, this holds the message sequence, which here only decides the
        // branch below.
        String sendMessage = pushMessage.getMessageSeq();
        String chatId = pushMessage.getChatId();
        boolean isGroup = pushMessage.isGroup();
        String ownerCharId = pushMessage.getOwnerCharId();
        ArrayList<MessageAttachment> attachments = pushMessage.getAttachments();

        String message = "";
        if(attachments != null && attachments.size() > 0) {
            MessageAttachment attachment = attachments.get(0);
            if(attachment != null && TextUtils.equals(attachment.getContentsType(), "Sticker")){
                message = getString(R.string.push_noti_sticker_receive);
            } else {
                message = getString(R.string.push_noti_image_receive);
            }
        } else {
            message = pushMessage.getMessage();
        }

        // The sender's character is fetched by its key (from) for its name; without a message
        // number, a sender or a title, the notification is shown directly with an empty last argument.
        if(TextUtils.isEmpty(sendMessage) || TextUtils.isEmpty(from) || TextUtils.isEmpty(title)) {

            NotificationChannelHelper.showChatNotification(messageService, chatId, isGroup, ownerCharId, message, "");
        }
        else{

            CharacterUtils.fetchCharacter(from, new ImageNotificationCallback(this, chatId, isGroup, ownerCharId, message));
        }
    }
}
