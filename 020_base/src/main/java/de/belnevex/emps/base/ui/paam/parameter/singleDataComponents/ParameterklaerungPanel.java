/*
 * Links a checkbox to the is_parameterklaerung_abb flag of a PaamBaumelement in both directions.
 * setObject binds the element, registers on it and its PaamElement, sets the checkbox from the
 * stored flag and enables the panel. When the selection changes and no longer equals the stored
 * flag, the item listener records an undo action and then writes the selection to the element.
 * attributeChanged copies later changes of that flag back into the checkbox, and setEnabled lets
 * an undo stack that is not modifiable keep the checkbox disabled.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ParameterklaerungPanel extends AbstractDefaultForm implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;
    /**
     * Null until setObject binds an element; the item listener reads it without a null check, so
     * binding must precede any selection change.
     */
    private PaamBaumelement paamBaumelement;
    /**
     * Built on first access by getParameterklaerungCheckbox, which the constructor calls, so the
     * item listener is added once.
     */
    private JMABCheckBox parameterklaerungCheckbox;
    /**
     * Optional; with no stack no undo actions are recorded and setEnabled applies its argument as
     * given.
     */
    private UndoStack undoStack;

    public ParameterklaerungPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(owner, moduleInterface, launcherInterface);


        // A single filled column and one preferred-height row, holding only the checkbox in cell
        // "0,0".
        double[][] size = {
                {TableLayout.FILL}, // Columns
                {TableLayout.PREFERRED}}; // Rows

        final TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        this.setLayout(tableLayout);

        this.add(getParameterklaerungCheckbox(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(String mabId, ModulabbildArgs... params) {
        // The checkbox gets the same id and arguments as the form.
        super.setEMPSModulAbbildId(mabId, params);
        getParameterklaerungCheckbox().setEMPSModulAbbildId(mabId, params);
    }

    public UndoStack getUndoStack() {
        return this.undoStack;
    }

    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    /**
     * Runs before the setter in the item listener, so the element still holds the old flag when
     * the action is built.
     */
    private void addToUndoStack() {
        if (getUndoStack() != null) {
            getUndoStack().addUndoAction(new UndoActionSetDataElement(this.paamBaumelement, "is_parameterklaerung_abb",
                    TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true))));
        }
    }

    private JMABCheckBox getParameterklaerungCheckbox() {
        if (this.parameterklaerungCheckbox == null) {

            this.parameterklaerungCheckbox = new JMABCheckBox(getLauncherInterface());
            this.parameterklaerungCheckbox.setText(TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true));

            this.parameterklaerungCheckbox.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The source is checked before casting, so events from other source types are
                    // ignored.
                    Object src = e.getSource();
                    if (src instanceof JMABCheckBox) {
                        JMABCheckBox source = (JMABCheckBox) src;
                        // Comparing with the stored flag turns a selection that already matches
                        // the element into a no-op; for example stored true and selected true
                        // records nothing, while unselecting adds an undo entry and then stores
                        // false.
                        if (!ObjectUtils.equals(source.isSelected(), paamBaumelement.getIsParameterklaerungAbb())) {
                            addToUndoStack();
                            paamBaumelement.setIsParameterklaerungAbb(source.isSelected());
                        }
                    }
                }
            });
        }

        return this.parameterklaerungCheckbox;
    }

    /**
     * Sets only the checkbox selection; the element is written solely through the item listener's
     * comparison path.
     */
    public void setIsParameterklaerung(boolean value) {
        getParameterklaerungCheckbox().setSelected(value);
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        // Other types, including null, disable the panel and leave an earlier bound element and
        // its registrations untouched.
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }
        this.paamBaumelement = (PaamBaumelement) object;
        this.paamBaumelement.addEMPSObjectListener(this);
        // Both registrations are removed again in removeAllEMPSObjectListener.
        this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        // The checkbox takes the stored flag before setEnabled runs.
        setIsParameterklaerung(this.paamBaumelement.getIsParameterklaerungAbb());
        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        if (this.paamBaumelement != null) {
            this.paamBaumelement.removeEMPSObjectListener(this);
            if (this.paamBaumelement.getPaamElement() != null) {
                this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object newValue) {
        // Reacts only to is_parameterklaerung_abb on the bound element and rereads the flag from
        // it instead of using newValue.
        if (theObject instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
            if (paamBaumelement.equals(this.paamBaumelement)) {
                if ("is_parameterklaerung_abb".equals(attribute)) {
                    setIsParameterklaerung(this.paamBaumelement.getIsParameterklaerungAbb());
                }
            }
        }
    }


    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Local copy so that the undo-stack check can lower the requested state.
        boolean enable = enabled;
        // If checkIfModifiable returns false, even setEnabled(true) leaves the checkbox disabled.
        if (getUndoStack() != null
                && !getUndoStack().checkIfModifiable()) {
            enable = false;
        }
        // Unlike the text-field panels, the checkbox is disabled outright rather than made
        // non-editable.
        getParameterklaerungCheckbox().setEnabled(enable);
        super.setEnabled(enable);
    }

}
