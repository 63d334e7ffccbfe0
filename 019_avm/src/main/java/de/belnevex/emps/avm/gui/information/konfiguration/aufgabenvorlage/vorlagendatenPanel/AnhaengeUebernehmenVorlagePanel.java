/*
 * Binds one check box both ways to the isAnhaengeUebernehmen flag of a PaamAufgabenvorlage. A
 * change by the user reaches the template through an item listener. A change on the template
 * reaches the box through attributeChanged for the key "is_anhaenge_uebernehmen". Both directions
 * only act when box and template differ, so updates stop after one round trip. setObject registers
 * this panel as a listener on the template, and removeAllEMPSObjectListener unregisters it from
 * the template set last.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage.vorlagendatenPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Panel um der Aufgabenvorlage dem Erzeugen von Aufgaben die Eigenschaft ob Anhänge übernommen werden sollen.
 */
public class AnhaengeUebernehmenVorlagePanel extends AbstractDefaultForm 
    implements EMPSObjectListener{
    
    private static final long serialVersionUID = 1L;

    private PaamAufgabenvorlage paamAufgabenvorlage;
    private JMABCheckBox anhaengeUebernehmenChecker;
    
    public AnhaengeUebernehmenVorlagePanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(window, moduleInterface, launcherInterface);
        
        // One column filling the width and one row at preferred height; the check box sits in cell
        // "0, 0".
        final double[][] size = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } };
        final TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        this.setLayout(tableLayout);
        
        this.add(getAnhaengeUebernehmenChecker(), "0, 0");
    }
    
    @Override
    public void setEMPSModulAbbildId(String pEMPSModulAbbildId, ModulabbildArgs... bindings) {
        super.setEMPSModulAbbildId(pEMPSModulAbbildId, bindings);
        getAnhaengeUebernehmenChecker().setEMPSModulAbbildId(pEMPSModulAbbildId, bindings);
        
    }
    
    private JMABCheckBox getAnhaengeUebernehmenChecker() {
        if (anhaengeUebernehmenChecker == null) {
            anhaengeUebernehmenChecker = new JMABCheckBox(getRRMHandler(), translate("Anhänge übernehmen"));
            anhaengeUebernehmenChecker.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Writes only when the template still holds the other value. Example: the
                    // template holds false and the user ticks the box, so true is written. The
                    // resulting attributeChanged then selects the box again, and any event this
                    // raises finds the values equal and writes nothing.
                    if (e.getStateChange() == ItemEvent.SELECTED
                        && !paamAufgabenvorlage.getIsAnhaengeUebernehmen()) {
                        paamAufgabenvorlage.setIsAnhaengeUebernehmen(true);
                    }
                    else if (e.getStateChange() == ItemEvent.DESELECTED
                        && paamAufgabenvorlage.getIsAnhaengeUebernehmen()) {
                        paamAufgabenvorlage.setIsAnhaengeUebernehmen(false);
                    }
                }
            });
        }
        return anhaengeUebernehmenChecker;
    }
    
    public void setAnhaengeUebernehmenChecker(boolean pChecked) {
        // Used both by setObject and by attributeChanged to push the template's value into the
        // box.
        getAnhaengeUebernehmenChecker().setSelected(pChecked);
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject pObject) {
        // For null or a non-template the box is unticked and disabled; the field keeps the
        // template set last, along with its listener registration.
        if (!(pObject instanceof PaamAufgabenvorlage)) {
            setAnhaengeUebernehmenChecker(false);
            setEnabled(false);
            return;
        }
        
        paamAufgabenvorlage = (PaamAufgabenvorlage) pObject;
        // Registering here lets changes made elsewhere to the flag reach the box through
        // attributeChanged.
        paamAufgabenvorlage.addEMPSObjectListener(this);
        setAnhaengeUebernehmenChecker(paamAufgabenvorlage.getIsAnhaengeUebernehmen());
        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        if (paamAufgabenvorlage != null) {
            // Only the template stored last is unregistered; with no template set yet this does
            // nothing.
            paamAufgabenvorlage.removeEMPSObjectListener(this);
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject pObject) {                
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject pObject, String pKey, Object pNewValue) {
        if (pObject instanceof PaamAufgabenvorlage) {
            PaamAufgabenvorlage currentVorlage = (PaamAufgabenvorlage) pObject;
            // Reacts only to the template currently shown and only to its
            // "is_anhaenge_uebernehmen" key; the box is then set from the template's getter, not
            // from pNewValue.
            if (currentVorlage.equals(paamAufgabenvorlage)
                    && "is_anhaenge_uebernehmen".equals(pKey)) {
                setAnhaengeUebernehmenChecker(paamAufgabenvorlage.getIsAnhaengeUebernehmen());
            }
        }
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject pObject) {        
    }

    @Override
    public void setEnabled(boolean pEnabled) {
        // The check box is switched before the panel itself, so both always share the same enabled
        // state.
        getAnhaengeUebernehmenChecker().setEnabled(pEnabled);
        super.setEnabled(pEnabled);
    }
    
}
