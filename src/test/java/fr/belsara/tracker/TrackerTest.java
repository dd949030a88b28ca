/*
 * Each test drives the tracker command through console lines on a fresh server and checks the
 * replies, compasses and drops that result. Expected texts come from plugins/Tracker/lang.yml,
 * which is read again on each call. Lodestone checks use assertSame, so they pass only if a
 * compass holds the very Location object its target reports, and each tp replaces that object with
 * a new one.
 */
package fr.belsara.tracker;

import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.meta.CompassMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

/** Runs /tracker on the stand-in server and compares replies with lang.yml. */
class TrackerTest {
	private ConsoleServer server;

	/**
	 * Alice and Bob stand ten blocks apart in the same default world, since neither tp names a
	 * world.
	 */
	@BeforeEach
	void start() throws Exception {
		server = new ConsoleServer();
		server.handle("tp Alice 0 64 0");
		server.handle("tp Bob 10 64 0");
	}

	private static String lang(String path) {
		String text = YamlConfiguration.loadConfiguration(new File("plugins/Tracker/lang.yml")).getString(path);
		assertNotNull(text, path);
		// Every placeholder becomes Bob, so only messages about Bob can be expected this way.
		return text.replace("$PLAYER_NAME", "Bob");
	}

	private static List<String> reply(ChatColor color, String path, String usage) {
		// A non-empty usage starts with a newline and stays inside the same single message, for
		// example the offline error followed by its usage line.
		return List.of(Main.PREFIX + color + lang(path) + usage);
	}

	private List<String> replies(String line) {
		// Clearing first leaves only this line's replies; the returned list is live, so compare it
		// before the next command runs.
		server.console.messages.clear();
		server.handle(line);
		return server.console.messages;
	}

	private CompassMeta compass(String player, int slot) {
		return (CompassMeta) server.getPlayer(player).getItem(slot).getItemMeta();
	}

	private void assertPointsAt(String target, String player) {
		assertSame(server.getPlayer(target).getLocation(), compass(player, 0).getLodestone());
	}

	@Test
	void give() {
		assertEquals(reply(GREEN, "message.compass_give_success", ""), replies("tracker give Bob Alice"));
		assertEquals(reply(GREEN, "message.compass_give", ""), server.getPlayer("Bob").messages);
		assertEquals("Tracker", compass("Bob", 0).getDisplayName());
		assertPointsAt("Alice", "Bob");
		server.handle("tracker give bob alice Finder");
		assertEquals("Finder", compass("Bob", 1).getDisplayName());

		// Stones fill slots 2 to 35, so all 36 slots are full and the next compass is dropped; its
		// message is Bob's third, after the two give messages.
		for (int slot = 2; slot < 36; slot++) {
			server.handle("give Bob stone");
		}
		server.handle("tracker give Bob Alice");
		assertEquals(reply(GREEN, "message.compass_drop_floor", ""), server.getPlayer("Bob").messages.subList(2, 3));
		assertEquals("Tracker", server.drops.get(0).getItemMeta().getDisplayName());
		assertEquals(reply(RED, "error.offline_player", "\n/tracker give [player]"), replies("tracker give Nobody Bob"));
	}

	@Test
	void update() {
		server.handle("tracker give Alice Bob");
		server.handle("tp Bob 50 64 7");
		assertEquals(reply(GREEN, "message.compass_update_success", ""), replies("tracker update Alice Bob"));
		assertPointsAt("Bob", "Alice");

		server.handle("give Bob stone");
		assertEquals(reply(RED, "error.update_fail", ""), replies("tracker update Bob Alice"));
	}

	@Test
	void giveAllNearestEnemy() {
		server.handle("tp Carol 100 64 0");
		// Carol is 90 blocks from Bob and 100 from Alice, so Bob is her nearest enemy; Dave is in
		// another world and gets no compass.
		server.handle("tp Dave 0 64 0 nether");
		server.handle("tracker giveall nearestenemy");
		assertNull(server.getPlayer("Dave").getItem(0));
		assertEquals(lang("text.nearest_enemy"), compass("Carol", 0).getDisplayName());
		assertPointsAt("Bob", "Carol");

		server.handle("tracker giveall AUTOUPDATE NearestEnemy");
		server.tick();
		server.handle("tp Bob 90 64 0");
		// Bob now stands 10 blocks from Carol and 90 from Alice, so after these twenty ticks his
		// auto-updated compass must point at Carol.
		for (int tick = 0; tick < 20; tick++) {
			server.tick();
		}
		assertPointsAt("Carol", "Bob");
		assertNull(server.getPlayer("Bob").getItem(1));
		assertEquals(reply(RED, "error.no_giveall_args", "\n/tracker giveall nearestenemy"), replies("tracker giveall"));

		// Players are listed in the order of their first tp, so this leaves only Alice online.
		server.getOnlinePlayers().subList(1, 4).clear();
		assertEquals(reply(RED, "error.no_enemy_to_track", ""), replies("tracker giveall nearestenemy"));
	}

	@Test
	void tabCompletion() {
		// The trailing space gives an empty last argument, which lists every choice; matching
		// ignores case, as the G and AutoUpdate cases show.
		assertEquals(List.of("give", "update", "giveall"), server.command("tracker ", true));
		assertEquals(List.of("give", "giveall"), server.command("tracker G", true));
		assertEquals(List.of("Bob"), server.command("tracker give Alice b", true));
		assertEquals(List.of("nearestenemy"), server.command("tracker giveall AutoUpdate ", true));
	}

	@Test
	void wrongUsage() {
		assertEquals(reply(RED, "error.wrong_command_usage", "\n/tracker <give/update/giveall>"), replies("/tracker"));
		assertEquals(reply(RED, "error.invalid_argument", "\n/tracker <give/update/giveall>"), replies("tracker track"));
	}
}
