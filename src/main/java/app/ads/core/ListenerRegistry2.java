/*
 * Process-wide, mutable list of RewardAdLoader instances held in one static field.
 */
package app.ads.core;

import java.util.ArrayList;

public class ListenerRegistry2 {
   public static ArrayList<RewardAdLoader> listeners = new ArrayList<>();
}
