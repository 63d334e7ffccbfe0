/*
 * Shows where the selected element is used, in a single usage-analysis dialog that stays open
 * across clicks. setObject enables the action only for objects that implement
 * MleVerwendungsanalyseInterface and permit the analysis. A click creates the dialog if needed and
 * brings it forward. It loads the current object into the dialog when the dialog shows a different
 * one.
 */
package de.belnevex.emps.mle.action;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.MleController;
import de.belnevex.emps.mle.data.referenzenAnzeigen.MleVerwendungsanalyseInterface;
import de.belnevex.emps.mle.gui.dialog.VerwendungsanalyseDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

public class MleVerwendungsanalyseAction extends AbstractMleAction {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared between clicks; the window listener resets it to null when the user closes the
	 * window, so the next click builds a new one.
	 */
	private VerwendungsanalyseDialog dialog;

	public MleVerwendungsanalyseAction(LauncherInterface launcherInterface, MleController mleController) {
		super(launcherInterface, mleController);
		this.putValue(AbstractAction.SMALL_ICON, super.getLauncherInterface().getGraphic().getIconsForAnything().getZahnrad()
				.getAddImageOriginal(super.getLauncherInterface().getGraphic().getIconsForAnything().getFragezeichen()));

		super.setEMPSModulAbbildId("$MLE_Funktionen.A_MLE_VerwendungsanalyseAction", new ModulabbildArgs[0]);
	}

	@Override
	public void setObject(PersistentEMPSObject object) {
		super.setObject(object);
		boolean isErlaubt = false;

		// A null or unsupported object leaves isErlaubt false, so the action is disabled; the
		// selected category plays no part in this check.
		if(super.getObject() instanceof MleVerwendungsanalyseInterface) {
			@SuppressWarnings({ "rawtypes"})
			MleVerwendungsanalyseInterface mleReferenzenAnzeigenInterface = (MleVerwendungsanalyseInterface)super.getObject();
			isErlaubt = mleReferenzenAnzeigenInterface.isVerwendungsanalyseErlaubt();
		}

		if(!isErlaubt) {
			this.putValue(AbstractAction.NAME,
					getLauncherInterface().getTranslator().translate("Aktion nicht möglich (Verwendungsanalyse)"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION,
					getLauncherInterface().getTranslator().translate("Aktion nicht möglich (Verwendungsanalyse)"));
			setEnabled(false);
		} else {
			this.putValue(AbstractAction.NAME,
					getLauncherInterface().getTranslator().translate("Verwendungsanalyse"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION,
					getLauncherInterface().getTranslator().translate("Zeigt wo das Element verwendet wird."));
			setEnabled(true);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(super.getCategory() == null) {
			return;
		}

		if (dialog == null) {
			// Parented to the frame from the Mle singleton rather than the controller's frame.
			dialog = new VerwendungsanalyseDialog(Mle.getInstance().getFrame(), getLauncherInterface());

			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// Disposing and dropping the reference on close means a closed dialog is never
					// reused.
					dialog.dispose();
					dialog = null;
				}
			});
		}

		dialog.toFront();
		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}

		// setObject is called only when the dialog shows a different object from the selected one,
		// so repeated clicks on the same element leave its content as it is.
		if (!ObjectUtils.equals(dialog.getObject(), super.getObject())) {
			dialog.setObject((MleVerwendungsanalyseInterface) super.getObject());
		}
	}

	@Override
	protected String getMabId() {
		return "A_MLE_VerwendungsanalyseAction";
	}
}
