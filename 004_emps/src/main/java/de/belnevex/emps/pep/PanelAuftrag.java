/*
 * A Swing panel that lets the user choose how a personnel assignment is tied to a project: no
 * project, a project or work package from the multiproject manager search, an existing virtual
 * project from a combo box, or a new virtual project given by name and description. Four radio
 * buttons in one ButtonGroup pick the mode, and selecting something in the search field or combo
 * box, or committing a name, switches to the matching radio button. setZuordnung loads an existing
 * assignment into the controls, check validates the chosen mode with dialogs, getEinsatzZuordnung
 * turns the selection into an assignment object, and write stores it on a personnel assignment.
 * check can turn a duplicate new name into a selection of the existing project, so calling it
 * before write changes what write stores.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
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
	private ListComboBoxModel<PersonaleinsatzProjektSerializable> listComboBoxModel;
	private JMABRadioButton radioKeinAuftrag;
	private final Window parentWindow;
	/**
	 * Number of months without an assignment after which a virtual project is shown grey in the
	 * combo box; it is read once in the constructor, so later configuration changes are not seen
	 * by this panel.
	 */
	private Konfiguration konfigAnzahlMonateProjektKeinEinsatzAlt;

	public PanelAuftrag(final Window parentWindow, final LauncherInterface launcher, final Pep pep) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.launcher = launcher;
		this.pep = pep;
		this.translator = launcher.getTranslator();

		this.konfigAnzahlMonateProjektKeinEinsatzAlt = launcher.getDataserver().getKonfig("pep.anzahlMonateProjektKeinEinsatzAlt",
				Konfiguration.PEP_ANZAHL_MONATE_PROJEKT_KEIN_EINSATZ_ALT_DEFAULT);

		// Keeps exactly one of the four radio buttons selected; the buttons are added to it after
		// they are created further down.
		buttonGroup = new ButtonGroup();

		/** PROJEKTSUCHE **/
		this.projektSuchePanel = new ProjekteSearchField(launcher, pep, parentWindow);
		this.projektSuchePanel.setSearchModel(new ProjekteSearchModel(launcher, true, true, false, false));
		this.projektSuchePanel.setListTableModel(new ProjekteSearchListTableModel(launcher));
		// Any non-null selection in the search field, whatever its type, switches to the
		// multiproject-manager mode; a null selection leaves the current mode unchanged.
		this.projektSuchePanel.addSearchListener(new SearchAdapter() {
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

		/** VORHANDENES PEP-PROJEKT **/
		this.listComboBoxModel = new ListComboBoxModel<PersonaleinsatzProjektSerializable>() {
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
					return "" + item.getBeschreibung();
				}
				return null;
			}

			@Override
			protected Color getForegroundColorForItem(final PersonaleinsatzProjektSerializable item) {
				if (item != null) {
					// Example: with 6 configured months and the latest assignment 7 months back,
					// adding 6 months still lies before today, so the entry is grey; with no
					// assignment at all (null) it is grey as well.
					final DateUtil datumJuengsterEinsatz = item.getDatumJuengsterEinsatz(pep.getPersonaleinsatzplanDaten());
					// Only the date part of the server time is used, so the time of day does not
					// shift the comparison.
					final DateUtil heute = launcher.getDataserver().getServerDate().getOnlyDate();

					// Projekte ohne Einsatz in den konfigurierten letzten Monaten werden grau dargestellt
					if (datumJuengsterEinsatz == null || datumJuengsterEinsatz.addMonth(konfigAnzahlMonateProjektKeinEinsatzAlt.getZahl().intValue()).before(heute) ) {
						return Color.GRAY;
					}
				}
				// Recently used projects keep the model's default colour.
				return super.getForegroundColorForItem(item);
			}

		};

		this.comboVorhandenePep = new AscComboBox(launcher, listComboBoxModel);
		this.comboVorhandenePep.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
		// The listener also fires on deselection, but it checks the current selection, so only a
		// non-null selection switches to the existing-virtual-project mode.
		this.comboVorhandenePep.addItemListener(l -> {
			final Object selectedItem = comboVorhandenePep.getSelectedItem();
			if (selectedItem != null) {
				radioVorhandenePep.setSelected(true);
			}
		});

		this.textName = new TextFieldBuilderText(launcher, translator).caption(launcher.getTranslator().translate("Name")).get();
		// Committing a non-null name switches to the new-project mode; clearing the field leaves
		// the mode unchanged.
		this.textName.addCommitListener(textField -> {
			if (textField.getValue() != null) {
				radioNeuesProjekt.setSelected(true);
			}
		});
		this.editorBeschreibung = new AscEditorPanel(launcher, launcher.getTranslator(), launcher.getGraphic());
		// Fixes the preferred width at 400 pixels while keeping the editor's own preferred height.
		this.editorBeschreibung.setPreferredSize(new Dimension(400, editorBeschreibung.getPreferredSize().height));

		this.radioKeinAuftrag = new JMABRadioButton(launcher);
		final JMABLabel labelKeinProjekt = new JMABLabel(launcher, translate("Keine Projektumgebung"));
		// "No project" is the initial mode until setZuordnung or user input changes it.
		radioKeinAuftrag.setSelected(true);

		this.radioVorhandeneMpm = new JMABRadioButton(launcher);
		final JMABLabel labelVorhandeneMpm = new JMABLabel(launcher, translate("Projekt/AP aus dem Multiprojekt-Manager"));
		this.radioVorhandenePep = new JMABRadioButton(launcher);
		final JMABLabel labelVorhandenePep = new JMABLabel(launcher, translate("Vorhandenes virtuelles Projekt"));
		this.radioNeuesProjekt = new JMABRadioButton(launcher);
		final JMABLabel labelNeu = new JMABLabel(launcher, translate("Neues virtuelles Projekt"));

		final JMABPanel panelKeinProjekt = new JMABPanel(launcher);
		// Column 0 holds the radio button at its preferred width, column 1 fills the rest, so
		// labels and inputs line up to the right of the buttons.
		panelKeinProjekt.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED } }));
		panelKeinProjekt.add(radioKeinAuftrag, "0,0");
		panelKeinProjekt.add(labelKeinProjekt, "1,0");

		final JMABPanel panelVorhandenMpm = new JMABPanel(launcher);
		panelVorhandenMpm.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } }));
		panelVorhandenMpm.add(radioVorhandeneMpm, "0,0");
		panelVorhandenMpm.add(labelVorhandeneMpm, "1,0");
		panelVorhandenMpm.add(projektSuchePanel, "1,1");

		final JMABPanel panelVorhandenPep = new JMABPanel(launcher);
		panelVorhandenPep.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } }));
		panelVorhandenPep.add(radioVorhandenePep, "0,0");
		panelVorhandenPep.add(labelVorhandenePep, "1,0");
		panelVorhandenPep.add(comboVorhandenePep, "1,1");

		final JMABPanel panelNeu = new JMABPanel(launcher);
		// The third row fills, so the description editor takes up the spare height of this
		// subpanel.
		panelNeu.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } }));
		panelNeu.add(radioNeuesProjekt, "0,0");
		panelNeu.add(labelNeu, "1,0");
		panelNeu.add(textName, "1,1");
		panelNeu.add(editorBeschreibung, "1,2");

		buttonGroup.add(radioKeinAuftrag);
		buttonGroup.add(radioVorhandeneMpm);
		buttonGroup.add(radioVorhandenePep);
		buttonGroup.add(radioNeuesProjekt);

		// The four mode subpanels are stacked vertically 15 pixels apart; the last row fills,
		// giving extra height to the new-project subpanel.
		final double[][] size = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } };
		final TableLayout tableLayout = new TableLayout(size);
		tableLayout.setVGap(15);
		this.setLayout(tableLayout);
		this.add(panelKeinProjekt, "0,0");
		this.add(panelVorhandenMpm, "0,1");
		this.add(panelVorhandenPep, "0,2");
		this.add(panelNeu, "0,3");
	}

	public String translate(final String text) {
		return this.translator.translate(text);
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
	 * Stores the current selection as the assignment of the given personnel assignment; when
	 * getEinsatzZuordnung returns null, including in no-project mode, the existing assignment is
	 * left as it is.
	 */
	public void write(final PersonaleinsatzSerializable personaleinsatzSerializable) {
		final IPersonalEinsatzZuordnung einsatzZuordnung = getEinsatzZuordnung();
		if (einsatzZuordnung != null) {
			if (einsatzZuordnung instanceof PersonaleinsatzProjektSerializable) {
				final PersonaleinsatzProjektSerializable projektSerializable = (PersonaleinsatzProjektSerializable) einsatzZuordnung;
				// Only a virtual project not yet in the plan's project list is created here; this
				// relies on the list's contains check, so a project reused by name is not created
				// twice.
				if (!pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().contains(projektSerializable)) {
					final UndoActionPersonalEinsatzprojektAnlegen undoActionPersonalEinsatzprojektAnlegen = new UndoActionPersonalEinsatzprojektAnlegen(launcher, pep,
							projektSerializable);
					// The creation is applied immediately through redo and then pushed onto the
					// plan's undo stack so the user can undo it.
					undoActionPersonalEinsatzprojektAnlegen.redo();
					pep.getUndoStack().addUndoAction(undoActionPersonalEinsatzprojektAnlegen);

					personaleinsatzSerializable.setZuordnung(projektSerializable);
					// Counts this personnel assignment against the newly created project.
					projektSerializable.incAnzahlPersonaleinsaetze(personaleinsatzSerializable);

				}
			}
			personaleinsatzSerializable.setZuordnung(einsatzZuordnung);
		}
	}

	/**
	 * Checks the modes in a fixed order and returns the input of the first selected mode; a
	 * selected mode with empty input yields null, just like no-project mode.
	 */
	public IPersonalEinsatzZuordnung getEinsatzZuordnung() {
		if (radioVorhandeneMpm.isSelected() && projektSuchePanel.getSelectedObject() != null) {
			return (IPersonalEinsatzZuordnung) projektSuchePanel.getSelectedObject();
		}
		else if (radioVorhandenePep.isSelected() && comboVorhandenePep.getSelectedItem() != null) {
			return (IPersonalEinsatzZuordnung) comboVorhandenePep.getSelectedItem();
		}
		else if (radioNeuesProjekt.isSelected() && textName.getValue() != null) {
			// A new name that exactly matches an existing virtual project (case-sensitive) reuses
			// that project instead of building a second one.
			PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().stream()
					.filter(projekt -> projekt.getName().equals(textName.getValue())).findAny().orElse(null);
			if (personaleinsatzProjektSerializable == null) {
				// The new object is only built here and not added to the plan; write does that
				// through the undo action.
				personaleinsatzProjektSerializable = new PersonaleinsatzProjektSerializable();
				personaleinsatzProjektSerializable.setName(textName.getValue());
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
	 * Clears every control first so nothing from a previously shown assignment remains, then fills
	 * in the controls matching the given assignment's type; null or an unknown type leaves the
	 * panel in no-project mode.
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
			final PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = (PersonaleinsatzProjektSerializable) zuordnung;
			// Negative Id: noch nicht gespeichertes, neues virtuelles Projekt
			if (personaleinsatzProjektSerializable.getId() < 0) {
				radioNeuesProjekt.setSelected(true);
				textName.setText(personaleinsatzProjektSerializable.getName());
				editorBeschreibung.setText(personaleinsatzProjektSerializable.getBeschreibung());
			}
			else {
				// A saved virtual project is selected in the combo box, which must contain an
				// equal entry for the selection to show.
				radioVorhandenePep.setSelected(true);
				comboVorhandenePep.setSelectedItem(personaleinsatzProjektSerializable);
			}
		}
		else if (zuordnung instanceof Arbeitspaket) {
			final Arbeitspaket arbeitspaket = (Arbeitspaket) zuordnung;
			radioVorhandeneMpm.setSelected(true);
			projektSuchePanel.setSelectedObject(arbeitspaket);
		}
		else if (zuordnung instanceof ProjektElement) {
			final ProjektElement projektElement = (ProjektElement) zuordnung;
			projektSuchePanel.setSelectedObject(projektElement);
		}
		else if (zuordnung instanceof PaamAufgabe) {
			// Assignments to this task type are rejected with an exception instead of being shown.
			throw new IllegalArgumentException("PaamAufgabe ist noch nicht möglich");
		}
		else if (zuordnung instanceof PersonaleinsatzProjekt) {
			final PersonaleinsatzProjekt personaleinsatzProjekt = (PersonaleinsatzProjekt) zuordnung;
			radioVorhandenePep.setSelected(true);
			// The persistent project form is matched to the combo box's serializable entries by
			// id, because the combo box holds only serializable objects.
			final Optional<PersonaleinsatzProjektSerializable> findFirst = listComboBoxModel.stream()
					.filter(e -> e != null)
					.filter(e -> LongUtils.equals(Long.valueOf(personaleinsatzProjekt.getId()), Long.valueOf(e.getId())))
					.findFirst();
			comboVorhandenePep.setSelectedItem(findFirst.get());
		}
	}

	/**
	 * Returns true when the chosen mode's input can be used and shows an error dialog returning
	 * false otherwise; no-project mode always passes.
	 */
	public boolean check() {
		if (radioNeuesProjekt.isSelected()) {
			final String name = textName.getValue();
			// The name field returns null when empty, so an empty name is rejected here.
			if (name == null) {
				UiUtils.showMessageDialog(parentWindow, translate("Sie müssen einen Namen für das neue virtuelle Projekt angeben."), JOptionPane.ERROR_MESSAGE,
						translator);
				return false;
			}

			// A name that no existing virtual project uses passes without a dialog.
			final Optional<PersonaleinsatzProjektSerializable> findAny = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().stream()
					.filter(projekt -> projekt.getName().equals(name)).findAny();
			if (!findAny.isPresent()) {
				return true;
			}

			final int answer = UiUtils.showMessageDialog(parentWindow,
					String.format(translate("<html>Es existiert bereits ein virtuelles Projekt mit dem Namen <i>%s</i>.<br><br>Soll das vorhandene virtuelle Projekt verwendet werden?<html>"), name),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, translator);
			// Cancelling the duplicate-name question keeps the panel unchanged and fails the
			// check.
			if (answer != JOptionPane.OK_OPTION) {
				return false;
			}
			// Accepting switches to the existing project, then falls through to the final true, so
			// the following write uses that project instead of creating a new one.
			radioNeuesProjekt.setSelected(false);
			radioVorhandenePep.setSelected(true);
			comboVorhandenePep.setSelectedItem(findAny.get());
		}
		else if (radioVorhandeneMpm.isSelected()) {
			// Passes only when something is selected in the search field.
			if (projektSuchePanel.getSelectedObject() != null) {
				return true;
			}
			else {
				UiUtils.showMessageDialog(parentWindow, translate("Sie müssen ein Projekt/AP aus dem Multiprojekt-Manager auswählen."),
						JOptionPane.ERROR_MESSAGE, translator);
				return false;
			}
		}
		else if (radioVorhandenePep.isSelected()) {
			// Passes only when a virtual project is selected in the combo box.
			if (comboVorhandenePep.getSelectedItem() != null) {
				return true;
			}
			else {
				UiUtils.showMessageDialog(parentWindow, translate("Sie müssen ein vorhandenes virtuelles Projekt auswählen."),
						JOptionPane.ERROR_MESSAGE, translator);
				return false;
			}
		}
		return true;
	}

}
