package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.emps.server.dataModel.Person;

/**
 * Symbolisiert alle Objecte, die Rechte an sich hängen haben.
 */

public interface RechteObjectInterface {

	/**
	 * Für dieses Recht (z.B. P3Rechte) wird die zuständige Person
	 * zurückgegeben.
	 */
	public Person getPerson_2();

	/**
	 * Gibt die Firmenrolle des Rechts zurück. Gibt es sie nicht, so wird NULL
	 * zurückgegeben.
	 */
	public Firmenrolle getFirmenrolle();

	/**
	 * Gibt die Systemrolle des Rechts zurück. Gibt es sie nicht, so wird NULL
	 * zurückgegeben.
	 */
	public Systemrolle getSystemrolle();
}
