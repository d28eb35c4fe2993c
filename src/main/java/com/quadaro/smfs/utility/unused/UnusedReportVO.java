/*
 * Holds the fields of a single report as plain values and converts them to and from a flat
 * JSONObject whose keys are the field names. Each field starts at a default, and
 * convertJsonToClass falls back to that same default whenever a key is absent, so a partial object
 * resets the missing fields instead of keeping their current values. convertJsonToClass first
 * snapshots the current state with convertClassToJson and replays that snapshot if reading the
 * input throws. The accessors store and return values without checks, and as a Serializable class
 * its instance fields also travel with Java serialization.
 */
package com.quadaro.smfs.utility.unused;

import java.io.Serializable;

import org.json.JSONObject;

public class UnusedReportVO implements Serializable {
	
	/**
	 * Starts at 1000; convertJsonToClass uses the same 1000 when the key is missing, so both
	 * places must change together.
	 */
	int permission = 1000;
	/**
	 * String fields start as empty strings rather than null, and an absent key in
	 * convertJsonToClass restores the same empty string.
	 */
	String planningDistrict = "";
	String imban = "";
	String soban = "";	
	String addressCptrvn = "";
	String addressSgg = "";
	String addressEmd = "";
	String addressLi = "";
	String addressEtc = "";
	
	/**
	 * Areas start at 0.0 and are read back with getDouble, so an integer such as 12 in the JSON
	 * becomes 12.0.
	 */
	double forestAreaSize = 0.0;
	double treesAreaSize = 0.0;
	
	String investigatorAddress = "";
	String investigatorPosition = "";
	String investigatorName = "";
	String investigatorPhoneNumber = "";
	
	/**
	 * Dates, like the periods further down, are kept as free text; no format is checked here or
	 * during JSON conversion.
	 */
	String forestManagementPlanApprovalAndChangeApprovalDate = "";
	String timberFellingAndBusinessReportingApplicationDate = "";
	
	/**
	 * Starts at 1, not 0, and the JSON fallback in convertJsonToClass uses 1 as well.
	 */
	int standardAreaCount = 1;
	
	/**
	 * ownerType and applicantType both start at 100, matching their fallbacks in
	 * convertJsonToClass.
	 */
	int ownerType = 100;
	String ownerName = "";
	String ownerAddress = "";
	String ownerTypeNumber = "";
	String ownerBirthday = "";
	String ownerPhoneNumber = "";
	
	int applicantType = 100;
	String applicantBusinessName = "";
	String applicantRepresentatives = "";
	String applicantTypeNumber = "";
	String applicantAddress = "";
	String applicantCorporationNumber = "";
	String applicantBirthDay = "";
	String applicantPhoneNumber = "";
	
	String forestManagementPlanPeriod = "";
	String timberHarvestingPermitPeriod = "";
	
	String receivingOrganization = "";
	/**
	 * Default comes from ReportConstant; the setter accepts any string, so values other than the
	 * two constants there can be stored and round-trip unchanged.
	 */
	String facilityType = ReportConstant.FacilityType.WORK_LOAD;
	/**
	 * Counts and run years start at 0 and are read back with getInt, which truncates a fractional
	 * JSON number, so 3.7 becomes 3.
	 */
	int facilityCount = 0;
	
	int deforestationRunYear = 0;
	int reforestationRunYear = 0;
	int forestMowingRunYear = 0;
	
	String reforestationTreeSpecies = "";
	double treesPerHectare = 0.0;
	
	/**
	 * Default is a constant from ReportConstant.UnusedForestryConversionFactor; the same constant
	 * is the fallback when the key is absent.
	 */
	String unusedForestryConversionFactor = ReportConstant.UnusedForestryConversionFactor.BRANCH;
	
	

	public int getPermission() {
		return permission;
	}

	/**
	 * Stores the value as given; no range is enforced here or when it is written to JSON.
	 */
	public void setPermission(int permission) {
		this.permission = permission;
	}

	public String getPlanningDistrict() {
		return planningDistrict;
	}

	/**
	 * Like every String setter here, a null argument is stored as null; convertClassToJson then
	 * leaves the key out, and reading that JSON back yields an empty string.
	 */
	public void setPlanningDistrict(String planningDistrict) {
		this.planningDistrict = planningDistrict;
	}

	public String getImban() {
		return imban;
	}

	public void setImban(String imban) {
		this.imban = imban;
	}

	public String getSoban() {
		return soban;
	}

	public void setSoban(String soban) {
		this.soban = soban;
	}

	public String getAddressCptrvn() {
		return addressCptrvn;
	}

	public void setAddressCptrvn(String addressCptrvn) {
		this.addressCptrvn = addressCptrvn;
	}

	public String getAddressSgg() {
		return addressSgg;
	}

	public void setAddressSgg(String addressSgg) {
		this.addressSgg = addressSgg;
	}

	public String getAddressEmd() {
		return addressEmd;
	}

	public void setAddressEmd(String addressEmd) {
		this.addressEmd = addressEmd;
	}

	public String getAddressLi() {
		return addressLi;
	}

	public void setAddressLi(String addressLi) {
		this.addressLi = addressLi;
	}

	public String getAddressEtc() {
		return addressEtc;
	}

	public void setAddressEtc(String addressEtc) {
		this.addressEtc = addressEtc;
	}

	public double getForestAreaSize() {
		return forestAreaSize;
	}

	/**
	 * Any double is accepted, including NaN or infinity; such a value makes convertClassToJson
	 * return null for the whole object.
	 */
	public void setForestAreaSize(double forestAreaSize) {
		this.forestAreaSize = forestAreaSize;
	}

	public double getTreesAreaSize() {
		return treesAreaSize;
	}

	public void setTreesAreaSize(double treesAreaSize) {
		this.treesAreaSize = treesAreaSize;
	}

	public String getInvestigatorAddress() {
		return investigatorAddress;
	}

	public void setInvestigatorAddress(String investigatorAddress) {
		this.investigatorAddress = investigatorAddress;
	}

	public String getInvestigatorPosition() {
		return investigatorPosition;
	}

	public void setInvestigatorPosition(String investigatorPosition) {
		this.investigatorPosition = investigatorPosition;
	}

	public String getInvestigatorName() {
		return investigatorName;
	}

	public void setInvestigatorName(String investigatorName) {
		this.investigatorName = investigatorName;
	}

	public String getInvestigatorPhoneNumber() {
		return investigatorPhoneNumber;
	}

	public void setInvestigatorPhoneNumber(String investigatorPhoneNumber) {
		this.investigatorPhoneNumber = investigatorPhoneNumber;
	}

	public String getForestManagementPlanApprovalAndChangeApprovalDate() {
		return forestManagementPlanApprovalAndChangeApprovalDate;
	}

	public void setForestManagementPlanApprovalAndChangeApprovalDate(
			String forestManagementPlanApprovalAndChangeApprovalDate) {
		this.forestManagementPlanApprovalAndChangeApprovalDate = forestManagementPlanApprovalAndChangeApprovalDate;
	}

	public String getTimberFellingAndBusinessReportingApplicationDate() {
		return timberFellingAndBusinessReportingApplicationDate;
	}

	public void setTimberFellingAndBusinessReportingApplicationDate(
			String timberFellingAndBusinessReportingApplicationDate) {
		this.timberFellingAndBusinessReportingApplicationDate = timberFellingAndBusinessReportingApplicationDate;
	}

	public int getStandardAreaCount() {
		return standardAreaCount;
	}

	/**
	 * Zero or negative counts are stored as given.
	 */
	public void setStandardAreaCount(int standardAreaCount) {
		this.standardAreaCount = standardAreaCount;
	}

	public int getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(int ownerType) {
		this.ownerType = ownerType;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerAddress() {
		return ownerAddress;
	}

	public void setOwnerAddress(String ownerAddress) {
		this.ownerAddress = ownerAddress;
	}

	public String getOwnerTypeNumber() {
		return ownerTypeNumber;
	}

	public void setOwnerTypeNumber(String ownerTypeNumber) {
		this.ownerTypeNumber = ownerTypeNumber;
	}

	public String getOwnerBirthday() {
		return ownerBirthday;
	}

	public void setOwnerBirthday(String ownerBirthday) {
		this.ownerBirthday = ownerBirthday;
	}

	public String getOwnerPhoneNumber() {
		return ownerPhoneNumber;
	}

	public void setOwnerPhoneNumber(String ownerPhoneNumber) {
		this.ownerPhoneNumber = ownerPhoneNumber;
	}

	public int getApplicantType() {
		return applicantType;
	}

	public void setApplicantType(int applicantType) {
		this.applicantType = applicantType;
	}

	public String getApplicantBusinessName() {
		return applicantBusinessName;
	}

	public void setApplicantBusinessName(String applicantBusinessName) {
		this.applicantBusinessName = applicantBusinessName;
	}

	public String getApplicantRepresentatives() {
		return applicantRepresentatives;
	}

	public void setApplicantRepresentatives(String applicantRepresentatives) {
		this.applicantRepresentatives = applicantRepresentatives;
	}

	public String getApplicantTypeNumber() {
		return applicantTypeNumber;
	}

	public void setApplicantTypeNumber(String applicantTypeNumber) {
		this.applicantTypeNumber = applicantTypeNumber;
	}

	public String getApplicantAddress() {
		return applicantAddress;
	}

	public void setApplicantAddress(String applicantAddress) {
		this.applicantAddress = applicantAddress;
	}

	public String getApplicantCorporationNumber() {
		return applicantCorporationNumber;
	}

	public void setApplicantCorporationNumber(String applicantCorporationNumber) {
		this.applicantCorporationNumber = applicantCorporationNumber;
	}

	public String getApplicantBirthDay() {
		return applicantBirthDay;
	}

	public void setApplicantBirthDay(String applicantBirthDay) {
		this.applicantBirthDay = applicantBirthDay;
	}

	public String getApplicantPhoneNumber() {
		return applicantPhoneNumber;
	}

	public void setApplicantPhoneNumber(String applicantPhoneNumber) {
		this.applicantPhoneNumber = applicantPhoneNumber;
	}

	public String getForestManagementPlanPeriod() {
		return forestManagementPlanPeriod;
	}

	public void setForestManagementPlanPeriod(String forestManagementPlanPeriod) {
		this.forestManagementPlanPeriod = forestManagementPlanPeriod;
	}

	public String getTimberHarvestingPermitPeriod() {
		return timberHarvestingPermitPeriod;
	}

	public void setTimberHarvestingPermitPeriod(String timberHarvestingPermitPeriod) {
		this.timberHarvestingPermitPeriod = timberHarvestingPermitPeriod;
	}

	public String getReceivingOrganization() {
		return receivingOrganization;
	}

	public void setReceivingOrganization(String receivingOrganization) {
		this.receivingOrganization = receivingOrganization;
	}

	public String getFacilityType() {
		return facilityType;
	}

	public void setFacilityType(String facilityType) {
		this.facilityType = facilityType;
	}

	public int getFacilityCount() {
		return facilityCount;
	}

	public void setFacilityCount(int facilityCount) {
		this.facilityCount = facilityCount;
	}

	public int getDeforestationRunYear() {
		return deforestationRunYear;
	}

	public void setDeforestationRunYear(int deforestationRunYear) {
		this.deforestationRunYear = deforestationRunYear;
	}

	public int getReforestationRunYear() {
		return reforestationRunYear;
	}

	public void setReforestationRunYear(int reforestationRunYear) {
		this.reforestationRunYear = reforestationRunYear;
	}

	public int getForestMowingRunYear() {
		return forestMowingRunYear;
	}

	public void setForestMowingRunYear(int forestMowingRunYear) {
		this.forestMowingRunYear = forestMowingRunYear;
	}

	public String getReforestationTreeSpecies() {
		return reforestationTreeSpecies;
	}

	public void setReforestationTreeSpecies(String reforestationTreeSpecies) {
		this.reforestationTreeSpecies = reforestationTreeSpecies;
	}

	public double getTreesPerHectare() {
		return treesPerHectare;
	}

	/**
	 * Same rule as the area sizes: a non-finite value makes convertClassToJson return null, which
	 * also leaves convertJsonToClass without a snapshot to restore from.
	 */
	public void setTreesPerHectare(double treesPerHectare) {
		this.treesPerHectare = treesPerHectare;
	}

	public String getUnusedForestryConversionFactor() {
		return unusedForestryConversionFactor;
	}

	public void setUnusedForestryConversionFactor(String unusedForestryConversionFactor) {
		this.unusedForestryConversionFactor = unusedForestryConversionFactor;
	}
	
	
	/**
	 * Writes every field under a key equal to its field name, producing exactly the keys
	 * convertJsonToClass reads, so the output can be fed straight back in. Ints and doubles go in
	 * as JSON numbers and Strings as JSON strings. A String field that is null is removed by put
	 * rather than stored, so that key is missing from the result. A new object is built on each
	 * call, so later changes to the fields do not alter an earlier result.
	 */
	public JSONObject convertClassToJson() {
	    
	    // Stays null if the JSONObject constructor or any put throws.
	    JSONObject jObj = null;
		
		try {
			
			jObj = new JSONObject();
			
			// Keys are the exact field names; renaming a key here needs the same change in
			// convertJsonToClass, or that field falls back to its default on read.
			jObj.put("permission", this.permission);
			jObj.put("planningDistrict", this.planningDistrict);
			jObj.put("imban", this.imban);
			jObj.put("soban", this.soban);
			jObj.put("addressCptrvn", this.addressCptrvn);
			jObj.put("addressSgg", this.addressSgg);
			jObj.put("addressEmd", this.addressEmd);
			jObj.put("addressLi", this.addressLi);
			jObj.put("addressEtc", this.addressEtc);
			
			// put(String, double) throws JSONException for NaN or infinity. The remaining puts are
			// then skipped, and null is returned.
			jObj.put("forestAreaSize", this.forestAreaSize);
			jObj.put("treesAreaSize", this.treesAreaSize);
			
			jObj.put("investigatorAddress", this.investigatorAddress);
			jObj.put("investigatorPosition", this.investigatorPosition);
			jObj.put("investigatorName", this.investigatorName);
			jObj.put("investigatorPhoneNumber", this.investigatorPhoneNumber);
			
			jObj.put("forestManagementPlanApprovalAndChangeApprovalDate", this.forestManagementPlanApprovalAndChangeApprovalDate);
			jObj.put("timberFellingAndBusinessReportingApplicationDate", this.timberFellingAndBusinessReportingApplicationDate);
			
			jObj.put("standardAreaCount", this.standardAreaCount);
			
			jObj.put("ownerType", this.ownerType);
			jObj.put("ownerName", this.ownerName);
			jObj.put("ownerAddress", this.ownerAddress);
			jObj.put("ownerTypeNumber", this.ownerTypeNumber);
			jObj.put("ownerBirthday", this.ownerBirthday);
			jObj.put("ownerPhoneNumber", this.ownerPhoneNumber);
			
			jObj.put("applicantType", this.applicantType);
			jObj.put("applicantBusinessName", this.applicantBusinessName);
			jObj.put("applicantRepresentatives", this.applicantRepresentatives);
			jObj.put("applicantTypeNumber", this.applicantTypeNumber);
			jObj.put("applicantAddress", this.applicantAddress);
			jObj.put("applicantCorporationNumber", this.applicantCorporationNumber);
			jObj.put("applicantBirthDay", this.applicantBirthDay);
			jObj.put("applicantPhoneNumber", this.applicantPhoneNumber);
			
			jObj.put("forestManagementPlanPeriod", this.forestManagementPlanPeriod);
			jObj.put("timberHarvestingPermitPeriod", this.timberHarvestingPermitPeriod);
			
			jObj.put("receivingOrganization", this.receivingOrganization);
			// The stored label text itself is written, not an index, so the exact string is what
			// round-trips.
			jObj.put("facilityType", this.facilityType);
			jObj.put("facilityCount", this.facilityCount);
			
			jObj.put("deforestationRunYear", this.deforestationRunYear);
			jObj.put("reforestationRunYear", this.reforestationRunYear);
			jObj.put("forestMowingRunYear", this.forestMowingRunYear);
			
			jObj.put("reforestationTreeSpecies", this.reforestationTreeSpecies);
			jObj.put("treesPerHectare", this.treesPerHectare);
			
			jObj.put("unusedForestryConversionFactor", this.unusedForestryConversionFactor);
			
		} catch (Exception e) {
			// The caller learns of the failure only through the null return.
			e.printStackTrace();
			jObj = null;
		}
	
		// On failure this is null rather than a partial object.
		return jObj;
	}
	
	/**
	 * Overwrites every field from jsonObj: a present key is read with the getter matching the
	 * field's type, and an absent key resets the field to its declared default. For example,
	 * {"ownerName":"A"} sets ownerName to "A" and puts permission back to 1000 and
	 * standardAreaCount back to 1. Fields are assigned in declaration order, so a failure part-way
	 * leaves the earlier ones already changed until the rollback below runs.
	 */
	public void convertJsonToClass(JSONObject jsonObj) {
		
		// A null argument leaves every field unchanged; the rollback call below relies on this
		// when its snapshot is null.
		if(jsonObj == null){
			return;
		}
		// Snapshot of the current state, taken before any field is touched; it is null if
		// convertClassToJson failed, for example when a double field holds NaN.
		JSONObject before = convertClassToJson();
		
		try {
			
			// A value that getInt, getDouble or getString cannot coerce throws. Fields assigned
			// before it are then put back from the copy taken above.
			this.permission = jsonObj.has("permission") ? jsonObj.getInt("permission") : 1000;
			// getString converts a non-string value to text, so a number 5 under this key is
			// stored as "5".
			this.planningDistrict = jsonObj.has("planningDistrict") ? jsonObj.getString("planningDistrict") : "";
			this.imban = jsonObj.has("imban") ? jsonObj.getString("imban") : "";
			this.soban = jsonObj.has("soban") ? jsonObj.getString("soban") : "";
			this.addressCptrvn = jsonObj.has("addressCptrvn") ? jsonObj.getString("addressCptrvn") : "";
			this.addressSgg = jsonObj.has("addressSgg") ? jsonObj.getString("addressSgg") : "";
			this.addressEmd = jsonObj.has("addressEmd") ? jsonObj.getString("addressEmd") : "";
			this.addressLi = jsonObj.has("addressLi") ? jsonObj.getString("addressLi") : "";
			this.addressEtc = jsonObj.has("addressEtc") ? jsonObj.getString("addressEtc") : "";
			
			this.forestAreaSize = jsonObj.has("forestAreaSize") ? jsonObj.getDouble("forestAreaSize") : 0.0;
			this.treesAreaSize = jsonObj.has("treesAreaSize") ? jsonObj.getDouble("treesAreaSize") : 0.0;
			
			this.investigatorAddress = jsonObj.has("investigatorAddress") ? jsonObj.getString("investigatorAddress") : "";
			this.investigatorPosition = jsonObj.has("investigatorPosition") ? jsonObj.getString("investigatorPosition") : "";
			this.investigatorName = jsonObj.has("investigatorName") ? jsonObj.getString("investigatorName") : "";
			this.investigatorPhoneNumber = jsonObj.has("investigatorPhoneNumber") ? jsonObj.getString("investigatorPhoneNumber") : "";
			
			this.forestManagementPlanApprovalAndChangeApprovalDate = jsonObj.has("forestManagementPlanApprovalAndChangeApprovalDate") ? jsonObj.getString("forestManagementPlanApprovalAndChangeApprovalDate") : "";
			this.timberFellingAndBusinessReportingApplicationDate = jsonObj.has("timberFellingAndBusinessReportingApplicationDate") ? jsonObj.getString("timberFellingAndBusinessReportingApplicationDate") : "";
			
			// getInt also accepts numeric strings, so "2" becomes 2, while "two" throws and
			// triggers the rollback.
			this.standardAreaCount = jsonObj.has("standardAreaCount") ? jsonObj.getInt("standardAreaCount") : 1;
			
			this.ownerType = jsonObj.has("ownerType") ? jsonObj.getInt("ownerType") : 100;
			this.ownerName = jsonObj.has("ownerName") ? jsonObj.getString("ownerName") : "";
			this.ownerAddress = jsonObj.has("ownerAddress") ? jsonObj.getString("ownerAddress") : "";
			this.ownerTypeNumber = jsonObj.has("ownerTypeNumber") ? jsonObj.getString("ownerTypeNumber") : "";
			this.ownerBirthday = jsonObj.has("ownerBirthday") ? jsonObj.getString("ownerBirthday") : "";
			this.ownerPhoneNumber = jsonObj.has("ownerPhoneNumber") ? jsonObj.getString("ownerPhoneNumber") : "";
			
			this.applicantType = jsonObj.has("applicantType") ? jsonObj.getInt("applicantType") : 100;
			this.applicantBusinessName = jsonObj.has("applicantBusinessName") ? jsonObj.getString("applicantBusinessName") : "";
			this.applicantRepresentatives = jsonObj.has("applicantRepresentatives") ? jsonObj.getString("applicantRepresentatives") : "";
			this.applicantTypeNumber = jsonObj.has("applicantTypeNumber") ? jsonObj.getString("applicantTypeNumber") : "";
			this.applicantAddress = jsonObj.has("applicantAddress") ? jsonObj.getString("applicantAddress") : "";
			this.applicantCorporationNumber = jsonObj.has("applicantCorporationNumber") ? jsonObj.getString("applicantCorporationNumber") : "";
			this.applicantBirthDay = jsonObj.has("applicantBirthDay") ? jsonObj.getString("applicantBirthDay") : "";
			this.applicantPhoneNumber = jsonObj.has("applicantPhoneNumber") ? jsonObj.getString("applicantPhoneNumber") : "";
			
			this.forestManagementPlanPeriod = jsonObj.has("forestManagementPlanPeriod") ? jsonObj.getString("forestManagementPlanPeriod") : "";
			this.timberHarvestingPermitPeriod = jsonObj.has("timberHarvestingPermitPeriod") ? jsonObj.getString("timberHarvestingPermitPeriod") : "";
			
			this.receivingOrganization = jsonObj.has("receivingOrganization") ? jsonObj.getString("receivingOrganization") : "";
			// Any string is accepted here; it is not compared with the ReportConstant values.
			this.facilityType = jsonObj.has("facilityType") ? jsonObj.getString("facilityType") : ReportConstant.FacilityType.WORK_LOAD;
			this.facilityCount = jsonObj.has("facilityCount") ? jsonObj.getInt("facilityCount") : 0;
			
			this.deforestationRunYear = jsonObj.has("deforestationRunYear") ? jsonObj.getInt("deforestationRunYear") : 0;
			this.reforestationRunYear = jsonObj.has("reforestationRunYear") ? jsonObj.getInt("reforestationRunYear") : 0;
			this.forestMowingRunYear = jsonObj.has("forestMowingRunYear") ? jsonObj.getInt("forestMowingRunYear") : 0;
			
			this.reforestationTreeSpecies = jsonObj.has("reforestationTreeSpecies") ? jsonObj.getString("reforestationTreeSpecies") : "";
			// getDouble accepts ints and numeric strings, so 1500 or "1500" both give 1500.0.
			this.treesPerHectare = jsonObj.has("treesPerHectare") ? jsonObj.getDouble("treesPerHectare") : 0.0;
			
			this.unusedForestryConversionFactor = jsonObj.has("unusedForestryConversionFactor") ? jsonObj.getString("unusedForestryConversionFactor") : ReportConstant.UnusedForestryConversionFactor.BRANCH;
			
		} catch (Exception e) {
			// The error is only printed; the fields read so far are put back as they were.
			e.printStackTrace();
			// Replays the snapshot through this same method. The snapshot was built from plain
			// field values, so each key reads back with its matching type and the replay does not
			// throw again; a String field that was null comes back as an empty string because its
			// key was absent from the snapshot. If the snapshot is null, the call returns at once
			// and the fields assigned before the failure keep their new values.
			convertJsonToClass(before);
		}
	}
}
