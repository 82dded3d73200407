/*
 * Blocks logins from a country other than the one stored for a player, and gives admins commands
 * to inspect IP locations. On pre-login, when the "joindenyothercity" config flag is on, the
 * player's IP goes through getPais and read to the ip-api JSON service. An unknown name is stored
 * with its country and IP in the SQLite store, while a known name whose current country differs
 * from the stored one is kicked and reported to online admins through bcadmin. The
 * securitylocation command runs lookups (getResult feeding getInfoIP), a per-country tally via
 * contadorpaises, flag toggling and a reload that runs onDisable then onEnable. onEnable must run
 * before any event or command, since it creates the datos store and consola sender both paths use.
 */
package net.daldemex.mc.whitelocation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.IOUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.JSONObject;

public class Main extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Set to the running instance in onEnable, so a reload points it at the same object again.
     */
    public static Main p;
    ConsoleCommandSender consola;
    /**
     * Replaced by a new instance on every onEnable call and closed in onDisable; the login handler
     * and the top command both read it.
     */
    SQLite datos;
    /**
     * Scratch list of distinct countries, cleared and rebuilt on each contadorpaises call; it is a
     * field, so its contents persist between calls.
     */
    List<String> PAISES = new ArrayList<String>();

    @Override
    public void onEnable() {
        datos = new SQLite(new File(getDataFolder(), "ips.db"));
        consola = getServer().getConsoleSender();
        p = this;
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(this, this);
        // Merges the bundled config.yml defaults into the loaded config, and saveConfig writes
        // them out so keys such as kickmessage exist in the file.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    /**
     * HIGHEST runs after lower-priority listeners, so this handler's disallow comes late in the
     * chain.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerLogin(PlayerPreLoginEvent event) {
        if (!getConfig().getBoolean("joindenyothercity")) {
            return;
        }
        if (datos.isRegistered(event.getName()) == false) {
            // Blocks the pre-login thread on the HTTP lookup, up to five seconds to connect plus
            // five to read.
            String pais = getPais(event.getAddress().getHostAddress());
            // A failed lookup ("NOIP") registers nothing, so the next join stores the real country.
            if (pais.equals("NOIP")) {
                return;
            }
            datos.register(event.getName(), pais, event.getAddress().getHostAddress());
        } else {
            // Stored and current countries are compared ignoring case, so "spain" and "Spain"
            // count as the same country.
            String paislast = datos.getPais(event.getName());
            String paisactual = getPais(event.getAddress().getHostAddress());
            // A failed lookup returns "NOIP" and lets the player in.
            if (!paislast.equalsIgnoreCase(paisactual) && !paisactual.equals("NOIP")) {
                // Turns "&" into the section sign so colour codes such as "&c" in the config
                // become Minecraft formatting.
                String rejoinMessage = getConfig().getString("kickmessage").replace("&", "§");
                event.setKickMessage(rejoinMessage);
                event.setResult(PlayerPreLoginEvent.Result.KICK_OTHER);
                event.disallow(PlayerPreLoginEvent.Result.KICK_OTHER, rejoinMessage);
                bcadmin(ChatColor.RED + "User " + event.getName() + " tried join from " + ChatColor.AQUA + "" + paisactual);
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("securitylocation")) {
            // A sender without the permission gets no reply; returning true keeps Bukkit from
            // printing the usage text.
            if (!sender.hasPermission("securitylocation.admin")) {
                return true;
            }

            if (args.length == 0) {
                menu(sender, Label);
            } else if (args.length == 2) {
                if (args[0].equalsIgnoreCase("checkplayer")) {
                    // An unknown or offline name produces no reply at all.
                    Player p = getServer().getPlayer(args[1]);

                    if (p != null && p.isOnline()) {
                        getInfoIP(sender, getResult(p.getAddress().getHostString()), p);
                    }
                } else if (args[0].equalsIgnoreCase("checkip")) {
                    // The raw argument is placed in the lookup URL as given, whether it is an IP
                    // or a hostname.
                    getInfoIP(sender, getResult(args[1]), args[1]);
                } else {
                    menu(sender, Label);
                }
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("reload")) {
                    // Closes the database, drops the plugin's handlers since onEnable registers them again,
                    // rereads config.yml and opens a fresh database through onEnable.
                    this.onDisable();
                    HandlerList.unregisterAll((Plugin) this);
                    this.reloadConfig();
                    this.onEnable();
                } else if (args[0].equalsIgnoreCase("info")) {
                    sender.sendMessage(ChatColor.GREEN + "SecurityLocation by ExampleDev Version: 1.0");
                } else if (args[0].equalsIgnoreCase("top")) {
                    // contadorpaises counts each entry of this list once toward its country.
                    List<String> paises = datos.getPaises();
                    sender.sendMessage(ChatColor.AQUA + "===TOP_Country_Join===");
                    contadorpaises(paises, sender);
                } else if (args[0].equalsIgnoreCase("enable")) {
                    getConfig().set("joindenyothercity", true);
                    sender.sendMessage(ChatColor.GREEN + "SecurityLocation ON");
                    this.saveConfig();
                } else if (args[0].equalsIgnoreCase("disable")) {
                    getConfig().set("joindenyothercity", false);
                    sender.sendMessage(ChatColor.RED + "SecurityLocation off");
                    this.saveConfig();
                } else {
                    menu(sender, Label);
                }
            }

        }
        return true;

    }

    public void menu(CommandSender p, String label) {
        // replaceAll treats "&" as a literal pattern, so every "&" becomes a section sign; "&3&l"
        // becomes dark aqua bold.
        p.sendMessage(("&3&l===SecurityLocation=== \n&bCommands:\n" + "/" + label + " reload \n" + "/" + label + " checkplayer/checkip <player/ip> \n" + "/" + label + " info \n" + "/" + label + " top\n" + "/" + label + " disable\n" + "/" + label + " enable\n" + "&aSecurityLocation by ExampleDev Version: 1.0").replaceAll("&", "§"));
    }

    /**
     * Returns the "country" field, or "NOIP" when the request fails, the reply is not JSON, status
     * is "fail" or the field is missing. If read throws, data stays null, and building the
     * JSONObject from null throws into the second catch, leaving "NOIP".
     */
    public String getPais(String ip) {

        String pais = "NOIP";
        String api = "http://ip-api.com/json/" + ip;
        String data = null;
        try {
            data = read(api);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject result = new JSONObject(data);
            if (result.get("status").equals("fail")) {
                consola.sendMessage("Error buscando ip");
            } else {
                pais = result.get("country").toString();
            }
        } catch (Exception e) {
            consola.sendMessage("Scurtiy IP: Error ");

        }
        return pais;
    }

    /**
     * Returns the parsed reply even when its status is "fail", and null when the reply could not
     * be parsed; getInfoIP turns both into its error line.
     */
    public JSONObject getResult(String ip) {
        String pais = "NOIP";
        String api = "http://ip-api.com/json/" + ip;
        JSONObject result = null;
        String data = null;
        try {
            data = read(api);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            result = new JSONObject(data);
            if (result.get("status").equals("fail")) {
                consola.sendMessage("Error buscando ip");
            } else {
                pais = result.get("country").toString();
            }
        } catch (Exception e) {
            consola.sendMessage("Scurtiy IP: Error ");

        }
        return result;
    }

    /**
     * Reads the reply as IOUtils.toString(URL) does, but gives up after five seconds without a
     * connection or data, since the login event waits for it.
     */
    String read(String api) throws IOException {
        // The ip string is appended to the service URL, so the reply describes whatever address or
        // name was passed.
        URLConnection connection = new URL(api).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // try-with-resources closes the stream whether toString succeeds or throws.
        try (InputStream in = connection.getInputStream()) {
            // Decodes with the JVM's default charset.
            return IOUtils.toString(in, Charset.defaultCharset());
        }
    }

    @Override
    public void onDisable() {
        // Also called by the reload command, so the old connection closes before onEnable opens a
        // new store.
        datos.closeConnection();

    }

    public void bcadmin(String message) {
        for (Player p : this.getServer().getOnlinePlayers()) {
            // Receivers are operators or holders of daldemex.admin.
            if (p.isOp() || p.hasPermission("daldemex.admin")) {
                p.sendMessage(message);
            }
        }
    }

    public void contadorpaises(List<String> p, CommandSender sender) {
        List<String> paisesi = new ArrayList<String>();
        // Keys (join counts) sorted from highest to lowest
        Map<Integer, String> map = new TreeMap<Integer, String>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                // Reversing the arguments sorts keys descending, so a count of 5 is printed before
                // a count of 2.
                return o2.compareTo(o1);
            }
        });
        PAISES.clear();
        // Collects distinct entries in first-seen order; counting below then matches them ignoring
        // case.
        for (String pa : p) {
            if (!PAISES.contains(pa)) {
                PAISES.add(pa);
            }
        }
        for (String prinp : PAISES) {
            int nump = 0;
            for (String pa : p) {
                if (pa.equalsIgnoreCase(prinp)) {
                    nump++;
                }
            }
            // Entries are keyed by count, so countries with equal counts share one line.
            map.put(nump, map.containsKey(nump) ? map.get(nump) + ", " + prinp : prinp);
            paisesi.add(ChatColor.BLUE + prinp + ChatColor.RED + ": " + nump);
        }
        // Example: entries [Spain, Mexico, Spain, Chile] give counts 2, 1, 1 and map {2: "Spain",
        // 1: "Mexico, Chile"}, printed as "Country: Spain Users : 2" then "Country: Mexico, Chile
        // Users : 1".
        for (Map.Entry<Integer, String> key : map.entrySet()) {
            sender.sendMessage(ChatColor.GREEN + "Country: " + key.getValue() + ChatColor.AQUA + " Users : " + key.getKey());
        }
        // This second listing follows first-seen order, one line per country with its own count.
        for (String s : paisesi) {
            sender.sendMessage(s);
        }
    }

    /**
     * Shows the lookup for a typed address. JSONObject.get throws on a missing key and result is
     * null after a failed parse; either way the catch prints the error after the header lines are
     * already sent.
     */
    public void getInfoIP(CommandSender sender, JSONObject result, String target) {
        try {
            sender.sendMessage(ChatColor.GOLD + "================" + ChatColor.DARK_AQUA + "SecurityLocation INFO" + ChatColor.GOLD + "================");
            sender.sendMessage(ChatColor.GREEN + "IP Address: " + ChatColor.WHITE + target);
            sender.sendMessage("");
            sender.sendMessage(ChatColor.GREEN + "Country: " + ChatColor.WHITE + result.get("country"));
            sender.sendMessage(ChatColor.GREEN + "Region: " + ChatColor.WHITE + result.get("regionName"));
            sender.sendMessage(ChatColor.GREEN + "City: " + ChatColor.WHITE + result.get("city"));
            sender.sendMessage(ChatColor.GREEN + "Regional Code: " + ChatColor.WHITE + result.get("zip"));
            sender.sendMessage(ChatColor.GREEN + "Local Timezone: " + ChatColor.WHITE + result.get("timezone"));
            sender.sendMessage(ChatColor.GREEN + "Internet Provider: " + ChatColor.WHITE + result.get("isp"));
            sender.sendMessage(ChatColor.GOLD + "==================================================");
        } catch (Exception e) {
            sender.sendMessage(ChatColor.RED + "Error find dat");
        }
    }

    /**
     * Same report for an online player, adding the display name and the address read live from the
     * connection instead of the typed argument.
     */
    public void getInfoIP(CommandSender sender, JSONObject result, Player target) {

        try {
            sender.sendMessage(ChatColor.GOLD + "================" + ChatColor.DARK_AQUA + "SecurityLocation INFO" + ChatColor.GOLD + "================");
            sender.sendMessage(ChatColor.GREEN + "Username: " + ChatColor.WHITE + target.getDisplayName());
            sender.sendMessage(ChatColor.GREEN + "IP Address: " + ChatColor.WHITE + target.getAddress().getHostString());
            sender.sendMessage("");
            sender.sendMessage(ChatColor.GREEN + "Country: " + ChatColor.WHITE + result.get("country"));
            sender.sendMessage(ChatColor.GREEN + "Region: " + ChatColor.WHITE + result.get("regionName"));
            sender.sendMessage(ChatColor.GREEN + "City: " + ChatColor.WHITE + result.get("city"));
            sender.sendMessage(ChatColor.GREEN + "Regional Code: " + ChatColor.WHITE + result.get("zip"));
            sender.sendMessage(ChatColor.GREEN + "Local Timezone: " + ChatColor.WHITE + result.get("timezone"));
            sender.sendMessage(ChatColor.GREEN + "Internet Provider: " + ChatColor.WHITE + result.get("isp"));
            sender.sendMessage(ChatColor.GOLD + "==================================================");
        } catch (Exception e) {
            sender.sendMessage(ChatColor.RED + "Error find dat");
        }
    }
}
