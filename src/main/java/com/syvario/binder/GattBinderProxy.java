/*
 * A client-side Binder proxy that turns each BluetoothGattApi call into a blocking transaction
 * against a remote GATT service. Every method follows one pattern: obtain a request parcel and a
 * reply parcel, write the interface token and then the arguments in a fixed order, transact with
 * that method's numeric code, read the service's exception header from the reply, and recycle both
 * parcels in finally. Only getDevicesMatchingConnectionStates reads a result back; the other
 * methods return once the service has replied. The only shared state is the IBinder handed to the
 * constructor. A RemoteException from transact is rethrown unchecked through rethrow, so the
 * interface methods need not declare it.
 */
package com.syvario.binder;

import android.bluetooth.BluetoothDevice;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.RemoteException;

import java.util.List;

/**
 * Each method writes its arguments in exactly the order the service's stub reads them. The
 * compiler cannot check this layout, so changing the order or type of any write breaks the call at
 * run time and not at build time.
 */
class GattBinderProxy
implements BluetoothGattApi {

	/**
	 * Written first into every request. On the receiving side it is compared with the service's
	 * own interface name, and the call is rejected if they differ, so it must match that name
	 * exactly.
	 */
	private final static String DESCRIPTOR = "com.broadcom.bt.gatt.IBluetoothGatt";

	/**
	 * The codes tell the service which method to run, and they must line up with its numbering.
	 * Swapping two values would run a different remote method, which would then read these
	 * arguments in the wrong layout. The values run from 1 to 31 without gaps.
	 */
	private static final int TRANSACTION_getDevicesMatchingConnectionStates =  1;
	private static final int TRANSACTION_setAdapterEnabled =                   2;
	private static final int TRANSACTION_startScanWithUuids =                  3;
	private static final int TRANSACTION_setBatchScanEnabled =                 4;
	private static final int TRANSACTION_registerClient =                      5;
	private static final int TRANSACTION_unregisterClient =                    6;
	private static final int TRANSACTION_connectDevice =                       7;
	private static final int TRANSACTION_disconnectDevice =                    8;
	private static final int TRANSACTION_readRemoteRssi =                      9;
	private static final int TRANSACTION_discoverServices =                    10;
	private static final int TRANSACTION_startAdvertising =                    11;
	private static final int TRANSACTION_startAdvertisingWithData =            12;
	private static final int TRANSACTION_startMultiAdvertising =               13;
	private static final int TRANSACTION_startMultiAdvertisingWithData =       14;
	private static final int TRANSACTION_startFilteredScan =                   15;
	private static final int TRANSACTION_stopScan =                            16;
	private static final int TRANSACTION_setCharacteristicNotification =       17;
	private static final int TRANSACTION_readCharacteristic =                  18;
	private static final int TRANSACTION_registerServer =                      19;
	private static final int TRANSACTION_unregisterServer =                    20;
	private static final int TRANSACTION_writeCharacteristic =                 21;
	private static final int TRANSACTION_readDescriptor =                      22;
	private static final int TRANSACTION_addService =                          23;
	private static final int TRANSACTION_removeService =                       24;
	private static final int TRANSACTION_sendResponse =                        25;
	private static final int TRANSACTION_sendIndication =                      26;
	private static final int TRANSACTION_clearServices =                       27;
	private static final int TRANSACTION_connectServer =                       28;
	private static final int TRANSACTION_disconnectServer =                    29;
	private static final int TRANSACTION_writeData =                           30;
	private static final int TRANSACTION_startAdvertisingWithFilter =          31;

	/**
	 * The Binder handle to the service, set only by the constructor and used by every call. It
	 * must be non-null, since each method calls transact on it directly.
	 */
	private IBinder remote;

	/**
	 * Package-private, so proxies are built only inside this package, from a binder already
	 * obtained for the service.
	 */
	GattBinderProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		// Returns the wrapped handle itself, so two proxies over one handle report the same
		// binder.
		return remote;
	}

	@Override
	public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
		// Each call takes two pooled parcels. data carries the request, and reply receives the
		// status header plus any result. Both go back to the pool in finally.
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			// The token must come before all arguments, because the stub checks it before reading
			// anything else.
			data.writeInterfaceToken(DESCRIPTOR);
			// The state values are sent as given; which ints count as valid is up to the service.
			data.writeIntArray(states);

			// Transacting
			remote.transact(TRANSACTION_getDevicesMatchingConnectionStates, data, reply, 0);
			// Flags 0 on the preceding transact make it a blocking two-way call, so reply already
			// holds the service's answer. readException consumes the status header and, if the
			// service threw, throws that exception here. It must run before any result is read, or
			// the header would be parsed as data.
			reply.readException();

			// The list is built from reply before the finally block recycles it, because the
			// return expression is evaluated first. Each element is rebuilt through
			// BluetoothDevice.CREATOR in the order the service wrote them.
			return reply.createTypedArrayList(BluetoothDevice.CREATOR);

		} catch (RemoteException e) {
			// A RemoteException, such as one from a service process that has died, leaves through
			// rethrow unchecked. The throw keyword here only tells the compiler the method ends,
			// since rethrow never returns normally.
			throw rethrow(e);
		} finally {
			// Recycling in finally returns both parcels to the pool even when transact or
			// readException throws. Neither parcel may be touched after this.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setAdapterEnabled(byte clientIf, boolean enable) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			// Booleans are written as an int, 1 for true and 0 for false, so the stub must read an
			// int at this position.
			data.writeInt(enable ? 1 : 0);

			// Transacting
			remote.transact(TRANSACTION_setAdapterEnabled, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void startScanWithUuids(byte clientIf, boolean isServer, ParcelUuid[] serviceUuids) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeInt(isServer ? 1 : 0);
			// The array goes out as a length followed by each UUID in its own parcel form; flag 0
			// asks for no special write handling.
			data.writeTypedArray(serviceUuids, 0);

			// Transacting
			remote.transact(TRANSACTION_startScanWithUuids, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setBatchScanEnabled(byte clientIf, boolean enable) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeInt(enable ? 1 : 0);

			// Transacting
			remote.transact(TRANSACTION_setBatchScanEnabled, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void registerClient(ParcelUuid appUuid, GattCallback callback) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// An optional parcelable is preceded by a presence int: 1 followed by the UUID's
			// fields, or a single 0 when it is null. This lets the stub tell null from a value
			// before reading on. The same convention recurs for every ParcelUuid argument below.
			if (appUuid != null) {
				data.writeInt(1);
				appUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			// Only the callback's binder crosses to the service, which calls back through it. A
			// null callback is sent as a null binder and does not fail here.
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);

			// Transacting
			remote.transact(TRANSACTION_registerClient, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Sends just the byte identifier. unregisterServer, clearServices and disconnectServer have
	 * this same one-byte layout and differ only in transaction code.
	 */
	@Override
	public void unregisterClient(byte clientIf) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);

			// Transacting
			remote.transact(TRANSACTION_unregisterClient, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void connectDevice(byte clientIf, String address, boolean isDirect) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			// The address string is written unchanged; no format check is made on this side.
			data.writeString(address);
			data.writeInt(isDirect ? 1 : 0);

			// Transacting
			remote.transact(TRANSACTION_connectDevice, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * disconnectDevice, readRemoteRssi, discoverServices, stopScan, readCharacteristic and
	 * readDescriptor all share this byte-then-string layout, so only the transaction code tells
	 * the service which operation to run.
	 */
	@Override
	public void disconnectDevice(byte clientIf, String address) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);

			// Transacting
			remote.transact(TRANSACTION_disconnectDevice, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Nothing beyond the status is read from reply, so no signal-strength value is returned by
	 * this method itself.
	 */
	@Override
	public void readRemoteRssi(byte clientIf, String address) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);

			// Transacting
			remote.transact(TRANSACTION_readRemoteRssi, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void discoverServices(byte clientIf, String address) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);

			// Transacting
			remote.transact(TRANSACTION_discoverServices, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * The wire order is fixed: byte, address, a, b, optional service UUID, c, optional solicit
	 * UUID, then d. a, b and c are all plain ints, so passing them in the wrong order still
	 * compiles but hands the service wrong values.
	 */
	@Override
	public void startAdvertising(byte clientIf, String address, int a, int b, ParcelUuid serviceUuid, int c, ParcelUuid solicitUuid, byte d) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);
			data.writeInt(a);
			data.writeInt(b);
			if (serviceUuid != null) {
				data.writeInt(1);
				serviceUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(c);

			if (solicitUuid != null) {
				data.writeInt(1);
				solicitUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			// d closes the request as a byte, after the solicit UUID's presence marker and fields.
			data.writeByte(d);

			// Transacting
			remote.transact(TRANSACTION_startAdvertising, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Shares startAdvertising's layout up to the solicit UUID. Where startAdvertising ends with a
	 * single byte, this call instead appends the int d, the byte e and a byte array.
	 */
	@Override
	public void startAdvertisingWithData(byte clientIf, String address, int a, int b, ParcelUuid serviceUuid, int c, ParcelUuid solicitUuid, int d, byte e, byte[] manuByteArray) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);
			data.writeInt(a);
			data.writeInt(b);
			if (serviceUuid != null) {
				data.writeInt(1);
				serviceUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(c);

			if (solicitUuid != null) {
				data.writeInt(1);
				solicitUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(d);
			data.writeByte(e);
			// The byte array is written as a length followed by its bytes, and it closes the
			// request.
			data.writeByteArray(manuByteArray);

			// Transacting
			remote.transact(TRANSACTION_startAdvertisingWithData, data, reply, 0);
			reply.readException();
		} catch (RemoteException ex) {
			throw rethrow(ex);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Adds a third optional UUID, serviceData, after the solicit UUID, and each of the three has
	 * its own presence int. For example, with only serviceUuid set, the markers written are 1, 0
	 * and 0.
	 */
	@Override
	public void startMultiAdvertising(byte clientIf, String address, int a, int b, ParcelUuid serviceUuid, int c, ParcelUuid solicitUuid, ParcelUuid serviceData, byte d) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);
			data.writeInt(a);
			data.writeInt(b);
			if (serviceUuid != null) {
				data.writeInt(1);
				serviceUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(c);

			if (solicitUuid != null) {
				data.writeInt(1);
				solicitUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			if (serviceData != null) {
				data.writeInt(1);
				serviceData.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeByte(d);

			// Transacting
			remote.transact(TRANSACTION_startMultiAdvertising, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Combines both extensions: three optional UUIDs, then the int d, the byte e and the byte
	 * array, in that order.
	 */
	@Override
	public void startMultiAdvertisingWithData(byte clientIf, String address, int a, int b, ParcelUuid serviceUuid, int c, ParcelUuid solicitUuid, ParcelUuid serviceData, int d, byte e, byte[] xByteArray) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);
			data.writeInt(a);
			data.writeInt(b);
			if (serviceUuid != null) {
				data.writeInt(1);
				serviceUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(c);

			if (solicitUuid != null) {
				data.writeInt(1);
				solicitUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			if (serviceData != null) {
				data.writeInt(1);
				serviceData.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(d);
			data.writeByte(e);
			data.writeByteArray(xByteArray);

			// Transacting
			remote.transact(TRANSACTION_startMultiAdvertisingWithData, data, reply, 0);
			reply.readException();
		} catch (RemoteException ex) {
			throw rethrow(ex);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Unlike the advertising calls, the first int after the address is period, and only two
	 * optional UUIDs are sent.
	 */
	@Override
	public void startFilteredScan(byte clientIf, String address, int period, int a, ParcelUuid parcelUuid, int b, ParcelUuid serviceData, boolean isServiceDataMask) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);
			data.writeInt(period);
			data.writeInt(a);
			if (parcelUuid != null) {
				data.writeInt(1);
				parcelUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(b);

			if (serviceData != null) {
				data.writeInt(1);
				serviceData.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// The mask flag closes the request as a 1/0 int, after serviceData's presence marker.
			data.writeInt(isServiceDataMask? 1 : 0);

			// Transacting
			remote.transact(TRANSACTION_startFilteredScan, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Like disconnectDevice, it sends only the identifier and address; it returns once the service
	 * has answered.
	 */
	@Override
	public void stopScan(byte clientIf, String address) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);

			// Transacting
			remote.transact(TRANSACTION_stopScan, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Its layout matches connectDevice: a byte, a string, then a boolean sent as an int.
	 */
	@Override
	public void setCharacteristicNotification(byte clientIf, String address, boolean enabled) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);
			data.writeInt(enabled ? 1 : 0);

			// Transacting
			remote.transact(TRANSACTION_setCharacteristicNotification, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void readCharacteristic(byte clientIf, String address) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);

			// Transacting
			remote.transact(TRANSACTION_readCharacteristic, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Mirrors registerClient field for field, but passes a server callback's binder and uses its
	 * own transaction code.
	 */
	@Override
	public void registerServer(ParcelUuid appUuid, GattServerCallback callback) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			if (appUuid != null) {
				data.writeInt(1);
				appUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeStrongBinder(callback != null ? callback.asBinder() : null);

			// Transacting
			remote.transact(TRANSACTION_registerServer, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void unregisterServer(byte clientIf) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);

			// Transacting
			remote.transact(TRANSACTION_unregisterServer, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Sends the same fields in the same order as setCharacteristicNotification, so only the
	 * transaction code tells the two apart; the two codes must stay distinct.
	 */
	@Override
	public void writeCharacteristic(byte clientIf, String address, boolean enabled) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);
			data.writeInt(enabled ? 1 : 0);

			// Transacting
			remote.transact(TRANSACTION_writeCharacteristic, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void readDescriptor(byte clientIf, String address) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);

			// Transacting
			remote.transact(TRANSACTION_readDescriptor, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Three ints come before the optional UUID here, while removeService sends two. The int count
	 * must match what each transaction's stub reads.
	 */
	@Override
	public void addService(byte clientIf, int a, int b, int c, ParcelUuid serviceId) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeInt(a);
			data.writeInt(b);
			data.writeInt(c);
			if (serviceId != null) {
				data.writeInt(1);
				serviceId.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			// Transacting
			remote.transact(TRANSACTION_addService, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void removeService(byte clientIf, int a, int b, ParcelUuid serviceId) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeInt(a);
			data.writeInt(b);
			if (serviceId != null) {
				data.writeInt(1);
				serviceId.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			// Transacting
			remote.transact(TRANSACTION_removeService, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Here the optional UUID comes before the ints, the reverse of addService, and requestId is
	 * written ahead of a.
	 */
	@Override
	public void sendResponse(byte clientIf, ParcelUuid deviceId, int requestId, int a) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			if (deviceId != null) {
				data.writeInt(1);
				deviceId.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(requestId);
			data.writeInt(a);

			// Transacting
			remote.transact(TRANSACTION_sendResponse, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * confirm is sent as a raw int, not a 1/0 boolean, so any value reaches the service unchanged.
	 */
	@Override
	public void sendIndication(byte clientIf, ParcelUuid deviceId, int confirm) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			if (deviceId != null) {
				data.writeInt(1);
				deviceId.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(confirm);

			// Transacting
			remote.transact(TRANSACTION_sendIndication, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void clearServices(byte clientIf) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);

			// Transacting
			remote.transact(TRANSACTION_clearServices, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Two ints come first, then the optional UUID, the same order as removeService but under a
	 * different code.
	 */
	@Override
	public void connectServer(byte clientIf, int a, int b, ParcelUuid deviceId) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeInt(a);
			data.writeInt(b);
			if (deviceId != null) {
				data.writeInt(1);
				deviceId.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			// Transacting
			remote.transact(TRANSACTION_connectServer, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Sends only the byte identifier, like unregisterClient.
	 */
	@Override
	public void disconnectServer(byte clientIf) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);

			// Transacting
			remote.transact(TRANSACTION_disconnectServer, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Three ints come before the payload, and the array is written whole, with no length limit
	 * applied on this side.
	 */
	@Override
	public void writeData(byte clientIf, String address, int a, int b, int c, byte[] byteArray) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);
			data.writeInt(a);
			data.writeInt(b);
			data.writeInt(c);
			data.writeByteArray(byteArray);

			// Transacting
			remote.transact(TRANSACTION_writeData, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Shares startAdvertising's layout up to the solicit UUID; the boolean d is then sent as 1/0,
	 * and the byte array closes the request.
	 */
	@Override
	public void startAdvertisingWithFilter(byte clientIf, String address, int a, int b, ParcelUuid serviceUuid, int c, ParcelUuid solicitUuid, boolean d, byte[] byteArray) {
		Parcel data  = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeByte(clientIf);
			data.writeString(address);
			data.writeInt(a);
			data.writeInt(b);
			if (serviceUuid != null) {
				data.writeInt(1);
				serviceUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(c);

			if (solicitUuid != null) {
				data.writeInt(1);
				solicitUuid.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			data.writeInt(d ? 1 : 0);
			data.writeByteArray(byteArray);

			// Transacting
			remote.transact(TRANSACTION_startAdvertisingWithFilter, data, reply, 0);
			reply.readException();

		} catch (RemoteException e) {
			throw rethrow(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked at run time, so the original exception is thrown as-is. At
		// each call site T is inferred as RuntimeException, so callers need no throws clause. The
		// RuntimeException return type exists only so callers can write throw rethrow(e) and the
		// compiler sees that the branch ends.
		throw (T) thrown;
	}
}
