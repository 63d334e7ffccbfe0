/*
 * Contract for a scheduling link from a predecessor node to a successor node, with a minimum
 * buffer in days.
 */
package de.belnevex.emps.server.dataModel.projekte.terminverkettung;

import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

public interface TerminVerkettung {

	ProjektKnoten getVorgaenger();
	ProjektKnoten getNachfolger();

	int getMindestPufferzeitInTagen();
	void setMindestPufferzeitInTagen(int typ);
	void removeFromSystem();
}
