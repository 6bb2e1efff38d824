// Stand-in for the consensus platform's app interface: not the real platform.
package com.swirlds.platform;

public interface SwirldMain extends Runnable {
	void preEvent();

	void init(Platform platform, long id);

	SwirldState newState();
}
