/*
 * Shared view state arrays for state lists, each pairing Android state attributes with the enabled
 * state.
 */
package app.ads.core;

public class ViewStateSets {
   public static final int[] emptyState = new int[]{};
   public static final int[] pressedState = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
   public static final int[] selectedState = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
   /**
    * A negated attribute matches only when that state is absent, here not enabled.
    */
   public static final int[] disabledState = new int[]{-android.R.attr.state_enabled};
   public static final int[] enabledState = new int[]{android.R.attr.state_enabled};
}
