// Stand-in for the consensus platform's database registry: not the real platform.
package com.swirlds.platform.fc.registry;

import com.swirlds.platform.fc.db.DatabaseFC;

import java.util.HashMap;
import java.util.Map;

public class FCRegistry {
	private static final Map<String, DatabaseFC> databases = new HashMap<>();

	public static synchronized DatabaseFC getAppSwirldDB(int node, String app, int index) {
		return databases.computeIfAbsent(node + "/" + app + "/" + index, key -> DatabaseFC.newDB(node));
	}
}
