package com.sybenex.community.view.chat.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.ViewId;

/**
 * A chat row: the sender's name, the text (the search keyword highlighted) or the images (their
 * URLs once uploaded, else the local files), the unread count, and "not sent" for a failed send.
 */
public class MessageViewHolder extends ChatViewHolder {
    @ViewId(id = R.id.tv_item_chat_name)
    TextView nameText;
    @ViewId(id = R.id.tv_item_chat_message)
    TextView messageText;
    @ViewId(id = R.id.ll_item_chat_images)
    LinearLayout imageList;
    @ViewId(id = R.id.tv_item_chat_state)
    TextView stateText;

    public MessageViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /** Fills the row from what bind stored. */
    public void bindContents() {
        String sender = channelMessage.getCharacterKey();
        for (Character member : channel.getMemberList()) {
            if (TextUtils.equals(member.getCharacterKey(), sender)) {
                sender = member.getCharacterName();
            }
        }
        nameText.setText(sender);
        String urls = !TextUtils.isEmpty(channelMessage.getContentsUrl()) ? channelMessage.getContentsUrl() : channelMessage.getLocalFilePaths();
        if (TextUtils.isEmpty(urls)) {
            imageList.removeAllViews();
            imageList.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            String message = channelMessage.getMessage() == null ? "" : channelMessage.getMessage();
            if (TextUtils.isEmpty(searchKeyword)) {
                messageText.setText(message);
            } else {
                messageText.setText(Html.fromHtml(getHighlightedMessage(), Html.FROM_HTML_MODE_LEGACY));
            }
        } else {
            messageText.setVisibility(View.GONE);
            imageList.setVisibility(View.VISIBLE);
            bindImageList(imageList, urls.split(","));
        }
        String state = "fail".equals(channelMessage.getSuccessType()) ? context.getString(R.string.chat_send_fail)
                : channelMessage.getMessageSeq() > 0 ? getUnreadCountText() : "";
        stateText.setText(state);
        stateText.setVisibility(TextUtils.isEmpty(state) ? View.GONE : View.VISIBLE);
    }
}
