/*
 * Binder interface in the form the aidl tool generates it (IRemoteService.aidl is not in the tree).
 */
package kr.dravevel.neonote2022.service;

/**
 * Calls from the screens into NeoNoteService: pen connection, settings, firmware, offline data and
 * profile requests, and registration of dot receivers.
 */
public interface IRemoteService extends android.os.IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements kr.dravevel.neonote2022.service.IRemoteService {
    /**
     * Interface token for this service. It is written at the head of every request parcel and
     * checked by enforceInterface in each case below. A client using a different string is
     * rejected before any argument is read.
     */
    private static final java.lang.String DESCRIPTOR = "kr.dravevel.neonote2022.service.IRemoteService";

    /** Construct the stub and attach it to the interface. */
    public Stub() {
      // attachInterface ties DESCRIPTOR to this object, so a client in the same process gets the
      // service implementation itself back from asInterface and makes plain method calls.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an kr.dravevel.neonote2022.service.IRemoteService interface, generating a proxy if needed.
     */
    public static kr.dravevel.neonote2022.service.IRemoteService asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // queryLocalInterface answers only for an object that attached this exact descriptor in the
      // current process. For a binder handed over from another process it gives null.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof kr.dravevel.neonote2022.service.IRemoteService))) {
        return ((kr.dravevel.neonote2022.service.IRemoteService) iin);
      }
      // A new Proxy is built on each call. It holds nothing but the binder, so two Proxies for the
      // same binder send identical transactions.
      return new kr.dravevel.neonote2022.service.IRemoteService.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      // The stub is itself the Binder, so asBinder returns this object, while the Proxy's asBinder
      // returns the remote handle it wraps.
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      // Each case below follows the same steps: run enforceInterface, read the arguments in the
      // order the matching Proxy method wrote them, call the implementation, then write the
      // no-exception header followed by any result. The Proxy reads header and result back in that
      // same order.
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        // Query for the interface name. It runs no token check and replies with the descriptor
        // alone.
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        // Reads only the MAC string. The reply carries just the status header.
        case TRANSACTION_disconnectDevice: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          this.disconnectDevice(_arg0);
          reply.writeNoException();
          return true;
        }
        // Two address strings, then two booleans. Each boolean travels as an int and any non-zero
        // int reads as true, so isLe true and isFsc false arrive as 1 and 0.
        case TRANSACTION_connectDevice: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          java.lang.String _arg1 = data.readString();
          boolean _arg2 = (0 != data.readInt());
          boolean _arg3 = (0 != data.readInt());
          this.connectDevice(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        // The boolean result goes back as 1 or 0 after the header. The Proxy turns it back into a
        // boolean with a non-zero test.
        case TRANSACTION_isPenConnectionAuthorized: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          boolean _result = this.isPenConnectionAuthorized(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        // No arguments beyond the token. writeStringList also encodes a null list, which the
        // Proxy's createStringArrayList turns back into null rather than into an empty list.
        case TRANSACTION_getConnectedDevice: {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _result = this.getConnectedDevice();
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        // The int result is written unchanged after the header, and the Proxy reads it with
        // readInt.
        case TRANSACTION_getConnectedDeviceProtocolVer: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          int _result = this.getConnectedDeviceProtocolVer(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getConnectionStatus: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          int _result = this.getConnectionStatus(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // readStrongBinder yields the client's receiver binder, and
        // IPenDotReceiver.Stub.asInterface wraps it. A receiver from another process becomes a
        // fresh IPenDotReceiver Proxy, one from this process comes back as the receiver object
        // itself, and a null binder reaches the implementation as a null receiver.
        case TRANSACTION_registerPenDotReceiver: {
          data.enforceInterface(descriptor);
          kr.dravevel.neonote2022.service.IPenDotReceiver _arg0 = kr.dravevel.neonote2022.service.IPenDotReceiver.Stub.asInterface(data.readStrongBinder());
          boolean _result = this.registerPenDotReceiver(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        // Decoded exactly as in registration. For a client in another process, the object handed
        // to unregisterPenDotReceiver is a different wrapper from the one handed to
        // registerPenDotReceiver, even when the client passes the same receiver both times.
        case TRANSACTION_unregisterPenDotReceiver: {
          data.enforceInterface(descriptor);
          kr.dravevel.neonote2022.service.IPenDotReceiver _arg0 = kr.dravevel.neonote2022.service.IPenDotReceiver.Stub.asInterface(data.readStrongBinder());
          boolean _result = this.unregisterPenDotReceiver(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        // The reply carries only the status header, so this call says nothing about whether the
        // password was accepted.
        case TRANSACTION_inputPassword: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          java.lang.String _arg1 = data.readString();
          this.inputPassword(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Reads the strings in the order MAC, old password, new password. Parcel strings carry no
        // names, so swapping two of them in either the Proxy or here would pass them silently to
        // the wrong parameters.
        case TRANSACTION_reqSetupPassword: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          java.lang.String _arg1 = data.readString();
          java.lang.String _arg2 = data.readString();
          this.reqSetupPassword(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reqAddUsingNote: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          this.reqAddUsingNote(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reqPenStatus: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          this.reqPenStatus(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reqOfflineNoteList: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          this.reqOfflineNoteList(_arg0);
          reply.writeNoException();
          return true;
        }
        // Here the long comes first: an eight-byte db_id, then the MAC string, then the section,
        // owner and note ids as ints, matching the Proxy's write order.
        case TRANSACTION_reqOfflineData: {
          data.enforceInterface(descriptor);
          long _arg0 = data.readLong();
          java.lang.String _arg1 = data.readString();
          int _arg2 = data.readInt();
          int _arg3 = data.readInt();
          int _arg4 = data.readInt();
          this.reqOfflineData(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reqFWUpgrade: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          java.lang.String _arg1 = data.readString();
          this.reqFWUpgrade(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Like reqFWUpgrade, but with a third string, FWVersion, after the path. The two have
        // separate codes, so a client can call either.
        case TRANSACTION_reqFWUpgrade2: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          java.lang.String _arg1 = data.readString();
          java.lang.String _arg2 = data.readString();
          this.reqFWUpgrade2(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reqSuspendFWUpgrade: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          this.reqSuspendFWUpgrade(_arg0);
          reply.writeNoException();
          return true;
        }
        // Same decoding as the pen-cap and beep cases below: MAC string, then a boolean sent as an
        // int where any non-zero value means on.
        case TRANSACTION_reqSetupAutoPowerOnOff: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          boolean _arg1 = (0 != data.readInt());
          this.reqSetupAutoPowerOnOff(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reqSetupPenCapOff: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          boolean _arg1 = (0 != data.readInt());
          this.reqSetupPenCapOff(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reqSetupPenBeepOnOff: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          boolean _arg1 = (0 != data.readInt());
          this.reqSetupPenBeepOnOff(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // The int is handed over unchanged. This stub checks no range for the colour index, the
        // shutdown minutes or the sensitivity level in the cases below.
        case TRANSACTION_reqSetupPenTipColor: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          int _arg1 = data.readInt();
          this.reqSetupPenTipColor(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reqSetupAutoShutdownTime: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          int _arg1 = data.readInt();
          this.reqSetupAutoShutdownTime(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reqSetupPenSensitivity: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          int _arg1 = data.readInt();
          this.reqSetupPenSensitivity(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Reads the MAC string and the pen name string, in that order.
        case TRANSACTION_saveProfilePenName: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          java.lang.String _arg1 = data.readString();
          this.saveProfilePenName(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_saveProfilePenStrokeThicknessLevel: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          int _arg1 = data.readInt();
          this.saveProfilePenStrokeThicknessLevel(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_saveProfileColorIndex: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          int _arg1 = data.readInt();
          this.saveProfileColorIndex(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Six ints after the MAC, read as the pairs aX aY, bX bY, cX cY.
        case TRANSACTION_saveProfileUserCalibration: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          int _arg3 = data.readInt();
          int _arg4 = data.readInt();
          int _arg5 = data.readInt();
          int _arg6 = data.readInt();
          this.saveProfileUserCalibration(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isOfflineWorking: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          boolean _result = this.isOfflineWorking(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        // A list result with no argument. Like getConnectedDevice, a null list survives the trip
        // as null.
        case TRANSACTION_getOfflineWorkingDevice: {
          data.enforceInterface(descriptor);
          java.util.List<java.lang.String> _result = this.getOfflineWorkingDevice();
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        case TRANSACTION_getOfflineWorkingNotes: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          java.util.List<java.lang.String> _result = this.getOfflineWorkingNotes(_arg0);
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        // A null string from the implementation is written by writeString and comes back as null
        // in the Proxy's readString.
        case TRANSACTION_getConnectedDeviceSubName: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          java.lang.String _result = this.getConnectedDeviceSubName(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getConnectedDeviceName: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          java.lang.String _result = this.getConnectedDeviceName(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getPressSensorType: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          int _result = this.getPressSensorType(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // Takes no arguments and writes back whatever int the implementation returns.
        case TRANSACTION_getDotReceiverReadyPageMapSize: {
          data.enforceInterface(descriptor);
          int _result = this.getDotReceiverReadyPageMapSize();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // The only case whose int argument precedes its string: type first, then tag.
        case TRANSACTION_manageActivity: {
          data.enforceInterface(descriptor);
          int _arg0 = data.readInt();
          java.lang.String _arg1 = data.readString();
          this.manageActivity(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Codes not matched above go to Binder.onTransact, which deals with the system codes.
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    /**
     * Each method packs the token and arguments into a pooled Parcel, sends it through
     * mRemote.transact, and reads the status header and any result from the reply.
     */
    private static class Proxy implements kr.dravevel.neonote2022.service.IRemoteService {
      /**
       * The service's binder as received by the client. It is the Proxy's only state, and every
       * call goes through it.
       */
      private android.os.IBinder mRemote;

      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        // Returns the remote binder rather than the Proxy, so writing this object into another
        // parcel sends the service's binder itself.
        return mRemote;
      }

      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      /**
       * Flags 0 make even this void call blocking until the service replies. If the service
       * process has died, transact throws a RemoteException.
       */
      @Override
      public void disconnectDevice(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_disconnectDevice, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Booleans are written as 1 or 0, in the same order the stub reads them back.
       */
      @Override
      public void connectDevice(java.lang.String sppAddress, java.lang.String laAddress, boolean isLe, boolean isFsc) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(sppAddress);
          _data.writeString(laAddress);
          _data.writeInt(((isLe) ? (1) : (0)));
          _data.writeInt(((isFsc) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_connectDevice, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * _result is declared before the try so it can be returned after finally has recycled both
       * parcels. The int is read only after readException has rethrown any exception the service
       * wrote.
       */
      @Override
      public boolean isPenConnectionAuthorized(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_isPenConnectionAuthorized, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * createStringArrayList builds a new list from the reply on each call.
       */
      @Override
      public java.util.List<java.lang.String> getConnectedDevice() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getConnectedDevice, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createStringArrayList();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public int getConnectedDeviceProtocolVer(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_getConnectedDeviceProtocolVer, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public int getConnectionStatus(java.lang.String address) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_getConnectionStatus, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * A null receiver is written as a null binder, and the call still goes through. The service
       * side then receives null from asInterface.
       */
      @Override
      public boolean registerPenDotReceiver(kr.dravevel.neonote2022.service.IPenDotReceiver receiver) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((receiver != null)) ? (receiver.asBinder()) : (null)));
          mRemote.transact(Stub.TRANSACTION_registerPenDotReceiver, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * Encodes the receiver exactly as registration does, passing its binder rather than the
       * wrapper object.
       */
      @Override
      public boolean unregisterPenDotReceiver(kr.dravevel.neonote2022.service.IPenDotReceiver receiver) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((receiver != null)) ? (receiver.asBinder()) : (null)));
          mRemote.transact(Stub.TRANSACTION_unregisterPenDotReceiver, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public void inputPassword(java.lang.String MAC, java.lang.String passwd) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeString(passwd);
          mRemote.transact(Stub.TRANSACTION_inputPassword, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void reqSetupPassword(java.lang.String MAC, java.lang.String oldPassword, java.lang.String newPassword) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeString(oldPassword);
          _data.writeString(newPassword);
          mRemote.transact(Stub.TRANSACTION_reqSetupPassword, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void reqAddUsingNote(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_reqAddUsingNote, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void reqPenStatus(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_reqPenStatus, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void reqOfflineNoteList(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_reqOfflineNoteList, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * db_id is written first as a long; the order here must stay in step with the stub's reads.
       */
      @Override
      public void reqOfflineData(long db_id, java.lang.String MAC, int sectionId, int ownerId, int noteId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(db_id);
          _data.writeString(MAC);
          _data.writeInt(sectionId);
          _data.writeInt(ownerId);
          _data.writeInt(noteId);
          mRemote.transact(Stub.TRANSACTION_reqOfflineData, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void reqFWUpgrade(java.lang.String MAC, java.lang.String FWPath) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeString(FWPath);
          mRemote.transact(Stub.TRANSACTION_reqFWUpgrade, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * FWVersion is appended after the path, giving three strings for the stub to read.
       */
      @Override
      public void reqFWUpgrade2(java.lang.String MAC, java.lang.String FWPath, java.lang.String FWVersion) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeString(FWPath);
          _data.writeString(FWVersion);
          mRemote.transact(Stub.TRANSACTION_reqFWUpgrade2, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void reqSuspendFWUpgrade(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_reqSuspendFWUpgrade, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * isOn becomes 1 or 0. The pen-cap and beep setters below use the same encoding.
       */
      @Override
      public void reqSetupAutoPowerOnOff(java.lang.String MAC, boolean isOn) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeInt(((isOn) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_reqSetupAutoPowerOnOff, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void reqSetupPenCapOff(java.lang.String MAC, boolean isOn) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeInt(((isOn) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_reqSetupPenCapOff, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void reqSetupPenBeepOnOff(java.lang.String MAC, boolean isOn) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeInt(((isOn) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_reqSetupPenBeepOnOff, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * The index is sent as given, with no range check on this side.
       */
      @Override
      public void reqSetupPenTipColor(java.lang.String MAC, int penTipColorIndex) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeInt(penTipColorIndex);
          mRemote.transact(Stub.TRANSACTION_reqSetupPenTipColor, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void reqSetupAutoShutdownTime(java.lang.String MAC, int min) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeInt(min);
          mRemote.transact(Stub.TRANSACTION_reqSetupAutoShutdownTime, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void reqSetupPenSensitivity(java.lang.String MAC, int level) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeInt(level);
          mRemote.transact(Stub.TRANSACTION_reqSetupPenSensitivity, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void saveProfilePenName(java.lang.String MAC, java.lang.String penName) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeString(penName);
          mRemote.transact(Stub.TRANSACTION_saveProfilePenName, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void saveProfilePenStrokeThicknessLevel(java.lang.String MAC, int idxValue) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeInt(idxValue);
          mRemote.transact(Stub.TRANSACTION_saveProfilePenStrokeThicknessLevel, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void saveProfileColorIndex(java.lang.String MAC, int idxValue) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeInt(idxValue);
          mRemote.transact(Stub.TRANSACTION_saveProfileColorIndex, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Three coordinate pairs follow the MAC as six consecutive ints; pairing depends only on
       * argument order.
       */
      @Override
      public void saveProfileUserCalibration(java.lang.String MAC, int aX, int aY, int bX, int bY, int cX, int cY) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          _data.writeInt(aX);
          _data.writeInt(aY);
          _data.writeInt(bX);
          _data.writeInt(bY);
          _data.writeInt(cX);
          _data.writeInt(cY);
          mRemote.transact(Stub.TRANSACTION_saveProfileUserCalibration, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Decoded as in isPenConnectionAuthorized, with any non-zero int giving true.
       */
      @Override
      public boolean isOfflineWorking(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_isOfflineWorking, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public java.util.List<java.lang.String> getOfflineWorkingDevice() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getOfflineWorkingDevice, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createStringArrayList();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The only list call that takes an argument; the MAC string is written before the
       * transaction.
       */
      @Override
      public java.util.List<java.lang.String> getOfflineWorkingNotes(java.lang.String macAddress) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(macAddress);
          mRemote.transact(Stub.TRANSACTION_getOfflineWorkingNotes, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createStringArrayList();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The reply string can come back null if the service returns null.
       */
      @Override
      public java.lang.String getConnectedDeviceSubName(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_getConnectedDeviceSubName, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public java.lang.String getConnectedDeviceName(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_getConnectedDeviceName, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public int getPressSensorType(java.lang.String MAC) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(MAC);
          mRemote.transact(Stub.TRANSACTION_getPressSensorType, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The parcel carries only the token; the int comes straight from the reply.
       */
      @Override
      public int getDotReceiverReadyPageMapSize() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getDotReceiverReadyPageMapSize, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      /**
       * The type is written before the tag, matching the one case in onTransact that reads its int
       * first.
       */
      @Override
      public void manageActivity(int type, java.lang.String tag) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeString(tag);
          mRemote.transact(Stub.TRANSACTION_manageActivity, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }

    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order, and client and
     * service must carry the same table. Inserting a method in the middle shifts every later code,
     * and a mismatched client would reach the wrong case.
     */
    static final int TRANSACTION_disconnectDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_connectDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_isPenConnectionAuthorized = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getConnectedDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getConnectedDeviceProtocolVer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getConnectionStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    /**
     * Registration and unregistration are codes 6 and 7 past FIRST_CALL_TRANSACTION, and they
     * share the receiver encoding.
     */
    static final int TRANSACTION_registerPenDotReceiver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_unregisterPenDotReceiver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_inputPassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_reqSetupPassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_reqAddUsingNote = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_reqPenStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_reqOfflineNoteList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_reqOfflineData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_reqFWUpgrade = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_reqFWUpgrade2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_reqSuspendFWUpgrade = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_reqSetupAutoPowerOnOff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_reqSetupPenCapOff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_reqSetupPenBeepOnOff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_reqSetupPenTipColor = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_reqSetupAutoShutdownTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_reqSetupPenSensitivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_saveProfilePenName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_saveProfilePenStrokeThicknessLevel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_saveProfileColorIndex = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_saveProfileUserCalibration = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_isOfflineWorking = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_getOfflineWorkingDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_getOfflineWorkingNotes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_getConnectedDeviceSubName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_getConnectedDeviceName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_getPressSensorType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_getDotReceiverReadyPageMapSize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
    /**
     * The last code, 34 past FIRST_CALL_TRANSACTION, makes 35 user codes in all.
     */
    static final int TRANSACTION_manageActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
  }

  /**
   * On the client side, every method here can throw RemoteException when the binder call fails,
   * for example after the service process has gone.
   */
  public void disconnectDevice(java.lang.String MAC) throws android.os.RemoteException;

  public void connectDevice(java.lang.String sppAddress, java.lang.String laAddress, boolean isLe, boolean isFsc) throws android.os.RemoteException;

  public boolean isPenConnectionAuthorized(java.lang.String MAC) throws android.os.RemoteException;

  public java.util.List<java.lang.String> getConnectedDevice() throws android.os.RemoteException;

  public int getConnectedDeviceProtocolVer(java.lang.String MAC) throws android.os.RemoteException;

  public int getConnectionStatus(java.lang.String address) throws android.os.RemoteException;

  /**
   * The boolean returned is whatever the implementation decides, sent back as 1 or 0.
   */
  public boolean registerPenDotReceiver(kr.dravevel.neonote2022.service.IPenDotReceiver receiver) throws android.os.RemoteException;

  public boolean unregisterPenDotReceiver(kr.dravevel.neonote2022.service.IPenDotReceiver receiver) throws android.os.RemoteException;

  public void inputPassword(java.lang.String MAC, java.lang.String passwd) throws android.os.RemoteException;

  public void reqSetupPassword(java.lang.String MAC, java.lang.String oldPassword, java.lang.String newPassword) throws android.os.RemoteException;

  public void reqAddUsingNote(java.lang.String MAC) throws android.os.RemoteException;

  public void reqPenStatus(java.lang.String MAC) throws android.os.RemoteException;

  public void reqOfflineNoteList(java.lang.String MAC) throws android.os.RemoteException;

  /**
   * Argument order here matches the parcel order: db_id first.
   */
  public void reqOfflineData(long db_id, java.lang.String MAC, int sectionId, int ownerId, int noteId) throws android.os.RemoteException;

  public void reqFWUpgrade(java.lang.String MAC, java.lang.String FWPath) throws android.os.RemoteException;

  public void reqFWUpgrade2(java.lang.String MAC, java.lang.String FWPath, java.lang.String FWVersion) throws android.os.RemoteException;

  public void reqSuspendFWUpgrade(java.lang.String MAC) throws android.os.RemoteException;

  public void reqSetupAutoPowerOnOff(java.lang.String MAC, boolean isOn) throws android.os.RemoteException;

  public void reqSetupPenCapOff(java.lang.String MAC, boolean isOn) throws android.os.RemoteException;

  public void reqSetupPenBeepOnOff(java.lang.String MAC, boolean isOn) throws android.os.RemoteException;

  public void reqSetupPenTipColor(java.lang.String MAC, int penTipColorIndex) throws android.os.RemoteException;

  public void reqSetupAutoShutdownTime(java.lang.String MAC, int min) throws android.os.RemoteException;

  public void reqSetupPenSensitivity(java.lang.String MAC, int level) throws android.os.RemoteException;

  public void saveProfilePenName(java.lang.String MAC, java.lang.String penName) throws android.os.RemoteException;

  public void saveProfilePenStrokeThicknessLevel(java.lang.String MAC, int idxValue) throws android.os.RemoteException;

  public void saveProfileColorIndex(java.lang.String MAC, int idxValue) throws android.os.RemoteException;

  /**
   * The six ints travel in the order listed.
   */
  public void saveProfileUserCalibration(java.lang.String MAC, int aX, int aY, int bX, int bY, int cX, int cY) throws android.os.RemoteException;

  public boolean isOfflineWorking(java.lang.String MAC) throws android.os.RemoteException;

  public java.util.List<java.lang.String> getOfflineWorkingDevice() throws android.os.RemoteException;

  public java.util.List<java.lang.String> getOfflineWorkingNotes(java.lang.String macAddress) throws android.os.RemoteException;

  public java.lang.String getConnectedDeviceSubName(java.lang.String MAC) throws android.os.RemoteException;

  public java.lang.String getConnectedDeviceName(java.lang.String MAC) throws android.os.RemoteException;

  public int getPressSensorType(java.lang.String MAC) throws android.os.RemoteException;

  /**
   * Returns whatever int the implementation computes, passed back unchanged.
   */
  public int getDotReceiverReadyPageMapSize() throws android.os.RemoteException;

  /**
   * The type and tag are passed through unchanged to the implementation.
   */
  public void manageActivity(int type, java.lang.String tag) throws android.os.RemoteException;
}
