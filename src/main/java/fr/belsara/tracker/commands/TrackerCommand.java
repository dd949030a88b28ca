/*
 * Handles the tracker command and its tab completion. The "give" and "update" subcommands each
 * need an online holder and an online target. "give" hands the holder a new compass built by
 * Tracker from the target's location. "update" points the holder's existing compass at the target.
 * "giveall nearestenemy" points every online player at the closest other player in the same world,
 * either once or on a repeating scheduler task. All replies are built from the shared prefix in
 * Main and strings looked up in Lang.
 */
package fr.belsara.tracker.commands;

import fr.belsara.tracker.Lang;
import fr.belsara.tracker.Main;
import fr.belsara.tracker.NotACompassException;
import fr.belsara.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class TrackerCommand implements CommandExecutor, TabCompleter {
    private final Main main;
    private final Lang lang;

    public TrackerCommand(Main main, Lang lang) {
        this.main = main;
        this.lang = lang;
    }

    /**
     * Always returns true, so Bukkit never prints the command's usage line; every usage hint is
     * sent here instead.
     */
    @Override
    @SuppressWarnings("NullableProblems")
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("wrong_command_usage")+"\n/tracker <give/update/giveall>"
            );
        } else
        if (args[0].equalsIgnoreCase("give")) {
            if (args.length == 1) {
                sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("missing_player")+"\n/tracker give [player]"
                );
            } else if (Bukkit.getPlayer(args[1]) == null) {
                sender.sendMessage( main.PREFIX+ChatColor.RED+ lang.getError("offline_player")+"\n/tracker give [player]"
                );
            } else if (args.length == 2) {
                // The usage hint is filled in with the holder name already typed, so "/tracker
                // give Alex" shows "/tracker give Alex [target]".
                sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("missing_target_player")+"\n/tracker give [player] [target]".replace(
                        "[player]",
                        args[1]
                ));
            } else if (Bukkit.getPlayer(args[2]) == null) {
                sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("offline_target_player")+"\n/tracker give [player] [target]".replace(
                        "[player]",
                        args[1]
                ));
            } else {
                Player player = Bukkit.getPlayer(args[1]);
                assert player != null;
                Player target = Bukkit.getPlayer(args[2]);
                assert target != null;
                // A fourth argument, when present, becomes the compass name; otherwise the compass
                // is named "Tracker".
                String name = args.length > 3 ? args[3] : "Tracker";
                Inventory inv = player.getInventory();
                ItemStack compass = Tracker.getCompass(target.getLocation(), name);
                // firstEmpty() returns -1 when every slot is taken, and the compass is then
                // dropped at the holder's feet instead of being added.
                if (inv.firstEmpty() == -1) {
                    player.getWorld().dropItem(player.getLocation(), compass);
                    player.sendMessage(main.PREFIX+ChatColor.GREEN+lang.getMessage("compass_drop_floor"));
                } else {
                    inv.addItem(compass);
                    player.sendMessage(main.PREFIX+ChatColor.GREEN+lang.getMessage("compass_give"));
                }
                // $PLAYER_NAME in the configured text is replaced with the holder's name.
                sender.sendMessage(main.PREFIX+ChatColor.GREEN+lang.getMessage("compass_give_success").replace(
                        "$PLAYER_NAME",
                        player.getName()
                ));
            }
        } else if (args[0].equalsIgnoreCase("update")) {
            if (args.length == 1) {
                sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("missing_player")+"\n/tracker update [player]"
                );
            } else if (Bukkit.getPlayer(args[1]) == null) {
                sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("offline_player")+"\n/tracker update [player]"
                );
            } else if (args.length == 2) {
                sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("missing_target_player")+"\n/tracker update [player] [target]".replace(
                        "[player]",
                        args[1]
                ));
            } else if (Bukkit.getPlayer(args[2]) == null) {
                sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("offline_target_player")+"\n/tracker update [player] [target]".replace(
                        "[player]",
                        args[1]
                ));
            } else {
                Player player = Bukkit.getPlayer(args[1]);
                assert player != null;
                Player target = Bukkit.getPlayer(args[2]);
                assert target != null;
                Inventory inv = player.getInventory();
                // first() gives -1 when the player carries no compass
                int compassSlot = inv.first(Material.COMPASS);
                ItemStack compass = compassSlot == -1 ? null : inv.getItem(compassSlot);
                // With no compass in the inventory, the item in slot 0 is tried instead, and
                // Tracker decides whether it can be updated.
                if (compass == null) {
                    compass = inv.getItem(0);
                }
                assert compass != null;
                try {
                    Tracker.updateCompass(compass, target.getLocation());
                    player.sendMessage(main.PREFIX+ChatColor.GREEN+lang.getMessage("compass_update"));
                    sender.sendMessage(main.PREFIX+ChatColor.GREEN+lang.getMessage("compass_update_success"));
                } catch (NotACompassException e) {
                    sender.sendMessage(main.PREFIX+ChatColor.RED+ lang.getError("update_fail").replace(
                                    "$PLAYER_NAME",
                                    player.getName()
                            )
                    );
                }
            }
        } else if  (args[0].equalsIgnoreCase("giveall")){
            // The arguments are copied and lower-cased so options match in any case and any order.
            // Removing "giveall" leaves just the options, so "giveall AutoUpdate NearestEnemy"
            // becomes [autoupdate, nearestenemy].
            List<String> giveAllArgs = new ArrayList<>(List.of(args));
            giveAllArgs.replaceAll(String::toLowerCase);
            giveAllArgs.remove("giveall");
            if (giveAllArgs.contains("nearestenemy")) {
                // At least two players must be online for anyone to have an enemy; a lone player
                // in a world is still skipped inside the loop.
                if (Bukkit.getOnlinePlayers().size() < 2) {
                    sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("no_enemy_to_track"));
                } else {
                    // Code to track nearest enemy
                    BukkitRunnable runnable = new BukkitRunnable() {
                        @Override
                        public void run() {
                            // Distance is compared with the online players in the same world.
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                double nearestDistance = Double.POSITIVE_INFINITY;
                                Player nearestEnemy = null;
                                for (Player enemy : Bukkit.getOnlinePlayers()) {
                                    // Players in other worlds are skipped because
                                    // Location.distance throws when the two locations are in
                                    // different worlds.
                                    if (enemy == player || enemy.getWorld() != player.getWorld()) {continue;}
                                    double distance = player.getLocation().distance(enemy.getLocation());
                                    // Keeps the smallest distance seen, for example other players
                                    // 10 and 4 blocks away leave the one at 4.
                                    if (distance < nearestDistance) {
                                        nearestDistance = distance;
                                        nearestEnemy = enemy;
                                    }
                                }
                                // None when the player is alone in the world, or the others left.
                                if (nearestEnemy == null) {continue;}
                                Tracker.trackLocation(
                                        player,
                                        nearestEnemy.getLocation(),
                                        lang.getText("nearest_enemy")
                                );
                            }
                        }
                    };
                    if (giveAllArgs.contains("autoupdate")) {
                        // Runs at once and then every 20 ticks, about once a second, so compasses
                        // follow moving players.
                        runnable.runTaskTimer(main, 0L, 20L);
                    } else {
                        // Without "autoupdate" the scan runs once, right away, on the calling
                        // thread.
                        runnable.run();
                    }
                }
            } else {
                // Reached when the options lack "nearestenemy", including when "autoupdate" is
                // given alone.
                sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("no_giveall_args")+"\n/tracker giveall nearestenemy");
            }
        } else {
            sender.sendMessage(main.PREFIX+ChatColor.RED+lang.getError("invalid_argument")
                    + "\n/tracker <give/update/giveall>"
            );
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Suggestions depend on how many arguments have been typed, counting the one being typed,
        // and are then narrowed by its prefix.
        List<String> list = new ArrayList<>();
        switch (args.length) {
            case 1 ->  {
                list.add("give");
                list.add("update");
                list.add("giveall");
            }
            // Second argument: online player names for the holder, or the giveall options.
            case 2 -> {
                if (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("update")) {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        list.add(player.getName());
                    }
                } else if (args[0].equalsIgnoreCase("giveall")) {
                    list.add("nearestenemy");
                    list.add("autoupdate");
                }
            }
            case 3 -> {
                if (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("update")) {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        list.add(player.getName());
                    }
                } else if (args[0].equalsIgnoreCase("giveall")) {
                    // Drops the option already typed as the second argument, so typing
                    // "AutoUpdate" leaves only "nearestenemy" to suggest.
                    List<String> rest = new ArrayList<>(List.of("nearestenemy", "autoupdate"));
                    rest.remove(args[1].toLowerCase());
                    list.addAll(rest);
                }
            }
            case 4 ->  {
                if (args[0].equalsIgnoreCase("give")) {
                    // A placeholder only, showing that a fourth argument names the compass.
                    list.add("<optional_name>");
                }
            }
        }
        // Keeps suggestions that start with the text being typed, ignoring case; an empty last
        // argument keeps them all.
        list.removeIf(s -> !(s.toLowerCase().startsWith(args[args.length - 1].toLowerCase())));

        return list;
    }
}
