/*
 * Turns per-status counts from the parent project element into one bar per status for a bar graph.
 * refreshData loads the status map from the inherited parentObject once and caches it in the
 * inherited dataMap. It then totals index 0 of every value list and builds a bar for each key,
 * with a fixed slot, a colour and a tooltip giving the count, the total and the share.
 */
package de.belnevex.emps.mpm.gui.projekt.apstatistik.graphmodels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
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
 *
 */
public class ApNachStatusModel extends BarGraphModel<APStatus>{

	private final Dispatcher dispatcher;

	private final Colors c;

	private final Translator translator;

	/**
	 * Colours and translator come from the Dispatcher singleton, so it must be available before
	 * this model is built.
	 */
	public ApNachStatusModel() {
		dispatcher = Dispatcher.getInstance();
		c = dispatcher.getColors();
		translator = dispatcher.getTranslator();
	}


	/**
	 * Holt sich die Anzahl der AP in jedem Status und sortiert sie nach "Balken" in ein BarGraphBar-Object.
	 */
	@Override
	protected List<BarGraphBar> refreshData() {
		// Once set, dataMap is reused by later refreshes without asking the parent again; a parent
		// that is missing or not a ProjektElement yields no bars.
		if (dataMap == null) {
			if (parentObject == null || !(parentObject instanceof ProjektElement)) {
				return Collections.emptyList();
			}
			dataMap = ((ProjektElement) parentObject).getAPZStatiskik();
		}

		List<BarGraphBar> bars = new LinkedList<BarGraphBar>();

		int sum = 0;
		// The total is taken before any bar is built so each tooltip can show its share, e.g.
		// counts 3 and 1 give sum 4.
		for (List<Object> list : dataMap.values()) {
			sum += (Integer) list.get(0);
		}

		String toolTip = dispatcher.getTranslator().translate("<html><b> %s von %s (%s)</b><br> Arbeitspakete befinden sich im Status <br><b>%s</b></html>");
		String currentToolTip = "";

		for (Object o : dataMap.keySet()) {
			if (!(o instanceof APStatus)) {
				return Collections.emptyList();
			}
			APStatus s = (APStatus) o;
			// Statuses are tested in this order and the first match wins, giving the slots Planung
			// 0, Aktiv 1, Erledigt 2, Ruht 3, Nacharbeit 4; a status matching none stays black in
			// slot 0.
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

			// One key whose first entry is not an Integer drops all bars, including those already
			// built.
			if (!(((List<Object>) dataMap.get(s)).get(0) instanceof Integer)) {
				return Collections.emptyList();
			}
			Integer num = (Integer) ((List<Object>) dataMap.get(s)).get(0);
				// With 3 of 4, the share 0.75 is formatted by the default locale's percent format,
				// e.g. as 75%, and the status name fills the last placeholder.
				currentToolTip = String.format(toolTip, num, sum, NumberFormat.getPercentInstance().format(((double) num) / sum), s.getName());
				BarGraphBar bar = new BarGraphBar(position, num, s.getName(), currentToolTip, cl);
				bars.add(bar);
			}

		return bars;
	}
}
