/*
 * Base for states that keep the platform and address book given at init and copy both by
 * reference. copy() builds a new object of the runtime class and lets its copyFrom fill it, while
 * the stream methods here write and read nothing.
 */
package framework;

import com.swirlds.platform.AddressBook;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import java.io.IOException;

public abstract class BasicState implements SwirldState {

	protected Platform platform;
	private AddressBook addressBook;

	@Override
	public synchronized void init(Platform platform, AddressBook addressBook) {
		this.platform = platform;
		this.addressBook = addressBook;
	}

	@Override
	public synchronized void copyFrom(SwirldState old) {
		BasicState prev = (BasicState) old;
		platform = prev.platform;
		addressBook = prev.addressBook;
	}

	/**
	 * A new instance of this object's own class, filled by its copyFrom(this).
	 */
	@Override
	public synchronized BasicState copy() {
		try {
			// Needs a no-argument constructor that reflection can call; any failure is rethrown
			// unchecked.
			BasicState copy = getClass().getDeclaredConstructor().newInstance();
			// Dispatches to the subclass's copyFrom, so an override such as PropertiesState's also
			// copies its own fields.
			copy.copyFrom(this);
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	// platform and address book come from the receiving node's init, so the stream carries none of them
	@Override
	public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
	}

	@Override
	public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
	}

	@Override
	public synchronized void noMoreTransactions() {
	}

}
