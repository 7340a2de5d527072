package app.ads.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AES helpers, with the algorithm and charset names hidden as the first commit leaves them. */
@RunWith(RobolectricTestRunner.class)
public class AesTest {

    @Test
    public void aesRoundTripAndWrongKeyPath() {
        AesCipher aes = new AesCipher("key-one");
        assertEquals("hello", aes.decrypt(aes.encrypt("hello")));
        // a wrong key or corrupt input falls back to the input it was given
        assertEquals("%%corrupt%%", new AesCipher("key-two").decrypt("%%corrupt%%"));
        AesStringCipher strings = new AesStringCipher("key-one");
        assertEquals("hello", strings.decrypt(strings.encrypt("hello")));
        assertEquals("%%corrupt%%", new AesStringCipher("key-two").decrypt("%%corrupt%%"));
        // no key: both ciphers pass text through untouched
        assertEquals("plain", new AesCipher("").encrypt("plain"));
        try {
            AesUtil.decrypt("%%corrupt%%".getBytes(), new byte[16]);
            fail("AesUtil reports a failed decrypt");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void seededIvFollowsItsSeed() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] alpha = LossReasonMapper.buildIv(cipher, "alpha-seed");
        assertEquals(16, alpha.length);
        assertArrayEquals(alpha, LossReasonMapper.buildIv(cipher, "alpha-seed"));
        assertFalse(Arrays.equals(alpha, LossReasonMapper.buildIv(cipher, "other-seed")));
        assertFalse(Arrays.equals(new byte[16], alpha));
    }
}
