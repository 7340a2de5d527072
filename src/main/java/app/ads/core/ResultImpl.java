/*
 * Fixed-value implementation of the ad SDK's Result that returns the success flag, code, message
 * and value set given to its constructor, with no checks, so null message or values come back
 * unchanged.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * 相应数据包装
 */
public final class ResultImpl implements Result {

    public final boolean success;
    public final int code;

    public final String message;
    public final ValueSet values;

    public ResultImpl(boolean success, int code, String message, ValueSet values) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.values = values;
    }

    @Override
    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public int code() {
        return this.code;
    }

    @Override
    public String message() {
        return this.message;
    }

    @Override
    public ValueSet values() {
        return this.values;
    }

}
