// Stand-in for the consensus platform's print helper: not the real platform.
package com.swirlds.platform.fcutil.util;

public class U {
	public static void p(String line) {
		System.out.println(line);
	}
}
