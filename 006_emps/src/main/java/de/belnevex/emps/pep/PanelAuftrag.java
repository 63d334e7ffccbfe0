/*
 * Swing panel where the user picks what a personnel deployment is assigned to: no project, a
 * project or work package found through the project search field, an existing virtual project from
 * the combo box, or a new virtual project given by name and description. The four radio buttons
 * share one ButtonGroup, and the listener on each input selects that input's radio as soon as it
 * gets a value. setZuordnung loads an existing assignment into the controls, and check validates
 * the current choice with dialogs. write stores the choice, built by getEinsatzZuordnung, on the
 * deployment and creates a missing virtual project through the pep undo stack. check can redirect
 * a new-project name that already exists to the existing project, which changes what
 * getEinsatzZuordnung and write see afterwards.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchListTableModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchModel;
import de.belnevex.emps.base.ui.search.luceneSearch.view.projekte.ProjekteSearchField;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjekt;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Optional;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

public class PanelAuftrag extends JMABPanel {
    private final Translator translator;
    /**
     * Keeps at most one of the four option radios selected; the selected one decides which branch
     * getEinsatzZuordnung and check take.
     */
    private final ButtonGroup buttonGroup;
    private ProjekteSearchField projektSuchePanel;

    private JMABRadioButton radioVorhandeneMpm;

    private JMABRadioButton radioVorhandenePep;
    private AscComboBox comboVorhandenePep;

    private JMABRadioButton radioNeuesProjekt;
    private AscTextField<String> textName;
    private AscEditorPanel editorBeschreibung;
    private final Pep pep;
    private final LauncherInterface launcher;
    /**
     * Model of the plan's virtual projects shown in comboVorhandenePep; this class never fills it
     * itself, only renders its items and exposes it through getListComboBoxModel.
     */
    private ListComboBoxModel<PersonaleinsatzProjektSerializable> listComboBoxModel;
    private JMABRadioButton radioKeinAuftrag;
    private final Window parentWindow;
    /**
     * Number of months without a deployment after which a virtual project is drawn gray in the
     * combo box.
     */
    private Konfiguration konfigAnzahlMonateProjektKeinEinsatzAlt;

    public PanelAuftrag(final Window parentWindow, final LauncherInterface launcher, final Pep pep) {
        super(launcher);
        this.parentWindow = parentWindow;
        this.launcher = launcher;
        this.pep = pep;
        translator = launcher.getTranslator();
        // Looked up by key with a fallback default; getZahl of the result is read on every render
        // of a combo item.
        konfigAnzahlMonateProjektKeinEinsatzAlt = launcher.getDataserver().getKonfig("pep.anzahlMonateProjektKeinEinsatzAlt", Konfiguration.PEP_ANZAHL_MONATE_PROJEKT_KEIN_EINSATZ_ALT_DEFAULT);
        buttonGroup = new ButtonGroup();

        projektSuchePanel = new ProjekteSearchField(launcher, pep, parentWindow);
        projektSuchePanel.setSearchModel(new ProjekteSearchModel(launcher, true, true, false, false));
        projektSuchePanel.setListTableModel((ListTableModel) new ProjekteSearchListTableModel(launcher));
        // Picking any kind of search hit (team or person work-package assignment, work package or
        // project element) selects the project/work-package radio, so the user need not click it
        // too; a null selection leaves the radios as they are.
        projektSuchePanel.addSearchListener(new SearchAdapter() {
            @Override
            public void itemSelected(final APZuordnungTeam theApZuordnung) {
                if (theApZuordnung != null) {
                    radioVorhandeneMpm.setSelected(true);
                }
            }

            @Override
            public void itemSelected(final APZuordnungPerson theApZuordnung) {
                if (theApZuordnung != null) {
                    radioVorhandeneMpm.setSelected(true);
                }
            }

            @Override
            public void itemSelected(final Arbeitspaket theArbeitspaket) {
                if (theArbeitspaket != null) {
                    radioVorhandeneMpm.setSelected(true);
                }
            }

            @Override
            public void itemSelected(final ProjektElement theProjektElement) {
                if (theProjektElement != null) {
                    radioVorhandeneMpm.setSelected(true);
                }
            }
        });

        // Shows each virtual project by its name, with its description as tooltip; null items get
        // no text.
        listComboBoxModel = new ListComboBoxModel<PersonaleinsatzProjektSerializable>() {
            @Override
            protected String getDisplayStringForItem(final PersonaleinsatzProjektSerializable item) {
                if (item != null) {
                    return item.getName();
                }
                return null;
            }

            @Override
            protected String getTooltipForItem(final PersonaleinsatzProjektSerializable item) {
                if (item != null) {
                    return item.getBeschreibung() + "";
                }
                return null;
            }

            @Override
            protected Color getForegroundColorForItem(final PersonaleinsatzProjektSerializable item) {
                // Gray when the project has no deployment in the plan data or when its newest
                // deployment plus the configured months lies before the server's current date.
                // Example with 6 months: a newest deployment eight months ago lands two months in
                // the past, so the item is gray; one three months ago lands three months ahead, so
                // it keeps the default color.
                if (item != null) {
                    DateUtil datumJuengsterEinsatz = item.getDatumJuengsterEinsatz(pep.getPersonaleinsatzplanDaten());
                    DateUtil heute = launcher.getDataserver().getServerDate().getOnlyDate();
                    if (datumJuengsterEinsatz == null || datumJuengsterEinsatz.addMonth(konfigAnzahlMonateProjektKeinEinsatzAlt.getZahl().intValue()).before(heute)) {
                        return Color.GRAY;
                    }
                }
                return super.getForegroundColorForItem(item);
            }
        };

        comboVorhandenePep = new AscComboBox(launcher, listComboBoxModel);
        comboVorhandenePep.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
        // Any item event that leaves a non-null selection selects the existing-virtual-project
        // radio; clearing the combo does not change the radios.
        comboVorhandenePep.addItemListener(l -> {
            final Object selectedItem = comboVorhandenePep.getSelectedItem();
            if (selectedItem != null) {
                radioVorhandenePep.setSelected(true);
            }
        });

        textName = new TextFieldBuilderText(launcher, translator)
                .caption(launcher.getTranslator().translate("Name"))
                .get();
        // A committed non-null name selects the new-project radio.
        textName.addCommitListener(textField -> {
            if (textField.getValue() != null) {
                radioNeuesProjekt.setSelected(true);
            }
        });

        editorBeschreibung = new AscEditorPanel(launcher, launcher.getTranslator(), launcher.getGraphic());
        // Fixes the preferred width at 400 while keeping the editor's own preferred height.
        editorBeschreibung.setPreferredSize(new Dimension(400, editorBeschreibung.getPreferredSize().height));

        radioKeinAuftrag = new JMABRadioButton(launcher);
        JMABLabel labelKeinProjekt = new JMABLabel(launcher, translate("Keine Projektumgebung"));
        // The no-project option starts selected, so a fresh panel makes getEinsatzZuordnung return
        // null and check return true.
        radioKeinAuftrag.setSelected(true);
        radioVorhandeneMpm = new JMABRadioButton(launcher);
        JMABLabel labelVorhandeneMpm = new JMABLabel(launcher, translate("Projekt/AP aus dem Multiprojekt-Manager"));
        radioVorhandenePep = new JMABRadioButton(launcher);
        JMABLabel labelVorhandenePep = new JMABLabel(launcher, translate("Vorhandenes virtuelles Projekt"));
        radioNeuesProjekt = new JMABRadioButton(launcher);
        JMABLabel labelNeu = new JMABLabel(launcher, translate("Neues virtuelles Projekt"));

        JMABPanel panelKeinProjekt = new JMABPanel(launcher);
        // Each option sits in its own sub-panel: the radio in a narrow first column, the label
        // beside it, and the option's input on the rows below in the label column.
        panelKeinProjekt.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED } }));
        panelKeinProjekt.add(radioKeinAuftrag, "0,0");
        panelKeinProjekt.add(labelKeinProjekt, "1,0");

        JMABPanel panelVorhandenMpm = new JMABPanel(launcher);
        panelVorhandenMpm.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } }));
        panelVorhandenMpm.add(radioVorhandeneMpm, "0,0");
        panelVorhandenMpm.add(labelVorhandeneMpm, "1,0");
        panelVorhandenMpm.add(projektSuchePanel, "1,1");

        JMABPanel panelVorhandenPep = new JMABPanel(launcher);
        panelVorhandenPep.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } }));
        panelVorhandenPep.add(radioVorhandenePep, "0,0");
        panelVorhandenPep.add(labelVorhandenePep, "1,0");
        panelVorhandenPep.add(comboVorhandenePep, "1,1");

        JMABPanel panelNeu = new JMABPanel(launcher);
        panelNeu.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } }));
        panelNeu.add(radioNeuesProjekt, "0,0");
        panelNeu.add(labelNeu, "1,0");
        panelNeu.add(textName, "1,1");
        panelNeu.add(editorBeschreibung, "1,2");

        buttonGroup.add(radioKeinAuftrag);
        buttonGroup.add(radioVorhandeneMpm);
        buttonGroup.add(radioVorhandenePep);
        buttonGroup.add(radioNeuesProjekt);

        // Four options stacked 15 pixels apart; only the last row, holding the new-project name
        // field and description editor, grows with the panel.
        double[][] size = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } };
        TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(15);
        setLayout(tableLayout);
        add(panelKeinProjekt, "0,0");
        add(panelVorhandenMpm, "0,1");
        add(panelVorhandenPep, "0,2");
        add(panelNeu, "0,3");
    }

    public String translate(final String text) {
        return translator.translate(text);
    }

    public ProjekteSearchField getProjektSuchePanel() {
        return projektSuchePanel;
    }

    public JMABRadioButton getRadioVorhandeneMpm() {
        return radioVorhandeneMpm;
    }

    public JMABRadioButton getRadioVorhandenePep() {
        return radioVorhandenePep;
    }

    public AscComboBox getComboVorhandenePep() {
        return comboVorhandenePep;
    }

    public JMABRadioButton getRadioNeuesProjekt() {
        return radioNeuesProjekt;
    }

    public AscTextField<String> getTextName() {
        return textName;
    }

    public AscEditorPanel getEditorBeschreibung() {
        return editorBeschreibung;
    }

    /**
     * With no selection, the deployment keeps its current assignment. A virtual project not yet in
     * the plan's project list is created first: the undo action's redo carries out the creation,
     * the action is pushed on the pep undo stack so it can be undone, and the project's deployment
     * count is raised for this deployment.
     */
    public void write(final PersonaleinsatzSerializable personaleinsatzSerializable){
        IPersonalEinsatzZuordnung einsatzZuordnung = getEinsatzZuordnung();
        if (einsatzZuordnung != null) {
            if (einsatzZuordnung instanceof PersonaleinsatzProjektSerializable) {
                PersonaleinsatzProjektSerializable projektSerializable = (PersonaleinsatzProjektSerializable)einsatzZuordnung;
                // Membership in the plan's project list separates new projects from known ones; a
                // project that getEinsatzZuordnung found by name is already in the list and skips
                // creation.
                if (!pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().contains(projektSerializable)) {
                    UndoActionPersonalEinsatzprojektAnlegen undoActionPersonalEinsatzprojektAnlegen = new UndoActionPersonalEinsatzprojektAnlegen(launcher, pep, projektSerializable);
                    undoActionPersonalEinsatzprojektAnlegen.redo();
                    pep.getUndoStack().addUndoAction(undoActionPersonalEinsatzprojektAnlegen);
                    personaleinsatzSerializable.setZuordnung(projektSerializable);
                    projektSerializable.incAnzahlPersonaleinsaetze(personaleinsatzSerializable);
                }
            }
            personaleinsatzSerializable.setZuordnung(einsatzZuordnung);
        }
    }

    /**
     * Returns the assignment for the selected option, testing the search field, then the combo,
     * then the new-project name; when the selected option's input is empty, or the no-project
     * radio is selected, the result is null.
     */
    public IPersonalEinsatzZuordnung getEinsatzZuordnung() {
        if (radioVorhandeneMpm.isSelected() && projektSuchePanel.getSelectedObject() != null) {
            return (IPersonalEinsatzZuordnung) projektSuchePanel.getSelectedObject();
        }

        if (radioVorhandenePep.isSelected() && comboVorhandenePep.getSelectedItem() != null) {
            return (IPersonalEinsatzZuordnung) comboVorhandenePep.getSelectedItem();
        }

        if (radioNeuesProjekt.isSelected() && textName.getValue() != null) {
            // A name equal to an existing virtual project's name returns that project instead of a
            // second one with the same name; the description typed in the editor is then not
            // applied.
            PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().stream().filter(projekt -> projekt.getName().equals(textName.getValue())).findAny().orElse(null);
            if (personaleinsatzProjektSerializable == null) {
                // The new object is not added to the plan here; write adds it when it is missing
                // from the project list.
                personaleinsatzProjektSerializable = new PersonaleinsatzProjektSerializable();
                personaleinsatzProjektSerializable.setName((String) textName.getValue());
                personaleinsatzProjektSerializable.setBeschreibung(editorBeschreibung.getTextOrNull());
            }

            return personaleinsatzProjektSerializable;
        }

        return null;
    }

    public ListComboBoxModel<PersonaleinsatzProjektSerializable> getListComboBoxModel() {
        return listComboBoxModel;
    }

    /**
     * Resets every control to the no-project state first, then selects the option matching the
     * runtime type of zuordnung; null or a type matched by no branch leaves the panel in that
     * reset state.
     */
    public void setZuordnung(final IPersonalEinsatzZuordnung zuordnung) {
        radioKeinAuftrag.setSelected(true);
        radioNeuesProjekt.setSelected(false);
        radioVorhandeneMpm.setSelected(false);
        radioVorhandenePep.setSelected(false);
        projektSuchePanel.setSelectedObject(null);
        comboVorhandenePep.setSelectedItem(null);
        textName.setText(null);
        editorBeschreibung.setText(null);

        if (zuordnung instanceof PersonaleinsatzProjektSerializable) {
            PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = (PersonaleinsatzProjektSerializable) zuordnung;
            // A negative id loads the project into the new-project name and description fields;
            // zero or a positive id selects it in the combo instead. Example: id -1 fills the name
            // field, id 42 becomes the combo selection.
            if (personaleinsatzProjektSerializable.getId() < 0) {
                radioNeuesProjekt.setSelected(true);
                textName.setText(personaleinsatzProjektSerializable.getName());
                editorBeschreibung.setText(personaleinsatzProjektSerializable.getBeschreibung());
            } else {
                radioVorhandenePep.setSelected(true);
                comboVorhandenePep.setSelectedItem(personaleinsatzProjektSerializable);
            }
        } else if (zuordnung instanceof Arbeitspaket){
            Arbeitspaket arbeitspaket = (Arbeitspaket) zuordnung;
            radioVorhandeneMpm.setSelected(true);
            projektSuchePanel.setSelectedObject(arbeitspaket);
        } else if (zuordnung instanceof ProjektElement){
            ProjektElement projektElement = (ProjektElement) zuordnung;
            projektSuchePanel.setSelectedObject(projektElement);

        } else if (zuordnung instanceof PaamAufgabe){
            PaamAufgabe paamAufgabe = (PaamAufgabe) zuordnung;
            // A PaamAufgabe is rejected with IllegalArgumentException after the reset above, so
            // the panel stays cleared.
            throw new IllegalArgumentException("PaamAufgabe ist noch nicht möglich");

        } else if (zuordnung instanceof PersonaleinsatzProjekt){
            PersonaleinsatzProjekt personaleinsatzProjekt = (PersonaleinsatzProjekt) zuordnung;
            radioVorhandenePep.setSelected(true);
            // The stored project is matched to the combo entry with the same id via
            // LongUtils.equals, skipping null entries; the combo model must hold such an entry,
            // since Optional.get throws NoSuchElementException otherwise.
            Optional<PersonaleinsatzProjektSerializable> findFirst = listComboBoxModel.stream().filter(e -> e != null).filter(e -> LongUtils.equals(personaleinsatzProjekt.getId(), e.getId())).findFirst();
            comboVorhandenePep.setSelectedItem(findFirst.get());
        }
    }


    /**
     * Returns false after an error dialog when the selected option lacks its input; with the
     * no-project option selected it returns true without any dialog.
     */
    public boolean check() {
        if (radioNeuesProjekt.isSelected()) {
            String name = (String) textName.getValue();
            if (name == null) {
                UiUtils.showMessageDialog(parentWindow, translate("Sie müssen einen Namen für das neue virtuelle Projekt angeben."), JOptionPane.ERROR_MESSAGE, translator);
                return false;
            } else {
                // Names are compared with String.equals, so the match is exact and case-sensitive:
                // "Bau" and "bau" count as different projects.
                Optional<PersonaleinsatzProjektSerializable> findAny = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().stream().filter(projekt -> projekt.getName().equals(name)).findAny();
                if (findAny.isPresent()) {
                    // OK means the user chooses to reuse the existing project; the selection
                    // then switches to that project so getEinsatzZuordnung returns it instead of
                    // creating a new one.
                    int answer = UiUtils.showMessageDialog(parentWindow, String.format(translate("<html>Es existiert bereits ein virtuelles Projekt mit dem Namen <i>%s</i>.<br><br>Soll das vorhandene virtuelle Projekt verwendet werden?<html>"), name), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, translator);
                    if (answer == JOptionPane.OK_OPTION) {
                        radioNeuesProjekt.setSelected(false);
                        radioVorhandenePep.setSelected(true);
                        comboVorhandenePep.setSelectedItem(findAny.get());
                    } else {
                        // Cancel leaves all controls unchanged and fails the check, so the
                        // duplicate name stays in the field.
                        return false;
                    }
                }
            }
        } else if (radioVorhandeneMpm.isSelected()) {
            if (projektSuchePanel.getSelectedObject() == null) {
                UiUtils.showMessageDialog(parentWindow, translate("Sie müssen ein Projekt/AP aus dem Multiprojekt-Manager auswählen."), JOptionPane.ERROR_MESSAGE, translator);
                return false;
            }
        } else if (radioVorhandenePep.isSelected()) {
            if (comboVorhandenePep.getSelectedItem() == null) {
                UiUtils.showMessageDialog(parentWindow, translate("Sie müssen ein vorhandenes virtuelles Projekt auswählen."), JOptionPane.ERROR_MESSAGE, translator);
                return false;
            }
        } else {
            return true;
        }
        return true;
    }
}
