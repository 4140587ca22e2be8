/*
 * Builds and animates the widget's pop-out menu. addWidgetItemsIntoExtension inflates one button
 * per Nc2WidgetItem into the nc2_widget_contents box inside body and picks its click action from
 * the item's type. open() fades and enlarges the widget button, reveals body with a circular
 * animation and, once the fade ends, fades the menu buttons in. close() slides body out, hides the
 * buttons and shows the widget button again. Both report a status to the config's
 * Nc2WidgetCallback. open() sets the view's active-extension flag at once, while close() clears it
 * only when its animation ends. Most buttons act only while the widget status is IDLE.
 */
package com.sybenex.nc2sdk.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import androidx.core.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.extras.io.codetail.animation.ViewAnimationUtils;
import com.sybenex.nc2sdk.Nc2NcMobileSdkBridge;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Buckets;
import com.sybenex.nc2sdk.community.Nc2ImageBottomSheets;
import com.sybenex.nc2sdk.community.Nc2Preference;
import com.sybenex.nc2sdk.community.Nc2ThemeDialog;
import com.sybenex.nc2sdk.util.RFinder;

import java.util.List;

class Nc2WidgetExtensionWrapper {
    private Nc2WidgetView nc2WidgetView;
    private ViewGroup body;
    /**
     * Screen edge the widget sits on. close() uses it to choose the direction of the slide-out
     * animation.
     */
    private Nc2WidgetView.SIDE side;
    /**
     * PRIMARY (300 ms) sets the length of the circular reveal and the capture delay. SUB (200 ms)
     * sets the length of the fades and of the close slide.
     */
    private static final int ANIM_DURATION_PRIMARY = 300;
    private static final int ANIM_DURATION_SUB = 200;
    /**
     * Set when a capture tap is accepted and cleared when the delayed capture runs, so further
     * taps during the 300 ms wait are ignored.
     */
    private boolean tapFlag;

    public Nc2WidgetExtensionWrapper(Nc2WidgetView nc2WidgetView, ViewGroup body, Nc2WidgetView.SIDE side) {
        this.nc2WidgetView = nc2WidgetView;
        this.body = body;
        this.side = side;
    }

    public ViewGroup getBody() {
        return body;
    }

    /**
     * True when the status is anything but IDLE. Handlers return early when it is true, so their
     * buttons act only while the widget is IDLE.
     */
    private boolean isEnableClickButton() {
        return nc2WidgetView.getWidget().getStatus() != Nc2WidgetStatus.IDLE;
    }

    /**
     * Appends buttons in list order and never removes existing ones, so a second call adds more. A
     * WIDGET_FUNCTION item with no function type is skipped entirely, and no button is added for
     * it. A button whose case sets no listener is still added, but tapping it does nothing.
     */
    public void addWidgetItemsIntoExtension(List<Nc2WidgetItem> items) {
        for (final Nc2WidgetItem item : items) {
            // With attachToRoot false, the view gets layout params from body but is not attached
            // to it. It is added to the button box at the end of the loop.
            final View btn = LayoutInflater.from(body.getContext()).inflate(RFinder.layout("nc2_widget_extension_menu"), body, false);
            applyTheme(btn, item);
            TextView label = (TextView) btn.findViewById(RFinder.id("nc2_widget_extension_menu_label"));
            label.setText(item.name);

            switch (item.type) {
                case OPEN_COMMUNITY:
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isEnableClickButton()) {
                                return;
                            }
                            // An item with no function type opens its own uri. WRITE opens the
                            // fixed write-form uri instead, and DELETE does nothing here.
                            if(item.functionType == null){
                                close();
                                nc2WidgetView.openCommunity(item.uri);
                            }
                            else if(item.functionType == Nc2WidgetFunctionType.WRITE){
                                close();
                                String uri = "nc2://writeForm";
                                nc2WidgetView.openCommunity(uri);
                            }
                        }
                    });
                    break;

                case CAPTURE:
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 권한 체크
                            if (!Nc2UiUtils.hasPermission((Activity) btn.getContext())) {
                                // Requests both storage permissions with request code 0 and drops
                                // this tap, so the user has to tap again after granting.
                                ActivityCompat.requestPermissions(((Activity) btn.getContext()),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                                return;
                            }
                            // Checked only after the permission step, so a tap without permission
                            // still triggers a request even when the widget is not IDLE.
                            if (tapFlag || isEnableClickButton()) return;
                            tapFlag = true;
                            close();
                            // The capture waits 300 ms, longer than the 200 ms close slide, so
                            // body should already be invisible when captureScreen runs.
                            body.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tapFlag = false;
                                    nc2WidgetView.captureScreen();
                                }
                            }, ANIM_DURATION_PRIMARY);

                        }
                    });
                    break;

                case VIDEO_CAPTURE:
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isEnableClickButton()) {
                                return;
                            }
                            close();
                            nc2WidgetView.recordScreen();
                        }
                    });
                    break;
                case WIDGET_FUNCTION:
                    if(item.functionType == null){
                        // continue also skips addView below, so no button appears for this item.
                        continue;
                    }
                    // Only DELETE gets a listener. A WRITE button under WIDGET_FUNCTION is added
                    // but has no click action.
                    switch (item.functionType){
                        case DELETE:
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (isEnableClickButton()) {
                                        return;
                                    }
                                    close();
                                    // The menu closes before the confirm dialog appears. "Yes"
                                    // calls close(true) on the widget view, and "no" passes no
                                    // listener.
                                    Nc2ThemeDialog.alert((Activity)body.getContext(), RFinder.string("nc2_widget_delete_confirm"),
                                            RFinder.string("nc2_yes"),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    nc2WidgetView.close(true);
                                                }
                                            }, RFinder.string("nc2_no"), null);

                                }
                            });
                            break;
                    }
                    break;
                case ACHIEVEMENT:

                    // This case and SHARE_IMAGE skip the IDLE check, so they work in any widget
                    // status.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            close();
                            Nc2NcMobileSdkBridge.showAchievements((Activity) body.getContext());
                        }
                    });
                    break;

                case SHARE_IMAGE:
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the bottom sheet first and closes the menu second, the
                                // reverse of the order the other cases use.
                                Nc2ImageBottomSheets.start((Activity) btn.getContext());
                                close();
                            }
                        });
                    break;
            }
            buttonBox().addView(btn);
        }
    }

    /**
     * Looks the container up by id on every call. If body has no nc2_widget_contents, findViewById
     * returns null and callers fail.
     */
    private ViewGroup buttonBox() {
        return (ViewGroup) body.findViewById(RFinder.id("nc2_widget_contents"));
    }


    /**
     * Assumes the box's direct parent is a ScrollView. Any other parent throws ClassCastException.
     */
    private ScrollView scrollView(){
        return (ScrollView) buttonBox().getParent();
    }

    /**
     * Only the icon comes from the theme. The theme's icon string is passed to RFinder.drawable to
     * get the image resource, and the item's label is set separately.
     */
    private void applyTheme(View view, Nc2WidgetItem item) {
        Nc2WidgetTheme theme = item.theme;
        ImageView icon = (ImageView) view.findViewById(RFinder.id("nc2_widget_extension_menu_icon"));
        icon.setImageResource(RFinder.drawable(theme.icon));
    }

    /**
     * Starts a separate 200 ms alpha animation for each button at once, and each button becomes
     * VISIBLE when its own animation starts. For the first button only, it also fetches the home
     * badge code to decide whether that button shows its badge dot.
     */
    public void showButtons() {
        final ViewGroup box = buttonBox();
        for (int i = 0; i < box.getChildCount(); i++) {
            final View button = box.getChildAt(i);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setDuration(ANIM_DURATION_SUB);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float alpha = (float) animator.getAnimatedValue();
                    button.setAlpha(alpha);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    button.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.start();


            if (i == 0) {
                Nc2Buckets.getHomeBadgeCode(new Nc2ApiCallback<Nc2Buckets>() {

                    @Override
                    public void onResult(Nc2ApiResponse<Nc2Buckets> response) {
                        View dotView = button.findViewById(RFinder.id("nc2_widget_extension_menu_badge"));
                        if (response.isSuccess()) {
                            int cachedBadgeCode = Nc2Preference.getInt("KEY_HOME_BADGE_CODE");
                            // The dot shows only when the fetched code is positive and greater
                            // than the cached KEY_HOME_BADGE_CODE. For example, fetched 5 with
                            // cached 3 shows the dot and calls showBadge on the view. Fetched 3
                            // with cached 3, or fetched 0, hides it.
                            if (response.result.badgeCode > 0 && response.result.badgeCode > cachedBadgeCode) {
                                dotView.setVisibility(View.VISIBLE);
                                if (nc2WidgetView != null) {
                                    nc2WidgetView.showBadge();
                                }
                            } else {
                                dotView.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed fetch hides the dot, even if an earlier response had shown
                            // it.
                            dotView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only sets visibility and leaves alpha as it is. showButtons later restores it by animating
     * alpha up from 0.
     */
    public void hideButtons() {
        ViewGroup box = buttonBox();
        for (int i = 0; i < box.getChildCount(); i++) {
            View button = box.getChildAt(i);
            button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports CLOSED_WIDGET_MENU before the slide starts. The widget button is shown and moved to
     * the side immediately, while body stays visible and the extension stays active until the 200
     * ms animation ends.
     */
    public void close() {
        if (nc2WidgetView.getConfig() != null && nc2WidgetView.getConfig().getNc2WidgetCallback() != null) {
            nc2WidgetView.getConfig().getNc2WidgetCallback().onChangeStatus(Nc2WidgetStatus.CLOSED_WIDGET_MENU);
        }

        String animationName;
        // LEFT slides the menu out right-to-left; any other side slides it left-to-right.
        if (side == Nc2WidgetView.SIDE.LEFT) {
            animationName = "nc2_fade_out_disapper_right_to_left";
        } else {
            animationName = "nc2_fade_out_disapper_left_to_right";
        }
        Animation anim = AnimationUtils.loadAnimation(body.getContext(), RFinder.anim(animationName));
        anim.setDuration(ANIM_DURATION_SUB);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The buttons are hidden here so that the next showButtons fades them in from an
                // invisible state.
                hideButtons();
                body.setVisibility(View.INVISIBLE);
                nc2WidgetView.setActiveExtension(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        body.startAnimation(anim);

        // With no config, the widget button is always shown again. With a config, it is shown only
        // when getVisible() is true.
        if (nc2WidgetView.getConfig() == null
                || nc2WidgetView.getConfig().getVisible()) {
            nc2WidgetView.getWidgetButton().setVisibility(View.VISIBLE);
        }

        nc2WidgetView.getWidget().moveToSide();
    }

    /**
     * Reports OPENED_WIDGET_MENU, marks the extension active and requests focus before any
     * animation. The 200 ms widget fade and the 300 ms reveal then start in the same call, and the
     * menu buttons appear only after the fade ends.
     */
    public void open() {
        if (nc2WidgetView.getConfig() != null && nc2WidgetView.getConfig().getNc2WidgetCallback() != null) {
            nc2WidgetView.getConfig().getNc2WidgetCallback().onChangeStatus(Nc2WidgetStatus.OPENED_WIDGET_MENU);
        }

        nc2WidgetView.setActiveExtension(true);
        nc2WidgetView.requestFocus();
        nc2WidgetView.requestFocusFromTouch();

        // Animation sequence.
        // 1) fade out widget button
        // 2) reveal extension menu (circle reveal)
        // 3) show menu buttons
        final View widget = nc2WidgetView.getWidgetButton();
        final View body = this.body;
        body.setVisibility(View.VISIBLE);
        {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float alpha = (float) animator.getAnimatedValue();
                    widget.setAlpha(alpha);
                    // Scale rises as alpha falls: alpha 1 gives scale 1, alpha 0.5 gives 1.5, and
                    // alpha 0 gives 2.
                    widget.setScaleX(1.0f - alpha + 1);
                    widget.setScaleY(1.0f - alpha + 1);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Sets the scroll offset to the box height, which the ScrollView limits to its
                    // maximum. A tall list therefore starts at the bottom and can animate up to
                    // the top afterwards.
                    scrollView().setScrollY(buttonBox().getHeight());
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The button is hidden first, then its alpha and scale are reset, so it looks
                    // normal when close() makes it VISIBLE again.
                    widget.setVisibility(View.INVISIBLE);
                    widget.setAlpha(1.0f);
                    widget.setScaleX(1.0f);
                    widget.setScaleY(1.0f);
                    showButtons();
                    // If the box is taller than the viewport, it animates the scroll to the top.
                    // Otherwise it centers the box vertically, which requires the box to have
                    // FrameLayout params or the cast throws.
                    if(scrollView().getHeight() < buttonBox().getHeight()) {
                        scrollToTop();
                    }
                    else{
                        FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) buttonBox().getLayoutParams();
                        frameLayout.gravity = Gravity.CENTER_VERTICAL;
                        buttonBox().setLayoutParams(frameLayout);
                    }
                }

                private void scrollToTop() {
                    // Scrolls over 400 ms with deceleration from the current offset to 0.
                    ValueAnimator anim = ValueAnimator.ofInt(scrollView().getScrollY(), 0);
                    anim.setDuration(400L);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int y = (int)animation.getAnimatedValue();
                            scrollView().scrollTo(0, y);
                        }
                    });
                    anim.start();

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.setDuration(ANIM_DURATION_SUB);
            valueAnimator.start();
        }

        // Circular reveal of the extension menu from the widget button's center
        int cx = (int) widget.getX() - body.getLeft() + widget.getWidth() / 2;
        int cy = (int) widget.getY() + widget.getHeight() / 2;
        float startRadius = 0;
        // The radius reaches the farthest corner, so the circle ends up covering all of body. For
        // example, body 400x800 with center (350, 100) uses max(350, 50) and max(100, 700), giving
        // hypot(350, 700) ≈ 782.6.
        float finishRadius = (float) Math.hypot(Math.max(cx, body.getWidth() - cx), Math.max(cy, body.getHeight() - cy));
        Animator animator = ViewAnimationUtils.createCircularReveal(body, cx, cy, startRadius, finishRadius);
        animator.setDuration(ANIM_DURATION_PRIMARY);
        animator.start();
    }
}
