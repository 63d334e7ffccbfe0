/*
 * A one-field form that shows and edits the sequence postfix text of a PaamBaumelement. setObject
 * binds the element, adds this form as a listener on the element and on its PaamElement, and fills
 * the field from getParameterSequencePostfix. When the user commits a different text, an undo
 * action is pushed first and the text is then stored in the element. Changes reported under
 * "parameter_sequence_postfix" by the bound element flow back into the field through
 * attributeChanged. The optional undo stack also gates editing, so it should be in place before
 * setObject or setEnabled is called.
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

public class ParameterSequencePostfixPanel extends AbstractDefaultForm implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;

    /**
     * Bound element; replaced only when setObject receives a PaamBaumelement, and used by the
     * commit listener, attributeChanged and listener removal.
     */
    private PaamBaumelement paamBaumelement;
    /**
     * The lazily built text field returned by getParameterSequencePostfixPanel.
     */
    private AscTextField<String> parameterSequencePostfixPanel;
    /**
     * May stay null; then no undo actions are recorded and setEnabled does not check
     * modifiability.
     */
    private UndoStack undoStack;

    public ParameterSequencePostfixPanel(Window owner, ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
        super(owner, moduleInterface, launcherInterface);
        // A single filling column and a single preferred-height row, giving the one cell "0,0".
        final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        this.setLayout(tableLayout);
        // The getter call builds the field and attaches its commit listener while the form is
        // constructed.
        this.add(getParameterSequencePostfixPanel(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(key, args);
        // The text field receives the same key and arguments as the form.
        getParameterSequencePostfixPanel().setEMPSModulAbbildId(key, args);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(final UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    /**
     * Runs before setParameterSequencePostfix in the commit listener, so the element still has the
     * old postfix when the action is created for the "parameter_sequence_postfix" key.
     */
    private void addToUndoStack() {
        if (getUndoStack() != null) {
            getUndoStack().addUndoAction(
                    new UndoActionSetDataElement(paamBaumelement,
                            "parameter_sequence_postfix",
                            TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.SEQUENZ_POSTFIX())));
        }
    }

    private AscTextField<String> getParameterSequencePostfixPanel() {
        if (parameterSequencePostfixPanel == null) {
            parameterSequencePostfixPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
                    .caption(TranslatorTextePaam.SEQUENZ_POSTFIX()).get();
            parameterSequencePostfixPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
            parameterSequencePostfixPanel.addCommitListener(new CommitListener<String>() {
                @Override
                public void valueCommited(final AscTextField<String> source) {
                    // Unchanged commits are ignored: committing the stored postfix again neither
                    // adds an undo entry nor calls the setter.
                    if (!ObjectUtils.equals(source.getValue(), paamBaumelement.getParameterSequencePostfix())) {
                        addToUndoStack();
                        paamBaumelement.setParameterSequencePostfix(source.getValue());
                    }
                }
            });
        }
        return parameterSequencePostfixPanel;
    }

    public void setParameterSequencePostfix(final String parameterSequencePostfix) {
        getParameterSequencePostfixPanel().setValue(parameterSequencePostfix);
    }

    @Override
    public void setObject(final IAbstractPersistentEMPSObject object) {
        // A null argument also fails instanceof and only disables the form.
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }
        paamBaumelement = (PaamBaumelement) object;
        paamBaumelement.addEMPSObjectListener(this);
        // Registered on the PaamElement as well, though attributeChanged only handles events from
        // the bound PaamBaumelement.
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        setParameterSequencePostfix(paamBaumelement.getParameterSequencePostfix());
        // The overridden setEnabled still turns this into read-only when the undo stack is not
        // modifiable.
        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // Nothing to remove if no element was ever bound.
        if (paamBaumelement != null) {
            paamBaumelement.removeEMPSObjectListener(this);
            // A missing PaamElement is skipped here rather than dereferenced.
            if (paamBaumelement.getPaamElement() != null) {
                paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String key, final Object newValue) {
        // Only a change of the postfix key on the bound element refreshes the field.
        if ((theObject instanceof PaamBaumelement)
                && (((PaamBaumelement) theObject).equals(paamBaumelement))
                && "parameter_sequence_postfix".equals(key)) {
            setParameterSequencePostfix(paamBaumelement.getParameterSequencePostfix());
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
        // With a non-modifiable stack, setEnabled(true) ends up disabled and non-editable.
        if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
            enabled = false;
        }
        
        // The field's editability is set from the final flag before the form itself is enabled or
        // disabled.
        getParameterSequencePostfixPanel().setEditable(enabled);
        super.setEnabled(enabled);
    }

}
