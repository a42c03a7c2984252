package com.raltarex.yasf.config;

import com.raltarex.filters.Rule;
import com.raltarex.filters.RuleActions;
import com.raltarex.yasf.YASFConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the lists of filters.yml into rules and actions. Each action is one string: a keyword,
 * and for bumpcount, message and cmd the rest of the string as its value.
 */
public class YamlRuleParser {

	private static final String REGEX_TAG = "regex";
	private static final String ACTIONS_TAG = "actions";

	/** A null list gives actions that do nothing. */
	public RuleActions getDefaultActions(List<?> yamlActions) {
		RuleActions actions = new RuleActions();
		if (yamlActions == null) {
			return actions;
		}

		for (Object yamlAction : yamlActions) {
			String[] words = String.valueOf(yamlAction).trim().split("\\s+", 2);
			String value = words.length > 1 ? words[1] : "";

			switch (words[0].toLowerCase()) {
			case "bumpcount" -> actions.bumpcount = Double.parseDouble(value);
			case "message" -> actions.message = value;
			case "cmd" -> actions.cmds.add(value);
			case "deop" -> actions.deop = true;
			case "burn" -> actions.burn = true;
			case "kill" -> actions.kill = true;
			case "kick" -> actions.kick = true;
			case "ban" -> actions.ban = true;
			case "resetwarnings" -> actions.resetWarnings = true;
			default -> YASFConstants.LOGGER.warning("unknown action skipped: " + yamlAction);
			}
		}
		return actions;
	}

	/**
	 * A rule without actions takes the default actions; its own actions replace them. A null list
	 * gives no rules.
	 */
	public List<Rule> extractRulesList(List<?> yamlRules, RuleActions defaults) {
		List<Rule> rules = new ArrayList<>();
		if (yamlRules == null) {
			return rules;
		}

		for (Object yamlRule : yamlRules) {
			Map<?, ?> ruleMap = (Map<?, ?>) yamlRule;
			if (ruleMap.get(REGEX_TAG) == null) {
				YASFConstants.LOGGER.warning("rule without a regex skipped: " + yamlRule);
				continue;
			}
			List<?> yamlActions = (List<?>) ruleMap.get(ACTIONS_TAG);
			RuleActions actions = yamlActions == null ? defaults : getDefaultActions(yamlActions);
			rules.add(new Rule(String.valueOf(ruleMap.get(REGEX_TAG)), actions));
		}
		return rules;
	}
}
