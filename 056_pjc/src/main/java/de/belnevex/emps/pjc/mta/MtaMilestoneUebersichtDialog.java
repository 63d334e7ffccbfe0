/*
 * Shows the history of one milestone in an 800 by 600 dialog, with a MtaMilestoneTablePanel in
 * milestone mode filling the left cell and a print button on the right. The constructor stores the
 * Zeitmarke before initLayout and setVisible, since getMainPanel reads it through
 * getMilestoneTablePanel; the print action hands the panel's table and the frame bounds to
 * MtaMilestonePrint.
 */
package de.belnevex.emps.pjc.mta;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

/**
 * Erstellt einen Dialog mit mehr Platz fuer eine Jtable und einer Druckfunktion
 * 
 *
 */
class MtaMilestoneUebersichtDialog extends ProjektDialog {

	private MtaMilestoneTablePanel milestoneTable;

	private final Zeitmarke zeitmarke;

	MtaMilestoneUebersichtDialog(ModuleInterface modInterface, LauncherInterface launcher, Zeitmarke zeitmarke) {
		// The title contains the milestone's name, so zeitmarke must not be null.
		super(modInterface, launcher, modInterface.getFrame(), String.format(launcher.getTranslator().translate("Meilenstein Historie %s"),
				zeitmarke.getName()), new Dimension(800, 600), false, true);
		this.zeitmarke = zeitmarke;
		this.initLayout();
		this.setVisible(true);
	}

	@Override
	protected Component getMainPanel() {

		// The first column stretches for the table, and the second takes only the button's
		// preferred width.
		final JMABPanel mainPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { TableLayout.FILL, TableLayout.PREFERRED },
				{ TableLayout.FILL } }));

		final JMABButtonLesendGleichKeinRecht printButton = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation()
				.getPrint());
		printButton.setPreferredSize(new Dimension(30, 23));
		printButton.setToolTipText(tr("Drucken"), tr("Druckt die nebenstehende Tabelle"));
		printButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Prints the same table object the dialog shows, for this dialog's Zeitmarke.
				new MtaMilestonePrint(modInterface.getFrame().getBounds(), modInterface, launcher, zeitmarke, getMilestoneTablePanel().getTable());
			}
		});

		final JMABPanel buttonPanel = new JMABPanel(launcher, new BorderLayout());
		// The top inset of 20 moves the print button down.
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 5));
		buttonPanel.add(printButton, BorderLayout.NORTH);

		// table hinzufuegen
		mainPanel.add(getMilestoneTablePanel(), "0,0");
		mainPanel.add(buttonPanel, "1,0");
		return mainPanel;
	}

	/**
	 * 
	 * @return MeilensteinTabellenPanel
	 */
	private MtaMilestoneTablePanel getMilestoneTablePanel() {
		if (milestoneTable == null) {
			// true selects HTML rendering and leaves out the add, edit and history buttons; the
			// string is the id under which the table's column settings are saved.
			milestoneTable = new MtaMilestoneTablePanel(modInterface, launcher, true, "fh0kl02hj");
			milestoneTable.setMilestone(zeitmarke);
		}
		return milestoneTable;
	}

}
