package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.multilingual.Translator;

/**
 * Die Zeile unter den Zuordnungen eines Arbeitspakets: hier eingegebene Namen werden als Person oder Team
 * gesucht und dem Arbeitspaket zugeordnet.
 */
public class NewRessourceEntry extends AbstractNewEntry {

	private final Translator translator;

	public NewRessourceEntry(final Translator translator) {
		super(translator.translate("neue Ressource"));
		this.translator = translator;
	}

	@Override
	public Entry copy() {
		// A fresh input row with the same translator; entry listeners are not carried over and
		// must be added again.
		return new NewRessourceEntry(translator);
	}
}
