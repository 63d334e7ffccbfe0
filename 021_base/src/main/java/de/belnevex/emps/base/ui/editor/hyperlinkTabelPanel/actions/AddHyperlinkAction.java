/*
 * Adds a hyperlink to the object shown in a hyperlink table panel. Clicking the action builds an
 * input dialog on demand and shows it. The dialog's listener calls doIt on OK, which reads name,
 * address and type from the dialog's panel, creates the hyperlink through the panel's object and
 * pushes a create undo action if the panel has an undo stack. After any command the dialog is
 * disposed and the field is cleared, so each click starts with a new dialog.
 */
package de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions;

import de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog;
import de.belnevex.base.ui.editor.gui.HyperlinkEinfuegenPanel;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkEinfuegenDialog;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkTablePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.dataModel.Hyperlink;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class AddHyperlinkAction extends DefaultMabAction implements AscHyperlinkEinfuegenDialog.HyperlinkEinfuegenDialogInterface {
	private static final long serialVersionUID = -8365799259836930347L;
	private final AdmileoHyperlinkTablePanel hyperlinkTablePanel;
	/**
	 * Built on demand by getAscHyperlinkEinfuegenDialog and set back to null after each command,
	 * so a dialog lasts for one use only.
	 */
	private AdmileoHyperlinkEinfuegenDialog admileoHyperlinkEinfuegenDialog;
	/**
	 * Input panel of the current dialog. It is set when the dialog is built and read by doIt.
	 */
	private HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel;

	public AddHyperlinkAction(Window parentWindow, ModuleInterface module, LauncherInterface launcher, final AdmileoHyperlinkTablePanel hyperlinkTablePanel) {
		super(parentWindow, module, launcher);
		this.hyperlinkTablePanel = hyperlinkTablePanel;
		final MeisGraphic meisGraphic = launcher.getGraphic();
		putValue(NAME, TranslatorTexteEditor.HYPERLINK_EINFUEGEN(true));
		putValue(SMALL_ICON, meisGraphic.getIconsForAnything().getBrowser().getIconAdd());
		putValue(SHORT_DESCRIPTION, TranslatorTexteEditor.HYPERLINK_EINFUEGEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getAscHyperlinkEinfuegenDialog().setVisible(true);
	}

	/**
	 * Called from the dialog listener on OK, before the dialog is disposed, so the panel still
	 * holds the entered values. Without an undo stack the hyperlink is still created, but the
	 * creation cannot be undone.
	 */
	public void doIt() {
		final String name = getHyperlinkEinfuegenPanel().getNameOfLink();
		final String address = getHyperlinkEinfuegenPanel().getDocumentPath();
		final AscHyperlinkEinfuegenDialog.HyperlinkType hyperlinkType = getHyperlinkEinfuegenPanel().getHyperlinkType();
		Hyperlink createAndGetHyperlink = hyperlinkTablePanel.getObjectMitHyperlinks().createAndGetHyperlink(name, address, hyperlinkType);
		if(hyperlinkTablePanel.getUndoStack() != null)
			hyperlinkTablePanel.getUndoStack().addUndoAction(new UndoActionCreateObject(createAndGetHyperlink, TranslatorTexteEditor.HYPERLINK_EINFUEGEN(true)));

	}

	/**
	 * Building the dialog also stores its panel, so getHyperlinkEinfuegenPanel returns null until
	 * this method has run once.
	 */
	public AdmileoHyperlinkEinfuegenDialog getAscHyperlinkEinfuegenDialog() {
		if(admileoHyperlinkEinfuegenDialog == null){
			admileoHyperlinkEinfuegenDialog = new AdmileoHyperlinkEinfuegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
			setHyperlinkEinfuegenPanel(admileoHyperlinkEinfuegenDialog.getHyperlinkEinfuegenPanel());
			admileoHyperlinkEinfuegenDialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					if(CommandActions.OK.equals(commandAction)){
						doIt();
					}
					admileoHyperlinkEinfuegenDialog.setVisible(false);
					admileoHyperlinkEinfuegenDialog.dispose();
					// Clearing the field makes the next call build a new dialog with empty inputs
					// instead of reusing the disposed one.
					admileoHyperlinkEinfuegenDialog = null;
				}
			});
		}
		return admileoHyperlinkEinfuegenDialog;
	}

	public HyperlinkEinfuegenPanel getHyperlinkEinfuegenPanel() {
		return hyperlinkEinfuegenPanel;
	}

	public void setHyperlinkEinfuegenPanel(HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel) {
		this.hyperlinkEinfuegenPanel = hyperlinkEinfuegenPanel;
	}

	public AdmileoHyperlinkTablePanel getHyperlinkTablePanel() {
		return hyperlinkTablePanel;
	}
}
