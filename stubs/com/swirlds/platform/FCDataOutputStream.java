// Stand-in for the consensus platform's state stream: not the real platform.
package com.swirlds.platform;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class FCDataOutputStream extends DataOutputStream {
	public FCDataOutputStream(OutputStream out) {
		super(out);
	}
}
