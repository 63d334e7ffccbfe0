/*
 * Postpones the selected reminders by a period chosen from a fixed list, measured from the moment
 * the button is pressed. The entries of the VerschiebenUm enum are shown by their display text.
 * The owning window passes the current selection to setObjects, and the button is enabled only
 * while that selection is not empty.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.EnumComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
class PanelErinnerungVerschiebenZeitraum extends JMABPanel
{
	private List<Wiedervorlage> wiedervorlagen;
	private final AscComboBox ascComboBox;
	private final JMABButton button;

	public PanelErinnerungVerschiebenZeitraum(LauncherInterface launcherInterface)
	{
		super(launcherInterface);

		setBorder(new TitledBorder(launcherInterface.getTranslator().translate("Erneut erinnern in")));

		// The combo box lists every constant of the enum and shows each one by getDisplayText, not
		// by its name.
		EnumComboBoxModel<VerschiebenUm> enumComboBoxModel = new EnumComboBoxModel<VerschiebenUm>(VerschiebenUm.class){
			@Override
			protected String getDisplayStringForItem(VerschiebenUm item) {
				return item.getDisplayText();
			}};
		ascComboBox = new AscComboBox(launcherInterface, enumComboBoxModel);
		ascComboBox.setCaption(launcherInterface.getTranslator().translate("Zeitraum"));
		button = new JMABButton(launcherInterface, launcherInterface.getTranslator().translate("Erneut erinnern"));
		button.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { setzen(); }
		});

		double size[][] =
			{
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }, // Spalten
				{ JxTableLayout.PREFERRED } }; // Zeilen

		setLayout(new JxTableLayout(size));
		add(ascComboBox, "0,0, c,b");
		add(button, "1,0, c,b");

		// Starts with no selection, so the button stays disabled until the window passes one in.
		setObjects(null);
	}

	protected void setzen()
	{
		VerschiebenUm verschiebenUm = (VerschiebenUm) ascComboBox.getSelectedItem();
		Duration duration = verschiebenUm.getDuration();

		// The current time is read once, when the button is pressed, and not when the panel was
		// created.
		DateUtil jetzt = new DateUtil();
		// A single target time is computed and used for every selected reminder. For example, with
		// an entry of one hour pressed at 10:00, all selected reminders get 11:00, whatever time
		// each one had before.
		DateUtil neueErinnerung = jetzt.addDuration(duration);

		for (Wiedervorlage wiedervorlage : wiedervorlagen) {
			wiedervorlage.setErinnerung(neueErinnerung);
		}
	}

	void setObjects(List<Wiedervorlage> list)
	{
		wiedervorlagen = list;
		// The combo box is not checked here; only the selection controls whether the button is
		// enabled.
		button.setEnabled(list != null && !list.isEmpty());
	}
}
