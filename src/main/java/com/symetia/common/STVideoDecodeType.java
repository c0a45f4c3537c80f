/*
 * Video decode modes with numeric codes 0 to 2, plus one process-wide selected mode that starts as
 * SOFT.
 */
package com.symetia.common;

public enum STVideoDecodeType {
    SOFT(0),
    HARD(1),
    HARD_NV12(2);

    private static STVideoDecodeType mDecodeType = SOFT;
    private int type;

    private STVideoDecodeType(int type) {
        this.type = type;
    }

    public static STVideoDecodeType getDecodeType() {
        return mDecodeType;
    }

    public static void setDecodeType(STVideoDecodeType decodeType) {
        mDecodeType = decodeType;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * Returns the numeric code rather than the constant's name. For example, HARD_NV12 prints as
     * "2".
     */
    public String toString() {
        return String.valueOf(this.type);
    }
}
