// Stand-in for the consensus platform's state interface: not the real platform.
package com.swirlds.platform;

import java.time.Instant;

public interface SwirldState extends FastCopyable {
	void init(Platform platform, AddressBook addressBook);

	void copyFrom(SwirldState old);

	void handleTransaction(long id, boolean isConsensus, Instant timeCreated, byte[] trans, Address address);

	void noMoreTransactions();

	/** A state that is given consensus transactions only. */
	interface SwirldState2 extends SwirldState {
	}
}
