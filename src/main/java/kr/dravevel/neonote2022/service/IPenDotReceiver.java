/*
 * Binder interface in the form the aidl tool generates it (IPenDotReceiver.aidl is not in the tree).
 */
package kr.dravevel.neonote2022.service;

/**
 * Callback that NeoNoteService calls for every pen dot it broadcasts. x and y are the integer
 * parts, fx and fy the hundredths.
 */
public interface IPenDotReceiver extends android.os.IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements kr.dravevel.neonote2022.service.IPenDotReceiver {
    /**
     * Token that the Proxy writes at the head of every parcel and that enforceInterface checks
     * when the parcel arrives. It is also the key the stub registers itself under. Both processes
     * must carry the identical string, or every call fails the check.
     */
    private static final java.lang.String DESCRIPTOR = "kr.dravevel.neonote2022.service.IPenDotReceiver";

    /** Construct the stub and attach it to the interface. */
    public Stub() {
      // Attaching this object under DESCRIPTOR makes queryLocalInterface on it return itself,
      // which is how asInterface recognises a receiver living in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an kr.dravevel.neonote2022.service.IPenDotReceiver interface, generating a proxy if needed.
     */
    public static kr.dravevel.neonote2022.service.IPenDotReceiver asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // For a binder from this process, the lookup returns the Stub itself and calls go straight
      // to it with no parcels. For a binder from another process it returns null, and the code
      // falls through to the Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof kr.dravevel.neonote2022.service.IPenDotReceiver))) {
        return ((kr.dravevel.neonote2022.service.IPenDotReceiver) iin);
      }
      // A null binder gives a null receiver above. Any other remote binder gets a new Proxy on
      // every call, holding only that binder.
      return new kr.dravevel.neonote2022.service.IPenDotReceiver.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        // The read order here is the wire format: one string, nine ints, one long for the
        // timestamp, then the type int, exactly as the Proxy writes them. Reordering a field on
        // one side only shifts every later value. A dot at 12.34, 56.78 arrives as x 12, y 56, fx
        // 34, fy 78.
        case TRANSACTION_onDotReceived: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          int _arg3 = data.readInt();
          int _arg4 = data.readInt();
          int _arg5 = data.readInt();
          int _arg6 = data.readInt();
          int _arg7 = data.readInt();
          int _arg8 = data.readInt();
          int _arg9 = data.readInt();
          long _arg10 = data.readLong();
          int _arg11 = data.readInt();
          this.onDotReceived(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11);
          // writes the status header that the caller's readException consumes before its call
          // returns.
          reply.writeNoException();
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements kr.dravevel.neonote2022.service.IPenDotReceiver {
      private android.os.IBinder mRemote;

      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return mRemote;
      }

      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onDotReceived(java.lang.String macAddress, int sectionId, int ownerId, int noteId, int pageId, int x, int y, int fx, int fy, int force, long timestamp, int type) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(macAddress);
          _data.writeInt(sectionId);
          _data.writeInt(ownerId);
          _data.writeInt(noteId);
          _data.writeInt(pageId);
          _data.writeInt(x);
          _data.writeInt(y);
          _data.writeInt(fx);
          _data.writeInt(fy);
          _data.writeInt(force);
          _data.writeLong(timestamp);
          _data.writeInt(type);
          // Flags 0 makes the call synchronous, so the calling thread waits until the receiver's
          // onDotReceived has run and replied.
          mRemote.transact(Stub.TRANSACTION_onDotReceived, _data, _reply, 0);
          _reply.readException();
        } finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }

    /**
     * onDotReceived is the only call, so it takes the first user code. Codes below
     * FIRST_CALL_TRANSACTION are left to system transactions such as INTERFACE_TRANSACTION.
     */
    static final int TRANSACTION_onDotReceived = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }

  public void onDotReceived(java.lang.String macAddress, int sectionId, int ownerId, int noteId, int pageId, int x, int y, int fx, int fy, int force, long timestamp, int type) throws android.os.RemoteException;
}
