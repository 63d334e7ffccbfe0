/*
 * Builds a scrollable tab that shows five bar graphs of work-package statistics for one project
 * element, with two Excel export buttons. getPanel builds the layout once. setCurrentElement
 * starts an Updater SwingWorker through ThreadOMatic whenever the element changes. The Updater
 * marks every graph as refreshing and disables both buttons, then loads the status and type maps
 * in the background. Its done method pushes those maps into the graph models and re-enables the
 * buttons. The maps live in fields shared by the worker, the graphs and ApNachTypTableModel, and
 * ThreadOMatic's current index lets a worker that is no longer the newest skip loading and
 * publishing.
 */
package de.belnevex.emps.mpm.gui.projekt.apstatistik;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.bargraphpanel.BarGraphPanel;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.mpm.gui.projekt.apstatistik.graphmodels.ApNachStatusModel;
import de.belnevex.emps.mpm.gui.projekt.apstatistik.graphmodels.ApNachTypModel;
import de.belnevex.emps.mpm.gui.projekt.apstatistik.graphmodels.ApStundenNachStatusModel;
import de.belnevex.emps.mpm.gui.projekt.apstatistik.graphmodels.ApzStundenNachStatusModel;
import de.belnevex.emps.mpm.gui.projekt.apstatistik.graphmodels.ZuordnungenNachStatusModel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.threads.ThreadOMatic;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.table.AbstractTableModel;

public class ApStatistikTab extends JMABScrollPane {

    private static final double FILL = -1.0;
    /**
     * Negative sizes are size markers in the TableLayout arrays below, while plain numbers such as
     * 10 and 3 are fixed gaps.
     */
    private static final double PREFERRED = -2.0;

    private final Dispatcher dispatcher;
    private final Colors colors;

    /**
     * The current element, null until setCurrentElement is first called; both export actions read
     * it at click time, not at construction.
     */
    private ProjektElement elem;

    private BarGraphPanel apNachStatusGraphPanel;
    private BarGraphPanel zuordnungenNachStatus;
    private BarGraphPanel apStundenNachStatus;
    private BarGraphPanel apzStundenNachStatus;
    private BarGraphPanel apNachTyp;

    private JPanel mainPanel;
    private Map<APStatus, List> emptyMap;
    private JMABButton exportButton;
    /**
     * The three data maps are written by Updater.doInBackground on a worker thread, then read in
     * done() and by ApNachTypTableModel during an export.
     */
    private Map<APStatus, List> dataMapAp;
    private Map<APStatus, List> dataMapApz;
	private Map<APTyp, List<Integer>> dataMapApNachTyp;

    private JMABButton apNachTypExportButton;
    private final LauncherInterface launcher;
    private final Translator translator;

    public ApStatistikTab(LauncherInterface launcher) {
        super(launcher);
        this.launcher = launcher;
		this.translator = launcher.getTranslator();
        // Child components use ids with this string plus a dot and a suffix.
        setEMPSModulAbbildId("$ProjektApStatistik");
        dispatcher = Dispatcher.getInstance();
        colors = dispatcher.getColors();
        init();
    }

    private void init() {
        setViewportView(getPanel());
    }

    public JPanel getPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            // Columns are two graph columns with a 10 px gap; rows are a top gap, the
            // export-button row, a 3 px gap, the count graphs, a gap, the hours graphs, a gap and
            // the type panel.
            mainPanel.setLayout(new TableLayout(new double[][]{{PREFERRED, 10, PREFERRED}, {10, PREFERRED, 3, PREFERRED, 10, PREFERRED, 10, PREFERRED}}));

            exportButton = new JMABButton(launcher, dispatcher.getGraphic().getIconsForAnything().getExcel());
            exportButton.setEMPSModulAbbildId("$ProjektApStatistik.A_ExportStatus");
            exportButton.setToolTipText(StringUtils.toolTipTextHMTL(translator.translate("<html>Export der statusabhängigen Statstiken <br> - Anzahl der AP/AP-Zuordnungen nach Status <br> - auf AP/AP-Zuordnungen geplante und geleistete Stunden nach Status</html>")));
            exportButton.setPreferredSize(new Dimension(23, 23));
            exportButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Uses the element current at click time; the button stays disabled while an
                    // Updater is running, so an export waits for loaded data.
                    new ApStatistikExport(launcher).export(elem);
                }
            });

            zuordnungenNachStatus = new BarGraphPanel(translator.translate("Arbeitspaket-Zuordnungen nach Status"), translator, translator.translate("Zuordnungen gesamt:"), launcher);
            zuordnungenNachStatus.setEMPSModulAbbildId("$ProjektApStatistik.D_ApzNachStatus");
            zuordnungenNachStatus.setModel(new ZuordnungenNachStatusModel());

            apNachStatusGraphPanel = new BarGraphPanel(dispatcher.getTranslator().translate("Arbeitspakete nach Status"), dispatcher.getTranslator(), translator.translate("Arbeitspakete gesamt:"), launcher);
            apNachStatusGraphPanel.setEMPSModulAbbildId("$ProjektApStatistik.D_ApNachStatus");
            apNachStatusGraphPanel.setModel(new ApNachStatusModel());

            apStundenNachStatus = new BarGraphPanel(tr("Auf Arbeitspakete geplante/ geleistete Stunden nach Status"), dispatcher.getTranslator(), tr("gesamt geplante Stunden:"), tr("gesamt geleistete Stunden:"), launcher);
            apStundenNachStatus.setEMPSModulAbbildId("$ProjektApStatistik.D_ApStundenNachStatus");
            // The two hours graphs hide the value inside each bar, while the count graphs keep the
            // default.
            apStundenNachStatus.setValueInBarVisible(false);
            apStundenNachStatus.setModel(new ApStundenNachStatusModel());

            apzStundenNachStatus = new BarGraphPanel(tr("Auf AP-Zuordnungen geplante/ geleistete Stunden nach Status"), dispatcher.getTranslator(), translator.translate("gesamt geplante Stunden:"), translator.translate("gesamt geleistete Stunden:"), launcher);
            apzStundenNachStatus.setEMPSModulAbbildId("$ProjektApStatistik.D_ApzStundenNachStatus");
            apzStundenNachStatus.setValueInBarVisible(false);
            apzStundenNachStatus.setModel(new ApzStundenNachStatusModel());

            apNachTyp = new BarGraphPanel(tr("Arbeitspakete nach Typ"), dispatcher.getTranslator(), translator.translate("Arbeitspakete gesamt:"), launcher);
            apNachTyp.setEMPSModulAbbildId("$ProjektApStatistik.D_ApNachTyp");
            apNachTyp.setModel(new ApNachTypModel());

            apNachTypExportButton = new JMABButton(launcher, dispatcher.getGraphic().getIconsForAnything().getExcel());
            apNachTypExportButton.setEMPSModulAbbildId("$ProjektApStatistik.A_ExportApNachTyp");
            apNachTypExportButton.setToolTipText(translator.translate("Export von Arbeitspaketen nach Typ"));
            apNachTypExportButton.setPreferredSize(new Dimension(23, 23));
            apNachTypExportButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A temporary table is built over a fresh ApNachTypTableModel, which reads the
					// dataMapApNachTyp loaded at that moment; the table is never shown.
					JxTable table = new JxTable(dispatcher.getLauncher(), new ApNachTypTableModel(), false, Dispatcher.getTableId(ApStatistikTab.this, "ExcelExportApNachTyp"));
					TableExcelExportButton exportButton = new TableExcelExportButton(dispatcher.getRootFrame(), dispatcher.getLauncher());
					exportButton.setTableOfInteresst(table);
					exportButton.setFilename(translator.translate("Arbeitspakete nach Typ"));
					exportButton.setSheetname(translator.translate("Arbeitspakete nach Typ"));
					// Fires the export action directly with a null event, so the file is written
					// without showing this second button anywhere.
					exportButton.getAction().actionPerformed(null);
				}
			});
            
            JPanel nachTypPanel = new JPanel(new TableLayout(new double[][]{{PREFERRED, 3, PREFERRED},{PREFERRED}}));
            nachTypPanel.add(apNachTyp, "0,0");
            nachTypPanel.add(apNachTypExportButton, "2,0,l,t");

            mainPanel.add(exportButton, "0,1, l,b");
            mainPanel.add(apNachStatusGraphPanel, "0,3");
            mainPanel.add(zuordnungenNachStatus, "2,3");
            mainPanel.add(apStundenNachStatus, "0,5");
            mainPanel.add(apzStundenNachStatus, "2,5");
            // The type panel spans from column 0 to column 2 in row 7, aligned left and centred
            // vertically.
            mainPanel.add(nachTypPanel, "0,7, 2,7, l,c");
        }
        return mainPanel;
    }

    public void setCurrentElement(ProjektElement elem) {
        // Reloads only when the element changes; selecting the same element again keeps the graphs
        // and skips the server calls.
        if (this.elem == null || !this.elem.equals(elem)) {
            this.elem = elem;
            // The worker records ThreadOMatic's current index before it is submitted, and its
            // constructor resets the graphs and buttons on the calling thread.
            Updater updater = new Updater(ThreadOMatic.getCurrentIndex());
            ThreadOMatic.submit(updater);
        }
    }
    
   /**
    * Wraps each count in a one-element list, the shape that both the graph model and
    * ApNachTypTableModel read through get(0); for example, {PLANBAR=5} becomes {PLANBAR=[5]}.
    */
   private Map<APTyp, List<Integer>> getApNachTyp() {
		HashMap<APTyp, List<Integer>> map = new HashMap<>();

		for (Map.Entry<APTyp, Integer> entry : elem.getApNachTyp().entrySet()) {
			map.put(entry.getKey(), Arrays.asList(entry.getValue()));
		}

		return map;
	}

    /**
     * Each change of element gets its own worker; the index comparisons keep an older worker from
     * overwriting the results of a newer one.
     */
    private class Updater extends SwingWorker {

        private final int myIndex;

        public Updater(int currentIndex) {
            this.myIndex = currentIndex;
            apNachStatusGraphPanel.startingDataRefresh();
            apStundenNachStatus.startingDataRefresh();
            zuordnungenNachStatus.startingDataRefresh();
            apzStundenNachStatus.startingDataRefresh();
            apNachTyp.startingDataRefresh();
            exportButton.setEnabled(false);
            apNachTypExportButton.setEnabled(false);
        }

		@Override
        protected Object doInBackground() throws Exception {
            // only load data if no newer update has been submitted in the meantime
            if (myIndex >= ThreadOMatic.getCurrentIndex()) {
                dataMapAp = elem.getAPStatiskik();
                dataMapApz = elem.getAPZStatiskik();
				dataMapApNachTyp = getApNachTyp();
            } else {
                // Only the two status maps are cleared, which is enough for the null check in
                // done() to skip publishing.
                dataMapAp = null;
                dataMapApz = null;
            }
            return null;
        }

        @Override
        protected void done() {
            // The index is checked again because a newer update may have been submitted while this
            // worker was loading; the null checks also cover the stale branch.
            if (myIndex >= ThreadOMatic.getCurrentIndex() && (dataMapAp != null && dataMapApz != null && dataMapApNachTyp != null)) {
                // Each status map feeds two graphs: one for counts and one for planned and worked
                // hours.
                apNachStatusGraphPanel.getModel().setDataMap(dataMapAp);
                apStundenNachStatus.getModel().setDataMap(dataMapAp);
                zuordnungenNachStatus.getModel().setDataMap(dataMapApz);
                apzStundenNachStatus.getModel().setDataMap(dataMapApz);
                apNachTyp.getModel().setDataMap(dataMapApNachTyp);
                exportButton.setEnabled(true);
                apNachTypExportButton.setEnabled(true);
            }
        }
    }
    
    public class ApNachTypTableModel extends AbstractTableModel {

		/**
		 * Column 0 holds the type label and column 1 holds the count.
		 */
		private final String[] columns = new String[] { translator.translate("AP-Typ"), translator.translate("Anzahl") };
		/**
		 * Row i shows the type at index i, so this order must match the labels in the column-0
		 * switch of getValueAt.
		 */
		private final APTyp[] apTypen = new APTyp[]{
				dispatcher.getDataServer().getObjectsByJavaConstant(APTyp.class, APTyp.NICHT_PLANBAR),
				dispatcher.getDataServer().getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR),
				dispatcher.getDataServer().getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_INTERN),
				dispatcher.getDataServer().getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG),
				dispatcher.getDataServer().getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_WERKVERTRAG),
				dispatcher.getDataServer().getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_BESTELLUNG_LIEFERUNG_VERSAND),
				dispatcher.getDataServer().getObjectsByJavaConstant(APTyp.class, APTyp.NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH)
		};

		public ApNachTypTableModel() {
		}


		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public int getRowCount() {
			// One row per type in the map plus a sum row; with seven types this gives 8 rows, rows
			// 0 to 6 for the types and row 7 for the total. It gives no rows before any data is
			// loaded.
			return dataMapApNachTyp != null ? dataMapApNachTyp.size() + 1 : 0;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Returns an empty string for every cell while no data is loaded.
			if(dataMapApNachTyp == null) {
				return "";
			}
			if(columnIndex == 0) {
				switch (rowIndex) {
				case 0:return translator.translate("nicht planbar (Typ 1)");
				case 1:return translator.translate("planbar intern (Typ 2)");
				case 2:return translator.translate("planbar intern/extern (Typ 3)");
				case 3:return translator.translate("extern AÜ (Typ 4)");
				case 4:return translator.translate("extern WV (Typ 5)");
				case 5:return translator.translate("Bestellung, Lieferung, Versand (Typ 6)");
				case 6:return translator.translate("Personalvermittlung (Typ 7)");
				// Row 7 is the total row, whose value is computed in the else branch below.
				case 7:return translator.translate("Summe aller AP");

				default:
					return "";
				}
			} else if(columnIndex == 1) {
				// Rows 0 to 6 look up their count by the matching entry in apTypen; any row at or
				// after apTypen.length is the total.
				if(rowIndex < apTypen.length) { 
					return dataMapApNachTyp.get(apTypen[rowIndex]).get(0);
				} else {
					// last row: sum over all types
					int ret = 0;
					// Adds up the first value of every type; for example, counts 2, 5, 0, 1, 0, 0
					// and 3 give 11.
					for(int i=0;i<apTypen.length;i++) {
						ret += dataMapApNachTyp.get(apTypen[i]).get(0);
					}
					return ret;
				}
			}
			// Columns other than 0 and 1 are empty.
			return "";
		}
	}

    
    /**
     * Translates through the dispatcher's translator, not the translator field taken from the
     * launcher.
     */
    private String tr(String text) {
        return dispatcher.getTranslator().translate(text);
    }
}
