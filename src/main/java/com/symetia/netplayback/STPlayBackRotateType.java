/*
 * Holds a playback rotation setting and a mirror flag as a plain mutable pair; the no-argument
 * constructor starts at STRotateType.NOMAL with no mirroring, and the second constructor sets both
 * at once.
 */
package com.symetia.netplayback;

import com.symetia.common.STEnumType;

public class STPlayBackRotateType {

	public STEnumType.STRotateType mRotateType;
	public boolean isMirror;
	public STPlayBackRotateType ()
	{
		mRotateType = STEnumType.STRotateType.NOMAL;
		isMirror = false;
	}
	

	public STEnumType.STRotateType getmRotateType() {
		return mRotateType;
	}

	public boolean isMirror() {
		return isMirror;
	}

	public void setMirror(boolean isMirror) {
		this.isMirror = isMirror;
	}

	public void setmRotateType(STEnumType.STRotateType mRotateType) {
		this.mRotateType = mRotateType;
	}



	public STPlayBackRotateType(STEnumType.STRotateType rotateType, boolean isMirror) {
		super();
		this.mRotateType = rotateType;
		this.isMirror = isMirror;
	}
	
	
}
