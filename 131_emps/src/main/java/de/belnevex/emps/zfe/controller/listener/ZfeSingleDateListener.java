/*
 * Reacts to a date chosen in a calendar by re-running the field check of the Vorgabe dialogs,
 * passing true where ZfeDocumentListener passes false for typed text.
 */
package de.belnevex.emps.zfe.controller.listener;

import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.zfe.controller.dialogController.ControllerVorgabeHinzufuegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;

public class ZfeSingleDateListener implements SingleDateListener {

	private final ZfeController controller;

	public ZfeSingleDateListener(final ZfeController controller) {
		this.controller = controller;
	}

	@Override
	public void dateSelected(final DateUtil date) {
		if (controller instanceof ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen) {
			final ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen zfeController = (ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen) controller;
			zfeController.checkField(true);
		} else if (controller instanceof ControllerVorgabeHinzufuegen) {
			final ControllerVorgabeHinzufuegen zfeController = (ControllerVorgabeHinzufuegen) controller;
			zfeController.checkField(true);
		}
	}

}
