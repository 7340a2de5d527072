package com.bytedance.pangle.signature;

// Stand-in for the Pangle archive signature parser (com.bytedance.pangle.signature.ArchivePackageParser): reads the v1 (JAR) signers.
import android.content.pm.Signature;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ArchivePackageParser {
    public static SignatureInfo parse(String apkPath) throws SignatureParseException {
        Certificate[] certs = null;
        try (JarFile jar = new JarFile(apkPath, true)) {
            byte[] buf = new byte[8192];
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                JarEntry entry = e.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buf) != -1) { }
                }
                Certificate[] c = entry.getCertificates();
                if (c == null || (certs != null && !java.util.Arrays.equals(certs, c))) {
                    throw new SecurityException("unsigned or inconsistent entry " + entry.getName());
                }
                certs = c;
            }
            if (certs == null) throw new SecurityException("no signed entries");
            Signature[] signatures = new Signature[certs.length];
            for (int i = 0; i < certs.length; i++) signatures[i] = new Signature(certs[i].getEncoded());
            return new SignatureInfo(signatures);
        } catch (Exception e) {
            throw new SignatureParseException(apkPath, e);
        }
    }
}
