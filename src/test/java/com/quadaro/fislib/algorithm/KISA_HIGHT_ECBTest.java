/*
 * Encrypts each test vector's plaintext with its key using HIGHT in ECB mode and compares the
 * first block with the expected ciphertext. spec() turns the printed hex into index order first.
 */
package com.quadaro.fislib.algorithm;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class KISA_HIGHT_ECBTest {

	/** Bytes of a vector as the specification prints them (MK15..MK0, P7..P0), turned into index order. */
	private static byte[] spec(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			// Hex pair i is stored at index length-1-i, so "aabb" gives {0xbb, 0xaa}.
			b[b.length - 1 - i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	@Test
	public void encryptsTheSpecificationsTestVectors() {
		String[][] vectors = {
				{"00112233445566778899aabbccddeeff", "0000000000000000", "00f418aed94f03f2"},
				{"ffeeddccbbaa99887766554433221100", "0011223344556677", "23ce9f72e543e6d8"},
				{"000102030405060708090a0b0c0d0e0f", "0123456789abcdef", "7a6fb2a28d23f466"},
				{"28dbc3bc49ffd87dcfa509b11d422be7", "b41e6be2eba84a14", "cc047a75209c1fc6"}};
		for (String[] v : vectors) {
			// Only one 8-byte block is encrypted, and only the first 8 bytes of the result are
			// compared.
			byte[] cipher = KISA_HIGHT_ECB.HIGHT_ECB_Encrypt(spec(v[0]), spec(v[1]), 0, 8);
			byte[] firstBlock = new byte[8];
			System.arraycopy(cipher, 0, firstBlock, 0, 8);
			// The expected hex is the assertion message, so a failure names its vector.
			assertArrayEquals(v[2], spec(v[2]), firstBlock);
		}
	}
}
