/*
 * Interactive mode. It opens a database editor with a window factory, a supplier of the current
 * state's database and a sink that sends each SQL string as a UTF-8 transaction. Then it idles
 * forever.
 */
package console;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;
import com.swirlds.platform.fc.db.DatabaseEditor;

import framework.Mode;

import java.nio.charset.StandardCharsets;

public class ConsoleMode implements Mode {
	@Override
	public SwirldState newState() {
		return DBState.newState();
	}
	
	@Override
	public void runOn(Platform platform) throws InterruptedException {
		DatabaseEditor.open(
				() -> platform.createWindow(false),
				() -> ((DBState) platform.getState()).getDB(),
				sql -> platform.createTransaction(sql.getBytes(StandardCharsets.UTF_8)));
		while (true) Thread.sleep(1_000);
	}
	
}
