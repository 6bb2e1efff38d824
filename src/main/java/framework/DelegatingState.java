/*
 * An abstract SwirldState that forwards lifecycle, copy and transaction calls to a wrapped
 * SwirldState, interleaving them with BasicState's own handling. All methods lock this object, and
 * setDelegate must run before the forwarding methods, which dereference the delegate.
 */
package framework;

import com.swirlds.platform.Address;
import com.swirlds.platform.AddressBook;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import java.io.IOException;
import java.time.Instant;

public abstract class DelegatingState extends BasicState {

	private SwirldState delegate;

	public synchronized DelegatingState setDelegate(SwirldState delegate) {
		this.delegate = delegate;
		return this;
	}

	public synchronized SwirldState getDelegate() {
		return delegate;
	}

	@Override
	public synchronized void init(Platform platform, AddressBook addressBook) {
		super.init(platform, addressBook);
		delegate.init(platform, addressBook);
	}

	@Override
	public synchronized void noMoreTransactions() {
		delegate.noMoreTransactions();
		super.noMoreTransactions();
	}

	@Override
	public synchronized void copyFrom(SwirldState old) {
		super.copyFrom(old);
		DelegatingState prev = (DelegatingState) old;
		// The cast requires old to be a DelegatingState, and this state gets the result of copy()
		// instead of sharing old's delegate reference.
		this.delegate = (SwirldState) prev.delegate.copy();
	}

	@Override
	public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
		super.copyTo(outStream);
		// The base data is written before the delegate's, the same order copyFrom reads them in.
		delegate.copyTo(outStream);
	}

	@Override
	public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
		super.copyFrom(inStream);
		delegate.copyFrom(inStream);
	}

	@Override
	public synchronized void handleTransaction(long id, boolean isConsensus, Instant timestamp, byte[] trans,
			Address address) {
		// Only the delegate handles transactions; BasicState's version is not called.
		delegate.handleTransaction(id, isConsensus, timestamp, trans, address);
	}

}
