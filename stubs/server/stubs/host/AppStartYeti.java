// The cloud-game walk: after sign-in, a cloud-game push's link lands on the gate (through the main
// screen); the intro's start runs the secondary auth, the gate shows the game cards that the
// stand-in serves, a running game's card opens the stream, a stick move and a typed text reach the
// room as the commands the app builds, and back closes the stream (the client leaves the room).
package stubs.host;

import static org.robolectric.Shadows.shadowOf;
import static stubs.host.AppStart.clickText;
import static stubs.host.AppStart.show;
import static stubs.host.AppStart.start;
import static stubs.host.AppStart.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sybenex.android.mop.NcAuth;
import com.sybenex.community.R;
import com.sybenex.yeti.addon.ui.activity.YetiStreamingActivity;
import com.sybenex.yeti.addon.ui.dialog.TextInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartYeti {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void cloudGame() throws Exception {
        AppStart.area = "yeti-";
        Activity main = AppStart.signIn("ada");
        AppStart.yeti.addGame("starquest", "Star Quest", "sq-play", "room-1", 1, 1280, 720);
        AppStart.yeti.addGame("moonrace", "Moon Race", "mr-play", "room-2", 0, 1280, 720);
        AppStart.yeti.setBadge("sq-play", 2, true);
        NcAuth.setSession("ada-platform"); // the platform sign-in (stand-in)
        Application app = main.getApplication();

        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("sybenexcommunity://game"))
                .setClassName(app, "com.sybenex.community.activity.ExternalLinkageActivity")
                .putExtra("type", "purple_on")
                .putExtra("yeti_extra_data", "{\"game_client_id\":\"starquest-client\",\"play_app_id\":\"sq-play\",\"push_category\":2}");
        Activity link = start(push);
        Activity intro = start(shadowOf(link).getNextStartedActivity());
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Activity landed = start(shadowOf(intro).getNextStartedActivity());
        Activity gate = start(shadowOf(landed).getNextStartedActivity());
        show(gate, null, "cloud-game link: the gate's intro");

        clickText(gate, gate.getString(R.string.yeti_intro_start));
        until(() -> AppStart.find(gate.getWindow().getDecorView(), "Star Quest\nRunning on your PC\n2 new\nNEW") != null);
        show(gate, null, "game cards");

        clickText(gate, "Star Quest\nRunning on your PC\n2 new\nNEW");
        Activity stream = start(shadowOf(gate).getNextStartedActivity());
        until(() -> stream.findViewById(R.id.video_container).getVisibility() == View.VISIBLE);
        show(stream, null, "streaming, " + AppStart.yeti.clients("room-1") + " client in the room");

        View stick = stream.findViewById(R.id.virtualstick);
        float cx = stick.getWidth() / 2f, cy = stick.getHeight() / 2f;
        touch(stick, MotionEvent.ACTION_DOWN, cx + cx, cy);
        touch(stick, MotionEvent.ACTION_UP, cx + cx, cy);
        stream.findViewById(R.id.yeti_floating).performClick();
        TextInputDialog keyboard = (TextInputDialog) ShadowDialog.getLatestDialog();
        keyboard.getEditText().setText("gg");
        show(stream, keyboard.getWindow().getDecorView(), "text input");
        AppStart.find(keyboard.getWindow().getDecorView(), stream.getString(R.string.yeti_send)).performClick();
        until(() -> AppStart.yeti.messages("room-1", "event").size() >= 5);
        System.out.println("== commands in room-1: " + AppStart.yeti.messages("room-1", "event"));

        stream.onBackPressed();
        until(() -> AppStart.yeti.clients("room-1") == 0);
        System.out.println("== after back: " + AppStart.yeti.clients("room-1") + " clients in room-1, streaming "
                + YetiStreamingActivity.Companion.isStreaming());
        show(gate, null, "gate after the stream");
    }
}
