package com.quadaro.smfs.entity.point;

/**
 * 종단 설계의 VIP(종단 변곡점) 목록. 측정 화면은 이 형의 필드(mVipList)만 두고 비워 둔다.
 */
public class VipList {
}
