/*
 * Subclass of SQLite that only passes its file to the parent constructor.
 */
package net.daldemex.mc.hn.StatsManager;

import java.io.File;

public class StatsManager extends SQLite{

	public StatsManager(File file) {
		super(file);
	}
}
