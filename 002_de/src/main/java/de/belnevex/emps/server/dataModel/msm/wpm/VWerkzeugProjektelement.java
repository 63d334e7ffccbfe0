/*
 * Holds one node of a tool planning tree. Its attributes live in an integer-keyed data map
 * inherited from DataCollectionJan, keyed by the ordinals of the private key enum. Nearly every
 * setter compares the new value with the current getter, writes the map and notifies the
 * registered EMPSObjectListeners with a column-style attribute name. The listener installed by the
 * DataServer constructors reacts to a fixed set of those names by calling
 * updateFertigstellungsstatus. Many getters depend on the element type: dates, hours and resources
 * are visible only for FERTIGUNGSSCHRITT, and several values fall back to the assigned
 * Fertigungsverfahren. Predecessors, successors and children sit in transient fields outside the
 * map and are linked by matching Nummer.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.ComparatorWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Identity rests on ID_BY_DATE. getId reads the map entry, while hashCode and equals use the
 * field, which only the DataServer constructors assign. The map constructor leaves the field at
 * its default of 0 and registers no listener.
 */
public class VWerkzeugProjektelement extends DataCollectionJan<IAbstractPersistentEMPSObject> implements Serializable, IWerkzeugProjektelement {

	private static final long serialVersionUID = -2790442765441899116L;
	private static final Logger log = LoggerFactory.getLogger(VWerkzeugProjektelement.class);

	/**
	 * Time-based id taken at construction, or the caller's id when one is given; it is also
	 * written into the data map under the ID_BY_DATE key.
	 */
	private long ID_BY_DATE;
	/**
	 * Successor and predecessor lists are kept outside the data map, are transient and so not
	 * serialized, and are created lazily by their getters.
	 */
	private transient Collection<IWerkzeugProjektelement> nachfolger;
	private transient Collection<IWerkzeugProjektelement> vorgaenger;
	/**
	 * Child elements supplied through setChildren; getChildren sorts this collection in place, so
	 * it has to be a List.
	 */
	private transient Collection<? extends IAbstractPersistentEMPSObject> children;
	/**
	 * Listeners notified by the setters; this initializer runs for every constructor, including
	 * the map one, so the list starts empty there too.
	 */
	private transient List<EMPSObjectListener> empsObjectListener = new ArrayList<EMPSObjectListener>();

	/**
	 * Creates an element whose id comes from the clock.
	 */
	public VWerkzeugProjektelement(DataServer dataServer) {
		this(dataServer, null);
	}

	/**
	 * Anchors the collection at the planning group root of the given DataServer, then assigns the
	 * id, seeds defaults and installs the status listener; a null id means the clock value is
	 * used.
	 */
	public VWerkzeugProjektelement(DataServer dataServer, Long id) {
		super(dataServer.getWerkzeugplanungsManagement().getWerkzeugplanungsgruppenRoot());

		// Waits one millisecond before the time is read for the id, so that back-to-back
		// constructions are spaced apart; an interruption is only logged and construction
		// continues.
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}

		ID_BY_DATE = new DateUtil().getTime();

		// A supplied id replaces the clock value: for example id 4711 gives ID_BY_DATE 4711 in
		// both the field and the map.
		if (id != null) {
			ID_BY_DATE = id.longValue();
		}

		// Several getters unbox these entries without a null check: getNummer,
		// getOffsetAmStarttagIst, getOffsetAmEndtagIst and getIndexForSorting. Nummer and the
		// sorting index start at -1, and automatic status updating starts enabled.
		super.getDataMap().put(key.ID_BY_DATE.ordinal(), ID_BY_DATE);
		super.getDataMap().put(key.NUMMER.ordinal(), -1);
		super.getDataMap().put(key.OFFSET_AM_STARTTAG_IST.ordinal(), 0);
		super.getDataMap().put(key.OFFSET_AM_ENDTAG_IST.ordinal(), 0);
		super.getDataMap().put(key.IS_PLAN_UEBERNEHMEN.ordinal(), false);
		super.getDataMap().put(key.INDEX_FOR_SORTING.ordinal(), -1);
		super.getDataMap().put(key.IS_UPDATE_WERKZEUG_PROJEKTELEMENT_STATUS_AUTOMATICALLY.ordinal(), true);

		// For every attribute event the listener first lets the element decide whether the cached
		// network node must be reset. It then calls updateFertigstellungsstatus, but only when
		// automatic updating is on and the name is one of the listed type, procedure, plan or
		// actual hours, date or resource columns. Names such as fertigstellungstermin or
		// schichtplan_id trigger no status update.
		addEMPSObjectListener(new EMPSObjectListener() {
			@Override
			public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
				checkForResetOfVorgangsknotenNetzplanWerkzeugProjektelementAndReset(attribute);

				if (isUpdateFertigstellungsstatusAutomatically()) {
					if ("msm_werkzeug_projektelement_typ".equals(attribute) || "msm_a_fertigungsverfahren_id".equals(attribute) || "plan_maschine".equals(attribute) || "plan_mitarbeiter".equals(attribute)
							|| "plan_werkzeug".equals(attribute) || "ist_maschine".equals(attribute) || "ist_mitarbeiter".equals(attribute) || "ist_werkzeug".equals(attribute)
							|| "startdatum_plan".equals(attribute) || "enddatum_plan".equals(attribute) || "startdatum_ist".equals(attribute) || "enddatum_ist".equals(attribute)
							|| "ressource_maschine_id".equals(attribute) || "ressource_person_id".equals(attribute)) {
						updateFertigstellungsstatus();
					}
				}
			}

			// Deletion and creation events need no reaction from this listener.
			@Override
			public void objectDeleted(IAbstractPersistentEMPSObject theObject) { }

			@Override
			public void objectCreated(IAbstractPersistentEMPSObject theObject) { }
		});
	}

	/**
	 * Wraps an existing data map as it is: no defaults are seeded, no listener is installed and
	 * the ID_BY_DATE field is not assigned.
	 */
	public VWerkzeugProjektelement(Map<Integer, Object> dataMap) {
		super(dataMap);
	}

	/**
	 * The ordinal of each constant is the integer key in the data map. Inserting, removing or
	 * reordering constants shifts the keys of all later attributes and makes existing maps read
	 * wrong values. Appending at the end is the only change that keeps existing keys.
	 */
	private enum key {
		ID_BY_DATE
		,ID
		,NUMMER
		,NAME
		,BESCHREIBUNG
		,WERKZEUG_PROJEKTELEMENT_PARENT
		,WERKZEUG_PROJEKTELEMENT_TYP
		,WERKZEUG_PROJEKTELEMENT_STATUS
		,FERTIGSTELLUNGSTERMIN
		,STARTDATUM_PLAN
		,ENDDATUM_PLAN
		,STARTDATUM_IST
		,ENDDATUM_IST
		,OFFSET_AM_STARTTAG_PLAN
		,OFFSET_AM_STARTTAG_IST
		,OFFSET_AM_ENDTAG_IST
		,PLAN_WERKZEUG
		,PLAN_MITARBEITER
		,PLAN_MASCHINE
		,PLAN_PRO_TAG
		,IST_WERKZEUG
		,IST_MITARBEITER
		,IST_MASCHINE
		,PUFFERZEIT
		,RESSOURCE_PERSON
		,RESSOURCE_MASCHINE
		,FERTIGUNGSVERFAHREN
		,SCHICHTPLAN
		,LOCATION
		,INDEX_FOR_SORTING
		,IS_PLAN_UEBERNEHMEN
		,VORGANGSKNOTEN_NETZPLAN_WERKZEUG_PROJEKTELEMENT
		,VORGAENGER
		,NACHFOLGER
		,CHILDREN
		,IS_UPDATE_WERKZEUG_PROJEKTELEMENT_STATUS_AUTOMATICALLY
		,STATUS
		,BETRIEBSMITTELNUMMER
		,DOKUMENTENNUMMER
		,EINHEIT
		,SACH_NR
		,BEARBEITER
		,BEARBEITUNGSDATUM
		,POSITION
		,STUECK
		,DOKUMENTENNUMMER_EINZELTEIL
		,KURZBEZEICHNUNG_STUECKLISTE
		,WERKSTOFF
		,BEMERKUNG
		,BESCHAFFUNGSTYP
		,IST_STUECKLISTENIMPORT_EINZELTEIL
		,LEVEL_FOR_PLANUNG
		,LIEFERANT
		,IS_TEMPLATE
		,TEMPLATE_NAME
		;
	}

	/**
	 * Ignores its argument and returns a new empty HashMap each time.
	 */
	@Override
	public Map<Integer, Object> provideDataMap(IAbstractPersistentEMPSObject obj) {
		return new HashMap<Integer, Object>();
	}

	/**
	 * Tree nodes use this map to find the linked object by its id.
	 */
	@Override
	public Map<Object, Object> getUserData() {
		return Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, getId());
	}

	/**
	 * Reads the id from the data map, not from the field.
	 */
	public long getIdByDate() {
		return super.getNumber(key.ID_BY_DATE.ordinal()).longValue();
	}

	@Override
	public long getId() {
		return getIdByDate();
	}

	@Override
	public long getNummer() {
		return super.getNumber(key.NUMMER.ordinal()).longValue();
	}

	/**
	 * This is the pattern of most setters here: an unchanged value is neither stored nor
	 * announced, so listeners only see real changes.
	 */
	@Override
	public void setNummer(long nummer) {
		if(!ObjectUtils.equals(getNummer(), nummer)) {
			super.getDataMap().put(key.NUMMER.ordinal(), nummer);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "nummer", nummer);
			}
		}
	}

	/**
	 * A null or empty stored name falls back to NAME_TRANSLATABLE_STRING. For a FERTIGUNGSSCHRITT
	 * the procedure's name replaces it, and without a procedure a translated prompt to choose one
	 * is returned, so a production step never shows its stored name.
	 */
	@Override
	public String getName() {
		String name = super.getString(key.NAME.ordinal());
		if (name == null || name.isEmpty()) {
			name = NAME_TRANSLATABLE_STRING.toString();
		}

		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			if (getFertigungsverfahren() != null) {
				name = getFertigungsverfahren().getName();
			}
			else {
				name = StringUtils.translate("Bitte wählen Sie ein Fertigungsverfahren...");
			}
		}

		return name;
	}

	/**
	 * Compares against the derived name. For a step whose procedure is named Fräsen,
	 * setName("Fräsen") stores and announces nothing.
	 */
	@Override
	public void setName(String name) {
		if(!ObjectUtils.equals(getName(), name)) {
			super.getDataMap().put(key.NAME.ordinal(), name);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "name", name);
			}
		}
	}

	@Override
	public String getBeschreibung() {
		return super.getString(key.BESCHREIBUNG.ordinal());
	}

	@Override
	public void setBeschreibung(String beschreibung) {
		if(!ObjectUtils.equals(getBeschreibung(), beschreibung)) {
			super.getDataMap().put(key.BESCHREIBUNG.ordinal(), beschreibung);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "beschreibung", beschreibung);
			}
		}
	}

	@Override
	public IWerkzeugProjektelement getWerkzeugProjektelementParent() {
		return (IWerkzeugProjektelement) super.getEMPSObject(key.WERKZEUG_PROJEKTELEMENT_PARENT.ordinal());
	}

	/**
	 * Unlike the other setters this one has no equality check, so every call writes the map and
	 * notifies listeners, even when the parent is the same.
	 */
	@Override
	public void setWerkzeugProjektelementParent(IWerkzeugProjektelement werkzeugeinzelteilParent) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_PARENT.ordinal(), werkzeugeinzelteilParent);
		for(EMPSObjectListener listener : getEMPSObjectListener()) {
			listener.attributeChanged(this, "msm_werkzeug_projektelement_id", werkzeugeinzelteilParent);
		}
	}

	/**
	 * A missing type reads as STRUKTURELEMENT, so this never returns null.
	 */
	@Override
	public WerkzeugProjektelementTyp getWerkzeugProjektelementTypEnum() {
		WerkzeugProjektelementTyp werkzeugeinzelteilTyp = (WerkzeugProjektelementTyp) super.getObject(key.WERKZEUG_PROJEKTELEMENT_TYP.ordinal());
		if (werkzeugeinzelteilTyp == null ) {
			werkzeugeinzelteilTyp = WerkzeugProjektelementTyp.STRUKTURELEMENT;
		}
		return werkzeugeinzelteilTyp;
	}

	/**
	 * Adjusts the procurement type before the new type is stored.
	 * getIsStuecklistenimportEinzelteil still sees the old type at this point; when switching to
	 * EINZELTEIL the old type differs, so it reads false and the procurement type becomes
	 * EIGEN_FERTIGUNG. Any other target type clears the procurement type to null, which reads back
	 * as STANDARDTEIL. Listeners receive the beschaffungstyp event before the type event.
	 */
	@Override
	public void setWerkzeugProjektelementTypEnum(WerkzeugProjektelementTyp werkzeugeinzelteilTyp) {
		if (!ObjectUtils.equals(getWerkzeugProjektelementTypEnum(), werkzeugeinzelteilTyp)) {
			if (WerkzeugProjektelementTyp.EINZELTEIL.equals(werkzeugeinzelteilTyp) && !getIsStuecklistenimportEinzelteil()) {
				setBeschaffungstypEnum(Beschaffungstyp.EIGEN_FERTIGUNG);
			}
			else {
				setBeschaffungstypEnum(null);
			}

			super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_TYP.ordinal(), werkzeugeinzelteilTyp);
			for (EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "msm_werkzeug_projektelement_typ", werkzeugeinzelteilTyp);
			}
		}
	}

	/**
	 * An empty stored string is returned as null; null and non-empty strings pass through
	 * unchanged.
	 */
	@Override
	public String getFertigstellungsstatus() {
		String string = super.getString(key.STATUS.ordinal());
		return string == null || !string.isEmpty() ? string : null;
	}

	/**
	 * Stores only the status string and notifies nobody; setFertigstellungsstatusEnum calls this
	 * and fires the event itself.
	 */
	@Override
	public void setFertigstellungsstatus(String status) {
		if (!ObjectUtils.equals(getFertigstellungsstatus(), status)) {
			super.getDataMap().put(key.STATUS.ordinal(), status);
		}
	}

	/**
	 * Every read goes through updateFertigstellungsstatus first, and then the stored enum entry is
	 * returned.
	 */
	@Override
	public Fertigstellungsstatus getFertigstellungsstatusEnum() {
		updateFertigstellungsstatus();
		return (Fertigstellungsstatus) super.getObject(key.WERKZEUG_PROJEKTELEMENT_STATUS.ordinal());
	}

	/**
	 * The change test compares the enum name with the stored string. The string and the enum entry
	 * are then written together, and a null status clears both.
	 */
	@Override
	public void setFertigstellungsstatusEnum(Fertigstellungsstatus status) {
		if (!ObjectUtils.equals(getFertigstellungsstatus(), status == null ? null : status.name())) {
			if (status != null) {
				setFertigstellungsstatus(status.name());
			}
			else {
				setFertigstellungsstatus(null);
			}

			super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_STATUS.ordinal(), status);
			for (EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "fertigstellungsstatus", status);
			}
		}
	}

	/**
	 * Only planning projects and production steps expose a completion date; any other type reads
	 * null, even if a value is stored.
	 */
	@Override
	public DateUtil getFertigstellungstermin() {
		if (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum())
				|| WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			return super.getDateUtil(key.FERTIGSTELLUNGSTERMIN.ordinal());
		}
		else {
			return null;
		}
	}

	/**
	 * Because the getter can hide a stored value, setting null on an element of another type does
	 * nothing. A non-null date is stored there and only becomes visible once the type allows it.
	 */
	@Override
	public void setFertigstellungstermin(DateUtil fertigstellungstermin) {
		if(!ObjectUtils.equals(getFertigstellungstermin(), fertigstellungstermin)) {
			super.getDataMap().put(key.FERTIGSTELLUNGSTERMIN.ordinal(), fertigstellungstermin);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "fertigstellungstermin", fertigstellungstermin);
			}
		}
	}

	/**
	 * The plan and actual dates below are visible only for FERTIGUNGSSCHRITT; every other type
	 * reads null.
	 */
	@Override
	public DateUtil getStartdatumPlan() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			return super.getDateUtil(key.STARTDATUM_PLAN.ordinal());
		}
		else {
			return null;
		}
	}

	/**
	 * The comparison uses the type-gated getter, so on a non-step element any non-null date counts
	 * as a change and is stored. duplicate relies on this to copy dates into a copy that still has
	 * the default type.
	 */
	@Override
	public void setStartdatumPlan(DateUtil startdatumPlan) {
		if(!ObjectUtils.equals(getStartdatumPlan(), startdatumPlan)) {
			super.getDataMap().put(key.STARTDATUM_PLAN.ordinal(), startdatumPlan);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "startdatum_plan", startdatumPlan);
			}
		}
	}

	@Override
	public DateUtil getEnddatumPlan() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			return super.getDateUtil(key.ENDDATUM_PLAN.ordinal());
		}
		else {
			return null;
		}
	}

	@Override
	public void setEnddatumPlan(DateUtil enddatumPlan) {
		if(!ObjectUtils.equals(getEnddatumPlan(), enddatumPlan)) {
			super.getDataMap().put(key.ENDDATUM_PLAN.ordinal(), enddatumPlan);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "enddatum_plan", enddatumPlan);
			}
		}
	}

	@Override
	public DateUtil getStartdatumIst() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			return super.getDateUtil(key.STARTDATUM_IST.ordinal());
		}
		else {
			return null;
		}
	}

	@Override
	public void setStartdatumIst(DateUtil startdatumIst) {
		if(!ObjectUtils.equals(getStartdatumIst(), startdatumIst)) {
			super.getDataMap().put(key.STARTDATUM_IST.ordinal(), startdatumIst);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "startdatum_ist", startdatumIst);
			}
		}
	}

	@Override
	public DateUtil getEnddatumIst() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			return super.getDateUtil(key.ENDDATUM_IST.ordinal());
		}
		else {
			return null;
		}
	}

	@Override
	public void setEnddatumIst(DateUtil enddatumIst) {
		if(!ObjectUtils.equals(getEnddatumIst(), enddatumIst)) {
			super.getDataMap().put(key.ENDDATUM_IST.ordinal(), enddatumIst);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "enddatum_ist", enddatumIst);
			}
		}
	}

	/**
	 * A step without a stored plan offset reads 0, and every other type reads 0 as well.
	 */
	@Override
	public long getOffsetAmStarttagPlan() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			Number number = super.getNumber(key.OFFSET_AM_STARTTAG_PLAN.ordinal());
			return number == null ? 0 : number.longValue();
		}
		else {
			return (long) 0.0;
		}
	}

	@Override
	public void setOffsetAmStarttagPlan(long offsetAmStarttagPlan) {
		if(!ObjectUtils.equals(getOffsetAmStarttagPlan(), offsetAmStarttagPlan)) {
			super.getDataMap().put(key.OFFSET_AM_STARTTAG_PLAN.ordinal(), offsetAmStarttagPlan);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "offset_am_starttag_plan", offsetAmStarttagPlan);
			}
		}
	}

	/**
	 * Reads without a null check and relies on the 0 seeded by the DataServer constructors.
	 */
	@Override
	public long getOffsetAmStarttagIst() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			return super.getNumber(key.OFFSET_AM_STARTTAG_IST.ordinal()).longValue();
		}
		else {
			return (long) 0.0;
		}
	}

	@Override
	public void setOffsetAmStarttagIst(long offsetAmStarttagIst) {
		if(!ObjectUtils.equals(getOffsetAmStarttagIst(), offsetAmStarttagIst)) {
			super.getDataMap().put(key.OFFSET_AM_STARTTAG_IST.ordinal(), offsetAmStarttagIst);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "offset_am_starttag_ist", offsetAmStarttagIst);
			}
		}
	}

	/**
	 * Like the actual start offset, a step depends on the seeded 0 here.
	 */
	@Override
	public long getOffsetAmEndtagIst() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			return super.getNumber(key.OFFSET_AM_ENDTAG_IST.ordinal()).longValue();
		}
		else {
			return (long) 0.0;
		}
	}

	@Override
	public void setOffsetAmEndtagIst(long offsetAmEndtagIst) {
		if(!ObjectUtils.equals(getOffsetAmEndtagIst(), offsetAmEndtagIst)) {
			super.getDataMap().put(key.OFFSET_AM_ENDTAG_IST.ordinal(), offsetAmEndtagIst);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "offset_am_endtag_ist", offsetAmEndtagIst);
			}
		}
	}

	/**
	 * Null when unset or when the element is not a step; getDauer chooses between this, the
	 * machine value and the worker value.
	 */
	@Override
	public Long getPlanWerkzeug() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			Number number = super.getNumber(key.PLAN_WERKZEUG.ordinal());
			return number == null ? null : number.longValue();
		}
		else {
			return null;
		}
	}

	/**
	 * Plan and actual value setters fire attribute names the constructor's listener reacts to, so
	 * with automatic updating on, updateFertigstellungsstatus runs after each real change.
	 */
	@Override
	public void setPlanWerkzeug(Long planWerkzeug) {
		if(!ObjectUtils.equals(getPlanWerkzeug(), planWerkzeug)) {
			super.getDataMap().put(key.PLAN_WERKZEUG.ordinal(), planWerkzeug);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "plan_werkzeug", planWerkzeug);
			}
		}
	}

	@Override
	public Long getPlanMitarbeiter() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			Number number = super.getNumber(key.PLAN_MITARBEITER.ordinal());
			return number == null ? null : number.longValue();
		}
		else {
			return null;
		}
	}

	@Override
	public void setPlanMitarbeiter(Long planMitarbeiter) {
		if(!ObjectUtils.equals(getPlanMitarbeiter(), planMitarbeiter)) {
			super.getDataMap().put(key.PLAN_MITARBEITER.ordinal(), planMitarbeiter);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "plan_mitarbeiter", planMitarbeiter);
			}
		}
	}

	@Override
	public Long getPlanMaschine() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			Number number = super.getNumber(key.PLAN_MASCHINE.ordinal());
			return number == null ? null : number.longValue();
		}
		else {
			return null;
		}
	}

	@Override
	public void setPlanMaschine(Long planMaschine) {
		if(!ObjectUtils.equals(getPlanMaschine(), planMaschine)) {
			super.getDataMap().put(key.PLAN_MASCHINE.ordinal(), planMaschine);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "plan_maschine", planMaschine);
			}
		}
	}

	/**
	 * Stored as a plain string and visible only for steps.
	 */
	@Override
	public String getPlanProTag() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			return super.getString(key.PLAN_PRO_TAG.ordinal());
		}
		else {
			return null;
		}
	}

	@Override
	public void setPlanProTag(String planProTag) {
		if(!ObjectUtils.equals(getPlanProTag(), planProTag)) {
			super.getDataMap().put(key.PLAN_PRO_TAG.ordinal(), planProTag);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "plan_pro_tag", planProTag);
			}
		}
	}

	/**
	 * Actual values behave like the plan values: visible only for steps, null otherwise.
	 */
	@Override
	public Long getIstWerkzeug() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			Number number = super.getNumber(key.IST_WERKZEUG.ordinal());
			return number == null ? null : number.longValue();
		}
		else {
			return null;
		}
	}

	@Override
	public void setIstWerkzeug(Long istWerkzeug) {
		if(!ObjectUtils.equals(getIstWerkzeug(), istWerkzeug)) {
			super.getDataMap().put(key.IST_WERKZEUG.ordinal(), istWerkzeug);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "ist_werkzeug", istWerkzeug);
			}
		}
	}

	@Override
	public Long getIstMitarbeiter() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			Number number = super.getNumber(key.IST_MITARBEITER.ordinal());
			return number == null ? null : number.longValue();
		}
		else {
			return null;
		}
	}

	@Override
	public void setIstMitarbeiter(Long istMitarbeiter) {
		if(!ObjectUtils.equals(getIstMitarbeiter(), istMitarbeiter)) {
			super.getDataMap().put(key.IST_MITARBEITER.ordinal(), istMitarbeiter);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "ist_mitarbeiter", istMitarbeiter);
			}
		}
	}

	@Override
	public Long getIstMaschine() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			Number number = super.getNumber(key.IST_MASCHINE.ordinal());
			return number == null ? null : number.longValue();
		}
		else {
			return null;
		}
	}

	@Override
	public void setIstMaschine(Long istMaschine) {
		if(!ObjectUtils.equals(getIstMaschine(), istMaschine)) {
			super.getDataMap().put(key.IST_MASCHINE.ordinal(), istMaschine);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "ist_maschine", istMaschine);
			}
		}
	}

	/**
	 * Null unless hasPufferzeit allows a buffer. Then a stored value wins; without one the
	 * procedure's buffer is inherited, or null is returned when there is no procedure.
	 */
	@Override
	public Long getPufferzeit() {
		if (!hasPufferzeit()) {
			return null;
		} else {
			Number number = super.getNumber(key.PUFFERZEIT.ordinal());
			if (number != null) {
				return number.longValue();
			}
			else {
				if (getFertigungsverfahren() != null) {
					return getFertigungsverfahren().getPufferzeit();
				} else {
					return null;
				}
			}
		}
	}

	/**
	 * Compares against the effective value. With a buffer of 2 inherited from the procedure,
	 * setPufferzeit(2) stores nothing and the element keeps following the procedure.
	 */
	@Override
	public void setPufferzeit(Long pufferzeit) {
		if(!ObjectUtils.equals(getPufferzeit(), pufferzeit)) {
			super.getDataMap().put(key.PUFFERZEIT.ordinal(), pufferzeit);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "pufferzeit", pufferzeit);
			}
		}
	}

	/**
	 * Resource links are stored for any type, and their changes trigger the status listener.
	 */
	@Override
	public IFertigungsverfahrenBeinhalter getRessourcePerson() {
		return (IFertigungsverfahrenBeinhalter) super.getEMPSObject(key.RESSOURCE_PERSON.ordinal());
	}

	@Override
	public void setRessourcePerson(IFertigungsverfahrenBeinhalter ressource) {
		if(!ObjectUtils.equals(getRessourcePerson(), ressource)) {
			super.getDataMap().put(key.RESSOURCE_PERSON.ordinal(), ressource);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "ressource_person_id", ressource);
			}
		}
	}

	@Override
	public IFertigungsverfahrenBeinhalter getRessourceMaschine() {
		return (IFertigungsverfahrenBeinhalter) super.getEMPSObject(key.RESSOURCE_MASCHINE.ordinal());
	}

	@Override
	public void setRessourceMaschine(IFertigungsverfahrenBeinhalter ressource) {
		if(!ObjectUtils.equals(getRessourceMaschine(), ressource)) {
			super.getDataMap().put(key.RESSOURCE_MASCHINE.ordinal(), ressource);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "ressource_maschine_id", ressource);
			}
		}
	}

	/**
	 * The procedure is hidden for every type other than FERTIGUNGSSCHRITT. This also switches off
	 * the fallbacks in getPufferzeit, getSchichtplan, getLocation and
	 * getPlanstundenpriorisierungEnum.
	 */
	@Override
	public Fertigungsverfahren getFertigungsverfahren() {
		if (getWerkzeugProjektelementTypEnum() != null
				&& WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())
				) {
			return (Fertigungsverfahren) super.getEMPSObject(key.FERTIGUNGSVERFAHREN.ordinal());
		}
		else {
			return null;
		}
	}

	@Override
	public void setFertigungsverfahren(Fertigungsverfahren fertigungsverfahren) {
		if(!ObjectUtils.equals(getFertigungsverfahren(), fertigungsverfahren)) {
			super.getDataMap().put(key.FERTIGUNGSVERFAHREN.ordinal(), fertigungsverfahren);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "msm_a_fertigungsverfahren_id", fertigungsverfahren);
			}
		}
	}

	@Override
	public Company getLieferant() {
		return (Company) super.getEMPSObject(key.LIEFERANT.ordinal());
	}

	@Override
	public void setLieferant(Company company) {
		if(!ObjectUtils.equals(getLieferant(), company)) {
			super.getDataMap().put(key.LIEFERANT.ordinal(), company);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "lieferant_id", company);
			}
		}
	}

	/**
	 * The start and ende parameters are not used. For a step, an explicitly stored shift plan
	 * wins, otherwise the procedure's plan is inherited; other types read null.
	 */
	@Override
	public Schichtplan getSchichtplan(DateUtil start, DateUtil ende) {
		if (getWerkzeugProjektelementTypEnum() != null
				&& WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())
				) {
			Schichtplan schichtplan = (Schichtplan) super.getEMPSObject(key.SCHICHTPLAN.ordinal());
			if (schichtplan == null && getFertigungsverfahren() != null) {
				schichtplan = getFertigungsverfahren().getSchichtplan();
			}
			return schichtplan;
		}
		else {
			return null;
		}
	}

	/**
	 * Compares with the effective plan. Passing the plan the procedure already supplies stores
	 * nothing, so the element keeps inheriting it.
	 */
	@Override
	public void setSchichtplan(Schichtplan schichtplan) {
		if(!ObjectUtils.equals(getSchichtplan(null, null), schichtplan)) {
			super.getDataMap().put(key.SCHICHTPLAN.ordinal(), schichtplan);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "schichtplan_id", schichtplan);
			}
		}
	}

	/**
	 * Resolved like getSchichtplan: the element's own location first, then the procedure's, for
	 * steps only.
	 */
	@Override
	public Location getLocation() {
		if (getWerkzeugProjektelementTypEnum() != null
				&& WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())
				) {
			Location location = (Location) super.getEMPSObject(key.LOCATION.ordinal());
			if (location == null && getFertigungsverfahren() != null) {
				location = getFertigungsverfahren().getLocation();
			}
			return location;
		}
		else {
			return null;
		}
	}

	@Override
	public void setLocation(Location location) {
		if(!ObjectUtils.equals(getLocation(), location)) {
			super.getDataMap().put(key.LOCATION.ordinal(), location);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "location_id", location);
			}
		}
	}

	/**
	 * Only steps can carry this flag; other types read false.
	 */
	@Override
	public boolean getIsPlanUebernehmen() {
		if (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			return super.getBool(key.IS_PLAN_UEBERNEHMEN.ordinal());
		}
		else {
			return false;
		}
	}

	@Override
	public void setIsPlanUebernehmen(boolean isPlanUebernehmen) {
		if(!ObjectUtils.equals(getIsPlanUebernehmen(), isPlanUebernehmen)) {
			super.getDataMap().put(key.IS_PLAN_UEBERNEHMEN.ordinal(), isPlanUebernehmen);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "is_plan_uebernehmen", isPlanUebernehmen);
			}
		}
	}

	@Override
	public boolean getIsTemplate() {
		return super.getBool(key.IS_TEMPLATE.ordinal());
	}

	@Override
	public void setIsTemplate(boolean isTemplate) {
		if(!ObjectUtils.equals(getIsTemplate(), isTemplate)) {
			super.getDataMap().put(key.IS_TEMPLATE.ordinal(), isTemplate);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "is_template", isTemplate);
			}
		}
	}

	@Override
	public String getTemplateName() {
		return super.getString(key.TEMPLATE_NAME.ordinal());
	}

	@Override
	public void setTemplateName(String templateName) {
		if(!ObjectUtils.equals(getTemplateName(), templateName)) {
			super.getDataMap().put(key.TEMPLATE_NAME.ordinal(), templateName);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "template_name", templateName);
			}
		}
	}

	/**
	 * True only for an EINZELTEIL whose flag is set; every other type reads false.
	 */
	@Override
	public boolean getIsStuecklistenimportEinzelteil() {
		if (WerkzeugProjektelementTyp.EINZELTEIL.equals(getWerkzeugProjektelementTypEnum())) {
			return super.getBool(key.IST_STUECKLISTENIMPORT_EINZELTEIL.ordinal());
		}
		else {
			return false;
		}
	}

	@Override
	public void setIsStuecklistenimportEinzelteil(boolean isStuecklistenimportEinzelteil) {
		if(!ObjectUtils.equals(getIsStuecklistenimportEinzelteil(), isStuecklistenimportEinzelteil)) {
			super.getDataMap().put(key.IST_STUECKLISTENIMPORT_EINZELTEIL.ordinal(), isStuecklistenimportEinzelteil);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "is_stuecklistenimport_einzelteil", isStuecklistenimportEinzelteil);
			}
		}
	}

	/**
	 * Unboxes directly and relies on the -1 seeded by the DataServer constructors. Changes are
	 * announced under the name reihenfolge.
	 */
	@Override
	public int getIndexForSorting() {
		return super.getNumber(key.INDEX_FOR_SORTING.ordinal()).intValue();
	}

	@Override
	public void setIndexForSorting(int indexForSorting) {
		if(!ObjectUtils.equals(getIndexForSorting(), indexForSorting)) {
			super.getDataMap().put(key.INDEX_FOR_SORTING.ordinal(), indexForSorting);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "reihenfolge", indexForSorting);
			}
		}
	}

	/**
	 * Builds the network node lazily and caches it in the data map. Repeated calls return the same
	 * node until resetVorgangsknotenNetzplanWerkzeugProjektelement clears the entry; the next call
	 * then builds a new node.
	 */
	@Override
	public VorgangsknotenNetzplanWerkzeugProjektelement getVorgangsknotenNetzplanWerkzeugProjektelement() {
		VorgangsknotenNetzplanWerkzeugProjektelement vorgangsknotenNetzplanWerkzeugProjektelement =
			(VorgangsknotenNetzplanWerkzeugProjektelement) super.getObject(key.VORGANGSKNOTEN_NETZPLAN_WERKZEUG_PROJEKTELEMENT.ordinal());

		if (vorgangsknotenNetzplanWerkzeugProjektelement == null ) {
			vorgangsknotenNetzplanWerkzeugProjektelement = new VorgangsknotenNetzplanWerkzeugProjektelement(this);
			super.getDataMap().put(key.VORGANGSKNOTEN_NETZPLAN_WERKZEUG_PROJEKTELEMENT.ordinal(), vorgangsknotenNetzplanWerkzeugProjektelement);
		}
		return vorgangsknotenNetzplanWerkzeugProjektelement;
	}

	/**
	 * Only the map entry is cleared, which forces a rebuild on the next get; no listener is
	 * notified.
	 */
	@Override
	public void resetVorgangsknotenNetzplanWerkzeugProjektelement() {
		super.getDataMap().put(key.VORGANGSKNOTEN_NETZPLAN_WERKZEUG_PROJEKTELEMENT.ordinal(), null);
	}

	/**
	 * Returns the live list, created on first use; callers and setVorgaenger add to it directly.
	 */
	@Override
	public Collection<IWerkzeugProjektelement> getVorgaenger() {
		if (vorgaenger == null) {
			vorgaenger = new ArrayList<IWerkzeugProjektelement>();
		}

		return vorgaenger;
	}
	/**
	 * Maps persistent predecessors onto this element's siblings. Each input that is a
	 * WerkzeugProjektelement is matched by Nummer against the parent's VWerkzeugProjektelement
	 * children, and every match is appended. Existing entries are kept, inputs of other types are
	 * skipped, and a parent must be set. Example: an input with Nummer 5 adds each sibling whose
	 * Nummer is 5.
	 */
	public void setVorgaenger(Collection<IWerkzeugProjektelement> vorgaenger) {
		for (IWerkzeugProjektelement iWerkzeugProjektelement : vorgaenger) {
			if (iWerkzeugProjektelement instanceof WerkzeugProjektelement) {
				WerkzeugProjektelement werkzeugeinzelteil = (WerkzeugProjektelement) iWerkzeugProjektelement;
				Collection<? extends IAbstractPersistentEMPSObject> children = getWerkzeugProjektelementParent().getChildren();
				for (IAbstractPersistentEMPSObject object : children) {
					if (object instanceof VWerkzeugProjektelement) {
						VWerkzeugProjektelement vWerkzeugProjektelement = (VWerkzeugProjektelement) object;
						// Numbers are compared as primitive longs, so a sibling still at the
						// default -1 matches any input that is also numbered -1.
						if (vWerkzeugProjektelement.getNummer() == werkzeugeinzelteil.getNummer()) {
							getVorgaenger().add(vWerkzeugProjektelement);
						}
					}
				}
			}
		}
	}

	@Override
	public Collection<IWerkzeugProjektelement> getNachfolger() {
		if (nachfolger == null) {
			nachfolger = new ArrayList<IWerkzeugProjektelement>();
		}

		return nachfolger;
	}
	/**
	 * Works like setVorgaenger, but matches against every element below the planning project root
	 * returned by getPlanungsprojektwurzel. Successors can therefore sit anywhere in that tree,
	 * not only among siblings.
	 */
	public void setNachfolger(Collection<IWerkzeugProjektelement> nachfolger) {
		for (IWerkzeugProjektelement iWerkzeugProjektelement : nachfolger) {
			if (iWerkzeugProjektelement instanceof WerkzeugProjektelement) {
				WerkzeugProjektelement werkzeugeinzelteil = (WerkzeugProjektelement) iWerkzeugProjektelement;
				Collection<? extends IAbstractPersistentEMPSObject> children = getPlanungsprojektwurzel().getChildrenRecursive();
				for (IAbstractPersistentEMPSObject object : children) {
					if (object instanceof VWerkzeugProjektelement) {
						VWerkzeugProjektelement vWerkzeugProjektelement = (VWerkzeugProjektelement) object;
						if (vWerkzeugProjektelement.getNummer() == werkzeugeinzelteil.getNummer()) {
							getNachfolger().add(vWerkzeugProjektelement);
						}
					}
				}
			}
		}
	}

	/**
	 * Comes only from the procedure. Without a procedure, and for non-steps, it is null, and
	 * getDauer then takes the maximum.
	 */
	@Override
	public PlanstundenpriorisierungsTyp getPlanstundenpriorisierungEnum() {
		if (getFertigungsverfahren() != null) {
			return getFertigungsverfahren().getPlanstundenpriorisierungEnum();
		}

		return null;
	}

	/**
	 * On every call, sorts the stored collection in place with ComparatorWerkzeugProjektelement
	 * while holding its monitor, then returns that same collection. The cast requires setChildren
	 * to have passed a List. Without children an immutable empty list is returned.
	 */
	@Override
	public Collection<? extends IAbstractPersistentEMPSObject> getChildren() {
		if (children == null) {
			return Collections.emptyList();
		}
		else {
			synchronized (children) {
				((List) children).sort(new ComparatorWerkzeugProjektelement());
			}
			return children;
		}
	}

	/**
	 * Keeps the reference as given, without copying, so the sorting in getChildren reorders the
	 * caller's list.
	 */
	public void setChildren(Collection<? extends IAbstractPersistentEMPSObject> children) {
		this.children = children;
	}

	/**
	 * Builds a depth-first pre-order list in which each child is followed by all of its
	 * descendants. For children B, which has child D, and C, the result is B, D, C.
	 */
	@Override
	public Collection<? extends IWerkzeugProjektelement> getChildrenRecursive() {
		List<IWerkzeugProjektelement> returnList = new ArrayList<IWerkzeugProjektelement>();
		Collection<? extends IAbstractPersistentEMPSObject> children = getChildren();
		if (children != null && !children.isEmpty()) {
			List<IWerkzeugProjektelement> theChildren = new ArrayList<IWerkzeugProjektelement>();
			// The collection cast is unchecked, so no element is tested here; the instanceof check
			// below does the filtering while iterating the copied list.
			theChildren.addAll((Collection<? extends IWerkzeugProjektelement>) children);
			for (IAbstractPersistentEMPSObject object : theChildren) {
				if (object instanceof IWerkzeugProjektelement) {
					returnList.add((IWerkzeugProjektelement) object);
					returnList.addAll(((IWerkzeugProjektelement) object).getChildrenRecursive());
				}
			}
		}

		return returnList;
	}

	/**
	 * A prioritization from the procedure selects one plan value, which may then be null.
	 * Otherwise the largest of the three values is used, with missing values counted as 0.
	 * Example: machine 8, worker unset and tool 5 give max(8, 0, 5) = 8; a non-step element gives
	 * 0.
	 */
	@Override
	public Long getDauer() {
		PlanstundenpriorisierungsTyp planstundenpriorisierungEnum = getPlanstundenpriorisierungEnum();
		if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(planstundenpriorisierungEnum)) {
			return getPlanMaschine();
		}
		else if(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(planstundenpriorisierungEnum)) {
			return getPlanMitarbeiter();
		}
		else if (PlanstundenpriorisierungsTyp.WERKZEUGSTUNDEN_FUEHREND.equals(planstundenpriorisierungEnum)) {
			return getPlanWerkzeug();
		}
		else {
			// Null plan values are replaced by 0 only in this branch.
			Long planMaschine = getPlanMaschine() == null ? 0 : getPlanMaschine();
			Long planMitarbeiter = getPlanMitarbeiter()  == null ? 0 : getPlanMitarbeiter();
			Long planWerkzeug = getPlanWerkzeug()  == null ? 0 : getPlanWerkzeug();
			return Math.max(planMaschine, Math.max(planMitarbeiter, planWerkzeug));
		}
	}

	/**
	 * Read by the constructor's listener on each attribute event; it starts true for elements
	 * built from a DataServer.
	 */
	@Override
	public boolean isUpdateFertigstellungsstatusAutomatically() {
		return super.getBool(key.IS_UPDATE_WERKZEUG_PROJEKTELEMENT_STATUS_AUTOMATICALLY.ordinal());
	}

	/**
	 * Writes the flag without a change check and without notifying listeners.
	 */
	@Override
	public void setUpdateFertigstellungsstatusAutomatically(boolean isUpdateFertigstellungsstatusAutomatically) {
		super.getDataMap().put(key.IS_UPDATE_WERKZEUG_PROJEKTELEMENT_STATUS_AUTOMATICALLY.ordinal(), isUpdateFertigstellungsstatusAutomatically);
	}

	@Override
	public String getBetriebsmittelnummer() {
		return super.getString(key.BETRIEBSMITTELNUMMER.ordinal());
	}

	@Override
	public void setBetriebsmittelnummer(String betriebsmittelnummer) {
		if(!ObjectUtils.equals(getBetriebsmittelnummer(), betriebsmittelnummer)) {
			super.getDataMap().put(key.BETRIEBSMITTELNUMMER.ordinal(), betriebsmittelnummer);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "betriebsmittelnummer", betriebsmittelnummer);
			}
		}
	}

	@Override
	public String getDokumentennummer() {
		return super.getString(key.DOKUMENTENNUMMER.ordinal());
	}

	@Override
	public void setDokumentennummer(String dokumentennummer) {
		if(!ObjectUtils.equals(getDokumentennummer(), dokumentennummer)) {
			super.getDataMap().put(key.DOKUMENTENNUMMER.ordinal(), dokumentennummer);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "dokumentennummer", dokumentennummer);
			}
		}
	}

	@Override
	public String getEinheit() {
		return super.getString(key.EINHEIT.ordinal());
	}

	@Override
	public void setEinheit(String einheit) {
		if(!ObjectUtils.equals(getEinheit(), einheit)) {
			super.getDataMap().put(key.EINHEIT.ordinal(), einheit);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "einheit", einheit);
			}
		}
	}

	@Override
	public String getSachNr() {
		return super.getString(key.SACH_NR.ordinal());
	}

	@Override
	public void setSachNr(String sachNr) {
		if(!ObjectUtils.equals(getSachNr(), sachNr)) {
			super.getDataMap().put(key.SACH_NR.ordinal(), sachNr);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "sach_nr", sachNr);
			}
		}
	}

	@Override
	public Person getBearbeiter() {
		return (Person) super.getEMPSObject(key.BEARBEITER.ordinal());
	}

	@Override
	public void setBearbeiter(Person bearbeiter) {
		if(!ObjectUtils.equals(getBearbeiter(), bearbeiter)) {
			super.getDataMap().put(key.BEARBEITER.ordinal(), bearbeiter);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "bearbeiter_id", bearbeiter);
			}
		}
	}

	@Override
	public DateUtil getBearbeitungsdatum() {
		return super.getDateUtil(key.BEARBEITUNGSDATUM.ordinal());
	}

	@Override
	public void setBearbeitungsdatum(DateUtil bearbeitungsdatum) {
		if(!ObjectUtils.equals(getBearbeitungsdatum(), bearbeitungsdatum)) {
			super.getDataMap().put(key.BEARBEITUNGSDATUM.ordinal(), bearbeitungsdatum);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "bearbeitungsdatum", bearbeitungsdatum);
			}
		}
	}

	/**
	 * The stored number must be an Integer, because the cast fails for other Number types.
	 */
	@Override
	public Integer getPosition() {
		return (Integer) super.getNumber(key.POSITION.ordinal());
	}

	@Override
	public void setPosition(Integer position) {
		if(!ObjectUtils.equals(getPosition(), position)) {
			super.getDataMap().put(key.POSITION.ordinal(), position);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "position", position);
			}
		}
	}

	/**
	 * Same rule as getPosition: the stored number must be an Integer.
	 */
	@Override
	public Integer getStueck() {
		return (Integer) super.getNumber(key.STUECK.ordinal());
	}

	@Override
	public void setStueck(Integer stueck) {
		if(!ObjectUtils.equals(getStueck(), stueck)) {
			super.getDataMap().put(key.STUECK.ordinal(), stueck);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "stueck", stueck);
			}
		}
	}

	@Override
	public String getDokumentennummerEinzelteil() {
		return super.getString(key.DOKUMENTENNUMMER_EINZELTEIL.ordinal());
	}

	@Override
	public void setDokumentennummerEinzelteil(String dokumentennummerEinzelteil) {
		if(!ObjectUtils.equals(getDokumentennummerEinzelteil(), dokumentennummerEinzelteil)) {
			super.getDataMap().put(key.DOKUMENTENNUMMER_EINZELTEIL.ordinal(), dokumentennummerEinzelteil);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "dokumentennummer_einzelteil", dokumentennummerEinzelteil);
			}
		}
	}

	@Override
	public String getKurzbezeichnungStueckliste() {
		return super.getString(key.KURZBEZEICHNUNG_STUECKLISTE.ordinal());
	}

	@Override
	public void setKurzbezeichnungStueckliste(String kurzbezeichnungStueckliste) {
		if(!ObjectUtils.equals(getKurzbezeichnungStueckliste(), kurzbezeichnungStueckliste)) {
			super.getDataMap().put(key.KURZBEZEICHNUNG_STUECKLISTE.ordinal(), kurzbezeichnungStueckliste);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "kurzbezeichnung_stueckliste", kurzbezeichnungStueckliste);
			}
		}
	}

	@Override
	public String getWerkstoff() {
		return super.getString(key.WERKSTOFF.ordinal());
	}

	@Override
	public void setWerkstoff(String werkstoff) {
		if(!ObjectUtils.equals(getWerkstoff(), werkstoff)) {
			super.getDataMap().put(key.WERKSTOFF.ordinal(), werkstoff);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "werkstoff", werkstoff);
			}
		}
	}

	@Override
	public String getBemerkung() {
		return super.getString(key.BEMERKUNG.ordinal());
	}

	@Override
	public void setBemerkung(String bemerkung) {
		if(!ObjectUtils.equals(getBemerkung(), bemerkung)) {
			super.getDataMap().put(key.BEMERKUNG.ordinal(), bemerkung);
			for(EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "bemerkung", bemerkung);
			}
		}
	}

	/**
	 * A missing procurement type reads as STANDARDTEIL, so callers cannot tell an empty entry from
	 * a stored STANDARDTEIL.
	 */
	@Override
	public Beschaffungstyp getBeschaffungstypEnum() {
		Beschaffungstyp beschaffungstyp = (Beschaffungstyp) super.getObject(key.BESCHAFFUNGSTYP.ordinal());
		if (beschaffungstyp == null) {
			beschaffungstyp = Beschaffungstyp.STANDARDTEIL;
		}
		return beschaffungstyp;
	}

	/**
	 * Because the comparison uses the defaulted getter, passing STANDARDTEIL over an empty entry
	 * is skipped. Passing null over any stored value counts as a change, writes null and notifies
	 * listeners.
	 */
	@Override
	public void setBeschaffungstypEnum(Beschaffungstyp beschaffungstyp) {
		if (!ObjectUtils.equals(getBeschaffungstypEnum(), beschaffungstyp)) {
			super.getDataMap().put(key.BESCHAFFUNGSTYP.ordinal(), beschaffungstyp);
			for (EMPSObjectListener listener : getEMPSObjectListener()) {
				listener.attributeChanged(this, "beschaffungstyp", beschaffungstyp);
			}
		}
	}

	/**
	 * Hashes only the ID_BY_DATE field, folding its high 32 bits into the low ones, so equal
	 * elements always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 13;
		result = prime * result
				+ (int) (ID_BY_DATE ^ (ID_BY_DATE >>> 32));
		return result;
	}

	/**
	 * Two objects are equal only if superclass equality holds, their classes match exactly and
	 * both ID_BY_DATE fields are the same.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		VWerkzeugProjektelement other = (VWerkzeugProjektelement) obj;
		if (ID_BY_DATE != other.ID_BY_DATE)
			return false;
		return true;
	}

	/**
	 * Shows the number and the name; an element just built from a DataServer starts with -1
	 * followed by its fallback name.
	 */
	@Override
	public String toString() {
		return getNummer() + " " + getName();
	}

	/**
	 * Returns the live list. The lock covers only fetching the reference, and the setters iterate
	 * the list outside it.
	 */
	public synchronized List<EMPSObjectListener> getEMPSObjectListener() {
		return empsObjectListener;
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener listener) {
		getEMPSObjectListener().remove(listener);
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener listener) {
		return getEMPSObjectListener().add(listener);
	}

	/**
	 * A missing level reads 0; the setter below stores changes without notifying listeners.
	 */
	@Override
	public int getLevelForPlanung() {
		Number number = super.getNumber(key.LEVEL_FOR_PLANUNG.ordinal());
		return number == null ? 0 : number.intValue();
	}

	@Override
	public void setLevelForPlanung(int levelForPlanung) {
		if(!ObjectUtils.equals(getLevelForPlanung(), levelForPlanung)) {
			super.getDataMap().put(key.LEVEL_FOR_PLANUNG.ordinal(), levelForPlanung);
		}
	}

	/**
	 * Builds a new element with its own time-based id and copies attributes through the public
	 * setters, so each copied value fires the copy's listeners. Dates, hours and the procedure are
	 * set while the copy still reads as STRUKTURELEMENT, whose gated getters return null, so every
	 * non-null value is stored. Nummer, sorting index, children, predecessors, successors and the
	 * automatic-update flag are not copied.
	 */
	@Override
	public IWerkzeugProjektelement duplicate(DataServer dataServer) {
		VWerkzeugProjektelement vWerkzeugProjektelement = new VWerkzeugProjektelement(dataServer);

		vWerkzeugProjektelement.setWerkzeugProjektelementParent(getWerkzeugProjektelementParent());
		// For a step this copies the derived procedure name, or the prompt, as a literal stored
		// name.
		vWerkzeugProjektelement.setName(getName());
		vWerkzeugProjektelement.setBeschreibung(getBeschreibung());
		vWerkzeugProjektelement.setFertigstellungstermin(getFertigstellungstermin());
		vWerkzeugProjektelement.setStartdatumPlan(getStartdatumPlan());
		vWerkzeugProjektelement.setEnddatumPlan(getEnddatumPlan());
		vWerkzeugProjektelement.setOffsetAmStarttagPlan(getOffsetAmStarttagPlan());
		vWerkzeugProjektelement.setPlanMaschine(getPlanMaschine());
		vWerkzeugProjektelement.setPlanMitarbeiter(getPlanMitarbeiter());
		vWerkzeugProjektelement.setPlanWerkzeug(getPlanWerkzeug());
		vWerkzeugProjektelement.setPufferzeit(getPufferzeit());
		vWerkzeugProjektelement.setFertigungsverfahren(getFertigungsverfahren());
		// Setting the type also resets the copy's procurement type; the source's value replaces it
		// further down.
		vWerkzeugProjektelement.setWerkzeugProjektelementTypEnum(getWerkzeugProjektelementTypEnum());
		// The copy is a step by now, so a plan the source only inherits from the procedure equals
		// the copy's inherited one and is not stored; the same applies to the location below.
		vWerkzeugProjektelement.setSchichtplan(getSchichtplan(null, null));
		vWerkzeugProjektelement.setLocation(getLocation());
		vWerkzeugProjektelement.setRessourcePerson(getRessourcePerson());
		vWerkzeugProjektelement.setRessourceMaschine(getRessourceMaschine());
		// Reading the source's status runs its updateFertigstellungsstatus first. Later setters
		// that fire listened attribute names can run updateFertigstellungsstatus on the copy
		// again.
		vWerkzeugProjektelement.setFertigstellungsstatusEnum(getFertigstellungsstatusEnum());
		vWerkzeugProjektelement.setIsPlanUebernehmen(getIsPlanUebernehmen());
		vWerkzeugProjektelement.setIstMaschine(getIstMaschine());
		vWerkzeugProjektelement.setIstMitarbeiter(getIstMitarbeiter());
		vWerkzeugProjektelement.setIstWerkzeug(getIstWerkzeug());
		vWerkzeugProjektelement.setStartdatumIst(getStartdatumIst());
		vWerkzeugProjektelement.setEnddatumIst(getEnddatumIst());
		vWerkzeugProjektelement.setOffsetAmStarttagIst(getOffsetAmStarttagIst());
		vWerkzeugProjektelement.setOffsetAmEndtagIst(getOffsetAmEndtagIst());
		vWerkzeugProjektelement.setPlanProTag(getPlanProTag());
		vWerkzeugProjektelement.setBetriebsmittelnummer(getBetriebsmittelnummer());
		vWerkzeugProjektelement.setDokumentennummer(getDokumentennummer());
		vWerkzeugProjektelement.setEinheit(getEinheit());
		vWerkzeugProjektelement.setSachNr(getSachNr());
		vWerkzeugProjektelement.setBearbeiter(getBearbeiter());
		vWerkzeugProjektelement.setBearbeitungsdatum(getBearbeitungsdatum());
		vWerkzeugProjektelement.setPosition(getPosition());
		vWerkzeugProjektelement.setStueck(getStueck());
		vWerkzeugProjektelement.setDokumentennummerEinzelteil(getDokumentennummerEinzelteil());
		vWerkzeugProjektelement.setKurzbezeichnungStueckliste(getKurzbezeichnungStueckliste());
		vWerkzeugProjektelement.setWerkstoff(getWerkstoff());
		vWerkzeugProjektelement.setBemerkung(getBemerkung());
		// This runs after the type change, so the source's procurement type replaces the one that
		// change chose.
		vWerkzeugProjektelement.setBeschaffungstypEnum(getBeschaffungstypEnum());
		// The import flag is set to false rather than copied from the source.
		vWerkzeugProjektelement.setIsStuecklistenimportEinzelteil(false);
		vWerkzeugProjektelement.setLevelForPlanung(getLevelForPlanung());
		vWerkzeugProjektelement.setLieferant(getLieferant());
		vWerkzeugProjektelement.setIsTemplate(getIsTemplate());
		vWerkzeugProjektelement.setTemplateName(getTemplateName());

		return vWerkzeugProjektelement;
	}

}
