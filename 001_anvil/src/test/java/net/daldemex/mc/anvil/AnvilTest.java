/*
 * Plays a join and three right clicks through the Console and checks what the plugin prints, down
 * to its disable line on stop.
 */
package net.daldemex.mc.anvil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class AnvilTest {
	@TempDir
	File folder;

	@Test
	void rightClickLeavesOnlyAnAnvilAtDataZero() throws Exception {
		Console console = new Console(folder);
		// An anvil clicked at data 2 reports 0, while stone keeps its 3.
		assertEquals("[AnvilInfinite]§bEnable\nalice joined the game\nBlock data: 0\nBlock data: 3\nClicked air\n",
				console.play("join alice 192.0.2.1", "click alice ANVIL 2", "click alice STONE 3", "click alice AIR 0"));
		assertEquals("[AnvilInfinite]§cDisable\n", console.stop());
	}
}
