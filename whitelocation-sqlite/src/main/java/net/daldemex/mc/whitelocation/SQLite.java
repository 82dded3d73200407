/*
 * One JDBC connection, opened in the constructor, serves every call until closeConnection. Writes
 * go through update and reads through query, and both bind their strings in order to the
 * statement's ? markers. Any SQLException is printed and swallowed, so a failed write changes
 * nothing and a failed read gives an empty list, which getPais turns into null.
 */
package net.daldemex.mc.whitelocation;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The country and address of each player's first join, kept in a SQLite file; used by both SecurityLocation versions. */
public class SQLite {
	private Connection connection;

	public SQLite(File file) {
		// SQLite creates a missing database file on connect but not its missing folders, so they
		// are made first.
		file.getParentFile().mkdirs();
		try {
			connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
			connection.createStatement().execute("CREATE TABLE IF NOT EXISTS users (name TEXT PRIMARY KEY, pais TEXT, ip TEXT)");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean isRegistered(String name) {
		// A row whose pais was stored as null also counts as not registered here.
		return getPais(name) != null;
	}

	public void register(String name, String pais, String ip) {
		// A name already in the table breaks the primary key, so the error is printed and the
		// first row stays as it was.
		update("INSERT INTO users (name, pais, ip) VALUES (?, ?, ?)", name, pais, ip);
	}

	/** The stored country, or null for a name never registered. */
	public String getPais(String name) {
		List<String> pais = query("SELECT pais FROM users WHERE name = ?", name);
		return pais.isEmpty() ? null : pais.get(0);
	}

	/** The stored country of every registered name. */
	public List<String> getPaises() {
		// One entry per row, repeats included, so equal countries appear once per player; with no
		// ORDER BY the order is whatever SQLite returns.
		return query("SELECT pais FROM users");
	}

	public void removeUser(String name) {
		update("DELETE FROM users WHERE name = ?", name);
	}

	public void closeConnection() {
		try {
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void update(String sql, String... values) {
		try (PreparedStatement statement = prepare(sql, values)) {
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private List<String> query(String sql, String... values) {
		List<String> found = new ArrayList<String>();
		try (PreparedStatement statement = prepare(sql, values); ResultSet rows = statement.executeQuery()) {
			while (rows.next()) {
				found.add(rows.getString(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return found;
	}

	private PreparedStatement prepare(String sql, String... values) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameter indexes start at 1, so values[0] fills the first ?.
			statement.setString(i + 1, values[i]);
		}
		return statement;
	}
}
