/*
 * Benchmark statistics kept inside the shared state. Transactions are counted in batches that
 * one-byte transactions close, and each closed batch is stored as its count and length in ms.
 * Failures and stream copies are counted too. Real handling passes to the delegate through
 * DelegatingState. All entry points are synchronized, so printStats, called from the monitor
 * thread, gets a consistent snapshot.
 */
package bench;

import com.swirlds.platform.Address;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.SwirldState;
import com.swirlds.platform.fcutil.util.U;

import framework.DelegatingState;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.LinkedList;
import java.util.List;

public class BenchmarkingState extends DelegatingState {
	/**
	 * Each record is {transactions in batch, batch duration in ms}.
	 */
	private List<Integer[]> stats = new LinkedList<>();
	private int txCount = 0;
	/**
	 * Start time of the batch still open.
	 */
	private long start = currentTimeMillis();
	private int consensusBoundaries = 0;
	private int exceptions = 0;
	private int copyFrom = 0;
	private int copyTo = 0;
	
	@Override
	public synchronized void copyFrom(SwirldState old) {
		super.copyFrom(old);
		BenchmarkingState prev = (BenchmarkingState) old;
		// A fresh list stops later add calls on one copy from showing in the other; the arrays
		// inside are never changed, so they can be shared.
		stats = new LinkedList<>(prev.stats);
		txCount = prev.txCount;
		start = prev.start;
		consensusBoundaries = prev.consensusBoundaries;
		exceptions = prev.exceptions;
		copyFrom = prev.copyFrom;
		copyTo = prev.copyTo;
	}
	
	@Override
	public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
		copyTo++;
		super.copyTo(outStream);
	}
	
	@Override
	public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
		copyFrom++;
		super.copyFrom(inStream);
	}

	@Override
	public synchronized void handleTransaction(long id, boolean isConsensus, Instant timeCreated,
			byte[] trans, Address address) {
		// a one-byte transaction marks the boundary between batches
		if (trans.length == 1) {
			log(isConsensus, "--------");
			long now = currentTimeMillis();
			stats.add(makeRecord(now));
			txCount = 0;
			start = now;
			// Only boundaries reached in consensus are counted here.
			if (isConsensus) consensusBoundaries++;
		} else {
			log(isConsensus, new String(trans, StandardCharsets.UTF_8));
			txCount++;
			try {
				super.handleTransaction(id, isConsensus, timeCreated, trans, address);
			} catch (Exception e) {
				logErr(e);
				exceptions++;
				// Rethrown after counting, so the caller still sees the failure.
				throw e;
			}
		}
	}
	
	private void log(boolean consensus, String trans) {
	}

	private void logErr(Throwable e) {
		U.p(String.format("%d %d %s", platform.getAddress().getId(), System.currentTimeMillis(), e));
	}
	
	private static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	private Integer[] makeRecord(long now) {
		// For example, 500 transactions in a batch started at 1000 ms and closed at 3500 ms give
		// {500, 2500}.
		return new Integer[] { txCount, (int) (now - start) };
	}
	
	synchronized String printStats() {
		List<Integer[]> batches = new LinkedList<>(stats);
		// The open batch is added only to the local copy, so the last printed row shows progress
		// so far without changing stats.
		batches.add(makeRecord(currentTimeMillis()));

		StringBuilder result = new StringBuilder();
		result.append("batches\n");
		result.append("      txs       ms\n");
		
		for (Integer[] x : batches) {
			for (Integer xi : x) {
				// Every value is right-aligned in eight columns after one space, lining up under
				// the header.
				result.append(String.format(" %8d", xi));
			}
			result.append("\n");
		}
		result.append("exceptions: ").append(exceptions);
		result.append("\ncopyFrom: ").append(copyFrom);
		result.append("\ncopyTo: ").append(copyTo);
		return result.toString();
	}

	public synchronized int consensusBoundaries() {
		return consensusBoundaries;
	}
}
