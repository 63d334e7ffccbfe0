/*
 * A callback for views that can select a given cost booking, or a tab, chosen by an int, of a
 * project element's cost view.
 */
package de.belnevex.emps.projectbase.kosten.dialoge;

import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public interface ICanShowKostenBuchung {
	
	void selectKostenbuchung(KostenBuchung kb);
	
	void selectKostenLasche(ProjektElement projektElement, int lascheBestellungBestellungsansicht);
	
	
}
