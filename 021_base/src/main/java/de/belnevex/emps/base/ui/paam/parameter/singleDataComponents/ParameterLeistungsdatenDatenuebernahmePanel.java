/*
 * Binds one checkbox to the Leistungsdaten/Datenuebernahme flag of a PaamBaumelement in both
 * directions. setObject stores the element, registers the panel as listener on it and on its
 * PaamElement, and copies the flag into the checkbox. User clicks flow back through the item
 * listener, which records an undo entry and writes the flag. attributeChanged pushes model changes
 * back into the checkbox. The optional UndoStack receives the undo entries and, through
 * setEnabled, can keep the panel disabled when it reports that it is not modifiable.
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

/**
 * Panel fuer "Leistungsdaten-/Datenuebernahme" von {@link PaamBaumelement}n
 *
 */
public class ParameterLeistungsdatenDatenuebernahmePanel extends AbstractDefaultForm implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;

    /**
     * Element currently shown; null until setObject accepts a PaamBaumelement, and then read by
     * the item listener, the undo entry and attributeChanged.
     */
    private PaamBaumelement paamBaumelement;
    private JMABCheckBox parameterLeistungsdatenDatenuebernahmeCheckbox;
    /**
     * Optional; when null, edits are written without undo entries and setEnabled applies no
     * modifiability check. It must be set before setObject for that check to apply to the
     * setEnabled(true) call there.
     */
    private UndoStack undoStack;

    public ParameterLeistungsdatenDatenuebernahmePanel(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        // One column filling the width and one row at the checkbox's preferred height; the "0,0"
        // below is column 0, row 0.
        TableLayout tableLayout = new TableLayout(new double[][] { {TableLayout.FILL}, {TableLayout.PREFERRED,} });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        add(getParameterLeistungsdatenDatenuebernahmeCheckbox(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... moduleName) {
        // Passes the same id and arguments on to the checkbox, so it is registered under the same
        // module image as the form.
        super.setEMPSModulAbbildId(empsModulAbbildId, moduleName);
        getParameterLeistungsdatenDatenuebernahmeCheckbox().setEMPSModulAbbildId(empsModulAbbildId, moduleName);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    private void addToUndoStack() {
        if (getUndoStack() != null) {
            // Uses "is_parameter_leistungsdaten_datenuebernahme", the same attribute name that
            // attributeChanged reacts to.
            getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameter_leistungsdaten_datenuebernahme",
                    TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.LEISTUNGSDATEN_UND_DATENUEBERNAHME(true))));
        }
    }

    /**
     * Created lazily on first call and cached, so the constructor, setEMPSModulAbbildId and
     * setEnabled all work on one instance and the item listener is attached only once.
     */
    private JMABCheckBox getParameterLeistungsdatenDatenuebernahmeCheckbox() {
        if (parameterLeistungsdatenDatenuebernahmeCheckbox == null) {
            parameterLeistungsdatenDatenuebernahmeCheckbox = new JMABCheckBox(getLauncherInterface());
            parameterLeistungsdatenDatenuebernahmeCheckbox.setText(TranslatorTextePaam.LEISTUNGSDATEN_UND_DATENUEBERNAHME(true));
            parameterLeistungsdatenDatenuebernahmeCheckbox.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    Object source = e.getSource();
                    if (source instanceof JMABCheckBox) {
                        JMABCheckBox checkBox = (JMABCheckBox) source;
                        // Only a real difference triggers a write. When setObject or
                        // attributeChanged set the checkbox to the model value, the comparison is
                        // equal, so no undo entry and no write-back result, and model-to-UI
                        // updates do not loop back.
                        if (!ObjectUtils.equals(checkBox.isSelected(), paamBaumelement.getIsParameterLeistungsdatenDatenuebernahme())) {
                            // The undo entry is created before the setter runs, while the element
                            // still holds the previous value.
                            addToUndoStack();
                            paamBaumelement.setIsParameterLeistungsdatenDatenuebernahme(checkBox.isSelected());
                        }
                    }
                }
            });
        }

        return parameterLeistungsdatenDatenuebernahmeCheckbox;
    }

    public void setIsParameterLeistungsdatenDatenuebernahme(boolean isParameterLeistungsdatenDatenuebernahme) {
        getParameterLeistungsdatenDatenuebernahmeCheckbox().setSelected(isParameterLeistungsdatenDatenuebernahme);
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject obj) {
        // Any other object, null included, leaves the previous element in place and only disables
        // the panel.
        if (!(obj instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }

        paamBaumelement = (PaamBaumelement) obj;
        // Listens on both the element and its PaamElement; removeAllEMPSObjectListener detaches
        // from both for whichever element was stored last.
        paamBaumelement.addEMPSObjectListener(this);
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        setIsParameterLeistungsdatenDatenuebernahme(paamBaumelement.getIsParameterLeistungsdatenDatenuebernahme());
        // Goes through the overridden setEnabled, so a non-modifiable undo stack still keeps the
        // checkbox disabled.
        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        if (paamBaumelement != null) {
            paamBaumelement.removeEMPSObjectListener(this);
            // Detaches from the PaamElement only when one is present.
            if (paamBaumelement.getPaamElement() != null) {
                paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {
        if (theObject instanceof PaamBaumelement) {
            PaamBaumelement element = (PaamBaumelement) theObject;
            // Events from other elements or other attributes are ignored, and the checkbox is
            // reloaded from the model rather than from newValue.
            if (element.equals(paamBaumelement)
                    && "is_parameter_leistungsdaten_datenuebernahme".equals(attributeName)) {
                setIsParameterLeistungsdatenDatenuebernahme(paamBaumelement.getIsParameterLeistungsdatenDatenuebernahme());
            }
        }
    }

    /**
     * Creation and deletion events are ignored; only attribute changes are mirrored.
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A non-modifiable undo stack overrides the argument: for example, setEnabled(true) then
        // disables both the checkbox and the form. Without an undo stack, the argument is used as
        // given.
        if ((getUndoStack() != null) && !getUndoStack().checkIfModifiable()) {
            enabled = false;
        }
        getParameterLeistungsdatenDatenuebernahmeCheckbox().setEnabled(enabled);
        super.setEnabled(enabled);
    }


}
