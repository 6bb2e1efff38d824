/*
 * SwirldState2 variant of the benchmarking state. Only consensus transactions reach the statistics
 * and the delegate; the others are just counted. copyFrom carries that count over, and printStats
 * adds it to the parent's report.
 */
package bench;

import com.swirlds.platform.Address;
import com.swirlds.platform.SwirldState;

import java.time.Instant;

public class FastBenchmarkingState extends BenchmarkingState implements SwirldState.SwirldState2 {
	private int nonConsensusTransactions = 0;
	
	@Override
	public synchronized void copyFrom(SwirldState old) {
		super.copyFrom(old);
		// The cast needs old to be this same subclass.
		FastBenchmarkingState prev = (FastBenchmarkingState) old;
		nonConsensusTransactions = prev.nonConsensusTransactions;
	}
	
	@Override
	public synchronized void handleTransaction(long id, boolean isConsensus, Instant timeCreated,
			byte[] trans, Address address) {
		if (isConsensus)
			super.handleTransaction(id, isConsensus, timeCreated, trans, address);
		else
			nonConsensusTransactions++;
	}

	@Override
	synchronized String printStats() {
		return super.printStats() + "\nnon consensus transactions: " + nonConsensusTransactions;
	}
	
}
