/*
 * Watches melee hits by players, measures the distance from attacker to target, and when it
 * exceeds 5.5 blocks warns online admins and records one strike in the plugin's stats store.
 */
package net.daldemex.mc.hn.Listener;

import net.daldemex.mc.hn.Plugin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class AntiHack implements Listener {

	public Plugin plugin;

	public AntiHack(Plugin plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onPvPreach(EntityDamageByEntityEvent event) {
		if (event.getDamager() == null)
			return;
		if (event.getDamager() instanceof Arrow)
			return;
		if (event.getDamager() instanceof Player) {
			Entity entidad = event.getEntity();
			Player damager = (Player) event.getDamager();
			// Measured between the two entity locations; Location.distance throws if they are in
			// different worlds.
			double dh = entidad.getLocation().distance(damager.getLocation());
			if (dh > 5.5) {
				// Trimmed to at most four characters for display, e.g. 6.123456 shows as 6.12.
				String distancia = String.valueOf(dh);

				for (Player p : plugin.getServer().getOnlinePlayers()) {
					if (p.hasPermission("daldemex.admin") || p.isOp())
						p.sendMessage(ChatColor.RED + "" + damager.getName()
								+ " Golpeo desde : "
								+ distancia.substring(0, Math.min(4, distancia.length()))
								+ ChatColor.GREEN + " Bloks (Posible HACKER)");
				}
				plugin.datos.setREACH(damager.getName(), 1);
			}
		}
	}

}
