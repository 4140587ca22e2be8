/*
 * Binds a caller-owned list of world-chat ChannelMessage objects into recycled list rows and
 * handles the actions those rows offer. getView gives each message one row shape: a date separator
 * decided while binding the row above, an announcement built from JSON plus game-data tables
 * loaded once in the constructor, a placeholder for blocked senders or empty announcements, an
 * invite/leave notice, or a bubble from bindMyMessage or bindOtherMessage. Dialogs for resend,
 * copy, delete and share change the same messages list and write through DatabaseHelper DAOs
 * before refreshing. Search highlighting, image hiding, blocking and scrolling follow fields the
 * host sets through the setters.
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
import android.net.Uri;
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
import android.widget.BaseAdapter;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.sybenex.community.ChatService;
import com.sybenex.community.ProfileManager;
import com.sybenex.community.R;
import com.sybenex.community.activity.AlbumPagerActivity;
import com.sybenex.community.activity.BaseActivity;
import com.sybenex.community.activity.CharacterProfileActivity;
import com.sybenex.community.activity.ClanTalkActivity;
import com.sybenex.community.activity.ExternalShareActivity;
import com.sybenex.community.activity.WebActivity;
import com.sybenex.community.auth.AuthManager;
import com.sybenex.community.data.AlbumItem;
import com.sybenex.community.data.AnnounceData;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.ChannelMember;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.DescRow;
import com.sybenex.community.data.Profile;
import com.sybenex.community.data.RankRange;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.prefs.PrefsStore;
import com.sybenex.community.util.AppLog;
import com.sybenex.community.util.AppVersionHelper;
import com.sybenex.community.util.AssetLoader;
import com.sybenex.community.util.ImageLoader;
import com.sybenex.community.util.KoreanText;
import com.sybenex.community.util.ProfileNavigator;
import com.sybenex.community.util.ViewId;
import com.sybenex.community.util.ViewInjector;
import com.sybenex.nc2sdk.api.Nc2User;
import com.sybenex.nc2sdk.channel.api.Nc2ChatCallback;
import com.sybenex.nc2sdk.channel.api.Nc2ChatFileServer;
import com.sybenex.nc2sdk.channel.api.Nc2ChatResponse;
import com.sybenex.nc2sdk.channel.api.Nc2ChatTalk;

import java.io.File;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Rows are recycled through ViewHolder tags, so each bind has to set the visibility and listeners
 * of every view it touches. Otherwise a recycled row keeps state from the message it showed
 * before.
 */
@Deprecated
public class WorldChatContentsListAdapter extends BaseAdapter {
    private BaseActivity activity = null;
    /**
     * The same list object the caller passed in. The resend, delete and image-delete dialogs
     * remove or move entries in it directly, so the caller sees those changes, and getView reads
     * it by position.
     */
    private ArrayList<ChannelMessage> messages = null;
    private ListView listView = null;
    private Channel channel = null;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter.
     * Network callbacks hop through it before touching views or the list, and sticker animations
     * are stopped through it after a delay.
     */
    private Handler handler = null;
    /**
     * The signed-in character. Its name decides which messages bind as own bubbles, and it is
     * passed along to sends, profile navigation and the album query.
     */
    private ChannelMember character = null;
    /**
     * Set true only when the hosting activity is a ClanTalkActivity.
     */
    private boolean worldChatMode = false;
    private Animation toMsgAnim;
    private Animation fromMsgAnim;
    /**
     * Holds profiles fetched on avatar taps, looked up by sender id, so a second tap on the same
     * sender opens the profile without another request.
     */
    private HashMap<String, ChannelMember> userCache = null;
    private boolean scrollRequested = false;
    /**
     * Item count recorded by the last refreshList or refreshToPosition. refreshList(true) uses the
     * difference between this and the current count to pick the selection.
     */
    private int lastCount;
    /**
     * When true, the first row shows a date header even though no earlier row can set its flag.
     * The host sets it through setMarkFirst.
     */
    private boolean markFirst;
    /**
     * Read only by the image load callback. When false and the list is in always-scroll transcript
     * mode, a finished image triggers notifyDataSetChanged.
     */
    private boolean autoScroll;
    /**
     * Suppresses image thumbnails in own bubbles. getView resets it to false after binding each
     * row, so a true value set by the host lasts only until the next row is bound.
     */
    private boolean hideImages;
    private boolean searchMode;
    /**
     * Together with searchKeyword this turns on highlighting. With a null keyword nothing is
     * highlighted, even when the flag is true.
     */
    private boolean highlightSearch;
    private String searchKeyword;
    /**
     * Game data tables that loadGameData fills and that buildAnnounceText searches by id or world
     * id. Each starts as an empty list, so lookups simply find nothing when an asset is missing.
     */
    private ArrayList<DescRow> itemDescs;
    private ArrayList<DescRow> buffDescs;
    private ArrayList<DescRow> territoryDescs;
    private ArrayList<DescRow> worldDescs;
    private boolean selectionRequested;
    /**
     * Number of hidden rows stepped over by the latest getPrevVisibleSeq walk. getView zeroes it
     * before each walk and adds it to the sequence found when checking for a gap.
     */
    private int skipCount = 0;
    private Resources resources;
    /**
     * Keys are the sender server id and the sender id joined with no separator, the same way
     * isBlocked builds them.
     */
    private Set<String> blockedUsers;

    /**
     * Must be constructed on the thread whose looper should receive the handler's posts. The game
     * data tables are loaded at the end so announcements can be rendered by the first getView.
     */
    public WorldChatContentsListAdapter(BaseActivity activity, ListView listView,
                                        ChannelMember character, Channel channel,
                                        ArrayList<ChannelMessage> messages, Set<String> blockedUsers) {
        this.activity = activity;
        this.resources = activity.getResources();
        this.messages = messages;
        this.listView = listView;
        this.channel = channel;

        this.handler = new Handler();
        this.character = character;

        if (activity instanceof ClanTalkActivity) {
            this.worldChatMode = true;
        }

        this.blockedUsers = blockedUsers;

        this.toMsgAnim = AnimationUtils.loadAnimation(this.activity, R.anim.to_msg_anim);
        this.fromMsgAnim = AnimationUtils.loadAnimation(this.activity, R.anim.from_msg_anim);

        userCache = new HashMap<String, ChannelMember>();
        loadGameData();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }

    /**
     * Every row reports id 0, so the list cannot tell rows apart by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Throws IndexOutOfBoundsException for a position past the end. getView relies on that to
     * detect the last row when it probes position + 1.
     */
    public ChannelMessage getMessageAt(int position) {
        return messages.get(position);
    }

    /**
     * Binds one row in a fixed order: date header, then one body shape (announcement, blocked
     * placeholder, invite/leave notice, own bubble or other's bubble), then the sequence-gap
     * indicator, then markRead. Each branch sets every layout it touches to visible or gone,
     * because the convert view may still carry another message's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final ChannelMessage message = getMessageAt(position);
        // Every bound message is flagged as a world message before anything else reads it.
        message.setIsWorld(true);
        ChannelMessage nextMessage = null;


        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.world_chat_contents_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The last row has no successor. The out-of-range get is caught and nextMessage stays
        // null, so no date flag is pushed forward from the last row.
        try {
            nextMessage = getMessageAt(position + 1);
        } catch (IndexOutOfBoundsException e) {
        }

        // A row's own date-header flag is set while the row above it is bound. Binding position 4
        // compares its formatted day with position 5's and marks 5 as first when they differ. For
        // example, if 4 falls late on a Monday and 5 early on Tuesday, the strings differ and 5
        // gets a header. Binding top to bottom therefore prepares the lower row's flag before that
        // row is drawn.
        if (nextMessage != null) {
            nextMessage.setFirstMaessage(!DateUtils.formatDateTime(activity, message.getDateTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY)
                    .equals(DateUtils.formatDateTime(activity, nextMessage.getDateTime(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY)));


            // Position 0 has no row above to set its flag, so markFirst forces the header there.
            // This runs only when a next message exists, so a one-message list never takes this
            // path.
            if (position == 0 && markFirst) {
                message.setFirstMaessage(true);
            }
        }

        if (message.isFirstMaessage()) {
            String dateString = DateUtils.formatDateTime(activity, message.getDateTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
            holder.dateText.setText(dateString);
            holder.dateTextLayout.setVisibility(View.VISIBLE);
        } else {
            holder.dateTextLayout.setVisibility(View.GONE);
        }

        // Announcement messages carry JSON in their message text. An empty result from
        // buildAnnounceText, for example an unknown type or missing args, shows the empty
        // placeholder instead of text.
        if (message.getIsAnnounce() == true) {
            String announce = message.getMessage();
            AppLog.d("AnnounceTest", "announceData origin : " + announce);
            Gson gson = new Gson();
            AnnounceData announceData = gson.fromJson(announce, AnnounceData.class);
            AppLog.d("AnnounceTest", "announceData : " + announceData.toString());
            String announceMsg = buildAnnounceText(announceData);

            if (TextUtils.isEmpty(announceMsg)) {
                holder.announceEmptyLayout.setVisibility(View.VISIBLE);
                holder.announceText.setVisibility(View.GONE);
            } else {
                holder.announceEmptyLayout.setVisibility(View.GONE);
                holder.announceText.setVisibility(View.VISIBLE);
                holder.announceText.setText(Html.fromHtml(announceMsg));
            }

            holder.toLayout.setVisibility(View.GONE);
            holder.fromLayout.setVisibility(View.GONE);
        } else {
            // Blocked senders reuse the empty-announcement placeholder. That also makes the gear
            // check below and getPrevVisibleSeq treat the row as hidden.
            if (isBlocked(message)) {
                holder.announceEmptyLayout.setVisibility(View.VISIBLE);
                holder.announceText.setVisibility(View.GONE);
                holder.toLayout.setVisibility(View.GONE);
                holder.fromLayout.setVisibility(View.GONE);
            } else {
                holder.announceEmptyLayout.setVisibility(View.GONE);
                holder.announceText.setVisibility(View.GONE);
                holder.toLayout.setVisibility(View.VISIBLE);
                holder.fromLayout.setVisibility(View.VISIBLE);
                // Invite
                if (message.getMessageType().equals("invite") || message.getMessageType().equals("leave")) {
                    holder.inviteText.setVisibility(View.VISIBLE);
                    holder.inviteText.setText(message.getMessage());
                    holder.toLayout.setVisibility(View.GONE);
                    holder.fromLayout.setVisibility(View.GONE);
                } else {
                    holder.inviteText.setVisibility(View.GONE);

                    // Own messages are recognised by matching the sender name against the current
                    // character's name, not by id.
                    if (message.getName().equals(character.getName())) { // 내가 보낸것
                        bindMyMessage(holder, message, position);
                    } else {
                        bindOtherMessage(holder, message, position);
                    }
                }
            }
        }
        // Shows the gear indicator when sequence numbers jump between this row and the nearest
        // visible row above, after allowing for hidden rows. Example: this seq is 10, the walk
        // finds seq 7 and skips two hidden rows; 7 + 2 = 9 = 10 - 1, so no gear. With only one
        // skipped row, 8 ≠ 9 and the gear shows. A seq of 1 on either side, or no visible row
        // above (-1), hides it.
        if (getCount() > 1 && position > 0) {
            if (holder.announceEmptyLayout.getVisibility() != View.VISIBLE) {
                int seq = message.getMessageSeq();
                // The recursive walk increments skipCount as a field, so it must be cleared right
                // before the call or counts from earlier rows would carry over.
                skipCount = 0;
                int prevSeq = getPrevVisibleSeq(position - 1);
                if (seq == 1 || prevSeq == 1 || prevSeq == -1) {
                    holder.gearImgLayout.setVisibility(View.GONE);
                } else {
                    if ((prevSeq + skipCount == seq - 1)) {
                        holder.gearImgLayout.setVisibility(View.GONE);
                    } else {
                        holder.gearImgLayout.setVisibility(View.VISIBLE);
                        holder.gearImgLayout.setOnClickListener((v) -> {
                            if (activity == null) {
                                return;
                            }
                        });
                    }
                }
            } else {
                holder.gearImgLayout.setVisibility(View.GONE);
            }
        } else {
            holder.gearImgLayout.setVisibility(View.GONE);
        }

        // Every bind passes the message to markRead, which writes it back to the database unless
        // it is already read.
        markRead(message);
        // Resetting here means a true hideImages only affects the row bound right after it was
        // set.
        hideImages = false;

        return convertView;
    }

    /**
     * Walks upward from pos and returns the sequence number of the first row getView would show,
     * or -1 when pos is -1 or past the end. It skips empty announcements and blocked messages by
     * recursion, one level and one skipCount increment per hidden row. A long run of hidden rows
     * therefore means a deep call stack. Announcement JSON is parsed again here to learn whether
     * it renders empty.
     */
    private int getPrevVisibleSeq(int pos) {
        int count = getCount();
        int itemSeq = -1;

        if (count > pos && pos != -1) {
            ChannelMessage message = getMessageAt(pos);

            if (message.getIsAnnounce() == true) {
                String announce = message.getMessage();
                Gson gson = new Gson();
                AnnounceData announceData = gson.fromJson(announce, AnnounceData.class);
                String announceMsg = buildAnnounceText(announceData);

                if (TextUtils.isEmpty(announceMsg)) {
                    skipCount++;
                    return getPrevVisibleSeq(pos - 1);
                } else {
                    itemSeq = message.getMessageSeq();
                }
            } else if (isBlocked(message)) {
                skipCount++;
                return getPrevVisibleSeq(pos - 1);
            } else {
                itemSeq = message.getMessageSeq();
            }
        }
        return itemSeq;
    }

    /**
     * A non-cancelable dialog for a failed own message: Send retries it through
     * ChatService.sendMessage, and Delete removes it from the table and the list.
     */
    private void showResendDialog(final ChannelMessage message, final int position) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.re_send_msg)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { // 재전송
                        // The message is marked as sending before the request. On failure it is
                        // stamped with the current time and moved to the end, so it reappears as
                        // the newest row.
                        message.setSuccessType("progress");
                        notifyDataSetChanged();
                        ChatService.sendMessage(character, channel, message, new Nc2ChatCallback<Nc2ChatTalk>() {

                            @Override
                            public void onResult(final Nc2ChatResponse<Nc2ChatTalk> response) {
                                // The send callback may arrive on another thread. Applying the
                                // result through handler keeps the list change and
                                // notifyDataSetChanged on the adapter's thread.
                                handler.post(() -> {
                                    Nc2ChatTalk talk = response.result;

                                    if (response.isSuccess() == true) {
                                        message.setSuccessType("done");
                                        notifyDataSetChanged();
                                    } else {
                                        message.setSuccessType("fail");
                                        message.setDateTime(System.currentTimeMillis());

                                        if (talk != null) {
                                            // Error 9214 shows the chat-block alert and 100107
                                            // calls ChatService.handleAccountError. 102001 and
                                            // other codes only leave the message marked as failed.
                                            if (talk.error == 9214) {
                                                activity.showAlertDialog("", activity.getString(R.string.chat_block_msg));
                                            } else if (talk.error == 102001) {
                                            } else if (talk.error == 100107) {
                                                ChatService.handleAccountError();
                                            }
                                        }

                                        messages.remove(message);
                                        messages.add(message);
                                        notifyDataSetChanged();
                                    }

                                    // Runs after both outcomes, so the stored row gets the final
                                    // success type and, on failure, the new timestamp.
                                    try {
                                        DatabaseHelper.getInstance(activity).getMessageDao().update(message);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        });
                    }
                }).setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() { // 삭제
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row leaves the in-memory list only if the database delete did not throw. The
                // list is refreshed either way.
                try {
                    DatabaseHelper.getInstance(activity).getMessageDao().delete(message);
                    messages.remove(message);
                } catch (Exception e) {
                }
                notifyDataSetChanged();
            }
        }).setCancelable(false).show();
    }

    /**
     * Re-sends an image message, passing the comma-separated entries of its contents url as the
     * file arguments. On failure the contents url is reset to the message's local file paths and
     * the time restamped, so a later retry starts from local files. Both outcomes end in
     * saveMessage, which writes and refreshes.
     */
    private void retryUpload(final ChannelMessage message) {
        String[] split = message.getContentsUrl().split(",");
        ChatService.sendFileMessage(character, channel, message, response -> {
            Nc2ChatTalk talk = response.result;

            if (response.isSuccess() == true) {
                message.setSuccessType("done");
            } else {
                message.setSuccessType("fail");
                message.setContentsUrl(message.getLocalFilePaths());
                message.setDateTime(System.currentTimeMillis());

                if (talk != null) {
                    if (talk.error == 9214) {
                        activity.showAlertDialog("", activity.getString(R.string.chat_block_msg));
                    } else if (talk.error == 102001) {
                    } else if (talk.error == 100107) {
                        ChatService.handleAccountError();
                    }
                }
            }
            saveMessage(message);

        }, split);
        return;
    }

    /**
     * notifyDataSetChanged runs only when the update succeeds. A SQL error leaves the list as it
     * was drawn.
     */
    private void saveMessage(ChannelMessage message) {
        try {
            DatabaseHelper.getInstance(activity).getMessageDao().update(message);
            notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the right-aligned own bubble. Content blocks run in the order text, images, sticker,
     * link, and a later block hides views an earlier one showed. A message with both a link and an
     * image therefore ends up showing the link preview. The status layout (progress, time, retry)
     * is anchored by layout rules to whichever content view the last matching block chose.
     */
    private void bindMyMessage(final ViewHolder holder, final ChannelMessage message, final int position) {
        holder.toLayout.setVisibility(View.VISIBLE);
        holder.fromLayout.setVisibility(View.GONE);
        // The success type is progress, done, or anything else. Every value other than the first
        // two falls into the failed branch and shows the retry control.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.toLayout.getLayoutParams();

        // 보낸시간 (성공) or 재전송 버튼 (실패)
        if (message.getSuccessType().equals("progress")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.toDateLabel.setVisibility(View.GONE);
            holder.retryLayout.setVisibility(View.GONE);
        } else if (message.getSuccessType().equals("done")) { // 성공
            holder.progressBar.setVisibility(View.GONE);
            holder.retryLayout.setVisibility(View.GONE);

            // Within a run of consecutive messages, only the last one, or the last row of the
            // list, shows the time and the 13dp bottom gap. Earlier ones collapse to zero margin
            // so the bubbles stack tightly.
            if (message.isSequence()) {
                holder.toDateLabel.setVisibility(View.GONE);
                params.bottomMargin = 0;

                if (message.isSequenceEnd() || position == getCount() - 1) {
                    holder.toDateLabel.setVisibility(View.VISIBLE);
                    params.bottomMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, resources.getDisplayMetrics()));
                }
            } else {
                holder.toDateLabel.setVisibility(View.VISIBLE);
                params.bottomMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, resources.getDisplayMetrics()));
            }

            // 오후 12:01
            String dateString = DateUtils.formatDateTime(this.activity, message.getDateTime(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME);
            holder.toDateLabel.setText(dateString);
            holder.toLayout.requestLayout();
        } else { // 실패
            holder.toDateLabel.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.retryLayout.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) holder.statusLayout.getLayoutParams();

        // 텍스트 메시지
        if (message.getMessage() != null && message.getMessage().length() > 0) {
            holder.toMsgText.setVisibility(View.VISIBLE);
            holder.toImageLayout.setVisibility(View.GONE);
            holder.toEmoticonImage.setVisibility(View.GONE);
            holder.toLinkPreviewLayout.setVisibility(View.GONE);
            // Doubled single quotes in the stored text are collapsed to one before display.
            holder.toMsgText.setText(message.getMessage().replaceAll("''", "'"));
            statusParams.addRule(RelativeLayout.LEFT_OF, holder.toMsgText.getId());
            statusParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.toMsgText.getId());

            // The keyword is found case-insensitively, but the original-case text at the first
            // match is what gets highlighted, and highlightWord matches that text exactly.
            // Example: "Hello hello" with keyword "hello" takes "Hello" from index 0 and wraps
            // only the first word, because the second differs in case.
            String contentsMessage = message.getMessage().toUpperCase();
            String keyword = searchKeyword != null ? searchKeyword.toUpperCase() : null;

            if (highlightSearch && keyword != null && contentsMessage.contains(keyword)) {
                int start = contentsMessage.indexOf(keyword);
                int end = keyword.length();
                String oldWord = message.getMessage().substring(start, end + start);
                String replacedString = highlightWord(message.getMessage(), oldWord);
                holder.toMsgText.setText(Html.fromHtml(replacedString));
            }
        }

        // 이미지 파일
        if (!hideImages && message.getContentsUrl() != null && message.getContentsUrl().length() > 0) {
            holder.toMsgText.setVisibility(View.GONE);
            holder.toEmoticonImage.setVisibility(View.GONE);
            holder.toImageLayout.setVisibility(View.VISIBLE);
            holder.toLinkPreviewLayout.setVisibility(View.GONE);

            // Uses the thumbnail list when present and the full contents list otherwise. Both are
            // comma-separated, and each entry becomes its own image view.
            String[] split = !TextUtils.isEmpty(message.getThumbnailUrl())
                    ? message.getThumbnailUrl().split(",") : message.getContentsUrl().split(",");
            addImages(message, holder.toImageLayout, split);

            statusParams.addRule(RelativeLayout.LEFT_OF, holder.toImageLayout.getId());
            statusParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.toImageLayout.getId());
        }

        // 이모티콘 파일
        if (message.getEmoticon() != null && message.getEmoticon().length() > 0) {
            holder.toEmoticonImage.setVisibility(View.VISIBLE);
            holder.toImageLayout.setVisibility(View.GONE);
            holder.toLinkPreviewLayout.setVisibility(View.GONE);

            // A sticker can come with text. In that case the text stays visible and the status
            // anchors to it; otherwise it anchors to the sticker.
            if (message.getMessage() != null && message.getMessage().length() > 0) {
                holder.toMsgText.setVisibility(View.VISIBLE);
            } else {
                holder.toMsgText.setVisibility(View.GONE);
            }

            loadSticker(holder.toEmoticonImage, message.getEmoticon());

            if (holder.toMsgText.getVisibility() == View.VISIBLE) {
                statusParams.addRule(RelativeLayout.LEFT_OF, holder.toMsgText.getId());
                statusParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.toMsgText.getId());
            } else {
                statusParams.addRule(RelativeLayout.LEFT_OF, holder.toEmoticonImage.getId());
                statusParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.toEmoticonImage.getId());
            }
        }

        // 링크
        if (message.getLinkRealUrl() != null && message.getLinkRealUrl().length() > 0) {
            // Here the preview is chosen by the presence of the real link url. The preview shows
            // the title, description and main url, and taps open the real url.
            holder.toEmoticonImage.setVisibility(View.GONE);
            holder.toImageLayout.setVisibility(View.GONE);
            holder.toLinkPreviewLayout.setVisibility(View.VISIBLE);
            holder.toLinkTitleText.setText(message.getLinkTitle());
            holder.toLinkDescText.setText(message.getLinkDescrition());
            holder.toLinkText.setText(message.getLinkMainUrl());

            // Only a null image url hides the preview image; an empty string is still handed to
            // ImageLoader.
            if (message.getLinkImageUrl() != null) {
                holder.toLinkImage.setVisibility(View.VISIBLE);
                ImageLoader.load(message.getLinkImageUrl(), holder.toLinkImage, null);
            } else {
                holder.toLinkImage.setVisibility(View.GONE);
            }
        }

        // Makes the status layout re-apply the rules just added.
        holder.statusLayout.requestLayout();

        //++ 링크 열기
        holder.toLinkInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(message.getLinkRealUrl());
            }
        });

        // Listeners are reattached on every bind so a recycled row acts on the message it
        // currently shows, not the one it was inflated for.
        holder.toLinkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(message.getLinkRealUrl());
            }
        });


        //++ 재전송 클릭시
        holder.retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResendDialog(message, position);
            }
        });

        //++ 이모티콘 클릭시 다시 재생
        holder.toEmoticonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSticker(holder.toEmoticonImage, message.getEmoticon());
            }
        });

        //++ 텍스트 메시지 길게 눌렀을때 menu
        holder.toMsgText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMessageMenu(message);
                return true;
            }
        });

        //++ 이모티콘 메시지 길게 눌렀을때 menu
        holder.toEmoticonImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showImageOnlyMenu(message);
                return true;
            }
        });
        // Runs last, after setText, so the spans it replaces belong to the final text.
        linkifyUrls(holder.toMsgText);
    }

    /**
     * Fills the left-aligned bubble for other senders: time, game-talk icon, header and avatar by
     * position in a run, a rank-title prefix on the name, content views, and tap handlers for the
     * avatar, sticker and links.
     */
    private void bindOtherMessage(final ViewHolder holder, final ChannelMessage message, final int position) {
        holder.toLayout.setVisibility(View.GONE);
        holder.fromLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.fromLayout.getLayoutParams();

        // 보낸시간
        String dateString = DateUtils.formatDateTime(activity, message.getDateTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME);

        //in-game chat tag layer
        if (message.getAppId() == null) {
            holder.gameTalkIcon.setVisibility(View.GONE);
        } else {
            // The game-talk icon shows only when the app id equals the fixed id string compared
            // here.
            holder.gameTalkIcon.setVisibility(message.getAppId().equals("YOUR_NC2_APP_ID") ? View.VISIBLE : View.GONE);
        }

        // The first message of a run shows name and avatar but no time. Middle rows set the avatar
        // INVISIBLE rather than GONE so their bubbles keep the same indent. The last of a run, or
        // the last row, shows the time with a 13dp gap, and a message outside any run shows
        // everything.
        if (message.isSequenceStart()) { // 시퀀스이면서 시작일때
            holder.fromUserTitleLayout.setVisibility(View.VISIBLE);
            holder.userImageLayout.setVisibility(View.VISIBLE);

            holder.fromDateLabel.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
        } else if (message.isSequence()) { // 시퀀스이면서 중간일때
            holder.fromUserTitleLayout.setVisibility(View.GONE);
            holder.userImageLayout.setVisibility(View.INVISIBLE);
            holder.fromDateLabel.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;

            if (message.isSequenceEnd() || position == getCount() - 1) {
                holder.fromDateLabel.setVisibility(View.VISIBLE);
                layoutParams.bottomMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, resources.getDisplayMetrics()));
            }
        } else {
            holder.fromUserTitleLayout.setVisibility(View.VISIBLE);
            holder.userImageLayout.setVisibility(View.VISIBLE);

            holder.fromDateLabel.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, resources.getDisplayMetrics()));
        }
        holder.fromLayout.requestLayout();

        holder.fromDateLabel.setText(dateString);

        // prefix the sender name with the title of the matching rank range
        String characterId = message.getName();
        // The rank table is a JSON array of RankRange kept in preferences, and the location alias
        // is a JSON object whose "rank" string is parsed as an int. Every range with min ≤ rank ≤
        // max prepends its title, so overlapping ranges stack titles and the last match ends up
        // leftmost. Example: ranges 1–10 "A" then 1–3 "B", rank 2 and name "kim" give "B A kim".
        String json = PrefsStore.getRankTitlesJson(activity);

        if (TextUtils.isEmpty(json) == false) {
            Type type = new TypeToken<ArrayList<RankRange>>() {
            }.getType();

            ArrayList<RankRange> rankArray = new Gson().fromJson(json, type);
            String locationAlias = message.getLoacationAlias();
            AppLog.d("RANKTEST", "locationAlias :" + locationAlias);

            JSONObject loc = null;
            try {
                // An alias that fails to parse, or is not a JSON object so the cast throws, leaves
                // loc null and the name unchanged.
                loc = (JSONObject) new JSONTokener(locationAlias).nextValue();
            } catch (Exception e) {

            }

            if (loc != null && rankArray != null) {
                if (TextUtils.isEmpty(loc.optString("rank")) == false) {
                    try {
                        int rank = Integer.parseInt(loc.optString("rank"));
                        AppLog.d("RANKTEST", "rank :" + rank);

                        for (RankRange range : rankArray) {
                            if (range.getMinRank() <= rank && rank <= range.getMaxRank()) {
                                characterId = range.getTitle() + " " + characterId;
                            }
                        }
                    } catch (NumberFormatException e) {

                    }
                }
            }
        }


        holder.fromNameText.setText(characterId);

        // The time label sits to the right of the content layout in every case except a text-only
        // message, where it aligns with the text view itself.
        RelativeLayout.LayoutParams dateParams = (RelativeLayout.LayoutParams) holder.fromDateLabel.getLayoutParams();

        // 텍스트 메시지 있으면
        if (!TextUtils.isEmpty(message.getMessage())) {
            if (!TextUtils.isEmpty(message.getContentsUrl())) {
                dateParams.addRule(RelativeLayout.RIGHT_OF, holder.fromContentLayout.getId());
                dateParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromContentLayout.getId());
            } else {
                dateParams.addRule(RelativeLayout.RIGHT_OF, holder.fromMsgText.getId());
                dateParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromMsgText.getId());
            }
        } else { // 텍스트 안있으면
            if (!TextUtils.isEmpty(message.getContentsUrl())) { // 컨텐츠면
                dateParams.addRule(RelativeLayout.RIGHT_OF, holder.fromContentLayout.getId());
                dateParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromContentLayout.getId());
            } else {
                dateParams.addRule(RelativeLayout.RIGHT_OF, holder.fromContentLayout.getId());
                dateParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.fromContentLayout.getId());
            }
        }

        holder.fromDateLabel.requestLayout();

        // Clears any drawables a recycled name view might still carry.
        holder.fromNameText.setCompoundDrawables(null, null, null, null);

        // The avatar url needs the sender server id as an int. A non-numeric id skips loading, and
        // the recycled image keeps whatever it showed.
        if (holder.userImageLayout.getVisibility() == View.VISIBLE) {
            try {
                ImageLoader.load(Nc2User.gameProfileImageUrl(message.getAccountId(), Integer.parseInt(message.getSenderServerId()), message.getSenderId()), holder.userImage, null);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(message.getMessage())) { // 텍스트가 있으면
            holder.fromMsgText.setText(message.getMessage());

            String contentsMessage = message.getMessage().toUpperCase();
            String keyword = searchKeyword != null ? searchKeyword.toUpperCase() : null;

            if (highlightSearch && keyword != null && contentsMessage.contains(keyword)) {
                String aa = message.getMessage();
                int start = contentsMessage.indexOf(keyword);
                int end = keyword.length();
                String oldWord = message.getMessage().substring(start, end + start);
                String replacedString = highlightWord(message.getMessage(), oldWord);
                holder.fromMsgText.setText(Html.fromHtml(replacedString));
            }

            holder.fromMsgText.setVisibility(View.VISIBLE);
        } else {
            holder.fromMsgText.setVisibility(View.GONE);
        }

        // When the message has contents, images take the place of the text view. The thumbnail
        // list is preferred over the full urls, as in own bubbles.
        if (!TextUtils.isEmpty(message.getContentsUrl())) {
            holder.fromMsgText.setVisibility(View.GONE);
            holder.fromImageLayout.setVisibility(View.VISIBLE);
            String[] split = !TextUtils.isEmpty(message.getThumbnailUrl())
                    ? message.getThumbnailUrl().split(",") : message.getContentsUrl().split(",");
            addImages(message, holder.fromImageLayout, split);
        } else {
            holder.fromMsgText.setVisibility(View.VISIBLE);
            holder.fromImageLayout.setVisibility(View.GONE);
        }

        // 이모티콘
        if (!TextUtils.isEmpty(message.getEmoticon())) {
            holder.fromEmoticonImage.setVisibility(View.VISIBLE);

            if (message.getMessage() != null && message.getMessage().length() > 0) {
                holder.fromMsgText.setVisibility(View.VISIBLE);
            } else {
                holder.fromMsgText.setVisibility(View.GONE);
            }

            loadSticker(holder.fromEmoticonImage, message.getEmoticon()); // fresco lib
        } else {
            holder.fromEmoticonImage.setVisibility(View.GONE);
        }

        // 링크
        if (!TextUtils.isEmpty(message.getLinkMainUrl())) {
            // Unlike own bubbles, the preview here is chosen by the main link url.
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

        // On a cache miss the profile is requested, cached under the returned character id and
        // then opened. Request errors are ignored and the tap does nothing. On a hit the cached
        // profile opens at once.
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userCache.containsKey(message.getSenderId())) {
                    ProfileManager.getInstance().requestProfile(activity, message.getSenderServerId(), message.getSenderId(), new Profile.ProfileCallback() {
                        @Override
                        public void onResult(boolean success, Profile profile) {
                            // The profile is cast to ChannelMember, so this callback depends on
                            // ProfileManager returning that subtype.
                            ChannelMember model = (ChannelMember) profile;

                            if (model != null) {
                                userCache.put(model.getCharId(), model);
                                openProfile(model);
                            }
                        }

                        @Override
                        public void onError(int msg) {
                        }
                    });

                    return;
                } else {
                    ChannelMember model = userCache.get(message.getSenderId());
                    openProfile(model);
                }
            }
        });

        //++ 이모티콘 클릭시 다시 재생
        holder.fromEmoticonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSticker(holder.fromEmoticonImage, message.getEmoticon());
            }
        });

        //++ 링크 열기
        holder.fromLinkInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(message.getLinkRealUrl());
            }
        });

        holder.fromLinkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(message.getLinkRealUrl());
            }
        });

        //++ 텍스트 메시지 길게 눌렀을때 menu
        holder.fromMsgText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMessageMenu(message);
                return true;
            }
        });

        //++ 이모티콘 메시지 길게 눌렀을때 menu
        holder.fromEmoticonImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showImageOnlyMenu(message);
                return true;
            }
        });
        linkifyUrls(holder.fromMsgText);
    }

    /**
     * HTML-escapes the whole text and wraps every case-exact occurrence of word in a highlight
     * span, so that <, > and & in a message show up literally once Html.fromHtml parses the
     * result. Example: text "a<b a" with word "a" gives span(a) + "&lt;b " + span(a).
     */
    private static String highlightWord(String text, String word) {
        if (TextUtils.isEmpty(word)) {
            return TextUtils.htmlEncode(text);
        }

        StringBuilder builder = new StringBuilder();
        int from = 0;
        int index;

        while ((index = text.indexOf(word, from)) != -1) {
            builder.append(TextUtils.htmlEncode(text.substring(from, index)))
                    .append("<span style=\"background-color:#f26f5b;\">")
                    .append(TextUtils.htmlEncode(word))
                    .append("</span>");
            // Searching resumes after the end of each match, so matches never overlap: "aaa" with
            // "aa" gives one span followed by a plain "a".
            from = index + word.length();
        }

        builder.append(TextUtils.htmlEncode(text.substring(from)));
        return builder.toString();
    }

    /**
     * A null model shows a departed-member toast worded for clan or normal channels. Otherwise the
     * character profile opens, given the current character and the world-chat source.
     */
    private void openProfile(ChannelMember model) {
        if (model == null) {
            if (channel.isClan() == true) {
                Toast.makeText(activity, R.string.clan_leave_member, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.leave_user_member, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        ProfileNavigator.openCharacterProfile(activity, model, character, CharacterProfileActivity.Source.FROM_WORLDCHAT);
    }

    /**
     * Replaces the container's children with one inflated image per path, each with a 7dp bottom
     * gap. Each image starts as a square placeholder sized by talk_header_image_height2, and
     * loadImage resizes it once the real image arrives.
     */
    private void addImages(final ChannelMessage message, LinearLayout parent, String[] split) {
        parent.removeAllViews();

        for (final String filePath : split) {
            View itemView = View.inflate(activity, R.layout.chat_contents_image, null);
            final SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.contents_image);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.bottomMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, activity.getResources().getDisplayMetrics()));

            itemView.setLayoutParams(params);
            parent.addView(itemView);

            imageView.setActualImageResource(R.drawable.chat_image_ic_empty);
            imageView.getLayoutParams().width = (int) (this.activity.getResources().getDimension(R.dimen.talk_header_image_height2));
            imageView.getLayoutParams().height = (int) (this.activity.getResources().getDimension(R.dimen.talk_header_image_height2));
            imageView.requestLayout();

            loadImage(message, imageView, filePath);
        }
    }

    /**
     * Swaps each URLSpan for UrlSpan so link taps open the in-app WebActivity. If the text is not
     * a SpannableString, the cast throws, the exception is swallowed and the text stays as it was.
     */
    private void linkifyUrls(TextView textContents) {
        try {
            SpannableString spannable = (SpannableString) textContents.getText();
            URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);

            // replace all URLSpans with UrlSpan
            for (URLSpan span : urls) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                spannable.removeSpan(span);
                span = new UrlSpan(span.getURL());
                // Re-adding at the same start and end keeps the clickable range identical to the
                // removed span's.
                spannable.setSpan(span, start, end, 0);
            }
        } catch (Exception e) {
        }
    }


    /**
     * An inner class, so its click handler can call the adapter's openWebPage.
     */
    class UrlSpan extends URLSpan {

        public UrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // open the link in the in-app web page
            openWebPage(getURL());
        }
    }

    //++ URL 클릭
    private void openWebPage(String url) {
        // The url travels as the "url" extra; a null url is passed through unchanged.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Writes the message back only when it is not already read. A SQL error is printed and
     * otherwise ignored.
     */
    private void markRead(ChannelMessage message) {
        try {
            if (message.isRead()) {
                return;
            }

            DatabaseHelper.getInstance(activity).getMessageDao().update(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies, then moves the selection. With forceBottom the selection is the number of rows
     * added since the last refresh, which is the index of the previous first row when rows were
     * added at the top. Example: 30 rows before and 50 now selects 20. Without it the full count
     * is passed to aim at the end. lastCount then records the new count.
     */
    public void refreshList(boolean forceBottom) {
        super.notifyDataSetChanged();
        scrollRequested = true;
        selectionRequested = true;

        if (forceBottom == true) {
            listView.setSelection(getCount() - lastCount);
        } else {
            listView.setSelection(getCount());
        }

        lastCount = getCount();
    }


    /**
     * The same bookkeeping as refreshList, but the selection goes to a position the caller
     * chooses.
     */
    public void refreshToPosition(int position) {
        super.notifyDataSetChanged();
        scrollRequested = true;
        selectionRequested = true;
        listView.setSelection(position);
        lastCount = getCount();
    }


    class ViewHolder {
        @ViewId(value = R.id.to_link_title_text)
        private TextView toLinkTitleText;
        @ViewId(value = R.id.to_link_desc_text)
        private TextView toLinkDescText;
        @ViewId(value = R.id.to_link_text)
        private TextView toLinkText;
        @ViewId(value = R.id.to_link_preview_layout)
        private LinearLayout toLinkPreviewLayout;
        @ViewId(value = R.id.to_link_info_layout)
        private LinearLayout toLinkInfoLayout;
        @ViewId(value = R.id.btn_msg_retry)
        private ImageView msgRetryButton;
        @ViewId(value = R.id.btn_msg_delete)
        private ImageView msgDeleteButton;
        @ViewId(value = R.id.retry_layout)
        private LinearLayout retryLayout;
        @ViewId(value = R.id.status_layout)
        private RelativeLayout statusLayout;
        @ViewId(value = R.id.date_text)
        private TextView dateText;
        @ViewId(value = R.id.date_text_layout)
        private RelativeLayout dateTextLayout;
        @ViewId(value = R.id.last_read_message_layout)
        private RelativeLayout lastReadLayout;
        @ViewId(value = R.id.invite_text)
        private TextView inviteText;
        @ViewId(value = R.id.gear_img_layout)
        private View gearImgLayout;
        @ViewId(value = R.id.announce_empty_layout)
        private View announceEmptyLayout;
        @ViewId(value = R.id.announce_txt)
        private TextView announceText;
        @ViewId(value = R.id.from_msg_text)
        private TextView fromMsgText;
        @ViewId(value = R.id.from_date_label)
        private TextView fromDateLabel;
        @ViewId(value = R.id.user_image_layout)
        private RelativeLayout userImageLayout;
        @ViewId(value = R.id.user_image)
        private SimpleDraweeView userImage;
        @ViewId(value = R.id.ic_game_talk)
        private ImageView gameTalkIcon;
        @ViewId(value = R.id.from_name_text)
        private TextView fromNameText;
        @ViewId(value = R.id.from_memo)
        private TextView fromMemo;
        @ViewId(value = R.id.from_layout)
        private LinearLayout fromLayout;
        @ViewId(value = R.id.from_image_layout)
        private LinearLayout fromImageLayout;
        @ViewId(value = R.id.from_emoticon_image)
        private SimpleDraweeView fromEmoticonImage;
        @ViewId(value = R.id.from_link_image)
        private SimpleDraweeView fromLinkImage;
        @ViewId(value = R.id.from_link_title_text)
        private TextView fromLinkTitleText;
        @ViewId(value = R.id.from_link_desc_text)
        private TextView fromLinkDescText;
        @ViewId(value = R.id.from_link_text)
        private TextView fromLinkText;
        @ViewId(value = R.id.from_link_preview_layout)
        private LinearLayout fromLinkPreviewLayout;
        @ViewId(value = R.id.from_link_info_layout)
        private LinearLayout fromLinkInfoLayout;
        @ViewId(value = R.id.from_user_title_layout)
        private RelativeLayout fromUserTitleLayout;
        @ViewId(value = R.id.from_content_layout)
        private LinearLayout fromContentLayout;
        @ViewId(value = R.id.to_msg_text)
        private TextView toMsgText;
        @ViewId(value = R.id.to_date_label)
        private TextView toDateLabel;
        @ViewId(value = R.id.to_layout)
        private RelativeLayout toLayout;
        @ViewId(value = R.id.to_image_layout)
        private LinearLayout toImageLayout;
        @ViewId(value = R.id.to_emoticon_image)
        private SimpleDraweeView toEmoticonImage;
        @ViewId(value = R.id.progress_bar)
        private ProgressBar progressBar;
        @ViewId(value = R.id.to_link_image)
        private SimpleDraweeView toLinkImage;

        public ViewHolder(View itemView) {
            ViewInjector.inject(this, itemView);

            // Incoming text is capped at the screen width minus 120dp. Example: a 1080px wide
            // screen at density 3 gives a 360px offset and a 720px max width.
            int windowWidth = AppVersionHelper.getScreenWidth(activity);
            int offset = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, resources.getDisplayMetrics()));
            int maxWidth = windowWidth - offset;
            fromMsgText.setMaxWidth(maxWidth);
        }
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * The channel is read by resend, the delete summary update, the album query and openProfile's
     * toast choice.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * Read only when binding position 0.
     */
    public void setMarkFirst(boolean markFirst) {
        this.markFirst = markFirst;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    private void loadImage(final ChannelMessage message, final SimpleDraweeView imageView, final String url) {
        ImageLoader.load(url.startsWith("http") ? url : ("file://" + url),
                imageView, new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable final ImageInfo imageInfo, @Nullable final Animatable anim) {
                        // Width is capped at talk_image_max_width and height scaled to keep the
                        // aspect ratio. Example: a 600px cap and a 1200×800 image give 600×400; a
                        // 300×200 image keeps 300×200.
                        float width = activity.getResources().getDimension(R.dimen.talk_image_max_width);
                        int maxWidth = (int) clampSize((int) width, (int) imageInfo.getWidth());
                        int maxHeight = (int) scaleHeight(imageInfo.getWidth(), imageInfo.getHeight(), maxWidth);

                        imageView.getLayoutParams().width = maxWidth;
                        imageView.getLayoutParams().height = maxHeight;
                        imageView.requestLayout();

                        // 리스너
                        imageView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showImageMenu(message, url);
                                return true;
                            }
                        });

                        if (listView.getTranscriptMode() == ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL && autoScroll == false) {
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // On failure the placeholder and its square size come back, matching
                        // addImages.
                        imageView.setActualImageResource(R.drawable.chat_image_ic_empty);
                        imageView.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen.talk_header_image_height2);
                        imageView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.talk_header_image_height2);
                        imageView.requestLayout();
                    }

                });

        // 이미지 클릭 새창
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 다 올라가기 전에는 이미지 클릭시 없음
                if (!message.getSuccessType().equals("done")) {
                    return;
                }

                onClickAlbum(url);
            }
        });
    }

    /**
     * Loads a sticker by name from the app assets as webp, starts its animation and stops it ten
     * seconds later through handler. Taps call this again, and an animation that is still running
     * is left alone without scheduling another stop.
     */
    private void loadSticker(final SimpleDraweeView stickerView, String sticker) {
        ImageLoader.load("asset:///stickers/webp/" + sticker + ".webp",
                stickerView, new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable final ImageInfo imageInfo, @Nullable final Animatable anim) {
                        if (anim.isRunning()) {
                            return;
                        }
                        anim.start();

                        // stop the animation after 10 seconds
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                anim.stop();
                            }
                        }, 10000);
                    }
                });
    }

    /**
     * Returns the smaller of the two values, so widths above maxWidth are cut to it.
     */
    private static float clampSize(float maxWidth, float width) {
        if (width > maxWidth) {
            return maxWidth;
        }
        return width;
    }

    /**
     * Keeps the aspect ratio by multiplying height by maxWidth / width. Example: width 1200,
     * height 800 and maxWidth 600 give 400.
     */
    private static float scaleHeight(float width, float height, float maxWidth) {
        return height * (maxWidth / width);
    }

    /**
     * Builds the album from the database, not the in-memory list. It takes every non-deleted
     * message of this channel and character with a non-empty contents url, newest first, and adds
     * each message's images in reverse index order. Full and thumbnail urls are paired by index,
     * and a failure for one image only skips that image. AlbumPagerActivity starts for result with
     * code 111, with startUrl set to the tapped url.
     */
    public void onClickAlbum(String url) {
        try {
            Dao<ChannelMessage, Integer> messageDao = DatabaseHelper.getInstance(activity).getMessageDao();
            QueryBuilder<ChannelMessage, Integer> queryBuilder = messageDao.queryBuilder();
            // The query already excludes null and empty contents urls; the length check in the
            // loop repeats that guard for each row.
            Where<ChannelMessage, Integer> where = queryBuilder.where();
            where.eq("channelId", channel.getChannelId()).and().eq("charFlag", character.getCharId())
                    .and().eq("isDelete", false)
                    .and().isNotNull("contentsUrl").and().not().eq("contentsUrl", "");
            queryBuilder.orderBy("dateTime", false);
            List<ChannelMessage> messages = queryBuilder.query();
            ArrayList<AlbumItem> albums = new ArrayList<AlbumItem>();
            // Album dates show only the day, as year.month.day with a trailing dot.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.");

            for (ChannelMessage message : messages) {
                if (message.getContentsUrl() == null || message.getContentsUrl().length() <= 0) {
                    continue;
                }

                String[] imageUrls = message.getContentsUrl().split(",");
                String[] smallImageUrls = null;

                if (message.getThumbnailUrl() != null) {
                    smallImageUrls = message.getThumbnailUrl().split(",");
                }

                for (int i = imageUrls.length - 1; i >= 0; i--) {
                    try {
                        String imageUrl = imageUrls[i];
                        String smallImageUrl = smallImageUrls[i];

                        AlbumItem album = new AlbumItem();
                        album.setName(message.getName());
                        album.setDate(sdf.format(message.getDateTime()));
                        album.setThumbnailUrl(smallImageUrl);
                        album.setImageUrl(imageUrl);
                        album.setPreviewUrl(smallImageUrls != null ? smallImageUrls[i] : imageUrl);
                        album.setMessage(message);
                        albums.add(album);

                        if (!url.startsWith("http")) {
                            album.setLocalPath(url);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // With no images a toast is shown and the viewer does not open.
            if (albums.size() == 0) {
                Toast.makeText(activity, "이미지가 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(activity, AlbumPagerActivity.class);
            intent.putExtra("preActivity", "ClanTalkActivity");
            intent.putExtra("albums", albums);
            intent.putExtra("startUrl", url);
            activity.startActivityForResult(intent, 111);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean isHideImages() {
        return hideImages;
    }

    public void setHideImages(boolean hideImages) {
        this.hideImages = hideImages;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public boolean isHighlightSearch() {
        return highlightSearch;
    }

    public void setHighlightSearch(boolean highlightSearch) {
        this.highlightSearch = highlightSearch;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * Matching ignores case; a null keyword turns highlighting off.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * The actions follow the order of chat_long_click_items: index 0 copies, 1 asks to delete, and
     * any other index shares the text.
     */
    private void showMessageMenu(final ChannelMessage message) {
        String[] list = activity.getResources().getStringArray(R.array.chat_long_click_items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) { // 복사
                    copyText(message.getMessage());
                } else if (which == 1) { // 삭제
                    confirmDelete(message);
                } else { // 공유
                    shareText(message.getMessage());
                }
            }
        });
        builder.show();
    }

    /**
     * Index 0 of chat_image_long_click_items deletes this one image from the message. Index 1
     * downloads it and opens the share screen.
     */
    private void showImageMenu(final ChannelMessage message, final String filePath) {
        String[] list = this.activity.getResources().getStringArray(R.array.chat_image_long_click_items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) { // 삭제
                    deleteImage(message, filePath);
                } else if (which == 1) { // 공유
                    saveImage(filePath);
                }
            }
        });
        builder.show();
    }

    /**
     * Uses the same item array as the image menu, but only the first item does anything here: it
     * asks to delete the whole message.
     */
    private void showImageOnlyMenu(final ChannelMessage message) {
        String[] list = activity.getResources().getStringArray(R.array.chat_image_long_click_items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) { // 삭제
                    confirmDelete(message);
                }
            }
        });
        builder.show();
    }

    /**
     * Soft-deletes: the message is flagged and updated rather than removed from the table, then
     * dropped from the list. The channel summary is rebuilt from the new last row: talk by
     * default, a fixed image label when it has contents, and Sticker when it has an emoticon; the
     * sticker check runs last, so it wins. An empty list clears the summary. The channel is
     * written back, then refreshList(true) runs.
     */
    private void confirmDelete(final ChannelMessage message) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_msg)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() { // 삭제하기 클릭시
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        message.setDelete(true);

                        try {
                            // 삭제 처리
                            DatabaseHelper.getInstance(activity).getMessageDao().update(message);
                            messages.remove(message);

                            if (messages.size() > 0) {
                                ChannelMessage lastMessage = messages.get(messages.size() - 1);
                                channel.setLastMessageDateTime(lastMessage.getDateTime());
                                channel.setLastMessage(lastMessage.getMessage());
                                channel.setLastMsgCharId(lastMessage.getSenderId());
                                channel.setNewMessageCount(0);
                                channel.setLastMessageType("talk");

                                if (!TextUtils.isEmpty(lastMessage.getContentsUrl())) {
                                    channel.setLastMessage("이미지");
                                    channel.setLastMessageType("Image");
                                }

                                if (!TextUtils.isEmpty(lastMessage.getEmoticon())) {
                                    channel.setExtensionValue(lastMessage.getEmoticon());
                                    channel.setLastMessageType("Sticker");
                                }
                            } else {
                                channel.setLastMessage("");
                                channel.setNewMessageCount(0);
                                channel.setLastMessageType("");
                                channel.setLastMsgCharId("");
                            }

                            DatabaseHelper.getInstance(activity).getChannelDao().update(channel);

                            refreshList(true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * For uploaded messages only the chosen image is removed. Entries whose thumbnail, or full url
     * when there are no thumbnails, equals filePath are dropped from both lists by index. Example:
     * contents "a,b,c", thumbs "ta,tb,tc" and filePath "tb" leave "a,c" and "ta,tc". Removing the
     * last image soft-deletes the message, and unfinished uploads are deleted from the table
     * outright.
     */
    private void deleteImage(final ChannelMessage message, final String filePath) {
        new AlertDialog.Builder(this.activity)
                .setMessage(R.string.delete_msg)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() { // 삭제하기 클릭시
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (message.getSuccessType().equals("done")) {
                            String[] imageUrls = message.getContentsUrl().split(",");
                            String[] smallImageUrls = !TextUtils.isEmpty(message.getThumbnailUrl())
                                    ? message.getThumbnailUrl().split(",") : imageUrls;
                            StringBuilder normalBuilder = new StringBuilder();
                            StringBuilder smallBuilder = new StringBuilder();

                            // keep every image except the selected one
                            for (int i = 0; i < imageUrls.length; i++) {
                                if (TextUtils.equals(smallImageUrls[i], filePath)) {

                                } else {
                                    normalBuilder.append(imageUrls[i] + ",");
                                    smallBuilder.append(smallImageUrls[i] + ",");
                                }
                            }

                            // Each kept entry is appended with a trailing comma, so one character
                            // is trimmed whenever anything was kept.
                            if (normalBuilder.length() > 0) {
                                normalBuilder.setLength(normalBuilder.length() - 1);
                            }

                            if (smallBuilder.length() > 0) {
                                smallBuilder.setLength(smallBuilder.length() - 1);
                            }

                            message.setContentsUrl(normalBuilder.toString());
                            // A message that had no thumbnail list keeps its empty value instead
                            // of a rebuilt one.
                            message.setThumbnailUrl(TextUtils.isEmpty(message.getThumbnailUrl()) ? message.getThumbnailUrl() : smallBuilder.toString());

                            try {
                                if (TextUtils.isEmpty(message.getContentsUrl())) {
                                    message.setDelete(true);
                                    messages.remove(message);
                                }

                                DatabaseHelper.getInstance(activity).getMessageDao().update(message);
                                refreshList(true);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 비정상적 삭제
                            try {
                                DatabaseHelper.getInstance(activity).getMessageDao().delete(message);
                                messages.remove(message);
                            } catch (Exception e) {
                            }
                            notifyDataSetChanged();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Sends the text to ExternalShareActivity as a plain-text SEND intent, then finishes the
     * hosting activity.
     */
    private void shareText(String msg) {
        Intent intent = new Intent(this.activity, ExternalShareActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setType("text/plain");
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Saving and sharing an image are one operation here: download, then share.
     */
    private void saveImage(String filePath) {
        downloadImage(filePath);
    }

    /**
     * Downloads into a folder under the external storage root, naming the file IMG_ plus the
     * current time to the second, and creates only one directory level. On success the file is
     * announced to the media scanner and sent to ExternalShareActivity as an image stream, then
     * the activity finishes. A failed download changes nothing on screen.
     */
    private void downloadImage(final String url) {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String SimpleDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String fileName = "IMG_" + SimpleDate + ".jpg";
        String localPath = "mtalk";

        final File dir = new File(sdcardPath, localPath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        String auth = "auth_key";
        Nc2ChatFileServer.downloadImageFile(auth, AuthManager.getAuthToken(), url, dir.getPath(), fileName, new Nc2ChatCallback<Boolean>() {
            @Override
            public void onResult(final Nc2ChatResponse<Boolean> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess() == true) {
                            Uri uri = Uri.parse("file://" + dir.getPath() + "/" + fileName);
                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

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
     * Copies the text with an empty clip label and confirms with a toast.
     */
    private void copyText(String msg) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", msg);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, R.string.text_copy_msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads four JSON assets, each an object with a "rows" array that Gson parses into DescRow
     * lists. A missing file or missing rows array leaves that list empty. All four share one try
     * block, so a JSON error in one file stops the files after it from loading.
     */
    private void loadGameData() {
        itemDescs = new ArrayList<DescRow>();
        buffDescs = new ArrayList<DescRow>();
        territoryDescs = new ArrayList<DescRow>();
        worldDescs = new ArrayList<DescRow>();

        try {
            String itemDesc = AssetLoader.readText(activity, "gamedata/MTalk_ItemDesc.json");
            if (itemDesc != null) {
                JSONObject jsonObject = new JSONObject(itemDesc);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("rows");
                    if (jsonArray != null) {
                        Type type = new TypeToken<ArrayList<DescRow>>() {
                        }.getType();
                        itemDescs = new Gson().fromJson(jsonArray.toString(), type);
                    }
                }
            }

            String buffCardDesc = AssetLoader.readText(activity, "gamedata/MTalk_BuffCardDesc.json");
            if (buffCardDesc != null) {
                JSONObject jsonObject = new JSONObject(buffCardDesc);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("rows");
                    if (jsonArray != null) {
                        Type type = new TypeToken<ArrayList<DescRow>>() {
                        }.getType();
                        buffDescs = new Gson().fromJson(jsonArray.toString(), type);
                    }
                }
            }

            String territoryDesc = AssetLoader.readText(activity, "gamedata/MTalk_TerritoryDesc.json");
            if (territoryDesc != null) {
                JSONObject jsonObject = new JSONObject(territoryDesc);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("rows");
                    if (jsonArray != null) {
                        Type type = new TypeToken<ArrayList<DescRow>>() {
                        }.getType();
                        territoryDescs = new Gson().fromJson(jsonArray.toString(), type);
                    }
                }
            }

            String WorldDesc = AssetLoader.readText(activity, "gamedata/MTalk_WorldDesc.json");
            if (WorldDesc != null) {
                JSONObject jsonObject = new JSONObject(WorldDesc);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("rows");
                    if (jsonArray != null) {
                        Type type = new TypeToken<ArrayList<DescRow>>() {
                        }.getType();
                        worldDescs = new Gson().fromJson(jsonArray.toString(), type);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns HTML text for an announcement. It returns "" for null args, an unknown type, or an
     * item-get announcement without a position, and getView then shows the placeholder while
     * getPrevVisibleSeq skips the row. The character name is HTML-escaped because the result goes
     * through Html.fromHtml. Lookup loops do not stop at the first match, so the last matching row
     * wins.
     */
    private String buildAnnounceText(AnnounceData announceData) {
        String text = "";
        String itemName = "";
        String bagName = "";
        String territoryName = "";
        String rgbColor = "";
        String itemEnchant = "";

        AnnounceData.AnnounceArgs args = announceData.getArgs();

        if (args == null) {
            return "";
        }

        String charName = args.getCharName() != null ? TextUtils.htmlEncode(args.getCharName()) : null;

        switch (announceData.getType()) {
            case 3: // item enchant
                // The displayed level is one less than the value received. Example: an enchant
                // level of 5 shows as "+4".
                itemEnchant = "+" + (args.getEnchantLevel() - 1);

                for (DescRow item : itemDescs) {
                    if (args.getItemId() == item.getId()) {
                        itemName = item.getName();
                        rgbColor = item.getColor();
                    }
                }

                if (TextUtils.isEmpty(itemName) == false) {
                    text = activity.getString(R.string.announce_enchant_msg, charName, itemEnchant, KoreanText.withParticle(itemName, "이", "가"));
                } else {
                    text = activity.getString(R.string.announce_enchant_missing_msg, charName, itemEnchant);
                }
                break;

            case 8: // item get
                for (DescRow item : itemDescs) {
                    if (args.getItemId() == item.getId()) {
                        itemName = item.getName();
                        rgbColor = item.getColor();
                    }
                }

                // The territory is the first row of the same world whose inclusive rectangle
                // contains the position. If none contains it, the world's own name is used.
                if (args.getPosition() != null) {
                    long x = args.getPosition().getX();
                    long y = args.getPosition().getY();

                    for (DescRow item : territoryDescs) {
                        if (args.getWorldId() == item.getWorldId()) {
                            long x1 = item.getMinX();
                            long y1 = item.getMinY();
                            long x2 = item.getMaxX();
                            long y2 = item.getMaxY();

                            if (x1 <= x && x <= x2) {
                                if (y1 <= y && y <= y2) {
                                    territoryName = item.getName();
                                    break;
                                }
                            }
                        }
                    }

                    if (TextUtils.isEmpty(territoryName)) {
                        for (DescRow world : worldDescs) {
                            if (args.getWorldId() == world.getWorldId()) {
                                territoryName = world.getName();
                                break;
                            }
                        }
                    }

                    if (TextUtils.isEmpty(itemName) == false && TextUtils.isEmpty(territoryName) == false) {
                        // Every occurrence of the item name in the formatted string is wrapped in
                        // a font tag with the row's color. Example: color "ff8800" gives <font
                        // color=#ff8800>name</font>.
                        text = activity.getString(R.string.announce_itemget_msg, charName, KoreanText.withParticle(itemName, "을", "를"), territoryName)
                                .replace(itemName, "<font color=#" + rgbColor + ">" + itemName + "</font>");
                    } else {
                        text = activity.getString(R.string.announce_itemget_missing_msg, charName);
                    }
                }
                break;

            case 7: // item craft
                for (DescRow item : itemDescs) {
                    if (args.getItemId() == item.getId()) {
                        itemName = item.getName();
                        rgbColor = item.getColor();
                    }
                }

                if (TextUtils.isEmpty(itemName) == false) {
                    text = activity.getString(R.string.announce_craft_msg, charName, KoreanText.withParticle(itemName, "을", "를"))
                            .replace(itemName, "<font color=#" + rgbColor + ">" + itemName + "</font>");
                } else {
                    text = activity.getString(R.string.announce_craft_missing_msg, charName);
                }
                break;

            // Card buffs are looked up by card id in the buff table instead of the item table.
            case 6: // card buff enchant
                for (DescRow buff : buffDescs) {
                    if (args.getCardId() == buff.getId()) {
                        itemName = buff.getName();
                        rgbColor = buff.getColor();
                    }
                }

                if (TextUtils.isEmpty(itemName) == false) {
                    text = activity.getString(R.string.announce_card_msg, charName, itemName)
                            .replace(itemName, "<font color=#" + rgbColor + ">" + itemName + "</font>");
                } else {
                    text = activity.getString(R.string.announce_card_missing_msg, charName);
                }
                break;

            // Both the prize item and the bag come from the item table in a single pass, and the
            // full text needs both names to resolve.
            case 9: // lucky bag item get
                for (DescRow item : itemDescs) {
                    if (args.getItemId() == item.getId()) {
                        itemName = item.getName();
                        rgbColor = item.getColor();
                    }

                    if (args.getBagItemId() == item.getId()) {
                        bagName = item.getName();
                    }
                }

                if (TextUtils.isEmpty(itemName) == false && TextUtils.isEmpty(bagName) == false) {
                    text = activity.getString(R.string.announce_luckybag_msg, charName, KoreanText.withParticle(itemName, "이", "가"), bagName)
                            .replace(itemName, "<font color=#" + rgbColor + ">" + itemName + "</font>");
                } else {
                    text = activity.getString(R.string.announce_luckybag_missing_msg, charName);
                }
                break;

            default:
                text = "";
                break;
        }

        return text;
    }

    public void setBlockedUsers(Set<String> blocksUsers) {
        this.blockedUsers = blocksUsers;
    }

    /**
     * A null or empty set means nothing is blocked. Otherwise the key is the server id and the
     * sender id concatenated: server "12" and sender "abc" give "12abc".
     */
    public boolean isBlocked(ChannelMessage message) {
        if (blockedUsers == null || blockedUsers.size() == 0) {
            return false;
        }

        String key = message.getSenderServerId() + message.getSenderId();
        return (blockedUsers.contains(key));
    }

}
