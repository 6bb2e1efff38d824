/*
 * Sender, run on its own thread, that submits 150,000 eight-byte transactions, each an int 0 then
 * the loop index, 10 ms apart. That takes at least 25 minutes, and none is ever a one-byte
 * boundary.
 */
package bench.props;

import com.swirlds.platform.Platform;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class PropertiesRunner implements Runnable {
	private Platform platform;
	
	PropertiesRunner(Platform platform) {
		this.platform = platform;
	}
	
	@Override
	public void run() {
		for (int i = 0; i < 150_000; i++) {
			try (ByteArrayOutputStream b = new ByteArrayOutputStream();
					DataOutputStream out = new DataOutputStream(b)) {
				out.writeInt(0);
				out.writeInt(i);
				// Closing flushes the data stream before the bytes are read.
				out.close();
				platform.createTransaction(b.toByteArray());
				Thread.sleep(10);
			} catch (IOException | InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
