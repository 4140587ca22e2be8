// Stand-in for the device's screen capture, codecs, microphone and storage under Robolectric (the
// host has none): the consent screen's grant is an intent this class gives; getMediaProjection
// turns a granted one into a MediaProjection whose virtual display draws nothing; the H.264 and AAC
// encoders copy their input to their output (Robolectric's codec shadow); the microphone delivers
// silence at the real-time rate of 16-bit mono 44.1 kHz; external storage reports 400 MB free.
// A test or walk that records names Projection and Manager in its @Config(shadows) and calls
// install(). serve() and deliver() play the system's part for the app's own services: binding to
// them and handing them the intents of startService.
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class ScreenCaptureDevice {
    private static final String GRANT = "stubs.device.GRANT";
    /** Projections handed out and stopped, virtual displays made. */
    public static int projections, stopped, displays;

    private static final Map<String, Service> services = new HashMap<>();

    private ScreenCaptureDevice() {
    }

    /** Creates the app's service (once, as the system keeps it) and answers a bindService to it with its binder. */
    public static void serve(Class<? extends Service> type) {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Service service = services.computeIfAbsent(type.getName(), name -> Robolectric.buildService(type).create().get());
        Intent bind = new Intent(app, type);
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(app, type), service.onBind(bind));
    }

    /** Hands each intent the app passed to startService to its served service. */
    public static void deliver() {
        Intent intent;
        while ((intent = shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Service service = services.get(intent.getComponent().getClassName());
            if (service != null) {
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    /** What the consent screen returns when the user allows the capture. */
    public static Intent grant() {
        return new Intent().putExtra(GRANT, true);
    }

    public static void install() {
        projections = stopped = displays = 0;
        for (String mime : new String[]{"video/avc", "audio/mp4a-latm"}) {
            boolean video = mime.startsWith("video");
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(video ? MediaFormat.createVideoFormat(mime, 320, 240) : MediaFormat.createAudioFormat(mime, 44100, 1))
                    .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).setIsEncoder(true);
            if (video) {
                caps.setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
            }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("stand-in." + mime)
                    .setIsEncoder(true).setCapabilities(caps.build()).build());
            ShadowMediaCodec.addEncoder(mime, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        }
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                int size = Math.min(buffer.remaining(), sizeInBytes);
                try {
                    Thread.sleep(size * 1000L / (44100 * 2));
                } catch (InterruptedException e) {
                    return 0;
                }
                buffer.position(buffer.position() + size);
                return size;
            }
        });
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200_000, 100_000, 100_000);
    }

    @Implements(MediaProjectionManager.class)
    public static class Manager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null || !data.getBooleanExtra(GRANT, false)) {
                return null;
            }
            projections++;
            return Shadow.newInstance(MediaProjection.class, new Class<?>[]{Context.class, IMediaProjection.class},
                    new Object[]{org.robolectric.RuntimeEnvironment.getApplication(), null});
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displays) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            displays++;
            return null;
        }

        @Implementation
        protected void stop() {
            stopped++;
        }
    }
}
