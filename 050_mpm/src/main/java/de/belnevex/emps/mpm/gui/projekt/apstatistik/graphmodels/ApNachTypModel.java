package de.belnevex.emps.mpm.gui.projekt.apstatistik.graphmodels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.bargraphpanel.BarGraphBar;
import de.belnevex.emps.base.ui.bargraphpanel.BarGraphModel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Bar graph of the work packages of a project element by work-package type, one bar per type in
 * name order; orders, deliveries and shipments count as their own type.
 */
public class ApNachTypModel extends BarGraphModel<APTyp> {

	/** Bar colours, one per type, in the fixed order of the types. */
	private static final Color[] FARBEN = { new Color(0x4F81BD), new Color(0xC0504D), new Color(0x9BBB59), new Color(0x8064A2),
			new Color(0x4BACC6), new Color(0xF79646), new Color(0x7F7F7F) };

	private final Translator translator;

	public ApNachTypModel() {
		translator = Dispatcher.getInstance().getTranslator();
	}

	@Override
	protected List<BarGraphBar> refreshData() {
		// The tab hands the counts over by setDataMap, each in a one-element list.
		Map<APTyp, Integer> anzahlNachTyp = new HashMap<APTyp, Integer>();
		// A handed-over map takes precedence. The project element's own counts are read only when
		// no map is set.
		if (dataMap != null) {
			// The first element of each list must be an Integer. An empty list or another type
			// throws here.
			dataMap.forEach((typ, werte) -> anzahlNachTyp.put(typ, (Integer) werte.get(0)));
		} else if (parentObject instanceof ProjektElement) {
			anzahlNachTyp.putAll(((ProjektElement) parentObject).getApNachTyp());
		}
		// Without any counts, no bars are built at all.
		if (anzahlNachTyp.isEmpty()) {
			return Collections.emptyList();
		}

		int sum = 0;
		for (Integer anzahl : anzahlNachTyp.values()) {
			// A null count adds 0 to the total.
			sum += anzahl != null ? anzahl : 0;
		}

		// The placeholders are filled in this order: count, total, percent, type name.
		String toolTip = translator.translate("<html><b> %s von %s (%s)</b><br> Arbeitspakete sind vom Typ <br><b>%s</b></html>");
		List<BarGraphBar> bars = new LinkedList<BarGraphBar>();
		int position = 0;
		// Sorted by type name, so the bars keep their order between refreshes.
		List<Map.Entry<APTyp, Integer>> entries = new ArrayList<Map.Entry<APTyp, Integer>>(anzahlNachTyp.entrySet());
		// A null type sorts as the empty name and is dropped below. A type whose name is null
		// sorts under "null".
		entries.sort(Comparator.comparing(e -> e.getKey() != null ? String.valueOf(e.getKey().getName()) : ""));
		for (Map.Entry<APTyp, Integer> entry : entries) {
			APTyp typ = entry.getKey();
			// A null type gets no bar, no position and no colour, but its count is still part of
			// the total.
			if (typ == null) {
				continue;
			}
			int anzahl = entry.getValue() != null ? entry.getValue() : 0;
			// Example: 3 of 12 gives 0.25, which is shown as 25 % in the style of the default
			// locale. With a total of 0 the share is 0.
			String prozent = NumberFormat.getPercentInstance().format(sum > 0 ? ((double) anzahl) / sum : 0.0);
			String currentToolTip = String.format(toolTip, anzahl, sum, prozent, typ.getName());
			// The colours repeat from the first one after seven bars.
			bars.add(new BarGraphBar(position, anzahl, typ.getName(), currentToolTip, FARBEN[position % FARBEN.length]));
			position++;
		}
		return bars;
	}
}
