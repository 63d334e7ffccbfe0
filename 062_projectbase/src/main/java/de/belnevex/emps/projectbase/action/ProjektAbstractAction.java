package de.belnevex.emps.projectbase.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

/**
 * Basisklasse für Aktionen, die im Zusammenhang mit Projekten stehen
 * bietet Grundlegende Methoden
 * Sobald dem Action ein Objekt hinzugefügt wird, geht dieser Action in den EMPSObjectListener Modus<br>->ruft seine Implementierung von {@link #doUpdate()} auf
 * wenn das Objekt geändert wird
 */
public abstract class ProjektAbstractAction extends VisibilityAbstractAction implements EMPSObjectListener
{
    /**
     * Objekt auf das dieser Action sich bezieht
     */
    protected IAbstractPersistentEMPSObject selected;
    protected Ordnungsknoten selectedOK;
    protected Portfolio selectedPortfolio;
    protected ProjektElement selectedProjektIdee;
    protected ProjektElement selectedProjektelement;

    protected ProjektElement projektelement;
    protected boolean selectedOkHasOkChild;
    protected final LauncherInterface launcher;
    protected final ModuleInterface modInterface;
    protected final Translator translator;
    protected final MeisGraphic graphic;
    protected PersoenlicherOrdnungsknoten selectedPersOK;
    protected SDBeleg selectedSdBeleg;
    /**
     * Liefert ggf. einen Code, der den aufgetretenen Fehler repräsentiert, muss nicht gefüllt werden
     *
     */

    private ErrorCodeHelper errorCodeHelper;

    /**
     * Every action starts disabled until setObject runs doUpdate with a selection.
     */
    public ProjektAbstractAction(final ModuleInterface modInterface, final LauncherInterface launcher)
    {
        super(launcher);
        this.modInterface = modInterface;
        this.launcher = launcher;
        this.translator = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        this.setEnabled(false);

    }

    /**
     * Wird nach jedem Setzen des Objekts aufgerufen, um Zustand und Anzeige der Aktion anzupassen.
     * !! Achtung die ausgewählten Objekte können null sein
     */
    protected abstract void doUpdate();

    /**
     * Dieses Objekt wird gesetzt. Dabei je nachdem um welches Objekt es sich handelt werde die jeweiligen Attribute geschrieben
     *
     * @param obj
     */
    public void setObject(final IAbstractPersistentEMPSObject obj)
    {
        // The listener moves from the old object to the new one so change events from the previous
        // selection no longer reach this action.
        if (this.selected != null) {
            this.selected.removeEMPSObjectListener(this);
        }
        this.selected = obj;
        if (this.selected != null) {
            this.selected.addEMPSObjectListener(this);
        }
        // All derived fields are cleared before they are recomputed, so every subclass sees null
        // for kinds that do not match the new object.
        this.selectedProjektelement = null;
        this.projektelement = null;
        this.selectedOK = null;
        this.selectedPersOK = null;
        this.selectedPortfolio = null;
        this.selectedSdBeleg = null;
        this.selectedProjektIdee = null;

        // This check is separate from the else-if chain, so an object can be both an
        // Ordnungsknoten and one of the types below.
        if (this.selected instanceof Ordnungsknoten) {
            this.selectedOK = (Ordnungsknoten) this.selected;
        }
        if (this.selected instanceof SDBeleg) {
            this.selectedSdBeleg = (SDBeleg) this.selected;
        }
        else if (this.selected instanceof PersoenlicherOrdnungsknoten) {
            this.selectedPersOK = (PersoenlicherOrdnungsknoten) this.selected;
        }
        else if (this.selected instanceof ProjektElement) {
            this.selectedProjektelement = (ProjektElement) this.selected;
            this.projektelement = (ProjektElement) this.selected;

            if (this.selectedProjektelement.getProjektTyp() == Projekttyp.IDEE) {
            	this.selectedProjektIdee = this.selectedProjektelement;
            }

        }
        else if (this.selected instanceof Arbeitspaket) {
            // For work packages, orders and assignments only projektelement is set;
            // selectedProjektelement stays null.
            this.projektelement = ((Arbeitspaket) obj).getProjektElement();
        }
        else if (this.selected instanceof BestellungLieferungVersand) {
            this.projektelement = ((BestellungLieferungVersand) obj).getProjektElement();
        }
        else if (this.selected instanceof BlvPosition) {
            this.projektelement = ((BlvPosition) obj).getBlv()
                                                     .getProjektElement();
        }
        else if (this.selected instanceof IAbstractAPZuordnung) {
            this.projektelement = ((IAbstractAPZuordnung) obj).getArbeitspaket()
                                                              .getProjektElement();
        }
        else if (this.selected instanceof Portfolio) {
            this.selectedPortfolio = (Portfolio) this.selected;

        }

        // selectedOkHasOkChild is not reset above, so it keeps its old value whenever no
        // Ordnungsknoten is selected.
        if (selectedOK != null) {
            selectedOkHasOkChild = !selectedOK.getChildren()
                                              .isEmpty();
        }
        // doUpdate runs last, after all fields reflect the new object; the fields may be null,
        // including when obj is null.
        doUpdate();
    }

    /**
     * setzt ein Fehlerobjekt
     *
     * @param ech
     */
    public void setErrorCodeHelper(final ErrorCodeHelper ech)
    {
        errorCodeHelper = ech;
    }

    /**
     * @return Einen Fehlerrückmeldecode des gesetzten Fehlerobjekts. Kann auch Null sein
     */
    protected Integer getErrorCode()
    {
        if (errorCodeHelper != null) {
            return errorCodeHelper.getErrorCode();
        }

        return null;
    }

    /**
     * Übersetzer
     *
     * @param str
     * @return die Übersetzung von str
     */
    protected String tr(final String str)
    {
        return this.launcher.getTranslator()
                            .translate(str);

    }

    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object valueObj)
    {
        // A change re-runs setObject on the same object, recomputing the derived fields and
        // calling doUpdate again.
        if (theObject.equals(this.selected)) {
            setObject(theObject);
        }
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject)
    {

    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject)
    {
    }

}
