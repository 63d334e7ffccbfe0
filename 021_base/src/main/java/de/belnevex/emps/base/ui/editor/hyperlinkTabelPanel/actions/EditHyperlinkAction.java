/*
 * Edits the hyperlink selected in a hyperlink table panel through the same input dialog used for
 * adding. actionPerformed makes sure the dialog and its panel exist, fills the panel with the
 * selected hyperlink's name, address and type, and shows the dialog. On OK the listener added when
 * the dialog was built calls doIt, which records undo actions and writes the panel values back.
 * doIt reads the selection again, so the values go to whichever row is selected when OK is
 * pressed.
 */
package de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions;

import de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog;
import de.belnevex.base.ui.editor.gui.HyperlinkEinfuegenPanel;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkEinfuegenDialog;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkTablePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.Hyperlink;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class EditHyperlinkAction extends DefaultMabAction implements AscHyperlinkEinfuegenDialog.HyperlinkEinfuegenDialogInterface {
	private static final long serialVersionUID = -2723141326902179509L;
	private final AdmileoHyperlinkTablePanel hyperlinkTablePanel;
	/**
	 * Created on first use and kept after dispose, so later edits reuse the same dialog and panel.
	 */
	private AdmileoHyperlinkEinfuegenDialog admileoHyperlinkEinfuegenDialog;
	private HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel;

	public EditHyperlinkAction(Window parentWindow, ModuleInterface module, LauncherInterface launcher, final AdmileoHyperlinkTablePanel hyperlinkTablePanel) {
		super(parentWindow, module, launcher);
		this.hyperlinkTablePanel = hyperlinkTablePanel;
		putValue(NAME, TranslatorTexteEditor.HYPERLINK_BEARBEITEN(true));
		putValue(SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getBrowser().getIconEdit());
		putValue(SHORT_DESCRIPTION, TranslatorTexteEditor.HYPERLINK_BEARBEITEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getAscHyperlinkEinfuegenDialog();// erzeugt Dialog und Panel, falls noch nicht vorhanden
		Hyperlink hyperlink = getHyperlinkTablePanel().getSelectedHyperlink();
		// A null name or address is shown as an empty string. The type is passed on unchanged.
		getHyperlinkEinfuegenPanel().setNameOfLink(hyperlink.getName()==null?"":hyperlink.getName());
		getHyperlinkEinfuegenPanel().setDocumentPath(hyperlink.getAddress()==null?"":hyperlink.getAddress());
		getHyperlinkEinfuegenPanel().setHyperlinkType(hyperlink.getHyperlinkTypEnum());
		getAscHyperlinkEinfuegenDialog().setVisible(true);
		// This listener only hides and disposes the dialog. The OK handling is in the listener
		// added when the dialog was built.
		getAscHyperlinkEinfuegenDialog().addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				getAscHyperlinkEinfuegenDialog().setVisible(false);
				getAscHyperlinkEinfuegenDialog().dispose();
			}
		});
	}

	/**
	 * Each UndoActionSetDataElement names one field of the hyperlink. All three are created and
	 * pushed as one container before the setters run, so they are built while the old name, type
	 * and address are still set, and one undo reverts all three together.
	 */
	public void doIt() {
		Hyperlink hyperlink = getHyperlinkTablePanel().getSelectedHyperlink();
		UndoActionContainer actionContainer= new UndoActionContainer(TranslatorTexteEditor.HYPERLINK_BEARBEITEN(true));
		UndoActionSetDataElement undoActionSetDataElement = new UndoActionSetDataElement(hyperlink, "name", TranslatorTexteEditor.HYPERLINK_BEARBEITEN(true));
		actionContainer.addUndoAction(undoActionSetDataElement);
		undoActionSetDataElement = new UndoActionSetDataElement(hyperlink, "hyperlink_typ", TranslatorTexteEditor.HYPERLINK_BEARBEITEN(true));
		actionContainer.addUndoAction(undoActionSetDataElement);
		undoActionSetDataElement = new UndoActionSetDataElement(hyperlink, "address", TranslatorTexteEditor.HYPERLINK_BEARBEITEN(true));
		actionContainer.addUndoAction(undoActionSetDataElement);
		if(hyperlinkTablePanel.getUndoStack() != null)
			hyperlinkTablePanel.getUndoStack().addUndoAction(actionContainer);
		hyperlink.setName(getHyperlinkEinfuegenPanel().getNameOfLink());
		hyperlink.setAddress(getHyperlinkEinfuegenPanel().getDocumentPath());
		// The type is stored as the name string of the enum constant, while the panel delivers it
		// as a HyperlinkType.
		hyperlink.setHyperlinkTyp(getHyperlinkEinfuegenPanel().getHyperlinkType().name());
	}

	/**
	 * Builds the dialog the same way as the add action, but the field is not cleared after
	 * dispose, so the first dialog built is reused.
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
