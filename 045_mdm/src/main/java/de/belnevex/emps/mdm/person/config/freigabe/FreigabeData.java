/*
 * Callback through which the FreigabeModel pushes the current release flag to a view.
 */
package de.belnevex.emps.mdm.person.config.freigabe;

public interface FreigabeData {

	public void setMeldelisteFreigeben(boolean meldelisteFreigeben);

}
