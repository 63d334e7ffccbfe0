/*
 * Creates a context-menu action that shows a workflow element's validity as an icon and tooltip
 * and opens a detail dialog when clicked. createInstance fills the shared static icons, tooltips
 * and action name on first use. It then classifies the element once as error, warning or ok and
 * hands the matching icon and tooltip to the constructor. Clicking opens a verification dialog for
 * the element on the editor's canvas.
 */
package de.belnevex.emps.wfm.wfelements.kontextmenue.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IconsNavigation;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.engine.WorkflowElementVerifier;
import de.belnevex.emps.wfm.guielements.dialogs.VerifyWorkflowElementDialog;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class VerifyElementAction extends AbstractAction{

	/**
	 * These static caches are shared by all instances and each is set only while still null, so
	 * the first launcher's graphics and translator decide their values.
	 */
	private static JxImageIcon iconOk;
	private static JxImageIcon iconWarning;
	private static JxImageIcon iconError;
	private static String toolTipOk;
	private static String toolTipWarning;
	private static String toolTipError;
	private static String name;

	private final WfEdit wfEdit;
	private final LauncherInterface launcher;
	private final WorkflowElement element;

	private VerifyElementAction(WfEdit parent, LauncherInterface lau, JxImageIcon icon, String toolTip, WorkflowElement elem){
		// name is static and must already be set, which createInstance does before calling the
		// constructor.
		super(name, icon);
		putValue(AbstractAction.SHORT_DESCRIPTION, toolTip);
		this.wfEdit = parent;
		this.launcher = lau;
		this.element = elem;
	}

	public static VerifyElementAction createInstance(WfEdit parent, LauncherInterface lau, WorkflowElement elem){
		final IconsNavigation iconsNavi = lau.getGraphic().getIconsForNavigation();
		final Translator translator = lau.getTranslator();
		if (iconOk == null){
			iconOk = iconsNavi.getOk();
		}
		if (iconWarning == null){
			iconWarning = iconsNavi.getAttentionGreen();
		}
		if (iconError == null){
			iconError = iconsNavi.getAttentionRed();
		}

		if (toolTipOk == null){
			toolTipOk = StringUtils.toolTipTextHMTL(translator.translate("<html>Mit diesem Element ist alles in Ordnung.</html>"));
		}
		if (toolTipWarning == null){
			toolTipWarning = StringUtils.toolTipTextHMTL(translator.translate("<html><strong>Es gibt einige Probleme mit diesem Element.</strong><br>Für Details bitte klicken</html>"));
		}
		if (toolTipError == null){
			toolTipError = StringUtils.toolTipTextHMTL(translator.translate("<html><strong>Es gibt Fehler im Element.</strong><br>Für Details bitte klicken</html>"));
		}

		if (name == null){
			name = translator.translate("Element auf Gültigkeit prüfen ...");
		}

		JxImageIcon icon = null;
		String toolTip = "";


		// An interactive element without recipients counts as an error, and this check comes
		// before any other.
		if (elem.isInteractive() && !elem.hasRecipients()){
			icon = iconError;
			toolTip = toolTipError;
		}else if (!WorkflowElementVerifier.checkInteractiveNoText(elem)
				&& WorkflowElementVerifier.checkSpecialAction(elem, translator) == null){
			// The element is ok only when checkInteractiveNoText is false and checkSpecialAction
			// returns null. For example, an interactive element that has recipients but gets a
			// non-null result from checkSpecialAction falls through to warning.
			icon = iconOk;
			toolTip = toolTipOk;
		}else{
			icon = iconWarning;
			toolTip = toolTipWarning;
		}

		// The state is fixed when the action is created, so its icon and tooltip do not change if
		// the element is edited later.
		return new VerifyElementAction(parent,lau,icon,toolTip,elem);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		if (element != null){
			// The dialog gets the editor as owner, together with its canvas, the element and the
			// launcher, and is shown right after it is built.
			final VerifyWorkflowElementDialog dia = new VerifyWorkflowElementDialog(wfEdit, wfEdit.getCanvas(), element, launcher);
			dia.setVisible(true);
		}
	}
}
