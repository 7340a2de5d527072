// Stand-in for the Alipay mRPC client's RpcException (the SDK can't be had here).
package com.alipay.android.phone.mrpc.core;

public class RpcException extends RuntimeException {
    public final int code;

    public RpcException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public RpcException(Integer code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
