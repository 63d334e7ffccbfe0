package de.belnevex.emps.qfe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplaySkills;
import de.belnevex.emps.base.ui.renderer.SkillsTreeRenderer;
import de.belnevex.emps.base.util.ExcelExporte.QualifikationsExport;
import de.belnevex.emps.qfe.actions.AddSEAction;
import de.belnevex.emps.qfe.actions.AddSkillsAction;
import de.belnevex.emps.qfe.actions.CloseAction;
import de.belnevex.emps.qfe.actions.DeleteSkillsAction;
import de.belnevex.emps.qfe.actions.EndDateAction;
import de.belnevex.emps.qfe.actions.ExcelExportAction;
import de.belnevex.emps.qfe.actions.OpenDateAction;
import de.belnevex.emps.qfe.actions.OpenStettingsAction;
import de.belnevex.emps.qfe.actions.StartDateAction;
import de.belnevex.emps.qfe.actions.TeilBaumOeffnenAction;
import de.belnevex.emps.qfe.actions.TeilBaumSchliessenAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * {@link ModuleInterface}-Implementierung fuer das Qualifikationen-Modul.
 *
 */
public class Qfe implements ModuleInterface, MenuBarInterface {

    private static Qfe instance;
    private static LauncherInterface launcher;

    private View            view;
    private SimpleTreeModel lnkTreeModel;
    private Skills          lastSkill;

    /**
     * The name length is passed both to the View and to the forms.
     */
    private final int NAME_LENGTH        = 80;
    private final int DESCRIPTION_LENGTH = 512;
    /**
     * This limit applies separately to class children and to skill children of one parent, checked
     * in checkAddSkills.
     */
    private final int MAX_OBJECT         = 100; // Maximale Anzahl der Objekte,
                                                // die angelegt werden koennen
    private final int MAX_DEPTH          = 3;   // Maximale Tiefe im Baum

    private ArrayList<Form> forms;
    private SkillModel      lnkSkillModel;

    private JPanel               toggleForms;  // Das JPanel Toggleformes

    private RootForm             rootForm;

    /**
     * Actions
     */
    private TeilBaumOeffnenAction  teilBaumOeffnenAction;
    private TeilBaumSchliessenAction teilBaumSchliessenAction;

    private CloseAction            closeAction;

    private OpenDateAction         openDateAction;
    private AddSEAction            addSEAction;
    private AddSkillsAction        addSkillsAction;
    private DeleteSkillsAction     deleteSkillsAction;
    private OpenStettingsAction     openStettingsAction;
    private StartDateAction        startDateAction;
    private EndDateAction          endDateAction;
    private ExcelExportAction      excelExportAction;


    /**
     * Speichert die Einstellungen, schliesst das Fenster und meldet das Modul beim Launcher ab
     */
    @Override
    public boolean close() {
        // Without a launcher nothing is saved or disposed, but true is still returned.
        if (launcher != null) {
            if (view != null) {
                view.saveProperties();
                view.setVisible(false);
                view.dispose();
            }
            launcher.close(this);
            // Clearing the instance lets a later create build a fresh module.
            instance = null;
        }
        return true;
    }

    @Override
    public void option() {
        if (view != null) {
            view.setSelectionToRoot();
        }
    }

    /**
     * Statische Methode um Qualifikationen zu starten
     * @param li Launcher
     * @param map
     */
    public static Qfe create(LauncherInterface li, Map<Integer, Object> map) {
        // This is a singleton. While an instance exists, further calls return it and ignore the
        // passed launcher and map.
        if (instance == null) {
            // The static launcher must be set before the constructor runs, because the constructor
            // and its listeners read it directly.
            launcher = li;
            instance = new Qfe(li.getDataserver(), li.getTranslator(), li.getGraphic(), li.getColors(), li.getPropertiesForModule("QFE"));
        }

        return instance;
    }

    /**
     * Qfe-Konstruktor
     * @param connection Verbindung zum Datenserver
     * @param dict Uebersetzungstabelle
     */
    private Qfe(DataServer connection, Translator dict, MeisGraphic graphic,
            Colors col, Properties pro) {
        this.view = new View(launcher, pro, NAME_LENGTH, this);

        view.setEMPSModulAbbildId("M_QFE", new ModulabbildArgs[0]);

        // Baum Model
        this.lnkTreeModel = launcher.getDataserver().getSkillsTreeModelQfe();
        // The shared skills tree model from the data server is used, and getTreeModel returns it.
        view.setModel(lnkTreeModel);

        view.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                close();
            }
        });

        /**
         * Actions
         */

        // Aktionen fuer das JSplitpaneMenu
        this.teilBaumOeffnenAction = new TeilBaumOeffnenAction(this, launcher);
        this.teilBaumSchliessenAction = new TeilBaumSchliessenAction(this, launcher);

        // Aktion, die beim Schliessen des Fensters ausgefuehrt werden soll
        this.closeAction = new CloseAction(this, launcher);
        view.setActionToExitButton(closeAction);

        this.openDateAction = new OpenDateAction(this, launcher);

        // Aktionen fuer das Kontextmenu und das JToolBar
        this.addSEAction = new AddSEAction(this, launcher);
        this.addSkillsAction = new AddSkillsAction(this, launcher);
        this.deleteSkillsAction = new DeleteSkillsAction(this, launcher);
        this.openStettingsAction = new OpenStettingsAction(this, launcher);
        this.startDateAction = new StartDateAction(this, launcher);
        this.endDateAction = new EndDateAction(this, launcher);

        this.excelExportAction = new ExcelExportAction(this, launcher);

        
        
        /**
         * ContextMenu
         */
        // Der MouseListener der fuers Kontextmenu zustaendig ist
        view.addContextMenuListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    TreePath currentPath = view.getPathForLocation(e.getX(), e.getY());
                    Skills selObj = null;

                    // A right-click outside any node opens the context menu for the root.
                    if (currentPath != null) {
                        selObj = (Skills) ((SimpleTreeNode) currentPath.getLastPathComponent()).getRealObject();
                    }
                    else {
                        selObj = (Skills) ((SimpleTreeNode) lnkTreeModel.getRoot()).getRealObject();
                    }

                    if (buildContextMenu(selObj)) {
                        view.showContextMenu(e.getX(), e.getY());
                    }

                }

            }

        });

        // Der Renderer, der fuer die Zellen im Baum zustaendig ist
        view.setCellRenderer(new SkillsTreeRenderer(launcher));

        // The model must exist before the forms are created, because every form receives it
        // through setModel.
        lnkSkillModel = new SkillModel(launcher);
        initializeSkillModel();

        // Forms in eine ArrayList hinzufuegen
        this.rootForm = new RootForm(launcher, connection, dict, dict.translate("Allgemein"));
        rootForm.setEMPSModulAbbildId("M_QFE.L_JPAllgemein", new ModulabbildArgs[0]);


        // The capacity of 2 matches the two forms added below.
        forms = new ArrayList<Form>(2);

        Form skillClassForm = new SkillClassForm(launcher,this, dict, view, NAME_LENGTH, DESCRIPTION_LENGTH, MAX_DEPTH);
        skillClassForm.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm", new ModulabbildArgs[0]);
        forms.add(skillClassForm);

        Form skillForm = new SkillForm(launcher,this, dict, graphic, col,view, NAME_LENGTH, DESCRIPTION_LENGTH,MAX_DEPTH);
        ((SkillForm)skillForm).setStartDateAction(startDateAction);
        ((SkillForm)skillForm).setEndDateAction(endDateAction);
        ((SkillForm)skillForm).setOpenDateAction(openDateAction);

        skillClassForm.setEMPSModulAbbildId("M_QFE.L_JPSkillForm", new ModulabbildArgs[0]);
        forms.add(skillForm);


        for (Form element : forms) {
            element.setModel(lnkSkillModel);
        }

        /**
         * Listener
         */

        // TreeSelectionListener
        // Listener, der beim Auswaehlen eines Knotens im Baum ausgefuehrt wird
        view.setTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                /* Listeners, die auf dem letzten Skill registriert waren werden geloescht */
                if (lastSkill != null) {
                    for (Form value : forms) {
                        value.removeTokenListener();
                    }
                }

                Skills selectedSkill = null;
                TreePath path = e.getPath();

                if (path != null) {
                    selectedSkill = (Skills) ((SimpleTreeNode) path.getLastPathComponent()).getRealObject();

                    // A node without a real object is ignored. The forms, actions and lastSkill
                    // stay as they were, although the token listeners have already been removed.
                    if (selectedSkill == null) {
                        return;
                    }
                }
                else {
                    // An empty selection falls back to the root, so the root form and the root's
                    // action states are shown.
                    selectedSkill = Qfe.launcher.getDataserver().getSkillsRoot();
                }

                // The model and the visible card are switched before the actions are re-evaluated,
                // and lastSkill is set last so that code reached from here still sees the previous
                // skill.
                updateSkill(selectedSkill);

                updateActions(selectedSkill);

                lastSkill = selectedSkill;
            }

        });

        // View die Actions setzen
        setViewActions();

        /**
         * JToggleForms erstellen
         */
        toggleForms = new JPanel(new CardLayout());

        // These card names must match the names used in toggleForm.
        toggleForms.add(rootForm, "Root");
        // Index 0 must be the class form and index 1 the skill form. focusOnActivToken and the
        // SkillForm casts rely on this order.
        toggleForms.add(forms.get(0), "SkillClass");
        toggleForms.add(forms.get(1), "Skill");

        // Fuegt den Forms einen Token-Listener hinzu
        for (Form element : forms) {
            setTokenListener(element, dict);
        }

        // DropDown-Menu Listener
        setUsedInPMListener((SkillForm) forms.get(1));
        setUsedInBMListener((SkillForm) forms.get(1));
        setUsedInRMListener((SkillForm) forms.get(1));


        view.setRightComponent(toggleForms);

        StandardMenuBar menuBar = new StandardMenuBar(launcher, this, dict);
        menuBar.setCloseAction(closeAction);
        menuBar.setAddSkillClassAction(addSEAction);
        menuBar.setAddSkillction(addSkillsAction);
        menuBar.setDeleteAction(deleteSkillsAction);
        menuBar.setExcelExportAction(excelExportAction);
        menuBar.setSettingsAction(openStettingsAction);
        // menuBars zum Toolbar hinzufuegen
        view.addMenuBar(menuBar);

        // Button auf der View zum Schliessen hinzufuegen
        view.addExitPanel();

        // Zum Startbildschirm springen
        view.setSelectionToRoot();

        setSearchListener(view, connection, dict);

        // Sichtbar machen
        view.setVisible(true);
    }

    /**
     * Aktualisiert die Aktions in Abhaengigkeit von der aktuell selektierten Skill
     * @param selectedSkill
     */
    private void updateActions(Skills selectedSkill) {
        // All add/delete actions are disabled first and re-enabled only when their check passes.
        // Excel export is always enabled.
        addSEAction.setEnabled(false);
        addSkillsAction.setEnabled(false);
        deleteSkillsAction.setEnabled(false);
        excelExportAction.setEnabled(true);

        if (checkAddSkills(selectedSkill, true)) {
            addSEAction.setEnabled(true);
        }
        if (checkAddSkills(selectedSkill, false)) {
            addSkillsAction.setEnabled(true);
        }
        if (checkDeleteSkills(selectedSkill)) {
            deleteSkillsAction.setEnabled(true);
        }

    }

    private void showSearchResults(DataServer connection, String newSearchString, Translator dict){
        // A null or empty search string only shows a hint and never queries the server.
        if ((newSearchString != null) && (newSearchString.length() > 0)) {
            List<Skills> searchResult = connection.searchSkills(newSearchString, launcher.getLoginPerson().getSprache());

            // A single hit is selected directly. Several hits open a modal chooser, and cancelling
            // it (null selection) leaves the current selection unchanged.
            if (searchResult.size() == 1) {
                view.setSelectionPath(searchResult.get(0));
            }
            else if (searchResult.size() > 1) {
                ListSelectionDialog resultDialog = new ListSelectionDialog(view, true, new ListSelectionDisplaySkills(dict,launcher.getLoginPerson().getSprache()), launcher);
                resultDialog.setTitle(dict.translate("Suche"));
                resultDialog.setElements(searchResult);
                resultDialog.setVisible(true);

                Skills result = (Skills) resultDialog.getSelection();

                if (result != null) {
                    view.setSelectionPath(result);
                }
            }
            else {
                String s = dict.translate("Kein Eintrag gefunden");
                String info = dict.translate("Information");
                JOptionPane.showMessageDialog(view, s, info, JOptionPane.INFORMATION_MESSAGE);
            }
        }
        else {
            String s = dict.translate("Bitte geben Sie Zeichen ein");
            String info = dict.translate("Information");
            JOptionPane.showMessageDialog(view, s, info, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     *
     * @param v
     * @param connection
     * @param dict
     */
    private void setSearchListener(View v, final DataServer connection, final Translator dict) {

        /**
         * Listener fuer das TextFeld
         */
        v.addSearchFieldListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String newSearchString = view.getSearchString();
                showSearchResults(connection, newSearchString, dict);
            }
        });
        /**
         * Listener fuer den Button
         */
        v.addSearchButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String newSearchString = view.getSearchString();
                showSearchResults(connection, newSearchString, dict);
            }
        });

    }

    /**
     * Listener fuer das Token-Feld
     * @param form
     * @param dict
     */
    private void setTokenListener(final Form form, final Translator dict) {
        form.addTokenListener(new TextChangedListener() {
            public void textChanged(String string) {
                // The token is normalized first. If it equals the active token, setToken is
                // skipped. An IllegalArgumentException from setToken is treated as a token that is
                // already taken.
                string = form.makeNewTokenProper(string);
                if (!string.equals(lnkSkillModel.getActivToken())) {
                    try {
                        lnkSkillModel.setToken(string);
                    } catch (IllegalArgumentException ex) {
                        String s = dict.translate("Das Zeichen ist bereits vergeben");
                        String info = dict.translate("Information");
                        JOptionPane.showMessageDialog(view, s, info, JOptionPane.INFORMATION_MESSAGE);
                        // The field is reset and refocused only after the message dialog has
                        // closed and the current event has finished, so the reset is not
                        // overwritten by the ongoing edit.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                form.setTokenValue();
                                form.initialFocus();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Gibt den zuletzt verwendeten Skill zurueck
     * @return Skills
     */
    @SuppressWarnings("javadoc")
    public Skills getLastSkill() {
        return lastSkill;
    }

    /**
     * Erzeugt ein ActionListener, der in das JToggleForms hinterlegt wird
     * @param form SkillForm
     */
    private void setUsedInPMListener(SkillForm form) {
        form.addUsedInPMListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lnkSkillModel.setVisibleInPM(true);
            }
        });

        form.addNotUsedInPMListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lnkSkillModel.setVisibleInPM(false);
            }
        });
    }

    /**
     * Setzt den ActionListener der in den JToggleForms verwendet wird
     * @param form SkillForm
     */
    private void setUsedInBMListener(SkillForm form) {
        form.addUsedInBMListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lnkSkillModel.setVisibleInBM(true);
            }
        });

        form.addNotUsedInBMListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lnkSkillModel.setVisibleInBM(false);
            }
        });
    }

    /**
     * Setzt den ActionListener der in den JToggleForms verwendet wird
     * @param form SkillForm
     */
    private void setUsedInRMListener(SkillForm form) {
        form.addUsedInRMListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lnkSkillModel.setVisibleInRM(true);
            }
        });

        form.addNotUsedInRMListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lnkSkillModel.setVisibleInRM(false);
            }
        });
    }



    /**
     * Aktualisiert den Skill auf dem das aktuelle Formular steht
     * @param selectedSkill Skills
     */
    private void updateSkill(Skills selectedSkill) {
        refreshSkill(selectedSkill);
        toggleForm(selectedSkill);
    }

    /**
     * Aktualisiert den SkillModel und das RootForm
     * @param changedSkill Skill der sich geaendert hat und selektiert ist
     */
    private void refreshSkill(Skills changedSkill) {
        lnkSkillModel.setSkill(changedSkill);
        // The RootForm is only updated for the level-0 skill, and a null skill only clears the
        // model.
        if (changedSkill != null
                && changedSkill.getLevel() == 0) {
            rootForm.setSkill(changedSkill);
        }
    }

    /**
     * Setzt das richtige Form nach dem uebergebenen Objekt
     * @param changedSkill
     */
    private void toggleForm(Skills changedSkill) {
        CardLayout layout = (CardLayout) toggleForms.getLayout();

        // Null or level 0 shows the root card. Deeper skills show the class or skill card
        // depending on getKlasse.
        if (changedSkill != null
                && changedSkill.getLevel() > 0) {
            if (changedSkill.getKlasse()) {
                layout.show(toggleForms, "SkillClass");
            }
            else {
                layout.show(toggleForms, "Skill");
            }

            // setzt den Focus auf dem aktiven Tokenfeld
            focusOnActivToken(changedSkill);
        }
        else {
            layout.show(toggleForms, "Root");
        }
    }

    /**
     * Erzeugt das Kontextmenu
     */
    private boolean buildContextMenu(Skills selectedSkill) {

        boolean tbOpen = true;
        boolean tbClose = true;
        boolean seItem = false;
        boolean sItem = false;
        boolean deleteItem = false;

        if (checkAddSkills(selectedSkill, true)){
            seItem = true;
        }
        if (checkAddSkills(selectedSkill, false)){
            sItem = true;
        }
        if (checkDeleteSkills(selectedSkill)){
            deleteItem = true;
        }

        // Expanding and collapsing a subtree are disabled for the root and for skills without
        // children.
        if (selectedSkill == null || selectedSkill.equals(launcher.getDataserver().getSkillsRoot())) {
            tbOpen = false;
            tbClose = false;
        }

        if (selectedSkill == null || (selectedSkill.getChildren() == null) || selectedSkill.getChildren().isEmpty()) {
            tbOpen = false;
            tbClose = false;
        }

        view.staticContextMenu(tbOpen, tbClose, seItem, sItem, deleteItem);
        
        // This always returns true, so the menu is always shown.
        return true;
    }

    @SuppressWarnings("javadoc")
    private void setViewActions() {
        view.setTeilBaumOeffnenAction(teilBaumOeffnenAction);
        view.setTeilBaumSchliessenAction(teilBaumSchliessenAction);

        view.setAddSEAction(addSEAction);
        view.setAddSkillsAction(addSkillsAction);
        view.setDeleteSkillsAction(deleteSkillsAction);
        view.setOpenSettingsAction(openStettingsAction);
        view.setExcelExportAction(excelExportAction);
    }

    /**
     * Diese Methode setzt den Focus auf das ausgewaehlte Form
     * @param skill
     */
    public void focusOnActivToken(Skills skill) {
        // Classes focus the token field of forms.get(0), plain skills that of forms.get(1).
        if (skill.getKlasse()) {
            forms.get(0).initialFocus();
        }
        else {
            forms.get(1).initialFocus();
        }
    }

    /**
     * SkillModel-Listener initialisieren
     */
    private void initializeSkillModel() {
        lnkSkillModel.addObjectListener(new EMPSObjectListener() {

            public void attributeChanged(IAbstractPersistentEMPSObject theObject,
                    String attribute, Object obj) {
                // Changes to free texts are ignored here, so they cause neither a refresh nor a
                // notification of the forms.
                if (attribute.equalsIgnoreCase("freieTexte")
                        || attribute.equalsIgnoreCase("createFreieTexte")
                        || attribute.equalsIgnoreCase("deleteFreieTexte")) {
                    return;
                }
                if (theObject instanceof Skills) {
                    // Only the skill shown in the model is reloaded, which also updates the
                    // RootForm when it is the root. A change to any other skill just makes the
                    // forms re-read their data.
                    if (theObject.equals(lnkSkillModel.getSkill())) {
                        refreshSkill((Skills) theObject);
                    }
                    else {
                        lnkSkillModel.notifyForms();
                    }
                }
            }

            public void objectCreated(
                    IAbstractPersistentEMPSObject theObject) {
            }

            public void objectDeleted(
                    IAbstractPersistentEMPSObject theObject) {
            }

        });
    }

    /**
     * Prueft, ob der uebergebene Skill Kinder von der angegebenen Klasse/kein Klasse anlegen darf
     * (abhaengig von Ebene, Klasseneigenschaft und Anzahl der vorhandenen Kinder)
     *
     * @param s Skill, bei dem noch Kinder angelegt werden sollen
     * @param isClass Ob angelegte Kinder selbst Klassen sein sollen
     * @return ob der Skill Kinder anlegen darf
     */
    public boolean checkAddSkills(Skills s, boolean isClass) {
        // A null skill is treated like the root: class children may be added, plain skills may
        // not.
        if (s == null) {
            if(isClass){
                return true;
            }
            else return false;
        }
        // Both counts are read on every call, even though each branch uses only one count as the
        // limit and the other as the must-be-zero check.
        int skillClassSize = s.getNoOfSkills(true);
        int skillSize = s.getNoOfSkills(false);
        int level = s.getLevel();

        if (isClass) {
            // Class children are allowed only at level 0 or 1, only under a class, only while the
            // parent has no plain skills, and only while it has fewer than MAX_OBJECT class
            // children. For example, a level-1 class with 99 subclasses and no skills returns
            // true; with 100 subclasses it returns false. The non-short-circuit & evaluates every
            // operand, so both child counts are always fetched.
            if (level <= 1 & s.getKlasse() & skillSize == 0
                    & skillClassSize < MAX_OBJECT) {
                return true;
            }
        }
        else {
            // Plain skills are allowed only below the root (level > 0), only under a class, only
            // while that class has no subclasses, and only while it has fewer than MAX_OBJECT
            // skills. Together with the rule above, a parent never holds both classes and plain
            // skills.
            if (level > 0 & s.getKlasse() & skillClassSize == 0
                    & skillSize < MAX_OBJECT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prueft mit checkAddSkills, ob der uebergebene Skill Kinder von der bestimmten Klasse/kein Klasse
     * anlegen darf, und erzeugt sie dann wenn nach dem check true herauskommt
     *
     *
     * @param s Skill, bei dem noch Kinder angelegt werden sollen
     * @param isClass Ob das Kind selbst Klasse sein soll
     * @param name Name des Kindes
     * @return das erzeugte Kind
     */
    public Skills addSkills(Skills s, boolean isClass, String name){
        if(checkAddSkills(s, isClass)){
            return s.createSkills(isClass, name, launcher.getLoginPerson().getSprache());
        }
        else
            return null;
    }


    /**
     * Prueft, ob der uebergebene Skill geloescht werden darf (Er darf nicht die Root sein und keine abhaengigen Personen oder APs besitzen)
     *
     * @param s Skill, der vielleicht geloescht werden soll
     * @return ob der Skill geloescht werden darf
     */
    public boolean checkDeleteSkills(Skills s){
        if(s==null){
            return false;
        }
        // The root (level 0) is never deletable, and neither is a skill that still has dependent
        // persons or APs.
        if (s.getLevel() > 0
                && !s.hasDependantsPersonOderAP()) {
            return true;
        }
        return false;
    }

    /**
     * loescht den uebergebenen Skill, wenn er geloescht werden darf und es zur Sicherheit noch einmal bestaetigt wurde
     *
     * @param s Skill, der vielleicht geloescht werden soll
     * @param owner seitens der Gui benoetigt fuer das JOptionPane
     * @return der Eltern-Skill des geloeschten Skills, sonst null
     */
    public Skills deleteSkills(Skills s, Frame owner){
        Skills parentSkill = s.getParent();
        // A null parent excludes the root. The single & evaluates both sides, so checkDeleteSkills
        // always runs. The skill is removed only after an explicit YES. The parent is returned so
        // the caller can reselect it; null means nothing was deleted.
        if (checkDeleteSkills(s) & parentSkill != null) {
            int i = JOptionPane.showConfirmDialog(owner
                    , launcher.getTranslator().translate("Wollen Sie wirklich l" + "\u00F6" + "schen?")
                    , launcher.getTranslator().translate("Nachricht")
                    , JOptionPane.YES_NO_OPTION);

            if (i == JOptionPane.YES_OPTION) {
                s.removeFromSystem();
                return parentSkill;
            }
        }
        return null;
    }
    /**
     * setzt das Anfangsdatum des zuletzt gewaehlten Skills
     *
     * @param date Anfangsdatum
     */
    public void setObjectValidFrom(Date date){
        // lastSkill must have been set by a tree selection before this is called.
        lastSkill.setValidFrom(date);
    }

    /**
     * setzt das Ablaufdatum des zuletzt gewaehlten Skills
     *
     * @param date Enddatum
     */
    public void setObjectValidTo(Date date){
        lastSkill.setValidTo(date);
    }

    /**
     * Exportiert den zuletzt gewaehlten Skill nach Excel und oeffnet das Dokument
     *
     */
    public void doExcelExport(){
        // The export reads getLastSkill when the thread runs, not when the method is called. The
        // thread is started by the waiting dialog.
        Thread t = new Thread(new Runnable() {
            public void run() {
                QualifikationsExport qualifikationsExport = new QualifikationsExport(launcher, getLastSkill());

                qualifikationsExport.writeDatei();
                qualifikationsExport.openDocument();
            }
        });
        WaitingDialogThread wd = new WaitingDialogThread(getFrame(), launcher.getTranslator(), t, "    Die Daten werden geladen und Excel wird geöffnet ");
        wd.setStringPainted(true);
        wd.start();
    }

    public void setSelectedSkill(Skills skill) {
        view.setSelectionPath(skill);
    }

    @Override
    public void historySelect(final IAbstractPersistentEMPSObject emp) {

    }

    /* Methoden aus ModuleInterface */
    public String getModuleName() {
        return "QFE";
    }

    public JFrame getFrame() {
        return view;
    }

    public JMABMenuBar getModulJToolBar() {
        return null;
    }

    public void setModulJToolBar(JMABMenuBar too) {
    }

    public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
        return null;
    }

    public Component getSKMConfigurationPanel() {
        return null;
    }

    public Component getComponent() {
        return null;
    }

    public void setTextError(String string) {
    }

    public void setTextInfo(String string) {
    }

    public void setTextOk(String string) {
    }

    public void setFortschrittsanzeige(String text, int value) {
    }

    public Object getTreeModel() {
        return lnkTreeModel;
    }
}
