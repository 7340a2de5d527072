/*
 * ViewBinding with no view fields whose getRoot always returns null to any caller.
 */
package com.dl.jinglei.loud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCommonTitleBarBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
