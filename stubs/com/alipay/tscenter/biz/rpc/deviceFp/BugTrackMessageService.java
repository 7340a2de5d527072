// Stand-in for the Alipay security SDK's mRPC log-collect service interface (the SDK can't be had here).
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String content);
}
