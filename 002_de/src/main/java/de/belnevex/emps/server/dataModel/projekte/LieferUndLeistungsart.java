package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.LieferUndLeistungsartBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Node of a tree of delivery and service types; the parent link is the column
 * liefer_und_leistungsart_id, and a row with no parent is a root.
 */
public class LieferUndLeistungsart extends LieferUndLeistungsartBean {

	public static final long CONVERTTYP_INTERN = 0;
	public static final long CONVERTTYP_EXTERN = 1;
	public static final long CONVERTTYP_INTERN_EXTERN = 2;

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#getToBeNotifiedOfCreation()
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is reported to the parent node, or to the DataServer when this is a root, so
		// the list never holds null.
		PersistentEMPSObject tbnoc = getParent();
		if (tbnoc == null) {
			tbnoc = DataServer.getInstance(getObjectStore());
		}
		return Arrays.asList(tbnoc);
	}


	@Override
	public void removeFromSystem() {
		if(!isServer()){
			// On a client the whole removal is delegated to the server, and no local deletion
			// happens here.
			executeOnServer();
		}
		else{
			for(LieferUndLeistungsart llt : getChildren()){
				llt.removeFromSystem();
			}
			deleteObject();
		}
	}

	/**
	 * Liefert den IntegerWert der Konstante CONVERTTYP_INTERN
	 *
	 * @return 0
	 */
	public long getConverttyp_Intern(){
		return CONVERTTYP_INTERN;
	}

	/**
	 * Liefert den IntegerWert der Konstante CONVERTTYP_EXTERN
	 *
	 * @return 1
	 */
	public long getConverttyp_Extern(){
		return CONVERTTYP_EXTERN;
	}

	/**
	 * Liefert den IntegerWert der Konstante CONVERTTYP_INTERN_EXTERN
	 *
	 * @return 2
	 */
	public long getConverttyp_InternExtern(){
		return CONVERTTYP_INTERN_EXTERN;
	}

	public LieferUndLeistungsart getParent() {
		return (LieferUndLeistungsart) super.getLieferUndLeistungsartId();
	}

	/**
	 * Ermittelt alle Parent-Objekte bis zum Wurzel-Element.
	 *
	 * @param includingThis falls das Objekt selbst auch mitaufgenommen werden soll. ACHTUNG: Das funktioniert nur maximal
	 * bis zum Wurzelelement, das sehr wohl existiert!
	 * @return Liste der Elemente bis zur Wurzel
	 */
	public List<LieferUndLeistungsart> getAllToRootElement(boolean includingThis){
		List<LieferUndLeistungsart> elems = new ArrayList<LieferUndLeistungsart>();
		LieferUndLeistungsart elem;
		// Das aufrufende Objekt soll auch dabei sein, oder gleich der Parent dazu?
		if (includingThis){
			elem = this;
		}
		else{
			elem = getParent();
		}
		// iteriere alles Parents,-..., die es gibt
		while (elem != null){
			elems.add(elem);
			elem = elem.getParent();
		}

		return elems;
	}



	/**
	 * Ermittelt rekursiv alle LieferUndLeistungsarten unterhalb eine
	 * dieser. Dies wird an alle Kindelemente weitergereicht und so alle
	 * LieferUndLeistungsarten von unten nach oben zusammengesammelt.
	 *
	 * @param lltsSoFar an die Funktion weitergereichte Liste, ist es null so wird eine zurückgegeben
	 * @return Liste aller gefundenen LieferUndLeistungsarten ohne Kindelemente
	 */
	public List<LieferUndLeistungsart> getAllLieferundLeistungsTypen(List<LieferUndLeistungsart> lltsSoFar){
		if (lltsSoFar == null){
			lltsSoFar = new ArrayList<LieferUndLeistungsart>();
		}

		// A node with children is not added itself; only its descendants that have no children end
		// up in the list.
		if(getChildCount() == 0){
			lltsSoFar.add(this);
		}

		List<LieferUndLeistungsart> tempList = getChildren();

		for (LieferUndLeistungsart element : tempList) {
			element.getAllLieferundLeistungsTypen(lltsSoFar);
		}

		return lltsSoFar;
	}

	/**
	 * Liefert alle Children einer LieferUndLeistungsartGrupppe
	 *
	 * @return List<LieferUndLeistungsart>
	 */
	public List<LieferUndLeistungsart> getChildren() {
		return getLazyList(LieferUndLeistungsart.class, getDependants(LieferUndLeistungsart.class, "liefer_und_leistungsart_id"));
	}

	/**
	 * Liefert alle Children einer LieferUndLeistungsartGrupppe und Kindkinder
	 *
	 * @return List<LieferUndLeistungsart>
	 */
	public List<LieferUndLeistungsart> getChildrenRekursiv() {
		List<LieferUndLeistungsart> result = new ArrayList<LieferUndLeistungsart>();
		result.addAll(getChildren());

		// Children come first, then all deeper descendants are appended after them, so the result
		// is grouped level by level per subtree rather than depth-first.
		result.addAll(getChildren().stream().map(child -> child.getChildrenRekursiv()).flatMap(list -> list.stream()).collect(Collectors.toList()));

		return result;
	}

	/**
	 * Loads the full child list just to count it.
	 */
	public int getChildCount() {
		return getChildren().size();
	}


	public List<XProjektLieferLeistungsart> getXProjektLieferLeistungsart(){
		return getLazyList(XProjektLieferLeistungsart.class, getDependants(XProjektLieferLeistungsart.class));
	}
	/**
	 * True if this node or any descendant has XProjektLieferLeistungsart dependants; the search
	 * stops at the first hit.
	 */
	public boolean doesXProjektLieferLeistungsartExistRekursive() {
		if (!isServer()) {
			// Clients get the answer from the server, which runs the recursive check.
			return (boolean) executeOnServer();
		} else {
			boolean ret = false;
			if(getXProjektLieferLeistungsart().size() > 0) {
				ret = true;
			}
			else {
				for(LieferUndLeistungsart lla : getChildren()) {
					if(lla.doesXProjektLieferLeistungsartExistRekursive()) {
						ret = true;
						break;
					}
				}
			}

			return ret;
		}

	}

	public boolean isIntern(){
		return this.getKonvertierungstyp() == CONVERTTYP_INTERN;
	}

	public boolean isExtern(){
		return this.getKonvertierungstyp() == CONVERTTYP_EXTERN;
	}

	public boolean isGemischt(){
		return this.getKonvertierungstyp() == CONVERTTYP_INTERN_EXTERN;
	}

	@Override
	public void setLieferUndLeistungsartenTypId(PersistentEMPSObject newObj) {
		super.setLieferUndLeistungsartenTypId(newObj);
	}

	public void setLieferUndLeistungsartenTyp(ALieferUndLeistungsartTyp newObj) {
		super.setLieferUndLeistungsartenTypId(newObj);
	}

	/**
	 * Erstellt eine LieferUndLeistungsartgruppe
	 *
	 * @param name
	 * @param beschreibung
	 * @return LieferUndLeistungsart
	 */
	public LieferUndLeistungsart addLieferUndLeistungsartGruppe(String name, String beschreibung) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("liefer_und_leistungsart_id", this);
		map.put("name", name);
		map.put("beschreibung", beschreibung);
		// Groups are stored with is_leaf false and carry no cost factor, type or conversion type.
		map.put("is_leaf", false);

		return (LieferUndLeistungsart) getObject(createObject(LieferUndLeistungsart.class, map));
	}

	/**
	 * Erstellt ein LieferUndLeistungsartLeaf
	 *
	 * @param name
	 * @param beschreibung
	 * @param gkFaktor
	 * @param isStundentraeger
	 * @param typ
	 * @param konvertierungstyp
	 * @return LieferUndLeistungart
	 */
	public LieferUndLeistungsart addLieferUndLeistungsartLeaf(String name, String beschreibung, double gkFaktor, boolean isStundentraeger, ALieferUndLeistungsartTyp typ, int konvertierungstyp) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("liefer_und_leistungsart_id", this);
		map.put("name", name);
		map.put("beschreibung", beschreibung);
		map.put("gemeinkosten_faktor", gkFaktor);
		map.put("is_stunden_traeger", isStundentraeger);
		map.put("liefer_und_leistungsarten_typ_id", typ);
		map.put("is_leaf", true);
		map.put("konvertierungstyp", konvertierungstyp);

		return (LieferUndLeistungsart) getObject(createObject(LieferUndLeistungsart.class, map));
	}

	public ALieferUndLeistungsartTyp getLieferUndLeistungsartenTyp(){
		return (ALieferUndLeistungsartTyp) super.getLieferUndLeistungsartenTypId();
	}

	/**
	 * Liefert die Activity
	 *
	 * @return
	 */
	public Activity getActivity(){
		return (Activity) super.getAActivityId();
	}

	/**
	 * Setzt die Activity
	 * @param activity
	 */
	public void setActivity(Activity activity){
		super.setAActivityId(activity);
	}

	private LieferUndLeistungsart rootElement = null;

	/**
	 * Ermittelt das richtige für Kostenstelle Root-Element dieser LieferUndLeistungsart
	 * @return
	 */
	public LieferUndLeistungsart getRootElement() {
		// A root answers with itself and never fills the cache.
		if (getParent() == null) {
			return this;
		} else if (rootElement == null) {
			if (!isServer()) {
				rootElement = (LieferUndLeistungsart) executeOnServer();
			} else {
				LieferUndLeistungsart parent = this;
				while (parent.getParent() != null) {
					parent = parent.getParent();
				}

				rootElement = parent;
			}
		}
		return rootElement;
	}

	/**
	 * Liefert KontoElement
	 *
	 * @return
	 */
	public KontoElement getKontoElement(){
		return (KontoElement) super.getKontoelementId();
	}

	/**
	 * Setzt KontoElement
	 * @param kto
	 */
	public void setKontoElement(KontoElement kto){
		super.setKontoelementId(kto);
	}

	@Override
	public String getBeschreibung() {
		// Never returns null; a missing description becomes an empty string.
		return super.getBeschreibung() != null ? super.getBeschreibung() : "";
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.LieferUndLeistungsartBean#getKlassenname()
	 */
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Liefer- und Leistungsart");
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.LieferUndLeistungsartBean#checkDeletionForColumnKontoelementId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
		// A referenced Kontoelement, Activity or type blocks deletion, while a reference from a
		// child node does not, as shown below.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.LieferUndLeistungsartBean#checkDeletionForColumnAActivityId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.LieferUndLeistungsartBean#checkDeletionForColumnLieferUndLeistungsartenTypId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungsartenTypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.LieferUndLeistungsartBean#checkDeletionForColumnLieferUndLeistungsartId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungsartId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
