/*
 * Builds the configuration panel for the replication job: one combo box listing every document
 * server plus an empty entry. A stored settings string is parsed with ReplikationSettings to
 * preselect a server. Each committed selection is serialized again and sent to every registered
 * StmListener. getKonfigurationsGUI must run before setEinstellungenAsString, because it creates
 * the combo box and stores the launcher that the later calls use.
 */
package de.belnevex.emps.server.jobs.dms.dokumentenserver.replikation;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.util.LinkedList;

public class ReplikationGUI implements StmJobGuiInterface {

	private final static double P = -2;

	private AscComboBox comboboxDokumentenserver;

	private LinkedList<StmListener> listeners;

	private LauncherInterface launcher;

	@Override
	public Object[] createJobs() {
		// The GUI instance itself is the only job it offers.
		StmJobGuiInterface[] jobs = {this};
		return jobs;
	}

	@Override
	public Component getKonfigurationsGUI(ModuleInterface moduleInterface, LauncherInterface launcher, StmJob job) {
		this.launcher = launcher;
		JMABPanel panel = new JMABPanel(launcher, new JxTableLayout(
				new double[][]{
						{0, P, 0}, 		// columns
						{0, P, 0}}));	// rows

		ListComboBoxModel<DokumentenServer> model = new ListComboBoxModel<>();
		model.add(null);	// Null-Element anhängen damit DS auch abgestellt werden kann
		model.addAll(launcher.getDataserver().getDM().getAllDokumentenServer());

		comboboxDokumentenserver = new AscComboBox(launcher, model);
		comboboxDokumentenserver.setCaption(launcher.getTranslator().translate("Dokumentenserver"));
		// Listeners hear only committed values, and each one gets the full settings string, not
		// just the changed field.
		comboboxDokumentenserver.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateListeners();
			}
		});
		panel.add(comboboxDokumentenserver, "1,1");
		return panel;
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		if(einstellungen != null) {
			ReplikationSettings settings = ReplikationSettings.fromSettings(einstellungen);
			if(settings != null) {
				// An ID that no longer resolves to a DokumentenServer gives null here, so this has
				// the same effect as clearEinstellungen.
				comboboxDokumentenserver.setSelectedItem(settings.getDokumentenserver(launcher.getDataserver()));
			} else {
				clearEinstellungen();
			}
		} else {
			clearEinstellungen();
		}
	}


	private void clearEinstellungen() {
		comboboxDokumentenserver.setSelectedItem(null);
	}

	@Override
	public void addChangeListener(StmListener stmListener) {
		// The list is created lazily, so updateListeners and removeAllListeners both allow it to
		// stay null.
		if(listeners == null) {
			listeners = new LinkedList<StmListener>();
		}
		listeners.add(stmListener);
	}

	@Override
	public String getKonfigurationsJobName() {
		// The job class name is what ties this GUI to the Replikation job.
		return Replikation.class.getCanonicalName();
	}

	@Override
	public void removeAllListeners() {
		if(listeners != null) {
			listeners.clear();
		}
	}

	private void updateListeners() {
		if(listeners == null) {
			return;
		}
		for (StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenAsString());
		}
	}

	/**
	 * An empty selection still produces a settings string, but with no ID, and Replikation then
	 * ends with error().
	 */
	private String getEinstellungenAsString() {
		ReplikationSettings settings = new ReplikationSettings();
		settings.setDokumentenserver((DokumentenServer) comboboxDokumentenserver.getSelectedItem());
		return settings.toSettings();
	}
}
