/*
 * Renders a table cell holding an AbwesenheitenImMonat as HTML text: one line per absence kind
 * with its approved day count, then a total line. getTableCellRendererComponent wraps the output
 * of setUrlaube in html tags. setUrlaube adds up the inclusive day spans of GENEHMIGT entries per
 * kind, then appends a row per kind through createRow and a sum row through createSummeRow. The
 * same label is returned for every cell, so its text is replaced on each call.
 */
package de.belnevex.emps.orga.renderer;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.orga.dialog.AbwesenheitenImMonat;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class AbwesenheitenRenderer extends JLabel implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;


	public AbwesenheitenRenderer(final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}


	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<html>");
		// The column must hold AbwesenheitenImMonat values, because any other type fails this
		// cast.
		setUrlaube(stringBuilder,((AbwesenheitenImMonat) value).getAbwesenheiten());
		stringBuilder.append("</html>");
		setText(stringBuilder.toString());
		return this;
	}

	private void setUrlaube(final StringBuilder stringBuilder, final List<Urlaub> urlaube) {
		// Collects the days per absence kind, so entries of one kind count together through the
		// kind's equals and hashCode.
		final Map<IAbwesenheitsartAnTag, Double> map = new HashMap<IAbwesenheitsartAnTag, Double>();
		for (final Urlaub urlaub : urlaube) {
			switch (urlaub.getZustandEnum()) {
			// Only approved entries are counted, and all other states leave the map unchanged. For
			// example, approved spans of 3 and 2 days of one kind give a single row showing 5.0.
			case GENEHMIGT: {
				final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
				// Inclusive day count, e.g. 3 to 5 gives 3 days, also across a year end.
				final double tage = DateUtil.differenzInTagNichtAbsolut(urlaub.getDatumVon(), urlaub.getDatumBis()) + 1;
				if (map.containsKey(abwesenheitsartAnTag)) {
					Double temp = map.get(abwesenheitsartAnTag);
					temp = temp + tage;
					map.put(abwesenheitsartAnTag, temp);
				}
				else {
					map.put(abwesenheitsartAnTag, tage);
				}
			}
			default:
				break;
			}
		}
		Double gesamtDauer = 0.0;
		// HashMap iteration order is unspecified, so the order of the kind rows is not fixed.
		final Set<Map.Entry<IAbwesenheitsartAnTag, Double>> entrySet = map.entrySet();
		for (final Map.Entry<IAbwesenheitsartAnTag, Double> entry : entrySet) {
			stringBuilder.append(createRow(entry.getKey(), entry.getValue()));
			gesamtDauer = gesamtDauer + entry.getValue();

		}
		// With no approved absences the sum row is left out and the cell shows only the empty html
		// wrapper.
		if (gesamtDauer != 0.0) {
			stringBuilder.append(createSummeRow(gesamtDauer));
		}

	}

	private String createRow(final IAbwesenheitsartAnTag abwesenheitsart, final double dauer) {
		final String nameOfFreiTexteObject = abwesenheitsart.getNameOfFreiTexteObject(launcherInterface.getSystemSprache());
		// String.valueOf on a double always prints a decimal part, so 3 days appear as "3.0".
		final String valueOf = String.valueOf(dauer);
		return nameOfFreiTexteObject + " " + valueOf + "<br>";
	}

	private String createSummeRow(final double dauer) {
		return launcherInterface.getTranslator().translate("Summe") + " " + String.valueOf(dauer) + "<br>";
	}

}
