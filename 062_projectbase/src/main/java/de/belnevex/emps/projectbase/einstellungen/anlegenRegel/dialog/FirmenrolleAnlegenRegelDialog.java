/*
 * Shows a dialog that creates a FirmenrolleAnlegenRegel on an Ordnungsknoten, or edits an existing
 * one, with a "Regel" tab and a "Meldungen" tab. Each constructor stores its inputs and calls
 * showDialog, which builds the lazily created widgets, prefills them in fillDialog and then sets
 * the OK button state. Every listener on a required input calls updateOkButton, so OK is enabled
 * only while all required values are present. On OK, pruefeEingabenUndSpeichern asks the domain
 * object whether the change is allowed, applies it, copies the per-language subject and text into
 * the rule's free texts and closes the dialog only if a rule resulted.
 */
package de.belnevex.emps.projectbase.einstellungen.anlegenRegel.dialog;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.projectbase.einstellungen.anlegenRegel.base.MeldungsKonfigurationsPanel;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.FirmenrolleAnlegenRegel;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Works in one of two modes chosen by the constructor: create mode when regel is null, edit mode
 * otherwise.
 */
public class FirmenrolleAnlegenRegelDialog {

	private final LauncherInterface launcher;
	private final Window window;
	private final ModuleInterface module;
	/**
	 * Null in create mode; every branch in fillDialog, showDialog and pruefeEingabenUndSpeichern
	 * tests this field to pick the mode.
	 */
	private final FirmenrolleAnlegenRegel regel;
	/**
	 * Set only by the create constructor and read only in create mode; in edit mode the node name
	 * comes from regel.getOrdnungsknoten() instead.
	 */
	private final Ordnungsknoten ordnungsknoten;

	/**
	 * All widget fields stay null until their getter first runs, so code must reach them through
	 * the getters, never the fields.
	 */
	private AdmileoDialog dialog;
	private JMABTabbedPane tabbedPane;
	private JMABPanel regelKonfigurationsPanel;
	private AscTextField<String> textFeldOrdnungsknoten;
	private AscTextField<String> textFeldProjektelement;
	private AscComboBox comboBoxFirmenrolle;
	private SearchPersonPanel suchePersonPanel;
	private MeldungsKonfigurationsPanel meldungsKonfigurationsPanel;


	/**
	 * Create mode; the dialog is shown from inside the constructor. If ordnungsknoten is null, the
	 * Ordnungsknoten field stays empty, so updateOkButton never enables OK.
	 */
	public FirmenrolleAnlegenRegelDialog(LauncherInterface launcher, ModuleInterface module, Window window, Ordnungsknoten ordnungsknoten) {
		this.launcher = launcher;
		this.window = window;
		this.module = module;
		this.regel = null;
		this.ordnungsknoten = ordnungsknoten;
		showDialog();
	}


	/**
	 * Edit mode; with a null regel nothing is built or shown, and the object is left inert.
	 */
	public FirmenrolleAnlegenRegelDialog(LauncherInterface launcher, ModuleInterface module, Window window, FirmenrolleAnlegenRegel regel) {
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
	 * Placeholders for the message panel are set in both modes, but values are copied from the
	 * rule only in edit mode. In create mode only the node name is filled, and the other fields
	 * start empty.
	 */
	private void fillDialog() {
		getMeldungsKonfigurationsPanel().getMeldungsPanel().setPlatzhalter(MdmActionType.FIRMENROLLE_AUTOMATISCH_ANLEGEN.getPlatzhalterList());
		// Placeholders come from the MdmActionType list set on the previous line, not from the
		// database.
		getMeldungsKonfigurationsPanel().getMeldungsPanel().setPlatzhalterAusDB(false);
		if (regel == null) {
			if (ordnungsknoten != null) {
				getTextFeldOrdnungsknoten().setValue(ordnungsknoten.getName());
			}
		}
		else {
			getTextFeldOrdnungsknoten().setValue(regel.getOrdnungsknoten().getName());
			getTextFeldProjektelement().setValue(regel.getProjektelement());
			getComboBoxFirmenrolle().setSelectedItem(regel.getFirmenrolle());
			getSuchePersonPanel().setObject(regel.getPerson_2());
			getMeldungsKonfigurationsPanel().getCheckBoxSend().setSelected(regel.getEmailEnabled());
			getMeldungsKonfigurationsPanel().getTextFieldEmailAn().setValue(regel.getEmailAn());
			getMeldungsKonfigurationsPanel().getTextFieldEmailCc().setValue(regel.getEmailCc());
			getMeldungsKonfigurationsPanel().getTextFieldEmailBcc().setValue(regel.getEmailBcc());

			// The recipient fields are made editable, and "An" mandatory, only when sending is
			// already enabled on the rule; otherwise they keep the panel's own initial state.
			if (regel.getEmailEnabled()) {
				getMeldungsKonfigurationsPanel().getTextFieldEmailAn().setIsPflichtFeld(true);
				getMeldungsKonfigurationsPanel().getTextFieldEmailAn().setEditable(true);
				getMeldungsKonfigurationsPanel().getTextFieldEmailCc().setEditable(true);
				getMeldungsKonfigurationsPanel().getTextFieldEmailBcc().setEditable(true);
				getMeldungsKonfigurationsPanel().getMeldungsPanel().setEnabled(true);
			}

			// For each released language the rule's NAME_BESCHREIBUNG_KUERZEL text supplies
			// subject (name) and message (description). Missing entries are created on the rule
			// here, before the user confirms anything.
			for (Sprachen sprache : launcher.getDataserver().getSprachenFreigegeben()) {
				Object freieTexte = regel.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
				if (freieTexte == null) {
					freieTexte = regel.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
				}

				// createFreierText may still return null, in which case that language's subject
				// and text are left unset.
				if (freieTexte != null) {
					getMeldungsKonfigurationsPanel().getMeldungsPanel().setBetreff(((IFreieTexte)freieTexte).getName(), sprache);
					getMeldungsKonfigurationsPanel().getMeldungsPanel().setMeldetext(((IFreieTexte)freieTexte).getBeschreibung(), sprache);
				}
			}
		}
	}


	/**
	 * Order matters: title and icon depend on the mode, the layout is built before pack,
	 * fillDialog runs before updateOkButton so the button reflects the prefilled values, and
	 * setVisible comes last.
	 */
	private void showDialog() {
		if (regel == null) {
			getDialog().setTitle(tr("Regel anlegen"), "");
			getDialog().setIcon(launcher.getGraphic().getIconsForNavigation().getAdd());
		}
		else {
			getDialog().setTitle(tr("Regel bearbeiten"), "");
			getDialog().setIcon(launcher.getGraphic().getIconsForNavigation().getEdit());
		}

		double P = -2.0;
		getDialog().getMainPanel().setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { P, P, P, P, P} }));
		// The BorderLayout replaces the table layout set just before, and the tabbed pane in
		// CENTER takes the whole main panel.
		getDialog().getMainPanel().setLayout(new BorderLayout());
		getDialog().getMainPanel().add(getTabbedPane(), BorderLayout.CENTER);
		getDialog().setPreferredSize(new Dimension(700, 750));
		getDialog().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK routes to validation and saving, which may keep the dialog open; any other command,
		// such as cancel, closes it without saving.
		getDialog().addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					pruefeEingabenUndSpeichern();
				}
				else {
					closeDialog();
				}
			}
		});
		getDialog().setSpaceArroundMainPanel(true);
		getDialog().pack();
		// The default button is removed and registered again after pack, so getDefaultButton,
		// which updateOkButton relies on, refers to the button of the OK/Abbrechen panel set
		// above.
		getDialog().removeDefaultButton();
		getDialog().registerDefaultButton();
		fillDialog();
		updateOkButton();
		getDialog().setVisible(true);
	}


	/**
	 * result stays null unless a rule was created or updated. A null result skips the free-text
	 * step and leaves the dialog open, for example after an error message or when the user answers
	 * No.
	 */
	private void pruefeEingabenUndSpeichern() {
		FirmenrolleAnlegenRegel result = null;

		String projektelement = getTextFeldProjektelement().getValue();
		Firmenrolle firmenrolle = (Firmenrolle)getComboBoxFirmenrolle().getSelectedItem();
		Person person = getSuchePersonPanel().getObject();
		boolean emailEnabled = getMeldungsKonfigurationsPanel().getCheckBoxSend().isSelected();
		String emailAn = getMeldungsKonfigurationsPanel().getTextFieldEmailAn().getValue();
		String emailCc = getMeldungsKonfigurationsPanel().getTextFieldEmailCc().getValue();
		String emailBcc = getMeldungsKonfigurationsPanel().getTextFieldEmailBcc().getValue();

		// Two separate ifs rather than if/else; because regel is final, exactly one of them runs
		// per call.
		if (regel == null) {
			// The domain check returns 0 when the rule can be created directly and 1 when it would
			// override an inherited rule. Any other value is reported as a duplicate with the same
			// Projektelement.
			int canCreate = ordnungsknoten.canCreateFirmenrolleAnlegenRegel(projektelement, firmenrolle, person);
			switch (canCreate) {
				case 0:
					result = ordnungsknoten.createFirmenrolleAnlegenRegel(projektelement, firmenrolle, person, emailEnabled, emailAn, emailCc, emailBcc);
				break;

				// Example: canCreate is 1 and the user picks No, so result stays null and the
				// dialog remains open for changes.
				case 1:
					final int res = UiUtils.showMessageDialog(window,
							tr("Wenn diese Regel angelegt wird, überschreibt sie für diesen Ordnungsknoten eine geerbte Regel. Möchten Sie fortfahren?"),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
					if (res == JOptionPane.YES_OPTION) {
						result = ordnungsknoten.createFirmenrolleAnlegenRegel(projektelement, firmenrolle, person, emailEnabled, emailAn, emailCc, emailBcc);
					}
				break;

				// Covers every code other than 0 and 1, including negative ones; only an error
				// message is shown, and nothing is created.
				default:
					UiUtils.showMessageDialog(window,
							tr("Es existiert bereits eine Regel auf diesem Ordnungsknoten mit dem gleichen Projektelement und der gleichen Arbeitspaket-Nummer."),
							JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
				break;
			}
		}

		if (regel != null) {
			// Uses the same codes as canCreateFirmenrolleAnlegenRegel: 0 saves, 1 asks first,
			// anything else is an error.
			int canEdit = regel.canEditFirmenrolleAnlegenRegel(projektelement, firmenrolle, person);
			switch (canEdit) {
				case 0:
					// Edit mode changes the existing rule object in place, field by field; the
					// same sequence is repeated in case 1 after confirmation.
					regel.setProjektelement(projektelement);
					regel.setFirmenrolle(firmenrolle);
					regel.setPerson(person);
					regel.setEmailEnabled(emailEnabled);
					regel.setEmailAn(emailAn);
					regel.setEmailCc(emailCc);
					regel.setEmailBcc(emailBcc);
					result = regel;
				break;

				case 1:
					final int res = UiUtils.showMessageDialog(window,
							tr("Wenn diese Regel gespeichert wird, überschreibt sie für diesen Ordnungsknoten eine geerbte Regel. Möchten Sie fortfahren?"),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
					if (res == JOptionPane.YES_OPTION) {
						regel.setProjektelement(projektelement);
						regel.setFirmenrolle(firmenrolle);
						regel.setPerson(person);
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

		// Free texts are written only once a rule exists, mapping each language's Betreff to the
		// name and Meldetext to the description.
		if (result != null) {
			for (Sprachen sprache : launcher.getDataserver().getSprachenFreigegeben()) {
				Object freieTexte = result.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
				if (freieTexte == null) {
					freieTexte = result.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
				}

				if (freieTexte != null) {
					((IFreieTexte)freieTexte).setName(getMeldungsKonfigurationsPanel().getMeldungsPanel().getBetreff(sprache));
					((IFreieTexte)freieTexte).setBeschreibung(getMeldungsKonfigurationsPanel().getMeldungsPanel().getMeldetext(sprache));
				}
			}

			// Closing only on success means a failed or declined save keeps the user's input on
			// screen.
			closeDialog();
		}
	}


	/**
	 * Created once with the parent window as owner; every other method reaches the dialog through
	 * this getter.
	 */
	private AdmileoDialog getDialog() {
		if (dialog == null) {
			dialog = new AdmileoDialog(window, module, launcher);
		}
		return dialog;
	}


	/**
	 * Hides the dialog before releasing its native resources; later getDialog calls return the
	 * same disposed instance.
	 */
	private void closeDialog() {
		getDialog().setVisible(false);
		getDialog().dispose();
	}


	/**
	 * meldungOk is true when sending is off, and otherwise only when "An" has a value. Example:
	 * the box is ticked and "An" is empty, so meldungOk is false and OK is disabled even if every
	 * rule field is filled.
	 */
	private void updateOkButton() {
		boolean meldungOk = (!getMeldungsKonfigurationsPanel().getCheckBoxSend().isSelected()) ? true
			: (getMeldungsKonfigurationsPanel().getCheckBoxSend().isSelected() && getMeldungsKonfigurationsPanel().getTextFieldEmailAn().hasValue());

		// All four rule inputs are required; the Ordnungsknoten field counts even though it is
		// disabled and filled only by fillDialog.
		if (getTextFeldOrdnungsknoten().hasValue()
		&& getTextFeldProjektelement().hasValue()
		&& getComboBoxFirmenrolle().hasValue()
		&& getSuchePersonPanel().hasValue()
		&& meldungOk) {
			getDialog().getDefaultButton().setEnabled(true);
		}
		else {
			getDialog().getDefaultButton().setEnabled(false);
		}
	}


	/**
	 * Read-only display of the node name, still marked mandatory so that an empty value blocks OK.
	 */
	private AscTextField<String> getTextFeldOrdnungsknoten() {
		if (textFeldOrdnungsknoten == null) {
			textFeldOrdnungsknoten = new TextFieldBuilderText(launcher, launcher.getTranslator()).get();
			textFeldOrdnungsknoten.setCaption(tr("Ordnungsknoten"));
			textFeldOrdnungsknoten.setIsPflichtFeld(true);
			textFeldOrdnungsknoten.setEnabled(false);
			textFeldOrdnungsknoten.setToolTipText(tr("Ordnungsknoten"), tr("Der Ordnungsknoten, dem die Regel zugeordnet ist."));
			textFeldOrdnungsknoten.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					updateOkButton();
				}
			});
			// The DocumentListener fires on every change to the text, so the OK state follows
			// typing rather than waiting for a commit.
			textFeldOrdnungsknoten.getDocument().addDocumentListener(new DocumentListener() {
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
		return textFeldOrdnungsknoten;
	}


	/**
	 * Both tabs wrap their panels in scroll panes; the first tab's panel is built first, and its
	 * getter also pulls in the message panel.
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
			double P = -2.0;
			// Five rows in one filling column, one for each component added below at positions
			// "0,0" to "0,4".
			regelKonfigurationsPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { P, P, P, P, P } }));

			regelKonfigurationsPanel.add(getTextFeldOrdnungsknoten(), "0,0");
			regelKonfigurationsPanel.add(getTextFeldProjektelement(), "0,1");
			regelKonfigurationsPanel.add(getComboBoxFirmenrolle(), "0,2");
			regelKonfigurationsPanel.add(getSuchePersonPanel(), "0,3");
			regelKonfigurationsPanel.add(getMeldungsKonfigurationsPanel(), "0,4");
		}
		return regelKonfigurationsPanel;
	}


	/**
	 * The value is a regular expression matched against project element numbers, as the tooltip
	 * explains with ^…$ anchoring and "[\\.]" for the dot separator.
	 */
	private AscTextField<String> getTextFeldProjektelement() {
		if (textFeldProjektelement == null) {
			textFeldProjektelement = new TextFieldBuilderText(launcher, launcher.getTranslator()).get();
			textFeldProjektelement.setCaption(tr("Projektelement"));
			textFeldProjektelement.setIsPflichtFeld(true);
			// Example from the tooltip: 4321.IRGENDWAS.10 is matched by
			// ^[4][3][2][1][\\.][^\\.]*[\\.][1][0]$, where [^\\.]* stands for any segment without
			// a dot.
			textFeldProjektelement.setToolTipText(tr("Projektelement"),
					tr("<html>Die Nummer der Projektelemente, für die diese Regel angewendet wird. Zur Dokumentation der regulären Ausdrücke s. Java SE (Oracle javadoc der Klasse \"Pattern\")"
							+ "<br><br><b>Übersicht:</b>"
							+ "<table><tr><td>^ $</td>Die beiden Zeichen am Anfang und am Ende des regulären Ausdrucks müssen verwendet werden, damit nur exakt dieser Ausdruck gefunden wird."
									+ "<td></td></tr><tr><td>[^\\.]*</td>Irgendein Zeichen außer dem Punkt (Der Punkt dient in der Projektnummer als Trennzeichen)"
									+ "<td></td></tr><tr><td>[\\.]</td>Der Punkt (Trennzeichen)"
									+ "<td></td></tr><tr><td>[A]</td>Das einzelne Zeichen A (case sensitive)"
									+ "<td></td></tr><tr><td>[\\s]</td>Das einzelne Leerzeichen"
									+ "<td></td></tr></table><br><b>Beispiele:</b>"
							+ "<br>4321.IRGENDWAS.10 => ^[4][3][2][1][\\.][^\\.]*[\\.][1][0]$"
							+ "<br>IRGENDWAS.ABc.10  => ^[^\\.]*[\\.][A][B][c][\\.][1][0]$</html>"));
			textFeldProjektelement.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					updateOkButton();
				}
			});
			textFeldProjektelement.getDocument().addDocumentListener(new DocumentListener() {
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
		return textFeldProjektelement;
	}


	/**
	 * Editable with auto-complete, mandatory, and committing a value re-checks the OK button.
	 */
	private AscComboBox getComboBoxFirmenrolle() {
		if (comboBoxFirmenrolle == null) {
			comboBoxFirmenrolle = new AscComboBox(launcher);
			comboBoxFirmenrolle.setCaption(tr("Firmenrolle"));
			comboBoxFirmenrolle.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			comboBoxFirmenrolle.setIsPflichtFeld(true);
			comboBoxFirmenrolle.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					updateOkButton();
				}
			});
			// The choices are loaded once, when the box is first created: the Firmenrollen for the
			// two structure-element system role types.
			List<Firmenrolle> rollen = launcher.getDataserver().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(true, new SystemrollenTyp[] {
					SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE,
					SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE });
			comboBoxFirmenrolle.setModel(new ListComboBoxModel(rollen));
		}
		return comboBoxFirmenrolle;
	}


	/**
	 * Created with the parent window and module; any change of the chosen person re-evaluates OK,
	 * since the person is mandatory.
	 */
	private SearchPersonPanel getSuchePersonPanel() {
		if (suchePersonPanel == null) {
			suchePersonPanel = new SearchPersonPanel(window, module, launcher);
			suchePersonPanel.setIsPflichtFeld(true);
			suchePersonPanel.setCaption(tr("Person"));
			suchePersonPanel.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person object) {
					updateOkButton();
				}
			});
		}
		return suchePersonPanel;
	}


	/**
	 * Only the send checkbox and the "An" field get listeners, because those are the only message
	 * inputs that updateOkButton reads; Cc and Bcc do not affect it.
	 */
	private MeldungsKonfigurationsPanel getMeldungsKonfigurationsPanel() {
		if (meldungsKonfigurationsPanel == null) {
			meldungsKonfigurationsPanel = new MeldungsKonfigurationsPanel(launcher, module);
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
			// Listens on the document as well as on commit, so OK follows typing in "An" when
			// sending is enabled.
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


	/**
	 * Every caption, title and message in the dialog passes through the launcher's translator via
	 * this helper.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
