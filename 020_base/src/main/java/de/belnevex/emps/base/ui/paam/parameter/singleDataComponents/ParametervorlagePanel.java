/*
 * Shows which template (Parametervorlage) a PaamElement refers to as read-only text, with buttons
 * to jump to the template's original, choose a template from a dialog, and remove the reference.
 * setObject binds the panel to a PaamElement (a PaamBaumelement is unwrapped to its PaamElement),
 * registers as listener and fills the text through setParametervorlage. Choosing and removing both
 * push an undo entry and then call setParametervorlage on the element; the resulting
 * "parametervorlage_id" event comes back through attributeChanged, which refreshes the text and
 * calls updateEnable. setEnabled and updateEnable together decide which of the three actions can
 * be used.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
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
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel für die Referenz auf die Parametervorlage. Zeigt die Vorlage im
 * Textfeld an, mit Buttons zum Springen zum Original, Wählen und Entfernen.
 */
public class ParametervorlagePanel extends AbstractDefaultForm implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;
    /**
     * Used only for the warning when the choose action cannot open its dialog.
     */
    private static final Logger log = LoggerFactory.getLogger(ParametervorlagePanel.class);

    /**
     * Passed to the jump action and to the choose dialog.
     */
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    /**
     * Set by setObject; the choose and remove actions act on it directly.
     */
    private PaamElement paamElement;
    private AscTextField<String> parametervorlagePanel;
    /**
     * Optional; when null, choose and remove change the element without an undo entry, and
     * setEnabled skips the modifiability check.
     */
    private UndoStack undoStack;
    private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
    private ZumOriginalSpringenAction zumOriginalSpringenAction;
    private JMABButtonLesendGleichKeinRecht parametervorlageWaehlenButton;
    private DefaultMabAction parametervorlageWaehlenAction;
    private JMABButtonLesendGleichKeinRecht parametervorlageEntfernenButton;
    private DefaultMabAction parametervorlageEntfernenAction;

    public ParametervorlagePanel(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(parentWindow, moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        // One filling column for the text and three 23 px columns for the buttons; the text spans
        // both rows, the buttons sit in the lower 23 px row under the 14 px row.
        double[][] size = { { TableLayout.FILL, 23, 23, 23 }, { 14, 23 } };
        TableLayout tableLayout = new TableLayout(size);
        tableLayout.setHGap(3);

        setLayout(tableLayout);

        add(getParametervorlagePanel(), "0,0,0,1");
        add(getZumOriginalSpringenButton(), "1,1");
        add(getParametervorlageWaehlenButton(), "2,1");
        add(getParametervorlageEntfernenButton(), "3,1");
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    @Override
    public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(empsModulAbbildId, args);
        // The text field receives the same module-view id and args as the form.
        getParametervorlagePanel().setEMPSModulAbbildId(empsModulAbbildId, args);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(final UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    /**
     * Must run before the element is changed, as both actions do; the entry records the
     * "parametervorlage_id" attribute of the bound PaamElement.
     */
    private void addToUndoStack() {
        if (getUndoStack() != null) {
            getUndoStack().addUndoAction(
                    new UndoActionSetDataElement(paamElement, "parametervorlage_id",
                            TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE(true))));
        }
    }

    private AscTextField<String> getParametervorlagePanel() {
        if (parametervorlagePanel == null) {
            parametervorlagePanel = new TextFieldBuilderText(getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(
                    TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE(true)).editable(false).get();
            parametervorlagePanel.setColumns(COLUMNS_FOR_TEXTFIELD);

        }
        return parametervorlagePanel;
    }

    private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
        if (zumOriginalSpringenButton == null) {
            zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getZumOriginalSpringenAction());
            zumOriginalSpringenButton.setHideActionText(true);
        }
        return zumOriginalSpringenButton;
    }

    private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
        if (zumOriginalSpringenAction == null) {
            zumOriginalSpringenAction = new ZumOriginalSpringenAction(super.getParentWindow(), super.getLauncherInterface(),
                    getDefaultPaamBaumelementInfoInterface());
            // Starts disabled; updateEnable turns it on only when a template is referenced.
            zumOriginalSpringenAction.setEnabled(false);
            zumOriginalSpringenAction.updateActionDesign();
        }
        return zumOriginalSpringenAction;
    }

    private JMABButtonLesendGleichKeinRecht getParametervorlageWaehlenButton() {
        if (parametervorlageWaehlenButton == null) {
            parametervorlageWaehlenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(),
                    getParametervorlageWaehlenAction());
            parametervorlageWaehlenButton.setHideActionText(true);
        }
        return parametervorlageWaehlenButton;
    }

    private DefaultMabAction getParametervorlageWaehlenAction() {
        if (parametervorlageWaehlenAction == null) {
            // Created disabled and without a tooltip; setObject adds the tooltip and updateEnable
            // enables it.
            parametervorlageWaehlenAction = new DefaultMabAction(super.getParentWindow(), super.getModuleInterface(),
                    super.getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    final PaamElement parameterPaketierungsparent = paamElement.getParameterPaketierungsparent();
                    // The choices come from the Paketierungsvorlage of the element's
                    // Paketierungsparent; without one there is nothing to offer, so only a warning
                    // is logged.
                    if (parameterPaketierungsparent != null && parameterPaketierungsparent.getParameterPaketierungsvorlage() != null) {
                        // The dialog receives the original tree element of that
                        // Paketierungsvorlage and the original tree element of the bound element
                        // itself.
                        final ParametervorlageWaehlenDialog dialog = new ParametervorlageWaehlenDialog(getParentWindow(),
                                getModuleInterface(), getLauncherInterface(), parameterPaketierungsparent
                                .getParameterPaketierungsvorlage().getOriginalPaamBaumelement(), paamElement
                                .getOriginalPaamBaumelement(), getDefaultPaamBaumelementInfoInterface());
                        dialog.addDoActionListenerList(new DoActionListener() {

                            @Override
                            public void doActionAndDispose(final CommandActions commandAction) {
                                // Only OK writes the selection, taking the PaamElement of the
                                // selected tree element; the undo entry is pushed first so it
                                // holds the state before the change.
                                if (CommandActions.OK.equals(commandAction)) {
                                    addToUndoStack();
                                    paamElement.setParametervorlage(dialog.getSelectedObject().getPaamElement());
                                }
                                // Hidden and disposed for every command, so cancelling also closes
                                // the dialog.
                                dialog.setVisible(false);
                                dialog.dispose();
                            }
                        });

                        dialog.setVisible(true);
                        // Runs once setVisible(true) has returned, after the dialog has been
                        // shown.
                        super.actionPerformed(e);
                    }
                    else {
                        log.warn("Parameter-Paketierungsvorlage ist null. Dialog kann nicht geöffnet werden.");
                    }

                }
            };
            parametervorlageWaehlenAction.setEnabled(false);
            parametervorlageWaehlenAction.putValue(javax.swing.Action.NAME,
                    TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE(true)));
            parametervorlageWaehlenAction.putValue(javax.swing.Action.SMALL_ICON, super.getGraphic().getIconsForPaam()
                    .getParameter().getIconArrowFromExtern());
        }
        return parametervorlageWaehlenAction;
    }

    private JMABButtonLesendGleichKeinRecht getParametervorlageEntfernenButton() {
        if (parametervorlageEntfernenButton == null) {
            parametervorlageEntfernenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(),
                    getParametervorlageEntfernenAction());
            parametervorlageEntfernenButton.setHideActionText(true);
        }
        return parametervorlageEntfernenButton;
    }

    private DefaultMabAction getParametervorlageEntfernenAction() {
        if (parametervorlageEntfernenAction == null) {
            parametervorlageEntfernenAction = new DefaultMabAction(super.getParentWindow(), super.getModuleInterface(),
                    super.getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {

                    // In Swing OK_OPTION and YES_OPTION have the same value, so "Yes" passes the
                    // check below, while "No" or closing the dialog returns without changes.
                    final int result = JOptionPane.showConfirmDialog(getParentWindow(),
                            TranslatorTextePaam.WOLLEN_SIE_DIE_REFERENZ_AUF_DIE_VORLAGE_ENTFERNEN(true), TranslatorTextePaam.FRAGE(true),
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                    if (result != JOptionPane.OK_OPTION) {
                        return;
                    }

                    addToUndoStack();
                    // Setting null clears the reference; the listener then empties the text and
                    // updateEnable disables the remove action.
                    paamElement.setParametervorlage(null);
                    super.actionPerformed(e);
                }
            };
            parametervorlageEntfernenAction.setEnabled(false);
            parametervorlageEntfernenAction.putValue(javax.swing.Action.NAME,
                    TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE(true)));
            parametervorlageEntfernenAction.putValue(javax.swing.Action.SMALL_ICON, super.getGraphic().getIconsForPaam()
                    .getParameter().getIconDelete());
        }
        return parametervorlageEntfernenAction;
    }

    /**
     * Builds the text as number, two spaces, short sign and two spaces if present, then the name
     * if present; example: number 7, short sign "AB", name "Pumpe" gives "7  AB  Pumpe", without a
     * short sign "7  Pumpe".
     */
    public void setParametervorlage(final PaamElement parametervorlage) {

        if (parametervorlage != null) {
            String name = parametervorlage.getNummer() + "  ";
            if (parametervorlage.getKurzzeichen() != null) {
                name += parametervorlage.getKurzzeichen() + "  ";
            }
            if (parametervorlage.getName() != null) {
                name += parametervorlage.getName();
            }
            getParametervorlagePanel().setValue(name);
        }
        else {
            // No template shows an empty field.
            getParametervorlagePanel().setValue(null);
        }
    }

    // Implementation AbstractDefaultForm

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        // A PaamBaumelement is replaced by its PaamElement, so both kinds of selection lead to the
        // same element.
        if (object instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement) object;
            object = paamBaumelement.getPaamElement();
        }

        // Any other type, including null, only disables the panel and keeps the previously bound
        // element.
        if (!(object instanceof PaamElement)) {
            setEnabled(false);
            return;
        }
        this.paamElement = (PaamElement) object;
        this.paamElement.addEMPSObjectListener(this);
        final PaamElement parametervorlage = paamElement.getParametervorlage();

        setParametervorlage(parametervorlage);

        // The jump target is only replaced when a template exists; without one, updateEnable keeps
        // the jump action disabled anyway.
        if (parametervorlage != null) {
            getZumOriginalSpringenAction().setObject(parametervorlage.getOriginalPaamBaumelement());
        }
        // Tooltips are set here rather than when the actions are created, and are set again on
        // every setObject call.
        getZumOriginalSpringenAction().putValue(javax.swing.Action.SHORT_DESCRIPTION,
                TranslatorTextePaam.FK_PPV_ORIGINAL_SPRINGEN(true));
        getParametervorlageWaehlenAction().putValue(javax.swing.Action.SHORT_DESCRIPTION,
                TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE_TOOLTIP(true));
        getParametervorlageEntfernenAction().putValue(javax.swing.Action.SHORT_DESCRIPTION,
                TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE_ENTFERNEN_TOOLTIP(true));

        // Called last, so updateEnable already sees the new element and its template.
        setEnabled(true);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // Removes the listener from the element registered in setObject.
        if (paamElement != null) {
            paamElement.removeEMPSObjectListener(this);
        }
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attributeName, final Object argument) {

        if (theObject instanceof PaamElement) {
            final PaamElement paamElement = (PaamElement) theObject;

            // The local variable shadows the field; the event counts only if it comes from the
            // bound element and concerns "parametervorlage_id".
            if (paamElement.equals(this.paamElement)) {
                if ("parametervorlage_id".equals(attributeName)) {
                    setParametervorlage(this.paamElement.getParametervorlage());
                    // Refreshes the buttons because a new or removed template changes which of
                    // jump and remove are allowed.
                    updateEnable();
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

        getParametervorlagePanel().setEditable(false);

        // Must come before updateEnable, which reads super.isEnabled() to decide on choose and
        // remove.
        super.setEnabled(enabled);
        updateEnable();
    }

    /**
     * Example: panel enabled, element without a template whose Paketierungsparent has a
     * Paketierungsvorlage, so jump off, choose on, remove off; with the panel disabled only jump
     * can remain on.
     */
    public void updateEnable() {
        getZumOriginalSpringenAction().setEnabled(false);
        if (paamElement != null && paamElement.getParametervorlage() != null) {
            // Jumping only reads, so it is allowed whenever a template exists, even while the
            // panel is disabled.
            getZumOriginalSpringenAction().setEnabled(true);
        }
        getParametervorlageWaehlenAction().setEnabled(false);
        getParametervorlageEntfernenAction().setEnabled(false);
        // Choose and remove stay off while the panel is disabled or no element is bound.
        if (!super.isEnabled() || paamElement == null) {
            return;
        }
        // nur wählen, wenn Vorlagenbaum gefunden
        if (paamElement.getParameterPaketierungsparent() != null
                && paamElement.getParameterPaketierungsparent().getParameterPaketierungsvorlage() != null) {
            getParametervorlageWaehlenAction().setEnabled(true);
        }
        // Remove needs an existing reference; it is independent of whether a template tree exists
        // for choosing.
        if (paamElement.getParametervorlage() != null) {
            getParametervorlageEntfernenAction().setEnabled(true);
        }
    }

}
