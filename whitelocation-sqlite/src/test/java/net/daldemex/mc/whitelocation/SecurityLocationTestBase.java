package net.daldemex.mc.whitelocation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.Console;
import standin.GeoService;

/** The cases both SecurityLocation versions share, run through the ip-api.com stand-in; each version's test extends it. */
public abstract class SecurityLocationTestBase {
	/**
	 * § is the colour prefix; the reload test shows a config value of '&c' printed as '§c'.
	 */
	static final String KICK = "alice was kicked: §cYou can't join from another country\n";
	static HttpServer geo;
	@TempDir
	File folder;
	Console console;

	@BeforeAll
	static void startGeoService() throws Exception {
		geo = GeoService.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(geo.getAddress().getPort()));
	}

	@AfterAll
	static void stopGeoService() {
		geo.stop(0);
	}

	@BeforeEach
	void startWithAnAdmin() throws Exception {
		console = new Console(folder);
		// Each play returns only what was printed since the previous call and then clears it, so
		// the setup's output never reaches the tests' assertions.
		console.play("join admin 192.0.2.1", "op admin", "join alice 192.0.2.7", "quit alice");
	}

	@AfterEach
	void stop() throws Exception {
		console.stop();
	}

	/** What the version prints for info, and for a join from Argentina after alice joined from Spain and Mexico while the check was off. */
	abstract String info();

	abstract String joinAfterOff();

	@Test
	void joinFromAnotherCountryIsRefusedAndAdminsAreTold() throws Exception {
		// alice is stored as Spain. The Mexico address draws an admin notice and a kick, and a
		// second Spanish address is then let in.
		assertEquals("[admin] §cUser alice tried join from §bMexico\n" + KICK + "alice joined the game\n",
				console.play("join alice 198.51.100.7", "join alice 192.0.2.9"));
	}

	@Test
	void aFailedLookupNeitherRefusesNorRegisters() throws Exception {
		// This socket is bound but never accepts, so the lookup gets no answer and can only fail;
		// the 20-second limit keeps the test from hanging on it.
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			assertEquals("Scurtiy IP: Error \nalice joined the game\n", assertTimeoutPreemptively(Duration.ofSeconds(20), () -> console.play("join alice 198.51.100.7")));
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(geo.getAddress().getPort()));
		}
		// dave's failed lookup still lets him in but stores nothing, so his later join from Spain
		// is not checked against a stored country.
		assertEquals("Error buscando ip\ndave joined the game\ndave left the game\ndave joined the game\n",
				console.play("join dave 10.0.0.1", "quit dave", "join dave 192.0.2.5"));
	}

	@Test
	void disableAndEnableSwitchTheCheckAndSaveIt() throws Exception {
		// While the check is off, bob's Spain and Mexico joins both pass, and only admin hears the
		// off and on notices.
		assertEquals("[admin] §cSecurityLocation off\nbob joined the game\nbob left the game\nbob joined the game\nbob left the game\n[admin] §aSecurityLocation ON\n",
				console.play("as admin securitylocation disable", "join bob 192.0.2.8", "quit bob", "join bob 198.51.100.8", "quit bob",
						"as admin securitylocation enable"));
		assertTrue(config().contains("joindenyothercity: true"));
		assertEquals(joinAfterOff(), console.play("join bob 203.0.113.8"));
	}

	@Test
	void commandsNeedPermissionAndLookUpAddresses() throws Exception {
		console.play("join alice 192.0.2.7");
		// alice is neither op nor granted a permission, so the command prints nothing at all.
		assertEquals("", console.play("as alice securitylocation"));
		String menu = console.play("as admin securitylocation");
		assertTrue(menu.startsWith("[admin] §3§l===SecurityLocation=== \n"));
		// An unknown subcommand shows the same menu as no subcommand.
		assertEquals(menu, console.play("as admin securitylocation what"));
		String header = "[admin] §6================§3SecurityLocation INFO§6================\n";
		String details = "[admin] \n[admin] §aCountry: §fSpain\n[admin] §aRegion: §fMadrid\n[admin] §aCity: §fMadrid\n[admin] §aRegional Code: §f28001\n"
				+ "[admin] §aLocal Timezone: §fEurope/Madrid\n[admin] §aInternet Provider: §fExample Telecom\n[admin] §6==================================================\n";
		assertEquals(header + "[admin] §aUsername: §falice\n[admin] §aIP Address: §f192.0.2.7\n" + details + header + "[admin] §aIP Address: §f192.0.2.200\n" + details
				+ "Error buscando ip\n" + header + "[admin] §aIP Address: §f10.0.0.1\n[admin] \n[admin] §cError find dat\n" + info(),
				console.play("as admin securitylocation checkplayer alice", "as admin securitylocation checkip 192.0.2.200",
						"as admin securitylocation checkip 10.0.0.1", "as admin securitylocation info"));
		// From the console the same lines appear without the [admin] prefix that player messages
		// carry.
		assertEquals((header + "[admin] §aIP Address: §f192.0.2.200\n" + details).replace("[admin] ", ""), console.play("securitylocation checkip 192.0.2.200"));
	}

	@Test
	void topCountsEveryCountryOfTheCurrentList() throws Exception {
		console.play("join bob 198.51.100.7", "join carol 203.0.113.7");
		assertEquals(console.play("as admin securitylocation top").replace("[admin] ", ""), console.play("securitylocation top"));
		// admin and alice make Spain 2. Mexico and Argentina share one line because both count 1.
		assertEquals("[admin] §b===TOP_Country_Join===\n[admin] §aCountry: Spain§b Users : 2\n[admin] §aCountry: Mexico, Argentina§b Users : 1\n"
				+ "[admin] §9Spain§c: 2\n[admin] §9Mexico§c: 1\n[admin] §9Argentina§c: 1\n", console.play("as admin securitylocation top"));
		// Deleting carol through a second connection to the plugin's own file shows that top reads
		// the stored list on every call.
		SQLite stored = new SQLite(new File(folder, "plugins/SecurityLocation/ips.db"));
		stored.removeUser("carol");
		stored.closeConnection();
		assertEquals("[admin] §b===TOP_Country_Join===\n[admin] §aCountry: Spain§b Users : 2\n[admin] §aCountry: Mexico§b Users : 1\n"
				+ "[admin] §9Spain§c: 2\n[admin] §9Mexico§c: 1\n", console.play("as admin securitylocation top"));
	}

	@Test
	void reloadUsesTheEditedConfigAndHandlesEachLoginOnce() throws Exception {
		// The file now holds only kickmessage; the reload must apply it and write
		// joindenyothercity back as true.
		Files.write(new File(folder, "plugins/SecurityLocation/config.yml").toPath(), "kickmessage: '&cNo'\n".getBytes(StandardCharsets.UTF_8));
		// Exactly one notice and one kick line are expected, so a reload that registered its
		// listener a second time would print both twice.
		assertEquals("[admin] §cUser alice tried join from §bMexico\nalice was kicked: §cNo\n",
				console.play("as admin securitylocation reload", "join alice 198.51.100.7"));
		assertTrue(config().contains("joindenyothercity: true"));
	}

	String config() throws Exception {
		// Checks use contains on this text, so other keys and their order do not matter.
		return new String(Files.readAllBytes(new File(folder, "plugins/SecurityLocation/config.yml").toPath()), StandardCharsets.UTF_8);
	}
}
