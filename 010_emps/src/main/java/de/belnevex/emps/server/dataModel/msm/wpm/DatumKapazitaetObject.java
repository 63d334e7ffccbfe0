/*
 * Collects one day's capacity and load for staff and machines, in minutes, together with day-type
 * flags, a planning-hours priority type and a list of per-entry minutes. The add...Kapazitaet and
 * add...Auslastung methods raise the running totals and insert or replace an entry in that list.
 * The list getters then split the entries into capacity and load sets, or pick the ones whose
 * resource type matches the priority type. The priority type decides which totals count as
 * leading, which load rating is computed and which background colour a cell gets, and a day with
 * nothing planned falls back to the colour of its day type. All list access goes through a lazily
 * created ArrayList, and the list getters hand out new lists rather than the live one.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public class DatumKapazitaetObject implements Iterable<MinutenProWerkzeugProjektelement>, Serializable {
	private static final long serialVersionUID = 7046242674327625102L;

	private DateUtil datum;
	private boolean isSamstag = false;
	private boolean isSonntag = false;
	private boolean isFeiertag = false;
	private boolean isOutOfOrder = false;
	/**
	 * Totals in minutes; the add methods add the given amount to them, while the setters overwrite
	 * them outright.
	 */
	private long mitarbeiterKapazitaet = 0;
	private long maschinenKapazitaet = 0;
	private long mitarbeiterAuslastung = 0;
	private long maschinenAuslastung = 0;
	/**
	 * Null means no priority is set; getBackgroundColor then returns COLOR_SONSTIGES, and the
	 * leading getters return 0, null, UNBEWERTET or an empty list.
	 */
	private PlanstundenpriorisierungsTyp planstundenpriorisierungsTyp = null;
	/**
	 * Stays null until getMinutenProWerkzeugProjektelementList first creates it, so code in this
	 * class should go through that getter and not read the field directly.
	 */
	private List<MinutenProWerkzeugProjektelement> minutenProWerkzeugProjektelementList;

	public DatumKapazitaetObject() {

	}

	public DateUtil getDatum() {
		return datum;
	}

	public void setDatum(DateUtil datum) {
		this.datum = datum;
	}

	public boolean isSamstag() {
		return isSamstag;
	}

	public void setSamstag(boolean isSamstag) {
		this.isSamstag = isSamstag;
	}

	public boolean isSonntag() {
		return isSonntag;
	}

	public void setSonntag(boolean isSonntag) {
		this.isSonntag = isSonntag;
	}

	public boolean isFeiertag() {
		return isFeiertag;
	}

	public void setFeiertag(boolean isFeiertag) {
		this.isFeiertag = isFeiertag;
	}

	public boolean isOutOfOrder() {
		return isOutOfOrder;
	}

	public void setOutOfOrder(boolean isOutOfOrder) {
		this.isOutOfOrder = isOutOfOrder;
	}

	public long getMitarbeiterKapazitaet() {
		return mitarbeiterKapazitaet;
	}

	public void setMitarbeiterKapazitaet(final long minuten) {
		this.mitarbeiterKapazitaet = minuten;
	}

	public long getMaschinenKapazitaet() {
		return maschinenKapazitaet;
	}

	public void setMaschinenKapazitaet(final long minuten) {
		this.maschinenKapazitaet = minuten;
	}

	public long getMitarbeiterAuslastung() {
		return mitarbeiterAuslastung;
	}

	public void setMitarbeiterAuslastung(long mitarbeiterAuslastung) {
		this.mitarbeiterAuslastung = mitarbeiterAuslastung;
	}

	public long getMaschinenAuslastung() {
		return maschinenAuslastung;
	}

	public void setMaschinenAuslastung(long maschinenAuslastung) {
		this.maschinenAuslastung = maschinenAuslastung;
	}

	public PlanstundenpriorisierungsTyp getPlanstundenpriorisierungsTyp() {
		return planstundenpriorisierungsTyp;
	}

	public void setPlanstundenpriorisierungsTyp(PlanstundenpriorisierungsTyp planstundenpriorisierungsTyp) {
		this.planstundenpriorisierungsTyp = planstundenpriorisierungsTyp;
	}

	/**
	 * Colours a cell for the view whose leading type is typ. It gives COLOR_FUEHREND when typ
	 * equals this day's own priority type, COLOR_NICHT_FUEHREND otherwise, and COLOR_SONSTIGES
	 * when the day has no priority type. Example: typ MASCHINENSTUNDEN_FUEHREND on a day set to
	 * MITARBEITERSTUNDEN_FUEHREND gives COLOR_NICHT_FUEHREND.
	 */
	public Color getBackgroundColor(final PlanstundenpriorisierungsTyp typ) {
		Color color = Color.WHITE;

		if (getPlanstundenpriorisierungsTyp() == null) {
			color = PlanstundenpriorisierungsTyp.COLOR_SONSTIGES;
		}
		else {
			// typ must not be null here, because switching on a null enum throws a
			// NullPointerException; a null typ only gets through when the day's own type is null.
			switch (typ) {
				case MASCHINENSTUNDEN_FUEHREND:
					if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
						color = PlanstundenpriorisierungsTyp.COLOR_FUEHREND;
					}
					else {
						color = PlanstundenpriorisierungsTyp.COLOR_NICHT_FUEHREND;
					}
					break;
				case MITARBEITERSTUNDEN_FUEHREND:
					if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
						color = PlanstundenpriorisierungsTyp.COLOR_FUEHREND;
					}
					else {
						color = PlanstundenpriorisierungsTyp.COLOR_NICHT_FUEHREND;
					}
					break;
				case WERKZEUGSTUNDEN_FUEHREND:
					if (PlanstundenpriorisierungsTyp.WERKZEUGSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
						color = PlanstundenpriorisierungsTyp.COLOR_FUEHREND;
					}
					else {
						color = PlanstundenpriorisierungsTyp.COLOR_NICHT_FUEHREND;
					}
					break;
				// Any other constant of typ counts as not leading.
				default:
					color = PlanstundenpriorisierungsTyp.COLOR_NICHT_FUEHREND;
					break;
			}
		}

		// Only a day with no capacity and no load for either resource is checked, and it takes the
		// day-type colour only if it is a Saturday, Sunday, holiday or out of order, overriding
		// the colour chosen above; an all-zero ordinary weekday keeps that colour.
		if (getMaschinenKapazitaet() <= 0 && getMitarbeiterKapazitaet() <= 0
				&& getMaschinenAuslastung() <= 0 && getMitarbeiterAuslastung() <= 0) {
			if (isSamstag() || isSonntag() || isFeiertag() || isOutOfOrder()) {
				// Tage ohne Kapazität und Auslastung bekommen die Farbe ihres Tagestyps
				color = getColorOfDaytype();
			}
		}

		return color;
	}

	/**
	 * Rates staff load against staff capacity only when staff hours lead. In every other case,
	 * including a null priority type, the result is UNBEWERTET, and the icon getters below then
	 * use that value's icon.
	 */
	public AuslastungsbewertungTyp getMitarbeiterauslastungsbewertung() {
		if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
			return AuslastungsbewertungTyp.getAuslastungsbewertung(getMitarbeiterAuslastung(), getMitarbeiterKapazitaet());
		}

		return AuslastungsbewertungTyp.UNBEWERTET;
	}

	/**
	 * Machine counterpart: a rating is computed only when machine hours lead.
	 */
	public AuslastungsbewertungTyp getMaschinenauslastungsbewertung() {
		if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
			return AuslastungsbewertungTyp.getAuslastungsbewertung(getMaschinenAuslastung(), getMaschinenKapazitaet());
		}

		return AuslastungsbewertungTyp.UNBEWERTET;
	}

	public Icon getMitarbeiterauslastungsbewertungsIcon() {
		return getMitarbeiterauslastungsbewertung().getIcon();
	}

	public Icon getMaschinenauslastungsbewertungsIcon() {
		return getMaschinenauslastungsbewertung().getIcon();
	}

	/**
	 * Returns null, not a default colour, when the priority type is null or anything other than
	 * machine- or staff-leading, so callers must handle null.
	 */
	public Color getFuehrendauslastungsbewertungsColor() {
		if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
			return getMaschinenauslastungsbewertung().getColor();
		}
		else if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
			return getMitarbeiterauslastungsbewertung().getColor();
		}

		return null;
	}

	/**
	 * Picks the capacity of the leading resource; the fallback 0 looks the same as a real zero
	 * capacity.
	 */
	public long getFuehrendeKapazitaet() {
		if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
			return getMaschinenKapazitaet();
		}
		else if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
			return getMitarbeiterKapazitaet();
		}

		return 0;
	}

	/**
	 * Same selection as getFuehrendeKapazitaet, applied to the load totals.
	 */
	public long getFuehrendeAuslastung() {
		if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
			return getMaschinenAuslastung();
		}
		else if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
			return getMitarbeiterAuslastung();
		}

		return 0;
	}

	/**
	 * Gibt die Farbe des Datums zurück. Falls der Tag ein Sonntag / Feiertag,
	 * Samstag oder OutOfOrder ist wird eine Farbe zurückgegeben, sonst Weiß.
	 */
	public Color getColorOfDaytype() {
		Color color = Color.WHITE;

		// The checks run in the order Sunday, holiday, Saturday, out of order. A Saturday also
		// flagged as a holiday therefore gets SONNTAG_FEIERTAG, and the out-of-order colour only
		// appears when none of the other three flags is set.
		if (isSonntag()) {
			color = Colors.SONNTAG_FEIERTAG;
		}
		else if (isFeiertag()) {
			color = Colors.SONNTAG_FEIERTAG;
		}
		else if (isSamstag()) {
			color = Colors.SAMSTAG;
		}
		else if (isOutOfOrder()) {
			color = Colors.ABWESEND_DEFAULT;
		}

		return color;
	}

	/**
	 * @return Die Liste, lazy als {@link ArrayList} erzeugt.
	 */
	private List<MinutenProWerkzeugProjektelement> getMinutenProWerkzeugProjektelementList() {
		if (this.minutenProWerkzeugProjektelementList == null) {
			this.minutenProWerkzeugProjektelementList = new ArrayList<MinutenProWerkzeugProjektelement>();
		}
		// Returns the live list, so callers inside this class change the day's entries directly.
		return this.minutenProWerkzeugProjektelementList;
	}

	/**
	 * @return Gibt eine Kopie der Liste in der alle {@link MinutenProWerkzeugProjektelement} Objekte für diesen Tag gespeichert sind zurück.
	 */
	public List<MinutenProWerkzeugProjektelement> getAllMinutenProWerkzeugProjektelement() {
		if (getMinutenProWerkzeugProjektelementList().isEmpty()) {
			// This is the shared immutable empty list, so callers must not add to or remove from
			// the result when the day has no entries; otherwise they receive a modifiable copy.
			return Collections.emptyList();
		}
		return new ArrayList<MinutenProWerkzeugProjektelement>(getMinutenProWerkzeugProjektelementList());
	}

	/**
	 * @return Gibt alle {@link MinutenProWerkzeugProjektelement} zurück die eine Kapazität für diesen Tag haben.
	 */
	public List<MinutenProWerkzeugProjektelement> getAllMinutenProWerkzeugProjektelementKapazitaet() {
		// Starts from a copy and strips load entries while walking the live list, using remove by
		// equals. When the day is empty the loop has nothing to walk, so remove is never called on
		// the immutable empty list.
		final List<MinutenProWerkzeugProjektelement> retList = getAllMinutenProWerkzeugProjektelement();
		for (MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement : getMinutenProWerkzeugProjektelementList()) {
			if (!minutenProWerkzeugProjektelement.isKapazitaet()) {
				retList.remove(minutenProWerkzeugProjektelement);
			}
		}
		return retList;
	}

	/**
	 * @return Gibt alle {@link MinutenProWerkzeugProjektelement} zurück die keine Kapazität für diesen Tag haben.
	 */
	public List<MinutenProWerkzeugProjektelement> getAllMinutenProWerkzeugProjektelementAuslastung() {
		// Mirror of the capacity filter: strips capacity entries and keeps load entries.
		final List<MinutenProWerkzeugProjektelement> retList = getAllMinutenProWerkzeugProjektelement();
		for (MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement : getMinutenProWerkzeugProjektelementList()) {
			if (minutenProWerkzeugProjektelement.isKapazitaet()) {
				retList.remove(minutenProWerkzeugProjektelement);
			}
		}
		return retList;
	}

	/**
	 * Fügt das Objekt zur Liste hinzu. Es wird nur beachtet, ob die IDs des Werkzeugprojektelements und des FertigungsverfahrenBeinhalters sowie der Ressourcentyp gleich sind, damit evtl. ein Objekt ersetzt wird.
	 * @param minutenProWerkzeugProjektelement
	 */
	public void addMinutenProWerkzeugProjektelement(final MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement){
		// Stays -1 when nothing matches, which selects a plain append below.
		int indexOf = -1;
		MinutenProWerkzeugProjektelement objectRemove = null;
		//Herausfinden, ob es zu dem gleichen WerkzeugProjektelement objekte gibt
		final List<MinutenProWerkzeugProjektelement> list = getMinutenProWerkzeugProjektelementList();

		for(MinutenProWerkzeugProjektelement object: list){
			// An entry is matched only when its Werkzeugprojektelement id, its
			// FertigungsverfahrenBeinhalter id and its resource type are equal. Capacity entries
			// carry -1 as the element id and load entries carry -1 as the holder id, so a capacity
			// entry and a load entry never match each other.
			if(ObjectUtils.equals(Long.valueOf(minutenProWerkzeugProjektelement.getWerkzeugProjektelementId()), Long.valueOf(object.getWerkzeugProjektelementId()))
					&& ObjectUtils.equals(Long.valueOf(minutenProWerkzeugProjektelement.getFertigungsverfahrenBeinhalterId()), Long.valueOf(object.getFertigungsverfahrenBeinhalterId()))
					&& ObjectUtils.equals(minutenProWerkzeugProjektelement.getRessourcenTyp(), object.getRessourcenTyp())){
				indexOf = getMinutenProWerkzeugProjektelementList().indexOf(object);
				objectRemove = object;
				break;
			}
		}
		if (indexOf == -1){
			getMinutenProWerkzeugProjektelementList().add(minutenProWerkzeugProjektelement);
		}else{
			// Removing and re-inserting at the old index keeps the entry's position. Example: [A,
			// B, C] with a new B2 matching B gives index 1, then [A, C], then [A, B2, C].
			getMinutenProWerkzeugProjektelementList().remove(objectRemove);
			getMinutenProWerkzeugProjektelementList().add(indexOf, minutenProWerkzeugProjektelement);
		}
	}

	/**
	 * Fügt die Kapazität in Minuten hinzu.
	 * @param minuten
	 * @param fertigungsverfahrenBeinhalter
	 */
	public void addMitarbeiterKapazitaet(final long minuten, final IFertigungsverfahrenBeinhalter fertigungsverfahrenBeinhalter) {
		// The total grows by minuten on every call, while the list keeps one entry per holder and
		// resource type, holding the minutes of the latest call, because a repeat call replaces
		// the earlier entry. The holder must not be null.
		setMitarbeiterKapazitaet(getMitarbeiterKapazitaet() + minuten);
		addMinutenProWerkzeugProjektelement(new MinutenProWerkzeugProjektelement(RessourcenTyp.MITARBEITER, -1, fertigungsverfahrenBeinhalter.getId(), minuten, true, fertigungsverfahrenBeinhalter.getName()));
	}

	/**
	 * Fügt die Kapazität in Minuten hinzu.
	 * @param minuten
	 * @param fertigungsverfahrenBeinhalter
	 */
	public void addMaschinenKapazitaet(final long minuten, final IFertigungsverfahrenBeinhalter fertigungsverfahrenBeinhalter) {
		// Same as addMitarbeiterKapazitaet for the machine resource type; the holder must not be
		// null.
		setMaschinenKapazitaet(getMaschinenKapazitaet() + minuten);
		addMinutenProWerkzeugProjektelement(new MinutenProWerkzeugProjektelement(RessourcenTyp.MASCHINE, -1, fertigungsverfahrenBeinhalter.getId(), minuten, true, fertigungsverfahrenBeinhalter.getName()));
	}

	/**
	 * Fügt die Auslastung in Minuten hinzu.
	 * @param minuten
	 * @param werkzeugProjektelement
	 */
	public void addMitarbeiterAuslastung(final long minuten, final IWerkzeugProjektelement werkzeugProjektelement) {
		setMitarbeiterAuslastung(getMitarbeiterAuslastung() + minuten);
		// The entry's label joins the element's number and name with a space; for example, number
		// 4711 and name Platte give "4711 Platte". A repeat call for the same element and resource
		// type replaces the entry while the total keeps adding up.
		addMinutenProWerkzeugProjektelement(new MinutenProWerkzeugProjektelement(RessourcenTyp.MITARBEITER, werkzeugProjektelement.getId(), -1, minuten, false, werkzeugProjektelement.getNummer() + " " + werkzeugProjektelement.getName()));
	}

	/**
	 * Fügt die Auslastung in Minuten hinzu.
	 * @param minuten
	 * @param werkzeugProjektelement
	 */
	public void addMaschinenAuslastung(final long minuten, final IWerkzeugProjektelement werkzeugProjektelement) {
		// Machine counterpart of addMitarbeiterAuslastung; the element must not be null.
		setMaschinenAuslastung(getMaschinenAuslastung() + minuten);
		addMinutenProWerkzeugProjektelement(new MinutenProWerkzeugProjektelement(RessourcenTyp.MASCHINE, werkzeugProjektelement.getId(), -1, minuten, false, werkzeugProjektelement.getNummer() + " " + werkzeugProjektelement.getName()));
	}

	/**
	 * @return Gibt alle Werkzeugprojektelemente die der Tag hat zurück.
	 */
	public List<MinutenProWerkzeugProjektelement> getAllWerkzeugProjektelemente(){
		// Picks the same entries as getAllMinutenProWerkzeugProjektelementAuslastung, but always
		// returns a new mutable list, even when the day is empty.
		final List<MinutenProWerkzeugProjektelement> list = new ArrayList<MinutenProWerkzeugProjektelement>();
		for(MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement: getMinutenProWerkzeugProjektelementList()){
			if(!minutenProWerkzeugProjektelement.isKapazitaet()){
				list.add(minutenProWerkzeugProjektelement);
			}
		}
		return list;
	}

	/**
	 * @return Gibt alle {@link IFertigungsverfahrenBeinhalter} die der Tag für eine Aussage über die Kapazität hat zurück.
	 */
	public List<MinutenProWerkzeugProjektelement> getAllFertigungsverfahrenbeinhalter(){
		// Returns the capacity entries themselves, not holder objects, in list order and always as
		// a new mutable list.
		final List<MinutenProWerkzeugProjektelement> list = new ArrayList<MinutenProWerkzeugProjektelement>();
		for(MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement: getMinutenProWerkzeugProjektelementList()){
			if(minutenProWerkzeugProjektelement.isKapazitaet()){
				list.add(minutenProWerkzeugProjektelement);
			}
		}
		return list;
	}

	/**
	 * @param isKapazitaet
	 * @return Gibt alle {@link MinutenProWerkzeugProjektelement} die führend für die Kapazität oder Auslastung sind zurück.
	 */
	public List<MinutenProWerkzeugProjektelement> getFuehrendeMinutenProWerkzeugProjektelement(final boolean isKapazitaet){
		final List<MinutenProWerkzeugProjektelement> list = new ArrayList<MinutenProWerkzeugProjektelement>();
		List<MinutenProWerkzeugProjektelement> minutenProWerkzeugProjektelementList = null;
		// Chooses capacity or load entries first, then keeps only those whose resource type
		// matches the leading one.
		if(isKapazitaet){
			minutenProWerkzeugProjektelementList = getAllMinutenProWerkzeugProjektelementKapazitaet();
		}else{
			minutenProWerkzeugProjektelementList = getAllMinutenProWerkzeugProjektelementAuslastung();
		}
		for(MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement: minutenProWerkzeugProjektelementList){
			// Evaluated per entry; when the priority type is null or neither machine- nor
			// staff-leading, no branch adds anything and the result is empty.
			if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())) {
				// Maschinen
				if(RessourcenTyp.MASCHINE.equals(minutenProWerkzeugProjektelement.getRessourcenTyp())){
					list.add(minutenProWerkzeugProjektelement);
				}
			}else if(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(getPlanstundenpriorisierungsTyp())){
				if(RessourcenTyp.MITARBEITER.equals(minutenProWerkzeugProjektelement.getRessourcenTyp())){
					list.add(minutenProWerkzeugProjektelement);
				}
			}
		}
		return list;
	}

	/**
	 * Gibt für das gegebene Werkzeugeinzelteil die Minuten des ersten passenden Eintrags zurück.
	 * @param werkzeugeinzelteil
	 * @return Die Zeit die für das Einzelteil geleistet wurde, 0 wenn kein Eintrag vorhanden ist.
	 */
	public long getMinutenOfWerkzeugProjektelemente(final IWerkzeugProjektelement werkzeugeinzelteil) {
		// A null argument yields 0.
		if(werkzeugeinzelteil != null){
			for(MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement: getMinutenProWerkzeugProjektelementList()){
				// Matches on the element id only, ignoring resource type and capacity flag. When
				// both staff and machine load entries exist for one element, the minutes of
				// whichever comes first in the list are returned, not their sum.
				if(ObjectUtils.equals(Long.valueOf(minutenProWerkzeugProjektelement.getWerkzeugProjektelementId() ), Long.valueOf(werkzeugeinzelteil.getId()))){
					return minutenProWerkzeugProjektelement.getMinuten();
				}
			}
		}
		return 0;
	}

	@Override
	public Iterator<MinutenProWerkzeugProjektelement> iterator() {
		// Iterates a snapshot, so adding entries during a for-each loop neither affects the loop
		// nor throws, and Iterator.remove never touches the day's list.
		return getAllMinutenProWerkzeugProjektelement().iterator();
	}
}
