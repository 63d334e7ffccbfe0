/*
 * Dialog holding a single name field for a new Berichtsvorlage, with a translated title that
 * setBeschriftung can replace. Any button hides and disposes the dialog. The entered name is read
 * back through getBerichtsvorlagenName.
 */
package de.belnevex.emps.bwe.gui.dialoge;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

public class BerichtsvorlageAnlegenDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = 1L;
	private AscTextField<String> nameTextField;

	public BerichtsvorlageAnlegenDialog(Window owner, ModuleInterface module, LauncherInterface launcher) {
		super(owner, module, launcher);
		super.setTitle(translate("Berichtsvorlage erstellen"));
		super.setIcon(getGraphic().getIconsForEditor().getEditorButton().getIconAdd());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.getMainPanel().setLayout(new BorderLayout());
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(translate("Berichtsvorlage")));

		// The constructor builds the field through its getter, so nameTextField is non-null from
		// here on.
		super.getMainPanel().add(getNameTextField(), BorderLayout.NORTH);

		// Routes the OK and Abbrechen buttons to doActionAndDispose.
		addDoActionListenerList(this);
		pack();
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {



		this.setVisible(false);
		this.dispose();
	}

	public void setBeschriftung(String beschriftung) {
		// The given text goes through translate before it becomes the title, so callers pass the
		// untranslated text.
		super.setTitle(translate(beschriftung));

	}

	public AscTextField<String> getNameTextField() {
		if (nameTextField == null) {
			// Unlike the other dialogs' name fields, this one is not marked mandatory, and no
			// listener enables or disables OK.
			nameTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator(), null, 200)
					.caption("Name")
					.get();
		}
		return nameTextField;
	}

	public String getBerichtsvorlagenName() {
		// Returns whatever is in the field, which may be empty, since nothing checks the input.
		return nameTextField.getValue();
	}
}
