package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle,
		ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden
, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {
	
	List<SDBeleg> allSDBelege;
	
    private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);

	public static final int LAGER_OBLIGO_JAHR = 9999;
	
	public static final String KAP_KOSTENVERTEILUNG = "KAP_KOSTENVERTEILUNG";
	
	public static final int IN_BEARBEITUNG = 0;
	public static final int TECH_ABGESCHLOSSEN = 1;
	public static final int KAUFM_ABGESCHLOSSEN = 2;
	
	public static final String	GELEISTET_VIRTUAL_ATTRIBUTE = "geleistet";
	public enum TemplateOption {
		PSESTRUKTUR,
		PSEPLAN,
		AP,
		APPLAN,
		APRESS,
		APRESSPLAN,
		LLT,
		LLTPLAN,
		LLTRESS,
		LLTRESSPLAN,
		PLANBAR
	}
	
	private boolean laufzeitAenderung;
	private Date oldLaufzeitStart;
	private Date newLaufzeitStart;
	private Date oldLaufzeitEnde;
	private Date newLaufzeitEnde;
	private ProjektElementStatus oldProjektElementStatus;
	private ProjektElementStatus newProjektElementStatus;
	private Duration nochZuLeistenZukunftsprojekt;
	
	class StundenvergoltenKey {
		final private Person person;
		final private KontoElement kontoElement;
		final private Activity activity;
		final private ProjektElement projektElement;
		public StundenvergoltenKey(Person person, Activity activity, KontoElement kontoElement, ProjektElement projektElement) {
			this.person = person;
			this.activity = activity;
			this.kontoElement = kontoElement;
			this.projektElement = projektElement;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((activity == null) ? 0 : activity.hashCode());
			result = prime * result + ((kontoElement == null) ? 0 : kontoElement.hashCode());
			result = prime * result + ((person == null) ? 0 : person.hashCode());
			result = prime * result + ((projektElement == null) ? 0 : projektElement.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			StundenvergoltenKey other = (StundenvergoltenKey) obj;
			if (activity == null) {
				if (other.activity != null)
					return false;
			} else if (!activity.equals(other.activity))
				return false;
			if (kontoElement == null) {
				if (other.kontoElement != null)
					return false;
			} else if (!kontoElement.equals(other.kontoElement))
				return false;
			if (person == null) {
				if (other.person != null)
					return false;
			} else if (!person.equals(other.person))
				return false;
			if (projektElement == null) {
				if (other.projektElement != null)
					return false;
			} else if (!projektElement.equals(other.projektElement))
				return false;
			return true;
		}

		public Person getPerson() {
			return person;
		}

		public Activity getActivity() {
			return activity;
		}

		public KontoElement getKontoElement() {
			return kontoElement;
		}
		
		public ProjektElement getProjektElement() {
			return projektElement;
		}
	}
	
	/**
	 * Falls back to the effective end, which may be inherited from a parent, when no change was
	 * recorded; returns null only if no element up to the root has an end.
	 */
	public Date getNewLaufzeitEnde() {
		if (newLaufzeitEnde == null) {
			return getRealDatumEnde();
		}
		return newLaufzeitEnde;
	}
	public void setNewLaufzeitEnde(Date newLaufzeitEnde) {
		this.newLaufzeitEnde = newLaufzeitEnde;
	}
	public Date getNewLaufzeitStart() {
		if (newLaufzeitStart == null) {
			return getRealDatumStart();
		}
		return newLaufzeitStart;
	}
	public void setNewLaufzeitStart(Date newLaufzeitStart) {
		this.newLaufzeitStart = newLaufzeitStart;
	}
	public Date getOldLaufzeitEnde() {
		if (oldLaufzeitEnde == null) {
			return getRealDatumEnde();
		}
		return oldLaufzeitEnde;
	}
	public void setOldLaufzeitEnde(Date oldLaufzeitEnde) {
		this.oldLaufzeitEnde = oldLaufzeitEnde;
	}
	public Date getOldLaufzeitStart() {
		if (oldLaufzeitStart == null) {
			return getRealDatumStart();
		}
		return oldLaufzeitStart;
	}
	public void setOldLaufzeitStart(Date oldLaufzeitStart) {
		this.oldLaufzeitStart = oldLaufzeitStart;
	}
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (getParent() != null) {
			ret.add(getParent());
		} else {
			ret.add(DataServer.getInstance(getObjectStore()));
		}
		// Besides the parent, or the data server for a root, the cost centre is always notified of
		// the creation.
		ret.addAll(Arrays.asList(new PersistentEMPSObject[] { getACostcentreId() }));
		return ret;
	}
	
	@Override
	@Deprecated
	public void setLaufzeitStart(Date laufzeitStart) {
		// On a client the call is forwarded to the server and nothing is changed locally; the
		// change bookkeeping only runs on the server.
		if (!isServer()) {
			executeOnServer(laufzeitStart);
			return ;
		}
		// Records the change only when the effective start is known and differs. The first change
		// of a batch snapshots the old start and both end values; later changes only overwrite
		// newLaufzeitStart, so old values stay those from before the first change.
		if ((this.getRealDatumStart() != null) && (!this.getRealDatumStart().equals(laufzeitStart))) {
			if (!this.laufzeitAenderung) {
				this.oldLaufzeitEnde = this.getLaufzeitEnde();
				this.newLaufzeitEnde = this.getLaufzeitEnde();
				this.oldLaufzeitStart = this.getLaufzeitStart();
			}
			this.newLaufzeitStart = laufzeitStart;
			this.laufzeitAenderung = true;
		}
		super.setLaufzeitStart(laufzeitStart);
	}

	@Override
	@Deprecated
	public void setLaufzeitEnde(Date laufzeitEnde) {
		if (!isServer()) {
			executeOnServer(laufzeitEnde);
			return ;
		}
		// Mirror of setLaufzeitStart: the first change snapshots start and old end, later ones
		// only move newLaufzeitEnde. Comparing against the inherited end means a value equal to
		// the parent's effective end is not recorded as a change.
		if ((this.getRealDatumEnde() != null) && (!this.getRealDatumEnde().equals(laufzeitEnde))) {
			if (!this.laufzeitAenderung) {
	
				this.oldLaufzeitStart = this.getLaufzeitStart();
				this.newLaufzeitStart = this.getLaufzeitStart();
				this.oldLaufzeitEnde = this.getLaufzeitEnde();
			}
			this.newLaufzeitEnde = laufzeitEnde;
			this.laufzeitAenderung = true;
		}
		super.setLaufzeitEnde(laufzeitEnde);
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// Only a root that is not a template sends a deletion notice; the source, assignment
			// and user are read before anything is deleted.
			if (isRoot() && !getIsTemplate()) {
				DataServer server = DataServer.getInstance(getObjectStore());
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.GELOESCHT; 
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 25);
	
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
				Person person = server.getLoggedOnUser();
				
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, meldungsdatenTyp, person);
			}
	
	 		getStatusberichtProjektElemente().stream().forEach(elem -> elem.setProjektElementIsDeleted());
	
			// All dependants are collected before any removal, so the lists are read while the
			// element and its links still exist.
			List<PersistentEMPSObject> toBeRemoved = new LinkedList<PersistentEMPSObject>();
	
			toBeRemoved.addAll(getMdmMeldungsdaten());
			toBeRemoved.addAll(getAllDokumente(true));
			toBeRemoved.addAll(getQueries());
			toBeRemoved.addAll(getChildren());
			toBeRemoved.addAll(getSDBelege());
			toBeRemoved.addAll(getArbeitspakete());
			toBeRemoved.addAll(getXProjektKonten());
			toBeRemoved.addAll(getXProjektLieferleistungsarten());
			toBeRemoved.addAll(getBudgets());
			toBeRemoved.addAll(getZeitlinien());
			toBeRemoved.addAll(getAllInternePositionen());
			toBeRemoved.addAll(getRollen());
			// Chains are fetched in both directions so links where this element is either end are
			// removed.
			toBeRemoved.addAll(getAllTerminverkettungen(true));
			toBeRemoved.addAll(getAllTerminverkettungen(false));
			toBeRemoved.addAll(getXProjektideeBewertungen());
			toBeRemoved.addAll(getPlanwerte());
			toBeRemoved.addAll(getAllKvKonfigKontoKlasse());
			toBeRemoved.addAll(getAllKvKonfigProjektElement());
			toBeRemoved.addAll(getAllKvPosition());
	
			// Settings and the counterpart are read before the dependants go; the settings are
			// removed only after deleteObject, once this element is gone.
			ProjektSettings projektSettings = getSettings();
	
			ProjektElement pendant = getZukunftsProjekt();
	
			// The counterpart stays in the system; only its back reference to this element is
			// cleared.
			if (pendant != null) {
				pendant.setAktivesProjektId(null);
			}
	
			for (PersistentEMPSObject object : toBeRemoved) {
				object.removeFromSystem();
			}
	
			for (ProjektElement elem : getProjectCounterparts()) {
				elem.setProjektelementTemplateId(null);
			}
	
			((JDBCObjectStore) getObjectStore()).deleteProjektFromMultiProjectControlling(getId());
	
	        // Workflows are kept and only detached from this element, unlike the dependants
	        // removed above.
	        LazyList<Workflow> dependantWfs = getLazyList(
	        		Workflow.class,
	        		getDependants(Workflow.class, "projektelement_id"));
	        for (Workflow workflow : dependantWfs) {
	            workflow.setProjektEelement(null);
	        }
	
			getDataServer().getBestellungsManagement().clearData(this, false);
	
			deleteObject();
	
			if (projektSettings != null) {
				projektSettings.removeFromSystem();
			}
		}
	}

	/**
	 * Nur für Löschvorgänge
	 */
	private List<MdmMeldungsdaten> getMdmMeldungsdaten() {
		return getGreedyList(MdmMeldungsdaten.class,
				getDependants(MdmMeldungsdaten.class));
	}

	
	@Override
	public ProjektElement getParent() {
		return (ProjektElement)getProjektelementId();
	}
	
	@Override
	public IRollenHolder getParentRollenHolder() {
		return getParent();
	}
	
	private Dependency getChildrenDependency() {
		// Children are the elements whose parent link points here; the dependency is tied to the
		// full project number so the list refreshes when numbers change.
		return getDependancy(ProjektElement.class, Arrays.asList(new String[] { "projektnummer_full" }));
	}
	
	public List<ProjektElement> getChildren() {
		return getLazyList(ProjektElement.class, getChildrenDependency().getDependencies());
	}
	/**
	 * Sorts by a comparable form of the full number instead of the raw string. A child without a
	 * full number may make the comparison fail.
	 */
	public List<ProjektElement> getChildrenSorted() {
		return getChildren()
				.stream()
				.sorted((a,b) -> {
					String nummerA = StringUtils.getComparableProjektknotennummer(a.getProjektNummerFull());
					String nummerB = StringUtils.getComparableProjektknotennummer(b.getProjektNummerFull());
					return nummerA.compareTo(nummerB);
				})
				.collect(Collectors.toList());
	}
	
	public ProjektElement getChildWithNumber(String psid) {
		for (ProjektElement elem : getChildren()) {
			// Compares the short number, not the full one; returns the first match or null.
			if (elem.getProjektnummer().equals(psid)) {
				return elem;
			}
		}
		return null;
	}
	
	@Override
	public Projekttyp getProjektTyp() {
		// The type is always read from the root, so a value stored on a child has no effect here.
		return Projekttyp.get(getRootElement().getProjektTypStr());		
	}

	public void setProjektTyp(Projekttyp neuerTyp) {
		super.setProjektTypStr(neuerTyp.name());
	}
	
	public List<SDBeleg> getSDBelege() {
		return getLazyList(SDBeleg.class, getDependants(SDBeleg.class));
	}
	
	@Override
	public Boolean getIsplanbar() {
		// Only the root's flag counts; children delegate to it.
		return isRoot() ? super.getIsplanbar() : getRootElement().getIsplanbar();
	}

	public SDBeleg getRootSDBeleg() {
		List<SDBeleg> allSDBelege = getAllSDBelege();
		// Reads the list returned by getAllSDBelege, not the field allSDBelege; returns the first
		// root voucher found or null.
		if (allSDBelege != null) {
			for (SDBeleg beleg : allSDBelege) {
				if (beleg != null && beleg.getIsrootbeleg()) {
					return beleg;
				}
			}
		}
		return null;
	}
	
	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		if (!isServer()) {
			return (List<Dokument>)executeOnServer(rekursiv);
		}
		// The recursive case appends to the list returned by getAllDokumente(); children are
		// collected depth first.
		List<Dokument> allDokumente = getAllDokumente();
        if (rekursiv) {
            for (ProjektKnoten child : getChildKnoten()) {
                allDokumente.addAll(child.getAllDokumente(rekursiv));
            }
        }
        return allDokumente;
	}

	public List<XProjektKonto> getXKontenRekursive() {
		if (!isServer()) {
			return (List<XProjektKonto>)executeOnServer();
		}
		// Own accounts come first, then those of each child subtree in child order.
		List<XProjektKonto> ret = new ArrayList<>();
		ret.addAll(getXProjektKonten());
		for (ProjektElement elem : getChildren()) {
			ret.addAll(elem.getXKontenRekursive());
		}
		return ret;
	}
	
    private Dependency getXLieferundLeistungsArtenDependancy() {
		return getDependancy(XProjektLieferLeistungsart.class);
	}

    public boolean hasXProllts() {
        return (getXProjektLieferleistungsarten().size() > 0);
    }

	public List<XProjektLieferLeistungsart> getXLieferundLeistungsartenRekursive() {
		if (!isServer()) {
			return (List<XProjektLieferLeistungsart>)executeOnServer();
		}
		List<XProjektLieferLeistungsart> list = new ArrayList<>(getXProjektLieferleistungsarten());
		for (ProjektElement projektElement : getChildren()) {
			list.addAll(projektElement.getXLieferundLeistungsartenRekursive());
		}
		return list;
	}


    @SuppressWarnings("unchecked")
    public XProjektKonto addKonto(KontoElement konto) {
		if (!isServer()) {
			return (XProjektKonto)executeOnServer(konto);
		}
		// Returns the existing link when the account is already attached, so calling this twice
		// never creates a second XProjektKonto for the same account.
		boolean doesExist = false;
		XProjektKonto existingXproko = null;
		for (XProjektKonto xproko : getXProjektKonten()) {
			if (xproko.getKontoElement().equals(konto)) {
				doesExist = true;
				existingXproko = xproko;
				break;
			}
		}
		if (!doesExist) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("projektelement_id", this);
			map.put("kontoelement_id",konto);
	
			return (XProjektKonto)getObject(createObject(XProjektKonto.class, map));
		}
		else {
			return existingXproko;
		}
	}
    
    @SuppressWarnings("unchecked")
    public XProjektLieferLeistungsart addLieferundLeistungsart(LieferUndLeistungsart llt) {
		if (!isServer()) {
			return (XProjektLieferLeistungsart)executeOnServer(llt);
		}
		
		int max = 1;
		
		for (XProjektLieferLeistungsart xprollt : getAllXProjektLieferleistungsarten(llt)) {
			max = Math.max(max, xprollt.getNummer());			
		}
		// Rounds the highest existing number up to the next multiple of ten past it: 1 gives 10,
		// 10 gives 20, 37 gives 40. Without any existing entry the start value 1 yields 10.
		max = (max / 10 + 1) * 10;
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("projektelement_id", this);
		map.put("bezeichnung", "Bitte Namen vergeben");
		map.put("liefer_und_leistungsart_id", llt);
		map.put("nummer", max);
		map.put("gemeinkosten_faktor", llt.getGemeinkostenFaktor());

		return (XProjektLieferLeistungsart)getObject(createObject(XProjektLieferLeistungsart.class, map));
	}

    private List<XProjektLieferLeistungsart> getAllXProjektLieferleistungsarten(LieferUndLeistungsart llt) {
    	return getAll(XProjektLieferLeistungsart.class, 
    			"liefer_und_leistungsart_id = " + llt.getId() + " and " + 
    			"projektelement_id = " + getId(), null);
    }

    public XProjektLieferLeistungsart addPlanungspostenElement(LieferUndLeistungsart planungspostenElement) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("projektelement_id", this);
		map.put("planungsposten_id", planungspostenElement);

		return (XProjektLieferLeistungsart)getObject(createObject(XProjektLieferLeistungsart.class, map));
	}
	
	/**
	 * Walks parent links to the top; a cycle in those links would never end.
	 */
	@Override
	public ProjektElement getRootElement() {
		ProjektElement parent = this;
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}
		return parent;
	}
	public void fireOKChanged() {
		fireObjectChange("ordnung", null);
	}
	
	private static Map<ProjektElement, List<ProjektElement>> allToRootElementCache = new HashMap<ProjektElement, List<ProjektElement>>();
	
	/**
	 * Gibt eine Liste mit allen ProjektElementen bis zur Wurzel zurück. Diese berechnen sich rückwärts über die Parent Relation.
	 * Es ist auch möglich das aktuelle Element zurück zu bekommen - dann ist der Startpunkt nicht das Parent sondern das ProjektElement selbst.
	 * 
	 * return a list starting with the current Element (if the boolean param is true) and ends with the rootElement. 
	 */
	public List<ProjektElement> getAllToRootElement(boolean includingSelf) {

		// Ordered from the start element towards the root; empty when includingSelf is false and
		// this is a root.
		List<ProjektElement> elems = new ArrayList<>();
		ProjektElement current = includingSelf ? this : getParent();
		
		while (current != null) {
			elems.add(current);
			current = current.getParent();
		}

		return elems;
	}
	
	@Override
	public int getLevel() {
		// Counts parent steps: a root is level 0, its direct child level 1.
		int ret = 0;
		ProjektElement parent = this;
		while (parent.getParent() != null) {
			parent = parent.getParent();
			ret++;
		}
		return ret;
	}


	public int getMaxPsLevel() {
		int level = 0;
		// Scans the whole tree from the root object and returns the deepest level plus one, so a
		// lone root gives 1.
		List<ProjektElement> theList = getRootObject().getChildrenRekursiv();
		for (ProjektElement element : theList) {
			if (level < element.getLevel()) {
				level = element.getLevel();
			}
		}
		return level + 1;
	}
	
	public List<ProjektElement> getChildrenRekursiv() {
		List<ProjektElement> children = getChildrenRekursivIncludingThis();
		// Removes only this element; the returned list is a new list built by
		// getChildrenRekursivIncludingThis.
		children.remove(this);
		return children; 
	}

	public List<ProjektElement> getChildrenRekursivIncludingThis() {
	    List<ProjektElement> result = new ArrayList<>();
	    // Inside a transaction the subtree is walked sequentially; outside one, children are
	    // expanded in parallel. Either way each subtree is listed before its own node, and this
	    // element comes last.
	    if (getObjectStore().isInTransaction()) {
	    	result.addAll(
	    			getChildren()
	    			.stream()
	    			.map(c -> c.getChildrenRekursivIncludingThis())
	    			.flatMap(Collection::stream)
	    			.collect(Collectors.toList()));
	    } else {
		    //@formatter:off
	        result.addAll(
	                getChildren()
	                .parallelStream()
	                .map(c -> c.getChildrenRekursivIncludingThis())
	                .flatMap(Collection::stream)
	                .collect(Collectors.toList()));
		    //@formatter:on
	    }
	    result.add(this);
	    return result;
	}

    public BuchungsDaten buchungsDaten = null;

    @Override
    public Date getFirstBuchungstag() {
        // getBuchungsdaten is expected to fill buchungsDaten; if it stays null the following call
        // throws.
        getBuchungsdaten();
        return buchungsDaten.getFirstBuchungstag();
    }

    @Override
    public Date getLastBuchungstag() {
        getBuchungsdaten();
        return buchungsDaten.getLastBuchungstag();
    }
    
	public int getChildCount() {
		return getChildren().size();
	}
	
	@Override
	public DateUtil getRealDatumStart() {
		// Inherits start from the nearest ancestor that has one; null only when none up to the
		// root sets it.
		if ((getLaufzeitStart() == null) && (getParent() == null)) {
			return null;
		}
		return getLaufzeitStart() != null ? getLaufzeitStart() : getParent().getRealDatumStart();
	}
	
	@Override
	public DateUtil getRealDatumEnde() {
		// Same inheritance as the start date, applied to the end.
		if ((getLaufzeitEnde() == null) && (getParent() == null)) {
			return null;
		}
		return getLaufzeitEnde() != null ? getLaufzeitEnde() : getParent().getRealDatumEnde();
	}
	
	public DateUtil getProjektEndDatumMitGarantieElementen() {
		if (!isServer()) {
			return (DateUtil)executeOnServer();
		}
		DateUtil ret = null;
		List<String> attributes = Arrays.asList(new String[] { "max(laufzeit_ende)" });
		// Asks the database for the latest end over the whole tree of the root, including this
		// element, not only the subtree below this one.
		List<String> tables = java.util.Arrays.asList(new String[] { "get_all_sub_projektelemente_including_self(" + getRootElement().getId() + ") as elements" });
		String selection = null;
		List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);
		// Without any row the result is null; a null maximum is still wrapped in a DateUtil.
		if ((mapVector != null) && (!mapVector.isEmpty())) {
			Map theMap = mapVector.get(0);
			ret = new DateUtil((Date) theMap.get("max"));
		}
		return ret;
	}
	
    public ProjektElement createProjektElement(String projektnummerFull, String bezeichnung) {
        // Shorthand with an empty third argument and null for the last two.
        return createProjektElement(projektnummerFull, bezeichnung, "", null, null);
    }
}
