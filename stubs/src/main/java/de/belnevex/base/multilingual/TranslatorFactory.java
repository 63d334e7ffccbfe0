// Replacement for the maker's library class de.belnevex.base.multilingual.TranslatorFactory (not available): hands out one translator per language file.
package de.belnevex.base.multilingual;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class TranslatorFactory {

	private static final Map<String, Translator> translators = new HashMap<>();

	private TranslatorFactory() {
	}

	/**
	 * The translator of the language file at url (null: the default translator). The file must be readable; its texts
	 * are not shipped with the program, so every key stands for itself.
	 */
	public static synchronized Translator createTranslator(URL url) throws IOException {
		String key = url == null ? "" : url.toExternalForm();
		Translator translator = translators.get(key);
		if (translator == null) {
			if (url != null) {
				try (InputStream in = url.openStream()) {
					// readable
				}
			}
			translator = new Translator();
			translators.put(key, translator);
		}
		return translator;
	}

	public static synchronized void reset() {
		translators.clear();
	}
}
