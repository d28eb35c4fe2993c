/*
 * Integer codes for results, view modes, radio choices, business types and registration errors,
 * grouped in nested classes so each one is referenced as ConstantValue.Group.NAME.
 */
package com.quadaro.smfs.view.settings.unused;

public class ConstantValue {

    public static final int SUCCESS = 1;
    public static final int FAIL = -1;

    public class ViewMode {
        public static final int ADD = 100;
        public static final int EDIT = 200;
        public static final int DELETE = 300;
    }

    /**
     * The values 100 and 200 recur in ViewMode, RadioButton and BusinessType, so a code means
     * something only together with its group.
     */
    public class RadioButton {
        public static final int PERSONAL = 100;
        public static final int COMPANY = 200;
    }

    public class BusinessType {
        public static final int BT_SOLE_PROPRIETORSHIP = 100;
        public static final int BT_CORPORATION = 200;
    }

    /**
     * Codes for the same field share their leading digits, as BLANK_NAME -5100 and
     * NAME_WORD_LENGTH -5000 do.
     */
    public class RegisterError {
        public static final int BLANK_NAME = -5100;
        public static final int BLANK_CONTACT = -6100;
        public static final int BLANK_BIRTH = -7100;
        public static final int NAME_WORD_LENGTH = -5000;
        public static final int FORMAT_CONTACT = -6000;
        public static final int FORMAT_BIRTH = -7000;
        public static final int NOT_BIRTH = -7200;
    }

}
