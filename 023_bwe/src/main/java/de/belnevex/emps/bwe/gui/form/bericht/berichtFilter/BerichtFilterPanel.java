/*
 * Table panel that lists the filters of one Bericht and offers actions to add, edit, remove and
 * auto-create them. setObject accepts only a Bericht. It keeps the Bericht, hands it to the table
 * model and then refreshes which actions are enabled. Every selection change in the table
 * refreshes the actions the same way: edit needs exactly one selected row, and remove needs at
 * least one. Adding and auto-creating go through the stored Bericht's create methods. Removing
 * calls removeFromSystem on each selected filter after a Yes/No confirmation. Editing opens a
 * multilanguage text panel on the selected filter. All actions are built lazily, cached in fields
 * and registered in the constructor.
 */
package de.belnevex.emps.bwe.gui.form.bericht.berichtFilter;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel für die Filterkonfiguration.
 */
public class BerichtFilterPanel extends AdmileoTablePanel {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setObject receives a Bericht; the add and auto-create actions create their
     * filters on this object.
     */
    private Bericht bericht;

    private AscTable<BerichtFilter> table;
    private BerichtFilterTableModel tableModel;

    private DefaultMabAction addFilterAction;
    private DefaultMabAction editFilterAction;
    private DefaultMabAction removeFilterAction;
    private DefaultMabAction createAllBerichtFilterAction;

    public BerichtFilterPanel(Window parentWindow,
            ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        super.setCaptionTranslated(TranslatorTexteBwe.FILTER(true));
        super.setTabellenKonfigurationAnzeigen(true);
        super.setTableExcelExportButtonAnzeigen(true);

        super.addAction(getAddFilterAction());
        super.addAction(getEditFilterAction());
        super.addAction(getRemoveFilterAction());

        super.addAction(getCreateAllBerichtFilterAction());

        super.start();
    }

    public AscTable<BerichtFilter> getTable() {
        if (table == null) {
            // Built once. It is sortable, column reordering is switched off, and the column
            // settings are saved in the module's properties under the key
            // "bwm_bericht_filter_table".
            table = new GenericTableBuilder(super.getLauncherInterface(), super.getLauncherInterface().getTranslator())
            .model(getTableModel())
            .considerRendererHeight()
            .sorted(true)
            .saveColumns(true)
            .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "bwm_bericht_filter_table")
            .reorderingAllowed(false)
            .get();


            // Any change to the selection re-evaluates which actions are enabled, so edit and
            // remove always match the current selection.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    updateActions();
                }
            });

            // Preferred visible area of 100 by 150 pixels.
            table.setPreferredScrollableViewportSize(new Dimension(100, 150));
        }
        return table;
    }

    @Override
    public BerichtFilterTableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new BerichtFilterTableModel();
        }
        return tableModel;
    }

    public DefaultMabAction getAddFilterAction() {
        if (addFilterAction == null) {
            // Um im AnonnymousClass an final Variablen zu kommen
            final String title = TranslatorTexteBwe.XXX_HINZUFUEGEN(true, TranslatorTexteBwe.FILTER(true));
            final JxImageIcon icon = super.getGraphic().getIconsForNavigation().getAdd();

            addFilterAction = new DefaultMabAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {

                    // A new dialog is built on every invocation. It is final so the document
                    // listener and the DoActionListener below can capture it.
                    final AdmileoDialog dialog = new AdmileoDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
                    dialog.setTitle(title);
                    dialog.setIcon(icon);
                    dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);


                    final AscTextField<String> nameTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
                    .mandatory()
                    .caption(TranslatorTexteBwe.NAME(true))
                    .get();

                    // All three document events re-check the name, so OK and HINZUFUEGEN are
                    // enabled exactly while the name field holds text.
                    nameTextField.getDocument().addDocumentListener(new DocumentListener() {
                        @Override
                        public void removeUpdate(DocumentEvent e) {
                            updateAddFilterDialogButton(dialog, nameTextField);

                        }

                        @Override
                        public void insertUpdate(DocumentEvent e) {
                            updateAddFilterDialogButton(dialog, nameTextField);

                        }

                        @Override
                        public void changedUpdate(DocumentEvent e) {
                            updateAddFilterDialogButton(dialog, nameTextField);
                        }
                    });

                    // Sets the button state before the user types anything; without this call the
                    // buttons would keep their default state until the first edit.
                    updateAddFilterDialogButton(dialog, nameTextField);

                    final JMABComboBox createCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getRRMHandler());
                    // One entry for each BerichtFilterType, in enum declaration order; the
                    // selected entry becomes the type of the new filter.
                    for (BerichtFilterType filterType : BerichtFilterType.values()) {
                        createCombobox.addItem(filterType);
                    }
                    ((IPflichtFeld) createCombobox).setIsPflichtFeld(true);
                    createCombobox.setBorder(
                            BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteBwe.FILTER(true)), createCombobox.getBorder()));

                    final AdmileoEditorPanel editorPanel = new AdmileoEditorPanel(dialog, super.getModuleInterface(), super.getLauncherInterface());
                    editorPanel.setCaptionTranslated(TranslatorTexteBwe.BESCHREIBUNG(true));


                    // One filling column. The rows are: the name field at its preferred height,
                    // the combobox at 37 pixels, and the editor spanning a 180 pixel row plus the
                    // filling row (cell "0,2,0,3").
                    TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, 37, 180, TableLayout.FILL}});
                    tableLayout.setHGap(3);
                    tableLayout.setVGap(3);
                    dialog.getMainPanel().setLayout(tableLayout);

                    dialog.getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteBwe.XXX_AUSWAEHLEN(true, TranslatorTexteBwe.FILTER(true))));
                    dialog.getMainPanel().add(nameTextField, "0,0");
                    dialog.getMainPanel().add(createCombobox, "0,1");
                    dialog.getMainPanel().add(editorPanel, "0,2,0,3");

                    dialog.addDoActionListenerList(new DoActionListener() {
                        public void doActionAndDispose(CommandActions commandAction) {
                            // Both HINZUFUEGEN and OK create a filter. The filter gets the
                            // selected type, the entered name and the description, or null when
                            // the editor returns no text.
                            if(CommandActions.HINZUFUEGEN.equals(commandAction) ||
                                    CommandActions.OK.equals(commandAction)) {
                                BerichtFilterPanel.this.getObject().createBerichtFilter((BerichtFilterType)createCombobox.getSelectedItem(),
                                        nameTextField.getValue(),
                                        editorPanel.getTextOrNull());
                            }

                            // HINZUFUEGEN leaves the dialog open so more filters can be added. OK
                            // and every other command hide and dispose it.
                            if(CommandActions.HINZUFUEGEN.equals(commandAction)) {
                                return;
                            }

                            dialog.setVisible(false);
                            dialog.dispose();
                        }
                    });

                    dialog.pack();
                    dialog.setVisible(true);

                    super.actionPerformed(e);
                }
            };

            addFilterAction.putValue(Action.NAME, title);
            addFilterAction.putValue(Action.SHORT_DESCRIPTION, title);
            addFilterAction.putValue(Action.SMALL_ICON, icon);
        }
        return addFilterAction;
    }

    /**
     * Enables both buttons only when the name is non-null and non-empty. A name of only spaces
     * counts as non-empty: " " enables them, "" or null disables them.
     */
    private void updateAddFilterDialogButton(AdmileoDialog dialog, AscTextField<String> nameTextField) {
        if(nameTextField.getValue() == null || nameTextField.getValue().isEmpty()) {
            dialog.setEnabledByCommand(CommandActions.OK, false);
            dialog.setEnabledByCommand(CommandActions.HINZUFUEGEN, false);
        }
        else {
            dialog.setEnabledByCommand(CommandActions.OK, true);
            dialog.setEnabledByCommand(CommandActions.HINZUFUEGEN, true);
        }
    }

    private DefaultMabAction getEditFilterAction() {
        if (editFilterAction == null) {
            // Um im AnonnymousClass an final Variablen zu kommen
            final String title = TranslatorTexteBwe.XXX_BEARBEITEN(true, TranslatorTexteBwe.FILTER(true));
            final JxImageIcon icon = super.getGraphic().getIconsForNavigation().getEdit();

            editFilterAction = new DefaultMabAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Without a selected row the action does nothing and no dialog opens.
                    final BerichtFilter selectedObject = BerichtFilterPanel.this.getTable().getSelectedObject();
                    if(selectedObject == null){
                        return;
                    }

                    final AdmileoDialog dialog = new AdmileoDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
                    dialog.setTitle(title);
                    dialog.setIcon(icon);
                    // Only a close button is offered, and the DoActionListener below just hides
                    // and disposes the dialog. The dialog itself therefore writes nothing back;
                    // any change is made through the multilanguage panel bound to the selected
                    // filter.
                    dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);


                    Text_Multilanguage multilanguagePanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, true);
                    multilanguagePanel.setObject(selectedObject);
                    // Makes the name in the system language a mandatory field.
                    multilanguagePanel.setIsNameOfSystemspracheToPflichtfeld(true, true);
                    multilanguagePanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);




                    TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.FILL}});
                    tableLayout.setHGap(3);
                    tableLayout.setVGap(3);
                    dialog.getMainPanel().setLayout(tableLayout);

                    dialog.getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteBwe.XXX_BEARBEITEN(true, TranslatorTexteBwe.FILTER(true))));

                    dialog.getMainPanel().add(multilanguagePanel, "0,0");

                    dialog.addDoActionListenerList(new DoActionListener() {
                        public void doActionAndDispose(CommandActions commandAction) {
                            dialog.setVisible(false);
                            dialog.dispose();
                        }
                    });

                    dialog.pack();
                    dialog.setVisible(true);

                    super.actionPerformed(e);
                }
            };

            editFilterAction.putValue(Action.NAME, title);
            editFilterAction.putValue(Action.SHORT_DESCRIPTION, title);
            editFilterAction.putValue(Action.SMALL_ICON, icon);
        }
        return editFilterAction;
    }


    public DefaultMabAction getRemoveFilterAction() {
        if (removeFilterAction == null) {
            // Um im AnonnymousClass an final Variablen zu kommen
            final String title = TranslatorTexteBwe.XXX_LOESCHEN(true, TranslatorTexteBwe.FILTER(true));
            final JxImageIcon icon = super.getGraphic().getIconsForNavigation().getDelete();

            removeFilterAction = new DefaultMabAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {

                    // Works on the whole multi-selection; with no selection there is neither a
                    // prompt nor any removal.
                    List<BerichtFilter> selectedObjects = BerichtFilterPanel.this.getTable().getSelectedObjects();
                    if (selectedObjects != null && !selectedObjects.isEmpty()) {

                        int result = JOptionPane.showConfirmDialog(super.getParentWindow(),
                                TranslatorTextePaam.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true),
                                TranslatorTextePaam.FRAGE(true),
                                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                        // Any answer other than Yes, including closing the prompt, cancels the
                        // removal, so no selected filter is deleted.
                        if (result != JOptionPane.YES_OPTION) {
                            return;
                        }
                        // Each selected filter is removed from the system one by one, in selection
                        // order.
                        for (BerichtFilter berichtFilter : selectedObjects) {
                            berichtFilter.removeFromSystem();
                        }
                    }
                }
            };
            removeFilterAction.putValue(Action.NAME, title);
            removeFilterAction.putValue(Action.SHORT_DESCRIPTION, title);
            removeFilterAction.putValue(Action.SMALL_ICON, icon);
        }
        return removeFilterAction;
    }

    public DefaultMabAction getCreateAllBerichtFilterAction() {
        if (createAllBerichtFilterAction == null) {
            final String title = TranslatorTexteBwe.FILTER_AUTOMATISCH_ERSTELLEN(true);
            // Used as the tooltip at SHORT_DESCRIPTION instead of the title, unlike the other
            // three actions.
            final String description = TranslatorTexteBwe.ERSTELLT_ZU_JEDEM_FILTERTYP_GENAU_EINEN_FILTER_WENN_ES_ZU_DEM_FILTERTYP_NOCH_KEINEN_FILTER_FUER_DIESEN_BERICHT_GIBT(true);
            final JxImageIcon icon = super.getGraphic().getIconsForNavigation().getAdd();

            createAllBerichtFilterAction = new DefaultMabAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Before a Bericht has been set this action does nothing.
                    if(BerichtFilterPanel.this.getObject() != null) {
                        BerichtFilterPanel.this.getObject().createAllBerichtFilter();
                    }
                }

                // Returns false, unlike the other actions, which open a dialog or confirmation
                // prompt; this one acts at once.
                public boolean hasEllipsis() {
                    return false;
                }
            };
            createAllBerichtFilterAction.putValue(Action.NAME, title);
            createAllBerichtFilterAction.putValue(Action.SHORT_DESCRIPTION, description);
            createAllBerichtFilterAction.putValue(Action.SMALL_ICON, icon);
        }
        return createAllBerichtFilterAction;
    }

    /**
     * Both actions are disabled first and then re-enabled according to the selection. Zero rows
     * leave both off, one row enables edit and remove, and three rows enable only remove.
     */
    private void updateActions() {
        getEditFilterAction().setEnabled(false);
        getRemoveFilterAction().setEnabled(false);

        final List<BerichtFilter> selectedObjects = getTable().getSelectedObjects();
        if (selectedObjects == null || selectedObjects.isEmpty()) {
            return;
        }

        if (selectedObjects.size() == 1) {
            getEditFilterAction().setEnabled(true);
        }
        getRemoveFilterAction().setEnabled(true);
    }

    public Bericht getObject() {
        return bericht;
    }

    /**
     * Any other input, including null, is ignored, so the previous Bericht and its table stay in
     * place.
     */
    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        if (!(object instanceof Bericht)) {
            return;
        }
        this.bericht = (Bericht) object;

        // The table model gets the Bericht before the base class and before updateActions, so the
        // rows already belong to the new Bericht when the actions are refreshed.
        getTableModel().setObject(bericht);

        super.setObject(object);

        updateActions();
    }

    /**
     * Releases only the listeners held by the table model, which is where this panel bound the
     * Bericht.
     */
    @Override
    public void removeAllEMPSObjectListener() {
        getTableModel().removeAllEMPSObjectListener();
    }
}
