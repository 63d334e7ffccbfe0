/*
 * Edits the parameter_zusatzwert attribute of a PaamBaumelement through one text field and follows
 * the same cycle as its sibling panels. setObject binds the element, listens on it and on its
 * PaamElement, shows the current value and enables the panel. A commit with new text pushes an
 * undo action and then calls the element's setter, and attributeChanged refreshes the field when
 * that attribute changes on the bound element. An optional undo stack decides in setEnabled
 * whether the field may be edited.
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

public class ParameterZusatzwertPanel extends AbstractDefaultForm implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;
    /**
     * Null until setObject binds an element; the commit listener dereferences it directly, so
     * binding must happen before any commit.
     */
    private PaamBaumelement paamBaumelement;
    /**
     * Lazily built by getParameterZusatzwertPanel; the constructor triggers that build, so the
     * single commit listener is attached once.
     */
    private AscTextField<String> parameterZusatzwertPanel;
    /**
     * May stay null; then no undo actions are kept and setEnabled never overrides its argument.
     */
    private UndoStack undoStack;

    public ParameterZusatzwertPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(owner, moduleInterface, launcherInterface);


        // A single column filling the width and a single preferred-height row hold only the text
        // field.
        double[][] size = {
                {TableLayout.FILL}, // Columns
                {TableLayout.PREFERRED}}; // Rows

        final TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        this.setLayout(tableLayout);

        this.add(getParameterZusatzwertPanel(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(String mabId, ModulabbildArgs... params) {
        // Forwards the same id and arguments to the text field as well as to the form.
        super.setEMPSModulAbbildId(mabId, params);
        getParameterZusatzwertPanel().setEMPSModulAbbildId(mabId, params);
    }

    public UndoStack getUndoStack() {
        return this.undoStack;
    }

    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    /**
     * The commit listener calls this before the setter, so the element still holds the previous
     * value when the action is created.
     */
    private void addToUndoStack() {
        if (getUndoStack() != null) {
            getUndoStack().addUndoAction(new UndoActionSetDataElement(this.paamBaumelement, "parameter_zusatzwert",
                    TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.ZUSATZWERT(true))));
        }
    }

    private AscTextField<String> getParameterZusatzwertPanel() {
        if (this.parameterZusatzwertPanel == null) {

            this.parameterZusatzwertPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
                    .caption(TranslatorTextePaam.ZUSATZWERT(true)).get();

            this.parameterZusatzwertPanel.setColumns(COLUMNS_FOR_TEXTFIELD);

            this.parameterZusatzwertPanel.addCommitListener(new CommitListener<String>() {
                @Override
                public void valueCommited(AscTextField<String> source) {
                    // Only a value that differs from the stored one is recorded and written; for
                    // example stored "x" and committed "x" does nothing, committed "y" adds an
                    // undo entry and then stores "y".
                    if (!ObjectUtils.equals(source.getValue(), paamBaumelement.getParameterZusatzwert())) {
                        addToUndoStack();
                        paamBaumelement.setParameterZusatzwert(source.getValue());
                    }
                }
            });
        }

        return this.parameterZusatzwertPanel;
    }

    /**
     * Updates the field only; the element changes solely through the commit listener.
     */
    public void setParameterZusatzwert(String value) {
        getParameterZusatzwertPanel().setValue(value);
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        // A non-PaamBaumelement or null disables the panel and keeps any earlier bound element and
        // its registrations.
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }
        this.paamBaumelement = (PaamBaumelement) object;
        // Listens on the element and its PaamElement; both are removed again in
        // removeAllEMPSObjectListener.
        this.paamBaumelement.addEMPSObjectListener(this);
        this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        // The stored value is shown before setEnabled decides editability.
        setParameterZusatzwert(this.paamBaumelement.getParameterZusatzwert());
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
        // Only a change of parameter_zusatzwert on the bound element refreshes the field; the
        // value comes from the element, not from newValue.
        if (theObject instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
            if (paamBaumelement.equals(this.paamBaumelement)) {
                if ("parameter_zusatzwert".equals(attribute)) {
                    setParameterZusatzwert(this.paamBaumelement.getParameterZusatzwert());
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
        // The parameter is copied so the undo-stack override can change the local flag.
        boolean enable = enabled;
        // A stack whose checkIfModifiable returns false makes even setEnabled(true) end read-only.
        if (getUndoStack() != null
                && !getUndoStack().checkIfModifiable()) {
            enable = false;
        }
        // The field is switched to non-editable instead of disabled, while the panel itself gets
        // the final flag.
        getParameterZusatzwertPanel().setEditable(enable);
        super.setEnabled(enable);
    }

}
