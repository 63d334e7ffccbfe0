/*
 * A one-field form that shows and edits the sequence prefix text of a PaamBaumelement. setObject
 * binds the element, registers this form as a listener on it and its PaamElement, and copies
 * getParameterSequencePrefix into the field. Committing different text in the field pushes an undo
 * action and then calls setParameterSequencePrefix on the element, in that order. The element's
 * change events for "parameter_sequence_prefix" are mirrored back into the field by
 * attributeChanged. An optional undo stack decides through checkIfModifiable whether editing is
 * allowed, and it should be set before setObject or setEnabled.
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

public class ParameterSequencePrefixPanel extends AbstractDefaultForm implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;

    /**
     * Element bound by setObject; a non-PaamBaumelement argument keeps the earlier one, and the
     * commit listener and attributeChanged both read it.
     */
    private PaamBaumelement paamBaumelement;
    /**
     * The text field, created on first call to getParameterSequencePrefixPanel.
     */
    private AscTextField<String> parameterSequencePrefixPanel;
    /**
     * Optional; without it commits go unrecorded and the modifiability check in setEnabled is
     * skipped.
     */
    private UndoStack undoStack;

    public ParameterSequencePrefixPanel(Window owner, ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
        super(owner, moduleInterface, launcherInterface);
        // One column filling the width and one row of preferred height, so the field sits in cell
        // "0,0".
        final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        this.setLayout(tableLayout);
        // The field and its commit listener are created here, during construction.
        this.add(getParameterSequencePrefixPanel(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(key, args);
        // Gives the text field the same key and arguments as the form itself.
        getParameterSequencePrefixPanel().setEMPSModulAbbildId(key, args);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(final UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    /**
     * Called from the commit listener before the setter, so the action for
     * "parameter_sequence_prefix" is created while the element still holds the previous prefix.
     */
    private void addToUndoStack() {
        if (getUndoStack() != null) {
            getUndoStack().addUndoAction(
                    new UndoActionSetDataElement(paamBaumelement,
                            "parameter_sequence_prefix",
                            TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.SEQUENZ_PRAEFIX())));
        }
    }

    private AscTextField<String> getParameterSequencePrefixPanel() {
        if (parameterSequencePrefixPanel == null) {
            parameterSequencePrefixPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
                    .caption(TranslatorTextePaam.SEQUENZ_PRAEFIX()).get();
            parameterSequencePrefixPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
            parameterSequencePrefixPanel.addCommitListener(new CommitListener<String>() {
                @Override
                public void valueCommited(final AscTextField<String> source) {
                    // Skips equal values: committing the prefix the element already has records
                    // nothing and writes nothing.
                    if (!ObjectUtils.equals(source.getValue(), paamBaumelement.getParameterSequencePrefix())) {
                        addToUndoStack();
                        paamBaumelement.setParameterSequencePrefix(source.getValue());
                    }
                }
            });
        }
        return parameterSequencePrefixPanel;
    }

    public void setParameterSequencePrefix(final String parameterSequencePrefix) {
        getParameterSequencePrefixPanel().setValue(parameterSequencePrefix);
    }

    @Override
    public void setObject(final IAbstractPersistentEMPSObject object) {
        // Null fails instanceof too, so setObject(null) only disables the form.
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }
        paamBaumelement = (PaamBaumelement) object;
        paamBaumelement.addEMPSObjectListener(this);
        // Listening on the PaamElement as well; attributeChanged still filters for the bound
        // PaamBaumelement.
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        setParameterSequencePrefix(paamBaumelement.getParameterSequencePrefix());
        // Passes through the overridden setEnabled, so a non-modifiable undo stack keeps the field
        // read-only.
        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // No element bound yet means there are no registrations to remove.
        if (paamBaumelement != null) {
            paamBaumelement.removeEMPSObjectListener(this);
            // The PaamElement listener is removed only when a PaamElement is present.
            if (paamBaumelement.getPaamElement() != null) {
                paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String key, final Object newValue) {
        // The field is refreshed only for the prefix key on the bound element.
        if ((theObject instanceof PaamBaumelement)
                && (((PaamBaumelement) theObject).equals(paamBaumelement))
                && "parameter_sequence_prefix".equals(key)) {
            setParameterSequencePrefix(paamBaumelement.getParameterSequencePrefix());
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
        // A non-modifiable stack forces false: setEnabled(true) leaves the form disabled and the
        // field non-editable.
        if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
            enabled = false;
        }
        
        // The field takes the final flag before the form's own enabled state is set.
        getParameterSequencePrefixPanel().setEditable(enabled);
        super.setEnabled(enabled);
    }

}
