/*
 * A one-field form that displays the full structure number of a PaamBaumelement as read-only text.
 * setObject binds the element, registers this form as a listener on it and its PaamElement, and
 * writes getStrukturnummerFull into the field once. attributeChanged does nothing, so the shown
 * number is the one loaded by the latest setObject. The undo stack comes from the
 * DefaultPaamBaumelementInfoInterface given to the constructor and only affects whether the form
 * is enabled.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class ParameterStrukturnummerPanel extends AbstractDefaultForm implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;

    /**
     * Supplied at construction; setEnabled calls getUndoStack on it without a null check, so a
     * non-null reference is expected.
     */
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    /**
     * Bound by setObject and used by removeAllEMPSObjectListener; a non-PaamBaumelement argument
     * keeps the earlier one.
     */
    private PaamBaumelement paamBaumelement;
    private AscTextField<String> strukturnummerPanel;

    public ParameterStrukturnummerPanel(Window owner, ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
            final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(owner, moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        // One filling column and one preferred-height row, so "0,0" is the only cell.
        final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        this.setLayout(tableLayout);
        // The getter call creates the field during construction.
        this.add(getStrukturnummerPanel(), "0,0");
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    @Override
    public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(key, args);
        // The text field is given the same key and arguments as the form.
        getStrukturnummerPanel().setEMPSModulAbbildId(key, args);
    }

    private AscTextField<String> getStrukturnummerPanel() {
        if (strukturnummerPanel == null) {
            // Built with editable(false) and with the RRM handler and translator from the
            // superclass, and has no commit listener, so it never writes back.
            strukturnummerPanel = new TextFieldBuilderText(super.getRRMHandler(), super.getTranslator())
                    .caption(TranslatorTextePaam.STRUKTURNUMMER(true)).editable(false).get();
            strukturnummerPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
        }
        return strukturnummerPanel;
    }

    public void setStrukturnummer(final String strukturnummer) {
        // Uses setText directly, since there is no typed value to commit.
        getStrukturnummerPanel().setText(strukturnummer);
    }

    @Override
    public void setObject(final IAbstractPersistentEMPSObject object) {
        // Null also fails instanceof, so setObject(null) only disables the form.
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }
        paamBaumelement = (PaamBaumelement) object;
        paamBaumelement.addEMPSObjectListener(this);
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        // The full structure number is copied in once here; later changes are not mirrored because
        // attributeChanged ignores events.
        setStrukturnummer(paamBaumelement.getStrukturnummerFull());
        // The overridden setEnabled still disables the form when the undo stack is not modifiable.
        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // Nothing to remove if setObject never bound an element.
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
        /* Nicht implementiert | requires no action */
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        /* Nicht implementiert | requires no action */}

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        /* Nicht implementiert | requires no action */}

    @Override
    public void setEnabled(boolean enabled) {
        // The stack is looked up on each call instead of being stored in a field.
        UndoStack undoStack = getDefaultPaamBaumelementInfoInterface().getUndoStack();
        // A non-modifiable stack forces false: setEnabled(true) then leaves the form disabled.
        if (undoStack != null && !undoStack.checkIfModifiable()) {
            enabled = false;
        }
        // The field stays non-editable whatever the flag is; only the form's enabled state follows
        // it.
        getStrukturnummerPanel().setEditable(false);
        super.setEnabled(enabled);
    }

}
