/*
 * Captures mono 16-bit PCM at 44.1 kHz and feeds it into an AAC-LC MediaCodec encoder, while
 * BaseEncoder's thread drains the encoded output into the muxer. prepareEncoder runs on that
 * encoder thread: it checks for a codec, configures and starts it, and only then launches
 * AudioRecordThread. That thread reads microphone data and queues it as codec input until
 * isRunning() turns false. Both threads share mEncoder and the atomic running, pause and mute
 * flags, and timestamps for input come from the same getPTSUs clock as the output.
 */
package com.sybenex.nc2sdk.record;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;

import tools.logging.debug.core.DebugLogger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class AudioEncoder extends BaseEncoder {

  /**
   * Multiplied by SAMPLES_PER_FRAME to give the preferred AudioRecord buffer size of 1024 * 25 =
   * 25600 bytes.
   */
  public final static int FRAMES_PER_BUFFER = 25;

  /**
   * Also serves as the byte count asked for per read and as the size of the read and silence
   * buffers.
   */
  public static final int SAMPLES_PER_FRAME = 1024;

  private static final String TAG = AudioEncoder.class.getSimpleName();

  public static final String MIME_TYPE = "audio/mp4a-latm";   // $NON-NLS-1$

  private static final int BIT_RATE = 64000;
  private static final int SAMPLE_RATE = 44100;
  /**
   * 10 ms wait per dequeueInputBuffer attempt.
   */
  private static final int TIMEOUT_USEC = 10000;

  /**
   * Written by the caller's thread and read by the record thread, so it is atomic.
   */
  private AtomicBoolean mRequestMute = new AtomicBoolean(false);
  private AudioRecordThread mAudioRecordThread;

  public AudioEncoder(MediaMuxerWrapper muxer) {
    super(muxer);
  }

  // Audio sources tried in order until one initializes.
  private static final int[] AUDIO_SOURCES = new int[]{
      MediaRecorder.AudioSource.MIC,
      MediaRecorder.AudioSource.DEFAULT,
      MediaRecorder.AudioSource.CAMCORDER,
      MediaRecorder.AudioSource.VOICE_COMMUNICATION,
      MediaRecorder.AudioSource.VOICE_RECOGNITION,
  };

  /**
   * Mono at 44.1 kHz, 64 kbit/s AAC-LC; the channel count and mask must agree with the
   * CHANNEL_IN_MONO capture below.
   */
  @Override
  protected MediaFormat getMediaFormat() {
    final MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1); // mono
    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
    format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
    format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
    return format;
  }

  @Override
  protected void prepareEncoder() throws IOException {

    // With no matching encoder, isExistAvailableCodec has already reported NOT_FOUND_CODEC;
    // clearing the running flag ends BaseEncoder.run's loop and mEncoder stays null, so release()
    // does nothing.
    if (!super.isExistAvailableCodec(MIME_TYPE)) {
      stopEncoding();
      return;
    }

    MediaFormat mediaFormat = getMediaFormat();
    DebugLogger.info(TAG, "prepareEncoder - MediaFormat : " + mediaFormat);
    // An IOException here propagates to BaseEncoder.run, which reports ENCODING_FAIL.
    mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);

    mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

    mEncoder.start();

    // Started after mEncoder.start() so the first dequeueInputBuffer call finds a running codec.
    mAudioRecordThread = new AudioRecordThread();
    mAudioRecordThread.start();
  }

  @Override
  protected void release() {
    DebugLogger.debug(TAG, "release");

    // The null check covers the path where prepareEncoder stopped early without creating a codec.
    if (mEncoder != null) {
      mEncoder.stop();
      mEncoder.release();
      mEncoder = null;
    }
  }

  /**
   * Takes effect on the next buffer queued by encode().
   */
  void setMute(boolean isMute) {
    mRequestMute.set(isMute);
  }

  boolean isMute() {
    return mRequestMute.get();
  }

  private class AudioRecordThread extends Thread {

    @Override
    public void run() {
      // Raises this thread's priority to urgent audio.
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

      final int minAudioBufferSize =
          AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

      // If the platform minimum is larger, for example 30000, the size becomes ((30000 / 1024) +
      // 1) * 1024 * 2 = 30 * 2048 = 61440 bytes.
      int bufferSize = SAMPLES_PER_FRAME * FRAMES_PER_BUFFER;
      if (bufferSize < minAudioBufferSize) {
        bufferSize = ((minAudioBufferSize / SAMPLES_PER_FRAME) + 1) * SAMPLES_PER_FRAME * 2;
      }

      AudioRecord audioRecord = null;
      // Sources are tried in AUDIO_SOURCES order; a constructor exception or a state other than
      // STATE_INITIALIZED moves on to the next, and if none succeed the thread ends without
      // queueing any input.
      for (final int source : AUDIO_SOURCES) {
        try {
          audioRecord = new AudioRecord(
              source, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
              AudioFormat.ENCODING_PCM_16BIT, bufferSize);
          if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
          }
        } catch (final Exception e) {
          audioRecord = null;
        }
        if (audioRecord != null) {
          break;
        }
      }

      if (audioRecord != null) {
        audioRecord.startRecording();

        // Each read asks for SAMPLES_PER_FRAME bytes, which is 512 16-bit mono samples.
        final ByteBuffer buf = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME);

        while (isRunning()) {

          buf.clear();

          // Reads of zero or fewer bytes, including error codes, are skipped and the loop reads
          // again.
          int readBytes = audioRecord.read(buf, SAMPLES_PER_FRAME);

          if (readBytes > 0) {
            // Setting the position then flipping sets the limit to readBytes and the position to
            // 0, so put() copies only the bytes just read.
            buf.position(readBytes);
            buf.flip();

            // The timestamp is taken at read time from getPTSUs, which already leaves out paused
            // intervals.
            encode(buf, readBytes, getPTSUs());
          }
        }

        if (audioRecord != null) {
          audioRecord.stop();
          audioRecord.release();
        }
      }
    }

    /**
     * Loops until one input buffer is obtained and queued, or until running stops; a negative
     * index, meaning none was free within TIMEOUT_USEC, just retries.
     */
    protected void encode(ByteBuffer buffer, int length, long presentationTimeUs) {

      if (!isRunning()) {
        return;
      }

      while (isRunning()) {

        final int inputBufferIndex = mEncoder.dequeueInputBuffer(TIMEOUT_USEC);

        if (inputBufferIndex < 0) {
          continue;
        }

        final ByteBuffer inputBuffer = mEncoder.getInputBuffer(inputBufferIndex);

        if (inputBuffer != null) {
          inputBuffer.clear();

          // A muted frame uses a fresh zero-filled direct buffer of SAMPLES_PER_FRAME bytes, while
          // the queued length is still the recorded length, which is at most that size.
          if (buffer != null) {
            // when muted, silence is written instead of the recorded samples
            ByteBuffer byteBuffer = mRequestMute.get() ?
                ByteBuffer.allocateDirect(SAMPLES_PER_FRAME) :
                buffer;
            inputBuffer.put(byteBuffer);
          }
        }

        // A length of zero or less queues an empty buffer flagged as end of stream instead of
        // data.
        if (length <= 0) {
          DebugLogger.info(TAG, "send BUFFER_FLAG_END_OF_STREAM");
          mEncoder.queueInputBuffer(inputBufferIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        } else {
          mEncoder.queueInputBuffer(inputBufferIndex, 0, length, presentationTimeUs, 0);
        }
        // Exactly one input buffer is queued per call.
        break;
      }
    }

  }

}
