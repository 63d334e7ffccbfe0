/*
 * Wraps an editor panel in a dialog with OK and Cancel buttons. Text, the maximum character count,
 * toolbar visibility, toolbar actions and change tracking are all passed straight through to that
 * panel. Callers fill it with setText, show it, and read getText and isTextReallyChanged when OK
 * is pressed.
 */
package de.belnevex.emps.base.ui.editor;

import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import net.atlanticbb.tantlinger.ui.DefaultAction;

/**
 * Dialog für den Editor
 */

public class AdmileoEditorDialog extends AdmileoDialog {

	private static final long	serialVersionUID	= 1747017206055277552L;
	private AdmileoEditorPanel	editor;

	/**
	 * Takes the launcher before the module but hands them to the super constructor in the opposite
	 * order. Callers must pass them in this class's order.
	 */
	public AdmileoEditorDialog(final Window _parent, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(_parent, moduleInterface, launcherInterface);

		// Creates the editor translator instance from this dialog's translator before getEditor
		// builds the editor panel.
		TranslatorTexteEditor.createAndGetInstance(getTranslator());

		setTitle(translate("Editor"));
		setIcon(launcherInterface.getGraphic().getIconsForNavigation().getTextEditor());
		setSpaceArroundMainPanel(true);
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getEditor(), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		removeDefaultButton();
		// The fixed size set after pack replaces the packed size, so the dialog always opens at
		// 450x300.
		pack();
		setSize(new Dimension(450, 300));
	}

	public AscEditorPanel getEditor() {
		// Built once per dialog, and given an extra button that uses the launcher.
		if (editor == null) {
			editor = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
			editor.addDoSomethingButton(getLauncherInterface());
		}
		return editor;
	}

	public String getText() {
		return getEditor().getText();
	}

	public String getTextOrNull(){
		return getEditor().getTextOrNull();
	}

	public void setText(String text) {
		getEditor().setText(text);
	}

	public int getMaxZeichen() {
		return getEditor().getMaxZeichen();
	}

	public void setMaxZeichen(int maxZeichen) {
		getEditor().setMaxZeichen(maxZeichen);

	}

	public boolean isVisibleToolbar() {
		 return getEditor().isVisible();
	}

	public void setVisibleToolbar(boolean visibleToolbar) {
		getEditor().setVisibleToolbar(visibleToolbar);
	}

	public void removeEditorAction(String id){
		getEditor().removeEditorAction(id);
	}

	public void insertEditorAction(DefaultAction action, AscEditorPanel.ToolbarMenuEnum toolbarMenuEnum, String actionName, int position){
		getEditor().insertEditorAction(action, toolbarMenuEnum, actionName, position);
	}

	/**
	 * The panel's OK listener reads this to decide whether to notify its editor listeners at all.
	 */
	public boolean isTextReallyChanged() {
		return getEditor().isTextReallyChanged();
	}
}
