/*
 * Orders role assignments through the system role of each assignment's company role. The checks
 * run in a fixed sequence and the first that matches decides: both OGM, both OGM-PJM or both
 * personal-right roles compare by priority ascending; otherwise a personal-right role sorts after
 * the other, then an OGM role sorts after the other, and any remaining pair ties.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Comparator;

/**
 * 
 * Comparator für Objekte vom Typ Rollenzuweisung
 */
public class ComparatorTeamFirmenrollePerson implements Comparator<Rollenzuweisung> {
	/**
	 * Vergleicht zwei Rollenzuweisungen auf der Basis der Systemrolle und der Priorität
	 */
	@Override
	public int compare(final Rollenzuweisung xtfp_1, final Rollenzuweisung xtfp_2) {
		if (xtfp_1 != null && xtfp_2 != null) {
			final Firmenrolle firmenrolle_1 = xtfp_1.getFirmenrolle();
			final Firmenrolle firmenrolle_2 = xtfp_2.getFirmenrolle();

			final boolean isOgm_1 = firmenrolle_1.getSystemrolle().getIsOgm();
			final boolean isOgm_2 = firmenrolle_2.getSystemrolle().getIsOgm();

			final boolean isOgmPjm_1 = firmenrolle_1.getSystemrolle().getIsOgmPjm();
			final boolean isOgmPjm_2 = firmenrolle_2.getSystemrolle().getIsOgmPjm();

			final boolean isPersonenrolle_1 = firmenrolle_1.getSystemrolle().getIsPersonenrecht();
			final boolean isPersonenrolle_2 = firmenrolle_2.getSystemrolle().getIsPersonenrecht();
			
			final Long prioritaet_1 = firmenrolle_1.getPrioritaet();
			final Long prioritaet_2 = firmenrolle_2.getPrioritaet();
			
			if (isOgm_1 && isOgm_2){
				return prioritaet_1.compareTo(prioritaet_2);
			}
			else if (isOgmPjm_1 && isOgmPjm_2){
				return prioritaet_1.compareTo(prioritaet_2);
			}
			else if (isPersonenrolle_1 && isPersonenrolle_2){
				return prioritaet_1.compareTo(prioritaet_2);
			}
			else if (isPersonenrolle_1){
				return 1;
			}
			else if (isPersonenrolle_2){
				return -1;
			}
			else if (isOgm_1){
				return 1;
			}
			else if (isOgm_2){
				return -1;
			}
			else{
				return 0;
			}
		}
		return 0;
	}
}
