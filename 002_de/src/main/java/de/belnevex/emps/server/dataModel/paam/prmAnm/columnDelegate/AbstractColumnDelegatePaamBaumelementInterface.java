/*
 * Implements ColumnDelegatePaamBaumelementInterface by passing every getter, setter, permission
 * check and listener call to the PaamBaumelement that a subclass supplies through
 * getPaamBaumelement. The class holds no state of its own. Each method looks the element up again
 * on every call, so if a subclass switches elements, later calls go to the new one. Arguments and
 * results pass through unchanged in both directions, and each setter changes the underlying
 * element directly rather than a copy held here.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

/**
 * Abstrakte Klasse für {@link ColumnDelegatePaamBaumelementInterface}, die alle
 * Aufrufe an das {@link PaamBaumelement} aus {@link #getPaamBaumelement()} weiterleitet.
 */
public abstract class AbstractColumnDelegatePaamBaumelementInterface implements ColumnDelegatePaamBaumelementInterface {

	/**
	 * The single source for every call in this class. Every method calls it again and never caches
	 * the result, so it must not return null, or every forwarded method throws a
	 * NullPointerException.
	 */
	public abstract PaamBaumelement getPaamBaumelement();
	/**
	 * Like each method below, this reads from the element returned at this moment. If
	 * getPaamBaumelement changes its result between two calls, the two results can come from
	 * different elements.
	 */
	@Override
	public String getName() {
		return getPaamBaumelement().getName();
	}

	@Override
	public long getId() {
		return getPaamBaumelement().getId();
	}

	/**
	 * Removes the listener from whatever element is returned now. If the subclass has switched
	 * elements since addEMPSObjectListener, the listener stays registered on the earlier element,
	 * so both calls must see the same element.
	 */
	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
		getPaamBaumelement().removeEMPSObjectListener(l);

	}

	/**
	 * Registers the listener on the element itself rather than on this delegate. The boolean
	 * returned is the element's own answer, passed back unchanged.
	 */
	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return getPaamBaumelement().addEMPSObjectListener(l);
	}

	/**
	 * The context is handed to the element as is. This class adds no availability rule of its own.
	 */
	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return getPaamBaumelement().isAvailableFor(context);
	}

	@Override
	public String getAlleinstellungsmerkmal() {
		return getPaamBaumelement().getAlleinstellungsmerkmal();
	}

	@Override
	public PaamElement getPaamElement() {
		return getPaamBaumelement().getPaamElement();
	}

	@Override
	public String getEinrueckung() {
		return getPaamBaumelement().getEinrueckung();
	}

	@Override
	public Long getNummerAlternativeFunktion() {
		return getPaamBaumelement().getNummerAlternativeFunktion();
	}

	@Override
	public int getAnzahl() {
		return getPaamBaumelement().getAnzahl();
	}

	@Override
	public boolean getIsAufgabeZuweisenErlaubt() {
		return getPaamBaumelement().getIsAufgabeZuweisenErlaubt();
	}

	@Override
	public boolean getIsBasisfunktion() {
		return getPaamBaumelement().getIsBasisfunktion();
	}

	@Override
	public String getBeschreibung() {
		return getPaamBaumelement().getBeschreibung();
	}

	@Override
	public boolean hasDokumente() {
		return getPaamBaumelement().hasDokumente();
	}

	/**
	 * The flag is passed on unchanged, so its meaning is whatever the element's
	 * getExterneBemerkung gives it.
	 */
	@Override
	public String getExterneBemerkung(boolean b) {
		return getPaamBaumelement().getExterneBemerkung(b);
	}

	@Override
	public boolean getIsFuerKundenSichtbar() {
		return getPaamBaumelement().getIsFuerKundenSichtbar();
	}

	/**
	 * Returns the array the element returns. This method makes no copy of its own.
	 */
	@Override
	public byte[] getIcon() {
		return getPaamBaumelement().getIcon();
	}

	@Override
	public String getPaamElementTyp() {
		return getPaamBaumelement().getPaamElementTyp();
	}

	@Override
	public boolean getIsKategorie() {
		return getPaamBaumelement().getIsKategorie();
	}

	@Override
	public boolean getIsUnterelement() {
		return getPaamBaumelement().getIsUnterelement();
	}

	/**
	 * The past, current and future validity checks are each answered separately by the element.
	 * This class neither combines nor cross-checks them.
	 */
	@Override
	public boolean isGueltigkeitInVergangenheit() {
		return getPaamBaumelement().isGueltigkeitInVergangenheit();
	}

	@Override
	public boolean getIsAnlagenPaamBaumelement() {
		return getPaamBaumelement().getIsAnlagenPaamBaumelement();
	}

	@Override
	public boolean isGueltigkeitAktuell() {
		return getPaamBaumelement().isGueltigkeitAktuell();
	}

	@Override
	public boolean isGueltigkeitInZukunft() {
		return getPaamBaumelement().isGueltigkeitInZukunft();
	}

	@Override
	public boolean getInDemKontextIgnorieren() {
		return getPaamBaumelement().getInDemKontextIgnorieren();
	}

	/**
	 * The flag is passed through unchanged, in the same way as for getExterneBemerkung.
	 */
	@Override
	public String getInterneBemerkung(boolean b) {
		return getPaamBaumelement().getInterneBemerkung(b);
	}

	@Override
	public String getKurzzeichen() {
		return getPaamBaumelement().getKurzzeichen();
	}

	@Override
	public boolean getIsLizenz() {
		return getPaamBaumelement().getIsLizenz();
	}

	@Override
	public Long getNummer() {
		return getPaamBaumelement().getNummer();
	}

	@Override
	public boolean getIsStandardfunktion() {
		return getPaamBaumelement().getIsStandardfunktion();
	}

	@Override
	public PaamStatus getPaamStatus() {
		return getPaamBaumelement().getPaamStatus();
	}

	@Override
	public String getStrukturnummerFull() {
		return getPaamBaumelement().getStrukturnummerFull();
	}

	@Override
	public String getStrukturreferenz() {
		return getPaamBaumelement().getStrukturreferenz();
	}

	@Override
	public boolean getIsTestrelevant() {
		return getPaamBaumelement().getIsTestrelevant();
	}

	@Override
	public String getTicketreferenz() {
		return getPaamBaumelement().getTicketreferenz();
	}

	@Override
	public PaamVersion getPaamVersionForView() {
		return getPaamBaumelement().getPaamVersionForView();
	}

	/**
	 * The BearbeitenErlaubt checks only report the element's permissions. None of the setters in
	 * this class consults them, so a caller that must respect a permission has to check it before
	 * calling the matching setter.
	 */
	@Override
	public boolean isVersionBearbeitenErlaubt() {
		return getPaamBaumelement().isVersionBearbeitenErlaubt();
	}

	@Override
	public boolean isStatusBearbeitenErlaubt() {
		return getPaamBaumelement().isStatusBearbeitenErlaubt();
	}

	@Override
	public boolean isAlternativefunktionBearbeitenErlaubt() {
		return getPaamBaumelement().isAlternativefunktionBearbeitenErlaubt();
	}

	@Override
	public boolean isBasiselementBearbeitenErlaubt() {
		return getPaamBaumelement().isBasiselementBearbeitenErlaubt();
	}

	@Override
	public boolean isStandardelementBearbeitenErlaubt() {
		return getPaamBaumelement().isStandardelementBearbeitenErlaubt();
	}

	@Override
	public boolean isBasiselementUndStandardelementBearbeitenErlaubt() {
		return getPaamBaumelement().isBasiselementUndStandardelementBearbeitenErlaubt();
	}

	@Override
	public boolean isInDemKontexIgnorierenBearbeitenErlaubt() {
		return getPaamBaumelement().isInDemKontexIgnorierenBearbeitenErlaubt();
	}

	@Override
	public boolean isAufgabenSindZuweisbarBearbeitenErlaubt() {
		return getPaamBaumelement().isAufgabenSindZuweisbarBearbeitenErlaubt();
	}

	@Override
	public boolean isGueltigesVersionselementBearbeitenErlaubt() {
		return getPaamBaumelement().isGueltigesVersionselementBearbeitenErlaubt();
	}

	@Override
	public boolean isFuerKundenSichtbarErlaubt() {
		return getPaamBaumelement().isFuerKundenSichtbarErlaubt();
	}

	@Override
	public boolean isAnzahlBearbeitenErlaubt() {
		return getPaamBaumelement().isAnzahlBearbeitenErlaubt();
	}

	@Override
	public boolean isAlleinstellungsmerkmalBearbeitenErlaubt() {
		return getPaamBaumelement().isAlleinstellungsmerkmalBearbeitenErlaubt();
	}

	/**
	 * Writes the value straight through to the element. Any check on range or sign is left to the
	 * element, since none happens here.
	 */
	@Override
	public void setAnzahl(int value) {
		getPaamBaumelement().setAnzahl(value);
	}

	@Override
	public void setIsAufgabeZuweisenErlaubt(boolean value) {
		getPaamBaumelement().setIsAufgabeZuweisenErlaubt(value);
	}

	@Override
	public void setIsBasisfunktion(boolean value) {
		getPaamBaumelement().setIsBasisfunktion(value);
	}

	@Override
	public void setIsStandardfunktion(boolean value) {
		getPaamBaumelement().setIsStandardfunktion(value);
	}

	@Override
	public boolean isNameKuerzelBeschreibungBearbeitenErlaubt() {
		return getPaamBaumelement().isNameKuerzelBeschreibungBearbeitenErlaubt();
	}

	@Override
	public boolean isAnmDokumenteBearbeitenErlaubt() {
		return getPaamBaumelement().isAnmDokumenteBearbeitenErlaubt();
	}

	@Override
	public boolean isPrmDokumenteBearbeitenErlaubt() {
		return getPaamBaumelement().isPrmDokumenteBearbeitenErlaubt();
	}

	@Override
	public boolean isExterneBemerkungBearbeitenErlaubt() {
		return getPaamBaumelement().isExterneBemerkungBearbeitenErlaubt();
	}

	@Override
	public void setIsFuerKundenSichtbar(boolean value) {
		getPaamBaumelement().setIsFuerKundenSichtbar(value);
	}

	@Override
	public void setInDemKontextIgnorieren(boolean value) {
		getPaamBaumelement().setInDemKontextIgnorieren(value);
	}

	@Override
	public boolean isInterneBemerkungBearbeitenErlaubt() {
		return getPaamBaumelement().isInterneBemerkungBearbeitenErlaubt();
	}

	@Override
	public void setKurzzeichen(String value) {
		getPaamBaumelement().setKurzzeichen(value);
	}

	@Override
	public boolean isLinksBearbeitenErlaubt() {
		return getPaamBaumelement().isLinksBearbeitenErlaubt();
	}

	@Override
	public void setIsLizenz(boolean value) {
		getPaamBaumelement().setIsLizenz(value);
	}

	@Override
	public boolean isLizenzBearbeitenErlaubt() {
		return getPaamBaumelement().isLizenzBearbeitenErlaubt();
	}

	/**
	 * The status object is handed over as given, null included if the caller passes it. Whether it
	 * is accepted is decided by the element.
	 */
	@Override
	public void setPaamStatus(PaamStatus value) {
		getPaamBaumelement().setPaamStatus(value);
	}

	@Override
	public void setIsTestrelevant(boolean value) {
		getPaamBaumelement().setIsTestrelevant(value);

	}

	@Override
	public boolean isTestrelevantBearbeitenErlaubt() {
		return getPaamBaumelement().isTestrelevantBearbeitenErlaubt();
	}

	/**
	 * There is no getPaamVersion in this class. The read side is getPaamVersionForView, a separate
	 * element method, so a value set here is not necessarily read back through the same accessor.
	 */
	@Override
	public void setPaamVersion(PaamVersion value) {
		getPaamBaumelement().setPaamVersion(value);
	}

	@Override
	public boolean isSystemCategoryCopy() {
		return getPaamBaumelement().isSystemCategoryCopy();
	}

	@Override
	public boolean isParameter() {
		return getPaamBaumelement().isParameter();
	}

	/**
	 * Answered entirely by the element. This class does not look up or inspect any parent element
	 * itself.
	 */
	@Override
	public boolean isParentOfParameterInDemKontextIgnorieren() {
		return getPaamBaumelement().isParentOfParameterInDemKontextIgnorieren();
	}
}
