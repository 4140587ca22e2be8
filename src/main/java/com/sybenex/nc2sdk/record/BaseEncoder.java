/*
 * Runs one MediaCodec encoder on its own thread and writes its output into a shared
 * MediaMuxerWrapper. startEncoding sets the running flag and starts the thread; run() calls the
 * subclass's prepareEncoder, loops encodeData and doInBackground while running, then calls
 * release. encodeData registers the track and starts or waits for the muxer when the output format
 * arrives, then writes each data buffer with a timestamp from getPTSUs. Pausing drops output, and
 * resuming adds the paused time to an offset so timestamps continue without a gap. The running and
 * pause flags are atomic because other threads set them.
 */
package com.sybenex.nc2sdk.record;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.sybenex.nc2sdk.Nc2SdkError;

import tools.logging.debug.core.DebugLogger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
abstract class BaseEncoder extends Thread {

  private static final String TAG = BaseEncoder.class.getSimpleName();
  private static final int TIMEOUT_USEC = 10000;

  protected MediaCodec.BufferInfo mBufferInfo     = new MediaCodec.BufferInfo();
  protected MediaMuxerWrapper     mMuxerWrapper;
  protected MediaCodec            mEncoder;

  /**
   * Stays -1 until resetOutputFormat adds this encoder's track to the muxer.
   */
  protected int mMuxerTrackIndex = -1;

  private AtomicBoolean mIsRunning = new AtomicBoolean(false);
  private AtomicBoolean mRequestPause = new AtomicBoolean(false);

  /**
   * Timestamp of the last sample written, used by getPTSUs as a lower bound.
   */
  private long prevOutputPTSUs = 0;

  /**
   * Total paused microseconds subtracted from the clock in getPTSUs.
   */
  private long offsetPTSUs = 0;
  private long mLastPausedTimeUs;


  public BaseEncoder(MediaMuxerWrapper muxer) {
    mMuxerWrapper = muxer;

  }

  protected abstract MediaFormat getMediaFormat();

  protected abstract void    prepareEncoder() throws IOException;

  protected abstract void    release();

  /**
   * The flag is set before start() so run() sees it as true; a second call throws
   * IllegalThreadStateException from Thread.start.
   */
  void startEncoding() {
    mIsRunning.set(true);
    super.start();
  }

  /**
   * Only clears the flag: the loop in run() exits after its current turn, and release() then runs
   * on the encoder thread.
   */
  void stopEncoding() {
    mIsRunning.set(false);
  }

  /**
   * Example: a pause at 1,000,000 µs followed by a resume at 3,500,000 µs adds 2,500,000 to
   * offsetPTSUs, so the next timestamp continues from just after the pre-pause value.
   */
  void pauseEncoding() {
    mLastPausedTimeUs = System.nanoTime() / 1000L;
    mRequestPause.set(true);
  }

  void resumeEncoding() {
    offsetPTSUs += (System.nanoTime() / 1000L) - mLastPausedTimeUs;
    mRequestPause.set(false);
  }


  boolean isRunning() {
    return mIsRunning.get();
  }

  boolean isPausedEncoding() {
    return mRequestPause.get();
  }

  /**
   * Returns true on the first encoder that lists mimeType, compared case-insensitively; if there
   * is none, it logs and reports NOT_FOUND_CODEC through RecordEventHandler before returning
   * false.
   */
  protected boolean isExistAvailableCodec(String mimeType) {

    MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);

    MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();

    for (MediaCodecInfo codecInfo : mediaCodecInfos) {

      if (codecInfo.isEncoder()) {

        String[] types = codecInfo.getSupportedTypes();

        for (int i = 0; i < types.length; i++) {
          if (types[i].equalsIgnoreCase(mimeType)) {
            DebugLogger.info(TAG, "selected codec: " + codecInfo.getName());
            return true;
          }
        }
      }

    }
    DebugLogger.error(TAG, "Unable to find an appropriate codec for " + mimeType);

    RecordEventHandler.get().executeOnErrorInternal(Nc2SdkError.Error.NOT_FOUND_CODEC, "Unable to find an appropriate codec for " + mimeType);

    return false;
  }

  protected void resetOutputFormat() {
    // should happen before receiving buffers, and should only happen once
    if (mMuxerWrapper.isStarted()) {
      // Thrown if the shared muxer already reports started; run() catches it, reports
      // ENCODING_FAIL and leaves the loop.
      throw new IllegalStateException("output format already changed!");
    }

    MediaFormat newFormat = mEncoder.getOutputFormat();
    Log.i(TAG, "output format changed.\n new format: " + newFormat.toString());
    // The track is added from the codec's actual output format rather than from getMediaFormat().
    mMuxerTrackIndex = mMuxerWrapper.addTrack(newFormat);

    // A false return means the muxer has not started yet. This thread then polls every 100 ms
    // until another caller starts it or this encoder is stopped; interrupts are logged and waiting continues.
    boolean isStarted = mMuxerWrapper.start();
    if (!isStarted) {
      // The wait is on the muxer's monitor, which releases the lock between 100 ms polls.
      synchronized (mMuxerWrapper) {
        while (!mMuxerWrapper.isStarted() && mIsRunning.get())
          try {
            mMuxerWrapper.wait(100);
          } catch (final InterruptedException e) {
            DebugLogger.debug(TAG, "java.lang.InterruptedException : ", e);
          }
      }
    }

    DebugLogger.info(TAG, "started media muxer, mMuxerTrackIndex=" + mMuxerTrackIndex);
  }

  private void encodeData() {

    if (mEncoder == null) {
      return;
    }
    // Blocks for up to 10 ms for an output buffer or a status code.
    int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
    if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
      resetOutputFormat();
    } else if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
      try {
        // wait 10msec
        Thread.sleep(10);
      } catch (InterruptedException e) {
        DebugLogger.debug(TAG, "InterruptedException : ", e);
      }
    } else if (encoderStatus >= 0) {

      // Only logged here; drainBuffer then stops this encoder when data arrives before the muxer
      // has started.
      if (!mMuxerWrapper.isStarted()) {
        DebugLogger.warn(TAG, "index = %d, But, MediaMuxer is not started.", encoderStatus);
      }
      drainBuffer(encoderStatus);

      // The buffer goes back to the codec whether it was written or dropped.
      mEncoder.releaseOutputBuffer(encoderStatus, false);
    }
  }

  private void drainBuffer(int index) {

    ByteBuffer outputBuffer = mEncoder.getOutputBuffer(index);

    // Config data is zero-sized so the size check below drops it.
    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
      // You shouldn't set output format here for MediaMuxer,
      // because you have to set output format from MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
      // but MediaMuxer has to wait for MediaCodec.INFO_OUTPUT_FORMAT_CHANGED.
      // Therefore we should ignore MediaCodec.BUFFER_FLAG_CODEC_CONFIG
      DebugLogger.debug(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
      mBufferInfo.size = 0;
    }

    if (mBufferInfo.size == 0) {
      // maybe collecting data
      DebugLogger.debug(TAG, "info.size == 0, drop it.");
      outputBuffer = null;
    } else {

      if (mMuxerWrapper.isStarted()) {
        if (isPausedEncoding()) {

        }
      }
    }

    // Data is written only while the muxer has started and encoding is not paused, so output
    // during a pause is lost.
    if (outputBuffer != null) {
      if (mMuxerWrapper.isStarted()) {
        if (!isPausedEncoding()) {
          // adjust the ByteBuffer values to match BufferInfo (not needed?)
          outputBuffer.position(mBufferInfo.offset);
          outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
          // The codec's own timestamp is replaced by the paused-adjusted clock at drain time.
          mBufferInfo.presentationTimeUs = getPTSUs();
          prevOutputPTSUs = mBufferInfo.presentationTimeUs;
          // write encoded data to muxer(need to adjust presentationTimeUs.
          mMuxerWrapper.writeSampleData(mMuxerTrackIndex, outputBuffer, mBufferInfo);
        }
      } else {
        // Data reaching this point before the muxer has started ends this encoder's loop.
        stopEncoding();
      }
    }
  }

  /**
   * Subtracts the paused offset from the monotonic clock in microseconds; a result below
   * prevOutputPTSUs becomes (prev - result) + result = prev, so with prev 1000 and raw 990 it
   * returns 1000 and written timestamps never decrease.
   */
  protected long getPTSUs() {
    long result = System.nanoTime() / 1000L - offsetPTSUs;
    if (result < prevOutputPTSUs) {
      result = (prevOutputPTSUs - result) + result;
    }
    return result;
  }

  @Override
  public void run() {

    try {
      // An IOException is logged and reported as ENCODING_FAIL, and the loop does not run.
      prepareEncoder();
    } catch (IOException e) {
      DebugLogger.debug(TAG, "java.io.IOException (index="+mMuxerTrackIndex+")", e);
      RecordEventHandler.get().executeOnErrorInternal(Nc2SdkError.Error.ENCODING_FAIL, e.toString());
      stopEncoding();
    }

    // Any exception thrown in the loop is reported as ENCODING_FAIL and ends it, leaving the
    // running flag as it was.
    try {
      while (mIsRunning.get()) {
        encodeData();
        doInBackground();
      }
    } catch (Exception e) {
      DebugLogger.info(TAG, "Failed to encoding data. (index=" + mMuxerTrackIndex + ")", e);
      RecordEventHandler.get().executeOnErrorInternal(Nc2SdkError.Error.ENCODING_FAIL, e.toString());
    }

    // release() runs after the loop in every case, including after a failed prepare, and its
    // exceptions are only logged.
    try {
      release();
    } catch (Exception e) {
      DebugLogger.info(TAG, "Failed to release encoder. (index=" + mMuxerTrackIndex + ")", e);
    }

  }

  /**
   * Hook that runs once per loop turn after encodeData; it does nothing unless a subclass
   * overrides it.
   */
  protected void doInBackground() {

  }
}
