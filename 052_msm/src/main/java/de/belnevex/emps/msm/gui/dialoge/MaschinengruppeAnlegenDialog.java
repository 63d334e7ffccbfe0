/*
 * Collects a name and a description for a new machine group in an OK/Cancel dialog. The
 * constructor places a mandatory name field above a description editor, and a document listener on
 * the name field re-evaluates the OK button on every edit, so OK is enabled only while the name is
 * non-empty. Callers read the entered values through getMaschinengruppenName and getBeschreibung;
 * the dialog itself creates no object.
 */
package de.belnevex.emps.msm.gui.dialoge;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MaschinengruppeAnlegenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	
	private TableLayout tableLayout;
	private AscTextField<String> nameTextField;
	private AdmileoEditorPanel editorPanel;

	public MaschinengruppeAnlegenDialog(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		
		super.setTitle(TranslatorTexteMsm.XXX_ANLEGEN(true, TranslatorTexteMsm.MASCHINENGRUPPE(true)), "");
		super.setIcon(getGraphic().getIconsForWerkzeugbau().getMaschinengruppe().getIconAdd());

		super.setSpaceArroundMainPanel(true);
		super.getMainPanel().setLayout(getTableLayout());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		super.getMainPanel().add(getNameTextField(), "0,0");
		super.getMainPanel().add(getEditorPanel(), "0,1");
		
		super.pack();
		// Runs once after the button panel has been set up, so OK starts disabled while the name
		// field is still empty.
		updateOkButton();
	}
	
	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			// The first row takes the name field at preferred height, and the second fills the
			// remaining height with the editor.
			tableLayout = new JxTableLayout(new double[][]{
					  {TableLayout.FILL}
					, {TableLayout.PREFERRED, TableLayout.FILL}
			});
		}
		return tableLayout;
	}
	
	
	private AscTextField<String> getNameTextField() {
		if(nameTextField == null) {
			nameTextField = new TextFieldBuilderText(super.getRRMHandler(), super.getTranslator())
					.mandatory()
					.caption(TranslatorTextePdm.NAME(true))
					.get();
			
			// All three document callbacks lead to updateOkButton, so inserting, removing and
			// attribute changes all refresh the OK state.
			nameTextField.getDocument().addDocumentListener(new DocumentListener() {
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
		return nameTextField;
	}
	
	private AdmileoEditorPanel getEditorPanel() {
		if(editorPanel == null) {
			editorPanel = new AdmileoEditorPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
			editorPanel.setCaptionTranslated(TranslatorTextePdm.BESCHREIBUNG(true));
			// Before layout getWidth() is still 0, so in effect only the height of 180 is fixed;
			// the FILL column decides the width.
			editorPanel.setPreferredSize(new Dimension(editorPanel.getWidth(), 180));
		}
		return editorPanel;
	}
	
	private void updateOkButton() {
		// Disables first and re-enables only for a non-null, non-empty name; a name made only of
		// spaces, such as "  ", counts as non-empty and enables OK.
		super.setEnabledByCommand(CommandActions.OK, false);
		
		if(getNameTextField().getValue() != null && !getNameTextField().getValue().isEmpty()) {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}
	
	public String getMaschinengruppenName() {
		return getNameTextField().getValue();
	}
	
	public String getBeschreibung() {
		return getEditorPanel().getTextOrNull();
	}
}
