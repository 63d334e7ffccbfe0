/*
 * Swing action that shifts selected messages from 'In Arbeit' to 'Gelesen'. It takes the
 * controller's shiftable messages and asks for confirmation when the controller reports
 * unshiftable ones. It then removes those from the batch and sends the rest to the data server's
 * message management in one call.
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
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShiftGelesenAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(ShiftGelesenAction.class);
	private static final long serialVersionUID = 7572507178308057819L;
	private final AbstractMessageController instance;
	private final Translator translator;
	
	
	public ShiftGelesenAction(AbstractMessageController instance, Translator t, MeisGraphic g) {
		this.instance = instance;
		this.translator = t;
		
		putValue(Action.NAME, t.translate("Statuswechsel (In Arbeit -> Gelesen)"));
		putValue(Action.SHORT_DESCRIPTION, t.translate("Status der selektierten Meldungen von 'In Arbeit' in 'Gelesen' wechseln"));
		putValue(Action.SMALL_ICON, g.getIconsForAnything().getStatusGray());
		
	}
	
	@Override
	public void actionPerformed(final ActionEvent event) {
		// A local copy, so the removeAll below leaves the controller's list untouched.
		List<MdmMeldung> shiftable = new ArrayList<>(instance.getShiftableInArbeitMessages());
		List<MdmMeldung> notShiftable = instance.getNotShiftableMessages();

		// Stops when there is nothing to shift or the user answers No.
		if (!shiftable.isEmpty() && confirm(notShiftable)) {
			// remove all notShiftable from shiftable
			shiftable.removeAll(notShiftable);

			boolean fertig = instance.getLauncher().getDataserver()
					.getMeldungsmanagement()
					.setMeldungGelesen(shiftable);
			// The server's result is only logged.
			log.info("Meldungen wurden in Gelesen verschoben: {}", fertig);
		}

	}
	
	
	/**
	 * Returns true without a dialog for an empty list, otherwise true only if the user picks Yes;
	 * for example, 3 blocked messages show '3 Meldungen können nicht verschoben werden.'
	 */
	private boolean confirm(final List<MdmMeldung> list) {
		if (list.size() == 0) {
			return true;
		}
		
		String text = null;
		if (list.size() == 1) {
			text = String.format(""
					+ "<html><b>1</b> Meldung kann nicht verschoben werden."
					+ "<br><br>Wollen Sie alle verschiebaren Meldungen verschieben?", list.size());
		}
		else {
			text = String.format(""
					+ "<html><b>%1$d</b> Meldungen können nicht verschoben werden."
					+ "<br><br>Wollen Sie alle verschiebaren Meldungen verschieben?", list.size());

		}
		return JOptionPane.showConfirmDialog(instance.getMessageFrame(),
						text,
						translator.translate("Information"),
						JOptionPane.YES_NO_OPTION

		) == JOptionPane.YES_OPTION;
	}
}
