/*
 * Gives symmetric cipher and gzip helpers for byte arrays and streams. cipher builds a fresh
 * Cipher on every call and turns any failure into an empty array. encrypt and decryptWithKey are
 * thin mode wrappers around it. The byte-array gzip methods wrap in-memory streams around the
 * stream versions. These copy 1024 bytes at a time and close the gzip stream, and with it the
 * stream it wraps.
 */
package com.kwad.sdk.core.security;

import app.ads.core.StringDecoder;

import com.kwad.sdk.crash.utils.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {

    public static final Charset UTF_8 = Charset.forName(StringDecoder.decode(""));

    /**
     * The text key is turned into bytes with UTF_8 before use, so the same string always gives the
     * same key bytes.
     */
    public static byte[] decryptWithKey(String key, byte[] data) {
        return cipher(key.getBytes(UTF_8), data, Cipher.DECRYPT_MODE);
    }

    /**
     * Algorithm and transformation come from decoded strings. Because every exception is caught,
     * callers cannot tell a failed operation from empty output.
     */
    public static byte[] cipher(byte[] key, byte[] data, int mode) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(""));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(""));
            instance.init(mode, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception exception) {
            return new byte[0];
        }
    }

    public static byte[] encrypt(byte[] securityKey, byte[] data) {
        return cipher(securityKey, data, Cipher.ENCRYPT_MODE);
    }

    /**
     * finish() writes the gzip trailer. Closing gzipOut in finally also closes out, while in is
     * left open for the caller.
     */
    public static void gzipCompressStream(InputStream in, OutputStream out) throws IOException {
        GZIPOutputStream gzipOut = null;
        try {
            gzipOut = new GZIPOutputStream(out);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                gzipOut.write(buffer, 0, len);
            }
            gzipOut.finish();
            gzipOut.flush();
        } finally {
            IoUtils.closeQuietly(gzipOut);
        }
    }

    /**
     * The GZIPInputStream constructor reads the header and throws if the input is not gzip. Empty
     * input fails with an IOException. Closing gzipIn also closes in, while out is neither flushed
     * nor closed.
     */
    public static void gzipDecompressStream(InputStream in, OutputStream out) throws IOException {
        GZIPInputStream gzipIn = null;
        try {
            gzipIn = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = gzipIn.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            IoUtils.closeQuietly(gzipIn);
        }
    }

    /**
     * Empty input still yields a non-empty result, because the gzip header and trailer are always
     * written.
     */
    public static byte[] gzipCompress(byte[] data) throws IOException {
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(data);
            out = new ByteArrayOutputStream();
            gzipCompressStream(in, out);
            // The bytes are taken before flush; for a ByteArrayOutputStream flush and close change
            // nothing, so the order does not matter.
            byte[] result = out.toByteArray();
            out.flush();
            return result;
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
    }

    public static byte[] gzipDecompress(byte[] data) throws IOException {
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(data);
            out = new ByteArrayOutputStream();
            gzipDecompressStream(in, out);
            byte[] result = out.toByteArray();
            out.flush();
            return result;
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
    }
}
