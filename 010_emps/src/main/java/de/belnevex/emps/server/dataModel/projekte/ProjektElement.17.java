package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung.ProjektplanungDataCollectionProjektElement;
import de.belnevex.emps.server.dataModel.MontecarloErgebnisHaeufigkeit;
import de.belnevex.emps.server.dataModel.MontecarloVariable;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.PpmBewertung;
import de.belnevex.emps.server.dataModel.PpmBewertungskriterium;
import de.belnevex.emps.server.dataModel.XPortfolioProjektelement;
import de.belnevex.emps.server.dataModel.XProjektelementMassnahme;
import de.belnevex.emps.server.dataModel.XProjektelementRisiko;
import de.belnevex.emps.server.dataModel.XProjektideeBewertung;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.osb.Osb;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbValue;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rcm.Risiko;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder,
		KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder,
		IPersonalEinsatzZuordnung {

	// Cache für getBuchungsdaten
	public BuchungsDaten buchungsDaten = null;
	public Double istKostenDL = null;

	public String getBuchbarStr() {
		Person loggedOnPerson = getDataServer().getLoggedOnPersonFor(getThreadContext());
		ISprachen sprache = null;

		// Without a logged-on person the system language is used. If neither yields a language,
		// null is returned.
		if (loggedOnPerson == null) {
			sprache = getDataServer().getSystemSprache();
		} else {
			sprache = loggedOnPerson.getSprache();
		}

		if (sprache == null) {
			return null;
		}

		Map<String, String> spezWoerter = getDataServer().getAllSpezielleWoerter(sprache);

		// Configured special words override the default labels; a missing entry falls back to the
		// translatable default text.
		if (getIsbuchbar()) {
			return spezWoerter.get("buchbar") != null ? spezWoerter.get("buchbar")
					: new TranslatableString("buchbar").toString();
		} else {
			return spezWoerter.get("nichtbuchbar") != null ? spezWoerter.get("nichtbuchbar")
					: new TranslatableString("nicht buchbar").toString();
		}
	}

	public ProjektplanungDataCollectionProjektElement getProjektplanungDataCollection() {
		if (!isServer()) {
			return (ProjektplanungDataCollectionProjektElement) executeOnServer();
		}

		return new ProjektplanungDataCollectionProjektElement(this);
	}

	public Person getBuchungTemporaerGesperrtPerson() {
		return (Person) super.getBuchungGesperrtPersonId();
	}

	public void setBuchungTemporaerGesperrtPerson(Person buchungTemporaerGesperrtPerson) {
		super.setBuchungGesperrtPersonId(buchungTemporaerGesperrtPerson);
	}

	public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungszeit) {
		// Cached costs depend on bookings and are cleared on every booking event so they are
		// recomputed on the next access.
		istKostenDL = null;
		if (buchungsDaten != null) {
			// The cache is only patched when already filled; a null cache stays null and is
			// computed on the next read. The new date range grows to include buchungszeit, and
			// Stand geleistet never moves backwards.
			buchungsDaten = new BuchungsDaten(
					DateUtil.min(buchungsDaten.getFirstBuchungstag(), buchungszeit),
					DateUtil.max(buchungsDaten.getLastBuchungstag(), buchungszeit),
					DateUtil.max(buchungsDaten.getStandGeleistet(), standGeleistet),
					getIstStunden().plus(duration));
		}
		// Every booking event travels up to the root, so each ancestor updates its own cache and
		// fires its own change for the same hours.
		if (getParent() != null) {
			getParent().buchungCreated(duration, standGeleistet, buchungszeit);
		}

		// Listeners get the cached value itself, which may be null if the cache was never filled.
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", buchungsDaten);
	}

	public synchronized void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {
		istKostenDL = null;
		if (buchungsDaten != null) {
			// Shifting the hour total is only valid when the removed booking touched neither the
			// latest Stand nor the first or last booking day. Otherwise those bounds may change,
			// so the cache is dropped and rebuilt from scratch.
			if (!DateUtil.equals(standGeleistet, buchungsDaten.getStandGeleistet())
					&& (!DateUtil.equals(buchungszeit, buchungsDaten.getFirstBuchungstag())
							&& !DateUtil.equals(buchungszeit, buchungsDaten.getLastBuchungstag()))) {
				buchungsDaten = new BuchungsDaten(buchungsDaten.getFirstBuchungstag(),
						buchungsDaten.getLastBuchungstag(), buchungsDaten.getStandGeleistet(),
						getIstStunden().minus(duration));
			} else {
				// die Werte muessen neu berechnet werden
				buchungsDaten = null;
			}
		}
		if (getParent() != null) {
			getParent().buchungRemoved(duration, standGeleistet, buchungszeit);
		}

		// Buchungsdaten neu ermitteln
		getBuchungsdaten();

		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", buchungsDaten);
	}

	// Only the hours change here, so the first and last booking day and Stand geleistet stay as
	// cached.
	public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {
		istKostenDL = null;
		if (buchungsDaten != null) {
			buchungsDaten = new BuchungsDaten(buchungsDaten.getFirstBuchungstag(),
					buchungsDaten.getLastBuchungstag(), buchungsDaten.getStandGeleistet(),
					getIstStunden().plus(diff));
		}
		if (getParent() != null) {
			getParent().buchungChanged(diff, standGeleistet);
		}

		// Buchungsdaten neu ermitteln
		getBuchungsdaten();

		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", buchungsDaten);
	}

	public List<Osb> getOsbs() {
		return getGreedyList(Osb.class,
				getDependants(Osb.class, "projektelement_id", Arrays.asList("timestamp")));
	}

	public List<OsbValue> getOsbValues() {
		return getGreedyList(OsbValue.class, getDependants(OsbValue.class));
	}

	public boolean isUsedInOsb() {
		return !getOsbValues().isEmpty();
	}

	/**
	 * Gibt eine Liste aller Projektelemente des Projekts zurueck welche den Suchstring im Namen oder Projektnummer enthalten. Es wird nicht
	 * berücksichtigt ob das Element buchbar ist oder nicht.
	 */
	public List<ProjektElement> searchProjektElement(String suchtext) {
		LinkedList<ProjektElement> elemente = new LinkedList<ProjektElement>();
		// A null or empty search text returns an empty list instead of matching every element.
		if (suchtext == null || suchtext.isEmpty()) {
			return elemente;
		}
		// Matching is case-insensitive over number and name of all descendants; the element itself
		// is not searched.
		suchtext = suchtext.toLowerCase();
		for (ProjektElement projektElement : getChildrenRekursiv()) {
			if (projektElement.getNummerUndName().toLowerCase().contains(suchtext)) {
				elemente.add(projektElement);
			}
		}
		return elemente;
	}

	/**
	 * Gibt alle ProjectQueries zurueck, bei denen mindestens eine Kostenaenderung auf das Projektelement geht
	 *
	 * @param rekursiv
	 *            ob auch die Kostenaenderungen, die auf Unterprojektelemente gehen, beruecksichtigt werden sollen
	 */
	public List<ProjectQuery> getQueriesMitOffenenKostenaenderungen(boolean rekursiv) {
		if (!isServer()) {
			return (List<ProjectQuery>) executeOnServer(rekursiv);
		}
		List<ProjectQuery> retList = new ArrayList<ProjectQuery>();
		List<ProjektElement> elemList = new ArrayList<ProjektElement>();
		elemList.add(this);
		if (rekursiv) {
			elemList.addAll(getAllSubProjektElemente());
		}
		ProjektElement wurzel = isRoot() ? this : getRootElement();
		for (ProjectQuery query : wurzel.getQueries()) {
			// Only queries that are neither closed nor rejected count as open.
			if (!query.getStatus().isAbgeschlossen() && !query.getStatus().isAbgelehnt()) {
				for (Kostenaenderung kostenaenderung : query.getKostenaenderungen()) {
					ProjektElement ziel = kostenaenderung.getProjektElementZiel();
					if (elemList.contains(ziel)) {
						retList.add(query);
						// A query is listed once, even if several of its cost changes hit the
						// elements.
						break;
					}
				}

			}
		}
		return retList;
	}

	/**
	 * Gibt ProjektElemente zurueck, bei denen es offene Kostenaenderungen von ProjectQueries gibt. Es wird die Summe der gewichteten
	 * Kostenaenderungen zurueckgegeben
	 */
	public HashMap<ProjektElement, Double> getOffeneKostenaenderungen() {
		if (!isServer()) {
			return (HashMap<ProjektElement, Double>) executeOnServer();
		}
		HashMap<ProjektElement, Double> ret = new HashMap<ProjektElement, Double>();
		// Queries hang off the root element, so sub-elements look at the whole project's queries.
		ProjektElement wurzel = isRoot() ? this : getRootElement();
		for (ProjectQuery query : wurzel.getQueries()) {
			if (!query.getStatus().isAbgeschlossen() && !query.getStatus().isAbgelehnt()) {
				for (Kostenaenderung kostenaenderung : query.getKostenaenderungen()) {
					ProjektElement ziel = kostenaenderung.getProjektElementZiel();
					getOffeneKostenaenderungenRec(ret, ziel, kostenaenderung.getKostenFinal());
				}
			}
		}

		return ret;
	}

	private void getOffeneKostenaenderungenRec(HashMap<ProjektElement, Double> ret, ProjektElement projektElement,
			Double kostenGewichtet) {
		// Each open cost change is added to its target element and to every ancestor up to the
		// root. For example, 100.0 on an element two levels below the root adds 100.0 to the
		// element, its parent and the root.
		Double oldWert = ret.get(projektElement) != null ? ret.get(projektElement) : 0.0;
		ret.put(projektElement, oldWert + kostenGewichtet);

		if (!projektElement.isRoot()) {
			getOffeneKostenaenderungenRec(ret, projektElement.getParent(), kostenGewichtet);
		}
	}

	/**
	 * Gibt die Jourfixe-Verknuepfungen aller Zeitmarken der Meilensteinlinie dieses Projektelements zurueck.
	 */
	public List<XMtajourfixeZeitmarke> getXMtajourfixeZeitmarken() {
		List<XMtajourfixeZeitmarke> retList = new ArrayList<XMtajourfixeZeitmarke>();

		// Only the first Zeitlinie marked as milestone line is used.
		Zeitlinie milestoneLinie = null;
		for (Zeitlinie zl : getZeitlinien()) {
			if (zl.getIsMilestone()) {
				milestoneLinie = zl;
				break;
			}
		}
		if (milestoneLinie != null) {
			for (Zeitmarke zm : milestoneLinie.getZeitmarken()) {
				retList.addAll(zm.getXMtaJourfixeZeitmarken());
			}
		}

		return retList;
	}

	/**
	 * Gibt alle mit dem Projektelement verknuepften Meilensteine zurueck
	 */
	public List<Zeitmarke> getMilestones() {
		if (!isServer()) {
			return (List<Zeitmarke>) executeOnServer();
		}
		Zeitlinie milestoneLinie = null;
		for (Zeitlinie zl : getZeitlinien()) {
			if (zl.getIsMilestone()) {
				milestoneLinie = zl;
				break;
			}
		}
		List<Zeitmarke> retList = new ArrayList<Zeitmarke>();
		if (milestoneLinie != null) {
			for (Zeitmarke zm : milestoneLinie.getZeitmarken()) {
				retList.add(zm);
			}
		}

		return retList;
	}

	/**
	 * Liefert per getZeitlinien und getJourfixes von allen evt. mehreren Zeitlinien die Jourfixes
	 */
	public List<MtaJourfixe> getJourFixes() {
		List<MtaJourfixe> ret = new ArrayList<MtaJourfixe>();
		for (Zeitlinie zl : getZeitlinien()) {
			ret.addAll(zl.getJourfixes());
		}
		Collections.sort(ret);
		return ret;
	}

	public Zeitlinie getMeilensteinLinie() {
		ProjektElement rootElement = getRootElement();
		Zeitlinie meilensteinLinie = null;

		// Only the root holds the milestone line; every other element asks the root.
		if (ObjectUtils.equals(this, rootElement)) {
			for (Zeitlinie z : getZeitlinien()) {
				if (z.getIsMilestone()) {
					meilensteinLinie = z;
					break;
				}
			}
		} else {
			meilensteinLinie = rootElement.getMeilensteinLinie();
		}

		return meilensteinLinie;
	}

	/**
	 * Berechnet aus den Rollen der einzelnen AP-Elemente das Projektteam des Projektelementes. Enthält also eine Liste aller Personen-Rollen,
	 * die sich an den AP-Elementen direkt oder rekursiv zu oberst haengen
	 */
	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		if (!isServer()) {
			return (HashMap<OrganisationsElement, TreeSet<Firmenrolle>>) executeOnServer();
		}
		// The own team comes first; child teams are merged in, joining role sets for the same
		// person or unit. A child entry with a null role set is kept with the roles already
		// collected for that key, which may itself be null.
		HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>(
				getProjektTeamNonRecursive());
		for (ProjektElement pe : getChildren()) {
			HashMap<OrganisationsElement, TreeSet<Firmenrolle>> projektTeam = pe.getProjektTeam();
			for (Map.Entry<OrganisationsElement, TreeSet<Firmenrolle>> peEntry : projektTeam.entrySet()) {
				TreeSet<Firmenrolle> treeSet = retMap.get(peEntry.getKey());
				if (peEntry.getValue() != null) {
					if (treeSet == null) {
						treeSet = new TreeSet<Firmenrolle>();
					}
					treeSet.addAll(peEntry.getValue());
				}
				retMap.put(peEntry.getKey(), treeSet);
			}
		}
		return retMap;
	}

	/**
	 * Berechnet das Projektteam aus den Rollen dieses Projektelementes und seiner Arbeitspakete, ohne die Unterelemente
	 */
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeamNonRecursive() {
		if (!isServer()) {
			return (HashMap<OrganisationsElement, TreeSet<Firmenrolle>>) executeOnServer();
		}

		HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();
		// Roles are copied first so the loop works on a snapshot of getRollen().
		List<XProjektelementFirmenrollePerson> xProFiPes = new ArrayList<XProjektelementFirmenrollePerson>(getRollen());
		for (XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : xProFiPes) {
			Person person = xProjektelementFirmenrollePerson.getPerson_2();
			TreeSet<Firmenrolle> rollen = retMap.get(person);
			if (rollen == null) {
				rollen = new TreeSet<Firmenrolle>();
			}
			rollen.add(xProjektelementFirmenrollePerson.getFirmenrolle());
			retMap.put(person, rollen);
		}

		for (Arbeitspaket ap : getArbeitspakete()) {
			HashMap<OrganisationsElement, TreeSet<Firmenrolle>> projektTeamAP = ap.getProjektTeam();
			for (Map.Entry<OrganisationsElement, TreeSet<Firmenrolle>> apEntry : projektTeamAP.entrySet()) {
				TreeSet<Firmenrolle> treeSet = retMap.get(apEntry.getKey());
				if (apEntry.getValue() != null) {
					if (treeSet == null) {
						treeSet = new TreeSet<Firmenrolle>();
					}
					treeSet.addAll(apEntry.getValue());
				}
				retMap.put(apEntry.getKey(), treeSet);
			}
		}
		return retMap;
	}

	public Person getErstellerPerson() {
		return (Person) super.getErstellerPersonId();
	}

	public List<MontecarloErgebnisHaeufigkeit> getAllMontecarloErgebnisse() {
		return getAll(MontecarloErgebnisHaeufigkeit.class, "projektelement_id=" + getId(), Collections.singletonList("min"));
	}

	public List<MontecarloVariable> getAllMontecarloVariablenByProjektElement() {
		return getAll(MontecarloVariable.class, "projektelement_id=" + getId(), Collections.singletonList("id"));
	}

	public List<XProjektideeBewertung> getXProjektideeBewertungen() {
		return getAll(XProjektideeBewertung.class, "projektelement_id=" + getId(), Collections.singletonList("id"));
	}

	public Double getBewertung() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}
		List<XProjektideeBewertung> xIdeeBewertungen = getXProjektideeBewertungen();
		// Without ratings the result is 0.0 rather than a division by zero; otherwise it is the
		// plain average.
		if (xIdeeBewertungen.isEmpty()) {
			return 0.0;
		}
		Double summe = 0.0;
		for (XProjektideeBewertung projektideenBewertung : xIdeeBewertungen) {
			summe += projektideenBewertung.getBewertung();
		}
		return summe / xIdeeBewertungen.size();
	}

	public List<XPortfolioProjektelement> getXPortfolioProjektelemente() {
		return getLazyList(XPortfolioProjektelement.class, getDependants(XPortfolioProjektelement.class));
	}

	public PpmBewertung getBewertungsValue(PpmBewertungskriterium pbk) throws Exception {
		List<PpmBewertung> bews = getAll(PpmBewertung.class, "projektelement_id=" + getId() + " AND " + "ppm_bewertungskriterium_id" + "=" + pbk.getId(), Collections.singletonList("id"));

		if (bews.isEmpty()) {
			return null;
		}

		// Each criterion may have at most one rating per element; a duplicate raises an exception
		// instead of picking one.
		if (bews.size() > 1) {
			throw new Exception("Mehr als eine Bewertung vom selben Kriterium vorhanden - Bitte benachrichtigen Sie einen Adminstrator");

		}

		return bews.get(0);
	}

	public List<Risiko> getRisikenUndChancen() {
		return getLazyList(Risiko.class, getDependants(Risiko.class));
	}

	public List<Risiko> getRisiken() {
		if (!isServer()) {
			return (List<Risiko>) executeOnServer();
		}
		List<Risiko> risiken = getRisikenUndChancen();
		// Removing through the iterator changes the list returned by getRisikenUndChancen().
		for (Iterator<Risiko> risikoIterator = risiken.iterator(); risikoIterator.hasNext();) {
			Risiko risiko = risikoIterator.next();
			if (risiko.getIstChance()) {
				risikoIterator.remove();
			}
		}

		return risiken;
	}

	public List<Risiko> getChancen() {
		if (!isServer()) {
			return (List<Risiko>) executeOnServer();
		}
		List<Risiko> chancen = getRisikenUndChancen();
		for (Iterator<Risiko> risikoIterator = chancen.iterator(); risikoIterator.hasNext();) {
			Risiko risiko = risikoIterator.next();
			if (!risiko.getIstChance()) {
				risikoIterator.remove();
			}
		}

		return chancen;
	}

	public boolean isZugewiesenZuPortfolio() {
		return !getDependants(XPortfolioProjektelement.class).isEmpty();
	}

	public ProjektElement getProjektIdee() {
		return (ProjektElement) super.getProjektideeId();
	}

	private Dependency getPortfolioProjektDependancy() {
		return getDependancy(ProjektElement.class, "projektidee_id");
	}

	public ProjektElement getPortfolioprojekt() {
		Dependency d = getPortfolioProjektDependancy();
		// If several elements reference this one as project idea, the first dependency wins.
		if (d.getDependencies().size() > 0) {
			return (ProjektElement) getObject(((Long) d.getDependencies().get(0)).longValue());
		} else {
			return null;
		}
	}

	public Set<Portfolio> getPortfolios() {
		if (!isServer()) {
			return (Set<Portfolio>) executeOnServer();
		}

		Set<Portfolio> retSet = new TreeSet<Portfolio>();
		for (XPortfolioProjektelement xportpro : getXPortfolioProjektelemente()) {
			retSet.add(xportpro.getPortfolio());
		}
		return retSet;
	}

	/*****************************************************************************************************************************************
	 * InitialObjektInterface
	 ****************************************************************************************************************************************/

	@Override
	public String getName_of_initial_object() {
		// Number and name are separated by one space.
		return getStringA() + " " + getStringB();
	}

	@Override
	public String getStringA() {
		return getProjektnummer();
	}

	@Override
	public String getStringB() {
		return getName();
	}

	@Override
	public String getStringC() {
		return getBeschreibung();
	}

	@Override
	public Long getLongC() {
		return null;
	}

	@Override
	public Double getDoubleA() {
		return null;
	}

	@Override
	public Double getDoubleB() {
		return null;
	}

	@Override
	public Double getDoubleC() {
		return null;
	}

	@Override
	public Boolean getBoolA() {
		return getIsplanbar();
	}

	@Override
	public Boolean getBoolB() {
		return getIsbuchbar();
	}

	@Override
	public Boolean getBoolC() {
		return getIsarchiv();
	}

	@Override
	public Date getDateA() {
		return getRealDatumStart();
	}

	@Override
	public Date getDateB() {
		return getRealDatumEnde();
	}

	@Override
	public Date getDateC() {
		return null;
	}

	/*****************************************************************************************************************************************
	 * Generierungsschlüssel
	 ****************************************************************************************************************************************/

	private DateUtil generierungsInfoStartDate;
	private DateUtil generierungsInfoEndDate;

	public void setGenerierungsInfoStartDate(DateUtil startDate) {
		generierungsInfoStartDate = startDate;
	}

	public void setGenerierungsInfoEndDate(DateUtil endDate) {
		generierungsInfoEndDate = endDate;
	}

	@Override
	public Long getLongA() {
		// Encodes the date as yyyyMMdd, with month counted from 0 by getMonth(). For example, 15
		// March 2024 with getMonth() 2 gives 2024*10000 + 3*100 + 15 = 20240315. The 10000L keeps
		// the product in long arithmetic.
		return generierungsInfoStartDate != null ? Long.valueOf(generierungsInfoStartDate.getYear() * 10000L
				+ (generierungsInfoStartDate.getMonth() + 1) * 100 + generierungsInfoStartDate.getDayOfMonth()) : null;
	}

	@Override
	public Long getLongB() {
		return generierungsInfoEndDate != null ? Long.valueOf(generierungsInfoEndDate.getYear() * 10000L
				+ (generierungsInfoEndDate.getMonth() + 1) * 100 + generierungsInfoEndDate.getDayOfMonth()) : null;
	}

	public List<Integer> getArbeitspaketNummern() {
		List<Integer> ret = new ArrayList<Integer>();
		for (Arbeitspaket ap : getArbeitspakete()) {
			ret.add(ap.getNummer());
		}
		return ret;
	}

	/**
	 *
	 * @return Liste aller Projekt-Elemente die als Risikopuffer gekennzeichnet sind
	 */
	public List<ProjektElement> getRisikoPufferElemente() {
		// Unlike the other methods, this branch forwards when already on the server, so the local
		// loop below runs only on the client.
		if (isServer()) {
			return (List<ProjektElement>) executeOnServer();
		}
		List<ProjektElement> returnList = new LinkedList<ProjektElement>();
		for (ProjektElement element : getChildrenRekursiv()) {
			if (null != element.getIsRisikopuffer() && element.getIsRisikopuffer()) {
				returnList.add(element);
			}
		}
		return returnList;
	}

	public List<XProjektelementRisiko> getPufferedRisiken() {
		return getLazyList(XProjektelementRisiko.class, getDependants(XProjektelementRisiko.class));
	}

	public List<XProjektelementMassnahme> getPufferedMassnahmen() {
		return getLazyList(XProjektelementMassnahme.class, getDependants(XProjektelementMassnahme.class));
	}

	public boolean isUsedRisikopuffer() {
		// Same reversed server check as in getRisikoPufferElemente. getIsRisikopuffer() is unboxed
		// here, so a null flag throws, whereas the list method guards against null.
		if (isServer()) {
			return (Boolean) executeOnServer();
		}

		if (!getIsRisikopuffer()) {
			return false;
		}

		return 0 < getPufferedMassnahmen().size() || 0 < getPufferedRisiken().size();
	}
}
