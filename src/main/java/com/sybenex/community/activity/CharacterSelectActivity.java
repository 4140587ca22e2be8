/*
 * Shows the user's game characters grouped by game in an expandable list and returns the ones
 * picked to the calling screen. readIntentExtras must run before fetchCharacters, because the
 * grouping reads the mode and game-code filter it sets. loadCharacters groups a list on a worker
 * thread and then builds the adapter on the main thread through handler. Preselected characters
 * are kept in selectedCharacters and handed to the adapter. On save, the instant modes return one
 * character found in ChannelStore's queue, while multi mode first checks the block and voice rules
 * and then sends the nicknames through LimeApi.send before returning the list.
 */
package com.sybenex.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.AlertUtils;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.R;
import com.sybenex.community.adapter.CharacterSelectAdapter;
import com.sybenex.community.api.CharacterRepository;
import com.sybenex.community.api.request.ApiRequest;
import com.sybenex.community.constants.ThemeSettings;
import com.sybenex.community.data.ChannelTypes.ChannelType;
import com.sybenex.community.data.ChannelTypes.ChannelType2;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.CharacterSelectGroup;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.community.helper.GameCodeKeys;
import com.sybenex.community.api.callback.ActivityResponseCallback;
import com.sybenex.community.prefs.LoginPrefs;
import com.sybenex.community.utils.AnalyticsUtils;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.community.utils.CharacterUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.community.voice.VoiceChatChecker;
import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Screen for picking characters, either one at a time in the two instant modes or several in
 * CHOICE_MULTI. The choice goes back to the caller through setResult with the
 * "com.sybenex.community.intent.data" and "com.sybenex.community.intent.mode" extras.
 */
public class CharacterSelectActivity extends BaseActivity {

	private static final String TAG = CharacterSelectActivity.class.getSimpleName();

	/**
	 * In the two instant modes the adapter is single-choice and onClickSave returns a single
	 * character; CHOICE_MULTI allows up to 10 and goes through submitSelection.
	 */
	public enum ChoiceMode {
		CHOICE_SINGLE_INSTANT_FOR_CREATE_CHAT,
		CHOICE_SINGLE_INSTANT_FOR_WRITE_ARTICLE,
		CHOICE_MULTI
	}

	/**
	 * Rebuilt on every posted result of loadCharacters and null before the first one, which is why
	 * onClickSave and submitSelection test it.
	 */
	private CharacterSelectAdapter adapter;

	@ViewId(id = R.id.rv_character_select_list)
	RecyclerView recyclerView;

	@ViewId(id = R.id.tv_char_select_empty)
	TextView emptyView;

	MenuItem finishItem;

	/**
	 * Kept unless the intent carries the mode extra.
	 */
	ChoiceMode mode = ChoiceMode.CHOICE_MULTI;
	/**
	 * Character passed in with the intent in an instant mode; after grouping it becomes the only
	 * cached selection.
	 */
	private Character pendingData;

	/**
	 * Keyed by CharacterUtils.key, so one character overwrites an earlier entry with the same key;
	 * characters with the NGP game code are never stored (see cacheSelection).
	 */
	private HashMap<String, Character> selectedCharacters = new HashMap<>();

	/**
	 * Filter of game codes whose characters may be listed; readIntentExtras replaces it with the
	 * intent's array or the ChannelType.CHARACTER defaults.
	 */
	private HashSet<String> gameCodes = new HashSet<>();
	private Activity activity;
	CharacterSelectAdapter.OnSelectionListener listener;

	/**
	 * Sorts characters into six game groups and then orders the groups by the user's saved game
	 * codes. Empty groups are dropped, and the PLAYNC group comes last.
	 */
	@NonNull
	private ArrayList<CharacterSelectGroup> groupCharacters(ArrayList<Character> characters) {
		ArrayList<CharacterSelectGroup> groups = new ArrayList<>();

		CharacterSelectGroup l2s = new CharacterSelectGroup(ChannelType2.convert(ChannelType2.L2M, GameCodeKeys.GAME_CODE), new ArrayList<>());
		CharacterSelectGroup lineage = new CharacterSelectGroup(ChannelType2.convert(ChannelType2.LINM, GameCodeKeys.GAME_CODE), new ArrayList<>());
		CharacterSelectGroup trickster = new CharacterSelectGroup(ChannelType2.convert(ChannelType2.TRICKSTERM, GameCodeKeys.GAME_CODE), new ArrayList<>());
		CharacterSelectGroup bns = new CharacterSelectGroup(ChannelType2.convert(ChannelType2.BNS, GameCodeKeys.GAME_CODE), new ArrayList<>());
		CharacterSelectGroup aion = new CharacterSelectGroup(ChannelType2.convert(ChannelType2.AION, GameCodeKeys.GAME_CODE), new ArrayList<>());
		CharacterSelectGroup playNc = new CharacterSelectGroup(ChannelType2.convert(ChannelType2.PLAYNC, GameCodeKeys.GAME_CODE), new ArrayList<>());

		// A character flagged selected is cached before any filter runs. So it stays in
		// selectedCharacters even when its game code is outside gameCodes and it is never
		// displayed.
		for (Character character : characters) {
			boolean selected = character.isSelected();
			if (selected) {
				cacheSelection(character);
			}

			// Creating a chat lists only characters that arrive already flagged selected.
			if (!selected && mode == ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_CREATE_CHAT) {
				continue;
			}

			if (gameCodes.contains(character.getGameCode())) {
				if (TextUtils.equals(character.getGameCode(), ChannelType2.convert(ChannelType2.PLAYNC, GameCodeKeys.GAME_CODE))) {
					playNc.getItems().add(character);
				} else {
					// Each non-PLAYNC character is placed in one of the five game groups by the
					// visitor callback, which receives all five.
					CharacterUtils.visit(character, new VisitCharacterCallback(this, lineage, aion, bns, l2s, trickster));
				}
			}
		}

		// Only games in the saved list get a group, so characters of a game missing from that list
		// are dropped here even though they were sorted above.
		for (String gameCode : SelectedGameCodes.parse(LoginPrefs.getGameCodes(this))) {
			ChannelType2 channelType = ChannelTypeChecker.fromGameCode(gameCode);

			if (channelType == ChannelType2.L2M) {
				if (!l2s.getItems().isEmpty()) {
					groups.add(l2s);
				}
			} else if (channelType == ChannelType2.LINM) {
				if (!lineage.getItems().isEmpty()) {
					groups.add(lineage);
				}
			} else if (channelType == ChannelType2.TRICKSTERM) {
				if (!trickster.getItems().isEmpty()) {
					groups.add(trickster);
				}
			} else if (channelType == ChannelType2.BNS) {
				if (!bns.getItems().isEmpty()) {
					groups.add(bns);
				}
			} else if (channelType == ChannelType2.AION) {
				if (!aion.getItems().isEmpty()) {
					groups.add(aion);
				}
			}
		}

		// PLAYNC does not depend on the saved game codes and is appended whenever it has
		// characters.
		if (!playNc.getItems().isEmpty()) {
			groups.add(playNc);
		}
		return groups;
	}

	/**
	 * A null list goes straight to the empty state. Otherwise grouping runs on a new thread and
	 * all view work is posted to handler, so selectedCharacters is written on the worker and read
	 * in the posted runnable.
	 */
	final void loadCharacters(final ArrayList<Character> characters) {
		if (characters == null) {
			showEmptyState();
			return;
		}

		new Thread(() -> {
			final ArrayList<CharacterSelectGroup> groupItem = groupCharacters(characters);

			// Instant modes discard the selections cached during grouping and keep at most
			// pendingData. A null pendingData or an NGP-coded one leaves the map empty.
			if (isInstantMode(mode)) {
				selectedCharacters.clear();

				Character data = pendingData;
				if (data != null) {
					cacheSelection(data);
				}
			}

			handler.post(() -> {
				configureActionBar();

				adapter = new CharacterSelectAdapter(activity, groupItem, listener);
				adapter.setSingleChoice(isInstantMode(mode));
				// Matches the "/10" that showTitleCount draws.
				adapter.setMaxSelection(10);

				// The finish action is enabled only when something is preselected; finishItem is
				// still null if the menu has not been created yet.
				if (selectedCharacters != null && selectedCharacters.size() > 0) {
					adapter.setSelectedCharacters(selectedCharacters);
					showTitleCount(selectedCharacters.size());

					if (finishItem != null) {
						finishItem.setEnabled(true);
					}
				}

				adapter.setOnSelectionListener(new AdapterCallback(CharacterSelectActivity.this));

				LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
				recyclerView.setLayoutManager(layoutManager);
				recyclerView.setItemAnimator(null);
				recyclerView.setHasFixedSize(true);
				recyclerView.setAdapter(adapter);
				// toggleGroup flips each group's state, so a fresh adapter's groups end up
				// expanded; calling this a second time would collapse them.
				expandAllGroups();

				// groupCharacters never returns null, so in practice this fires when no group had
				// characters.
				if (groupItem == null || groupItem.size() < 1) {
					showEmptyState();
				}
			});
		}).start();
	}

	private void expandAllGroups() {
		if (adapter != null && adapter.getGroups() != null && adapter.getGroups().size() >= 1) {
			for (ExpandableGroup group : adapter.getGroups()) {
				adapter.toggleGroup(group);
			}
		}
	}

	/**
	 * When CharacterUtils.getSelected() is null or empty, the home and up controls are hidden;
	 * otherwise the toolbar is left as set up.
	 */
	private void configureActionBar() {
		if (CharacterUtils.getSelected() == null || CharacterUtils.getSelected().size() < 1) {
			getSupportActionBar().setDisplayShowHomeEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	/**
	 * Removes every key the adapter currently has selected, so only the initial selections the
	 * user cleared remain, and these are passed to ChannelRepository.update with an empty
	 * completion. Example: initial {A, B}, adapter now {B, C}, so {A} is sent.
	 */
	private void removeDeselectedCharacters() {
		if (adapter.getSelectedCharacters() == null) {
			return;
		}

		for (Character c : new ArrayList<>(adapter.getSelectedCharacters().values())) {
			String key = CharacterUtils.key(c);
			selectedCharacters.remove(key);
		}

		if (selectedCharacters != null && selectedCharacters.size() > 0) {
			ChannelRepository.update(new ArrayList<>(selectedCharacters.values()), () -> {
			});
		}
	}

	private void submitSelection() {
		if (adapter == null) {
			return;
		}

		final HashMap<String, Character> collected = adapter.getSelectedCharacters();

		// With nothing selected the result is RESULT_CANCELED but the screen stays open.
		if (collected == null || collected.size() < 1) {
			setResult(BaseActivity.RESULT_CANCELED);
			return;
		}

		List<String> nicknames = new ArrayList<>();
		for (Character character : collected.values()) {
			nicknames.add(character.getCharacterName());
		}

		// Only an error-free response updates, sets RESULT_OK and finishes; on an error the
		// activity stays as it is.
		ActivityResponseCallback callback = new ActivityResponseCallback(activity, (result, error) -> {
			if (error == null) {
				removeDeselectedCharacters();
				// The result carries an ArrayList copy of the chosen characters plus the mode,
				// under the same keys readIntentExtras reads.
				setResult(BaseActivity.RESULT_OK, new Intent().putExtra("com.sybenex.community.intent.data", new ArrayList<>(collected.values())).putExtra("com.sybenex.community.intent.mode", mode));
				finish();
			}
		});
		LimeApi.send(nicknames, callback);
	}

	/**
	 * Resets the list and empty views, then sends repository.load through ApiRequest; both
	 * callbacks are given this activity.
	 */
	private void fetchCharacters() {
		clearState();
		CharacterRepository repository = CharacterRepository.getInstance(activity);
		CharacterCallback repoCallback = new CharacterCallback(this);

		ApiRequest.send(repository.load(repoCallback), new RepoCallback(this, activity));
	}

	/**
	 * Posts to handler so it can be called from any thread; it also disables the finish action so
	 * nothing can be saved.
	 */
	final void showEmptyState() {
		handler.post(() -> {
			hideList();

			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}

			if (finishItem != null) {
				finishItem.setEnabled(false);
			}
		});
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * View-argument form for a layout click handler.
	 */
	public void onBackPressed(View v) {
		onBackPressed();
	}

	public void onClickSave(View v) {
		if (isInstantMode(mode)) {
			if (adapter == null) {
				return;
			}

			HashMap<String, Character> characters = adapter.getSelectedCharacters();
			if (characters == null || characters.size() < 1) {
				return;
			}

			// Returns the first character in the queue whose key is selected, not the adapter's
			// object itself. If no queued character matches, nothing happens.
			ConcurrentLinkedQueue<Character> queue = ChannelStore.getInstance().getCharacters();
			if (queue != null) {
				for (Character character : queue) {
					if (adapter.getSelectedCharacters().containsKey(CharacterUtils.key(character))) {
						Character data = adapter.getSelectedCharacters().get(CharacterUtils.key(character));
						// A TRICKSTERM character cannot be used to create a chat: the code shows a
						// toast and sets no result.
						if (isTricksterSingle(data)) {
							Toast.makeText(activity, R.string.msg_alert_do_not_tricksterm_create_chat, Toast.LENGTH_SHORT).show();
							return;
						}

						Intent i = new Intent();
						i.putExtra("com.sybenex.community.intent.data", data);

						setResult(RESULT_OK, i);
						finish();

						break;
					}
				}
			}
		} else {
			boolean blocked = AlertUtils.isBlocked(activity);
			if (blocked) {
				return;
			}

			// When voice chat is on and a nickname is saved, the selection must contain a
			// character with exactly that name. A null adapter gives an empty set, so the check
			// fails and the toast shows.
			if (VoiceChatChecker.isEnabled()) {
				String selectedNickname = LoginPrefs.getSelectedCharacter(activity);
				if (!TextUtils.isEmpty(selectedNickname)) {
					boolean check = false;

					HashMap<String, Character> collected = adapter != null ? adapter.getSelectedCharacters() : null;
					Set<String> set = collected != null ? collected.keySet() : new HashSet<>();
					for (String key : set) {
						Character data = collected.get(key);
						if (TextUtils.equals(data.getCharacterName(), selectedNickname)) {
							check = true;
						}
					}

					if (!check) {
						Toast.makeText(activity, R.string.alert_voice_must_choose_character, Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}

			submitSelection();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstance) {
		super.onCreate(savedInstance);

		AnalyticsUtils.sendScreen(this, ThemeSettings.ScreenId.CHARACTER_SELECT);

		setContentView(R.layout.activity_char_select);
		activity = this;

		Toolbar toolbar = findViewById(R.id.nc_toolbar);
		setSupportActionBar(toolbar);

		readIntentExtras(getIntent());

		fetchCharacters();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_select_char, menu);
		finishItem = menu.findItem(R.id.action_finish);
		finishItem.setEnabled(false);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updates the mode, pendingData and gameCodes without reloading the list; the new values
		// apply on the next grouping.
		readIntentExtras(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.action_finish) {
			return super.onOptionsItemSelected(item);
		}

		onClickSave(null);
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(BaseActivity.RESULT_CANCELED);
		finish();
	}

	/**
	 * pendingData is read only when a mode extra is present and is an instant mode; gameCodes is
	 * replaced on every call.
	 */
	private void readIntentExtras(Intent intent) {
		if (intent.hasExtra("com.sybenex.community.intent.mode")) {
			mode = (ChoiceMode) intent.getSerializableExtra("com.sybenex.community.intent.mode");
			if (isInstantMode(mode) && intent.hasExtra("com.sybenex.community.intent.data")) {
				pendingData = (Character) intent.getSerializableExtra("com.sybenex.community.intent.data");
			}
		}

		String[] selectedGameCode = intent.getStringArrayExtra("com.sybenex.community.intent.gameCode");
		if (selectedGameCode != null) {
			gameCodes = new HashSet<>(Arrays.asList(selectedGameCode));
		} else {
			gameCodes = new HashSet<>(Arrays.asList(ChannelType.getGameCodes(ChannelType.CHARACTER)));
		}
	}

	/** The list shows, the empty text hides (before characters load). */
	void clearState() {
		recyclerView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	void hideList() {
		recyclerView.setVisibility(View.GONE);
	}

	private void cacheSelection(Character c) {
		if (c == null) {
			return;
		}

		// NGP-coded characters are never cached as selected.
		if (TextUtils.equals(c.getGameCode(), ChannelType2.convert(ChannelType2.NGP, GameCodeKeys.GAME_CODE))) {
			return;
		}

		String key = CharacterUtils.key(c);
		selectedCharacters.put(key, c);
	}

	/**
	 * Builds an HTML title. In multi mode the count is shown in primary900, followed by "/10" in
	 * grey900; the mask drops the alpha byte, e.g. 0xFF1A2B3C & 0x00ffffff gives "#1a2b3c".
	 */
	void showTitleCount(int count) {
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.profile_select));

		if (mode == ChoiceMode.CHOICE_MULTI) {
			String format = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.primary900) & 0x00ffffff);
			builder.append("<font color=" + format + "> " + count + "</font>");

			format = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.grey900) & 0x00ffffff);
			builder.append("<font color=" + format + ">/10" + "</font>");
		}

		getSupportActionBar().setTitle(Html.fromHtml(builder.toString()));
	}

	boolean isInstantMode(ChoiceMode current) {
		return (current == ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_CREATE_CHAT || current == ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_WRITE_ARTICLE);
	}

	/**
	 * True only for a TRICKSTERM character while creating a chat.
	 */
	private boolean isTricksterSingle(Character character) {
		return ((ChannelTypeChecker.fromGameCode(character.getGameCode()) == ChannelType2.TRICKSTERM)) && (mode == ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_CREATE_CHAT);
	}
}
