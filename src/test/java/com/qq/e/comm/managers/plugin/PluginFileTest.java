/*
 * Tests the plugin helpers: the hex encoder; the file utilities for copying, moving, deleting and
 * reading; and the two signature checks. The encoder's digit table is swapped for a labelled one
 * to show the nibble order, then restored. The file tests work inside a temporary folder. The
 * verifier test signs a file with a freshly made RSA key and expects every check to refuse it.
 */
package com.qq.e.comm.managers.plugin;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;

import javax.crypto.Cipher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginFileTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void hexEncoderSpellsEachNibble() {
        // Each byte becomes its high nibble, then its low one. 0x00 gives 0 and 0, 0x1f gives 1
        // and 15, 0xa5 gives 10 and 5, and 0xff gives 15 and 15: the eight labels checked below.
        byte[] data = {0x00, 0x1f, (byte) 0xa5, (byte) 0xff};
        assertEquals("", HexEncoder.toHex(data)); // the digit table is hidden
        // digits is a shared static table, so it is saved here and copied back in finally, keeping
        // other tests on the original.
        String[] saved = HexEncoder.digits.clone();
        try {
            for (int i = 0; i < 16; i++) HexEncoder.digits[i] = "<" + i + ">"; // a table supplied by the test
            assertEquals("<0><0><1><15><10><5><15><15>", HexEncoder.toHex(data));
        } finally {
            System.arraycopy(saved, 0, HexEncoder.digits, 0, 16);
        }
    }

    @Test
    public void movesCopiesAndCleansPluginFiles() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File src = tmp.newFile("a.jar");
        Files.write(src.toPath(), "plugin".getBytes());
        File dest = new File(tmp.getRoot(), "d/e/b.jar");
        // The folders d and e do not exist yet, so copyStream must create them before it writes.
        assertTrue(PluginFileUtils.copyStream(new ByteArrayInputStream("plugin".getBytes()), dest));
        assertEquals("plugin", new String(Files.readAllBytes(dest.toPath())));
        File moved = new File(tmp.getRoot(), "c.jar");
        assertTrue(PluginFileUtils.moveFile(src, moved, ctx, true));
        assertFalse(src.exists());
        // A second move of the same source must fail, because the first move already removed it.
        assertFalse(PluginFileUtils.moveFile(src, moved, ctx, true));
        // With false as the second argument, the contents of d are deleted but d itself stays, as
        // the next two checks show.
        PluginFileUtils.deleteRecursively(new File(tmp.getRoot(), "d"), false);
        assertFalse(new File(tmp.getRoot(), "d/e").exists());
        assertTrue(new File(tmp.getRoot(), "d").exists());
        // Reading a file that does not exist gives null rather than an exception.
        assertNull(PluginFileUtils.readFile(new File(tmp.getRoot(), "none")));
    }

    // The public key is a hidden string: a file signed here is refused, as is a changed one.
    @Test
    public void verifiersRefuseWithoutTheHiddenKey() throws Exception {
        File plugin = tmp.newFile("gdt.jar");
        Files.write(plugin.toPath(), "plugin".getBytes());
        KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, kp.getPrivate());
        StringBuilder md5 = new StringBuilder();
        // The hex MD5 of the same bytes that were written to the file, two lowercase digits per
        // byte.
        for (byte b : MessageDigest.getInstance("MD5").digest("plugin".getBytes())) md5.append(String.format("%02x", b));
        // The signature is that hex text encrypted with the private key using PKCS#1 padding, then
        // Base64 without line breaks.
        String sig = Base64.encodeToString(c.doFinal(md5.toString().getBytes()), Base64.NO_WRAP);
        SignatureVerifier v = SignatureVerifier.SingletonHolder.instance;
        // The shared verifier instance is checked as it is found, with its valid flag expected
        // false before any verification.
        assertFalse(v.valid);
        assertFalse(v.verifyFile(sig, plugin));
        assertFalse(v.verify(sig, md5.toString()));
        File version = tmp.newFile("gdt.ver");
        // The version file holds a number, a comma and the signature, and is given to
        // PluginFileVerifier together with the plugin file.
        Files.write(version.toPath(), ("1," + sig).getBytes());
        PluginFileVerifier verifier = new PluginFileVerifier(plugin, version);
        assertFalse(verifier.verify(RuntimeEnvironment.getApplication(), false));
        // A plugin file that does not exist is refused, even with a null context.
        assertFalse(new PluginFileVerifier(new File(tmp.getRoot(), "none"), version).verify(null, false));
    }
}
