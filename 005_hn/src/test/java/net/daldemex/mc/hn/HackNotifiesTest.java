/*
 * Checks the reach alerts and the hacknotifies command through the Console, including that counts
 * kept in the SQLite file outlast a restart.
 */
package net.daldemex.mc.hn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class HackNotifiesTest {
	@TempDir
	File folder;

	@Test
	void hitFromBeyondReachAlertsAdminsAndCounts() throws Exception {
		Console console = new Console(folder);
		console.play("join alice 192.0.2.1", "join bob 192.0.2.2", "join carol 192.0.2.3", "op alice", "perm carol daldemex.admin");
		// Only the 6.25-block hit alerts: 5.5 stays under the limit and the arrow raises nothing.
		// Alerts go to the op and to the daldemex.admin holder, not to bob.
		assertEquals("[alice] §cbob Golpeo desde : 6.25§a Bloks (Posible HACKER)\n[carol] §cbob Golpeo desde : 6.25§a Bloks (Posible HACKER)\n",
				console.play("hit bob alice 6.25", "hit bob alice 5.5", "hit arrow alice 9"));
		assertEquals("[alice] bob: 1\n", console.play("as alice hacknotifies check bob"));
		console.stop();
	}

	@Test
	void commandsRankCheckAndDeleteCountsThatLastAcrossRestart() throws Exception {
		Console console = new Console(folder);
		console.play("join alice 192.0.2.1", "join bob 192.0.2.2", "hit alice bob 7", "hit bob alice 8", "hit bob alice 9");
		console.stop();
		// A new Console on the same folder reads the counts saved before stop.
		console = new Console(folder);
		console.play("join alice 192.0.2.1");
		assertEquals("[alice] §3§l===HackNotifies=== \n§bCommands:\n/HackNotifies delete \n/HackNotifies check <player> \n/HackNotifies toplist \n\n",
				console.play("as alice HackNotifies"));
		// The toplist comes highest first, an unknown name counts 0, and after delete the toplist
		// sends alice nothing.
		assertEquals("bob: 2\nalice: 1\n[alice] dave: 0\n[alice] Datos eliminados\n",
				console.play("hacknotifies toplist", "as alice hacknotifies check dave", "as alice hacknotifies delete", "as alice hacknotifies toplist"));
		console.stop();
	}
}
