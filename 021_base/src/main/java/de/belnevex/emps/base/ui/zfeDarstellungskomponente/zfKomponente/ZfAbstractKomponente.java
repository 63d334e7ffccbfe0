/*
 * Holds the shared state and rules for a Swing widget bound to one additional field
 * (ZfeZusatzfeld). Subclasses wrap a concrete widget, register their own listener through
 * addListenerToKomponente and call valueChanged on user input, which reports to
 * java.util.Observable observers. Saving goes through setWertToDatenbank and display through
 * setWertToKomponente. The helpers here pick the bound, standard value and Vorgaben check that
 * match the field's current data type. As an EMPSObjectListener, a change to a listened
 * ZfeKonkreterWert is pushed back into the widget.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.interfaces.ZfKomponente;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.util.List;
import java.util.Observable;

public abstract class ZfAbstractKomponente extends Observable implements ZfKomponente, EMPSObjectListener {

    /**
     * The subclasses shown pass the wrapped widget's getName() here.
     */
    private final String komponentenName;
    private final ZfeZusatzfeld zusatzfeld;
    private final Translator translator;
    private final ZfeManager zfeManager;
    /**
     * Last accepted widget value, null until a subclass stores one; ZfDateField uses it to undo a
     * rejected date.
     */
    private Object alterWert;

    protected ZfAbstractKomponente(String komponentenName,
            ZfeZusatzfeld zusatzfeld, Translator translator,
            ZfeManager zfeManager) {
        this.komponentenName = komponentenName;
        this.zusatzfeld = zusatzfeld;
        this.translator = translator;
        this.zfeManager = zfeManager;
        this.alterWert = null;
    }

    /**
     * Checks whether value may be saved under the field's Pflichtvorgabe rule. Without the rule
     * any value passes (true). With it, value must be equal, via equals, to the matching typed
     * field of one of the Vorgaben from ZfeManager: Vorgaben holding the whole numbers 5 and 7
     * accept a value equal to 7 and reject 6. Data types other than Datum, GanzeZahl, KommaZahl
     * and Text never match, so under the rule they yield false. Returns false when manager,
     * translator or field is null.
     */
    protected final boolean containsInVorgabenBeiNurVorgaben(Object value) {
        List<ZfeKonkreterWert> vorgaben = null;

        boolean contains = false;
        boolean nurVorgaben = getNurVorgaben();

        if (zfeManager != null && translator != null && zusatzfeld != null) {

            vorgaben = zfeManager.getAllZfeVorgaben(zusatzfeld);

            if (nurVorgaben) {
                for (ZfeKonkreterWert vorgabe : vorgaben) {
                    if (zusatzfeld.getAktuellerDatentyp().equals(
                            ZfeDatentyp.Datum)) {
                        // A Vorgabe without a value of this type is skipped.
                        if (vorgabe.getDatum() != null && vorgabe.getDatum().equals(value)) {
                            contains = true;
                            break;
                        }
                    }
                    else if (zusatzfeld.getAktuellerDatentyp().equals(
                            ZfeDatentyp.GanzeZahl)) {
                        if (vorgabe.getGanzeZahl() != null && vorgabe.getGanzeZahl().equals(value)) {
                            contains = true;
                            break;
                        }
                    }
                    else if (zusatzfeld.getAktuellerDatentyp().equals(
                            ZfeDatentyp.KommaZahl)) {
                        if (vorgabe.getKommaZahl() != null && vorgabe.getKommaZahl().equals(value)) {
                            contains = true;
                            break;
                        }
                    }
                    else if (zusatzfeld.getAktuellerDatentyp().equals(
                            ZfeDatentyp.Text)) {
                        if (vorgabe.getText() != null && vorgabe.getText().equals(value)) {
                            contains = true;
                            break;
                        }
                    }
                }
            }
            else {
                contains = true;
            }

            return contains;

        }

        return false;

    }

    public String getKomponentenName() {
        return komponentenName;
    }

    public ZfeZusatzfeld getZusatzfeld() {
        return zusatzfeld;
    }

    public Translator getTranslator() {
        return translator;
    }

    public ZfeManager getZfeManager() {
        return zfeManager;
    }

    public Object getAlterWert() {
        return alterWert;
    }

    public void setAlterWert(Object alterWert) {
        this.alterWert = alterWert;
    }

    /**
     * Returns the lower bound for the current data type; Text, WahrOderFalsch and any other type
     * have none and give null, and getObereGrenze below works the same way.
     */
    protected Object getUntereGrenze() {

        if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
            return zusatzfeld.getDatumUntereGrenze();
        }
        else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
            return zusatzfeld.getGanzeZahlUntereGrenze();
        }
        else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
            return zusatzfeld.getKommaZahlUntereGrenze();
        }
        return null;
    }

    protected Object getObereGrenze() {

        if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
            return zusatzfeld.getDatumObereGrenze();
        }
        else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
            return zusatzfeld.getGanzeZahlObereGrenze();
        }
        else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
            return zusatzfeld.getKommaZahlObereGrenze();
        }
        return null;
    }

    /**
     * Returns the standard value for the current data type, so its runtime type depends on that
     * type; ZfCheckBox checks instanceof Boolean before using it. Null for any other type.
     */
    protected Object getStandardwert() {

        if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
            return zusatzfeld.getStandardwertDatum();
        }
        else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
            return zusatzfeld.getStandardwertGanzeZahl();
        }
        else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
            return zusatzfeld.getStandardwertKommaZahl();
        }
        else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
            return zusatzfeld.getStandardwertText();
        }
        else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
            return zusatzfeld.getStandardwertWahrOderFalsch();
        }
        return null;
    }

    /**
     * A missing Pflichtvorgabe (null) counts as false, so only an explicit true limits input to
     * the Vorgaben.
     */
    protected boolean getNurVorgaben() {

        if (zusatzfeld.getPflichtvorgabe() != null) {
            return zusatzfeld.getPflichtvorgabe();
        }
        else {
            return false;
        }
    }

    /**
     * Called from the subclass listeners on user input; implementations must call setChanged
     * before notifyObservers, otherwise Observable sends nothing.
     */
    protected abstract void valueChanged();

    @Override
    public abstract void addListenerToKomponente();

    @Override
    public abstract void removeListenerFromKomponente();

    @Override
    public abstract void setWertToDatenbank(PersistentAdmileoObject explizitesObjekt, ZfeKonkreterWert wert);

    @Override
    public abstract void setWertToKomponente(ZfeKonkreterWert wert);

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if (theObject instanceof ZfeKonkreterWert) {
            setWertToKomponente((ZfeKonkreterWert) theObject);
        }
    }

    /**
     * Creation and deletion events need no reaction here.
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }
}
