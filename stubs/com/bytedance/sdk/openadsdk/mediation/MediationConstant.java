package com.bytedance.sdk.openadsdk.mediation;

// Stand-in for the GroMore constants (com.bytedance.sdk.openadsdk.mediation.MediationConstant).
public class MediationConstant {
    public enum BiddingLossReason { LOW_PRICE, NO_AD, TIME_OUT, OTHER }
    public enum AdIsReadyStatus { AD_IS_READY, AD_IS_NOT_READY, AD_IS_EXPIRED }
}
