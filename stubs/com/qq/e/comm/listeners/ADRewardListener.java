package com.qq.e.comm.listeners;

// Stand-in for the GDT SDK reward listener (com.qq.e.comm.listeners.ADRewardListener).
import java.util.Map;

public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
