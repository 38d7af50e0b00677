/*
 * Encrypts and decrypts byte arrays with AES in CBC mode, using a key and IV read once from string
 * literals in the static block. encrypt(byte[]) and decrypt use that stored key, while
 * encrypt(byte[], byte[]) takes a key from the caller but still uses the stored IV.
 */
package cn.mividor.extension.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Aes {
	 /**
	  * Filled once by the static block from the UTF-8 bytes of a literal; AES accepts only 16, 24
	  * or 32 byte keys, so the literal's length sets the key size.
	  */
	 private static byte[] key;
	 private static byte[] iv;
	 
	static{
        try {
			key = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER".getBytes("UTF-8");
			iv = "YOUR_16_BYTE_IV_".getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
	}
	
	/**
	   * 加密
	   *
	   * @param clear
	   *            明文
	   * @return
	   */
    public static byte[] encrypt(byte[] clear) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, cipher
				.getAlgorithm()),new IvParameterSpec(iv));
		// PKCS5 padding always adds 1 to 16 bytes, so 10 bytes of input give 16 bytes of output
		// and 16 bytes give 32.
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}
	
	/**
	   * 加密
	   *
	   * @param raw
	   *            密码
	   * @param clear
	   *            明文
	   * @return
	   */
    public static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		// raw must be 16, 24 or 32 bytes long, otherwise init throws InvalidKeyException.
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted; 
	}
	
	
	/**
	   * 解密
	   *
	   * @param code
	   *            密文
	   * @return 解密后代码
	   */
    public static String decrypt(byte[] code)
			throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, cipher
				.getAlgorithm()),new IvParameterSpec(iv));
		// The decrypted bytes are turned into a String using the platform default charset.
		return new String(cipher.doFinal(code));
	}
	

}
