/*
 * Supplies the configuration panel for SleepJob, identifies the job by its class's canonical name,
 * and passes stored settings to a single lazily built panel.
 */
package de.belnevex.emps.server.jobs.sleepJob;

import de.belnevex.emps.base.ui.stm.StmJobGuiAdapter;

public class SleepJobGui
		extends StmJobGuiAdapter {

	private SleepJobGuiComponent gui;


	public SleepJobGui() { }

	@Override
	public SleepJobGuiComponent getKonfigurationsGUI() {
		if (gui == null) {
			// Built once and bound to the job returned at the first call.
			gui = new SleepJobGuiComponent(getStmJob());
		}
		return gui;
	}

	@Override
	public String getKonfigurationsJobName() {
		return SleepJob.class.getCanonicalName();
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		getKonfigurationsGUI().setEinstellungenAsString(einstellungen);
	}

}
