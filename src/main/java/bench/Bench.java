/*
 * Supplies each benchmark's state, its additions to a node's window, and the runnable that drives
 * one node.
 */
package bench;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import java.awt.Window;

public interface Bench {
	SwirldState newState();

	void extendWindow(Window window, Platform platform);

	Runnable newRunnable(Platform platform);
}
