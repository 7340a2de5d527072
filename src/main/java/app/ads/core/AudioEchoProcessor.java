/*
 * Runs a capture-to-playback loop for 16 kHz mono 16-bit PCM. AudioLoop reads 160-sample frames
 * from audioRecord, which is 10 ms each since 160 / 16000 = 0.01 s. It drops frames in which no
 * sample reaches voiceThreshold, passes the rest through both stages of the shared static
 * noiseGainProcessor, and writes the result to audioTrack. audioRecord, audioTrack and
 * noiseGainProcessor must be set and isRunning must be true before the loop starts; clearing
 * isRunning ends it after the current frame.
 */
package app.ads.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.AcousticEchoCanceler;

public class AudioEchoProcessor {
   public static NoiseGainProcessor noiseGainProcessor;
   public static final String TAG = StringDecoder.decode("");
   public static int voiceThreshold;
   public AudioRecord audioRecord;
   public AudioTrack audioTrack;
   public AcousticEchoCanceler echoCanceler;
   public int sessionId;
   public boolean isRunning;
   public boolean isStarted = false;
   /**
    * Four times the platform minimum for this capture format; for example, a 1280-byte minimum
    * gives 5120 bytes.
    */
   public int recordBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 4;
   public int trackBufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

   static {
      // Some devices need a higher amplitude before a frame counts as voice.
      voiceThreshold = 100;
      // Only the two listed ROM names raise the threshold to 600; every other ROM, including the
      // MATCH_3 one, ends up at 100.
      if (RomDetector.MATCH_1[0].equals(RomDetector.getRomInfo().name) || RomDetector.MATCH_2[0].equals(RomDetector.getRomInfo().name)) {
         voiceThreshold = 600;
      } else if (RomDetector.MATCH_3[0].equals(RomDetector.getRomInfo().name)) {
         voiceThreshold = 100;
      }
   }

   /**
    * Reads the id from audioRecord itself rather than from the sessionId field, so audioRecord
    * must already exist.
    */
   public int getRecordSessionId() {
      return audioRecord.getAudioSessionId();
   }

   public class AudioLoop implements Runnable {
      @Override
      public void run() {
         while (isRunning) {
            try {
               // Fresh buffers are made for each frame, so a short read leaves the unread tail at
               // zero instead of old samples.
               short[] inputData = new short[160];
               short[] outputData = new short[160];
               short[] outData = new short[160];
               audioRecord.read(inputData, 0, 160);
               int i = 0;
               boolean hasVoice = false;
               // Stops at the first loud sample; with a threshold of 600, a sample of -700 counts
               // because its absolute value 700 is at least 600.
               while (i < 160) {
                  if (Math.abs(inputData[i]) >= voiceThreshold) {
                     hasVoice = true;
                     break;
                  }
                  i++;
               }
               // Quiet frames are skipped entirely, so nothing is written to the track for them.
               if (hasVoice) {
                  NoiseGainProcessor processor = noiseGainProcessor;
                  // outputData from the first stage is the input of the second, and only outData,
                  // the second stage's result, is played.
                  processor.nsx.nsxProcess(processor.nsxHandle, inputData, 1, outputData);
                  processor.agc.agcProcess(processor.agcHandle, outputData, 1, 160, outData, 0, 0, 0, false);
                  audioTrack.write(outData, 0, 160);
               }
            } catch (Exception e) {
               AppDebugLog.error(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
               e.printStackTrace();
            }
         }
      }
   }
}
