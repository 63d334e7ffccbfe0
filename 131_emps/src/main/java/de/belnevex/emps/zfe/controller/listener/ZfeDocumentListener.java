/*
 * Forwards any text change in a dialog's document to that dialog's field check. All three
 * DocumentListener callbacks funnel into valueChanged, so inserts, removals and attribute changes
 * are treated alike, and the event's details are never read. The controller's runtime class
 * selects which check runs. The false passed to checkField contrasts with the true that
 * ZfeSingleDateListener passes for date picks.
 */
package de.belnevex.emps.zfe.controller.listener;

import de.belnevex.emps.zfe.controller.dialogController.ControllerGruppeAnlegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerVorgabeHinzufuegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ZfeDocumentListener  implements DocumentListener {

	private final ZfeController controller;

	public ZfeDocumentListener(final ZfeController controller) {
		this.controller = controller;
	}

	@Override
	public void insertUpdate(final DocumentEvent e) {
		valueChanged(e);
	}

	@Override
	public void removeUpdate(final DocumentEvent e) {
		valueChanged(e);
	}

	@Override
	public void changedUpdate(final DocumentEvent e) {
		valueChanged(e);
	}

	/**
	 * Controllers of other classes are ignored; the group dialog's check takes no argument.
	 */
	private void valueChanged(final DocumentEvent e) {
		if (controller instanceof ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen) {
			final ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen zfeController = (ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen) controller;
			zfeController.checkField(false);
		} else if (controller instanceof ControllerGruppeAnlegen) {
			final ControllerGruppeAnlegen zfeController = (ControllerGruppeAnlegen) controller;
			zfeController.checkField();
		} else if (controller instanceof ControllerVorgabeHinzufuegen) {
			final ControllerVorgabeHinzufuegen zfeController = (ControllerVorgabeHinzufuegen) controller;
			zfeController.checkField(false);
		}
	}
}
