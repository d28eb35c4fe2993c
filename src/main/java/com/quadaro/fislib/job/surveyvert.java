/*
 * Keeps measurepoint objects in order in one Vector. setResultList stores the caller's Vector
 * itself and getResultList returns that same Vector, so changes through either reference are
 * shared.
 */
package com.quadaro.fislib.job;

import java.util.Vector;

public class surveyvert {

	Vector surveyVertList = null;
	public surveyvert()
	{
		surveyVertList = new Vector();
	}

	public void init()
	{
		surveyVertList.removeAllElements();
	}

	public void add(measurepoint iObject)
	{
		surveyVertList.add(iObject);
	}
	
	public void add(int index, measurepoint iObject)
	{
		surveyVertList.add(index, iObject);
	}

	public void mod(int index, measurepoint iObject)
	{
		// An out-of-range index throws from remove before the list changes.
		surveyVertList.remove(index);
		surveyVertList.add(index, iObject);
	}
	/**
	 * 실시설계도 점 결과값을 넣어준다.
	 * @param result vector
	 */
	public void setResultList(Vector result) {
		this.surveyVertList = result;
	}
	
	/**
	 * 실시설계도 점 결과값을 받는다.
	 * @return Vector type
	 */
	public Vector getResultList() {
		return surveyVertList;
	}
}
