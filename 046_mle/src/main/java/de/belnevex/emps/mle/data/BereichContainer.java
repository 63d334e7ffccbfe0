/*
 * Keeps one shared registry of MLE categories, grouped into four Bereich objects, and resolves a
 * persistent class to its category object. The constructor builds the four Bereiche from the
 * launcher's data server and then calls initKategories. That method resets, asks the server for
 * category UI elements, hands the launcher to every Bereich and category, and files each type of
 * CATEGORY_LIST into the Bereich whose key matches. The isInitKategories flag is shared state:
 * while it is false, every lookup through getCategoryByType also registers the category through
 * put, and once it is true, lookups only return the category. Callers can read the Bereiche sorted
 * by order, the allowed categories sorted by name, and the Bereich that allows a given category.
 * After reset the stored launcher stays null until initKategories sets it again.
 */
package de.belnevex.emps.mle.data;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.bereich.AbstractBereich;
import de.belnevex.emps.mle.data.bereich.BereichGm;
import de.belnevex.emps.mle.data.bereich.BereichKm;
import de.belnevex.emps.mle.data.bereich.BereichOm;
import de.belnevex.emps.mle.data.bereich.BereichPm;
import de.belnevex.emps.mle.data.gm.MleBesteuerung;
import de.belnevex.emps.mle.data.gm.MleBranche;
import de.belnevex.emps.mle.data.gm.MleKommunikationsart;
import de.belnevex.emps.mle.data.gm.MleKontaktbereich;
import de.belnevex.emps.mle.data.gm.MleNotiztyp;
import de.belnevex.emps.mle.data.gm.MlePaamParameterArt;
import de.belnevex.emps.mle.data.gm.MlePaamParameterAssignWith;
import de.belnevex.emps.mle.data.gm.MlePaamParameterAuswahlelement;
import de.belnevex.emps.mle.data.gm.MlePaamParameterAuswahllistencontainer;
import de.belnevex.emps.mle.data.gm.MlePaamParameterDeactivateWith;
import de.belnevex.emps.mle.data.gm.MlePaamParameterEinheit;
import de.belnevex.emps.mle.data.gm.MlePaamParameterExcelVorlage;
import de.belnevex.emps.mle.data.gm.MlePaamParameterFile;
import de.belnevex.emps.mle.data.gm.MlePaamParameterSequence;
import de.belnevex.emps.mle.data.gm.MlePaamParameterVbaMacroType;
import de.belnevex.emps.mle.data.gm.MlePaamPhase;
import de.belnevex.emps.mle.data.gm.MlePaamStatus;
import de.belnevex.emps.mle.data.gm.MleSteuerart;
import de.belnevex.emps.mle.data.gm.MleTelefontyp;
import de.belnevex.emps.mle.data.gm.MleTestergebnis;
import de.belnevex.emps.mle.data.gm.MleZahlungsart;
import de.belnevex.emps.mle.data.gm.MleZahlungsziel;
import de.belnevex.emps.mle.data.km.MleFormelparameter;
import de.belnevex.emps.mle.data.km.MleKundenspezifischeWoerter;
import de.belnevex.emps.mle.data.km.MleStandardDatenMse;
import de.belnevex.emps.mle.data.km.MleTerminalhersteller;
import de.belnevex.emps.mle.data.km.MleTerminaltyp;
import de.belnevex.emps.mle.data.om.MleAbwesenheitsartAmTag;
import de.belnevex.emps.mle.data.om.MleAbwesenheitsartImVertrag;
import de.belnevex.emps.mle.data.om.MleAnrede;
import de.belnevex.emps.mle.data.om.MleBeruf;
import de.belnevex.emps.mle.data.om.MleBerufsausbildung;
import de.belnevex.emps.mle.data.om.MleBerufsausbildungsdauer;
import de.belnevex.emps.mle.data.om.MleBerufsausbildungsnote;
import de.belnevex.emps.mle.data.om.MleBewerberauswahlverfahrensart;
import de.belnevex.emps.mle.data.om.MleBewerbungsBewertungspunkte;
import de.belnevex.emps.mle.data.om.MleBewertung;
import de.belnevex.emps.mle.data.om.MleBuchungsart;
import de.belnevex.emps.mle.data.om.MleFertigungsverfahren;
import de.belnevex.emps.mle.data.om.MleFuehrerschein;
import de.belnevex.emps.mle.data.om.MleKostenstelle;
import de.belnevex.emps.mle.data.om.MlePersonenstatus;
import de.belnevex.emps.mle.data.om.MleSchulabschluss;
import de.belnevex.emps.mle.data.om.MleSchulabschlussnote;
import de.belnevex.emps.mle.data.om.MleSchuldauer;
import de.belnevex.emps.mle.data.om.MleSchulform;
import de.belnevex.emps.mle.data.om.MleStudium;
import de.belnevex.emps.mle.data.om.MleStudiumDauer;
import de.belnevex.emps.mle.data.om.MleStudiumNote;
import de.belnevex.emps.mle.data.om.MleStudiumabschluss;
import de.belnevex.emps.mle.data.om.MleStundenkonto;
import de.belnevex.emps.mle.data.om.MleTaetigkeit;
import de.belnevex.emps.mle.data.om.MleTagesmerkmal;
import de.belnevex.emps.mle.data.om.MleTitel;
import de.belnevex.emps.mle.data.om.MleVirtuellesArbeitspaketTyp;
import de.belnevex.emps.mle.data.pm.MleBuCode;
import de.belnevex.emps.mle.data.pm.MleFilterkriterium1;
import de.belnevex.emps.mle.data.pm.MleGeschaeftsbereich;
import de.belnevex.emps.mle.data.pm.MleGrundVonAenderungsVorgaengen;
import de.belnevex.emps.mle.data.pm.MleKontoKlasse;
import de.belnevex.emps.mle.data.pm.MleLieferUndLeistungsartTyp;
import de.belnevex.emps.mle.data.pm.MleMeilensteinTrendanalyseBeschreibungsfeld;
import de.belnevex.emps.mle.data.pm.MlePlanversion;
import de.belnevex.emps.mle.data.pm.MlePrioritaetVonAenderungsVorgaengen;
import de.belnevex.emps.mle.data.pm.MleProduktKategorieVonAenderungsVorgaengen;
import de.belnevex.emps.mle.data.pm.MleProduktVonAenderungsVorgaengen;
import de.belnevex.emps.mle.data.pm.MleProjektphaseVonAenderungsVorgaengen;
import de.belnevex.emps.mle.data.pm.MleProjektuntertyp;
import de.belnevex.emps.mle.data.pm.MleVerkaeufergruppe;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.AuswahlVerfahrenArt;
import de.belnevex.emps.server.dataModel.Beruf;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.Branche;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Education;
import de.belnevex.emps.server.dataModel.EducationDauer;
import de.belnevex.emps.server.dataModel.EducationNote;
import de.belnevex.emps.server.dataModel.Fuehrerschein;
import de.belnevex.emps.server.dataModel.PersonenStatus;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.SchulDauer;
import de.belnevex.emps.server.dataModel.Schulabschluss;
import de.belnevex.emps.server.dataModel.SchulabschlussNote;
import de.belnevex.emps.server.dataModel.Schule;
import de.belnevex.emps.server.dataModel.SpezielleWoerter;
import de.belnevex.emps.server.dataModel.Studium;
import de.belnevex.emps.server.dataModel.StudiumAbschluss;
import de.belnevex.emps.server.dataModel.StudiumDauer;
import de.belnevex.emps.server.dataModel.StudiumNote;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.Taetigkeit;
import de.belnevex.emps.server.dataModel.TagesMerkmal;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketTyp;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.aam.Projektphase;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.mta.MtaTextfeld;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamTestergebnis;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;
import de.belnevex.emps.server.dataModel.projekte.ALieferUndLeistungsartTyp;
import de.belnevex.emps.server.dataModel.projekte.Besteuerung;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.Steuerart;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsart;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsziel;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the top node above the four Bereiche; the type constants compared in getCategoryByType
 * come from the implemented CategoryConstants interface.
 */
public class BereichContainer extends VirtualEMPSObject implements CategoryConstants
{
    /**
     * Used only for the unknown-type error in getCategoryByType.
     */
    private static final Logger log = LoggerFactory.getLogger(BereichContainer.class);

    /**
     * Lazily created singleton; once getInstance has built it, the same object is returned for the
     * life of the class.
     */
    private static BereichContainer instance;
    /**
     * Not final: initKategories replaces it and reset sets it to null, and every category lookup
     * passes its current value on to that category's getInstance.
     */
    private LauncherInterface launcherInterface;

    /**
     * Read from the launcher once in the constructor; a later initKategories call with another
     * launcher does not change it.
     */
    private final DataServer dataServer;

    /**
     * The four Bereiche are created once and kept; reset only clears their contents, and
     * getAllBereiche wraps them in a newly sorted list on each call.
     */
    private final BereichGm bereichGm;
    private final BereichOm bereichOm;
    private final BereichPm bereichPm;
    private final BereichKm bereichKm;

    /**
     * While false, getCategoryByType also files each category it resolves into its Bereich through
     * put; initKategories sets it true at its end so that later lookups only read.
     */
    private boolean isInitKategories = false ;
    /**
     * Private, so instances come only through getInstance; launcherInterface must be non-null here
     * because its data server is read right away.
     */
    private BereichContainer(final LauncherInterface launcherInterface)
    {
    	// Must be assigned before the next line, which reads the data server through
    	// getLauncherInterface.
    	this.launcherInterface = launcherInterface;

    	this.dataServer = getLauncherInterface().getDataserver();

    	// All four Bereiche share the same data server and launcher; they must exist before
    	// initKategories, because both the reset loop and the registration loop iterate over them.
    	this.bereichGm = new BereichGm(getDataServer(), getLauncherInterface());
    	this.bereichOm = new BereichOm(getDataServer(), getLauncherInterface());
    	this.bereichPm = new BereichPm(getDataServer(), getLauncherInterface());
        this.bereichKm = new BereichKm(getDataServer(), getLauncherInterface());

        // Runs the full reset and registration cycle during construction, so the first getInstance
        // call already returns a container with filled Bereiche.
        initKategories(this.launcherInterface);
    }

    /**
     * Builds the container on the first call only; on later calls the argument is ignored, so
     * moving to another launcher takes a call to initKategories.
     */
    public static BereichContainer getInstance(final LauncherInterface launcherInterface)
    {
    	if(BereichContainer.instance == null)
        {
    		BereichContainer.instance = new BereichContainer(launcherInterface);
        }

        return BereichContainer.instance;
    }

    /**
     * Gibt den Namen des Obersten AbstractBereich zurück
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     *
     * Gibt den Namen des Obersten AbstractBereich zurück
     *
     * @return Der Name des Obersten AbstractBereich
     */
    @Override
    public String getName() {
        // A fixed label for the top node, independent of the four Bereiche and their contents.
        return "Alle Bereiche";
    }

    private DataServer getDataServer() {
        return dataServer;
    }

    private LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    /**
     * Rebuilds all registrations for the given launcher. The order matters: reset runs first and
     * leaves isInitKategories false, so the CATEGORY_LIST loop below files every category into its
     * Bereich, and only then is the flag raised.
     */
    public void initKategories(final LauncherInterface launcherInterface)
    {
        reset();
        // Stored after reset, because reset sets the field to null; the Bereiche and the category
        // lookups below read it from here.
        this.launcherInterface = launcherInterface;


        //damit alle Kategorieoberflächenelemente vom Server geladen sind
        getDataServer().getRollenUndZugriffsrechteManagement().getAllMleKategorieOberflaechenelmente().size();

        // Each Bereich gets the new launcher before any category is resolved in the next loop; the
        // server call above has already run by this point and its result is discarded.
        for(final AbstractBereich bereich : getAllBereiche())
        {
    		bereich.setLauncherInterface(getLauncherInterface());
        }

        // Resolving each listed type here also registers it, because isInitKategories is still
        // false; every type in CATEGORY_LIST needs a matching branch in getCategoryByType, since
        // the result is dereferenced without a null check.
        for(final Class<? extends PersistentEMPSObject> klasse : CategoryConstants.CATEGORY_LIST)
        {
    		getCategoryByType(klasse).setLauncherInterface(getLauncherInterface());
        }

        // From here on getCategoryByType no longer calls put, so repeated lookups do not file
        // categories again.
        isInitKategories = true;
    }

    /**
     * Gibt die Kategorie zum Typ zurück, wenn sie in ihrem Bereich erlaubt ist, sonst null.
     *
     * @param type der Typ der Kategorie
     */
    public AbstractCategory<? extends IAbstractPersistentEMPSObject> getAllowedCategoryByType(final Class<? extends IAbstractPersistentEMPSObject> type) {

        // Yields null for a null type and for any type outside CATEGORY_LIST, which then fall to
        // the else branch below.
        AbstractCategory<? extends IAbstractPersistentEMPSObject> category = getCategoryByType(type);

        // getBereichByCategory only returns a Bereich whose allowed categories contain this
        // category, so a non-null result already means it is allowed; each of these calls sorts
        // the Bereiche again.
        if(category != null && getBereichByCategory(category) != null)
        	{
            if(!getBereichByCategory(category).getAllowedCategories().contains(category))
            	{
                category = null;
            	}
        	}
        else
        	{
            // Reached when the type is unknown or when no Bereich lists the category among its
            // allowed ones.
            category = null;
        	}

        return category;
    }

    /**
     * Maps a persistent class to its category singleton by comparing it with each
     * CategoryConstants type in turn. Each branch casts the type to the class that category's
     * getInstance expects and passes the current launcher. Example: a type equal to MLE_BRANCHE
     * reaches the MleBranche branch, and while isInitKategories is false the result is also filed
     * into its Bereich.
     */
    @SuppressWarnings("unchecked")
    private AbstractCategory<? extends PersistentEMPSObject> getCategoryByType(final Class<? extends IAbstractPersistentEMPSObject> type) {

    	// The early exit keeps unlisted types out of the chain and out of registration; type is
    	// non-null below, which the log call in the final else relies on.
    	if(type == null || !CategoryConstants.CATEGORY_LIST.contains(type))
    	{
    		return null;
    	}

        AbstractCategory<? extends PersistentEMPSObject> category = null;

        if(type.equals(MLE_BESTEUERUNG))
        	{
            // The unchecked cast changes only the static type of the Class object; the category
            // receives it together with the launcher stored at the time of the call.
            category = MleBesteuerung.getInstance((Class<Besteuerung>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_BRANCHE))
        	{
            category = MleBranche.getInstance((Class<Branche>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_KOMMUNIKATIONSART))
        	{
            category = MleKommunikationsart.getInstance((Class<AktivitaetArt>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_CRM_BEREICH))
        	{
            category = MleKontaktbereich.getInstance((Class<CrmBereich>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_NOTIZTYP))
        	{
            category = MleNotiztyp.getInstance((Class<AktivitaetTyp>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PARAMETER_FUER_PARAMETER_ART))
        	{
            category = MlePaamParameterArt.getInstance((Class<PaamParameterArt>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PARAMETER_FUER_AUSWAHLLISTE))
        	{
            category = MlePaamParameterAuswahlelement.getInstance((Class<PaamParameterAuswahlelement>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PARAMETER_FUER_AUSWAHLLISTENCONTAINER))
        	{
            category = MlePaamParameterAuswahllistencontainer.getInstance((Class<PaamParameterAuswahllistencontainer>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PARAMETER_FUER_EINHEIT))
        	{
            category = MlePaamParameterEinheit.getInstance((Class<PaamParameterEinheit>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PARAMETER_EXCEL_VORLAGE))
        	{
            category = MlePaamParameterExcelVorlage.getInstance((Class<PaamParameterExcelVorlage>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PARAMETER_FUER_FILE))
        	{
            category = MlePaamParameterFile.getInstance((Class<PaamParameterFile>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PARAMETER_FUER_SEQUENCE))
        	{
            category = MlePaamParameterSequence.getInstance((Class<PaamParameterSequence>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PARAMETER_FUER_ASSIGN_WITH))
        	{
            category = MlePaamParameterAssignWith.getInstance((Class<PaamParameterAssignWith>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PARAMETER_FUER_DEACTIVATE_WITH))
        	{
            category = MlePaamParameterDeactivateWith.getInstance((Class<PaamParameterDeactivateWith>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PARAMETER_FUER_VBA_MACRO_TYPE))
        	{
            category = MlePaamParameterVbaMacroType.getInstance((Class<PaamParameterVbaMacroType>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PRODUKTPHASE))
        	{
            category = MlePaamPhase.getInstance((Class<PaamPhase>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PRODUKTSTAUS))
        	{
            category = MlePaamStatus.getInstance((Class<PaamStatus>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_STEUERART))
        	{
            category = MleSteuerart.getInstance((Class<Steuerart>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_TELEFONTYP))
        	{
            category = MleTelefontyp.getInstance((Class<TelefonTyp>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_TESTERGEBNIS))
        	{
            category = MleTestergebnis.getInstance((Class<PaamTestergebnis>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_ZAHLUNGSART))
        	{
            category = MleZahlungsart.getInstance((Class<Zahlungsart>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_ZAHLUNGSZIEL))
        	{
            category = MleZahlungsziel.getInstance((Class<Zahlungsziel>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_ABWESENHEITSART_AM_TAG))
        	{
            category = MleAbwesenheitsartAmTag.getInstance((Class<AbwesenheitsartAnTag>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_ABWESENHEITSART_IM_VERTRAG))
        	{
            category = MleAbwesenheitsartImVertrag.getInstance((Class<AbwesenheitsartImVertrag>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_ANREDE))
        	{
            category = MleAnrede.getInstance((Class<Salutation>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_BERUF))
        	{
            category = MleBeruf.getInstance((Class<Beruf>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_BERUFSAUSBILDUNG))
        	{
            category = MleBerufsausbildung.getInstance((Class<Education>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_BERUFSAUSBILDUNGSDAUER))
        	{
            category = MleBerufsausbildungsdauer.getInstance((Class<EducationDauer>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_BERUFSAUSBILDUNGSNOTE))
        	{
            category = MleBerufsausbildungsnote.getInstance((Class<EducationNote>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_BEWERBERAUSWAHLVERFAHRENSART))
        	{
            category = MleBewerberauswahlverfahrensart.getInstance((Class<AuswahlVerfahrenArt>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_BEWERBUNGS_BEWERTUNGS_PUNKTE))
        	{
            category = MleBewerbungsBewertungspunkte.getInstance((Class<BewerbungsBewertungsPunkte>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_BEWERTUNG))
        	{
            category = MleBewertung.getInstance((Class<Rating>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_BUCHUNGSART))
        	{
            category = MleBuchungsart.getInstance((Class<Buchungsart>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_FERTIGUNGSVERFAHREN))
        	{
            category = MleFertigungsverfahren.getInstance((Class<Fertigungsverfahren>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_FUEHRERSCHEIN))
        	{
            category = MleFuehrerschein.getInstance((Class<Fuehrerschein>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_KOSTENSTELLE))
        	{
            category = MleKostenstelle.getInstance((Class<Costcentre>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PERSONENSTATUS))
        	{
            category = MlePersonenstatus.getInstance((Class<PersonenStatus>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_SCHULABSCHLUSS))
        	{
            category = MleSchulabschluss.getInstance((Class<Schulabschluss>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_SCHULABSCHLUSSNOTE))
        	{
            category = MleSchulabschlussnote.getInstance((Class<SchulabschlussNote>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_SCHULDAUER))
        	{
            category = MleSchuldauer.getInstance((Class<SchulDauer>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_SCHULFORM))
        	{
            category = MleSchulform.getInstance((Class<Schule>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_STUDIUM))
        	{
            category = MleStudium.getInstance((Class<Studium>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_STUDIUMABSCHLUSS))
        	{
            category = MleStudiumabschluss.getInstance((Class<StudiumAbschluss>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_STUDIUM_DAUER))
        	{
            category = MleStudiumDauer.getInstance((Class<StudiumDauer>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_STUDIUM_NOTE))
        	{
            category = MleStudiumNote.getInstance((Class<StudiumNote>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_STUNDENKONTO))
        	{
            category = MleStundenkonto.getInstance((Class<Stundenkonto>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_TAETIGKEIT))
        	{
            category = MleTaetigkeit.getInstance((Class<Taetigkeit>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_TAGESMERKMAL))
        	{
            category = MleTagesmerkmal.getInstance((Class<TagesMerkmal>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_TITEL))
	        {
            category = MleTitel.getInstance((Class<Title>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_VIRTUELLES_ARBEITSPAKET_TYP))
        	{
            category = MleVirtuellesArbeitspaketTyp.getInstance((Class<VirtuellesArbeitspaketTyp>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_BU_CODE))
        	{
            category = MleBuCode.getInstance((Class<BuCode>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_FILTERKRITERIUM1))
        	{
            category = MleFilterkriterium1.getInstance((Class<Filterkriterium1>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_GESCHAEFTSBEREICH))
        	{
            category = MleGeschaeftsbereich.getInstance((Class<Geschaeftsbereich>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_GRUND_VON_AENDERUNGS_VORGAENGEN))
        	{
            category = MleGrundVonAenderungsVorgaengen.getInstance((Class<ProjectQueryRootCause>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_KONTO_KLASSE))
        	{
            category = MleKontoKlasse.getInstance((Class<KontoKlasse>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_LIEFER_UND_LEISTUNGSARTEN_TYP))
        	{
            category = MleLieferUndLeistungsartTyp.getInstance((Class<ALieferUndLeistungsartTyp>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_MEILENSTEIN_TRENDANALYSE_BESCHREIBUNGSFELD))
        	{
            category = MleMeilensteinTrendanalyseBeschreibungsfeld.getInstance((Class<MtaTextfeld>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PLANVERSION))
        	{
            category = MlePlanversion.getInstance((Class<Planversion>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PRIORITAET_VON_AENDERUNGS_VORGAENGEN))
        	{
            category = MlePrioritaetVonAenderungsVorgaengen.getInstance((Class<ProjectQueryPrio>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PRODUKT_VON_AENDERUNGS_VORGAENGEN))
        	{
            category = MleProduktVonAenderungsVorgaengen.getInstance((Class<ProjectQueryProduct>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PRODUKT_KATEGORIE_VON_AENDERUNGS_VORGAENGEN))
        	{
            category = MleProduktKategorieVonAenderungsVorgaengen.getInstance((Class<ProjectQueryProductCategory>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PROJEKTPHASE_VON_AENDERUNGS_VORGAENGEN))
        	{
            category = MleProjektphaseVonAenderungsVorgaengen.getInstance((Class<Projektphase>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_PROJETKUNTERTYP))
        	{
            category = MleProjektuntertyp.getInstance((Class<ProjektUntertyp>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_VERKAEUFERGRUPPE))
        	{
            category = MleVerkaeufergruppe.getInstance((Class<Vkgruppe>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_FORMELPARAMETER))
        	{
            category = MleFormelparameter.getInstance((Class<Formelparameter>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_KUNDENSPAZIFISCHE_WOERTER))
        	{
            category = MleKundenspezifischeWoerter.getInstance((Class<SpezielleWoerter>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_STANDARDDATEN_MSE))
        	{
            category = MleStandardDatenMse.getInstance((Class<StandardDatenMse>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_TERMINALHERSTELLER))
        	{
            category = MleTerminalhersteller.getInstance((Class<ATerminalHersteller>) type, getLauncherInterface());
        	}
        else if(type.equals(MLE_TERMINALTYP))
        	{
            category = MleTerminaltyp.getInstance((Class<ATerminalTyp>) type, getLauncherInterface());
        	}
        else {
        	// Reached only for a type that is in CATEGORY_LIST but has no branch above; category
        	// stays null, so put ignores it and the caller receives null.
        	log.error("Typ ist unbekannt: {}\n\tEvtl. muss hier noch was implementiert werden:\n\t{}#getCategoryByType(Class)", type.toString(), this.getClass());
        }

        // Registration happens only while the flag is false. Inside reset's own loop the flag may
        // still be true or already false, but reset empties every Bereich right afterwards.
        if( isInitKategories == false) {
            put(category);
        }

        return category;
    }

    /**
     * Files a category into the first Bereich, in getOrder order, whose getBereich key equals the
     * category's key, and stores it under the category's type; a category whose key matches no
     * Bereich stays unregistered without any message.
     */
    private void put(final AbstractCategory<? extends PersistentEMPSObject> category) {

        // A null arrives from the unknown-type branch of getCategoryByType.
        if(category == null) {
            return;
        }

        for (final AbstractBereich b : getAllBereiche()) {
        	if(category.getBereich().equals(b.getBereich())) {
        		b.put(category.getType(), category);
        		// Stops at the first match, so a category is filed into at most one Bereich, even
        		// if several Bereiche shared the same key.
        		break;
        	}
        }
	}

    /**
     *
     *
     * Gibt eine Liste aller MLE-AbstractBereich zurück (Ohne den Obersten
     * AbstractBereich). Die AbstractBereich sind bereits sortiert.
     *
     * @return Eine Liste aller MLE-AbstractBereich
     */
    public List<AbstractBereich> getAllBereiche() {
        // Arrays.asList returns a fixed-size list over a new array on each call, so sorting
        // reorders only this list and never the fields; callers cannot add or remove elements.
        final List<AbstractBereich> list =  Arrays.asList(
				bereichGm,
				bereichOm,
				bereichPm,
				bereichKm
        		);

        // Orders by getOrder ascending and puts null entries first; for example, orders Gm 3, Om
        // 1, Pm 2, Km 4 would give Om, Pm, Gm, Km.
        Collections.sort(list, new Comparator<AbstractBereich>() {
			@Override
			public int compare(final AbstractBereich o1, final AbstractBereich o2) {
				if(o1 == null && o2 == null) {
					return 0;
				}
				else if(o1 == null) {
					return -1;
				}
				else if(o2 == null) {
					return 1;
				}
				else {
					// getOrder must not return null for o1, because compareTo is called on that
					// value.
					return o1.getOrder().compareTo(o2.getOrder());
				}
			}
		});
        // Every method here that walks the Bereiche goes through this list, so all of them see the
        // same order and first-match results.
        return list;
	}

    /**
     * gibt alle erlaubten Kategorien aller Bereiche nach Namen sortiert zurück
     */
    public Collection<AbstractCategory<? extends PersistentEMPSObject>> getAllowedCategories(){

    	// Collects each Bereich's allowed categories into a fresh list without a duplicate check,
    	// so a category allowed by two Bereiche would be listed twice.
    	final List<AbstractCategory<? extends PersistentEMPSObject>> list = new ArrayList<AbstractCategory<? extends PersistentEMPSObject>>();

    	for(AbstractBereich b : getAllBereiche()) {
    		list.addAll(b.getAllowedCategories());
    	}

    	// Sorts by display name with nulls first, so the result no longer follows the Bereich
    	// order.
    	Collections.sort(list, new Comparator<AbstractCategory<? extends PersistentEMPSObject>>() {

			@Override
			public int compare(final AbstractCategory<? extends PersistentEMPSObject> o1, final AbstractCategory<? extends PersistentEMPSObject> o2) {
				if(o1 == null && o2 == null) {
					return 0;
				}
				else if(o1 == null) {
					return -1;
				}
				else if(o2 == null) {
					return 1;
				}
				else {
					// Collator.getInstance uses the default locale, so names are compared by that
					// locale's collation rules rather than by String.compareTo's char-code order.
					return Collator.getInstance().compare(o1.getName(), o2.getName());
				}
			}
		});

    	// The caller gets a new mutable ArrayList; adding or removing entries in it does not
    	// change the Bereiche's own collections.
    	return list;
    }

	/**
     *
     * Gibt den AbstractBereich zurück, in dem die category erlaubt ist
     *
     * @param category Die category wessen MleBereich gesucht wird.
     * @return Der MleBereich der category oder null, wenn kein MleBereich
     *         die category erlaubt.
     */
    public AbstractBereich getBereichByCategory(final AbstractCategory<?> category) {

    	// Walks the Bereiche in getOrder order and returns the first whose allowed categories
    	// contain the category, as decided by that collection's contains.
    	for(AbstractBereich b : getAllBereiche()) {
    		if(b.getAllowedCategories().contains(category)) {
    			return b;
    		}
    	}

    	// A null result makes getAllowedCategoryByType report the category as not allowed.
    	return null;
    }

    /**
     * Undoes initKategories: the rights of every listed category are reset, every Bereich is
     * emptied, and both the launcher and the init flag are cleared. A public caller must then call
     * initKategories to restore a launcher; until then, lookups pass a null launcher and register
     * categories again.
     */
    public void reset() {

    	// Runs while the launcher is still stored, so each category is resolved with it; like the
    	// loop in initKategories, this relies on every listed type resolving to a non-null
    	// category.
    	for(Class<? extends PersistentEMPSObject> klasse : CategoryConstants.CATEGORY_LIST)
        {
    		getCategoryByType(klasse).resetRights();
        }

    	// Clearing after the rights loop also removes any categories that loop filed in while
    	// isInitKategories was false, as happens on the first call from the constructor.
    	for(AbstractBereich bereich : getAllBereiche())
        {
    		bereich.clear();
        }

    	// Cleared only now, because the loop above still passes it to getCategoryByType.
    	this.launcherInterface = null;

    	// Re-enables registration, so the next lookup of each type files it into its Bereich
    	// again.
    	isInitKategories = false;
    }

}
