/*
 * Gives PresenterBase a ViewHost through the superclass constructor and adds nothing else.
 */
package app.ads.core;

public class ViewHostWrapper extends PresenterBase<ViewHost> {
    public ViewHostWrapper(ViewHost viewHost) {
        super(viewHost);
    }
}
