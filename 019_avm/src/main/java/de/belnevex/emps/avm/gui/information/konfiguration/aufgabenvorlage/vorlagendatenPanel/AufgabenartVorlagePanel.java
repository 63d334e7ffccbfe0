/*
 * Edits two linked values of a PaamAufgabenvorlage with two combo boxes side by side: the
 * PaamAufgabenartTyp from the enum, and a concrete PaamAufgabenart from the list the data server
 * returns. The second box is only visible when the type is AUFGABENART_HINTERLEGEN, and only
 * enabled when, in addition, the panel is enabled. Both setAufgabenartTyp and setEnabled apply
 * this rule. A commit in a box writes to the template only if the selection differs from the
 * stored value. attributeChanged for "paam_aufgabenart_typ" or "paam_aufgabenart_id" writes the
 * template's values back into the boxes. Mandatory-field checks look only at the type box.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage.vorlagendatenPanel;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenartTyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Panel um eine Aufgabenart für eine Aufgabenvorlage zu hinterlegen.
 * 1. Typ: {@link PaamAufgabenartTyp}
 * 2. Wenn als {@link PaamAufgabenartTyp} Aufgabenart ausgewählt wurde, dann darf zusätzlich 
 *     die definitive Aufgabenart hinterlegt werden.
 */
public class AufgabenartVorlagePanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {
    private static final long serialVersionUID = 1L;
    
    private PaamAufgabenvorlage paamAufgabenvorlage;
    
    //PaamAufgabenarttyp
    private AscComboBox paamAufgabenartTypCombobox;
    /**
     * The model behind the type box, filled from the enum constants.
     */
    private SynchronizedListComboBoxModel<PaamAufgabenartTyp> comoboxModel;
    //PaamAufgabenart
    private AscComboBox paamAufgabenartCombobox;
    /**
     * The model behind the Aufgabenart box, filled from the data server on each synchronize.
     */
    private SynchronizedListComboBoxModel<PaamAufgabenart> paamAufgabenartComoboxModel;
    
    public AufgabenartVorlagePanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parent, moduleInterface, launcherInterface);
        
        // The type box sits in column 0 and the Aufgabenart box in column 2, with column 1 between
        // them as a spacer.
        setLayout(new TableLayout(new double[][] {{0.5, 3, 0.5}, {TableLayout.PREFERRED}}));
        
        this.add(getPaamAufgabenartTypCombobox(), "0,0");
        this.add(getPaamAufgabenartCombobox(), "2,0");
        
        // null takes the reset branch: both selections are cleared, the Aufgabenart box is hidden
        // because null is not AUFGABENART_HINTERLEGEN, and everything starts disabled.
        setObject(null);
    }
    
    @Override
    public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(modulabbildId, args);
        getPaamAufgabenartTypCombobox().setEMPSModulAbbildId(modulabbildId, args);
        getPaamAufgabenartCombobox().setEMPSModulAbbildId(modulabbildId, args);
    }
    
    private AscComboBox getPaamAufgabenartTypCombobox() {
        if (paamAufgabenartTypCombobox == null) {
            paamAufgabenartTypCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
            // A fixed sample text is used as prototype display value, so the box size does not
            // depend on the entries it holds.
            paamAufgabenartTypCombobox.setPrototypeDisplayValue("irgendein Text");
            paamAufgabenartTypCombobox.setCaption(TranslatorTexteAsm.XXX_WAEHLEN(true, TranslatorTexteAsm.AUFGABENART(true)));
            paamAufgabenartTypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
            paamAufgabenartTypCombobox.addCommitListener(new ComboBoxCommitListener() {
                @Override
                public void valueCommited(AscComboBox comboBox) {
                    // The template is written only when one is set and the committed type differs
                    // from the stored one. Example: committing the type already stored writes
                    // nothing, so no attribute change event follows.
                    if (paamAufgabenvorlage != null
                            && !ObjectUtils.equals(comboBox.getSelectedItem(), paamAufgabenvorlage.getPaamAufgabenartTypEnum())) {
                        paamAufgabenvorlage.setPaamAufgabenartTypEnum((PaamAufgabenartTyp) comboBox.getSelectedItem());
                    }
                }
            });
        }
        return paamAufgabenartTypCombobox;
    }

    private SynchronizedListComboBoxModel<PaamAufgabenartTyp> getComboboxModel() {
        if (comoboxModel == null) {
            comoboxModel = new SynchronizedListComboBoxModel<PaamAufgabenartTyp>() {
                @Override
                protected List<PaamAufgabenartTyp> getData() {
                    // Returns a new list of all PaamAufgabenartTyp constants, in declaration
                    // order, on every call.
                    final List<PaamAufgabenartTyp> liste = new ArrayList<PaamAufgabenartTyp>();
                    liste.addAll(Arrays.asList(PaamAufgabenartTyp.values()));
                    return liste;
                }
            };
        }
        return comoboxModel;
    }

    private AscComboBox getPaamAufgabenartCombobox() {
        if (paamAufgabenartCombobox == null) {
            paamAufgabenartCombobox = new AscComboBox(super.getRRMHandler(), getPaamAufgabenartComboboxModel());
            paamAufgabenartCombobox.setPrototypeDisplayValue("irgendein Text");
            paamAufgabenartCombobox.setCaption(TranslatorTexteAsm.AUFGABENART(true));
            paamAufgabenartCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
            paamAufgabenartCombobox.addCommitListener(new ComboBoxCommitListener() {
                @Override
                public void valueCommited(AscComboBox comboBox) {
                    // Same guard as for the type box: the template is written only when one is set
                    // and the committed Aufgabenart differs from the stored one.
                    if (paamAufgabenvorlage != null
                            && !ObjectUtils.equals(comboBox.getSelectedItem(), paamAufgabenvorlage.getPaamAufgabenart(null))) {
                        paamAufgabenvorlage.setPaamAufgabenart((PaamAufgabenart) comboBox.getSelectedItem());
                    }
                }
            });
        }
        return paamAufgabenartCombobox;
    }

    private SynchronizedListComboBoxModel<PaamAufgabenart> getPaamAufgabenartComboboxModel() {
        if (paamAufgabenartComoboxModel == null) {
            paamAufgabenartComoboxModel = new SynchronizedListComboBoxModel<PaamAufgabenart>() {
                @Override
                protected List<PaamAufgabenart> getData() {
                    final List<PaamAufgabenart> liste = new ArrayList<PaamAufgabenart>();
                    // Takes every Aufgabenart the data server returns at the time of synchronize,
                    // without filtering by the selected type.
                    liste.addAll(getDataServer().getPaamManagement().getAllPaamAufgabenarten());
                    return liste;
                }
            };
        }
        return paamAufgabenartComoboxModel;
    }

    private void setAufgabenartTyp(PaamAufgabenartTyp pPaamAufgabenartTyp) {
        // Any type other than AUFGABENART_HINTERLEGEN, null included, hides and disables the
        // Aufgabenart box. Its selection is left as it is.
        if (!PaamAufgabenartTyp.AUFGABENART_HINTERLEGEN.equals(pPaamAufgabenartTyp)) {
            getPaamAufgabenartCombobox().setEnabled(false);
            getPaamAufgabenartCombobox().setVisible(false);
        } else {
            // Takes the panel's own enabled state, so a type change arriving while the panel is
            // disabled does not enable this box.
            getPaamAufgabenartCombobox().setEnabled(isEnabled());
            getPaamAufgabenartCombobox().setVisible(true);
        }
        
        // The type box is updated after visibility, whichever branch ran.
        getPaamAufgabenartTypCombobox().setSelectedItem(pPaamAufgabenartTyp);
    }

    private void setPaamAufgabenart(PaamAufgabenart pPaamAufgabenart) {
        getPaamAufgabenartCombobox().setSelectedItem(pPaamAufgabenart);
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject pObject) {
        if (!(pObject instanceof PaamAufgabenvorlage)) {
            // The field is cleared before the selections are reset, so any commit raised meanwhile
            // hits the null guard and writes nothing to the old template.
            this.paamAufgabenvorlage = null;
            setAufgabenartTyp(null);
            setPaamAufgabenart(null);
            setEnabled(false);
        } else {
            this.paamAufgabenvorlage = (PaamAufgabenvorlage) pObject;
            // Registering lets changes made elsewhere to type or Aufgabenart come back through
            // attributeChanged.
            this.paamAufgabenvorlage.addEMPSObjectListener(this);
            // The type list is loaded before the stored type is selected, so that type is among
            // the entries when setSelectedItem runs.
            getComboboxModel().synchronize();
            
            setAufgabenartTyp(paamAufgabenvorlage.getPaamAufgabenartTypEnum());
            setPaamAufgabenart(paamAufgabenvorlage.getPaamAufgabenart(null));
            getComboboxModel().synchronize();
            // Reloads all Aufgabenarten from the data server each time a template is set.
            getPaamAufgabenartComboboxModel().synchronize();
            // setEnabled applies the type rule again, so for types other than
            // AUFGABENART_HINTERLEGEN the Aufgabenart box ends up disabled.
            setEnabled(true);
        }
        
    }

    @Override
    public void removeAllEMPSObjectListener() {
        if (paamAufgabenvorlage != null) {
            paamAufgabenvorlage.removeEMPSObjectListener(this);
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject pObject) {
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject pObject, String pKey, Object pNewValue) {
        // the listener may still be registered at a previous object after the field was reset to null
        if (paamAufgabenvorlage == null) {
            return;
        }
        // Events for other objects or other keys are ignored. Example: when another view switches
        // the type to AUFGABENART_HINTERLEGEN, the Aufgabenart box appears and follows the panel's
        // enabled state.
        if (paamAufgabenvorlage.equals(pObject)
                && "paam_aufgabenart_typ".equals(pKey)) {
            setAufgabenartTyp(paamAufgabenvorlage.getPaamAufgabenartTypEnum());
        } else if (paamAufgabenvorlage.equals(pObject)
                && "paam_aufgabenart_id".equals(pKey)) {
            setPaamAufgabenart(paamAufgabenvorlage.getPaamAufgabenart(null));
        }
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject pObject) {
    }

    @Override
    public void setIsPflichtFeld(boolean isPflichtFeld) {
        // Only the type box carries the mandatory flag; the Aufgabenart box is never marked as
        // mandatory here.
        getPaamAufgabenartTypCombobox().setIsPflichtFeld(isPflichtFeld);
    }

    @Override
    public boolean getIsPflichtFeld() {
        return getPaamAufgabenartTypCombobox().getIsPflichtFeld();
    }

    @Override
    public boolean hasValue() {
        // Reports only whether a type is selected, so a template of type AUFGABENART_HINTERLEGEN
        // without an Aufgabenart still counts as having a value.
        return getPaamAufgabenartTypCombobox().hasValue();
    }
    
    @Override
    public void setEnabled(boolean pEnabled) {
        // Both boxes first follow the flag, then the superclass, and after that the type rule may
        // turn the Aufgabenart box off again.
        getPaamAufgabenartTypCombobox().setEnabled(pEnabled);
        getPaamAufgabenartCombobox().setEnabled(pEnabled);
        super.setEnabled(pEnabled);
        
        // With no template set the Aufgabenart box simply follows pEnabled; with a template of any
        // type other than AUFGABENART_HINTERLEGEN it stays disabled even when the panel is
        // enabled.
        if (paamAufgabenvorlage != null
                && !PaamAufgabenartTyp.AUFGABENART_HINTERLEGEN.equals(paamAufgabenvorlage.getPaamAufgabenartTypEnum())) {
            getPaamAufgabenartCombobox().setEnabled(false);
        }
    }
}
