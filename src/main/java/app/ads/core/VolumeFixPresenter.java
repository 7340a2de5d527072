package app.ads.core;

/** Presenter of the volume-fix screen; the screen runs the fix itself. */
public class VolumeFixPresenter extends PresenterBase<VolumeFixView> {
    public VolumeFixPresenter(VolumeFixView view) {
        super(view);
    }
}
