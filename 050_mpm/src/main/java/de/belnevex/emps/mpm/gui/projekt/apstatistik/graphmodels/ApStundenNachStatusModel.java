/*
 * Builds a two-value bar per work-package status, holding planned and performed hours, from the
 * parent project element's status map. refreshData caches the map from getAPStatiskik in the
 * inherited dataMap and first adds up the planned Durations at index 1 and the performed ones at
 * index 2 across all statuses. It then gives each status a fixed slot and colour and a tooltip
 * with both hour values and their shares of the totals.
 */
package de.belnevex.emps.mpm.gui.projekt.apstatistik.graphmodels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.bargraphpanel.BarGraphBar;
import de.belnevex.emps.base.ui.bargraphpanel.BarGraphModel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * BarGraph Model für die Statistiken der Arbeitspakete.
 *
 */
public class ApStundenNachStatusModel extends BarGraphModel<APStatus>{

	private final Dispatcher dispatcher;

	private final Colors c;

	private final Translator translator;

	/**
	 * Colours and translator are taken from the Dispatcher singleton when the model is built.
	 */
	public ApStundenNachStatusModel() {
		dispatcher = Dispatcher.getInstance();
		c = dispatcher.getColors();
		translator = dispatcher.getTranslator();
	}


	/**
	 * Holt sich die Anzahl der Stunden in jedem Status und sortiert sie nach "Balken" in ein BarGraphBar-Object.
	 */
	@Override
	protected List<BarGraphBar> refreshData() {
		// The map is fetched only while dataMap is null; a missing or non-ProjektElement parent
		// gives an empty graph.
		if (dataMap == null) {
			if (parentObject == null || !(parentObject instanceof ProjektElement)) {
				return Collections.emptyList();
			}
			dataMap = ((ProjektElement) parentObject).getAPStatiskik();
		}

		List<BarGraphBar> bars = new LinkedList<BarGraphBar>();

		long geplant = 0, geleistet = 0;
		Duration sumGeplantDuration = Duration.ZERO_DURATION, sumGeleistetDuration = Duration.ZERO_DURATION;
		// Every value list must hold Durations at indices 1 and 2, and one that does not empties
		// the whole graph; this check is what lets the casts in the bar loop below succeed.
		for (List<Object> list : dataMap.values()) {
			if (list.get(1) instanceof Duration && list.get(2) instanceof Duration) {
				sumGeplantDuration = sumGeplantDuration.plus((Duration)list.get(1));
				sumGeleistetDuration = sumGeleistetDuration.plus((Duration)list.get(2));
			}
			else {return Collections.emptyList();}
		}
		// The totals are rounded to hours once, after summing the raw Durations, while each bar
		// rounds its own Duration, so the bar values need not add up exactly to the total shown.
		long sumGeplant = sumGeplantDuration.getStundenGerundet();
		long sumGeleistet = sumGeleistetDuration.getStundenGerundet();

		String tooltip = "";
		String geplantToolTip = dispatcher.getTranslator().translate("<html>Von allen %s auf Arbeitspakete <u>verplanten</u> Stunden<br>entfallen <b>%s (%s)</b> auf Zuordnungen im Status <i><b>%s</b></i>");
		String currentGeplantToolTip = "";
		String geleistetToolTip = dispatcher.getTranslator().translate("<br><br>Von allen %s auf Arbeitspakete <u>geleisteten</u> Stunden<br>entfallen <b>%s (%s)</b> auf Zuordnungen im Status <i><b>%s</b></i></html>");
		String currentGeleistetToolTip = "";


		for (Object o : dataMap.keySet()) {
			if (!(o instanceof APStatus)) {
				return Collections.emptyList();
			}
			APStatus s = (APStatus) o;

			// Hours per status, rounded by getStundenGerundet, become the two values of the bar.
			geplant = ((Duration)((List<Object>) dataMap.get(s)).get(1)).getStundenGerundet();
			geleistet = ((Duration)((List<Object>) dataMap.get(s)).get(2)).getStundenGerundet();

 			// Statuses are tested in this order and the first match wins: Planung 0, Aktiv 1,
 			// Erledigt 2, Ruht 3, Nacharbeit 4; an unmatched status stays black in slot 0.
 			Color cl = Color.BLACK;
			int position = 0;

			// AP Aktiv
			if (s.isAktiv()) {
				cl = c.getYellow();
				position = 1;
			}
			// AP Erledigt
			else if (s.isErledigt()) {
				cl = c.getGreen();
				position = 2;
			}
			// AP Nacharbeit
			else if (s.isNacharbeit()) {
				cl = c.getCNacharbeit();
				position = 4;
			}
			// AP Planung
			else if (s.isPlanung()) {
				cl = c.getCPlanung();
				position = 0;
			}
			// AP Ruht
			else if (s.isRuht()) {
				cl = c.getRuht();
				position = 3;
			}

			// A zero total gives a share of 0.0 instead of a division by zero; e.g. 10 of 40
			// planned hours shows as 25%.
			double prozentWertGeplant = sumGeplant != 0L ? geplant / (double)sumGeplant : 0.0;
				currentGeplantToolTip = String.format(geplantToolTip, sumGeplant, geplant, NumberFormat.getPercentInstance().format(prozentWertGeplant), s.getName());
			double prozentWertGeleistet = sumGeleistet != 0L ? geleistet / (double)sumGeleistet : 0.0;
				currentGeleistetToolTip = String.format(geleistetToolTip, sumGeleistet, geleistet, NumberFormat.getPercentInstance().format(prozentWertGeleistet), s.getName());
				// The planned text opens the html and the performed text closes it, so they make
				// one tooltip only when joined in this order.
				tooltip = currentGeplantToolTip + currentGeleistetToolTip;
				// Each bar carries planned then performed hours, with translated labels, in one
				// status colour.
				BarGraphBar bar = new BarGraphBar(position, geplant, translator.translate("geplant"), geleistet, translator.translate("geleistet"), tooltip, cl);
				bars.add(bar);
			}

		return bars;
	}
}
