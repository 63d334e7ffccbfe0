/*
 * Swing action that shifts selected messages from 'Gelesen' to 'In Arbeit', the reverse of the
 * other shift. The controller's shiftable 'Gelesen' messages lose those it reports as unshiftable,
 * after a confirmation when any exist. The rest go to the data server's message management in one
 * call.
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

public class ShiftInArbeitAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(ShiftInArbeitAction.class);
	private static final long serialVersionUID = 7572507178308057819L;
	private final AbstractMessageController instance;
	private final Translator translator;

	public ShiftInArbeitAction(AbstractMessageController instance, Translator t, MeisGraphic g) {
		this.instance = instance;
		translator = t;

		putValue(Action.NAME, t.translate("Statuswechsel (Gelesen -> In Arbeit)"));
		putValue(Action.SHORT_DESCRIPTION, t.translate("Status der selektierten Meldungen von 'Gelesen' in 'In Arbeit' wechseln"));
		putValue(Action.SMALL_ICON, g.getIconsForAnything().getStatusYellow());
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		// Copied so that removeAll below changes only this local list.
		List<MdmMeldung> shiftable = new ArrayList<>(instance.getShiftableGelesenMessages());
		List<MdmMeldung> notShiftable = null;

		// Because of &&, the assignment inside the condition runs only when shiftable is
		// non-empty, so the controller is asked for unshiftable messages only when there is
		// something to shift. Inside the block, notShiftable has always been assigned.
		if (!shiftable.isEmpty() && confirm((notShiftable = instance.getNotShiftableMessages()))) {
			// remove all notShiftable from shiftable
			shiftable.removeAll(notShiftable);

			boolean fertig = instance.getLauncher().getDataserver()
					.getMeldungsmanagement()
					.setMeldungInArbeit(shiftable);
			// The server's result is only logged.
			log.info("Meldungen wurden in In Arbeit verschoben: {}", fertig);
		}
	}

	/**
	 * An empty list means go ahead with no dialog; otherwise a modal Yes/No dialog appears over
	 * the message frame, and only Yes returns true.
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
