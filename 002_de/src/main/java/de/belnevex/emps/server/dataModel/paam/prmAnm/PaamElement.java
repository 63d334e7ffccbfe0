/*
 * Models an element that is persisted and sorted by type rank, then number, then name. Its removal
 * cascades to dependent tree elements, supplier links, phase links and versions, and clears
 * references from other objects. Factory methods create linked versions, suppliers and phases by
 * passing attribute maps to createObject and resolving the result through getObject. A cached
 * document flag is published as a virtual inline attribute: the server fires changes when it
 * flips, and the client copies the value from the change event. Parameter-packaging references
 * form template chains, and these are walked to find a function category and to decide which
 * resets are allowed.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.PaamElementBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamVersion;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamElement extends PaamElementBean
		implements PaamGueltigkeitsInterface, ComboboxActionListenerCreatorInterface, ITextMultilanguage {
	private static final Logger log = LoggerFactory.getLogger(PaamElement.class);

	/**
	 * Key under which the document flag appears in the inline attribute map and in virtual change
	 * events; fireObjectChange matches incoming attributes against the same key.
	 */
	private static final String INLINE_ATTR_HAS_DOKUMENTE = "hasDokumente";

	public PaamElement() {
	}

	/**
	 * Cached result of hasDokumente(); null means not yet computed. On the client it is also
	 * written directly from change events.
	 */
	public Boolean hasDokumente;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList keeps null entries, so any unset reference appears as null in the returned
		// list.
		return Arrays.asList(getFunktionskategorie(), getParameterPaketierungsvorlage(), getParameterPaketierungsparent(),
				getParametervorlage(), getParameterDefaultFarbpalette());
	}

	@Override
	public int compareTo(Object o) {
		// Non-PaamElement arguments skip this ordering and go to the superclass comparison at the
		// end.
		if (o instanceof PaamElement) {
			PaamElement paamElement = (PaamElement) o;

			PaamElementTyp typ1 = getPaamElementTypEnum();
			PaamElementTyp typ2 = paamElement.getPaamElementTypEnum();

			// An element without a type sorts before any typed element, and two untyped elements
			// compare as equal without looking at number or name.
			if (typ1 == null && typ2 == null) {
				return 0;
			} else if (typ2 == null) {
				return 1;
			} else if (typ1 == null) {
				return -1;
			} else {
				// jetzt beide typen gesetzt
			}

			// Different types are ranked SYSTEM, PRODUKTGRUPPE, HARDWARE, SOFTWARE. For example, a
			// SYSTEM element against a HARDWARE element returns -1 at the first check. Pairs of
			// other, differing types fall through to the number comparison.
			if (!typ1.equals(typ2)) {
				if (isSystemPaamElementTyp()) {
					return -1;
				} else if (paamElement.isSystemPaamElementTyp()) {
					return 1;
				}
				if (isProduktgruppenPaamElementTyp()) {
					return -1;
				} else if (paamElement.isProduktgruppenPaamElementTyp()) {
					return 1;
				}
				if (isHardwarePaamElementTyp()) {
					return -1;
				} else if (paamElement.isHardwarePaamElementTyp()) {
					return 1;
				}
				if (isSoftwarePaamElementTyp()) {
					return -1;
				} else if (paamElement.isSoftwarePaamElementTyp()) {
					return 1;
				}
			} else {
				// beide typen gleich
			}

			Long nummer1 = getNummer();
			Long nummer2 = paamElement.getNummer();

			// Both numbers must be non-null here, because Long.compareTo unboxes its argument.
			int compareTo = nummer1.compareTo(nummer2);

			if (compareTo != 0) {
				return compareTo;
			} else {
				String name1 = getName();
				String name2 = paamElement.getName();

				if (name1 == null && name2 == null) {
					return 0;
				} else if (name2 == null) {
					return 1;
				} else if (name1 == null) {
					return -1;
				}

				// Equal numbers are ordered by name using the default-locale Collator, so accents
				// and case follow language rules rather than char codes.
				return Collator.getInstance().compare(name1, name2);
			}
		} else {
			return super.compareTo(o);
		}
	}

	@Override
	public TranslatableString getKlassenname() {
		// Uses the display name of the type enum, so it depends on the stored type being readable
		// by getPaamElementTypEnum.
		return new TranslatableString(getPaamElementTypEnum().getName());
	}

	@Override
	public void removeFromSystem() {
		// On the client the call is forwarded to the server, unless the element is already
		// deleted. The client then returns without touching any dependants itself.
		if (!isServer()) {
			if (!isDeleted()) {
				super.executeOnServer();
			}
			return;
		}
		// A second call on an already deleted element is a no-op, so the cascade runs only once.
		if (isDeleted()) {
			return;
		}

		// Tree elements are unlinked from this element before they are removed in the loop below.
		List<PaamBaumelement> all_paamBaumelemente = getAllPaamBaumelemente();
		for (PaamBaumelement paamBaumelement : all_paamBaumelemente) {
			paamBaumelement.setPaamElement(null);
		}

		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		list.addAll(all_paamBaumelemente);
		list.addAll(getAllPaamElementLieferanten());
		list.addAll(getAllPaamPhaseFuerElement());
		// All versions are removed here, including those marked as deleted.
		list.addAll(super.getGreedyList(PaamVersion.class, super.getDependants(PaamVersion.class)));
		for (PersistentEMPSObject object : list) {
			object.removeFromSystem();
		}

		// Tree elements that use this element as an alternative function are kept, and only their
		// reference is cleared.
		List<PaamBaumelement> all_alternativeFunktionen = getAllAlternativeFunktionen();
		for (PaamBaumelement paamBaumelement : all_alternativeFunktionen) {
			paamBaumelement.setAlternativeFunktion(null);
		}

		// Elements derived from this one as a parameter template survive and only lose the link.
		// This matches the OK result of checkDeletionForColumnParametervorlageId.
		List<PaamElement> all_parametervorlagen = getAllParametervorlagen();
		for (PaamElement paamElement : all_parametervorlagen) {
			paamElement.setParametervorlage(null);
		}

		log.info("gelöscht wird: {} {} (PaamElement.removeFromSystem()) ID: {}", getNummer(), getName(), getId());
		// The superclass removal runs last, after every dependant and reference has been dealt
		// with.
		super.removeFromSystem();
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, Object> map = new HashMap<>();
		// Reading the flag through hasDokumente() computes and caches it if it was still null.
		map.put(INLINE_ATTR_HAS_DOKUMENTE, hasDokumente());
		return map;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Extends the superclass dependencies with the same four dependant classes whose objects
		// getInlineObjects adds.
		ArrayList<Dependency> ret = new ArrayList<>(super.getInlineDependencies());
		ret.add(getDependancy(PaamVersion.class));
		ret.add(getDependancy(PaamBaumelement.class));
		ret.add(getDependancy(PaamElementLieferanten.class));
		ret.add(getDependancy(PaamPhaseFuerElement.class));
		return ret;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
		// Versions come from getAllPaamVersionen, so only non-deleted versions are included, and
		// in comparator order.
		ret.addAll(getAllPaamVersionen());
		ret.addAll(getAllPaamBaumelemente());
		ret.addAll(getAllPaamElementLieferanten());
		ret.addAll(getAllPaamPhaseFuerElement());
		return ret;
	}

	@Override
	public String getName() {
		// Name and description are read from the free text of type NAME_BESCHREIBUNG_KUERZEL in
		// the element's real language.
		return super.getNameOfFreiTexteObject(getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(getRealSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public boolean hasHyperlinks() {
		return true;
	}

	/**
	 * Turns the stored type value into the enum; every is…PaamElementTyp check and compareTo rely
	 * on this call.
	 */
	public PaamElementTyp getPaamElementTypEnum() {
		return PaamElementTyp.valueOf(getPaamElementTyp());
	}

	public List<PaamBaumelement> getAllPaamBaumelemente() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class));
	}

	public List<PaamBaumelement> getAllPaamBaumelementeIgnoreGeloeschte() {
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> all_paamBaumelemente = getAllPaamBaumelemente();
		for (PaamBaumelement object : all_paamBaumelemente) {
			// Null entries are skipped before the deletion flag is read.
			if (object == null)
				continue;
			if (!object.getIsGeloescht()) {
				list.add(object);
			}
		}
		return list;
	}

	/**
	 * 
	 * @param virtualGeloeschteIgnorieren
	 *          || ohneGeloeschte
	 * @return alle verwendungen, AUSSER die in Versionen verwendet werden && (falls
	 *         virtualGeloeschteIgnorieren){AUSSER virtuell geloeschte
	 *         verwendungen}
	 */
	public List<PaamBaumelement> getAllPaamBaumelementeIgnoreVersionselemente(
			boolean virtualGeloeschteIgnorieren) {

		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> all_paamBaumelemente = getAllPaamBaumelemente();
		for (PaamBaumelement object : all_paamBaumelemente) {
			// Version elements are excluded whatever the flag says; the flag only decides whether
			// usages flagged as deleted are kept as well.
			if (object.getIsVersionselement())
				continue;
			if (virtualGeloeschteIgnorieren) {
				if (!object.getIsGeloescht()) {
					list.add(object);
				}
			} else {
				list.add(object);
			}
		}
		return list;
	}

	public List<PaamBaumelement> getAllAlternativeFunktionen() {
		// Tree elements that point at this element through the alternative_funktion_id column,
		// rather than through the regular element reference.
		return super.getGreedyList(PaamBaumelement.class,
				super.getDependants(PaamBaumelement.class, "alternative_funktion_id"));
	}

	public List<PaamBaumelement> getAllAlternativeFunktionenExklGeloeschte() {
		List<PaamBaumelement> tempList = getAllAlternativeFunktionen();
		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
		for (PaamBaumelement temp : tempList) {
			if (!temp.getIsGeloescht())
				retList.add(temp);
		}
		return retList;
	}

	/**
	 * @return das Paam-Baumelement mit isOriginal, sonst null
	 */
	public PaamBaumelement getOriginalPaamBaumelement() {
		// Passing false means usages flagged as deleted are searched too; only version elements
		// are excluded. The first usage with isOriginal wins.
		List<PaamBaumelement> all_paamBaumelemente = getAllPaamBaumelementeIgnoreVersionselemente(false);
		for (PaamBaumelement paamBaumelement : all_paamBaumelemente) {
			if (paamBaumelement.isOriginal()) {
				return paamBaumelement;
			}
		}
		return null;
	}

	public PaamVersion createPrmVersion(DateUtil freigabedatum) {
		Map<String, Object> map = new HashMap<>();
		map.put("paam_element_id", getId());
		map.put("freigabedatum", freigabedatum);
		// createObject receives the attribute map, and its result is resolved into the version
		// object by getObject.
		return (PaamVersion) super.getObject(super.createObject(PaamVersion.class, map));
	}

	public PaamVersion createPrmVersion(String name, String kuerzel, String beschreibung, DateUtil freigabedatum) {
		// A null or empty name returns null and creates no version at all.
		if (name == null || name.isEmpty())
			return null;
		Map<String, Object> map = new HashMap<>();
		map.put("paam_element_id", getId());
		map.put("freigabedatum", freigabedatum);
		PaamVersion paamVersion;
		paamVersion = (PaamVersion) super.getObject(super.createObject(PaamVersion.class, map));
		// Name, short code and description are stored as one free text in the new version's own
		// real language.
		paamVersion.createFreierText(paamVersion.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
				kuerzel, name, beschreibung, true);
		return paamVersion;
	}

	public List<PaamVersion> getAllPaamVersionen() {

		LazyList<PaamVersion> greedyList = super.getGreedyList(PaamVersion.class,
				super.getDependants(PaamVersion.class));
		List<PaamVersion> retList = new ArrayList<PaamVersion>();
		for (PaamVersion paamVersion : greedyList) {
			if (!paamVersion.getIsGeloescht()) {
				retList.add(paamVersion);
			}
		}
		// Deleted versions are dropped first, and the remaining ones are sorted with
		// ComparatorPaamVersion on every call.
		Collections.sort(retList, new ComparatorPaamVersion());

		return retList;
	}

	public List<PaamVersion> getAllPaamVersionenGueltig() {
		List<PaamVersion> retPaamVersionenGueltig = new ArrayList<PaamVersion>();

		List<PaamVersion> allPaamVersionen = getAllPaamVersionen();

		for (PaamVersion paamVersion : allPaamVersionen) {
			retPaamVersionenGueltig.add(paamVersion);
		}

		return retPaamVersionenGueltig;
	}

	public String getInterneBemerkung() {
		return super.getBeschreibungOfFreiTexteObject(getRealSprache(), FreieTexte.FreieTexteTyp.INTERNE_BEMERKUNG);
	}

	public String getExterneBemerkung() {
		return super.getBeschreibungOfFreiTexteObject(getRealSprache(), FreieTexte.FreieTexteTyp.EXTERNE_BEMERKUNG);
	}

	public String getAlleinstellungsmerkmal() {
		return super.getBeschreibungOfFreiTexteObject(getRealSprache(),
				FreieTexte.FreieTexteTyp.ALLEINSTELLUNGSMERKMAL);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so changes to this element are logged against no further objects.
		return Arrays.asList();
	}

	public List<PaamElementLieferanten> getAllPaamElementLieferanten() {
		return getGreedyList(PaamElementLieferanten.class, getDependants(PaamElementLieferanten.class));
	}

	public PaamElementLieferanten createPaamElementLieferanten(Company lieferant) {
		if (lieferant == null)
			return null;
		Map<String, Object> map = new HashMap<>();
		map.put("paam_element_id", getId());
		map.put("company_id", lieferant.getId());
		// The new supplier gets the highest existing priority plus one, or 1 if there are none.
		// For example, existing priorities 1 and 3 give 4, in either iteration order.
		int prioritaet = 1;
		List<PaamElementLieferanten> all_paamElementLieferanten = getAllPaamElementLieferanten();
		for (PaamElementLieferanten paamElementLieferanten : all_paamElementLieferanten) {
			if (paamElementLieferanten.getPrioritaet() >= prioritaet) {
				prioritaet = paamElementLieferanten.getPrioritaet() + 1;
			}
		}
		map.put("prioritaet", prioritaet);
		return (PaamElementLieferanten) super.getObject(super.createObject(PaamElementLieferanten.class, map));
	}

	@Override
	public boolean isGueltigkeitInVergangenheit() {
		// All three validity questions are answered by the paam management of the data server,
		// with this element as the argument.
		return super.getDataServer().getPaamManagement().isGueltigkeitInVergangenheit(this);
	}

	@Override
	public boolean isGueltigkeitAktuell() {
		return super.getDataServer().getPaamManagement().isGueltigkeitAktuell(this);
	}

	@Override
	public boolean isGueltigkeitInZukunft() {
		return super.getDataServer().getPaamManagement().isGueltigkeitInZukunft(this);
	}

	@Override
	public String getAttributeNameOfGueltigBis() {
		// The attribute names returned here tell the validity interface which columns hold the
		// valid-from and valid-until data.
		return "gueltig_bis";
	}

	@Override
	public String getAttributeNameOfGueltigBisOffen() {
		return "gueltig_bis_offen";
	}

	@Override
	public String getAttributeNameOfGueltigVon() {
		return "gueltig_von";
	}

	@Override
	public PersistentEMPSObject getObject() {
		return this;
	}

	public boolean hasDokumente() {
		// Computed only once; a null or empty document list counts as no documents. The cached
		// value stays until resetHasDokumente clears it.
		if (hasDokumente == null) {
			List<Dokument> all_dokumente = getAllDokumente();
			if (all_dokumente != null && !all_dokumente.isEmpty())
				hasDokumente = true;
			else
				hasDokumente = false;
		}
		return hasDokumente;
	}

	public void resetHasDokumente() {
		// Reads the old value, computing it if needed, then clears the cache and recomputes it. A
		// virtual change is fired only if the result differs.
		Boolean oldHasDokumente = hasDokumente();
		hasDokumente = null;
		// The comparison mixes boolean and Boolean, so the Boolean is unboxed and values, not
		// references, are compared. For example, old false and new true fires an event carrying
		// true.
		if (hasDokumente() != oldHasDokumente) {
			getObjectStore().fireVirtualObjectChange(getId(), INLINE_ATTR_HAS_DOKUMENTE,
					ObjectChangeData.ofBoolean(hasDokumente()));
		}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// On the client the flag is taken from the event value, so it follows the server's virtual
		// change without loading documents.
		if (!isServer() && INLINE_ATTR_HAS_DOKUMENTE.equals(attribute)) {
			hasDokumente = (Boolean) newValue;
		}

		// A change of is_eigenstaendiges_elemente makes the original tree element recompute its
		// structure number, if one exists.
		if ("is_eigenstaendiges_elemente".equals(attribute)) {
			PaamBaumelement originalPaamBaumelement = getOriginalPaamBaumelement();
			if (originalPaamBaumelement != null) {
				originalPaamBaumelement.resetStrukturnummer();
			}
		}

		if ("freieTexte".equals(attribute) || "nummer".equals(attribute)) {
			if (!isParameterPaamElementTyp()) {
			}
		}
		// The superclass is notified for every attribute, including the special cases above.
		super.fireObjectChange(attribute, newValue);
	}

	public List<PaamPhaseFuerElement> getAllPaamPhaseFuerElement() {
		return super.getGreedyList(PaamPhaseFuerElement.class, super.getDependants(PaamPhaseFuerElement.class));
	}

	public PaamPhaseFuerElement createPaamPhaseFuerPaamElement(PaamPhase paamPhase, DateUtil startAm, DateUtil endeAm,
			boolean endeAmOffen) {
		// A null phase returns null. The dates and the open-end flag are stored as given, without
		// validation.
		if (paamPhase == null)
			return null;
		Map<String, Object> map = new HashMap<>();
		map.put("paam_element_id", getId());
		map.put("paam_phase_id", paamPhase.getId());
		map.put("start_am", startAm);
		map.put("ende_am", endeAm);
		map.put("ende_am_offen", endeAmOffen);
		return (PaamPhaseFuerElement) super.getObject(super.createObject(PaamPhaseFuerElement.class, map));
	}

	/**
	 * 
	 * @return null, falls kein Original-Paam-Baumelement existiert
	 */
	public PaamGruppenknoten getPaamGruppenknoten() {
		// The group node is reached only through the original tree element. Elements without one
		// yield null.
		PaamBaumelement paamBaumelement = getOriginalPaamBaumelement();
		if (paamBaumelement != null) {
			return paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(false);
		}
		return null;
	}

	public boolean isAnlagenPaamElementTyp() {
		return PaamElementTyp.ANLAGE.equals(getPaamElementTypEnum());
	}

	public boolean isSystemPaamElementTyp() {
		return PaamElementTyp.SYSTEM.equals(getPaamElementTypEnum());
	}

	public boolean isProduktgruppenPaamElementTyp() {
		return PaamElementTyp.PRODUKTGRUPPE.equals(getPaamElementTypEnum());
	}

	public boolean isProduktPaamElementTyp() {
		// A product is any hardware, software or service element.
		return isHardwarePaamElementTyp() || isSoftwarePaamElementTyp() || isDienstleistungsPaamElementTyp();
	}

	public boolean isHardwarePaamElementTyp() {
		return PaamElementTyp.HARDWARE.equals(getPaamElementTypEnum());
	}

	public boolean isSoftwarePaamElementTyp() {
		return PaamElementTyp.SOFTWARE.equals(getPaamElementTypEnum());
	}

	public boolean isDienstleistungsPaamElementTyp() {
		return PaamElementTyp.DIENSTLEISTUNG.equals(getPaamElementTypEnum());
	}

	public boolean isFunktionsPaamElementTyp() {
		return PaamElementTyp.FUNKTION.equals(getPaamElementTypEnum());
	}

	public boolean isParameterOrParameterPaketierungPaamElementTyp() {
		return isParameterPaamElementTyp() || isParameterPaketierungPaamElementTyp();
	}

	public boolean isParameterPaamElementTyp() {
		return PaamElementTyp.PARAMETER.equals(getPaamElementTypEnum());
	}

	public boolean isParameterPaketierungPaamElementTyp() {
		return PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getPaamElementTypEnum());
	}

	public void setObjectOfSelection(Object type, Object object) {
		// Serves the combo box interface. Only the version-management type is handled, and other
		// selection types are ignored.
		if (PaamVersionsmanagementTyp.class.equals(type)) {
			setPaamVersionsmanagementTypEnum((PaamVersionsmanagementTyp) object);
		}
	}

	public Object getObjectForSelection(Object type) {
		if (PaamVersionsmanagementTyp.class.equals(type)) {
			return getPaamVersionsmanagementTypEnum();
		}
		// Any selection type other than PaamVersionsmanagementTyp yields null.
		return null;
	}

	public PaamVersionsmanagementTyp getPaamVersionsmanagementTypEnum() {
		// All version-management checks below compare against this converted value.
		return PaamVersionsmanagementTyp.valueOf(super.getPaamVersionsmanagementTyp());
	}

	public boolean isKeineVersionierung() {
		return PaamVersionsmanagementTyp.KEINE_VERSIONIERUNG.equals(getPaamVersionsmanagementTypEnum());
	}

	public boolean isEinzelversionierung() {
		return PaamVersionsmanagementTyp.EINZELVERSIONIERUNG
				.equals(getPaamVersionsmanagementTypEnum());
	}

	public boolean isStrukturierteVersionierung() {
		return PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG
				.equals(getPaamVersionsmanagementTypEnum());
	}

	public boolean isVersionierungUebernehmen() {
		return PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN
				.equals(getPaamVersionsmanagementTypEnum());
	}

	public void setPaamVersionsmanagementTypEnum(PaamVersionsmanagementTyp object) {
		// The enum is stored by its constant name; a null argument throws NullPointerException.
		super.setPaamVersionsmanagementTyp(object.name());
	}

	/**
	 * @return nicht-NULL, wenn dieses Element ein Funktionstyp mit einer
	 *         Funktionskategorie ist
	 */
	public PaamElement getFunktionskategorie() {
		// The reference getters of the bean are cast to PaamElement, so these references always
		// point at other elements of this class.
		return (PaamElement) super.getFunktionskategorieId();
	}

	public void setFunktionskategorie(PaamElement funktionskategorie) {
		super.setFunktionskategorieId(funktionskategorie);
	}

	/**
	 * @return nicht-NULL, wenn dieses Element vom Parametertyp
	 *         "Parameterpaketierung" ist und leitet sich von einer
	 *         Paketierungsvorlage ab
	 */
	public PaamElement getParameterPaketierungsvorlage() {
		return (PaamElement) super.getParameterPaketierungsvorlageId();
	}

	public void setParameterPaketierungsvorlage(PaamElement parameterPaketierung) {
		super.setParameterPaketierungsvorlageId(parameterPaketierung);
	}

	/**
	 * @return nicht-NULL, wenn dieses Element vom Parametertyp
	 *         "Parameterpaketierung" ist und von einem Parameterelement
	 *         (Paketierung oder Parameterglied) abgeleitet ist
	 */
	public PaamElement getParameterPaketierungsparent() {
		return (PaamElement) super.getParameterPaketierungsparentId();
	}

	public void setParameterPaketierungsparent(PaamElement parameterPaketierung) {
		super.setParameterPaketierungsparentId(parameterPaketierung);
	}

	/**
	 * @return nicht-NULL, wenn dieses Element vom Parametertyp
	 *         "Parameterglied" ist und leitet sich von einem Parameterglied ab
	 */
	public PaamElement getParametervorlage() {
		return (PaamElement) super.getParametervorlageId();
	}

	public void setParametervorlage(PaamElement parametervorlage) {
		super.setParametervorlageId(parametervorlage);
	}

	/**
	 * @return nicht-NULL beim Parametertyp "Parameterglied", wenn dem Parameter ein
	 *         Standardeintrag in einer Farbpalette zugeordnet ist.
	 */
	public PaamElement getParameterDefaultFarbpalette() {
		return (PaamElement) super.getParameterDefaultFarbpaletteId();
	}

	public void setParameterDefaultFarbpalette(PaamElement parameterDefaultFarbpalette) {
		super.setParameterDefaultFarbpaletteId(parameterDefaultFarbpalette);
	}

	/**
	 * liefert für eine Parameterpaketierung die Funktionskategorie: entweder die
	 * eigene (falls das Element selbst Funktionskategorie ist) oder die der
	 * Paketierungsvorlage, von der es abgeleitet wurde.
	 * 
	 * @return null, falls das Element keine Parameterpaketierung ist oder keine
	 *         Funktionskategorie erreichbar ist
	 */
	public PaamElement getParameterPaketierungsvorlageFunktionskategorie() {
		// Only parameter packagings have a packaging function category; any other type returns
		// null at once.
		if (!isParameterPaketierungPaamElementTyp()) {
			return null;
		}

		// A non-category packaging recurses into its template. For example, A (not a category)
		// with template B (a category with function category C) returns C, while a template of
		// another type ends the chain with null.
		if (!getIsFunktionskategorie() && getParameterPaketierungsvorlage() != null) {
			return getParameterPaketierungsvorlage().getParameterPaketierungsvorlageFunktionskategorie();
		} else if (getIsFunktionskategorie() && getFunktionskategorie() != null) {
			return getFunktionskategorie();
		}

		return null;
	}

	public List<PaamElement> getAllParameterPaketierungen() {
		// Lists the packagings that name this element as their template via
		// parameter_paketierungsvorlage_id.
		return getGreedyList(PaamElement.class,
				super.getDependants(PaamElement.class, "parameter_paketierungsvorlage_id"));
	}

	private List<PaamElement> getAllParametervorlagen() {
		// Lists the elements that name this element as their parameter template; removeFromSystem
		// clears their reference.
		return getGreedyList(PaamElement.class, super.getDependants(PaamElement.class, "parametervorlage_id"));
	}

	public boolean isFunktionskategorieZuruecksetzenErlaubt() {
		// The function category may be reset only on a packaging marked as a category that has
		// one, and only while no packaging is derived from this element.
		if (isParameterPaketierungPaamElementTyp() && getIsFunktionskategorie()
				&& getFunktionskategorie() != null && getAllParameterPaketierungen().isEmpty())
			return true;
		return false;
	}

	public boolean isParameterPaketierungvorlageZuruecksetzenErlaubt() {
		// The same rule applies to the template: it may be reset only on a non-category packaging
		// with a template and no packagings derived from it.
		if (isParameterPaketierungPaamElementTyp() && !getIsFunktionskategorie()
				&& getParameterPaketierungsvorlage() != null && getAllParameterPaketierungen().isEmpty())
			return true;
		return false;
	}

	/**
	 * das PaamBaumelement aus der Liste aller Verwendungen
	 * (getAllPaamBaumelemente), hinter dem wir am Baum hängen, kann nicht direkt
	 * von uns selbst bestimmt werden - das geht nur beim PaamBaumelement, d.h. hier
	 * kann nur der Parameter übergeben werden und die Bool'sche Auskunft geben.
	 * 
	 * @param system
	 * 
	 * @return true, falls eine Verwendung dieses Elements unterhalb von system
	 *         liegt
	 */
	public boolean getBerechenIstElementUnterhalbVonSystem(PaamBaumelement system) {
		// The client forwards the call with the same argument and casts the server's answer to
		// Boolean.
		if (!isServer()) {
			return (Boolean) executeOnServer(system);
		}
		// Every usage of this element is tested, and the first one lying below system answers
		// true.
		List<PaamBaumelement> all_paamBaumelemente = getAllPaamBaumelemente();
		for (PaamBaumelement paamBaumelement : all_paamBaumelemente) {
			if (paamBaumelement.isUnterhalbVon(system)) {
				return true;
			}
		}
		return false;
	}

	public void addCopySuffix() {
		// German texts are recognized by comparing with the language looked up by this code. Those
		// get " - Kopie" and every other language gets " - Copy"; for example, "Pumpe" becomes
		// "Pumpe - Kopie".
		Sprachen deutsch = getDataServer().getSpracheByIso2("ger");
		List<IFreieTexte> freieTexteList = getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		for (IFreieTexte freierText : freieTexteList) {
			if (deutsch.equals(freierText.getSprache())) {
				freierText.setName(freierText.getName() + " - Kopie");
			} else {
				freierText.setName(freierText.getName() + " - Copy");
			}
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParametervorlageId(DeletionCheckResultEntry parent) {
		// Referencing column checks: a parameter template reference passes and names its column. A
		// packaging-parent reference returns the in-use error. Template, function-category and
		// default-palette references pass.
		return new DeletionCheckResultEntryOK(this, "parametervorlage_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsparentId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsvorlageId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFunktionskategorieId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterDefaultFarbpaletteId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "parameter_default_farbpalette_id");
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

		// The superclass check runs first, then the document check for this element adds to the
		// same result entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);

		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	public List<PaamElement> getAllParameterMitDiesemParameterAlsParametervorlage() {
		// Returns the same query as the private getAllParametervorlagen, made available to callers
		// outside the class.
		return getGreedyList(PaamElement.class, getDependants(PaamElement.class, "parametervorlage_id"));
	}

}
