package app.ads.core;

/** The record-and-loop screen as VoiceRecordPresenter sees it; every time text goes to onPlay. */
public interface VoiceRecordView extends PlayerCallback {
    default void onRecordStarted() {
    }

    default void onStateChanged() {
    }

    default void showRecordTime(String time) {
        onPlay(time);
    }

    default void updateRecordTime(String time) {
        onPlay(time);
    }

    default void setText(String time) {
        onPlay(time);
    }
}
