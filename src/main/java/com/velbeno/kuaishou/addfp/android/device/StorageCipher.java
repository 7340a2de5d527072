package com.velbeno.kuaishou.addfp.android.device;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// AES over the fingerprint store, keyed by the MD5 of the given key bytes.
public final class StorageCipher {
    public static byte[] encryptBytes(byte[] data, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decryptBytes(byte[] data, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key), "AES"));
        return cipher.doFinal(data);
    }

    // shared external storage, or the app's own files when private is asked for
    public static File getStorageRoot(Context context, boolean appPrivate) {
        return appPrivate ? context.getFilesDir() : Environment.getExternalStorageDirectory();
    }
}
