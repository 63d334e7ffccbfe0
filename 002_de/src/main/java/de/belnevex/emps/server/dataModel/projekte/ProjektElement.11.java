package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);

	Ordnungsknoten ok = null;

	/**
	 * @category settings
	 */
	private ProjektSettings settings = null;
	private boolean applyOrdnungsknotenProjektSettings = false;
	private final Object settingsLock = new Object();
	/**
	 * Lazily loads or creates the settings under settingsLock, so concurrent callers share one
	 * instance. A deleted element never gets settings and returns null. On the client the settings
	 * are fetched from the server and then bound to this holder locally.
	 */
	@Override
	public ProjektSettings getSettings() {
		ProjektSettings settings;
		synchronized (settingsLock) {
			if (this.settings == null && !isDeleted()) {
				if(isServer()){
					this.settings = (ProjektSettings) getProjektSettingsId();
					if(this.settings == null) {
						this.settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<String, Object>()));
						setProjektSettingsId(this.settings);

						// Settings created fresh for a root element are flagged so that
						// applyOrdnungsknotenProjektSettingsIfNeeded later copies the
						// Ordnungsknoten configuration down the whole subtree. Non-root elements
						// never set the flag.
						this.applyOrdnungsknotenProjektSettings = isRoot();
					}
					// The holder must be set before initializeProjektSettingsIfNeeded, because the
					// initialisation works through this holder.
					this.settings.setHolder(this);
					initializeProjektSettingsIfNeeded();
				} else {
					this.settings = (ProjektSettings)executeOnServer();
					this.settings.setHolder(this);
				}
			}
			settings = this.settings;
		}
		return settings;
	}
	public void applyOrdnungsknotenProjektSettingsIfNeeded() {
		/*
		 * Die Konfigurationseinstellungen werden rekursiv vom Ordnungsknoten uebernommen.
		 * Das Flag dafuer wird nur fuer rootElemente gesetzt.
		 */
		if (applyOrdnungsknotenProjektSettings) {
			Ordnungsknoten ok = getCurrentOrdnungsknoten();
			getChildProjektSettingsHolderRekursivIncludingThis().stream().forEach(child -> child.applyProjektSettingsFrom(ok));
			// The flag is cleared after one application, so later calls do not overwrite settings
			// changed since then.
			applyOrdnungsknotenProjektSettings = false;
		}
	}
	@SuppressWarnings("unchecked")
	public List<ProjektSettings> getSettingsRekursiv() {
		if (!isServer()) {
			return (List<ProjektSettings>) executeOnServer();
		} else {
			// Calls getSettings on every holder in the subtree, so settings missing on the server
			// are created as a side effect.
			return getChildProjektSettingsHolderRekursivIncludingThis().stream().map(holder -> holder.getSettings()).collect(Collectors.toList());
		}
	}
	@Override
	public void initializeProjektSettingsIfNeeded() {
		if(!isServer()) {
			executeOnServer();
		} else {
			ProjektSettingsHolder.super.initializeProjektSettingsIfNeeded();
		}
	}

	/* Implementation des "Meldewesens" */
	@Override
	public Object getIstWert(int meldeTyp)
	{
		// The cases are read from the code: 1 gives hours, 2 gives costs, 3 gives a date.
		// getSollWert must use the same case numbers so that actual and target values stay
		// comparable. Any other type is logged and returns null.
		switch(meldeTyp)
		{
		case 1:
			return getIstStunden();
		case 2:
			return getIstKosten();
		case 3:
			// The actual value for case 3 is the current time. It is paired with getRealDatumEnde
			// in getSollWert.
			return new Date();
		default:
			log.error("FEHLER: ProjektElelment.java ---> getIstWert(MeldeTyp):\n"
					+ "\tMeldetyp für diese Meldeklasse nicht bekannt.\n"
					+ "\tMeldeTyp: {}", meldeTyp);
		}
		return null;
	}
	@Override
	public Object getSollWert(int meldeTyp)
	{
		switch(meldeTyp)
		{
		case 1:
			return getPlanStunden();
		case 2:
			return getSumAllPlankostenAsDouble();
		case 3:
			return getRealDatumEnde();
		default:
			log.error("FEHLER: ProjektElelment.java ---> getSollWert(MeldeTyp):\n"
					+ "\tMeldetyp für diese Meldeklasse nicht bekannt.\n"
					+ "\tMeldeTyp: {}", meldeTyp);
		}
		return null;
	}
	@Override
	public Meldequelle getParentMeldequelle() {
		return getParent();
	}
	@Override
	public List <Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle){
		List <Person> personList = new LinkedList <Person>();
        for(XProjektelementFirmenrollePerson dingens : getRollen()){
            // A role with a null Firmenrolle throws here. Matching uses equals, so duplicate role
            // entries yield the same person more than once.
            if(dingens.getFirmenrolle().equals(empfaengerFrRolle)){
                personList.add(dingens.getPerson_2());
            }
        }
        return personList;
    }
	@Override
	public List <Person> getPersonsOfSystemrolle (Systemrolle empfaengerSrRolle){
        List <Person> personList = new LinkedList <Person>();
        for(XProjektelementFirmenrollePerson dingens : getRollen()){
            if(dingens.getFirmenrolle().getSystemrolle().equals(empfaengerSrRolle)){
                personList.add(dingens.getPerson_2());
            }
        }
        return personList;
    }
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return ProjektSettingsHolder.super.getMeldestrategie();
	}

	/* END Implementation des "Meldewesens" */

	/**
	 * @category Ueberbuchte Aps / offene Stunden
	 */

	@SuppressWarnings("unchecked")
	public List<Arbeitspaket> getAllAPOffeneStundenInVergangenheit(){
		if(!isServer()){
			return (List<Arbeitspaket>)executeOnServer();
		}else{
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			// Children are collected first, then this element's own work packages. Callers see
			// results in that order, ordered by depth.
			for(ProjektElement child : getChildren()){
				ret.addAll(child.getAllAPOffeneStundenInVergangenheit());
			}
			for(Arbeitspaket arbeitspaket : getArbeitspakete()){
				if(arbeitspaket.isOffeneStundenInVergangenheit()){
					ret.add(arbeitspaket);
				}
			}
			return ret;
		}
	}

	@SuppressWarnings("unchecked")
	public List<Arbeitspaket> getAllAPUeberbucht(){
		if(!isServer()){
			return (List<Arbeitspaket>)executeOnServer();
		}else{
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for(ProjektElement child : getChildren()){
				ret.addAll(child.getAllAPUeberbucht());
			}
			for(Arbeitspaket arbeitspaket : getArbeitspakete()){
				if(arbeitspaket.isUeberbuchtStunden()){
					ret.add(arbeitspaket);
				}
			}
			return ret;
		}
	}

	public Duration getSummeStdInVergangenheit(){
		if(!isServer()){
			return (Duration)executeOnServer();
		}else{
			// A null ThreadContext means no client is bound, and then every child is counted.
			// Otherwise only elements visible to the client contribute to the sum.
			ThreadContext client = getThreadContext();
			Duration ret = Duration.ZERO_DURATION;
			for(ProjektElement p : getChildren()){
				// An invisible child is skipped together with its whole subtree, even if parts of
				// that subtree would be visible.
				if(client == null || p.isAvailableFor(client)){
					ret = ret.plus(p.getSummeStdInVergangenheit());
				}
			}
			for(Arbeitspaket p : getArbeitspakete()){
				if(client == null || p.isAvailableFor(client)){
					ret = ret.plus(p.getSummeStdInVergangenheit());
				}
			}
			return ret;
		}
	}

	public Duration getSummeUeberbucht(){
		if(!isServer()){
			return (Duration)executeOnServer();
		}else{
			ThreadContext client = getThreadContext();
			Duration ret = Duration.ZERO_DURATION;
			for(ProjektElement p : getChildren()){
				if(client == null || p.isAvailableFor(client)){
					ret = ret.plus(p.getSummeUeberbucht());
				}
			}
			for(Arbeitspaket p : getArbeitspakete()){
				if(client == null || p.isAvailableFor(client)){
					ret = ret.plus(p.getSummeUeberbucht());
				}
			}
			return ret;
		}
	}

	@SuppressWarnings("unchecked")
	public List<Arbeitspaket> getAllUeberbuchteAPs(){
		if(!isServer()){
			return (List<Arbeitspaket>)executeOnServer();
		}else{
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for(ProjektElement p : getChildren()){
				ret.addAll(p.getAllUeberbuchteAPs());
			}
			for(Arbeitspaket p : getArbeitspakete()){
				if(p.isUeberbuchtStunden()){
					ret.add(p);
				}
			}
			return ret;
		}
	}
	/**
	 *
	 * @return Liste aller Arbeitspakete unter diesem Element, deren Reststunden groesser 0 sind und deren Endtermin vor dem aktuellen Datum liegt.
	 */
	@SuppressWarnings("unchecked")
	public List<Arbeitspaket> getAllElementsWithReststunden(){
		if(!isServer()){
			return (List<Arbeitspaket>)executeOnServer();
		}else{
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for(ProjektElement p : getChildren()){
				ret.addAll(p.getAllElementsWithReststunden());
			}
			for(Arbeitspaket p : getArbeitspakete()){
				final Duration nzl = p.getNochZuLeistenStunden();
				// A work package is included only if its remaining hours are non-null and greater
				// than zero and its real end date is before the server date. A null end date would
				// throw here.
				if(nzl != null && p.getRealDatumEnde().before(getServerDate()) && nzl.greaterThan(Duration.ZERO_DURATION)){
					ret.add(p);
				}
			}
			return ret;
		}
	}

	@Override
	public ProjektSettingsHolder getParentHolder() {
		// Only a root element falls back to the Ordnungsknoten as its settings parent. Every other
		// element inherits from its parent element.
		if (getParent() != null) {
			return getParent();
		} else {
			return getCurrentOrdnungsknoten();
		}
	}

	@Override
	public Date getRealAnfangsterminStart()
	{
		// Walks up the parent chain until it finds a set start value. The result is null only if
		// no element up to the root has one. getRealAnfangsterminEnde below follows the same rule.
		if (getAnfangsterminStart() == null && getParent() == null) {
            return null;
        }
		return getAnfangsterminStart() != null ? getAnfangsterminStart() : getParent().getRealAnfangsterminStart();
	}

	@Override
	public Date getRealAnfangsterminEnde()
	{
		if (getAnfangsterminEnde() == null && getParent() == null) {
            return null;
        }
		return getAnfangsterminEnde() != null ? getAnfangsterminEnde() : getParent().getRealAnfangsterminEnde();
	}

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		if(!isServer()){
			executeOnServer(startSelection, endSelection);
		}else{
			super.setAnfangsterminStart(startSelection);
			super.setAnfangsterminEnde(endSelection);
		}

	}

	/**
	 *
	 * @deprecated führt weder zu nutzereingabe noch zu sinnvollen daten
	 */
	@Deprecated
	public ProjektUntertyp getRealTaetigkeitsklasse()
	{
		return null;
	}

	public boolean hasPlanstundenOrPlankosten(){
		if(!isServer()){
			return (Boolean)executeOnServer();
		}else{
			// Only the lowest elements hold project accounts. Higher elements answer by checking
			// their children. Only plan costs for the current plan version are checked, despite
			// the method name.
			if(isUnterstesElement()){
				for(XProjektKonto xpk : getXProjektKonten()){
					if(xpk.getPlankosten(getPlanversion()).size()>0){
						return true;
					}
				}
				return false;
			}else{
				for(ProjektElement element : getChildren()){
					if(element.hasPlanstundenOrPlankosten()){
						return true;
					}
				}
			}
			return false;
		}
	}

	public boolean hasIstKosten() {
		if(!isServer()) {
			return (boolean) executeOnServer();
		} else {
			// Children are checked first, so the first child with actual costs ends the search.
			// Hour bookings count only on the lowest elements.
			for(ProjektElement element : getChildren()) {
				if(element.hasIstKosten()) {
					return true;
				}
			}
			if(getKostenbuchungen().size() > 0) {
				return true;
			}

			if(isUnterstesElement() && hasStundenBuchung()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * liefert die projektUntertypen zum ProjektTyp und Geschaeftsbereich dieses Elements
	 */
	public List<ProjektUntertyp> getPossibleProjektUntertypen()
	{
		if(getProjektTyp()!=null && getGeschaeftsbereich()!=null)
		{
			Projekttyp typ = getProjektTyp();
			return getAll(ProjektUntertyp.class,
					"projekt_typ_str = '"+typ.name()+"' AND a_geschaeftsbereich_id = "+ getGeschaeftsbereich().getId(), null);
		}
		return null;
	}

	/**
	 * geht nur an den rootelementen
	 *
	 * @param put
	 * @return boolean
	 */
	public boolean setProjektUnterTyp(ProjektUntertyp put)
	{
		// Accepts only non-null subtypes, set on the root, and contained in the possible subtypes
		// for its type and business area. Everything else returns false and changes nothing.
		if(put!=null && getRootElement()==this && getPossibleProjektUntertypen().contains(put))
		{
			super.setAProjektUntertyp(put);
			return true;
		}
		return false;
	}

	/**
	 *
	 * @return der manuell gesetzte projektUntertyp ODER den standard projektuntertyp fuer den ProjektTyp/Geschaebsbereich
	 */
	public ProjektUntertyp getRealProjektUnterTyp()
	{
		// Only the root stores the subtype. All other elements delegate to the root. Without a
		// stored value, the default for the business area and project type is returned.
		if(getRootElement() == this)
		{
			if(super.getAProjektUntertyp()!=null)
			{
				return (ProjektUntertyp) super.getAProjektUntertyp();
			}
			else
			{
				return getDataServer().getPM().getDefaultProjektUnterTyp(getGeschaeftsbereich(), getProjektTyp());
			}
		}
		return getRootElement().getRealProjektUnterTyp();
	}

	public boolean isRoot() {
		return this == getRootElement();
	}

	public Arbeitspaket getApByNumber(String apNummer) //unglückselig benannt...
	{
		for(Arbeitspaket ap : getArbeitspakete())
		{
			// Concatenating with "" turns the number into its string form for comparison. A null
			// number becomes "null".
			if(((ap.getNummer()+"")).equals(apNummer))
			{
				return ap;
			}
		}
		return null;
	}

	/**
	 * Projektknotenstatus.
	 *
	 * @return Liefert oder erzeugt den projektKnotenStatus
	 */

	ProjektKnotenStatus projektKnotenStatus;
	@Override
	public ProjektKnotenStatus getProjektKnotenStatus()
	{
		// The status is cached in the field. On the client, a status that does not exist yet is
		// fetched from the server and not cached, so every call asks again.
		if (projektKnotenStatus == null)
		{
			projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();
			if (projektKnotenStatus == null)
			{
				if (!isServer()) {
					return (ProjektKnotenStatus)executeOnServer();
				}
				HashMap attr = new HashMap();
				attr.put("is_plan_verletzt", false);
				projektKnotenStatus = (ProjektKnotenStatus) getObject(createObject(ProjektKnotenStatus.class, attr));
				setProjektKnotenStatusId(projektKnotenStatus);
			}
		}
		if (projektKnotenStatus != null)
		{
			// Binds the status back to this element on each call, including when it comes from the
			// cache.
			projektKnotenStatus.projektKnoten = this;
		}
		return projektKnotenStatus;
	}

	private Boolean isKostenUeberbucht;
	/**
	 * The result is cached until resetKostenUeberbucht. Callers must reset the cache after cost
	 * changes, or they read a stale value.
	 */
	public boolean isKostenUeberbucht() {
		if(isKostenUeberbucht == null) {
			if(!isServer()) {
				return (boolean) executeOnServer();
			}
			isKostenUeberbucht = getIstKosten() > getSumAllPlankostenAsDouble();
		}

		return isKostenUeberbucht;
	}

	public void resetKostenUeberbucht() {
		isKostenUeberbucht = null;
	}

	public double getSumAllPlankostenAsDouble() {
		KontoElement kontenplanRootUser = ProjektUtils.getKontoRootUser(getDataServer());
		Map<KontoElement, List<Double>> plankosten = getSumAllPlankosten();

		PlanKostenDaten pkDaten =  new PlanKostenDaten(plankosten);
		double summeAllerPlankosten = 0.0;
		java.util.List<Double> vec = pkDaten.getPlandaten(kontenplanRootUser);
		// The plan data list is expected to hold at least two entries, and the sum adds the first
		// two. For example, 100.0 and 50.0 give 150.0.
		summeAllerPlankosten = vec.get(0) + vec.get(1);

		return summeAllerPlankosten;
	}

    public double getSumAllPlanOderHerstellkostenProjektAnsicht()
    {
    	if(!isServer()){
    		return (double)executeOnServer();
    	}else{
    		KontoElement maxKontoForProjektAnsicht = ProjektUtils.getMaxKontoForProjektAnsicht(getDataServer());
    		Planungsmethode planungsMethode = getPlanungsMethode();
    		// Bottom-up planning sums plan costs up to the maximum account for the project view.
    		// EXT and EXT_ZUK projects use the maximum production cost. All others use the amount
    		// of the last budget in the list, or 0.0 when there are no budgets.
    		if(planungsMethode == Planungsmethode.BOTTOM_UP)
    		{
    		KontoElement kontenplanRootUser = ProjektUtils.getMaxKontoForProjektAnsicht(getDataServer());
    		Map<KontoElement, List<Double>> plankosten = getSumAllPlankosten();

    		PlanKostenDaten pkDaten =  new PlanKostenDaten(plankosten);
    		double summeAllerPlankosten = 0.0;
    		java.util.List<Double> vec = pkDaten.getPlandaten(maxKontoForProjektAnsicht);
    		summeAllerPlankosten = vec.get(0) + vec.get(1);

    	    return summeAllerPlankosten;
            }
    		else {
    			if((getProjektTyp() == Projekttyp.EXT_ZUK || getProjektTyp() == Projekttyp.EXT)) {
                    return getHerstellkostenMax();
    			}
    			else
    			{
			            List<Budget> budgets = getBudgets();
			            return budgets.isEmpty() ? 0.0 : budgets.get(budgets.size()-1).getBetrag().doubleValue();
				}
			}
    	}
    }

	public double getIstKosten() {
		KontoElement kontenplanRootUser = ProjektUtils.getKontoRootUser(getDataServer());
		Map kostenMap = getSumAllKostenbuchungenImpl(Kostentyp.KONTO_REKURSIV);
		KostenDaten kostenDaten = new KostenDaten(getDataServer(), this, kostenMap);
		double summeRechnungOrStundenForKonto = 0.0;
		summeRechnungOrStundenForKonto = kostenDaten.getKosten(kontenplanRootUser);
		double summeObligoNichtAbgeschlosseneForKonto = 0.0;

		summeObligoNichtAbgeschlosseneForKonto = kostenDaten.getObligo(kontenplanRootUser);
		// Actual costs are booked costs plus open commitments, both for the user's root account,
		// including all children.
		return summeRechnungOrStundenForKonto + summeObligoNichtAbgeschlosseneForKonto;
	}

	public List<Date> getAllBuchungsperioden(){
		LinkedList<Date> retList = new LinkedList<Date>();
		Date start = getRealDatumStart();
		Date end = getRealDatumEnde();
		DateUtil duStart = new DateUtil(start);
		// Lists the first day of each month from the start month up to the end date, with the end
		// excluded. For example, start 15 Jan and end 10 Mar give 1 Jan and 1 Feb; 1 Mar is not
		// before 10 Mar, so it is left out. Null dates throw.
		while(duStart.getOnlyMonth().before(end)){
			retList.add(duStart.getOnlyMonth());
			duStart = new DateUtil(duStart.addMonth(1));
		}
		return retList;
	}
    List<ZahlungsTermin> zahlungsTermine = null;
	public synchronized List<ZahlungsTermin> getZahlungstermine(){
		if(!isServer()){
			// The client caches the list in zahlungsTermine. getZahlungstermineForErloesKonto
			// shares this field, so after either call, the other one returns the cached list
			// whatever account is passed.
			if(zahlungsTermine==null)
			{
				zahlungsTermine = (List<ZahlungsTermin>)executeOnServer();
			}
			return zahlungsTermine;
		}else{
			List<SDBeleg> sdBelege = getAllSDBelege();
			List<ZahlungsTermin> ret = new LinkedList<ZahlungsTermin>();
			for(SDBeleg beleg : sdBelege){
				ret.addAll(beleg.getZahlungstermine());
			}
			Collections.sort(ret);
			return ret;
		}
	}
	public synchronized List<ZahlungsTermin> getZahlungstermineForErloesKonto(KontoElement kto){
		if(!isServer()){
			if(zahlungsTermine==null)
			{
				zahlungsTermine = (List<ZahlungsTermin>)executeOnServer(kto);
			}
			return zahlungsTermine;
		}else{
			List<SDBeleg> sdBelege = getAllSDBelege();
			List<ZahlungsTermin> ret = new LinkedList<ZahlungsTermin>();
			for(SDBeleg beleg : sdBelege){
				// Accounts are compared by reference identity, not with equals.
				if(beleg.getErloesKonto() == kto)
				ret.addAll(beleg.getZahlungstermine());
			}
			return ret;
		}
	}
	public double getSumAllZahlungsTermine(){
		if(!isServer()){
			return (Double)executeOnServer();
		}else{
			double retDouble = 0.0;
			for(ZahlungsTermin zt : getZahlungstermine()){
				// Amounts are subtracted, so positive payment amounts give a negative sum.
				retDouble -= zt.getBetrag();
			}
			return retDouble;
		}
	}
	public double getSumAllZahlungsTermineUntilX(DateUtil dateUtil){
		if(!isServer()){
			return (Double)executeOnServer(dateUtil);
		}else{
			// Counts only dates after the day following dateUtil. Payment dates on or before
			// dateUtil plus one day are excluded.
			DateUtil date = dateUtil.addDay(1).getOnlyDate();
			double retDouble = 0.0;
			for(ZahlungsTermin zt : getZahlungstermine()){
				if(date.before(zt.getTermin()))
				retDouble -= zt.getBetrag();
			}
			return retDouble;
		}
	}
	public double getSumAllZahlungsTermineForErloesKonto(KontoElement kto){
		if(!isServer()){
			return (Double)executeOnServer(kto);
		}else{
			double retDouble = 0.0;
			for(ZahlungsTermin zt : getZahlungstermineForErloesKonto(kto)){
				retDouble -= zt.getBetrag();
			}
			return retDouble;
		}
	}
	public double getSumAllZahlungsTermineForErloesKontoUntilX(KontoElement kto,DateUtil dateUtil){
		if(!isServer()){
			return (Double)executeOnServer(kto,dateUtil);
		}else{
			DateUtil date = dateUtil.addDay(1).getOnlyDate();
			double retDouble = 0.0;
			for(ZahlungsTermin zt : getZahlungstermineForErloesKonto(kto)){
				if(date.before(zt.getTermin()))
					retDouble -= zt.getBetrag();
				}
			return retDouble;
		}
	}
	List<SDBeleg> allSDBelege;

	public ZahlungsTermin createZahlungstermin(Date date, double betrag) {
		final HashMap< String, Object > attributes = new  HashMap< String, Object >();
		attributes.put("projektelement_id", this );
		attributes.put("betrag", betrag);
		attributes.put("termin", date);
		ZahlungsTermin  obj = (ZahlungsTermin ) getObject(createObject(ZahlungsTermin.class, attributes));
		return obj;
	}

	enum Kostentyp {
		/**
		 * Kosten nach Konten gruppiert, inkl. aller Kinder.
		 */
		KONTO_REKURSIV     (true,  true,  false),
		/**
		 * Kosten nach Konten gruppiert, ohne Kinder des Elements.
		 */
		KONTO_NICHT_REKURSIV(false, true, false),
		/**
		 * Kosten von allen Kindprojektelementen.
		 */
		PSE_REKURSIV       (true, false, false),
		/**
		 * Kosten von allen Kindprojektelementen, fuer die SEK.
		 */
		PSE_REKURSIV_SEK       (true, false, true);

		private final boolean rekursiv;
		private final boolean groupbykonto;
		private final boolean forSEK;
		Kostentyp(boolean rekursiv, boolean groupbykonto, boolean forSEK) {
			this.rekursiv = rekursiv;
			this.groupbykonto = groupbykonto;
			this.forSEK = forSEK;
		}

		public boolean isRekursiv() {
			return rekursiv;
		}

		public boolean isGroupbykonto() {
			return groupbykonto;
		}

		public boolean isForSEK() {
			return forSEK;
		}
	}

}
