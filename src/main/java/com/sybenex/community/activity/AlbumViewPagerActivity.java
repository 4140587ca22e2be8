/*
 * Pages through the AlbumItem list passed in the intent, with one Glide-loaded ImageView per page.
 * The toolbar title and info line follow the selected page. The delete button appears only when a
 * channelId was passed; confirming returns the current item as a result and closes the screen.
 * Download and share both hand just the current item to DownloadTask once storage permission is
 * granted, and the share flag decides whether a chooser opens afterwards.
 */
package com.sybenex.community.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sybenex.community.R;
import com.sybenex.community.data.AlbumItem;
import com.sybenex.community.utils.PermissionHelper;
import com.sybenex.community.utils.ViewId;
import com.sybenex.community.utils.glide.GlideLoader;
import com.sybenex.community.view.MultiTouchViewPager;

import java.util.ArrayList;

/**
 * The album's images one page each (photoList from photoIndex), with the sender and date of the
 * one shown; download or share it, or (from a chat's album) delete it: the deleted image goes back
 * to the grid as "deleteAlbum".
 */
public class AlbumViewPagerActivity extends BaseActivity {
    @ViewId(id = R.id.vp_album_pager)
    MultiTouchViewPager viewPager;
    @ViewId(id = R.id.tv_album_info)
    TextView infoText;
    @ViewId(id = R.id.btn_album_pager_delete, onClick = "onClickDelete")
    View deleteButton;
    @ViewId(id = R.id.btn_album_pager_download, onClick = "onClickDownload")
    View downloadButton;
    @ViewId(id = R.id.btn_album_pager_share, onClick = "onClickShare")
    View shareButton;
    private ArrayList<AlbumItem> photos;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_view_pager);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // A missing or empty list closes the screen at once, because every later step indexes into
        // it.
        photos = (ArrayList<AlbumItem>) getIntent().getSerializableExtra("photoList");
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }
        // Delete is offered only when a channelId came with the intent; without one the button is
        // hidden.
        deleteButton.setVisibility(TextUtils.isEmpty(getIntent().getStringExtra("channelId")) ? View.GONE : View.VISIBLE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The object for each page is the ImageView itself, so the pager matches views to
                // pages by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh view is made for each page, and destroyItem detaches it again, so only
                // the pages the pager keeps stay attached.
                ImageView image = new ImageView(AlbumViewPagerActivity.this);
                GlideLoader.loadImage(imageLoader, image, photos.get(position).getImageUrl());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showInfo(position);
            }
        });
        // Clamps the start index into 0..size-1. With 5 photos, photoIndex 7 opens page 4 (titled
        // 5/5), and -2 opens page 0.
        int index = Math.min(Math.max(getIntent().getIntExtra("photoIndex", 0), 0), photos.size() - 1);
        // The page listener does not fire when the pager is already on that page, as with index 0,
        // so showInfo is called directly after this.
        viewPager.setCurrentItem(index, false);
        showInfo(index);
    }

    private void showInfo(int position) {
        AlbumItem item = photos.get(position);
        // The title counts from 1, so position 2 of 5 shows 3/5.
        getSupportActionBar().setTitle((position + 1) + "/" + photos.size());
        infoText.setText(item.getName() + " " + item.getDate());
    }

    private AlbumItem current() {
        // Reads the pager's position at the moment of the tap, so delete, download and share act
        // on the page shown then.
        return photos.get(viewPager.getCurrentItem());
    }

    public void onClickDelete(View view) {
        new AlertDialog.Builder(this).setTitle(R.string.title_alert_delete).setMessage(R.string.msg_alert_delete_chat_confirm)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // The dialog itself deletes nothing. It only returns the item, serialized,
                    // together with RESULT_OK.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("deleteAlbum", current()));
                    finish();
                }).setNegativeButton(R.string.no, null).show();
    }

    public void onClickDownload(View view) {
        download(false);
    }

    public void onClickShare(View view) {
        download(true);
    }

    private void download(boolean share) {
        // A one-item list lets the pager reuse DownloadTask's list form. The item is captured
        // before the permission prompt, so the page shown at the tap is the one saved even if the
        // user swipes in the meantime.
        ArrayList<AlbumItem> items = new ArrayList<>();
        items.add(current());
        // Uses request code 3. The lambda runs only once storage is granted and shows the loading
        // state, which DownloadTask hides when it finishes.
        PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3, () -> {
            showLoading();
            new DownloadTask(this, items, share).start();
        });
    }
}
