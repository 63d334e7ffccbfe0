// Replacement for the maker's library class de.belnevex.base.multilingual.NullTranslator (not available): a translator that hands every key back unchanged.
package de.belnevex.base.multilingual;

public class NullTranslator extends Translator {

	@Override
	public String translate(String key) {
		return key;
	}
}
