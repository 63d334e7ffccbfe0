/*
 * Shows how a project object's team is deployed, as a column chart above a member table with a
 * details panel below. Calling fill with a persistent object starts a background worker that loads
 * the team members from the server. When it finishes, the table is refilled and every row is
 * selected. The details panel and chart are then rebuilt from that selection. Each later change to
 * the table selection reaches selectionChanged and redraws from the rows chosen. The selected
 * object, the worker and the lazily built panels are shared state between these calls.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WertePaar;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.pjc.tabs.panels.RessourceneinsatzDetailsPanel;
import de.belnevex.emps.pjc.tabs.panels.RessourceneinsatzTabellePanel;
import de.belnevex.emps.pjc.tabs.panels.TableSelectionListener;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

public class PjcRessourceneinsatzTab extends JMABPanel implements TableSelectionListener {

	/**
	 * Orders members by hours still to be worked, highest first. A null member counts as smaller
	 * than any other, so nulls come before all real members.
	 */
	private class ProjektTeamMemberSorter implements Comparator<ProjektTeamMember> {

		@Override
		public int compare(ProjektTeamMember o1, ProjektTeamMember o2) {
			if (o1 == null && o2 == null) {
				return 0;
			} else if (o1 == null) {
				return -1;
			} else if (o2 == null) {
				return 1;
			}
			// The operands are swapped against the usual order, which gives the descending sort.
			return o2.getZuleistendeStdInProjekt().compareTo(o1.getZuleistendeStdInProjekt());
		}

	}

	private final LauncherInterface launcher;

	private final Pjc pjc;

	/**
	 * Holds the last started load, so a new fill can stop it before starting another.
	 */
	private AscSwingWorker<Void, Void> ascSwingWorker;

	private JMABSplitPane splitPane;
	/**
	 * Pixel position of the split divider. It is applied at build time and again after every chart
	 * rebuild.
	 */
	private final int dividerLocation;

	private RessourceneinsatzTabellePanel tabellePanel;

	private RessourceneinsatzDetailsPanel detailsPanel;

	private JPanel diagrammPanel;
	private StatistikGui statistikGui;

	/**
	 * Set only by fill. While it is null, selectionChanged does nothing.
	 */
	private PersistentEMPSObject selectedObject;

	/**
	 * Bars with an index of 15 or more are merged into one overflow bar, so the chart never shows
	 * more than 16 categories.
	 */
	private final int MAXIMUM_BARS = 16;

	public PjcRessourceneinsatzTab(LauncherInterface launcher, Pjc pjc) {
		super(launcher);

		this.launcher = launcher;
		this.pjc = pjc;

		this.dividerLocation = 400;

		initLayout();
	}

	private void initLayout() {
		this.setLayout(new JxTableLayout(new double[][] {
			{ JxTableLayout.FILL	},
			{ JxTableLayout.FILL, JxTableLayout.PREFERRED	}
		}));

		this.add(getSplitPane(),"0,0");
		this.add(getDetailsPanel(),"0,1");
	}

	public void fill(Object element) {
		// Refilling with the object already shown does no server call and keeps the current table.
		if (element != null && element.equals(selectedObject)) {
			return;
		}

		if (element != null && element instanceof PersistentEMPSObject) {
			selectedObject = (PersistentEMPSObject) element;

			// Only one load may run at a time, otherwise an older result could overwrite the table
			// after a newer one.
			if (ascSwingWorker != null && !ascSwingWorker.isDone()) {
				ascSwingWorker.cancel(true);
				ascSwingWorker.beenden();
			}

			ascSwingWorker = new AscSwingWorker<Void, Void>(pjc.getFrame(), launcher.getTranslator(), tr("Ressourceneinsatz wird abgerufen"), null) {

				List<ProjektTeamMember> members;

				@Override
				protected Void doInBackground() throws Exception {
					// Runs off the event thread. The list is kept in the worker and read in done.
					members = ProjektTeamMember.getMembersOnServer(launcher, selectedObject);

					return null;
				}

				@Override
				protected void done() {
					super.done();

					getTabellePanel().getTabelleModel().clear();
					getTabellePanel().getTabelleModel().addAll(members);
					// Selecting all rows must come before generatedDiagramm, because the chart is
					// built only from selected rows.
					getTabellePanel().getTabelle().selectAll();
					getDetailsPanel().fill(selectedObject, members);

					generatedDiagramm();
				}

			};
			ascSwingWorker.start();
		} else {
			// A null or non-persistent element clears the table and details and draws an empty
			// chart. selectedObject keeps its previous value.
			getTabellePanel().getTabelleModel().clear();
			getDetailsPanel().fill(null, null);

			generatedDiagramm();
		}



	}

	private JMABSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new JMABSplitPane(launcher, JMABSplitPane.VERTICAL_SPLIT);
			splitPane.setTopComponent(getDiagrammPanel());
			splitPane.setBottomComponent(getTabellePanel());
			splitPane.setBorder(null);
			splitPane.setDividerLocation(dividerLocation);
		}
		return splitPane;
	}

	private RessourceneinsatzTabellePanel getTabellePanel() {
		if (tabellePanel == null) {
			tabellePanel = new RessourceneinsatzTabellePanel(launcher, pjc);
			tabellePanel.addTableSelectionListener(this);
		}

		return tabellePanel;
	}

	private RessourceneinsatzDetailsPanel getDetailsPanel() {
		if (detailsPanel == null) {
			detailsPanel = new RessourceneinsatzDetailsPanel(launcher);
		}
		return detailsPanel;
	}

	private JPanel getDiagrammPanel() {
		if (diagrammPanel == null) {
			diagrammPanel = getStatistikGui().getPanel(pjc);
			diagrammPanel.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// A double click opens the same StatistikGui as a separate window, placed
					// relative to the frame.
					if (e.getClickCount() == 2) {
						getStatistikGui().setSize(688, 447);
						getStatistikGui().setLocationRelativeTo(pjc);
						getStatistikGui().pack();
						getStatistikGui().setVisible(true);
						getStatistikGui().setAlwaysOnTop(true);
					}
				}
			});
		}
		return diagrammPanel;
	}

	/**
	 * Builds two series, actual and planned hours, with one bar per selected member. Members are
	 * taken in sorted order.
	 */
	private void generatedDiagramm() {
		// Create the Dataset
		List<Serie> serienListe = new ArrayList<Serie>();
		Serie serieIst = new Serie(tr("Geleistete Stunden"), tr("Zuordnungen"), tr("Stunden"), 0, 0);
		serienListe.add(serieIst);
		Serie seriePlan = new Serie(tr("Planstunden"), tr("Zuordnungen"), tr("Stunden"), 1, 0);
		serienListe.add(seriePlan);

		List<ProjektTeamMember> members = getTabellePanel().getTabelle().getSelectedObjects();
		Collections.sort(members, new ProjektTeamMemberSorter());
		for (ProjektTeamMember member : members) {
			// From index 16 on, hours are added to bar 15, which is relabelled. With 20 members,
			// indices 16 to 19 are folded into it and the label counts 20-16+1=5 assignments. That
			// count includes the member originally at index 15.
			if (members.indexOf(member) >= MAXIMUM_BARS) {
				String weitereBezeichnung = String.format(tr("Weitere %s Zuordnungen"), members.size() - MAXIMUM_BARS + 1);

				double weitereWertPlan = seriePlan.get(MAXIMUM_BARS - 1).getY().doubleValue();
				double weitereWertIst = serieIst.get(MAXIMUM_BARS - 1).getY().doubleValue();

				seriePlan.set(MAXIMUM_BARS - 1, new StringYPaar(weitereBezeichnung, (weitereWertPlan + member.getZuleistendeStdInProjekt().getStundenDezimal())));
				serieIst.set(MAXIMUM_BARS - 1, new StringYPaar(weitereBezeichnung, (weitereWertIst + member.getGeleistetInProjekt().getStundenDezimal())));

			} else {
				// Regular bars hold rounded hours. Overflow sums add unrounded decimal hours onto
				// the stored value.
				seriePlan.add(new StringYPaar(member.getName(), Math.round(member.getZuleistendeStdInProjekt().getStundenDezimal())));
				serieIst.add(new StringYPaar(member.getName(), Math.round(member.getGeleistetInProjekt().getStundenDezimal())));
			}
		}

		getStatistikGui().createNewPanel(serienListe);
		getStatistikGui().setDomainAxisLabel(1, false);

		// Marks the overflow bar, which exists only when more than 16 members are selected.
		if (members.size() > MAXIMUM_BARS) {
			getStatistikGui().setBackgroundMarker(((StringYPaar) serieIst.get(MAXIMUM_BARS - 1)).getKategorieString(), 1);
		}

		getStatistikGui().setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);

		// The panel is set again after createNewPanel, and the divider is reset to its fixed
		// position.
		getSplitPane().setTopComponent(getDiagrammPanel());
		getSplitPane().setDividerLocation(dividerLocation);
	}

	private StatistikGui getStatistikGui() {
		if (statistikGui == null) {
			statistikGui = new StatistikGui(launcher, tr("Ressourceneinsatz-Diagramm"), "PjcRessourceneinsatzDiagrammStatistikGui", DiagrammTyp.SAEULE2D, false, true, true, new LinkedList<Serie>(), false, null);
		}
		return statistikGui;
	}

	@Override
	public void selectionChanged() {
		if (selectedObject != null) {
			List<ProjektTeamMember> selectedMembers = getTabellePanel().getTabelle().getSelectedObjects();
			getDetailsPanel().fill(selectedObject, selectedMembers);

			generatedDiagramm();
		}
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

}
