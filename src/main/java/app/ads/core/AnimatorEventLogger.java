/*
 * Animator listener whose four callbacks only check that the animator argument is non-null and do
 * nothing else, so it can be attached wherever a listener is required without reacting to events.
 */
package app.ads.core;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

public final class AnimatorEventLogger implements Animator.AnimatorListener {
   @Override
   public void onAnimationCancel(@NotNull Animator animator) {
      NullChecks.checkArgument(animator, StringDecoder.decode(""));
   }

   @Override
   public void onAnimationEnd(@NotNull Animator animator) {
      NullChecks.checkArgument(animator, StringDecoder.decode(""));
   }

   @Override
   public void onAnimationRepeat(@NotNull Animator animator) {
      NullChecks.checkArgument(animator, StringDecoder.decode(""));
   }

   @Override
   public void onAnimationStart(@NotNull Animator animator) {
      NullChecks.checkArgument(animator, StringDecoder.decode(""));
   }
}
