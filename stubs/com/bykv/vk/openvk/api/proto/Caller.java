package com.bykv.vk.openvk.api.proto;

// Stand-in for the Pangle/GroMore bridge call interface (com.bykv.vk.openvk.api.proto.Caller).
public interface Caller {
    <T> T call(int code, ValueSet valueSet, Class<T> type);
}
