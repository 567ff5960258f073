/*
 * Encrypts strings with AES in ECB mode with PKCS5 padding and carries the ciphertext as
 * upper-case hexadecimal text. Encryption runs encryptBytes and then toHexString, while decryption
 * runs hexToBytes, then decryptBytes, then builds a String from the plaintext bytes. Both
 * byte-level steps derive the same 16-byte key from either the default or a given password, so
 * text decrypts only with the password it was encrypted with. Failures inside those steps are
 * printed and become null.
 */
package eltanex.cn.s4.myapplication.aes;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEcbHelper
{
    private static final String defaultPassword = "admin";//默认加密和解密默认密码
    /**
     * 使用当前默认密码解密
     * @param content
     *            传入的十六进制字符串
     * @return
     *       解密完成的内容，解密失败（如密码不对）时为 null
     */
    public static String decryptHex(String content) {
        // hexToBytes runs outside decryptBytes' try, so a non-hex character throws
        // NumberFormatException to the caller instead of giving null.
        byte[] decryptResult = decryptBytes(hexToBytes(content), defaultPassword);
        return decryptResult == null ? null : new String(decryptResult);
    }

    /**
     * 使用自定义密码解密，解密失败时返回 null
     */
    public static String decryptHexWithKey(String content,String password) {
        byte[] decryptResult = decryptBytes(hexToBytes(content), password);
        return decryptResult == null ? null : new String(decryptResult);
    }

    /**
     * 加密，使用默认密码
     */
    public static String encryptToHex(String content) {
        return toHexString(encryptBytes(content, defaultPassword));
    }

    /**
     * 加密
     * @param content
     *            需要被加密的内容
     * @param password
     *            加密密码
     * @return
     *       返回十六进制字符串，加密失败时为 null
     */
    public static String encryptToHexWithKey(String content, String password) {
        return toHexString(encryptBytes(content, password));
    }


    /**
     * 加密
     *
     * @param content
     *            需要被加密的内容
     * @param password
     *            加密密码
     */
    private static byte[] encryptBytes(String content, String password) {
        byte[] result = null;
        try {
            // The key is the first 16 bytes of SHA1PRNG seeded with the password, that is SHA-1 of
            // SHA-1 of the password, worked out here so that every runtime gives the same key.
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] enCodeFormat = Arrays.copyOf(sha1.digest(sha1.digest(password.getBytes())), 16);
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
            byte[] byteContent = content.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
            // PKCS5 padding always adds 1 to 16 bytes, so the output is the next multiple of 16
            // above the input length: 5 bytes give 16, and 16 bytes give 32.
            result = cipher.doFinal(byteContent);
        } catch (Exception e) {
            System.out.println("出错了:" + e.getMessage());
        }
        return result; // 加密
    }

    /**
     * 解密
     *
     * @param content
     *            待解密内容
     */
    private static byte[] decryptBytes(byte[] content, String password) {
        byte[] result = null;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");// 与加密相同的密钥
            byte[] enCodeFormat = Arrays.copyOf(sha1.digest(sha1.digest(password.getBytes())), 16);
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); // 创建密码器
            cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
            // Throws, and so yields null, when the length is not a multiple of 16 or the padding
            // check fails, as a wrong password usually causes.
            result = cipher.doFinal(content);
        } catch (Exception e) {
            System.out.println("出错了:" + e.getMessage());
        }
        return result;
    }

    /**
     * byte[] 转  十六进制字符串
     * @param bytes
     *           转换对象byte[]
     */
    private static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF maps the signed byte to 0–255, so byte -1 becomes 255, written as
            // ff; a one-digit value such as 10, written as a, gets a leading 0 and ends up as 0A.
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() == 1) {
                buffer.append("0");
            }
            buffer.append(s);
        }
        return buffer.toString().toUpperCase();
    }





    private static byte[] hexToBytes(String hex) {
        // Empty input gives null, which makes doFinal in decryptBytes throw inside its try, so
        // decryption returns null.
        if(hex.length()<1){
            return null;
        }else {
            // Two digits make one byte and an odd trailing digit is dropped, so "0A1F" gives {10,
            // 31} and "0A1" gives {10}; the byte cast turns ff into -1.
            byte[] result = new byte[hex.length()/2];
            for (int i = 0;i< hex.length()/2; i++) {
                int high = Integer.parseInt(hex.substring(i*2, i*2+1), 16);
                int low = Integer.parseInt(hex.substring(i*2+1, i*2+2), 16);
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }

    }
}
