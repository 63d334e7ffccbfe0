/*
 * Wraps the persisted report record with logic over its dependent rows: data containers, filters,
 * rights, output formats and assignments. Each create method builds a map from column name to
 * value that holds this report's id, passes it to createObject, and hands the result to getObject
 * to get the typed entity. Each getAll method loads one dependant class with getGreedyList over
 * getDependants. Visibility, rights and format queries call those getAll methods again each time
 * and scan the lists in memory. Removal runs only on the server: it removes the dependent rows
 * first and then the report itself.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.BerichtBean;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.webzuordnung.BerichtZuordnung;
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

/**
 * Report entity. The bean superclass holds the columns; this class adds rights lookup per calling
 * module, combobox selection of the template, and a multilingual name and description.
 */
public class Bericht extends BerichtBean implements ObjectMitRechteInterface, ComboboxActionListenerCreatorInterface, ITextMultilanguage {

	/**
	 * Shared display name that getKlassenname returns for every report instance.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Bericht");

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The data server is the single object in the list notified when a report is created.
		return Arrays.asList(new DataServer[]{super.getDataServer()});
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded to the server and returns at once, so the deletion
		// below runs only server-side.
		if(!isServer() ) {
			executeOnServer();
			return;
		}

		// All five dependant kinds are gathered into one list before the loop, so no removal runs
		// while a getAll list is still being read. The report itself goes last, through
		// super.removeFromSystem.
		List<PersistentEMPSObject> list = new ArrayList<>();
		list.addAll(getAllBerichtDatencontainerEnum());
		list.addAll(getAllBerichtFilter());
		list.addAll(getAllBerichtRechte());
		list.addAll(getAllBerichtsformate());
		list.addAll(getAllBerichtZuordnungen());
		for(PersistentEMPSObject persistentEMPSObject : list) {
			persistentEMPSObject.removeFromSystem();
		}
		super.removeFromSystem();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		// The name comes from the free text of type NAME_BESCHREIBUNG_KUERZEL in the language from
		// getRealSprache; getBeschreibung reads the description from that same free text.
		return super.getNameOfFreiTexteObject(getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	public Berichtsvorlage getBerichtsvorlage(){
		// The bean keeps the template reference under its id column; this cast exposes it as a
		// Berichtsvorlage.
		return (Berichtsvorlage) super.getBerichtsvorlageId();
	}
	public BerichtTyp getBerichtTypEnum(){
		// The type is stored as the name of the enum constant; valueOf turns it back and throws
		// IllegalArgumentException if the text matches no BerichtTyp constant.
		if(super.getBerichtTyp() != null) {
			return BerichtTyp.valueOf(super.getBerichtTyp());
		}
		return  null;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Adds Berichtsformat to the inherited inline dependencies, in step with getInlineObjects,
		// which adds the format rows themselves.
		ArrayList<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());
		ret.add(getDependancy(Berichtsformat.class));
		return ret;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
		ret.addAll(getAllBerichtsformate());
		return ret;
	}

	public void setBerichtsvorlage(Berichtsvorlage berichtsvorlage) {
		super.setBerichtsvorlageId(berichtsvorlage);
	}

	/**
	 * Creates a filter for each BerichtFilterType constant that has none yet, so repeated calls
	 * add only the missing types. For example, with filters for types A and B out of A to E,
	 * filters for C, D and E are created, each named from its type's own name and description.
	 */
	public void createAllBerichtFilter(){
		List<BerichtFilter> allBerichtFilter = getAllBerichtFilter();
		BerichtFilterType[] values = BerichtFilterType.values();
		boolean istSchonVorhanden = false;
		for(BerichtFilterType filterType : values){
			// Reset for each type; a flag left true from the previous type would wrongly skip this
			// one.
			istSchonVorhanden = false;
			for(BerichtFilter berichtFilter : allBerichtFilter){
				if(berichtFilter.getFilterTypeEnum().equals(filterType)){
					istSchonVorhanden = true;
					break;
				}
			}

			if(!istSchonVorhanden){
				createBerichtFilter(filterType, filterType.getName(), filterType.getDescription());
			}
		}
	}
	public BerichtDatencontainerEnum createBerichtDatencontainer(
			DatencontainerEnum datencontainer,
			BerichtAufrufModul berichtAufrufModul,
			BerichtAufrufObjekt berichtAufrufObjekt,
			ObjectCollectorType objectCollectorType,
			String path,
			BerichtFilter berichtFilter){
		// Returns null without creating anything when the container or path is missing. The
		// collector type and filter are optional, and their columns stay unset when they are null.
		if(datencontainer == null || path == null){
			return null;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("bericht_id", getId());
		map.put("datencontainer", datencontainer.name());
		map.put("bericht_aufruf_modul", berichtAufrufModul.name());
		map.put("bericht_aufruf_objekt", berichtAufrufObjekt.name());
		map.put("path", path);
		if(objectCollectorType != null) {
			map.put("object_collector_type", objectCollectorType.name());
		}
		if(berichtFilter != null){
			map.put("bericht_filter_id",berichtFilter.getId());
		}
		// The map keys are column names; createObject's result goes to getObject to obtain the
		// typed container row.
		return (BerichtDatencontainerEnum) getObject(createObject(BerichtDatencontainerEnum.class, map));
	}
	/**
	 * Private, so within this class formats are added only through setBerichtsformatErlaubt, which
	 * first checks that the type is not present yet.
	 */
	private Berichtsformat createBerichtsformat(ReportType reportType){
		if(reportType == null){
			return null;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("bericht_id", getId());
		map.put("report_type", reportType.name());
		return (Berichtsformat)getObject(createObject(Berichtsformat.class, map));
	}

	public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerEnum(){
		return getGreedyList(BerichtDatencontainerEnum.class, getDependants(BerichtDatencontainerEnum.class));
	}

	/**
	 * One entry per container row, in row order. Duplicates are kept, and so is a null for a row
	 * with no stored container.
	 */
	public List<DatencontainerEnum> getAllDatencontainerEnum(){
		List<DatencontainerEnum> list = new ArrayList();
		List<BerichtDatencontainerEnum> allBerichtDatencontainer = getAllBerichtDatencontainerEnum();
		for(BerichtDatencontainerEnum berichtDatencontainer : allBerichtDatencontainer){
			list.add(berichtDatencontainer.getDatencontainerEnum());
		}
		return list;
	}

	public void setObjectOfSelection(final Object type, final Object object) {
		// Combobox hook: only a Berichtsvorlage value is applied. Any other object, including
		// null, is ignored, and the type argument is not consulted.
		if(object instanceof Berichtsvorlage){
			setBerichtsvorlage((Berichtsvorlage)object);
		}
	}

	public Object getObjectForSelection(final Object type) {
		// Yields the template only when asked for the Berichtsvorlage class; any other type gives
		// null.
		if (Berichtsvorlage.class.equals(type)) {
			return getBerichtsvorlage();
		}
		return null;
	}

	public BerichtDatencontainerEnum getBerichtDatencontainer(String path) {
		final List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnum();

		for(BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum){
			// Returns the first container whose path equals the argument exactly, or null if none
			// matches.
			if(berichtDatencontainerEnum.getPath().equals(path)){
				return berichtDatencontainerEnum;
			}
		}
		return null;
	}

	public List<BerichtFilter> getAllBerichtFilter() {
		return getGreedyList(BerichtFilter.class, getDependants(BerichtFilter.class));
	}

	public BerichtFilter createBerichtFilter(BerichtFilterType filterType, String name, String beschreibung) {
		if(filterType == null){
			return null;
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bericht_id", getId());
		map.put("filter_type", filterType.name());
		BerichtFilter berichtFilter = (BerichtFilter) getObject(createObject(BerichtFilter.class, map));
		// The filter's name and description are stored as a free text in this report's effective
		// language, marked with the final true argument.
		berichtFilter.createFreierText(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true );
		return berichtFilter;
	}

	/**
	 * Collects the distinct filters of the containers bound to this module and object. Order
	 * follows the container list, and the contains check keeps each filter only once.
	 */
	public List<BerichtFilter> getAllBerichtFilter(BerichtAufrufModul berichtAufrufModul, BerichtAufrufObjekt berichtAufrufObjekt) {
		List<BerichtFilter> retBerichtDatencontainerEnum = new ArrayList<BerichtFilter>();
		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnumWithBerichtFilter(berichtAufrufModul,
				berichtAufrufObjekt);
		for(BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum){
			if(!retBerichtDatencontainerEnum.contains(berichtDatencontainerEnum.getBerichtFilter())){
				retBerichtDatencontainerEnum.add(berichtDatencontainerEnum.getBerichtFilter());
			}
		}
		return retBerichtDatencontainerEnum;
	}

	public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerEnumWithBerichtFilter(BerichtAufrufModul berichtAufrufModul, BerichtAufrufObjekt berichtAufrufObjekt) {
		List<BerichtDatencontainerEnum> retBerichtDatencontainerEnum = new ArrayList<BerichtDatencontainerEnum>();
		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnum();
		for(BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum){
			// All three conditions must hold: same module, same object, and a filter set.
			// Containers without a filter are never returned here.
			if(berichtDatencontainerEnum.getBerichtAufrufModulEnum().equals(berichtAufrufModul)
					&& berichtDatencontainerEnum.getBerichtAufrufObjektEnum().equals(berichtAufrufObjekt)
					&& berichtDatencontainerEnum.getBerichtFilter() != null){
				retBerichtDatencontainerEnum.add(berichtDatencontainerEnum);
			}
		}
		return retBerichtDatencontainerEnum;
	}

	public boolean isVisibleInModule(BerichtAufrufModul berichtAufrufModul){
		// A report is visible in a module when at least one of its containers names that module. A
		// null module, or a report without containers, gives false.
		if(berichtAufrufModul == null){
			return false;
		}
		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnum();
		for(BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum){
			if(berichtAufrufModul.equals(berichtDatencontainerEnum.getBerichtAufrufModulEnum())){
				return true;
			}
		}
		return false;
	}

	public boolean isVisibleInObject(BerichtAufrufModul berichtAufrufModul, BerichtAufrufObjekt berichtAufrufObjekt){
		if(berichtAufrufModul == null || berichtAufrufObjekt == null){
			return false;
		}
		if(!isVisibleInModule(berichtAufrufModul)){
			return false;
		}
		// Needs a single container that matches both module and object. A module match in one
		// container and an object match in another is not enough.
		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnum();
		for(BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum){
			if(berichtAufrufModul.equals(berichtDatencontainerEnum.getBerichtAufrufModulEnum())
					&& berichtAufrufObjekt.equals(berichtDatencontainerEnum.getBerichtAufrufObjektEnum())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates a rights row for one module, tied to a company role, a system role or a person
	 * depending on the runtime type of recht. Any other type creates the row with only the report
	 * and module set.
	 */
	public BerichtRecht createBerichtRecht(BerichtAufrufModul berichtAufrufModul, PersistentEMPSObject recht) {
		if(recht == null || berichtAufrufModul == null){
			return null;
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bericht_id", getId());
		map.put("bericht_aufruf_modul", berichtAufrufModul.name());
		if(recht instanceof Firmenrolle){
			map.put("firmenrolle_id", recht.getId());
		}
		else if(recht instanceof Systemrolle){
			map.put("systemrolle_id", recht.getId());
		}
		else if(recht instanceof Person){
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

	public List<BerichtRecht> getAllBerichtRechteForModul(BerichtAufrufModul berichtAufrufModul){
		// A null module gives the immutable Collections.emptyList; otherwise a new list is built
		// from the rights whose stored module equals the argument.
		if(berichtAufrufModul == null){
			return Collections.emptyList();
		}
		List<BerichtRecht> list = new ArrayList<BerichtRecht>();
		List<BerichtRecht> allBerichtRechte = getAllBerichtRechte();
		for(BerichtRecht berichtRecht : allBerichtRechte ){
			if(berichtAufrufModul.equals(berichtRecht.getBerichtAufrufModulEnum())){
				list.add(berichtRecht);
			}
		}
		return list;
	}

	@Override
	public List<RechteObjectInterface> getAllRechte(String modulkuerzel) {

		// The module short code is mapped to a BerichtAufrufModul. The report's rights for that
		// module are then copied into a list typed to the rights interface.
		BerichtAufrufModul berichtAufrufModul = BerichtAufrufModul.getBerichtAufrufModulByModulkuerzel(modulkuerzel);
		List<RechteObjectInterface> list = new ArrayList<RechteObjectInterface>();
		List<BerichtRecht> allBerichtRechteForModul = getAllBerichtRechteForModul(berichtAufrufModul);
		for(BerichtRecht berichtRecht : allBerichtRechteForModul){
			list.add(berichtRecht);
		}
		return list;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtsvorlageId(DeletionCheckResultEntry parent) {
		// Returns an OK entry for the berichtsvorlage_id column whatever the parent entry is.
		return new DeletionCheckResultEntryOK(this, "berichtsvorlage_id");
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}

	/**
	 * A report type counts as allowed when a Berichtsformat row with that type exists.
	 */
	public Boolean getBerichtsformatErlaubt(ReportType e) {
		List<Berichtsformat> allBerichtsformate = getAllBerichtsformate();
		for(Berichtsformat berichtsformat : allBerichtsformate){
			if(berichtsformat.getReportTypeEnum().equals(e)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Brings the stored rows in line with the flag. An existing row is removed when formatErlaubt
	 * is false, a missing one is created when it is true, and otherwise nothing changes. This
	 * method therefore never adds a second row for a type.
	 */
	public void setBerichtsformatErlaubt(ReportType reportType, Boolean formatErlaubt) {
		List<Berichtsformat> allBerichtsformate = getAllBerichtsformate();
		for(Berichtsformat berichtsformat : allBerichtsformate){
			if(berichtsformat.getReportTypeEnum().equals(reportType)){
				if(formatErlaubt){
					return;
				}
				berichtsformat.removeFromSystem();
				return;
			}
		}
		if(formatErlaubt){
			createBerichtsformat(reportType);
		}
	}

	/**
	 * Returns the allowed types in the order the engine lists its possible types, and skips stored
	 * types the engine does not offer. For example, stored formats B and A with engine types [A,
	 * C, B] give [A, B].
	 */
	public List<ReportType> getAllErlaubteReportTypes(ReportEngineType reportEngine) {

		if(reportEngine ==null){
			// Both early exits return the shared immutable empty list, not a new list.
			return Collections.EMPTY_LIST;
		}
		List<Berichtsformat> allBerichtsformate = getAllBerichtsformate();
		if(allBerichtsformate.isEmpty()){
			return Collections.EMPTY_LIST;
		}
		List<ReportType> reportTypeList = new ArrayList<>();
		for(Berichtsformat berichtsformat : allBerichtsformate){
			reportTypeList.add(berichtsformat.getReportTypeEnum());
		}

		List<ReportType> retReportTypeList = new ArrayList<>();
		List<ReportType> allPossibleReportTypes = reportEngine.getAllPossibleReportTypes();

		for(ReportType reportType : allPossibleReportTypes){
			if(reportTypeList.contains(reportType)){
				retReportTypeList.add(reportType);
			}
		}
		return retReportTypeList;
	}
	public List<BerichtZuordnung> getAllBerichtZuordnungen() {
		return getGreedyList(BerichtZuordnung.class, getDependants(BerichtZuordnung.class));
	}


    /**
     * Assignment to a bereich, objektklasse and objekttyp. Each argument must be non-null, or
     * checkNotNull throws a NullPointerException with the given message.
     */
    public BerichtZuordnung createBerichtZuordnung(RbmBereich bereich, RbmObjektklasse objektklasse, RbmObjekttyp objekttyp) {
		Preconditions.checkNotNull(bereich, "bereich is null");
		Preconditions.checkNotNull(objektklasse, "objektklasse is null");
		Preconditions.checkNotNull(objekttyp, "objekttyp is null");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("bericht_id", getId());
		map.put("rbm_bereich_id", bereich.getId());
		map.put("rbm_objektklasse_id", objektklasse.getId());
		map.put("rbm_objekttyp_id", objekttyp.getId());
        return (BerichtZuordnung) getObject(createObject(BerichtZuordnung.class, map));
    }

	/**
	 * Same as the three-argument overload, but rbm_objekttyp_id is left unset.
	 */
	public BerichtZuordnung createBerichtZuordnung(RbmBereich bereich, RbmObjektklasse objektklasse) {
		Preconditions.checkNotNull(bereich, "bereich is null");
		Preconditions.checkNotNull(objektklasse, "objektklasse is null");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bericht_id", getId());
		map.put("rbm_bereich_id", bereich.getId());
		map.put("rbm_objektklasse_id", objektklasse.getId());
		return (BerichtZuordnung) getObject(createObject(BerichtZuordnung.class, map));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// A report has no logging targets; Arrays.asList() with no arguments gives an empty
		// fixed-size list.
		return  Arrays.asList();
	}
}
