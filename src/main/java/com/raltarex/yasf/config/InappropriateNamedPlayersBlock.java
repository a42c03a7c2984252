/*
 * Holds whether players with inappropriate names should be blocked, plus a list of names exempt
 * from that blocking. isPlayerOnExceptionsList matches a player's name against that list, ignoring
 * case.
 */
package com.raltarex.yasf.config;

import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

public class InappropriateNamedPlayersBlock {

	/**
	 * Shared immutable empty list used when no exceptions are given.
	 */
	private static final List<String> EMPTY_LIST = Collections.emptyList();
	
	private final boolean blockPlayersWithInappropriateNames;
	private final List<String> blockedPlayersExceptions;
	
	public InappropriateNamedPlayersBlock(boolean blockPlayersWithInapropriateNames) {
		this(blockPlayersWithInapropriateNames, EMPTY_LIST);
	}
	
	public InappropriateNamedPlayersBlock(boolean blockPlayersWithInapropriateNames, List<String> blockedPlayersExceptions) {
		// The non-null requirement is only checked when the JVM runs with assertions enabled.
		assert(blockedPlayersExceptions != null);
		
		this.blockPlayersWithInappropriateNames = blockPlayersWithInapropriateNames;
		this.blockedPlayersExceptions = blockedPlayersExceptions;
	}

	public boolean shouldBlockPlayersWithInappropriateNames() {
		return blockPlayersWithInappropriateNames;
	}

	public boolean isPlayerOnExceptionsList(Player player) {
		final String name = player.getName();
		
		for (String n : blockedPlayersExceptions) {
			// A match ignores case, so a player named "Steve" matches the entry "steve".
			if (name.compareToIgnoreCase(n) == 0) {
				return true;
			}
		}
		return false;
	}
	
}
