/*
 * Replicates a map from int keys to int values: each transaction sets one key, and every copy, by
 * object or by stream, carries the whole map after BasicState's fields. Every method holds the
 * instance lock, so a reader such as toString never sees a put half done.
 */
package bench.props;

import com.swirlds.platform.Address;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.SwirldState;

import framework.BasicState;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.util.Map;
import java.util.TreeMap;

public class PropertiesState extends BasicState {
	/**
	 * A TreeMap keeps its keys sorted, so toString and the stream list entries in ascending key
	 * order.
	 */
	private Map<Integer, Integer> properties = new TreeMap<>();

	@Override
	public synchronized void copyFrom(SwirldState old) {
		super.copyFrom(old);
		// Takes a new map, so later puts on either state leave the other one alone.
		properties = new TreeMap<>(((PropertiesState) old).properties);
	}

	@Override
	public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
		super.copyTo(outStream);
		outStream.writeInt(properties.size());
		for (Map.Entry<Integer, Integer> property : properties.entrySet()) {
			outStream.writeInt(property.getKey());
			outStream.writeInt(property.getValue());
		}
	}

	@Override
	public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
		super.copyFrom(inStream);
		// Starts empty, so entries from before the read do not survive; then reads the count that
		// copyTo wrote and that many key and value pairs.
		properties = new TreeMap<>();
		for (int n = inStream.readInt(); n > 0; n--)
			properties.put(inStream.readInt(), inStream.readInt());
	}

	/** A transaction is two ints, as PropertiesRunner writes them: key, then value. */
	@Override
	public synchronized void handleTransaction(long id, boolean isConsensus, Instant timeCreated, byte[] trans,
			Address address) {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(trans));
		try {
			// Reads the key, then the value, as big-endian ints: the bytes 0,0,0,1,0,0,0,7 set key
			// 1 to 7. Fewer than eight bytes throw, and any bytes after the eighth are ignored.
			properties.put(in.readInt(), in.readInt());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public synchronized String toString() {
		return properties.toString();
	}
}
