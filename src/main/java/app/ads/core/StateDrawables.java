/*
 * Builds a StateListDrawable from three drawable resource ids, used in order for the enabled,
 * selected and disabled state sets; the array must hold at least three ids.
 */
package app.ads.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public abstract class StateDrawables {
   public static Drawable createStateDrawable(Context context, int[] drawableIds) {
      Resources resources = context.getResources();
      StateListDrawable drawable = new StateListDrawable();
      // StateListDrawable uses the first state set that matches, so this order decides which
      // drawable wins when several match.
      drawable.addState(ViewStateSets.enabledState, resources.getDrawable(drawableIds[0]));
      drawable.addState(ViewStateSets.selectedState, resources.getDrawable(drawableIds[1]));
      drawable.addState(ViewStateSets.disabledState, resources.getDrawable(drawableIds[2]));
      return drawable;
   }
}
