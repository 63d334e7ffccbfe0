/*
 * Shows the number of the template (Parametervorlage) that a PaamBaumelement refers to, in an
 * editable Long field, with a button that jumps to that template's original tree element.
 * setObject binds the panel to one PaamBaumelement, registers as listener on it and on its
 * PaamElement, and fills the field through setParametervorlage. A committed number is written with
 * setParametervorlageNummer, wrapped in an undo entry that is withdrawn again if the element
 * rejects the number. Changes to "parametervorlage_id" reported by the listener refresh the field
 * and the jump action, and setEnabled decides whether the number may be typed at all.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * Panel für die Darstellung der Parameter-Vorlage Nummer.
 */
public class ParametervorlageNummerPanel extends AbstractDefaultForm implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;

    /**
     * Handed to the jump action when it is created, so it is used from the first
     * getZumOriginalSpringenAction call on.
     */
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    /**
     * Set only by setObject; the commit listener, setEnabled and attributeChanged read it without
     * their own null check.
     */
    private PaamBaumelement paamBaumelement;
    private AscTextField<Long> parametervorlageNummerPanel;
    /**
     * Optional; when null, no undo entries are recorded and setEnabled skips the modifiability
     * check.
     */
    private UndoStack undoStack;
    private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
    private ZumOriginalSpringenAction zumOriginalSpringenAction;

    public ParametervorlageNummerPanel(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(parentWindow, moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        // Two columns (filling width, then 23 px) and two rows (14 px, then 23 px); the field
        // spans both rows of column 0, while the button sits only in row 1, so it lines up with
        // the lower 23 px row.
        double[][] size = { { TableLayout.FILL, 23 }, { 14, 23 } };
        TableLayout tableLayout = new TableLayout(size);
        tableLayout.setHGap(3);

        setLayout(tableLayout);
        add(getParametervorlageNummerPanel(), "0,0,0,1");
        add(getZumOriginalSpringenButton(), "1,1");
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    @Override
    public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(empsModulAbbildId, args);
        // The text field gets the same module-view id and args as the form itself.
        getParametervorlageNummerPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(final UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    /**
     * The undo entry names the PaamElement and its "parametervorlage_id" attribute, the same
     * attribute attributeChanged reacts to; it is pushed before the value is set, and nothing is
     * recorded without an undo stack or a bound element.
     */
    private void addToUndoStack() {
        if (getUndoStack() != null && paamBaumelement != null) {
            getUndoStack().addUndoAction(
                    new UndoActionSetDataElement(paamBaumelement.getPaamElement(), "parametervorlage_id",
                            TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE(true))));
        }
    }

    private AscTextField<Long> getParametervorlageNummerPanel() {
        if (parametervorlageNummerPanel == null) {
            // Created once on first access; the constructor's call builds it, and later calls
            // return the same field.
            parametervorlageNummerPanel = new TextFieldBuilderLong(getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(
                    TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE(true)).get();
            parametervorlageNummerPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
            parametervorlageNummerPanel.addCommitListener(new CommitListener<Long>() {

                @Override
                public void valueCommited(final AscTextField<Long> panel) {
                    // nummer and oldValue both hold the template number the element had before
                    // this commit; nummer is compared with the input, oldValue is written back if
                    // the change is refused.
                    Long nummer = null;
                    final PaamElement parametervorlage = paamBaumelement.getParametervorlage();
                    if (parametervorlage != null) {
                        nummer = parametervorlage.getNummer();
                    }

                    final Long oldValue = paamBaumelement.getParametervorlage() != null ? paamBaumelement.getParametervorlage()
                            .getNummer() : null;
                    // Example: field showed 12 and the user commits 99, so the values differ, an
                    // undo entry is pushed and setParametervorlageNummer(99) is called; committing
                    // 12 again does nothing.
                    if (!ObjectUtils.equals(panel.getValue(), nummer)) {
                        addToUndoStack();
                        final boolean isParametervorlageNummerChanged = paamBaumelement.setParametervorlageNummer(panel
                                .getValue());
                        // A false result means the element kept its old template: the undo entry
                        // just pushed is removed so undo holds no empty step, the field is reset
                        // to the old number and a warning is shown.
                        if (!isParametervorlageNummerChanged) {
                            if (getUndoStack() != null) {
                                getUndoStack().removeLastUndoAction();
                            }
                            panel.setValue(oldValue);
                            JOptionPane.showMessageDialog(
                                    ParametervorlageNummerPanel.this,
                                    TranslatorTextePaam.PARAMETERVORLAGE_NUMMER_KONNTE_NICHT_UEBERNOMMEN_WERDEN(true),
                                    TranslatorTextePaam.WARNUNG(true), JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            });
        }

        return parametervorlageNummerPanel;
    }

    /**
     * Refreshes the field and the jump target from a template; null clears the field and leaves
     * the jump action disabled.
     */
    public void setParametervorlage(final PaamElement parametervorlage) {

        Long nummer = null;
        if (parametervorlage != null) {
            nummer = parametervorlage.getNummer();
        }
        getParametervorlageNummerPanel().setValue(nummer);

        // Disabled first so that a null template leaves the button unusable; the target is set
        // before enabling, so the action is never enabled without a target.
        getZumOriginalSpringenAction().setEnabled(false);
        if (parametervorlage != null) {
            getZumOriginalSpringenAction().setObject(parametervorlage.getOriginalPaamBaumelement());
            getZumOriginalSpringenAction().setEnabled(true);
        }
    }

    private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
        if (zumOriginalSpringenButton == null) {
            zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getZumOriginalSpringenAction());
            // Only the icon of the action is shown, not its name.
            zumOriginalSpringenButton.setHideActionText(true);
        }
        return zumOriginalSpringenButton;
    }

    private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
        if (zumOriginalSpringenAction == null) {
            zumOriginalSpringenAction = new ZumOriginalSpringenAction(super.getParentWindow(), super.getLauncherInterface(),
                    getDefaultPaamBaumelementInfoInterface());
            // Starts disabled; setParametervorlage enables it once a template is known.
            zumOriginalSpringenAction.setEnabled(false);
            zumOriginalSpringenAction.updateActionDesign();
        }
        return zumOriginalSpringenAction;
    }

    @Override
    public void setObject(final IAbstractPersistentEMPSObject object) {
        // Any other object type, including null, disables the panel and keeps the previously bound
        // element.
        if (!(object instanceof PaamBaumelement)) {
            setEnabled(false);
            return;
        }
        this.paamBaumelement = (PaamBaumelement) object;
        this.paamBaumelement.addEMPSObjectListener(this);
        // Listening on the PaamElement is what lets attributeChanged see "parametervorlage_id"
        // changes, since that is the object attributeChanged checks.
        paamBaumelement.getPaamElement().addEMPSObjectListener(this);
        final PaamElement parametervorlage = paamBaumelement.getParametervorlage();

        setParametervorlage(parametervorlage);

        // Called after the element is bound because setEnabled reads paamBaumelement to decide
        // editability.
        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        if (paamBaumelement != null) {
            paamBaumelement.removeEMPSObjectListener(this);
            // Removes the listener from both objects registered in setObject.
            if (paamBaumelement.getPaamElement() != null) {
                paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
            }
        }
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attributeName, final Object argument) {

        if (theObject instanceof PaamElement) {
            final PaamElement paamElement = (PaamElement) theObject;

            // Only events from the bound element's own PaamElement for "parametervorlage_id"
            // trigger a refresh; other attributes and other objects are ignored.
            if (paamElement.equals(paamBaumelement.getPaamElement())) {
                if ("parametervorlage_id".equals(attributeName)) {
                    setParametervorlage(paamBaumelement.getParametervorlage());
                }
            }
        }
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A non-modifiable undo stack forces the panel off whatever the caller asked.
        if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
            enabled = false;
        }

        getParametervorlageNummerPanel().setEditable(false); // zuerst, damit falls enabled true gesetzt wird, überschrieben wird
        // The number is editable only while enabled and when the element's Paketierungsparent has
        // a Paketierungsvorlage; otherwise the field stays read-only but still shows the number.
        if (enabled && paamBaumelement.getParameterPaketierungsparent() != null
                && paamBaumelement.getParameterPaketierungsparent().getParameterPaketierungsvorlage() != null) {
            getParametervorlageNummerPanel().setEditable(true);
        }

        super.setEnabled(enabled);
    }

}
