package com.bytedance.pangle.signature;

// Stand-in for the Pangle parsed signing info (com.bytedance.pangle.signature.SignatureInfo).
import android.content.pm.Signature;

import java.util.Arrays;

public class SignatureInfo {
    public final Signature[] signatures;

    public SignatureInfo(Signature[] signatures) { this.signatures = signatures; }

    public static boolean matches(byte[] actual, byte[] expected) { return Arrays.equals(actual, expected); }
}
