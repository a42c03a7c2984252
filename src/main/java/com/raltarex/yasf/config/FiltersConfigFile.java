/*
 * Reads the filters.yml settings through the base class's getFileConfiguration and turns them into
 * three results: a MaxWarnings limit with its actions, the inappropriate-name blocking settings,
 * and the list of filter rules. The fields hold defaults until load runs. load then replaces the
 * blocking settings first and the warning limit and rules second. A shared YamlRuleParser turns
 * the raw YAML action and rule lists into RuleActions and Rule objects.
 */
package com.raltarex.yasf.config;

import com.raltarex.filters.MaxWarnings;
import com.raltarex.filters.Rule;
import com.raltarex.filters.RuleActions;

import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class FiltersConfigFile extends BaseConfigFile {

	private static final String FILENAME = "filters.yml";

	private static final String MAX_WARNINGS_TAG = "maxwarnings";
	private static final String ON_MAX_WARNINGS_CMD_TAG = "maxwarnings_actions";
	private static final double DEFAULT_MAX_WARNINGS = 5;

	private static final String BLOCK_PLAYERS_ENABLE_TAG = "blockplayers";
	private static final String BLOCK_PLAYERS_EXCEPTIONS_TAG = "blockplayers_exceptions";

	private static final String RULES_TAG = "rules";
	private static final String DEFAULT_ACTIONS_TAG = "default_actions";
	private static final boolean DEFAULT_BLOCK_PLAYERS = true;


	/**
	 * Defaults to a limit of 5 with no actions; loadRules replaces it.
	 */
	private MaxWarnings maxWarnings = new MaxWarnings(DEFAULT_MAX_WARNINGS, null);
	private InappropriateNamedPlayersBlock blockedPlayers = new InappropriateNamedPlayersBlock(DEFAULT_BLOCK_PLAYERS);
	private final IMinimalPlugin minimalPlugin;
	/**
	 * Stays null until load has run, so getRulesList needs load to be called first.
	 */
	private List<Rule> rulesList;


	public FiltersConfigFile(IMinimalPlugin implementation) {
		super(implementation, FILENAME);
		this.minimalPlugin = implementation;
	}

	public MaxWarnings getMaxWarnings() {
		return maxWarnings;
	}
	
	public InappropriateNamedPlayersBlock getInappropriateNamedPlayersBlock() {
		return blockedPlayers;
	}

	public List<Rule> getRulesList() {
		// Callers get a read-only view, so they cannot add or remove rules outside load.
		return Collections.unmodifiableList(rulesList);
	}
	
	@Override
	public void load() {
		// Both loaders read from the same FileConfiguration returned by the base class.
		loadBlockedPlayersInfo(getFileConfiguration());
		loadRules(getFileConfiguration());
	}

	private void loadRules(FileConfiguration fileCfg) {
		YamlRuleParser yamlRuleParser = new YamlRuleParser();
		RuleActions onMaxWarningsActions = extractOnMaxWarningsActions(fileCfg, yamlRuleParser);

		// If the maxwarnings key is absent, getDouble falls back to 5; the actions may be null.
		this.maxWarnings = 
				new MaxWarnings(fileCfg.getDouble(MAX_WARNINGS_TAG, DEFAULT_MAX_WARNINGS), onMaxWarningsActions);

		RuleActions globalDefaultActions = extractGlobalDefaultActions(fileCfg, yamlRuleParser);
		// Each rule is built with the global default actions passed in alongside its own YAML
		// entry.
		this.rulesList = extractFilterRules(fileCfg, yamlRuleParser, globalDefaultActions);

		minimalPlugin.getLogger().info("YASF loaded " + rulesList.size() + " filter rules");
	}

	private RuleActions extractOnMaxWarningsActions(FileConfiguration fileCfg, YamlRuleParser yamlRuleParser) {
		List<?> maxWarningsYamlActionsList = fileCfg.getList(ON_MAX_WARNINGS_CMD_TAG);
		// When maxwarnings_actions is not set, no actions are attached to the limit.
		if (maxWarningsYamlActionsList == null) {
			return null;
		}

		return yamlRuleParser.getDefaultActions(maxWarningsYamlActionsList);
	}

	private RuleActions extractGlobalDefaultActions(FileConfiguration fileCfg, YamlRuleParser yamlRuleParser) {
		List<?> defaultYamlActionsList = fileCfg.getList(DEFAULT_ACTIONS_TAG);
		return yamlRuleParser.getDefaultActions(defaultYamlActionsList);
	}

	private List<Rule> extractFilterRules(FileConfiguration fileCfg, YamlRuleParser yamlRuleParser, RuleActions globalDefaultActions) {
		List<?> yamlRules = fileCfg.getList(RULES_TAG);

		return yamlRuleParser.extractRulesList(yamlRules, globalDefaultActions);
	}

	private void loadBlockedPlayersInfo(FileConfiguration fileCfg) {
		// Blocking stays on when the blockplayers key is missing.
		boolean blockPlayersWithInnapropriateNames = fileCfg.getBoolean(BLOCK_PLAYERS_ENABLE_TAG, DEFAULT_BLOCK_PLAYERS);
		List<String> blockedPlayersExceptions = extractBlockedPlayerExceptions(fileCfg);

		this.blockedPlayers = new InappropriateNamedPlayersBlock(blockPlayersWithInnapropriateNames, blockedPlayersExceptions);
	}

	private List<String> extractBlockedPlayerExceptions(FileConfiguration fileCfg) {
		List<String> exceptionsList = fileCfg.getStringList(BLOCK_PLAYERS_EXCEPTIONS_TAG);
		// A null result becomes an empty list, which meets the non-null requirement of
		// InappropriateNamedPlayersBlock.
		return exceptionsList == null ? Collections.emptyList() : exceptionsList;
	}

}
