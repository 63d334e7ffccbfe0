/*
 * Swing panel for Monte Carlo simulation results: a settings box with a simulation count field and
 * a Start button, a results box with average, minimum and maximum fields, a Details button and a
 * frequency table, and a chart placed in the fill column beside them. Start passes the count to
 * MonteCarloMethode, then runs simulateAll and ermittelHaeufigkeiten. The handler doesn't redraw
 * anything itself; refresh, which MonteCarloTab calls on an "Ergebnis" property change, rereads
 * the statistics, refills the table from getErgList and adds the rebuilt chart. The table model is
 * built once, while the chart is rebuilt on every refresh that finds result rows.
 */
package de.belnevex.emps.projectbase.pfm.montecarlo.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.projectbase.pfm.montecarlo.MonteCarloMethode;
import de.belnevex.emps.server.dataModel.MonteCarloVariablen;
import de.belnevex.emps.server.dataModel.MontecarloErgebnisHaeufigkeit;
import de.belnevex.emps.server.dataModel.MontecarloVariable;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel, welches die Ergebnisse der Simulation darstellt
 * 
 * 
 */
public class MonteCarloErgebnisPanel extends JMABPanel {
	private static final Logger log = LoggerFactory.getLogger(MonteCarloErgebnisPanel.class);
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * <b> TableLayout des Simulationspanels</b>
	 */
	private TableLayout ergebnisLayout;
	/**
	 * <b>Table fuer die Ergebnisse</b>
	 */
	private JxScrollPane spErgList;
	/**
	 * Created on the first initErgTable call and reused afterwards, so the scroll pane built in
	 * initErgScrollpane keeps showing the same table.
	 */
	private AscTable<MontecarloErgebnisHaeufigkeit> ergTable;
	private ListTableModel<MontecarloErgebnisHaeufigkeit> model;
	/**
	 * <b>Gibt den Durchschnitt aller berechneten Werte an</b>
	 * 
	 */
	private AscTextField<Double> averageCaseTf;
	/**
	 * <b>Gibt das Ergebnis an wenn alle Simulationen berechnet sind und der
	 * hoechste Kostenwert herauskommt </b>
	 * 
	 */
	private AscTextField<Double> worstCaseTf;
	/**
	 * <b>Gibt das Ergebnis an wenn alle Simulationen berechnet sind und der
	 * niedrigste Kostenwert herauskommt </b>
	 * 
	 */
	private AscTextField<Double> bestCaseTf;
	/**
	 * <b>Button um die Simulation zu starten </b>
	 */
	private JButton simulateButton;
	/**
	 * <b>Anzahl der Durchfuehrten Simulationen</b>
	 * 
	 */
	private AscTextField<Long> simuAnzTF;
	/**
	 * Chart panel rebuilt by initErgTable, null when there are no result rows; refresh adds it to
	 * column 3.
	 */
	private JPanel diagrammPanel;
	private final LauncherInterface launcher;
	private final MonteCarloMethode monteCarloMethode;
	private final Translator translator;
	private JMABButton detailButton;

	/**
	 * Der Konstruktor
	 * 
	 * @param mC :die MonteCarloMethode Klasse
	 */
	public MonteCarloErgebnisPanel(final MonteCarloMethode mC) {
		super(mC.getLauncher());
		this.launcher = mC.getLauncher();
		this.translator = mC.getLauncher().getTranslator();
		this.monteCarloMethode = mC;
		initMonteCarloErgbnisPanel();
	}

	private String tr(String translatable){
		return monteCarloMethode.getLauncher().getTranslator().translate(translatable);
	}
	/**
	 * initialisiere monteCarloErgebnisPanel
	 */
	private void initMonteCarloErgbnisPanel() {
		// p (-2.0) sizes a row to its preferred height; the four columns are 200, 100, 44 pixels
		// and a fill column.
		double p = -2.0;
		double sizeOuter[][] = { { 200, 100, 44, JxTableLayout.FILL },
				{ p, p, p, p, JxTableLayout.FILL } };
		ergebnisLayout = new JxTableLayout(sizeOuter);
		simulateButton = new JButton(tr("Start"));
		setLayout(ergebnisLayout);
		setBorder(BorderFactory.createTitledBorder(""));
		// initErgTable must run before initErgScrollpane, because ergTable is still null until
		// then and the scroll pane wraps it.
		initErgTable();
		initErgScrollpane();
		spErgList.updateUI();

		final TextFieldBuilderLong tfbM = new TextFieldBuilderLong(launcher,
				translator);
		tfbM.caption(tr("Anzahl der Simulationen:"));
		simuAnzTF = tfbM.get();
		simuAnzTF.setVerifyInputWhenFocusTarget(true);
		simuAnzTF.setEnabled(true);
		// Preset with the method's current count, so the enable check below already sees it.
		simuAnzTF.setValue(monteCarloMethode.getSimulationAnzahl());
		// Each of the three callbacks applies the same rule as the initial check below: Start is
		// enabled only while the count is neither null nor 0.
		simuAnzTF.getDocument().addDocumentListener(new DocumentListener() {

			public void removeUpdate(DocumentEvent e) {
				if (simuAnzTF.getValue() == null
						|| simuAnzTF.getValue() == 0L) {
					simulateButton.setEnabled(false);
				} else {
					simulateButton.setEnabled(true);
				}
			}

			public void insertUpdate(DocumentEvent e) {
				if (simuAnzTF.getValue() == null
						|| simuAnzTF.getValue() == 0L) {
					simulateButton.setEnabled(false);
				} else {
					simulateButton.setEnabled(true);
				}
			}

			public void changedUpdate(DocumentEvent e) {
				if (simuAnzTF.getValue() == null
						|| simuAnzTF.getValue() == 0L) {
					simulateButton.setEnabled(false);
				} else {
					simulateButton.setEnabled(true);
				}
			}

		});
		// The document listener only reacts to later edits, so the value set above is checked here
		// once by hand.
		if (simuAnzTF.getValue() == null || simuAnzTF.getValue() == 0L) {
			simulateButton.setEnabled(false);
		} else {
			simulateButton.setEnabled(true);
		}
		simulateButton.addActionListener(new ActionListener() {

			// The count is stored before simulateAll, and frequencies are computed only after the
			// simulation. Any exception from these three calls is shown in an error dialog with
			// its message and logged.
			public void actionPerformed(ActionEvent e) {
				try {
					monteCarloMethode.setSimulationAnzahl(simuAnzTF
							.getValue());
					monteCarloMethode.simulateAll();
					monteCarloMethode.ermittelHaeufigkeiten();
				} catch (Exception e1) {
					UiUtils.showMessageDialog(monteCarloMethode.getModul()
							.getFrame(), tr("Simulation abgebrochen - ")+ e1.getMessage(),
							javax.swing.JOptionPane.ERROR_MESSAGE,launcher.getTranslator());
					log.error("Caught Exception", e1);
				}
			}
		});

		final TextFieldBuilderFloatingPoint avtfb = new TextFieldBuilderFloatingPoint(
				launcher, translator);
		avtfb.caption(tr("Durchschnitt:"));
		averageCaseTf = avtfb.get();
		averageCaseTf.setToolTipText(tr("Durchschnitt"),tr("Durchschnitt der errechneten Simulation Ergebnisse")); //$NON-NLS-1$ //$NON-NLS-2$
		averageCaseTf.setEditable(false);
		averageCaseTf.setValue(monteCarloMethode.getAverage());

		final TextFieldBuilderFloatingPoint betfb = new TextFieldBuilderFloatingPoint(
				launcher, translator);
		betfb.caption(tr("Minimum:") ); //$NON-NLS-1$

		bestCaseTf = betfb.get();
		bestCaseTf.setToolTipText(tr("Minimum"),tr("Niedrigster Wert für die Kosten")); //$NON-NLS-1$ //$NON-NLS-2$
		bestCaseTf.setEditable(false);
		bestCaseTf.setValue(monteCarloMethode.getBestCase());

		final TextFieldBuilderFloatingPoint wotfb = new TextFieldBuilderFloatingPoint(
				launcher, translator);
		wotfb.caption(tr("Maximum:"));
		worstCaseTf = wotfb.get();
		worstCaseTf.setToolTipText(tr("Maximum"),tr("Höchster Wert für die Kosten"));
		worstCaseTf.setEditable(false);
		worstCaseTf.setValue(monteCarloMethode.getWorstCase());

		// Places simulateButton in column 1, row 0 of the settings panel.
		TableLayoutConstraints tlc = new TableLayoutConstraints(1, 0, 1, 0,
				0, 3);
		detailButton = new JMABButton(launcher, tr("Details anzeigen"));
		detailButton.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Opens the detail dialog only once a minimum is shown, i.e. after results exist.
				if(bestCaseTf.getValue()!=null)
					new ErgebnisDetailDialog(monteCarloMethode);
			}
			
		});
		// Both inner layouts use three equal columns; the results panel has a row for the fields,
		// a row for the Details button and a filling row for the table.
		double layo[][] = { { 0.33, 0.33, 0.33 }, { p,p, JxTableLayout.FILL } };
		double layoSet[][] = { { 0.33, 0.33, 0.33 }, { p} };
		JMABPanel settingP = new JMABPanel(launcher);
		settingP.setLayout(new JxTableLayout(layoSet));
		settingP.setBorder(BorderFactory.createTitledBorder(tr("Simulationseinstellungen")));
		
		settingP.add(simulateButton, tlc);
		settingP.add(simuAnzTF, "0,0");
		// Settings span columns 0 to 2 of row 0, and the results span columns 0 to 2 of rows 1 to
		// 4, so the fill column 3 stays free for the chart.
		add(settingP, "0,0,2,0");
		JMABPanel ergebnisse = new JMABPanel(launcher);
		ergebnisse.setBorder(BorderFactory.createTitledBorder(tr("Ergebnisse")));
		ergebnisse.setLayout(new JxTableLayout(layo));

		ergebnisse.add(spErgList, "0,2,2,2");
		ergebnisse.add(averageCaseTf, "0,0");
		ergebnisse.add(bestCaseTf, "1,0");
		ergebnisse.add(worstCaseTf, "2,0");
		ergebnisse.add(detailButton, "0,1,1,1");
		add(ergebnisse, "0,1,2,4");

	}

	/**
	 * Fuellt die Ergebnistabelle
	 */
	public void initErgTable() {
		List<MontecarloErgebnisHaeufigkeit> haeufigK = monteCarloMethode
				.getErgList();
		// The previous chart is removed before a new one is built, so refresh never adds a second
		// one.
		if(diagrammPanel!=null){
			remove(diagrammPanel);
		}
		// Columns: value text, frequency and percentage, in that order.
		if (ergTable == null) {
			model = new ListTableModel<MontecarloErgebnisHaeufigkeit>();
			model.addColumn(new ColumnDelegate<String>((String.class), tr("Werte"),
					new ColumnValue<MontecarloErgebnisHaeufigkeit>() {
						public Object getValue(MontecarloErgebnisHaeufigkeit e) {
							return e.getWertString();

						}
					}));
			model
					.addColumn(new ColumnDelegate<Integer>((Integer.class), tr("Häufigkeit"),
							new ColumnValue<MontecarloErgebnisHaeufigkeit>() {
								public Object getValue(
										MontecarloErgebnisHaeufigkeit e) {
									return e.getHaeufigkeit();

								}
							}));
			model
					.addColumn(new ColumnDelegate<Double>((Double.class), "%", tr("Prozentuale Eintrittswahrscheinlichkeit"),
							new ColumnValue<MontecarloErgebnisHaeufigkeit>() {
								public Object getValue(
										MontecarloErgebnisHaeufigkeit e) {
									return e.getPercentage();
								}
							}));
			// Column layout is stored under "ErgTable" in the module's properties; the table is
			// not sorted, so rows keep the list order.
			ergTable = new GenericTableBuilder<MontecarloErgebnisHaeufigkeit>(launcher, translator).settings(
					launcher.getPropertiesForModule(monteCarloMethode.getModul().getModuleName()), "ErgTable").model(model).automaticColumnWidth().saveColumns(true).sorted(false).get();
		}
		int i = 0;
		// With a null or empty list the existing rows are left as they are and diagrammPanel
		// becomes null.
		if (haeufigK != null && haeufigK.size() != 0) {

			// Removing from the last index down keeps the indices still to be removed valid.
			for (int j = model.getRowCount() - 1; j > -1; j--) {
				model.remove(j);
			}

			for (MontecarloErgebnisHaeufigkeit h : haeufigK) {
				model.add(i, h);
				i++;
			}
			ergTable.updateUI();
			Serie diagrammWerte = monteCarloMethode.getDiagrammWerte();
			List<Serie> test=new ArrayList<Serie>();
			test.add(diagrammWerte);
			Boolean isUnDisk=false;
			// A single non-discrete variable switches the chart to an interpolated line; with only
			// discrete variables, or none at all, it stays a scatter plot.
			for(MontecarloVariable variable : monteCarloMethode.getAllVer()){
				if(!variable.getType().equals(MonteCarloVariablen.Diskret)){
					isUnDisk=true;
					break;
				}
			}
			StatistikGui diagramm;
			if(isUnDisk){
				diagramm = new StatistikGui(launcher, tr("Wertebereich"), tr("Häufigkeit"), DiagrammTyp.LINIE_INTERPOLIERT,
						test,true, true);
			}else{
			  diagramm = new StatistikGui(launcher, tr("Wertebereich"), tr("Häufigkeit"), DiagrammTyp.STREU,
					test,true, true);
			}
			// Fixes the x range to 75 through 100, in percent according to the axis label set
			// below.
			diagramm.getModel().setXAchsenMaximum(0, 100);
			diagramm.getModel().setXAchsenMinimum(0, 75);
			diagramm.getModel().setYAchsenAuto(0, false);
			// The y range is the minimum and maximum cost truncated to int with a margin of 10;
			// e.g. best 1234.7 and worst 5678.2 give 1224 to 5688.
			diagramm.setMinMaxYValue(
					monteCarloMethode.getBestCase().intValue()-10,
					monteCarloMethode.getWorstCase().intValue()+10,
					true);
			diagramm.getModel().setXAchsenBeschriftung(0, tr("Eintrittswahrscheinlichkeit in %"));
			diagramm.getModel().setYAchsenBeschriftung(0, "Kosten in €");
			diagrammPanel=diagramm.getPanel();
			TitledBorder tb=BorderFactory.createTitledBorder(tr("Grafische Darstellung"));
			diagrammPanel.setBorder(tb);
		} else {
			diagrammPanel = null;
		}
	}

	/**
	 * Initialisiere Ergebnisliste
	 */
	public void initErgScrollpane() {
		// Wraps whichever table exists at this moment; later initErgTable calls refill that same
		// table.
		spErgList = new JxScrollPane(launcher, ergTable);
		spErgList.setPreferredSize(new Dimension(50, 50));

	}

	/**
	 * Updatet die Textfelder von averageCaseTF, bestCaseTF und worstCaseTF
	 */
	public void updateTextFields() {
		averageCaseTf.setValue(monteCarloMethode.getAverage());
		bestCaseTf.setValue(monteCarloMethode.getBestCase());
		worstCaseTf.setValue(monteCarloMethode.getWorstCase());
	}

	/**
	 * Updatet die Ergebnistabelle, sowie den Diagrammpanel
	 */
	public void refresh() {
		// Fields first, then table and chart, so the chart built by initErgTable exists before it
		// is added below.
		updateTextFields();
		initErgTable();
		spErgList.updateUI();
		// With no rows, any chart panel still present is emptied.
		if(ergTable.getRowCount()==0){
			if(diagrammPanel!=null){
				diagrammPanel.removeAll();
			}
		}
		if(diagrammPanel!=null){
			// The chart spans column 3, rows 0 to 4, next to the settings and results boxes.
			add(diagrammPanel, "3,0,3,4");
			diagrammPanel.updateUI();
		}
		updateUI();
	}

}
