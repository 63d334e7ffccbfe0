/*
 * Shows a dialog for adding a note to a PersistentAdmileoObject. The user enters a subject, picks
 * a note type limited to the given Zugehoerigkeit, writes a text and, in some modules, a
 * completion percentage. The constructor builds the form, wires the OK and cancel actions, and
 * shows the dialog itself. OK checks the mandatory fields, then asks the object to create a
 * communication note dated with the server time for the logged-in person. getAktivitaet then
 * returns that note, or null when the dialog was cancelled, closed, or had no object.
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Basisklasse für das hinzufügen von Notizen. Die Art der Notiz muss per {@link AktivitaetTyp.Zugehoerigkeit} angegeben werden.
 */
public class AddNotiz
		extends AdmileoDialog {

	private final Translator dict;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private final JFrame gui;
	private final LauncherInterface launcher;
	private final PersistentAdmileoObject persis;
	private final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit;
	private final ModuleInterface moduleInterface;

	private AdmileoEditorPanel jDescriptionPanel;
	private AscTextField<String> jTBertreff;
	private JxComboBoxPanel<AktivitaetTyp> jCBType;
	private JxTextField jTFertigstellung;

	/**
	 * Null until OK succeeds with a non-null persis.
	 */
	private Aktivitaet aktivitaet;

	/**
	 * Basisklasse für das hinzufügen von Notizen. Die Art der Notiz wird per {@link AktivitaetTyp.Zugehoerigkeit} angegeben. Erzeugt und öffnet ein Objekt der Klasse
	 * AddNotiz
	 *
	 * @param mod
	 *            ModuleInterface
	 * @param li
	 *            LauncherInterface
	 * @param p
	 *            PersistentAdmileoObject
	 * @param zugehoerigkeit
	 *            {@link AktivitaetTyp.Zugehoerigkeit} für die Notitz
	 */
	public AddNotiz(ModuleInterface mod, LauncherInterface li, PersistentAdmileoObject p,
			AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		super(mod.getFrame(), mod, li);
		this.launcher = li;
		this.zugehoerigkeit = zugehoerigkeit;
		this.dict = li.getTranslator();
		persis = p;
		gui = mod.getFrame();
		moduleInterface = mod;

		setSpaceArroundMainPanel(true);
		// The form is added before pack, so the packed size fits its components.
		this.getMainPanel().add(getJPanel());

		pack();
		setLocationRelativeTo(gui);

		// Closing the window disposes it without creating a note.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});

		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK starts disabled, and the subject field's document listener enables it once text is
		// typed.
		getDefaultButton().setEnabled(false);
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					// If a mandatory field such as the subject or the type is empty, an error is
					// shown and return skips the dispose below, so the dialog stays open for
					// correction.
					if (!UiUtils.haveAllPflichtfelderAValue(AddNotiz.this.rootPane)) {
						UiUtils.showMessageDialog(AddNotiz.this,
								dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()),
								JOptionPane.ERROR_MESSAGE, dict);
						return;
					}

					// The note's date comes from the data server, not from the local clock.
					final Date serverDate = launcher.getDataserver().getServerDate();

					final AktivitaetTyp type = (AktivitaetTyp) jCBType.getSelectedItem();
					// With no target object, OK creates nothing and only closes the dialog, so
					// getAktivitaet stays null.
					if (persis != null) {
						aktivitaet = persis.createAndGetKommunikationsNotiz(type, jDescriptionPanel.getText(),
								jTBertreff.getValue(), serverDate, (Person) launcher.getLoginPerson(), false);
						// The completion field is read even when it is not displayed; it then
						// still holds the 0 set in getJPCenter.
						aktivitaet.setFertigstellung(jTFertigstellung.getInteger());
					}

				}
				setVisible(false);
				dispose();
			}
		});
		setTitle(dict.translate("Notiz hinzufügen"));
		// When there is an object, the generic title is replaced by one that includes its name.
		if (persis != null) {
			setTitle(String.format(dict.translate("Notiz hinzufügen - %1$s"), persis.getName()));
		}
		// The dialog is shown only at the end of the constructor, after every field and listener
		// is in place.
		setVisible(true);
	}

	/**
	 * Hauptpane erzeugen
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPCenter(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * Panel mit den Eingabekomponenten erzeugen
	 */
	private JPanel getJPCenter() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(""));

			jTBertreff = new TextFieldBuilderText(launcher, dict)
					.caption(dict.translate("Betreff"))
					.get();
			jTBertreff.setToolTipText(dict.translate("Betreff"), dict.translate("Thema"));
			jTBertreff.setIsPflichtFeld(true);

			// Keeps the OK button in step with the subject: any insertion enables it, and a
			// removal or change disables it when getValue reports no value.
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

			// Only note types whose isZugehoerig accepts the constructor's Zugehoerigkeit are
			// offered.
			List<AktivitaetTyp> list = new ArrayList<>();
			for (AktivitaetTyp notizart : launcher.getDataserver().getAllNotizArt()) {
				if (notizart.isZugehoerig(zugehoerigkeit)) {
					list.add(notizart);
				}
			}

			jDescriptionPanel = new AdmileoEditorPanel(moduleInterface.getFrame(), moduleInterface, launcher);

			jDescriptionPanel.setBorder(BorderFactory.createTitledBorder(dict.translate("Text")));
			jDescriptionPanel.setToolTipText(StringUtils.createToolTip(dict.translate("Text"), dict.translate(
					"Inhalt")));
			jDescriptionPanel.setPreferredSize(new Dimension(380, 360));
			// The editor starts with a single space rather than an empty text.
			jDescriptionPanel.setText(" ");

			jCBType = new JxComboBoxPanel<>(launcher, dict.translate("Typ"), list, jDescriptionPanel);
			jCBType.setToolTipText(StringUtils.createToolTip(dict.translate("Typ"), dict.translate("Typ der Notiz")));
			jCBType.setEditable(false);
			jCBType.setIsPflichtFeld(true);

			jTFertigstellung = new JxTextField(launcher, dict.translate("Fertigstellung"), dict, 3, 3);
			jTFertigstellung.setToolTipText(dict.translate("Fertigstellung"),
					dict.translate("Grad der Fertigstellung in Prozent"));
			jTFertigstellung.setZahl(0);
			jTFertigstellung.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String str) {
				}
			});
			// Limits the completion value to the range 0 to 100.
			jTFertigstellung.setMinValue(0D);
			jTFertigstellung.setMaxValue(100D);

			// Columns are a fixed 100, preferred and fill; rows are preferred, preferred and fill,
			// so the text editor in the last row takes any extra height.
			double[][] size = {
					{ 100, JxTableLayout.PREFERRED, JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } };

			jPanel1.setLayout(new JxTableLayout(size));
			// The subject spans columns 0 to 2 of row 0, and the description spans the same
			// columns in row 2.
			jPanel1.add(jTBertreff, "0,0, 2,0");
			jPanel1.add(jCBType, "0,1");

			// The completion field appears only in the PSM and OGM modules, and only when the
			// configuration entry orga.eigene_notizen.fertigstellung is true.
			if (moduleInterface.getModuleName().equalsIgnoreCase("PSM")
					|| moduleInterface.getModuleName().equalsIgnoreCase("OGM")) {
				Konfiguration konfiFertigstellung = launcher.getDataserver().getKonfig(
						"orga.eigene_notizen.fertigstellung", false);
				if (konfiFertigstellung.getBool()) {
					jPanel1.add(jTFertigstellung, "1,1");
				}
			}
			jPanel1.add(jDescriptionPanel, "0,2, 2,2");

		}
		return jPanel1;
	}

	public Aktivitaet getAktivitaet() {
		return aktivitaet;
	}

}
