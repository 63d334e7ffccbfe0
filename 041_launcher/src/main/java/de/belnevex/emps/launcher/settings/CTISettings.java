/*
 * Builds a settings panel whose controls write straight through to the shared CTIClient. Each
 * selection, tick or spinner step calls the client's setter at once, with no separate save step on
 * this page. The client's current values are read only once, when the panel is built.
 */
package de.belnevex.emps.launcher.settings;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSpinner;
import de.belnevex.emps.base.cti.CTIClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.launcher.Settings;
import de.belnevex.emps.server.dataModel.cti.TelefonLinie;

import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

/**
 * Settings page for the telephone connection (CTI): the user's own line and the pop-up for incoming calls.
 * The values are handed to the CTIClient, which keeps them in the SETTINGS properties.
 */
public class CTISettings extends JMABScrollPane {
	private static final long serialVersionUID = 1L;

	public CTISettings(final Settings settings) {
		super(settings.getLauncher());
		final LauncherInterface launcher = settings.getLauncher();
		final Translator translator = launcher.getTranslator();
		final CTIClient ctiClient = CTIClient.getInstance(launcher);

		final JxComboBox<TelefonLinie> comboLinie = new JxComboBox<>(launcher,
				launcher.getDataserver().getCTI().getAllTelefonLinien(false), null, TelefonLinie.class, "getName");
		// An empty entry is added, with the flag set to true when the client has no line yet; only
		// an existing line is then selected.
		comboLinie.addNullItem(ctiClient.getTelefonLinie() == null);
		if (ctiClient.getTelefonLinie() != null) {
			comboLinie.setSelectedItem(ctiClient.getTelefonLinie());
		}
		// Every selection change is passed to the client's setter.
		comboLinie.addSelectionListener(ctiClient::setTelefonLinie);

		final JMABCheckBox checkPopUp = new JMABCheckBox(launcher, translator.translate("Bei Anrufen ein Fenster anzeigen"),
				ctiClient.getPopUpShow());
		final JMABSpinner spinnerPopUpTime = new JMABSpinner(launcher,
				new SpinnerNumberModel(Math.max(1, ctiClient.getPopUpTime()), 1, 3600, 1));
		// The spinner is enabled only while the pop-up box is ticked; this is set at start and
		// again on every toggle.
		spinnerPopUpTime.setEnabled(checkPopUp.isSelected());
		checkPopUp.addItemListener(e -> {
			ctiClient.setPopUpShow(checkPopUp.isSelected());
			spinnerPopUpTime.setEnabled(checkPopUp.isSelected());
		});
		// Each step is sent as an int; the model holds Integer values because all of its bounds
		// are ints.
		spinnerPopUpTime.addChangeListener(e -> ctiClient.setPopUpTime(((Number) spinnerPopUpTime.getValue()).intValue()));

		final double p = TableLayout.PREFERRED;
		final TableLayout layout = new TableLayout(new double[][] { { 3, p, TableLayout.FILL, 3 }, { 3, p, p, p, 3 } });
		layout.setHGap(3);
		layout.setVGap(3);
		final JPanel panel = new JPanel(layout);
		panel.add(new JMABLabel(launcher, translator.translate("Telefonleitung")), "1,1");
		panel.add(comboLinie, "2,1");
		// The check box spans columns 1 to 2 of row 2, under both the label and the combo.
		panel.add(checkPopUp, "1,2,2,2");
		panel.add(new JMABLabel(launcher, translator.translate("Anzeigedauer (Sekunden)")), "1,3");
		panel.add(spinnerPopUpTime, "2,3");
		setViewportView(panel);
	}
}
