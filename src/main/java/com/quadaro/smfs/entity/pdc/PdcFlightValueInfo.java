/*
 * Holds one flight's planning settings, each with a default: camera model, plan, route, creation
 * and flight method codes, overlap, altitude, sync mode, speeds and mission flags. Overlap and
 * altitude are kept as strings. Their Double getters turn them into numbers and fall back to 60
 * and 50 when the text does not parse.
 */
package com.quadaro.smfs.entity.pdc;

public class PdcFlightValueInfo {
    /**
     * Both indices stay at -1 until a setter assigns them.
     */
    private int idx = -1;
    private int flightIdx = -1;
    /**
     * Starts as a fresh model object, so getModel() is non-null unless setModel(null) is called.
     */
    private PdcDroneModelInfo model = new PdcDroneModelInfo();
    private String flightPlan = "PLAN_NORMAL";
    private String overlayRate = "60";
    private String alt = "50";
    private String sync = "SYNC_AUTO";
    /**
     * Starts empty, unlike most other text fields, which start with a default code or number.
     */
    private String gsd = "";
    private String flightRoute = "ROUTE_LOCATION";
    private String createMethod = "METHOD_DRAW";
    private String flightMethod = "FLIGHT_RECT";
    /**
     * The auto speed defaults to 5 and the maximum speed to 10; the setters accept any float with
     * no range check.
     */
    private float flightAutoSpeed = 5f;
    private float flightMaxSpeed = 10f;
    private boolean exitMissionOnRcSignalLostEnabled = false;
    private int finishedAction = 1;
    private int flightPathMode = 0;
    private int gotoWaypointMode = 0;
    private int headingMode = 0;
    private int repeatTimes = 1;

    public PdcFlightValueInfo() { }

    public int getIdx() {
        return this.idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getFlightIdx() {
        return this.flightIdx;
    }

    public void setFlightIdx(int flightIdx) {
        this.flightIdx = flightIdx;
    }

    public PdcDroneModelInfo getModel() {
        return this.model;
    }

    public void setModel(PdcDroneModelInfo model) {
        this.model = model;
    }

    public String getFlightPlan() {
        return this.flightPlan;
    }

    public void setFlightPlan(String flightPlan) {
        this.flightPlan = flightPlan;
    }

    public String getOverlayRate() {
        return this.overlayRate;
    }

    /**
     * Parses the stored text; any exception, such as NumberFormatException for "abc" or
     * NullPointerException after setOverlayRate(null), yields 60. Example: "70.5" gives 70.5, and
     * "" gives 60.
     */
    public double getOverlayRateDouble() {
        double dOverlayRate = 0;
        try {
            dOverlayRate = Double.parseDouble(this.overlayRate);
        } catch (Exception e) {
            dOverlayRate = Double.parseDouble("60");
        }
        return dOverlayRate;
    }

    public void setOverlayRate(String overlayRate) {
        this.overlayRate = overlayRate;
    }

    public String getAlt() {
        return this.alt;
    }

    /**
     * Same pattern as getOverlayRateDouble with 50 as the fallback: "120" gives 120.0, and "high"
     * gives 50.
     */
    public double getAltDouble() {
        double dAlt = 0;
        try {
            dAlt = Double.parseDouble(this.alt);
        } catch (Exception e) {
            dAlt = Double.parseDouble("50");
        }
        return dAlt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getSync() {
        return this.sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getGsd() {
        return this.gsd;
    }

    public void setGsd(String gsd) {
        this.gsd = gsd;
    }

    public String getFlightRoute() {
        return this.flightRoute;
    }

    public void setFlightRoute(String flightRoute) {
        this.flightRoute = flightRoute;
    }

    public String getCreateMethod() {
        return this.createMethod;
    }

    public void setCreateMethod(String createMethod) {
        this.createMethod = createMethod;
    }

    public String getFlightMethod() {
        return this.flightMethod;
    }

    public void setFlightMethod(String flightMethod) {
        this.flightMethod = flightMethod;
    }

    public float getFlightAutoSpeed() {
        return this.flightAutoSpeed;
    }

    public void setFlightAutoSpeed(float flightAutoSpeed) {
        this.flightAutoSpeed = flightAutoSpeed;
    }

    public float getFlightMaxSpeed() {
        return this.flightMaxSpeed;
    }

    public void setFlightMaxSpeed(float flightMaxSpeed) {
        this.flightMaxSpeed = flightMaxSpeed;
    }

    public boolean isExitMissionOnRcSignalLostEnabled() {
        return this.exitMissionOnRcSignalLostEnabled;
    }
}
