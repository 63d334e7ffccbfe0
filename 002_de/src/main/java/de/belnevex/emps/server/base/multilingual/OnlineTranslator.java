package de.belnevex.emps.server.base.multilingual;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Translates the German texts of the program into a language with the word list (texts of the
 * type "lang") held by the data server. A text without a translation stays as it is.
 */
public class OnlineTranslator extends Translator {

	private final DataServer dataServer;
	private final ISprachen sprache;
	/**
	 * Caches every text looked up, including texts with no translation (stored as themselves), so
	 * changes to the word list are not seen after the first lookup of a text.
	 */
	private final Map<String, String> translated = new ConcurrentHashMap<>();

	public OnlineTranslator(DataServer dataServer, ISprachen sprache) {
		super(sprache == null ? null : sprache.getIso2());
		this.dataServer = dataServer;
		this.sprache = sprache;
	}

	@Override
	public String translate(String text) {
		// Without a language nothing is looked up or cached.
		if (text == null || sprache == null) {
			return text;
		}
		// lookUp never returns null (ConcurrentHashMap would reject it); it gives the translation
		// or the text itself.
		return translated.computeIfAbsent(text, this::lookUp);
	}

	private String lookUp(String text) {
		Sprachen deutsch = dataServer.getSpracheByIso2("ger");
		TextTyp lang = dataServer.getTextTyp("lang");
		if (deutsch == null || lang == null) {
			return text;
		}
		Texte texte = dataServer.getText(deutsch, text, lang);
		String ret = texte == null ? null : texte.getText(sprache);
		// An empty translation counts as missing.
		return ret == null || ret.isEmpty() ? text : ret;
	}
}
