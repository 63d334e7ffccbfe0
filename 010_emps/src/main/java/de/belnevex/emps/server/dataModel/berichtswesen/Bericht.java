/*
 * Represents a report and manages the dependant rows that belong to it: data containers, filters,
 * rights and formats. Each dependant is created by putting its column values into a map, passing
 * the map to createObject, resolving the result with getObject and casting it. Dependants are read
 * back with getDependants and getGreedyList. Visibility checks and filter lookups scan the data
 * containers by call module and call object. A Berichtsformat row for a ReportType marks that type
 * as allowed: when the report is created on the server, one row is created for every ReportType,
 * and setBerichtsformatErlaubt adds or removes single rows. Removal runs on the server and deletes
 * all dependants before the report itself.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.emps.berichtswesen.reportEngine.ReportEngine;
import de.belnevex.emps.berichtswesen.reportEngine.ReportType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.BerichtBean;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.ObjectMitRechteInterface;
import de.belnevex.emps.server.dataModel.rrm.RechteObjectInterface;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bericht extends BerichtBean implements ObjectMitRechteInterface, ComboboxActionListenerCreatorInterface, ITextMultilanguage {
	/**
	 * Returned unchanged by getKlassenname.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Bericht");

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The creation of a report is announced only to the data server object.
		return Arrays.asList(getDataServer());
	}

	@Override
	public void removeFromSystem() {
		// A client call is forwarded with executeOnServer and returns at once, so the dependants
		// are cleaned up only on the server.
		if (! this.isServer()) {
			executeOnServer();
			return;
		}

		// Hier muss ein Bericht bereinigt werden
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();

		// Data containers, filters, rights and formats are all gathered into one list before any
		// of them is removed, and they go before super.removeFromSystem, so the report row is
		// deleted last.
		list.addAll(this.getAllBerichtDatencontainerEnum());
		list.addAll(this.getAllBerichtFilter());
		list.addAll(getAllBerichtRechte());
		list.addAll(getAllBerichtsformate());

		for (PersistentEMPSObject persistentEMPSObject : list) {
			persistentEMPSObject.removeFromSystem();
		}

		super.removeFromSystem();
	}

	@Override
	protected void fireObjectCreate() {
		// Formats are created only on the server and before the creation event fires, so a new
		// report starts with every ReportType allowed.
		if (this.isServer()) {
			createAllBerichtsformate();
		}

		super.fireObjectCreate();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public String getName() {
		// Name and description both come from the NAME_BESCHREIBUNG_KUERZEL free text in the
		// report's real language.
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	/**
	 * @return Berichtsvorlage dieses Berichts
	 */
	public Berichtsvorlage getBerichtsvorlage() {
		// The bean getter for the template column returns the referenced object, which is cast to
		// Berichtsvorlage here.
		return (Berichtsvorlage) super.getBerichtsvorlageId();
	}

	public BerichtTyp getBerichtTypEnum() {
		// A null stored type gives null. Any other string goes through valueOf, which throws
		// IllegalArgumentException when no BerichtTyp has that name.
		if (super.getBerichtTyp() != null) {
			return BerichtTyp.valueOf(super.getBerichtTyp());
		}
		return null;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Adds the Berichtsformat dependency to the inherited inline dependencies, matching
		// getInlineObjects, which adds the formats themselves.
		ArrayList<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());
		ret.add(getDependancy(Berichtsformat.class));
		return ret;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		ret.addAll(getAllBerichtsformate());
		return ret;
	}

	public void setBerichtsvorlage(Berichtsvorlage berichtsvorlage) {
		super.setBerichtsvorlageId(berichtsvorlage);
	}

	/**
	 * Creates one filter for each FilterType that none of the existing filters has yet, using the
	 * type's own name and description as texts. Example: if filters exist for two of five types,
	 * three are created, and a second call creates none.
	 */
	public void createAllBerichtFilter() {
		List<BerichtFilter> allBerichtFilter = getAllBerichtFilter();

		FilterType[] values = FilterType.values();
		boolean istSchonVorhanden = false;

		for (FilterType filterType : values) {
			// The flag is reset for each type, so a match for an earlier type does not suppress
			// creation for later ones.
			istSchonVorhanden = false;

			for (BerichtFilter berichtFilter : allBerichtFilter) {
				if (berichtFilter.getFilterTypeEnum().equals(filterType)) {
					istSchonVorhanden = true;
					break;
				}
			}

			if (! istSchonVorhanden) {
				createBerichtFilter(filterType, filterType.getName(), filterType.getDescription());
			}
		}
	}

	public BerichtDatencontainerEnum createBerichtDatencontainer(DatencontainerEnum datencontainer,
			BerichtAufrufModul berichtAufrufModul, BerichtAufrufObjekt berichtAufrufObjekt, ObjectCollectorType objectCollectorType, String path, BerichtFilter berichtFilter) {
		// Returns null without creating anything when the container or the path is missing. The
		// module and the object must not be null, because name() is called on both.
		if (datencontainer == null || path == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bericht_id", getId());
		map.put("datencontainer", datencontainer.name());
		map.put("bericht_aufruf_modul", berichtAufrufModul.name());
		map.put("bericht_aufruf_objekt", berichtAufrufObjekt.name());
		map.put("path", path);
		// The collector type and filter columns are set only when those arguments are given.
		if (objectCollectorType != null) {
			map.put("object_collector_type", objectCollectorType.name());
		}
		if (berichtFilter != null) {
			map.put("bericht_filter_id", berichtFilter.getId());
		}
		return (BerichtDatencontainerEnum) getObject(createObject(BerichtDatencontainerEnum.class, map));
	}

	/**
	 * Creates one format for every ReportType value, in enum order, without first checking which
	 * formats already exist.
	 */
	public void createAllBerichtsformate() {
		ReportType[] values = ReportType.values();
		for (ReportType reportType : values) {
			createBerichtsformat(reportType);
		}
	}

	private Berichtsformat createBerichtsformat(ReportType reportType) {
		// A null type creates nothing and returns null.
		if (reportType == null) {
			return null;
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bericht_id", getId());
		map.put("report_type", reportType.name());

		return (Berichtsformat) getObject(createObject(Berichtsformat.class, map));
	}

	public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerEnum() {
		return getGreedyList(BerichtDatencontainerEnum.class, getDependants(BerichtDatencontainerEnum.class));
	}

	/**
	 * Maps each data container to its enum, keeping order and duplicates. A container with no
	 * stored name contributes null.
	 */
	public List<DatencontainerEnum> getAllDatencontainerEnum() {
		List<DatencontainerEnum> list = new ArrayList<DatencontainerEnum>();

		List<BerichtDatencontainerEnum> allBerichtDatencontainer = getAllBerichtDatencontainerEnum();

		for (BerichtDatencontainerEnum berichtDatencontainer : allBerichtDatencontainer) {
			list.add(berichtDatencontainer.getDatencontainerEnum());
		}

		return list;
	}

	public void setObjectOfSelection(Object type, Object object) {
		// Only Berichtsvorlage objects are applied. The type argument is ignored, and any other
		// object leaves the report unchanged.
		if (object instanceof Berichtsvorlage) {
			setBerichtsvorlage((Berichtsvorlage) object);
		}

	}

	public Object getObjectForSelection(Object type) {
		// Answers only for the Berichtsvorlage class; every other type gives null.
		if (Berichtsvorlage.class.equals(type)) {
			return getBerichtsvorlage();
		}
		return null;
	}

	/**
	 * Returns the first data container whose path equals the argument exactly, or null if none
	 * matches.
	 */
	public BerichtDatencontainerEnum getBerichtDatencontainer(String path) {
		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnum();

		for (BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum) {
			if (berichtDatencontainerEnum.getPath().equals(path)) {
				return berichtDatencontainerEnum;
			}
		}

		return null;
	}

	public List<BerichtFilter> getAllBerichtFilter() {
		return getGreedyList(BerichtFilter.class, getDependants(BerichtFilter.class));
	}

	public BerichtFilter createBerichtFilter(FilterType filterType, String name, String beschreibung) {
		// A null type returns null. Otherwise the filter row is created first, and its name and
		// description are then attached as free text in the report's real language.
		if (filterType == null) {
			return null;
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bericht_id", getId());
		map.put("filter_type", filterType.name());

		BerichtFilter berichtFilter = (BerichtFilter) getObject(createObject(BerichtFilter.class, map));

		berichtFilter.createFreierText(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);

		return berichtFilter;
	}

	/**
	 * Collects the distinct filters of the containers that match the module and object, in the
	 * order they are first seen, using equals. Example: three matching containers that share two
	 * filters give a list of two.
	 */
	public List<BerichtFilter> getAllBerichtFilter(BerichtAufrufModul berichtAufrufModul,
			BerichtAufrufObjekt berichtAufrufObjekt) {
		List<BerichtFilter> retBerichtDatencontainerEnum = new ArrayList<BerichtFilter>();

		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnumWithBerichtFilter(berichtAufrufModul, berichtAufrufObjekt);

		for (BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum) {
			if (! retBerichtDatencontainerEnum.contains(berichtDatencontainerEnum.getBerichtFilter())) {
				retBerichtDatencontainerEnum.add(berichtDatencontainerEnum.getBerichtFilter());
			}
		}

		return retBerichtDatencontainerEnum;
	}

	/**
	 * Keeps a container only when its module and its object both equal the arguments and it has a
	 * filter.
	 */
	public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerEnumWithBerichtFilter(
			BerichtAufrufModul berichtAufrufModul, BerichtAufrufObjekt berichtAufrufObjekt) {
		List<BerichtDatencontainerEnum> retBerichtDatencontainerEnum = new ArrayList<BerichtDatencontainerEnum>();

		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnum();

		for (BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum) {
			if (! berichtDatencontainerEnum.getBerichtAufrufModulEnum().equals(berichtAufrufModul)) {
				continue;
			}
			if (! berichtDatencontainerEnum.getBerichtAufrufObjektEnum().equals(berichtAufrufObjekt)) {
				continue;
			}
			if (berichtDatencontainerEnum.getBerichtFilter() == null) {
				continue;
			}

			retBerichtDatencontainerEnum.add(berichtDatencontainerEnum);
		}

		return retBerichtDatencontainerEnum;
	}

	/**
	 * Returns true as soon as any data container is bound to the given module. A null module gives
	 * false.
	 */
	public boolean isVisibleInModule(BerichtAufrufModul berichtAufrufModul) {
		if (berichtAufrufModul == null) {
			return false;
		}

		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnum();
		for (BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum) {
			if (berichtAufrufModul.equals(berichtDatencontainerEnum.getBerichtAufrufModulEnum())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Both arguments must be non-null. After the module check, true needs a single container that
	 * carries both the module and the object, not two separate containers that match one each.
	 */
	public boolean isVisibleInObject(BerichtAufrufModul berichtAufrufModul, BerichtAufrufObjekt berichtAufrufObjekt) {
		if (berichtAufrufModul == null || berichtAufrufObjekt == null) {
			return false;
		}

		if (! isVisibleInModule(berichtAufrufModul)) {
			return false;
		}

		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnum();
		for (BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum) {
			if (berichtAufrufModul.equals(berichtDatencontainerEnum.getBerichtAufrufModulEnum()) && berichtAufrufObjekt.equals(berichtDatencontainerEnum.getBerichtAufrufObjektEnum())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The class of recht decides which column gets its id: Firmenrolle, Systemrolle or Person. For
	 * any other type none of these columns is set, but the row is still created.
	 */
	public BerichtRecht createBerichtRecht(BerichtAufrufModul berichtAufrufModul, PersistentEMPSObject recht) {
		if (recht == null || berichtAufrufModul == null) {
			return null;
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bericht_id", getId());
		map.put("bericht_aufruf_modul", berichtAufrufModul.name());
		if (recht instanceof Firmenrolle) {
			map.put("firmenrolle_id", recht.getId());
		}
		else if (recht instanceof Systemrolle) {
			map.put("systemrolle_id", recht.getId());
		}
		else if (recht instanceof Person) {
			map.put("person_id", recht.getId());
		}

		return (BerichtRecht) getObject(createObject(BerichtRecht.class, map));
	}

	public List<BerichtRecht> getAllBerichtRechte() {
		return super.getGreedyList(BerichtRecht.class, super.getDependants(BerichtRecht.class));
	}

	public List<Berichtsformat> getAllBerichtsformate() {
		return super.getGreedyList(Berichtsformat.class, super.getDependants(Berichtsformat.class));
	}

	public List<BerichtRecht> getAllBerichtRechteForModul(BerichtAufrufModul berichtAufrufModul) {
		// A null module gives the immutable empty list from Collections.emptyList.
		if (berichtAufrufModul == null) {
			return Collections.emptyList();
		}

		List<BerichtRecht> list = new ArrayList<BerichtRecht>();
		List<BerichtRecht> allBerichtRechte = getAllBerichtRechte();
		for (BerichtRecht berichtRecht : allBerichtRechte) {
			if (berichtAufrufModul.equals(berichtRecht.getBerichtAufrufModulEnum())) {
				list.add(berichtRecht);
			}
		}

		return list;
	}

	@Override
	public List<RechteObjectInterface> getAllRechte(String modulkuerzel) {
		// The module short code is translated to a call module. If the lookup returns null, the
		// filtered list and so the result are empty.
		BerichtAufrufModul berichtAufrufModul = BerichtAufrufModul.getBerichtAufrufModulByModulkuerzel(modulkuerzel);

		List<RechteObjectInterface> list = new ArrayList<RechteObjectInterface>();
		List<BerichtRecht> allBerichtRechteForModul = getAllBerichtRechteForModul(berichtAufrufModul);
		for (BerichtRecht berichtRecht : allBerichtRechteForModul) {
			list.add(berichtRecht);
		}

		return list;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtsvorlageId(
			DeletionCheckResultEntry parent) {
		// The check for the berichtsvorlage_id column always returns an OK entry for this report
		// and that column; parent is not used.
		return new DeletionCheckResultEntryOK(this, "berichtsvorlage_id");
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * A type counts as allowed exactly when a format row with that type exists.
	 */
	public Boolean getBerichtsformatErlaubt(ReportType e) {
		List<Berichtsformat> allBerichtsformate = getAllBerichtsformate();

		for (Berichtsformat berichtsformat : allBerichtsformate) {
			if (berichtsformat.getReportTypeEnum().equals(e)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * If a row exists and formatErlaubt is true, nothing changes; if it is false, that row is
	 * removed. If no row exists, one is created only when formatErlaubt is true.
	 */
	public void setBerichtsformatErlaubt(ReportType reportType, Boolean formatErlaubt) {
		List<Berichtsformat> allBerichtsformate = getAllBerichtsformate();

		for (Berichtsformat berichtsformat : allBerichtsformate) {
			if (berichtsformat.getReportTypeEnum().equals(reportType)) {
				if (formatErlaubt) {
					return;
				}

				berichtsformat.removeFromSystem();
				return;
			}
		}

		if (formatErlaubt) {
			createBerichtsformat(reportType);
		}
	}

	/**
	 * Returns the intersection of the stored format types with the engine's possible types, in the
	 * engine's order. Example: formats for A and C with possible types [C, B, A] give [C, A].
	 */
	public List<ReportType> getAllErlaubteReportTypes(ReportEngine reportEngine) {
		if (reportEngine == null) {
			// A null engine, or a report with no formats, returns the shared immutable empty list.
			return Collections.EMPTY_LIST;
		}

		List<Berichtsformat> allBerichtsformate = getAllBerichtsformate();

		if (allBerichtsformate.isEmpty()) {
			return Collections.EMPTY_LIST;
		}
		List<ReportType> reportTypeList = new ArrayList<ReportType>();

		for (Berichtsformat berichtsformat : allBerichtsformate) {
			reportTypeList.add(berichtsformat.getReportTypeEnum());
		}

		List<ReportType> retReportTypeList = new ArrayList<ReportType>();

		List<ReportType> allPossibleReportTypes = reportEngine.getAllPossibleReportTypes();
		for (ReportType reportType : allPossibleReportTypes) {
			if (reportTypeList.contains(reportType)) {
				retReportTypeList.add(reportType);
			}
		}

		return retReportTypeList;
	}

}
