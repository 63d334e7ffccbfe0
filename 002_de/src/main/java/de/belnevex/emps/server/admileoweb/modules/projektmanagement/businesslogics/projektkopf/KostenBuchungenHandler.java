/*
 * Declares queries over a ProjektKopf's cost bookings: the bookings themselves, actual costs,
 * actual revenues and profit. Each of the last three is given both as a total and as a map per
 * Geschaeftsjahr.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKostenBuchung;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;

import java.util.List;
import java.util.Map;

public interface KostenBuchungenHandler {
	List<WebKostenBuchung> getAllBuchungen(ProjektKopf projektKopf);

	double getIstKostenOfKostenBuchung(ProjektKopf projektKopf);

	Map<Geschaeftsjahr, Double> getIstKostenOfKostenBuchungProGeschaeftsjahr(ProjektKopf projektKopf);

	double getIstErloeseOfKostenBuchung(ProjektKopf projektKopf);


	Map<Geschaeftsjahr, Double> getIstErloeseOfKostenBuchungProGeschaeftsjahr(ProjektKopf projektKopf);

	/**
	 * Gesamte Erlöse - Gesamte Kosten
	 */
	double getGewinn(ProjektKopf projektKopf);

	/**
	 * Per-year counterpart of getGewinn, keyed by Geschaeftsjahr.
	 */
	Map<Geschaeftsjahr, Double> getGewinnProGeschaeftsjahr(ProjektKopf projektKopf);
}
