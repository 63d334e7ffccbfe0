/*
 * Dialog for creating a Bericht from a mandatory name, an optional description and a mandatory
 * Berichtsvorlage picked from the server's list. The three components are created lazily by their
 * getters, and the constructor places them in a one-column table layout. A document listener on
 * the name field and a selection listener on the combo box both re-run checkOkButtonEnabled, so OK
 * tracks the inputs while the user edits. On OK, doActionAndDispose creates the Bericht through
 * BerichtswesenManagement and assigns the chosen template. Every command then hides and disposes
 * the dialog.
 */
package de.belnevex.emps.bwe.gui.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtswesenManagement;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BerichtAnlgenDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = 1L;
	private AscTextField<String> nameTextField;//name, beschreibung, berichtvorlage
	private AdmileoEditorPanel beschreibungsPanel;

	/**
	 * Package-private and filled lazily by getCobBerichtsvorlagen, so other code should go through
	 * the getter.
	 */
	JxComboBoxPanel<Berichtsvorlage> cobBerichtsvorlagen;

	public BerichtAnlgenDialog(Window owner, ModuleInterface module, LauncherInterface launcher){
		super(owner, module, launcher);
		super.setTitle(translate("Bericht anlegen"));
		super.setIcon(getGraphic().getIconsForEditor().getEditorButton().getIconAdd());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// One filling column and three rows: the name gets its preferred height, the description
		// takes all spare height, and the template combo gets its minimum height.
		final TableLayout tablelayout = new TableLayout(
				new double[][] {
						{TableLayout.FILL },
						{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.MINIMUM}
				}
		);
		tablelayout.setVGap(3);
		tablelayout.setHGap(3);

		super.getMainPanel().setLayout(tablelayout);
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(translate("Berichtsdaten")));

		// Spalte 1	Zeile 1 bis 3
		super.getMainPanel().add(getNameTextField(), "0,0");
		// Constraint strings are "column,row", so the three components stack top to bottom in
		// column 0.
		super.getMainPanel().add(getBeschreibungsPanel(), "0,1");
		super.getMainPanel().add(getCobBerichtsvorlagen(), "0,2");

		// Registers this dialog, so the OK and Abbrechen buttons reach doActionAndDispose.
		addDoActionListenerList(this);
		pack();
		// Runs only after all three components exist, so the dialog opens with OK disabled until a
		// name and a template are given.
		checkOkButtonEnabled();
	}

	public AscTextField<String> getNameTextField() {
		// Lazy creation means the document listener is attached only once, however often the
		// getter is called.
		if (nameTextField == null) {
			nameTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator(), null, 200)
					.caption("Name")
					.mandatory()
					.get();

			// All three callbacks re-run the check, so typing, deleting and attribute changes each
			// update the OK button.
			nameTextField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					checkOkButtonEnabled();
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					checkOkButtonEnabled();
				}
				@Override
				public void changedUpdate(DocumentEvent e) {
					checkOkButtonEnabled();
				}
			});
		}

		return nameTextField;
	}

	private void checkOkButtonEnabled(){
		// OK is disabled first and re-enabled only when every condition below holds, so no earlier
		// state carries over.
		setEnabledByCommand(CommandActions.OK, false);

		String value = getNameTextField().getValue();

		// OK requires a non-empty name and a chosen Berichtsvorlage; the description is optional.
		// Changing the name or the chosen Berichtsvorlage re-runs this check via its listener.
		if(value != null
				&& !value.isEmpty()
				&& getCobBerichtsvorlagen().getSelectedItem() != null){
			setEnabledByCommand(CommandActions.OK, true);
		}
	}

	public AdmileoEditorPanel getBeschreibungsPanel() {
		if (beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
			beschreibungsPanel.setCaptionTranslated(TranslatorTexteBwe.BESCHREIBUNG(true));
			// The width reuses the panel's current width, which is 0 for a component not yet laid
			// out, so in practice only the 180-pixel height is a real preference.
			beschreibungsPanel.setPreferredSize(new Dimension(beschreibungsPanel.getWidth(), 180));
		}
		return beschreibungsPanel;
	}

	public JxComboBoxPanel<Berichtsvorlage> getCobBerichtsvorlagen(){
		if(this.cobBerichtsvorlagen == null){
			// The template list is fetched from the data server once, on the first call; it is not
			// refreshed while the dialog stays open.
			List<Berichtsvorlage> berichtsvorlagenListe = getLauncherInterface()
					.getDataserver()
					.getBerichtswesenManagement()
					.getAllBerichtsvorlagen();

			this.cobBerichtsvorlagen= new JxComboBoxPanel<>(
					getLauncherInterface(),
					getLauncherInterface().getTranslator().translate("Berichtsvorlage"),
					berichtsvorlagenListe,
					null);
			// Marks the combo as a mandatory field.
			this.cobBerichtsvorlagen.setIsPflichtFeld(true);
			this.cobBerichtsvorlagen.addSelectionListener(o -> checkOkButtonEnabled());
		}
		return this.cobBerichtsvorlagen;
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		// Only OK creates anything; any other command just closes the dialog below.
		if(CommandActions.OK.equals(commandAction)){
			BerichtswesenManagement bwem = getLauncherInterface()
					.getDataserver()
					.getBerichtswesenManagement();

			// These fields are read directly, since the constructor has already built all three
			// components through their getters.
			String name = nameTextField.getValue();
			String beschreibung = beschreibungsPanel.getText();
			Berichtsvorlage berichtsvorlage = cobBerichtsvorlagen.getSelectedItem();

			// The Bericht is created with name and description first, and the template is set on
			// it in a separate call.
			Bericht bericht = bwem.createBericht(name, beschreibung);
			bericht.setBerichtsvorlage(berichtsvorlage);
		}

		// Runs for every command, after the optional creation step.
		this.setVisible(false);
		this.dispose();
	}
}
