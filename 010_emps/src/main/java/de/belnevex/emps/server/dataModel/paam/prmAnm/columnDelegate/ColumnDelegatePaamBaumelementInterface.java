/*
 * Declares the column-facing view of a PaamBaumelement: getters for the displayable values,
 * permission checks that say whether a value may be edited, and setters for the editable values,
 * all on top of the persistent-object contract.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

public interface ColumnDelegatePaamBaumelementInterface extends IAbstractPersistentEMPSObject {

	String getAlleinstellungsmerkmal();
	PaamElement getPaamElement();
	String getEinrueckung();
	Long getNummerAlternativeFunktion();
	int getAnzahl();
	boolean getIsAufgabeZuweisenErlaubt();
	boolean getIsBasisfunktion();
	String getBeschreibung();
	boolean hasDokumente();
	/**
	 * The boolean is passed to the implementation, which uses it to shape the returned remark
	 * text; getInterneBemerkung takes the same flag.
	 */
	String getExterneBemerkung(boolean allePaamBemerkungenAnzeigen);
	boolean getIsFuerKundenSichtbar();
	byte[] getIcon();
	String getPaamElementTyp();
	boolean getIsKategorie();
	boolean getIsUnterelement();
	boolean isGueltigkeitInVergangenheit();
	boolean getIsAnlagenPaamBaumelement();
	boolean isGueltigkeitAktuell();
	boolean isGueltigkeitInZukunft();
	boolean getInDemKontextIgnorieren();
	String getInterneBemerkung(boolean allePaamBemerkungenAnzeigen);
	String getKurzzeichen();
	boolean getIsLizenz();
	@Override
	String getName();
	Long getNummer();
	boolean getIsStandardfunktion();
	PaamStatus getPaamStatus();
	String getStrukturnummerFull();
	String getStrukturreferenz();
	boolean getIsTestrelevant();
	String getTicketreferenz();
	PaamVersion getPaamVersionForView();
	boolean isVersionBearbeitenErlaubt();
	boolean isStatusBearbeitenErlaubt();
	boolean isAlternativefunktionBearbeitenErlaubt();
	boolean isBasiselementBearbeitenErlaubt();
	boolean isStandardelementBearbeitenErlaubt();
	boolean isBasiselementUndStandardelementBearbeitenErlaubt();
	boolean isInDemKontexIgnorierenBearbeitenErlaubt();
	boolean isAufgabenSindZuweisbarBearbeitenErlaubt();
	boolean isGueltigesVersionselementBearbeitenErlaubt();
	boolean isFuerKundenSichtbarErlaubt();
	boolean isAnzahlBearbeitenErlaubt();
	boolean isAlleinstellungsmerkmalBearbeitenErlaubt();
	/**
	 * Most setters have a matching check, for example setAnzahl and isAnzahlBearbeitenErlaubt; the
	 * interface does not tie them together, so it is up to callers to ask the check before
	 * writing.
	 */
	void setAnzahl(int value);
	void setIsAufgabeZuweisenErlaubt(boolean value);
	void setIsBasisfunktion(boolean value);
	void setIsStandardfunktion(boolean value);
	boolean isNameKuerzelBeschreibungBearbeitenErlaubt();
	boolean isAnmDokumenteBearbeitenErlaubt();
	boolean isPrmDokumenteBearbeitenErlaubt();
	boolean isExterneBemerkungBearbeitenErlaubt();
	void setIsFuerKundenSichtbar(boolean value);
	void setInDemKontextIgnorieren(boolean value);
	boolean isInterneBemerkungBearbeitenErlaubt();
	void setKurzzeichen(String value);
	boolean isLinksBearbeitenErlaubt();
	void setIsLizenz(boolean value);
	boolean isLizenzBearbeitenErlaubt();
	void setPaamStatus(PaamStatus value);
	void setIsTestrelevant(boolean value);
	boolean isTestrelevantBearbeitenErlaubt();
	void setPaamVersion(PaamVersion value);
	/**
	 * isSystemCopy has no forwarding implementation in
	 * AbstractColumnDelegatePaamBaumelementInterface, so each concrete implementation supplies it
	 * itself.
	 */
	boolean isSystemCopy();
	boolean isSystemCategoryCopy();

	//Dynamisch
	boolean isParameter();
	boolean isParentOfParameterInDemKontextIgnorieren();

}
