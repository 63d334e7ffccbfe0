/*
 * Declares a cost or revenue booking on an XProjektKonto with invoice amount, designation, number,
 * supplier, several LocalDate dates, a posting period, an entry type and a completion flag.
 * Bookings form a hierarchy through getParentBuchung and the child lists.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.time.LocalDate;
import java.util.List;

public interface WebKostenBuchung {

	long getId();

	Boolean getIsabgeschlossen();

	void setIsabgeschlossen(Boolean isabgeschlossen);

	/**
	 * The invoice date has only a setter in this interface.
	 */
	void setRechnungsdatum(LocalDate rechnungsdatum);

	Double getBetragRechnung();

	void setBetragRechnung(Double betragRechnung);

	WebKostenBuchung getParentBuchung();

	/**
	 * Two child lists are offered, getAllChildren and getAllUnterbuchungenWeb, both typed as
	 * WebKostenBuchung.
	 */
	List<WebKostenBuchung> getAllChildren();

	List<WebKostenBuchung> getAllUnterbuchungenWeb();

	String getBezeichnung();

	void setBezeichnung(String bezeichnung);

	String getNummer();

	void setNummer(String nummer);

	Firma getLieferant();

	void setLieferant(Firma firma);

	LocalDate getEingangsDatum();

	void setEingangsDatum(LocalDate eingangsdatum);

	LocalDate getFaelligkeitsDatum();

	void setFaelligkeitsDatum(LocalDate faelligkeitsdatum);

	LocalDate getDokumentsDatum();

	void setDokumentsDatum(LocalDate dokumentsdatum);

	Integer getBuchungsPeriode();

	String getPostenTyp();

	void setPostenTyp(String postenTyp);

	XProjektKonto getXProjektKonto();

	void setXProjektKonto(XProjektKonto xProjektkonto);

	/**
	 * The revenue and cost type checks are separate booleans, and this interface does not enforce
	 * that exactly one is true.
	 */
	boolean isErloesbuchungTyp();

	boolean isKostenbuchungTyp();

	LocalDate getReferenzdatum();

}
