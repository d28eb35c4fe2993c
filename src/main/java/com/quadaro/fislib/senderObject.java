/*
 * Carries one request and its reply between an operation, webcomm and the listener. The operation
 * fills the request fields, its reply handler fills the result fields, and the listener reads both
 * from the same object. init() must run before each new request so that no value from the previous
 * request is carried over.
 */
package com.quadaro.fislib;

import java.util.Vector;

/**
 * 요청/응답 전달 객체. 각 operation 이 하나를 두고 요청마다 init() 으로 비운 뒤 다시 쓴다.
 * 요청: urlMsg(서버 기준 경로), param(JSON 문자열), subActionCode, cmd, pFile(업로드 파일 경로), pDownDir.
 * 응답: retMessage(응답 본문), message(상태 문구), retCode, errCode, retObject(결과 목록), process(진행률).
 */
public class senderObject {

    private String urlMsg = "";
    private String param = "";
    private Object paramObject = null;
    private int subActionCode = 0;
    private String cmd = "";
    private Vector pFile = new Vector();
    private String pDownDir = "";
    private int selectSurveyPointIndex = -1;

    private String retMessage = "";
    private String message = "";
    /**
     * retCode starts at -1 and errCode at 0; this is what a listener sees if no reply was parsed.
     */
    private int retCode = -1;
    private int errCode = 0;
    private Vector retObject = new Vector();
    private int process = 0;

    public senderObject() {
    }

    /** 모든 값을 초기화한다 (결과 목록도 비운다). */
    public void init() {
        urlMsg = "";
        param = "";
        paramObject = null;
        subActionCode = 0;
        cmd = "";
        // pFile and retObject get new Vectors instead of being cleared, so Vectors handed out
        // earlier by getRetObject, or passed in through setpFile, keep their contents.
        pFile = new Vector();
        pDownDir = "";
        selectSurveyPointIndex = -1;
        retMessage = "";
        message = "";
        retCode = -1;
        errCode = 0;
        retObject = new Vector();
        process = 0;
    }

    public String getUrlMsg() { return urlMsg; }
    public void setUrlMsg(String urlMsg) { this.urlMsg = urlMsg; }

    public String getParam() { return param; }
    public void setParam(String param) { this.param = param; }

    public Object getParamObject() { return paramObject; }
    public void setParamObject(Object paramObject) { this.paramObject = paramObject; }

    public int getSubActionCode() { return subActionCode; }
    public void setSubActionCode(int subActionCode) { this.subActionCode = subActionCode; }

    public String getCmd() { return cmd; }
    public void setCmd(String cmd) { this.cmd = cmd; }

    public Vector getpFile() { return pFile; }
    /**
     * Stores the caller's Vector itself, so later changes made by the caller show up here.
     */
    public void setpFile(Vector pFile) { this.pFile = pFile; }

    public String getpDownDir() { return pDownDir; }
    public void setpDownDir(String pDownDir) { this.pDownDir = pDownDir; }

    public int getSelectSurveyPointIndex() { return selectSurveyPointIndex; }
    public void setSelectSurveyPointIndex(int index) { this.selectSurveyPointIndex = index; }

    public String getRetMessage() { return retMessage; }
    public void setRetMessage(String retMessage) { this.retMessage = retMessage; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public int getRetCode() { return retCode; }
    public void setRetCode(int retCode) { this.retCode = retCode; }

    public int getErrCode() { return errCode; }
    public void setErrCode(int errCode) { this.errCode = errCode; }

    /** init() 이후 setRetObject 로 넣은 결과 전부. */
    public Vector getRetObject() { return retObject; }

    /** 결과를 목록 끝에 더한다. null 은 넣지 않는다. */
    @SuppressWarnings("unchecked")
    public void setRetObject(Object obj) {
        // Each call appends, so a list reply with three points leaves three entries.
        if (obj != null) retObject.add(obj);
    }

    /**
     * Clears in place, unlike init(), so a Vector already taken with getRetObject is emptied too.
     */
    public void setRetObjectRemoveAll() { retObject.removeAllElements(); }

    public int getProcess() { return process; }
    /**
     * A null process becomes 0 instead of failing on unboxing.
     */
    public void setProcess(Integer process) { this.process = (process == null) ? 0 : process; }
}
