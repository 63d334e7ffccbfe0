/*
 * Flattens a PaamElement and its occurrences in a left and a right tree into one integer-keyed map
 * for a comparison analysis, then reads values back through typed getters. provideDataMap fills
 * the map from the element and the two stored tree elements, using the ordinals of the keys enum
 * as map keys. A side on which the element is missing gets only a placeholder status, so its other
 * per-side keys stay absent. Stored ids are turned back into objects through a DataServer passed
 * to the getters, and instances sort by their fixed number.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.images.ui.JxImageIcon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VergleichsAnalyseDataCollection extends DataCollectionJan<PaamElement> implements Comparable<VergleichsAnalyseDataCollection>{

	/**
	 * Occurrence of the element in the right tree; may be null, but the element constructor
	 * rejects the case where both sides are null.
	 */
	private PaamBaumelement rightBaumElem;
	private PaamBaumelement leftBaumElem;
	/**
	 * Status text written for a side on which the element does not occur, taken from the PAAM
	 * management of the element's object store.
	 */
	private String nullStatusStr;
	/**
	 * Maps ISO2 language codes to the element's name; provideDataMap replaces it with a new map on
	 * each call.
	 */
	private Map<String, String> nameMehrererSprachenMap;
	
	/**
	 * The ordinals are the map keys, so inserting or reordering constants shifts every later key
	 * and misreads maps built under the old order, for example maps handed to the map constructor.
	 */
	enum keys{
		TYP,
		ICON,
		FIXE_NR,
		ZEIGE_BEI_NUR_UNTERSCHIEDLICHER_STATUS_SIMPEL,
		NAME,
		NAMEN_MEHRERER_SPRACHEN,
		NAME_INDENTION, 
		STRKT_NR_FKT,
		STRKT_NR_LINKS,
		STRKT_NR_RECHTS,
		STATUS_LINKS,
		STATUS_RECHTS,
		VERSION_LINKS,
		VERSION_RECHTS,
		IST_BASIS_LINKS,
		IST_BASIS_RECHTS,
		IST_STD_LINKS,
		IST_STD_RECHTS,
		ALTERNATIVE_FUNKTION_LINKS,
		ALTERNATIVE_FUNKTION_RECHTS,
		PRM_ELEMENT_TYP_ALTERNATIVE_FUNKTION_LINKS,
		PRM_ELEMENT_TYP_ALTERNATIVE_FUNKTION_RECHTS,
		IS_KATEGORIE_ALTERNATIVE_FUNKTION_LINKS,
		IS_KATEGORIE_ALTERNATIVE_FUNKTION_RECHTS,
		IS_UNTERELEMENT_ALTERNATIVE_FUNKTION_LINKS,
		IS_UNTERELEMENT_ALTERNATIVE_FUNKTION_RECHTS,
		PRM_ELEMENT_ID,
		BAUMELEMENT_LINKS_ID,
		BAUMELEMENT_RECHTS_ID,
		IST_KATEGORIE,
		IST_UNTERELEMENT
	}
	
	/**
	 * Throws NullPointerException for a null element or when neither tree element is given; a
	 * single null side is allowed and is treated as missing from that tree.
	 */
	public VergleichsAnalyseDataCollection(PaamElement theElem, PaamBaumelement leftObject, PaamBaumelement rightObject){
		
		super(theElem);
		if(theElem == null)throw new NullPointerException("Das übergebene PaamElement ist null!");
		
		
		if(leftObject == null && rightObject == null)
			throw new NullPointerException("Das PaamElement muss in mindestens einem betrachteten Baum vorkommen!");
		
		this.leftBaumElem = leftObject;
		this.rightBaumElem = rightObject;
		
		this.nullStatusStr = DataServer.getInstance(theElem.getObjectStore()).getPaamManagement().getStringVergleichsanalyseNullElement();
	}
	

	

	/**
	 * Rebuilds an instance from a map made earlier; the tree element fields and placeholder status
	 * stay null here, so only the map-based getters give results.
	 */
	public VergleichsAnalyseDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	


	/**
	 * Keys are set only where data exists, so getters must cope with absent entries. For a plant
	 * tree element, an alternative number of -1 or null from the PRM is stored as null, e.g. -1
	 * gives null and 42 gives 42.
	 */
	@Override
	public Map<Integer, Object> provideDataMap(PaamElement obj) {
		
		Map<Integer, Object> dataMap = new HashMap<>();
		
		PaamElementTyp typ = obj.getPaamElementTypEnum();
		
		dataMap.put(keys.PRM_ELEMENT_ID.ordinal(), obj.getId());
		
		dataMap.put(keys.TYP.ordinal(), typ);
		// Only function-type elements get a function-tree structure number and indentation, both
		// read from their original tree element.
		if(obj.isFunktionsPaamElementTyp()) {
			PaamBaumelement originalBaum = obj.getOriginalPaamBaumelement();
			dataMap.put(keys.STRKT_NR_FKT.ordinal(), originalBaum.getStrukturnummerFull());
			dataMap.put(keys.NAME_INDENTION.ordinal(), originalBaum.getEinrueckung());
		}

		
		dataMap.put(keys.ICON.ordinal(), obj.getIcon());
		dataMap.put(keys.FIXE_NR.ordinal(), obj.getNummer());
		// Computed from the stored left and right tree elements, not from obj.
		dataMap.put(keys.ZEIGE_BEI_NUR_UNTERSCHIEDLICHER_STATUS_SIMPEL.ordinal(),showIfOnlyDiffStatusSimple(this.leftBaumElem, this.rightBaumElem));
		
		dataMap.put(keys.NAME.ordinal(), obj.getNameOfFreiTexteObject(null));
		
		//Sammeln des Namens in mehreren Sprachen:
		
		this.nameMehrererSprachenMap = new HashMap<>();
		List<IFreieTexte> freieTexte =obj.getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		for (IFreieTexte iFreieTexte : freieTexte) {
			this.nameMehrererSprachenMap.put(iFreieTexte.getSprache().getIso2(),iFreieTexte.getName());
		}
		dataMap.put(keys.NAMEN_MEHRERER_SPRACHEN.ordinal(), this.nameMehrererSprachenMap);
		
		
		dataMap.put(keys.IST_KATEGORIE.ordinal(), obj.getIsKategorie());
		dataMap.put(keys.IST_UNTERELEMENT.ordinal(), obj.getIsUnterelement());
		
		
		//Prüfen und die Inhalte der PaamBaumElementen übernehmen
		if(this.leftBaumElem != null) {

			dataMap.put(keys.BAUMELEMENT_LINKS_ID.ordinal(), this.leftBaumElem.getId());
			
			dataMap.put(keys.STRKT_NR_LINKS.ordinal(), this.leftBaumElem.getStrukturnummerFull());

			PaamStatus pStat= this.leftBaumElem.getPaamStatus();
			// Status and version are stored only when present; otherwise their keys stay absent
			// and the getters see nothing.
			if(pStat!=null)
			dataMap.put(keys.STATUS_LINKS.ordinal(), pStat.getName());

			PaamVersion pVers=this.leftBaumElem.getPaamVersionForView();
			if(pVers!=null)
			dataMap.put(keys.VERSION_LINKS.ordinal(), pVers.getName());

			dataMap.put(keys.IST_BASIS_LINKS.ordinal(), this.leftBaumElem.getIsBasisfunktion());
			
			dataMap.put(keys.IST_STD_LINKS.ordinal(), this.leftBaumElem.getIsStandardfunktion());
			
			//Setzen der alternativen Funktion, wenn es ist ein Anlagenbaum, es wird nur 'NummerAlternativeFunktionAusPrm' oder null gesetzt
			//wenn es ist ein Funktionsbaum, wird hier der Wert aus 'NummerAlternativeFunktion' gesetzt
			if(this.leftBaumElem.getIsAnlagenPaamBaumelement())
				dataMap.put(keys.ALTERNATIVE_FUNKTION_LINKS.ordinal(), 
						(this.leftBaumElem.getNummerAlternativeFunktionAusPrm() != null && this.leftBaumElem.getNummerAlternativeFunktionAusPrm() != -1L )?
								this.leftBaumElem.getNummerAlternativeFunktionAusPrm() : null);
			else
				dataMap.put(keys.ALTERNATIVE_FUNKTION_LINKS.ordinal(), this.leftBaumElem.getNummerAlternativeFunktion());
			
			// Type and flags of the alternative function are stored only when an alternative
			// element exists.
			PaamElement alternative = this.leftBaumElem.getAlternativeFunktion();
			if(alternative != null) {
				dataMap.put(keys.PRM_ELEMENT_TYP_ALTERNATIVE_FUNKTION_LINKS.ordinal(), alternative.getPaamElementTyp());
				dataMap.put(keys.IS_KATEGORIE_ALTERNATIVE_FUNKTION_LINKS.ordinal(), alternative.getIsKategorie());
				dataMap.put(keys.IS_UNTERELEMENT_ALTERNATIVE_FUNKTION_LINKS.ordinal(), alternative.getIsUnterelement());
			}
			
		//Setzten der Statusstrings für die Ergänzungsfälle
		}else{
			// Only the status is set, to the placeholder; with no left id stored,
			// getHatLinkesElement returns false.
			dataMap.put(keys.STATUS_LINKS.ordinal(), nullStatusStr);
		}
		
		if(this.rightBaumElem != null) {

			dataMap.put(keys.BAUMELEMENT_RECHTS_ID.ordinal(), this.rightBaumElem.getId());
			
			dataMap.put(keys.STRKT_NR_RECHTS.ordinal(), this.rightBaumElem.getStrukturnummerFull());

			PaamStatus pStat= this.rightBaumElem.getPaamStatus();
			if(pStat!=null)
			dataMap.put(keys.STATUS_RECHTS.ordinal(), pStat.getName());

			PaamVersion pVers=this.rightBaumElem.getPaamVersionForView();
			if(pVers!=null)
			dataMap.put(keys.VERSION_RECHTS.ordinal(), pVers.getName());

			dataMap.put(keys.IST_BASIS_RECHTS.ordinal(), this.rightBaumElem.getIsBasisfunktion());
			
			
			dataMap.put(keys.IST_STD_RECHTS.ordinal(), this.rightBaumElem.getIsStandardfunktion());
			
			//Setzen der alternativen Funktion, wenn es ist ein Anlagenbaum, es wird nur 'NummerAlternativeFunktionAusPrm' oder null gesetzt
			//wenn es ist ein Funktionsbaum, wird hier der Wert aus 'NummerAlternativeFunktion' gesetzt
			if(this.rightBaumElem.getIsAnlagenPaamBaumelement())
				dataMap.put(keys.ALTERNATIVE_FUNKTION_RECHTS.ordinal(), 
						(this.rightBaumElem.getNummerAlternativeFunktionAusPrm() != null && this.rightBaumElem.getNummerAlternativeFunktionAusPrm() != -1L )?
								this.rightBaumElem.getNummerAlternativeFunktionAusPrm() : null);
			else
				dataMap.put(keys.ALTERNATIVE_FUNKTION_RECHTS.ordinal(), this.rightBaumElem.getNummerAlternativeFunktion());
			
			PaamElement alternative = this.rightBaumElem.getAlternativeFunktion();

			if(alternative != null) {
				dataMap.put(keys.PRM_ELEMENT_TYP_ALTERNATIVE_FUNKTION_RECHTS.ordinal(),alternative.getPaamElementTyp());
				dataMap.put(keys.IS_KATEGORIE_ALTERNATIVE_FUNKTION_RECHTS.ordinal(), alternative.getIsKategorie());
				dataMap.put(keys.IS_UNTERELEMENT_ALTERNATIVE_FUNKTION_RECHTS.ordinal(), alternative.getIsUnterelement());
			}
			
		//Setzten der Statusstrings für die Ergänzungsfälle
		}else{
			// Same placeholder rule as for the left side.
			dataMap.put(keys.STATUS_RECHTS.ordinal(), nullStatusStr);
		}
		
		return dataMap;
	}
	
	
	/**
	 * Resolves the stored element id through the given data server; returns null when no id was
	 * stored.
	 */
	public PaamElement getPaamElement(DataServer dataServer){
		Number number = super.getNumber(keys.PRM_ELEMENT_ID.ordinal());
		if(number != null){return (PaamElement) dataServer.getObject(number.longValue());}
		else return null;
	}
	
	public PaamElementTyp getPaamElementTyp(){
		return (PaamElementTyp) this.getObject(keys.TYP.ordinal());
	}
	
	/**
	 * FIXE_NR must hold a Long: a null value throws NullPointerException when it is unboxed.
	 */
	public long getFixeNumer(){
		return (long) this.getObject(keys.FIXE_NR.ordinal());
	}
	
	public String getName(){
		return this.getString(keys.NAME.ordinal());
	}
	
	/**
	 * Looks up the name by the language's ISO2 code; returns null for a null language or for a
	 * language with no name text.
	 */
	public String getName(Sprachen sprache){
		if(sprache != null){
			return ((Map<String, String>)super.getObject(keys.NAMEN_MEHRERER_SPRACHEN.ordinal())).get(sprache.getIso2());
		}else{
			return null;
		}
	}
	
	public String getNameIndention(){
		return this.getString(keys.NAME_INDENTION.ordinal());
	}
	
	public String getStrukturNrFunktionsbaum(){
		return this.getString(keys.STRKT_NR_FKT.ordinal());
	}
	
	public String getStrukturNrLinks(){
		return this.getString(keys.STRKT_NR_LINKS.ordinal());
	}
	
	public String getStrukturNrRechts(){
		return this.getString(keys.STRKT_NR_RECHTS.ordinal());
	}
	
	public String getStatusLinks(){
		return this.getString(keys.STATUS_LINKS.ordinal());
	}
	
	public String getStatusRechts(){
		return this.getString(keys.STATUS_RECHTS.ordinal());
	}
	
	public boolean getIsBasisLinks(){
		return this.getBool( keys.IST_BASIS_LINKS.ordinal());
	}
	
	public boolean getIsBasisRechts(){
		return this.getBool( keys.IST_BASIS_RECHTS.ordinal());
	}
	
	public boolean getIsStandardLinks(){
		return this.getBool( keys.IST_STD_LINKS.ordinal());
	}
	
	public boolean getIsStandardRechts(){
		return this.getBool( keys.IST_STD_RECHTS.ordinal());
	}
	
	/**
	 * Returns the stored value as is: null when the element is missing on the left or has no
	 * alternative number there.
	 */
	public Long getNummerAlternativeFunktionLinks(){
		return (Long) this.getDataMap().get(keys.ALTERNATIVE_FUNKTION_LINKS.ordinal());
	}
	
	public Long getNummerAlternativeFunktionRechts(){
		return (Long) this.getDataMap().get(keys.ALTERNATIVE_FUNKTION_RECHTS.ordinal());
	}
	
	public String getPaamElementTypAlternativeFunktionLinks() {
		return this.getString(keys.PRM_ELEMENT_TYP_ALTERNATIVE_FUNKTION_LINKS.ordinal());
	}
	
	public String getPaamElementTypAlternativeFunktionRechts() {
		return this.getString(keys.PRM_ELEMENT_TYP_ALTERNATIVE_FUNKTION_RECHTS.ordinal());
	}
	
	public Boolean getIsKategorieAlternativeFunktionLinks() {
		return this.getBool(keys.IS_KATEGORIE_ALTERNATIVE_FUNKTION_LINKS.ordinal());
	}
	
	public Boolean getIsKategorieAlternativeFunktionRechts() {
		return this.getBool(keys.IS_KATEGORIE_ALTERNATIVE_FUNKTION_RECHTS.ordinal());
	}
	
	public Boolean getIsUnterelementAlternativeFunktionLinks() {
		return this.getBool(keys.IS_UNTERELEMENT_ALTERNATIVE_FUNKTION_LINKS.ordinal());
	}
	
	public Boolean getIsUnterelementAlternativeFunktionRechts() {
		return this.getBool(keys.IS_UNTERELEMENT_ALTERNATIVE_FUNKTION_RECHTS.ordinal());
	}
	
	/**
	 * Returns null when no left id was stored; otherwise asks the data server for the object with
	 * that id.
	 */
	public PaamBaumelement getLeftBaumElem(DataServer dataServer) {
		if(this.getLeftBaumElemId() != null) {
			return (PaamBaumelement) dataServer.getObject(this.getLeftBaumElemId());
		}
		return null;
	}
	
	public PaamBaumelement getRightBaumElem(DataServer dataServer) {
		if(this.getRightBaumElemId() != null) {
			return (PaamBaumelement) dataServer.getObject(this.getRightBaumElemId());
		}
		return null;
	}
	
	/**
	 * Narrows whatever Number was stored to a Long, so ids held as Integer are also read.
	 */
	public Long getLeftBaumElemId() {
		Number number = super.getNumber(keys.BAUMELEMENT_LINKS_ID.ordinal());
		if(number != null) {
			return number.longValue();
		}
		return null;
	}
	
	public Long getRightBaumElemId() {
		Number number = super.getNumber(keys.BAUMELEMENT_RECHTS_ID.ordinal());
		if(number != null) {
			return number.longValue();
		}
		return null;
	}
	
	/**
	 * True only for a stored, nonzero id: an absent id gives false, 0 gives false, 17 gives true.
	 */
	public boolean getHatLinkesElement() {
		return this.getLeftBaumElemId() != null && !this.getLeftBaumElemId().equals(0l);
	}
	
	public boolean getHatRechtesElement() {
		return this.getRightBaumElemId() != null && !this.getRightBaumElemId().equals(0l);
	}
	
	public boolean getIstKategorie() {
		return this.getBool(keys.IST_KATEGORIE.ordinal());
	}
	
	public boolean getIsUnterelemet() {
		return this.getBool(keys.IST_UNTERELEMENT.ordinal());
	}

	/**
	 * The icon is expected as a byte array; a missing value or any other type gives null, and each
	 * call builds a new icon.
	 */
	public JxImageIcon getElementIcon(){
		Object iconObj = this.getObject(keys.ICON.ordinal());
		if(iconObj != null && iconObj instanceof byte[]){
			return new JxImageIcon((byte[])iconObj);
		}else{
			return null;
		}
	}

	/**
	 * Returns true when the element is missing from either tree, when only one side has a status,
	 * or when both statuses differ by equalsIgnoreType. It returns false only when both sides lack
	 * a status or their statuses match: e.g. two equal statuses give false, while a status against
	 * none gives true.
	 */
	private boolean showIfOnlyDiffStatusSimple(PaamBaumelement ref, PaamBaumelement vgl)
	{
		if(ref == null || vgl == null)
			return true;

		PaamStatus refStat = ref.getPaamStatus();
		PaamStatus vglStat = vgl.getPaamStatus();
		if((refStat == null && vglStat != null) || (refStat != null && vglStat == null))
			return true;

		if(refStat != null && vglStat != null)
			if(refStat.equalsIgnoreType(vglStat) == false)
				return true;

		return false;
	}

	public boolean getShowIfOnlyDifferentStatusSimple() {
		return this.getBool(keys.ZEIGE_BEI_NUR_UNTERSCHIEDLICHER_STATUS_SIMPEL.ordinal());
	}
	
	/**
	 * Sorts ascending by fixed number from the difference of the two values: with 5 and 3, 5 - 3 =
	 * 2 is positive, so 5 sorts after 3.
	 */
	@Override
	public int compareTo(VergleichsAnalyseDataCollection o) {
			return new Long(this.getFixeNumer() - o.getFixeNumer()).intValue();
	}
	
}
