/*
 * Checks that RootPathStrategy maps a file under a registered root to a URI and back. It must
 * refuse a file in a sibling folder whose name merely begins with the root's name.
 */
package com.qq.e.comm;

import static org.junit.Assert.*;

import android.net.Uri;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDTFileProviderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileInAFolderNamedLikeTheRootGetsNoAddressUnderThatRoot() throws Exception {
        // The canonical form keeps a temp folder reached through a symbolic link from giving the
        // root and its files different path forms.
        File base = tmp.getRoot().getCanonicalFile();
        File root = new File(base, "ads");
        // ads_old begins with the same characters as ads, so a plain string-prefix test would
        // treat files in it as under the root.
        File sibling = new File(base, "ads_old");
        assertTrue(root.mkdir() && sibling.mkdir());
        GDTFileProvider.RootPathStrategy strategy = new GDTFileProvider.RootPathStrategy("auth");
        strategy.roots.put("r", root);

        File inside = new File(root, "a.txt");
        assertEquals(inside, strategy.toFile(strategy.toUri(inside)));
        // toUri must throw IllegalArgumentException here. If it returns instead, fail reports the
        // URI and the file it resolves back to.
        try {
            Uri uri = strategy.toUri(new File(sibling, "a.txt"));
            fail("address " + uri + " leads to " + strategy.toFile(uri));
        } catch (IllegalArgumentException expected) {
        }
    }
}
