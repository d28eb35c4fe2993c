package com.quadaro.fislib;

/**
 * 파일 관리 operation. 서버 파일 목록/올리기/받기는 job.achieveoperation 이 하고, 여기는 리스너만 받는다.
 */
public class filemanage {

    protected magnetListner mListener = null;

    public filemanage() {
    }

    public void setEventListener(magnetListner listener) {
        if (listener == null) {
            System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
        } else {
            this.mListener = listener;
        }
    }
}
