/*
 * Runs the end-portal plugin through the Console. An end-portal trip is cancelled and the
 * configured command runs instead, with %p filled in by the player's name, while a nether portal
 * is left alone. A reload picks up an edited config.yml.
 */
package net.daldemex.mc.endportal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class EndPortalTest {
	@TempDir
	File folder;

	@Test
	void endPortalRunsTheConfiguredCommandInstead() throws Exception {
		Console console = new Console(folder);
		console.play("join alice 192.0.2.1");
		// spawn alice is the configured spawn %p with the name filled in.
		assertEquals("Unknown command: spawn alice\nalice did not go through: the portal event was cancelled\nalice went through the portal\n",
				console.play("portal alice END_PORTAL", "portal alice NETHER_PORTAL"));
		console.stop();
		// After stop, config.yml holds the default command.
		assertEquals("command: spawn %p\n", new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8));
	}

	@Test
	void reloadTakesTheEditedConfigAndRunsTheCommandOnce() throws Exception {
		Console console = new Console(folder);
		// An empty play takes the enable output, which the first play would otherwise return.
		console.play();
		// Neither a bare command nor one with an extra argument reloads; both print the usage
		// line.
		assertEquals("§bcommands : /endportalcmd reload\n§bcommands : /endportalcmd reload\n",
				console.play("endportalcmd", "endportalcmd reload now"));
		Files.write(config().toPath(), "command: kill %p\n".getBytes(StandardCharsets.UTF_8));
		// The single Unknown command line shows that the reloaded command ran once.
		assertEquals("§aReload plugin endportalscmd\n[EndPortalCommands by Marlow]§aDisable\n[EndPortalCommands by Marlow]§aEnable\n"
				+ "alice joined the game\nUnknown command: kill alice\nalice did not go through: the portal event was cancelled\n",
				console.play("endportalcmd reload", "join alice 192.0.2.1", "portal alice END_PORTAL"));
		console.stop();
	}

	private File config() {
		return new File(folder, "plugins/EndPortalCommands/config.yml");
	}
}
