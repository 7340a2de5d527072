package app.ads.core;

import io.reactivex.functions.Consumer;

public final class ResultConsumer<T> implements Consumer
{
    public final RecordingPresenter owner;

    @Override
    public void accept(Object value) {
        AudioRecorder.Elapsed elapsed = (AudioRecorder.Elapsed) value;
        if (this.owner.isRecording()) {
            RecordingPresenter presenter = this.owner;
            Preconditions.checkNotNullWithMessage(elapsed, StringDecoder.a(""));
            presenter.onElapsed(elapsed);
            this.owner.lastElapsed = elapsed;
        }

        this.owner.elapsedTime = elapsed.duration;
        String message = StringDecoder.a("");
        long duration = elapsed.duration;
        Logger2.log(message + duration);
    }

    public ResultConsumer(RecordingPresenter owner) {
        this.owner = owner;
    }
}
