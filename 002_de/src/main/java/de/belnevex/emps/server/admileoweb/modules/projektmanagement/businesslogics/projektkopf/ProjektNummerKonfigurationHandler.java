/*
 * Declares generating a project number and updating the stored number and date.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf;

import java.time.LocalDate;

public interface ProjektNummerKonfigurationHandler {

	String generateProjektNummer();

	void updateProjektNummer();

	void updateDatum(LocalDate localDate);
}
