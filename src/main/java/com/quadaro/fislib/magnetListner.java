package com.quadaro.fislib;

/**
 * 요청 진행/결과 콜백. eventCode: 10100 시작, 10200 진행, 10300 진행률, 10400 완료, 11000 연결 시간 초과
 * (constraints.LISTNEREVENT).
 */
public interface magnetListner {
    void ariseGenEvent(senderObject obj, String msg, int eventCode);
}
