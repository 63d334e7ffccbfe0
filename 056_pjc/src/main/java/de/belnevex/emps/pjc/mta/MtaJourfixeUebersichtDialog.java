/*
 * Shows a non-modal overview of one jour fixe, stacking four blocks vertically: a status header,
 * the participant table, the milestone table panel and the planned-participant table. The
 * constructor stores the jour fixe before initLayout, because getMainPanel and its helpers read
 * that field while building the blocks. The status header and the milestone panel are built lazily
 * and cached in fields. The header's print button hands the cached milestone table and the
 * participant table to MtaJourfixePrint, so the printout uses the same table instances the dialog
 * shows.
 */
package de.belnevex.emps.pjc.mta;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.XMtaJourfixePerson;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MtaJourfixeUebersichtDialog extends ProjektDialog {
	private final MtaJourfixe jourfixe;
	private JLabel statusLabel;
	private MtaMilestoneTablePanel mtaMilestoneTablePanel;
	private JPanel statusPanel;
	/**
	 * Kept as a field so the print button can pass this exact table; the planned-participant table
	 * is not kept and is not printed.
	 */
	private AscTable<XMtaJourfixePerson> personTable;

	MtaJourfixeUebersichtDialog(final ModuleInterface modInterface, final LauncherInterface launcher, final MtaJourfixe jourfixe) {
		super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Jour fixe Übersicht"), new Dimension(900, 800), false, true);
		this.jourfixe = jourfixe;

		// The layout is built before setVisible, so the dialog first appears with its content
		// already in place.
		initLayout();
		setVisible(true);
	}

	@Override
	protected Component getMainPanel() {
		// One column that fills the width, and four rows: the status row at its preferred height,
		// two fixed 125-pixel rows for the participant tables, and the milestone panel in the FILL
		// row, which takes all remaining height.
		final JMABPanel mainPanel = new JMABPanel(launcher,	new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 125, TableLayout.FILL, 125 } }));

		mainPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(tr("Jour fixe Übersicht")),
				BorderFactory.createEmptyBorder(3, 3, 3, 3)));

		mainPanel.add(getStatusLabel(), "0,0");

		/* Tabelle Person */
		personTable = MtaPersonTable.getTable(launcher, jourfixe, false, "fanß9gnh90ß");
		final JxScrollPane comp = new JxScrollPane(launcher, personTable);
		// Only the preferred height is changed, to 150, and the scroll pane's own preferred width
		// is kept; the 125-pixel layout row still limits the height actually shown.
		comp.setPreferredSize(new Dimension(comp.getPreferredSize().width, 150));

		final JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createTitledBorder(tr("Teilnehmer")));
		p.add(comp, BorderLayout.CENTER);

		/* geplante Tabelle Person */
		final JxScrollPane comp2 = new JxScrollPane(launcher, MtaPersonTable.getTable(launcher, jourfixe, true, "hFW80z"));
		comp2.setPreferredSize(new Dimension(comp.getPreferredSize().width,	150));

		final JPanel p2 = new JPanel(new BorderLayout());
		p2.setBorder(BorderFactory.createTitledBorder(tr("Geplante Teilnehmer")));
		p2.add(comp2, BorderLayout.CENTER);

		mainPanel.add(p, "0,1");
		mainPanel.add(getMilestoneTablePanel(), "0,2");
		mainPanel.add(p2, "0,3");
		
		return mainPanel;
	}

	/**
	 * Created once and then reused, so the layout and every print click share one panel instance
	 * that is bound to this jour fixe.
	 */
	private MtaMilestoneTablePanel getMilestoneTablePanel() {
		if (mtaMilestoneTablePanel == null) {
			mtaMilestoneTablePanel	= new MtaMilestoneTablePanel(modInterface, launcher, true, "t24ßfjf3");
			mtaMilestoneTablePanel.setJourfixe(jourfixe);
			mtaMilestoneTablePanel.setPreferredSize(new Dimension(mtaMilestoneTablePanel.getPreferredSize().width, 200));
		}

		return mtaMilestoneTablePanel;
	}

	/**
	 * Builds the header only once. The label uses HTML so that the values can be bold and each
	 * entry can sit on its own line.
	 */
	private Component getStatusLabel() {
		if (statusPanel == null) {
			statusPanel	= new JPanel(new TableLayout(new double[][] { { TableLayout.PREFERRED,TableLayout.FILL, TableLayout.PREFERRED }, { TableLayout.PREFERRED } }));

			final StringBuilder strBuild = new StringBuilder();

			strBuild.append("<html>");
			strBuild.append(String.format(tr("Durchgeführt am: %s"), "<b>" + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(jourfixe.getTimestamp())) + "</b>");
			strBuild.append("<br>");
			strBuild.append(String.format(tr("Durchgeführt von: %1s"), "<b>" + jourfixe.getPerson().getName()) + "</b>");
			strBuild.append("<br>");

			final DateUtil nextJourfixeDate = jourfixe.getNextJourfixeDate();

			// The "next date" line is added only when the jour fixe has a following date;
			// otherwise the label ends after the organizer.
			if (nextJourfixeDate != null) {
				strBuild.append(String.format(tr("Nächster Termin: %1s"), "<b>" + DateFormat.getDateInstance(DateFormat.MEDIUM).format(nextJourfixeDate) + "</b>"));
				strBuild.append("<br>");
			}

			strBuild.append("</html>");

			statusLabel = new JLabel(strBuild.toString());
			statusLabel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));

			final JMABButton button	= new JMABButton(launcher, tr("Drucken"), graphic.getIconsForNavigation().getPrint());

			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// getBounds is read when the button is clicked, so the print receives the
					// dialog's current position and size.
					new MtaJourfixePrint(getBounds(), modInterface, launcher, jourfixe, getMilestoneTablePanel().getTable(), personTable);
				}
			});

			statusPanel.add(statusLabel, "0,0");
			// The button goes in column 2; the FILL column in between pushes it to the right edge.
			statusPanel.add(button, "2,0");
		}

		return statusPanel;
	}
}
