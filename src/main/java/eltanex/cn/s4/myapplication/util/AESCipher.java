/*
 * Decrypts AES data with a key given by the caller and an IV read from the application instance.
 */
package eltanex.cn.s4.myapplication.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import eltanex.cn.s4.myapplication.BaseApplication;

public class AESCipher {

    /**
     * AES/CBC/PKCS5Padding with the application's aesIv; an empty array when the data does not
     * decrypt.
     */
    public static byte[] decrypt(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Key and IV are both taken as UTF-8 bytes. AES needs a 16, 24 or 32 byte key and a 16
            // byte IV, or init throws and the empty array is returned.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(BaseApplication.getInstance().aesIv.getBytes("UTF-8")));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
