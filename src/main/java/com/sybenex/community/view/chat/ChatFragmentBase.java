package com.sybenex.community.view.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.ChannelRepository;
import com.sybenex.community.R;
import com.sybenex.community.activity.UnitedChatActivity;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.Character;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.fragment.BaseFragment;
import com.sybenex.community.utils.MessageFactory;
import com.sybenex.community.utils.ViewBinder;
import com.sybenex.community.utils.ViewId;
import com.sybenex.community.view.adapter.ChatAdapter;
import com.sybenex.community.view.chat.holder.ChatViewHolder;
import com.sybenex.nc2sdk.channel.api.Nc2ChatTalk;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat page: the channel's messages kept in the database, sending text and images (the
 * gallery picker's choice, request 1) to the chat server, in-chat search, and deleting all or
 * chosen messages. The screen hears about the list through ChatListener.
 */
public class ChatFragmentBase extends BaseFragment implements ChatViewHolder.ChatActionListener {
    public static final int REQUEST_IMAGE = 1;

    public interface ChatListener {
        void updateNewIcon();

        void closeSearch();

        void onDateToggle(boolean show);

        void showDateText(String date);

        void onUserMessage(ChannelMessage message, Character character);
    }

    protected Channel channel;
    protected Character character;
    protected ChatAdapter adapter;
    private ChatListener listener;
    private boolean deleteMode;
    private final Set<ChannelMessage> selected = new HashSet<>();

    @ViewId(id = R.id.rv_chat_list)
    RecyclerView chatList;
    @ViewId(id = R.id.et_chat_input)
    EditText inputText;
    @ViewId(id = R.id.btn_chat_send)
    Button sendButton;
    @ViewId(id = R.id.btn_chat_image)
    Button imageButton;
    @ViewId(id = R.id.et_chat_search)
    EditText searchText;
    @ViewId(id = R.id.btn_chat_delete_selected)
    Button deleteButton;

    public static ChatFragmentBase newInstance(UnitedChatActivity.ChatType type, Channel channel, Character character) {
        return withArguments(new ChatFragmentBase(), type, channel, character);
    }

    protected static <T extends ChatFragmentBase> T withArguments(T fragment, UnitedChatActivity.ChatType type, Channel channel, Character character) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putSerializable("channel", channel);
        args.putSerializable("character", character);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = (Channel) requireArguments().getSerializable("channel");
        character = (Character) requireArguments().getSerializable("character");
        if (getActivity() instanceof ChatListener) {
            listener = (ChatListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ViewBinder.bind(this, view);
        adapter = new ChatAdapter(requireContext(), channel, character, this);
        chatList.setLayoutManager(new LinearLayoutManager(requireContext()));
        chatList.setAdapter(adapter);
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (listener != null) {
                    listener.onDateToggle(newState != RecyclerView.SCROLL_STATE_IDLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (listener != null && dy != 0 && first >= 0) {
                    listener.showDateText(DateFormat.format("yyyy-MM-dd", adapter.getItem(first).getDateTime()).toString());
                }
            }
        });
        sendButton.setOnClickListener(v -> sendText());
        imageButton.setOnClickListener(v -> requireActivity().startActivityForResult(new Intent(requireContext(),
                com.sybenex.community.activity.GalleryFolderActivity.class)
                .putExtra("single_choice", false).putExtra("mediaType", "image"), REQUEST_IMAGE));
        deleteButton.setOnClickListener(v -> deleteSelected());
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.setSearchKeyword(s.toString());
            }
        });
        loadMessages();
        return view;
    }

    /** The channel's messages in the database that are not deleted, oldest first. */
    public void loadMessages() {
        try {
            adapter.setMessages(DatabaseHelper.getInstance(requireContext()).getMessageDao().queryBuilder()
                    .orderBy("dateTime", true).where().eq("channelId", channel.getChannelId()).and().eq("isDelete", false).query());
        } catch (SQLException e) {
            adapter.setMessages(new ArrayList<>());
        }
        scrollToEnd();
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            chatList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** Sends the typed text; blank text is not sent. */
    void sendText() {
        String text = inputText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        inputText.setText("");
        ChannelMessage message = MessageFactory.getInstance().createMessage(character, channel.getChannelId(), text, "", "");
        store(message);
        ChannelRepository.sendMessage(character, channel, message, response -> sent(message, response.isSuccess() ? response.result : null, response.result));
    }

    /** Sends the images at the paths as one message. */
    void sendImages(String... paths) {
        ChannelMessage message = MessageFactory.getInstance().createMessage(character, channel.getChannelId(), "", "", TextUtils.join(",", paths));
        store(message);
        ChannelRepository.sendFileMessage(character, channel, message, response -> sent(message, response.isSuccess() ? response.result : null, response.result), paths);
    }

    private void store(ChannelMessage message) {
        try {
            DatabaseHelper.getInstance(requireContext()).getMessageDao().create(message);
        } catch (SQLException e) {
            // shown all the same
        }
        adapter.addMessage(message);
        scrollToEnd();
    }

    /** A failed send is marked "fail"; error 9214 (blocked) is told, 100107 (connection lost) enters again. */
    private void sent(ChannelMessage message, Nc2ChatTalk talk, Object result) {
        if (talk != null) {
            message.setSuccessType("done");
            message.setMessageSeq((int) talk.msgSeq);
        } else {
            message.setSuccessType("fail");
            int error = result instanceof com.sybenex.nc2sdk.channel.api.Nc2ChatApi ? ((com.sybenex.nc2sdk.channel.api.Nc2ChatApi) result).error : 0;
            if (error == 9214 && getContext() != null) {
                Toast.makeText(getContext(), R.string.channel_expandable_list_ban_info, Toast.LENGTH_SHORT).show();
            } else if (error == 100107) {
                ChannelRepository.reconnect();
            }
        }
        if (getContext() != null) {
            try {
                DatabaseHelper.getInstance(getContext()).getMessageDao().update(message);
            } catch (SQLException e) {
                // the row stays as it was
            }
            adapter.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // The picker answers its MediaItems as a list under "data".
            List<String> paths = new ArrayList<>();
            Serializable items = data.getSerializableExtra("data");
            for (Object item : items instanceof List ? (List<?>) items : java.util.Collections.singletonList(items)) {
                if (item instanceof com.sybenex.community.data.MediaItem) {
                    paths.add(((com.sybenex.community.data.MediaItem) item).getPath());
                }
            }
            if (!paths.isEmpty()) {
                sendImages(paths.toArray(new String[0]));
            }
        } else if (adapter != null) {
            // the album may have deleted messages
            loadMessages();
        }
    }

    public int getMessageCount() {
        return adapter == null ? 0 : adapter.getMessages().size();
    }

    public void setSearching(boolean searching) {
        searchText.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (!searching) {
            searchText.setText("");
        }
    }

    /** Choosing messages to delete (true), or back to the chat (false). */
    public void deleteMessages(boolean state) {
        deleteMode = state;
        selected.clear();
        deleteButton.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    private void deleteSelected() {
        for (ChannelMessage message : selected) {
            markDeleted(message);
        }
        deleteMessages(false);
        loadMessages();
    }

    /** Deletes every message of the chat. */
    public void clearMessages() {
        for (ChannelMessage message : adapter.getMessages()) {
            markDeleted(message);
        }
        loadMessages();
    }

    private void markDeleted(ChannelMessage message) {
        message.setDelete(true);
        try {
            DatabaseHelper.getInstance(requireContext()).getMessageDao().update(message);
        } catch (SQLException e) {
            // stays listed
        }
    }

    @Override
    public boolean onBackPressed() {
        if (deleteMode) {
            deleteMessages(false);
            return true;
        }
        return false;
    }

    @Override
    public void onMessageClick(View view, @NonNull ChannelMessage channelMessage) {
        if (deleteMode) {
            if (!selected.remove(channelMessage)) {
                selected.add(channelMessage);
            }
            view.setActivated(selected.contains(channelMessage));
            return;
        }
        if (listener != null && !TextUtils.equals(channelMessage.getCharacterKey(), character.getCharacterKey())) {
            Character sender = null;
            for (Character member : channel.getMemberList()) {
                if (TextUtils.equals(member.getCharacterKey(), channelMessage.getCharacterKey())) {
                    sender = member;
                }
            }
            listener.onUserMessage(channelMessage, sender);
        }
    }

    @Override
    public void onMessageLongClick(View view, @NonNull ChannelMessage channelMessage) {
        deleteMessages(true);
        onMessageClick(view, channelMessage);
    }

    @Override
    public void onLinkClick(@NonNull String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)));
    }
}
