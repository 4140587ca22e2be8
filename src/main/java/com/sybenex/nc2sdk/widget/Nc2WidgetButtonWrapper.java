/*
 * Runs the floating widget button that can be dragged around the screen and snaps to the left or
 * right edge. It also shows the recording, upload, countdown and news states on that button, and
 * posts the recording notification. Touch drags and the state methods called by Nc2WidgetView both
 * end in an animated slide to an edge. When the slide finishes, the button's position is saved to
 * SharedPreferences under "x" and "y", and onEndMovedInternal then either shuts the widget down or
 * clamps Y, rescales the button and faces the icon toward the chosen side. The status field
 * decides both the snap destination and the scale, and every status change is reported to the
 * config's Nc2WidgetCallback. Two Handler runnables drive the recording blink and the countdown
 * ticks.
 */
package com.sybenex.nc2sdk.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import androidx.core.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.community.R;
import com.sybenex.nc2sdk.community.theme.Nc2Theme;
import com.sybenex.nc2sdk.util.RFinder;
import com.sybenex.nc2sdk.youtube.api.YouTubeVideoInfoApiResult;

import tools.logging.debug.core.DebugLogger;

import java.util.concurrent.TimeUnit;

/**
 * Wraps one FrameLayout button and must be built from an Activity context, because init and the
 * display-size getters cast the button's context to Activity.
 */
class Nc2WidgetButtonWrapper {
    private FrameLayout button;
    private ImageView icon;
    private ImageView background;
    private ProgressBar progressBar;
    private View edge;
    private View badge;
    private View recording;
    private TextView label;
    private TextView countDown;
    private YouTubeVideoInfoApiResult apiResult;
    private Nc2WidgetView widgetView;
    private Nc2WidgetStatus status = Nc2WidgetStatus.IDLE;
    private Handler handler = new Handler();
    /**
     * Toggles the recording dot every 700 ms by reposting itself. It keeps running until
     * stopRecord removes it from the handler.
     */
    Runnable onRecording = new Runnable() {
        @Override
        public void run() {
            if (recording.getVisibility() == View.VISIBLE) {
                recording.setVisibility(View.INVISIBLE);
            } else {
                recording.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(onRecording, 700);
        }
    };

    //blocked touch event when custom animation.
    private boolean isBlockedTouch;
    private NotificationCompat.Builder builder;
    /**
     * -1 means no stored position, so onMeasure falls back to a default. A real stored coordinate
     * of exactly -1 is treated the same way.
     */
    private int savedX = -1, savedY = -1;
    private SharedPreferences pref;
    private SharedPreferences.Editor edit;
    /**
     * endFlag makes the next finished slide shut the widget down. deleteFlag also makes that slide
     * store -1 for x and y, so the next launch uses the default placement.
     */
    private boolean endFlag;
    private boolean deleteFlag;
    private int displayWidth;
    private int displayHeight;
    private boolean isLandscape;
    private OnCompleteCountDown onCompleteCountDown;
    private int counting = 0;
    /**
     * easterCount counts drag releases in a row and is reset by a tap. When it reaches easterNum,
     * moveAnimation spins the button once.
     */
    private int easterNum = 7;
    private int easterCount = 0;
    private boolean isFullScreenModeAndHasSoftKey;

    public Nc2WidgetButtonWrapper(Nc2WidgetView widgetView, FrameLayout button) {
        this.button = button;
        this.widgetView = widgetView;

        // The preferences file is named after Nc2WidgetView's simple class name, so every wrapper
        // in the app shares the same stored position.
        this.pref = button.getContext().getSharedPreferences(Nc2WidgetView.class.getSimpleName(), Context.MODE_PRIVATE);

        this.edit = pref.edit();

        // The saved position is read before init and only applied later, in onMeasure.
        this.savedX = pref.getInt("x", -1);

        this.savedY = pref.getInt("y", -1);

        init();



    }

    /**
     * Computed lazily and cached once nonzero. If the system UI listener has already seen
     * fullscreen, the decor view width is used; otherwise the screen width from Nc2UiUtils is
     * used. A later fullscreen change does not refresh the cached value.
     */
    public int getDisplayWidth() {
        if(displayWidth == 0){
            if (isFullScreenModeAndHasSoftKey){
                displayWidth = ((Activity)widgetView.getContext()).getWindow().getDecorView().getWidth() ;
            } else {
                displayWidth = Nc2UiUtils.getScreenWidth((Activity) button.getContext());
            }

        }
        return displayWidth;
    }

    /**
     * Same caching rule as getDisplayWidth, applied to height. preventHidingY and onMeasure rely
     * on this value.
     */
    public int getDisplayHeight() {
        if(displayHeight == 0){
            if (isFullScreenModeAndHasSoftKey){
                displayHeight = ((Activity)widgetView.getContext()).getWindow().getDecorView().getHeight();;
            } else {
                displayHeight = Nc2UiUtils.getScreenHeight((Activity) button.getContext());

            }
        }
        return displayHeight;
    }


    private void init() {
        // setElevation exists only from API 21, so older devices get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setElevation(5.0f);
        }

        Activity context = (Activity) button.getContext();

        isLandscape = Nc2UiUtils.isLandscape(context);
        context.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Detect when the fullscreen state changes
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            DebugLogger.log((Object) "The system bars are visible. Make any desired");
                        } else {
                            DebugLogger.log((Object) "The system bars are NOT visible. Make any desired");
                            // The flag is only ever set to true here and is never cleared when the
                            // bars come back.
                            isFullScreenModeAndHasSoftKey = true;
                        }

                    }
                });

        label = (TextView) button.findViewById(R.id.nc2_widget_label);
        countDown = (TextView) button.findViewById(R.id.nc2_widget_label_countdown);
        icon = (ImageView) button.findViewById(R.id.nc2_widget_icon);
        background = (ImageView) button.findViewById(R.id.nc2_widget_background);
        recording = button.findViewById(R.id.nc2_widget_recording);
        edge = button.findViewById(R.id.nc2_widget_edge);
        progressBar = (ProgressBar) button.findViewById(R.id.nc2_widget_progress);
        badge = button.findViewById(R.id.nc2_widget_news);

        int filterColour = Nc2Theme.getThemeColor("colorWidgetEdge");
        // Tints the indeterminate spinner with the theme's widget edge colour so it matches the
        // edge view.
        progressBar.getIndeterminateDrawable().setColorFilter(filterColour, PorterDuff.Mode.SRC_ATOP);
        Nc2Theme.Widget.primary(button);
        Nc2Theme.Widget.primaryIconLeft(icon);
        Nc2Theme.Widget.primaryText(label);
        Nc2Theme.Widget.primaryEdge(edge);

        button.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            private float velocityX, velocityY;
            private VelocityTracker mVelocityTracker;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false while blocked leaves the event unconsumed, so the whole gesture
                // is ignored during an animation.
                if (isBlockedTouch) {
                    return false;
                }
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.addMovement(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the button's position and the raw screen touch point. MOVE adds
                        // the raw finger delta to this starting position, so the grab offset is
                        // kept.
                        initialX = (int) button.getX();
                        initialY = (int) button.getY();
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        float distanceX = Math.abs(initialTouchX - event.getRawX());
                        float distanceY = Math.abs(initialTouchY - event.getRawY());
                        // A release counts as a tap when both axes moved less than 5 raw pixels.
                        // A drag that moves at least 5 on either axis snaps and carries its
                        // fling.
                        if (distanceX < 5 && distanceY < 5) {
                            easterCount = 0;
                            Nc2WidgetButtonWrapper.this.widgetView.onClickWidget();
                        } else {
                            easterCount++;
                            // Only the Y velocity is passed on. X is always decided by
                            // destination(), which depends on which half of the screen the button
                            // ended in.
                            Nc2WidgetButtonWrapper.this.moveAnimation(destination(), velocityY);
                        }
                        if (mVelocityTracker != null) {
                            mVelocityTracker.recycle();
                            mVelocityTracker = null;
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // When the config hides the widget, the button stays still, but velocity
                        // is still tracked.
                        if (!isHideWidget()) {
                            button.setX(initialX + (int) (event.getRawX() - initialTouchX));
                            button.setY(initialY + (int) (event.getRawY() - initialTouchY));
                        }
                        // A units value of 1 gives velocity in pixels per millisecond, which
                        // moveToY later scales by the button height.
                        mVelocityTracker.computeCurrentVelocity(1);
                        velocityX = mVelocityTracker.getXVelocity();
                        velocityY = mVelocityTracker.getYVelocity();
                        return true;
                }
                return false;
            }
        });
    }

    FrameLayout getButton() {
        return button;
    }

    ImageView getBackgroundView() {
        return background;
    }

    boolean isBlockedTouch() {
        return isBlockedTouch;
    }

    void setBlockedTouch(boolean isBlockedTouch) {
        this.isBlockedTouch = isBlockedTouch;
    }

    public boolean isEndFlag() {
        return endFlag;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Starts from the current status and position, so every state method below should set the
     * status first and then call this.
     */
    void moveToSide() {
        moveAnimation(destination());
    }

    /**
     * Resets every status view to the plain icon. The slide is optional so callers can change the
     * look without moving the button.
     */
    void idle(boolean needMove) {
        recording.setVisibility(View.INVISIBLE);
        label.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        countDown.setVisibility(View.INVISIBLE);
        setStatus(Nc2WidgetStatus.IDLE);
        if (needMove) moveToSide();
    }

    void hideIntoWidget() {
        setStatus(Nc2WidgetStatus.HIDDEN_COMMUNITY_VIEW);
        background.setVisibility(View.VISIBLE);
        edge.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
        moveToSide();
    }

    void showFromWidget() {
        setStatus(Nc2WidgetStatus.IDLE);
        background.setVisibility(View.GONE);
        edge.setVisibility(View.INVISIBLE);
        icon.setVisibility(View.VISIBLE);
        moveToSide();
    }

    boolean isHideWidget() {
        // A missing config counts as visible, so dragging works before a config is set.
        return widgetView.getConfig() != null && !widgetView.getConfig().getVisible();
    }

    void startRecord() {
        setStatus(Nc2WidgetStatus.ON_GOING_RECORDING);
        // Recording forces the button visible even when the config hides it. stopRecord hides it
        // again in that case.
        if (widgetView.getWidgetButton().getVisibility() != View.VISIBLE) {
            widgetView.getWidgetButton().setVisibility(View.VISIBLE);
        }
        moveToSide();
        // Builds an ongoing notification whose text is updated by each onRecordProgress call,
        // until closeNotification clears the builder.
        builder = new NotificationCompat.Builder(button.getContext())
                .setContentText("00:00")
                .setContentTitle(String.format(Nc2Sdk.getApp().getString(RFinder.string("nc2_notification_recording")), RuntimeEnvironment.getGameName()))
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setOngoing(true);
        postNotification();

        // Shows "00:00" on the label and in the notification at once, before the first progress
        // callback arrives.
        onRecordProgress(0);
        handler.post(onRecording);
        icon.setVisibility(View.INVISIBLE);
        hideBadge();
    }

    void stopRecord() {
        setStatus(Nc2WidgetStatus.IDLE);
        if (widgetView.getWidgetButton().getVisibility() == View.VISIBLE && isHideWidget()) {
            widgetView.getWidgetButton().setVisibility(View.GONE);
        }
        closeNotification();
        handler.removeCallbacks(onRecording);
        recording.setVisibility(View.INVISIBLE);
        label.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        moveToSide();
        // Lets the widget view decide again whether the badge hidden by startRecord should come
        // back.
        widgetView.checkNewBadge();

    }

    /**
     * Takes elapsed milliseconds. Minutes are taken modulo 60 so hours are not counted twice.
     * Example: 3725000 ms gives hour 1, minute 2, second 5, shown as "01:02:05"; 65000 ms gives
     * "01:05".
     */
    void onRecordProgress(long time) {
        String timeString;
        long second = (time / 1000) % 60;
        long minute = (time / (1000 * 60)) % 60;
        long hour = TimeUnit.MILLISECONDS.toHours(time);
        if (hour > 0) {
            timeString = String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            timeString = String.format("%02d:%02d", minute, second);
        }
        if (label.getVisibility() != View.VISIBLE) {
            label.setVisibility(View.VISIBLE);
        }
        // The builder is null once closeNotification has run, so late progress calls update only
        // the label.
        if (builder != null) {
            builder.setContentText(timeString);
            postNotification();
        }
        label.setText(timeString);
    }

    void startUpload() {
        setStatus(Nc2WidgetStatus.ON_GOING_UPLOADING);
        moveToSide();
        Nc2Theme.Widget.primaryUpload(icon);
    }

    void onUploadProgress(int progress) {
    }

    interface OnCompleteCountDown {
        void onCompleteCountDown();
    }

    void completedUpload(YouTubeVideoInfoApiResult apiResult) {
        this.apiResult = apiResult;
        setStatus(Nc2WidgetStatus.COMPLETE_UPLOAD_VIDEO);

        Nc2Theme.Widget.primaryUploadComplete(icon);

        icon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        moveToSide();
    }

    /**
     * The badge's visibility is the only record of unread news; no separate flag is kept.
     */
    public boolean hasNews() {
        if (badge.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void showBadge() {
        badge.setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        badge.setVisibility(View.INVISIBLE);
    }

    void waitingToYoutubeProcessing() {
        setStatus(Nc2WidgetStatus.ON_GOING_YOUTUBE_PROCESSING);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The notification id is R.id.nc2_community for both notify and cancel, so each update
     * replaces the same notification.
     */
    void postNotification() {
        if (builder != null) {
            NotificationManager mNotificationManager =
                    (NotificationManager) button.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(R.id.nc2_community, builder.build());
        }
    }

    void closeNotification() {
        if (builder != null) {
            NotificationManager mNotificationManager =
                    (NotificationManager) button.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(R.id.nc2_community);
            // Clearing the builder stops postNotification and onRecordProgress from posting it
            // again.
            builder = null;
        }
    }

    private void moveAnimation(int destination) {
        moveAnimation(destination, 0f);
    }

    /**
     * Slides X from its current value to the destination in 300 ms with a deceleration curve,
     * while touch is blocked. A nonzero velocity starts a parallel Y glide of the same length.
     */
    private void moveAnimation(int destination, float yVelocityPer) {
        this.setBlockedTouch(true);
        ValueAnimator animator = ValueAnimator.ofInt((int) button.getX(), destination);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                button.setX((int) animation.getAnimatedValue());
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Touch is unblocked on end or cancel, but the position is saved and the follow-up
                // logic runs only on a normal end.
                setBlockedTouch(false);
                if (deleteFlag) {
                    edit.putInt("x", -1);
                    edit.putInt("y", -1);
                } else {
                    // The saved Y is read when the X animator ends, while the parallel moveToY
                    // animator is also finishing its 300 ms.
                    edit.putInt("x", (int) button.getX());
                    edit.putInt("y", (int) button.getY());
                }
                // commit writes synchronously, so the position is on disk before a shutdown in
                // onEndMovedInternal.
                edit.commit();

                onEndMovedInternal();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setBlockedTouch(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        if (yVelocityPer != 0f) {
            moveToY(yVelocityPer);
        }
        // Example: seven drags in a row with no tap make easterCount equal 7 on the seventh
        // release. The button then spins 360 degrees over 777 ms and the count starts again.
        if (easterCount == easterNum) {
            easterCount = 0;
            ValueAnimator easter = ValueAnimator.ofFloat(0f, 360f);
            easter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    button.setRotation((float) animation.getAnimatedValue());
                }
            });
            easter.setDuration(777);
            easter.setInterpolator(new DecelerateInterpolator());
            easter.start();
        }
    }

    private void moveToY(float yVelocityPer) {
        float destinationY;

        // The fling distance is velocity in px/ms times the button height. For example, 2 px/ms
        // with a 150 px button moves it 300 px further down. The result is not bounded;
        // preventHidingY corrects it afterwards.
        destinationY = button.getY() + yVelocityPer * button.getHeight();

        ValueAnimator animator = ValueAnimator.ofFloat(button.getY(), destinationY);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                button.setY (value);


            }
        });
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();


    }

    /**
     * Scales both axes together from the current scaleX to the target over 300 ms, and blocks
     * touch until it ends or is cancelled.
     */
    private void scaleAnimation(float destinationSize) {
        this.setBlockedTouch(true);
        ValueAnimator animator = ValueAnimator.ofFloat(button.getScaleX(), destinationSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                button.setScaleX(value);
                button.setScaleY(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setBlockedTouch(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setBlockedTouch(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Clamps Y into the range from 0 to displayHeight minus the button height. -1 marks "already
     * inside", and then no animation runs.
     */
    private void preventHidingY() {
        int destination = -1;
        if (button.getY() < 0) {
            destination = 0;
        } else if (button.getY() > getDisplayHeight() - button.getHeight()) {
            destination = getDisplayHeight() - button.getHeight();
        }
        if (destination != -1) {
            ValueAnimator animator = ValueAnimator.ofInt((int) button.getY(), destination);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    button.setY((int) animation.getAnimatedValue());
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setBlockedTouch(false);
                    // Calling onEndMovedInternal again runs preventHidingY a second time. That
                    // call finds Y in range and does nothing, and the scale and icon side are
                    // reapplied.
                    onEndMovedInternal();
                    edit.putInt("y", (int) button.getY());
                    edit.commit();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setBlockedTouch(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }
    private void onEndMovedInternal() {
        // endFlag is set by close or delete, so the widget only shuts down after the final slide
        // has finished and the position has been stored.
        if (this.endFlag) {
            widgetView.closeInternal();
            if (widgetView != null && widgetView.getConfig() != null) {
                Nc2WidgetCallback callback = widgetView.getConfig().getNc2WidgetCallback();
                if (callback != null) {
                    callback.onShutdownWidget(this.isDeleteFlag());
                }
            }
        } else {
            preventHidingY();
            switch (status) {
                case IDLE:
                    // The idle button sits at 0.9 scale; any busy or hidden state restores full
                    // size.
                    scaleAnimation(0.9f);
                    break;
                case ON_GOING_RECORDING:
                case ON_GOING_UPLOADING:
                case ON_GOING_YOUTUBE_PROCESSING:
                case COMPLETE_UPLOAD_VIDEO:
                case READY_TO_RECORDING:
                case HIDDEN_COMMUNITY_VIEW:
                    scaleAnimation(1f);
                    break;
                default:
                    break;
            }
            // The icon is mirrored to face inward from whichever edge the button landed on.
            if (getSide() == Nc2WidgetView.SIDE.LEFT) {
                Nc2Theme.Widget.primaryIconLeft(icon);
            } else {
                Nc2Theme.Widget.primaryIconRight(icon);
            }
        }
    }

    void close() {
        // Only sets the flag and slides. The real shutdown happens in onEndMovedInternal when the
        // slide completes.
        setEndFlag(true);
        moveToSide();
    }

    void delete() {
        // The delete flag must be set before close so that the slide's end stores -1 instead of
        // the current position.
        setDeleteFlag(true);
        close();
    }

    /**
     * Idle and hidden states push a tenth of the button off-screen, while busy states sit flush to
     * the edge. Example: with a 1080 px screen and a 150 px button, left gives -15 or 0, and right
     * gives 945 or 930. Any other status falls through to 0.
     */
    private int destination() {
        if (getSide() == Nc2WidgetView.SIDE.LEFT) {
            switch (status) {
                case IDLE:
                case HIDDEN_COMMUNITY_VIEW:
                    return -button.getWidth() / 10;
                case ON_GOING_RECORDING:
                case ON_GOING_UPLOADING:
                case ON_GOING_YOUTUBE_PROCESSING:
                case COMPLETE_UPLOAD_VIDEO:
                case READY_TO_RECORDING:
                    return 0;
            }
        } else {
            switch (status) {
                case IDLE:
                case HIDDEN_COMMUNITY_VIEW:
                    return getDisplayWidth() - button.getWidth() + button.getWidth() / 10;
                case ON_GOING_RECORDING:
                case ON_GOING_UPLOADING:
                case ON_GOING_YOUTUBE_PROCESSING:
                case COMPLETE_UPLOAD_VIDEO:
                case READY_TO_RECORDING:
                    return getDisplayWidth() - button.getWidth();
            }
        }
        return 0;
    }

    public Nc2WidgetView.SIDE getSide() {
        // Compares the button's left edge with the point where a centred button would start, which
        // is the same as comparing the two centres. Example: 1080 px screen and 150 px button give
        // a threshold of 465, so x 465 counts as RIGHT.
        if (button.getX() < (getDisplayWidth() / 2 - button.getWidth() / 2)) {
            return Nc2WidgetView.SIDE.LEFT;
        } else {
            return Nc2WidgetView.SIDE.RIGHT;
        }
    }

    /**
     * Applies the saved position, or a default that puts the button half a screen width off the
     * left edge at three quarters of the height. For a 1080x1920 screen that is x -540, y 1440.
     * The slide to the edge waits 300 ms so the button has its measured width.
     */
    protected void onMeasure() {
        if (savedX == -1) {
            savedX = -getDisplayWidth() / 2;
        }
        if (savedY == -1) {
            savedY = getDisplayHeight() / 4 * 3;
        }
        button.setX(savedX);
        button.setY(savedY);
        button.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveToSide();
            }
        }, 300);
    }

    /**
     * Each tick shows the current number and reposts itself 900 ms later, counting down. Example:
     * countDown(3, cb) shows 3, 2 and 1 at 0, 900 and 1800 ms. At 2700 ms it reaches 0, returns to
     * IDLE, slides the button and calls cb.
     */
    Runnable onCountDown = new Runnable() {
        @Override
        public void run() {
            if (counting == 0) {
                countDown.setVisibility(View.GONE);
                // The status is set to IDLE before the listener runs, so the listener can move it
                // straight on to recording.
                setStatus(Nc2WidgetStatus.IDLE);
                moveToSide();
                if (onCompleteCountDown != null) {
                    onCompleteCountDown.onCompleteCountDown();
                }
            } else {
                icon.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
                countDown.setVisibility(View.VISIBLE);
                countDown.setText(String.valueOf(counting));
                counting--;
                handler.postDelayed(onCountDown, 900);
            }
        }
    };

    void countDown(int second, OnCompleteCountDown onCompleteCountDown) {
        setStatus(Nc2WidgetStatus.READY_TO_RECORDING);
        moveToSide();

        this.counting = second;
        this.onCompleteCountDown = onCompleteCountDown;
        handler.post(onCountDown);
    }

    public Nc2WidgetStatus getStatus() {
        return status;
    }

    /**
     * Notifies the callback on every call, including when the status did not change.
     */
    public void setStatus(Nc2WidgetStatus status) {
        this.status = status;
        if (widgetView != null && widgetView.getConfig() != null) {
            Nc2WidgetCallback callback = widgetView.getConfig().getNc2WidgetCallback();
            if (callback != null) {
                callback.onChangeStatus(this.status);
            }
        }
    }

    public YouTubeVideoInfoApiResult getYoutubeUploadResult() {
        return apiResult;
    }

    /**
     * Returns the height of the system navigation bar as real display height minus usable height
     * on API 17 and above, and 0 below that. Example: 1920 real and 1794 usable give 126.
     */
    @SuppressLint("NewApi")
    private int getSoftButtonsBarHeight() {
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) button.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            ((Activity) button.getContext()).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }
}
