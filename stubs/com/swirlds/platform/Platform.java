// Stand-in for one node of the consensus platform, in one JVM with no network: not the real platform.
// All nodes share one list of transactions, whose order is the consensus order.
package com.swirlds.platform;

import com.swirlds.platform.fcutil.util.U;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class Platform {
	private record Transaction(long creator, Instant time, byte[] bytes) {
	}

	private static final List<Transaction> transactions = new ArrayList<>();

	private final Address address;
	private String about = "";
	private long sleepAfterSync;
	private int handled = 0;
	private volatile SwirldState state;

	public Platform(Address address) {
		this.address = address;
	}

	public Address getAddress() {
		return address;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public void setSleepAfterSync(long sleepAfterSync) {
		this.sleepAfterSync = sleepAfterSync;
	}

	public JFrame createWindow(boolean visible) {
		JFrame window = new JFrame(about.trim() + " - node " + address.getId());
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setVisible(visible);
		return window;
	}

	public boolean createTransaction(byte[] trans) {
		synchronized (transactions) {
			transactions.add(new Transaction(address.getId(), Instant.now(), trans));
		}
		// Always true here; the platform's own createTransaction returns false when it cannot take
		// the transaction.
		return true;
	}

	public SwirldState getState() {
		return state;
	}

	/** Hands out a copy of the consensus state, then gives it each round's new transactions. */
	void start(SwirldMain app, SwirldState consensus) {
		state = (SwirldState) consensus.copy();
		new Thread(() -> {
			try {
				while (true) round(app, consensus);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}, "rounds_" + address.getId()).start();
	}

	private void round(SwirldMain app, SwirldState consensus) throws InterruptedException {
		Thread.sleep(sleepAfterSync);
		app.preEvent();
		List<Transaction> round;
		synchronized (transactions) {
			round = new ArrayList<>(transactions.subList(handled, transactions.size()));
		}
		handled += round.size();
		for (Transaction t : round) {
			try {
				// Each transaction comes only once and as consensus, even to a plain SwirldState,
				// which the platform also feeds non-consensus transactions.
				consensus.handleTransaction(t.creator(), true, t.time(), t.bytes(), null);
			} catch (RuntimeException e) {
				U.p("node " + address.getId() + ": " + e);
			}
		}
		if (!round.isEmpty()) {
			SwirldState copy = (SwirldState) consensus.copy();
			copy.noMoreTransactions();
			state = copy;
		}
	}
}
