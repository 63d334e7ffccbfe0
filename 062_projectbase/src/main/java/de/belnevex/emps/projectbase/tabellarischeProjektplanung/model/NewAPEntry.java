package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.multilingual.Translator;

/**
 * Die letzte Zeile der Tabelle: hier eingegebene Namen werden zu neuen Arbeitspaketen.
 */
public class NewAPEntry extends AbstractNewEntry {

	private final Translator translator;

	public NewAPEntry(final Translator translator) {
		super(translator.translate("neues Arbeitspaket"));
		this.translator = translator;
	}

	@Override
	public Entry copy() {
		// A fresh input row with the same translator; entry listeners are not carried over and
		// must be added again.
		return new NewAPEntry(translator);
	}
}
