/*
 * Implements ColumnDelegatePaamBaumelementInterface by forwarding every method it defines to the
 * PaamBaumelement returned by the abstract getPaamBaumelement(), so a subclass only has to supply
 * that element. Reads, edit-permission checks, setters and listener registration all go to the
 * same target, which makes the delegate a view rather than a copy: nothing is cached here, and
 * setter calls change the element directly. isSystemCopy() from the interface is not implemented
 * here, so concrete subclasses must provide it along with getPaamBaumelement().
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.exec.communication.ClientConnection;

public abstract class AbstractColumnDelegatePaamBaumelementInterface implements ColumnDelegatePaamBaumelementInterface {

	/**
	 * Called afresh by each forwarded method, so a subclass may return a different element over
	 * time and every call sees the current one; if it returns null, any forwarded call fails with
	 * a NullPointerException.
	 */
	public abstract PaamBaumelement getPaamBaumelement();

	/**
	 * getName and getId come from the persistent-object contract; forwarding them makes the
	 * delegate report the wrapped element's name and id rather than any of its own.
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
	 * Listeners are added to and removed from the wrapped element itself, so they receive its
	 * events; removal only works if getPaamBaumelement() still returns the element the listener
	 * was added to.
	 */
	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
		getPaamBaumelement().removeEMPSObjectListener(l);

	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return getPaamBaumelement().addEMPSObjectListener(l);
	}

	/**
	 * Whether a client connection may see this delegate is decided entirely by the element, so the
	 * delegate follows the element's own availability for each client.
	 */
	@Override
	public boolean isAvailableFor(ClientConnection clientConnection) {
		return getPaamBaumelement().isAvailableFor(clientConnection);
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
	 * The flag is passed through unchanged; how it shapes the returned remark text is decided by
	 * the element.
	 */
	@Override
	public String getExterneBemerkung(boolean allePaamBemerkungenAnzeigen) {
		return getPaamBaumelement().getExterneBemerkung(allePaamBemerkungenAnzeigen);
	}

	@Override
	public boolean getIsFuerKundenSichtbar() {
		return getPaamBaumelement().getIsFuerKundenSichtbar();
	}

	/**
	 * Returns whatever array the element returns; this method makes no copy of its own.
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

	@Override
	public String getInterneBemerkung(boolean allePaamBemerkungenAnzeigen) {
		return getPaamBaumelement().getInterneBemerkung(allePaamBemerkungenAnzeigen);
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

	/**
	 * The full structure number comes straight from the element; the comparable variant declared
	 * in ProduktverwaltungsInterface is not part of this delegate.
	 */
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
	 * The permission checks from here on are answered by the element, so a table can ask the
	 * delegate whether a value may be edited before calling the matching setter.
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
	 * Setters write straight to the wrapped element; this method does no check of its own, and
	 * whatever validation or notification exists belongs to the element.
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
	 * The version is written through to the element; reading it back goes through
	 * getPaamVersionForView, whose result the element decides.
	 */
	@Override
	public void setPaamVersion(PaamVersion value) {
		getPaamBaumelement().setPaamVersion(value);
	}

	@Override
	public boolean isSystemCategoryCopy() {
		return getPaamBaumelement().isSystemCategoryCopy();
	}

	/**
	 * isParameter and isParentOfParameterInDemKontextIgnorieren are the dynamic queries of the
	 * interface; they are forwarded like the rest, so their answer is computed by the element at
	 * call time.
	 */
	@Override
	public boolean isParameter() {
		return getPaamBaumelement().isParameter();
	}

	@Override
	public boolean isParentOfParameterInDemKontextIgnorieren() {
		return getPaamBaumelement().isParentOfParameterInDemKontextIgnorieren();
	}

}
