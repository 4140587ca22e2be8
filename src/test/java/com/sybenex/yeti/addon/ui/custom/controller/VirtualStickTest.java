/*
 * Robolectric tests of the virtual stick and the controller that holds it, feeding MotionEvents
 * straight to onTouchEvent. The stick's direction sectors are checked on a 200x200 measure, and
 * the controller's listener output is checked against a 0.5 threshold. The controller's tick is
 * also checked: it must stop while the controller is off screen and start again when the
 * controller is attached.
 */
package com.sybenex.yeti.addon.ui.custom.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sybenex.mplayer.touchgesture.FingerGesture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirtualStickTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Calls onTouchEvent directly, skipping dispatch and any touch listener; down time and event
     * time are the same instant, with meta state 0.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void stickPositionsMapToTheirDirectionSectors() {
        VirtualStick stick = new VirtualStick(activity, null);
        stick.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        List<Integer> directions = new ArrayList<>();
        stick.setListener(new VirtualStick.Listener() {
            @Override
            public void onStickMoved(float dx, float dy, float angle, float distance, int direction) {
                directions.add(direction);
            }

            @Override
            public void onStickReleased() {
            }
        });
        // Measured to 200x200, the stick's centre is (100, 100). The eight points lie 100 px from
        // it, stepping counter-clockwise by 45 degrees from straight right; 171 and 29 are 100 ±
        // 71, since 100 * cos 45° is about 71. Screen y grows downward, so (100, 0) is up and
        // (100, 200) is down.
        float[][] points = {{200, 100}, {171, 29}, {100, 0}, {29, 29}, {0, 100}, {29, 171}, {100, 200}, {171, 171}};
        for (float[] p : points) {
            touch(stick, MotionEvent.ACTION_MOVE, p[0], p[1]);
        }
        // The expected list follows the points' order, one direction for each move.
        assertEquals(List.of(VirtualStick.DIRECTION_CENTER, VirtualStick.DIRECTION_UP_RIGHT, VirtualStick.DIRECTION_UP,
                VirtualStick.DIRECTION_UP_LEFT, VirtualStick.DIRECTION_LEFT, VirtualStick.DIRECTION_DOWN_LEFT,
                VirtualStick.DIRECTION_DOWN, VirtualStick.DIRECTION_DOWN_RIGHT), directions);
    }

    @Test
    public void controllerSendsFourWaysAndJoystickPastTheThresholdOnly() {
        YetiController controller = new YetiController(activity, null);
        controller.setLayoutParams(new FrameLayout.LayoutParams(1920, 1080));
        controller.setup(new FingerGesture());
        // With the stick measured below to 200x200, (120, 100) is 20 px from the centre, 0.2 of
        // the way to the edge and under this 0.5 threshold. (100, 0) and (100, 200) lie on the
        // edge.
        controller.setVirtualStickThreshold(0.5f);
        List<String> events = new ArrayList<>();
        controller.setJoypadFourWayListener(new JoypadFourWayListener() {
            @Override
            public void onJoystick(int stickMode, int x, int y) {
                events.add("stick " + stickMode + " " + x + " " + y);
            }

            @Override
            public void onFourWay(int way) {
                events.add("way " + way);
            }
        });
        VirtualStick stick = controller.getJoypad().getVirtualStick();
        stick.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        touch(stick, MotionEvent.ACTION_MOVE, 120, 100);
        touch(stick, MotionEvent.ACTION_MOVE, 100, 0);
        touch(stick, MotionEvent.ACTION_MOVE, 100, 200);
        touch(stick, MotionEvent.ACTION_UP, 100, 200);
        // Four events are expected from three moves and a release, in exactly this order.
        assertEquals(List.of("way 1", "stick 0 0 100", "way 3", "stick 1 0 0"), events);
    }

    @Test
    public void controllerStopsItsTickWhenTakenOffTheScreenAndStartsItAgainWhenPutBack() {
        FrameLayout screen = activity.findViewById(android.R.id.content);
        YetiController controller = new YetiController(activity, null);
        screen.addView(controller);
        // The controller is removed again at once, so it is off screen when acceptable is set to
        // false.
        screen.removeView(controller);
        controller.setJoypadEventAcceptable(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The flag must stay false through 300 ms while the controller is detached.
        assertFalse(controller.isJoypadEventAcceptable());
        screen.addView(controller);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Once the controller is attached again, 300 ms must be enough for the flag to turn true.
        assertTrue(controller.isJoypadEventAcceptable());
    }
}
