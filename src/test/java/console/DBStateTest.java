/*
 * Drives a DBState by handing it SQL text as UTF-8 transactions, then reads the person table back
 * through the database's text query. The tests expect only consensus statements to run and a
 * failing statement to throw with its SQL in the message. They also expect every copy, by object
 * or by stream, to hold all the rows.
 */
package console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.swirlds.platform.Address;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

import org.junit.Test;

public class DBStateTest {
	private final Platform platform = new Platform(new Address(0));

	private DBState newState() {
		DBState state = DBState.newState();
		state.init(platform, null);
		return state;
	}

	private static void handle(DBState state, boolean consensus, String sql) {
		state.handleTransaction(0, consensus, Instant.now(), sql.getBytes(StandardCharsets.UTF_8), null);
	}

	private static String names(DBState state) throws Exception {
		// The output is a header line of column labels (NAME, because H2 uppercases unquoted
		// names), then one line per row.
		return state.getDB().query("SELECT name FROM person ORDER BY id");
	}

	@Test
	public void consensusUpdatesAreExecutedAndQueried() throws Exception {
		DBState state = newState();
		handle(state, true, "CREATE TABLE person (id INT PRIMARY KEY, name VARCHAR(20))");
		handle(state, true, "INSERT INTO person VALUES (1, 'ann')");
		// This statement is not consensus, so bob is expected never to be inserted.
		handle(state, false, "INSERT INTO person VALUES (2, 'bob')");
		assertEquals("NAME\nann\n", names(state));

		RuntimeException e = assertThrows(RuntimeException.class, () -> handle(state, true, "INSERT INTO nobody VALUES (1)"));
		assertEquals("failed: INSERT INTO nobody VALUES (1)", e.getMessage());
	}

	@Test
	public void copiesHoldTheRows() throws Exception {
		DBState state = newState();
		handle(state, true, "CREATE TABLE person (id INT PRIMARY KEY, name VARCHAR(20))");
		// The doubled quote is SQL's escape, and the Java \n puts a real newline into the value,
		// so this row prints as two lines, it's and me.
		handle(state, true, "INSERT INTO person VALUES (1, 'ann'), (2, 'it''s\nme')");
		DBState copy = (DBState) state.copy();
		handle(state, true, "INSERT INTO person VALUES (3, 'cy')");
		assertEquals("NAME\nann\nit's\nme\n", names(copy));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		state.copyTo(new FCDataOutputStream(bytes));
		DBState joined = newState();
		joined.copyFrom(new FCDataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals("NAME\nann\nit's\nme\ncy\n", names(joined));
	}
}
