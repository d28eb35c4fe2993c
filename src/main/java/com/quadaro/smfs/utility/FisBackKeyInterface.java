package com.quadaro.smfs.utility;

// activity / fragment (job) 공통 뒤로가기 인터페이스
public interface FisBackKeyInterface {
    /**
     * Returns nothing, so callers cannot learn whether the back event was handled.
     */
    void eventBackKey();
}
