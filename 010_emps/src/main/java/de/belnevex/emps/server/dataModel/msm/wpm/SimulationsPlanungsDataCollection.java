/*
 * Stores one row of a simulated capacity plan in the integer-keyed data map it inherits from
 * SimulationsPlanungsObjectSerializable; a row stands for a project element, a resource or a
 * manufacturing method. provideDataMap builds that map from an IWerkzeugProjektelement. The row's
 * resource type and resource decide which resource fields are copied, and the typed getters and
 * setters below read and write the same keys. Each row also keeps, in the map, a list of per-day
 * capacity objects that it iterates over. updateChangeableValuesOfThisObjectRow spreads the
 * element's duration over those days, and compareTo sorts rows by manufacturing method, row kind
 * and leading status.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimulationsPlanungsDataCollection extends SimulationsPlanungsObjectSerializable<IAbstractPersistentEMPSObject> implements Serializable,Iterable<KapazitaetenProTagProElementObject2>, Comparable<SimulationsPlanungsDataCollection>{

	private static final long serialVersionUID = 37148195027872288L;

	/**
	 * Chooses whether the machine or the person assigned to the element is copied into the
	 * resource keys, and is itself stored as the row's resource type.
	 */
	private RessourcenTyp ressourcenTyp;
	/**
	 * Transient, so it is not serialized and is null after deserialization; it is only read while
	 * the data map is being built.
	 */
	private transient IFertigungsverfahrenBeinhalter ressource;
	/**
	 * Planned load per day, with keys looked up through getOnlyDate(), so only date-only keys can
	 * ever match; it is kept outside the data map.
	 */
	private Map<DateUtil, Long> auslastungAmTag = new HashMap<DateUtil,Long>();
	
	/**
	 * Builds a row from a domain element; the resource type and resource are stored in fields for
	 * use by getWerkzeugProjektelementMap.
	 */
	public SimulationsPlanungsDataCollection(IWerkzeugProjektelement werkzeugeinzelteil, RessourcenTyp ressourcenTyp, IFertigungsverfahrenBeinhalter ressource) {
		super(werkzeugeinzelteil);
		this.ressourcenTyp = ressourcenTyp;
		this.ressource = ressource;
	}
	
	/**
	 * Builds a row from an already filled data map; ressourcenTyp and ressource are not set here
	 * and stay null.
	 */
	public SimulationsPlanungsDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	/**
	 * The map keys are the ordinals of these constants, so inserting, removing or reordering a
	 * constant shifts every later key. Any map built with a different order would then be read
	 * under the wrong keys.
	 */
	private enum key{
		WERKZEUG_PROJEKTELEMENT_ID,
		WERKZEUG_PROJEKTELEMENT_ICON_KEY,
		WERKZEUG_PROJEKTELEMENT_NUMMER,
		WERKZEUG_PROJEKTELEMENT_NAME,
		WERKZEUG_PROJEKTELEMENT_EINREUCKUNG,
		WERKZEUG_PROJEKTELEMENT_PARENT_ID,
		WERKZEUG_PROJEKTELEMENT_STARTDATUM,
		WERKZEUG_PROJEKTELEMENT_ENDDATUM,
		WERKZEUG_PROJEKTELEMENT_OFFSET_AM_STARTTAG,
		WERKZEUG_PROJEKTELEMENT_TYP_ENUM,
		WERKZEUG_PROJEKTELEMENT_STATUS_ENUM,
		WERKZEUG_PROJEKTELEMENT_STATUS_COLOR,
		WERKZEUG_PROJEKTELEMENT_DAUER,
		WERKZEUG_PROJEKTELEMENT_RESSOURCEN_TYP_ENUM,
		WERKZEUG_PROJEKTELEMENT_RESSOURCE_ID,
		WERKZEUG_PROJEKTELEMENT_RESSOURCE_NAME,
		WERKZEUG_PROJEKTELEMENT_FERTIGSTELLUNGSDATUM,
		WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_ID,
		WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_NAME,
		WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_COLOR,
		WERKZEUG_PROJEKTELEMENT_PLAN_PRO_TAG,
		WERKZEUG_VORGAENGER_STRING,
		WERKZEUG_NACHFOLGER_STRING,

		PLANSTUNDENPRIORISIERUNGS_TYP,

		RESSOURCEN_ID,
		RESSOURCEN_NAME,
		IS_RESSOURCE_VERWENDEN,
		SKALIERUNG_ENUM,

		KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST,

		POSSIBLE_RESSOURCEN_LIST,
		AUSLASTUNGS_WERKZEUG_PROJEKTELEMENTE_LIST
	}

	@Override
	public Map<Integer, Object> provideDataMap(IAbstractPersistentEMPSObject obj) {
		// Only project elements produce data; any other object yields an empty, mutable map.
		if(obj instanceof IWerkzeugProjektelement){
			return getWerkzeugProjektelementMap((IWerkzeugProjektelement)obj);
		}

		return new HashMap<Integer, Object>();
	}

	private Map<Integer, Object> getWerkzeugProjektelementMap(IWerkzeugProjektelement werkzeugProjektelement) {
		HashMap<Integer, Object> map = new HashMap<Integer, Object>();

		map.put(key.WERKZEUG_PROJEKTELEMENT_ID.ordinal(), werkzeugProjektelement.getId());
		map.put(key.WERKZEUG_PROJEKTELEMENT_ICON_KEY.ordinal(), werkzeugProjektelement.getIconKey());
		map.put(key.WERKZEUG_PROJEKTELEMENT_NUMMER.ordinal(), werkzeugProjektelement.getNummer());
		map.put(key.WERKZEUG_PROJEKTELEMENT_NAME.ordinal(), werkzeugProjektelement.getName());
		map.put(key.WERKZEUG_PROJEKTELEMENT_EINREUCKUNG.ordinal(), werkzeugProjektelement.getEinrueckung());
		// -1L stands for "no parent", so the parent-id getter never has to handle a missing key
		// for rows built here.
		map.put(key.WERKZEUG_PROJEKTELEMENT_PARENT_ID.ordinal(), (werkzeugProjektelement.getWerkzeugProjektelementParent() != null) ? werkzeugProjektelement.getWerkzeugProjektelementParent().getId() : -1L);
		map.put(key.WERKZEUG_PROJEKTELEMENT_STARTDATUM.ordinal(), werkzeugProjektelement.getStartdatumPlan());
		map.put(key.WERKZEUG_PROJEKTELEMENT_ENDDATUM.ordinal(), werkzeugProjektelement.getEnddatumPlan());
		map.put(key.WERKZEUG_PROJEKTELEMENT_OFFSET_AM_STARTTAG.ordinal(), werkzeugProjektelement.getOffsetAmStarttagPlan());
		map.put(key.WERKZEUG_PROJEKTELEMENT_TYP_ENUM.ordinal(), werkzeugProjektelement.getWerkzeugProjektelementTypEnum());
		map.put(key.WERKZEUG_PROJEKTELEMENT_STATUS_ENUM.ordinal(), werkzeugProjektelement.getFertigstellungsstatusEnum());
		// The colour is taken from the status, and null is stored when there is no status.
		map.put(key.WERKZEUG_PROJEKTELEMENT_STATUS_COLOR.ordinal(), (werkzeugProjektelement.getFertigstellungsstatusEnum() != null) ? werkzeugProjektelement.getFertigstellungsstatusEnum().getColor() : null);
		map.put(key.WERKZEUG_PROJEKTELEMENT_DAUER.ordinal(), werkzeugProjektelement.getDauer());
		// The row's own resource type is stored, not a type read from the element, so two rows for
		// the same element can differ here.
		map.put(key.WERKZEUG_PROJEKTELEMENT_RESSOURCEN_TYP_ENUM.ordinal(), ressourcenTyp);

		// Only the resource matching the row's type is copied. For a null type, or for a type
		// other than MASCHINE and MITARBEITER, the resource id and name keys stay absent and
		// getWerkzeugProjektelementRessourceId returns -1.
		if(ressourcenTyp != null){
			if(RessourcenTyp.MASCHINE.equals(ressourcenTyp)){
				IFertigungsverfahrenBeinhalter ressourceMaschine = werkzeugProjektelement.getRessourceMaschine();
				if(ressourceMaschine != null){
					map.put(key.WERKZEUG_PROJEKTELEMENT_RESSOURCE_ID.ordinal(), ressourceMaschine.getId());
					map.put(key.WERKZEUG_PROJEKTELEMENT_RESSOURCE_NAME.ordinal(), ressourceMaschine.getName());
				}
			}else if(RessourcenTyp.MITARBEITER.equals(ressourcenTyp)){
				IFertigungsverfahrenBeinhalter ressourceMitarbeiter = werkzeugProjektelement.getRessourcePerson();
				if(ressourceMitarbeiter != null){
					map.put(key.WERKZEUG_PROJEKTELEMENT_RESSOURCE_ID.ordinal(), ressourceMitarbeiter.getId());
					map.put(key.WERKZEUG_PROJEKTELEMENT_RESSOURCE_NAME.ordinal(), ressourceMitarbeiter.getName());
				}
			}
		}

		map.put(key.WERKZEUG_PROJEKTELEMENT_FERTIGSTELLUNGSDATUM.ordinal(), werkzeugProjektelement.getFertigstellungstermin());
		// All three method keys and the prioritisation type are written only when a method is
		// assigned. Without them the method id reads as -1 and isFuehrend returns null.
		Fertigungsverfahren fertigungsverfahren = werkzeugProjektelement.getFertigungsverfahren();
		if(fertigungsverfahren != null){
			map.put(key.WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_ID.ordinal(), fertigungsverfahren.getId());
			map.put(key.WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_NAME.ordinal(), fertigungsverfahren.getName());
			map.put(key.WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_COLOR.ordinal(), fertigungsverfahren.getColor());
			map.put(key.PLANSTUNDENPRIORISIERUNGS_TYP.ordinal(), fertigungsverfahren.getPlanstundenpriorisierungEnum());
		}

		// A non-empty plan string is stored in the map, and the element's parsed per-day map
		// replaces auslastungAmTag. An empty or null plan leaves the previous field value in
		// place.
		String planProTag = werkzeugProjektelement.getPlanProTag();
		if(planProTag != null && !planProTag.isEmpty()){
			map.put(key.WERKZEUG_PROJEKTELEMENT_PLAN_PRO_TAG.ordinal(), planProTag);
			this.auslastungAmTag = werkzeugProjektelement.getPlanProTagMap();
		}

		// IS_RESSOURCE_VERWENDEN is true when the row's resource equals the person or the machine
		// assigned to the element. The casts to Object make the interface-typed values use
		// Object.equals. Without a row resource none of these three keys is written.
		if(ressource != null){
			map.put(key.RESSOURCEN_ID.ordinal(), ressource.getId());
			map.put(key.RESSOURCEN_NAME.ordinal(), ressource.getName());
			
			if(werkzeugProjektelement.getRessourcePerson() != null && ((Object) werkzeugProjektelement.getRessourcePerson()).equals(ressource)){
				map.put(key.IS_RESSOURCE_VERWENDEN.ordinal(), true);
			}else if(werkzeugProjektelement.getRessourceMaschine() != null && ((Object) werkzeugProjektelement.getRessourceMaschine()).equals(ressource)){
				map.put(key.IS_RESSOURCE_VERWENDEN.ordinal(), true);
			}else{
				map.put(key.IS_RESSOURCE_VERWENDEN.ordinal(), false);
			}
		}

		// Each successor adds "nummer~name~d#m#y~d#m#y|", using the day, month and year from
		// DateUtil. A null name or date drops its value and its separator, so later fields move
		// left. A successor without an end date gets no "|" terminator, so the next entry follows
		// directly after its start date's "~".
		Collection<IWerkzeugProjektelement> alleNachfolger = werkzeugProjektelement.getNachfolger();
		if(alleNachfolger != null && !alleNachfolger.isEmpty()){
			String string = "";
			for (IWerkzeugProjektelement nachfolger : alleNachfolger) {
				DateUtil startdatumPlan = nachfolger.getStartdatumPlan();
				DateUtil enddatumPlan = nachfolger.getEnddatumPlan();
				string += nachfolger.getNummer() + "~";
				string = string + ((nachfolger.getName() == null) ? "" : nachfolger.getName() + "~");
				string = string + ((startdatumPlan == null) ? "" : startdatumPlan.getDayOfMonth()+ "#" + startdatumPlan.getMonth() + "#" + startdatumPlan.getYear()+ "~");
				string = string + ((enddatumPlan == null) ? "" : enddatumPlan.getDayOfMonth() + "#" + enddatumPlan.getMonth() + "#" + enddatumPlan.getYear() + "|");
			}
			map.put(key.WERKZEUG_NACHFOLGER_STRING.ordinal(), string);
		}
		
		return map;
	}

	public boolean isWerkzeugProjektelement(){
		// Relies on -1 meaning "no element", the same value used for a missing parent id.
		return (getWerkzeugProjektelementId() != -1);
	}

	public long getWerkzeugProjektelementId(){
		return super.getNumber(key.WERKZEUG_PROJEKTELEMENT_ID.ordinal()).longValue();
	}

	public void setWerkzeugProjektelementId(long id){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_ID.ordinal(), id);
	}

	public String getWerkzeugProjektelementIconKey(){
		return super.getString(key.WERKZEUG_PROJEKTELEMENT_ICON_KEY.ordinal());
	}

	public void setWerkzeugProjektelementIconKey(String iconKey){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_ICON_KEY.ordinal(), iconKey);
	}

	public long getWerkzeugProjektelementNummer(){
		return super.getNumber(key.WERKZEUG_PROJEKTELEMENT_NUMMER.ordinal()).longValue();
	}

	public void setWerkzeugProjektelementNummer(long nummer){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_NUMMER.ordinal(), nummer);
	}

	public String getWerkzeugProjektelementName(){
		return super.getString(key.WERKZEUG_PROJEKTELEMENT_NAME.ordinal());
	}

	public void setWerkzeugProjektelementName(String name){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_NAME.ordinal(), name);
	}

	public String getWerkzeugProjektelementEinreuckung(){
		return super.getString(key.WERKZEUG_PROJEKTELEMENT_EINREUCKUNG.ordinal());
	}

	public void setWerkzeugProjektelementEinreuckung(String name){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_EINREUCKUNG.ordinal(), name);
	}

	public long getWerkzeugProjektelementParentId(){
		return super.getNumber(key.WERKZEUG_PROJEKTELEMENT_PARENT_ID.ordinal()).longValue();
	}

	public void setWerkzeugProjektelementParentId(long parentId){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_PARENT_ID.ordinal(), parentId);
	}

	public WerkzeugProjektelementTyp getWerkzeugProjektelementTyp(){
		return (WerkzeugProjektelementTyp) super.getObject(key.WERKZEUG_PROJEKTELEMENT_TYP_ENUM.ordinal());
	}

	public void setWerkzeugProjektelementTyp(WerkzeugProjektelementTyp werkzeugeinzelteilTyp){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_TYP_ENUM.ordinal(), werkzeugeinzelteilTyp);
	}

	public String getWerkzeugNachfolgerString(){
		return super.getString(key.WERKZEUG_NACHFOLGER_STRING.ordinal());
	}

	public void setWerkzeugNachfolgerString(String name){
		super.getDataMap().put(key.WERKZEUG_NACHFOLGER_STRING.ordinal(), name);
	}

	/**
	 * Missing values yield -1, which isRessource treats as "not a resource row".
	 */
	public long getRessourcenId(){
		Number number = super.getNumber(key.RESSOURCEN_ID.ordinal());
		if(number != null && !number.equals(0)){
			return number.longValue();
		}else{
			return -1;
		}
	}

	public void setRessourcenId(long ressourcenID){
		super.getDataMap().put(key.RESSOURCEN_ID.ordinal(), ressourcenID);
	}

	public String getRessourcenName(){
		return super.getString(key.RESSOURCEN_NAME.ordinal());
	}

	public void setRessourcenName(String ressourcenName){
		super.getDataMap().put(key.RESSOURCEN_NAME.ordinal(), ressourcenName);
	}

	public boolean isRessourceVerwenden(){
		return super.getBool(key.IS_RESSOURCE_VERWENDEN.ordinal());
	}

	public void setRessourceVerwenden(boolean isRessourceVerwenden){
		super.getDataMap().put(key.IS_RESSOURCE_VERWENDEN.ordinal(), isRessourceVerwenden);
	}

	public RessourcenTyp getRessourcenTyp(){
		return (RessourcenTyp) super.getObject(key.WERKZEUG_PROJEKTELEMENT_RESSOURCEN_TYP_ENUM.ordinal());
	}

	public void setRessourcetyp(RessourcenTyp ressourcenTyp){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_RESSOURCEN_TYP_ENUM.ordinal(), ressourcenTyp);
	}

	public GesamtkapazitaetEnums.SkalierungEnum getSkalierungEnum() {
		return (GesamtkapazitaetEnums.SkalierungEnum) super.getObject(key.SKALIERUNG_ENUM.ordinal());
	}

	public void setSkalierungEnum(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum) {
		super.getDataMap().put(key.SKALIERUNG_ENUM.ordinal(), skalierungEnum);
	}

	public Fertigstellungsstatus getFertigstellungsstatus(){
		return (Fertigstellungsstatus) super.getObject(key.WERKZEUG_PROJEKTELEMENT_STATUS_ENUM.ordinal());
	}

	public void setFertigstellungsstatus(Fertigstellungsstatus fertigstellungsstatus){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_STATUS_ENUM.ordinal(), fertigstellungsstatus);
	}

	public Color getFertigstellungsstatusColor(){
		return (Color) super.getObject(key.WERKZEUG_PROJEKTELEMENT_STATUS_COLOR.ordinal());
	}

	public void setFertigstellungsstatusColor(Color color){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_STATUS_COLOR.ordinal(), color);
	}

	/**
	 * These type checks compare against the stored enum with the constant as receiver, so a row
	 * without a type gets false from each of them instead of throwing.
	 */
	public boolean isPlanungsprojekt(){
		return WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(getWerkzeugProjektelementTyp());
	}

	public boolean isStrukturelement(){
		return WerkzeugProjektelementTyp.STRUKTURELEMENT.equals(getWerkzeugProjektelementTyp());
	}

	public boolean isEinzelteil(){
		return WerkzeugProjektelementTyp.EINZELTEIL.equals(getWerkzeugProjektelementTyp());
	}

	public boolean isFertigungschritt(){
		return WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(getWerkzeugProjektelementTyp());
	}

	public boolean isService(){
		return WerkzeugProjektelementTyp.SERVICE.equals(getWerkzeugProjektelementTyp());
	}

	public DateUtil getStartdatum() {
		return super.getDateUtil(key.WERKZEUG_PROJEKTELEMENT_STARTDATUM.ordinal());
	}

	public void setStartdatum(DateUtil startdatum) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_STARTDATUM.ordinal(), startdatum);
	}

	public DateUtil getEnddatum() {
		return super.getDateUtil(key.WERKZEUG_PROJEKTELEMENT_ENDDATUM.ordinal());
	}

	public void setEnddatum(DateUtil enddatum) {
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_ENDDATUM.ordinal(), enddatum);
	}

	public long getOffsetAmStarttag(){
		return super.getNumber(key.WERKZEUG_PROJEKTELEMENT_OFFSET_AM_STARTTAG.ordinal()).longValue();
	}

	public void setOffsetAmStarttag(long offsetAmStarttag){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_OFFSET_AM_STARTTAG.ordinal(),offsetAmStarttag);
	}

	public long getDauer(){
		return super.getNumber(key.WERKZEUG_PROJEKTELEMENT_DAUER.ordinal()).longValue();
	}

	public void setDauer(long dauer){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_DAUER.ordinal(),dauer);
	}

	/**
	 * Returns -1 when no method was stored, which is also what compareTo uses as the primary sort
	 * key for such rows.
	 */
	public long getWerkzeugProjektelementFertigungsverfahrenId(){
		Number number = super.getNumber(key.WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_ID.ordinal());
		if(number != null && !number.equals(0)){
			return number.longValue();
		}else{
			return -1;
		}
	}

	public void setWerkzeugProjektelementFertigungsverfahrenId(long id){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_ID.ordinal(), id);
	}

	public String getWerkzeugProjektelementFertigungsverfahrenName(){
		return super.getString(key.WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_NAME.ordinal());
	}

	public void setWerkzeugProjektelementFertigungsverfahrenName(String name){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_NAME.ordinal(), name);
	}

	public Color getWerkzeugProjektelementFertigungsverfahrenColor(){
		return (Color) super.getObject(key.WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_COLOR.ordinal());
	}

	public void setWerkzeugProjektelementFertigungsverfahrenColor(Color color){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_FERTIGUNGSVERFAHREN_COLOR.ordinal(), color);
	}

	public String getWerkzeugProjektelementPlanProTag(){
		return super.getString(key.WERKZEUG_PROJEKTELEMENT_PLAN_PRO_TAG.ordinal());
	}

	public void setWerkzeugProjektelementPlanProTag(String planProTag){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_PLAN_PRO_TAG.ordinal(), planProTag);
	}

	/**
	 * Normalises the date with getOnlyDate before the lookup. It returns -1 for a null date or for
	 * a day without a planned value, so -1 cannot be told apart from a stored -1.
	 */
	public long getAuslastungAmTag(DateUtil datum){
		long value = -1;
		if(datum != null && this.auslastungAmTag.get(datum.getOnlyDate()) != null){
			value = this.auslastungAmTag.get(datum.getOnlyDate());
		}
		return value;
	}

	/**
	 * Returns -1 when the resource keys were not written, as happens for a null or unmatched
	 * resource type in getWerkzeugProjektelementMap.
	 */
	public long getWerkzeugProjektelementRessourceId(){
		Number number = super.getNumber(key.WERKZEUG_PROJEKTELEMENT_RESSOURCE_ID.ordinal());
		if(number != null && !number.equals(0)){
			return number.longValue();
		}else{
			return -1;
		}
	}

	public void setWerkzeugProjektelementRessourceId(long id){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_RESSOURCE_ID.ordinal(), id);
	}

	public String getWerkzeugProjektelementRessourcenName(){
		return super.getString(key.WERKZEUG_PROJEKTELEMENT_RESSOURCE_NAME.ordinal());
	}

	public void setWerkzeugProjektelementRessourcenName(String name){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_RESSOURCE_NAME.ordinal(), name);
	}

	public DateUtil getFertigstellungsdatum(){
		return super.getDateUtil(key.WERKZEUG_PROJEKTELEMENT_FERTIGSTELLUNGSDATUM.ordinal());
	}

	public void setFertigstellungsdatum(DateUtil fertigstellungsdatum){
		super.getDataMap().put(key.WERKZEUG_PROJEKTELEMENT_FERTIGSTELLUNGSDATUM.ordinal(), fertigstellungsdatum);
	}

	public PlanstundenpriorisierungsTyp getPlanstundenpriorisierungsTyp(){
		return (PlanstundenpriorisierungsTyp) super.getObject(key.PLANSTUNDENPRIORISIERUNGS_TYP.ordinal());
	}

	/**
	 * Three-valued. It returns null without a prioritisation type, true only when machine hours
	 * lead on a MASCHINE row or worker hours lead on a MITARBEITER row, and false otherwise,
	 * including for any other prioritisation constant.
	 */
	public Boolean isFuehrend(){
		if(getPlanstundenpriorisierungsTyp() == null){
			return null;
		}

		switch (getPlanstundenpriorisierungsTyp()) {
		case MASCHINENSTUNDEN_FUEHREND:
			if(RessourcenTyp.MASCHINE.equals(getRessourcenTyp())){
				return true;
			}
			break;
		case MITARBEITERSTUNDEN_FUEHREND:
			if(RessourcenTyp.MITARBEITER.equals(getRessourcenTyp())){
				return true;
			}
			break;
		default:
			return false;
		}

		return false;
	}

	public String getPlanstundenpriorisierungsTypString(){
		// Null is checked before unboxing because isFuehrend returns a Boolean that may be null.
		if(isFuehrend() == null){
			return "-";
		}
		if(isFuehrend()){
			return StringUtils.translate("führend");
		}
		return StringUtils.translate("nicht führend");
	}

	/**
	 * Maps the three outcomes of isFuehrend to the three colours; a missing prioritisation type
	 * gives COLOR_SONSTIGES.
	 */
	public Color getPlanstundenpriorisierungsColor(){
		if(isFuehrend() == null){
			return PlanstundenpriorisierungsTyp.COLOR_SONSTIGES;
		}
		if(isFuehrend()){
			return PlanstundenpriorisierungsTyp.COLOR_FUEHREND;
		}
		return PlanstundenpriorisierungsTyp.COLOR_NICHT_FUEHREND;
	}

	public boolean isFertigungsverfahren(){
		// A row counts as a manufacturing method only by elimination, that is, when neither an
		// element id nor a resource id is set.
		if(isWerkzeugProjektelement() || isRessource()){
			return false;
		}
		return true;
	}

	public boolean isRessource(){
		if(getRessourcenId() != -1){
			return true;
		}
		return false;
	}

	/**
	 *  { @inheritDoc }
	 */
	@Override
	public Iterator<KapazitaetenProTagProElementObject2> iterator() {
		// Iterates the live list stored in the data map, so removing elements through this
		// iterator changes the row.
		return getKapazitaetenProTagProElementObjectList().iterator();
	}

	@SuppressWarnings("unchecked")
	public List<KapazitaetenProTagProElementObject2> getKapazitaetenProTagProElementObjectList(){
		// The list is created lazily and stored in the data map before it is returned, so
		// additions made through the returned reference stay in the map. The second lookup returns
		// that same stored list.
		List<KapazitaetenProTagProElementObject> list = (List<KapazitaetenProTagProElementObject>) super.getObject(key.KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST.ordinal());
		if(list == null){
			list = new ArrayList<KapazitaetenProTagProElementObject>();
			super.getDataMap().put(key.KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST.ordinal(), list);
		}
		return (List<KapazitaetenProTagProElementObject2>) super.getObject(key.KAPAZITAETEN_PRO_TAG_PRO_ELEMENT_OBJECT_LIST.ordinal());
	}

	public int size(){
		return getKapazitaetenProTagProElementObjectList().size();
	}

	/**
	 * Copies the element id, method id and status from this row into the new day object. The
	 * object is appended at the end without checking whether that date is already present.
	 */
	public KapazitaetenProTagProElementObject2 addKapazitaetenProTagProElementObject(DateUtil theDate){
		KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject = new KapazitaetenProTagProElementObject2();
		kapazitaetenProTagProElementObject.setDatum(theDate);
		kapazitaetenProTagProElementObject.setWerkzeugProjektelementId(getWerkzeugProjektelementId());
		kapazitaetenProTagProElementObject.setFertigungsverfahrenId(getWerkzeugProjektelementFertigungsverfahrenId());
		kapazitaetenProTagProElementObject.setFertigstellungsstatus(getFertigstellungsstatus());
		addKapazitaetenProTagProElementObject(kapazitaetenProTagProElementObject);
		return kapazitaetenProTagProElementObject;
	}

	public KapazitaetenProTagProElementObject2 addKapazitaetenProTagProElementObject(KapazitaetenProTagProElementObject2 object){
		getKapazitaetenProTagProElementObjectList().add(object);
		return object;
	}

	/**
	 * Index-based access; an index outside the list throws IndexOutOfBoundsException.
	 */
	public KapazitaetenProTagProElementObject2 getKapazitaetenProTagProElementObject(int nummer){
		return getKapazitaetenProTagProElementObjectList().get(nummer);
	}

	/**
	 * Linear search that compares date-only values. It returns the first match in list order, and
	 * null for a null date or when no day matches.
	 */
	public KapazitaetenProTagProElementObject2 getKapazitaetenProTagProElementObject(DateUtil dateUtil){
		if(dateUtil != null){
			for (KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject : this) {
				DateUtil datum = kapazitaetenProTagProElementObject.getDatum();
				if( datum != null && ObjectUtils.equals(datum.getOnlyDate(), dateUtil.getOnlyDate())){
					return kapazitaetenProTagProElementObject;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Collection<String> getPossibleRessourcenList() {
		// Lazily creates and stores the list in the data map, in the same way as the capacity
		// list.
		List<String> list = (List<String>) super.getObject(key.POSSIBLE_RESSOURCEN_LIST.ordinal());
		if(list == null){
			list = new ArrayList<String>();
			super.getDataMap().put(key.POSSIBLE_RESSOURCEN_LIST.ordinal(), list);
		}
		return (Collection<String>) super.getObject(key.POSSIBLE_RESSOURCEN_LIST.ordinal());
	}

	public Collection<String> getAllPossibleRessourcenList(){
		// Returns a copy or an immutable empty list, so callers cannot change the stored entries
		// through the result.
		if(getPossibleRessourcenList().isEmpty()){
			return Collections.emptyList();
		}else{
			return new ArrayList<String>(getPossibleRessourcenList());
		}
	}

	public void addPossibleRessource(IFertigungsverfahrenBeinhalter ressource){
		// Entries have the form "id~name", for example "42~Drehen" for a resource with id 42 and
		// that name. Duplicates are detected by comparing whole strings, so the same id with a
		// different name gives a second entry.
		String eintrag = ressource.getId() + "~" + ressource.getName();
		if(!getPossibleRessourcenList().contains(eintrag))
		{
			getPossibleRessourcenList().add(eintrag);
		}
	}

	public void addAllPossibleRessource(List<IFertigungsverfahrenBeinhalter> ressource){
		// A null list throws NullPointerException in the loop.
		for (IFertigungsverfahrenBeinhalter iFertigungsverfahrenBeinhalter : ressource) {
			addPossibleRessource(iFertigungsverfahrenBeinhalter);
		}
	}

	@Override
	public int compareTo(SimulationsPlanungsDataCollection o) {
		if(o == null){ // es muss anfangs ein sortiertest sein, daher ist immer das zu vergleichende Object größer. 
			return -1;
		}
		
		// The other object's method id is passed first, so with an ascending comparator a larger
		// method id sorts earlier. Only rows with equal method ids reach the tie-breaks below.
		int compareTo = ObjectUtils.compare(o.getWerkzeugProjektelementFertigungsverfahrenId(), this.getWerkzeugProjektelementFertigungsverfahrenId());
		
		if(compareTo == 0){
			// Within one method, method rows come first, then resource rows, then element rows.
			// Inside each group a leading row sorts before a non-leading one.
			if(isFertigungsverfahren() && o.isFertigungsverfahren()){
				if(isFuehrend() != null && isFuehrend() && !(o.isFuehrend() != null && o.isFuehrend())){
					return -1;
				}else if(o.isFuehrend() != null && o.isFuehrend() && !(isFuehrend() != null && isFuehrend())){
					return 1;
				}else{
					// Both ids are equal at this point, so two method rows with the same leading
					// status compare as 0.
					return Long.compare(this.getWerkzeugProjektelementFertigungsverfahrenId(), o.getWerkzeugProjektelementFertigungsverfahrenId());
				}
			}else if(isFertigungsverfahren() ){
				return -1;
			}else if(o.isFertigungsverfahren()){
				return 1;
			}else{
				if(isRessource() && o.isRessource()){
					// Example: two resource rows under method 5, A with resource id 7 and leading,
					// B with resource id 3 and not leading; A sorts first even though its id is
					// larger.
					if(isFuehrend() != null && isFuehrend() && !(o.isFuehrend() != null && o.isFuehrend())){
						return -1;
					}else if(o.isFuehrend() != null && o.isFuehrend() && !(isFuehrend() != null && isFuehrend())){
						return 1;
					}else{
						// Without a leading difference, resources sort by ascending resource id.
						return Long.compare(this.getRessourcenId(), o.getRessourcenId());
					}
				}else if(isRessource() ){
					return -1;
				}else if(o.isRessource()){
					return 1;
				}else{
					if(isWerkzeugProjektelement() && o.isWerkzeugProjektelement()){
						if(this.getWerkzeugProjektelementId() == o.getWerkzeugProjektelementId()){	// beim drehen
							// When both rows refer to the same element, the leading one goes
							// first. If neither leads, the code falls through to the number
							// comparison, which then returns 0.
							if(isFuehrend() != null && isFuehrend()){
								return -1;
							}else if(o.isFuehrend() != null && o.isFuehrend()){
								return 1;
							}
						}
						
						// Different elements sort by ascending element number.
						return Long.compare(this.getWerkzeugProjektelementNummer(), o.getWerkzeugProjektelementNummer());
					}else if(isWerkzeugProjektelement() ){
						return -1;
					}else if(o.isWerkzeugProjektelement()){
						return 1;
					}
				}
			}
		}
		
		// Also reached when method ids are equal but neither row is a method, resource or element
		// row, which returns 0.
		return compareTo;
	}

	/**
	 * A snapshot of an element's plan and actual dates. As a non-static inner class each instance
	 * holds a reference to its enclosing row, and that row is serialized along with it.
	 */
	public class  AuslastungsWerkzeugProjektelement implements Serializable {
		
		private static final long serialVersionUID = -8628649416042417380L;
		private long id;
		private long nummer;
		private String name;

		private DateUtil startdatumPlan;
		private DateUtil enddatumPlan;
		private long offsetAmStarttagPlan;

		private DateUtil startdatumIst;
		private DateUtil enddatumIst;
		private long offsetAmStarttagIst;

		private long dauer;

		private Fertigstellungsstatus fertigstellungsstatus;

		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		public long getNummer() {
			return nummer;
		}
		public void setNummer(long nummer) {
			this.nummer = nummer;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public DateUtil getStartdatumPlan() {
			return startdatumPlan;
		}
		public void setStartdatumPlan(DateUtil startdatumPlan) {
			this.startdatumPlan = startdatumPlan;
		}
		public DateUtil getEnddatumPlan() {
			return enddatumPlan;
		}
		public void setEnddatumPlan(DateUtil enddatumPlan) {
			this.enddatumPlan = enddatumPlan;
		}
		public long getOffsetAmStarttagPlan() {
			return offsetAmStarttagPlan;
		}
		public void setOffsetAmStarttagPlan(long offsetAmStarttagPlan) {
			this.offsetAmStarttagPlan = offsetAmStarttagPlan;
		}
		public DateUtil getStartdatumIst() {
			return startdatumIst;
		}
		public void setStartdatumIst(DateUtil startdatumIst) {
			this.startdatumIst = startdatumIst;
		}
		public DateUtil getEnddatumIst() {
			return enddatumIst;
		}
		public void setEnddatumIst(DateUtil enddatumIst) {
			this.enddatumIst = enddatumIst;
		}
		public long getOffsetAmStarttagIst() {
			return offsetAmStarttagIst;
		}
		public void setOffsetAmStarttagIst(long offsetAmStarttagIst) {
			this.offsetAmStarttagIst = offsetAmStarttagIst;
		}
		public long getDauer() {
			return dauer;
		}
		public void setDauer(long dauer) {
			this.dauer = dauer;
		}
		public Fertigstellungsstatus getFertigstellungsstatus() {
			return fertigstellungsstatus;
		}
		public void setFertigstellungsstatus(
				Fertigstellungsstatus werkzeugeinzelteilStatus) {
			this.fertigstellungsstatus = werkzeugeinzelteilStatus;
		}
		@Override
		public String toString() {
			return "AuslastungsWerkzeugProjektelemente [nummer=" + nummer
					+ ", name=" + name + "]";
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The enclosing row's hash is part of the hash, so identical snapshots held by
			// different rows hash differently.
			result = prime * result + getOuterType().hashCode();
			// Long fields are folded with x ^ (x >>> 32), as in Long.hashCode.
			result = prime * result + (int) (dauer ^ (dauer >>> 32));
			result = prime * result
					+ ((enddatumIst == null) ? 0 : enddatumIst.hashCode());
			result = prime * result
					+ ((enddatumPlan == null) ? 0 : enddatumPlan.hashCode());
			result = prime * result + (int) (id ^ (id >>> 32));
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + (int) (nummer ^ (nummer >>> 32));
			result = prime * result
					+ (int) (offsetAmStarttagIst ^ (offsetAmStarttagIst >>> 32));
			result = prime
					* result
					+ (int) (offsetAmStarttagPlan ^ (offsetAmStarttagPlan >>> 32));
			result = prime * result
					+ ((startdatumIst == null) ? 0 : startdatumIst.hashCode());
			result = prime
					* result
					+ ((startdatumPlan == null) ? 0 : startdatumPlan.hashCode());
			result = prime
					* result
					+ ((fertigstellungsstatus == null) ? 0 : fertigstellungsstatus.hashCode());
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
			AuslastungsWerkzeugProjektelement other = (AuslastungsWerkzeugProjektelement) obj;
			// Snapshots are equal only when they belong to the same enclosing row, as judged by
			// that row's equals.
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (dauer != other.dauer)
				return false;
			if (enddatumIst == null) {
				if (other.enddatumIst != null)
					return false;
			} else if (!enddatumIst.equals(other.enddatumIst))
				return false;
			if (enddatumPlan == null) {
				if (other.enddatumPlan != null)
					return false;
			} else if (!enddatumPlan.equals(other.enddatumPlan))
				return false;
			if (id != other.id)
				return false;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			if (nummer != other.nummer)
				return false;
			if (offsetAmStarttagIst != other.offsetAmStarttagIst)
				return false;
			if (offsetAmStarttagPlan != other.offsetAmStarttagPlan)
				return false;
			if (startdatumIst == null) {
				if (other.startdatumIst != null)
					return false;
			} else if (!startdatumIst.equals(other.startdatumIst))
				return false;
			if (startdatumPlan == null) {
				if (other.startdatumPlan != null)
					return false;
			} else if (!startdatumPlan.equals(other.startdatumPlan))
				return false;
			// The status is compared by identity, not with equals.
			if (fertigstellungsstatus != other.fertigstellungsstatus)
				return false;
			return true;
		}
		private SimulationsPlanungsDataCollection getOuterType() {
			return SimulationsPlanungsDataCollection.this;
		}
	}

	@SuppressWarnings("unchecked")
	private Collection<AuslastungsWerkzeugProjektelement> getAuslastungsWerkzeugProjektelementList() {
		// Lazily creates and stores the snapshot list in the data map, in the same way as the
		// other lists.
		List<AuslastungsWerkzeugProjektelement> list = (List<AuslastungsWerkzeugProjektelement>) super.getObject(key.AUSLASTUNGS_WERKZEUG_PROJEKTELEMENTE_LIST.ordinal());
		if(list == null){
			list = new ArrayList<AuslastungsWerkzeugProjektelement>();
			super.getDataMap().put(key.AUSLASTUNGS_WERKZEUG_PROJEKTELEMENTE_LIST.ordinal(), list);
		}
		return (Collection<AuslastungsWerkzeugProjektelement>) super.getObject(key.AUSLASTUNGS_WERKZEUG_PROJEKTELEMENTE_LIST.ordinal());
	}

	public Collection<String> getAllAuslastungsWerkzeugProjektelementList(){
		if(getPossibleRessourcenList().isEmpty()){
			return Collections.emptyList();
		}else{
			return new ArrayList<String>(getPossibleRessourcenList());
		}
	}

	/**
	 * Copies the plan and actual dates, offsets, duration and status at the time of the call;
	 * later changes to the element are not reflected. No duplicate check is made.
	 */
	public void addAuslastungsWerkzeugProjektelement(IWerkzeugProjektelement werkzeugProjektelement){
		AuslastungsWerkzeugProjektelement auslastungsWerkzeugProjektelement = new AuslastungsWerkzeugProjektelement();
		auslastungsWerkzeugProjektelement.setId(werkzeugProjektelement.getId());
		auslastungsWerkzeugProjektelement.setNummer(werkzeugProjektelement.getNummer());
		auslastungsWerkzeugProjektelement.setName(werkzeugProjektelement.getName());
		auslastungsWerkzeugProjektelement.setStartdatumPlan(werkzeugProjektelement.getStartdatumPlan());
		auslastungsWerkzeugProjektelement.setEnddatumPlan(werkzeugProjektelement.getEnddatumPlan());
		auslastungsWerkzeugProjektelement.setOffsetAmStarttagPlan(werkzeugProjektelement.getOffsetAmStarttagPlan());
		auslastungsWerkzeugProjektelement.setStartdatumIst(werkzeugProjektelement.getStartdatumIst());
		auslastungsWerkzeugProjektelement.setEnddatumIst(werkzeugProjektelement.getEnddatumIst());
		auslastungsWerkzeugProjektelement.setOffsetAmStarttagIst(werkzeugProjektelement.getOffsetAmStarttagIst());
		auslastungsWerkzeugProjektelement.setDauer(werkzeugProjektelement.getDauer());
		auslastungsWerkzeugProjektelement.setFertigstellungsstatus(werkzeugProjektelement.getFertigstellungsstatusEnum());
		
		getAuslastungsWerkzeugProjektelementList().add(auslastungsWerkzeugProjektelement);
	}

	/**
	 * Redistributes the element's duration over the day objects. With -1 the per-day load is
	 * derived from the offset and the chosen end date. Otherwise it is taken from the argument, or
	 * from each day's capacity or target when isKapazietaet or isSoll is set.
	 */
	public void updateChangeableValuesOfThisObjectRow(final long offsetAmStarttag, long auslastungProArbeitstag, boolean isKapazietaet, boolean isSoll, final DateUtil gewaehltesEndeDatum){
		// angepasste anzahltage
		if(auslastungProArbeitstag == -1){	// ES wird nur offsetamStarttag geändert
			// Without both dates the row is left unchanged.
			if(getStartdatum() == null || getEnddatum() == null){
				return;
			}
			// The span in whole days from start to the chosen end, inclusive. For example, a start
			// on day 1 and an end on day 5 gives 4 days of milliseconds divided by one day, plus
			// 1, which is 5.
			long anzahlTage = (gewaehltesEndeDatum.getOnlyDate().getTime() - getStartdatum().getOnlyDate().getTime()) / (1000*60*60*24) +1;

			List<KapazitaetenProTagProElementObject2> kapazitaetenProTagProElementObjectList = getKapazitaetenProTagProElementObjectList();
			
			// andere Möglichkeit: Spaltenanzahl - offsetamStarttag / 60. - gewünsches ende.
			
			for (KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject : kapazitaetenProTagProElementObjectList) {
				// Each day inside the element's period with no target (target of zero or less) is
				// treated as a non-working day and removed from the count.
				if(DateUtil.between(kapazitaetenProTagProElementObject.getDatum(), getStartdatum(), getEnddatum())){
					if(kapazitaetenProTagProElementObject.getSollAmTag() <= 0){
						anzahlTage--;
					}
				}
			}
			
			// Duration plus offset is divided by the working days minus one. For example, duration
			// 450, offset 0 and 5 working days give 450 / 4 = 112.5.
			Double auslastungProTagDouble = ((double) (getDauer() + offsetAmStarttag)/(anzahlTage-1));
			
			// Truncation to a whole number leaves the fraction for the end day: 112.5 becomes 112.
			auslastungProArbeitstag = Double.valueOf(auslastungProTagDouble.doubleValue()).longValue();
			
			// A single-day element takes the whole duration on that day.
			if(getStartdatum().getOnlyDate().equals(getEnddatum().getOnlyDate())){
				auslastungProArbeitstag = getDauer();
			}
			
			for (KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject : kapazitaetenProTagProElementObjectList) {
				// Non-working days are skipped before the reset, so they keep whatever load they
				// had before.
				if(kapazitaetenProTagProElementObject.getSollAmTag() <= 0){
					continue;
				}
				kapazitaetenProTagProElementObject.setAuslastung(0);
				if(kapazitaetenProTagProElementObject.getDatum().getOnlyDate().equals(getStartdatum().getOnlyDate())){
					// The start day gets the per-day load minus the offset. For example, with 135
					// per day and offset 60 it gets 75.
					kapazitaetenProTagProElementObject.setAuslastung(auslastungProArbeitstag - offsetAmStarttag);
				}else 
					if(kapazitaetenProTagProElementObject.getDatum().getOnlyDate().equals(getEnddatum().getOnlyDate())){
					// The end day receives only the truncated-away fraction times the divisor. In
					// the 450 example it gets (112.5 - 112) * 4 = 2.
					long minuten = (long) ((auslastungProTagDouble - auslastungProArbeitstag) * (anzahlTage-1));
					kapazitaetenProTagProElementObject.setAuslastung(minuten);
				}else if(DateUtil.between(kapazitaetenProTagProElementObject.getDatum(), getStartdatum(), getEnddatum())){
					kapazitaetenProTagProElementObject.setAuslastung(auslastungProArbeitstag);
				}
			}
		}else{// Auslastung pro Tag wurde geändert
			
			
			// A local copy of the duration is counted down as days are filled; the stored duration
			// is not changed.
			long dauer = getDauer();
			boolean enddatumNichtGesetzt = true;
			DateUtil enddatum = null;
			
			List<KapazitaetenProTagProElementObject2> kapazitaetenProTagProElementObjectList = getKapazitaetenProTagProElementObjectList();
			for (KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject : kapazitaetenProTagProElementObjectList) {
				// Days without a target are skipped while duration remains. Once the duration has
				// reached 0 they are processed too, so the end date can still be found on them.
				if(kapazitaetenProTagProElementObject.getSollAmTag() <= 0 && dauer != 0){
					continue;
				}
				kapazitaetenProTagProElementObject.setAuslastung(0);

				if(isKapazietaet){
					auslastungProArbeitstag = kapazitaetenProTagProElementObject.getKapazitaet();
				}else if(isSoll){
					auslastungProArbeitstag = kapazitaetenProTagProElementObject.getSollAmTag();
				}

				// On the start day the offset is subtracted only when it is smaller than the load,
				// so the value never goes to zero or below because of the offset.
				if(kapazitaetenProTagProElementObject.getDatum().getOnlyDate().equals(getStartdatum().getOnlyDate())){
					if(offsetAmStarttag < auslastungProArbeitstag){
						auslastungProArbeitstag -= offsetAmStarttag;
					}
				}

				// When the remaining duration is smaller than the load, the load is capped and
				// this day becomes the end. If a day uses the duration up exactly, the next day
				// processed sets the end to the day before it. Example: duration 960 and 480 per
				// day fill two days, and the third day sets the end date to the second day.
				if(dauer != 0 && dauer < auslastungProArbeitstag){
					auslastungProArbeitstag = dauer;
					enddatumNichtGesetzt = false;
					enddatum = kapazitaetenProTagProElementObject.getDatum();
				}else if(dauer == 0 && enddatumNichtGesetzt){
					enddatumNichtGesetzt = false;
					enddatum = kapazitaetenProTagProElementObject.getDatum().addDay(-1);
				}

				if(auslastungProArbeitstag > 0){
					// Only days on or after the start receive a load, and only while duration
					// remains; each assigned amount is deducted from the remaining duration.
					if(kapazitaetenProTagProElementObject.getDatum().getOnlyDate().equals(getStartdatum().getOnlyDate()) || kapazitaetenProTagProElementObject.getDatum().getOnlyDate().after(getStartdatum())){
						if(dauer > 0){
							kapazitaetenProTagProElementObject.setAuslastung(auslastungProArbeitstag);
							dauer -= auslastungProArbeitstag;
						}
					}
				}	

			}

			// The Enddatum is kept when no day met the conditions above.
			if(enddatum != null){
				setEnddatum(enddatum);
			}

		}
	}
	
	

}
