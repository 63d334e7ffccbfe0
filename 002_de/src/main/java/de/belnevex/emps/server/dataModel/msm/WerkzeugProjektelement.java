/*
 * Persistent tool-planning project element that wraps a generated bean's raw columns with typed
 * accessors, enum conversions and derived values. Elements form a tree: a PLANUNGSPROJEKT hangs
 * below a Werkzeugplanungsgruppe, and every other type hangs below another element. For
 * FERTIGUNGSSCHRITT elements, name, shift plan, location and buffer time fall back to the
 * Fertigungsverfahren, and the completion date is inherited from ancestors. Predecessor and
 * successor relations are stored as separate link objects found by column. fireObjectChange can
 * trigger a status recalculation and hands each attribute to the reset check for a lazily built
 * network-plan node.
 */
package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.bde.DatafoxException;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.DatafoxReturnWrapper;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassung;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.MsmWerkzeugProjektelementBean;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;
import de.belnevex.emps.server.dataModel.msm.wpm.Beschaffungstyp;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.VorgangsknotenNetzplanWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementVorgaengerNachfolger;
import de.belnevex.emps.server.dataModel.msm.wpm.Werkzeugplanungsgruppe;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WerkzeugProjektelement extends MsmWerkzeugProjektelementBean implements MsmTreeNode, IWerkzeugProjektelement, IBdeZustand, SortableTreeElement, IBdeErfassungsobjekt {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Werkzeug-Projektelement)");
	/**
	 * Prepended to the numeric barcode in getBarcodeString; a barcode of 42 gives "ARF42".
	 */
	public static final String BARCODE_PREFIX = "ARF";

	/**
	 * Cache for the network-plan node. It is built on first access in
	 * getVorgangsknotenNetzplanWerkzeugProjektelement and dropped by
	 * resetVorgangsknotenNetzplanWerkzeugProjektelement.
	 */
	protected VorgangsknotenNetzplanWerkzeugProjektelement vorgangsknotenNetzplanWerkzeugProjektelement;

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * Standardmäßig soll der Fertigstellungsstatus zeit- und automatengestützt geupdatet werden.
	 */
	private boolean isUpdateFertigstellungsstatusAutomatically = true;

	/**
	 * For a PLANUNGSPROJEKT the first entry is the planning group, because such an element has no
	 * parent element. Otherwise the first entry is the parent element. The other seven referenced
	 * objects are the same in both branches.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		if(WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum())) {
			return Arrays.asList(
					getWerkzeugplanungsgruppe(),
					getMsmAFertigungsverfahrenId(),
					getSchichtplanId(),
					getLocationId(),
					getRessourcePersonId(),
					getRessourceMaschineId(),
					getBearbeiterId(),
					getLieferantId()
			);
		}
		return Arrays.asList(
				getWerkzeugProjektelementParent(),
				getMsmAFertigungsverfahrenId(),
				getSchichtplanId(),
				getLocationId(),
				getRessourcePersonId(),
				getRessourceMaschineId(),
				getBearbeiterId(),
				getLieferantId()
				);
	}

	/**
	 * Runs when the referenced planning group is checked for deletion. A template element only
	 * produces a warning entry; any other element produces an error entry with the same message.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugplanungsgruppeId(DeletionCheckResultEntry parent) {
		if(getIsTemplate()) {
			return new DeletionCheckResultEntryWarning(this, new TranslatableString("Hat noch Kindelemente"));
		}
		return new DeletionCheckResultEntryError(this, new TranslatableString("Hat noch Kindelemente"));
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The reset check gets every attribute, before the status update and before the change is
		// passed on.
		checkForResetOfVorgangsknotenNetzplanWerkzeugProjektelementAndReset(attribute);
		// Status recalculation happens only on the server, only while the auto-update flag is set,
		// and only for the listed column names: type, procedure, plan and actual hours, plan and
		// actual dates, and the two resource columns.
		if(isServer() && isUpdateFertigstellungsstatusAutomatically()) {
			if(
				"msm_werkzeug_projektelement_typ".equals(attribute) ||
				"msm_a_fertigungsverfahren_id".equals(attribute) ||

				"plan_maschine".equals(attribute) ||
				"plan_mitarbeiter".equals(attribute) ||
				"plan_werkzeug".equals(attribute) ||

				"ist_maschine".equals(attribute) ||
				"ist_mitarbeiter".equals(attribute) ||
				"ist_werkzeug".equals(attribute) ||

				"startdatum_plan".equals(attribute) ||
				"enddatum_plan".equals(attribute) ||
				"startdatum_ist".equals(attribute) ||
				"enddatum_ist".equals(attribute) ||

				"ressource_maschine_id".equals(attribute) ||
				"ressource_person_id".equals(attribute)
			) {
				updateFertigstellungsstatus();
			}
		}
		// Called last, so any recalculated status is already stored before the change is
		// propagated.
		super.fireObjectChange(attribute, newValue);
	}

	public Werkzeugplanungsgruppe getWerkzeugplanungsgruppe() {
		// Casts the generic reference, so a stored object of another type would fail here with a
		// ClassCastException.
		return (Werkzeugplanungsgruppe) super.getMsmWerkzeugplanungsgruppeId();
	}

	@Override
	public WerkzeugProjektelement getWerkzeugProjektelementParent() {
		return (WerkzeugProjektelement) super.getMsmWerkzeugProjektelementId();
	}

	@Override
	public void setWerkzeugProjektelementParent(IWerkzeugProjektelement werkzeugeinzelteilParent) {
		// Only a concrete WerkzeugProjektelement or null is accepted. Any other implementation of
		// the interface is silently ignored and the current parent stays unchanged.
		if(werkzeugeinzelteilParent instanceof WerkzeugProjektelement) {
			setMsmWerkzeugProjektelementId((WerkzeugProjektelement) werkzeugeinzelteilParent);
		} else if(werkzeugeinzelteilParent == null) {
			setMsmWerkzeugProjektelementId((WerkzeugProjektelement) null);
		}
	}

	@Override
	public Fertigungsverfahren getFertigungsverfahren() {
		// Only FERTIGUNGSSCHRITT elements expose their procedure; for every other type this
		// returns null even if the column is filled. The setter below stores the value regardless
		// of type.
		if(getWerkzeugProjektelementTypEnum() != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			return (Fertigungsverfahren) super.getMsmAFertigungsverfahrenId();
		}
		return null;
	}

	@Override
	public void setFertigungsverfahren(Fertigungsverfahren fertigungsverfahren) {
		setMsmAFertigungsverfahrenId(fertigungsverfahren);
	}

	@Override
	public Company getLieferant() {
		return (Company) super.getLieferantId();
	}

	@Override
	public void setLieferant(Company company) {
		super.setLieferantId(company);
	}

	@Override
	public Schichtplan getSchichtplan(DateUtil start, DateUtil ende) {
		// Resolution order: the element's own shift plan, then the shift plan of the first machine
		// status in the range, then that of the person's first work contract in the range, then
		// the procedure's shift plan. Any other element type gets null.
		if(getWerkzeugProjektelementTypEnum() != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			Schichtplan schichtplan = (Schichtplan) super.getSchichtplanId();

			if(schichtplan == null && getRessourceMaschine() instanceof Werkzeugmaschine
					&& start != null && ende != null) {
				Werkzeugmaschine werkzeugmaschine = (Werkzeugmaschine) getRessourceMaschine();
				List<Maschinenstatus> maschinenstatus = werkzeugmaschine.getMaschinenstatus(start, ende);
				if(maschinenstatus != null && !maschinenstatus.isEmpty()) {
					schichtplan = maschinenstatus.get(0).getSchichtplan();
				}
			}

			if(schichtplan == null && getRessourcePerson() instanceof Person
					&& start != null && ende != null) {
				Person person = (Person) getRessourcePerson();
				List<? extends Workcontract> workcontract = person.getWorkContract(start, ende);
				if(workcontract != null && !workcontract.isEmpty()) {
					schichtplan = workcontract.get(0).getSchichtplan();
				}
			}
			if(schichtplan == null && getFertigungsverfahren() != null) {
				schichtplan = getFertigungsverfahren().getSchichtplan();
			}
			return schichtplan;
		}
		return null;
	}

	@Override
	public void setSchichtplan(Schichtplan schichtplan) {
		super.setSchichtplanId(schichtplan);
	}

	@Override
	public Location getLocation() {
		// A FERTIGUNGSSCHRITT uses its own location, otherwise the procedure's; any other type
		// gets null.
		if(getWerkzeugProjektelementTypEnum() != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			Location location = (Location) super.getLocationId();

			if(location == null && getFertigungsverfahren() != null) {
				location = getFertigungsverfahren().getLocation();
			}

			return location;
		}
		return null;
	}

	@Override
	public void setLocation(Location location) {
		super.setLocationId(location);
	}

	@Override
	public Person getBearbeiter() {
		return (Person) super.getBearbeiterId();
	}

	@Override
	public void setBearbeiter(Person bearbeiter) {
		super.setBearbeiterId(bearbeiter);
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren() {
		return getAllWerkzeugProjektelemente();
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren(int typ) {
		// Type 0 returns the child elements, and every other value returns null.
		if(typ == 0) {
			return getChildren();
		} else if(typ == 1) {
			return null;
		}
		return null;
	}

	@Override
	public PersistentEMPSObject getParent() {
		// The tree parent depends on the type and mirrors the first entry chosen in
		// getToBeNotifiedOfCreation.
		if(WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum())) {
			return getWerkzeugplanungsgruppe();
		} else {
			return getWerkzeugProjektelementParent();
		}
	}

	@Override
	public Map<Object, Object> getUserData() {
		// A new map is built on each call. It holds the linked object id and the number for the
		// tree node.
		Map<Object, Object> map = new HashMap<>();
		map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, getId());
		map.put("nummer", getNummer());
		return map;
	}

	@Override
	public WerkzeugProjektelementTyp getWerkzeugProjektelementTypEnum() {
		String werkzeugeinzelteilTyp = getMsmWerkzeugProjektelementTyp();
		if(werkzeugeinzelteilTyp != null) {
			// valueOf throws IllegalArgumentException if the stored string is not a constant name.
			// The setter below stores name(), so values written through it round-trip.
			return WerkzeugProjektelementTyp.valueOf(werkzeugeinzelteilTyp);
		}
		return null;
	}

	@Override
	public void setWerkzeugProjektelementTypEnum(WerkzeugProjektelementTyp werkzeugeinzelteilTyp) {
		if(werkzeugeinzelteilTyp != null) {
			super.setMsmWerkzeugProjektelementTyp(werkzeugeinzelteilTyp.name());
		} else {
			super.setMsmWerkzeugProjektelementTyp(null);
		}
	}

	@Override
	public Beschaffungstyp getBeschaffungstypEnum() {
		String beschaffungstypString = getBeschaffungstyp();
		if(beschaffungstypString != null) {
			// Same conversion as for the element type: null column gives null, and an unknown
			// string makes valueOf throw.
			return Beschaffungstyp.valueOf(beschaffungstypString);
		}
		return null;
	}

	@Override
	public void setBeschaffungstypEnum(Beschaffungstyp beschaffungstyp) {
		if(beschaffungstyp != null) {
			super.setBeschaffungstyp(beschaffungstyp.name());
		} else {
			super.setBeschaffungstyp(null);
		}
	}

	@Override
	public DateUtil getFertigstellungstermin() {

		// When hasFertigstellungstermin is false, the result is null and no ancestor is consulted.
		if(!hasFertigstellungstermin()){
			return null;
		}

		IWerkzeugProjektelement werkzeugeinzelteilParent = getWerkzeugProjektelementParent();

		DateUtil spaetesterEndtermin = super.getFertigstellungstermin();

		// Fehlt der eigene Termin, wird der des naechsten Vorfahren mit Termin verwendet.
		while (spaetesterEndtermin == null && werkzeugeinzelteilParent != null){
			// The parent's getter does its own climbing. The loop therefore only moves on to the
			// grandparent when the parent returns null, for example when its own
			// hasFertigstellungstermin is false.
			spaetesterEndtermin = werkzeugeinzelteilParent.getFertigstellungstermin();
			werkzeugeinzelteilParent = werkzeugeinzelteilParent.getWerkzeugProjektelementParent();
		}

		return spaetesterEndtermin;
	}

	@Override
	public void setFertigstellungstermin(DateUtil fertigstellungstermin) {
		super.setFertigstellungstermin(fertigstellungstermin);
	}

	@Override
	public void setStartdatumPlan(DateUtil startdatum) {
		super.setStartdatumPlan(startdatum);
	}

	@Override
	public void setEnddatumPlan(DateUtil enddatum) {
		super.setEnddatumPlan(enddatum);
	}

	@Override
	public void setBearbeitungsdatum(DateUtil bearbeitungsdatum) {
		super.setBearbeitungsdatum(bearbeitungsdatum);
	}

	public List<WerkzeugProjektelement> getAllWerkzeugProjektelemente() {
		// Loads the dependant WerkzeugProjektelement objects with the column list position,
		// reihenfolge, nummer and resolves them through getGreedyList. getChildren and the
		// recursive traversal build on this list.
		return super.getGreedyList(WerkzeugProjektelement.class, super.getDependants(WerkzeugProjektelement.class, Arrays.asList("position", "reihenfolge", "nummer")));
	}

	@Override
	public IFertigungsverfahrenBeinhalter getRessourcePerson() {
		return (IFertigungsverfahrenBeinhalter) super.getRessourcePersonId();
	}

	@Override
	public void setRessourcePerson(IFertigungsverfahrenBeinhalter ressource) {
		// Only a Person or null is stored; any other resource is ignored and the old value stays.
		if(ressource instanceof Person || ressource == null) {
			super.setRessourcePersonId((Person) ressource);
		}
	}

	@Override
	public IFertigungsverfahrenBeinhalter getRessourceMaschine() {
		return (IFertigungsverfahrenBeinhalter) super.getRessourceMaschineId();
	}

	@Override
	public void setRessourceMaschine(IFertigungsverfahrenBeinhalter ressource) {
		// Only a Werkzeugmaschine or null is stored; any other resource is ignored and the old
		// value stays.
		if(ressource instanceof Werkzeugmaschine || ressource == null) {
			super.setRessourceMaschineId((Werkzeugmaschine) ressource);
		}
	}

	/**
	 * Den Namen von diesem Objekt.
	 */
	@Override
	public String getName() {
		String name = super.getName();
		// A FERTIGUNGSSCHRITT never shows its stored name. It shows the procedure's name, or a
		// translated prompt to choose one when no procedure is set.
		if(WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTypEnum())) {
			if(getFertigungsverfahren() != null) {
				name = getFertigungsverfahren().getName();
			} else {
				name = StringUtils.translate("Bitte wählen Sie ein Fertigungsverfahren...");
			}
		}
		return name;
	}

	@Override
	public String getSortName() {
		// Combines the derived name with the number; name "X" and number 12 give "X (12)".
		return getName()+" ("+getNummer()+")";
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		List<? extends IAbstractPersistentEMPSObject> children = getChildren();

		List<SortableTreeElement> list = new ArrayList<>();
		// Children that do not implement SortableTreeElement are dropped from the sortable
		// subtree.
		for(IAbstractPersistentEMPSObject object : children) {
			if(object instanceof SortableTreeElement) {
				list.add((SortableTreeElement) object);
			}
		}
		return list;
	}

	@Override
	public String getIconKey() {
		return IWerkzeugProjektelement.super.getIconKey();
	}

	/**
	 * Alias with a lower-case k that returns the same key as getIconKey, which uses the interface
	 * default.
	 */
	public String getIconkey() {
		return getIconKey();
	}

	@Override
	public void setIndexForSorting(int index) {
		// The sorting index is persisted in the reihenfolge column. The getter below reports 0
		// while that column is null.
		super.setReihenfolge(index);
	}

	@Override
	public int getIndexForSorting() {
		if(getReihenfolge() != null) {
			return getReihenfolge();
		}
		return 0;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmAFertigungsverfahrenId(DeletionCheckResultEntry parent) {
		// Deleting the referenced procedure is reported as an error while this element uses it.
		return new DeletionCheckResultEntryError(this, new TranslatableString("Wird noch verwendet"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(DeletionCheckResultEntry parent) {
		if(getIsTemplate()) {
			return new DeletionCheckResultEntryWarning(this, new TranslatableString("Hat noch Kindelemente"));
		}
		return new DeletionCheckResultEntryError(this, new TranslatableString("Hat noch Kindelemente"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(DeletionCheckResultEntry parent) {
		// Removing the person only raises a warning that names the bearbeiter_id column. The
		// lieferant check below does the same for the company.
		return new DeletionCheckResultEntryWarning(this, "bearbeiter_id",
				new TranslatableString("Die Person ist hier noch als Bearbeiter eingetragen"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferantId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "lieferant_id",
				new TranslatableString("Die Firma ist hier noch als Lieferant eingetragen"));
	}

	@Override
	public PlanstundenpriorisierungsTyp getPlanstundenpriorisierungEnum() {
		// The priority comes only from the procedure. Without one it is null, and getDauer then
		// falls back to the maximum rule.
		if(getFertigungsverfahren() != null) {
			return getFertigungsverfahren().getPlanstundenpriorisierungEnum();
		}
		return null;
	}

	@Override
	public Collection<? extends IWerkzeugProjektelement> getChildrenRecursive() {
		List<IWerkzeugProjektelement> returnList = new ArrayList<>();
		List<? extends IAbstractPersistentEMPSObject> children = getChildren();
		// Depth-first pre-order: each child is followed by all of its descendants. Children A
		// (with child A1) and B give A, A1, B.
		for(IAbstractPersistentEMPSObject object: children) {
			if(object instanceof IWerkzeugProjektelement) {
				returnList.add((IWerkzeugProjektelement) object);
				returnList.addAll(((IWerkzeugProjektelement) object).getChildrenRecursive());
			}
		}
		return returnList;
	}

	@Override
	public Long getPlanMaschine() {
		// Each plan-hours getter returns null when its has-check is false, and otherwise the
		// stored column value.
		if(!hasPlanMaschnine()) {
			return null;
		}

		return super.getPlanMaschine();
	}

	@Override
	public Long getPlanMitarbeiter() {
		if(!hasPlanMitarbeiter()) {
			return null;
		}

		return super.getPlanMitarbeiter();
	}

	@Override
	public Long getPlanWerkzeug() {
		if(!hasPlanWerkzeug()) {
			return null;
		}

		return super.getPlanWerkzeug();
	}

	@Override
	public Long getPufferzeit() {
		// When hasPufferzeit is false, the result is null. Otherwise it is the own value if set,
		// else the procedure's value as returned (which may itself be null), else 0. For example,
		// own null and procedure 30 gives 30.
		if(!hasPufferzeit()) {
			return null;
		}

		if(super.getPufferzeit() != null) {
			return super.getPufferzeit();
		}
		if(getFertigungsverfahren() != null) {
			return getFertigungsverfahren().getPufferzeit();
		}
		return Long.valueOf(0);
	}

	public WerkzeugProjektelement createWerkzeugProjektelement(String name, String beschreibung, DateUtil fertigstellungstermin, WerkzeugProjektelementTyp werkzeugeinzelteilTyp) {
		// Delegates to the data server's tool-planning management, passing this element as the
		// first argument.
		return getDataServer().getWerkzeugplanungsManagement().createWerkzeugProjektelement(this, name, beschreibung, fertigstellungstermin, werkzeugeinzelteilTyp);
	}

	public Collection<Zeitlinie> getZeitlinien() {
		return null;
	}

	private WerkzeugProjektelementVorgaengerNachfolger createWerkzeugProjektelementVorgaengerNachfolger_Nachfolger(IWerkzeugProjektelement nachfolger) {
		// A null successor creates no link and returns null. Otherwise a link object is created
		// from the two id columns, with this element as predecessor, and is then loaded.
		if(nachfolger == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("vorgaenger_msm_werkzeug_projektelement_id", getId());
		map.put("nachfolger_msm_werkzeug_projektelement_id", nachfolger.getId());
		return (WerkzeugProjektelementVorgaengerNachfolger) super.getObject(super.createObject(WerkzeugProjektelementVorgaengerNachfolger.class, map));
	}

	/**
	 * @return Alle {@link WerkzeugProjektelementVorgaengerNachfolger} deren Nachfolger dieses
	 *          {@link WerkzeugProjektelement} ist.
	 */
	public Collection<WerkzeugProjektelementVorgaengerNachfolger> getAllWerkzeugProjektelementVorgaengerNachfolger_Vorgaenger() {
		// Selects links by the successor column, so the result contains the links in which this
		// element is the successor.
		return getGreedyList(WerkzeugProjektelementVorgaengerNachfolger.class, getDependants(WerkzeugProjektelementVorgaengerNachfolger.class, "nachfolger_msm_werkzeug_projektelement_id"));
	}

	/**
	 * @return Alle {@link WerkzeugProjektelementVorgaengerNachfolger} deren Vorgänger dieses
	 *          {@link WerkzeugProjektelement} ist.
	 */
	public Collection<WerkzeugProjektelementVorgaengerNachfolger> getAllWerkzeugProjektelementVorgaengerNachfolger_Nachfolger() {
		// Selects links by the predecessor column, so the result contains the links in which this
		// element is the predecessor.
		return getGreedyList(WerkzeugProjektelementVorgaengerNachfolger.class, getDependants(WerkzeugProjektelementVorgaengerNachfolger.class, "vorgaenger_msm_werkzeug_projektelement_id"));
	}

	@Override
	public Collection<IWerkzeugProjektelement> getVorgaenger() {
		Collection<IWerkzeugProjektelement> list = new ArrayList<>();
		Collection<WerkzeugProjektelementVorgaengerNachfolger> allWerkzeugProjektelementVorgaengerNachfolger_Nachfolger = getAllWerkzeugProjektelementVorgaengerNachfolger_Vorgaenger();
		// Collects the predecessor side of every link in which this element is the successor. Two
		// links to the same predecessor would list it twice.
		for(WerkzeugProjektelementVorgaengerNachfolger werkzeugeinzelteilVorgaengerNachfolger: allWerkzeugProjektelementVorgaengerNachfolger_Nachfolger) {
			list.add(werkzeugeinzelteilVorgaengerNachfolger.getVorgaengerWerkzeugProjektelement());
		}
		return list;
	}

	@Override
	public Collection<IWerkzeugProjektelement> getNachfolger() {
		Collection<IWerkzeugProjektelement> list = new ArrayList<>();
		Collection<WerkzeugProjektelementVorgaengerNachfolger> allWerkzeugProjektelementVorgaengerNachfolger_Nachfolger = getAllWerkzeugProjektelementVorgaengerNachfolger_Nachfolger();
		// Collects the successor side of every link in which this element is the predecessor.
		for(WerkzeugProjektelementVorgaengerNachfolger werkzeugeinzelteilVorgaengerNachfolger: allWerkzeugProjektelementVorgaengerNachfolger_Nachfolger) {
			list.add(werkzeugeinzelteilVorgaengerNachfolger.getNachfolgerWerkzeugProjektelement());
		}
		return list;
	}

	@Override
	public void addNachfolger(IWerkzeugProjektelement werkzeugeinzelteil) {
		// A link is only created when isNachfolger reports false, so repeated calls do not add
		// further links.
		if(!isNachfolger(werkzeugeinzelteil)) {
			createWerkzeugProjektelementVorgaengerNachfolger_Nachfolger(werkzeugeinzelteil);
		}
	}

	@Override
	public void removeNachfolger(IWerkzeugProjektelement werkzeugeinzelteil) {
		if(isNachfolger(werkzeugeinzelteil)) {
			Collection<WerkzeugProjektelementVorgaengerNachfolger> allWerkzeugProjektelementVorgaengerNachfolger_Nachfolger = getAllWerkzeugProjektelementVorgaengerNachfolger_Nachfolger();

			// Nur die erste passende Verknuepfung wird geloescht.
			for(	final Iterator<WerkzeugProjektelementVorgaengerNachfolger> iterator = allWerkzeugProjektelementVorgaengerNachfolger_Nachfolger.iterator();
					iterator.hasNext();) {
				final WerkzeugProjektelementVorgaengerNachfolger vorgaengerNachfolger = iterator.next();
				final WerkzeugProjektelement nachfolger = vorgaengerNachfolger.getNachfolgerWerkzeugProjektelement();
				// Matching uses the successor's equals with the given argument.
				if(nachfolger.equals(werkzeugeinzelteil)) {
					vorgaengerNachfolger.deleteIncludingDependants();
					break;
				}
			}
		}
	}

	@Override
	public VorgangsknotenNetzplanWerkzeugProjektelement getVorgangsknotenNetzplanWerkzeugProjektelement() {
		// Built on first access. After a reset the next call creates a new node.
		if(vorgangsknotenNetzplanWerkzeugProjektelement == null) {
			vorgangsknotenNetzplanWerkzeugProjektelement = new VorgangsknotenNetzplanWerkzeugProjektelement(this);
		}
		return vorgangsknotenNetzplanWerkzeugProjektelement;
	}

	@Override
	public void resetVorgangsknotenNetzplanWerkzeugProjektelement() {
		this.vorgangsknotenNetzplanWerkzeugProjektelement = null;
	}

	/**
	 * Gibt die Dauer für diese Vorgangsknotens zurück.
	 *
	 */
	@Override
	public Long getDauer() {
		PlanstundenpriorisierungsTyp planstundenpriorisierungEnum = getPlanstundenpriorisierungEnum();

		// An explicit priority returns exactly that plan value, which may be null.
		if(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(planstundenpriorisierungEnum)) {
			return getPlanMaschine();
		} else if(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(planstundenpriorisierungEnum)) {
			return getPlanMitarbeiter();
		} else if(PlanstundenpriorisierungsTyp.WERKZEUGSTUNDEN_FUEHREND.equals(planstundenpriorisierungEnum)) {
			return getPlanWerkzeug();
		}

		// Automatisch
		Long planMaschine = getPlanMaschine() == null ? 0 : getPlanMaschine();
		Long planMitarbeiter = getPlanMitarbeiter() == null ? 0 : getPlanMitarbeiter();
		Long planWerkzeug = getPlanWerkzeug() == null ? 0 : getPlanWerkzeug();

		return Math.max(planMaschine, Math.max(planMitarbeiter, planWerkzeug));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRessourceMaschineId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRessourcePersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public Fertigstellungsstatus getFertigstellungsstatusEnum() {
		// Every read first recalculates the status, so reading can write the column. An unknown
		// stored string makes valueOf throw.
		updateFertigstellungsstatus();

		Fertigstellungsstatus status = null;
		String statusString = super.getFertigstellungsstatus();
		if(statusString != null) {
			status = Fertigstellungsstatus.valueOf(statusString);
		}
		return status;
	}

	@Override
	public void setFertigstellungsstatusEnum(Fertigstellungsstatus status) {
		if(status != null) {
			super.setFertigstellungsstatus(status.name());
		} else {
			super.setFertigstellungsstatus(null);
		}
	}

	@Override
	public void setStartdatumIst(DateUtil startdatum) {
		super.setStartdatumIst(startdatum);
	}

	@Override
	public void setEnddatumIst(DateUtil enddatum) {
		super.setEnddatumIst(enddatum);
	}

	@Override
	public boolean isUpdateFertigstellungsstatusAutomatically() {
		// Plain instance field that starts as true for each new object; fireObjectChange checks
		// it.
		return isUpdateFertigstellungsstatusAutomatically;
	}

	@Override
	public void setUpdateFertigstellungsstatusAutomatically(boolean isUpdateFertigstellungsstatusAutomatically) {
		this.isUpdateFertigstellungsstatusAutomatically = isUpdateFertigstellungsstatusAutomatically;
	}

	/**
	 * @return eine Liste von {@link IWerkzeugProjektelement} mit dem {@link WerkzeugProjektelementTyp#EINZELTEIL}.
	 */
	public List<IWerkzeugProjektelement> getAllStücklistenElemente() {
		// Any type other than PLANUNGSPROJEKT yields an immutable empty list.
		if(!WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTypEnum())) {
			return Collections.emptyList();
		}

		if(!isServer()) {
			// On a client the whole call is forwarded through executeOnServer and the server's
			// result is returned.
			@SuppressWarnings("unchecked") final List<IWerkzeugProjektelement> res = (List<IWerkzeugProjektelement>) executeOnServer();
			return res;
		}

		List<?> tempList = (List<?>) getDataServer().getWerkzeugplanungsManagement().getVPlanungsprojekt(this);

		@SuppressWarnings("unchecked")
		Collection<? extends IWerkzeugProjektelement> childrenRecursive = (Collection<? extends IWerkzeugProjektelement>) tempList.get(1);

		List<IWerkzeugProjektelement> list = new ArrayList<>();
		for(IWerkzeugProjektelement wrapper : childrenRecursive) {
			if(WerkzeugProjektelementTyp.EINZELTEIL.equals(wrapper.getWerkzeugProjektelementTypEnum())) {
				list.add(wrapper);
			}
		}
		list.sort(new ComparatorWerkzeugProjektelement());
		return list;
	}

	@Override
	public int getLevelForPlanung() {
		// Planning levels are not supported here; both the getter and the setter throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setLevelForPlanung(int levelForPlanung) {
		throw new UnsupportedOperationException();
	}

	@Override
	public IWerkzeugProjektelement duplicate(DataServer dataServer) {
		// Values are copied through this class's getters, so derived values become explicit on the
		// copy. These include the inherited completion date, the procedure's buffer time and the
		// resolved location. For non-FERTIGUNGSSCHRITT types the procedure, shift plan and
		// location are copied as null. Child elements and predecessor/successor links are not
		// copied.
		WerkzeugProjektelement werkzeugProjektelement = createWerkzeugProjektelement(getName(), getBeschreibung(),
				getFertigstellungstermin(), getWerkzeugProjektelementTypEnum());

		// The copy gets this element's parent and does not become a child of this element.
		werkzeugProjektelement.setWerkzeugProjektelementParent(getWerkzeugProjektelementParent());
		werkzeugProjektelement.setStartdatumPlan(getStartdatumPlan());
		werkzeugProjektelement.setEnddatumPlan(getEnddatumPlan());
		werkzeugProjektelement.setOffsetAmStarttagPlan(getOffsetAmStarttagPlan());

		werkzeugProjektelement.setPlanMaschine(getPlanMaschine());
		werkzeugProjektelement.setPlanMitarbeiter(getPlanMitarbeiter());
		werkzeugProjektelement.setPlanWerkzeug(getPlanWerkzeug());

		werkzeugProjektelement.setPufferzeit(getPufferzeit());

		werkzeugProjektelement.setFertigungsverfahren(getFertigungsverfahren());
		// Passing null dates skips the machine and person lookups, so only the own or procedure
		// shift plan is copied.
		werkzeugProjektelement.setSchichtplan(getSchichtplan(null, null));
		werkzeugProjektelement.setLocation(getLocation());

		werkzeugProjektelement.setRessourcePerson(getRessourcePerson());
		werkzeugProjektelement.setRessourceMaschine(getRessourceMaschine());

		// Reading the status recalculates this element's status before it is copied.
		werkzeugProjektelement.setFertigstellungsstatusEnum(getFertigstellungsstatusEnum());

		werkzeugProjektelement.setIsPlanUebernehmen(getIsPlanUebernehmen());
		werkzeugProjektelement.setIstMaschine(getIstMaschine());
		werkzeugProjektelement.setIstMitarbeiter(getIstMitarbeiter());
		werkzeugProjektelement.setIstWerkzeug(getIstWerkzeug());

		werkzeugProjektelement.setStartdatumIst(getStartdatumIst());
		werkzeugProjektelement.setEnddatumIst(getEnddatumIst());
		werkzeugProjektelement.setOffsetAmStarttagIst(getOffsetAmStarttagIst());
		werkzeugProjektelement.setOffsetAmEndtagIst(getOffsetAmEndtagIst());
		werkzeugProjektelement.setPlanProTag(getPlanProTag());

		werkzeugProjektelement.setBetriebsmittelnummer(getBetriebsmittelnummer());
		werkzeugProjektelement.setDokumentennummer(getDokumentennummer());
		werkzeugProjektelement.setEinheit(getEinheit());
		werkzeugProjektelement.setSachNr(getSachNr());
		werkzeugProjektelement.setBearbeiter(getBearbeiter());
		werkzeugProjektelement.setBearbeitungsdatum(getBearbeitungsdatum());

		werkzeugProjektelement.setPosition(getPosition());
		werkzeugProjektelement.setStueck(getStueck());
		werkzeugProjektelement.setDokumentennummerEinzelteil(getDokumentennummerEinzelteil());
		werkzeugProjektelement.setKurzbezeichnungStueckliste(getKurzbezeichnungStueckliste());
		werkzeugProjektelement.setWerkstoff(getWerkstoff());
		werkzeugProjektelement.setBemerkung(getBemerkung());

		werkzeugProjektelement.setBeschaffungstypEnum(getBeschaffungstypEnum());

		// Always false, so a copy is never marked as coming from a parts-list import.
		werkzeugProjektelement.setIsStuecklistenimportEinzelteil(false);

		werkzeugProjektelement.setLieferant(getLieferant());

		werkzeugProjektelement.setIsTemplate(getIsTemplate());
		werkzeugProjektelement.setTemplateName(getTemplateName());

		return werkzeugProjektelement;
	}

	@Override
	public Integer getBarcode() {
		return super.getBarcode();
	}

	@Override
	public String getBarcodeString() {
		return BARCODE_PREFIX + getBarcode();
	}

	@Override
	public byte[] getBarcodeBild() {
		// The stored image is passed to createBarcodeBildIfNecessary, and its result is returned.
		return createBarcodeBildIfNecessary(super.getBarcodeBild());
	}

	@Override
	public IBdeErfassung getNewestErfassteZeit(long id) {
		return null;
	}

	@Override
	public DatafoxReturnWrapper persistErfassteZeit(IBdeZustand zustand, Date zeit, DatafoxGeraet geraet,
			IBdeErfassungsobjekt bezugsobjekt) throws DatafoxException {
		return null;
	}

	@Override
	public List<IBdeZustand> getAllZustaende() {
		return null;
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Returns an empty fixed-size list, so this element names no logging targets.
        return Arrays.asList();
    }
}
