package app.ads.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.AcousticEchoCanceler;

public class AudioEchoProcessor {
   public static NoiseGainProcessor audioProcessor;
   public static final String tag = StringDecoder.decode("");
   public static int voiceThreshold;
   public AudioRecord recorder;
   public AudioTrack player;
   public AcousticEchoCanceler echoCanceler;
   public int audioSessionId;
   public boolean running;
   public boolean paused = false;
   public int recordBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 4;
   public int playBufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

   static {
      // Some devices need a higher amplitude before a frame counts as voice.
      voiceThreshold = 100;
      if (DeviceInfo.HIGH_GAIN_ROMS[0].equals(DeviceInfo.current().romName) || DeviceInfo.HIGH_GAIN_ROMS_ALT[0].equals(DeviceInfo.current().romName)) {
         voiceThreshold = 600;
      } else if (DeviceInfo.STANDARD_ROMS[0].equals(DeviceInfo.current().romName)) {
         voiceThreshold = 100;
      }
   }

   public int getSessionId() {
      return recorder.getAudioSessionId();
   }

   public class RecordLoop implements Runnable {
      @Override
      public void run() {
         while (running) {
            try {
               short[] inputData = new short[160];
               short[] outputData = new short[160];
               short[] outData = new short[160];
               recorder.read(inputData, 0, 160);
               int i = 0;
               boolean hasVoice = false;
               while (i < 160) {
                  if (Math.abs(inputData[i]) >= voiceThreshold) {
                     hasVoice = true;
                     break;
                  }
                  i++;
               }
               if (hasVoice) {
                  NoiseGainProcessor processor = audioProcessor;
                  processor.noiseSuppressor.nsxProcess(processor.noiseHandle, inputData, 1, outputData);
                  processor.gainControl.agcProcess(processor.gainHandle, outputData, 1, 160, outData, 0, 0, 0, false);
                  player.write(outData, 0, 160);
               }
            } catch (Exception e) {
               Logger2.error(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
               e.printStackTrace();
            }
         }
      }
   }
}
