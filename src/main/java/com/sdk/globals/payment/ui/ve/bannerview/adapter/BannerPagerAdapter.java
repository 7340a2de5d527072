package com.sdk.globals.payment.ui.ve.bannerview.adapter;

/**
 * The banner's page adapter; PagerCallback is what its page holders implement.
 */
public abstract class BannerPagerAdapter {
    public interface PagerCallback {
    }
}
