/*
 * Declares the callback surface that a remote GATT peer is called through, with every method a
 * void notification that can throw RemoteException because each call crosses a Binder process
 * boundary. Extending IInterface gives implementations an asBinder() so they can be handed across
 * Binder. GattCallbackProxy is the client-side implementation that turns each call into a parcel
 * transaction; the receiving side must decode the same argument order.
 */
package com.syvario.binder;

import android.os.IInterface;
import android.os.ParcelUuid;
import android.os.RemoteException;

/**
 * Methods fall into groups by shared leading parameters: a two-byte pair, a name with a status,
 * and longer forms adding a connection id and ParcelUuid values.
 */
public interface GattCallback extends IInterface {

	public void notifyBytes(byte registerState, byte uuidType) throws RemoteException;
	
	public void notifyBytesWithText(byte uuidType, byte value, boolean b, String string) throws RemoteException;
	
    public void notifyNameData(String name, int status, byte[] bytes) throws RemoteException;

    public void notifyNameStatus(String name, int status) throws RemoteException;

    public void notifyNameStatusPair(String name, int status, int connected_id) throws RemoteException;

    /**
     * The four notifyServiceChange variants all begin with name, status, connId, serviceType, a
     * ParcelUuid and an int, and differ only in which trailing ParcelUuid values and byte array
     * follow.
     */
    public void notifyServiceChange(String uuid, int status, int connId, int serviceType, ParcelUuid parceluuid1,
			int handle, ParcelUuid uuid2) throws RemoteException;

    public void notifyServiceChangeExtra(String name, int status, int connId, int serviceType, ParcelUuid parceluuid1,
			int instance, ParcelUuid parceluuid2, ParcelUuid uuid) throws RemoteException;
    
    public void notifyServiceChangeFull(String name, int registerState, int connectId, int serviceType, ParcelUuid uuid,
			int instance, ParcelUuid parceluuid2, ParcelUuid parceluuid3,
			byte[] bytes) throws RemoteException;

    public void notifyServiceChangeData(String name, int status, int connId, int serviceType, ParcelUuid uuid, int instance, ParcelUuid parceluuid2, byte[] bytes) throws RemoteException;

	public void notifyUuidStatus(String name, int status, int connId, ParcelUuid parceluuid) throws RemoteException;

    public void notifyUuidData(String name, int status, int connId, ParcelUuid parceluuid, int handle,
    		ParcelUuid uuid, byte[] bytes) throws RemoteException;

    public void notifyUuidCharacteristic(String name, int status, int connId, ParcelUuid parceluuid, int handle,
    		int properties, ParcelUuid uuid) throws RemoteException;
    
    public void notifyUuidCharacteristicIndex(String name, int status, int connId, ParcelUuid parceluuid, int handle,
    		ParcelUuid uuid, int index) throws RemoteException;

    public void notifyUuidPair(String name, int status, int connId, ParcelUuid parceluuid, int handle, ParcelUuid uuid,
    		ParcelUuid uuid2) throws RemoteException;

    public void acknowledgeNameStatus(String uuid, int status) throws RemoteException;

}
