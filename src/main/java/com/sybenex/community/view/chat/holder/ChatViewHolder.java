/*
 * Binds chat message rows in a RecyclerView and routes taps on them to a ChatActionListener. bind
 * stores the message, channel, current member and search keyword, and the helpers read these
 * fields afterwards: the unread count, the search highlight, the image and sticker loaders and the
 * URL span rewriting. Images load through a shared Glide RequestManager with default size limits
 * and rounded corners, and each image view is tagged with its path for long-press handling. Link
 * spans in message text are swapped for a subclass that reports clicks to the listener.
 */
package com.sybenex.community.view.chat.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.sybenex.community.R;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.StorageUtils;
import com.sybenex.community.utils.ViewBinder;
import com.sybenex.community.utils.glide.GlideLoader;
import com.sybenex.community.view.adapter.ChatAdapter;

import tools.logging.debug.core.DebugLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks and long clicks for every child view it is registered on, so one listener serves
 * the whole row.
 */
public class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "ChatViewHolder";

    /**
     * The message last passed to bind; the click handlers do nothing while it is null.
     */
    public ChannelMessage channelMessage;
    protected ChatActionListener listener;
    protected int screenWidth;
    protected Resources resources;
    protected Context context;
    protected int cornerRadius;
    /**
     * Built once per holder, so every image this holder loads shares the default options set in
     * the constructor.
     */
    protected RequestManager requestManager;
    private Animation shakeAnimation;

    /**
     * These views may be missing from some row layouts, which is why bind null-checks each one
     * before using it.
     */
    protected RelativeLayout dateLayout, gearImageLayout, readLineLayout;
    protected TextView dateText, gearImageText;

    /**
     * These fields are set by bind and read by the helper methods, so those helpers only work
     * after bind has run.
     */
    protected String searchKeyword;
    protected Channel channel;
    protected Character currentMember;

    public ChatViewHolder(View itemView) {
        super(itemView);
        ViewBinder.bind(this, itemView);
        context = itemView.getContext();
        resources = context.getResources();
        screenWidth = resources.getDisplayMetrics().widthPixels;
        requestManager = Glide.with(context);
        // Default options cap each decoded image at the talk image max dimensions, fit it inside
        // that box, skip fade animations and show the empty placeholder when loading fails.
        requestManager.applyDefaultRequestOptions(new RequestOptions()
                .override(context.getResources().getDimensionPixelSize(R.dimen.talk_image_max_width), context.getResources().getDimensionPixelSize(R.dimen.talk_image_max_height))
                .fitCenter()
                .dontAnimate()
                .error(R.drawable.chat_content_image_empty_roundconer_bg)
        ).asBitmap();
        // Converts 5dp to pixels for the rounded-corner transform; for example, a display density
        // of 3.0 gives 15 px.
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        dateLayout = itemView.findViewById(R.id.rl_item_chat_date_layout);
        dateText = itemView.findViewById(R.id.tv_item_chat_divide_date);
        gearImageLayout = itemView.findViewById(R.id.rl_un_chat_gear_img_layout);
        gearImageText = itemView.findViewById(R.id.tv_un_chat_gear_img_msg);
        readLineLayout = itemView.findViewById(R.id.rl_un_chat_readline_layout);
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_animation);
    }

    @Override
    public void onClick(View v) {
        if(listener == null || channelMessage == null){
            return;
        }
        // The four link-preview views open the link itself, and any other registered view is
        // treated as a tap on the message.
        switch (v.getId()){
            case R.id.ll_my_chat_link_info_layout:
            case R.id.ll_user_chat_link_info_layout:
            case R.id.sdv_my_chat_link_image:
            case R.id.sdv_user_chat_link_image:
                listener.onLinkClick(channelMessage.getLinkRealUrl());
                break;
            default:
                listener.onMessageClick(v, channelMessage);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(listener != null && channelMessage != null){
            listener.onMessageLongClick(v, channelMessage);
        }
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still run when the finger lifts.
        return false;
    }

    protected String getUnreadCountText() {
        // Other members who joined by this message, minus those who are active or have read it
        int seq = channelMessage.getMessageSeq();
        List<Character> unreadMember = new ArrayList<>();
        // The loop walks a clone of the member list rather than the channel's own list.
        List<Character> memberList = (ArrayList<Character>) channel.getMemberList().clone();
        for (Character member : memberList) {
            if (!TextUtils.equals(member.getCharacterKey(), currentMember.getCharacterKey())) {
                if (member.getJoinSeq() <= seq) {
                    unreadMember.add(member);
                }
            }
        }
        // Example: the message seq is 5, member B joined at 3 with readSeq 4 and is not "Active",
        // and member C joined at 10, so only B counts and the text is "1".
        int unreadCount = unreadMember.size();
        for (Character member : unreadMember) {
            if (TextUtils.equals(member.getStatus(), "Active") || member.getReadSeq() >= channelMessage.getMessageSeq()) {
                unreadCount--;
            }
        }
        // A count of zero or less shows an empty string instead of a number.
        return unreadCount > 0 ? String.valueOf(unreadCount) : "";
    }

    /**
     * Must run before the click handlers or helpers use channelMessage, channel, currentMember or
     * searchKeyword; a null or empty dateString or gearImgMsg hides that section.
     */
    public void bind(ChannelMessage message, int position,
                     ChatAdapter.HeaderInfo headerInfo,
                     String searchKeyword,
                     String dateString,
                     String gearImgMsg,
                     Channel channel,
                     Character member,
                     boolean isFirstMessage) {
        this.channelMessage = message;
        this.channel = channel;
        this.currentMember = member;
        this.searchKeyword = searchKeyword;
        if (dateLayout != null && dateText != null) {
            if (TextUtils.isEmpty(dateString)) {
                dateLayout.setVisibility(View.GONE);
            } else {
                dateText.setText(dateString);
                dateLayout.setVisibility(View.VISIBLE);
            }
        }
        if (gearImageLayout != null && gearImageText != null) {
            if(TextUtils.isEmpty(gearImgMsg)){
                gearImageLayout.setVisibility(View.GONE);
            }else{
                gearImageLayout.setVisibility(View.VISIBLE);
                gearImageText.setText(gearImgMsg);
            }
        }
        if (readLineLayout != null) {
            if (this.channelMessage.isReadLinePosition() ) {
                readLineLayout.setVisibility(View.VISIBLE);
                // In touch mode a view can only take focus if it is focusable in touch mode, so
                // this line lets the following requestFocus act on the read line.
                readLineLayout.setFocusableInTouchMode(true);
                readLineLayout.requestFocus();
            } else {
                readLineLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(ChatActionListener chatActionListener) {
        this.listener = chatActionListener;
    }

    protected void onExtraClick(View v) {
    }

    /**
     * Loads each path without thumbnails and without a completion callback.
     */
    protected void bindImageList(LinearLayout holder, String[] images) {
        addImageViews(holder, images, null, null);
    }

    protected void addImageViews(LinearLayout holder, String[] images, String[] thumbs, ImageLoadCallback callback) {
        // Clears the image views left from the previous message this recycled holder showed.
        holder.removeAllViews();
        for (int i = 0; i < images.length; i++) {
            String imagePath = images[i];

            View item = View.inflate(context, R.layout.chat_contents_image, null);
            ImageView iv = item.findViewById(R.id.contents_image);
            RelativeLayout imageLayout = item.findViewById(R.id.rl_contents_image_layout);
            holder.addView(item);

            // When thumbs is not null, it must have at least as many entries as images, because it
            // is read at the same index.
            loadImage(imageLayout, iv, imagePath, thumbs == null ? "" : thumbs[i], callback);
        }
    }

    protected void loadImage(RelativeLayout imageLayout, ImageView iv, String imagePath, String thumbPath, ImageLoadCallback callback) {
        Uri fileUri = null;
        String encodeUrl = null;
        // Any path that starts with "http", including "https", is treated as remote; every other
        // path is resolved as a local file.
        boolean isRemote = imagePath.startsWith("http") || imagePath.startsWith("https");
        try {
            if (isRemote) {
                // Percent-encodes the URL while keeping the listed characters, so "a b.png"
                // becomes "a%20b.png" but "/", "?" and "&" stay as they are.
                encodeUrl = Uri.encode(imagePath, "@#&=*+-_.,:!?()/~'%");
            } else {
                fileUri = StorageUtils.getUri(context, imagePath);
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, "Exception : " + e);
            // Failure is reported only when a callback exists; without one, execution continues to
            // the load below.
            if (callback != null) {
                callback.onImageLoaded(false);
                return;
            }
        }
        // The thumbnail replaces imagePath only for the listeners and the view tag; the image
        // actually requested is still the encoded URL or file URI computed above.
        if (!TextUtils.isEmpty(thumbPath)) {
            imagePath = thumbPath;
        }
        // Remote images get a listener without the callback, while local files get one that also
        // reports to the callback.
        if (fileUri == null) {
            GlideLoader.load(requestManager, iv, encodeUrl, new RequestOptions().transform(new RoundedCorners(cornerRadius)), new ImageRequestListener(this, imageLayout, imagePath));
        } else {
            GlideLoader.load(requestManager, iv, fileUri, new RequestOptions().transform(new RoundedCorners(cornerRadius)), new ImageRequestCallbackListener(this, imageLayout, callback, imagePath));
        }
        // The tag carries the path, or the thumbnail if one was given, for long-click handlers to
        // read.
        iv.setTag(R.string.tag_msg_img_long_click_url, imagePath);
        iv.setOnClickListener(this);
    }

    /**
     * Sizes a successfully loaded image: the view is fixed at the max talk width, its height
     * wraps, and FIT_XY stretches the bitmap to fill it; it also enables long press.
     */
    void setupImageView(RelativeLayout imageLayout, ImageView iv, Drawable resource, String imagePath) {
        // 이미지 뷰 가로 제한
        imageLayout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        imageLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.talk_image_max_width);
        iv.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        iv.setMaxHeight(Integer.MAX_VALUE); // 세로
        iv.setTag(R.string.tag_msg_img_long_click_url, imagePath);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setOnLongClickListener(this);
    }

    /**
     * Returns the view to its placeholder look and clears the path tag, so a recycled view does
     * not keep the previous image's URL.
     */
    void resetImageView(RelativeLayout imageLayout, ImageView iv) {
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setTag(R.string.tag_msg_img_long_click_url, null);
    }

    /**
     * Returns HTML-escaped message text with the keyword wrapped in highlight markup;
     * searchKeyword must not be null.
     */
    protected String getHighlightedMessage(){
        String message = channelMessage.getMessage();
        // Only the message is upper-cased before matching, so a match needs searchKeyword to
        // already be upper-case.
        if (message.toUpperCase().contains(searchKeyword)) {
            String color;
            int start = message.toUpperCase().indexOf(searchKeyword);
            int end = searchKeyword.length() + start;
            // Copies the first match in its original letter case; every exact-case copy of that
            // text is then wrapped.
            String target = channelMessage.getMessage().substring(start, end);
            String encodedTarget = TextUtils.htmlEncode(target);
            // API 24 and up use a filled background span with white text; older versions only
            // recolor the text.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                color = "<span style=\"background-color:#4766c9;\"><font color=\"#ffffff\">" + encodedTarget + "</font></span>";
            }else{
                color = "<font color=\"#4766c9\">" + encodedTarget + "</font>";
            }
            // For example, with "Hi hi" and keyword "HI", the target is "Hi", so only the first
            // word is wrapped and the lowercase "hi" stays plain.
            message = encodeWithHighlight(channelMessage.getMessage(), target, color);
        } else {
            message = TextUtils.htmlEncode(message);
        }
        return message;
    }

    /**
     * Escapes the text around each match but inserts the prebuilt highlight markup unescaped; for
     * example, text "a<b>a" with target "a" gives H + "&lt;b&gt;" + H.
     */
    private static String encodeWithHighlight(String text, String target, String highlighted) {
        // An empty target would match at every index, so this case simply returns the escaped
        // text.
        if (TextUtils.isEmpty(target)) {
            return TextUtils.htmlEncode(text);
        }
        StringBuilder builder = new StringBuilder();
        int from = 0;
        int index;
        while ((index = text.indexOf(target, from)) >= 0) {
            builder.append(TextUtils.htmlEncode(text.substring(from, index))).append(highlighted);
            from = index + target.length();
        }
        builder.append(TextUtils.htmlEncode(text.substring(from)));
        return builder.toString();
    }

    /**
     * The host implements this to receive taps and long presses on messages and taps on links.
     */
    public interface ChatActionListener {

        void onMessageClick(View view, @NonNull ChannelMessage channelMessage);

        void onMessageLongClick(View view, @NonNull ChannelMessage channelMessage);

        void onLinkClick(@NonNull String link);
    }

    /**
     * Reports whether a local image managed to load.
     */
    public interface ImageLoadCallback {

        void onImageLoaded(boolean isSuccess);
    }

    protected void loadApngSticker(final ImageView iv, String stickerId){
        String url = "assets://stickers/apng/mtalk_emoji_" + stickerId + ".png";
        DebugLogger.d("emojiBugTest", "url : " + url);
        // Loads an animated PNG from the app's assets, named by the sticker id.
        ApngImageLoader.getInstance().displayApng(url, iv, new ApngImageLoader.ApngConfig(0, true, false));
        // Replaces the holder's click listener on this view: each tap starts or stops the
        // animation, and taps before a drawable is attached are ignored.
        iv.setOnClickListener(v -> {
            ApngDrawable drawable = ApngDrawable.getFromView(v);
            if (drawable == null) return;
            if (drawable.isRunning()) {
                drawable.stop();
            } else {
                drawable.start();
            }
        });
    }

    /**
     * Keeps each link's text range but sends clicks to the listener instead of the default URLSpan
     * behavior; text that is not a SpannableString makes the cast fail, and it is left as it was.
     */
    protected void replaceUrlSpans(TextView textView) {
        try {
            SpannableString spannable = (SpannableString) textView.getText();
            for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                spannable.removeSpan(urlSpan);
                spannable.setSpan(new UrlSpan(urlSpan.getURL()), start, end, 0);
            }
        } catch (Exception e) {
        }
    }

    private float limitSize(float lowSize, float currentSize) {
        if(currentSize > lowSize){
            return lowSize;
        }else{
            float ratio = lowSize / currentSize;
            return currentSize * ratio;
        }
    }

    /**
     * Scales size in proportion to resizableSize / standardSize; for example, a standard of 360, a
     * resizable size of 16 and a size of 720 give 32.
     */
    private float scaleValue(float standardSize, float resizableSize, float size){
        return resizableSize * (size / standardSize);
    }

    /**
     * Overrides onClick without calling super, so the default URLSpan action does not run and the
     * link goes to the listener instead.
     */
    class UrlSpan extends URLSpan {

        public UrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // A view that has a tag set ignores link taps.
            if (widget.getTag() == null) {
                String url = getURL();
                if (listener != null && !TextUtils.isEmpty(url)) {
                    listener.onLinkClick(url);
                }
            }
        }
    }
}
