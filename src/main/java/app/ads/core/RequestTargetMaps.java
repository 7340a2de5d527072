/*
 * Holds two separate maps from Key to EngineJob and picks one of them by a boolean flag.
 */
package app.ads.core;

import java.util.HashMap;
import java.util.Map;

public final class RequestTargetMaps {
   public final Map<Key, EngineJob<?>> primaryMap = new HashMap<>();
   public final Map<Key, EngineJob<?>> secondaryMap = new HashMap<>();

   /**
    * true selects secondaryMap and false selects primaryMap; the live map is returned, so callers
    * change it directly.
    */
   public final Map<Key, EngineJob<?>> selectMap(boolean useSecondary) {
      Map<Key, EngineJob<?>> selected;
      if (useSecondary) {
         selected = this.secondaryMap;
      } else {
         selected = this.primaryMap;
      }

      return selected;
   }
}
