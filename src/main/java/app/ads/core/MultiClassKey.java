/*
 * Map key built from two required classes and an optional third. equals and hashCode agree by
 * comparing first and second directly and allowing the third to be null on both sides.
 */
package app.ads.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MultiClassKey {
  public Class<?> first;
  public Class<?> second;
  public Class<?> third;

  public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second) {
    this.first = first;
    this.second = second;
    this.third = null;
  }

  public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second,
      @Nullable Class<?> third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * This constructor leaves first and second null, so equals and hashCode throw
   * NullPointerException until both are set.
   */
  public MultiClassKey() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Exact class comparison rather than instanceof, so an instance of a subclass never equals a
    // MultiClassKey.
    if (o == null || MultiClassKey.class != o.getClass()) return false;

    MultiClassKey that = (MultiClassKey) o;

    if (!first.equals(that.first)) return false;
    if (!second.equals(that.second)) return false;
    return ImageUtils.equalsOrBothNull(third, that.third);
  }

  @Override
  public int hashCode() {
    int result = first.hashCode();
    result = 31 * result + second.hashCode();
    // A null third contributes 0, matching equals, which treats two null thirds as equal.
    result = 31 * result + (third != null ? third.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return StringDecoder.decode("") + first + StringDecoder.decode("") + second + "";
  }
}
