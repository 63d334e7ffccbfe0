/*
 * Binds a JCheckBox to a WahrOderFalsch additional field. A user click fires the one shared
 * ActionListener, which notifies observers. setWertToDatenbank then stores the box state, keeping
 * a ZfeKonkreterWert only while that state differs from the field's standard value, and
 * setWertToKomponente shows a stored value or the standard. Both methods ignore fields of any
 * other data type.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class ZfCheckBox extends ZfAbstractKomponente {

    private final JCheckBox checkBox;
    private ActionListener actionListener;

    protected ZfCheckBox(JCheckBox checkBox, ZfeZusatzfeld zusatzfeld, String tooltip, Translator translator, ZfeManager zfeManager) {
        super(checkBox.getName(), zusatzfeld, translator, zfeManager);
        this.checkBox = checkBox;
        addTooltip(tooltip);
    }

    private void addTooltip(String tooltip) {
        this.checkBox.setToolTipText(tooltip);
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    protected void valueChanged() {
        // Listener um eine änderung der Daten mitzubekommen.
        setChanged();
        notifyObservers(this);
    }

    @Override
    public void addListenerToKomponente() {
        // Der Listener wird nur einmal erzeugt, damit stets derselbe Listener an- und abgemeldet wird.
        if (this.actionListener == null) {
            this.actionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    valueChanged();
                }
            };
        }
        checkBox.addActionListener(actionListener);
    }

    @Override
    public void removeListenerFromKomponente() {
        // Does nothing if addListenerToKomponente was never called; the field keeps the listener,
        // so a later add reuses the same one.
        if (actionListener != null) {
            checkBox.removeActionListener(actionListener);
        }
    }

    @Override
    public void setWertToDatenbank(PersistentAdmileoObject explizitesObjekt, ZfeKonkreterWert wert) {

        final ZfeManager zfeManager = getZfeManager();
        final Translator translator = getTranslator();
        final ZfeZusatzfeld zusatzfeld = getZusatzfeld();
        final Object standardwert = getStandardwert();

        if (zfeManager != null && translator != null && zusatzfeld != null) {

            if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {

                // No stored value yet: if the box already shows the standard value nothing is
                // created, because the standard covers that state. Example: standard true, user
                // unchecks, so a value false is created. With a standard that is not a Boolean, a
                // value is created for either state.
                if (wert == null) {
                    if ((standardwert instanceof Boolean)
                            && this.checkBox.isSelected() == ((Boolean) standardwert).booleanValue()) {
                        return;
                    }

                    ZfeKonkreterWert konkreterWert = zfeManager.createZfeKonkreterWertWahrOderFalsch(zusatzfeld,
                            this.checkBox.isSelected(), explizitesObjekt);

                    if (konkreterWert == null) {
                        JOptionPane.showMessageDialog(this.checkBox.getRootPane(),
                                translator.translate("Wert konnte nicht gespeichert werden!"));
                        // Creation failed, so the box is flipped back to its previous state;
                        // setSelected fires no ActionEvent, so this does not re-enter
                        // valueChanged.
                        this.checkBox.setSelected(!this.checkBox.isSelected()); // Toggeln
                    }
                }
                else {
                    // A stored value that now equals the standard is removed from the system and
                    // this component stops listening to it. Example: standard true, stored false,
                    // user checks the box, so the value is deleted; otherwise the stored boolean
                    // is updated.
                    if ((standardwert instanceof Boolean)
                            && this.checkBox.isSelected() == ((Boolean) standardwert).booleanValue()) {
                        wert.removeFromSystem();
                        wert.removeEMPSObjectListener(this);
                        return;
                    } else {
                        wert.setWahrOderFalsch(this.checkBox.isSelected());
                    }
                }
            }
        }
    }

    @Override
    public void setWertToKomponente(ZfeKonkreterWert wert) {

        final ZfeZusatzfeld zusatzfeld = getZusatzfeld();
        final Object standardwert = getStandardwert();

        if (zusatzfeld == null) {
            return;
        }

        if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
            // Without a stored value the standard is shown, falling back to unchecked when there
            // is no Boolean standard; a stored value whose boolean is null leaves the box as it
            // is.
            if (wert == null) {
                if (standardwert instanceof Boolean) {
                    checkBox.setSelected(((Boolean) standardwert).booleanValue());
                }
                else {
                    checkBox.setSelected(false);
                }
            }
            else {
                if (wert.getWahrOderFalsch() != null) {
                    this.checkBox.setSelected(wert.getWahrOderFalsch());
                }
            }
        }
    }
}
