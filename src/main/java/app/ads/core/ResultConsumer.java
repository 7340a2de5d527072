/*
 * RxJava consumer for elapsed recording time. While the presenter is recording, it updates the
 * shown time and recordInfo. recordTime is stored and logged on every value.
 */
package app.ads.core;

import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer
{
    public final VoiceRecordPresenter owner;

    @Override
    public void accept(Object value) {
        // Values other than AudioRecorder.Elapsed throw ClassCastException here.
        AudioRecorder.Elapsed elapsed = (AudioRecorder.Elapsed) value;
        if (this.owner.isRecording()) {
            VoiceRecordPresenter presenter = this.owner;
            Preconditions.checkNotNullWithMessage(elapsed, StringDecoder.a(""));
            presenter.updateRecordTime(elapsed);
            this.owner.recordInfo = elapsed;
        }

        this.owner.recordTime = elapsed.millis;
        String message = StringDecoder.a("");
        long duration = elapsed.millis;
        AppDebugLog.log(message + duration);
    }

    public ResultConsumer(VoiceRecordPresenter owner) {
        this.owner = owner;
    }
}
