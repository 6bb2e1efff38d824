/*
 * Plugs the properties benchmark into Bench: its state is a PropertiesState, and each node runs a
 * PropertiesRunner.
 */
package bench.props;

import bench.Bench;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import framework.DelegatingState;

import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.Timer;

public class PropertiesBench implements Bench {
	@Override
	public SwirldState newState() {
		return new PropertiesState();
	}

	@Override
	public void extendWindow(Window window, Platform platform) {
		JLabel label = new JLabel();
		window.add(label);
		// A Swing timer fires on the event thread every second and shows the node's current map;
		// it expects getState to return a DelegatingState.
		new Timer(1_000, e -> label.setText(((DelegatingState) platform.getState()).getDelegate().toString())).start();
	}

	@Override
	public Runnable newRunnable(Platform platform) {
		return new PropertiesRunner(platform);
	}
}
