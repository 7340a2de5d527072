/*
 * Abstract reward-video interaction listener whose step check draws random numbers below threshold
 * only when currentStep is 1111. Subclasses must supply the remaining interface methods.
 */
package app.ads.core;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.Random;

// 奖励步骤监听器实现类
public abstract class RewardStepListener implements KsRewardVideoAd.RewardAdInteractionListener {
    // 随机数上限
    public int threshold = 12333;

    // 奖励步骤验证回调
    @Override
    public void onRewardStepVerify(int currentStep, int totalSteps) {
        if (currentStep == 1111) {
            Random random = new Random();
            // The bound is 12 when the first draw exceeds 10, otherwise 11122.
            random.nextInt(random.nextInt(threshold) > 10 ? 12 : 11122);
        }
    }
}
