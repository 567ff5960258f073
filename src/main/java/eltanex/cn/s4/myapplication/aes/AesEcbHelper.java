package eltanex.cn.s4.myapplication.aes;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesEcbHelper
{
    private static final String defaultPassword = "admin";//默认加密和解密默认密码
    /**
     * 使用当前默认密码解密
     * @param content
     *            传入的十六进制字符串
     * @return
     *       解密完成的内容
     */
    public static String decryptHex(String content) {
        byte[] encryptResult = decryptBytes(hexToBytes(content), defaultPassword);
        return new String(encryptResult);
    }

    /**
     * 使用自定义密码解密
     */
    public static String decryptHexWithKey(String content,String password) {
        byte[] encryptResult = decryptBytes(hexToBytes(content), password);
        return new String(encryptResult);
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
     *       返回十六进制字符串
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
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
            random.setSeed(password.getBytes());
            kgen.init(128, random);
            SecretKey secretKey = kgen.generateKey();
            byte[] enCodeFormat = secretKey.getEncoded();
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
            byte[] byteContent = content.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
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
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
            random.setSeed(password.getBytes());
            kgen.init(128, random);
            SecretKey secretKey = kgen.generateKey();
            byte[] enCodeFormat = secretKey.getEncoded();
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); // 创建密码器
            cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
            result = cipher.doFinal(content);
        } catch (Exception e) {
            System.out.println("出错了:" + e.getMessage());
        }
        return result;
    }

    /**
     * byte[] 转  十六进制字符串
     * @param b
     *           转换对象byte[]
     */
    private static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() == 1) {
                buffer.append("0");
            }
            buffer.append(s);
        }
        return buffer.toString().toUpperCase();
    }





    private static byte[] hexToBytes(String hex) {
        if(hex.length()<1){
            return null;
        }else {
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
