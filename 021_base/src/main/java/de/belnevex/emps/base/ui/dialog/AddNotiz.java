/*
 * Swing dialog for writing a note with subject, type, text and an optional completion percentage.
 * On OK it creates the note as a communication note on the given object. The constructor builds
 * the form through getJPanel and getJPCenter, wires the OK/cancel actions, sets the title and
 * shows the dialog. The OK button starts disabled, and a document listener on the subject toggles
 * it. The OK handler checks all mandatory fields again before creating anything. Callers read the
 * created activity through getAktivitaet, which returns null if nothing was created.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;

import info.clearthought.layout.TableLayoutConstants;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dieser Dialog wird dazu genutzt um Notizen zu erstellen Sie hat den Zweck das Anlegen von Notizen zu beschleunigen.
 * 
 * Im speziellen kann sie auf ein Projekt oder ein anderes PersistentAdmileoObject angewendet werden, er erzeugt beim betaetigen von ok dann gleich die Notiz, die man in diesem Dialog mit all ihren Feldern beschrieben hat.
 */
@SuppressWarnings("serial")
public class AddNotiz extends AdmileoDialog {

	private final Translator dict;
	private javax.swing.JPanel jPanel = null;
	private javax.swing.JPanel jPanel1 = null;
	/**
	 * The module's frame, used to center the dialog.
	 */
	private final JFrame gui;
	private final LauncherInterface launcher;
	private final PersistentAdmileoObject persis;
	/**
	 * Filters which note types are offered in the type combo box.
	 */
	private final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit;
	private final ModuleInterface moduleInterface;

	private AdmileoEditorPanel jDescriptionPanel;
	private AscTextField<String> jTBertreff;
	private JxComboBoxPanel<AktivitaetTyp> jCBType;
	private JxTextField jTFertigstellung;
	/**
	 * Assigned only when OK passes validation and persis is non-null.
	 */
	private Aktivitaet aktivitaet;

	public AddNotiz(ModuleInterface mod, LauncherInterface li, PersistentAdmileoObject p, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		super(mod.getFrame(), mod, li);
		launcher = li;
		this.zugehoerigkeit = zugehoerigkeit;
		dict = li.getTranslator();
		persis = p;
		gui = mod.getFrame();
		moduleInterface = mod;

		setSpaceArroundMainPanel(true);
		getMainPanel().add(getJPanel());
		pack();
		setLocationRelativeTo(gui);
		// Closing the window disposes it without creating a note.
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(final WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK starts disabled and is enabled by the subject field's document listener once text is
		// typed.
		getDefaultButton().setEnabled(false);
		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					// Validation failure shows an error and returns before the dispose calls, so
					// the user can correct the input.
					if (!UiUtils.haveAllPflichtfelderAValue(AddNotiz.this.rootPane)) {
						UiUtils.showMessageDialog(AddNotiz.this, AddNotiz.this.dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()), JOptionPane.ERROR_MESSAGE, AddNotiz.this.dict);
						return;
					}

					// The note is dated with the server's date rather than the local clock.
					final Date serverDate = AddNotiz.this.launcher.getDataserver().getServerDate();
					final AktivitaetTyp type = AddNotiz.this.jCBType.getSelectedItem();
					if (AddNotiz.this.persis != null) {
						// The logged-in user is cast to Person and passed as the note's person,
						// together with type, text and subject.
						AddNotiz.this.aktivitaet = AddNotiz.this.persis.createAndGetKommunikationsNotiz(type, AddNotiz.this.jDescriptionPanel.getText(), AddNotiz.this.jTBertreff.getValue(), serverDate,
								(Person) AddNotiz.this.launcher.getLoginPerson(), false);
						// The completion percentage is copied from the field, which is limited to
						// the range 0 to 100.
						AddNotiz.this.aktivitaet.setFertigstellung(AddNotiz.this.jTFertigstellung.getInteger());
					}
				}

				// Reached for every command other than a failed OK, including cancel, so the
				// dialog is always hidden and released here.
				AddNotiz.this.setVisible(false);
				AddNotiz.this.dispose();
			}
		});

		setTitle(dict.translate("Notiz hinzufügen"));

		if (persis != null) {
			// With an object, the first title is replaced by one that includes the object's name
			// through the translated format pattern.
			setTitle(String.format(dict.translate("Notiz hinzufügen - %1$s"), persis.getName()));
		}

		setVisible(true);

	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel() {
		// Created once and then reused, so repeated calls return the same panel.
		if (jPanel == null) {
			jPanel = new javax.swing.JPanel();
			jPanel.setLayout(new java.awt.BorderLayout());
			jPanel.add(getJPCenter(), java.awt.BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPCenter() {
		if (jPanel1 == null) {
			jPanel1 = new javax.swing.JPanel();
			jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

			jTBertreff = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Betreff")).get();
			jTBertreff.setToolTipText(dict.translate("Betreff"), dict.translate("Thema"));
			jTBertreff.setIsPflichtFeld(true);
			// Inserting text always enables OK. Removing text disables it only when the subject
			// value becomes null, and attribute changes toggle it both ways.
			jTBertreff.getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					if (jTBertreff.getValue() == null) {
						getDefaultButton().setEnabled(false);
					}
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					getDefaultButton().setEnabled(true);
				}

				@Override
				public void changedUpdate(DocumentEvent e) {

					if (jTBertreff.getValue() == null) {
						getDefaultButton().setEnabled(false);
					} else {
						getDefaultButton().setEnabled(true);
					}
				}
			});

			// Only note types whose isZugehoerig accepts this dialog's zugehoerigkeit are offered.
			final List<AktivitaetTyp> list = new ArrayList<AktivitaetTyp>();

			for (final AktivitaetTyp notizart : launcher.getDataserver().getAllNotizArt()) {
				//wir suchen den zu uns gehörigen aktivitaetstyp
				if (notizart.isZugehoerig(zugehoerigkeit)) {
					list.add(notizart);
				}
			}

			jDescriptionPanel = new AdmileoEditorPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			jDescriptionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(dict.translate("Text")));
			jDescriptionPanel.setToolTipText(StringUtils.createToolTip(dict.translate("Text"), dict.translate("Inhalt")));
			jDescriptionPanel.setPreferredSize(new java.awt.Dimension(380, 360));
			jDescriptionPanel.setText(" ");

			jCBType = new JxComboBoxPanel<AktivitaetTyp>(launcher, dict.translate("Typ"), list, jDescriptionPanel);
			jCBType.setToolTipText(StringUtils.createToolTip(dict.translate("Typ"), dict.translate("Typ der Notiz")));
			jCBType.setEditable(false);
			jCBType.setIsPflichtFeld(true);

			jTFertigstellung = new JxTextField(launcher, dict.translate("Fertigstellung"), dict, 3, 3);
			jTFertigstellung.setToolTipText(dict.translate("Fertigstellung"), dict.translate("Grad der Fertigstellung in Prozent"));
			// Starts at 0, and the minimum and maximum set below keep the value between 0 and 100.
			jTFertigstellung.setZahl(0);
			jTFertigstellung.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {

				}
			});
			jTFertigstellung.setMinValue(0.0);
			jTFertigstellung.setMaxValue(100.0);

			// Columns are 100 pixels, preferred width and fill. Rows are preferred, preferred and
			// fill. The subject spans row 0, type and completion share row 1, and the text fills
			// row 2.
			double[][] size =
					{ { 100, TableLayoutConstants.PREFERRED, TableLayoutConstants.FILL }, { TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, TableLayoutConstants.FILL } };
			jPanel1.setLayout(new JxTableLayout(size));
			jPanel1.add(jTBertreff, "0,0, 2,0");
			jPanel1.add(jCBType, "0,1");
			// The completion field is added only in the PSM or OGM module, and only when the
			// configuration key is true, with false as its default. Otherwise the field exists but
			// is never shown.
			if (moduleInterface.getModuleName().equalsIgnoreCase("PSM") || moduleInterface.getModuleName().equalsIgnoreCase("OGM")) {
				final Konfiguration konfiFertigstellung = launcher.getDataserver().getKonfig("orga.eigene_notizen.fertigstellung", new Object[] { false });
				if (konfiFertigstellung.getBool()) {
					jPanel1.add(jTFertigstellung, "1,1");
				}
			}
			jPanel1.add(jDescriptionPanel, "0,2, 2,2");
		}
		return jPanel1;
	}

	/**
	 * Returns the note created on OK, or null after cancel or when no object was given.
	 */
	public Aktivitaet getAktivitaet() {
		return aktivitaet;
	}

}
