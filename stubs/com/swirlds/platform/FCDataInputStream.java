// Stand-in for the consensus platform's state stream: not the real platform.
package com.swirlds.platform;

import java.io.DataInputStream;
import java.io.InputStream;

public class FCDataInputStream extends DataInputStream {
	public FCDataInputStream(InputStream in) {
		super(in);
	}
}
