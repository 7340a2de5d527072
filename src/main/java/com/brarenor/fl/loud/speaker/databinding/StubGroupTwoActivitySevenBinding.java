/*
 * Implements ViewBinding with no fields or constructor logic, and getRoot returns null.
 */
package com.brarenor.fl.loud.speaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class StubGroupTwoActivitySevenBinding
  implements ViewBinding
{
  @NonNull
  public View getRoot()
  {
    return null;
  }
}
