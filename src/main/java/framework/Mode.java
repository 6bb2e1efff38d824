/*
 * Pairs a state factory with a blocking routine that runs on one node's platform.
 */
package framework;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

public interface Mode {
	SwirldState newState();

	void runOn(Platform platform) throws InterruptedException;
}
