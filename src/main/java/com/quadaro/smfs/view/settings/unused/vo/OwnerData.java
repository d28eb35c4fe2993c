/*
 * Holds one owner's name, address, identity number, birthday and phone fields, with businessType
 * defaulting to 100. It converts them to and from a JSONObject keyed by the field names, and is
 * Serializable so it can be passed in a Bundle.
 */
package com.quadaro.smfs.view.settings.unused.vo;

import java.io.Serializable;

import org.json.JSONObject;

public class OwnerData implements Serializable {

    private int businessType = 100;
    public int getBusinessType() {
        return businessType;
    }
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    private String ownerName;
    public String getOwnerName() {
        return ownerName;
    }
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    private String ownerAddress;
    public String getOwnerAddress() {
        return ownerAddress;
    }
    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    private String ownerRRN;
    public String getOwnerRRN() {
        return ownerRRN;
    }
    public void setOwnerRRN(String ownerRRN) {
        this.ownerRRN = ownerRRN;
    }

    private String ownerBirthDay;
    public String getOwnerBirthDay() {
        return ownerBirthDay;
    }
    public void setOwnerBirthDay(String ownerBirthDay) {
        this.ownerBirthDay = ownerBirthDay;
    }

    private String ownerPhoneNumber;
    public String getOwnerPhoneNumber() {
        return ownerPhoneNumber;
    }
    public void setOwnerPhoneNumber(String ownerPhoneNumber) {
        this.ownerPhoneNumber = ownerPhoneNumber;
    }

    //json convert
    public JSONObject convertClassToJson() {
        JSONObject object = null;
        try {
            object = new JSONObject();

            // businessType is always written, but any null string field is omitted, because put
            // with a null value removes the key. Read back, such a field becomes an empty string.
            object.put("businessType", this.businessType);

            object.put("ownerName", this.ownerName);
            object.put("ownerAddress", this.ownerAddress);
            object.put("ownerRRN", this.ownerRRN);
            object.put("ownerBirthDay", this.ownerBirthDay);
            object.put("ownerPhoneNumber", this.ownerPhoneNumber);

        }catch(Exception e) {e.printStackTrace();}
        return object;
    }

    public void convertJsonToClass(JSONObject object) {
        if(object == null) return;

        try {
            // A non-numeric businessType makes getInt throw before any string is read, so all
            // owner fields keep their earlier values; missing keys fall back to 100 or an empty
            // string.
            this.businessType = (object.has("businessType")) ? object.getInt("businessType"):100;

            this.ownerName = (object.has("ownerName")) ? object.getString("ownerName"):"";
            this.ownerAddress = (object.has("ownerAddress")) ? object.getString("ownerAddress"):"";
            this.ownerRRN = (object.has("ownerRRN")) ? object.getString("ownerRRN"):"";
            this.ownerBirthDay = (object.has("ownerBirthDay")) ? object.getString("ownerBirthDay"):"";
            this.ownerPhoneNumber = (object.has("ownerPhoneNumber")) ? object.getString("ownerPhoneNumber"):"";

        }catch(Exception e) {e.printStackTrace();}
    }


}
