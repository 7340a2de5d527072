package com.bykv.vk.openvk.api.proto;

// Stand-in for the Pangle/GroMore bridge (com.bykv.vk.openvk.api.proto.Bridge).
public interface Bridge extends Caller {
    ValueSet values();
}
