/*
 * Client-side base for a Binder interface: keeps the remote IBinder and returns it from asBinder,
 * with the interface descriptor stored alongside.
 */
package service.binder;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

public abstract class BinderProxy implements IInterface
{
	private final IBinder binder;
	@SuppressWarnings({"FieldCanBeLocal", "unused"})
	private final String interfaceDescriptor;
	
	protected BinderProxy(@NonNull IBinder binder, @NonNull String interfaceDescriptor)
	{
		this.binder=binder;
		this.interfaceDescriptor=interfaceDescriptor;
	}
	
	@Override
	@NonNull
	public IBinder asBinder()
	{
		return binder;
	}
}
