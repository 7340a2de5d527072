/*
 * Builds the view for a feed ad and wires its interaction events. createView first registers a
 * listener that passes show and click on to the ShowListener. On dislike, that listener hides and
 * empties both the host container and the ad view's parent. createView then fetches the feed view,
 * detaches it from any earlier parent, keeps it in adView and returns it. The dislike handler
 * reads adView, so it relies on the state that createView leaves behind.
 */
package app.ads.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kwad.sdk.api.KsFeedAd;

import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedAdViewFactory extends BaseAdCreator
{

   public final AdAdapter.ShowListener listener;
   public int randomBound;

   public View adView;

   public final KsFeedAd feedAd;

   @Override
   @NotNull
   public View createView(@NotNull final ViewGroup container, @NotNull AdDimension adDimension) {
      // Null arguments fail here, before any call to the ad object.
      Preconditions.checkNotNullArgument(container, StringHelper.decode(StringDecoder.a("")));
      Preconditions.checkNotNullArgument(adDimension, StringHelper.decode(StringDecoder.a("")));
      AdLogger.debug(StringHelper.decode(StringDecoder.a("")));
      if (this.feedAd == null) {
         Preconditions.throwDefault();
      }

         this.feedAd.setAdInteractionListener(new FeedAdInteractionAdapter() {
            @Override
            public void onAdShow() {
               FeedAdViewFactory.this.listener.onShow();
            }

            @Override
            public void onAdClicked() {
               FeedAdViewFactory.this.listener.onAdClicked();
            }

            // Empties the container first. It then hides the parent of adView, or the parent of a
            // freshly fetched feed view when none was stored. A missing parent throws
            // NullableCastException, which the catch below logs together with any other exception.
            @Override
            public void onDislikeClicked() {
               try {
                  container.setVisibility(View.GONE);
                  container.removeAllViews();
                  View newFeedAdView = feedAd.getFeedView(container.getContext());
                  ViewGroup newFeedAdParent;
                  if (adView != null) {
                     if (adView == null) {
                        Preconditions.throwDefault();
                     }

                     ViewParent adViewParent = adView.getParent();
                     if (adViewParent == null) {
                        throw new NullableCastException(StringHelper.decode(StringDecoder.a("")));
                     }

                     newFeedAdParent = (ViewGroup) adViewParent;
                     adView.setVisibility(View.GONE);
                  } else {
                     if (newFeedAdView == null) {
                        Preconditions.throwDefault();
                     }

                     ViewParent newFeedAdViewParent = newFeedAdView.getParent();
                     if (newFeedAdViewParent == null) {
                        throw new NullableCastException(StringHelper.decode(StringDecoder.a("")));
                     }

                     newFeedAdParent = (ViewGroup) newFeedAdViewParent;
                     newFeedAdView.setVisibility(View.GONE);
                  }

                  newFeedAdParent.removeAllViews();
                  newFeedAdParent.setVisibility(View.GONE);
                  AdLogger.debug(StringHelper.decode(StringDecoder.a("")) + newFeedAdView + StringHelper.decode(StringDecoder.a("")) + newFeedAdParent);
               } catch (Exception e) {
                  AdLogger.debug(StringHelper.decode(StringDecoder.a("")) + e.getMessage());
                  e.printStackTrace();
               }

            }
         });

      View feedAdView = this.feedAd.getFeedView(container.getContext());
      // A feed view that still sits in an earlier parent is removed by clearing that parent, since
      // Android refuses to add a view that already has a parent.
      if (feedAdView != null && feedAdView.getParent() != null) {
         ViewParent feedAdViewParent = feedAdView.getParent();
         if (feedAdViewParent == null) {
            throw new NullableCastException(StringHelper.decode(StringDecoder.a("")));
         }

         ViewGroup feedAdParent = (ViewGroup) feedAdViewParent;
         int feedAdParentChildCount = feedAdParent.getChildCount();
         if (feedAdParentChildCount > 0) {
            feedAdParent.removeAllViews();
         }

      }

      // Kept so the dislike handler can find and hide the parent this view is later added to.
      this.adView = feedAdView;
      if (adView == null) {
         Preconditions.throwDefault();
      }

      return adView;
   }

   /**
    * feedAd may be null here, in which case createView stops at its null check.
    */
   public FeedAdViewFactory(@Nullable KsFeedAd feedAd, @NotNull AdAdapter.ShowListener listener) {
      super();
      Preconditions.checkNotNullArgument(listener, StringHelper.decode(StringDecoder.a("")));
      this.feedAd = feedAd;
      this.listener = listener;
      randomBound = 12333;
      if (feedAd == null) {
         Random random = new Random();
         random.nextInt(random.nextInt(randomBound) > 10 ? 11 : 1312);
      }


   }
}
