package com.quadaro.fislib;

import android.content.Context;

import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workjobinfo;
import com.quadaro.fislib.user.userinfo;

import java.util.Vector;

/**
 * 라이브러리 세션 상태: 로그인 사용자, DB 를 여는 Context, 작업 목록과 선택 작업, 공지사항, 작업별 정보.
 * 앱에서 하나를 만들어 모든 operation 에 넘긴다.
 */
public class magnetLibMain {

    private userinfo userInfo = new userinfo();
    private Context activityContext = null;
    private Vector<workinfo> workInfoList = new Vector<workinfo>();
    private Vector noticeList = new Vector();
    private Vector<workjobinfo> jobInfoList = new Vector<workjobinfo>();

    public magnetLibMain() {
        globalmain.g_start_flag = true;
    }

    /** webcomm 이 요청을 보낼 서버 주소 ("/" 로 끝남). */
    public void setDevAppServerURL(String url) {
        constraints.SERVERURL.DEV_APPSERVER_URL = url;
        constraints.SERVERURL.APPSERVER_URL = url;
    }

    public userinfo getUserInfo() { return userInfo; }
    public void setUserInfo(userinfo info) { this.userInfo = info; }

    public Context getActivityContext() { return activityContext; }
    public void setActivityContext(Context context) { this.activityContext = context; }

    public Vector getNoticeList() { return noticeList; }
    public void setNoticeList(Vector list) { this.noticeList = list; }

    public Vector<workinfo> getWorkInfoList() { return workInfoList; }

    @SuppressWarnings("unchecked")
    public void setWorkInfoList(Vector list) {
        this.workInfoList = (list == null) ? new Vector<workinfo>() : list;
    }

    /**
     * 작업 추가/수정 전. 현재 작업의 선택은 그대로 둔다: 수정 뒤에도 화면들은 현재 작업을 계속 쓴다
     * (좌표계 설정에서 보정 화면으로, 설정 화면에서 메인으로). 목록을 새로 받을 화면은 스스로 선택을 푼다
     * (AddWorkFragment, WorkFragment 의 setDeSelectAllWorkInfo).
     */
    public void workInfoInit() {
    }

    /** workIndex 의 작업을 선택하고 나머지는 선택 해제한다. */
    public void setWorkInfo(int workIndex) {
        for (workinfo wi : workInfoList) {
            wi.setSelect(wi.workIndex == workIndex);
        }
    }

    public workinfo getWorkInfo(int workIndex) {
        for (workinfo wi : workInfoList) {
            if (wi.workIndex == workIndex) return wi;
        }
        return null;
    }

    public workinfo getSelectedWorkInfo() {
        for (workinfo wi : workInfoList) {
            if (wi.getSelect()) return wi;
        }
        return null;
    }

    public void setDeSelectAllWorkInfo() {
        for (workinfo wi : workInfoList) {
            wi.setSelect(false);
        }
    }

    public boolean isExistJobInfo(workjobinfo info) {
        for (workjobinfo ji : jobInfoList) {
            if (ji.getWorkIndex() == info.getWorkIndex()) return true;
        }
        return false;
    }

    public void addJobInfo(workjobinfo info) {
        jobInfoList.add(info);
    }
}
