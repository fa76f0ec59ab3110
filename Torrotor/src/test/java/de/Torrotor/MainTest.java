/*
 * Drives the plugin through the stub Server by feeding it console lines (join, perm, send, cmd,
 * stop) and checking the printed log and the saved config.yml. The first console call in a test
 * builds a Server, which enables a new plugin instance; later calls reuse it until server is set
 * to null, so each test can restart with a config written beforehand. Output piles up in one
 * buffer for the whole test, which is why most checks look only at the end.
 */
package de.Torrotor;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;

public class MainTest {
	private static final File CONFIG = new File("plugins/Torrotor/config.yml");
	/**
	 * console returns this whole buffer, not just the text of its own call.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void removeConfig() {
		// The result is ignored because the file may not exist; each test then starts from the
		// defaults in the config.yml resource.
		CONFIG.delete();
	}

	private String console(String lines) throws Exception {
		if (server == null) {
			server = new Server(new PrintStream(out, true, "UTF-8"));
			server.enable(getClass().getClassLoader());
		}
		// Every run ends by calling onDisable, so after the first call of a server the WDL|INIT
		// channel is gone and a later send does nothing.
		server.run(new BufferedReader(new StringReader(lines)));
		return out.toString("UTF-8");
	}

	private void restartWith(String yaml) throws IOException {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), yaml.getBytes());
		// The next console call builds a fresh Server, whose plugin fields read the file just
		// written; the output buffer is kept.
		server = null;
	}

	private static YamlConfiguration saved() {
		return YamlConfiguration.loadConfiguration(CONFIG);
	}

	@Test
	public void enableWritesDefaultsAndRegistersCommandAndChannel() throws Exception {
		String log = console("join Alex\ncmd Alex paysafe\nsend Alex WDL|INIT\n");
		// copyDefaults plus saveConfig should leave the saved file identical to the bundled
		// defaults.
		assertEquals(JavaPlugin.resource(getClass().getClassLoader(), "config.yml").saveToString(), saved().saveToString());
		assertTrue(log.contains("[to Alex] §c/paysafe") && log.contains("Alex was kicked"));
	}

	@Test
	public void initKicks() throws Exception {
		assertTrue(console("join Alex\nsend Alex WDL|INIT\n").endsWith("Alex was kicked: §cNo world downloads.\n"));
	}

	@Test
	public void initBans() throws Exception {
		// Only BanPlayer is overridden; every other key still comes from the defaults.
		restartWith("Settings:\n  BanPlayer: true\n");
		// The second join shows that setBanned blocked the login and that the shown reason is the
		// configured BanMessage, not the stub's default text.
		assertTrue(console("join Alex\nsend Alex WDL|INIT\njoin Alex\n").endsWith("Alex was kicked: §4Banned for world downloads.\n"
				+ "Alex could not log in: §4Banned for world downloads.\n"));
	}

	@Test
	public void initRunsOwnCommandColouredOnlyWhenBanning() throws Exception {
		restartWith("Extra:\n  OwnCommand: true\n");
		// With OwnCommand alone the '&' stays as typed; with BanPlayer also true, "&c" becomes
		// "§c".
		assertTrue(console("join Alex\nsend Alex WDL|INIT\n").endsWith("CONSOLE issued server command: /kick Alex &cNo world downloads.\n"));
		restartWith("Extra:\n  OwnCommand: true\nSettings:\n  BanPlayer: true\n");
		assertTrue(console("join Alex\nsend Alex WDL|INIT\n").endsWith("/kick Alex §cNo world downloads.\n"));
	}

	@Test
	public void wdlAllowIsLeftAlone() throws Exception {
		// The whole output is compared, so any kick, ban or dispatched command would fail it.
		assertEquals("Alex joined\n", console("join Alex\nperm Alex wdl.allow\nsend Alex WDL|INIT\n"));
	}

	@Test
	public void bannedLoginGetsBanMessage() throws Exception {
		console("");
		// Marks Alex banned directly, without an earlier kick.
		server.banned.add("Alex");
		assertEquals("Alex could not log in: §4Banned for world downloads.\n", console("join Alex\n"));
	}

	@Test
	public void paysafeSavesCodeAndTellsTheTeam() throws Exception {
		assertTrue(console("join Alex\njoin Steve\njoin Bob\nperm Steve Donations.get\ncmd Alex paysafe 1234 5678\n")
				.endsWith("[to Alex] §aThanks, the team has your code.\n[to Steve] §eAlex sent a code.\n"));
		assertEquals(Arrays.asList("1234 5678 -> Alex"), saved().getStringList("Player.Donators"));
	}

	@Test
	public void paysafeWithOneWordShowsHowTo() throws Exception {
		assertTrue(console("join Alex\ncmd Alex paysafe 1234\n").endsWith("[to Alex] §c/paysafe 1234 5678 9012 3456\n"));
		assertEquals(Arrays.asList(), saved().getStringList("Player.Donators"));
	}

	@Test
	public void paysafeAfterRestartKeepsOneEntryPerPlayer() throws Exception {
		console("join Alex\ncmd Alex paysafe 1234 5678\n");
		// The config file is kept, so the new plugin instance reads Alex's saved entry back from
		// disk.
		server = null;
		assertTrue(console("join Alex\ncmd Alex paysafe 9999 0000\n").endsWith("[to Alex] §cYou are on the list already.\n"));
		assertEquals(Arrays.asList("1234 5678 -> Alex"), saved().getStringList("Player.Donators"));
	}

	@Test
	public void stopUnregistersTheChannel() throws Exception {
		console("join Alex\nstop\n");
		// Alex is still listed online after stop, so this send would have kicked him if the
		// channel were still registered.
		assertFalse(console("send Alex WDL|INIT\n").contains("kicked"));
	}
}
