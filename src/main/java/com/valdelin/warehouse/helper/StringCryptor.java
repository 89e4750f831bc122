/*
 * Decrypts Base64 text with a triple-DES key derived from a secret, and makes upper-case MD5 hex
 * digests. Both methods are static and keep no state.
 */
package com.valdelin.warehouse.helper;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class StringCryptor
{
    public static  String Decrypt(String cryptedMessage,String secrectKey) throws NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException
    {

        SecretKeySpec key;
        try {
            // The key bytes are the MD5 digest of the secret plus a fixed suffix, so the same
            // secret always gives the same key.
            byte[] digestOfPassword = MessageDigest.getInstance("MD5")
                    .digest((secrectKey + "SALT_PLACEHOLDER").getBytes("utf-8"));
            key = new SecretKeySpec(digestOfPassword, "DESede");
            // Only the algorithm is named, so the provider's default mode and padding apply, and
            // the ciphertext must have been made with the same defaults.
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainTextBytes = cipher
                    .doFinal(Base64.decodeBase64(cryptedMessage.getBytes("utf-8")));
            String plainText = new String(plainTextBytes);
            return plainText;

        } catch (NoSuchAlgorithmException e) {

            // Only a missing algorithm becomes null. A wrong key or broken padding throws one of
            // the declared exceptions to the caller.
            return null;

        }
    }

    public static String makeHashCode(String data)
    {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.reset();
        md.update(data.getBytes());
        byte[] mdArray = md.digest();
        BigInteger bi = new BigInteger(1, mdArray);
        // BigInteger drops leading zero digits, so a digest whose first byte is 0x0A prints as 31
        // hex digits, and the loop below restores the 32nd.
        String hex = bi.toString(16);
        StringBuilder hexString = new StringBuilder(hex);
        // left-pad with zeros to 32 hex digits
        while (hexString.length() < 32)
        {
            hexString.insert(0, "0");
        }
        return hexString.toString().toUpperCase();
    }

}
