/*
 * Holds one applicant's business and contact fields and converts them to and from a JSONObject
 * whose keys match the field names. Being Serializable lets an instance travel in a Bundle, and
 * the JSON form lets it be kept as text. Writing with convertClassToJson and then reading with
 * convertJsonToClass gives back the same values for every non-null field.
 */
package com.quadaro.smfs.view.settings.unused.vo;

import java.io.Serializable;

import org.json.JSONObject;

public class ApplicantData implements Serializable {

    /**
     * The default 100 is also what convertJsonToClass assigns when the key is missing, so an
     * object without businessType reads back as a fresh instance would.
     */
    private int businessType = 100;
    public int getBusinessType() {
        return businessType;
    }
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    private String applicantBusinessName;
    public String getApplicantBusinessName() {
        return applicantBusinessName;
    }
    public void setApplicantBusinessName(String applicantBusinessName) {
        this.applicantBusinessName = applicantBusinessName;
    }

    private String applicantLeaderName;
    public String getApplicantLeaderName() {
        return applicantLeaderName;
    }
    public void setApplicantLeaderName(String applicantLeaderName) {
        this.applicantLeaderName = applicantLeaderName;
    }

    private String applicantBRN;
    public String getApplicantBRN() {
        return applicantBRN;
    }
    public void setApplicantBRN(String applicantBRN) {
        this.applicantBRN = applicantBRN;
    }

    private String applicantAddress;
    public String getApplicantAddress() {
        return applicantAddress;
    }
    public void setApplicantAddress(String applicantAddress) {
        this.applicantAddress = applicantAddress;
    }

    private String applicantCRN;
    public String getApplicantCRN() {
        return applicantCRN;
    }
    public void setApplicantCRN(String applicantCRN) {
        this.applicantCRN = applicantCRN;
    }

    private String applicantBirthday;
    public String getApplicantBirthday() {
        return applicantBirthday;
    }
    public void setApplicantBirthday(String applicantBirthday) {
        this.applicantBirthday = applicantBirthday;
    }

    private String applicantPhoneNumber;
    public String getApplicantPhoneNumber() {
        return applicantPhoneNumber;
    }
    public void setApplicantPhoneNumber(String applicantPhoneNumber) {
        this.applicantPhoneNumber = applicantPhoneNumber;
    }

    //json convert
    public JSONObject convertClassToJson() {
        JSONObject object = null;
        try {
            object = new JSONObject();

            // Null string fields are left out, because JSONObject.put with a null value removes
            // the key; read back, such a field becomes an empty string rather than null.
            object.put("businessType", this.businessType);

            object.put("applicantBusinessName", this.applicantBusinessName);
            object.put("applicantLeaderName", this.applicantLeaderName);
            object.put("applicantBRN", this.applicantBRN);
            object.put("applicantAddress", this.applicantAddress);
            object.put("applicantCRN", this.applicantCRN);
            object.put("applicantBirthday", this.applicantBirthday);
            object.put("applicantPhoneNumber", this.applicantPhoneNumber);

        }catch(Exception e) {e.printStackTrace();}
        return object;
    }

    public void convertJsonToClass(JSONObject object) {
        // A null object leaves every field unchanged.
        if(object == null) return;

        try {
            // Fields are assigned in order, so if getInt throws for a non-numeric businessType,
            // the exception is printed and every string field keeps its previous value. Each
            // missing key gives 100 or an empty string instead of throwing.
            this.businessType = (object.has("businessType")) ? object.getInt("businessType"):100;

            this.applicantBusinessName = (object.has("applicantBusinessName")) ? object.getString("applicantBusinessName"):"";
            this.applicantLeaderName = (object.has("applicantLeaderName")) ? object.getString("applicantLeaderName"):"";
            this.applicantBRN = (object.has("applicantBRN")) ? object.getString("applicantBRN"):"";
            this.applicantAddress = (object.has("applicantAddress")) ? object.getString("applicantAddress"):"";
            this.applicantCRN = (object.has("applicantCRN")) ? object.getString("applicantCRN"):"";
            this.applicantBirthday = (object.has("applicantBirthday")) ? object.getString("applicantBirthday"):"";
            this.applicantPhoneNumber = (object.has("applicantPhoneNumber")) ? object.getString("applicantPhoneNumber"):"";

        }catch(Exception e) {e.printStackTrace();}
    }


}
