/*
 * Holds a banner view pager and acts as the pager adapter's callback, adding no methods of its
 * own.
 */
package app.ads.core;

import com.sdk.globals.payment.ui.ve.bannerview.BannerViewPager;
import com.sdk.globals.payment.ui.ve.bannerview.adapter.BannerPagerAdapter;

public class BannerHolder implements BannerPagerAdapter.PagerCallback {

    public BannerViewPager viewPager;

}
