package com.quadaro.smfs.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (CBC, PKCS5) 암호화. 키 문자열의 앞 16 바이트(모자라면 0 으로 채움)를 키로 쓰고, 암호화마다 새 16 바이트 임의 IV 를 만들어 암호문 앞에 붙이며, 결과는 (IV + 암호문) 의 Base64 문자열이다.
 */
public class AES128 {
	private final SecretKeySpec keySpec;
	private final SecureRandom random = new SecureRandom();

	public AES128(String key) {
		byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
		keySpec = new SecretKeySpec(keyBytes, "AES");
	}

	public String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
		byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
		byte[] out = Arrays.copyOf(iv, 16 + enc.length);
		System.arraycopy(enc, 0, out, 16, enc.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}
}
