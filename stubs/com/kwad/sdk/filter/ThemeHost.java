// Stand-in for the Kuaishou SDK's context-wrapper type: a wrapper that tells which context it stands for.
package com.kwad.sdk.filter;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ThemeHost {
    @NonNull
    Context getDelegatedContext();
}
