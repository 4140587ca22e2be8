/*
 * Binds a chat channel's messages into a ListView. Each row holds an outgoing bubble, an incoming
 * bubble, a date header and an invite/leave line, and shows only the parts that fit the message.
 * getView sets the date headers by comparing each message with its neighbour, then passes the
 * message to bindOwnMessage or bindOtherMessage, which fill text, images, emoticons, link
 * previews, times and unread counts. The adapter keeps the caller's message list and Channel and
 * changes both in place on resend and delete. Those changes are written through DatabaseHelper's
 * message and channel DAOs before notifyDataSetChanged redraws the rows. Long-press menus, the
 * resend dialog and link taps lead to copy, share, delete, save and activity launches, while the
 * search and skipLayout flags change how later binds draw a row.
 */
package com.sybenex.community.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.sybenex.community.ChatService;
import com.sybenex.community.ProfileManager;
import com.sybenex.community.R;
import com.sybenex.community.activity.AlbumPagerActivity;
import com.sybenex.community.activity.ArticleDetailActivity;
import com.sybenex.community.activity.BaseActivity;
import com.sybenex.community.activity.ClanTalkActivity;
import com.sybenex.community.activity.ExternalShareActivity;
import com.sybenex.community.activity.WebActivity;
import com.sybenex.community.api.ApiConfig;
import com.sybenex.community.api.AuthManager;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.ChannelMember;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.ClanChannel;
import com.sybenex.community.data.DirectChannel;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.util.AppLog;
import com.sybenex.community.util.AppVersionHelper;
import com.sybenex.community.util.ImageLoader;
import com.sybenex.community.util.ProfileNavigator;
import com.sybenex.community.util.ViewId;
import com.sybenex.community.util.ViewInjector;
import com.sybenex.community.view.ReadReceiptDialog;
import com.sybenex.nc2sdk.channel.api.Nc2ChatCallback;
import com.sybenex.nc2sdk.channel.api.Nc2ChatFileServer;
import com.sybenex.nc2sdk.channel.api.Nc2ChatResponse;
import com.sybenex.nc2sdk.channel.api.Nc2ChatTalk;
import com.sybenex.nc2sdk.util.Nc2HtmlUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public class ChatContentsListAdapter extends BaseAdapter {

    private static final String TAG = ChatContentsListAdapter.class.getSimpleName();

    private BaseActivity activity;
    private Resources resources;
    private Channel channel;

    /**
     * This is the same list object the caller passed to the constructor. Resend and delete add and
     * remove entries here directly, so the caller's list changes as well.
     */
    private ArrayList<ChannelMessage> messages;
    private ListView listView;
    /**
     * Created on the thread that builds the adapter. Text-send results, the ten-second resend
     * timeout, long-click tag resets and download results are all posted to it.
     */
    private Handler handler;
    /**
     * Set from outside. While it is true, a finished image load does not call
     * notifyDataSetChanged, so the list is not pulled back to the bottom.
     */
    private boolean userScrolled;
    private ChannelMember currentMember;
    /**
     * When set and position 0 has a neighbour, position 0 is always given a date header, even if
     * the neighbour falls on the same day.
     */
    private boolean showDateHeaders;
    private boolean selectMode;
    private boolean forceScroll = false;
    private boolean isClanTalk;

    private boolean needsScroll;
    /**
     * Works once per set: getView sets it back to false at the end of every call. Setting it true
     * therefore stops bindOwnMessage from rebuilding images only during the next getView call.
     */
    private boolean skipLayout;
    /**
     * Item count recorded at the last refreshAndScroll or scrollToPosition. A forced refresh uses
     * it to work out how many items were added since.
     */
    private int lastCount;
    /**
     * Highlighting needs both values: searchActive must be true and searchText must be non-null,
     * or no row is marked.
     */
    private boolean searchActive;
    private String searchText;

    /**
     * Maps a list position to the view height read when getView returned that row. A newly
     * inflated row has not been laid out yet, so its entry is 0.
     */
    private HashMap<Integer, Integer> heightCache;
    private Animation animTo, animFrom;

    /**
     * Kept as a field so that a second tap on a read count closes the dialog still showing before
     * opening a new one.
     */
    private ReadReceiptDialog readReceiptDialog;
    /**
     * One listener is shared by the read-count views of both bubbles. Each view carries its own
     * count and message sequence as tags, written by the bind methods, so the click knows which
     * message it belongs to.
     */
    private View.OnClickListener readCountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String readCnt = (String) v.getTag(R.string.tag_read_cnt);
            // An empty count means no member is counted as unread, so there is nothing to list and
            // no dialog opens.
            if (TextUtils.isEmpty(readCnt)) {
                return;
            }

            int msgSeq = (int) v.getTag(R.string.tag_read_msgseq);
            if (readReceiptDialog != null && readReceiptDialog.isShowing()) {
                readReceiptDialog.dismiss();
            }

            // The member list is first reordered so the current user comes first, and the user's
            // char id is passed as well.
            readReceiptDialog = new ReadReceiptDialog(activity, msgSeq, getMembersWithMeFirst(), currentMember.getCharId());
            readReceiptDialog.show();
        }
    };

    @Override
    public Object getItem(int i) {
        return getMessage(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * isClanTalk is set only when the host activity is a ClanTalkActivity. The two message
     * animations are loaded here once and not per row.
     */
    public ChatContentsListAdapter(BaseActivity activity, ListView listView, ChannelMember currentMember, Channel channel, ArrayList<ChannelMessage> messages) {
        this.activity = activity;
        this.resources = activity.getResources();
        this.messages = messages;
        this.listView = listView;
        this.channel = channel;
        handler = new Handler();
        this.currentMember = currentMember;
        heightCache = new HashMap<Integer, Integer>();
        if (activity instanceof ClanTalkActivity) {
            isClanTalk = true;
        }

        animTo = AnimationUtils.loadAnimation(this.activity, R.anim.to_msg_anim);
        animFrom = AnimationUtils.loadAnimation(this.activity, R.anim.from_msg_anim);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    public ChannelMessage getMessage(int i) {
        return messages.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ChannelMessage message = getMessage(position);
        ChannelMessage prevMessage = null;
        ViewHolder holder;

        // Recycled rows reuse the ViewHolder stored in the view's tag, so inflation and view
        // lookups happen only once per row view.
        if (view == null) {
            view = View.inflate(activity, R.layout.chat_contents_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            // The item at position + 1 is compared with this one for the date header. For the last
            // position ArrayList.get throws, the catch ignores it, and prevMessage stays null.
            prevMessage = getMessage(position + 1);
        } catch (IndexOutOfBoundsException e) {
            // 날짜 헤더와 병합할 두번째 메시지가 없을 수 있으므로
        }

        if (prevMessage != null) {
            // The date-header flag is written onto the neighbour, not onto this row. It is set
            // when the neighbour's calendar day differs from this message's day and the
            // neighbour's status is 'done', and cleared otherwise. For example, this message on
            // Monday and a sent neighbour on Tuesday flags the neighbour, while a neighbour still
            // in progress is never flagged.
            String thisDate = DateUtils.formatDateTime(activity, message.getDateTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
            String prevDate = DateUtils.formatDateTime(activity, prevMessage.getDateTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
            prevMessage.setFirstMaessage(!TextUtils.equals(thisDate, prevDate) && TextUtils.equals("done", prevMessage.getSuccessType()));

            if (showDateHeaders && position == 0) {
                message.setFirstMaessage(true);
            }
        } else {
            // With no neighbour, only a lone item at position 0 is flagged. The last row of a
            // longer list keeps whatever flag the bind of the row before it wrote.
            if (position == 0) {
                message.setFirstMaessage(true);
            }
        }

        // set to first message
        if (message.isFirstMaessage()) {
            holder.dateText.setText(DateUtils.formatDateTime(activity, message.getDateTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY));
            holder.dateTextLayout.setVisibility(View.VISIBLE);
        } else {
            holder.dateTextLayout.setVisibility(View.GONE);
        }

        // Invite and leave entries hide both bubbles and show only the plain line of text. Every
        // other type is drawn in a bubble.
        if (message.getMessageType().equals("invite") || message.getMessageType().equals("leave")) {
            holder.inviteText.setVisibility(View.VISIBLE);
            holder.inviteText.setText(message.getMessage());
            holder.toLayout.setVisibility(View.GONE);
            holder.fromLayout.setVisibility(View.GONE);

        } else {
            holder.inviteText.setVisibility(View.GONE);
            // A message counts as the user's own when its display name equals the current member's
            // name; ids are not compared.
            if (message.getName().equals(currentMember.getName())) {
                bindOwnMessage(holder, message, position);
            } else {
                bindOtherMessage(holder, message, position);
            }
        }

        // Runs on every bind, but only the first bind of an unread message writes to the database.
        markRead(message);

        // Cleared here so that a skipLayout request affects only this one bind.
        skipLayout = false;
        // The height is read before the returned view is laid out again. It therefore reflects the
        // view's previous layout, and is 0 for a new view.
        heightCache.put(position, view.getHeight());

        return view;
    }

    public int getItemHeight(int position) {
        // The default is 120 dp in pixels, so a density of 2.0 gives 240. Both a missing entry and
        // a cached 0 fall back to this value.
        int height = (int) (120 * AppVersionHelper.getDensity(activity));
        if (heightCache.containsKey(position)) {
            int cachedHeight = heightCache.get(position);
            if (cachedHeight == 0) {
                return height;
            } else {
                return cachedHeight;
            }
        } else {
            return height;
        }
    }

    /**
     * The positive button sends a fresh copy of the failed message and the negative button deletes
     * it. The dialog cannot be cancelled, so the user must pick one of the two.
     */
    private void showResendDialog(final ChannelMessage message, final int pos) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.re_send_msg)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The copy gets sequence 0, status 'progress', the current time, the read
                        // flag, type "Talk" and the retry flag. The copy is inserted and the old
                        // row deleted before sending, so only the retry remains stored. A failure
                        // in either DAO call is printed and the flow goes on.
                        final ChannelMessage resendMessage = new ChannelMessage();
                        resendMessage.setSuccessType("progress");
                        resendMessage.setMessage(message.getMessage());
                        resendMessage.setMessageSeq(0);
                        resendMessage.setName(message.getName());
                        resendMessage.setUserId(message.getUserId());
                        resendMessage.setCharFlag(message.getCharFlag());
                        resendMessage.setEmoticon(message.getEmoticon());
                        resendMessage.setContentsUrl(message.getContentsUrl());
                        resendMessage.setLocalFilePaths(message.getLocalFilePaths());
                        resendMessage.setThumbnailUrl(message.getThumbnailUrl());
                        resendMessage.setMessageType("Talk");
                        resendMessage.setDateTime(System.currentTimeMillis());
                        resendMessage.setRead(true);
                        resendMessage.setChannelId(message.getChannelId());
                        resendMessage.setReTry(true);
                        resendMessage.setAppId(message.getAppId());

                        try {
                            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
                            databaseHelper.getMessageDao().create(resendMessage);
                            databaseHelper.getMessageDao().delete(message);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        // The old entry is dropped and the copy goes at the end of the list, which
                        // matches its new timestamp.
                        messages.remove(message);
                        messages.add(resendMessage);

                        try {
                            if (!TextUtils.isEmpty(resendMessage.getContentsUrl())) {
                                // Only local files that still exist are kept. For example,
                                // 'a.jpg,b.jpg' with a.jpg gone becomes 'b.jpg' once the trailing
                                // comma is cut. If no file is left, the copy is deleted from the
                                // database and the list and a toast is shown instead of sending.
                                String[] images = resendMessage.getContentsUrl().split(",");

                                StringBuilder sb = new StringBuilder();

                                for (String filePath : images) {
                                    File file = new File(filePath);
                                    if (file.exists()) {
                                        sb.append(filePath + ",");
                                    }
                                }

                                if (sb.length() == 0) {
                                    DatabaseHelper.getInstance(activity).getMessageDao().delete(resendMessage);
                                    messages.remove(resendMessage);
                                    Toast.makeText(activity, R.string.device_image_empty, Toast.LENGTH_SHORT).show();
                                } else {
                                    resendMessage.setContentsUrl(sb.substring(0, sb.length() - 1));
                                    resendMessage.setLocalFilePaths(resendMessage.getContentsUrl());
                                    resendImageMessage(resendMessage);
                                }

                            } else {
                                resendMessage(resendMessage);
                            }
                        } catch (Exception e) {

                        }

                        // Ten seconds later, a copy still in 'progress' is marked 'fail', its
                        // contents are pointed back at the local paths, and the row is saved and
                        // redrawn. A copy whose result already arrived is left alone. For image
                        // messages skipLayout is set first, so the next bind does not rebuild
                        // their image views.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (resendMessage.getSuccessType().equals("progress")) {
                                    resendMessage.setSuccessType("fail");

                                    resendMessage.setContentsUrl(resendMessage.getLocalFilePaths());

                                    if (!TextUtils.isEmpty(resendMessage.getContentsUrl())) {
                                        setSkipLayout(true);
                                    }
                                    updateMessageInDb(resendMessage);
                                }
                            }
                        }, 10_000);

                        // Refreshes at once so the new entry appears straight away with its
                        // progress spinner.
                        notifyDataSetChanged();

                    }
                })
                .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The negative button deletes the row for good and drops it from the
                            // list. Any error is swallowed and the list is refreshed anyway.
                            DatabaseHelper.getInstance(activity).getMessageDao().delete(message);
                            messages.remove(message);
                        } catch (Exception e) {

                        }

                        notifyDataSetChanged();
                    }
                })
                .setCancelable(false)
                .show();

    }

    /**
     * Sends the text through ChatService and posts the result to the handler. On success only the
     * in-memory status becomes 'done'. On failure the message is also restamped with the current
     * time and saved, and the save redraws the list.
     */
    public void resendMessage(final ChannelMessage sendMessage) {
        ChatService.sendTalk(currentMember, channel, sendMessage, response -> handler.post(new Runnable() {
            @Override
            public void run() {
                Nc2ChatTalk error = (Nc2ChatTalk) response.result;
                if (response.isSuccess()) {
                    sendMessage.setSuccessType("done");
                } else {

                    sendMessage.setSuccessType("fail");
                    sendMessage.setDateTime(System.currentTimeMillis());
                    updateMessageInDb(sendMessage);

                    if (error != null) {
                        // Three error codes get special handling: one shows the block alert, one
                        // only keeps the failed state without an alert, and one asks ChatService
                        // to reconnect. Any other code just leaves the failed state.
                        if (error.error == 9214) {
                            activity.showAlert("", activity.getString(R.string.chat_block_msg));
                        } else if (error.error == 102001) {
                            // 102001: 메세지 상태값만 변경하고 Alert를 띄우지 않는다.
                        } else if (error.error == 100107) {
                            ChatService.reconnect();
                        }
                    }
                }
            }
        }));
    }

    /**
     * Follows the same flow as resendMessage for an image upload, with the file paths also passed
     * separately as an array. The result is handled directly in the callback rather than through
     * the handler. The row is saved and the list redrawn on both success and failure.
     */
    private void resendImageMessage(final ChannelMessage sendMessage) {
        String[] images = sendMessage.getContentsUrl().split(",");
        ChatService.sendImageTalk(currentMember, channel, sendMessage, response -> {
            Nc2ChatTalk error = (Nc2ChatTalk) response.result;
            if (response.isSuccess()) {
                sendMessage.setSuccessType("done");
            } else {

                sendMessage.setSuccessType("fail");

                // On failure the contents point back at the local paths, so the retry bubble can
                // still show the picked files.
                sendMessage.setContentsUrl(sendMessage.getLocalFilePaths());
                sendMessage.setDateTime(System.currentTimeMillis());

                if (error != null) {
                    if (error.error == 9214) {
                        activity.showAlert("", activity.getString(R.string.chat_block_msg));
                    } else if (error.error == 102001) {
                        // 102001: 메세지 상태값만 변경하고 Alert를 띄우지 않는다.
                    } else if (error.error == 100107) {
                        ChatService.reconnect();
                    }
                }

            }

            updateMessageInDb(sendMessage);
        }, images);
    }

    /**
     * Saves the row and then redraws the list. A database error is printed, and in that case the
     * redraw does not happen.
     */
    private void updateMessageInDb(ChannelMessage resendMessage) {
        try {
            DatabaseHelper.getInstance(activity).getMessageDao().update(resendMessage);
            notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the outgoing bubble. Text, images, emoticon and link preview are handled in that
     * order, so a later block wins: an emoticon or a link preview hides the image area. The status
     * group (spinner, time, read count) is placed with RelativeLayout rules beside whichever
     * content view is visible. addRule with the same verb replaces the earlier anchor, so the last
     * matching block decides where the group sits.
     */
    private void bindOwnMessage(final ViewHolder holder, final ChannelMessage message, final int position) {
        holder.toLayout.setVisibility(View.VISIBLE);
        holder.fromLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParamsTo = (RelativeLayout.LayoutParams) holder.toLayout.getLayoutParams();

        // 'progress' shows the spinner, 'done' shows the time, and any other status, such as
        // 'fail', shows the retry controls.
        if (message.getSuccessType().equals("progress")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.toDateLabel.setVisibility(View.GONE);
            holder.retryLayout.setVisibility(View.GONE);
        } else if (message.getSuccessType().equals("done")) {

            holder.progressBar.setVisibility(View.GONE);
            holder.retryLayout.setVisibility(View.GONE);

            // Within a run of consecutive messages, only the run's last message or the list's last
            // row shows the time and gets the 13 dp bottom gap. Three messages in a row therefore
            // get margins of 0, 0 and 13 dp.
            if (message.isSequence()) {
                holder.toDateLabel.setVisibility(View.GONE);
                layoutParamsTo.bottomMargin = 0;

                if (message.isSequenceEnd() || position == getCount() - 1) {
                    holder.toDateLabel.setVisibility(View.VISIBLE);
                    layoutParamsTo.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, resources.getDisplayMetrics());
                }
            } else {
                holder.toDateLabel.setVisibility(View.VISIBLE);
                layoutParamsTo.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, resources.getDisplayMetrics());
            }

            String date = DateUtils.formatDateTime(activity, message.getDateTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME);

            holder.toDateLabel.setText(date);
            holder.toLayout.requestLayout();
        } else {
            holder.toDateLabel.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.retryLayout.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams layoutParamsStatus = (RelativeLayout.LayoutParams) holder.statusLayout.getLayoutParams();

        // Text is shown for any non-empty message, and the status group starts out anchored to it.
        // Empty text also hides the retry area, whatever the status set it to above.
        if (message.getMessage() != null && message.getMessage().length() > 0) {
            holder.toMsgText.setVisibility(View.VISIBLE);
            holder.toImageLayout.setVisibility(View.GONE);
            holder.toEmoticonImage.setVisibility(View.GONE);
            holder.toLinkPreviewLayout.setVisibility(View.GONE);

            // 작은 따옴표 두개('')는 [']형태로 변환해서 사용자에게 보여준다
            holder.toMsgText.setText(message.getMessage().replaceAll("''", "'"));
            layoutParamsStatus.addRule(RelativeLayout.LEFT_OF, holder.toMsgText.getId());
            layoutParamsStatus.addRule(RelativeLayout.ALIGN_BOTTOM, holder.toMsgText.getId());

            // Matching ignores case by comparing uppercased copies. The first hit's text, in its
            // original case, is then cut out and passed on, and highlightMatches marks only
            // exact-case copies of it. For example, 'Hello hello' searched as 'HELLO' marks only
            // 'Hello'.
            String messageUpperCase = message.getMessage().toUpperCase();
            String searchTextUpperCase = (searchText != null) ? searchText.toUpperCase() : null;

            if (searchActive && searchTextUpperCase != null && messageUpperCase.contains(searchTextUpperCase)) {
                int startPos = messageUpperCase.indexOf(searchTextUpperCase);
                int size = searchTextUpperCase.length();

                String oldData = message.getMessage().substring(startPos, startPos + size);

                String result = highlightMatches(message.getMessage(), oldData);
                holder.toMsgText.setText(Html.fromHtml(result));
            }

        } else {
            holder.toMsgText.setVisibility(View.GONE);
            holder.retryLayout.setVisibility(View.GONE);
        }

        // Skipped while skipLayout is set, which leaves the image views from the previous bind in
        // place. This happens for a failed image resend right after its timeout.
        if (!skipLayout) {
            if (message.getContentsUrl() != null && message.getContentsUrl().length() > 0) {
                holder.toMsgText.setVisibility(View.GONE);
                holder.toEmoticonImage.setVisibility(View.GONE);
                holder.toImageLayout.setVisibility(View.VISIBLE);
                holder.toLinkPreviewLayout.setVisibility(View.GONE);

                String[] images;

                // Thumbnails are preferred over full contents. Each comma-separated entry becomes
                // its own image view.
                if (!TextUtils.isEmpty(message.getThumbnailUrl())) {
                    AppLog.error("chatimg", "getThumbnailUrl : " + message.getThumbnailUrl());
                    images = message.getThumbnailUrl().split(",");
                } else {
                    AppLog.error("chatimg", "getContentsUrl : " + message.getContentsUrl());
                    images = message.getContentsUrl().split(",");
                }

                bindImages(message, holder.toImageLayout, images);

                layoutParamsStatus.addRule(RelativeLayout.LEFT_OF, holder.toImageLayout.getId());
                layoutParamsStatus.addRule(RelativeLayout.ALIGN_BOTTOM, holder.toImageLayout.getId());
            } else {
                holder.toImageLayout.setVisibility(View.GONE);
            }
        }

        // emoticon
        if (message.getEmoticon() != null && message.getEmoticon().length() > 0) {
            holder.toEmoticonImage.setVisibility(View.VISIBLE);
            holder.toImageLayout.setVisibility(View.GONE);
            holder.toLinkPreviewLayout.setVisibility(View.GONE);

            // Text and an emoticon can appear together, and the status group then anchors to the
            // text rather than to the sticker.
            if (message.getMessage() != null && message.getMessage().length() > 0) {
                holder.toMsgText.setVisibility(View.VISIBLE);
            } else {
                holder.toMsgText.setVisibility(View.GONE);
            }

            showEmoticon(holder.toEmoticonImage, message.getEmoticon());

            if (holder.toMsgText.getVisibility() == View.VISIBLE) {
                layoutParamsStatus.addRule(RelativeLayout.LEFT_OF, holder.toMsgText.getId());
                layoutParamsStatus.addRule(RelativeLayout.ALIGN_BOTTOM, holder.toMsgText.getId());
            } else {
                layoutParamsStatus.addRule(RelativeLayout.LEFT_OF, holder.toEmoticonImage.getId());
                layoutParamsStatus.addRule(RelativeLayout.ALIGN_BOTTOM, holder.toEmoticonImage.getId());
            }
        } else {
            holder.toEmoticonImage.setVisibility(View.GONE);
        }

        // own link
        if (message.getLinkRealUrl() != null && message.getLinkRealUrl().length() > 0) {
            holder.toImageLayout.setVisibility(View.GONE);
            holder.toLinkPreviewLayout.setVisibility(View.VISIBLE);
            holder.toLinkTitleText.setText(message.getLinkTitle());
            holder.toLinkDescText.setText(message.getLinkDescrition());
            holder.toLinkText.setText(message.getLinkMainUrl());

            // The link image is loaded only when its URL is non-null; a null URL hides the image
            // view.
            if (message.getLinkImageUrl() != null) {
                holder.toLinkImage.setVisibility(View.VISIBLE);
                ImageLoader.load(message.getLinkImageUrl(), holder.toLinkImage, null);
            } else {
                holder.toLinkImage.setVisibility(View.GONE);
            }
        } else {
            holder.toLinkPreviewLayout.setVisibility(View.GONE);
        }

        // A message with no text, images, emoticon or link has nothing to put a time on, so the
        // time label is hidden.
        if (TextUtils.isEmpty(message.getMessage())
                && TextUtils.isEmpty(message.getContentsUrl())
                && TextUtils.isEmpty(message.getEmoticon())
                && TextUtils.isEmpty(message.getLinkMainUrl())) {
            holder.toDateLabel.setVisibility(View.GONE);
        }

        holder.statusLayout.requestLayout();

        // link info open
        holder.toLinkInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(message.getLinkRealUrl());
            }
        });

        // own link image open
        holder.toLinkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(message.getLinkRealUrl());
            }
        });

        // The retry area's click opens the resend-or-delete dialog for this message.
        holder.retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResendDialog(message, position);
            }
        });

        holder.toMsgText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Tags the view as long-pressed for one second. UrlSpan.onClick, which can fire on
                // the same touch release, checks the tag and skips opening a link.
                holder.toMsgText.setTag("longClicked");

                showMessageLongClickMenu(message);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.toMsgText.setTag(null);
                    }
                }, 1000);

                return true;
            }
        });
        // A long press on a sticker offers only delete; there is no text to copy or share.
        holder.toEmoticonImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDeleteMenu(message);
                return true;
            }
        });

        // Runs after setText, so links in the newly set text use UrlSpan.
        replaceUrlSpans(holder.toMsgText);

        // Recomputed on every bind, because members' read positions change while the row stays on
        // screen.
        String readCount = countUnread(message.getMessageSeq());
        holder.toReadCnt.setText(readCount);

        // Tags are keyed by string resource ids, which setTag(int, Object) accepts as unique keys.
        // readCountClickListener reads them back.
        holder.toReadCntLayout.setTag(R.string.tag_read_msgseq, message.getMessageSeq());
        holder.toReadCntLayout.setTag(R.string.tag_read_cnt, readCount);
        holder.toReadCntLayout.setOnClickListener(readCountClickListener);
    }

    /**
     * Fills the incoming bubble in this order: the sender header and avatar based on the message's
     * place in a run, the time position, the sender lookup for the class icon and memo, then text,
     * images, emoticon and link preview, and finally the read-count anchor. Unlike bindOwnMessage
     * it never checks skipLayout, so the images are rebuilt on every bind.
     */
    private void bindOtherMessage(final ViewHolder holder, final ChannelMessage message, final int position) {
        holder.toLayout.setVisibility(View.GONE);
        holder.fromLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParamsFrom = (RelativeLayout.LayoutParams) holder.fromLayout.getLayoutParams();
        String date = DateUtils.formatDateTime(activity, message.getDateTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME);

        // The game-talk icon is hidden first and shown only when the message's app id equals the
        // fixed id string.
        if (message.getAppId() == null) {
            holder.icGameTalk.setVisibility(View.GONE);
        } else {
            holder.icGameTalk.setVisibility(View.GONE);
            if (message.getAppId().equals("YOUR_GAME_APP_ID")) {
                holder.icGameTalk.setVisibility(View.VISIBLE);
            }
        }

        // A run's first message shows the name row and avatar. Later messages in the run hide the
        // name and make the avatar INVISIBLE, so the bubble keeps the same indent. A standalone
        // message shows everything. The time and the 13 dp gap go only on a run's last message or
        // the list's last row.
        if (message.isSequenceStart()) {
            AppLog.debug("messagebugTest", "isSequenceStart : " + message.getMessage() + ", " + message.getDateTime() + ", " + message.getAppId());
            holder.fromUserTitleLayout.setVisibility(View.VISIBLE);
            holder.userImageLayout.setVisibility(View.VISIBLE);
            holder.fromDateLabel.setVisibility(View.GONE);
            layoutParamsFrom.bottomMargin = 0;

            if (message.isSequenceEnd() || position == getCount() - 1) {
                holder.fromDateLabel.setVisibility(View.VISIBLE);
                layoutParamsFrom.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, resources.getDisplayMetrics());
                AppLog.debug("messagebugTest", "isSequenceEnd position == getCount() - 1 : " + message.getMessage() + ", " + message.getDateTime() + ", " + message.getAppId());
            }
        } else if (message.isSequence()) {
            AppLog.debug("messagebugTest", "isSequence : " + message.getMessage() + ", " + message.getDateTime() + ", " + message.getAppId());
            holder.fromUserTitleLayout.setVisibility(View.GONE);
            holder.userImageLayout.setVisibility(View.INVISIBLE);
            holder.fromDateLabel.setVisibility(View.GONE);
            layoutParamsFrom.bottomMargin = 0;

            if (message.isSequenceEnd() || position == getCount() - 1) {
                holder.fromDateLabel.setVisibility(View.VISIBLE);
                layoutParamsFrom.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, resources.getDisplayMetrics());
                AppLog.debug("messagebugTest", "isSequenceEnd position == getCount() - 1 : " + message.getMessage() + ", " + message.getDateTime() + ", " + message.getAppId());
            }
        } else {
            AppLog.debug("messagebugTest", "else : " + message.getMessage() + ", " + message.getDateTime() + ", " + message.getAppId());
            holder.fromUserTitleLayout.setVisibility(View.VISIBLE);
            holder.userImageLayout.setVisibility(View.VISIBLE);
            holder.fromDateLabel.setVisibility(View.VISIBLE);
            layoutParamsFrom.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, resources.getDisplayMetrics());
        }
        holder.fromLayout.requestLayout();

        holder.fromDateLabel.setText(date);
        holder.fromNameText.setText(message.getName());

        //메시지 텍스트 타입별 시간표시 위치 조정
        RelativeLayout.LayoutParams layoutParamsDate = (RelativeLayout.LayoutParams) holder.fromDateLabel.getLayoutParams();
        // Every case anchors the time to the content layout, except text without images, which
        // places it beside the text.
        if (!TextUtils.isEmpty(message.getMessage())) {
            if (!TextUtils.isEmpty(message.getContentsUrl())) {
                layoutParamsDate.addRule(RelativeLayout.RIGHT_OF, holder.fromContentLayout.getId());
                layoutParamsDate.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromContentLayout.getId());
            } else {
                layoutParamsDate.addRule(RelativeLayout.RIGHT_OF, holder.fromMsgText.getId());
                layoutParamsDate.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromMsgText.getId());
            }
        } else {
            if (!TextUtils.isEmpty(message.getContentsUrl())) {
                layoutParamsDate.addRule(RelativeLayout.RIGHT_OF, holder.fromContentLayout.getId());
                layoutParamsDate.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromContentLayout.getId());
            } else {
                layoutParamsDate.addRule(RelativeLayout.RIGHT_OF, holder.fromContentLayout.getId());
                layoutParamsDate.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromContentLayout.getId());
            }
        }
        holder.fromDateLabel.requestLayout();

        ChannelMember member = null;
        // In clan channels the sender is found through the clan member finder, reached by treating
        // currentMember as a ClanChannel. Other channels look the sender up by name in the
        // channel. A clan lookup with no finder leaves member null.
        if (channel.isClan()) {
            if (currentMember instanceof ClanChannel) {
                if (((ClanChannel) currentMember).getMemberFinder() != null) {
                    //have a clan member finder
                    member = ((ClanChannel) currentMember).getMemberFinder().findMember(message.getName());
                }
            } else if (currentMember instanceof DirectChannel) {
                // do nothing
            }
        } else {
            member = channel.getChannelMember(message.getName());
        }

        // Cleared first, because a recycled row may still show the previous sender's class icon.
        holder.fromNameText.setCompoundDrawables(null, null, null, null);

        // The avatar URL is built from the sender's server id and char id, so it works even when
        // the member lookup fails.
        String profileImageUrl = ApiConfig.BASE_URL + "/lms/images?gameServerKey=" + message.getSenderServerId() + "&charKey=" + message.getSenderId();
        if (member != null) {

            int drawableId = 0;
            if (currentMember instanceof ClanChannel) {
                String className = ((ClanChannel) member).getClassName();
                // getIdentifier returns 0 when there is no drawable named 'class_' plus the class
                // name, and in that case no icon is attached.
                drawableId = activity.getResources().getIdentifier("class_" + className, "drawable", activity.getPackageName());
            } else if (currentMember instanceof DirectChannel) {
                // do nothing
            }

            if (drawableId != 0) {
                Drawable classIcon = activity.getResources().getDrawable(drawableId);
                // setCompoundDrawables draws with the drawable's existing bounds, so bounds
                // matching the intrinsic size are set first.
                classIcon.setBounds(0, 0, classIcon.getIntrinsicWidth(), classIcon.getIntrinsicHeight());
                holder.fromNameText.setCompoundDrawables(classIcon, null, null, null);
            }

            if (member.getMemo() == null || member.getMemo().length() == 0) {
                holder.fromMemo.setText("");
            } else {
                // HTML entities in the memo are turned back into characters and surrounding
                // whitespace is trimmed. A null or empty memo clears the field so a recycled row's
                // memo does not stay.
                holder.fromMemo.setText(Nc2HtmlUtils.unescape(member.getMemo()).trim());
            }

            // The avatar is loaded only when visible; rows inside a run hide it and skip the
            // request.
            if (holder.userImageLayout.getVisibility() == View.VISIBLE) {
                ImageLoader.load(profileImageUrl, holder.userImage, null);
            }

        } else {
            holder.fromMemo.setText("");

            if (holder.userImageLayout.getVisibility() == View.VISIBLE) {
                ImageLoader.load(profileImageUrl, holder.userImage, null);
            }
        }

        if (!TextUtils.isEmpty(message.getMessage())) {
            holder.fromMsgText.setText(message.getMessage());

            String messageUpperCase = message.getMessage().toUpperCase();
            String searchTextUpperCase = (searchText != null) ? searchText.toUpperCase() : null;

            if (searchActive && searchTextUpperCase != null && messageUpperCase.contains(searchTextUpperCase)) {
                String originalMsg = message.getMessage();
                int startPos = messageUpperCase.indexOf(searchTextUpperCase);
                int size = searchTextUpperCase.length();

                String oldData = message.getMessage().substring(startPos, startPos + size);

                String result = highlightMatches(message.getMessage(), oldData);
                holder.fromMsgText.setText(Html.fromHtml(result));
            }

            holder.fromMsgText.setVisibility(View.VISIBLE);

        } else {
            holder.fromMsgText.setVisibility(View.GONE);
        }

        // Images take the text's place. The thumbnail list is preferred here as well, one view per
        // entry.
        if (!TextUtils.isEmpty(message.getContentsUrl())) {
            holder.fromMsgText.setVisibility(View.GONE);
            holder.fromImageLayout.setVisibility(View.VISIBLE);

            String[] images = !TextUtils.isEmpty(message.getThumbnailUrl()) ? message.getThumbnailUrl().split(",") : message.getContentsUrl().split(",");
            bindImages(message, holder.fromImageLayout, images);

        } else {
            // Without images the text is shown only if it exists, undoing any hiding left on a
            // recycled row.
            if (!TextUtils.isEmpty(message.getMessage())) {
                holder.fromMsgText.setVisibility(View.VISIBLE);
            } else {
                holder.fromMsgText.setVisibility(View.GONE);
            }
            holder.fromImageLayout.setVisibility(View.GONE);
        }

        // An emoticon can appear beside text. The text view is shown again when there is text,
        // even if an image block hid it above.
        if (!TextUtils.isEmpty(message.getEmoticon())) {
            holder.fromEmoticonImage.setVisibility(View.VISIBLE);

            if (message.getMessage() != null && message.getMessage().length() > 0) {
                holder.fromMsgText.setVisibility(View.VISIBLE);
            } else {
                holder.fromMsgText.setVisibility(View.GONE);
            }

            showEmoticon(holder.fromEmoticonImage, message.getEmoticon());
        } else {
            holder.fromEmoticonImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message.getLinkMainUrl())) {
            holder.fromLinkPreviewLayout.setVisibility(View.VISIBLE);
            holder.fromLinkTitleText.setText(message.getLinkTitle());
            holder.fromLinkDescText.setText(message.getLinkDescrition());
            holder.fromLinkText.setText(message.getLinkMainUrl());

            if (message.getLinkImageUrl() != null) {
                holder.fromLinkImage.setVisibility(View.VISIBLE);
                ImageLoader.load(message.getLinkImageUrl(), holder.fromLinkImage, null);
            } else {
                holder.fromLinkImage.setVisibility(View.GONE);
            }
        } else {
            holder.fromLinkPreviewLayout.setVisibility(View.GONE);
        }

        // open sender profile
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelMember member = null;
                if (channel.isClan()) {
                    if (currentMember instanceof ClanChannel) {
                        if (((ClanChannel) currentMember).getMemberFinder() != null) {
                            //have a clan member finder
                            member = ((ClanChannel) currentMember).getMemberFinder().findMember(message.getName());
                        }
                    } else if (currentMember instanceof DirectChannel) {
                        // do nothing
                    }
                } else {
                    member = channel.getChannelMember(message.getName());
                }

                if (member == null) {
                    if (channel.isClan()) {
                        Toast.makeText(activity, R.string.clan_leave_member, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, R.string.leave_user_member, Toast.LENGTH_SHORT).show();
                    }

                    return;
                }

                ProfileNavigator.open(activity, member, currentMember);
            }
        });

        // link open
        holder.fromLinkInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(message.getLinkRealUrl());
            }
        });

        // from link image open
        holder.fromLinkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(message.getLinkRealUrl());
            }
        });

        // Same one-second long-press tag as the outgoing bubble, so the link span ignores the
        // release.
        holder.fromMsgText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                holder.fromMsgText.setTag("longClicked");
                showMessageLongClickMenu(message);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.fromMsgText.setTag(null);
                    }
                }, 1000);

                return true;
            }
        });

        holder.fromEmoticonImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                showDeleteMenu(message);

                return true;
            }
        });

        replaceUrlSpans(holder.fromMsgText);

        RelativeLayout.LayoutParams layoutParamsRead = (RelativeLayout.LayoutParams) holder.fromReadCntLayout.getLayoutParams();
        // Both branches anchor the read count beside the text when it is visible, and beside the
        // content layout otherwise. When the time label is showing, API 17 and later also drop the
        // bottom alignment; removeRule does not exist before API 17.
        if (holder.fromDateLabel.getVisibility() != View.VISIBLE) {
            if (holder.fromMsgText.getVisibility() == View.VISIBLE) {
                layoutParamsRead.addRule(RelativeLayout.RIGHT_OF, holder.fromMsgText.getId());
                layoutParamsRead.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromMsgText.getId());
            } else {
                layoutParamsRead.addRule(RelativeLayout.RIGHT_OF, holder.fromContentLayout.getId());
                layoutParamsRead.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromContentLayout.getId());
            }

        } else {
            if (holder.fromMsgText.getVisibility() == View.VISIBLE) {
                layoutParamsRead.addRule(RelativeLayout.RIGHT_OF, holder.fromMsgText.getId());
                layoutParamsRead.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromMsgText.getId());
            } else {
                layoutParamsRead.addRule(RelativeLayout.RIGHT_OF, holder.fromContentLayout.getId());
                layoutParamsRead.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromContentLayout.getId());
            }

            if (Build.VERSION.SDK_INT >= 17) {
                layoutParamsRead.removeRule(RelativeLayout.ALIGN_BOTTOM);
            }
        }

        // The count and message sequence are stored as tags so that the shared click listener can
        // open the receipt dialog for this message.
        String readCount = countUnread(message.getMessageSeq());
        holder.fromReadCnt.setText(readCount);

        holder.fromReadCntLayout.setTag(R.string.tag_read_msgseq, message.getMessageSeq());
        holder.fromReadCntLayout.setTag(R.string.tag_read_cnt, readCount);
        holder.fromReadCntLayout.setOnClickListener(readCountClickListener);
    }

    /**
     * A link span that ignores clicks while its view carries a tag, which the long-press handlers
     * set for one second. Otherwise it sends the URL to openLink instead of the default browser
     * launch.
     */
    class UrlSpan extends URLSpan {

        public UrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (widget.getTag() == null) {
                openLink(getURL());
            }
        }
    }

    /**
     * Moves the current member to index 0 of the list returned by getMemberList and returns it.
     * For example, [A, me, B] becomes [me, A, B]. A list that already starts with the user, or
     * that does not contain the user, is returned unchanged.
     */
    private ArrayList<ChannelMember> getMembersWithMeFirst() {
        ArrayList<ChannelMember> members = channel.getMemberList();
        if (members.size() > 0 && TextUtils.equals(members.get(0).getCharId(), currentMember.getCharId())) {
            return members;
        }

        ChannelMember me = null;
        for (ChannelMember member : channel.getMemberList()) {
            if (TextUtils.equals(currentMember.getCharId(), member.getCharId())) {
                me = member;
                break;
            }
        }

        if (me != null) {
            members.remove(me);
            members.add(0, me);
        }

        return members;
    }

    class ViewHolder {

        @ViewId(value = R.id.from_layout)
        private LinearLayout fromLayout;
        @ViewId(value = R.id.user_image_layout)
        private RelativeLayout userImageLayout;
        @ViewId(value = R.id.from_content_layout)
        private LinearLayout fromContentLayout;
        @ViewId(value = R.id.from_image_layout)
        private LinearLayout fromImageLayout;


        @ViewId(value = R.id.from_emoticon_image)
        private ImageView fromEmoticonImage;

        @ViewId(value = R.id.from_link_preview_layout)
        private LinearLayout fromLinkPreviewLayout;

        @ViewId(value = R.id.from_link_info_layout)
        private LinearLayout fromLinkInfoLayout;

        @ViewId(value = R.id.from_link_title_text)
        private TextView fromLinkTitleText;

        @ViewId(value = R.id.from_link_desc_text)
        private TextView fromLinkDescText;

        @ViewId(value = R.id.from_link_text)
        private TextView fromLinkText;

        @ViewId(value = R.id.from_link_image)
        private SimpleDraweeView fromLinkImage;

        @ViewId(value = R.id.from_name_text)
        private TextView fromNameText;

        @ViewId(value = R.id.from_msg_text)
        private TextView fromMsgText;

        @ViewId(value = R.id.from_date_label)
        private TextView fromDateLabel;

        @ViewId(value = R.id.from_read_cnt)
        private TextView fromReadCnt;

        @ViewId(value = R.id.from_read_cnt_layout)
        private FrameLayout fromReadCntLayout;

        @ViewId(value = R.id.from_memo)
        private TextView fromMemo;
        @ViewId(value = R.id.user_image)
        private SimpleDraweeView userImage;

        @ViewId(value = R.id.ic_game_talk)
        private ImageView icGameTalk;

        @ViewId(value = R.id.from_user_title_layout)
        private RelativeLayout fromUserTitleLayout;

        @ViewId(value = R.id.to_layout)
        private RelativeLayout toLayout;

        @ViewId(value = R.id.to_msg_text)
        private TextView toMsgText;

        @ViewId(value = R.id.to_image_layout)
        private LinearLayout toImageLayout;

        @ViewId(value = R.id.to_emoticon_image)
        private ImageView toEmoticonImage;

        @ViewId(value = R.id.to_link_preview_layout)
        private LinearLayout toLinkPreviewLayout;

        @ViewId(value = R.id.to_link_info_layout)
        private LinearLayout toLinkInfoLayout;

        @ViewId(value = R.id.to_link_title_text)
        private TextView toLinkTitleText;

        @ViewId(value = R.id.to_link_desc_text)
        private TextView toLinkDescText;

        @ViewId(value = R.id.to_link_text)
        private TextView toLinkText;

        @ViewId(value = R.id.to_link_image)
        private SimpleDraweeView toLinkImage;

        @ViewId(value = R.id.to_date_label)
        private TextView toDateLabel;

        @ViewId(value = R.id.to_read_cnt_layout)
        private FrameLayout toReadCntLayout;

        @ViewId(value = R.id.to_read_cnt)
        private TextView toReadCnt;

        @ViewId(value = R.id.progress_bar)
        private ProgressBar progressBar;

        @ViewId(value = R.id.invite_text)
        private TextView inviteText;

        @ViewId(value = R.id.status_layout)
        private RelativeLayout statusLayout;

        @ViewId(value = R.id.date_text)
        private TextView dateText;

        @ViewId(value = R.id.date_text_layout)
        private RelativeLayout dateTextLayout;

        @ViewId(value = R.id.last_read_message_layout)
        private RelativeLayout lastReadMessageLayout;

        @ViewId(value = R.id.btn_msg_retry)
        private ImageView btnMsgRetry;

        @ViewId(value = R.id.btn_msg_delete)
        private ImageView btnMsgDelete;

        @ViewId(value = R.id.retry_layout)
        private LinearLayout retryLayout;

        public ViewHolder(View v) {
            ViewInjector.inject(this, v);

            // Incoming text is capped at screen width minus 120 dp. A 1080 px screen at density 3
            // gives 1080 − 360 = 720 px.
            int screenWidth = AppVersionHelper.getScreenWidth(activity);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, resources.getDisplayMetrics());
            fromMsgText.setMaxWidth(screenWidth - padding);
        }
    }

    public void refreshAndScroll(boolean force) {
        // The base-class refresh announces the changed data before the selection is moved.
        super.notifyDataSetChanged();

        forceScroll = true;
        needsScroll = true;

        if (force) {
            // A forced refresh selects the number of items added since the last call, which keeps
            // the previously first row in view after items are inserted at the top. For example, a
            // lastCount of 20 and a count of 50 select index 30. Without force, the selection
            // moves past the last item, toward the end of the list.
            listView.setSelection(getCount() - lastCount);
        } else {
            listView.setSelection(getCount());
        }

        lastCount = getCount();
    }

    public void scrollToPosition(int position) {
        super.notifyDataSetChanged();

        forceScroll = true;
        needsScroll = true;
        // Moves to a given row after a refresh and records the count, so a later forced refresh
        // measures from here.
        listView.setSelection(position);

        lastCount = getCount();
    }

    /**
     * Clears the container first, because a recycled row may hold images from another message.
     * Then one image view is inflated per URL, given a square placeholder, and loaded.
     */
    private void bindImages(final ChannelMessage message, LinearLayout container, String[] images) {
        container.removeAllViews();
        for (final String url : images) {
            final View imageView = View.inflate(activity, R.layout.chat_contents_image, null);
            final SimpleDraweeView image = (SimpleDraweeView) imageView.findViewById(R.id.contents_image);
            // -2 is WRAP_CONTENT for both sides. Images are stacked with a 7 dp gap below each
            // one.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, activity.getResources().getDisplayMetrics());
            imageView.setLayoutParams(params);
            container.addView(imageView);

            image.setActualImageResource(R.drawable.chat_image_ic_empty);
            // The placeholder keeps a fixed square size until the real image reports its size.
            image.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen.talk_header_image_height2);
            image.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.talk_header_image_height2);
            image.requestLayout();
            loadImage(message, image, url);
        }
    }

    private void loadImage(final ChannelMessage message, final SimpleDraweeView imageView, final String url) {
        String prefix = "file://";
        String uri;
        if (!url.startsWith("http")) {
            uri = prefix + url;
        } else {
            uri = url;
        }

        ImageLoader.load(uri, imageView, new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                onImageSet(id, (ImageInfo) imageInfo, anim);
            }

            public void onImageSet(String id, @Nullable final ImageInfo imageInfo, @Nullable Animatable anim) {
                int targetWidth = (int) activity.getResources().getDimension(R.dimen.talk_image_max_width);
                // Sizes the view from the loaded image. The width becomes the max width and the
                // height keeps the aspect ratio, so a 400×300 image with a 600 px max becomes
                // 600×450.
                int width = (int) scaleWidth(targetWidth, imageInfo.getWidth());
                int height = (int) scaledHeight(imageInfo.getWidth(), imageInfo.getHeight(), width);
                imageView.getLayoutParams().width = width;
                imageView.getLayoutParams().height = height;
                imageView.requestLayout();

                // The save/delete long-press menu is attached only after a successful load, so
                // placeholders and failed images never show it.
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showImageLongClickMenu(message, url);
                        return true;
                    }
                });

                // While the list always scrolls to new items and the user has not scrolled, a
                // resized image triggers a redraw so the list stays at the bottom.
                if (listView.getTranscriptMode() == AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL && !userScrolled) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On failure the view goes back to the square placeholder.
                imageView.setActualImageResource(R.drawable.chat_image_ic_empty);
                imageView.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen.talk_header_image_height2);
                imageView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.talk_header_image_height2);
                imageView.requestLayout();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sent messages open the album, because pending or failed ones still point at
                // local files.
                if (!message.getSuccessType().equals("done")) {
                    return;
                }

                onClickAlbum(url);
            }
        });
    }

    /**
     * Swaps each URLSpan for a UrlSpan over the same range, so link taps go through openLink and
     * honour the long-press tag. If the text is not a SpannableString, the cast throws and the
     * catch leaves the text unchanged.
     */
    private void replaceUrlSpans(TextView textView) {

        try {
            SpannableString spannable = (SpannableString) textView.getText();
            URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);

            for (URLSpan span : spans) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                spannable.removeSpan(span);

                UrlSpan urlSpan = new UrlSpan(span.getURL());
                spannable.setSpan(urlSpan, start, end, 0);
            }
        } catch (Exception e) {

        }

    }

    private void showEmoticon(ImageView imageView, String emoticon) {
        // The emoticon code is placed in an asset path pattern for animated PNG stickers.
        String url = "assets://stickers/apng/mtalk_emoji_" + emoticon + ".png";

        AppLog.debug("emojiBugTest", "url : " + url);

        ApngImageLoader.ApngConfig config = new ApngImageLoader.ApngConfig(0, true, false);

        ApngImageLoader.getInstance().displayApng(url, imageView, config);

        // Tapping a sticker toggles its animation; a view with no animated drawable ignores the
        // tap.
        imageView.setOnClickListener(view -> {
            ApngDrawable apngDrawable = ApngDrawable.getFromView(view);
            if (apngDrawable == null) {
                return;
            }

            if (apngDrawable.isRunning()) {
                apngDrawable.stop();
            } else {
                apngDrawable.start();
            }
        });
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setShowDateHeaders(boolean showDateHeaders) {
        this.showDateHeaders = showDateHeaders;
    }

    public boolean isUserScrolled() {
        return userScrolled;
    }

    public void setUserScrolled(boolean userScrolled) {
        this.userScrolled = userScrolled;
    }

    /**
     * Opens the album pager at the tapped URL, passing the channel id and current char id, with a
     * result requested.
     */
    public void onClickAlbum(String url) {
        Intent intent = new Intent(activity, AlbumPagerActivity.class);
        intent.putExtra("preActivity", "ClanTalkActivity");
        intent.putExtra("channelId", channel.getChannelId());
        intent.putExtra("charId", currentMember.getCharId());
        intent.putExtra("startUrl", url);
        activity.startActivityForResult(intent, 111);
    }

    public boolean isSkipLayout() {
        return skipLayout;
    }

    /**
     * Set true just before a refresh whose next bind should leave outgoing image views as they
     * are.
     */
    public void setSkipLayout(boolean skipLayout) {
        this.skipLayout = skipLayout;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Writes the read flag once. Later binds return early, and a database error is printed and
     * otherwise ignored.
     */
    private void markRead(ChannelMessage message) {
        try {
            if (message.isRead()) {
                return;
            }

            message.setRead(true);
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
            databaseHelper.getMessageDao().update(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Board article links and webview links that carry article parameters open
     * ArticleDetailActivity. Every other URL, and any URL that fails to parse, opens WebActivity.
     * When profiles exist, the first member's char id is passed along.
     */
    private void openLink(String url) {
        if (url.startsWith("https://game.example/board/")) {
            try {
                // The board alias is the text between "board/" and the last slash, and the article
                // id comes from the query. For example, '/board/free/view?articleId=42' gives
                // alias 'free' and id 42. A missing or non-numeric id throws, and the URL then
                // falls back to WebActivity.
                String boardAlias = url.substring(url.indexOf("board/") + 6, url.lastIndexOf("/"));
                long articleId = Long.parseLong(parseQuery(new URL(url)).get("articleId"));
                ProfileManager profileManager = ProfileManager.getInstance();
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                intent.putExtra("articleId", articleId);
                intent.putExtra("boardAlias", boardAlias);
                if (profileManager.getMembers().size() > 0) {
                    intent.putExtra("charId", profileManager.getMembers().get(0).getCharId());
                }

                activity.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        } else if (url.startsWith("https://game.example/webview/")) {
            try {
                Map<String, String> map = parseQuery(new URL(url));
                // Webview links need both boardAlias and articleId in the query. Without either
                // one they open as plain web pages.
                if (map.containsKey("boardAlias") && map.containsKey("articleId")) {
                    String boardAlias = map.get("boardAlias");
                    long articleId = Long.parseLong(map.get("articleId"));
                    ProfileManager profileManager = ProfileManager.getInstance();
                    Intent intent = new Intent(activity, ArticleDetailActivity.class);
                    intent.putExtra("articleId", articleId);
                    intent.putExtra("boardAlias", boardAlias);
                    if (profileManager.getMembers().size() > 0) {
                        intent.putExtra("charId", profileManager.getMembers().get(0).getCharId());
                    }
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    /**
     * Splits the query on '&' and each pair at its first '=', then URL-decodes both halves as
     * UTF-8. The LinkedHashMap keeps the query order, and a repeated key keeps its last value. A
     * URL with no query, or a pair without '=', throws.
     */
    public static Map<String, String> parseQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        String query = url.getQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    public void setSearchActive(boolean searchActive) {
        this.searchActive = searchActive;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * The menu items are matched by index: 0 copies, 1 deletes and any other index shares. The
     * order of chat_long_click_items must follow this.
     */
    private void showMessageLongClickMenu(final ChannelMessage message) {
        String[] items = activity.getResources().getStringArray(R.array.chat_long_click_items);
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        if (which == 0) {
                            copyText(message.getMessage());
                        } else if (which == 1) {
                            confirmDeleteMessage(message);
                        } else {
                            shareText(message.getMessage());
                        }
                    }
                })
                .show();
    }

    /**
     * With the image menu array, index 0 deletes only the tapped image and index 1 saves it.
     */
    private void showImageLongClickMenu(final ChannelMessage message, final String url) {
        String[] items = activity.getResources().getStringArray(R.array.chat_image_long_click_items);
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        if (which == 0) {
                            deleteImageFromMessage(message, url);
                        } else if (which == 1) {
                            saveImage(url);
                        }
                    }
                })
                .show();
    }

    /**
     * Reuses the image menu's items, but only index 0 does anything, and here it deletes the whole
     * message.
     */
    private void showDeleteMenu(final ChannelMessage message) {
        String[] items = activity.getResources().getStringArray(R.array.chat_image_long_click_items);
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        if (which == 0) {
                            confirmDeleteMessage(message);
                        }
                    }
                })
                .show();
    }

    private void confirmDeleteMessage(final ChannelMessage message) {

        new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_msg)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        // The message is deleted softly: the flag is set and the row updated
                        // rather than removed.
                        message.setDelete(true);
                        try {
                            DatabaseHelper.getInstance(activity).getMessageDao().update(message);
                            messages.remove(message);

                            // The channel summary is rebuilt from the new last message. An image
                            // or an emoticon overrides the plain-text summary, and the unread
                            // count is reset. An empty list clears the summary fields.
                            if (messages.size() > 0) {
                                ChannelMessage lastMsg = messages.get(messages.size() - 1);
                                channel.setLastMessageDateTime(lastMsg.getDateTime());
                                channel.setLastMessage(lastMsg.getMessage());
                                channel.setLastMsgCharId(lastMsg.getSenderId());
                                channel.setNewMessageCount(0);
                                channel.setLastMessageType("talk");
                                if (!TextUtils.isEmpty(lastMsg.getContentsUrl())) {
                                    channel.setLastMessage("이미지");
                                    channel.setLastMessageType("Image");
                                }

                                if (!TextUtils.isEmpty(lastMsg.getEmoticon())) {
                                    channel.setExtensionValue(lastMsg.getEmoticon());
                                    channel.setLastMessageType("Sticker");
                                }
                            } else {
                                channel.setLastMessage("");
                                channel.setNewMessageCount(0);
                                channel.setLastMessageType("");
                                channel.setLastMsgCharId("");
                            }

                            DatabaseHelper.getInstance(activity).getChannelDao().update(channel);
                            // A forced refresh keeps the view near the old first row after the
                            // list shrinks.
                            refreshAndScroll(true);

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void deleteImageFromMessage(final ChannelMessage message, final String url) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_msg)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        // For a sent message, only the tapped image is removed. For an unsent one,
                        // the whole row is deleted from the database.
                        if (message.getSuccessType().equals("done")) {

                            String[] contentsUrls = message.getContentsUrl().split(",");

                            String[] thumbnailUrls;

                            if (!TextUtils.isEmpty(message.getThumbnailUrl())) {
                                thumbnailUrls = message.getThumbnailUrl().split(",");
                            } else {
                                // Without thumbnails, an array of nulls makes the comparison below
                                // fall back to the contents URLs.
                                thumbnailUrls = new String[contentsUrls.length];
                            }

                            StringBuilder sb = new StringBuilder();
                            StringBuilder sbThumbnail = new StringBuilder();

                            for (int i = 0; i < contentsUrls.length; i++) {
                                // The tapped URL is compared with the thumbnail when there is one,
                                // because the rows display thumbnails. For example, contents
                                // 'c1,c2', thumbnails 't1,t2' and a tap on 't2' leave 'c1' and
                                // 't1'. The thumbnail list must have at least as many entries as
                                // the contents list.
                                if (!TextUtils.equals(thumbnailUrls[i] != null ? thumbnailUrls[i] : contentsUrls[i], url)) {
                                    sb.append(contentsUrls[i] + ",");
                                    if (thumbnailUrls[i] != null) {
                                        sbThumbnail.append(thumbnailUrls[i] + ",");
                                    }
                                }
                            }

                            if (sb.length() > 0) {
                                sb.setLength(sb.length() - 1);
                            }


                            if (sbThumbnail.length() > 0) {
                                sbThumbnail.setLength(sbThumbnail.length() - 1);
                            }

                            message.setContentsUrl(sb.toString());
                            message.setThumbnailUrl(sbThumbnail.toString());

                            try {
                                // When no image is left, the message is flagged deleted and
                                // dropped from the list, and the update below saves the flag.
                                if (TextUtils.isEmpty(message.getContentsUrl())) {
                                    message.setDelete(true);
                                    messages.remove(message);
                                }

                                DatabaseHelper.getInstance(activity).getMessageDao().update(message);

                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                DatabaseHelper.getInstance(activity).getMessageDao().delete(message);
                                messages.remove(message);
                            } catch (Exception e) {

                            }
                        }


                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Starts the in-app share screen with the text as a plain-text send, then closes the current
     * activity.
     */
    private void shareText(String message) {
        Intent intent = new Intent(activity, ExternalShareActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");

        activity.startActivity(intent);
        activity.finish();
    }

    private void saveImage(String url) {
        downloadImage(url);
    }

    /**
     * Saves the image to a folder under external storage, named with the current timestamp, and
     * creates the folder if it is missing. On success, the media scanner broadcast makes the file
     * visible to the gallery, then the share screen opens and the current activity closes. A
     * failed download does nothing visible.
     */
    private void downloadImage(String url) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";

        File dir = new File(path, "mtalk");
        if (!dir.exists()) {
            dir.mkdir();
        }
        Nc2ChatFileServer.downloadImageFile("auth_key", AuthManager.getAccessToken(), url, dir.getPath(), fileName, new Nc2ChatCallback<Boolean>() {
            @Override
            public void onResult(final Nc2ChatResponse<Boolean> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccess()) {

                            Uri uri = Uri.parse("file://" + dir.getPath() + "/" + fileName);
                            activity.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                            Intent intent = new Intent(activity, ExternalShareActivity.class);
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("image/*");

                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Puts the text on the clipboard with an empty label and confirms with a toast.
     */
    private void copyText(String message) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", message);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, R.string.text_copy_msg, Toast.LENGTH_SHORT).show();
    }

    private String highlightMatches(String message, String match) {
        // An empty match would make indexOf return the same index forever without advancing, so
        // the whole message is simply encoded and returned.
        if (TextUtils.isEmpty(match)) {
            return TextUtils.htmlEncode(message);
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int idx;
        // Every piece is HTML-encoded before it is wrapped, so markup typed in a message cannot
        // reach Html.fromHtml. For "a<b a" with match "a", the result is "M&lt;b M", where each M
        // is highlightText("a").
        while ((idx = message.indexOf(match, from)) >= 0) {
            sb.append(TextUtils.htmlEncode(message.substring(from, idx)));
            sb.append(highlightText(TextUtils.htmlEncode(match)));
            from = idx + match.length();
        }
        sb.append(TextUtils.htmlEncode(message.substring(from)));
        return sb.toString();
    }

    /**
     * API 24 and later mark the match with a background colour through a span style, while older
     * versions colour the text through a font tag.
     */
    private String highlightText(String text) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                "<span style=\"background-color:#f26f5b;\">" + text + "</span>" : "<font color=#f26f5b>" + text + "</font>";
    }

    /**
     * Keeps the aspect ratio. For example, width 400, height 300 and target 600 give 300 × 1.5 =
     * 450.
     */
    private static float scaledHeight(float originalWidth, float originalHeight, float targetWidth) {
        return originalHeight * (targetWidth / originalWidth);
    }

    /**
     * Both branches return maxWidth. A wider image is capped, and a narrower one is multiplied by
     * maxWidth/originalWidth, so 300 with a max of 600 becomes 300 × 2 = 600.
     */
    private static float scaleWidth(float maxWidth, float originalWidth) {
        if (originalWidth > maxWidth) {
            return maxWidth;
        } else {
            float multiplier = maxWidth / originalWidth;
            return originalWidth * multiplier;
        }
    }

    /**
     * Starts from the member count and subtracts every member whose status is "Active" or whose
     * last read sequence is at least msgSeq. For example, 4 members, one Active and one that has
     * read up to 10, give 2 for message 9. A count of zero returns an empty string, which leaves
     * the label blank and makes a click on it do nothing.
     */
    private String countUnread(int msgSeq) {
        ArrayList<ChannelMember> members = channel.getMemberList();
        int unreadCnt = members.size();

        for (ChannelMember member : channel.getMemberList()) {
            if (TextUtils.equals(member.getStatus(), "Active") || member.getLastReadSeq() >= msgSeq) {
                unreadCnt--;
            }
        }

        return unreadCnt > 0 ? String.valueOf(unreadCnt) : "";
    }
}
