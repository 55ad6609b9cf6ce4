/*
 * Marshals each GattCallback call into a synchronous Binder transaction on a wrapped IBinder.
 * Every method obtains a request and a reply Parcel, writes the interface token and then the
 * arguments in declaration order, transacts under a fixed code, rethrows any remote exception from
 * the reply, and recycles both parcels. Nullable ParcelUuid arguments are sent as an int presence
 * marker followed, when present, by the value. The 15 methods use codes 1 to 15 once each, not in
 * declaration order, so the receiving dispatcher must pair each code with the same field layout
 * written here.
 */
package com.syvario.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.RemoteException;

class GattCallbackProxy implements GattCallback {
	/**
	 * Remote endpoint that every method transacts on; asBinder returns it so this proxy can itself
	 * be passed back across Binder.
	 */
	private IBinder binder;

	@Override
	public IBinder asBinder() {
		return binder;
	}
	
	/**
	 * Stores the binder without a null check, so a null binder only fails with a
	 * NullPointerException at the first transact.
	 */
	GattCallbackProxy(IBinder iBinder) {
		binder=iBinder;
	}
	
	@Override
	public void notifyBytes(byte registerState, byte uuidType) throws RemoteException {
		 // parcel1 carries the request and parcel2 receives the reply; both come from the Parcel
		 // pool and must go back to it.
		 Parcel parcel1 = Parcel.obtain();
	     Parcel parcel2 = Parcel.obtain();
	     
    	 try {
    	     // The interface token is written before any argument so the receiver can match the
    	     // descriptor before reading fields.
    	     parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
   	         parcel1.writeByte(registerState);
   	         parcel1.writeByte(uuidType);
             // Flag 0 makes this a blocking two-way call rather than one-way, which is why a reply
             // parcel exists to be read.
             binder.transact(1, parcel1, parcel2, 0);
             // Rethrows an exception the remote side wrote into the reply; without it a failure in
             // the callee would be silently dropped.
             parcel2.readException();
    	 }
    	 finally {
    		 // Recycling in finally returns both parcels to the pool even when transact throws
    		 // RemoteException; neither may be used afterwards.
    		 parcel2.recycle();
    		 parcel1.recycle();
      	 }
	}

	@Override
	public void notifyBytesWithText(byte uuidType, byte value, boolean b,
			String string) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        
		try {
			parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
			parcel1.writeByte(uuidType) ;
			parcel1.writeByte(value) ;
			// Parcel has no plain boolean writer here, so the flag goes out as int 1 or 0 and the
			// receiver must read an int and test it for non-zero.
			parcel1.writeInt(b ? 1 : 0);
	        parcel1.writeString(string);
	        binder.transact(2, parcel1, parcel2, 0);
	        parcel2.readException();
		}
		finally {
			 parcel2.recycle();
			 parcel1.recycle();
		}
	}
	 
    @Override
    public void notifyNameData(String name, int status, byte[] bytes) throws RemoteException {
    	 Parcel parcel1 = Parcel.obtain();
         Parcel parcel2 = Parcel.obtain();
         
         try {
	         parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
	         parcel1.writeString(name);
	         parcel1.writeInt(status);
	         // writeByteArray writes a length before the bytes, and a null array is written as
	         // length -1, so null and empty stay distinguishable.
	         parcel1.writeByteArray(bytes);
             binder.transact(3, parcel1, parcel2, 0);
	         parcel2.readException();
         }
         finally {
        	 parcel2.recycle();
             parcel1.recycle();
         }
    }
    
	@Override
	public void notifyUuidStatus(String name, int status, int connId, ParcelUuid uuid)
			throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        
        try {
 	        parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
	        parcel1.writeString(name);
	        parcel1.writeInt(status);
	        parcel1.writeInt(connId);
	        // Nullable ParcelUuid encoding: 1 followed by the UUID payload, or a lone 0. For
	        // example, a null uuid with connId 5 sends name, status, 5, 0 and nothing more, so the
	        // reader must check the marker before reading a UUID.
	        if (uuid != null) {
	          parcel1.writeInt(1);
	          uuid.writeToParcel(parcel1, 0);
	        }
	        else {
	          parcel1.writeInt(0);
	        }
            binder.transact(4, parcel1, parcel2, 0);
            parcel2.readException();
        }
        finally {
            parcel2.recycle();
            parcel1.recycle();
        }
	}

	@Override
	public void notifyUuidCharacteristic(String name, int status, int connId, ParcelUuid uuid, int handle,
			int properties, ParcelUuid uuid2) throws RemoteException {
	       Parcel parcel1 = Parcel.obtain();
	       Parcel parcel2 = Parcel.obtain();

	       try {
	           parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
	           parcel1.writeString(name);
	           parcel1.writeInt(status);
	           parcel1.writeInt(connId);
	           if (uuid != null) {
	        	   parcel1.writeInt(1);
	        	   uuid.writeToParcel(parcel1, 0);
	           }
	           else {
	        	   parcel1.writeInt(0);
	           }
	           // handle and properties sit between the two UUID blocks; because parcels are
	           // positional and untagged, swapping any two writes would shift every later field
	           // for the reader.
	           parcel1.writeInt(handle);
	           parcel1.writeInt(properties);
    	       if (uuid2 != null) {
    	    	   parcel1.writeInt(1);
    	    	   uuid2.writeToParcel(parcel1, 0);
    	       }
    	       else {
    	    	   parcel1.writeInt(0);
    	       }
	           binder.transact(5, parcel1, parcel2, 0);
	           parcel2.readException();
	       }
           finally {
		      parcel2.recycle();
		      parcel1.recycle();
	       }
	}

	@Override
	public void notifyUuidCharacteristicIndex(String name, int status, int connId, ParcelUuid uuid, int handle,
			ParcelUuid uuid2, int index) throws RemoteException {
	        Parcel parcel1 = Parcel.obtain();
	        Parcel parcel2 = Parcel.obtain();

	        try {
	          parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
	          parcel1.writeString(name);
	          parcel1.writeInt(status);
	          parcel1.writeInt(connId);
	          if (uuid != null) {
	        	  parcel1.writeInt(1);
	        	  uuid.writeToParcel(parcel1, 0);
	          }
	          else {
	        	  parcel1.writeInt(0);
	          }
	          parcel1.writeInt(handle);
	          if (uuid2 != null) {
	        	  parcel1.writeInt(1);
	        	  uuid2.writeToParcel(parcel1, 0);
	          }
	          else {
	        	  parcel1.writeInt(0);
	          }
	          
	          // index comes after the second UUID block, so its offset depends on whether uuid and
	          // uuid2 were null.
	          parcel1.writeInt(index);
	          binder.transact(6, parcel1, parcel2, 0);
	          parcel2.readException();
	        }
	        finally {
	            parcel2.recycle();
	            parcel1.recycle();
	        }
	}

	@Override
	public void notifyUuidPair(String name, int status, int connId, ParcelUuid uuid, int handle,
			ParcelUuid uuid2, ParcelUuid uuid3) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        
        try {
         	 parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
			 parcel1.writeString(name);
			 parcel1.writeInt(status);
			 parcel1.writeInt(connId);
			 
	            // Three independent UUID blocks with handle between the first and second; with all
	            // three null the tail is 0, handle, 0, 0.
	            if (uuid != null) {
	            	parcel1.writeInt(1);
	                uuid.writeToParcel(parcel1, 0);
	            }
	            else {
                  parcel1.writeInt(0);
	            }
	       
	            parcel1.writeInt(handle);
	       
	            if (uuid2 != null) {
	            	parcel1.writeInt(1);
	               uuid2.writeToParcel(parcel1, 0);
	            }
	            else {
                  parcel1.writeInt(0);
	            }
	       
	            if (uuid3 != null) {
	            	parcel1.writeInt(1);
                  uuid3.writeToParcel(parcel1, 0);
	            }
	            else {
	            	parcel1.writeInt(0);
                }
	            binder.transact(7, parcel1, parcel2, 0);
	            parcel2.readException();
	            // The explicit return still runs the finally block, so both parcels are recycled
	            // on the normal path too.
	            return;
        }
        finally {
		            parcel2.recycle();
		            parcel1.recycle();
        }
	}

	@Override
	public void notifyNameStatus(String name, int status) throws RemoteException {
		 Parcel parcel1 = Parcel.obtain();
	     Parcel parcel2 = Parcel.obtain();
	     
	     try {
	          parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
	          parcel1.writeString(name);
	          parcel1.writeInt(status);
	          // Code 8 carries only name and status; acknowledgeNameStatus sends the same layout
	          // under code 11, so the receiver can tell them apart only by code.
	          binder.transact(8, parcel1, parcel2, 0);
	          parcel2.readException();
	     }
	     finally {
	          parcel2.recycle();
	          parcel1.recycle();
	     }
	}

	@Override
	public void notifyServiceChange(String uuid, int status, int connId, int serviceType, ParcelUuid parceluuid1,
			int instance, ParcelUuid uuid2) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        
        try {
		   parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
		   // The parameter named uuid is written as a string in the same first slot that name
		   // occupies in the other methods.
		   parcel1.writeString(uuid);
           parcel1.writeInt(status);
           parcel1.writeInt(connId);
           parcel1.writeInt(serviceType);
           if (parceluuid1 != null) {
              parcel1.writeInt(1);
              parceluuid1.writeToParcel(parcel1, 0);
           }
           else {
              parcel1.writeInt(0);
           }
           
           parcel1.writeInt(instance);
           
           if (uuid2 != null) {
        	   parcel1.writeInt(1);
        	   uuid2.writeToParcel(parcel1, 0);
           }
           else {
        	   parcel1.writeInt(0);
           }
           // Code 10, while the later-declared notifyServiceChangeData uses 9; codes do not follow
           // declaration order and each must match the receiver's switch.
           binder.transact(10, parcel1, parcel2, 0);
           parcel2.readException();
           return;
        }
        finally {
           parcel2.recycle();
           parcel1.recycle();
        }
      
	}

	@Override
	public void notifyServiceChangeExtra(String name, int status, int connId, int serviceType,
			ParcelUuid parceluuid1, int instance, ParcelUuid parceluuid2, ParcelUuid uuid) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        
        try {
            parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
            parcel1.writeString(name);
            parcel1.writeInt(status);
            parcel1.writeInt(connId);
            parcel1.writeInt(serviceType);
            if (parceluuid1 != null) {
            	parcel1.writeInt(1);
            	parceluuid1.writeToParcel(parcel1, 0);
            }
            else {
            	parcel1.writeInt(0);
            }
            
            parcel1.writeInt(instance);
            
            if (parceluuid2 != null) {
            	parcel1.writeInt(1);
            	parceluuid2.writeToParcel(parcel1, 0);
            }
            else {
            	parcel1.writeInt(0);
            }
            
            if (uuid != null) {
            	parcel1.writeInt(1);
            	uuid.writeToParcel(parcel1, 0);
            }
            else {
            	parcel1.writeInt(0);
            }
            
            // Code 13 has the notifyServiceChange layout plus one more trailing UUID block.
            binder.transact(13, parcel1, parcel2, 0);
            parcel2.readException();
            return;
        }
        finally {
            parcel2.recycle();
            parcel1.recycle();
        }
	}

	@Override
	public void notifyServiceChangeFull(String name, int registerState, int connectId, int serviceType,
			ParcelUuid uuid, int instance, ParcelUuid parceluuid2, ParcelUuid parceluuid3, byte[] bytes)
			throws RemoteException {
	    Parcel parcel1 = Parcel.obtain();
	    Parcel parcel2 = Parcel.obtain();
	     
	    try {
	    	parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
	    	parcel1.writeString(name);
	    	parcel1.writeInt(registerState);
	    	parcel1.writeInt(connectId);
	     	parcel1.writeInt(serviceType);
		     
	        if (uuid != null) {
	            parcel1.writeInt(1);
	            uuid.writeToParcel(parcel1, 0);
	        }
	        else {
	     	   parcel1.writeInt(0);
	        }
		     
		    parcel1.writeInt(instance);
		     
		    if (parceluuid2 != null) {
		   	   parcel1.writeInt(1);
		   	   parceluuid2.writeToParcel(parcel1, 0);
		    }
		    else {
		   	   parcel1.writeInt(0);
		    }
		     
		    if (parceluuid3 != null) {
		   	   parcel1.writeInt(1);
		   	   parceluuid3.writeToParcel(parcel1, 0);
		    }
		    else {
		   	   parcel1.writeInt(0);
		    }
		     
		    // The byte array is written last, after three UUID blocks, so its start offset shifts
		    // by every non-null UUID payload before it.
		    parcel1.writeByteArray(bytes);
		    binder.transact(12, parcel1, parcel2, 0);
		    parcel2.readException();
		    return;        
	    }
	    finally {
	    	parcel2.recycle();
	    	parcel1.recycle();
	    }
	}

	@Override
	public void notifyServiceChangeData(String name, int status, int connId, int serviceType,
			ParcelUuid uuid2, int instance, ParcelUuid uuid3, byte[] bytes)throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        
        try {
      	   parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
      	   parcel1.writeString(name);
      	   parcel1.writeInt(status);
      	   parcel1.writeInt(connId);
      	   parcel1.writeInt(serviceType);
      	   if (uuid2 != null) {
      		   parcel1.writeInt(1);
      		   uuid2.writeToParcel(parcel1, 0);
             }
      	    else {
      		   parcel1.writeInt(0);
             }
             
      	    parcel1.writeInt(instance);
      	    if (uuid3 != null) {
      		   parcel1.writeInt(1);
       	       uuid3.writeToParcel(parcel1, 0);
              }
              else {
           	   parcel1.writeInt(0);
              }
      	    parcel1.writeByteArray(bytes);
            // Code 9 uses the same layout as code 12 but with only two UUID blocks before the byte
            // array.
            binder.transact(9, parcel1, parcel2, 0);
            parcel2.readException();
            return;
        }
        finally {
            parcel2.recycle();
            parcel1.recycle();
          }	
	}

	@Override
	public void acknowledgeNameStatus(String uuid, int status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        
        try {
	        parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
	        parcel1.writeString(uuid);
	        parcel1.writeInt(status);
            // Same string-then-int layout as notifyNameStatus; only code 11 tells the receiver
            // which callback this is.
            binder.transact(11, parcel1, parcel2, 0);
            parcel2.readException();
        }
        finally {
            parcel2.recycle();
            parcel1.recycle();
        }
	}

	@Override
	public void notifyUuidData(String name, int status, int connId, ParcelUuid uuid, int handle,
			ParcelUuid uuid2, byte[] bytes) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        
        try {
            parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
            parcel1.writeString(name);
            parcel1.writeInt(status);
            parcel1.writeInt(connId);
            if (uuid != null) {
            	parcel1.writeInt(1);
            	uuid.writeToParcel(parcel1, 0);
            }
            else {
            	parcel1.writeInt(0);
            }
            
            parcel1.writeInt(handle);
            
            if (uuid2 != null) {
            	parcel1.writeInt(1);
            	uuid2.writeToParcel(parcel1, 0);
            }
            else {
            	parcel1.writeInt(0);
            }
            
            parcel1.writeByteArray(bytes);
            // Code 14 mirrors notifyUuidPair's layout up to the second UUID block, then ends with
            // a byte array in place of a third UUID.
            binder.transact(14, parcel1, parcel2, 0);
            parcel2.readException();
        }
        finally {
            parcel2.recycle();
            parcel1.recycle();
        }
	}
	
	 @Override
     public void notifyNameStatusPair(String name, int status, int connected_id) throws RemoteException {
           Parcel parcel1 = Parcel.obtain();
           Parcel parcel2 = Parcel.obtain();

           try {
               parcel1.writeInterfaceToken("com.broadcom.bt.gatt.IBluetoothGattCallback");
               parcel1.writeString(name);
               parcel1.writeInt(status);
               parcel1.writeInt(connected_id);
               // Code 15 appends connected_id as a third field after the name and status layout
               // used by codes 8 and 11.
               binder.transact(15, parcel1, parcel2, 0);
               parcel2.readException();
           }
           finally {
               parcel2.recycle();
               parcel1.recycle();
          }
       }
}
