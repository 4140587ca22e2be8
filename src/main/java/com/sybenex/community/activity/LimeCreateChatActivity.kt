/*
 * Runs one screen that either creates a chat group or edits the settings of an existing one,
 * chosen by the intent extras that onCreate reads. onCreate takes the character, the group type
 * and an optional existing group, builds a Glide request manager whose placeholder is that type's
 * default thumbnail, and then calls setupUI to wire the fields and fill the views. If no character
 * comes in, it starts character selection with request 1015 and closes the screen when that is
 * cancelled. checkCreateGroup sets the create menu item's enabled state again after each change to
 * the name, count, character or user type, and the swipe layout's refreshing flag blocks a second
 * request while one is in progress. A photo comes from the camera or the gallery, is cropped and
 * uploaded, and its served address is stored in selectedImageUrl for the create or update request.
 */
package com.sybenex.community.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.FileProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.sybenex.community.view.chat.lime.LimeChatActivity
import com.sybenex.community.AlertUtils
import com.sybenex.community.R
import com.sybenex.community.api.callback.ActivityResponseCallback
import com.sybenex.community.api.callback.CreateGroupCallback
import com.sybenex.community.api.callback.MyCharactersCallback
import com.sybenex.community.data.Character
import com.sybenex.community.data.ChannelTypes
import com.sybenex.community.data.MediaItem
import com.sybenex.community.data.lime.LimeGroup
import com.sybenex.community.helper.ChatUserTypeMapper
import com.sybenex.community.helper.GameCodeKeys
import com.sybenex.community.utils.ArticleNavigator
import tools.logging.debug.core.DebugLogger as AppLogger
import com.sybenex.community.utils.CharacterUtils
import com.sybenex.community.utils.ImageUtil
import com.sybenex.community.utils.NetworkUtils
import com.sybenex.community.utils.TextHelper
import com.sybenex.community.utils.glide.GlideLoader
import com.sybenex.sdk.mtalk.lime.LimeApi
import com.theartofdev.edmodo.cropper.CropImage

import java.io.File
import android.content.DialogInterface
import android.net.Uri
import android.provider.MediaStore
import android.text.Spanned
import android.text.TextWatcher
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sybenex.community.LimeGroupManager
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.LimeResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The nested handler and listener classes keep a reference to this activity and read or write its
 * private fields directly, so all state lives in the fields below.
 */
class LimeCreateChatActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setupUI runs, so any earlier use throws. Its default options use
     * defaultThumbResId as both placeholder and error image, so a missing or failed image shows
     * the type's default thumbnail.
     */
    private lateinit var requestManager: RequestManager
    /**
     * Non-null means edit mode. It changes the title, hides the user-type and character sections,
     * and sends the create button to requestUpdateGroup instead of requestCreateGroup.
     */
    private var mModifiedGroupInfo: LimeGroup? = null

    /**
     * Holds a GroupType name. onCreate replaces it with the intent's value and uses OPEN when that
     * value is absent.
     */
    private var type: String = LimeGroup.GroupType.OPEN.name
    private var defaultThumbResId = R.drawable.thumb_openchat_image
    /**
     * Stays empty until an upload succeeds. In edit mode an empty value keeps the group's existing
     * image, and in create mode it is sent as it is.
     */
    private var selectedImageUrl: String = ""
    /**
     * Comes from the intent, from the character-selection results 1002 and 1015, or from the first
     * entry MyCharactersHandler receives. ChatUserTypeClickListener clears it when the character
     * does not fit the chosen user type.
     */
    private var mMyCharacter: Character? = null
    /**
     * Derived from the character through ChatUserTypeMapper, or ALL when there is no character.
     * requestCreateGroup only checks whether it is ALL or not.
     */
    private var mChatUserType: ChatUserType = ChatUserType.ALL

    /**
     * Enables create only when the name is non-null, its plain text is non-empty,
     * TextLengthUtils.byteLength reports at least 2 for it, and a character is chosen. For
     * example, a reported length of 1 disables the button and 2 enables it if a character is set.
     * The max count is not part of this check. While btnCreate is still null, only the returned
     * value has any effect. Both request methods also use this method as a guard.
     */
    private fun checkCreateGroup(): Boolean {
        val nameView = findViewById<EditText>(R.id.et_create_open_group_name)
        val name = nameView.text
        val enable = (name != null &&
                (TextHelper.plainText(name).isEmpty() ||
                TextLengthUtils.byteLength(TextHelper.plainText(name)) < 2)
                ).not() &&
                mMyCharacter != null
        btnCreate?.isEnabled = enable
        return enable
    }

    /**
     * The reply goes to MyCharactersHandler, which only fills in a character when none has been
     * chosen yet.
     */
    private fun requestGetMyCharacters() {
        LimeApi.getMyCharacters(MyCharactersCallback(this, MyCharactersHandler(this)))
    }

    /**
     * Runs only in edit mode after the check passes. Setting refreshing to true marks a request as
     * in progress until UpdateGroupHandler clears it, so a second tap does nothing in the
     * meantime.
     */
    private fun requestUpdateGroup() {
        if (mModifiedGroupInfo != null && checkCreateGroup()) {
            val swipeLayout = findViewById<SwipeRefreshLayout>(R.id.swipeLayout)

            if (!swipeLayout?.isRefreshing!!) {
                findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = true
                // The group's id and type are expected to be set, and so is its image when no new
                // one was uploaded.
                val id: String = mModifiedGroupInfo!!.groupUserId!!
                val title: String =
                    findViewById<EditText>(R.id.et_create_open_group_name).text.toString()
                // A freshly uploaded image takes priority over the group's current one.
                val imageUrl: String =
                    if (selectedImageUrl.isNotEmpty()) selectedImageUrl else mModifiedGroupInfo!!.groupImage!!
                val type: String = mModifiedGroupInfo!!.groupType!!
                // The push status is passed through unchanged and may be null.
                val isPush: Boolean? = mModifiedGroupInfo!!.pushStatus

                // An empty or non-numeric field falls back to the hint, which setupUI sets to
                // "300". So clearing the field sends 300.
                val maxCount: Int =
                    findViewById<EditText>(R.id.et_create_open_group_max_count).text?.toString()?.toIntOrNull()
                        ?: findViewById<EditText>(R.id.et_create_open_group_max_count).hint.toString().toInt()

                LimeApi.updateGroup(
                    id,
                    title,
                    imageUrl,
                    type,
                    isPush,
                    maxCount,
                    ActivityResponseCallback(this, UpdateGroupHandler(this))
                )
            }
        }
    }

    /**
     * Fills the character row: the thumbnail and name when a character is set, or a prompt to pick
     * one when it is not. The details line stays hidden until CharacterInfoHandler supplies text.
     */
    private fun setSelectedCharacterView() {
        val character = mMyCharacter
        if (character != null) {
            findViewById<ImageView>(R.id.iv_selected_character_thumb).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_selected_character_name).text = character.characterName
            findViewById<TextView>(R.id.tv_selected_character_etc).visibility = View.GONE

            // A character whose game code matches what ChannelTypes.ChannelType2.convert returns
            // for the channel type behind ChatUserType.ALL shows its profile image. Any other
            // character gets the thumbnail address from ImageUtil.
            val thumb = if (TextUtils.equals(
                    character.gameCode,
                    ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.PLAYNC, GameCodeKeys.GAME_CODE)
                )
            ) {
                character.profileImageUrl
            } else {
                ImageUtil.getCharacterThumbnailUrl(character.gameCode, character)
            }

            GlideLoader.loadImage(
                requestManager,
                findViewById(R.id.iv_selected_character_thumb),
                thumb
            )

            // Loads the details asynchronously. CharacterInfoHandler shows them, or keeps the line
            // hidden when they are empty.
            CharacterUtils.loadCharacterInfo(character, CharacterInfoHandler(this))
        } else {
            // Loading an empty address replaces any earlier character image request before the
            // view is hidden.
            GlideLoader.loadImage(requestManager, findViewById<ImageView>(R.id.iv_selected_character_thumb), "")
            findViewById<ImageView>(R.id.iv_selected_character_thumb).visibility = View.GONE
            findViewById<TextView>(R.id.tv_selected_character_name).setText(R.string.msg_need_select_join_profile)
            findViewById<TextView>(R.id.tv_selected_character_etc).visibility = View.GONE
        }
    }

    /**
     * Runs only in edit mode. It fills the name, max count and image from the existing group and
     * hides the character section. Because setupUI has already attached the text watchers, these
     * setText calls also run checkCreateGroup.
     */
    private fun setSettingUI() {
        mModifiedGroupInfo?.let {
            val nameView = findViewById<EditText>(R.id.et_create_open_group_name)
            nameView.setText(it.name)
            setChatNameLengthLabel(nameView.text)
            // Puts the caret after the prefilled name.
            nameView.setSelection(nameView.text.length)

            findViewById<EditText>(R.id.et_create_open_group_max_count).setText(it.maxMemberCount.toString())

            findViewById<TextView>(R.id.tv_label_selected_character).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_root_selected_character_layout).visibility =
                View.GONE
            // Goes through requestManager, so a null or failing group image shows the default
            // thumbnail.
            requestManager.load(it.groupImage)
                .into(findViewById<AppCompatImageView>(R.id.iv_create_open_group_thumb))
        }
    }

    /**
     * The user-type row is shown only when creating. With a character, the type follows that
     * character, and without one it resets to ALL. The method runs again after result 1015, so the
     * type follows the newly chosen character, and each call replaces the click listener.
     */
    private fun setupChatUserTypeView() {
        val userTypeTextView = findViewById<TextView>(R.id.tv_create_open_group_user_type)
        findViewById<Group>(R.id.group_create_group_user_type)?.run {
            visibility = if (mModifiedGroupInfo == null) View.VISIBLE else View.GONE
        }
        val character = mMyCharacter
        if (character != null) {
            mChatUserType = ChatUserTypeMapper.toChatUserType(character)
            userTypeTextView.setText(mChatUserType.titleResId)
        } else {
            ChatUserTypeHandler(userTypeTextView, this).invoke()
        }
        userTypeTextView.setOnClickListener(ChatUserTypeClickListener(userTypeTextView, this))
    }

    /**
     * Order matters here: the watchers and the input filter are attached before setSettingUI
     * prefills edit-mode values, and setSettingUI runs last so the group's image replaces the
     * default thumbnail.
     */
    private fun setupUI() {
        // Pull-to-refresh is turned off. The layout only serves as a progress spinner and as the
        // in-progress flag that the request methods check.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isEnabled = false
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.setColorSchemeColors(
            *resources.getIntArray(
                R.array.color_swiperefresh
            )
        )

        supportActionBar?.setTitle(
            if (LimeGroup.GroupType.OPEN.name == type) {
                // 오픈 채팅
                if (mModifiedGroupInfo != null) R.string.title_open_chat_setting else R.string.title_create_open_group
            } else {
                // 그룹 채팅
                if (mModifiedGroupInfo != null) R.string.title_group_chat_setting else R.string.title_create_group
            }
        )

        // Starts the counter at "0/16" before any text exists.
        setChatNameLengthLabel(null)
        findViewById<EditText>(R.id.et_create_open_group_name).apply {
            this.setHint(
                if (LimeGroup.GroupType.OPEN.name == type) {
                    // 오픈 채팅
                    R.string.hint_create_open_group_name
                } else {
                    // 그룹 채팅
                    R.string.hint_create_group_name
                }
            )
            addTextChangedListener(NameTextWatcher(this@LimeCreateChatActivity))
            this.setOnTouchListener(NameTouchListener(this))
        }
        findViewById<EditText>(R.id.et_create_open_group_max_count).apply {
            addTextChangedListener(MaxCountTextWatcher(this@LimeCreateChatActivity))
            // See InputRangeFilter for exactly which values it accepts.
            filters = arrayOf<InputFilter>(InputRangeFilter("1", "1000"))
            this.setOnTouchListener(MaxCountTouchListener(this))
            // The hint is also the fallback count when the field is left empty.
            this.setHint(300.toString())
        }

        // GROUP gets the group thumbnail and every other type gets the open-chat one, which
        // matches the defaultThumbResId fallback.
        findViewById<AppCompatImageView>(R.id.iv_create_open_group_thumb).setImageResource(
            if (LimeGroup.GroupType.GROUP.name == type) {
                // 그룹 채팅
                R.drawable.thumb_groupchat_image
            } else {
                R.drawable.thumb_openchat_image
            }
        )

        setupChatUserTypeView()
        setSelectedCharacterView()
        setSettingUI()
    }

    /**
     * Hides the keyboard when a finger lifts outside the focused EditText. The raw screen point is
     * moved into the parent's coordinates: for a view at screen x 100 with left 20, a raw x of 90
     * gives 90 + 20 − 100 = 10, which is less than 20, so the touch counts as outside. The event
     * still goes to super, so the tap reaches its target.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        currentFocus?.let { view ->
            if (view is EditText) {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val x = event.rawX + view.left - location[0]
                val y = event.rawY + view.top - location[1]
                if (event.action == MotionEvent.ACTION_UP
                    && (x < view.left || x >= view.right || y < view.top || y > view.bottom)
                ) {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(window.currentFocus?.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Request codes used here: 0 is the camera, 1 the gallery, 2 a media scan, 203 the crop, 1002
     * and 1015 character selection. A non-OK result for 0 or 2 deletes the prepared photo file,
     * and a cancelled 1015 closes the screen because no character was ever chosen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // photo taken into the output file
                0 -> {
                    try {
                        // On versions below Lollipop, the uri returned in the result data replaces
                        // the prepared output uri before cropping.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            ImageUtil.outputFileUri = data?.data
                        }
                        ArticleNavigator.startCropImage(this, ImageUtil.outputFileUri)
                    } catch (e: Exception) {
                        AppLogger.error("LimeCreateChatActivity", "Exception : ", e)
                    }
                }
                // image picked from the media list
                1 -> {
                    // Reads the gallery's MediaItem from the "data" extra. If the extra is
                    // missing, a null path goes to ImageUtil.getUriFromPath.
                    val mediaItem = data?.getSerializableExtra("data") as? MediaItem
                    ArticleNavigator.startCropImage(
                        this,
                        ImageUtil.getUriFromPath(this, mediaItem?.path)
                    )
                }
                // Cropping waits until the scan completes, and MediaScanCallback then starts the
                // crop.
                2 -> MediaScannerConnection.scanFile(
                    this,
                    arrayOf(ImageUtil.outputFileUri.path),
                    null,
                    MediaScanCallback(this)
                )
                // cropped image
                203 -> {
                    // Uploads the cropped file by its local path. The served address only becomes
                    // selectedImageUrl after UploadHandler finishes.
                    val result = CropImage.getActivityResult(data)
                    val resultUri = result.uri
                    uploadImage(resultUri.path)
                }
                // Replaces the character and refreshes its row and the button. Unlike 1015, this
                // does not recompute mChatUserType.
                1002 -> {
                    (data
                        ?.getSerializableExtra("com.sybenex.community.intent.data") as? Character)?.let {
                            mMyCharacter = it
                            setSelectedCharacterView()
                            checkCreateGroup()
                        }
                }
                // character selected right after launch
                1015 -> {
                    (data?.getSerializableExtra("com.sybenex.community.intent.data") as? Character)
                        ?.let {
                            mMyCharacter = it
                            setupChatUserTypeView()

                            setSelectedCharacterView()
                            checkCreateGroup()
                        }
                }
            }
        } else if (requestCode == 0 ||
            requestCode == 2
        ) {
            // ImageUtil.outputFileUri is shared static state set by PhotoDialogListener. Here it
            // removes a photo file left behind when the camera or the scan was not completed.
            ImageUtil.outputFileUri?.let {
                val file = File(it.path!!)
                if (file.exists()) {
                    file.delete()
                }
            }
        } else if (requestCode == 1015) {
            finish()
        }
    }

    /**
     * Offers only characters whose game keys match the current user type, as
     * ChatUserTypeMapper.toGameKeys gives them.
     */
    fun onClickCharSelect(view: View?) {
        ArticleNavigator.startCharacterSelect(
            this,
            mMyCharacter,
            CharacterSelectActivity.ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_CREATE_CHAT,
            *ChatUserTypeMapper.toGameKeys(mChatUserType)
        )
    }

    fun onClickPhoto(view: View) {
        // AlertUtils.shouldBlockAction can stop the picker before it opens. In the dialog, item 0
        // opens the camera and any other item opens the gallery.
        if (AlertUtils.shouldBlockAction(this)) return
        AlertDialog.Builder(this)
            .setItems(
                resources.getStringArray(R.array.picture_selects),
                PhotoDialogListener(this)
            )
            .show()
    }

    /**
     * The character picker starts before the rest of setup, and setup then continues with a null
     * character. requestManager must exist before setupUI uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lime_create_chat)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (intent.extras ?: Bundle()).let {
            (it.getSerializable("com.sybenex.community.intent.data_character") as? Character)?.let { character ->
                mMyCharacter = character
            } ?: run {
                // Request 1015 limits the choice to the game keys of the LIME_CHAT channel type.
                ArticleNavigator.startCharacterSelectForResult(
                    this,
                    null,
                    CharacterSelectActivity.ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_CREATE_CHAT,
                    1015,
                    *ChannelTypes.ChannelType.getGameKeys(ChannelTypes.ChannelType.LIME_CHAT).toTypedArray()
                )
            }

            // An unrecognized type string is kept as it is but gets the open-chat thumbnail.
            type = it.getString("com.sybenex.community.intent.type", LimeGroup.GroupType.OPEN.name)
            defaultThumbResId = when (type) {
                LimeGroup.GroupType.OPEN.name -> {
                    // 오픈 채팅
                    R.drawable.thumb_openchat_image
                }
                LimeGroup.GroupType.GROUP.name -> {
                    // 그룹 채팅
                    R.drawable.thumb_groupchat_image
                }
                else -> {
                    R.drawable.thumb_openchat_image
                }
            }
            requestManager = Glide.with(this)
                .applyDefaultRequestOptions(
                    RequestOptions()
                        .placeholder(defaultThumbResId)
                        .error(defaultThumbResId)
                )
            // A LimeGroup in this extra switches the screen into edit mode for setupUI.
            mModifiedGroupInfo = it.getSerializable("com.sybenex.community.intent.data") as? LimeGroup
        }

        setupUI()
    }

    /**
     * Until this runs, btnCreate is null and checkCreateGroup's button updates have no effect.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_lime_create_open_group, menu)
        btnCreate = menu.findItem(R.id.action_create)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_create) {
            // A network state of 0 shows the network error dialog and sends no request.
            if (NetworkUtils.getNetworkState(this) == 0) {
                AlertUtils.showNetworkErrorDialog(this, "")
                return true
            } else {
                if (mModifiedGroupInfo != null) {
                    requestUpdateGroup()
                } else {
                    // Create mode takes the name, the uploaded image address (possibly empty) and
                    // the max count, with the same fallback to the "300" hint.
                    requestCreateGroup(
                        type,
                        findViewById<EditText>(R.id.et_create_open_group_name).text.toString(),
                        selectedImageUrl,
                        findViewById<EditText>(R.id.et_create_open_group_max_count).text?.toString()
                            ?.toIntOrNull()
                            ?: findViewById<EditText>(R.id.et_create_open_group_max_count).hint.toString().toInt()
                    )
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Asks for an upload address of kind "NGP_PROFILE". UploadHandler then sends the file itself.
     */
    private fun uploadImage(path: String?) {
        AppLogger.debug("LimeCreateChatActivity", "uploadImage : path : $path")
        LimeApi.getUploadUrl(
            "NGP_PROFILE", ActivityResponseCallback(
                this,
                UploadHandler(this, path)
            )
        )
    }

    /**
     * Shows "n/16", where n is what TextLengthUtils.byteLength reports for the plain text. A
     * reported 5 shows "5/16", and null or empty text shows "0/16".
     */
    private fun setChatNameLengthLabel(editable: Editable?) {
        findViewById<TextView>(R.id.tv_label_chat_name_length).text =
            if (editable == null || TextHelper.plainText(editable).isNullOrEmpty()) {
                "0/16"
            } else {
                "${TextLengthUtils.byteLength(TextHelper.plainText(editable))}/16"
            }
    }

    private fun requestCreateGroup(
        type: String,
        groupName: String,
        imgUrl: String,
        maxMemberCnt: Int
    ) {
        AppLogger.debug("LimeCreateChatActivity", "requestCreateGroup : ${findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing}")
        // Passes only when the form is valid and no request is already in progress. The refreshing
        // flag stays set until CreateGroupHandler clears it.
        if (checkCreateGroup() && !findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing!!) {

            findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = true

            val character = mMyCharacter ?: return
            // Saves the character as the selected one before the request is sent.
            CharacterUtils.saveSelectedCharacter(this, character)

            // Any user type other than ALL is sent as "GAME".
            val chatUserTypeKey = if (mChatUserType == ChatUserType.ALL) {
                "ALL"
            } else {
                "GAME"
            }
            LimeApi.createGroup(
                character.gameCode,
                character.characterId,
                groupName,
                imgUrl,
                type,
                chatUserTypeKey,
                "",
                "",
                maxMemberCnt,
                "",
                false,
                null,
                CreateGroupCallback(
                    this,
                    CreateGroupHandler(
                        this,
                        groupName,
                        imgUrl,
                        type,
                        maxMemberCnt
                    )
                )
            )
        }
    }

    /**
     * Assigned in onCreateOptionsMenu and enabled or disabled by checkCreateGroup.
     */
    private var btnCreate: MenuItem? = null

    /** The name's byte count is shown and the create button follows the name. */
    private class NameTextWatcher(private val activity: LimeCreateChatActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * This also fires on programmatic setText, so prefilled names update the counter and the
         * button.
         */
        override fun afterTextChanged(s: Editable?) {
            activity.setChatNameLengthLabel(s)
            activity.checkCreateGroup()
        }
    }

    /**
     * checkCreateGroup does not read the count, so after a count change the button still depends
     * only on the name and the character.
     */
    private class MaxCountTextWatcher(private val activity: LimeCreateChatActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            activity.checkCreateGroup()
        }
    }

    /** A touch on the field goes on to the field itself (it takes the focus and the caret). */
    private class NameTouchListener(private val view: EditText) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?) = false
    }

    /**
     * Returning false lets the field handle the touch itself.
     */
    private class MaxCountTouchListener(private val view: EditText) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?) = false
    }

    /** Lets a number be typed only while it stays within min..max (a number may be typed digit by digit). */
    private class InputRangeFilter(min: String, max: String) : InputFilter {
        private val max = max.toInt()

        /**
         * Builds the text as it would read after the edit: dest before dstart, then the inserted
         * source, then dest after dend. Returning null keeps the edit and "" drops it. "10" plus
         * "0" gives 100 and is kept; "1000" plus "1" gives 10001 and is dropped; "0" in an empty
         * field is dropped for its leading zero; non-digits are dropped; deleting everything
         * leaves empty text and is kept.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            val value = text.toIntOrNull() ?: return if (text.isEmpty()) null else ""
            return if (value in 0..max && !(text.startsWith("0"))) null else ""
        }
    }

    /** Without a character the chat is open to anyone. */
    private class ChatUserTypeHandler(private val view: TextView, private val activity: LimeCreateChatActivity) {
        /**
         * Sets the field and the label together so they stay in step.
         */
        fun invoke() {
            activity.mChatUserType = ChatUserType.ALL
            view.setText(ChatUserType.ALL.titleResId)
        }
    }

    /** Picks who can join; a character of another game is then dropped. */
    private class ChatUserTypeClickListener(private val view: TextView, private val activity: LimeCreateChatActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // The dialog lists every ChatUserType in enum order, so which indexes directly into
            // types.
            val types = ChatUserType.values()
            AlertDialog.Builder(activity)
                .setItems(types.map { activity.getString(it.titleResId) }.toTypedArray()) { _, which ->
                    activity.mChatUserType = types[which]
                    view.setText(types[which].titleResId)
                    val character = activity.mMyCharacter
                    // The character is kept when ALL is chosen or when its mapped type equals the
                    // choice; otherwise it is cleared and the row shows the prompt.
                    if (character != null && types[which] != ChatUserType.ALL &&
                        ChatUserTypeMapper.toChatUserType(character) != types[which]) {
                        activity.mMyCharacter = null
                        activity.setSelectedCharacterView()
                    }
                    // Runs after a possible clear, so dropping the character also disables create.
                    activity.checkCreateGroup()
                }
                .show()
        }
    }

    /** The user's characters on the chat server: the first is taken while none is chosen. */
    private class MyCharactersHandler(private val activity: LimeCreateChatActivity) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // An error or a missing characterList is ignored.
            val list = response?.jsonData?.getAsJsonArray("characterList") ?: return
            if (activity.mMyCharacter == null && list.size() > 0) {
                // The first list entry is parsed into a Character with Gson.
                activity.mMyCharacter = Gson().fromJson(list[0], Character::class.java)
                activity.setSelectedCharacterView()
                activity.checkCreateGroup()
            }
        }
    }

    /** The character's details under its name. */
    private class CharacterInfoHandler(private val activity: LimeCreateChatActivity) : CharacterUtils.CharacterInfoCallback {
        override fun onCharacterInfo(info: String?) {
            // Empty or null info hides the line, and anything else shows it.
            activity.findViewById<TextView>(R.id.tv_selected_character_etc).apply {
                text = info
                visibility = if (info.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /** Camera (request 0) or gallery (request 1); both go on to the crop. */
    private class PhotoDialogListener(private val activity: LimeCreateChatActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            if (which == 0) {
                // The camera writes through the app's file provider; the file's own uri stays for the crop.
                val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "group_photo_${System.currentTimeMillis()}.jpg")
                ImageUtil.outputFileUri = Uri.fromFile(file)
                activity.startActivityForResult(
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file))
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 0)
            } else {
                activity.startActivityForResult(Intent(activity, GalleryFolderActivity::class.java)
                    .putExtra("single_choice", true), 1)
            }
        }
    }

    private class MediaScanCallback(private val activity: LimeCreateChatActivity) : MediaScannerConnection.OnScanCompletedListener {
        override fun onScanCompleted(path: String?, uri: Uri?) {
            // Switches to the UI thread before starting the crop. If the scan returns no uri, it
            // falls back to a file uri built from the path.
            activity.runOnUiThread { ArticleNavigator.startCropImage(activity, uri ?: Uri.fromFile(File(path ?: ""))) }
        }
    }

    /** The upload address: the picture is sent there, and its served address becomes the group's image. */
    private class UploadHandler(private val activity: LimeCreateChatActivity, private val path: String?) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // Without an upload address or a local path, nothing is uploaded and nothing is shown.
            val uploadUrl = response?.jsonData?.get("uploadUrl")?.asString ?: return
            val file = File(path ?: return)
            // The blocking OkHttp execute call runs on its own thread, off the UI thread.
            Thread {
                val imageUrl = try {
                    OkHttpClient().newCall(Request.Builder().url(uploadUrl)
                        .post(file.readBytes().toRequestBody("image/*".toMediaType())).build()).execute().use {
                        Gson().fromJson(it.body!!.string(), JsonObject::class.java).getAsJsonObject("jsonData").get("imageUrl").asString
                    }
                } catch (e: Exception) {
                    AppLogger.error("LimeCreateChatActivity", "upload : ", e)
                    null
                }
                // Back on the UI thread, a finishing activity is left alone. Success stores the
                // address for the create or update request and shows it; failure shows the network
                // error dialog.
                activity.runOnUiThread {
                    if (imageUrl != null && !activity.isFinishing) {
                        activity.selectedImageUrl = imageUrl
                        activity.requestManager.load(imageUrl)
                            .into(activity.findViewById<AppCompatImageView>(R.id.iv_create_open_group_thumb))
                    } else if (!activity.isFinishing) {
                        AlertUtils.showNetworkErrorDialog(activity, "")
                    }
                }
            }.start()
        }
    }

    /** Created: the new group's first channel opens in the group chat. */
    private class CreateGroupHandler(
        private val activity: LimeCreateChatActivity,
        private val name: String,
        private val imageUrl: String,
        private val type: String,
        private val maxMemberCount: Int
    ) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // Cleared before any check, so a failed request allows another attempt.
            activity.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = false
            val group = LimeGroupManager.groupOf(response)
            // An error or an unparsable group ends here without any message.
            if (error != null || group == null) {
                return
            }
            LimeGroupManager.putGroup(group)
            // Expects the created group to have at least one channel, and opens the first one.
            val channel = group.channels[0]
            activity.startActivity(Intent(activity, LimeChatActivity::class.java)
                .putExtra("com.sybenex.community.intent.data_channel", channel))
            // Returns the new group to the caller with RESULT_OK and then closes this screen.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("com.sybenex.community.intent.data", group))
            activity.finish()
        }
    }

    /** Saved: the changed group goes back to the caller. */
    private class UpdateGroupHandler(private val activity: LimeCreateChatActivity) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // Cleared first, so a failed save allows another attempt.
            activity.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = false
            val group = LimeGroupManager.groupOf(response)
            if (error != null || group == null) {
                return
            }
            // Returns the updated group to the caller with RESULT_OK and closes the screen.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("com.sybenex.community.intent.data", group))
            activity.finish()
        }
    }


    /**
     * The declaration order is the order of the user-type dialog. Each entry's titleResId labels
     * both the dialog item and the chosen-type text.
     */
    enum class ChatUserType(val gameKey: String, @StringRes val titleResId: Int) {
        L2M(ChannelTypes.ChannelType2.L2M.key, R.string.msg_join_only_l2m_profile),
        LINM(ChannelTypes.ChannelType2.LINM.key, R.string.msg_join_only_lm_profile),
        ALL(ChannelTypes.ChannelType2.PLAYNC.key, R.string.msg_join_all_profile)
    }
}
