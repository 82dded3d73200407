package net.daldemex.mc.whitelocation;

class SecurityLocationTest extends SecurityLocationTestBase {
	String info() {
		return "[admin] §aSecurityLocation by ExampleDev Version: 1.0\n";
	}

	/** 1.0 neither registered nor checked bob while the check was off, so his first checked join registers him. */
	String joinAfterOff() {
		return "bob joined the game\n";
	}
}
