/*
 * A Binder that also implements IInterface but serves neither role: asBinder() and onTransact()
 * each throw NoSuchMethodError, so any caller or incoming transaction fails at once without a
 * result.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zzc;

public class zzb extends Binder implements IInterface {
    private static zzc zzc;

    @Override
    public IBinder asBinder() {
        throw new NoSuchMethodError();
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        throw new NoSuchMethodError();
    }
}
