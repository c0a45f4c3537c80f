/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.common;

public class STEnumType {

    public enum STStreamType {
        MAIN, SUB, SUBANDMAIN, IMAGE;

        public int getValue() {
            return ordinal();
        }
    }

    public enum STRotateType {
        NOMAL;

        public int getValue() {
            return ordinal();
        }
    }

    /**
     * GETCONFIG's PARAMTYPE; 0 is the "?" template read (COMMONGETSTR), so these start at 1.
     */
    public enum STNetDevParamType {
        MDVR_REDEV, MDVR_PCA;

        public int getValue() {
            return ordinal() + 1;
        }
    }

    public enum STFileDataType {
        BLACKBOX;

        public int getValue() {
            return ordinal();
        }
    }
}
