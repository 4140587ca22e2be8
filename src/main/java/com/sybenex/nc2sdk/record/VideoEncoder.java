package com.sybenex.nc2sdk.record;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.view.Surface;

import tools.logging.debug.core.DebugLogger;

import java.io.IOException;

/**
 * H.264 encoder whose input surface is fed by a virtual display mirroring the screen.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class VideoEncoder extends BaseEncoder {
    private static final String TAG           = VideoEncoder.class.getSimpleName();

    public static final String MIME_TYPE     = "video/avc"; // H.264 Advanced Video Coding

    private static final int    FRAME_RATE    = 30; // fps
    private static final int    IFRAME_INTERVAL = 5; // sec
    private static final float  BPP             = 0.25F; // BPP(bit per pixel) : The amount of bits we use to represent a single pixel in our video.

    private int                 mBitRate;
    private int                 mWidth;
    private int                 mHeight;
    private int                 mDpi;

    private MediaProjection     mMediaProjection;
    private VirtualDisplay      mVirtualDisplay;
    private Surface             mSurface; // MediaCodec's input surface.

    public VideoEncoder(MediaMuxerWrapper muxerWrapper, MediaProjection mp, int w, int h, int dpi) {
        super(muxerWrapper);

        mMediaProjection = mp;
        mWidth = w;
        mHeight = h;
        mDpi = dpi;
        // Example: 1080×1920 at 30 fps and 0.25 bpp gives 30 × 0.25 × 1080 × 1920 = 15,552,000
        // bit/s, logged as about 14.83 Mbps.
        mBitRate = calcBitRate(mWidth, mHeight, FRAME_RATE);
    }

    @Override
    protected MediaFormat getMediaFormat() {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);

        // set Surface to use as input to the encoder
        mediaFormat.setInteger(android.media.MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // specify large enough bit rate for the resolution
        mediaFormat.setInteger(android.media.MediaFormat.KEY_BIT_RATE, mBitRate);
        mediaFormat.setInteger(android.media.MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        mediaFormat.setInteger(android.media.MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        return mediaFormat;
    }

    /**
     * The product is computed in float, so it can't overflow int before the cast.
     */
    private int calcBitRate(int width, int height, int frameRate) {
        // bitrate = width * height * frameRate * BPP(bit per pixel)

        int calcBitrate = (int) (frameRate * BPP * width * height);

        DebugLogger.d(TAG, "bitrate=%5.2f[Mbps]", (calcBitrate / 1024f / 1024f));

        return calcBitrate;
    }

    @Override
    protected void prepareEncoder() throws IOException {
        // Without an H.264 encoder the encoder stops and no codec is created, so nothing is
        // captured.
        if (!super.isExistAvailableCodec(MIME_TYPE)) {
            stopEncoding();
            return;
        }

        MediaFormat mediaFormat = getMediaFormat();
        DebugLogger.d(TAG, "prepareEncoder - MediaFormat : " + mediaFormat);

        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        // MediaCodec requires createInputSurface after configure and before start.
        mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // to get Surface for encoder input
        mSurface = mEncoder.createInputSurface();
        DebugLogger.d(TAG, "prepareEncoder - createInputSurface : " + mSurface);
        // The virtual display is created only after start, so mirrored frames reach a running
        // codec.
        mEncoder.start();

        // mirror the screen onto the encoder's input surface
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG + "-display", mWidth, mHeight, mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSurface, null, null);
    }

    @Override
    protected void release() {
        DebugLogger.e(TAG, "release");

        // Released in order: codec, then display, then input surface, then projection.
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        if (mMediaProjection != null) {
            // Stopping the projection ends the capture grant, so any new recording needs fresh
            // consent.
            mMediaProjection.stop();
        }
    }
}
