// Stand-in for the consensus platform's launcher: starts every node in this JVM. Not the real platform.
package com.swirlds.platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Browser {
	public static void main(String[] args) {
		// Here the app is the calling class and the node count is the first argument; neither is
		// read from config.txt as in the platform's own browser.
		Class<?> appClass = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
		int nodes = args.length > 0 ? Integer.parseInt(args[0]) : 2;
		AddressBook addressBook = new AddressBook(nodes);
		Platform[] platforms = new Platform[nodes];
		SwirldMain[] apps = new SwirldMain[nodes];
		SwirldState[] states = new SwirldState[nodes];
		try {
			for (int i = 0; i < nodes; i++) {
				platforms[i] = new Platform(addressBook.getAddress(i));
				apps[i] = (SwirldMain) appClass.getDeclaredConstructor().newInstance();
				apps[i].init(platforms[i], i);
				states[i] = apps[i].newState();
				states[i].init(platforms[i], addressBook);
				if (i > 0) {
					// a joining node takes node 0's state through the stream
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					states[0].copyTo(new FCDataOutputStream(bytes));
					states[i].copyFrom(new FCDataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		for (int i = 0; i < nodes; i++) {
			platforms[i].start(apps[i], states[i]);
			new Thread(apps[i], "app_" + i).start();
		}
	}
}
