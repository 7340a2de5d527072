/*
 * Closed int range with step 1, built on IntProgression's first and last bounds. Any range whose
 * first exceeds its last counts as empty. All empty ranges are equal to each other and hash to -1,
 * while non-empty ranges compare and hash by their two bounds.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntRange extends IntProgression implements ClosedRange {

   static {
      // The static block constructs IntRange(1, 0), which is an empty range, and discards it.
      new IntRange(1, 0);
   }

   public IntRange(int start, int endInclusive) {
      super(start, endInclusive, 1);
   }

   public Comparable getEndInclusive() {
      return last;
   }

   public Comparable getStart() {
      return first;
   }

   public boolean equals(@Nullable Object other) {
      if (other instanceof app.ads.core.IntRange) {
         // Empty ranges are equal regardless of their bounds, so 5..1 equals 9..0.
         if (this.isEmpty() && ((app.ads.core.IntRange)other).isEmpty()) {
            return true;
         }

         IntProgression range = (IntProgression)other;
         if (first != range.first || last != range.last) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public int hashCode() {
      int result;
      if (this.isEmpty()) {
         result = -1;
      } else {
         // For example, 1..3 hashes to 31*1+3 = 34.
         result = 31 * first + last;
      }

      return result;
   }

   public boolean isEmpty() {
      boolean empty;
      if (first > last) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   @NotNull
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The first bound and the given string go to the builder through
      // StringBuilderUtils.appendIntText, and then the last bound is appended.
      StringBuilderUtils.appendIntText(builder, first, "KWE=");
      return builder.append(last).toString();
   }
}
