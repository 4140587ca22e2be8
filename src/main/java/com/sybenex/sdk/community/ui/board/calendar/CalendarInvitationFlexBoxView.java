/*
 * Vertical layout that shows a calendar entry's invitees as items in a FlexboxLayout, together
 * with the writer's name, total, accepted and refused counts, and a button that toggles the list's
 * maximum height. Callers change the list with addInvitees, removeInvitees and clearInvitees,
 * which keep it sorted by character name and track ids in characterIds. They then call setUp or
 * refreshInvitees to redraw. setUp stores the Nc2Calendar and caches each invitation's status by
 * character id; refreshInvitees rebuilds the items, counts and more button from that cache. In
 * edit mode, read from the isEditMode XML attribute, an invite button comes first and opens the
 * invitation screen with the current list as JSON.
 */
package com.sybenex.sdk.community.ui.board.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;
import com.sybenex.sdk.community.board.api.BSession;
import com.sybenex.sdk.community.board.api.Nc2ApiCallback;
import com.sybenex.sdk.community.board.api.Nc2ApiResponse;
import com.sybenex.sdk.community.board.api.Nc2Calendar;
import com.sybenex.sdk.community.board.api.Nc2CommonGameData;
import com.sybenex.sdk.community.board.api.Nc2Parser;
import com.sybenex.sdk.community.board.utils.DeviceUtils;
import com.sybenex.sdk.community.ui.R;
import com.sybenex.sdk.community.ui.board.ui.adapter.CalendarInvitationFlexBoxItemAdapter;
import com.sybenex.sdk.community.ui.iu.common.IUMaxHeightLinearLayout;
import com.sybenex.sdk.community.ui.iu.theme.IUTheme;
import com.sybenex.sdk.community.ui.iu.uri.IUri;
import com.sybenex.sdk.community.ui.iu.utils.CharUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 기능
 * 1. 바인드 하면 기본 초대목록 확인
 * 2. 편집 모드에서는 초대하기 버튼 표시
 * 3. 초대목록이 3줄 이상은 더보기 버튼 사용
 */
public class CalendarInvitationFlexBoxView extends LinearLayout implements View.OnClickListener {
  TextView boardScheduleFormInviteUserName;
  View boardScheduleFormInviteUserCount;
  TextView boardSchedulesFormCountTotal;
  TextView boardSchedulesFormCountAccept;
  TextView boardSchedulesFormCountRefuse;
  public FlexboxLayout boardSchedulesFormInvitations;
  View boardSchedulesFormDoInvitation;
  View boardSchedulesFormMore;
  TextView boardSchedulesFormMoreTitle;
  ImageView boardSchedulesFormMoreIcon;
  IUMaxHeightLinearLayout boardSchedulesForm;
  /**
   * Maximum height read from the layout at init; restored when the list is expanded again.
   */
  int formMaxHeight;
  boolean isEditMode;
  /**
   * Null until setUp; updateCount branches on it.
   */
  Nc2Calendar nc2Calendar;
  /**
   * Re-sorted with inviteesComparator after each add.
   */
  private List<Invitees> invitees = new ArrayList<>();
  /**
   * Ids of the current invitees, used for duplicate and membership checks instead of object
   * equality.
   */
  private Set<String> characterIds = new HashSet<>();
  /**
   * Hashtable rejects null keys and values, so an invitation with a null characterId or status
   * would throw in buildCache.
   */
  private Map<String, Integer> inviteesStatus = new Hashtable<>();
  private Comparator<Invitees> inviteesComparator = new Comparator<Invitees>() {
    @Override
    public int compare(Invitees inviteesOne, Invitees inviteesTwo) {
      // Orders items by characterName using CharUtil's comparator.
      return CharUtil.OrderingByKoreanEnglishNumbuerSpecial.compare(inviteesOne.characterName, inviteesTwo.characterName);
    }
  };

  public CalendarInvitationFlexBoxView(@NonNull Context context) {
    super(context);
    // With no attributes, isEditMode stays false.
    init(null);
  }

  public CalendarInvitationFlexBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public CalendarInvitationFlexBoxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  private void addItems() {
    // A new adapter per refresh, built with the current edit mode; each item view gets the status
    // map so it can render its invitation state.
    CalendarInvitationFlexBoxItemAdapter adapter = new CalendarInvitationFlexBoxItemAdapter(this, isEditMode);
    for (Invitees invitees : getInviteesList()) {
      View itemView = adapter.getView(invitees, boardSchedulesFormInvitations, inviteesStatus);
      boardSchedulesFormInvitations.addView(itemView);
    }
  }

  private void buildCache() {
    // Cleared first so statuses from a previous calendar do not linger; with no calendar, or
    // hasInvitation false, the map stays empty and the accepted and refused counts become zero.
    inviteesStatus.clear();

    if (nc2Calendar != null && nc2Calendar.hasInvitation) {
      for (Nc2Calendar.Invitation invitation : nc2Calendar.invitations) {
        // A later invitation for the same characterId overwrites the earlier status.
        inviteesStatus.put(invitation.targetKey.characterId, invitation.invitationInfo.status);
      }
    }
  }

  private void init(@Nullable AttributeSet attrs) {
    if (attrs != null) {
      TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CalendarInvitationFlexBoxView, 0, 0);
      try {
        isEditMode = a.getBoolean(R.styleable.CalendarInvitationFlexBoxView_isEditMode, false);
      } finally {
        // Recycled in finally so the TypedArray is released even if reading fails.
        a.recycle();
      }
    }

    setOrientation(LinearLayout.VERTICAL);
    // Inflation order sets the vertical stacking: title, then the flexbox, then the more button.
    LayoutInflater.from(getContext()).inflate(R.layout.board_calendar_invitation_flexbox_title_view, this, true);
    LayoutInflater.from(getContext()).inflate(R.layout.board_calendar_invitation_flexbox_view, this, true);
    LayoutInflater.from(getContext()).inflate(R.layout.board_calendar_invitation_flexbox_more_view, this, true);
    boardSchedulesFormInvitations = (FlexboxLayout) findViewById(R.id.boardSchedulesFormInvitations);
    boardSchedulesFormDoInvitation = findViewById(R.id.boardSchedulesFormDoInvitation);
    boardSchedulesFormMore = findViewById(R.id.boardSchedulesFormMore);
    boardSchedulesFormMoreTitle = (TextView) findViewById(R.id.boardSchedulesFormMoreTitle);
    boardSchedulesFormMoreIcon = (ImageView) findViewById(R.id.boardSchedulesFormMoreIcon);
    boardSchedulesForm = (IUMaxHeightLinearLayout) findViewById(R.id.boardSchedulesForm);
    boardScheduleFormInviteUserCount = findViewById(R.id.boardScheduleFormInviteUserCount);
    boardSchedulesFormCountTotal = (TextView) findViewById(R.id.boardSchedulesFormCountTotal);
    boardSchedulesFormCountAccept = (TextView) findViewById(R.id.boardSchedulesFormCountAccept);
    boardSchedulesFormCountRefuse = (TextView) findViewById(R.id.boardSchedulesFormCountRefuse);
    boardScheduleFormInviteUserName = (TextView) findViewById(R.id.boardScheduleFormInviteUserName);

    boardSchedulesFormMore.setSelected(false);
    boardSchedulesFormMore.setOnClickListener(this);
    // Captured before any setMaxHeight(0), so the original limit can be restored.
    formMaxHeight = boardSchedulesForm.getMaxHeight();

    boardSchedulesFormDoInvitation.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Hides the keyboard before leaving for the invitation screen.
        DeviceUtils.hideSoftKeyboard(boardSchedulesFormMoreTitle);
        // 초대 화면으로 이동
        if (getInviteesList().size() > 0) {
          // The current list goes along as JSON in the invitees query parameter; the outer "%s"
          // format returns the string unchanged.
          IUri.execute(String.format("%s", String.format("nc2://schedules/edit/invitation?invitees=%s", getInviteesParams())));
        } else {
          IUri.execute(String.format("%s", "nc2://schedules/edit/invitation"));
        }
      }
    });
  }

  private void onUpdateInvitedMoreButton(boolean isSelected) {
    // Selected shows the close text and icon and sets the form's max height to 0; unselected
    // restores formMaxHeight.
    boardSchedulesFormMore.setSelected(isSelected);
    if (isSelected) {
      boardSchedulesFormMoreTitle.setText(R.string.nc2_invited_list_close);
      boardSchedulesFormMoreIcon.setImageResource(R.drawable.ic_ncc_invite_closed);
      boardSchedulesForm.setMaxHeight(0);
    } else {
      boardSchedulesFormMoreTitle.setText(R.string.nc2_invited_list_show);
      boardSchedulesFormMoreIcon.setImageResource(R.drawable.ic_ncc_invite_down);
      boardSchedulesForm.setMaxHeight(formMaxHeight);
    }
    // Re-applies theming to the icon after its drawable is swapped.
    IUTheme.apply(boardSchedulesFormMoreIcon);
  }

  public void addInvitees(Invitees item) {
    // An id that is already recorded is ignored; otherwise the list is re-sorted after each single
    // add.
    if (characterIds.contains(item.getCharacterId())) {
      return;
    }
    characterIds.add(item.getCharacterId());
    invitees.add(item);
    Collections.sort(invitees, inviteesComparator);
  }

  public void addInvitees(Invitees[] item) {
    // Entries whose id is already present are skipped; for example, a list holding A plus the
    // input [A, B] adds only B.
    for (Invitees invi : item) {
      if (characterIds.contains(invi.getCharacterId())) {
        continue;
      }
      invitees.add(invi);
    }
    // Re-records every id in the list after the batch is added.
    for (Invitees data : invitees) {
      characterIds.add(data.getCharacterId());
    }

    Collections.sort(invitees, inviteesComparator);
  }

  public void checkIsVisibleMoreButton() {
    // Posted so the check runs after layout, when getFlexLines reflects the items just added: four
    // or more lines show the more button, and three or fewer hide it.
    this.post(new Runnable() {
      @Override
      public void run() {
        FlexboxLayout flexboxLayout = boardSchedulesFormInvitations;
        List<FlexLine> flexLines = flexboxLayout.getFlexLines();
        int invitedSize = flexLines.size();
        if (invitedSize > 3) {
          boardSchedulesFormMore.setVisibility(VISIBLE);
        } else {
          boardSchedulesFormMore.setVisibility(View.GONE);
        }
      }
    });
  }

  public void clearInvitees() {
    // Does not redraw; call refreshInvitees afterwards.
    invitees.clear();
    characterIds.clear();
  }

  public boolean containsInvitees(Invitees items) {
    return characterIds.contains(items.getCharacterId());
  }

  public List<? extends Invitees> getInviteesList() {
    // Returns the internal list itself, so callers see later changes.
    return invitees;
  }

  public String getInviteesParams() {
    // Serialized with the shared Gson instance; this is the same JSON the invite button sends.
    return Nc2Parser.gson().toJson(getInviteesList());
  }

  @Override public void onClick(View v) {
    if (v == boardSchedulesFormMore) {
      // Clicking flips the selected state, which toggles between the collapsed and expanded form.
      boolean isSelected = v.isSelected();
      isSelected = !isSelected;
      onUpdateInvitedMoreButton(isSelected);
    }
  }

  public void refreshInvitees() {
    // Rebuild order: clear, put the invite button first in edit mode, update counts, add the
    // items, then check the more button.
    boardSchedulesFormInvitations.removeAllViews();
    if (isEditMode) {
      boardSchedulesFormInvitations.addView(boardSchedulesFormDoInvitation);
    }
    updateCount();
    addItems();
    checkIsVisibleMoreButton();
  }

  public void removeInvitees(Invitees item) {
    // The list entry is removed by equals, while the id is removed by characterId.
    invitees.remove(item);
    characterIds.remove(item.getCharacterId());
  }

  /**
   * invitation 상태값 cache 하는 부분
   *
   * @param nc2Calendar
   */
  public void setUp(@NonNull Nc2Calendar nc2Calendar) {
    this.nc2Calendar = nc2Calendar;

    // The status cache must be rebuilt before refreshInvitees, because updateCount and addItems
    // read it.
    buildCache();

    // 캐시된 상태값으로 초대 목록 화면 갱신
    refreshInvitees();
  }

  public void updateCount() {
    if (nc2Calendar != null) {
      boardScheduleFormInviteUserCount.setVisibility(VISIBLE);
      // Uses writerName when it is present; otherwise looks up the writer's character
      // asynchronously and falls back to writerName if the lookup fails.
      if (!TextUtils.isEmpty(nc2Calendar.writerName)) {
        boardScheduleFormInviteUserName.setText(nc2Calendar.writerName);
      } else {
        // serverId must parse as an int, or Integer.parseInt throws NumberFormatException.
        Nc2CommonGameData.Character.getByCharacterId(Integer.parseInt(nc2Calendar.writer.serverId), nc2Calendar.writer.characterId, new Nc2ApiCallback<Nc2CommonGameData.Character>() {
          @Override public void onResult(@NonNull Nc2ApiResponse<Nc2CommonGameData.Character> response) {
            if (response.isSuccess()) {
              boardScheduleFormInviteUserName.setText(response.result.characterName);
            } else {
              boardScheduleFormInviteUserName.setText(nc2Calendar.writerName);
            }
          }
        });
      }
    } else {
      // Without a calendar the count row is hidden, and the session character's name is shown when
      // game data exists.
      boardScheduleFormInviteUserCount.setVisibility(GONE);
      if (BSession.hasGameData()) {
        boardScheduleFormInviteUserName.setText(BSession.get().getGameInfo().characterName);
      }
    }

    int countAccept = 0;
    int countRefuse = 0;

    // Only invitees present in the cache are counted: status 1 counts as accepted, 2 as refused,
    // and any other value is ignored. For example, A(1), B(2) and C with no entry give total 3,
    // accepted 1 and refused 1.
    for (Invitees item : getInviteesList()) {
      if (inviteesStatus.containsKey(item.characterId)) {
        if (inviteesStatus.get(item.characterId) == 1) {
          countAccept++;
        } else if (inviteesStatus.get(item.characterId) == 2) {
          countRefuse++;
        }
      }
    }

    // The total is the size of the invitee list, not the number of cached invitations.
    boardSchedulesFormCountTotal.setText(String.format(getContext().getString(R.string.nc2_calendar_invite_total_count), getInviteesList().size()));
    boardSchedulesFormCountAccept.setText(String.format(getContext().getString(R.string.nc2_calendar_invite_accept_count), countAccept));
    boardSchedulesFormCountRefuse.setText(String.format(getContext().getString(R.string.nc2_calendar_invite_refuse_count), countRefuse));
  }
}
