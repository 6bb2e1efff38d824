/*
 * Drives a FastBenchmarkingState that wraps a PropertiesState by calling handleTransaction
 * directly, then checks the wrapped map and the printed statistics. The tests expect non-consensus
 * transactions to be counted but not applied, and copies to be unaffected by later transactions.
 * They also expect streamed copies to rebuild the map while adding one to copyTo on the sender and
 * to copyFrom on the receiver.
 */
package bench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import bench.props.PropertiesBench;

import com.swirlds.platform.Address;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.Instant;

import org.junit.Test;

public class BenchmarkingStateTest {
	/**
	 * Node 0's platform is built but never started, so no rounds thread feeds these states.
	 */
	private final Platform platform = new Platform(new Address(0));

	private FastBenchmarkingState newState() {
		FastBenchmarkingState state = new FastBenchmarkingState();
		state.setDelegate(new PropertiesBench().newState()).init(platform, null);
		return state;
	}

	// as PropertiesRunner writes them
	private static byte[] property(int key, int value) throws IOException {
		// Gives eight big-endian bytes: property(1, 7) is 0,0,0,1,0,0,0,7.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeInt(key);
		out.writeInt(value);
		return b.toByteArray();
	}

	private static void handle(BenchmarkingState state, boolean consensus, byte[] trans) {
		state.handleTransaction(0, consensus, Instant.now(), trans, null);
	}

	@Test
	public void transactionsSetPropertiesAndAreCounted() throws Exception {
		FastBenchmarkingState state = newState();
		handle(state, true, property(0, 5));
		handle(state, true, property(1, 7));
		handle(state, true, new byte[1]);
		handle(state, true, property(0, 6));
		handle(state, false, property(0, 9));
		// A one-byte transaction is expected to pass quietly while a three-byte one throws; the
		// stats below count one exception.
		assertThrows(RuntimeException.class, () -> handle(state, true, new byte[3]));

		// Key 0 ends at 6 because the later consensus write wins, and the non-consensus 9 never
		// lands.
		assertEquals("{0=6, 1=7}", state.getDelegate().toString());
		assertTrue(state.printStats(), state.printStats().matches("batches\n +txs +ms\n +2 +\\d+\n +2 +\\d+\n"
				+ "exceptions: 1\ncopyFrom: 0\ncopyTo: 0\nnon consensus transactions: 1"));
		assertEquals(1, state.consensusBoundaries());
	}

	@Test
	public void copiesKeepTheProperties() throws Exception {
		FastBenchmarkingState state = newState();
		handle(state, true, property(0, 5));
		handle(state, false, property(0, 9));
		FastBenchmarkingState copy = (FastBenchmarkingState) state.copy();
		// Changes only the original, which the copy must not see.
		handle(state, true, property(0, 6));
		assertEquals("{0=5}", copy.getDelegate().toString());
		assertTrue(copy.printStats().endsWith("non consensus transactions: 1"));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		state.copyTo(new FCDataOutputStream(bytes));
		FastBenchmarkingState joined = newState();
		// joined is built with the same wrapper and delegate, so it reads back exactly what copyTo
		// wrote.
		joined.copyFrom(new FCDataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals("{0=6}", joined.getDelegate().toString());
		assertTrue(joined.printStats().contains("copyFrom: 1\ncopyTo: 0"));
		assertTrue(state.printStats().contains("copyFrom: 0\ncopyTo: 1"));
	}
}
