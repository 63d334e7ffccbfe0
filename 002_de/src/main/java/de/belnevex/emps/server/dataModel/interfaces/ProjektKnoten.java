package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

public interface ProjektKnoten extends LaufzeitKnoten{
	
    /**
     * Gibt die KnotenNummer auf der der Knoten hängt wie PE30014 oder APR000021 zurück
     * @return                      Die KnotenNummer als String
     */
    public String getProjektKnotenNummer();
    
    /**
     * Gibt das eigene LaufzeitStart (wenn vorhanden) zurück wenn nicht, wird das LaufzeitStart der, 
     * evtl. ebenfalls nicht vorhandene, aber darüber liegenden ProjektKnoten zurückgegeben
     * @return                      Das eigene LaufzeitStart oder das indirekte LaufzeitStart als HistoryDate
     */
    public Date getLaufzeitStart();

    /**
     * Gibt das eigene LaufzeitEnde (wenn vorhanden) zurück wenn nicht, wird das LaufzeitEnde der, 
     * evtl. ebenfalls nicht vorhandene, aber darüber liegenden ProjektKnoten zurückgegeben
     * @return                      Das eigene LaufzeitEnde oder das indirekte LaufzeitEnde als HistoryDate
     */
    public Date getLaufzeitEnde();
    
	/**
     * Gibt an ob der ProjektKnoten ein eigenes LaufzeitStart/-Ende hat
     * @return					true wenn ja, false wenn nicht
     */
    public boolean hasEigeneLaufzeit();
    
    /**
     * Ermittelt das erste Datum, an welchem Buchungen in diesem und allen darunterliegenden Knoten über alle BuchungsArten verteilt stattgefunden haben.
     * Das Ergebnis wird gecached
	 * @return 					Das Date der ersten Buchung (bei keiner Buchung null )
     */
    public Date getFirstBuchungstag();
    
    /**
     * Ermittelt das letzte Datum, an welchem Buchungen in diesem und allen darunterliegenden Knoten über alle BuchungsArten verteilt stattgefunden haben.
     * Das Ergebnis wird gecached
	 * @return 					Das Date der letzten Buchung (bei keiner Buchung null )
     */
    public Date getLastBuchungstag();
    
    /**
     * Ermittelt Ermittelt das erste Datum, an welchem Kosten mit Kostenart < 99900 gebucht worden sind.
     * Kosten werden hier als Buchungen ermittelt, welche mit einer Kostenart > 0 erfasst worden sind.
     * @return 					Das Date der ersten Buchung (bei keiner Buchung null)
     */
    public Date getFirstBuchungstagKosten();

    /**
     * Ermittelt Ermittelt das letzte Datum, an welchem Kosten mit Kostenart < 99900 gebucht worden sind.
     * Kosten werden hier als Buchungen ermittelt, welche mit einer Kostenart > 0 erfasst worden sind.
     * @return 					Das Date der letzten Buchung (bei keiner Buchung null)
     */
    public Date getLastBuchungstagKosten();
    
    /**
     * Liste von Zeitlinien die zu diesem Knoten gehören
     * @return					ArrayList der Zeitlinien
     */
    public List<Zeitlinie> getZeitlinien();
    
	/**
	 * StartZeitmarke des ProjektKnoten 
	 * @return 					Die StartZeitmarke als Zeitmarke
	 */
	public Zeitmarke getStartZeitmarke();
	
	/**
	 * EndZeitmarke des ProjektKnoten 
	 * @return 					Die EndZeitmarke als Zeitmarke
	 */
	public Zeitmarke getEndZeitmarke();

	/**
	 * Gibt die Pufferzeit (in tagen) der StartZeitmarke des ProjektKnoten zurück
	 * @return					Die Pufferzeit der StartZeitmarke in Tagen
	 */
	public long getStartZeitmarkePufferzeit();
	
	/**
	 * Gibt die Pufferzeit (in tagen) der EndZeitmarke des ProjektKnoten zurück
	 * @return					Die Pufferzeit der EndZeitmarke in Tagen
	 */
	public long getEndZeitmarkePufferzeit();
	
	/**
	 * Setzt die akt. Pufferzeit der StartZeitmarke des ProjektKnoten
	 * @param greatestDuration	Die Pufferzeit in Millisekunden
	 */
	public void setStartZeitmarkePufferzeit(long greatestDuration);
	
	/**
	 * Setzt die akt. Pufferzeit der EndZeitmarke des ProjektKnoten
	 * @param greatestDuration	Die Pufferzeit in Millisekunden
	 */
	public void setEndZeitmarkePufferzeit(long greatestDuration);
	
    /**
     * Ermittelt und gibt die Anzahl den/die direkt darunterliegenden ProjektKnoten
     * @return 					Anzahl der darunterliegenden ChildKnoten
     */
    public int getChildKnotenCount();
    
    /**
     * Ermittelt alle direkt darunterliegenden ChildKnoten von diesem ProjektKnoten und gibt diese in einer Liste zurueck
     * @return 					Eine Liste mit den ChildKnoten
     */
    public List<? extends ProjektKnoten> getChildKnoten();
    
	/**
	 * Ermittelt alle darunterliegenden ChildKnoten von diesem ProjektKnoten und gibt diese in einer Liste zurueck
	 * @return					Eine Liste mit den ChildKnoten
	 */
	public List<? extends ProjektKnoten> getChildKnotenRekursiv();
	
	/**
	 * Ermittelt den direkt darunterliegenden ProjektKnoten an einer bestimmten Index-Stelle an diesem ProjektKnoten
	 * @param index				Der Index des gewünschten Kinder ProjektKnotens
	 * @return 					Der ChildKnoten an diesem Index
	 */
	public ProjektKnoten getChildKnotenAt(int index);
	
	public Duration getNochZuLeistenStunden();
	
	/**
	 * Ermittelt die Planstunden des oder aller darunterliegenden ChildKnoten und gibt diese zurück
	 * @return					Die Gesamtplanstunden
	 */
	Duration getPlanStunden();
	
	/**
	 * Can be negative once the actual costs exceed the planned costs; the sign is not clamped.
	 */
	default double getNochZuLeistenKostenDL() {
		return getPlanKostenDL() - getIstKostenDL();
	}
	
	/**
	 * Ermittelt die IstKosten des oder aller darunterliegenden ChildKnoten und gibt diese zurück
	 * @return					Die Gesamtistkosten
	 */
	public double getIstKostenDL();
	
	public Duration getIstStunden();
	
    /**
     * Null plan or actual hours count as zero, so a node with bookings but no plan is overbooked.
     */
    default boolean isUeberbuchtStunden() {
    	return ObjectUtils.coalesce(getIstStunden(), Duration.ZERO_DURATION).greaterThan(ObjectUtils.coalesce(getPlanStunden(), Duration.ZERO_DURATION));
    }
    
    default boolean isUeberbuchtKosten() {
    	return getIstKostenDL() > getPlanKostenDL();
    }

    
	/**
	 * Ermittelt die Planstunden des oder aller darunterliegenden ChildKnoten und gibt diese zurück
	 * --solange es keine anderen Buchungsarten gibt implementation auf die Stunden hier
	 * @return					Die Gesamtirststunden in %
	 */
	public double getFortschrittStunden();
	
	/**
	 * Percent of planned costs already spent, rounded to a whole number, e.g. 250 actual of 400
	 * planned gives 62.5, rounded by rint to 62.
	 */
	default double getFortschrittKostenDL() {
		double planKosten = getPlanKostenDL();
		double istKosten = getIstKostenDL();

		// A zero plan would divide by zero: no actual costs give 0, any actual costs give
		// infinity.
		if(planKosten == 0) { 
			return istKosten == 0 ? 0 : Double.POSITIVE_INFINITY;
		}
		else {
			return Math.rint((istKosten/planKosten)*100);
		}
	}
	
	/**
	 * Setzt die StartZeitmarke(nur für Root-ProjektknOTEN)
	 * @param startZeitmarke	Das Zeitmarke-Object als StartZeitmarke
	 */
	public void setStartZeitmarke(Zeitmarke startZeitmarke);
	
	/**
	 * Setze die EndZeitmarke
	 * @param endZeitmarke		Das Zeitmarke-Object als EndZeitmarke
	 */
	public void setEndZeitmarke(Zeitmarke  endZeitmarke);
	
	public void setLaufzeit(Date laufzeitStart, Date laufzeitEnde);
	
	/**
	 * Erhalte den ParentProjektknoten dieses Knotens
	 * @return					Den Parent- ProjektKnoten
	 */
	@Override
	public ProjektKnoten getParent();
	
	/**
	 * Ermittelt das RootElement unter welchem dieser ProjektKnoten hängt.
	 * (Das RootElement sollte immer ein ProjektElement sein
	 * @return					Das ProjektElement, unter welchem dieser ProjektKnoten hängt
	 */
	public ProjektElement getRootElement();

	/**
	 * Diese Funktion funktioniert nur für die ProjektElement korrekt.
	 * @param showOwnConnections Es sollen nur die Kapa Daten des Knotens angezeigt werden
	 * @return Map<String, Map<Date, Duration>> returnValue -> Array [0]: Personenname / Array [0] Map<Date, Duration>: Tag/Dauer
	 */
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean showOwnConnections);
	
	public int getLevel();
	
	public double getNumberOfWorkingDaysUntilNow();
	
	public double getNumberOfWorkingDaysUntilX(DateUtil endDate);
	
	/**
	 * Gibt die Anzahl der Arbeitstage vom LaufzeitStart bis zum LaufzeitEnde zurück 	
	 * @return
	 */
	public double getNumberOfWorkingDays();
	
	/**
	 * Gibt die Anzahl der Arbeitstage zwischen zwei Daten zurück <br>
	 * <b>Wenn das EndDatum in der Vergangenheit liegt, wird das JetztDatum als EndDatum benutzt.</b>
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public double getNumberOfWorkingDays(DateUtil startDate, DateUtil endDate);
	
	/**
	 * Gibt an ob der Knoten bzw. dessen Projekt ein Template-Projekt ist oder nicht 
	 * @return					True, wenn ja. False, wenn nicht
	 */
	public Boolean getIsTemplate();
	
	public void move(Long zeitDifferenzInMs, Boolean wholeNet);
	
	public void moveStartDate(Long offset);
	public void moveEndDate(Long offset);
	public void setStartDateBottomUp(Date newDate);
	public void setEndDateBottomUp(Date newDate);

	public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate);
	
	
	public boolean hasEigeneAnfangsLaufzeit();
	
	public Date getRealAnfangsterminStart();
	
	public Date getRealAnfangsterminEnde();
	
	public void setAnfangstermin(Date startDate, Date endDate);
	
	public ProjektKnotenStatus getProjektKnotenStatus();
	
	public boolean isErledigt();
	
	public boolean isPlanungsZustand();
	
	
	/**
	 * Erstellt eine Liste aller {@link Aktivitaet Kommunikationsnotizen}, welche mit diesem <br>
	 * {@link ProjektKnoten} verknüpft sind, inkl. darunterliegender {@link ProjektElement ProjektElemente} <br>
	 * @return
	 */
	public List<Aktivitaet> getAllKommunikationsNotizen();
	
	
	/**
	 * @return Gibt das späteste Enddatum der Zeitlinien dieses Knotens zurück.
	 */
	public Date getMaxEndDateZeitlinie();
	public Date getMinStartDateZeitlinie();
	
	
	public List<ProjektKnoten> getAllSubProjektKnoten();
	
	/**
	 * Periods covering the real start to the real end of the node, sorted so callers can rely on
	 * their order.
	 */
	public default List<BuchungsPeriode> getBuchungsperioden() { 
		List<BuchungsPeriode> ret = BuchungsPeriode.getBuchungsPerioden(getRealDatumStart(), getRealDatumEnde());
		Collections.sort(ret);
		return ret;
	}
	
	/**
	 * Calendar days of the runtime falling into each period, counting both end days: a runtime of
	 * 10 to 20 March against a period of 1 to 31 March gives 11.
	 */
	public default Map<BuchungsPeriode, Long> getLaufzeitKalendertageJeBuchungsPeriode() { 
		DateUtil laufzeitStart = getRealDatumStart();
		DateUtil laufzeitEnde = getRealDatumEnde();
	
		return getBuchungsperioden().stream().collect(Collectors.toMap(bp -> bp, bp -> { 

			// Without a real start or end every period gets 0 instead of failing.
			if (laufzeitStart == null || laufzeitEnde == null) { 
				return 0l;
			} else { 
				DateUtil realStart = DateUtil.max(laufzeitStart, bp.getStart());
				DateUtil realEnde = DateUtil.min(laufzeitEnde, bp.getEnde());
				return (long) (DateUtil.differenzInTag(realStart, realEnde) + 1);
			}
		}));	
	}


	/**
	 * Anfrage sowohl für eigenstädniges Projekt als auch für das COnnector-Projekt.
	 * Wenn es das Connector-Projekt ist gibt es auf jeden Fall ein direktes Kind.
	 * @return
	 */
	public List<Dokument> getAllDokumente(boolean dokumentaktualisierungDurchFuehren);
	
	
	public boolean isZukunftsProjekt();
	
	public void cacheStundenbuchung(long personId, Date day, Date buchungsart);

	public boolean isAbgeschlossen();
	
	public boolean hasBuchungen();
	
	public boolean hasStornoBuchungen();
	
	public boolean isPlanbar();
	
	/**
	 * 
	 * @return Die Planperformance zu diesem Projektknoten als Number. <br>
	 * z.B.: "Erreichte 60% in 75% der Zeit -> 0.8" oder Prozente erreicht in Prozente des Projektes geleistet 
	 */
	public double getPlanTerminPerformance();
	
	public String getIconKey();
	
	
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger();
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger();
	
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten other, int typ);
	
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten other);

	public Projekttyp getProjektTyp();

	/**
	 * Liefert Mitarbeiter-intern alle Personen, Standorte und Gesellschaften in Bezug auf die Projektrollen des Projektes.
	 * @return HashMap<OrganisationsElement, TreeSet<Firmenrolle>>
	 */
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() ;

	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode();

	public long getLaufzeitArbeitstage();
	
	public long getLaufzeitKalendertage();

	public Duration getPlanbarStunden();


	public double getPlanKostenDL();
	
	public default List<Planwert> getPlanwertePrognose() { 
		return getPlanwerte().stream().filter(p -> p.getIsPrognose())
													  .collect(Collectors.toList());
	}
	
	
	public default List<Planwert> getPlanwertePlan() { 
		return getPlanwerte().stream().filter(p -> !p.getIsPrognose())
											  .collect(Collectors.toList());
	}
	
	
	public List<Planwert> getPlanwerte();
	
	
	/**
	 * Counts as manual only if the first forecast value exists and is not null; a stored empty
	 * value means no manual forecast.
	 */
	public default boolean isManuellePrognose() {
		List<Planwert> optPrognoseWert = getPlanwertePrognose();
		return !optPrognoseWert.isEmpty() && !optPrognoseWert.iterator().next().isNull();
	}
	
	/**
	 * True only if no manual forecast is set here and every child also follows the plan, so one
	 * manual forecast anywhere below makes this false.
	 */
	public default boolean isPrognoseLautPlan() { 
		if (getChildKnoten().parallelStream().anyMatch(p -> !p.isPrognoseLautPlan())) {
			return false;
		}
		return !isManuellePrognose();
	}
	
	
	/**
	 * The write goes through the planning strategy of the root element, so the root must not be
	 * null.
	 */
	public default Planwert setPrognostizierterGesamtAufwand(DataServer server, Duration value) { 
		return getRootElement().getDLPlanungsStrategie().setPrognostizierterGesamtAufwand(server, this, value);
	}
	
	
	/**
	 * A manual forecast can only be switched off here, by writing a null total; switching it on
	 * throws.
	 */
	public default Planwert setManuellePrognose(DataServer server, boolean manual) { 

		if (manual) { 
			throw new RuntimeException("Kann nur durch setzen des Prognostizierten Aufwands gesetzt werden");
		} else { 
			return setPrognostizierterGesamtAufwand(server, null);
		}
	}

	/**
	 * Without a manual forecast this is the largest of plan hours, actual hours and the children's
	 * forecast sum, e.g. plan 40, actual 55 and children 50 give 55. With a manual forecast the
	 * first forecast value is used and the children are ignored.
	 */
	public default Duration getPrognostizierterGesamtaufwand() {
		if (!isManuellePrognose()) {
			Duration summePrognoseChildren = getChildKnoten().parallelStream()
			.map(k -> k.getPrognostizierterGesamtaufwand())
			.reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
			return Duration.max(getPlanStunden(), getIstStunden(), summePrognoseChildren);
		} else { 
			return getPlanwertePrognose().iterator().next().getWertAsDuration();
		}
	}

	public default Duration getPrognostizierterMehraufwand() {
		return getPrognostizierterGesamtaufwand().minus(getPlanStunden());
	}

	public default Duration getPrognostizierterRestaufwand() {
		return getPrognostizierterGesamtaufwand().minus(getIstStunden());
	}

	/**
	 * Percent of the forecast total already booked; a zero total gives 0 without bookings and
	 * infinity with bookings.
	 */
	public default double getPrognostizierterFertigstellungsgrad() {
		Duration prognostizierterGesamtaufwand = getPrognostizierterGesamtaufwand();
		if (prognostizierterGesamtaufwand.equals(Duration.ZERO_DURATION)) {
			return getIstStunden().equals(Duration.ZERO_DURATION) ? 0 : Double.POSITIVE_INFINITY;
		} else {
			return (getIstStunden().div(prognostizierterGesamtaufwand)) * 100;
		}
	}

	/**
	 * The setters below turn the given share into a forecast total: extra effort is added to plan
	 * hours and remaining effort to actual hours.
	 */
	public default Planwert setPrognostizierterMehraufwand(DataServer server, Duration value) { 
		return setPrognostizierterGesamtAufwand(server, getPlanStunden().plus(value));
	}

	public default Planwert setPrognostizierterRestaufwand(DataServer server, Duration value) { 
		return setPrognostizierterGesamtAufwand(server, getIstStunden().plus(value));
	}

	/**
	 * Actual hours divided by the given completion degree; the value is used as given, with no
	 * scaling from percent.
	 */
	public default Planwert setPrognostizierterFertigstellungsgrad(DataServer server, double value) { 
		return setPrognostizierterGesamtAufwand(server, getIstStunden().div(value));
	}

	/**
	 * Same rule as for hours, but on costs: zero forecast gives 0 or infinity depending on actual
	 * costs.
	 */
	public default Double getPrognostizierterFertigstellungsgradDLKosten() {
		Double prognostizierterGesamtaufwand = getPrognostizierterGesamtaufwandDLKosten();
		if (prognostizierterGesamtaufwand == 0) {
			return getIstKostenDL() == 0 ? 0 : Double.POSITIVE_INFINITY;
		} else {
			return (getIstKostenDL() / prognostizierterGesamtaufwand) * 100;
		}
	}

	/**
	 * Mirrors the hours forecast on costs; a manual forecast is converted from hours at the
	 * forecast hourly rate, e.g. 80 h at 95 gives 7600.
	 */
	public default Double getPrognostizierterGesamtaufwandDLKosten() {

		if (!isManuellePrognose()) {
			double summePrognoseChildren = getChildKnoten().parallelStream()
			.mapToDouble(k -> k.getPrognostizierterGesamtaufwandDLKosten()).sum();
			return Double.max(getPlanKostenDL(),
					Double.max(getIstKostenDL(),
							summePrognoseChildren));
		} else { 
			return getPrognostizierterGesamtaufwand().getStundenDezimal() * getStundensatzForPrognose();
		}
	}

	/**
	 * Either difference below can be negative when the actual costs or the plan exceed the
	 * forecast.
	 */
	public default double getPrognostizierterRestaufwandDLKosten() {
		return getPrognostizierterGesamtaufwandDLKosten()  - getIstKostenDL();
	}

	public default double getPrognostizierterMehraufwandDLKosten() {
		return getPrognostizierterGesamtaufwandDLKosten() - getPlanKostenDL();
	}
	
	public double getStundensatzForPrognose();
	
	public void setStundensatzFuerPrognose(double value); 
	
	public boolean isAutoStundensatzForPrognose();
	
	public void setAutoStundensatzForPrognose(boolean value);
	
	
	
	/**
	 * False unless an implementation overrides it.
	 */
	default boolean isPrognoseDLEditable() { 
		return false;
	}

	public boolean isUeberbucht();

	public ProjektElement getProjektElement();
}
