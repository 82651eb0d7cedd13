/*
 * Encrypts and decrypts strings with AES keys that callers keep as Base64 text. generateKey
 * creates a key string, getSecretKey turns it back into a SecretKey, and encryptData and
 * decryptData use that key with AES/GCM. Stored ciphertext is the Base64 form of a random 12-byte
 * nonce followed by the GCM output. decryptData also accepts an older layout that has no nonce
 * prefix.
 */
package com.cyriria.tool;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 秘钥数据处理工具 包括加密，解密，生成秘钥等
 */
public class KeyStoreTool {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String ALGORITHM_MODE = "AES";
    private static final String KEY_ALIAS = "MultiAppMainAlias";
    private static final String TEXT_ENCODE = "UTF-8";
    private static final String AES_MODE = "AES/GCM/NoPadding";

    /**
     * Read only by the legacy decrypt branch, through ivspec.
     */
    private static final byte[] iv = {1, 5, 3, 4, 5, 6, 10, 8, 20, 10, 11, 12, 13, 14, 15,16};
    private static final IvParameterSpec ivspec = new IvParameterSpec(iv);
    /**
     * Length of the nonce prefix that encryptData writes and decryptData reads back; changing it
     * breaks reading data already stored.
     */
    private static final int GCM_IV_LENGTH = 12;
    /**
     * GCM appends a 16-byte authentication tag; 128/8 also feeds the minimum-length check in
     * decryptData.
     */
    private static final int GCM_TAG_BITS = 128;
    private KeyStore keyStore;

    public KeyStoreTool() {
        try {
            keyStore = KeyStore.getInstance(KEY_STORE);
            // The Android keystore is loaded with null because it takes no stream or password. On
            // KeyStoreException the field is nulled, while the other failures leave the instance
            // unloaded.
            keyStore.load(null);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            keyStore = null;
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String generateKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator
                .getInstance("AES");
        keyGenerator.init(128);
        SecretKey secretKey = keyGenerator.generateKey();
        // The 16 key bytes become a 24-character Base64 string, and Base64.DEFAULT adds a line
        // break.
        String b64key = Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT);
        return b64key;
    }

    public SecretKey getSecretKey(String b64key) {
        byte[] encodedKey = Base64.decode(b64key, Base64.DEFAULT);
        // No length check happens here; a key length AES cannot use surfaces as
        // InvalidKeyException when the Cipher is initialised.
        SecretKey originalKey = new SecretKeySpec(encodedKey,0,encodedKey.length, "AES");
        return originalKey;
    }

    /**
     * 加密数据
     */
    public String encryptData(String text, SecretKey originalKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {

        byte[] nonce = new byte[GCM_IV_LENGTH];
        // A new random nonce on each call keeps GCM from reusing a nonce under the same key.
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, originalKey, new GCMParameterSpec(GCM_TAG_BITS, nonce));
        byte[] encrypted = cipher.doFinal(text.getBytes(TEXT_ENCODE));
        // Layout is nonce, then ciphertext with tag; for "abc" that is 12 + 3 + 16 = 31 bytes
        // before Base64.
        byte[] decode = new byte[nonce.length + encrypted.length];
        System.arraycopy(nonce, 0, decode, 0, nonce.length);
        System.arraycopy(encrypted, 0, decode, nonce.length, encrypted.length);
        String normal64 = Base64.encodeToString(decode, Base64.DEFAULT);
        return normal64;
    }


    /**
     * 解密数据
     */
    public String decryptData(String encryptText, SecretKey originalKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException, InvalidAlgorithmParameterException {

        Cipher cipher = Cipher.getInstance(AES_MODE);
        byte[] b64 = Base64.decode(encryptText, Base64.DEFAULT);
        // 28 bytes is the smallest payload the new format can produce (12-byte nonce plus 16-byte
        // tag); shorter input goes straight to the legacy branch.
        if (b64.length >= GCM_IV_LENGTH + GCM_TAG_BITS / 8) {
            try {
                // The nonce is taken from the first 12 decoded bytes, and doFinal covers
                // everything after it, including the tag.
                cipher.init(Cipher.DECRYPT_MODE, originalKey, new GCMParameterSpec(GCM_TAG_BITS, b64, 0, GCM_IV_LENGTH));
                byte[] text = cipher.doFinal(b64, GCM_IV_LENGTH, b64.length - GCM_IV_LENGTH);
                return new String(text, TEXT_ENCODE);
            } catch (BadPaddingException e) {
                // 旧格式数据，使用固定向量解密
            }
        }
        // Reached for short input, or when the tag check fails, since AEADBadTagException extends
        // BadPaddingException. The whole buffer is treated as ciphertext, and any failure here
        // propagates to the caller.
        cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, originalKey, ivspec);
        byte[] text=cipher.doFinal(b64);
        return new String(text, TEXT_ENCODE);
    }
}
