/*
 * Fills in the expected info line and bob's join for the base test class. It also checks that
 * clearing a player's record lets them join from a new address.
 */
package net.daldemex.mc.whitelocation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SecurityLocationTest extends SecurityLocationTestBase {
	String info() {
		return "[admin] §aSecurityLocation by PluginAuthor Version: 1.0.3\n";
	}

	/** 1.0.3 registered bob while the check was off, so the check refuses him now. */
	String joinAfterOff() {
		return "[admin] §cUser bob tried join from §bArgentina\n" + KICK.replace("alice", "bob");
	}

	@Test
	void clearLetsAPlayerRegisterAnew() throws Exception {
		// An unknown name gets Player no Found.
		assertTrue(console.play("as admin securitylocation clear nobody").startsWith("[admin] §cPlayer no Found.\n"));
		console.play("securitylocation clear alice");
		assertEquals("alice joined the game\n", console.play("join alice 198.51.100.7"));
	}
}
