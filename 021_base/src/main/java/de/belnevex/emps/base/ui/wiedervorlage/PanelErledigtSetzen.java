/*
 * Marks the held reminders as done or not done with two buttons. Each button applies its flag to
 * every element of the list last given to setObjects. Both buttons are enabled or disabled
 * together, depending on whether that list is empty.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

@SuppressWarnings("serial")
class PanelErledigtSetzen extends JMABPanel {

	/**
	 * Shared by both button handlers; it is replaced on each setObjects call and is not copied.
	 */
	private List<Wiedervorlage> wiedervorlagen;
	private final JMABButton buttonErledigt;
	private final JMABButton buttonUnerledigt;

	public PanelErledigtSetzen(final LauncherInterface launcherInterface) {
		super(launcherInterface);

		buttonErledigt = new JMABButton(launcherInterface, launcherInterface
						.getTranslator().translate("Erledigt"),
						launcherInterface.getGraphic().getIconsForAnything()
								.getAlleauswaehlen());
		buttonErledigt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each reminder in the list gets the same flag. The button shows the 'select all'
				// icon, and the button for 'not done' uses the 'select none' icon.
				for (Wiedervorlage wiedervorlage : wiedervorlagen) {
					wiedervorlage.setErledigt(true);
				}
			}
		});

		buttonUnerledigt = new JMABButton(launcherInterface, launcherInterface
				.getTranslator().translate("Nicht erledigt"),
				launcherInterface.getGraphic().getIconsForAnything()
						.getKeineauswaehlen());
		buttonUnerledigt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for (Wiedervorlage wiedervorlage : wiedervorlagen) {
					wiedervorlage.setErledigt(false);
				}
			}
		});

		// Two columns of equal width, so the 'done' and 'not done' buttons share the panel width
		// evenly.
		double size[][] = { { JxTableLayout.FILL, JxTableLayout.FILL }, // Spalten
				{ JxTableLayout.PREFERRED } }; // Zeilen

		setLayout(new JxTableLayout(size));
		add(buttonErledigt, "0,0");
		add(buttonUnerledigt, "1,0");
	}

	void setObjects(List<Wiedervorlage> list) {
		wiedervorlagen = list;
		// Both buttons depend on the same condition, so they are never in different enabled
		// states.
		buttonErledigt.setEnabled(list != null && !list.isEmpty());
		buttonUnerledigt.setEnabled(list != null && !list.isEmpty());
	}
}
