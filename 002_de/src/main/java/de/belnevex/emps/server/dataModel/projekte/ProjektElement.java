package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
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

public class ProjektElement
		extends
        ProjektelementBean implements ProjektKnoten, Meldequelle,
		ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	List<SDBeleg> allSDBelege;
	private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);



	public static final int LAGER_OBLIGO_JAHR = 9999;
	/** key zum hashmap der kostenverteilung */
	public static final String KAP_KOSTENVERTEILUNG = "KAP_KOSTENVERTEILUNG";

	/** Statuskonstanten **/
	public static final int IN_BEARBEITUNG = 0;
	public static final int TECH_ABGESCHLOSSEN = 1;
	public static final int KAUFM_ABGESCHLOSSEN = 2;
	public static final String GELEISTET_VIRTUAL_ATTRIBUTE = "geleistet";

	private boolean laufzeitAenderung;
	private Date oldLaufzeitStart;
	private Date newLaufzeitStart;
	private Date oldLaufzeitEnde;
	private Date newLaufzeitEnde;

	private ProjektElementStatus oldProjektElementStatus;
	private ProjektElementStatus newProjektElementStatus;

	private Duration nochZuLeistenZukunftsprojekt;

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

	/**
	 * Map key made of person, activity, account and element; every field may be null and two keys
	 * are equal only when all four match.
	 */
	class StundenvergoltenKey {
		private final Person person;
		private final KontoElement kontoElement;
		private final Activity activity;
		private final ProjektElement projektElement;

		public StundenvergoltenKey(Person person, Activity activity,
				KontoElement kontoElement, ProjektElement projektElement) {
			super();
			this.person = person;
			this.activity = activity;
			this.kontoElement = kontoElement;
			this.projektElement = projektElement;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((activity == null) ? 0 : activity.hashCode());
			result = prime * result
					+ ((kontoElement == null) ? 0 : kontoElement.hashCode());
			result = prime * result + ((person == null) ? 0 : person.hashCode());
			result = prime * result
					+ ((projektElement == null) ? 0 : projektElement.hashCode());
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
	 * The four Laufzeit getters fall back to the effective date when no change has been recorded,
	 * so callers never see null while the effective date exists.
	 */
	public Date getNewLaufzeitEnde() {
		if (this.newLaufzeitEnde == null) {
			return getRealDatumEnde();
		}
		return this.newLaufzeitEnde;
	}

	public void setNewLaufzeitEnde(Date newLaufzeitEnde) {
		this.newLaufzeitEnde = newLaufzeitEnde;
	}

	public Date getNewLaufzeitStart() {
		if (this.newLaufzeitStart == null) {
			return getRealDatumStart();
		}
		return this.newLaufzeitStart;
	}

	public void setNewLaufzeitStart(Date newLaufzeitStart) {
		this.newLaufzeitStart = newLaufzeitStart;
	}

	public Date getOldLaufzeitEnde() {
		if (this.oldLaufzeitEnde == null) {
			return getRealDatumEnde();
		}
		return this.oldLaufzeitEnde;
	}

	public void setOldLaufzeitEnde(Date oldLaufzeitEnde) {
		this.oldLaufzeitEnde = oldLaufzeitEnde;
	}

	public Date getOldLaufzeitStart() {
		if (this.oldLaufzeitStart == null) {
			return getRealDatumStart();
		}
		return this.oldLaufzeitStart;
	}

	public void setOldLaufzeitStart(Date oldLaufzeitStart) {
		this.oldLaufzeitStart = oldLaufzeitStart;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A top-level element notifies the DataServer because it has no parent to notify; the cost
		// centre is always added, even when it is null.
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (getParent() != null)
			ret.add(getParent());
		else
			ret.add(DataServer.getInstance(getObjectStore()));

		ret.addAll(Arrays.asList(new PersistentEMPSObject[] { getACostcentreId() }));
		return ret;
	}


	/**
	 * On a client the call is forwarded to the server and nothing is changed locally; the change
	 * tracking below runs only on the server.
	 */
	@Override
	@Deprecated
	public void setLaufzeitStart(Date laufzeitStart) {
		if (!isServer()) {
			executeOnServer(laufzeitStart);
			return;
		}

		// alte und neue Laufzeit bei der ersten Aenderung merken
		if (this.getRealDatumStart() != null &&
                !this.getRealDatumStart().equals(laufzeitStart)) {
			if (!this.laufzeitAenderung) {
				this.oldLaufzeitEnde = getLaufzeitEnde();
				this.newLaufzeitEnde = getLaufzeitEnde();
				this.oldLaufzeitStart = getLaufzeitStart();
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
			return;
		}


		// alte und neue Laufzeit bei der ersten Aenderung merken
		if (this.getRealDatumEnde() != null &&
                !this.getRealDatumEnde().equals(laufzeitEnde)) {
			if (!this.laufzeitAenderung) {
				this.oldLaufzeitStart = getLaufzeitStart();
				this.newLaufzeitStart = getLaufzeitStart();
				this.oldLaufzeitEnde = getLaufzeitEnde();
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
			// Only a non-template root element triggers the deletion notification; children are
			// removed silently through the recursive removal of getChildren.
			if (isRoot() && !this.getIsTemplate()) {
				DataServer server = DataServer.getInstance(getObjectStore());
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 25);

				boolean isKommendMeldung = true;

				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
				Person ausloeser = server.getLoggedOnUser();

					server.getMeldungsmanagement()
							.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp,
									ausloeser);
			}

			
			// Status reports keep their entries but are marked as referring to a deleted element.
			this.getStatusberichtProjektElemente().stream().forEach(elem -> elem.setProjektElementIsDeleted());

			// Dependants are collected first and removed afterwards, so the getters still see the
			// element intact while the list is built.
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
			toBeRemoved.addAll(getAllTerminverkettungen(true));
			toBeRemoved.addAll(getAllTerminverkettungen(false));
			toBeRemoved.addAll(getXProjektideeBewertungen());
			toBeRemoved.addAll(getPlanwerte());
			toBeRemoved.addAll(getAllKvKonfigKontoKlasse());
			toBeRemoved.addAll(getAllKvKonfigProjektElement());
			toBeRemoved.addAll(getAllKvPosition());

			// Settings are fetched before deletion and removed only at the end, after onDelete has
			// run.
			ProjektSettings projektSettings = getSettings();

			// The future project's back reference is cleared before dependants are removed, so it
			// does not point at a deleted element.
			ProjektElement pendant = getZukunftsProjekt();
			if (pendant != null)
				pendant.setAktivesProjektId(null);

			for (PersistentEMPSObject object : toBeRemoved)
				object.removeFromSystem();

			for (ProjektElement elem : this.getProjectCounterparts()) {
				elem.setProjektelementTemplateId(null);
			}

			// Workflows are detached rather than removed, so they survive the deletion of this
			// element.
			LazyList<Workflow> dependantWfs =
	                getLazyList(
	                		Workflow.class,
	                        getDependants(
	                        		Workflow.class,
	        							"projektelement_id"));
			for (Workflow workflow : dependantWfs) {
				workflow.setProjektEelement(null);
			}

			getDataServer().getBestellungsManagement().clearData(this, false);

			// Parent, cost centre, root and root flag are read before deleteObject because
			// onDelete needs them after the object is gone.
			ProjektElement parent = this.getParent();
			PersistentEMPSObject costcentreId = getACostcentreId();
			ProjektElement rootElement = getRootElement();
			boolean isRoot = isRoot();
			deleteObject();

			onDelete(parent, costcentreId, rootElement, isRoot);

			if (projektSettings != null) projektSettings.removeFromSystem();
		}
	}

	private List<MdmMeldungsdaten> getMdmMeldungsdaten() {
		return getGreedyList(MdmMeldungsdaten.class,
                getDependants(MdmMeldungsdaten.class));
	}

	@Override
	public ProjektElement getParent() {
		return (ProjektElement) getProjektelementId();
	}

	@Override
	public IRollenHolder getParentRollenHolder() {
		return getParent();
	}

	private Dependency getChildrenDependency() {
		return getDependancy(ProjektElement.class, Arrays
				.asList(new String[] { "projektnummer_full" }));
	}

	public List<ProjektElement> getChildren() {
		return getLazyList(ProjektElement.class, getChildrenDependency().getDependencies());
	}

    /**
     * Sorts by a comparable form of the full project number so that numeric parts order correctly,
     * not by plain string order.
     */
    public List<ProjektElement> getChildrenSorted() {
        return getChildren()
                .stream()
                .sorted((a,b) -> {
                    String nummerA = StringUtils.getComparableProjektknotennummer(a.getProjektNummerFull());
                    String nummerB = StringUtils.getComparableProjektknotennummer(b.getProjektNummerFull());
                    return nummerA.compareTo(nummerB);
                })
                .collect(
                        Collectors.toList());
    }

	/**
	 * Gibt das Kind zurueck, welches die uebergebene Nummer hat oder null, wenn
	 * es kein Kind dieser Nummer gibt.
	 *
	 * @param psid
	 */
	public ProjektElement getChildWithNumber(String psid) {
        // Compares the short project number, not the full one; the first match wins.
        for (ProjektElement elem : getChildren())
			if (elem.getProjektnummer().equals(psid))
				return elem;
		return null;
	}

	/**
	 * Liefert den Projekttyp des Rootelements.
	 */
	@Override
	public Projekttyp getProjektTyp() {
		// The project type is always read from the root element.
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
		// Plannability is always taken from the root; values stored on child elements are ignored.
		return isRoot() ? super.getIsplanbar() : getRootElement().getIsplanbar();
	}

	public SDBeleg getRootSDBeleg() {
		List<SDBeleg> allSDBelege = getAllSDBelege();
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
			return (List<Dokument>) executeOnServer(rekursiv);
		}
		List<Dokument> allDokumente = getAllDokumente();
		if (rekursiv) {
			for (ProjektKnoten child : this.getChildKnoten()) {
				allDokumente.addAll(child.getAllDokumente(rekursiv));
			}
		}
		return allDokumente;
	}

	public List<XProjektKonto> getXKontenRekursive() {
		if (!isServer()) {
			return (List<XProjektKonto>) executeOnServer();
		}

		List<XProjektKonto> ret = new ArrayList<XProjektKonto>();

		ret.addAll(getXProjektKonten());

		for (ProjektElement elem : getChildren())
			ret.addAll(elem.getXKontenRekursive());

		return ret;
	}

	private Dependency getXLieferundLeistungsArtenDependancy() {
		return getDependancy(XProjektLieferLeistungsart.class);
	}

	public boolean hasXProllts() {

		return getXProjektLieferleistungsarten().size() > 0;
	}

	public List<XProjektLieferLeistungsart> getXLieferundLeistungsartenRekursive() {

		if (!isServer())
			return (List<XProjektLieferLeistungsart>) executeOnServer();

		List<XProjektLieferLeistungsart> list = new ArrayList<XProjektLieferLeistungsart>(getXProjektLieferleistungsarten());
		for (ProjektElement projektElement : getChildren()) {
			list.addAll(projektElement.getXLieferundLeistungsartenRekursive());
		}
		return list;
	}

	public XProjektKonto addKonto(KontoElement konto) {
		if (!isServer())
			return (XProjektKonto) executeOnServer(konto);

		// Reuses an existing link to the same account, so one element never gets two links for one
		// account.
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
			map.put("projektelement_id",
                    this);
			map.put("kontoelement_id",
                    konto);
			return (XProjektKonto) getObject(createObject(XProjektKonto.class, map));
		}

		return existingXproko;
	}

	public XProjektLieferLeistungsart addLieferundLeistungsart(LieferUndLeistungsart llt) {
		if (!isServer())
			return (XProjektLieferLeistungsart) executeOnServer(llt);

		// bei der Nummer: erste Nummer ist 10, weitere 20 usw.
		int max = 1;
		for (XProjektLieferLeistungsart xprollt : getAllXProjektLieferleistungsarten(llt)) {
			max = Math.max(max, xprollt.getNummer());
		}
		// Integer division rounds down before adding one, so a max of 1 becomes 10 and a max of 19
		// also becomes 20.
		max = max / 10 + 1;
		max = 10 * max;

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("projektelement_id",
                this);
		map.put("bezeichnung",
                "");
		map.put("liefer_und_leistungsart_id",
                llt);
		map.put("nummer",
                max);
		map.put("gemeinkosten_faktor",
                llt.getGemeinkostenFaktor());
		return (XProjektLieferLeistungsart) getObject(createObject(XProjektLieferLeistungsart.class, map));
	}

	/**
	 * Liefert alle XProjektLieferLeistungsart, die fuer diese LLT in diesem
	 * ProjektElement angelegt wurden.
	 *
	 * @param llt
	 * @return
	 */
	private List<XProjektLieferLeistungsart> getAllXProjektLieferleistungsarten(
			LieferUndLeistungsart llt) {
		// Builds the selection from the ids of the LLT and of this element; only exact pairs are
		// counted.
		return getAll(XProjektLieferLeistungsart.class,
				"liefer_und_leistungsart_id = " + llt.getId() + " and "
						+ "projektelement_id = " + getId(), null);
	}

	public XProjektLieferLeistungsart addPlanungspostenElement(LieferUndLeistungsart planungspostenElement) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("projektelement_id",
                this);
		map.put("planungsposten_id",
                planungspostenElement);
		return (XProjektLieferLeistungsart) getObject(createObject(
				XProjektLieferLeistungsart.class, map));
	}

	/**
	 * Liefert das Root-ProjektElement.
	 *
	 * @return
	 */
	@Override
	public ProjektElement getRootElement() {
		// Follows parent links to the top; an element without a parent is its own root.
		ProjektElement parent = this;
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}

		return parent;
	}



	/**
	 * Meldet eine Aenderung der Ordnung dieses Projektelements.
	 */
	public void fireOKChanged() {
		fireObjectChange("ordnung", null);
	}

	private static Map<ProjektElement, List<ProjektElement>> allToRootElementCache = new HashMap<ProjektElement, List<ProjektElement>>();


    /**
     * Walks upward from this element or from its parent, so the root is always the last entry.
     */
    public List<ProjektElement> getAllToRootElement(boolean includingSelf) {
        List<ProjektElement> elems = new ArrayList<ProjektElement>();
        ProjektElement current = includingSelf ? this : this.getParent();

        while (current != null) {
            elems.add(current);
            current = current.getParent();
        }
        return elems;
    }

	/**
	 * @return Das Level des Projektelements in der projektstruktur.
	 *         Die Root-ProjEle sind auf Level 0.
	 */
	@Override
	public int getLevel() {
		int ret = 0;
		ProjektElement parent = this;
		while (parent.getParent() != null) {
			ret++;
			parent = parent.getParent();
		}

		return ret;
	}

	/**
	 * @return Das maximale Level in der Struktur in dem diese ProjektElement ist
	 */
	public int getMaxPsLevel() {
		int level = 0;
		List<ProjektElement> theList = this.getRootObject().getChildrenRekursiv();
		for (ProjektElement element : theList) {
			if (level < element.getLevel()) {
				level = element.getLevel();
			}
		}
		return level + 1;
	}

	/**
	 * Liefert alle Kinder rekursiv mit (ohne sich selbst).
	 *
	 * @return
	 */
	public List<ProjektElement> getChildrenRekursiv() {
		// Removes only this element from the list; its descendants stay.
		List<ProjektElement> children = getChildrenRekursivIncludingThis();
		children.remove(this);
		return children;
	}

	/**
	 * Liefert alle Kinder rekursiv mit (mit sich selbst).
	 *
	 * @return
	 */
	public List<ProjektElement> getChildrenRekursivIncludingThis() {
		// Inside a transaction the recursion stays sequential, presumably because the object store
		// must be used from the transaction's thread; otherwise children are walked in parallel.
		List<ProjektElement> result = new ArrayList<ProjektElement>();

		if (getObjectStore().isInTransaction()) {
			result.addAll(getChildren().stream()
					.map(c -> c.getChildrenRekursivIncludingThis())
					.flatMap(Collection::stream)
					.collect(Collectors.toList()));
		} else {
			result.addAll(getChildren().parallelStream()
					.map(c -> c.getChildrenRekursivIncludingThis())
					.flatMap(Collection::stream)
					.collect(Collectors.toList()));
		}

		// This element is added after its descendants, so each subtree lists the deepest nodes
		// first and its own root last.
		result.add(this);

		return result;
	}

	public BuchungsDaten buchungsDaten = null;

	/**
	 *
	 * @return Der erste Buchungstag
	 */
	@Override
	public Date getFirstBuchungstag() {
		getBuchungsdaten();
		return buchungsDaten.getFirstBuchungstag();
	}

	/**
	 *
	 * @return Der letzte Buchungstag
	 */
	@Override
	public Date getLastBuchungstag() {
		getBuchungsdaten();
		return buchungsDaten.getLastBuchungstag();
	}

	/**
	 * @return die Anzahl der Kinder.
	 */
	public int getChildCount() {
		return getChildren().size();
	}

	/**
	 * Liefert das effektive Anfangsdatum des Projektelements.
	 *
	 * @return
	 */
	@Override
	public DateUtil getRealDatumStart() {

		if (getLaufzeitStart() == null && getParent() == null) {
			return null;
		} else {
			return getLaufzeitStart() != null ? getLaufzeitStart() : getParent()
					.getRealDatumStart();
		}

	}

	/**
	 * Liefert das effektive Enddatum des Projektelements.
	 *
	 * @return
	 */
	@Override
	public DateUtil getRealDatumEnde() {
		if (getLaufzeitEnde() == null && getParent() == null) {
			return null;
		} else {
			return getLaufzeitEnde() != null ? getLaufzeitEnde() : getParent()
					.getRealDatumEnde();
		}
	}

	/**
	 * Serverseitig wird das maximale Datum aller bereits gesetzten Enddaten
	 * innerhalb eines Projekts (inklusive Kinder) berechnet
	 *
	 * @return
	 */
	public DateUtil getProjektEndDatumMitGarantieElementen() {
		if (!isServer()) {
			return (DateUtil) executeOnServer();
		}
		DateUtil ret = null;

		List<String> attributes = Arrays.asList(new String[] { "max(laufzeit_ende)" });
		List<String> tables = Arrays.asList(new String[] {
                "get_all_sub_projektelemente_including_self(" + getRootElement().getId() + ") as elements" });

		String selection = null;

		@SuppressWarnings("rawtypes")
		List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);

		if (mapVector != null && !mapVector.isEmpty()) {
			@SuppressWarnings("rawtypes")
			Map theMap = mapVector.get(0);
			ret = new DateUtil((Date) theMap.get("max"));
		}

		return ret;
	}

	   public ProjektElement createProjektElement(
	            String projektnummerFull,
	            String bezeichnung) {
	            return createProjektElement(
	                    projektnummerFull, bezeichnung,
	                    "",
	                    null, null);
	        }

}
