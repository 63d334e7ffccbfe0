/*
 * Dialog that creates a new document category inside a given category group from a mandatory
 * unique name, an optional display name and a description. The constructor lays out the input
 * panel, installs OK and Cancel, registers the dialog as its own action listener and sets the
 * initial OK state through checkEingaben before showing. A shared document listener re-runs
 * checkEingaben on every edit of either text field, and doActionAndDispose performs the creation
 * on OK.
 */
package de.belnevex.emps.dke.dokumentenkategorien;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *
 * Dialog zum anlegen einer neuen Dokumentenkategorie
 *
 */
public class DokumentenkategorieAnlegenDialog extends AdmileoDialog implements DoActionListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	/**
	 * Group that receives the new category and is asked about unique-name collisions.
	 */
	private final Dokumentenkategoriegruppe dokumentenkategoriegruppe;

	/* Komponente */
	private AscTextField<String> textfieldEindeutigerName;
	private AscTextField<String> textfieldName;
	private AdmileoBeschreibungsPanel beschreibungsPanel;

	private final DkeController controller;
	private final Translator translator;

	/**
	 * Konstruktor
	 *
	 * @param controller
	 * @param dokumentenkategoriegruppe
	 */
	public DokumentenkategorieAnlegenDialog(final DkeController controller, final Dokumentenkategoriegruppe dokumentenkategoriegruppe) {
		super(controller.getFrame(), controller.getModuleInterface(), controller.getLauncherInterface());

		this.controller = controller;
		this.dokumentenkategoriegruppe = dokumentenkategoriegruppe;
		this.launcherInterface = controller.getLauncherInterface();
		this.translator = launcherInterface.getTranslator();
		this.setTitle(launcherInterface.getTranslator().translate("Dokumentenkategorie anlegen"));

		JMABPanel mainPanel = new JMABPanel(launcherInterface, new JxTableLayout(new double[][] {
				{ 0.0, JxTableLayout.FILL, 0.0 },
				{ 0.0, JxTableLayout.PREFERRED, 0.0 } }));

		JxScrollPane scrollPane = new JxScrollPane(launcherInterface, mainPanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());

		mainPanel.add(getPanelDaten(), "1,1");

		add(scrollPane, BorderLayout.CENTER);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(this);
		pack();
		// Run once after packing so OK starts disabled while the mandatory name still has no
		// value.
		checkEingaben();

		this.setVisible(true);
	}

	// Ereignisbehandlung nach Eingabe in den Textfeldern
	private final DocumentListener documentListener = new DocumentListener() {
		// Field initializers run before the constructor body, so this listener already exists when
		// getPanelDaten attaches it, even though it is declared below the constructor.
		@Override
		public void changedUpdate(DocumentEvent e) {
			checkEingaben();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			checkEingaben();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			checkEingaben();
		}
	};





	/**
	 * Panel fuer Pflichtfelder und Beschreibung
	 *
	 * @return
	 */
	private JPanel getPanelDaten() {
		JPanel panel = new JPanel(new JxTableLayout(new double[][] {
				{ 0.0, JxTableLayout.FILL, 0.0 },
				{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0 } }));
		panel.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Dokumentenkategorie")));

		// Marked mandatory; its value alone decides whether OK is enabled.
		this.textfieldEindeutigerName = new TextFieldBuilderText(launcherInterface, translator).caption(translator.translate("Eindeutiger Name")).mandatory()
				.get();
		this.textfieldEindeutigerName.getDocument().addDocumentListener(documentListener);

		this.textfieldName = new TextFieldBuilderText(launcherInterface, translator).caption(translator.translate("Anzeigename in Registerkarte")).get();
		this.textfieldName.setToolTipText(translator.translate("Anzeigename in Registerkarte"), translator
				.translate("<html>Name, der für die Kategorie in der Registerkarte &quot;Dokumente&quot; angezeigt wird.<br>Wenn Sie keine Eingabe machen, wird der eindeutige Name übernommen.</html>"));
		// Edits here also re-run the check, though only the unique name affects its result.
		this.textfieldName.getDocument().addDocumentListener(documentListener);

		this.beschreibungsPanel = new AdmileoBeschreibungsPanel(this, controller.getModuleInterface(), launcherInterface);
		beschreibungsPanel.setCaptionTranslated(translator.translate("Beschreibung"));

		panel.add(this.textfieldEindeutigerName, "1,1");
		panel.add(this.textfieldName, "1,2");
		panel.add(this.beschreibungsPanel, "1,3");

		return panel;
	}

	/**
	 * Prüft alle Pflichtfelder dieses Dialogs
	 */
	public boolean checkEingaben() {
		// OK is enabled exactly when the unique name field returns a non-null value; otherwise OK
		// is disabled with an explanatory tooltip and false is returned.
		if (textfieldEindeutigerName.getValue() != null) {
			setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
		} else {
			setEnabledAndTooltipByCommand(CommandActions.OK, false, translate("Es sind nicht alle Pflichtfelder ausgefüllt."));
			return false;
		}
		return true;
	}

	/**
	 * Führt die Aktion anhand des Übergebenen Commands aus.
	 */
	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if (commandAction.equals(CommandActions.OK)) {
			String eindeutigerName = textfieldEindeutigerName.getValue();
			// A display name without a value falls back to the unique name: a unique name
			// "Rechnung" with no display name gives the display name "Rechnung".
			String name = (textfieldName.getValue() != null ? textfieldName.getValue() : eindeutigerName);
			String beschreibung = beschreibungsPanel.getTextOrNull();

			// On a duplicate unique name the method returns before dispose, so the dialog stays
			// open for another name and nothing is created.
			if (dokumentenkategoriegruppe.isEindeutigerNameForDokumentenkategorieUsed(eindeutigerName)) {
				UiUtils.showMessageDialog(this, translator.translate("Der eindeutige Name wird in dieser Gruppe bereits für eine andere Kategorie verwendet!"),
						JOptionPane.ERROR_MESSAGE, translator);
				return;
			}

			Dokumentenkategorie dokumentenkategorie = dokumentenkategoriegruppe.createDokumentenkategorie(eindeutigerName);
			// The display name and the description go into a free text in the logged-in person's
			// language; the description may be null when the panel has no text.
			FreieTexte freierText = dokumentenkategorie.createFreierText(launcherInterface.getLoginPerson().getSprache(), null, name, true);
			freierText.setBeschreibung(beschreibung);

			this.dispose();
		} else {
			// Any command other than OK closes the dialog without creating anything.
			this.dispose();
		}
	}

}
