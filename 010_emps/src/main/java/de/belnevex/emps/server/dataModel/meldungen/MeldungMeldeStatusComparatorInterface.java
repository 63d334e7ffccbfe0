/*
 * The minimal view a message-status comparison reads: status, message flag and id.
 */
package de.belnevex.emps.server.dataModel.meldungen;

public interface MeldungMeldeStatusComparatorInterface {

	MeldeStatus getMeldeStatus();

	boolean isMeldung();

	long getId();

}
