/*
 * Keeps one text field and the parameter_zusatzwert_lokaler_standard attribute of a
 * PaamBaumelement in step, in both directions. setObject binds the element, registers the panel as
 * listener on the element and its PaamElement, copies the stored value into the field and enables
 * the panel. A user commit that differs from the stored value first records an undo action and
 * then writes the new value to the element. Model changes reported through attributeChanged are
 * copied back into the field. The undo stack, when one is set, can force the panel read-only in
 * setEnabled.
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

public class ParameterZusatzwertLokalerStandardPanel extends AbstractDefaultForm implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setObject receives a PaamBaumelement; the commit listener reads it without
     * a null check, so setObject must bind an element before the field can commit.
     */
    private PaamBaumelement paamBaumelement;
    /**
     * Created on the first call to its getter, which the constructor makes, so every later caller
     * gets the same instance with its commit listener attached exactly once.
     */
    private AscTextField<String> parameterZusatzwertLokalerStandardPanel;
    /**
     * Optional; while null no undo actions are recorded and setEnabled uses its argument
     * unchanged.
     */
    private UndoStack undoStack;

    public ParameterZusatzwertLokalerStandardPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(owner, moduleInterface, launcherInterface);


        // One column that fills the width and one row at preferred height give the text field the
        // single cell "0,0".
        double[][] size = {
                {TableLayout.FILL}, // Columns
                {TableLayout.PREFERRED}}; // Rows

        final TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        this.setLayout(tableLayout);

        this.add(getParameterZusatzwertLokalerStandardPanel(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(String mabId, ModulabbildArgs... params) {
        // The same id and arguments are passed on to the text field so that panel and field both
        // carry them.
        super.setEMPSModulAbbildId(mabId, params);
        getParameterZusatzwertLokalerStandardPanel().setEMPSModulAbbildId(mabId, params);
    }

    public UndoStack getUndoStack() {
        return this.undoStack;
    }

    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    /**
     * Called from the commit listener while the element still holds the old value, because the
     * listener calls the setter only afterwards.
     */
    private void addToUndoStack() {
        if (getUndoStack() != null) {
            getUndoStack().addUndoAction(new UndoActionSetDataElement(this.paamBaumelement, "parameter_zusatzwert_lokaler_standard",
                    TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.LOKALER_STANDARD_ZUSATZWERT(true))));
        }
    }

    private AscTextField<String> getParameterZusatzwertLokalerStandardPanel() {
        if (this.parameterZusatzwertLokalerStandardPanel == null) {

            this.parameterZusatzwertLokalerStandardPanel = new TextFieldBuilderTextWithoutTrim(getLauncherInterface(), TranslatorTextePaam.getTranslator())
                    .caption(TranslatorTextePaam.LOKALER_STANDARD_ZUSATZWERT(true)).get();

            this.parameterZusatzwertLokalerStandardPanel.setColumns(COLUMNS_FOR_TEXTFIELD);

            this.parameterZusatzwertLokalerStandardPanel.addCommitListener(new CommitListener<String>() {
                @Override
                public void valueCommited(AscTextField<String> source) {
                    // Comparing with the stored value makes a commit of unchanged text do nothing;
                    // for example stored "A" and committed "A" adds no undo entry, while committed
                    // "B" adds one and then stores "B".
                    if (!ObjectUtils.equals(source.getValue(), paamBaumelement.getParameterZusatzwertLokalerStandard())) {
                        addToUndoStack();
                        paamBaumelement.setParameterZusatzwertLokalerStandard(source.getValue());
                    }
                }
            });
        }

        return this.parameterZusatzwertLokalerStandardPanel;
    }

    /**
     * Changes only what the field shows; the element itself is written only through the commit
     * listener.
     */
    public void setParameterZusatzwertLokalerStandard(String value) {
        getParameterZusatzwertLokalerStandardPanel().setValue(value);
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        // Any other type, null included, just disables the panel and leaves an earlier bound
        // element and its listener registrations as they were.
        if (!(object instanceof PaamBaumelement)){
            setEnabled(false);
            return;
        }
        this.paamBaumelement = (PaamBaumelement) object;
        // Registered on both objects; removeAllEMPSObjectListener reverses both registrations.
        this.paamBaumelement.addEMPSObjectListener(this);
        this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        // The field is filled before setEnabled runs, so it shows the bound value by the time it
        // becomes editable.
        setParameterZusatzwertLokalerStandard(this.paamBaumelement.getParameterZusatzwertLokalerStandard());
        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        if(this.paamBaumelement != null){
            this.paamBaumelement.removeEMPSObjectListener(this);
            if(this.paamBaumelement.getPaamElement() != null){
                this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object newValue) {
        // Events from other objects, other elements or other attributes are ignored.
        if(theObject instanceof PaamBaumelement){
            PaamBaumelement paamBaumelement= (PaamBaumelement) theObject;
            if(paamBaumelement.equals(this.paamBaumelement)){
                if("parameter_zusatzwert_lokaler_standard".equals(attribute)){
                    // The value is read again from the bound element rather than taken from
                    // newValue.
                    setParameterZusatzwertLokalerStandard(this.paamBaumelement.getParameterZusatzwertLokalerStandard());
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

    /**
     * A stack whose checkIfModifiable returns false overrides the request, so setEnabled(true) can
     * still leave the field read-only.
     */
    public void setEnabled(boolean enabled){
        if(getUndoStack() != null
            && !getUndoStack().checkIfModifiable() ){
                enabled = false;
        }
        // The field is made non-editable rather than disabled, while the panel receives the
        // resulting flag.
        getParameterZusatzwertLokalerStandardPanel().setEditable(enabled);
        super.setEnabled(enabled);
    }
}
