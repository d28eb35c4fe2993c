/*
 * Calls each operation provides: initialize plus job requests that take an untyped argument whose
 * real type each implementer decides, such as a listpage in noticeoperation.
 */
package com.quadaro.fislib;

/**
 * 각 operation 의 요청 함수 규약.
 */
public interface communicate {
    int initialize();
    void Get_Job(Object obj);
    void Get_JobList(Object obj);
    void Add_Job(Object obj);
    void View_Job(Object obj);
    void Mod_Job(Object obj);
    void Del_Job(Object obj);
    boolean Select_Job(Object obj);
    void Save_Job(Object obj);
}
