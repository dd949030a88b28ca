package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, not a real one: starts the plugin that plugin.yml names, then
 * ticks 20 times a second, handling the console lines that came in, then the due tasks.
 */
public class ConsoleServer {
	public final ServerPlayer console = new ServerPlayer("CONSOLE");
	public final List<ItemStack> drops = new ArrayList<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<ServerPlayer> players = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final JavaPlugin plugin;
	private long tick;

	public ConsoleServer() throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(description);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer();
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add("stop");
		}).start();
		while (true) {
			for (String line; (line = lines.poll()) != null; ) {
				if (line.equals("stop")) {
					System.exit(0);
				}
				try {
					server.handle(line);
				} catch (RuntimeException e) {
					System.out.println(e);
				}
			}
			server.tick();
			Thread.sleep(50);
		}
	}

	/** Handles a console line: tp, give, inv and tab, else a command. */
	public void handle(String line) {
		String[] words = line.split(" ");
		switch (words[0]) {
			case "tp" -> {
				ServerPlayer player = getPlayer(words[1]);
				if (player == null) {
					players.add(player = new ServerPlayer(words[1]));
				}
				player.location = new Location(worlds.computeIfAbsent(words.length > 5 ? words[5] : "", name -> this::dropItem),
						Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			}
			case "give" -> getPlayer(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase())));
			case "inv" -> {
				ItemStack[] items = getPlayer(words[1]).items;
				for (int slot = 0; slot < items.length; slot++) {
					ItemMeta meta = items[slot] == null ? null : items[slot].getItemMeta();
					if (meta != null) {
						System.out.println(slot + ": " + items[slot].getType() + (meta instanceof CompassMeta c && c.getLodestone() != null
								? " " + c.getDisplayName() + " -> " + at(c.getLodestone()) : ""));
					}
				}
			}
			case "tab" -> System.out.println(command(line.substring(4), true));
			default -> command(line, false);
		}
	}

	/** Runs a console command, sending its usage on false; or gives what Tab would offer. */
	public List<String> command(String line, boolean tab) {
		String[] words = line.replaceFirst("^/", "").split(" ", tab ? -1 : 0);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			console.sendMessage("Unknown command");
		} else if (tab && args.length > 0) {
			return command.getTabCompleter().onTabComplete(console, command, words[0], args);
		} else if (!tab && !command.getExecutor().onCommand(console, command, words[0], args)) {
			console.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
		return List.of();
	}

	/** Runs the tasks that are due at this tick. */
	public void tick() {
		for (Task task : tasks) {
			// A period of 0 throws ArithmeticException here, where Bukkit runs such a task every
			// tick; ticks pass only when tick is called.
			if (tick >= task.start && (tick - task.start) % task.period == 0) {
				task.runnable.run();
			}
		}
		tick++;
	}

	/**
	 * Returns the live, changeable list, unlike Bukkit's read-only view, so removing from it takes
	 * players offline.
	 */
	public List<ServerPlayer> getOnlinePlayers() {
		return players;
	}

	/**
	 * Only an exact name, ignoring case, matches; Bukkit's getPlayer also matches a name prefix.
	 */
	public ServerPlayer getPlayer(String name) {
		return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public BukkitTask runTaskTimer(Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, tick + delay, period);
		tasks.add(task);
		return task;
	}

	/**
	 * A drop is only printed and recorded, and the returned Item is empty, so nothing appears in a
	 * world.
	 */
	private Item dropItem(Location location, ItemStack item) {
		System.out.println(item.getType() + " dropped at " + at(location));
		drops.add(item);
		return new Item() {};
	}

	private static String at(Location location) {
		return location.getX() + " " + location.getY() + " " + location.getZ();
	}

	/** A player with 36 slots, or the console; prints and keeps each message it gets. */
	public static class ServerPlayer implements Player, PlayerInventory {
		public final List<String> messages = new ArrayList<>();
		private final ItemStack[] items = new ItemStack[36];
		private final String name;
		private Location location;

		ServerPlayer(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			messages.add(message);
			System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public World getWorld() {
			return location.getWorld();
		}

		@Override
		public PlayerInventory getInventory() {
			return this;
		}

		@Override
		public int firstEmpty() {
			return Arrays.asList(items).indexOf(null);
		}

		@Override
		public int first(Material material) {
			return Arrays.stream(items).map(item -> item == null ? null : item.getType()).toList().indexOf(material);
		}

		@Override
		public ItemStack getItem(int index) {
			return items[index];
		}

		/**
		 * Each stack takes its own empty slot, with no merging into like stacks as Bukkit does.
		 */
		@Override
		public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < stacks.length; i++) {
				int slot = firstEmpty();
				if (slot == -1) {
					left.put(i, stacks[i]);
				} else {
					items[slot] = stacks[i];
				}
			}
			return left;
		}
	}

	/** A task run every period ticks from its start on. */
	private record Task(Runnable runnable, long start, long period) implements BukkitTask {
	}
}
