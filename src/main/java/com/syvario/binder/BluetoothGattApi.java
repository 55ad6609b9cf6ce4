/*
 * Declares, as an IInterface, the calls that can be sent to a GATT service through a binder. They
 * cover client and server registration with callback objects, connecting and disconnecting by
 * address, scanning, several advertising forms, characteristic and descriptor access, and
 * server-side service management. Apart from getDevicesMatchingConnectionStates, registerClient
 * and registerServer, every call takes a byte clientIf first. Only
 * getDevicesMatchingConnectionStates returns a value; every other call is void.
 */
package com.syvario.binder;
import android.bluetooth.BluetoothDevice;
import android.os.IInterface;
import android.os.ParcelUuid;
import java.util.List;
/**
 * Calls of the GATT service that GattBinderProxy sends over a binder.
 */
interface BluetoothGattApi extends IInterface {
	/**
	 * Takes an array of connection-state values and returns the matching devices as a list.
	 */
	List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states);
	void setAdapterEnabled(byte clientIf, boolean enable);
	void startScanWithUuids(byte clientIf, boolean isServer, ParcelUuid[] serviceUuids);
	void setBatchScanEnabled(byte clientIf, boolean enable);
	/**
	 * Registers an app UUID together with a GattCallback; registerServer pairs its UUID with a
	 * GattServerCallback in the same way.
	 */
	void registerClient(ParcelUuid appUuid, GattCallback callback);
	void unregisterClient(byte clientIf);
	void connectDevice(byte clientIf, String address, boolean isDirect);
	void disconnectDevice(byte clientIf, String address);
	void readRemoteRssi(byte clientIf, String address);
	void discoverServices(byte clientIf, String address);
	/**
	 * The advertising calls share a leading clientIf, address, two ints, service UUID, an int and
	 * a solicit UUID. They differ in whether they add a service-data UUID and in their trailing
	 * int, byte, boolean or byte-array arguments.
	 */
	void startAdvertising(byte clientIf, String address, int a, int b, ParcelUuid serviceUuid, int c, ParcelUuid solicitUuid, byte d);
	void startAdvertisingWithData(byte clientIf, String address, int a, int b, ParcelUuid serviceUuid, int c, ParcelUuid solicitUuid, int d, byte e, byte[] manuByteArray);
	void startMultiAdvertising(byte clientIf, String address, int a, int b, ParcelUuid serviceUuid, int c, ParcelUuid solicitUuid, ParcelUuid serviceData, byte d);
	void startMultiAdvertisingWithData(byte clientIf, String address, int a, int b, ParcelUuid serviceUuid, int c, ParcelUuid solicitUuid, ParcelUuid serviceData, int d, byte e, byte[] xByteArray);
	void startFilteredScan(byte clientIf, String address, int period, int a, ParcelUuid parcelUuid, int b, ParcelUuid serviceData, boolean isServiceDataMask);
	void stopScan(byte clientIf, String address);
	void setCharacteristicNotification(byte clientIf, String address, boolean enabled);
	void readCharacteristic(byte clientIf, String address);
	void registerServer(ParcelUuid appUuid, GattServerCallback callback);
	void unregisterServer(byte clientIf);
	void writeCharacteristic(byte clientIf, String address, boolean enabled);
	void readDescriptor(byte clientIf, String address);
	void addService(byte clientIf, int a, int b, int c, ParcelUuid serviceId);
	void removeService(byte clientIf, int a, int b, ParcelUuid serviceId);
	/**
	 * These server-side calls name the remote device by a ParcelUuid deviceId rather than the
	 * String address that the client calls use.
	 */
	void sendResponse(byte clientIf, ParcelUuid deviceId, int requestId, int a);
	void sendIndication(byte clientIf, ParcelUuid deviceId, int confirm);
	void clearServices(byte clientIf);
	void connectServer(byte clientIf, int a, int b, ParcelUuid deviceId);
	void disconnectServer(byte clientIf);
	/**
	 * The payload travels as a byte array after three int arguments.
	 */
	void writeData(byte clientIf, String address, int a, int b, int c, byte[] byteArray);
	void startAdvertisingWithFilter(byte clientIf, String address, int a, int b, ParcelUuid serviceUuid, int c, ParcelUuid solicitUuid, boolean d, byte[] byteArray);
}
