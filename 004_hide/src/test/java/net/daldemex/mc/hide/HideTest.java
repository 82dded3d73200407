/*
 * Checks the hide plugin through the Console: who is hidden from whom on join, and how showplayers
 * flips a player's view.
 */
package net.daldemex.mc.hide;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class HideTest {
	@TempDir
	File folder;

	@Test
	void joinHidesOnlyPlayersWithoutShowPermission() throws Exception {
		Console console = new Console(folder);
		// bob lacks hidejoinplayer.show, so his join hides him from alice, while bob still sees
		// alice.
		console.play("join alice 192.0.2.1", "perm alice hidejoinplayer.show", "join bob 192.0.2.2");
		assertEquals("alice holds AIR x0, inventory [], can't see [bob]\nbob holds AIR x0, inventory [], can't see []\n",
				console.play("look alice", "look bob"));
		console.stop();
	}

	@Test
	void showplayersTogglesSeeingEveryone() throws Exception {
		Console console = new Console(folder);
		console.play("join alice 192.0.2.1", "join bob 192.0.2.2");
		// showplayers needs hidejoinplayer.view.
		assertEquals("[alice] §cYou no have permission\n", console.play("as alice showplayers"));
		// The first showplayers shows everyone, and the second hides them again.
		assertEquals("[alice] §7[§cHidejoinPlayers§7]§a Ahora puedes ver a todos.\nalice holds AIR x0, inventory [], can't see []\n"
				+ "[alice] §7[§cHidejoinPlayers§7] §cOcultaste a todos.\nalice holds AIR x0, inventory [], can't see [bob]\n",
				console.play("perm alice hidejoinplayer.view", "as alice showplayers", "look alice", "as alice showplayers", "look alice"));
		console.stop();
	}
}
