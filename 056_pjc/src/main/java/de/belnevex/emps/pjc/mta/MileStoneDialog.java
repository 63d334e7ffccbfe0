/*
 * Shows a small form for one milestone of a jour fixe and applies it when OK is pressed. A null
 * Zeitmarke means create mode: a name and a target date are entered and the milestone is added to
 * the jour fixe's timeline. With an existing Zeitmarke only its name can be changed. The OK
 * listener reads the fields that getMainPanel builds, closes the dialog only after valid input,
 * and otherwise shows an error and stays open.
 */
package de.belnevex.emps.pjc.mta;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class MileStoneDialog extends ProjektDialog {

	private final Zeitmarke zeitmarke;
	private AscTextField<String> fName;
	private JxPanelSingleDate datePanel;
	private final MtaJourfixe jourfixe;

	MileStoneDialog(
			ModuleInterface modInterface,
			LauncherInterface launcher,
			Window parent,
			final MtaJourfixe jourfixe,
			final Zeitmarke zeitmarke) {
		// The title depends on the mode: a null zeitmarke gives "create", any other value gives
		// "change".
		super(modInterface, launcher, parent,
				zeitmarke == null ? launcher.getTranslator().translate("Meilenstein anlegen") : launcher.getTranslator().translate("Meilenstein ändern"),
						new Dimension(300, 250),
						true, true);
		// Both fields are assigned before initLayout() because getMainPanel reads zeitmarke and
		// jourfixe.
		this.jourfixe = jourfixe;
		this.zeitmarke = zeitmarke;
		initLayout();
		addOKButtonListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only a null name is rejected here. The date check runs only in create mode,
				// because datePanel is never built when editing.
				if (fName.getValue() != null) {
					if (zeitmarke != null) {
						zeitmarke.setName(fName.getValue());
						dispose();
					} else {
						if (datePanel.getDate() != null) {
							// The new milestone is added through the jour fixe's own timeline,
							// using the entered name and date.
							jourfixe.getZeitlinie().addZeitmarkeAsMilestone(jourfixe, fName.getValue(), datePanel.getDate());
							dispose();
						} else {
							UiUtils.showMessageDialog(MileStoneDialog.this, tr("Sie müssen ein Datum eingeben"), JOptionPane.ERROR_MESSAGE, translator);
						}
					}
				} else {
					UiUtils.showMessageDialog(MileStoneDialog.this, tr("Sie müssen einen Namen eingeben"), JOptionPane.ERROR_MESSAGE, translator);
				}
			}
		});
		// The dialog is shown as the last step, after the OK listener is attached.
		this.setVisible(true);
	}

	@Override
	protected Component getMainPanel() {
		JMABPanel mainPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		fName = new TextFieldBuilderText(launcher, translator).caption(tr("Name des Meilensteins")).mandatory().get();
		if (zeitmarke != null) {
			fName.setValue(zeitmarke.getName());
		}
		mainPanel.add(fName, "0,0");
		// In edit mode no date panel exists, so the date of an existing milestone cannot be
		// changed in this dialog.
		if (zeitmarke == null) {
			datePanel = new JxPanelSingleDate(tr("Zieldatum"), launcher);
			// Selectable dates run from tomorrow to the project element's real end date, so today
			// and past dates cannot be picked.
			datePanel.setFirstSelectableDate((new DateUtil()).addDay(1));
			datePanel.setLastSelectableDate(jourfixe.getProjektelement().getRealDatumEnde());
			mainPanel.add(datePanel, "0,1");
		}
		return mainPanel;
	}

}
