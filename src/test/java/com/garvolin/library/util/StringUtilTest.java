package com.garvolin.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    /** The password login sends the password RSA-encrypted with the server's public key. */
    @Test
    public void passwordEncryptionDecryptsWithTheMatchingPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key makes every ciphertext exactly 128 bytes.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        // The non-ASCII letter checks that the password is encoded as UTF-8, the charset it is
        // decoded with below.
        String first = StringUtil.encryptByPublicKey("pa55-wörd", publicKey);
        String second = StringUtil.encryptByPublicKey("pa55-wörd", publicKey);
        // PKCS#1 v1.5 padding is random, so the same password never gives the same text twice
        assertNotEquals(first, second);

        // Decrypting with PKCS#1 v1.5 padding shows the app pads that way.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(first, Base64.DEFAULT));
        assertEquals("pa55-wörd", new String(plain, StandardCharsets.UTF_8));
    }

    /** The key the login screen ships is a 1024-bit key: one 128-byte block, Base64 without breaks. */
    @Test
    public void appKeyGivesOneBlock() throws Exception {
        String encrypted = StringUtil.encryptByPublicKey("123456", BaseConstants.PUBLIC_KEY);
        assertEquals(128, Base64.decode(encrypted, Base64.DEFAULT).length);
        // Android's default Base64 breaks lines after 76 characters. 128 bytes come to 172
        // characters, so any break would show here.
        assertEquals(-1, encrypted.indexOf('\n'));
    }
}
