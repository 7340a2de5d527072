package com.bykv.vk.openvk.api.proto;

// Stand-in for the Pangle/GroMore call result (com.bykv.vk.openvk.api.proto.Result).
public interface Result {
    boolean isSuccess();
    int code();
    String message();
    ValueSet values();
}
