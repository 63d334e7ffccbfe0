/*
 * Shows the plan amounts of one PlanVerteilung as a histogram model, with one data source per kind
 * of amount: fixed, manual, template and converted from the old plan. An optional source for
 * actual costs can be switched in and out. Each source reads its daily value from whichever
 * distribution is current, so swapping the distribution via setVerteilung changes what every
 * source reports. The adapter registers itself as listener on the current distribution, so edits
 * to it trigger a model change event and the histogram redraws.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.diagramm.histogram.DefaultHistogramModel;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsListener;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.util.Date;

import javax.swing.SwingUtilities;

public class PlanVerteilungsHistogramAdapter extends DefaultHistogramModel implements PlanVerteilungsListener {

	private PlanVerteilung verteilung;
	/**
	 * Every source reads the field verteilung at call time and yields 0 while it is null; the
	 * double amount is cast to long, so 12.7 becomes 12.
	 */
	private final AbstractPlanVerteilungsDataSource dataSourceFixiert = new AbstractPlanVerteilungsDataSource("fixiert", VerteilterPlan.COLOR_FIXIERT, "Fixierter Planwert") {
		@Override
		public long getValue(Date day, WorkingDayModel wdModel) {
			if (verteilung != null)
				return (long) verteilung.getBetragFixiert(new DateUtil(day).getOnlyDate());
			return 0;
		}
	};

	private final AbstractPlanVerteilungsDataSource dataSourceManuell = new AbstractPlanVerteilungsDataSource("manuell", VerteilterPlan.COLOR_MANUELL, "Manueller Planwert") {
		@Override
		public long getValue(Date day, WorkingDayModel wdModel) {
			if (verteilung != null)
				return (long) verteilung.getBetragManuell(new DateUtil(day).getOnlyDate());
			return 0;
		}
	};

	private final AbstractPlanVerteilungsDataSource dataSourceSystemConverted = new AbstractPlanVerteilungsDataSource("Alter Plan", VerteilterPlan.COLOR_MANUELL, "Alter Planwert") {
		@Override
		public long getValue(Date day, WorkingDayModel wdModel) {
			if (verteilung != null)
				return (long) verteilung.getBetragSystemConverted(new DateUtil(day).getOnlyDate());
			return 0;
		}
	};

	private final AbstractPlanVerteilungsDataSource dataSourceTemplate = new AbstractPlanVerteilungsDataSource("Vorlage", VerteilterPlan.COLOR_TEMPLATE, "Planwert aus Vorlage") {
		@Override
		public long getValue(Date day, WorkingDayModel wdModel) {
			if (verteilung != null)
				return (long) verteilung.getBetragTemplate(new DateUtil(day).getOnlyDate());
			return 0;
		}
	};
	
	/**
	 * Built in the constructor from the project cache but not added there, so actual costs stay
	 * hidden until showIstDaten(true) is called.
	 */
	private final AbstractPlanVerteilungsDataSource dataSourceIstKosten;

	public PlanVerteilungsHistogramAdapter(final ClientProjektCache projektCache) {
		super("PDM");
		this.dataSourceIstKosten = new DataSourceIstKosten(projektCache);
		// The plan sources are registered in a fixed order here; the actual-cost source can only
		// be appended later.
		addDataSource(getDataSourceFixiert());
		addDataSource(getDataSourceManuell());
		addDataSource(getDataSourceTemplate());
		addDataSource(getDataSourceSystemConverted());
	}
	
	/**
	 * Adds or removes the actual-cost source and always fires a change event, so the display
	 * follows either way.
	 */
	public void showIstDaten(boolean showIstDaten) {
		if (showIstDaten)
			addDataSource(dataSourceIstKosten);
		else
			removeDataSource(dataSourceIstKosten);
		fireHistogramModelChanged();
	}
	
	/**
	 * Checks by object identity whether the actual-cost source is currently among the registered
	 * data sources.
	 */
	public boolean showIstDaten() {
		for (int i = 0; i < getDataSourceCount(); i++) {
			if (getDataSource(i) == getDataSourceIstDaten())
				return true;
		}
		return false;
	}

	/**
	 * Detaches the listener from the previous distribution before attaching it to the new one, so
	 * edits to a replaced distribution no longer fire events here; null is accepted and leaves no
	 * listener registered.
	 */
	public void setVerteilung(final PlanVerteilung verteilung) {
		if (this.verteilung != null)
			this.verteilung.removePlanVerteilungsListener(this);
		this.verteilung = verteilung;
		if (this.verteilung != null)
			verteilung.addPlanVerteilungsListener(this);
		// The change event is posted to the Swing event thread rather than fired directly.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				fireHistogramModelChanged();
			}
		});
	}

	/**
	 * Fires synchronously on every edit of the observed distribution, whatever the source of the
	 * edit.
	 */
	@Override
	public void verteilungEdited(PlanVerteilung verteilung, Object source) {
		fireHistogramModelChanged();
	}

	public PlanVerteilung getVerteilung() {
		return verteilung;
	}

	public AbstractPlanVerteilungsDataSource getDataSourceFixiert() {
		return dataSourceFixiert;
	}

	public AbstractPlanVerteilungsDataSource getDataSourceManuell() {
		return dataSourceManuell;
	}

	public AbstractPlanVerteilungsDataSource getDataSourceTemplate() {
		return dataSourceTemplate;
	}

	public AbstractPlanVerteilungsDataSource getDataSourceIstDaten() {
		return dataSourceIstKosten;
	}

	public AbstractPlanVerteilungsDataSource getDataSourceSystemConverted() {
		return dataSourceSystemConverted;
	}
}
