/*
 * Base screen that registers each live instance in a shared list, binds @ViewId fields by
 * reflection whenever setContentView runs, and owns one lazily made loading dialog. Subclasses
 * must call super.onCreate for the registration and the image loader. They get their fields only
 * after setContentView(int).
 */
package com.sybenex.community.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.sybenex.community.utils.ViewId;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the app's screens: keeps the list of live screens, fills the @ViewId fields when the
 * content is set, and shows a loading indicator.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Copy-on-write, so code can iterate all screens while screens add or remove themselves in
     * onCreate and onDestroy, without a ConcurrentModificationException.
     */
    public static final List<BaseActivity> activities = new CopyOnWriteArrayList<>();

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected com.bumptech.glide.RequestManager imageLoader;

    private Dialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        imageLoader = com.bumptech.glide.Glide.with(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so a shown dialog is not left attached to the finishing
        // window.
        hideLoading();
        activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectViews();
    }

    private void injectViews() {
        // Walks from the concrete class up to, but not including, BaseActivity, so annotated
        // fields of intermediate base classes are bound too.
        for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null) {
                    continue;
                }
                // An id missing from the layout gives null, which is stored as is.
                View view = findViewById(viewId.id());
                try {
                    field.setAccessible(true);
                    field.set(this, view);
                    if (!viewId.onClick().isEmpty()) {
                        // getMethod finds only public methods; the named method must take exactly
                        // one View, or the lookup fails and surfaces as IllegalStateException.
                        Method method = getClass().getMethod(viewId.onClick(), View.class);
                        view.setOnClickListener(v -> {
                            try {
                                method.invoke(this, v);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("@ViewId " + field.getName(), e);
                }
            }
        }
    }

    public void showLoading() {
        // Created once and reused; it is not cancelable, so only hideLoading can close it.
        if (loading == null) {
            loading = new Dialog(this);
            loading.setContentView(new ProgressBar(this));
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void showAlert(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(com.sybenex.community.R.string.confirm, null).show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
