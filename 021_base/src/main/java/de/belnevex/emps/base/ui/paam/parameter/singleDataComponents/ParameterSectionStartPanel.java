/*
 * A one-field form that shows and edits the parameter section start text of a PaamBaumelement.
 * setObject binds the element, registers this form as a listener on it and on its PaamElement, and
 * loads the stored text into the field. A commit in the field first records an undo action and
 * then writes the new text into the element. attributeChanged reloads the field when the bound
 * element reports a change under "parameter_section_start". When an undo stack is set, it also
 * decides whether the field may be edited, so it should be set before setObject or setEnabled run.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderTextWithoutTrim;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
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

public class ParameterSectionStartPanel extends AbstractDefaultForm implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;

    /**
     * Set by setObject and read by the commit listener, attributeChanged and
     * removeAllEMPSObjectListener; a non-PaamBaumelement passed to setObject leaves the previous
     * element in place.
     */
    private PaamBaumelement paamBaumelement;
    /**
     * Holds the text field built lazily by its getter, despite the panel-like name.
     */
    private AscTextField<String> parameterSectionStartPanel;
    /**
     * Optional; while null, commits record no undo action and setEnabled skips the modifiability
     * check.
     */
    private UndoStack undoStack;

    public ParameterSectionStartPanel(Window owner, ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
        super(owner, moduleInterface, launcherInterface);
        // One column that fills the width and one row of preferred height, so "0,0" below is the
        // only cell.
        final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        this.setLayout(tableLayout);
        // Calling the getter here creates the text field and its commit listener during
        // construction.
        this.add(getParameterSectionStartPanel(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(key, args);
        // Forwards the same key and arguments to the text field, so the form and its field are
        // registered under one id.
        getParameterSectionStartPanel().setEMPSModulAbbildId(key, args);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(final UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    /**
     * The commit listener calls this before the setter, so the element still holds the old text
     * when the action is built for "parameter_section_start".
     */
    private void addToUndoStack() {
        if (getUndoStack() != null) {
            getUndoStack().addUndoAction(
                    new UndoActionSetDataElement(paamBaumelement,
                            "parameter_section_start",
                            TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.SECTION_START())));
        }
    }

    private AscTextField<String> getParameterSectionStartPanel() {
        if (parameterSectionStartPanel == null) {
            // The caption and the undo label both use SECTION_START, so the field and the undo
            // entry show the same name.
            parameterSectionStartPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
                    .caption(TranslatorTextePaam.SECTION_START()).get();
            parameterSectionStartPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
            parameterSectionStartPanel.addCommitListener(new CommitListener<String>() {
                @Override
                public void valueCommited(final AscTextField<String> source) {
                    // Acts only on a real change: committing "A" while the element already stores
                    // "A" adds no undo entry and writes nothing.
                    if (!ObjectUtils.equals(source.getValue(), paamBaumelement.getParameterSectionStart())) {
                        addToUndoStack();
                        paamBaumelement.setParameterSectionStart(source.getValue());
                    }
                }
            });
        }
        return parameterSectionStartPanel;
    }

    public void setParameterSectionStart(final String parameterSectionStart) {
        getParameterSectionStartPanel().setValue(parameterSectionStart);
    }

    @Override
    public void setObject(final IAbstractPersistentEMPSObject object) {
        // Null also fails instanceof, so setObject(null) just disables the form.
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }
        paamBaumelement = (PaamBaumelement) object;
        paamBaumelement.addEMPSObjectListener(this);
        // The PaamElement registration is also made, but attributeChanged reacts only to events
        // from the bound PaamBaumelement itself.
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        setParameterSectionStart(paamBaumelement.getParameterSectionStart());
        // Goes through the overridden setEnabled, so a non-modifiable undo stack still keeps the
        // field read-only.
        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // Guards the case where setObject never bound an element.
        if (paamBaumelement != null) {
            paamBaumelement.removeEMPSObjectListener(this);
            // The PaamElement is checked here before its listener is removed.
            if (paamBaumelement.getPaamElement() != null) {
                paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String key, final Object newValue) {
        // Reloads only for the bound element and the section start key; other keys and other
        // objects leave the field as is.
        if ((theObject instanceof PaamBaumelement)
                && (((PaamBaumelement) theObject).equals(paamBaumelement))
                && "parameter_section_start".equals(key)) {
            setParameterSectionStart(paamBaumelement.getParameterSectionStart());
        }
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        /* Nicht implementiert | requires no action */}

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        /* Nicht implementiert | requires no action */}

    @Override
    public void setEnabled(boolean enabled) {
        // A non-modifiable stack overrides the request: setEnabled(true) then yields a disabled
        // form with a non-editable field.
        if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
            enabled = false;
        }
        
        // Editability of the field follows the final flag, set before the form's own enabled
        // state.
        getParameterSectionStartPanel().setEditable(enabled);
        super.setEnabled(enabled);
    }

}
