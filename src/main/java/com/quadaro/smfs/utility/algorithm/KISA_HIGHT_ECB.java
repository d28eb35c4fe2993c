package com.quadaro.smfs.utility.algorithm;

/**
 * 앱 쪽 이름의 HIGHT(ECB) 암호: fislib 의 구현을 그대로 쓴다
 */
public class KISA_HIGHT_ECB extends com.quadaro.fislib.algorithm.KISA_HIGHT_ECB {
}
