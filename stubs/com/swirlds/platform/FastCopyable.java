// Stand-in for the consensus platform's copyable type: not the real platform.
package com.swirlds.platform;

import java.io.IOException;

public interface FastCopyable {
	FastCopyable copy();

	void copyTo(FCDataOutputStream outStream) throws IOException;

	void copyFrom(FCDataInputStream inStream) throws IOException;
}
