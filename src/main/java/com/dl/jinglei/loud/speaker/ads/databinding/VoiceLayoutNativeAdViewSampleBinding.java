/*
 * Implements the ViewBinding contract without any bound view fields of its own, so getRoot is its
 * only member.
 */
package com.dl.jinglei.loud.speaker.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * <br> ClassName:   VoiceLayoutNativeAdViewSampleBinding
 */
public final class VoiceLayoutNativeAdViewSampleBinding implements ViewBinding {

    @Override
    public @NonNull View getRoot() {
        return null;
    }
}
