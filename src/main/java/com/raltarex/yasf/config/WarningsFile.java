package com.raltarex.yasf.config;

import org.bukkit.entity.Player;

/**
 * warnings.yml: each player's warnings total under the player's name. Each change is saved at once.
 */
public class WarningsFile extends BaseConfigFile {

	private static final String FILENAME = "warnings.yml";

	public WarningsFile(IMinimalPlugin plugin) {
		super(plugin, FILENAME);
	}

	/** 0 for a player with no warnings. */
	public double getPlayerWarnings(Player player) {
		return getFileConfiguration().getDouble(player.getName(), 0);
	}

	public void setWarnings(Player player, double warnings) {
		getFileConfiguration().set(player.getName(), warnings);
		save();
	}

	/** Adds bump to the player's total and returns the new total. */
	public double incrementWarnings(Player player, double bump) {
		double total = getPlayerWarnings(player) + bump;
		setWarnings(player, total);
		return total;
	}
}
