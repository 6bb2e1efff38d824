// Stand-in for the consensus platform's fast-copyable SQL database: copies replay H2's SCRIPT statements. Not the real platform.
package com.swirlds.platform.fc.db;

import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DatabaseFC extends Database {
	public static DatabaseFC newDB(long id) {
		return new DatabaseFC();
	}

	public synchronized DatabaseFC copy() {
		return replay(script());
	}

	public synchronized void copyRefTo(FCDataOutputStream outStream) throws IOException {
		List<String> script = script();
		outStream.writeInt(script.size());
		for (String statement : script) {
			byte[] bytes = statement.getBytes(StandardCharsets.UTF_8);
			outStream.writeInt(bytes.length);
			outStream.write(bytes);
		}
	}

	public static DatabaseFC copyFromRef(FCDataInputStream inStream) throws IOException {
		List<String> script = new ArrayList<>();
		for (int n = inStream.readInt(); n > 0; n--) {
			byte[] bytes = new byte[inStream.readInt()];
			inStream.readFully(bytes);
			script.add(new String(bytes, StandardCharsets.UTF_8));
		}
		return replay(script);
	}

	/** The statements that rebuild this database's tables and rows. */
	private List<String> script() {
		try (Statement statement = connection.createStatement(); ResultSet rows = statement.executeQuery("SCRIPT")) {
			List<String> script = new ArrayList<>();
			while (rows.next()) script.add(rows.getString(1));
			return script;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private static DatabaseFC replay(List<String> script) {
		DatabaseFC db = new DatabaseFC();
		try {
			for (String statement : script) db.executeUpdate(statement);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return db;
	}
}
