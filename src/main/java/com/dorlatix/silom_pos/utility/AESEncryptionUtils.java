/*
 * Encrypts and decrypts bytes with AES in GCM mode, and carries the ciphertext as Base64 with no
 * line breaks. Both methods take the same raw key and IV bytes, so encrypt's output decrypts only
 * with that same key and IV. Either method returns null instead of throwing on any failure.
 */
package com.dorlatix.silom_pos.utility;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptionUtils {
    private static final String transformation = "AES/GCM/NoPadding";

    public static byte[] decrypt(String cipherText, byte[] key, byte[] iv) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher c = Cipher.getInstance(transformation);
            c.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            // The Base64 text is decoded first, then doFinal checks the GCM tag, so altered text
            // or a wrong key ends in the catch and gives null.
            return c.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encrypt(byte[] text, byte[] key, byte[] iv) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher c = Cipher.getInstance(transformation);
            c.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            // Returns the Base64 as bytes, not as a String, while decrypt expects a String, so the
            // caller must convert between them.
            return Base64.encode(c.doFinal(text), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
