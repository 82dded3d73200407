/*
 * Checks the giveall command through the Console: who may run it, and what each online player ends
 * up holding and owning.
 */
package net.daldemex.mc.giveall;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class GiveAllTest {
	@TempDir
	File folder;

	@Test
	void giveallGivesEveryOnlinePlayerTheHeldItem() throws Exception {
		Console console = new Console(folder);
		console.play("join alice 192.0.2.1", "join bob 192.0.2.2", "perm alice giveall.admin", "hold alice DIAMOND 3");
		// alice keeps her held stack, and every online player, alice included, gets a copy in the
		// inventory.
		assertEquals("[alice] §aYou received a gift from the giveall!\n[bob] §aYou received a gift from the giveall!\n"
				+ "alice holds DIAMOND x3, inventory [DIAMOND x3], can't see []\nbob holds AIR x0, inventory [DIAMOND x3], can't see []\n",
				console.play("as alice giveall", "look alice", "look bob"));
		console.stop();
	}

	@Test
	void giveallRefusesWithoutPermissionFromConsoleAndWithEmptyHand() throws Exception {
		Console console = new Console(folder);
		console.play("join bob 192.0.2.2");
		// Refusals in order: bob without the permission, the console, then bob with the permission
		// but an empty hand.
		assertEquals("[bob] §cNo permissions\nNo console comamnd\n[bob] No item in hand\n",
				console.play("as bob giveall", "giveall", "perm bob giveall.admin", "as bob giveall"));
		console.stop();
	}
}
