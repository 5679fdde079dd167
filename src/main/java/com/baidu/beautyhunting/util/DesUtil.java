/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text with no padding and no line wrapping, or null on any failure.
 */
package com.baidu.beautyhunting.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 编码
 * 
 */
public final class DesUtil {
	/**
	 * DES加密
	 * 
	 * @param myKey
	 *            密钥
	 * @param sSrc
	 *            明文
	 * @return 密文
	 */
	public static String encryptDes(String myKey, String sSrc) {
		// Plaintext bytes use the platform default charset. A null plaintext throws here, outside
		// the guarded block.
		return encryptBytes(myKey, sSrc.getBytes());
	}

	private static String encryptBytes(String myKey, byte[] bytesSrc) {
		String strEncrypt = null;
		// DESKeySpec uses the first 8 key bytes and rejects shorter keys; that exception is
		// swallowed and null is returned.
		try {
			// 指定加密方式为DES
			DESKeySpec desKey = new DESKeySpec(myKey.getBytes());
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKey);
			// Cipher对象实际完成加密操作
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// 用密匙初始化Cipher对象
			IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
			// 现在，获取数据并加密，正式执行加密操作
			byte[] bytesBase64 = cipher.doFinal(bytesSrc);
			// 把字节数组编码成字符串,必须经过Base64转码
			strEncrypt = Base64.encodeToString(bytesBase64, Base64.NO_PADDING
					| Base64.NO_WRAP);
		} catch (Exception e) {
		}
		return strEncrypt;
	}
}
