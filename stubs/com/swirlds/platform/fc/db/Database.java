// Stand-in for the consensus platform's SQL database: an in-memory H2 database with one connection. Not the real platform.
package com.swirlds.platform.fc.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Database {
	protected final Connection connection;

	protected Database() {
		try {
			connection = DriverManager.getConnection("jdbc:h2:mem:");
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public synchronized void executeUpdate(String sql) throws SQLException {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql);
		}
	}

	/** The rows of the query as text, a line each, after a line of the column names. */
	public synchronized String query(String sql) throws SQLException {
		try (Statement statement = connection.createStatement(); ResultSet rows = statement.executeQuery(sql)) {
			int columns = rows.getMetaData().getColumnCount();
			StringBuilder result = new StringBuilder();
			for (int i = 1; i <= columns; i++)
				result.append(rows.getMetaData().getColumnLabel(i)).append(i < columns ? "\t" : "\n");
			while (rows.next())
				for (int i = 1; i <= columns; i++)
					result.append(rows.getString(i)).append(i < columns ? "\t" : "\n");
			return result.toString();
		}
	}
}
