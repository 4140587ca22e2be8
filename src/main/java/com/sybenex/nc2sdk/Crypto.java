/*
 * Static RSA and AES helpers that take and return Base64 text. RSA uses PKCS#1 v1.5 padding, and
 * keys are parsed from Base64 X.509 (public) or PKCS#8 (private) encodings. Every method catches
 * all exceptions, prints the stack trace and returns null, so callers have to check for null
 * rather than catch.
 */
package com.sybenex.nc2sdk;

import android.util.Base64;


import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
	
	public static final String key4c = "YOUR_PRIVATE_KEY_BASE64";

	/**
	 * The plaintext is UTF-8 encoded and the ciphertext returned as one Base64 line with no
	 * breaks. With a 1024-bit key, PKCS#1 padding allows at most 117 input bytes, and the 128-byte
	 * output becomes 172 Base64 characters.
	 */
	public static String encryptRSA(String str, Key publicKey) {
		try {
			byte[] byte_pain = str.getBytes("UTF-8");
			Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");

			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] byte_cipher = cipher.doFinal(byte_pain);

			return Base64.encodeToString(byte_cipher, Base64.NO_WRAP);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String decryptRSA(String str, Key privateKey) {
		try {
			// RSA/None/PKCS1Padding
			Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			byte[] bytePlain = cipher.doFinal(Base64.decode(str, Base64.CRLF));
			return new String(bytePlain, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * This overload works on raw bytes: ciphertext as is and a PKCS#8 key that is parsed again on
	 * every call.
	 */
	public static byte[] decryptRSA(byte[] dataBytes, byte[] keyBytes) {
		try {
			// RSA/None/PKCS1Padding
			Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory fact = KeyFactory.getInstance("RSA");
			cipher.init(Cipher.DECRYPT_MODE, fact.generatePrivate(keySpec));
			byte[] bytePlain = cipher.doFinal(dataBytes);
			return bytePlain;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String decryptAES(String raw, String aesKey) {

		try {
			// The key string's bytes in the default charset serve as both the AES key and the CBC
			// IV, so they must come to exactly 16 bytes; any other length makes init throw, and
			// null is returned.
			byte[] encryptedBytes = Base64.decode(raw, Base64.NO_WRAP);
			// Get the rijndael key based on your raw byte array
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			SecretKeySpec raw_key = new SecretKeySpec(aesKey.getBytes(), "AES");
			IvParameterSpec iv_spec = new IvParameterSpec(aesKey.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, raw_key, iv_spec);

			
			// The plaintext bytes are decoded with the platform default charset, not explicitly as
			// UTF-8.
			return new String(cipher.doFinal(encryptedBytes));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static Key publicKey(String key) {

		try {

			// The key must be bare Base64 of the DER encoding, with no PEM header lines.
			byte[] keys = Base64.decode(key.getBytes("UTF-8"), Base64.NO_WRAP);

			X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(keys);
			KeyFactory publicKeyFactory = KeyFactory.getInstance("RSA");

			return publicKeyFactory.generatePublic(pubKeySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Mirrors publicKey but expects a PKCS#8 encoded private key.
	 */
	public static Key privateKey(String key) {

		try {

			byte[] keys = Base64.decode(key.getBytes("UTF-8"), Base64.NO_WRAP);

			PKCS8EncodedKeySpec priKeySpec = new PKCS8EncodedKeySpec(keys);
			KeyFactory publicKeyFactory = KeyFactory.getInstance("RSA");

			return publicKeyFactory.generatePrivate(priKeySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
