/*
 * Shows an OK/Cancel dialog whose message is whatever the caller puts into the shared label, and
 * records whether OK was the command that closed it. The caller sets text through getLabel before
 * showDialog and reads isOk once the dialog has been closed.
 */
package de.belnevex.emps.kap.view.dialog;

import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.border.EmptyBorder;

public class AskPlanungsZustandDialog extends AdmileoDialog {

	public JMABLabel label;
	private boolean isOk;

	public AskPlanungsZustandDialog(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Window window) {
		super(window, moduleInterface, launcherInterface);
	}
	
	public void showDialog() {
		// Reset on every call so a reopened dialog starts unconfirmed; only the OK command sets it
		// to true again.
		isOk = false;
		
		setTitle(tr("PlanungsZustand"), "");
		setIcon(getLauncherInterface().getGraphic().getIconsForNavigation().getInformation());
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().setBorder(new EmptyBorder(10, 10, 20, 10));
		// getLabel hands back the same instance each time, so text the caller set on it beforehand
		// is what appears here.
		getMainPanel().add(getLabel(), BorderLayout.CENTER);
		setPreferredSize(new Dimension(400, 380));

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(
				new DoActionListener() {
					@Override
					public void doActionAndDispose(CommandActions commandAction) {
						// Any command other than OK leaves isOk false, and every command closes
						// the dialog.
						if (CommandActions.OK.equals(commandAction)) {
							isOk = true;
						}
						closeDialog();
					}
				}
		);
		
		setSpaceArroundMainPanel(true);

		pack();
		removeDefaultButton();
		registerDefaultButton();
		setVisible(true);
	}
	
	private void closeDialog() {
		setVisible(false);
		dispose();
	}

	public boolean isOk() {
		return isOk;
	}
	
	public JMABLabel getLabel() {
		// Created on first access, so the caller can fill it before or after showDialog builds the
		// layout.
		if (label == null) {
			label = new JMABLabel(getLauncherInterface());
		}
		return label;
	}
	
	private String tr(String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}
	
}
