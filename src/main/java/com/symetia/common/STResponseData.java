/*
 * Pairs an integer error code with a response string. The string is built by decoding a byte
 * buffer up to a returned length.
 */
package com.symetia.common;

import com.symetia.netdevice.WrapLong;

import java.io.UnsupportedEncodingException;

public class STResponseData {
    private int mError = -1;
    private String mResponseStr = "";

    public STResponseData(int nError, String resStr) {
        this.mError = nError;
        this.mResponseStr = resStr;
    }

    public static STResponseData composeResStr(long error, byte[]buf, WrapLong retLen) {

        String resStr = "";
        // A zero length leaves the empty string. For example, a length of 5 decodes only
        // buf[0..4], whatever else the buffer holds.
        if(0 != retLen.value){
            try {
                resStr = new String(buf, 0, retLen.intValue(), "UTF-8");
            } catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }

        // The long error is narrowed to int, which keeps only its low 32 bits.
        return new STResponseData((int)error, resStr);
    }

    public int getError() {
        return mError;
    }

    public String getResponseStr() {
        return mResponseStr;
    }
}
