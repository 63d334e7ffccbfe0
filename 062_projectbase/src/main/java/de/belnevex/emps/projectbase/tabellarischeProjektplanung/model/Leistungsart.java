package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.multilingual.Translator;

/**
 * Eine Leistungsart einer Zeile, mit ihrem Namen und Stundensatz in Bezug auf die Zeile.
 */
public interface Leistungsart {

	/**
	 * Die Leistungsart des Servers hinter diesem Objekt, oder null, wenn die der Person gilt.
	 */
	Object getHint();

	/**
	 * The name as shown for the given row, in the language of the translator.
	 */
	String getName(Entry entry, Translator translator);

	/**
	 * Der aktuelle Stundensatz fuer die Zeile, 0.0 wenn keiner bekannt ist.
	 */
	double getStundensatz(Entry entry);
}
