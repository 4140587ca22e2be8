/*
 * Lets the user pick characters to start a new chat or to invite into an existing channel or game
 * group, with the mode and preset data read from the launching intent. onCreate reads the intent
 * and opens character selection when no logged-in character is given; otherwise it sets up the
 * header by mode and binds the character. Selections arrive through EventBus, only between
 * onResume and onPause, and through onActivityResult; each path updates the selected strip and the
 * finish menu. Submitting reuses an existing one-to-one chat, creates a talk channel, invites into
 * a channel, or creates or invites into a game group.
 */
package com.sybenex.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.sybenex.community.AlertUtils;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.ChatTarget;
import com.sybenex.community.R;
import com.sybenex.community.api.callback.ActivityResponseCallback;
import com.sybenex.community.api.callback.GroupCreatedCallback;
import com.sybenex.community.constants.ThemeSettings;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.ChannelTypes;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.lime.LimeGroup;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.event.ChannelGroupEvent;
import com.sybenex.community.event.CheckedCharacterEvent;
import com.sybenex.community.fragment.CharacterListFragment;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.community.utils.AnalyticsUtils;
import tools.logging.debug.core.DebugLogger;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.community.utils.ChannelFactory;
import com.sybenex.community.utils.CharacterUtils;
import com.sybenex.community.utils.GameCodeUtils;
import com.sybenex.community.utils.NetworkUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.community.view.SelectedCharactersRecyclerView;
import com.sybenex.nc2sdk.channel.api.Nc2ChatCreate;
import com.sybenex.nc2sdk.channel.api.PartyMember;
import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.sybenex.sdk.mtalk.lime.api.request.model.GroupMember;

import shared.json.core.JsonConverter;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateChannelActivity extends BaseActivity {
    private static final String TAG = CreateChannelActivity.class.getSimpleName();
    /**
     * 선택된 캐릭터 정보를 보여주기 위한 View
     */
    SelectedCharactersRecyclerView selectedCharactersView;
    @ViewId(id = R.id.layout_selected_char_container)
    private View selectedCharContainer;
    /**
     * Activity Data
     */
    Character character;
    Activity activity;
    /**
     * Defaults to CREATE, but readIntent overwrites it from the intent, so it can end up null;
     * setupByMode then treats it as INVITE and showFragment builds no fragment.
     */
    Mode mode = Mode.CREATE;
    /**
     * 초대할 멤버정보
     */
    private HashMap<String, Character> members = new HashMap<>();
    /**
     * 그룹정보
     */
    private LimeGroup group;
    /**
     * Set only by loadChannelMembers; createChannel and sendCreateRequest return early while it is
     * null.
     */
    private Channel channel;

    /**
     * 화면에 계속유지될 UI 부분들
     */
    private CharacterListFragment fragment;
    private TextView charNameText;
    private TextView serverNameText;
    private TextView groupGameTypeText;

    private MenuItem finishItem;
    private TextView checkedCountText;
    private TextView finishButtonText;

    /**
     * Sends the current checked map as JSON, plus the preset members, to the search screen; the
     * profile type comes from the group when one is set, otherwise ALL for filter games, otherwise
     * an empty string.
     */
    public void onClickSearch(View view) {
        HashMap<String, Character> checkedMembers = selectedCharactersView.getCheckedItems();
        String checkedMembersJson = (new JsonConverter()).toJson(checkedMembers);

        String profileType = "";

        if (group != null) {
            profileType = group.getProfileType();
        } else if (GameCodeUtils.isFilterGame(character.getGameCode())) {
            profileType = SearchCharacterActivity.SearchType.ALL.name();
        }

        ArticleNavigator.openSearchCharacter(activity, character, checkedMembersJson, members,
                profileType);
    }

    public enum Mode {
        CREATE, INVITE
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_create_channel);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        selectedCharactersView = (SelectedCharactersRecyclerView) findViewById(R.id.selected_char_list_view);
        charNameText = (TextView) findViewById(R.id.char_name_text);
        serverNameText = (TextView) findViewById(R.id.server_name_text);
        groupGameTypeText = (TextView) findViewById(R.id.tv_group_gametype);
        readIntent();

        // readIntent must run first because the screen id depends on the mode it loads; a null
        // mode reports the invite screen.
        AnalyticsUtils.sendScreen(activity, mode == Mode.CREATE ? ThemeSettings.ScreenId.CREATE_CHANNEL : ThemeSettings.ScreenId.INVITE_MEMBER);


        // 로그인 캐릭터가 없는 경우 캐릭터 선택화면으로
        if (character == null) {
            // The activity stays open here; onActivityResult finishes it if request 1002 does not
            // return OK while character is still null.
            ArticleNavigator.startCharacterSelect(activity, CharacterSelectActivity.ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_CREATE_CHAT, ChannelTypes.ChannelType.getGameCodes(ChannelTypes.ChannelType.LIME_CHAT));
            return;
        }

        setupByMode();

        bindCharacterInfo();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The finish item starts disabled, and its action view, not the item itself, takes the
        // click listener; the count and label views captured here are what updateMenuState writes
        // to, so that method needs this menu to exist first.
        getMenuInflater().inflate(R.menu.menu_create_channel, menu);
        finishItem = menu.findItem(R.id.action_finish);
        finishItem.setEnabled(false);
        finishItem.getActionView().setOnClickListener(new FinishClickListener(this));
        checkedCountText = (TextView) finishItem.getActionView().findViewById(R.id.tv_create_channel_menu_count);
        finishButtonText = (TextView) finishItem.getActionView().findViewById(R.id.tv_create_channel_menu_btn);
        return true;
    }

    @Override
    protected void onPause() {
        // Because registration follows onResume and onPause, checked-character events posted while
        // the screen is paused are not delivered here.
        super.onPause();
        // Unregister Event BUS
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register Event BUS
        EventBus.getDefault().register(this);
    }

    /**
     * Reuses an existing fragment by only swapping its character; otherwise builds one for the
     * mode, passing the group and preset members in INVITE mode. With a null mode no fragment is
     * created or shown; commitAllowingStateLoss lets the replace go through even after state has
     * been saved.
     */
    final void showFragment() {
        if (fragment != null) {
            fragment.setCharacter(character);
        } else {
            if (mode == Mode.CREATE) {
                fragment = CharacterListFragment.newInstance(CharacterListFragment.Mode.CREATE, character);
            } else if (mode == Mode.INVITE) {
                fragment = CharacterListFragment.newInstance(CharacterListFragment.Mode.INVITE, character, group, members);
            }
            if (fragment != null) {
                // Begin the transaction
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.layout_fragment_container, fragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Looks up the channel named by the channelId extra for the current character, then copies its
     * members into members keyed by CharacterUtils.key, so an entry already under the same key is
     * replaced. With an empty id, channel keeps its earlier value.
     */
    final void loadChannelMembers() {
        String channelId = getIntent().getStringExtra("com.sybenex.community.intent.channelId");
        if (!TextUtils.isEmpty(channelId)) {
            channel = ChannelRepository.findChannel(character.getCharacterId(), channelId);
        }

        //채널 정보 조회가 되면 멤버 데이터가 들어가있는 상태임
        if (channel != null && channel.getMemberList() != null && channel.getMemberList().size() > 0) {
            for (Character member : channel.getMemberList()) {
                members.put(CharacterUtils.key(member), member);
            }
        }
    }

    /**
     * members is replaced only when the DATA_MEMBERS extra exists; otherwise the empty map from
     * the field initializer stays. Without a title extra, CREATE uses new_chatting_title and every
     * other mode, including null, uses title_create_channel.
     */
    private void readIntent() {
        character = (Character) getIntent().getSerializableExtra("com.sybenex.community.intent.data_character");
        mode = (Mode) getIntent().getSerializableExtra("com.sybenex.community.intent.mode");
        group = (LimeGroup) getIntent().getSerializableExtra("com.sybenex.community.intent.data_channel_group");

        if (getIntent().hasExtra("com.sybenex.community.intent.DATA_MEMBERS")) {
            members = (HashMap<String, Character>) getIntent().getSerializableExtra("com.sybenex.community.intent.DATA_MEMBERS");
        }

        String title = (String) getIntent().getSerializableExtra("com.sybenex.community.intent.title");
        if (TextUtils.isEmpty(title)) {
            title = getString(mode == Mode.CREATE ? R.string.new_chatting_title : R.string.title_create_channel);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
    }

    private void setupByMode() {

        // In CREATE mode for a filter game, the selected-character header becomes tappable to
        // reopen character selection; in every other case, including a null mode, the header label
        // and arrow are hidden.
        switch (mode != null ? mode : Mode.INVITE) {
            case CREATE:
                if (GameCodeUtils.isFilterGame(character.getGameCode())) {
                    findViewById(R.id.include_selected_char_container).setOnClickListener(v ->
                            ArticleNavigator.startCharacterSelect(
                                    activity,
                                    character,
                                    CharacterSelectActivity.ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_CREATE_CHAT,
                                    ChannelTypes.ChannelType.getGameCodes(ChannelTypes.ChannelType.LIME_CHAT)
                            )
                    );
                } else {
                    findViewById(R.id.tv_select_char_header_label).setVisibility(View.GONE);
                    findViewById(R.id.arrow).setVisibility(View.GONE);
                }
                break;
            case INVITE:
                findViewById(R.id.tv_select_char_header_label).setVisibility(View.GONE);
                findViewById(R.id.arrow).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Requires a non-null character. Fills the name, server and game labels, shows the
     * selected-character area, starts loading further character info into CharacterInfoCallback,
     * and hands the strip the character with a null checked map.
     */
    private void bindCharacterInfo() {
        charNameText.setText(character.getCharacterName());
        serverNameText.setText(character.getServerName());

        groupGameTypeText.setText(ChannelTypeChecker.getGameName(activity, character.getGameCode()));

        setContainerVisible(true);

        CharacterUtils.loadCharacterInfo(character, new CharacterInfoCallback(this));

        selectedCharactersView.setCheckedItems(character, null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1002 returns a chosen character and rebuilds the header and menu for it; 1009 returns
        // the search selection as a JSON string, parsed into an insertion-ordered map so the strip
        // keeps the chosen order.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1002:
                    character = (Character) data.getSerializableExtra("com.sybenex.community.intent.data");

                    // An OK result without a character closes the screen, since every later step
                    // dereferences it.
                    if (character == null) {
                        finish();
                        return;
                    }
                    setupByMode();
                    bindCharacterInfo();
                    updateMenuState();
                    break;
                case 1009:
                    String choicesString = data.getStringExtra("com.sybenex.community.intent.data");
                    Type type = new LinkedMapTypeToken(this).getType();
                    LinkedHashMap<String, Character> choiced = (LinkedHashMap<String, Character>) CharacterUtils.getGson().fromJson(choicesString, type);

                    if (choiced != null) {
                        // The choices go to both the strip and the fragment so the list's check
                        // states match the strip.
                        selectedCharactersView.setCheckedItems(character, choiced);
                        if (fragment != null) {
                            fragment.setCheckedItems(choiced);
                        }
                    }

                    scrollToLast();

                    updateMenuState();
                    break;
                default:
                    break;
            }
        } else if (requestCode == 1002 && character == null) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED and closes.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 선택된 캐릭터 영역 표시 여부
     */
    public void setContainerVisible(boolean isVisibled) {
        selectedCharContainer.setVisibility(isVisibled ? View.VISIBLE : View.GONE);
    }

    /**
     * 리스트에서 선택된 캐릭터 리스트 가져옴
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedCharacterListener(CheckedCharacterEvent event) {
        // The event's map is cast to LinkedHashMap, so the event must carry one. Strip and
        // fragment are both updated, then the strip scrolls to the newest entry and the menu is
        // refreshed.
        selectedCharactersView.setCheckedItems(character, (LinkedHashMap<String, Character>) event.getCheckedItems());
        fragment.setCheckedItems(event.getCheckedItems());

        // 추가가 되는 바에 포커스 이동
        scrollToLast();

        updateMenuState();
    }

    /**
     * Three checked characters enable the finish item and show "3" with the finish label; zero or
     * a null map disables it and blanks both texts.
     */
    private void updateMenuState() {
        int count = 0;
        if (selectedCharactersView.getCheckedItems() != null) {
            count = selectedCharactersView.getCheckedItems().size();
        }

        if (count > 0) {
            finishItem.setEnabled(true);
            checkedCountText.setText(count + "");
            finishButtonText.setText(R.string.finish);
        } else {
            finishItem.setEnabled(false);
            checkedCountText.setText("");
            finishButtonText.setText("");
        }
    }

    /**
     * 가장 최근에 선택된 캐릭터가 보여지도록 시야 스크롤 처리
     */
    private void scrollToLast() {
        if (selectedCharactersView.getCheckedItems() == null) {
            return;
        }
        // One item gives index 0; an empty map gives -1, and nothing scrolls.
        int index = selectedCharactersView.getCheckedItems().size() - 1;
        if (index > -1) {
            selectedCharactersView.scrollToPosition(index);
        }
    }

    /**
     * Does nothing unless at least one character is checked. A null cached channel list for the
     * character counts as failure, so the screen shows a toast and closes.
     */
    final void submitSelection() {
        HashMap<String, Character> choiced = selectedCharactersView.getCheckedItems();
        if (choiced == null) {
            return;
        }

        int count = choiced.size();
        if (count < 1) {
            return;
        }

        showLoading();

        ArrayList<PartyMember> checkedMembers = new ArrayList<>();
        ArrayList<Character> channelInfo = new ArrayList<>();
        //파티멤버 데이터와 유저정보 데이터 가져옴
        collectChecked(checkedMembers, channelInfo);

        List<Channel> limeChannels = ChannelRepository.getChannels(character);
        if (limeChannels == null) {
            hideLoading();

            Toast.makeText(this, R.string.profile_fail_create_channel, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 이미 같은 상대와의 1:1 채팅이 있으면 그 채팅으로 이동
        if (channelInfo.size() == 1) {
            for (Channel x : limeChannels) {
                if (!x.isClan() && !x.isGroup() && TextUtils.equals("OneToOne", x.getChannelType())) {
                    if (x.getMemberList().size() == 2) {
                        for (Character one : x.getMemberList()) {
                            if (TextUtils.equals(channelInfo.get(0).getCharacterKey(), one.getCharacterKey())) {
                                hideLoading();
                                // Any open chat screen is finished first; opening the existing
                                // channel is then delayed 50 ms on the handler, and this screen
                                // finishes with it.
                                for (BaseActivity a : BaseActivity.activities) {
                                    if (a instanceof UnitedChatActivity) {
                                        Activity oldChat = (Activity) a;
                                        setResult(RESULT_OK);
                                        oldChat.finish();
                                    }
                                }
                                handler.postDelayed(() -> {
                                    ArticleNavigator.openChat(this, x.getChannelId(), character.getCharacterKey(), UnitedChatActivity.ChatType.NORMAL);
                                    finish();
                                }, 50);
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached when more than one member is selected or no matching one-to-one chat exists.
        createChat(checkedMembers, channelInfo);
    }


    /**
     * Needs a loaded channel. Group channels and non-OneToOne channels invite the checked members
     * into that channel. A OneToOne channel instead gets a new chat: each existing member other
     * than the current character is appended, so picking B from a chat with A creates one with B
     * and A.
     */
    final void createChannel() {
        if (channel == null) {
            return;
        }
        ArrayList<PartyMember> checkedMembers = new ArrayList<>();
        ArrayList<Character> channelInfo = new ArrayList<>();
        collectChecked(checkedMembers, channelInfo);

        if (channel.isGroup()) {
            sendCreateRequest(checkedMembers);
        } else {
            String currentChannelType = channel.getChannelType();
            if (TextUtils.equals("OneToOne", currentChannelType)) {
                List<Character> originalMembers = channel.getMemberList();
                for (Character one : originalMembers) {
                    if (!TextUtils.equals(character.getCharacterKey(), one.getCharacterKey())) {
                        channelInfo.add(one);
                        checkedMembers.add(toPartyMember(one));
                    }
                }
                createChat(checkedMembers, channelInfo);
            } else {
                sendCreateRequest(checkedMembers);
            }
        }
    }

    /**
     * 체크된 멤버목록 데이터 만듬
     */
    private void collectChecked(ArrayList<PartyMember> checkedMembers, ArrayList<Character> channelInfo) {
        // Appends each checked character to both lists in the map's iteration order, keeping the
        // two lists index-aligned; the checked map must not be null.
        Collection<Character> entrySet = selectedCharactersView.getCheckedItems().values();
        for (Character member : entrySet) {
            channelInfo.add(member);
            checkedMembers.add(toPartyMember(member));
        }
    }

    /**
     * Checks run in order: no network (state 0) shows an alert, an empty member list shows a
     * toast, and a null channel returns silently; only then is loading shown. The response is
     * handled through the handler, closing with RESULT_OK on success or alerting otherwise.
     */
    private void sendCreateRequest(ArrayList<PartyMember> checkedMembers) {
        int status = NetworkUtils.getNetworkState(activity);
        if (status == 0) {
            AlertUtils.show(activity, "");
            return;
        }

        if (checkedMembers.size() == 0) {
            Toast.makeText(this, R.string.invite_select_user_empty_msg, Toast.LENGTH_SHORT).show();
            return;
        }

        if (channel == null) {
            return;
        }
        showLoading();

        ChannelRepository.inviteMembers(character, channel, checkedMembers, response -> {
            if (response.isSuccess()) {
                handler.post(() -> {
                    hideLoading();
                    setResult(RESULT_OK);
                    finish();
                });
            } else {
                handler.post(() -> {
                    hideLoading();
                    int status1 = NetworkUtils.getNetworkState(activity);
                    if (status1 == 0) {
                        AlertUtils.show(activity, "");
                    } else {
                        AlertUtils.show(activity, getString(R.string.profile_fail_create_channel));
                    }
                });
            }
        });
    }

    /**
     * 체크된 멤버로 그룹 멤버 목록을 만듬
     */
    private ArrayList<GroupMember> buildChannelMembers(HashMap<String, Character> checkedMap) {
        // Returns null, not an empty list, for a null or empty map.
        if (checkedMap == null || checkedMap.size() < 1) {
            return null;
        }

        ArrayList<GroupMember> groupMembers = new ArrayList<>();

        GroupMember member = null;

        for (Character item : checkedMap.values()) {
            member = new GroupMember();
            member.gameUserId = item.getGameUserId();
            member.gameCode = item.getGameCode();
            member.characterId = item.getCharacterId();
            // An owner id of -1 or below becomes an empty string, so 42 gives "42" and -1 gives
            // "".
            member.ownerId = item.getOwnerId() > -1 ? String.valueOf(item.getOwnerId()) : "";
            member.characterKey = item.getCharacterKey();
            groupMembers.add(member);
        }

        return groupMembers;
    }

    /**
     * Requires group. For ONE_ON_ONE game channels, any preset members are copied into the map,
     * and a new group is created through inviteMembers; any other type invites the built list into
     * the existing group user id.
     */
    final void createGameChannel() {
        HashMap<String, Character> channelMemberMap = new CharacterMapAdapter(this);
        if (TextUtils.equals(group.getGameChannelType(), LimeGroup.GameChannelType.ONE_ON_ONE.name()) && members.size() > 0) {
            channelMemberMap.putAll(members);
        }
        ArrayList<GroupMember> channelMembers = buildChannelMembers(channelMemberMap);

        if (TextUtils.equals(group.getGameChannelType(), LimeGroup.GameChannelType.ONE_ON_ONE.name())) {
            inviteMembers(channelMembers);
        } else {
            LimeApi.inviteGroupMembers(group.getGroupUserId(), channelMembers, new ActivityResponseCallback(activity, (response, error) -> {
                hideLoading();
                if (error == null) {
                    try {
                        // On success, the raw response is parsed as JSON, and a non-empty
                        // jsonData.viewMessage is shown as a toast; a JSONException is only
                        // logged, and the screen still closes with RESULT_OK.
                        JSONObject json = new JSONObject(response.rawData);
                        String viewMessage = json.optJSONObject("jsonData").optString("viewMessage");
                        if (!TextUtils.isEmpty(viewMessage)) {
                            Toast.makeText(this, viewMessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        DebugLogger.error(TAG, "JSONException : ", e);
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }));
        }
    }


    private void inviteMembers(ArrayList<GroupMember> channelMembers) {

        // The empty check reads the strip's checked items, not the channelMembers argument.
        if (selectedCharactersView.getCheckedItems() == null || selectedCharactersView.getCheckedItems().size() < 1) {
            Toast.makeText(this, R.string.invite_select_user_empty_msg, Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();

        CharacterUtils.saveSelectedCharacter(this, character);

        // A non-null group is broadcast on EventBus, its chat is opened and this screen closes
        // with RESULT_OK; a null group only hides loading.
        GroupCreatedCallback callback = new GroupCreatedCallback<>(activity, group -> {
            hideLoading();
            if (group != null) {
                EventBus.getDefault().post(new ChannelGroupEvent(group));
                ArticleNavigator.openGroupChat(activity, ChatTarget.Factory.forGroup(group.getGroupId(), group.getGroupUserId(), group.getChannelId()));
                setResult(RESULT_OK);
                finish();
            }
        });

        // In INVITE mode the group's game user id is sent with the request; otherwise the current
        // character's is.
        String id = mode == Mode.INVITE ? this.group.getGameUserId() : this.character.getGameUserId();
        LimeApi.createGroup(id, channelMembers, callback);
    }

    /**
     * 엔씨톡 해당 유저의 기본 정보를 PartyMember객체로 바꿈
     */
    private PartyMember toPartyMember(Character one) {
        String applicationId = ChannelTypeChecker.getValidateAppId(one.getGameCode());

        PartyMember member = new PartyMember();
        member.memberType = "External";
        member.memberKey = one.getCharacterKey();
        member.memberValidateAppId = applicationId;
        // The raw owner id is concatenated, so -1 becomes "-1", unlike buildChannelMembers, which
        // blanks negative ids.
        member.memberOwner = "" + one.getOwnerId();
        member.userAlias = one.getCharacterName();
        return member;
    }

    /**
     * Aborts with an alert and hides loading when there is no network; otherwise asks for a talk
     * channel with the checked members.
     */
    private void createChat(ArrayList<PartyMember> checkedMembers, ArrayList<Character> channelInfo) {
        int status = NetworkUtils.getNetworkState(activity);
        if (status == 0) {
            AlertUtils.show(activity, "");
            hideLoading();
            return;
        }

        ChannelRepository.createTalkChannel(character, checkedMembers, response -> {
            if (response.isSuccess()) {
                // The current character goes to index 0 of channelInfo before the Channel is
                // built, so the stored member list starts with it.
                channelInfo.add(0, character);

                Nc2ChatCreate chatResponse = response.result;
                Channel channel = ChannelFactory.getInstance().createChannel(this, chatResponse, character, channelInfo, checkedMembers);

                try {
                    // A database failure is only logged; the channel is still added in memory and
                    // opened.
                    DatabaseHelper.getInstance(this).getChannelDao().create(channel);
                } catch (SQLException e) {
                    DebugLogger.error(TAG, "SQLException : ", e);
                }

                //메모리 올리기
                ((List) ChannelRepository.getChannelMap().get(character.getCharacterKey())).add(channel);

                // Open chat screens are finished before the new chat is opened from the handler;
                // failure shows a network or creation alert instead.
                for (BaseActivity a : BaseActivity.activities) {
                    if (a instanceof UnitedChatActivity) {
                        Activity oldChat = (Activity) a;
                        setResult(RESULT_OK);
                        oldChat.finish();
                    }
                }
                handler.post(() -> {
                    hideLoading();
                    ArticleNavigator.openChat(this, channel.getChannelId(), character.getCharacterKey(), UnitedChatActivity.ChatType.NORMAL);
                    finish();
                });
            } else {
                handler.post(() -> {
                    hideLoading();
                    int status1 = NetworkUtils.getNetworkState(activity);
                    if (status1 == 0) {
                        AlertUtils.show(activity, "");
                    } else {
                        AlertUtils.show(activity, getString(R.string.profile_fail_create_channel));
                    }
                });
            }
        });
    }
}
