/*
 * Keeps per-player counts in one table of a SQLite file. Every method works through the one
 * connection opened in the constructor, and closeConnection ends it, so it should come last. SQL
 * errors are printed and swallowed, so a failed read gives 0 or sends nothing.
 */
package net.daldemex.mc.hn.StatsManager;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.command.CommandSender;

/** How often each player was flagged for reach, kept in a SQLite file. */
public class SQLite {
	private Connection connection;

	public SQLite(File file) {
		// The driver creates the file but not any missing folders.
		file.getParentFile().mkdirs();
		try {
			connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
			// Using name as the primary key gives one row per player, which the upsert in setREACH
			// relies on.
			connection.createStatement().execute("CREATE TABLE IF NOT EXISTS reach (name TEXT PRIMARY KEY, hits INTEGER NOT NULL)");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** Adds n to the player's count. */
	public void setREACH(String name, int n) {
		try (PreparedStatement add = connection.prepareStatement(
				"INSERT INTO reach (name, hits) VALUES (?, ?) ON CONFLICT(name) DO UPDATE SET hits = hits + excluded.hits")) {
			add.setString(1, name);
			add.setInt(2, n);
			add.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** The player's count, 0 for a player never flagged. */
	public int getREACH(String name) {
		try (PreparedStatement read = connection.prepareStatement("SELECT hits FROM reach WHERE name = ?")) {
			read.setString(1, name);
			ResultSet row = read.executeQuery();
			return row.next() ? row.getInt(1) : 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Sends p every flagged player with the count, highest first. */
	public void getTophacks(CommandSender p) {
		// Players with equal counts come in no set order.
		try (ResultSet rows = connection.createStatement().executeQuery("SELECT name, hits FROM reach ORDER BY hits DESC")) {
			while (rows.next()) {
				p.sendMessage(rows.getString(1) + ": " + rows.getInt(2));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void eliminar() {
		try {
			connection.createStatement().execute("DELETE FROM reach");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void closeConnection() {
		try {
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
