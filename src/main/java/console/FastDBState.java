package console;

import com.swirlds.platform.Address;
import com.swirlds.platform.SwirldState;

import java.time.Instant;

/**
 * SwirldState2 variant of DBState that drops non-consensus transactions. SQL therefore runs only
 * in consensus order, even with the fast-copyable database.
 */
public class FastDBState extends DBState implements SwirldState.SwirldState2 {
	@Override
	public synchronized void handleTransaction(long id, boolean consensus,
			Instant timeCreated, byte[] transaction, Address address) {
		if (consensus) {
			super.handleTransaction(id, consensus, timeCreated, transaction, address);
		}
	}
}
