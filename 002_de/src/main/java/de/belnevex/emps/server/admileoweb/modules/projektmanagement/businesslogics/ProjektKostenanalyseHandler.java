/*
 * Declares cost queries: a RkKostenTreeNode for a ProjektVorgang under a given
 * ProjektkostenAnsicht, and a Personalkosten total as a primitive double for a ProjektKopf between
 * two LocalDates.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.RkKostenTreeNode;

import java.time.LocalDate;

public interface ProjektKostenanalyseHandler {

	/**
	 * The three boolean flags berrechneteAufgaben, geplant and addiereBuchungViaExcel are passed
	 * by position, so a swapped call still compiles.
	 */
	RkKostenTreeNode getProjektKostenanalyseTreeNode(ProjektVorgang vorgang, ProjektkostenAnsicht ansicht, boolean berrechneteAufgaben, boolean geplant, boolean addiereBuchungViaExcel);

	double getPersonalkostenForDateRange(ProjektKopf projekt, LocalDate von, LocalDate bis, boolean groesserKleiner);
}
