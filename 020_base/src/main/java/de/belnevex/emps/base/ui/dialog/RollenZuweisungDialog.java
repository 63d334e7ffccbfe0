/*
 * Shows a dialog for creating or editing a role assignment that links a company role (Firmenrolle)
 * to a person. The private constructor builds a role combo box and a person search panel, fills
 * them when an existing assignment is passed, and then lays out and shows the dialog. On OK, the
 * listener checks that a person is chosen and, when creating, that the pair is not already
 * assigned. It then either creates a new assignment on the reference object or updates the
 * existing one, optionally recording undo steps. Callers read the result through
 * getCreatedRollenzuweisung once the dialog is closed.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

public class RollenZuweisungDialog extends AdmileoDialog implements UIKonstanten {

    /**
     * Built lazily by getSearchPersonPanel; always access it through that getter.
     */
    private SearchPersonPanel searchPersonPanel;
    /**
     * Built lazily by getFirmenrollenComboBox; always access it through that getter.
     */
    private AscComboBox firmenrollenComboBox;
    /**
     * Set only in create mode after a successful OK; stays null when editing or cancelling.
     */
    private Rollenzuweisung createdRollenzuweisung;

    /**
     * Create mode: the new assignment will hang off referenzObjekt, and no undo actions are
     * recorded.
     */
    public RollenZuweisungDialog(ModuleInterface modInterface, LauncherInterface launcher, PersistentEMPSObject referenzObjekt){
        this(modInterface, launcher, referenzObjekt, null, null);
    }

    /**
     * Edit mode: referenzObjekt stays null, so the OK handler skips both the duplicate check and
     * the creation branch.
     */
    public RollenZuweisungDialog(ModuleInterface modInterface, LauncherInterface launcher, Rollenzuweisung rollenZuweisung){
        this(modInterface, launcher, null, rollenZuweisung, null);
    }

    public RollenZuweisungDialog(ModuleInterface modInterface, LauncherInterface launcher, PersistentEMPSObject referenzObjekt, UndoStack undoStack){
        this(modInterface, launcher, referenzObjekt, null, undoStack);
    }

    public RollenZuweisungDialog(ModuleInterface modInterface, LauncherInterface launcher, Rollenzuweisung rollenZuweisung, UndoStack undoStack){
        this(modInterface, launcher, null, rollenZuweisung, undoStack);
    }

    /**
     * Exactly one of referenzObjekt and rollenZuweisung is non-null when the public constructors
     * are used; undoStack may be null, which disables undo recording.
     */
    private RollenZuweisungDialog(
            ModuleInterface modInterface,
            LauncherInterface launcher,
            final PersistentEMPSObject referenzObjekt,
            final Rollenzuweisung rollenZuweisung,
            final UndoStack undoStack
    ) {
        super(modInterface.getFrame(), modInterface, launcher);
        if (rollenZuweisung == null) {
            setTitle(launcher.getTranslator().translate("Neue Rollenzuordnung"));
        } else {
            setTitle(launcher.getTranslator().translate("Rollenzuordnung bearbeiten"));
        }

        // The getters build the components on first call, so they can be filled here before they
        // are added to the layout.
        if (rollenZuweisung != null) {
            getFirmenrollenComboBox().setSelectedItem(rollenZuweisung.getFirmenrolle());
            getSearchPersonPanel().setObject(rollenZuweisung.getPerson_2());
        }

        setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
        getMainPanel().setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        getMainPanel().setBorder(new EmptyBorder(3, 3, 3, 3));
        gbc.insets = SPACE_INSETS;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        // Both components use gridy 0 with the default relative gridx, so they sit side by side in
        // one row and share the width through weightx.
        getMainPanel().add(getFirmenrollenComboBox(), gbc);
        getMainPanel().add(getSearchPersonPanel(), gbc);
        // The search panel keeps its natural height but asks for a 100 px width. The combo box
        // copies that size so both fields line up.
        getSearchPersonPanel().setPreferredSize(new Dimension(100, getSearchPersonPanel().getPreferredSize().height));
        getFirmenrollenComboBox().setPreferredSize(getSearchPersonPanel().getPreferredSize());
        addDoActionListenerList(new DoActionListener() {

            @Override
            public void doActionAndDispose(CommandActions commandAction) {
                // Any command other than OK simply closes the dialog. OK closes it only when
                // proceed is still true at the end, so a failed check leaves the dialog open for
                // correction.
                if (commandAction == CommandActions.OK) {
                    Firmenrolle firmenRolle = (Firmenrolle) getFirmenrollenComboBox().getSelectedItem();
                    Person person = getSearchPersonPanel().getObject();
                    // instanceof is false for null, so in edit mode both elem and ok are null.
                    ProjektElement elem = (referenzObjekt instanceof ProjektElement ? (ProjektElement) referenzObjekt : null);
                    Ordnungsknoten ok = (referenzObjekt instanceof Ordnungsknoten ? (Ordnungsknoten) referenzObjekt : null);

                    boolean proceed = true;
                    if (person == null) {
                        proceed = false;
                        String str;
                        str = getLauncherInterface().getTranslator().translate("<html>Keine Person ausgewählt.<br>"
                                + "Eine Rollenzuordnung ohne Person kann nicht erzeugt werden.</html>");
                        UiUtils.showMessageDialog(RollenZuweisungDialog.this, str,
                                JOptionPane.ERROR_MESSAGE, getLauncherInterface().getTranslator());
                    }

                    if (proceed) {
                        // The duplicate check runs only for a ProjektElement or Ordnungsknoten
                        // reference. When it finds an existing role/person pair, proceed turns
                        // false and the warning below is shown.
                        if (elem != null) {
                            proceed = !elem.hasRolle(firmenRolle, person);
                        } else if (ok != null) {
                            proceed = !ok.hasRolle(firmenRolle, person);
                        }

                        if (!proceed) {
                            UiUtils.showMessageDialog(RollenZuweisungDialog.this,
                                    getLauncherInterface().getTranslator().translate("Diese Rollenzuordnung ist bereits vorhanden"),
                                    JOptionPane.WARNING_MESSAGE, getLauncherInterface().getTranslator());
                        }
                    }

                    if (proceed) {
                        // If referenzObjekt is neither a ProjektElement nor an Ordnungsknoten,
                        // nothing is created, createdRollenzuweisung stays null, and the dialog
                        // still closes.
                        if (rollenZuweisung == null) {
                            if (elem != null) {
                                XProjektelementFirmenrollePerson createdPSERolle = elem.createRolle(firmenRolle);
                                createdPSERolle.setPerson(person);
                                createdRollenzuweisung = createdPSERolle;
                                // The creation is pushed as one undo step only when the caller
                                // supplied a stack.
                                if (undoStack != null) {
                                    undoStack.addUndoAction(new UndoActionCreateObject(createdPSERolle,
                                            getLauncherInterface().getTranslator().translate("Rollenzuordnung hinzufügen")));
                                }
                            } else if (ok != null) {
                                XOrdnungsknotenFirmenrollePerson createdOKRolle = ok.createRolle(firmenRolle, null);
                                createdOKRolle.setPerson(person);
                                createdRollenzuweisung = createdOKRolle;
                                if (undoStack != null) {
                                    undoStack.addUndoAction(new UndoActionCreateObject(createdOKRolle,
                                            getLauncherInterface().getTranslator().translate("Rollenzuordnung hinzufügen")));
                                }
                            }
                        } else {
                            // The container groups the person change and the role change, so undo
                            // reverts both in one step.
                            UndoActionContainer container = new UndoActionContainer(
                                    getLauncherInterface().getTranslator().translate("Rollenzuordnung ändern"));

                            // Each UndoActionSetDataElement is built before its setter runs, while
                            // the old column value is still in place. Fields that did not change
                            // add no action.
                            if (!rollenZuweisung.getPerson_2().equals(person)) {
                                container.addUndoAction(new UndoActionSetDataElement((PersistentEMPSObject) rollenZuweisung, "person_id"));
                                rollenZuweisung.setPerson(person);
                            }

                            if (!rollenZuweisung.getFirmenrolle().equals(firmenRolle)) {
                                container.addUndoAction(new UndoActionSetDataElement((PersistentEMPSObject) rollenZuweisung, "firmenrolle_id"));
                                rollenZuweisung.setFirmenrolle(firmenRolle);
                            }

                            // An edit that changes nothing leaves the container empty, and nothing
                            // is pushed onto the stack.
                            if (undoStack != null && !container.isEmpty()) {
                                undoStack.addUndoAction(container);
                            }
                        }
                        dispose();
                    }
                } else {
                    dispose();
                }
            }
        });

        // pack sizes the dialog to the preferred sizes set above before it is locked against
        // resizing and shown.
        pack();

        setResizable(false);
        setVisible(true);
    }

    /**
     * The list contains only company roles of the system role type MPM_STRUKTURELEMENT_ROLLE,
     * taken from the data server's role and access-rights management.
     */
    private AscComboBox getFirmenrollenComboBox() {
        if (firmenrollenComboBox == null) {
            firmenrollenComboBox = new AscComboBox(getLauncherInterface());
            List<Firmenrolle> strukturelementFirmenrollenPjm = getLauncherInterface().getDataserver().getRollenUndZugriffsrechteManagement()
                    .getFirmenrollenOfSystemrollenTypen(true, new SystemrollenTyp[]{SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE});
            firmenrollenComboBox.setModel(new ListComboBoxModel(strukturelementFirmenrollenPjm));
            firmenrollenComboBox.setIsPflichtFeld(true);
            firmenrollenComboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
            firmenrollenComboBox.setCaption(getLauncherInterface().getTranslator().translate("Firmenrolle"));
        }
        return firmenrollenComboBox;
    }

    private SearchPersonPanel getSearchPersonPanel() {
        if (searchPersonPanel == null) {
            searchPersonPanel = new SearchPersonPanel(this, getModuleInterface(), getLauncherInterface());
            searchPersonPanel.setCaption(getLauncherInterface().getTranslator().translate("Person"));
            searchPersonPanel.setNurAktive(false);
            searchPersonPanel.setKtmElemente(false);
            searchPersonPanel.setIsPflichtFeld(true);
        }
        return searchPersonPanel;
    }

    /**
     * Returns null after a cancel, after an edit, or when the reference object matched neither
     * supported type.
     */
    public Rollenzuweisung getCreatedRollenzuweisung() {
        return createdRollenzuweisung;
    }
}
