package app.ads.core;

public class ViewHostWrapper extends BaseAdapter<ViewHost> {
    public ViewHostWrapper(ViewHost viewHost) {
        super(viewHost);
    }
}
