/*
 * Connects a table model of cost and hour entries to a panel holding a table and a JFreeChart step
 * chart. Every model change submits a runnable to a notification dispatcher, and that runnable
 * redraws the chart on the Swing event thread and resyncs the two value-mode radio buttons. The
 * absolute/cumulative radio buttons, the domain crosshair and the select/deselect actions feed
 * changes back into the model. updateChart rebuilds both y axes, both datasets and both renderers
 * from the model each time it runs. Both constructors set the view before initView, which wires
 * everything and creates the model.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte;

import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.projectbase.kosten.registerkarte.action.DeselectAllAction;
import de.belnevex.emps.projectbase.kosten.registerkarte.action.SelectAllAction;
import de.belnevex.emps.projectbase.kosten.registerkarte.action.ZoomOutAction;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufGrafik.ZeitlicherVerlaufGrafikTableModel;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufKosten.ZeitlicherVerlaufDoubleTableEntry;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.panels.ZeitlicherVerlaufGrafikPanel;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import java.awt.BasicStroke;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class ZeitlicherVerlaufGrafikPresenter {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	/**
	 * Axis labels stay null until set; the getters turn null into an empty string.
	 */
	private String yAchsenbeschriftungKosten;
	private String yAchsenbeschriftungStunden;
	private ZeitlicherVerlaufGrafikTableModel model;
	private final ZeitlicherVerlaufGrafikPanel view;

	/**
	 * Created on first use, which is the first model change.
	 */
	private NotificationDispatcher updateChartDispatcher;

	public ZeitlicherVerlaufGrafikPresenter(final LauncherInterface launcher, final ModuleInterface module) {
		this.launcher = launcher;
		this.module = module;

		// This constructor creates its own panel; the other one takes a panel from the caller.
		view = new ZeitlicherVerlaufGrafikPanel(launcher, module);

		initView();
	}

	public ZeitlicherVerlaufGrafikPresenter(final LauncherInterface launcher, final ModuleInterface module, final ZeitlicherVerlaufGrafikPanel view) {
		this.launcher = launcher;
		this.module = module;

		this.view = view;

		initView();
	}


	public String getYAchsenbeschriftungKosten() {
		if(yAchsenbeschriftungKosten == null) {
			yAchsenbeschriftungKosten = "";
		}

		return yAchsenbeschriftungKosten;
	}

	public String getYAchsenbeschriftungStunden() {
		if(yAchsenbeschriftungStunden == null) {
			yAchsenbeschriftungStunden = "";
		}

		return yAchsenbeschriftungStunden;
	}

	/**
	 * Redraws the chart directly on the caller's thread, not through the dispatcher.
	 */
	public void setYAchsenbeschriftung(final String yAchsenbeschriftungKosten, final String yAchsenbeschriftungStunden) {
		this.yAchsenbeschriftungKosten = yAchsenbeschriftungKosten;
		this.yAchsenbeschriftungStunden = yAchsenbeschriftungStunden;

		updateChart();
	}

	public boolean isZeigeLegende() {
		return getView().getLegendeDarstellenCheckBox().isSelected();
	}

	/**
	 * Calling setSelected does not fire the checkbox's action listener, so this does not loop back
	 * through the listener in initView.
	 */
	public void setZeigeLegende(final boolean zeigeLegende) {
		getView().getLegendeDarstellenCheckBox().setSelected(zeigeLegende);

		updateChart();
	}

	public ZeitlicherVerlaufGrafikTableModel getModel() {
		if(model == null) {
			// The model and its listener are created together, so the listener is registered only
			// once.
			model = new ZeitlicherVerlaufGrafikTableModel();

			model.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(final TableModelEvent e) {
					// Each change submits a fresh runnable; all runnables from one presenter
					// compare equal (same outer instance, id 0).
					getUpdateChartDispatcher().submit(new UpdateChartRunnable());
				}
			});
		}

		return model;
	}

	public ZeitlicherVerlaufGrafikPanel getView() {
		return view;
	}

	private void initView() {
		view.getAbsoluteWerteRadioButton().setText(TranslatorRkKosten.UI_RADIO_BUTTON_ABSOLUTE_WERTE(true));
		// Both buttons read the cumulative button, so the model flag always follows that button's
		// state, whichever button was clicked.
		view.getAbsoluteWerteRadioButton().addActionListener(e -> getModel().setKumulativ(view.getKumulierteWerteRadioButton().isSelected()));
		// First call to getModel, so the model exists before the table receives it.
		view.getAbsoluteWerteRadioButton().setSelected(!getModel().isKumulativ());

		view.getKumulierteWerteRadioButton().setText(TranslatorRkKosten.UI_RADIO_BUTTON_KUMULIERTE_WERTE(true));
		view.getKumulierteWerteRadioButton().addActionListener(e -> getModel().setKumulativ(view.getKumulierteWerteRadioButton().isSelected()));
		view.getKumulierteWerteRadioButton().setSelected(getModel().isKumulativ());

		view.getTable().setModel(getModel());

		// The crosshair value is a Double holding epoch milliseconds; it becomes a Date and then
		// the model's booking period.
		view.getDomainCrosshair().addPropertyChangeListener(evt -> {
			try {
				long newValue = ((Double) evt.getNewValue()).longValue();
				BuchungsPeriode buchungsPeriode = new BuchungsPeriode(new Date(newValue));
				getModel().setBuchungsPeriode(buchungsPeriode);
			} catch (Exception ignore) {}
		});

		view.getAlleSelektierenButton().setAction(new SelectAllAction(launcher, getModel()));
		view.getAlleSelektierenButton().setHideActionText(true);

		view.getAlleDeselektierenButton().setAction(new DeselectAllAction(launcher, getModel()));
		view.getAlleDeselektierenButton().setHideActionText(true);

		view.getLegendeDarstellenCheckBox().addActionListener(evt -> setZeigeLegende(getView().getLegendeDarstellenCheckBox().isSelected()));
		view.getLegendeDarstellenCheckBox().setText("Legende darstellen");
		view.getLegendeDarstellenCheckBox().setToolTipText("Legende darstellen", "Legende");

		view.getZoomOutButton().setAction(new ZoomOutAction(launcher, view.getChartPanel()));
		view.getZoomOutButton().setHideActionText(true);

		// Context menu on the table; each popup adds fresh select-all and deselect-all actions
		// bound to the same model.
		new AbstractKontextMenueEMPS<ZeitlicherVerlaufDoubleTableEntry>(module.getFrame(), module, launcher) {
			@Override
			protected void kontextMenue(final Object obj, final int x, final int y) {
				add(new SelectAllAction(launcher, ZeitlicherVerlaufGrafikPresenter.this.getModel()));
				add(new DeselectAllAction(launcher, ZeitlicherVerlaufGrafikPresenter.this.getModel()));
			}
		}.setParent(view.getTable());
	}

	public NotificationDispatcher getUpdateChartDispatcher() {
		if(updateChartDispatcher == null) {
			updateChartDispatcher = new NotificationDispatcher(true,70,Integer.MAX_VALUE);
		}

		return updateChartDispatcher;
	}

	/**
	 * Runnable handed to the dispatcher; run may be called off the event thread, so the work is
	 * moved onto it with invokeLater.
	 */
	private class UpdateChartRunnable implements Runnable {

		@SuppressWarnings("unused")
		private final long id;

		public UpdateChartRunnable() {
			super();

			// The id is always 0, so equality depends only on the outer presenter.
			this.id = 0;
		}


		@Override
		public void run() {
			SwingUtilities.invokeLater(() -> {
				updateChart();

				// Resync the radio buttons with the model flag so changes made elsewhere on the
				// model show up.
				view.getAbsoluteWerteRadioButton().setSelected(!getModel().isKumulativ());
				view.getKumulierteWerteRadioButton().setSelected(getModel().isKumulativ());
			});
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// With id 0 the second term adds nothing: result is 31 * (31 + outerHash).
			result = prime * result + getOuterType().hashCode();
			result = prime * result + (int) (id ^ (id >>> 32));
			return result;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			UpdateChartRunnable other = (UpdateChartRunnable) obj;
			// Runnables from different presenters are never equal, even though both ids are 0.
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (id != other.id)
				return false;
			return true;
		}

		private ZeitlicherVerlaufGrafikPresenter getOuterType() {
			return ZeitlicherVerlaufGrafikPresenter.this;
		}
	}

	/**
	 * Replaces axes, datasets and renderers on each call instead of updating them; dataset and
	 * axis 0 hold costs, dataset and axis 1 hold hours.
	 */
	private void updateChart() {
		final XYPlot xyPlot = getView().getChart().getXYPlot();

		// Stroke-Definition
        float miterlimit = 1.0f;
        float dash[] = { 4.0f };
        float dot[] = { 1.0f };
        float dash_phase = 0.0f;
        BasicStroke stundenStroke = new BasicStroke(2.0f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, miterlimit, dash, dash_phase);
		// X-Achse (Datum)
        DateAxis xAxis = (DateAxis) xyPlot.getDomainAxis();
        // Date ticks show a short month name and a four-digit year.
        xAxis.setDateFormatOverride(new SimpleDateFormat("MMM-yyyy"));

        // One integer format is shared by both axes, so fractional values appear rounded on the
        // ticks.
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();

        // Y-Achse (Kosten)
        NumberAxis axisKosten = new NumberAxis(getYAchsenbeschriftungKosten());
        axisKosten.setNumberFormatOverride(numberFormat);
        // The axis range follows the data and need not start at zero.
        axisKosten.setAutoRangeIncludesZero(false);
        // The cost and hour labels are rotated in opposite directions, a quarter turn each.
        axisKosten.setLabelAngle(Math.PI / 2.0);
        // Y-Achse (Stunden)
        NumberAxis axisStunden = new NumberAxis(getYAchsenbeschriftungStunden());
        axisStunden.setNumberFormatOverride(numberFormat);
        axisStunden.setAutoRangeIncludesZero(false);
        axisStunden.setLabelAngle(- Math.PI / 2.0);

        // Range-Axis für Kosten und Stunden zuordnen
        xyPlot.setRangeAxis(0, axisKosten);
        xyPlot.setRangeAxis(1, axisStunden);

        // Daten für Kosten
        final List<ZeitlicherVerlaufDoubleTableEntry> tableEntriesKosten = getModel().getVerlaufKosten().stream().collect(Collectors.toList());
        // Dataset-Objekt anlegen und mit Daten befüllen
        final TimeSeriesCollection datasetKosten = new TimeSeriesCollection();
        tableEntriesKosten.stream().forEach(tableEntry -> {
            // One monthly series per entry, named by the entry's label.
            TimeSeries series = new TimeSeries(tableEntry.getBezeichnung(), Month.class);

            tableEntry.getBuchungsPerioden().stream().forEach(bp -> {
                // The value mode is read from the model for each period; cumulative values come
                // from getKumulativerWert, absolute ones from getAbsoluterWert.
                Double wert = getModel().isKumulativ() ?
                                    tableEntry.getKumulativerWert(bp) :
                                    tableEntry.getAbsoluterWert(bp);

                // Werte, die nicht eingetragen werden können, werden übersprungen
                try {
                	// A month or value that causes an IllegalArgumentException is reported on
                	// standard output and skipped; the rest of the series is kept.
                	series.add(new Month(bp.getMonat(), bp.getJahr()), wert);
				} catch (IllegalArgumentException e) {
					System.out.println(getClass().getSimpleName() + ": Ungültiger Monat (" + bp.toString() + ")");
				}
            });

            // The series is added even when every period was skipped, so indexes stay aligned with
            // the entry list.
            datasetKosten.addSeries(series);
        });

        // Dataset für Kosten setzen
        xyPlot.setDataset(0, datasetKosten);
        // Range-Axis mit Dataset assoziieren
        xyPlot.mapDatasetToRangeAxis(0, 0);

        // Daten für Stunden
        final List<ZeitlicherVerlaufDoubleTableEntry> tableEntriesStunden = getModel().getVerlaufStunden().stream().collect(Collectors.toList());
        // Dataset-Objekt anlegen und mit Daten befüllen
        final TimeSeriesCollection datasetStunden = new TimeSeriesCollection();
        // Same construction as for costs, using the hour entries.
        tableEntriesStunden.stream().forEach(tableEntry -> {
            TimeSeries series = new TimeSeries(tableEntry.getBezeichnung(), Month.class);

            tableEntry.getBuchungsPerioden().stream().forEach(bp -> {
                Double wert = getModel().isKumulativ() ?
                                    tableEntry.getKumulativerWert(bp) :
                                    tableEntry.getAbsoluterWert(bp);
                // Werte, die nicht eingetragen werden können, werden übersprungen
				try {
					series.add(new Month(bp.getMonat(), bp.getJahr()), wert);
				} catch (IllegalArgumentException e) {
					System.out.println(getClass().getSimpleName() + ": Ungültiger Monat (" + bp.toString() + ")");
				}
            });

            datasetStunden.addSeries(series);
        });
        // Dataset für Stunden setzen
        xyPlot.setDataset(1, datasetStunden);
        // Range-Axis mit Dataset assoziieren
        xyPlot.mapDatasetToRangeAxis(1, 1);

        // Renderer für Kostendaten
        final XYStepRenderer rendererKosten = new XYStepRenderer();
        tableEntriesKosten.stream().forEach(tableEntry -> {
        	// The renderer index is the entry's list position, which matches the order the series
        	// were added to the dataset.
        	int index = tableEntriesKosten.indexOf(tableEntry);
        	rendererKosten.setSeriesPaint(index, tableEntry.getColor());
        	// Cost lines are solid and 2 px wide, unlike the dashed hour lines.
        	rendererKosten.setSeriesStroke(index, new BasicStroke(2));
        	// Legend visibility follows the checkbox for each series.
        	rendererKosten.setSeriesVisibleInLegend(index, isZeigeLegende());
        });
        rendererKosten.setBaseToolTipGenerator(StandardXYToolTipGenerator.getTimeSeriesInstance());
        xyPlot.setRenderer(0, rendererKosten);
        // Renderer für Stundendaten
        final XYStepRenderer rendererStunden = new XYStepRenderer();
        // Time-series tooltips show the date and value of the hovered point.
        rendererStunden.setBaseToolTipGenerator(StandardXYToolTipGenerator.getTimeSeriesInstance());
        tableEntriesStunden.stream().forEach(tableEntry -> {
        	int index = tableEntriesStunden.indexOf(tableEntry);
        	rendererStunden.setSeriesPaint(index, tableEntry.getColor());
        	rendererStunden.setSeriesStroke(index, stundenStroke);
        	rendererStunden.setSeriesVisibleInLegend(index, isZeigeLegende());
        });
        // Renderer 1 draws dataset 1, so the hour series use the dashed stroke and the right-hand
        // hour axis.
        xyPlot.setRenderer(1, rendererStunden);
	}
}
