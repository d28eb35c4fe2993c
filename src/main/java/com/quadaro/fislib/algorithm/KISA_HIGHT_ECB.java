package com.quadaro.fislib.algorithm;

/**
 * HIGHT 블록 암호 (64비트 블록, 128비트 키, 32라운드; KISA/TTA 규격, ISO/IEC 18033-3), ECB 모드.
 * 바이트 순서는 규격을 따른다: 키 배열 index i 가 MK_i, 블록 index i 가 P_i / C_i.
 * 암호화는 in[offset .. offset+length) 를 PKCS#7 방식으로 8바이트 배수까지 채워(1~8바이트) 암호화하고,
 * 복호화는 채운 바이트를 떼어 원래 길이의 평문을 돌려준다.
 */
public class KISA_HIGHT_ECB {

	private static final int BLOCK = 8;

	public KISA_HIGHT_ECB() {
	}

	public static byte[] HIGHT_ECB_Encrypt(byte[] key, byte[] in, int offset, int length) {
		int[] wk = new int[8];
		int[] sk = new int[128];
		keySchedule(key, wk, sk);

		int pad = BLOCK - (length % BLOCK);
		byte[] buf = new byte[length + pad];
		System.arraycopy(in, offset, buf, 0, length);
		for (int i = length; i < buf.length; i++) buf[i] = (byte) pad;

		for (int b = 0; b < buf.length; b += BLOCK) encryptBlock(buf, b, wk, sk);
		return buf;
	}

	public static byte[] HIGHT_ECB_Decrypt(byte[] key, byte[] in, int offset, int length) {
		int[] wk = new int[8];
		int[] sk = new int[128];
		keySchedule(key, wk, sk);

		byte[] buf = new byte[length - (length % BLOCK)];
		System.arraycopy(in, offset, buf, 0, buf.length);
		for (int b = 0; b < buf.length; b += BLOCK) decryptBlock(buf, b, wk, sk);

		int pad = (buf.length > 0) ? (buf[buf.length - 1] & 0xff) : 0;
		if (pad < 1 || pad > BLOCK) return buf;
		byte[] out = new byte[buf.length - pad];
		System.arraycopy(buf, 0, out, 0, out.length);
		return out;
	}

	/** 화이트닝 키 WK0..7 과 서브키 SK0..127. */
	private static void keySchedule(byte[] key, int[] wk, int[] sk) {
		int[] mk = new int[16];
		for (int i = 0; i < 16; i++) mk[i] = key[i] & 0xff;

		for (int i = 0; i < 4; i++) {
			wk[i] = mk[i + 12];
			wk[i + 4] = mk[i];
		}

		// 상수 delta: s0..s6 = 0,1,0,1,1,0,1 이고 s(i+7) = s(i+3) xor s(i), delta_i = (s(i+6) .. s(i))
		int[] s = new int[134];
		int[] init = {0, 1, 0, 1, 1, 0, 1};
		System.arraycopy(init, 0, s, 0, 7);
		for (int i = 0; i + 7 < s.length; i++) s[i + 7] = s[i + 3] ^ s[i];
		int[] delta = new int[128];
		for (int i = 0; i < 128; i++) {
			int d = 0;
			for (int j = 6; j >= 0; j--) d = (d << 1) | s[i + j];
			delta[i] = d;
		}

		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				sk[16 * i + j] = (mk[(j - i + 8) % 8] + delta[16 * i + j]) & 0xff;
				sk[16 * i + j + 8] = (mk[((j - i + 8) % 8) + 8] + delta[16 * i + j + 8]) & 0xff;
			}
		}
	}

	private static int rotl(int x, int n) {
		return ((x << n) | (x >>> (8 - n))) & 0xff;
	}

	private static int f0(int x) {
		return rotl(x, 1) ^ rotl(x, 2) ^ rotl(x, 7);
	}

	private static int f1(int x) {
		return rotl(x, 3) ^ rotl(x, 4) ^ rotl(x, 6);
	}

	private static void encryptBlock(byte[] buf, int off, int[] wk, int[] sk) {
		int[] x = new int[8];
		for (int i = 0; i < 8; i++) x[i] = buf[off + i] & 0xff;

		// 초기 변환
		x[0] = (x[0] + wk[0]) & 0xff;
		x[2] = x[2] ^ wk[1];
		x[4] = (x[4] + wk[2]) & 0xff;
		x[6] = x[6] ^ wk[3];

		for (int r = 0; r < 32; r++) {
			int n0 = x[7] ^ ((f0(x[6]) + sk[4 * r + 3]) & 0xff);
			int n2 = (x[1] + (f1(x[0]) ^ sk[4 * r])) & 0xff;
			int n4 = x[3] ^ ((f0(x[2]) + sk[4 * r + 1]) & 0xff);
			int n6 = (x[5] + (f1(x[4]) ^ sk[4 * r + 2])) & 0xff;
			if (r < 31) {
				int[] y = {n0, x[0], n2, x[2], n4, x[4], n6, x[6]};
				x = y;
			} else {
				// 마지막 라운드는 자리를 바꾸지 않는다
				x[1] = n2;
				x[3] = n4;
				x[5] = n6;
				x[7] = n0;
			}
		}

		// 최종 변환
		x[0] = (x[0] + wk[4]) & 0xff;
		x[2] = x[2] ^ wk[5];
		x[4] = (x[4] + wk[6]) & 0xff;
		x[6] = x[6] ^ wk[7];

		for (int i = 0; i < 8; i++) buf[off + i] = (byte) x[i];
	}

	private static void decryptBlock(byte[] buf, int off, int[] wk, int[] sk) {
		int[] x = new int[8];
		for (int i = 0; i < 8; i++) x[i] = buf[off + i] & 0xff;

		// 최종 변환의 역
		x[0] = (x[0] - wk[4]) & 0xff;
		x[2] = x[2] ^ wk[5];
		x[4] = (x[4] - wk[6]) & 0xff;
		x[6] = x[6] ^ wk[7];

		for (int r = 31; r >= 0; r--) {
			int[] p = new int[8];
			if (r == 31) {
				p = x.clone();
			} else {
				// 자리 바꿈의 역: X(r+1) = (n0, x0, n2, x2, n4, x4, n6, x6)
				p[0] = x[1]; p[2] = x[3]; p[4] = x[5]; p[6] = x[7];
				p[7] = x[0]; p[1] = x[2]; p[3] = x[4]; p[5] = x[6];
			}
			// p[1], p[3], p[5], p[7] 는 아직 라운드 출력 값
			p[1] = (p[1] - (f1(p[0]) ^ sk[4 * r])) & 0xff;
			p[3] = p[3] ^ ((f0(p[2]) + sk[4 * r + 1]) & 0xff);
			p[5] = (p[5] - (f1(p[4]) ^ sk[4 * r + 2])) & 0xff;
			p[7] = p[7] ^ ((f0(p[6]) + sk[4 * r + 3]) & 0xff);
			x = p;
		}

		// 초기 변환의 역
		x[0] = (x[0] - wk[0]) & 0xff;
		x[2] = x[2] ^ wk[1];
		x[4] = (x[4] - wk[2]) & 0xff;
		x[6] = x[6] ^ wk[3];

		for (int i = 0; i < 8; i++) buf[off + i] = (byte) x[i];
	}
}
