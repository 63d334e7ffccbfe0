/*
 * Binds a date panel to a Datum additional field; the logic acts only when the panel is an
 * AscSingleDatePanel. A date selection triggers valueChanged, which checks the date against the
 * field's lower and upper bounds and, under the Pflichtvorgabe rule, against the Vorgaben. A
 * rejected date is replaced by the last accepted one kept in alterWert. An accepted one becomes
 * the new alterWert and is reported to observers. setWertToKomponente loads a stored date and the
 * bounds into the panel, and setWertToDatenbank copies the panel's date onto a value.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;

import java.util.List;

public class ZfDateField extends ZfAbstractKomponente {

    private final JMABPanel dateField;
    private SingleDateListener singleDateListener;

    protected ZfDateField(JMABPanel dateField, ZfeZusatzfeld zusatzfeld, String tooltip, Translator translator, ZfeManager zfeManager) {
        super(dateField.getName(), zusatzfeld, translator, zfeManager);
        this.dateField = dateField;
        addTooltip(tooltip);
    }

    private void addTooltip(String tooltip) {
        this.dateField.setToolTipText(tooltip);
    }

    /**
     * Returns true only if the selected date passes every rule: not before the lower bound and not
     * after the upper bound (via compareTo, so equal dates pass), and, when only Vorgaben are
     * allowed, equal to the date of some Vorgabe. A null bound is not checked. A missing manager
     * or field yields false. A panel that is not an AscSingleDatePanel skips all checks and yields
     * true.
     */
    private boolean checkRandbedingungen() {

        ZfeManager zfeManager = getZfeManager();
        ZfeZusatzfeld zusatzfeld = getZusatzfeld();
        Object untereGrenze = getUntereGrenze();
        Object obereGrenze = getObereGrenze();
        boolean nurVorgaben = getNurVorgaben();
        List<ZfeKonkreterWert> vorgaben = null;

        if (zfeManager != null && zusatzfeld != null) {
            vorgaben = zfeManager.getAllZfeVorgaben(zusatzfeld);
            if (untereGrenze != null && dateField instanceof AscSingleDatePanel) {
                AscSingleDatePanel ascSingleDatePanel = (AscSingleDatePanel) dateField;
                if (ascSingleDatePanel.getDate().compareTo((DateUtil) untereGrenze) < 0) {
                    return false;
                }
            }

            if (obereGrenze != null && dateField instanceof AscSingleDatePanel) {
                AscSingleDatePanel ascSingleDatePanel = (AscSingleDatePanel) dateField;
                if (ascSingleDatePanel.getDate().compareTo((DateUtil) obereGrenze) > 0) {
                    return false;
                }
            }

            if (nurVorgaben) {//Wenn nur Vorgaben gespeichert werden dürfen
                boolean containsWert = false;

                if (dateField instanceof AscSingleDatePanel) {
                    AscSingleDatePanel ascSingleDatePanel = (AscSingleDatePanel) dateField;

                    for (ZfeKonkreterWert konkreterWert : vorgaben) {
                        if ((konkreterWert.getDatum() != null)
                                && ascSingleDatePanel.getDate().equals(konkreterWert.getDatum())) {
                            containsWert = true;
                            break;
                        }
                    }

                    if (!containsWert) {
                        return false;
                    }
                }
            }

            return true;
        }
        return false;
    }

    @Override
    protected void valueChanged() {
        boolean checked = checkRandbedingungen();
        if (!checked) {
            // Rejected: the panel is reset to alterWert, which is null until a date has been
            // accepted once, and observers are not notified.
            if (dateField instanceof AscSingleDatePanel) {
                AscSingleDatePanel ascSingleDatePanel = (AscSingleDatePanel) dateField;
                ascSingleDatePanel.setDate((DateUtil) getAlterWert()); // Wieder den alten Wert setzen
            }
            return;
        }

        if (dateField instanceof AscSingleDatePanel) {
            AscSingleDatePanel ascSingleDatePanel = (AscSingleDatePanel) dateField;
            this.setAlterWert(ascSingleDatePanel.getDate());//Da der Wert überprüft wurde und ok ist wird er als alter Wert gespeichert.
            setChanged();
            notifyObservers(this);
        }
    }

    @Override
    public void addListenerToKomponente() {
        // Der Listener wird nur einmal erzeugt, damit stets derselbe Listener an- und abgemeldet wird.
        if (dateField instanceof AscSingleDatePanel) {
            AscSingleDatePanel ascSingleDatePanel = (AscSingleDatePanel) dateField;
            if (singleDateListener == null) {
                singleDateListener = new SingleDateListener() {

                    @Override
                    public void dateSelected(DateUtil date) {
                        valueChanged();
                    }
                };
            }
            ascSingleDatePanel.addSingleDateListener(singleDateListener);
        }
    }

    @Override
    public void removeListenerFromKomponente() {
        // Does nothing before addListenerToKomponente; the listener is kept, so a later add reuses
        // it.
        if (dateField instanceof AscSingleDatePanel) {
            AscSingleDatePanel ascSingleDatePanel = (AscSingleDatePanel) dateField;
            if (singleDateListener != null) {
                ascSingleDatePanel.removeSingleDateListener(singleDateListener);
            }
        }
    }

    @Override
    public void setWertToDatenbank(PersistentAdmileoObject explizitesObjekt, ZfeKonkreterWert wert) {
        // Writes the panel's date onto the given value, so the caller must pass an existing
        // ZfeKonkreterWert; a panel of another type writes nothing.
        if (dateField instanceof AscSingleDatePanel) {
            AscSingleDatePanel ascSingleDatePanel = (AscSingleDatePanel) dateField;
            wert.setDatum(ascSingleDatePanel.getDate());
        }
    }

    @Override
    public void setWertToKomponente(ZfeKonkreterWert wert) {

        Object untereGrenze = getUntereGrenze();
        Object obereGrenze = getObereGrenze();

        // A null value or one without a date leaves the panel unchanged, bounds included.
        // Otherwise the date is set first and the min and max bounds after it; a null bound is
        // passed on as null.
        if (wert != null && wert.getDatum() != null && dateField instanceof AscSingleDatePanel) {
            AscSingleDatePanel ascSingleDatePanel = (AscSingleDatePanel) dateField;
            ascSingleDatePanel.setDate(wert.getDatum());
            ascSingleDatePanel.setMinValue((DateUtil) untereGrenze);
            ascSingleDatePanel.setMaxValue((DateUtil) obereGrenze);
        }
    }
}
