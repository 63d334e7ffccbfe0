/*
 * Shows a status-count chart above a sum table inside one scrollable panel, and fills both from a
 * list of query overview collections. Each component is built lazily by its getter on first use
 * and reused afterwards. getDataPanel wraps getMainPanel in a scroll pane, and getMainPanel stacks
 * the chart and the sum panel in a TableLayout. setData gives the whole list to the chart and
 * computes three totals for the sum panel.
 */
package de.belnevex.emps.aam.gui.vorgangstyp;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxWartenDatenPanel;
import de.belnevex.emps.base.ui.aam.diagramme.DiagrammAnzahlNachStatus;
import de.belnevex.emps.base.ui.aam.diagramme.DiagrammPanelAem;
import de.belnevex.emps.base.ui.aam.diagramme.SummenPanel;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;

import java.util.List;

/**
 *
 *  Stellt in einer gemeinsamen Anzeige das Diagramm, sowie die Summentabelle dar
 *
 */
public class DiagrammPanel extends JxWartenDatenPanel {

	private static final int GAP = 3;
	private static final double FILL = TableLayout.FILL;
	private static final double PREFERRED = TableLayout.PREFERRED;

	private JMABPanel panel;
	private JMABPanel dataPanel;
	private DiagrammPanelAem diagrammAnzahlPanel;
	private SummenPanel summenPanel;


	public DiagrammPanel(ModuleInterface aam, LauncherInterface launcher) {
		super(launcher);

		initGui();
	}

	@Override
	protected JMABPanel getDataPanel() {
		// Built only on the first call; later calls return the same panel, so the scroll pane and
		// its content are added once.
		if(panel == null) {
			panel = new JMABPanel(launcher);
			panel.setLayout(new TableLayout(new double[][] {{FILL},{FILL}}));

			JxScrollPane scrollPane = new JxScrollPane(launcher, getMainPanel());
			panel.add(scrollPane,"0,0");
		}

		return panel;
	}

	private JMABPanel getMainPanel() {
		if(dataPanel == null) {
			dataPanel = new JMABPanel(launcher);
			// Columns GAP|FILL|GAP and rows GAP|PREFERRED|PREFERRED|GAP: the chart sits in cell
			// 1,1 with the sum table directly below it in 1,2, both stretched across the width
			// inside GAP-sized margins.
			TableLayout tableLayout = new TableLayout(new double[][] {{GAP,FILL,GAP},{GAP,PREFERRED,PREFERRED,GAP}});
			tableLayout.setHGap(GAP);
			tableLayout.setVGap(GAP);

			dataPanel.setLayout(tableLayout);
			dataPanel.add(getDiagrammAnzahlNachStatusPanel(),"1,1");
			dataPanel.add(getSummenPanel(),"1,2");
		}

		return dataPanel;
	}

	/**
	 *
	 * @return {@link DiagrammPanelAem}
	 *   Informationen für Diagramm "Anzahl nach Status"
	 */
	private DiagrammPanelAem getDiagrammAnzahlNachStatusPanel() {
		if(diagrammAnzahlPanel == null) {
			diagrammAnzahlPanel = new DiagrammAnzahlNachStatus(launcher);
		}

		return diagrammAnzahlPanel;
	}

	/**
	 *
	 * @return {@link SummenPanel}
	 *   Informationen für die Summentabelle
	 */
	private SummenPanel getSummenPanel() {
		if(summenPanel == null) {
			summenPanel = new SummenPanel(launcher);
		}

		return summenPanel;
	}

	/**
	 *
	 * @param data Liste der Datencollections für die angezeigten Daten
	 */
	public void setData(List<ProjectQueryUebersichtDataCollection> data) {
		// The chart gets the list unchanged, even when it is null or empty; only the totals need
		// the branch below.
		getDiagrammAnzahlNachStatusPanel().setDiagrammData(data);
		// Null and empty lists both clear the three totals to null rather than showing zeros.
		if(data == null || data.isEmpty()) {
			getSummenPanel().setKosten(null);
			getSummenPanel().setStunden(null);
			getSummenPanel().setPreis(null);
		} else {
			// Summen bestimmen
			double sumKosten = 0.0;
			Duration sumStunden = Duration.ZERO_DURATION;
			double sumPreis = 0.0;
			// Each collection adds its values at index 3, 17 and 18 to the cost, hours and price
			// totals. For example, cost values 10.5 and 4.5 give setKosten(15.0). Hours are summed
			// with Duration.plus, starting from ZERO_DURATION.
			for (ProjectQueryUebersichtDataCollection dc : data) {
				sumKosten += dc.getDouble(3);
				sumStunden = sumStunden.plus(dc.getDuration(17));
				sumPreis  += dc.getDouble(18);
			}

			getSummenPanel().setKosten(sumKosten);
			getSummenPanel().setStunden(sumStunden);
			getSummenPanel().setPreis(sumPreis);

		}
	}

	@Override
	public void setEMPSModulAbbildId(String ModuleAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(ModuleAbbildId, args);
	}
}
