/*
 * Declares the project head, with master data such as name, number, reference number, description
 * and dates. It links to client, location, project leader, initiator, currency, business unit and
 * portfolio node. It also exposes the project's structure and history: root Vorgang and all
 * Vorgaenge, team, changelog entries, scenarios, hour bookings, offer calculations, status
 * assignments and overhead entries. Counts of past, active and future Vorgaenge, progress,
 * revenues and costs have getters but no setters here.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebLocation;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ProjektKopf {

	long getId();

	String getName();

	void setName(String name);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

	/**
	 * Project dates use java.util.Date here, unlike the LocalDate dates of Angebotskalkulation and
	 * ProjektVorgang.
	 */
	Date getInitierungsdatum();

	void setInitierungsdatum(Date InitDate);

	String getProjektNummer();

	void setProjektNummer(String projektNr);

	Date getEroeffnungsDatum();

	void setEroeffnungsDatum(Date startDate);

	Date getFaelligkeitsDatum();

	void setFaelligkeitsDatum(Date endDate);

	Double getFaktor();

	void setFaktor(Double faktor);

	PortfolioKnoten getPortfolioKnoten();

	void setPortfolioKnoten(PortfolioKnoten portfolioKnoten);

	WebPerson getInitiator();

	void setInitiator(WebPerson initiator);

	/**
	 * getData returns an untyped String-to-Object map whose keys this interface does not define.
	 */
	Map<String, Object> getData();

	String getReferenzNummer();

	void setReferenzNummer(String referenzNummer);

	List<ProjektTeam> getProjektTeam();

	ProjektVorgang getRootVorgang();

	List<ProjektVorgang> getAllVorgaenge();

	/**
	 * These counts use the wrapper type Long, which admits null, so callers unboxing them should
	 * allow for that.
	 */
	public Long getAnzahlVorgaengeVergangen();

    public Long getAnzahlVorgaengeAktiv();

    public Long getAnzahlVorgaengeZukunft();

    public Long getAnzahlVorgaengeStundenVergangen();

    public Long getAnzahlVorgaengeStundenAktiv();

    public Long getAnzahlVorgaengeStundenZukunft();

    public Long getFortschrittInProzent();

	public Double getErloese();

	public Double getKosten();

	void setAuftraggeber(Firma Auftraggeber);

	Firma getAuftraggeber();

	void setStandort(WebLocation standort);

	WebLocation getStandort();

	void setProjektleiter(WebPerson projektleiter);

	WebPerson getProjektleiter();

	void setWaehrung(Waehrung waehrung);

	Waehrung getWaehrung();

	/**
	 * The full changelog list and the newest entry are offered separately, so callers needing only
	 * the latest need not scan the list.
	 */
	List<ProjektplanChangelogEntry> getAllProjektplanChangelogEntries();

	ProjektplanChangelogEntry getNewestProjektplanChangelogEntry();

	List<Angebotskalkulation> getAngebotskalkulations();

	List<ProjektplanSzenario> getAllDependentProjektplanSzenarios();

	List<Stundenbuchung> getAllStundenbuchungen();

	/**
	 * The lock is written as java.util.Date but read back as DateUtil.
	 */
	DateUtil getGesperrt();

	void setGesperrt(Date gesperrt);

	/**
	 * The four content-type flags are Boolean wrappers with independent setters, so each can be
	 * null, and nothing here keeps them mutually exclusive.
	 */
	Boolean getContentTypeAgil();

	void setContentTypeAgil(Boolean contentTypeAgil);

	Boolean getContentTypeKlassisch();

	void setContentTypeKlassisch(Boolean contentTypeKlassisch);

	Boolean getContentTypeKosten();

	void setContentTypeKosten(Boolean contentTypeKosten);

	Boolean getContentTypeAngebotskalkulation();

	void setContentTypeAngebotskalkulation(Boolean contentTypeAngebotskalkulation);

	List<XVorgangStatusProjekt> getVorgangStatus();

	XVorgangStatusProjekt getInitialStatus();

	void setGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich);

	Geschaeftsbereich getGeschaeftsbereich();

	List<Gemeinkosten> getGemeinkosten();

	/**
	 * Returns the per-Geschaeftsjahr GemeinkostenGeschaeftsjahr values, each of which links back
	 * to a ProjektKopf and a Gemeinkosten entry.
	 */
	List<GemeinkostenGeschaeftsjahr> getGemeinkostenGeschaeftsbereich();


}
