/*
 * A Swing panel that extends GesamtkapazitaetChartPanel and lays out a chart, a resolution
 * selector, legend and bar-label checkboxes and a slider on a table grid. updateChartModel stores
 * the scaling, start date and duration in fields, then starts an AscSwingWorker. When that worker
 * finishes, its done() builds chart data from those values and then inserts the chart.
 * updateChartView skips the worker and only re-inserts the chart.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.DauerInterface;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.SkalierungEnum;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsDataCollection;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;

import java.awt.Window;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class UebersichtsDiagrammPanel extends GesamtkapazitaetChartPanel {

	private static final long serialVersionUID = 8339423620753765490L;
	/**
	 * Built once by getTableLayout and reused on every later call.
	 */
	private TableLayout tableLayout;
	
	
	/**
	 * Set together with startdatum and dauer by updateChartModel; all three are null until its
	 * first call.
	 */
	private SkalierungEnum skalierungEnum;
	
	private DateUtil startdatum;
	
	private DauerInterface dauer;
	
	public UebersichtsDiagrammPanel(Window parentWindow, ModuleInterface module, LauncherInterface launcher){
		super(parentWindow, module, launcher);
		
		// The layout has to be set before the add calls, because their string constraints are cell
		// positions in this grid.
		setLayout(getTableLayout());
		
		// "1,1,3,1" spans columns 1 to 3 of row 1, and "3,2,3,3" below spans rows 2 and 3 of
		// column 3.
		add(getChartPanel(), "1,1,3,1");
		add(getSliderResolutionPanel(), "1,2,2,2");
		add(getLegendChecker(), "1,3");
		add(getBalkenbeschriftungChecker(), "2,3");
		add(getSlider(), "3,2,3,3");
		
		getSliderResolutionPanel().setSelectedItem(7);
		
	}
	
	private TableLayout getTableLayout(){
		if(tableLayout == null){
			// The outer rows and columns have size 0 and frame the content. The chart in row 1 and
			// the slider in column 3 take the free space.
			tableLayout = new TableLayout(
					new double [][] {
							{0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, 0},
						    {0, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, 0}
					}
			);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	public SkalierungEnum getSkalierungEnum() {
		return skalierungEnum;
	}
	

	public void setSkalierungEnum(SkalierungEnum skalierungEnum) {
		this.skalierungEnum = skalierungEnum;
	}
	

	public DateUtil getStartdatum() {
		return startdatum;
	}
	

	public void setStartdatum(DateUtil startdatum) {
		this.startdatum = startdatum;
	}
	

	public DauerInterface getDauer() {
		return dauer;
	}
	

	public void setDauer(DauerInterface dauer) {
		this.dauer = dauer;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject obj) {
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	@Override
	public void updateChartView() {
		createAndInsertChart();
	}

	@Override
	public void updateChartModel(final SkalierungEnum skalierungEnum, final DateUtil startdatum, final DauerInterface dauer) {
		// done() reads the final parameters, which hide these fields, so a later call changing the
		// fields does not alter this worker's chart.
		setSkalierungEnum(skalierungEnum);
		setStartdatum(startdatum);
		setDauer(dauer);
		
		AscSwingWorker<List<SimulationsPlanungsDataCollection>, Void> asc = new AscSwingWorker<List<SimulationsPlanungsDataCollection>, Void>(getParentWindow(), getTranslator(), null, getRootPane()) {
			
			@Override
			protected List<SimulationsPlanungsDataCollection> doInBackground() throws Exception {
				
				// no data is loaded here; an empty list is returned
				return Collections.emptyList();
			}
			
			@Override
			protected void done() {
				List<SimulationsPlanungsDataCollection> objectList = null; 
				try {
					// done() runs after the background step, so get() returns at once; if it
					// throws, the stack trace is printed and objectList stays null.
					objectList = get();
				} catch (InterruptedException | ExecutionException e) {
					e.printStackTrace();
				}
				// Null or empty results both become an empty list, so objectList is never null
				// past this point.
				if (objectList == null || objectList.isEmpty()) {
					objectList = Collections.emptyList();
				} 
				
				
				// The chart data is built before the chart is inserted.
				createChartData(skalierungEnum, startdatum, dauer);
				
				createAndInsertChart();
				
				super.done();
			}
		};
		asc.start();

	}

	private void createChartData(SkalierungEnum skalierungEnum2,
			DateUtil startdatum2, DauerInterface dauer2) {
		// TODO create data for chart
		
	}

	/**
	 * Called from the worker's done() and directly from updateChartView.
	 */
	private void createAndInsertChart() {
	}

}
