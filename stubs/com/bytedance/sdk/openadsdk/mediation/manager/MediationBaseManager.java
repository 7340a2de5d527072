package com.bytedance.sdk.openadsdk.mediation.manager;

// Stand-in for the GroMore ad manager view (com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager).
public class MediationBaseManager {
    public MediationAdEcpmInfo getShowEcpm() { return new MediationAdEcpmInfo(); }
}
