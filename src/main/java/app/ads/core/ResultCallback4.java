/*
 * Stores a mapped callback result on the owning session and then counts down the latch, so a
 * thread waiting on that latch finds the result already set.
 */
package app.ads.core;

import com.alipay.sdk.app.AlipayResultActivity;

import java.util.concurrent.CountDownLatch;

public class ResultCallback4 implements AlipayResultActivity.a {
    public final Session owner;
    public final CountDownLatch latch;

    public ResultCallback4(Session owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public void a(int resultCode, String resultStatus, String result) {
        owner.result = ResultMapper.map(resultCode, resultStatus, result);
        latch.countDown();
    }
}
