/*
 * Entry class that picks one mode when constructed: if the system property bench is true it uses
 * the benchmarking mode backed by PropertiesBench, otherwise the console mode. init keeps the
 * platform and sets window text and sync pause, while run and newState hand everything to that
 * mode.
 */
import com.swirlds.platform.Browser;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldMain;
import com.swirlds.platform.SwirldState;

import bench.BenchmarkingMode;
import bench.props.PropertiesBench;

import console.ConsoleMode;

import framework.Mode;

public class DatabaseDemoMain implements SwirldMain {
	private final Mode mode = Boolean.getBoolean("bench") ? new BenchmarkingMode(new PropertiesBench()) : new ConsoleMode();
	
	private Platform platform;
	private long selfId;
	
	public static void main(String[] args) {
		Browser.main(args);
	}

	@Override
	public void preEvent() {}
	
	@Override
	public void init(Platform platform, long id) {
		this.platform = platform;
		selfId = id;
		platform.setAbout("Database Demo v. 1.0\n");
		platform.setSleepAfterSync(250);
	}

	@Override
	public void run() {
		try {
			mode.runOn(platform);
		} catch (InterruptedException e) {
			// The mode's loop only ends by interruption, which is rethrown unchecked because run
			// cannot declare it.
			throw new RuntimeException(e);
		}
	}

	@Override
	public SwirldState newState() {
		return mode.newState();
	}

}
