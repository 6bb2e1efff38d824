// Stand-in for the consensus platform's SQL database that is not copied: not the real platform.
package com.swirlds.platform.fc.db;

public class DatabaseNonFC extends Database {
	public static DatabaseNonFC newInstance() {
		return new DatabaseNonFC();
	}
}
