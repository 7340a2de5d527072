/*
 * Builds a jar signed with the JDK's keytool and jarsigner, registers the signer's certificate as
 * plugin "p"'s expected signature, and expects verifySignature to accept it. It must refuse a copy
 * with changed content, a plugin whose registered value is not the certificate, and an empty path.
 */
package com.bytedance.pangle.signature;

import static org.junit.Assert.*;

import android.util.Base64;

import com.bytedance.pangle.Zeus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the command with the test's standard streams and fails unless it exits with 0; keytool
     * and jarsigner must be on the PATH.
     */
    private static void run(String... cmd) throws Exception {
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    @Test
    public void acceptsTheRegisteredSignerAndRefusesAChangedFile() throws Exception {
        File ks = new File(tmp.getRoot(), "k.p12"), apk = new File(tmp.getRoot(), "p.apk");
        // A 2048-bit RSA key in a PKCS12 store, valid for two days, under the alias "k".
        run("keytool", "-genkeypair", "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", "secret1",
                "-alias", "k", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=test", "-validity", "2");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("code".getBytes());
        }
        // jarsigner adds the signature and certificate files to META-INF inside the jar.
        run("jarsigner", "-keystore", ks.getPath(), "-storepass", "secret1", apk.getPath(), "k");
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(ks), "secret1".toCharArray());
        // The registered value is the Base64 text of the certificate's encoding, with flags 0
        // (DEFAULT).
        Zeus.getPlugin("p").mSignature = Base64.encodeToString(store.getCertificate("k").getEncoded(), 0);
        assertTrue(SignatureVerifier.verifySignature(apk.getPath(), "p"));

        File changed = new File(tmp.getRoot(), "q.apk");
        // Copies every entry, including the signature files, but changes the bytes of classes.dex,
        // so its recorded digest no longer matches.
        try (JarFile in = new JarFile(apk); JarOutputStream out = new JarOutputStream(new FileOutputStream(changed))) {
            for (JarEntry e : java.util.Collections.list(in.entries())) {
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(e.getName().equals("classes.dex") ? "CODE".getBytes() : in.getInputStream(e).readAllBytes());
            }
        }
        assertFalse(SignatureVerifier.verifySignature(changed.getPath(), "p"));
        // A registered value that is not the signer's certificate.
        Zeus.getPlugin("other").mSignature = Base64.encodeToString("x".getBytes(), 0);
        assertFalse(SignatureVerifier.verifySignature(apk.getPath(), "other"));
        assertFalse(SignatureVerifier.verifySignature("", "p"));
    }
}
