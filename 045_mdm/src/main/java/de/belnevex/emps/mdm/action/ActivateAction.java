/*
 * Swing action that moves selected archived messages back into the operative area. When triggered
 * it copies the activatable messages from the controller and, if some selected ones cannot be
 * activated, asks for confirmation with their count. It then removes those from the batch,
 * un-archives the rest in one data server call and logs the returned flag.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.server.dataModel.meldungen.MdmMeldung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivateAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(ActivateAction.class);

	private static final long serialVersionUID = -5007135844638063997L;

	/**
	 * Supplies the message lists, the launcher that reaches the data server, and the frame that
	 * owns the dialog.
	 */
	private final AbstractMessageController instance;

	private final Translator translator;


	public ActivateAction(final AbstractMessageController messageController, final Translator translator,

		final MeisGraphic graphic) {
		this.instance = messageController;
		this.translator = translator;

		putValue(AbstractAction.NAME, translator.translate("Aktivieren"));

		putValue(AbstractAction.SHORT_DESCRIPTION,
			translator.translate("Selektierte Meldungen vom Archiv in den operativen Bereich schieben"));

		putValue(AbstractAction.SMALL_ICON, graphic.getIconsForAnything().getStatusBlue());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Copied so that removeAll below changes only this local list.
		final List<MdmMeldung> activierbar = new ArrayList<>(instance.getArchivierbareOderAktivierbareMeldungen());

		final List<MdmMeldung> notActivierbar = instance.getNichtArchivierbareOderNichtAktivierbareMeldungen();

		// Nothing happens if there is nothing to activate or the user declines.
		if (!activierbar.isEmpty() && confirm(notActivierbar)) {

			activierbar.removeAll(notActivierbar);

			// Passing false clears the archived flag for every remaining message in a single call.
			final boolean fertig = this.instance.getLauncher().getDataserver().getMeldungsmanagement().setArchiviert(
				activierbar, false);

			log.info("Meldungen wurden aktiviert: {}", fertig);
		}
	}

	/**
	 * Returns true at once without a dialog when every message can be activated. Otherwise it
	 * shows a yes/no dialog with the count, for example "3 Meldungen können nicht aktiviert
	 * werden", and only Yes returns true.
	 */
	private boolean confirm(final List<MdmMeldung> list) {

		if (list.size() == 0) {
			return true;
		}

		String text = null;

		if (list.size() == 1) {
			text = String.format(
				"<html><b>1</b> Meldung kann nicht aktiviert werden.<br><br>Wollen Sie alle aktivierbare Meldungen aktivieren?",
				list.size());
		} else {
			text = String.format(
				"<html><b>%1$d</b> Meldungen können nicht aktiviert werden.<br><br>Wollen Sie alle aktivierbare Meldungen aktivieren?",
				list.size());
		}

		return JOptionPane.showConfirmDialog(instance.getMessageFrame(), text, translator.translate("Information"),
			JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	@Override
	public void setEnabled(final boolean newValue) {
		// Only passes the value on to AbstractAction.
		super.setEnabled(newValue);
	}

}
