/*
 * Builds JSON request bodies for user login, offline login, license checks, logout, ID duplication
 * checks, user registration and payment registration, sends them through webcomm, and turns the
 * server's replies into results for a registered listener. Each request method reinitializes the
 * one shared senderObject and fills in its URL, parameter string and a numeric sub-action code. It
 * then hands that object to a new webcomm, with this object as the callback. Progress and
 * completion come back through ariseGenEvent, where the sub-action code on the returned sender
 * object picks the reply parser and maps the server's ret value to a return code and an error
 * code. The outcome is written onto the shared senderObject and passed to the listener, and a
 * successful full login also stores the user record on magnetLibMain.
 */
package com.quadaro.fislib.user;

import com.quadaro.fislib.MagException;
import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.fislib.comm.webcomm;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Acts as the magnetListner that every webcomm built here calls back, and in turn relays events to
 * the listener given to setEventListener.
 */
public class loginoperation extends MagException implements magnetListner, Serializable {

    String userId = "";
    String userPass = "";
    int loginIndex = -1;
    String encAlgo = "KISA_HIGHT_ECB";
    /**
     * Holds the credentials from the most recent request method. The completion handler copies ID,
     * password and token from here into each result, so a reply is paired with whatever request
     * last ran.
     */
    userinfo userInfo = null;
    magnetLibMain magnetMain = null;

    /**
     * Sub-action code of the last request sent. The completion handler declares a local of the
     * same name, read from the returned sender object, so this field does not steer reply parsing.
     */
    int subAction = 0;
    /**
     * Passed unchanged as the last argument of every throwRequestData call; nothing in this class
     * changes it from 0.
     */
    int fileDownFlag = 0;
    KISA_HIGHT_ECB userEnc = null;

    /**
     * Receives progress and result events; while it is null, events are dropped without error.
     */
    protected magnetListner mListener = null;
    /**
     * Single sender object shared by every request and every forwarded event. Each request method
     * calls init() on it before filling it, and completion results are written back into it.
     */
    protected senderObject mSenderObj = null;

    /**
     * userInfo and userEnc are built before the null check, so they exist even when a null mMain
     * makes the constructor throw. A false global start flag is only logged, and construction
     * still succeeds.
     */
    public loginoperation(magnetLibMain mMain) throws MagException {

        userInfo = new userinfo();
        userEnc = new KISA_HIGHT_ECB();

        if(mMain == null) throw new MagException("magnetlibmain을 등록해야합니다.");
        else magnetMain = mMain;

        if(!globalmain.g_start_flag)
            magnetLog.d(" ### magnetLib에서 magnetlibmain이 정상적으로 처리 되지 않았습니다. 등록해야합니다.");

        mSenderObj = new senderObject();
    }

    /**
     * A null listener is rejected with a console message, and the previous listener, if any, stays
     * in place.
     */
    public void setEventListener(magnetListner listner) {
        if(listner == null) System.out.println(" ### ERROR - LISTNER 생성자 오류 !!!!!");
        else mListener = listner;
    }

    public String getEncAlgorithm() { return encAlgo; }
    /**
     * Returns the same fixed key literal that the request methods pass to HIGHT_ECB_Encrypt.
     */
    public String getEncKey() { return "YOUR_HIGHT_KEY16"; }


    /**
     * Sends user ID, device ID and UUID under sub-action 13100. The completion handler has no
     * branch for 13100, so this result reaches the listener with return code -1 and the default
     * error code 5110.
     */
    @SuppressWarnings("unchecked")
    public void userOffLineLogin(String userId,	String deviceId, String uniqueId) throws MagException {

        // A new webcomm is built on every call from the main object's current user info and
        // activity context.
        webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
        mSenderObj.init();
        org.json.simple.JSONObject jobj = new org.json.simple.JSONObject();

        try {
            jobj.put("userID", userId);
            jobj.put("deviceid", deviceId);
            jobj.put("uuid", uniqueId);

            // A failure while filling the JSON is only printed, and the request below is still
            // sent with whatever parameter the sender object then holds; the same holds in every
            // request method here.
            mSenderObj.setParam(jobj.toString());
        } catch(Exception e) {e.printStackTrace();}

        System.out.println("### PARAM =>> " + jobj.toString());

        subAction = 13100;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }


    /**
     * Stores ID, password, token, device ID and UUID in userInfo so the completion handler can
     * copy the first three into the result. It then posts all nine values to the login URL under
     * sub-action 1100.
     */
    @SuppressWarnings("unchecked")
    public void userLogin(String userId, String userPass, String userTOKEN, String deviceId, String uniqueId, String deviceName, String telNum, String userNation, String appVersion) throws MagException {

        webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
        mSenderObj.init();

        userInfo.userID = userId;
        userInfo.userPASSWD = userPass;
        userInfo.userTOKEN = userTOKEN;
        userInfo.userDeviceId = deviceId;
        userInfo.userUUID = uniqueId;

        KISA_HIGHT_ECB.HIGHT_ECB_Encrypt("YOUR_HIGHT_KEY16".getBytes(), userInfo.userID.getBytes(), 0, (userInfo.userID.getBytes().length-1));
        KISA_HIGHT_ECB.HIGHT_ECB_Encrypt("YOUR_HIGHT_KEY16".getBytes(), userInfo.userPASSWD.getBytes(), 0, (userInfo.userPASSWD.getBytes().length-1));

        mSenderObj.setUrlMsg("fis/p_login_m.do");

        org.json.simple.JSONObject jobj = new org.json.simple.JSONObject();

        try {
            jobj.put("userID", userId);
            jobj.put("userPASSWD", userPass);
            jobj.put("userTOKEN", userTOKEN);
            jobj.put("userDeviceID", deviceId);
            jobj.put("userUUID", uniqueId);
            jobj.put("userTelNum", telNum);
            jobj.put("deviceModelName", deviceName);
            jobj.put("userCountry", userNation);
            jobj.put("appVersion", appVersion);

            mSenderObj.setParam(jobj.toString());
        } catch(Exception e) {e.printStackTrace();}

        // 1100 selects the full login parser, the only branch that fills name, session, license,
        // agency and device data and updates magnetMain.
        subAction = 1100;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * Takes the request body as a ready-made org.json object. The five credential fields are read
     * into userInfo with optString, which yields an empty string for an absent key, and the whole
     * object, including any extra keys, is sent unchanged as the parameter.
     */
    public void userLogin(JSONObject json) throws MagException {

        webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
        mSenderObj.init();

        try {
            userInfo.userID = json.optString("userID");
            userInfo.userPASSWD = json.optString("userPASSWD");
            userInfo.userTOKEN = json.optString("userTOKEN");
            userInfo.userDeviceId = json.optString("userDeviceID");
            userInfo.userUUID = json.optString("userUUID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        KISA_HIGHT_ECB.HIGHT_ECB_Encrypt("YOUR_HIGHT_KEY16".getBytes(), userInfo.userID.getBytes(), 0, (userInfo.userID.getBytes().length-1));
        KISA_HIGHT_ECB.HIGHT_ECB_Encrypt("YOUR_HIGHT_KEY16".getBytes(), userInfo.userPASSWD.getBytes(), 0, (userInfo.userPASSWD.getBytes().length-1));

        mSenderObj.setUrlMsg("fis/p_login_m.do");

        mSenderObj.setParam(json.toString());

        subAction = 1100;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * Runs a license check under sub-action 1101. It overwrites userInfo's ID, password and UUID,
     * while the token from an earlier login stays.
     */
    @SuppressWarnings("unchecked")
    public void checkLicense(String userId, String userPass, String userUUID, String userNation) throws MagException {

        webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
        mSenderObj.init();

        userInfo.userID = userId;
        userInfo.userPASSWD = userPass;
        userInfo.userUUID = userUUID;

        KISA_HIGHT_ECB.HIGHT_ECB_Encrypt("YOUR_HIGHT_KEY16".getBytes(), userInfo.userID.getBytes(), 0, (userInfo.userID.getBytes().length-1));
        KISA_HIGHT_ECB.HIGHT_ECB_Encrypt("YOUR_HIGHT_KEY16".getBytes(), userInfo.userPASSWD.getBytes(), 0, (userInfo.userPASSWD.getBytes().length-1));

        mSenderObj.setUrlMsg("fis/check_license_m.do");

        org.json.simple.JSONObject jobj = new org.json.simple.JSONObject();

        try {
            jobj.put("userID", userId);
            jobj.put("userPASSWD", userPass);
            jobj.put("userUUID", userUUID);
            jobj.put("userCountry", userNation);
            mSenderObj.setParam(jobj.toString());
        } catch(Exception e) {e.printStackTrace();}

        subAction = 1101;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * Only the user ID is sent. userInfo.userID is overwritten, so the logout result carries this
     * ID with the password and token left by earlier calls.
     */
    @SuppressWarnings("unchecked")
    public void logout(String userId) throws MagException {

        webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());
        mSenderObj.init();

        userInfo.userID = userId;

        KISA_HIGHT_ECB.HIGHT_ECB_Encrypt("YOUR_HIGHT_KEY16".getBytes(), userInfo.userID.getBytes(), 0, (userInfo.userID.getBytes().length-1));

        mSenderObj.setUrlMsg("fis/p_logout_m.do");

        org.json.simple.JSONObject jobj = new org.json.simple.JSONObject();

        try {
            jobj.put("userID", userId);
            mSenderObj.setParam(jobj.toString());
        } catch(Exception e) {e.printStackTrace();}

        System.out.println("### PARAM =>> " + jobj.toString());

        // For 1102, a failing ret goes straight into the error code, without the -3/-4/-10
        // translation used for login and license checks.
        subAction = 1102;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * Expects a userinfo and sends only its userID, under the key userId. A null or non-userinfo
     * argument throws inside the try, the exception is printed, and the request is still sent.
     */
    @SuppressWarnings("unchecked")
    public void checkDupId(Object argObj) {
        mSenderObj.init();
        webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

        mSenderObj.setUrlMsg("fis/idvalid.do");

        org.json.simple.JSONObject jobj = new org.json.simple.JSONObject();

        try {
            jobj.put("userId", ((userinfo)argObj).userID);
            mSenderObj.setParam(jobj.toString());
        } catch(Exception e) {e.printStackTrace();}

        System.out.println("### PARAM =>> " + jobj.toString());

        subAction = 1103;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * Expects a userinfo and sends its account, contact, company, purchase-channel and agency
     * fields. The keys here are spelled userId and userPasswd, unlike the login keys. On a failing
     * reply, the raw response text becomes the sender's message for the listener.
     */
    @SuppressWarnings("unchecked")
    public void regUserAndDemo(Object argObj) {
        mSenderObj.init();
        webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

        mSenderObj.setUrlMsg("fis/reg_and_demo.do");

        org.json.simple.JSONObject jobj = new org.json.simple.JSONObject();

        try {
            userinfo buf = (userinfo)argObj;
            jobj.put("userId", buf.userID);
            jobj.put("userPasswd", buf.userPASSWD);
            jobj.put("userEmail", buf.userEmail);
            jobj.put("userFirstName", buf.userFname);
            jobj.put("userLastName", buf.userLname);
            jobj.put("userPhonenum", buf.userPhone);
            jobj.put("userCompany", buf.userCompany);
            jobj.put("userWhereToBuyConstant", buf.userWhereToBuyConstant);
            jobj.put("userWhereToBuy", buf.userWhereToBuy);
            jobj.put("userAgencyArea", buf.userAgencyArea);
            jobj.put("userAgencyName", buf.userAgencyName);
            mSenderObj.setParam(jobj.toString());
        } catch(Exception e) {e.printStackTrace();}

        subAction = 1104;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * Expects a payinfo and copies its eleven getter values into the body under sub-action 1105.
     */
    @SuppressWarnings("unchecked")
    public void regPayInfo(Object argObj) {
        mSenderObj.init();
        webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

        mSenderObj.setUrlMsg("fis/reg_pay_info.do");

        org.json.simple.JSONObject jobj = new org.json.simple.JSONObject();

        try {
            payinfo buf = (payinfo)argObj;
            jobj.put("payId", buf.getPayId());
            jobj.put("regDate", buf.getRegDate());
            jobj.put("payState", buf.getPayState());
            jobj.put("whereToBuyConstant", buf.getWhereToBuyConstant());
            jobj.put("whereToBuy", buf.getWhereToBuy());
            jobj.put("agencyArea", buf.getAgencyArea());
            jobj.put("agencyName", buf.getAgencyName());
            jobj.put("product", buf.getProduct());
            jobj.put("productPrice", buf.getProductPrice());
            jobj.put("rentalMonths", buf.getRentalMonths());
            jobj.put("note", buf.getNote());
            mSenderObj.setParam(jobj.toString());
        } catch(Exception e) {e.printStackTrace();}

        System.out.println("### PARAM =>> " + jobj.toString());

        subAction = 1105;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * Sends only the URL and sub-action 1106, with no parameter. The reply's ret field is then
     * read as JSON text rather than as a status number.
     */
    @SuppressWarnings("unchecked")
    public void checkLicenseCount() {
        mSenderObj.init();
        webcomm comm = new webcomm(magnetMain.getUserInfo(), this, magnetMain.getActivityContext());

        mSenderObj.setUrlMsg("fis/check_license_count.do");

        subAction = 1106;
        mSenderObj.setSubActionCode(subAction);
        comm.throwRequestData(mSenderObj, 0, fileDownFlag);
    }

    /**
     * Callback from webcomm. Codes 10100, 10200 and 10300 are relayed as start, progress and
     * update notices, and 10400 parses the reply held by the incoming senderObj and publishes the
     * result. Any other code is ignored. Events are forwarded with the shared mSenderObj, not with
     * the incoming object.
     */
    @Override
    public void ariseGenEvent(senderObject senderObj, String anno, int code) {

        switch(code) {
            case 10100:
                if(mListener != null) {
                    mListener.ariseGenEvent(mSenderObj, " ### Login START", 10100);
                }
                break;
            case 10200:
                if(mListener != null) {
                    mListener.ariseGenEvent(mSenderObj, " ### Login DOING", 10200);
                }

                break;
            case 10300:
                mSenderObj.getProcess();
                if(mListener != null) {
                    mListener.ariseGenEvent(mSenderObj, " ### Login UPDATE", 10300);
                }
                break;
            case 10400:
                // Defaults are return code -1 and error code 5110. A branch that throws before
                // assigning keeps them, so a parse failure in branches 1101 to 1106 reports -1
                // with 5110. So does any sub-action without a branch, such as 13100.
                int tmpRet = -1, tmpErr = 5110;
                String tmpMsg = senderObj.getRetMessage();

                // A fresh record carries the last request's ID, password and token; only a
                // successful login adds profile, license, agency and device data to it.
                userinfo userInfoTmp = new userinfo();
                userInfoTmp.userID = userInfo.userID;
                userInfoTmp.userPASSWD = userInfo.userPASSWD;
                userInfoTmp.userTOKEN = userInfo.userTOKEN;

                org.json.simple.parser.JSONParser parser = new org.json.simple.parser.JSONParser();
                org.json.simple.JSONObject jobj = null;

                // This local shadows the field, so the branch is chosen from the code stamped on
                // the returned sender object.
                int subAction = senderObj.getSubActionCode();

                switch (subAction) {
                    case 1100:	              //login COMPLETE
                        try {
                            // An empty reply gives error 5120 with return code -1. A null reply
                            // throws at equals and is caught below.
                            if(!tmpMsg.equals("")) {
                                jobj = (org.json.simple.JSONObject) parser.parse(tmpMsg);

                                // ret must parse as an integer. 1 means success, and the nested
                                // content, lcontent, acontent and ccontent values are then read.
                                if(Integer.parseInt(jobj.get("ret").toString()) == 1) {
                                    // content is turned back into text and parsed again, so it may
                                    // arrive either as nested JSON or as a JSON string.
                                    org.json.simple.JSONObject cont = (org.json.simple.JSONObject) parser.parse(jobj.get("content").toString());

                                    // tmpRet is set early, but the catch below resets it to -1 if
                                    // any later required field is missing or malformed.
                                    tmpRet = 1;

                                    userInfoTmp.userName = cont.get("userName").toString();
                                    userInfoTmp.userEmail = cont.get("userEmail").toString();
                                    userInfoTmp.userPhone = cont.get("userPhone").toString();
                                    userInfoTmp.userSESSION = cont.get("userSession").toString();

                                    licenseinfo licenseInfoTmp = new licenseinfo();

                                    org.json.simple.JSONObject lcont = (org.json.simple.JSONObject) parser.parse(jobj.get("lcontent").toString());

                                    // License type, key, status and the three dates are required:
                                    // a missing field, a non-integer number or a badly formatted
                                    // date fails the whole login.
                                    licenseInfoTmp.licenseType = Integer.parseInt(lcont.get("licenseType").toString());
                                    licenseInfoTmp.licenseKey = lcont.get("licenseKey").toString();
                                    licenseInfoTmp.licenseStatus = Integer.parseInt(lcont.get("licenseStatus").toString());

                                    // Dates must match the pattern yyyy-MM-dd HH:mm:ss. The same
                                    // formatter is reused for each device's registration date.
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    licenseInfoTmp.licenseRegdate = formatter.parse(lcont.get("licenseRegdate").toString());
                                    licenseInfoTmp.licenseStartdate = formatter.parse(lcont.get("licenseStartdate").toString());
                                    licenseInfoTmp.licenseEnddate = formatter.parse(lcont.get("licenseEnddate").toString());

                                    userInfoTmp.setLicenseInfo(licenseInfoTmp);

                                    agencyinfo agencyInfoTmp = new agencyinfo();
                                    org.json.simple.JSONObject acont = (org.json.simple.JSONObject) parser.parse(jobj.get("acontent").toString());

                                    // Agency fields are optional. A failure stops filling at that
                                    // field, the partly filled agencyinfo is still attached, and
                                    // the login still succeeds.
                                    try {
                                        agencyInfoTmp.companyName = acont.get("companyName").toString();
                                        agencyInfoTmp.comapnyTel = acont.get("comapnyTel").toString();
                                        agencyInfoTmp.companyEmail = acont.get("companyEmail").toString();
                                        agencyInfoTmp.companyAddr = acont.get("companyAddr").toString();
                                    } catch (Exception e) {e.printStackTrace();}

                                    userInfoTmp.setAgencyInfo(agencyInfoTmp);

                                    Vector<connectinfo> connectInfoTmp = new Vector<connectinfo>();
                                    // ccontent must be a JSON array; if it is missing, the
                                    // iterator call throws and the login fails.
                                    org.json.simple.JSONArray dcont = (org.json.simple.JSONArray) jobj.get("ccontent");
                                    Iterator it = dcont.iterator();
                                    while(it.hasNext()) {
                                        connectinfo condevInfo = new connectinfo();
                                        org.json.simple.JSONObject dtmp = (org.json.simple.JSONObject)it.next();
                                        // Errors are caught per device, so a bad entry is still
                                        // added with the fields read before the failure.
                                        try {
                                            condevInfo.deviceModelName = (String) dtmp.get("deviceModelName");
                                            condevInfo.deviceUuid = (String) dtmp.get("deviceUuid");
                                            condevInfo.deviceTelnum = (String) dtmp.get("deviceTelnum");
                                            condevInfo.deviceRegDate = formatter.parse((String) dtmp.get("deviceRegDate"));
                                            // parseBoolean gives true only for the text true in
                                            // any letter case. Null or other text gives false, and
                                            // a non-string value throws ClassCastException into
                                            // the catch.
                                            condevInfo.deviceStatus = Boolean.parseBoolean((String) dtmp.get("deviceStatus"));
                                        } catch(Exception e) {e.printStackTrace();}
                                        connectInfoTmp.add(condevInfo);
                                    }
                                    userInfoTmp.setConnectList(connectInfoTmp);

                                    tmpErr = 5110;
                                    tmpRet = 1;
                                } else {
                                    // Failure codes are translated: -3 becomes 5150, -4 becomes
                                    // 5160 and -10 becomes 5190. Any other value passes through,
                                    // so ret -2 reports error -2.
                                    tmpErr = Integer.parseInt(jobj.get("ret").toString()) == -3 ? 5150 :
                                            (Integer.parseInt(jobj.get("ret").toString()) == -4) ? 5160 :
                                                    (Integer.parseInt(jobj.get("ret").toString()) == -10) ? 5190 : Integer.parseInt(jobj.get("ret").toString());
                                }
                            } else {
                                tmpErr = 5120;
                                magnetLog.i(" ### Return String is NULL");
                            }
                        } catch(Exception e) {e.printStackTrace(); tmpRet = -1;}
                        break;

                    case 1101:
                        try {
                            if(!tmpMsg.equals("")) {
                                jobj = (org.json.simple.JSONObject) parser.parse(tmpMsg);

                                if(Integer.parseInt(jobj.get("ret").toString()) == 1) {
                                    tmpErr = 5110;
                                    tmpRet = 1;
                                } else {
                                    // Uses the same translation as login, so ret -4 here gives
                                    // error 5160.
                                    tmpErr = Integer.parseInt(jobj.get("ret").toString()) == -3 ? 5150 :
                                            (Integer.parseInt(jobj.get("ret").toString()) == -4) ? 5160 :
                                                    (Integer.parseInt(jobj.get("ret").toString()) == -10) ? 5190 : Integer.parseInt(jobj.get("ret").toString());
                                }
                            } else {
                                tmpErr = 5120;
                                magnetLog.i(" ### Return String is NULL");
                            }
                        } catch(Exception e) {e.printStackTrace();}
                        break;

                    case 1102:
                        try {
                            if(!tmpMsg.equals("")) {
                                jobj = (org.json.simple.JSONObject) parser.parse(tmpMsg);
                                if(Integer.parseInt(jobj.get("ret").toString()) == 1) {
                                    tmpRet = 1;
                                    tmpErr = 5110;
                                } else {
                                    tmpErr = Integer.parseInt(jobj.get("ret").toString());
                                }
                            } else {
                                tmpErr = 5120;
                                magnetLog.i(" ### Return String is NULL");
                            }
                        } catch(Exception e) {e.printStackTrace();}
                        break;

                    case 1103:
                        try {
                            if(!tmpMsg.equals("")) {
                                jobj = (org.json.simple.JSONObject) parser.parse(tmpMsg);
                                if(Integer.parseInt(jobj.get("ret").toString()) == 1) {
                                    tmpRet = 1;
                                    tmpErr = 5110;
                                } else {
                                    // Any ret other than 1 gives -1 for both codes. The raw reply
                                    // is stored as the sender's message, and it reaches the
                                    // listener through setRetMessage below.
                                    tmpRet = -1;
                                    tmpErr = -1;
                                    senderObj.setMessage(tmpMsg);
                                }
                            } else {
                                tmpErr = 5120;
                                magnetLog.i(" ### Return String is NULL");
                            }
                        } catch(Exception e) {e.printStackTrace();}
                        break;

                    case 1104:
                        try {
                            if(!tmpMsg.equals("")) {
                                jobj = (org.json.simple.JSONObject) parser.parse(tmpMsg);
                                if(Integer.parseInt(jobj.get("ret").toString()) == 1) {
                                    tmpRet = 1;
                                    tmpErr = 5110;
                                } else {
                                    tmpRet = -1;
                                    tmpErr = -1;
                                    senderObj.setMessage(tmpMsg);
                                }
                            } else {
                                tmpErr = 5120;
                                magnetLog.i(" ### Return String is NULL");
                            }
                        } catch(Exception e) {e.printStackTrace();}
                        break;

                    case 1105:
                        try {
                            if(!tmpMsg.equals("")) {
                                jobj = (org.json.simple.JSONObject) parser.parse(tmpMsg);
                                if(Integer.parseInt(jobj.get("ret").toString()) == 1) {
                                    tmpRet = 1;
                                    tmpErr = 5110;
                                } else {
                                    tmpRet = -1;
                                    tmpErr = -1;
                                    senderObj.setMessage(tmpMsg);
                                }
                            } else {
                                tmpErr = 5120;
                                magnetLog.i(" ### Return String is NULL");
                            }
                        } catch(Exception e) {e.printStackTrace();}
                        break;

                    case 1106:
                        try {
                            if(!tmpMsg.equals("")) {
                                jobj = (org.json.simple.JSONObject) parser.parse(tmpMsg);
                                // Here ret is compared with an empty string instead of being
                                // parsed as a number. Any non-empty value is treated as JSON
                                // object text and wrapped in an org.json JSONObject, and a missing
                                // ret throws into the catch.
                                if(!jobj.get("ret").equals("")) {
                                    tmpRet = 1;
                                    mSenderObj.setRetObject(new JSONObject(jobj.get("ret").toString()));
                                    tmpRet = 1;
                                    tmpErr = 5110;
                                } else {
                                    tmpRet = -1;
                                    tmpErr = -1;
                                    senderObj.setMessage(tmpMsg);
                                }
                            } else {
                                tmpErr = 5120;
                                magnetLog.i(" ### Return String is NULL");
                            }
                        } catch(Exception e) {e.printStackTrace();}
                        break;
                }

                // The result is written onto the shared sender object in every 10400 case. The
                // message comes from the incoming object, which holds the raw reply only on the
                // 1103 to 1106 failure paths.
                mSenderObj.setRetObject(userInfoTmp);
                mSenderObj.setRetMessage(senderObj.getMessage());
                mSenderObj.setRetCode(tmpRet);
                mSenderObj.setErrCode(tmpErr);

                // The listener is notified before magnetMain receives the record below.
                if(mListener != null) mListener.ariseGenEvent(mSenderObj, " ### Login FINISH", 10400);

                // Only a successful full login replaces the user info held by magnetMain; license
                // checks, logout and all other replies leave it as it was.
                if(magnetMain != null && subAction == 1100 && tmpRet == 1) magnetMain.setUserInfo(userInfoTmp);

                break;
        }

    }
}
