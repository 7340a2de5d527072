package app.ads.core;

/** State of a VoicePlayer: recording, paused, playing back or done. */
public enum PlayState {
    IDLE, RECORDING, PAUSED, PLAYING, STOPPED, FINISHED
}
