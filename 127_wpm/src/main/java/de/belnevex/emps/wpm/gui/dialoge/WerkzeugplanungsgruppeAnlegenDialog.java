/*
 * Shows a dialog for creating a Werkzeugplanungsgruppe, taking a mandatory name and a free-text
 * description that callers read back through the two public getters. Each component is built
 * lazily by its getter and placed by the constructor into a one-column table layout, with the name
 * in row 0 and the editor in row 1. A document listener on the name field re-checks the OK button
 * on every edit. The constructor also calls that check once after pack(), so OK starts out
 * disabled while the name is still empty.
 */
package de.belnevex.emps.wpm.gui.dialoge;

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

public class WerkzeugplanungsgruppeAnlegenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	private TableLayout tableLayout;
	private AscTextField<String> nameTextField;
	private AdmileoEditorPanel editorPanel;

	public WerkzeugplanungsgruppeAnlegenDialog(
			Window parent,
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		super.setTitle(TranslatorTexteMsm.XXX_ANLEGEN(true, TranslatorTexteMsm.WERKZEUGPLANUNGSGRUPPE(true)), "");
		super.setIcon(getGraphic().getIconsForWerkzeugbau().getWerkzeugplanungsgruppe().getIconAdd());
		super.setSpaceArroundMainPanel(true);

		// The layout has to be set before the adds below, because their "0,0" and "0,1" strings
		// are column,row cells of this TableLayout.
		super.getMainPanel().setLayout(getTableLayout());

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		super.getMainPanel().add(getNameTextField(), "0,0");
		super.getMainPanel().add(getEditorPanel(), "0,1");

		super.pack();

		// The document listener only reacts to edits, so without this call the OK button's state
		// at opening would not reflect the empty name field.
		updateOkButton();
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			double pInf = TableLayout.PREFERRED;
			double fill = TableLayout.FILL;

			// The single column takes the full width. Row 0 gets the name field's preferred height
			// and row 1 fills the rest, so resizing the dialog only grows the description area.
			tableLayout = new JxTableLayout(new double[][] {{ fill }, { pInf, fill }});
		}
		return tableLayout;
	}

	private AscTextField<String> getNameTextField() {
		if (nameTextField == null) {
			nameTextField = new TextFieldBuilderText(super.getRRMHandler(), super.getTranslator())
					.mandatory()
					.caption(TranslatorTextePdm.NAME(true))
					.get();

			// The listener is added inside the lazy-init branch, so it is registered once however
			// often the getter runs. Insert, remove and attribute changes all re-run the OK check.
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
		if (editorPanel == null) {
			editorPanel = new AdmileoEditorPanel(
					super.getParentWindow(),
					super.getModuleInterface(),
					super.getLauncherInterface()
			);
			editorPanel.setCaptionTranslated(TranslatorTextePdm.BESCHREIBUNG(true));
			// This keeps the editor's current width and fixes its preferred height at 180 px,
			// which pack() in the constructor then uses for the description row.
			editorPanel.setPreferredSize(new Dimension(editorPanel.getWidth(), 180));
		}
		return editorPanel;
	}

	/**
	 * OK is disabled first and re-enabled only for a non-null, non-empty name. For example, ""
	 * leaves it disabled and "A" enables it; " " also enables it, because isEmpty tests only the
	 * length.
	 */
	private void updateOkButton() {
		super.setEnabledByCommand(CommandActions.OK, false);

		if (getNameTextField().getValue() != null && !getNameTextField().getValue().isEmpty()) {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

	/**
	 * This returns the field's current value as is, with no trimming or check. It can be null or
	 * empty if it is read before OK was enabled.
	 */
	public String getWerkzeugplanungsgruppeName() {
		return getNameTextField().getValue();
	}

	/**
	 * The description is optional, since updateOkButton never looks at it, and the value comes
	 * straight from getTextOrNull.
	 */
	public String getBeschreibung() {
		return getEditorPanel().getTextOrNull();
	}
}
