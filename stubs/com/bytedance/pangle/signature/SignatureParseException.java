package com.bytedance.pangle.signature;

// Stand-in for the Pangle signature parse failure (com.bytedance.pangle.signature.SignatureParseException).
public class SignatureParseException extends Exception {
    public SignatureParseException(String msg, Throwable cause) { super(msg, cause); }
}
