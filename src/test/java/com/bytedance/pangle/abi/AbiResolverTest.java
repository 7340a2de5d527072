package com.bytedance.pangle.abi;

import static org.junit.Assert.*;

import android.os.Build;

import com.bytedance.pangle.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbiResolverTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    // The lib/ pattern and ABI names are hidden strings: no entry is grouped, the plugin counts as matching,
    // and the ABI falls back to the device's first supported one.
    @Test
    public void picksTheDeviceAbiWhenNoLibEntryQualifies() throws Exception {
        File f = tmp.newFile("p.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            out.putNextEntry(new ZipEntry("lib/arm64-v8a/liba.so"));
            out.write(1);
        }
        Pair<Boolean, Map<String, List<ZipEntry>>> r = AbiResolver.scanPluginEntries(f);
        assertTrue(r.first);
        assertTrue(r.second.isEmpty());
        assertEquals(Build.SUPPORTED_ABIS[0], AbiResolver.getAbi());
        assertFalse(AbiResolver.hasMatchingEntry(f));
        assertFalse(AbiResolver.scanPluginEntries(new File(tmp.getRoot(), "missing.apk")).first);
    }
}
