/*
 * Checks whether an APK's signing signatures match the Base64 signature recorded for a plugin
 * package. It parses the APK with one of two parsers chosen by platform, concatenates the
 * signature bytes in array order, and compares them with the decoded expected bytes through
 * SignatureInfo.matches. Parse failures, missing signatures, an empty expected value or a mismatch
 * are logged and return false.
 */
package com.bytedance.pangle.signature;

import app.ads.core.StringDecoder;

import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.BuildUtils;

public final class SignatureVerifier {
    public static boolean verifySignature(String apkPath, String pluginPackageName) {
        SignatureInfo signatureInfo;
        Signature[] signatures = null;
        // A null or empty path returns false before any parsing or logging.
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }
        try {
            if (BuildUtils.isNewPlatform()) {
                signatureInfo = ReflectPackageParser.parse(apkPath);
            } else {
                signatureInfo = ArchivePackageParser.parse(apkPath);
            }
            if (signatureInfo != null) {
                signatures = signatureInfo.signatures;
            }
        } catch (SignatureParseException e) {
            ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + apkPath, e);
            return false;
        }
        // Flag 0 is Base64.DEFAULT.
        byte[] expected = Base64.decode(Zeus.getPlugin(pluginPackageName).mSignature, 0);
        if (signatures != null && expected != null && expected.length != 0) {
            // Concatenate the bytes of all signatures into a single buffer
            int totalLength = 0;
            // The first pass sizes the buffer: signatures of 700 and 800 bytes give 1500, and the
            // second starts at offset 700.
            for (Signature signature : signatures) {
                totalLength += signature.toByteArray().length;
            }
            byte[] actual = new byte[totalLength];
            int offset = 0;
            for (Signature signature : signatures) {
                System.arraycopy(signature.toByteArray(), 0, actual, offset, signature.toByteArray().length);
                offset += signature.toByteArray().length;
            }
            boolean matches = SignatureInfo.matches(actual, expected);
            if (!matches) {
                ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + apkPath);
            }
            return matches;
        }
        // Reached when no signatures were parsed or the expected value decoded to nothing.
        ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + apkPath);
        return false;
    }
}
