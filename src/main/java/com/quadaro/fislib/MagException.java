package com.quadaro.fislib;

/**
 * 라이브러리 예외. operation 클래스들의 상위 클래스이기도 하다.
 */
public class MagException extends Exception {

    public MagException() {
        super();
    }

    public MagException(String message) {
        super(message);
    }
}
