/*
 * Builds locale maps for labels that read the same in every supported language.
 */
package de.belnevex.emps.server.admileoweb.unternehmen;

import de.belnevex.context.shared.locale.SupportedLocalesHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class UntMultilingualHelper {

	private final SupportedLocalesHolder localesHolder;
	
	@Inject
	public UntMultilingualHelper(final SupportedLocalesHolder localesHolder) {
		this.localesHolder = localesHolder;
	}
	
	/**
	 * Builds a new HashMap on each call. With supported locales de and en, label "X" gives {de=X,
	 * en=X}, and no supported locales gives an empty map.
	 */
	public Map<Locale, String> constantLabel(final String label) {
		final var labels = new HashMap<Locale, String>();		
		localesHolder.getSupportedLocales().forEach(l -> labels.put(l, label));
		return labels;
	}
}
