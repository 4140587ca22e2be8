// Stand-in for the KeyboardHeightProvider library (not served; the app calls its obfuscated
// a(listener) = add a listener and c() = start): reports the height the soft keyboard takes from
// the activity's window, from the window's visible frame.
package com.hold1.keyboardheightprovider;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class KeyboardHeightProvider {
    public interface KeyboardListener {
        void onHeightChanged(int height);
    }

    private final Activity activity;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private int height = -1;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void a(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void c() {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int now = Math.max(0, root.getHeight() - visible.bottom);
            if (now != height) {
                height = now;
                for (KeyboardListener listener : listeners) {
                    listener.onHeightChanged(now);
                }
            }
        });
    }
}
