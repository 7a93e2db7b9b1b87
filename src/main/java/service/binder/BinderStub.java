/*
 * Service-side base for a Binder interface: registers itself as the local implementation for its
 * descriptor and routes incoming transactions to the subclass's handleTransaction.
 */
package service.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public abstract class BinderStub extends Binder implements IInterface
{
	protected BinderStub(@NonNull String interfaceDescriptor)
	{
		// Registering lets queryLocalInterface with this descriptor return this object within the
		// same process.
		attachInterface(this, interfaceDescriptor);
	}
	
	@Override
	@NonNull
	public IBinder asBinder()
	{
		return this;
	}
	
	@Override
	public boolean onTransact(int transactionCode, @NonNull Parcel data, Parcel reply, int flags) throws RemoteException
	{
		boolean handled;
		// codes above the user range go to the framework, all others must carry this interface's descriptor
		if(transactionCode>LAST_CALL_TRANSACTION) handled=super.onTransact(transactionCode, data, reply, flags);
		else
		{
			// Throws SecurityException when the parcel's interface token differs from this
			// descriptor, before the subclass sees any data.
			data.enforceInterface(getInterfaceDescriptor());
			handled=false;
		}
		return handled||handleTransaction(transactionCode, data, reply, flags);
	}
	
	protected abstract boolean handleTransaction(int transactionCode, @NonNull Parcel data, Parcel reply, int flags);
}
