/*
 * Encrypts and decrypts strings with AES, producing Base64 text, under settings held in static
 * fields that every caller shares. setKey must run first, because encrypt and decrypt both derive
 * the key spec from the stored password through generateKeySpec. Each call then rebuilds the
 * transformation from mode through buildTransformation, which also sets useIv, and passes the IV
 * to init only when useIv is true. decrypt returns null on any failure, while encrypt lets
 * exceptions reach its caller.
 */
package eltanex.cn.s4.myapplication.aes;

import android.util.Base64;

import eltanex.cn.s4.myapplication.aes.base64.AESType;
import eltanex.cn.s4.myapplication.aes.base64.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密类
 */
public class AesModeCipher
{
	private static String ALGORITHM = "AES";
	private static String transformation = "";
	private static String IV = "1234567890123456";
	private static int KEY_SIZE = 128;
	private static int IV_LENGTH = 16; // 要生成32位16进制的数，就需要16个字节
	private static String key = null;
	private static boolean useIv = false;
	private static String PADDING = "PKCS5Padding";

	// 0 = ECB, 1 = CBC, 2 = CFB, 3 = OFB
	private static int mode = 0;

	/**
	 * 设置加密和解密的密码，encrypt 和 decrypt 之前调用
	 */
	public static void setKey(String key)
	{
		AesModeCipher.key = key;
	}

	/**
	 *
	 * AES是加密方式 CBC是工作模式 PKCS5Padding是填充模式
	 */
	public static String buildTransformation(int mode)
	{
		// Modes 1 to 3 need an IV and mode 0 does not, so mode 1, for example, gives AES, the CBC
		// key and PKCS5Padding joined by slashes. Any other number matches no case and leaves
		// transformation and useIv as an earlier call set them.
		switch (mode)
		{
			case 1:
				useIv = true;
				transformation = ALGORITHM + "/"
						+ AESType.CBC.key() + "/" + PADDING;
				break;
			case 2:
				useIv = true;
				transformation = ALGORITHM + "/"
						+ AESType.CFB.key() + "/" + PADDING;
				break;
			case 3:
				useIv = true;
				transformation = ALGORITHM + "/"
						+ AESType.OFB.key() + "/" + PADDING;
				break;
			case 0:
				useIv = false;
				transformation = ALGORITHM + "/"
						+ AESType.ECB.key() + "/" + PADDING;
				break;
		}
		return transformation;
	}


	/**
	 * 生成加密秘钥
	 */
	private static SecretKeySpec generateKeySpec(String key)
			throws UnsupportedEncodingException
	{
		// Stays null if deriving the key fails, including for a null password, because
		// key.getBytes() throws inside the try; cipher.init then throws, which encrypt passes on
		// and decrypt turns into null.
		SecretKeySpec keySpec = null;

		try
		{
			// The same key as AesEcbHelper's: the first KEY_SIZE bits of SHA-1 of SHA-1 of the password.
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			byte[] enCodeFormat = Arrays.copyOf(sha1.digest(sha1.digest(key.getBytes())), KEY_SIZE / 8);
			System.out.println(new String(enCodeFormat).getBytes("UTF-8"));
			keySpec = new SecretKeySpec(enCodeFormat, ALGORITHM);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return keySpec;
	}
	public static String encrypt(String text) throws Exception
	{
		// 生成秘钥
		SecretKeySpec keySpec = generateKeySpec(key);
		// 取得加密算法XX/YY/ZZZ XX--算法名；YY--密码模式；ZZZ--填充类型
		Cipher cipher = Cipher.getInstance(buildTransformation(mode));
		IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
		// useIv is read only after buildTransformation has run for this call; reading it earlier
		// would apply the previous call's setting.
		if (!useIv)
		{
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		}
		else
		{
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
		}

		// 取得需要加密的字符的byte[],因为对于字符的加密是针对byte数组的

		byte[] src = text.getBytes();

		// text.getBytes() uses the platform default charset, and decrypt's new String must decode
		// with the same charset to give back the original text.
		byte[] result = cipher.doFinal(src);

		return new String(Base64Encoder.encode(result));
	}

	public static String decrypt(String text) throws Exception
	{
		try
		{
			SecretKeySpec keySpec = generateKeySpec(key);
			Cipher cipher = Cipher.getInstance(buildTransformation(mode));
			IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
			if (!useIv)
				cipher.init(Cipher.DECRYPT_MODE, keySpec);
			else
				cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
			byte[] encrypted = Base64.decode(text, Base64.NO_WRAP);//先用base64解密

			try
			{
				// The inner and outer catches both print and return null, so a wrong key, bad
				// padding or malformed Base64 all look the same to the caller.
				byte[] original = cipher.doFinal(encrypted);
				return new String(original);
			}
			catch (Exception e)
			{
				System.out.println(e.toString());
				return null;
			}
		}
		catch (Exception ex)
		{
			System.out.println(ex.toString());
			return null;
		}

	}
	private static String toHexString(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; ++i) {
			String s = Integer.toHexString(bytes[i] & 0xFF);
			if (s.length() == 1) {
				buffer.append("0");
			}
			buffer.append(s);
		}
		return buffer.toString().toUpperCase();
	}
	/*
	 * 将hex字符串转换成字节数组
	 */
	private static byte[] hexToBytes(String hex) {
		if(hex.length()<1)
			return null;
		else {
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
