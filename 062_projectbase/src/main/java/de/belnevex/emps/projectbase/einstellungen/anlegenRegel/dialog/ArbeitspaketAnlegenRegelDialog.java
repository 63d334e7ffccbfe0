/*
 * Shows a two-tab dialog that either creates a work-package creation rule under an Ordnungsknoten
 * or edits an existing ArbeitspaketAnlegenRegel; a null regel selects create mode. Both
 * constructors call showDialog, the edit constructor only for a non-null rule. showDialog builds
 * the panels lazily through their getters, fills them in fillDialog and then shows the dialog.
 * Field, checkbox and e-mail listeners all call updateOkButton, so OK stays enabled only while the
 * required inputs are present. Person and team changes are only collected in two pending lists;
 * pruefeEingabenUndSpeichern checks for duplicates and inherited rules, writes the values, lists
 * and per-language texts, and closes only when a rule was created or updated.
 */
package de.belnevex.emps.projectbase.einstellungen.anlegenRegel.dialog;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.suche.SuchePersonDialog;
import de.belnevex.emps.base.ui.dialog.suche.SucheTeamDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.einstellungen.anlegenRegel.base.MeldungsKonfigurationsPanel;
import de.belnevex.emps.projectbase.einstellungen.anlegenRegel.base.RessourcenPanel;
import de.belnevex.emps.projectbase.einstellungen.anlegenRegel.base.TextfelderPanel;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.ArbeitspaketAnlegenRegel;
import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog zur Anlage und Bearbeitung der ArbeitspaketAnlegenRegel
 */
public class ArbeitspaketAnlegenRegelDialog {
	private final LauncherInterface launcher;
	private final Window window;
	private final ModuleInterface module;
	/**
	 * Rule being edited; null means create mode, and fillDialog, showDialog and
	 * pruefeEingabenUndSpeichern each branch on it. Because it is final, the mode cannot change
	 * after construction.
	 */
	private final ArbeitspaketAnlegenRegel regel;
	/**
	 * Parent node for a new rule; only the create constructor sets it, and in edit mode it is null
	 * because the node name comes from the rule itself.
	 */
	private final Ordnungsknoten ordnungsknoten;
	/**
	 * Built lazily by getDialog; every component getter here uses the same null-check-then-build
	 * pattern, so the first call decides when a component is created.
	 */
	private AdmileoDialog dialog;
	private JMABTabbedPane tabbedPane;
	private JMABPanel regelKonfigurationsPanel;
	private TextfelderPanel textFelderPanel;
	private RessourcenPanel ressourcenPanel;
	private MeldungsKonfigurationsPanel meldungsKonfigurationsPanel;
	private JMABButton buttonHinzufuegenPerson;
	private JMABButton buttonHinzufuegenTeam;
	private JMABButton buttonLoeschen;
	/**
	 * Pending changes to the rule's persons and teams, kept apart so the rule is untouched until a
	 * save succeeds. The add and delete buttons keep the two lists disjoint, and cancelling simply
	 * discards them.
	 */
	private List<OrganisationsElement> ressourcenHinzufuegen;
	private List<OrganisationsElement> ressourcenEntfernen;

	/**
	 * Create mode: regel stays null and the dialog opens right away for the given node.
	 */
	public ArbeitspaketAnlegenRegelDialog(LauncherInterface launcher, ModuleInterface module, Window window, Ordnungsknoten knoten) {
		this.launcher = launcher;
		this.window = window;
		this.module = module;
		this.regel = null;
		this.ordnungsknoten = knoten;
		showDialog();
	}

	/**
	 * Edit mode: for a null rule showDialog is skipped, so the object exists but no dialog is ever
	 * shown.
	 */
	public ArbeitspaketAnlegenRegelDialog(LauncherInterface launcher, ModuleInterface module, Window window, ArbeitspaketAnlegenRegel regel) {
		this.launcher = launcher;
		this.window = window;
		this.module = module;
		this.regel = regel;
		this.ordnungsknoten = null;
		if (regel != null) {
			showDialog();
		}
	}

	/**
	 * Füllt den Dialog mit Daten
	 */
	private void fillDialog() {
		// In both modes the message placeholders come from the MdmActionType for automatic
		// work-package creation rather than from the database.
		getMeldungsKonfigurationsPanel().getMeldungsPanel().setPlatzhalter(MdmActionType.ARBEITSPAKET_AUTOMATISCH_ANLEGEN.getPlatzhalterList());
		getMeldungsKonfigurationsPanel().getMeldungsPanel().setPlatzhalterAusDB(false);
		// In create mode only the read-only node field is filled; all other inputs start empty, so
		// updateOkButton leaves OK disabled until the user fills them.
		if (regel == null) {
			if (ordnungsknoten != null) {
				getTextFeldPanel().getTextFeldOrdnungsknoten().setValue(ordnungsknoten.getName());
			}
		} else {
			getTextFeldPanel().getTextFeldOrdnungsknoten().setValue(regel.getOrdnungsknoten().getName());
			getTextFeldPanel().getTextFeldProjektelement().setValue(regel.getProjektelement());
			getTextFeldPanel().getTextFeldArbeitspaketNummer().setValue(regel.getArbeitspaketNummer());
			getTextFeldPanel().getTextFeldArbeitspaketBezeichnung().setValue(regel.getArbeitspaketBezeichnung());
			getTextFeldPanel().getSearchPersonPanelApVerantwortlicher().setObject(regel.getArbeitspaketVerantwortlicher());
			getTextFeldPanel().getTextFeldArbeitspaketPlanstunden().setValue(regel.getArbeitspaketPlanstunden());
			getTextFeldPanel().getCheckBoxBuchungsbeschraenkt().setSelected(regel.getArbeitspaketBuchungsbeschraenkt());
			getMeldungsKonfigurationsPanel().getCheckBoxSend().setSelected(regel.getEmailEnabled());
			getMeldungsKonfigurationsPanel().getTextFieldEmailAn().setValue(regel.getEmailAn());
			getMeldungsKonfigurationsPanel().getTextFieldEmailCc().setValue(regel.getEmailCc());
			getMeldungsKonfigurationsPanel().getTextFieldEmailBcc().setValue(regel.getEmailBcc());
			// E-mail fields are unlocked and the recipient made mandatory only when the stored
			// rule already has sending enabled; otherwise they keep the state the panel gives
			// them.
			if (regel.getEmailEnabled()) {
				getMeldungsKonfigurationsPanel().getTextFieldEmailAn().setIsPflichtFeld(true);
				getMeldungsKonfigurationsPanel().getTextFieldEmailAn().setEditable(true);
				getMeldungsKonfigurationsPanel().getTextFieldEmailCc().setEditable(true);
				getMeldungsKonfigurationsPanel().getTextFieldEmailBcc().setEditable(true);
				getMeldungsKonfigurationsPanel().getMeldungsPanel().setEnabled(true);
			}
			// Existing persons and teams go straight into the table model and not into the pending
			// add list, so on save they are only touched if the user removes them.
			getRessourcenPanel().getTabelleModel().addAll(regel.getPersons());
			getRessourcenPanel().getTabelleModel().addAll(regel.getTeams());
            // For every released language, the NAME_BESCHREIBUNG_KUERZEL free text supplies the
            // subject (name) and message (description). A missing text is created on the rule
            // already here, before the user confirms anything.
            for (Sprachen sprache : launcher.getDataserver().getSprachenFreigegeben()) {
    			Object freieTexte = regel.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    			if (freieTexte == null) {
    				freieTexte = regel.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    			}
    			// createFreierText may still return null; subject and message for that language
    			// are then not set.
    			if (freieTexte != null) {
    				getMeldungsKonfigurationsPanel().getMeldungsPanel().setBetreff(((IFreieTexte) freieTexte).getName(), sprache);
    				getMeldungsKonfigurationsPanel().getMeldungsPanel().setMeldetext(((IFreieTexte) freieTexte).getBeschreibung(), sprache);
    			}
    		}
		}
	}

	/**
	 * Erstellt den Dialog
	 */
	private void showDialog() {
		// Title and icon tell create (add icon) apart from edit (edit icon).
		if (regel == null) {
			getDialog().setTitle(tr("Regel anlegen"), "");
			getDialog().setIcon(launcher.getGraphic().getIconsForNavigation().getAdd());
		} else {
			getDialog().setTitle(tr("Regel bearbeiten"), "");
			getDialog().setIcon(launcher.getGraphic().getIconsForNavigation().getEdit());
		}
		getDialog().getMainPanel().setLayout(new BorderLayout());
		getDialog().getMainPanel().add(getTabbedPane(), BorderLayout.CENTER);
		getDialog().setPreferredSize(new Dimension(700, 750));
		getDialog().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK runs the check-and-save path, which closes the dialog itself only on success, so a
		// declined confirmation or a duplicate error leaves it open for corrections; every other
		// command just closes it.
		getDialog().addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					pruefeEingabenUndSpeichern();
				} else {
					closeDialog();
				}
			}
		});
		getDialog().setSpaceArroundMainPanel(true);
		getDialog().pack();

		// The default button is re-registered after pack; updateOkButton enables or disables
		// exactly this default button.
		getDialog().removeDefaultButton();
		getDialog().registerDefaultButton();

		// Filling comes after all components exist and before the first updateOkButton, so the
		// initial OK state reflects the loaded rule; setVisible comes last.
		fillDialog();
		updateOkButton();
		getDialog().setVisible(true);

	}

	/**
	 * prüft die Eingaben und speichert sie beim Bestätigen des Dialogs
	 */
	private void pruefeEingabenUndSpeichern() {
		// result stays null when creation or editing is refused or declined; only a non-null
		// result leads to writing resources and texts and closing.
		ArbeitspaketAnlegenRegel result = null;

		// All inputs are read up front, so whichever branch runs works on the same snapshot of the
		// form.
		String projektelement = getTextFeldPanel().getTextFeldProjektelement().getValue();
		Integer apNummer = getTextFeldPanel().getTextFeldArbeitspaketNummer().getValue();
		String apBezeichnung = getTextFeldPanel().getTextFeldArbeitspaketBezeichnung().getValue();
		Person apVerantwortlicher = getTextFeldPanel().getSearchPersonPanelApVerantwortlicher().getObject();
		double planstunden = getTextFeldPanel().getTextFeldArbeitspaketPlanstunden().getValue();
		boolean buchungsbeschraenkung = getTextFeldPanel().getCheckBoxBuchungsbeschraenkt().isSelected();
		boolean emailEnabled = getMeldungsKonfigurationsPanel().getCheckBoxSend().isSelected();
		String emailAn = getMeldungsKonfigurationsPanel().getTextFieldEmailAn().getValue();
		String emailCc = getMeldungsKonfigurationsPanel().getTextFieldEmailCc().getValue();
		String emailBcc = getMeldungsKonfigurationsPanel().getTextFieldEmailBcc().getValue();

		// The node returns a code for the projektelement and number pair: 0 creates directly, 1
		// asks whether to override an inherited rule, and any other value shows the duplicate
		// error. Since regel is final, exactly one of the two mode blocks runs.
		if (regel == null) {
			int canCreate = ordnungsknoten.canCreateArbeitspaketAnlegenRegel(projektelement, apNummer);

			switch (canCreate) {
			case 0:
				result = ordnungsknoten.createArbeitspaketAnlegenRegel(projektelement, apNummer, apBezeichnung, apVerantwortlicher, planstunden,
						buchungsbeschraenkung, emailEnabled, emailAn, emailCc, emailBcc);
				break;

			case 1:
				int res = UiUtils.showMessageDialog(
						window,
						tr("Wenn diese Regel angelegt wird, überschreibt sie für diesen Ordnungsknoten eine geerbte Regel. Möchten Sie fortfahren?"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
				if (res == JOptionPane.YES_OPTION) {
					result = ordnungsknoten.createArbeitspaketAnlegenRegel(projektelement, apNummer, apBezeichnung, apVerantwortlicher, planstunden,
							buchungsbeschraenkung, emailEnabled, emailAn, emailCc, emailBcc);
				}
				break;

			default:
				UiUtils.showMessageDialog(window,
						tr("Es existiert bereits eine Regel auf diesem Ordnungsknoten mit dem gleichen Projektelement und der gleichen Arbeitspaket-Nummer."),
						JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
				break;
			}
		}

		// Edit mode uses the same code scheme through the rule itself. Example: canEdit returns 1
		// and the user answers No, so result stays null, nothing is written and the dialog stays
		// open.
		if (regel != null) {
			int canEdit = regel.canEditArbeitspaketAnlegenRegel(projektelement, apNummer);

			switch (canEdit) {
			case 0:
				// This setter block is repeated in case 1; a new field has to be written in both
				// places.
				regel.setProjektelement(projektelement);
				regel.setArbeitspaketNummer(apNummer);
				regel.setArbeitspaketBezeichnung(apBezeichnung);
				regel.setArbeitspaketVerantwortlicher(apVerantwortlicher);
				regel.setArbeitspaketPlanstunden(planstunden);
				regel.setArbeitspaketBuchungsbeschraenkt(buchungsbeschraenkung);
				regel.setEmailEnabled(emailEnabled);
				regel.setEmailAn(emailAn);
				regel.setEmailCc(emailCc);
				regel.setEmailBcc(emailBcc);
				result = regel;
				break;

			case 1:
				int res = UiUtils.showMessageDialog(
						window,
						tr("Wenn diese Regel gespeichert wird, überschreibt sie für diesen Ordnungsknoten eine geerbte Regel. Möchten Sie fortfahren?"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
				if (res == JOptionPane.YES_OPTION) {
					regel.setProjektelement(projektelement);
					regel.setArbeitspaketNummer(apNummer);
					regel.setArbeitspaketBezeichnung(apBezeichnung);
					regel.setArbeitspaketVerantwortlicher(apVerantwortlicher);
					regel.setArbeitspaketPlanstunden(planstunden);
					regel.setArbeitspaketBuchungsbeschraenkt(buchungsbeschraenkung);
					regel.setEmailEnabled(emailEnabled);
					regel.setEmailAn(emailAn);
					regel.setEmailCc(emailCc);
					regel.setEmailBcc(emailBcc);
					result = regel;
				}
				break;

			default:
				UiUtils.showMessageDialog(window,
						tr("Es existiert bereits eine Regel auf diesem Ordnungsknoten mit dem gleichen Projektelement und der gleichen Arbeitspaket-Nummer."),
						JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
				break;
			}
		}

		// Additions are applied before removals; because the buttons keep the lists disjoint, no
		// element is both added and removed here.
		if (result != null) {
			// Each pending element is dispatched by its runtime type to the person or team link;
			// elements of another type are ignored.
			for (OrganisationsElement oe : getListeRessourcenHinzufuegen()) {
				if (oe instanceof Person) {
					result.createXArbeitspaketAnlegenRegelPerson((Person) oe);
				}

				if (oe instanceof Team) {
					result.createXArbeitspaketAnlegenRegelTeam((Team) oe);
				}
			}

			for (OrganisationsElement oe : getListeRessourcenEntfernen()) {
				if (oe instanceof Person) {
					result.removeXArbeitspaketAnlegenRegelPerson((Person) oe);
				}

				if (oe instanceof Team) {
					result.removeXArbeitspaketAnlegenRegelTeam((Team) oe);
				}
			}

            // Subject and message for each released language are written into the rule's
            // NAME_BESCHREIBUNG_KUERZEL free text, creating it if it is still absent, as for a
            // newly created rule where fillDialog created no texts.
            for (Sprachen sprache : launcher.getDataserver().getSprachenFreigegeben()) {
    			Object freieTexte = result.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    			if (freieTexte == null) {
    				freieTexte = result.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    			}
    			if (freieTexte != null) {
    				((IFreieTexte) freieTexte).setName(getMeldungsKonfigurationsPanel().getMeldungsPanel().getBetreff(sprache));
    				((IFreieTexte) freieTexte).setBeschreibung(getMeldungsKonfigurationsPanel().getMeldungsPanel().getMeldetext(sprache));
    			}
    		}

			// The dialog closes only after the rule, its resources and its texts have all been
			// written.
			closeDialog();
		}
	}

	/**
	 * Created with the launcher window as owner the first time any part of the dialog is touched.
	 */
	private AdmileoDialog getDialog() {
		if (dialog == null) {
			dialog = new AdmileoDialog(window, module, launcher);
		}
		return dialog;
	}

	/**
	 * Hides and then disposes the dialog; used both after a successful save and for every non-OK
	 * command.
	 */
	private void closeDialog() {
		getDialog().setVisible(false);
		getDialog().dispose();
	}

	private void updateOkButton() {
		// Example: with sending checked and An empty, meldungOk is false, so OK stays disabled
		// even if every rule field is filled; with sending unchecked the recipient is ignored.
		boolean meldungOk = !getMeldungsKonfigurationsPanel().getCheckBoxSend().isSelected()|| (getMeldungsKonfigurationsPanel().getCheckBoxSend().isSelected() && getMeldungsKonfigurationsPanel().getTextFieldEmailAn().hasValue());
		// Required are node name, projektelement, description, number and planned hours; the
		// person in charge and the resources are optional.
		if (getTextFeldPanel().getTextFeldOrdnungsknoten().hasValue() && getTextFeldPanel().getTextFeldProjektelement().hasValue()
				&& getTextFeldPanel().getTextFeldArbeitspaketBezeichnung().hasValue() && getTextFeldPanel().getTextFeldArbeitspaketNummer().hasValue() 
				&& getTextFeldPanel().getTextFeldArbeitspaketPlanstunden().hasValue() && meldungOk) {
			getDialog().getDefaultButton().setEnabled(true);
		} else {
			getDialog().getDefaultButton().setEnabled(false);
		}
	}

	/**
	 * Both tabs wrap their panel in a scroll pane; building the first tab also builds the text,
	 * resource and message panels through getRegelKonfigurationsPanel.
	 */
	private JMABTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JMABTabbedPane(launcher);
			tabbedPane.addTab(tr("Regel"), launcher.getGraphic().getIconsForAnything().getZahnrad(), new JMABScrollPane(launcher, getRegelKonfigurationsPanel()));
			tabbedPane.addTab(tr("Meldungen"), launcher.getGraphic().getIconsForAnything().getEmail(), new JMABScrollPane(launcher, getMeldungsKonfigurationsPanel()));
		}
		return tabbedPane;
	}

	private JMABPanel getRegelKonfigurationsPanel() {
		if (regelKonfigurationsPanel == null) {
			regelKonfigurationsPanel = new JMABPanel(launcher);
			regelKonfigurationsPanel.setBorder(new TitledBorder(tr("Regel")));
			JMABPanel buttonsPanel = new JMABPanel(launcher);
			// A 23-pixel-wide button column: a 15-pixel top gap, then the person, team and delete
			// buttons in 23-pixel rows, with the remaining height filling below.
			buttonsPanel.setLayout(new JxTableLayout(new double[][] {
					{ 23 },
					{ 15, 23, 23, 23, TableLayout.FILL } }));

			buttonsPanel.add(getButtonHinzufuegenPerson(), "0,1");
			buttonsPanel.add(getButtonHinzufuegenTeam(), "0,2");
			buttonsPanel.add(getButtonLoeschen(), "0,3");

			// Two columns: the form takes the remaining width while the button column next to the
			// resource table is 23 pixels; the three rows take their preferred heights.
			regelKonfigurationsPanel.setLayout(new JxTableLayout(new double[][] {
					{ TableLayout.FILL, 23 },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }));
			regelKonfigurationsPanel.add(getTextFeldPanel(), "0,0");
			regelKonfigurationsPanel.add(getRessourcenPanel(), "0,1");
			regelKonfigurationsPanel.add(buttonsPanel, "1,1");
			regelKonfigurationsPanel.add(getMeldungsKonfigurationsPanel(), "0,2");
		}
		return regelKonfigurationsPanel;
	}

	public TextfelderPanel getTextFeldPanel() {
		if (textFelderPanel == null) {
			textFelderPanel = new TextfelderPanel(launcher, module, window);
			// The node field is read-only; its value only comes from fillDialog.
			textFelderPanel.getTextFeldOrdnungsknoten().setEditable(false);

			textFelderPanel.getTextFeldProjektelement().setEditable(true);
			// Each editable required field gets both a commit listener and a document listener, so
			// the OK state follows every keystroke as well as committed values.
			textFelderPanel.getTextFeldProjektelement().addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					updateOkButton();
				}
			});
			textFelderPanel.getTextFeldProjektelement().getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					updateOkButton();
				}
			});

			textFelderPanel.getTextFeldArbeitspaketNummer().setEditable(true);
			textFelderPanel.getTextFeldArbeitspaketNummer().addCommitListener(new CommitListener<Integer>() {
				@Override
				public void valueCommited(AscTextField<Integer> textField) {
					updateOkButton();
				}
			});
			textFelderPanel.getTextFeldArbeitspaketNummer().getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					updateOkButton();
				}
			});

			// Planned hours has only a document listener and is not explicitly made editable here.
			textFelderPanel.getTextFeldArbeitspaketPlanstunden().getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					updateOkButton();
				}
			});

			textFelderPanel.getTextFeldArbeitspaketBezeichnung().setEditable(true);
			textFelderPanel.getTextFeldArbeitspaketBezeichnung().addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					updateOkButton();
				}
			});
			textFelderPanel.getTextFeldArbeitspaketBezeichnung().getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					updateOkButton();
				}
			});
		}
		return textFelderPanel;
	}

	private MeldungsKonfigurationsPanel getMeldungsKonfigurationsPanel() {

		if (meldungsKonfigurationsPanel == null) {
			meldungsKonfigurationsPanel = new MeldungsKonfigurationsPanel(launcher, module);
			// Toggling sending changes whether the recipient is required, so it re-evaluates OK;
			// only the An field has listeners because Cc and Bcc are never required.
			meldungsKonfigurationsPanel.getCheckBoxSend().addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateOkButton();
				}
			});
			meldungsKonfigurationsPanel.getTextFieldEmailAn().addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					updateOkButton();
				}
			});
			meldungsKonfigurationsPanel.getTextFieldEmailAn().getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					updateOkButton();
				}
			});

		}
		return meldungsKonfigurationsPanel;

	}

	private RessourcenPanel getRessourcenPanel() {
		if (ressourcenPanel == null) {
			ressourcenPanel = new RessourcenPanel(launcher);
			// A click on a selected row enables delete; a click without a selection does not
			// disable it again, which the delete action itself does after removing.
			ressourcenPanel.getTabelle().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent me) {
					OrganisationsElement oe = ressourcenPanel.getTabelle().getSelectedObject();
					if (oe != null) {
						getButtonLoeschen().setEnabled(true);
					}
				}
			});
		}
		return ressourcenPanel;
	}

	private JMABButton getButtonHinzufuegenPerson() {
		if (buttonHinzufuegenPerson == null) {
			buttonHinzufuegenPerson = new JMABButton(launcher, launcher.getGraphic().getIconsForPerson().getPerson());
			buttonHinzufuegenPerson.setToolTipText(tr("Person hinzufügen"), tr("Zum Hinzufügen einer weiteren Person"));
			buttonHinzufuegenPerson.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The search dialog yields the chosen person or null. A person pending removal
					// is taken off that list and shown again; otherwise it is queued only if the
					// rule does not already have it and it is not already queued. Example: remove
					// existing P, then add P again: both lists end empty and save writes nothing
					// for P.
					SuchePersonDialog sucheDialog = new SuchePersonDialog(launcher, module, window);
					Person person = sucheDialog.getSuchergebnis();
					if (person != null && getListeRessourcenEntfernen().remove(person)) {
						getRessourcenPanel().getTabelleModel().add(person);
					} else if (person != null && !(regel != null && regel.getPersons().contains(person))
							&& !getListeRessourcenHinzufuegen().contains(person)) {
						getListeRessourcenHinzufuegen().add(person);
						getRessourcenPanel().getTabelleModel().add(person);
					}
				}
			});
		}
		return buttonHinzufuegenPerson;
	}

	private JMABButton getButtonHinzufuegenTeam() {
		if (buttonHinzufuegenTeam == null) {
			buttonHinzufuegenTeam = new JMABButton(launcher, launcher.getGraphic().getIconsForPerson().getTeam());
			buttonHinzufuegenTeam.setToolTipText(tr("Team hinzufügen"), tr("Zum Hinzufügen eines weiteren Teams"));
			buttonHinzufuegenTeam.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Same rules as for persons, applied to teams and to the rule's existing
					// teams.
					SucheTeamDialog sucheDialog = new SucheTeamDialog(launcher, module, window);
					Team team = sucheDialog.getSuchergebnis();
					if (team != null && getListeRessourcenEntfernen().remove(team)) {
						getRessourcenPanel().getTabelleModel().add(team);
					} else if (team != null && !(regel != null && regel.getTeams().contains(team))
							&& !getListeRessourcenHinzufuegen().contains(team)) {
						getListeRessourcenHinzufuegen().add(team);
						getRessourcenPanel().getTabelleModel().add(team);
					}
				}
			});
		}
		return buttonHinzufuegenTeam;
	}

	private JMABButton getButtonLoeschen() {
		if (buttonLoeschen == null) {
			buttonLoeschen = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			buttonLoeschen.setEnabled(false);
			buttonLoeschen.setToolTipText(tr("Person/Team entfernen"), tr("Zum Entfernen der/des selektierten Person/Teams"));
			buttonLoeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// An element still queued for addition is only unqueued, so adding and then
					// deleting a new person leaves both lists empty; an element that came from the
					// rule is queued for removal. Delete is disabled afterwards because the
					// selection is gone.
					OrganisationsElement selected = getRessourcenPanel().getTabelle().getSelectedObject();
					if (selected != null) {
						if (!getListeRessourcenHinzufuegen().contains(selected)) {
							getListeRessourcenEntfernen().add(selected);
						} else {
							getListeRessourcenHinzufuegen().remove(selected);
						}
						getRessourcenPanel().getTabelleModel().remove(selected);
						getButtonLoeschen().setEnabled(false);
					}
				}
			});
		}
		return buttonLoeschen;
	}

	/**
	 * Public and created lazily; it returns the live pending list, so changes made by callers
	 * alter what a save applies.
	 */
	public List<OrganisationsElement> getListeRessourcenHinzufuegen() {
		if (ressourcenHinzufuegen == null) {
			ressourcenHinzufuegen = new ArrayList<OrganisationsElement>();
		}
		return ressourcenHinzufuegen;
	}

	public List<OrganisationsElement> getListeRessourcenEntfernen() {
		if (ressourcenEntfernen == null) {
			ressourcenEntfernen = new ArrayList<OrganisationsElement>();
		}
		return ressourcenEntfernen;
	}

	/**
	 * Every title, tooltip and message in this dialog goes through the launcher's translator.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
