/*
 * Runs a benchmark on one node. Its state is the bench's state wrapped in a FastBenchmarkingState.
 * runOn stores the platform, queues the monitor window on the Swing thread, starts a sender thread
 * on node 0 only, and then refreshes the monitor with the state's statistics once a second
 * forever. platform is volatile because it is written on the calling thread and read on the Swing
 * thread.
 */
package bench;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import framework.Mode;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class BenchmarkingMode implements Mode {
	private final Bench bench;
	private volatile Platform platform;
	private JTextArea monitor;
	
	public BenchmarkingMode(Bench bench) {
		this.bench = bench;
	}
	
	@Override
	public SwirldState newState() {
		return new FastBenchmarkingState().setDelegate(bench.newState());
	}
	
	@Override
	public void runOn(Platform platform) throws InterruptedException {
		this.platform = platform;
		// buildWindow is queued before the first updateUI, so the event thread sets monitor before
		// any queued setText can use it.
		SwingUtilities.invokeLater(this::buildWindow);
		spawnTransmitter();
		refreshLoop();
	}

	private void buildWindow() {
		Window win = buildMonitor();
		win.setLayout(new GridLayout(3, 1));
		bench.extendWindow(win, platform);
		win.pack();
		win.setVisible(true);
	}
	
	private JFrame buildMonitor() {
		JFrame window = platform.createWindow(false);
		JPanel panel = new JPanel();
		monitor = new JTextArea(10, 40);
		monitor.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		panel.add(new JScrollPane(monitor));
		window.add(panel);
		return window;
	}

	private void spawnTransmitter() {
		if (platform.getAddress().getId() == 0) {
			Runnable runnable = bench.newRunnable(platform);
			new Thread(runnable, "benchmark_sender").start();
		}
	}
	
	private void refreshLoop() throws InterruptedException {
		while (true) {
			updateUI();
			Thread.sleep(1_000);
		}
	}

	private void updateUI() {
		// The cast holds because newState always builds a FastBenchmarkingState, which is a
		// BenchmarkingState.
		String stats = ((BenchmarkingState) platform.getState()).printStats();
		SwingUtilities.invokeLater(() -> monitor.setText(stats));
	}
	
}
