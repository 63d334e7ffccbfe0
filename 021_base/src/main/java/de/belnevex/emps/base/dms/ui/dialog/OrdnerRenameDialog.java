/*
 * Renames an existing document folder in a dialog with one mandatory name field, prefilled with
 * the folder's current name. Setup matches the add-folder dialog: layout, OK and Cancel buttons,
 * self-registration for commands, an initial checkEingaben, then showing. Edits to the field call
 * checkEingaben to enable or disable OK. On OK the field's value is written to the folder with
 * setName, and any other command just closes.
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
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class OrdnerRenameDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private AscTextField<String> textfieldName;
	private final Translator translator;
	private final DokumentenOrdner dokumentenOrdner;

	/**
	 * The name field is created and prefilled inside getPanelDaten, which must run before the
	 * checkEingaben call further down.
	 */
	public OrdnerRenameDialog(RegisterkarteDokumente registerkarteDokumente, DokumentenOrdner dokumentenOrdner) {
		super(registerkarteDokumente.getModuleInterface().getFrame(),
			  registerkarteDokumente.getModuleInterface(),
			  registerkarteDokumente.getLauncher());


		this.dokumentenOrdner = dokumentenOrdner;
		this.launcherInterface = registerkarteDokumente.getLauncher();
		this.translator = launcherInterface.getTranslator();
		setTitle(launcherInterface.getTranslator().translate("Ordner umbenennen"));
		JMABPanel mainPanel = new JMABPanel(launcherInterface, new JxTableLayout(new double[][] { { 0, JxTableLayout.FILL, 0 },
																								   { 0, JxTableLayout.PREFERRED, 0 } }));


		JxScrollPane scrollPane = new JxScrollPane(launcherInterface, mainPanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		mainPanel.add(getPanelDaten(), "1,1");


		add(scrollPane, BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(this);
		pack();
		checkEingaben();
		setVisible(true);
	}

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
		// The prefill happens before the listener is attached, so it fires no checkEingaben. The
		// constructor's explicit call sets OK's initial state from this prefilled value.
		textfieldName.setValue(dokumentenOrdner.getName());
		textfieldName.getDocument().addDocumentListener(documentListener);
		panel.add(textfieldName, "1,1");

		return panel;
	}

	/**
	 * OK is enabled whenever the field has a non-null value, including the unchanged original
	 * name.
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
			// The name is written even if it equals the old one, and no check against sibling
			// folder names is made here.
			this.dokumentenOrdner.setName(name);

			dispose();
		} else {
			// Cancel, or any command other than OK, leaves the folder name untouched.
			dispose();
		}
	}
}
