package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterImporttyp;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface,
        Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged,
        SortableTreeElement {

	/**
	 * Null means not yet determined.
	 */
	public Boolean isOriginal = null;
    transient PaamBaumelement systemPendantOfParameter;
    public PaamBaumelement systemvarianteNichtOriginal;

    public Object getValueOfFormel(final Formel formel, final Object standardValue, final boolean isTestdaten, ReferenzFormelparameterAttributeInterface referenzFormelparameterAttribut) {
    	return getParameterStandarddaten().getValueOfFormel(formel, standardValue, isTestdaten, referenzFormelparameterAttribut);
     }

    private final boolean getDefaultExternFromServer = true;
    public Object getParameterDefaultExtern() {
    	return getParameterStandarddaten().getParameterDefaultExtern();
    }

    public void setParameterDefaultExtern(final Object str) {
        getParameterStandarddaten().setParameterDefaultExtern(str);
    }

    private final boolean getDefaultInternFromServer = true;
    public Object getParameterDefaultIntern() {
       return getParameterStandarddaten().getParameterDefaultIntern();
   }

    private final boolean getLokalerStandardExternFromServer = true;
    public Object getParameterLokalerStandardExtern() {
       return getParameterStandarddaten().getParameterLokalerStandardExtern();
    }

    public void setParameterLokalerStandardExtern(final Object str) {
        getParameterStandarddaten().setParameterLokalerStandardExtern(str);
    }

    private final boolean getLokalerStandardInternFromServer = true;
    public Object getParameterLokalerStandardIntern() {
    	return getParameterStandarddaten().getParameterLokalerStandardIntern();
    }

    private final boolean getMaximumExternFromServer = true;
    public Object getParameterMaximumExtern() {
    	 return getParameterStandarddaten().getParameterMaximumExtern();
    }

    public void setParameterMaximumExtern(final Object str) {
    	 getParameterStandarddaten().setParameterMaximumExtern(str);
    }

    private final boolean getMaximumInternFromServer = true;
    public Object getParameterMaximumIntern() {
	  return getParameterStandarddaten().getParameterMaximumIntern();
    }

    private final boolean getMinimumExternFromServer = true;
    public Object getParameterMinimumExtern() {
	 return getParameterStandarddaten().getParameterMinimumExtern();
    }

    public void setParameterMinimumExtern(final Object str) {
    	getParameterStandarddaten().setParameterMinimumExtern(str);
    }

    private final boolean getMinimumInternFromServer = true;
    public Object getParameterMinimumIntern() {
	  return getParameterStandarddaten().getParameterMinimumIntern();
    }

    private final boolean getWertExternFromServer = true;
    public Object getParameterWertExtern() {
	 return getParameterStandarddaten().getParameterWertExtern();
    }

    public void setParameterWertExtern(final Object str) {
    	getParameterStandarddaten().setParameterWertExtern(str);
    }

    private final boolean getWertInternFromServer = true;
    public Object getParameterWertIntern() {
	   return getParameterStandarddaten().getParameterWertIntern();
    }

    private final boolean getImportierterWertExternFromServer = true;
    public Object getParameterImportierterWertExtern() {
	 return getParameterStandarddaten().getParameterImportierterWertExtern();
    }

    public void setParameterImportierterWertExtern(final Object str) {
    	getParameterStandarddaten().setParameterImportierterWertExtern(str);
    }

    private final boolean getImportierterWertInternFromServer = true;
    public Object getParameterImportierterWertIntern() {
	   return getParameterStandarddaten().getParameterImportierterWertIntern();
    }

    private final boolean getVordergrundfarbeFromServer = true;
    public Object getParameterVordergrundfarbe() {
	  return getParameterStandarddaten().getParameterVordergrundfarbe();
    }

    public void setParameterVordergrundfarbe(final Object str) {
    	getParameterStandarddaten().setParameterVordergrundfarbe(str);
    }

    private final boolean getHintergrundfarbeFromServer = true;
    public Object getParameterHintergrundfarbe() {
	 return getParameterStandarddaten().getParameterHintergrundfarbe();
    }

    public void setParameterHintergrundfarbe(final Object str) {
    	getParameterStandarddaten().setParameterHintergrundfarbe(str);
    }

	public Object getParameterMinimumExternKundenexport() {
    	return getParameterStandarddaten().getParameterMinimumExternKundenexport();
     }

	public Object getParameterMaximumExternKundenexport() {
        return getParameterStandarddaten().getParameterMaximumExternKundenexport();
     }

	public Object getParameterLokalerStandardExternKundenexport() {
        return getParameterStandarddaten().getParameterLokalerStandardExternKundenexport();
    }

	public Object getParameterDefaultExternKundenexport() {
        return getParameterStandarddaten().getParameterDefaultExternKundenexport();
    }

	public Object getParameterWertExternKundenexport() {
        return getParameterStandarddaten().getParameterWertExternKundenexport();
    }

    public String getParameterKundenspezifischerName() {
        return getParameterKundenspezifischerName(super.getRealSprache());
    }

    /**
     * Returns the PaamElement name in the given language, or else this element's own name, with
     * the placeholder <_PZ_> replaced by the Zusatzwert. Returns null when there is no Zusatzwert
     * or neither name contains the placeholder.
     */
    public String getParameterKundenspezifischerName(final ISprachen sprache) {

        final String zusatzwert = getParameterZusatzwert();

        if ((zusatzwert != null) && !zusatzwert.isEmpty() && (getPaamElement() != null)) {
            final String nameVonPaamElement = getPaamElement().getNameOfFreiTexteObject(sprache);
            if ((nameVonPaamElement != null) && nameVonPaamElement.contains("<_PZ_>")) {
                return nameVonPaamElement.replace("<_PZ_>", zusatzwert);
            } else if ((getName() != null) && getName().contains("<_PZ_>")) {
                return getName().replace("<_PZ_>", zusatzwert);
            }
        }

        return null;

    }

    public ParameterImporttyp getParameterImporttypEnum() {

        ParameterImporttyp parameterImporttyp = null;

        if (super.getParameterImporttyp() != null) {
            // valueOf throws IllegalArgumentException if the stored string is not a constant name,
            // so only names written by setParameterImporttypEnum are expected here.
            parameterImporttyp = ParameterImporttyp.valueOf(super.getParameterImporttyp());
        }

        return parameterImporttyp;
    }

    public void setParameterImporttypEnum(final ParameterImporttyp importtyp) {

        if (importtyp != null) {
            this.setParameterImporttyp(importtyp.name());
        } else {
            this.setParameterImporttyp(null);
        }

    }

    public PaamBaumelement getParameterGewaehltesAuswahlelement() {

        return (PaamBaumelement) super.getParameterGewaehltesAuswahlelementId();
    }

    public void setParameterGewaehltesAuswahlelement(final PaamBaumelement paamBaumelement) {
        super.setParameterGewaehltesAuswahlelementId(paamBaumelement);
    }

    public List<PaamParameterTabellenblatt> getAllParameterTabellenblatt() {

        return super.getGreedyList(PaamParameterTabellenblatt.class, super.getDependants(PaamParameterTabellenblatt.class, "parameter_paketierungsknoten_id"));
    }

    public PaamParameterTabellenblatt createPaamParameterTabellenblatt(final String name,
            final String nameInVorlagendatei, final PaamBaumelement funktionskategorie) {

        // Returns null without creating anything when an argument is missing or empty, or when
        // this element is not a parameter packaging.
        if ((funktionskategorie == null) || (name == null) || (nameInVorlagendatei == null) || name.isEmpty() || nameInVorlagendatei.isEmpty() || !isParameterPaketierung()) {
            return null;
        }

        if (!isServer()) {
            // On the client the call is forwarded with the same arguments and the server's result
            // is returned.
            return (PaamParameterTabellenblatt) executeOnServer(name, nameInVorlagendatei, funktionskategorie);
        }

        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("parameter_paketierungsknoten_id", this.getId());
        map.put("funktionskategorie_id", funktionskategorie.getId());
        map.put("name_in_vorlagendatei", nameInVorlagendatei);

        final PaamParameterTabellenblatt parameterTabellenblatt = (PaamParameterTabellenblatt) super.getObject(super.createObject(PaamParameterTabellenblatt.class, map));
        // The name is kept as a free text in the current language, not as a column of the sheet.
        parameterTabellenblatt.createFreierText(getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, true);

        return parameterTabellenblatt;

    }

    public List<? extends PaamParameterExcelVorlage> getAllParameterExcelVorlagen() {
        return super.getGreedyList(PaamParameterExcelVorlage.class, super.getDependants(PaamParameterExcelVorlage.class, "parameter_paketierungsknoten_id"));
    }

    public PaamParameterExcelVorlage createPaamParameterExcelVorlagen(final String name, final String beschreibung,
            final byte[] excelVorlage, final String dateiendung) {

        // Only the name and the file bytes are required. Beschreibung and Dateiendung may be null.
        if ((name == null) || (excelVorlage == null)) {
            return null;
        }

        if (!isServer()) {
            return (PaamParameterExcelVorlage) executeOnServer(name, beschreibung, excelVorlage, dateiendung);
        }

        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("parameter_paketierungsknoten_id", this.getId());
        map.put("excel_vorlage", excelVorlage);
        map.put("dateiendung", dateiendung);

        final PaamParameterExcelVorlage paamParameterExcelVorlage = (PaamParameterExcelVorlage) super.getObject(
                super.createObject(PaamParameterExcelVorlage.class, map));

        paamParameterExcelVorlage.createFreierText(getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
                name, beschreibung, true);

        return paamParameterExcelVorlage;
    }


    public PaamBaumelement getParameterKopiertVonPaamBaumelement() {
        return (PaamBaumelement) super.getParameterKopiertVonPaamBaumelementId();
    }

    public void setParameterKopiertVonPaamBaumelement(final PaamBaumelement paamBaumelement) {
        super.setParameterKopiertVonPaamBaumelementId(paamBaumelement);
    }


  /**
   * Lazily resolves and caches the parameter this element inherits values from. Synchronized so
   * concurrent callers share one lookup and do not interleave writes to the cached field.
   */
  public synchronized PaamBaumelement getSystemPendantOfParameter() {

        if (!isServer()) {

            // A cached pendant that is itself an Anlagen element is dropped and looked up again,
            // so an Anlagen element never keeps pointing at another Anlagen element.
            if (this.getIsAnlagenPaamBaumelement() && (systemPendantOfParameter != null) && systemPendantOfParameter.getIsAnlagenPaamBaumelement()) {
                systemPendantOfParameter = null;
            }

            if (systemPendantOfParameter == null) {
                // On the client the lookup runs on the server and the result is cached locally.
                // The field is transient, so a serialized copy starts with no cache and asks
                // again.
                systemPendantOfParameter = (PaamBaumelement) super.executeOnServer();
            }
        } else {

            if (this.getIsAnlagenPaamBaumelement() && (systemPendantOfParameter != null) && systemPendantOfParameter.getIsAnlagenPaamBaumelement()) {
                systemPendantOfParameter = null;
            }

            if (systemPendantOfParameter == null) {
                // Defaults to the element itself. Callers compare the result with this to tell
                // whether a pendant other than the element was found.
                systemPendantOfParameter = this;
                if (systemPendantOfParameter.isParameter() && systemPendantOfParameter.getIsAnlagenPaamBaumelement()) {

                    final PaamBaumelement systemvarianteAnlage =  systemPendantOfParameter.getSystemvarianteNichtOriginal();

                    if (systemvarianteAnlage == null) {
                        // Without a system variant there is nothing to match against, so the
                        // element stays its own pendant.
                        return systemPendantOfParameter;
                    }

                    final List<PaamBaumelement> all =  systemPendantOfParameter.getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
                    // System suchen, das an gleicher Stelle / gleicher Funktionskategorie haengt.

                    for (final PaamBaumelement zuordnungen : all) {

                        // Only non-Anlagen elements qualify as the system pendant.
                        if (!zuordnungen.getIsAnlagenPaamBaumelement()) {
                            final PaamBaumelement systemvariantePdm = zuordnungen.getSystemvarianteNichtOriginal();

                            if ((systemvarianteAnlage != null) && (systemvariantePdm != null)
                                    && systemvarianteAnlage.getPaamElement().equals(systemvariantePdm.getPaamElement())) {

                                final List<PaamBaumelement> allParentPaamBaumelemente_A = systemPendantOfParameter.getAllParentPaamBaumelemente();
                                final List<PaamBaumelement> allParentPaamBaumelemente_B = zuordnungen.getAllParentPaamBaumelemente();

                                int index = 0;
                                boolean allParensAreEqual = true;
                                // Walks both parent chains from index 0 and stops at the first
                                // position where the PaamElements differ or where the other chain
                                // is shorter. A match counts only if the system variant's
                                // PaamElement appears among the equal leading parents.
                                while (allParensAreEqual && index < allParentPaamBaumelemente_A.size()) {
                                    if (allParentPaamBaumelemente_B.size() > index) {

                                        final PaamBaumelement parentOfPossiblePendant = allParentPaamBaumelemente_A.get(index);
                                        final PaamBaumelement parentOfKundenAnsichtObject = allParentPaamBaumelemente_B.get(index);

                                        if (parentOfPossiblePendant.getPaamElement().equals(parentOfKundenAnsichtObject.getPaamElement())) {
                                            if (systemvariantePdm.getPaamElement().equals(parentOfPossiblePendant.getPaamElement())) {
                                                // The first qualifying candidate wins and is cached.
                                                // Its order follows the list returned by the lookup
                                                // of all versions.
                                                systemPendantOfParameter = zuordnungen;
                                                return systemPendantOfParameter;
                                            }
                                        } else {
                                            allParensAreEqual = false;
                                        }
                                    } else {
                                        allParensAreEqual = false;
                                    }

                                    index++;
                                }
                            }
                        }
                    }
                }
            }
        }

        return systemPendantOfParameter;
    }

    /**
     * Maps a non-original, non-Anlagen parameter onto the Anlagen element that sits at the same
     * place under the given system. Returns this unchanged when no pendant matches or the
     * preconditions fail. The argument is dereferenced before its null check, so it must not be
     * null.
     */
    public PaamBaumelement getKundenPendantOfParameter(final PaamBaumelement systemInDerKundenAnsicht) {

        PaamBaumelement retElement = this;
        if (retElement.isParameter() && !retElement.getIsAnlagenPaamBaumelement()
                && !retElement.isOriginal() && systemInDerKundenAnsicht.getIsAnlagenPaamBaumelement()) {

            final PaamGruppenknoten anlagenGruppenknotenPendantSystem = systemInDerKundenAnsicht.getPaamGruppenknoten();

            final List<PaamBaumelement> all = retElement.getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
            // System suchen, das an gleicher Stelle / gleicher Funktionskategorie haengt.

            for (final PaamBaumelement zuordnungen : all) {
                if (zuordnungen.getIsAnlagenPaamBaumelement()) {

                    final PaamBaumelement systemvarianteAnm = zuordnungen.getSystemvarianteNichtOriginal();
                    final PaamGruppenknoten anlagenGruppenknotenPossible = (systemvarianteAnm != null) ? systemvarianteAnm.getPaamGruppenknoten() : null;

                    // A candidate must hang below the same Gruppenknoten as the given system and
                    // have a system variant with the same PaamElement.
                    if ((anlagenGruppenknotenPendantSystem != null) && (anlagenGruppenknotenPossible != null)
                            && anlagenGruppenknotenPendantSystem.equals(anlagenGruppenknotenPossible)) {

                        if ((systemInDerKundenAnsicht != null) && (systemvarianteAnm != null)
                                && systemInDerKundenAnsicht.getPaamElement().equals(systemvarianteAnm.getPaamElement())) {

                            final List<PaamBaumelement> allParentPaamBaumelemente_A = retElement.getAllParentPaamBaumelemente();
                            final List<PaamBaumelement> allParentPaamBaumelemente_B = zuordnungen.getAllParentPaamBaumelemente();

                            int index = 0;
                            boolean allParensAreEqual = true;
                            while (allParensAreEqual && index < allParentPaamBaumelemente_A.size()) {
                                if (allParentPaamBaumelemente_B.size() > index) {

                                    final PaamBaumelement parentOfPossiblePendant = allParentPaamBaumelemente_A.get(index);
                                    final PaamBaumelement parentOfKundenAnsichtObject = allParentPaamBaumelemente_B.get(index);

                                    if (parentOfPossiblePendant.getPaamElement().equals(parentOfKundenAnsichtObject.getPaamElement())) {
                                        if (systemvarianteAnm.getPaamElement().equals(parentOfPossiblePendant.getPaamElement())) {
                                            // Unlike the system lookup, this one does not return
                                            // at the first hit. A later matching parent or
                                            // candidate overwrites the result, so the last match
                                            // wins.
                                            retElement = zuordnungen;
                                        }
                                    } else {
                                        allParensAreEqual = false;
                                    }
                                } else {
                                    allParensAreEqual = false;
                                }

                                index++;
                            }

                        }
                    }
                }
            }
        }

        return retElement;
    }

    /**
     * Non-exclusive Anlagen parameters take their Zusatzwert from their system pendant. Exclusive
     * parameters and parameters with no other pendant use their own stored value.
     */
    @Override
    public String getParameterZusatzwertLokalerStandard() {

        if (this.isParameter() && this.getIsAnlagenPaamBaumelement() && !this.getIsExklusivParameter()) {
            final PaamBaumelement systemPendantOfParameter_local = getSystemPendantOfParameter();

            if (!ObjectUtils.equals(systemPendantOfParameter_local, this)) {
                return systemPendantOfParameter_local.getParameterZusatzwertLokalerStandard();
            }
        }

        return super.getParameterZusatzwertLokalerStandard();
    }

    /**
     * Same delegation rule as for the local-standard Zusatzwert.
     */
    @Override
    public String getParameterZusatzwertDefault() {

        if (this.isParameter() && this.getIsAnlagenPaamBaumelement() && !this.getIsExklusivParameter()) {
            final PaamBaumelement systemPendantOfParameter_local = getSystemPendantOfParameter();

            if (!ObjectUtils.equals(systemPendantOfParameter_local, this)) {
                return systemPendantOfParameter_local.getParameterZusatzwertDefault();
            }
        }

        return super.getParameterZusatzwertDefault();
    }

    /**
     * Counts the parameters among the elements returned by getAllPaamBaumelemente(false, true)
     * that are flagged as Kundenparameter.
     */
    public int getAnzahlDirekterKindElementeDieKundendparameterSind() {
        final List<PaamBaumelement> retList =  new ArrayList<PaamBaumelement>();
        final List<PaamBaumelement> allPaamBaumelemente = getAllPaamBaumelemente(false, true);

        for (final PaamBaumelement paamBaumelement : allPaamBaumelemente) {
            if (paamBaumelement.isParameter() && paamBaumelement.getIsKundenparameter()) {
                retList.add(paamBaumelement);
            }
        }

        return retList.size();
    }


    /**
     * A target must be a system or system copy other than the root. Anlagen targets are refused
     * under a parameter packaging, and the target must be one of the root's packaging-node
     * systems. An Anlagen target is checked through its original.
     */
    public boolean isAlsDatenuebertragungsZielElementErlaubt(final PaamBaumelement rootSystemOderParameterPaketierung) {

        if (rootSystemOderParameterPaketierung == null) {
            return false;
        } else if (rootSystemOderParameterPaketierung.equals(this)) {
            return false;
        } else if (!(this.isSystem() || this.isSystemCopy())) {
            return false;
        } else if (rootSystemOderParameterPaketierung.isParameterPaketierung() && getIsAnlagenPaamBaumelement()) {
            return false;
        } else {
            PaamBaumelement zielSystem = this;

            if (this.getIsAnlagenPaamBaumelement()) {
                zielSystem = getOriginal();
            }

            final List<PaamBaumelement> allParameterPaketierungsknotenSystemeAsSystem =  rootSystemOderParameterPaketierung.getAllParameterPaketierungsknotenSystemeAsSystem();
            if (!allParameterPaketierungsknotenSystemeAsSystem.contains(zielSystem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the listed parameter values from each given element to its pendant under this system.
     * Does nothing when no parameter ids are given. Runs on the server.
     */
    public void doParameterToSystemDatenuebertragung(final List<PaamBaumelement> allElemente, final List<String> allParameterToCopyIds) {

        if ((allParameterToCopyIds == null) || allParameterToCopyIds.isEmpty()) {
            return;
        }

        if (!isServer()) {
            super.executeOnServer(allElemente, allParameterToCopyIds);
            return;
        }

        final List<List<PaamBaumelement>> list = new ArrayList<>();

        // For a non-Anlagen system, every pendant in the same assignment root and version whose
        // non-Anlagen system variant is this system becomes a target. One element may therefore
        // yield several pairs.
        if (!getIsAnlagenPaamBaumelement()) {

            for (final PaamBaumelement paamBaumelement : allElemente) {

                final List<PaamBaumelement> allPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen = paamBaumelement.getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();

                for (final PaamBaumelement pendant : allPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen) {

                    final PaamBaumelement systemvarianteNichtOriginal = pendant.getSystemvarianteNichtOriginal();

                    if ((systemvarianteNichtOriginal != null) && !systemvarianteNichtOriginal.getIsAnlagenPaamBaumelement()) {
                        if (systemvarianteNichtOriginal.equals(this)) {

                            final List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>();
                            tempList.add(paamBaumelement);
                            tempList.add(pendant);
                            list.add(tempList);
                        }
                    }

                }
            }
        } else {

            for (final PaamBaumelement paamBaumelement : allElemente) {

                // For an Anlagen system the single customer pendant is used.
                // getKundenPendantOfParameter never returns null, so an element with no match is
                // paired with itself.
                final PaamBaumelement pendant = paamBaumelement.getKundenPendantOfParameter(this);

                if (pendant != null) {
                    final List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>();
                    tempList.add(paamBaumelement);
                    tempList.add(pendant);
                    list.add(tempList);
                }

            }

        }

        // Pairs are collected first and copied afterwards, so every pendant is resolved before any
        // value is written. Each pair holds the source at index 0 and the target at index 1.
        for (final List<PaamBaumelement> tempList : list) {
            final PaamBaumelement vorlage = tempList.get(0);
            final PaamBaumelement ziel = tempList.get(1);
            doDatenuebertragung(vorlage, ziel, allParameterToCopyIds, false);
        }

    }

     /**
      * Copies the listed parameter values from this element to each element in the list. The final
      * true argument distinguishes this copy from the system transfer, which passes false. An
      * empty list or no ids leaves everything unchanged.
      */
     public void doParameterToParameterInnerhalbSystemDatenuebertragung(final List<PaamBaumelement> allElementsToChange, final List<String> allParameterToCopyIds) {

        if ((allElementsToChange == null) || allElementsToChange.isEmpty()
                || (allParameterToCopyIds == null) || allParameterToCopyIds.isEmpty()) {
            return;
        }

        if (!isServer()) {
            super.executeOnServer(allElementsToChange, allParameterToCopyIds);
            return;
        }

        for (final PaamBaumelement elementToChange : allElementsToChange) {
            doDatenuebertragung(this, elementToChange, allParameterToCopyIds, true);
        }

    }

}
