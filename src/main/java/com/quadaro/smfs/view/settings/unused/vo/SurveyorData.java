/*
 * Holds one surveyor's name, address, position and phone number, converted to and from a
 * JSONObject keyed by the field names. The list fragment stores an array of these objects in
 * preferences and passes single instances through a Bundle, which needs the class to be
 * Serializable.
 */
package com.quadaro.smfs.view.settings.unused.vo;

import java.io.Serializable;

import org.json.JSONObject;

public class SurveyorData implements Serializable {

    private String surveyorName;
    public String getSurveyorName() {
        return surveyorName;
    }
    public void setSurveyorName(String surveyorName) {
        this.surveyorName = surveyorName;
    }

    private String surveyorAddress;
    public String getSurveyorAddress() {
        return surveyorAddress;
    }
    public void setSurveyorAddress(String surveyorAddress) {
        this.surveyorAddress = surveyorAddress;
    }

    private String surveyorPosition;
    public String getSurveyorPosition() {
        return surveyorPosition;
    }
    public void setSurveyorPosition(String surveyorPosition) {
        this.surveyorPosition = surveyorPosition;
    }

    private String surveyorPhoneNumber;
    public String getSurveyorPhoneNumber() {
        return surveyorPhoneNumber;
    }
    public void setSurveyorPhoneNumber(String surveyorPhoneNumber) {
        this.surveyorPhoneNumber = surveyorPhoneNumber;
    }

    //json convert
    public JSONObject convertClassToJson() {
        JSONObject object = null;
        try {
            object = new JSONObject();

            // A null field is not written, because put with a null value removes the key, so the
            // resulting object may have fewer than four keys.
            object.put("surveyorName", this.surveyorName);
            object.put("surveyorAddress", this.surveyorAddress);
            object.put("surveyorPosition", this.surveyorPosition);
            object.put("surveyorPhoneNumber", this.surveyorPhoneNumber);

        }catch(Exception e) {e.printStackTrace();}
        return object;
    }

    public void convertJsonToClass(JSONObject object) {
        if(object == null) return;

        try {
            // Each missing key becomes an empty string, so a surveyor saved with a null name reads
            // back with an empty name rather than null.
            this.surveyorName = (object.has("surveyorName")) ? object.getString("surveyorName"):"";
            this.surveyorAddress = (object.has("surveyorAddress")) ? object.getString("surveyorAddress"):"";
            this.surveyorPosition = (object.has("surveyorPosition")) ? object.getString("surveyorPosition"):"";
            this.surveyorPhoneNumber = (object.has("surveyorPhoneNumber")) ? object.getString("surveyorPhoneNumber"):"";

        }catch(Exception e) {e.printStackTrace();}
    }


}
