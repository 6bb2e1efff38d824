/*
 * Shared state holding a SQL database. The database is made lazily on first use, and each
 * transaction is run as UTF-8 SQL. With programMode set to fast-copyable, the database is a
 * DatabaseFC keyed by node id. It can be copied in memory or passed by reference on the FC
 * streams, while the non-fast-copyable type refuses every copy. newState always returns the
 * FastDBState subclass.
 */
package console;

import com.swirlds.platform.Address;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.SwirldState;
import com.swirlds.platform.fc.db.Database;
import com.swirlds.platform.fc.db.DatabaseFC;
import com.swirlds.platform.fc.db.DatabaseNonFC;
import com.swirlds.platform.fc.registry.FCRegistry;

import framework.BasicState;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

public class DBState extends BasicState implements SwirldState {
    /**
     * Values for programMode; isProgramModeFC compares against the first.
     */
    private final static int DB_TYPE_FAST_COPYABLE = 0;
    private final static int DB_TYPE_NON_FAST_COPYABLE = 1;
    
	public static DBState newState() {
		return new FastDBState();
	}


    /**
     * The type of Swirld DB used by this program.
     */
    private static int programMode = DB_TYPE_FAST_COPYABLE;

    /**
     * Whether the DB is taken from the registry.
     */
    private static final boolean useRegistry = false;

    /**
     * The DB used for this program.
     */
    private Database db;

    /**
     * Main accessor for this program's DB.
     */
	public synchronized Database getDB() {
		return db();
	}

    /**
     * Get the db as instance of DatabaseFC.
     */
	private DatabaseFC fcdb() {
		return (DatabaseFC) db();
	}

    /**
     * Same as @getDB.
     */
	protected Database db() {
		// The first call creates the database and keeps it. The FC path reads the node id, so
		// platform must already be set.
		return db != null ? db
				: (db = isProgramModeFC()
						? createFCDatabase()
						: createNonFCDatabase());
	}

	private DatabaseFC createFCDatabase() {
		return DatabaseFC.newDB(platform.getAddress().getId());
	}

	private Database createNonFCDatabase() {
		return DatabaseNonFC.newInstance();
	}

    /**
     * Import the platform's DB from the FCRegistry.
     */
	private DatabaseFC dbFromRegistry() {
		return FCRegistry.getAppSwirldDB((int) platform.getAddress().getId(),
				"DatabaseDemo", 0);
	}

	/**
     * Write this class's state to a FastCopyable stream, to be sent to another
     * member of the community of nodes currently running this app.
     */
	@Override
	public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
		if (isProgramModeFC()) {
			super.copyTo(outStream);
			// The parent's fields are written before the database reference; copyFrom of the
			// stream reads them in that same order.
			fcdb().copyRefTo(outStream);
		} else {
			throw willNotCopy();
		}
	}

    /**
     * Read this class's state from a FastCopyable stream that was sent from
     * another (presumably remote) member of the community of nodes currently
     * running this app.
     */
	@Override
	public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
		if (isProgramModeFC()) {
			super.copyFrom(inStream);
			// The database read by reference replaces any one held before.
			db = DatabaseFC.copyFromRef(inStream);
		} else {
			throw willNotCopy();
		}
	}

	@Override
	public synchronized void copyFrom(SwirldState old) {
		// In non-FC mode a copy is allowed only while the old state has not created its database
		// yet.
		if (!isProgramModeFC() && ((DBState) old).db != null) {
			throw willNotCopy();
		}
		super.copyFrom(old);
		DBState prev = (DBState) old;
		// A missing database stays missing here and is created lazily on the copy's first use.
		db = prev.db != null ? prev.fcdb().copy() : null;
	}
	
	private UnsupportedOperationException willNotCopy() {
		return new UnsupportedOperationException("will not copy DatabaseNonFC");
	}

    /**
     * Handle the given transaction.
     *
     * @param id
     *            the id of the platform member that created this
     *            transaction
     * @param tx
     *            a single transaction, same as a byte[] provided by
     *            platform.createTransaction on the node where it was created
     */
	@Override
	public synchronized void handleTransaction(long id, boolean consensus,
			Instant timeCreated, byte[] tx, Address address) {
		/*
		 * if a DatabaseNonFC, then only consensus transactions are handled. If a DatabaseFC then every
		 * transaction is handled.
		*/
		if (address == null && (isProgramModeFC() || consensus)) {
			String sql = new String(tx, StandardCharsets.UTF_8);
			try {
				db().executeUpdate(sql);
			} catch (Exception e) {
				// The SQL text goes into the message, so the failing statement appears in the
				// error.
				throw new RuntimeException("failed: " + sql, e);
			}
		}
	}
    
    /**
     * @return true if this app is using a DatabaseFC.
     */
    private static boolean isProgramModeFC() {
        return programMode == DB_TYPE_FAST_COPYABLE;
    }
}
