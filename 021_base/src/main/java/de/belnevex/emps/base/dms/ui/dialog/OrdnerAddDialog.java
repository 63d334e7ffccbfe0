/*
 * Asks for a folder name and creates a folder: a subfolder when the reference object is itself a
 * folder, otherwise a top-level folder for the reference object and document category. The
 * constructor builds the layout with one mandatory name field and adds OK and Cancel buttons. It
 * registers itself for button commands, sets OK's state once, then shows itself. Every edit of the
 * name field calls checkEingaben, which enables OK only while the field reports a value.
 */
package de.belnevex.emps.base.dms.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class OrdnerAddDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private AscTextField<String> textfieldName;
	private final Translator translator;
	private final PersistentEMPSObject referenzobjekt;
	private final Dokumentenkategorie dokumentenkategorie;

	/**
	 * getPanelDaten must run before checkEingaben, because checkEingaben reads textfieldName,
	 * which is only assigned there.
	 */
	public OrdnerAddDialog(RegisterkarteDokumente registerkarteDokumente, PersistentEMPSObject referenzobjekt, Dokumentenkategorie dokumentenkategorie) {
		super(registerkarteDokumente.getModuleInterface().getFrame(),
			  registerkarteDokumente.getModuleInterface(),
			  registerkarteDokumente.getLauncher());


		this.referenzobjekt = referenzobjekt;
		this.dokumentenkategorie = dokumentenkategorie;
		this.launcherInterface = registerkarteDokumente.getLauncher();
		this.translator = launcherInterface.getTranslator();
		setTitle(launcherInterface.getTranslator().translate("Ordner hinzufügen"));
		// The column and row specs put zero-size borders around one cell, "1,1", that fills the
		// width and takes its preferred height.
		JMABPanel mainPanel = new JMABPanel(launcherInterface, new JxTableLayout(new double[][] { { 0, JxTableLayout.FILL, 0 },
																								   { 0, JxTableLayout.PREFERRED, 0 } }));


		JxScrollPane scrollPane = new JxScrollPane(launcherInterface, mainPanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		mainPanel.add(getPanelDaten(), "1,1");


		add(scrollPane, BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(this);
		pack();
		// OK starts in the state that matches the field's initial content instead of waiting for
		// the first keystroke.
		checkEingaben();
		setVisible(true);
	}

	/**
	 * Field initializers run after the super constructor returns and before the rest of the
	 * constructor body, so this listener already exists when getPanelDaten attaches it.
	 */
	private final DocumentListener documentListener = new DocumentListener() {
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

	private JPanel getPanelDaten() {
		JPanel panel = new JPanel(new JxTableLayout(new double[][] { { 0, JxTableLayout.FILL, 0 },
																	 { 0,  JxTableLayout.PREFERRED, 0 } }));

		textfieldName = new TextFieldBuilderText(launcherInterface, translator).caption(translator.translate("Name")).mandatory().get();
		textfieldName.getDocument().addDocumentListener(documentListener);
		panel.add(textfieldName, "1,1");

		return panel;
	}

	/**
	 * Whether empty or blank input counts as null depends on the text field's getValue. The
	 * boolean result is only a report, and callers here ignore it.
	 */
	public boolean checkEingaben() {
		if (textfieldName.getValue() != null) {
			setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
			return true;
		} else {
			setEnabledAndTooltipByCommand(CommandActions.OK, false, translate("Es sind nicht alle Pflichtfelder ausgefüllt."));
		}
		return false;
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if (commandAction.equals(CommandActions.OK)) {
			final String name = textfieldName.getValue();
			// For a folder, createSubfolder is called on it directly. Anything else goes through
			// the static factory together with the data server and the category.
			if (referenzobjekt instanceof DokumentenOrdner) {
				((DokumentenOrdner) referenzobjekt).createSubfolder(name);
			}
			else {
				DokumentenOrdner.createTopLevelFolder(getDataServer(), referenzobjekt, dokumentenkategorie, name);
			}

			dispose();
		} else {
			// Every command other than OK closes the dialog without creating anything.
			dispose();
		}
	}
}
