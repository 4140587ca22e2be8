/*
 * Shows a grid of the images stored in one channel's messages for one character. The user can open
 * an image in a pager, toggle select mode, delete images, or save and share them after the storage
 * permission is granted. loadAlbums turns each message's comma-separated contentsUrl into one
 * AlbumItem per URL. removeAlbum writes the shortened URL lists back to the database and records
 * each changed message in updatedMessages. onBackPressed returns updatedMessages to the caller
 * under "updateChatItem". channelId and charId are read from the intent only when preActivity is
 * "UnitedChatActivity", and that is also the only case where the delete button is shown.
 */
package com.sybenex.community.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.sybenex.community.AlertUtils;
import com.sybenex.community.R;
import com.sybenex.community.adapter.AlbumAdapter;
import com.sybenex.community.data.AlbumItem;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.utils.NetworkUtils;
import com.sybenex.community.utils.PermissionHelper;
import com.sybenex.community.utils.ViewId;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AlbumGridActivity extends BaseActivity {
    private static final String TAG = AlbumGridActivity.class.getSimpleName();
    AlbumAdapter albumAdapter;
    @ViewId(id = R.id.gridGallery)
    GridView gridGallery;
    @ViewId(id = R.id.empty_layout)
    private RelativeLayout emptyLayout;
    @ViewId(id = R.id.btn_album_delete)
    private ImageView deleteButton;
    @ViewId(id = R.id.btn_share)
    private ImageView shareButton;
    @ViewId(id = R.id.bottom_layout)
    RelativeLayout bottomLayout;
    TextView selectStatusView;
    /**
     * One entry per image URL, and the same list the adapter displays, so removals here need
     * notifyDataSetChanged.
     */
    private ArrayList<AlbumItem> albums;
    String channelId, charId;

    /**
     * Holds at most one entry per message id; a message edited twice replaces its earlier entry.
     */
    private ArrayList<ChannelMessage> updatedMessages;
    /**
     * Both are updated in removeAlbum so the index stays within the shrinking albums list.
     */
    private int selectedIndex;
    private AlbumItem selectedAlbum;
    private String preActivity;
    /**
     * shareAfterSave is false for a download and true for a share, and is set before the
     * permission request whose grant starts DownloadTask.
     */
    boolean shareAfterSave, selectMode;

    /**
     * Outside select mode a tap opens the pager with the full list and the tapped position;
     * deletions made there come back through request code 1007.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            if (!selectMode) {
                Intent intent = new Intent(AlbumGridActivity.this,
                        AlbumViewPagerActivity.class);
                intent.putExtra("photoList", albums);
                intent.putExtra("photoIndex", position);
                intent.putExtra("preActivity", "AlbumGridActivity");
                intent.putExtra("channelId", channelId);
                intent.putExtra("unitedCharId", charId);
                startActivityForResult(intent, 1007);
            }
        }

    };

    /**
     * A network state of 0 means no connection, so only an alert is shown; otherwise a loading
     * indicator is shown and DownloadTask starts.
     */
    final void saveOrShareAlbums() {
        int state = NetworkUtils.getNetworkState(this);

        // 네트워크가 없으면 알림만 띄운다.
        if (state == 0) {
            AlertUtils.showNetworkError(this, "");
            return;
        }
        showLoading();
        (new DownloadTask(this)).start();
    }

    /**
     * Selects the non-deleted messages of this channel and character that have a non-empty
     * contentsUrl, newest first. It returns null on SQLException, and returns an empty list with a
     * toast when nothing matches.
     */
    private ArrayList<AlbumItem> loadAlbums() {
        ArrayList<AlbumItem> imageList = null;
        try {
            DatabaseHelper databaseHelper = DatabaseHelper
                    .getInstance(this);

            QueryBuilder<ChannelMessage, Integer> imageBuilder = databaseHelper
                    .getMessageDao().queryBuilder();

            imageBuilder.where().eq("channelId", channelId).and()
                    .eq("charFlag", charId).and().eq("isDelete", false)
                    .and().isNotNull("contentsUrl").and().not().eq("contentsUrl", "");

            imageBuilder.orderBy("dateTime", false);

            List<ChannelMessage> messages = imageBuilder.query();

            imageList = new ArrayList<AlbumItem>();

            // The pattern gives year, month and day separated by dots, used as each item's display
            // date.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");

            for (ChannelMessage data : messages) {
                if (data.getContentsUrl() == null
                        || data.getContentsUrl().length() <= 0) {
                    continue;
                }

                String[] urls = data.getContentsUrl().split(",");
                String[] thumbUrls = null;

                if (data.getThumbnailUrl() != null) {
                    thumbUrls = data.getThumbnailUrl().split(",");
                }

                // Walking the URLs backwards keeps newest-first order inside a message: "a,b,c"
                // yields items c, b, a.
                for (int i = urls.length - 1; i >= 0; i--) {
                    try {
                        String url = urls[i];
                        // Thumbnails are paired with images by position. If the thumbnail list is
                        // shorter, the index exception is caught below and that image is left out.
                        String thumbUrl = thumbUrls != null ? thumbUrls[i] : url;

                        AlbumItem item = new AlbumItem();
                        item.setName(data.getName());
                        item.setDate(formatter.format(data.getDateTime()));
                        item.setThumbnailUrl(thumbUrl);
                        item.setImageUrl(url);

                        if (thumbUrls != null) {
                            thumbUrl = thumbUrls[i];
                        }
                        item.setPreviewUrl(thumbUrl);
                        item.setMessage(data);
                        imageList.add(item);
                    } catch (Exception e) {
                    }
                }
            }

            if (imageList.size() == 0) {
                Toast.makeText(this,
                        R.string.msg_toast_not_found_image,
                        Toast.LENGTH_SHORT).show();
            }

        } catch (SQLException e) {
            Log.e(TAG, "SQLException : ", e);
            imageList = null;
        }

        return imageList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Items are matched by image URL; if several share it, the last match is the one removed.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            AlbumItem album = (AlbumItem) data.getSerializableExtra("deleteAlbum");
            if (album == null) {
                return;
            }
            AlbumItem deleteAlbum = null;
            for (AlbumItem a : albums) {
                if (a.getImageUrl().equals(album.getImageUrl())) {
                    deleteAlbum = a;
                }
            }
            if (deleteAlbum != null) {
                albums.remove(deleteAlbum);
                removeAlbum(deleteAlbum);
            }

            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets a layout click handler reuse the same result-returning back behaviour.
     */
    @SuppressWarnings("UnusedParameters")
    public void onBackPressed(View view) {
        onBackPressed();
    }

    public void onClickDelete(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_alert_delete)
                .setMessage(R.string.msg_alert_delete_chat_confirm)
                .setPositiveButton(R.string.delete,
                        new DeleteConfirmListener2(this))
                .setNegativeButton(R.string.no, null).show();
    }

    /**
     * Request code 3 is the same one onRequestPermissionsResult checks before saving.
     */
    public void onClickDownload(View view) {
        shareAfterSave = false;
        PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3,
                new DownloadPermissionCallback2(this));
    }

    /**
     * Leaving select mode also hides the bottom action bar.
     */
    public void onClickSelectMode(@SuppressWarnings("UnusedParameters") View view) {
        selectMode = !selectMode;
        albumAdapter.setSelectMode(selectMode);
        if (selectMode) {
            selectStatusView.setText(R.string.menu_unselect_album);
        } else {
            selectStatusView.setText(R.string.menu_select_album);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public void onClickShare(View view) {
        shareAfterSave = true;
        PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3,
                new SharePermissionCallback2(this));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_grid);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        updatedMessages = new ArrayList<>();
        preActivity = getIntent().getStringExtra("preActivity");

        if (preActivity != null
                && TextUtils.equals(preActivity, "UnitedChatActivity")) {
            channelId = getIntent().getStringExtra("channelId");
            charId = getIntent().getStringExtra("charId");
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // The activity closes immediately when loading fails or finds no images, so the rest of
        // onCreate can assume a non-empty list.
        albums = loadAlbums();

        if (albums == null || albums.size() < 1) {
            finish();
            return;
        }

        // The title is the album string followed by the image count in parentheses, for example
        // "(5)" for five images.
        getSupportActionBar().setTitle(getString(R.string.album) + "("+albums.size()+")");

        bottomLayout.setVisibility(View.GONE);

        albumAdapter = new AlbumAdapter(this, albums, imageLoader);
        gridGallery.setAdapter(albumAdapter);
        gridGallery.setOnItemClickListener(itemClickListener);
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_album, menu);
        View mTitleView = menu.findItem(R.id.action_select_album).getActionView();
        // The action view can be missing, in which case selectStatusView is never assigned.
        if (mTitleView != null) {
            selectStatusView = (TextView) mTitleView.findViewById(R.id.tv_select_album_status);
            selectStatusView.setText(R.string.menu_select_album);
            selectStatusView.setOnClickListener(view -> onClickSelectMode(view));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3 && PermissionHelper.isGranted(this, grantResults)) {
            saveOrShareAlbums();
        }
    }

    /**
     * Always reports RESULT_OK, even when updatedMessages is empty, so the caller can apply any
     * edits.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("updateChatItem", updatedMessages);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Rebuilds the message's URL lists without every entry equal to the album's image URL, keeping
     * thumbnails aligned by index. For example, contents "a,b,c" and thumbnails "ta,tb,tc" with b
     * removed become "a,c" and "ta,tc". Removing the last remaining image leaves contents empty
     * and marks the message deleted.
     */
    void removeAlbum(AlbumItem album) {
        if (album == null) {
            return;
        }
        ChannelMessage message = album.getMessage();
        if (message != null) {
            String[] imageUrls = message.getContentsUrl().split(",");
            String[] thumbUrls = null;
            if (message.getThumbnailUrl() != null) {
                thumbUrls = message.getThumbnailUrl().split(",");
            }
            StringBuilder tempBuilder = new StringBuilder();
            StringBuilder tempBuilder2 = new StringBuilder();
            for (int i = 0; i < imageUrls.length; i++) {
                if (!imageUrls[i].equals(album.getImageUrl())) {
                    tempBuilder.append(imageUrls[i] + ",");
                    if (thumbUrls != null) {
                        tempBuilder2.append(thumbUrls[i] + ",");
                    }

                }
            }
            if (tempBuilder.length() == 0) { // 남은 사진이 없으면 메시지를 삭제 처리한다.
                message.setDelete(true);
                message.setContentsUrl(tempBuilder.toString());
            } else {
                message.setContentsUrl(tempBuilder.substring(0, tempBuilder.length() - 1));
            }

            // Both lists lose their trailing comma; when no thumbnails remain the field becomes an
            // empty string, and a null thumbnail list stays null.
            if (tempBuilder2.length() > 0) {
                message.setThumbnailUrl(tempBuilder2.substring(0, tempBuilder2.length() - 1));
            } else if (thumbUrls != null) {
                message.setThumbnailUrl(tempBuilder2.toString());
            }
            // Replacing an existing entry by id keeps one current copy per message for the caller.
            int index = -1;
            for (int i = 0; i < updatedMessages.size(); i++) {
                if (updatedMessages.get(i).getId() == message.getId()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                updatedMessages.set(index, message);
            } else {
                updatedMessages.add(message);
            }
            // Other items from the same message get the updated object, so a later removal starts
            // from the already shortened list.
            for (AlbumItem a : albums) {
                if (a == album) continue;

                ChannelMessage m = a.getMessage();
                if (m == null) continue;

                if (m.getId() == message.getId()) {
                    a.setMessage(message);
                }
            }
            albums.remove(album);
            // Clamps the selection after shrinking. For example, with three items and index 2,
            // removal leaves two items and the index moves to 1.
            if (albums.size() > 0) {
                if (selectedIndex >= albums.size())
                    selectedIndex--;
                selectedAlbum = albums.get(selectedIndex);
            }
            try {
                DatabaseHelper databaseHelper = DatabaseHelper
                        .getInstance(this);
                // 메시지 업데이트.
                Dao<ChannelMessage, Integer> dao = databaseHelper
                        .getMessageDao();
                // A SQLException is ignored, so the in-memory change and the updatedMessages entry
                // remain even if the write fails.
                dao.update(message);
            } catch (SQLException e) {
            }
        }

        // With nothing left, the grid and bottom bar are hidden and the empty layout is shown
        // instead.
        if (albums.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            gridGallery.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }
}
