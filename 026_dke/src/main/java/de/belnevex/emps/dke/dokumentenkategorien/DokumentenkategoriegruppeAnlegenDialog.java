/*
 * Collects the name and description for a new Dokumentenkategoriegruppe and creates it on the
 * dataserver when OK is pressed. The constructor builds the layout, registers the dialog as its
 * own action listener, packs, sets the OK state and only then shows itself. A document listener on
 * the name field re-runs checkEingaben on every edit, so OK is enabled only while the field has a
 * non-null value. On OK the name is checked for uniqueness first; a duplicate keeps the dialog
 * open, otherwise the group is created and the dialog disposed.
 */
package de.belnevex.emps.dke.dokumentenkategorien;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DokumentenkategoriegruppeAnlegenDialog extends AdmileoDialog implements DoActionListener {
	
	private static final long		serialVersionUID	= 1L;

	private final LauncherInterface launcher;

	private AscTextField<String> textfieldName;
	private AdmileoEditorPanel editorPanel;
	private final DkeController controller;
	private final Translator translator;

	//
	// Konstruktoren
	//

	public DokumentenkategoriegruppeAnlegenDialog(DkeController controller) {
		super(controller.getFrame(), controller.getModuleInterface(), controller.getLauncherInterface());

		this.controller = controller;
		this.launcher = controller.getLauncherInterface();
		this.translator = launcher.getTranslator();

		setTitle(translate("Dokumentenkategoriegruppe anlegen"));
		
		// Three-by-three grid with zero-size outer rows and columns, so the content placed in cell
		// "1,1" takes all remaining space.
		JMABPanel mainPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] {
				{ 0.0, TableLayout.FILL, 0.0 },
				{ 0.0, TableLayout.FILL, 0.0 } }));
		
		JxScrollPane scrollPane = new JxScrollPane(launcher, mainPanel);

		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		// getPanelDaten assigns textfieldName here, which the checkEingaben call below depends on;
		// calling the check earlier would dereference a null field.
		mainPanel.add(getPanelDaten(), "1,1");

		getMainPanel().add(scrollPane, BorderLayout.CENTER);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Without this registration doActionAndDispose would never receive the OK or cancel
		// command.
		addDoActionListenerList(this);

		pack();

		// Sets the OK button state and tooltip for the field's initial content before the dialog
		// becomes visible.
		checkEingaben();

		setVisible(true);
	}

	/**
	 * Field initializers run after the super call and before the constructor body, so this
	 * listener already exists when getPanelDaten attaches it.
	 */
	private final DocumentListener documentListener = new DocumentListener() {
		@Override public void changedUpdate(final DocumentEvent event) { checkEingaben(); }

		@Override public void insertUpdate(final DocumentEvent event) { checkEingaben(); }

		@Override public void removeUpdate(final DocumentEvent event) { checkEingaben(); }
	};

	//
	// Komponenten
	//

	private JPanel getPanelDaten() {
		JPanel panel = new JPanel(new JxTableLayout(new double[][] {
				{ 0.0, TableLayout.FILL, 0.0 },
				{ 0.0, TableLayout.PREFERRED, TableLayout.FILL, 0.0 } }));
		panel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Dokumentenkategoriegruppe")));
		textfieldName = new TextFieldBuilderText(launcher, translator).caption(translate("Name")).mandatory().get();
		textfieldName.getDocument().addDocumentListener(documentListener);
		editorPanel = new AdmileoEditorPanel(this, super.getModuleInterface(), super.getLauncherInterface());
		editorPanel.setCaptionTranslated(translator.translate("Beschreibung"));

		panel.add(textfieldName, "1,1");
		panel.add(editorPanel, "1,2");

		return panel;
	}

	//
	// Action-Listener
	//

	public boolean checkEingaben() {
		// Only null is checked; any non-null value counts as a filled mandatory field, and the
		// enabled button gets no tooltip.
		if (textfieldName.getValue() != null) {
			setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
			return true;
		} else {
			setEnabledAndTooltipByCommand(CommandActions.OK, false,
					translate("Es sind nicht alle Pflichtfelder ausgef\u00FCllt."));
			return false;
		}
	}

	public void doActionAndDispose(CommandActions commandAction) {
		if (commandAction.equals(CommandActions.OK)) {
			String name = textfieldName.getValue();
			String beschreibung = editorPanel.getTextOrNull();

			// On a duplicate name the error is shown and the method returns without dispose,
			// leaving the dialog open so the user can change the name.
			if (Dokumentenkategoriegruppe.isNameUsed(launcher.getDataserver(), name)) {
				UiUtils.showMessageDialog(this, translator.translate("Der Name wird bereits für eine andere Dokumentenkategoriegruppe verwendet!"), JOptionPane.ERROR_MESSAGE, translator);
				return;
			}
			
			launcher.getDataserver().getDM().createDokumentenkategoriegruppe(name, beschreibung);

			dispose();
		} else {
			dispose();
		}
	}
}
