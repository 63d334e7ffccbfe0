package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.util.comparatoren.ComparatorDatensprache;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person
                  extends PersonBean
                  implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
                  KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt,
                  IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson{

	private static final Logger LOG = LoggerFactory.getLogger(Person.class);

	private DateUtil heute;
	public Boolean heuteAbwesend;

	/**
	 * Recalculates stored monthly balances after a change. Deleted persons are left alone.
	 */
	public void updateSaldo(DateUtil berecheAb, String bemerkung, DateUtil tagDerGeaendertWurde) {
		if (isDeleted()) {
			return;
		}
		// Saldo calculation runs only on the master server. Other nodes forward the same arguments
		// there and do no local work.
		if (!isMasterServer()) {
			executeOnServer(berecheAb, bemerkung, tagDerGeaendertWurde);
		}
		else {
			LOG.debug("updateSaldo Person: {} berecheAb: {} tagDerGeaendertWurde: {} Bemerkung: {}", getName(), berecheAb, tagDerGeaendertWurde, bemerkung);
			
			final boolean orgaZeitkontoAendernVerbotenVorDatum;
			{
				final Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = DataServer.getInstance(getObjectStore())
						.getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
				final DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();
				if( konfigDatum == null ) {
					orgaZeitkontoAendernVerbotenVorDatum = false;
				} else {
					// The lock compares the last day of berecheAb's month with the configured
					// date. The month is locked unless that last day lies after the configured
					// date. Example: a configured 31 January locks January (not after) and leaves
					// February open.
					orgaZeitkontoAendernVerbotenVorDatum = !berecheAb.getLetzterTagImMonat().getOnlyDate().afterDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());
				}
			}
			// A locked month stops the whole update before any month is touched. The exception is
			// only built to be logged with its stack trace; it is caught at once and never reaches
			// the caller.
			if( orgaZeitkontoAendernVerbotenVorDatum ) {
				try{
					throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception " + berecheAb + " "+ getName());
				} catch( Exception e ) {
					LOG.error("Caught Exception", e);
				}
				return;
			}
			
			DateUtil ersterTagImMonat = getServerDate().getOnlyDate().getErsteTagImMonat();
			DateUtil current = berecheAb.getOnlyDate().getErsteTagImMonat();
			// Walks month by month from the month of berecheAb up to, but not including, the
			// server's current month, so the running month is never recalculated here. Example:
			// berecheAb in March with the server date in June recalculates March, April and May.
			while (current.before(ersterTagImMonat)) {
				// The lending contract (Verleih) takes precedence over the regular work contract
				// for the same day.
				Workcontract workContract = getWorkcontractVerleih(current);
				if (workContract == null) {
					workContract = getWorkContract(current);
				}
				
				// If neither contract covers the first of the month, the last day is tried. This
				// way a contract that starts mid-month still governs that month.
				if(workContract == null) {
					workContract =  getWorkcontractVerleih(current.getLetzterTagImMonat());
					if (workContract == null) {
						workContract = getWorkContract(current.getLetzterTagImMonat());
					}
				}

				// Without any contract, a month is recalculated only if a BalanceMonth already
				// exists for it. A month with neither is skipped.
				BalanceMonth balanceMonth = null;
				if(workContract == null){
					balanceMonth = getBalanceMonth(current.getYear(), current.getMonth());
				}
				// Months under a contract with external time recording are never recalculated
				// here.
				if( (workContract == null && balanceMonth != null)
				   || (workContract != null && !workContract.getExterneZeiterfassung()) ) {
					
					final Monatszeitbuchungen saldoVormonat = new Monatszeitbuchungen(this, current.getYear(), current.getMonth());
					final BalanceMonth bm = saldoVormonat.setSaldoBerechnet();
					if(bm != null) {
						// The audit fields are overwritten only if the change day or the changing
						// user differs from what is stored. Repeating the same call as the same
						// user leaves the remark and timestamp untouched.
						final boolean hasToChange = 
								(!DateUtil.equals(bm.getTagDerGeaendertWurde(), tagDerGeaendertWurde)
								 || !ObjectUtils.equals(bm.getPersonDieLetzteAenderungDurchgefuehrtHat(),
										 		        getDataServer().getLoggedOnUser()));
						if (hasToChange) {
							bm.setBemerkung(bemerkung);
							bm.setLetzteAenderung(getServerDate());
							bm.setTagDerGeaendertWurde(tagDerGeaendertWurde);
							bm.setPersonDieLetzteAenderungDurchgefuehrtHat(getDataServer().getLoggedOnUser());
						}
					}
				}
				// Advances by one calendar month. current stays on the first of a month, so the
				// loop test against ersterTagImMonat is exact.
				current = new DateUtil(current.addMonth(1));
			}
		}
	}

	public Statistics createStatistics(Date date, int clientCPU, int clientRAM, int serverCPU, int serverRAM, double cacheEffizienz, int latenz) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("date", date);
		m.put("client_cpu", clientCPU);
		m.put("client_ram", clientRAM);
		m.put("server_cpu", serverCPU);
		m.put("server_ram", serverRAM);
		m.put("cache_effizienz", cacheEffizienz);
		m.put("latenz", latenz);
		m.put("person_id", this);
		return (Statistics) getObject(createObject(Statistics.class, m));
	}

	public boolean hasPersonenrolle(Firmenrolle fr)
	{
		final List<XPersonFirmenrolle> allPersonenrollen = getAllPersonenrollen();
		for (XPersonFirmenrolle firmenrolle : allPersonenrollen)
		{
			if(firmenrolle.getFirmenrolle().equals(fr))
			{
				return true;
			}
		}
		return false;
	}

	public void setNationalitaet(Country country) {
		super.setACountryId(country);
	}
	public Country getNationalitaet() {
		return (Country) super.getACountryId();
	}

	public XMeldungPerson createMeldung(Meldung meldung, boolean isArchiviert) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("meldung_id", meldung.getId());
		m.put("person_id", this.getId());
		m.put("archiviert", isArchiviert);
		return (XMeldungPerson) this.getObject(this.createObject(XMeldungPerson.class, m));
	}

	public void setBeruf(Beruf beruf) {
		super.setABerufId(beruf);
	}

	public Beruf getBeruf() {
		return (Beruf) super.getABerufId();
	}

	public void setFuehrerschein(Fuehrerschein fuehrerschein) {
		super.setAFuehrerscheinId(fuehrerschein);
	}

	public Fuehrerschein getFuehrerschein() {
		return (Fuehrerschein) super.getAFuehrerscheinId();
	}

	/**
	 * The new address is prefilled with the person's full name as name1.
	 */
	public Adresse createAndGetAdresse() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name1", getFullName());
		return (Adresse) getObject(createObject(Adresse.class, map));
	}
	
	@Override
	public FavoritenREM createAndGetFavoritenREM(Person favorite) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("favoriten_id", favorite.getId());
		return (FavoritenREM) this.getObject(this.createObject(FavoritenREM.class, map));
	}

	public Fingerprint createFingerprint(Integer fingerStatus, Integer fingerId, Long templateId, String[] data, Long terminalHerstellerId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("finger_status", fingerStatus);
		map.put("finger_id", fingerId);
		map.put("template_id", templateId);
		map.put("a_terminal_hersteller_id", terminalHerstellerId);
		Fingerprint fingerprint = (Fingerprint) this.getObject(this.createObject(Fingerprint.class, map));
		if (fingerprint != null) {
			// The array index becomes the image index. Null slots are skipped, so the stored
			// indices keep their original gaps.
			for (int i = 0; i < data.length; i++) {
				if (data[i] != null) {
					fingerprint.createFingerprintImage(i, data[i]);
				}
			}
		}
		return fingerprint;
	}

	/**
	 * Deletes only when the deletion check passes. Otherwise, or when no fingerprint exists for
	 * fingerId, it returns false.
	 */
	public boolean removeFingerprint(Integer fingerId) {
		Fingerprint fingerprint = getFingerprint(fingerId);
		if (fingerprint != null && !fingerprint.checkDeletion().hasError()) {
			return fingerprint.deleteIncludingDependants();
		}
		return false;
	}

	@Override
	public List<FavoritenREM> getFavoritenREM() {
		final List<String> sort = new LinkedList<String>();
		sort.add("sort_criteria");
		return getLazyList(FavoritenREM.class, getDependants(FavoritenREM.class, sort));
	}

	public Lebenslauf createAndGetLebenlauf(FreieTexte.FreieTexteTyp art_lebenslauf, Integer sortierCriteria) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		String string = art_lebenslauf.name();
		map.put("art", string);
		map.put("sort_criteria", sortierCriteria);
		return (Lebenslauf) this.getObject(this.createObject(Lebenslauf.class, map));
	}

	public List<Lebenslauf> getLebenslaufByArt(FreieTexte.FreieTexteTyp zugehoerigkeit) {
		List<Lebenslauf> ret = new LinkedList<Lebenslauf>();
		List<Lebenslauf> allLebenslauf = getAllLebenslauf();
		for (Lebenslauf lebenslauf : allLebenslauf) {
			if (lebenslauf.getZugehoerigkeitEnum().equals(zugehoerigkeit)) {
				ret.add(lebenslauf);
			}
		}
		return ret;
	}
	
	/**
	 * Convenience call for a non-confidential activity with no end date and 0 completion.
	 */
	public void createKommunikationsNotiz(AktivitaetTyp type, String betreff, String text, Date date, Person kontakt, AktivitaetArt komArt, boolean ausgehend)
	{
		createAktivitaet(type, betreff, text, date, kontakt, komArt, ausgehend, false, null, 0);
	}

	@Override
	public Aktivitaet createAktivitaet(AktivitaetTyp type, String betreff, String text, Date date, IAbstractPersistentEMPSObject kontakt, AktivitaetArt komArt, boolean ausgehend, boolean vertraulich, Date dateEnde,	Integer fertigstellung)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The contact's id goes into person_id and this person's id into object_id. So the
		// activity belongs to this person and names kontakt as the contact person.
		map.put("person_id", kontakt.getId());
		map.put("object_id", this.getId());
		map.put("ausgehend", ausgehend);
		map.put("datum_start", date);
		map.put("datum_ende", dateEnde);
		map.put("a_aktivitaet_typ_id", type);
		map.put("a_aktivitaet_art_id", komArt);
		map.put("betreff", betreff);
		map.put("beschreibung", text);
		map.put("privat", vertraulich);
		map.put("fertigstellung", fertigstellung);
		
		long createObject = this.createObject(Aktivitaet.class, map);
		Aktivitaet aktivitaet = (Aktivitaet) getObject(createObject);
		return aktivitaet;
	}

	public XPersonCountry createXPersonCountry(Country country)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("a_country_id", country);
		return (XPersonCountry) getObject(this.createObject(XPersonCountry.class, map));
	}

	/**
	 * Matches by object identity, not equals. An entry whose deletion check reports an error is
	 * not returned, so removeXPersonCountry cannot delete it.
	 */
	public XPersonCountry getXPersonCountry(Country country)
	{
		for (XPersonCountry xPersonCountry : getAllXPersonCountry())
		{
			if(	xPersonCountry.getPerson_2() == this &&
					xPersonCountry.getCountry() == country &&
					!xPersonCountry.checkDeletion().hasError())
			{
				return xPersonCountry;
			}
		}
		return null;
	}

	public boolean removeXPersonCountry(Country country)
	{
		XPersonCountry xPersonCountry = getXPersonCountry(country);
		if(xPersonCountry != null)
		{
			return xPersonCountry.deleteIncludingDependants();
		}
		return false;
	}

	/**
	 * Links a company only if it is not already in the access list. The first company ever linked
	 * marks this person as its owner (is_besitzer).
	 */
	public void createXFirmaPerson(Company company)
	{
		if(company != null && !getZugriffsFirmen().contains(company))
		{
			boolean besitzer = false;
			// This check runs after getZugriffsFirmen() has already been dereferenced above, so
			// the null branch only matters if the list is empty.
			if(getZugriffsFirmen() == null || getZugriffsFirmen().isEmpty())
			{
				besitzer = true;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("company_id", company);
			map.put("is_besitzer", besitzer);
			this.createObject(XFirmaPerson.class, map);
		}
	}

	/**
	 * Adds a data language and creates missing free texts in that language for every CV section
	 * and for the profile. Runs only on the server; clients forward the call.
	 */
	public void createXPersonDatensprache(ISprachen sprache)
	{
		if(sprache != null)
		{
			if(!isServer())
			{
				executeOnServer(sprache);
			}
			else
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("person_id", this.getId());
				map.put("sprachen_id", sprache);
				this.createObject(XPersonDatensprache.class, map);

				// Erzeuge Texte aller Personen Lebensläufe
				List<Lebenslauf> lebenslaufSchule = getLebenslaufByArt(FreieTexte.FreieTexteTyp.SCHULE);
				for (Lebenslauf lebenslauf : lebenslaufSchule) {
					if (lebenslauf.getFreierTexte(sprache) == null) {
						try{
							lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.SCHULE);
						}
						catch( RuntimeException e )
						{

						}
					}
				}
				List<Lebenslauf> lebenslaufAusbildung = getLebenslaufByArt(FreieTexte.FreieTexteTyp.AUSBILDUNG);
				for (Lebenslauf lebenslauf : lebenslaufAusbildung) {
					if (lebenslauf.getFreierTexte(sprache) == null) {
						try{
							lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.AUSBILDUNG);
						}
						catch( RuntimeException e )
						{

						}
					}
				}
				List<Lebenslauf> lebenslaufStudium = getLebenslaufByArt(FreieTexte.FreieTexteTyp.STUDIUM);
				for (Lebenslauf lebenslauf : lebenslaufStudium) {
					if (lebenslauf.getFreierTexte(sprache) == null) {
						try{
							lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.STUDIUM);
						}
						catch( RuntimeException e )
						{
						}
					}
				}
				// Profile text belongs to the person itself rather than to a Lebenslauf entry.
				if (this.getFreieTexteProfil(sprache) == null) {
					try{
						this.createFreierText(sprache, FreieTexte.FreieTexteTyp.PROFIL);
					}
					catch( RuntimeException e )
					{

					}
				}

				List<Lebenslauf> lebenslaufTaetigkeit = getLebenslaufByArt(FreieTexte.FreieTexteTyp.TAETIGKEIT);
				for (Lebenslauf lebenslauf : lebenslaufTaetigkeit) {
					if (lebenslauf.getFreierTexte(sprache) == null) {
						try{
							lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.TAETIGKEIT);
						}
						catch( RuntimeException e )
						{

						}
					}
				}
			}
		}
	}

	public void setBewerberStatus(BewerberStatus bewerbersStatus) {
		super.setBewerberStatusId(bewerbersStatus);
	}
	public List<Country> getAllCountries(){
		return getAllXPersonCountry().stream().map(XPersonCountry::getCountry).collect(Collectors.toList());
	}

	/**
	 * Sorts the linked countries by country name with a subselect in the query.
	 */
	private Dependency getAllXPersonCountryDependency() {
		final List<String> sort = new LinkedList<String>();
		sort.add("(select name from a_country as blub where blub.id=a_country_id)");
		return getDependancy(XPersonCountry.class, sort);
	}

	public List<XPersonCountry> getAllXPersonCountry() {
		return (List<XPersonCountry>) getLazyList(XPersonCountry.class, getAllXPersonCountryDependency().getDependencies());
	}

	private Dependency getAllXFirmaPersonDependency() {
		return getDependancy(XFirmaPerson.class, Arrays.asList(new String[]{ "(select name from company as blub where blub.id=x_firma_person.company_id)"}));
	}

	public List<XFirmaPerson> getAllXFirmaPerson() {
		return (List<XFirmaPerson>) getLazyList(XFirmaPerson.class, getAllXFirmaPersonDependency().getDependencies());
	}

	private Dependency getXPersonenOberflaechenelementDependencies() {
		return getDependancy(XPersonOberflaechenelement.class);
	}

	public List<XPersonOberflaechenelement> getXPersonenOberflaechenelemente() {
		return (List<XPersonOberflaechenelement>) getLazyList(XPersonOberflaechenelement.class, getXPersonenOberflaechenelementDependencies().getDependencies());
	}

	private Dependency getAllXPersonDatenspracheDependency() {
		final List<String> sort = new LinkedList<String>();
		sort.add("(select name from sprachen as blub where blub.id=sprachen_id)");
		return getDependancy(XPersonDatensprache.class, sort);
	}

	/**
	 * The list is re-sorted in memory with ComparatorDatensprache, overriding the name order given
	 * in the query.
	 */
	public List<XPersonDatensprache> getAllXPersonDatensprachen() {
		LazyList<XPersonDatensprache> list = (LazyList<XPersonDatensprache>) getLazyList(XPersonDatensprache.class, getAllXPersonDatenspracheDependency().getDependencies());
		Collections.sort(list, new ComparatorDatensprache(false));
		return list;
	}

	public BewerberStatus getBewerberStatus() {
		return (BewerberStatus) super.getBewerberStatusId();
	}

	public List<Geburtstagsbenachrichtigung> getGeburtstagsbenachrichtigungen() {
		return (List<Geburtstagsbenachrichtigung>) getLazyList(Geburtstagsbenachrichtigung.class, getDependants(Geburtstagsbenachrichtigung.class));
	}

	public Geburtstagsbenachrichtigung createGeburtstagsbenachrichtigung(Person geburtstagkind, Integer tageVorher) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("tage_vorher",  tageVorher);
		map.put("geburtstagskind_id",  geburtstagkind.getId());
		return (Geburtstagsbenachrichtigung) this.getObject(this.createObject(Geburtstagsbenachrichtigung.class, map));
	}

	public List<Geburtstagsbenachrichtigung> getGeburtstagsbenachrichtigungAsGeburtstagskind() {
		return (List<Geburtstagsbenachrichtigung>) this.getAll(Geburtstagsbenachrichtigung.class, "geburtstagskind_id = " + this.getId(), null);
	}

	/**
	 * Returns true when no message linked to this person has the status "new".
	 */
	public boolean isMeldestatusNeuEmpty() {
		String select = "id IN (" +
				"SELECT meldung_id FROM x_meldung_person WHERE person_id = " + getId() + ")" +
				" AND meldestatus_id = " + DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeStatusNeu().getId();
		List list = getAll(Meldung.class, select, null);
		if (list != null && !list.isEmpty()) {
			return false;
		}
		return true;
	}

	public List<Bewerbung> getBewerbung() {
		return (List<Bewerbung>) getLazyList(Bewerbung.class, getDependants(Bewerbung.class));
	}

	public Bewerbung createAndGetBewerbung(Stellenausschreibung stelle) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("stellenausschreibung_id", stelle);
		map.put("iconkey", "bewerbung");
		return (Bewerbung) this.getObject(this.createObject(Bewerbung.class, map));
	}

	/**
	 * Caches today's absence flag and recomputes it when the server date no longer equals the
	 * cached day, or when nothing is cached yet.
	 */
	public boolean isHeuteAbwesend() {

		if (heute == null) {
			heute = getServerDate().getOnlyDate();
		}
		
		if (heuteAbwesend == null || !DateUtil.equals(heute, getServerDate())) {
			heute = getServerDate().getOnlyDate();
			
			Urlaub urlaub = getUrlaub(heute);

			if (urlaub != null) {

				if(urlaub.isGueltig(heute)) {

					// Absent only when factor times the day's rating over 100 is exactly 1.0.
					// Example: factor 1 with rating 100 gives true; factor 0.5 with rating 100
					// gives 0.5, so false. Partial absences count as present.
					if((urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0) == 1.0)
					{
						heuteAbwesend = true;
					}
					else {
						heuteAbwesend = false;
					}
				}
				else {
					heuteAbwesend = false;
				}
			}
			else {
				heuteAbwesend = false;
			}
		}
		return heuteAbwesend;
	}

	/**
	 * Loads all free texts of this object sorted by language, then keeps only the profile ones.
	 */
	public List<FreieTexte> getFreieTexteProfil() {
		List<FreieTexte> texte = (List<FreieTexte>) getGreedyList(FreieTexte.class, getDependants(FreieTexte.class, "object_id", Arrays.asList(new String[]{ "sprachen_id" })));
		List<FreieTexte> ret = new LinkedList<FreieTexte>();

		for (FreieTexte t : texte) {
			if (t.getZugehoerigkeitEnum() == FreieTexte.FreieTexteTyp.PROFIL) {
				ret.add(t);
			}
		}
		return ret;
	}
	
	/**
	 * Returns null for a null or empty address, or when the address is already present, compared
	 * without regard to case. So null does not always mean the creation failed.
	 */
	public EmailWeiterleitung createEmailWeiterleitung(String email){
		if(email != null && !email.equals("")){
			for (EmailWeiterleitung ew : getEmailWeiterleitungen()) {
				if(ew != null && ew.getEmail().equalsIgnoreCase(email)){
					return null;
				}
			}
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("person_id", this.getId());
			m.put("email", email);
			EmailWeiterleitung emailWeiterleitung = (EmailWeiterleitung) this.getObject(this.createObject(EmailWeiterleitung.class, m));
			if(emailWeiterleitung == null){
				return null;
			}
			return emailWeiterleitung;
		}
		return null;
	}
	
	/**
	 * Removes every forwarding whose address matches without regard to case, not just the first.
	 */
	public void removeEmailWeiterleitung(String email){
		for (EmailWeiterleitung ew : getEmailWeiterleitungen()) {
			if(ew != null && ew.getEmail().equalsIgnoreCase(email)){
				ew.removeFromSystem();
			}
		}
	}

}
