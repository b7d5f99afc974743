/*
 * Calls the bound advertising id service directly over its binder, with no client library.
 */
package com.peltevel.android.player;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads the advertising id and the limit-ad-tracking flag from the bound advertising id service.
 */
class AdvertisingInterface {
	private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
	private final IBinder binder;

	AdvertisingInterface(IBinder binder) {
		this.binder = binder;
	}

	public String getId() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// Each call writes the interface token first, so the service can check the caller's
			// descriptor.
			data.writeInterfaceToken(DESCRIPTOR);
			binder.transact(1, data, reply, 0);
			// readException rethrows any exception the service wrote into the reply, before the
			// result is read.
			reply.readException();
			return reply.readString();
		} finally {
			// The pooled parcels are returned in finally, so a failed call does not leak them.
			reply.recycle();
			data.recycle();
		}
	}

	public boolean isLimitAdTracking(boolean defaultValue) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// The default is sent as the int 1 or 0. The reply is read back the same way, with any
			// non-zero value meaning true.
			data.writeInt(defaultValue ? 1 : 0);
			binder.transact(2, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
