/*
 * Moves the reminder time of the selected reminders to a date and time chosen by the user. The
 * owning window passes the current selection to setObjects. The button is enabled only while there
 * is a non-empty selection and the date field has a value.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxSingleTerminPanel;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
class PanelErinnerungVerschiebenDatum extends JMABPanel
{
	/**
	 * The list held from the last setObjects call; setzen writes to every element of it.
	 */
	private List<Wiedervorlage> wiedervorlagen;
	private final JMABButton button;
	private final JxSingleTerminPanel terminPanel;

	public PanelErinnerungVerschiebenDatum(LauncherInterface launcherInterface)
	{
		super(launcherInterface);

		setBorder(new TitledBorder(launcherInterface.getTranslator().translate("Erneut erinnern am")));

		terminPanel = new JxSingleTerminPanel(launcherInterface,
				launcherInterface.getTranslator().translate("Datum"),
				launcherInterface.getTranslator().translate("Uhrzeit"),
				false);
		// Any edit of the date or time text runs setObjects again with the current list, so the
		// button's enabled state follows whether the field has a value.
		terminPanel.addDocumentListener(new DocumentListener() {
			@Override public void removeUpdate(DocumentEvent e) {	setObjects(wiedervorlagen);	}
			@Override public void insertUpdate(DocumentEvent e) { setObjects(wiedervorlagen);	}
			@Override public void changedUpdate(DocumentEvent e) { setObjects(wiedervorlagen); }
		});
		button = new JMABButton(launcherInterface, launcherInterface.getTranslator().translate("Erneut erinnern"));
		button.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { setzen(); }
		});

		double size[][] =
			{
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }, // Spalten
				{ JxTableLayout.PREFERRED } }; // Zeilen

		setLayout(new JxTableLayout(size));
		add(terminPanel, "0,0, c,b");
		add(button, "1,0, c,b");

		// Starts with no selection, so the button is disabled until the window passes one in.
		setObjects(null);
	}

	protected void setzen()
	{
		// A single date value is read and the same instance is given to every selected reminder.
		DateUtil neueErinnerung = terminPanel.getTermin();
		for (Wiedervorlage wiedervorlage : wiedervorlagen) {
			wiedervorlage.setErinnerung(neueErinnerung);
		}
	}

	void setObjects(List<Wiedervorlage> list)
	{
		wiedervorlagen = list;
		// Enabled only when all three conditions hold, for example two selected reminders and a
		// filled date. An empty list or an empty field disables the button.
		button.setEnabled(list != null && !list.isEmpty() && terminPanel.hasValue());
	}

}
