/*
 * Binds a VipGuideView to the base holder and adds nothing else.
 */
package app.ads.core;

public class VipGuidePresenter extends BaseHolder<VipGuideView> {

    public VipGuidePresenter(VipGuideView itemView) {
        super(itemView);
    }

}
