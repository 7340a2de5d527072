/*
 * AdNode whose score is read from its bidder task's limit on every getScore call, so bidder must
 * be set before any scoring.
 */
package app.ads.core;

import mox.spx.adnqs.AdNode;

public class ScoredAdNode extends AdNode {
  public BaseTask bidder;

  public ScoredAdNode(String adId, String fileUrl, ModelInfo onload, String adAction, BaseTask bidder) {
    super(adId, fileUrl, onload, adAction);
    this.bidder = bidder;
  }

  @Override
  public int getScore() {
    return bidder.getLimit();
  }
}
