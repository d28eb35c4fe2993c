/*
 * Groups fixed Korean label strings in two nested classes; UnusedReportVO uses these exact strings
 * as its default facility type and conversion factor.
 */
package com.quadaro.smfs.utility.unused;

public class ReportConstant {
    
    public class FacilityType {
        
        public final static String WORK_LOAD = "작업로";
        public final static String UNJAE_LOAD = "운재로";
    }
    
    public class UnusedForestryConversionFactor {
        public final static String BRANCH = "가지";
        public final static String LEAF = "잎";
        public final static String ROOT = "뿌리";
    }
}
