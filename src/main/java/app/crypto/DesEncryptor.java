/*
 * Encrypts a string with a DES key made from another string's bytes and returns the ciphertext as
 * lowercase hex, two digits per byte. The work happens in one static call with no shared state. A
 * new key, cipher and random source are created on every call.
 */
package app.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of strings into lowercase hex.
 */
public class DesEncryptor {

    /**
     * Returns "" when the key is null, shorter than 8 bytes or encryption fails,
     * and null when the cipher yields no bytes.
     */
    public static String encrypt(String key, String value) {
        // DESKeySpec needs at least 8 key bytes, so a short key returns an empty result here
        // instead of throwing. The spec uses only the first 8 bytes.
        if (key == null || key.getBytes().length < 8) {
            return "";
        }
        byte[] keyBytes = key.getBytes();

        // A null value is encrypted as the empty string, so getBytes below never runs on null.
        if (value == null) {
            value = "";
        }
        String result = "";
        try {
            byte[] data = value.getBytes();
            SecureRandom secureRandom = new SecureRandom();
            DESKeySpec dESKeySpec = new DESKeySpec(keyBytes);
            SecretKey generateSecret = SecretKeyFactory.getInstance("DES").generateSecret(dESKeySpec);
            Cipher instance = Cipher.getInstance("DES");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, generateSecret, secureRandom);
            byte[] doFinal = instance.doFinal(data);
            if (doFinal != null && doFinal.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (byte b : doFinal) {
                    // Masking with 255 turns the signed byte into 0..255, so -1 prints as ff. A
                    // value below 16, such as 10, gives the single digit a, and the check below
                    // pads it to 0a.
                    String toHexString = Integer.toHexString(b & 255);
                    if (toHexString.length() < 2) {
                        builder.append(0);
                    }
                    builder.append(toHexString);
                }
                result = builder.toString();
            } else {
                result = null;
            }
        } catch (Exception th) {
            // A failure is only printed. result stays "", so the caller sees the same value as for
            // a bad key.
            th.printStackTrace();
        }
        return result;
    }
}
