/*
 * Declares a second Binder callback interface, for the server side, whose methods are void
 * notifications that throw RemoteException. notifyBytes, notifyBytesWithText and notifyNameData
 * repeat GattCallback's signatures, while notifyNameStatus adds a boolean; no implementation of
 * this interface appears here.
 */
package com.syvario.binder;

import android.os.IInterface;
import android.os.ParcelUuid;
import android.os.RemoteException;

public interface GattServerCallback extends IInterface {
	
	public void notifyBytes(byte registerState, byte uuidType) throws RemoteException;
	
	public void notifyBytesWithText(byte uuidType, byte value, boolean b, String string) throws RemoteException;

	public void notifyNameStatus(String name, int status, boolean enable) throws RemoteException;

	public void notifyNameData(String name, int status, byte[] bytes) throws RemoteException;
	
	public void notifyByteUuid(byte uuidType, int status, int handle, ParcelUuid uuid) throws RemoteException;
	
	/**
	 * notifyAdvertisingExtra takes every parameter of this method plus one trailing ParcelUuid.
	 */
	public void notifyAdvertising(String uuid, int status, int serverIf, boolean advertise, int chatTime, int adTime,
			ParcelUuid uuid1, int tx, ParcelUuid uuid2) throws RemoteException;

    public void notifyAdvertisingExtra(String name, int status, int serverIf, boolean advertise, int chatTime, int adTime,
            ParcelUuid uuid1, int tx, ParcelUuid uuid2, ParcelUuid uuid) throws RemoteException;
	
	/**
	 * notifyExtendedData has this method's parameters except that a single ParcelUuid, rather than
	 * two, precedes the byte array.
	 */
	public void notifyExtendedFull(String name, int status, int serverIf, int connId, boolean server, boolean confirm, int offset,
			int handle, ParcelUuid uuid, int instance, ParcelUuid puuid1, ParcelUuid puuid2, byte[] bytes) throws RemoteException;

    public void notifyExtendedData(String name, int status, int serverIf, int connId, boolean b1, boolean b2, int offset,
			int handle, ParcelUuid uuid1, int instance, ParcelUuid uuid2, byte[] bytes) throws RemoteException;

    
}
