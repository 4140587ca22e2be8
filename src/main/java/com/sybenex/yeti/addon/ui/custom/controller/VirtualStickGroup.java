/*
 * Wraps a VirtualStick and a direction indicator image, inflated from a layout, inside a movable
 * frame, and relays stick events to one external listener. The constructor inflates the layout,
 * looks up both children and installs an intermediate listener on the stick. That listener shows
 * the indicator on movement when enableDirection is set, hides it on release, then forwards each
 * call to whatever listener setListener stored. Button image and finger gesture setters pass
 * straight through to the inner stick.
 */
package com.sybenex.yeti.addon.ui.custom.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sybenex.mplayer.touchgesture.FingerGesture;
import com.sybenex.yeti.addon.R;
import com.sybenex.yeti.addon.util.ViewUtils;
import com.sybenex.yeti.addon.ui.custom.MovableFrameLayout;

import java.util.HashMap;

public final class VirtualStickGroup extends com.sybenex.yeti.addon.ui.custom.MovableFrameLayout {
    private com.sybenex.yeti.addon.ui.custom.controller.VirtualStick.Listener virtualStickListenerMiddle;
    private com.sybenex.yeti.addon.ui.custom.controller.VirtualStick.Listener virtualStickListener;
    private android.widget.ImageView directionView;
    /**
     * Only gates showing the indicator on movement; a release hides it whatever this flag says.
     */
    private boolean enableDirection = true;
    @org.jetbrains.annotations.NotNull
    private android.content.Context context;
    @org.jetbrains.annotations.NotNull
    private final com.sybenex.yeti.addon.ui.custom.controller.VirtualStick virtualStick;
    private HashMap<Integer, View> viewCache;
    
    @org.jetbrains.annotations.NotNull
    public final android.content.Context getContext$yeti_addon_release() {
        return context;
    }
    
    public final void setContext$yeti_addon_release(@org.jetbrains.annotations.NotNull
    android.content.Context p0) {
        this.context = p0;
    }
    
    public final boolean getEnableDirection() {
        return enableDirection;
    }
    
    public final void setEnableDirection(boolean p0) {
        this.enableDirection = p0;
    }
    
    @org.jetbrains.annotations.NotNull
    public final com.sybenex.yeti.addon.ui.custom.controller.VirtualStick getVirtualStick() {
        return virtualStick;
    }
    
    @java.lang.Override
    public void setPosition(float x, float y) {
        // Positions the group through the view's translation-based x and y properties.
        setX(x);
        setY(y);
    }
    
    @java.lang.Override
    public boolean onTouchEvent(@org.jetbrains.annotations.NotNull
    android.view.MotionEvent event) {
        // Consumes every touch that reaches the group itself, so it is not passed on to the
        // parent's handling.
        return true;
    }
    
    public final void setButtonResource(int resourceId) {
        virtualStick.setButtonDrawable(resourceId);
    }
    
    public final void setListener(@org.jetbrains.annotations.NotNull
    com.sybenex.yeti.addon.ui.custom.controller.VirtualStick.Listener listener) {
        // Can be set or replaced at any time, because the intermediate listener reads this field
        // on each event rather than holding its own copy.
        this.virtualStickListener = listener;
    }
    
    public final void setFingerGesture(@org.jetbrains.annotations.NotNull
    com.sybenex.mplayer.touchgesture.FingerGesture fingerGesture) {
        virtualStick.setFingerGesture(fingerGesture);
    }
    
    public VirtualStickGroup(@org.jetbrains.annotations.NotNull
    android.content.Context context, @org.jetbrains.annotations.Nullable
    android.util.AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        enableDirection = true;
        // Inflation must come before the lookups; the casts require the layout to provide an
        // ImageView and a VirtualStick under these ids.
        addView(ViewUtils.Companion.inflate(this.context, R.layout.layout_controller_virtualstick));
        directionView = (ImageView) findViewById(R.id.virtualstick_direction);
        virtualStick = (VirtualStick) findViewById(R.id.virtualstick);
        // Sits between the stick and the external listener
        virtualStickListenerMiddle = new VirtualStick.Listener() {
            @Override
            public void onStickMoved(float dx, float dy, float angle, float distance, int direction) {
                // Indicator visibility is switched before forwarding, so the external listener
                // sees the updated state.
                if (enableDirection) {
                    directionView.setVisibility(View.VISIBLE);
                }
                if (virtualStickListener != null) {
                    virtualStickListener.onStickMoved(dx, dy, angle, distance, direction);
                }
            }

            @Override
            public void onStickReleased() {
                // Hidden with INVISIBLE rather than GONE, so it keeps its place in the layout.
                directionView.setVisibility(View.INVISIBLE);
                if (virtualStickListener != null) {
                    virtualStickListener.onStickReleased();
                }
            }
        };
        virtualStick.setListener(virtualStickListenerMiddle);
    }
    
    public VirtualStickGroup(@org.jetbrains.annotations.NotNull
    android.content.Context context) {
        // Delegates with no attributes, so the stick keeps its default look until a button
        // resource is set.
        this(context, null);
        this.context = context;
    }
    
    @java.lang.Override
    public android.view.View findViewCache(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
    
    @java.lang.Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
