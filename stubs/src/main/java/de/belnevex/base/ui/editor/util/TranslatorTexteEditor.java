// Replacement for the maker's Swing library class de.belnevex.base.ui.editor.util.TranslatorTexteEditor (not available): the texts of the editor, each given by its key and translated on demand.
package de.belnevex.base.ui.editor.util;

import de.belnevex.base.multilingual.Translator;

public final class TranslatorTexteEditor {

	private static TranslatorTexteEditor instance;

	private final Translator translator;

	private TranslatorTexteEditor(Translator translator) {
		this.translator = translator;
	}

	/** The first call fixes the translator; later calls return the same instance. */
	public static synchronized TranslatorTexteEditor createAndGetInstance(Translator translator) {
		if (instance == null) {
			instance = new TranslatorTexteEditor(translator);
		}
		return instance;
	}

	private static String translate(String key, boolean uebersetzen) {
		return uebersetzen && instance != null && instance.translator != null ? instance.translator.translate(key) : key;
	}

	public static String AUSSCHNEIDEN(boolean uebersetzen) {
		return translate("AUSSCHNEIDEN", uebersetzen);
	}

	public static String KOPIEREN(boolean uebersetzen) {
		return translate("KOPIEREN", uebersetzen);
	}

	public static String EINFUEGEN(boolean uebersetzen) {
		return translate("EINFUEGEN", uebersetzen);
	}

	public static String NAME(boolean uebersetzen) {
		return translate("NAME", uebersetzen);
	}

	public static String HYPERLINK(boolean uebersetzen) {
		return translate("HYPERLINK", uebersetzen);
	}

	public static String HYPERLINK_EINFUEGEN(boolean uebersetzen) {
		return translate("HYPERLINK_EINFUEGEN", uebersetzen);
	}

	public static String HYPERLINK_BEARBEITEN(boolean uebersetzen) {
		return translate("HYPERLINK_BEARBEITEN", uebersetzen);
	}

	public static String HYPERLINK_EINFUEGEN_BEARBEITEN(boolean uebersetzen) {
		return translate("HYPERLINK_EINFUEGEN_BEARBEITEN", uebersetzen);
	}

	public static String HYPERLINK_OEFFNEN(boolean uebersetzen) {
		return translate("HYPERLINK_OEFFNEN", uebersetzen);
	}

	public static String HYPERLINK_LOESCHEN(boolean uebersetzen) {
		return translate("HYPERLINK_LOESCHEN", uebersetzen);
	}

	public static String HYPERLINKS_EINFUEGEN(boolean uebersetzen) {
		return translate("HYPERLINKS_EINFUEGEN", uebersetzen);
	}

	public static String HYPERLINKS_KOPIEREN(boolean uebersetzen) {
		return translate("HYPERLINKS_KOPIEREN", uebersetzen);
	}

	public static String HYPERLINKS_LOESCHEN(boolean uebersetzen) {
		return translate("HYPERLINKS_LOESCHEN", uebersetzen);
	}

	public static String HYPERLINKS_LOESCHEN_(boolean uebersetzen) {
		return translate("HYPERLINKS_LOESCHEN_", uebersetzen);
	}

	public static String WOLLEN_SIE_DIE_MARKIERTEN_HYPERLINKS_WIRKLICH_LOESCHEN(boolean uebersetzen) {
		return translate("WOLLEN_SIE_DIE_MARKIERTEN_HYPERLINKS_WIRKLICH_LOESCHEN", uebersetzen);
	}

	public static String VERKNUEPFUNG_KOPIEREN(boolean uebersetzen) {
		return translate("VERKNUEPFUNG_KOPIEREN", uebersetzen);
	}

	public static String VERKNUEPFUNG_KOPIEREN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("VERKNUEPFUNG_KOPIEREN_BESCHREIBUNG", uebersetzen);
	}

	public static String ZUR_VERKNUEPFUNG_SPRINGEN(boolean uebersetzen) {
		return translate("ZUR_VERKNUEPFUNG_SPRINGEN", uebersetzen);
	}

	public static String ZUR_VERKNUEPFUNG_SPRINGEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("ZUR_VERKNUEPFUNG_SPRINGEN_BESCHREIBUNG", uebersetzen);
	}
}
