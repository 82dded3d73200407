package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/** Test helper: a stand-in server holding the plugin on the test's class path, played line by line. */
public class Console {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final StandInServer server;

	public Console(File folder) throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer(folder);
		server.load(Console.class.getClassLoader());
	}

	/** Plays console lines and returns what was printed since the last call. */
	public String play(String... lines) throws Exception {
		for (String line : lines) {
			server.console(line);
		}
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	/** Stops the server and returns what it printed last. */
	public String stop() throws Exception {
		server.stop();
		System.setOut(stdout);
		return play();
	}
}
