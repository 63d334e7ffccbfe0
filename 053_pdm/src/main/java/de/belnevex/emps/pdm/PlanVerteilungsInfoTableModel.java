/*
 * Table model with a fixed grid of six rows and two columns that sums up one plan distribution.
 * Column 0 holds translated labels; column 1 holds the start and end dates and the total, manual,
 * fixed and template sums, each followed by the distribution's unit symbol. setVerteilung moves
 * the listener registration to the new distribution, whose edit events then refresh the sum rows.
 * getSummeIstdaten looks up cost data from the launcher's project cache.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsListener;

import javax.swing.table.AbstractTableModel;

public class PlanVerteilungsInfoTableModel extends AbstractTableModel implements PlanVerteilungsListener {
	private LauncherInterface launcher;
	private Translator translator;
	private PlanVerteilung verteilung;
	private boolean showIstdaten;

	public PlanVerteilungsInfoTableModel(final LauncherInterface launcher) {
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(final int column) {
		return null;
	}

	@Override
	public int getRowCount() {
		return 6;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		if (columnIndex == 0) {
			switch (rowIndex) {
			case 0:
				return getTranslator().translate("Start");
			case 1:
				return getTranslator().translate("Ende");
			case 2:
				return getTranslator().translate("Summe");
			case 3:
				return getTranslator().translate("manuell");
			case 4:
				return getTranslator().translate("fixiert");
			case 5:
				return getTranslator().translate("Vorlage");
			}
		}
		if (columnIndex == 1) {
			// Without a distribution every value cell is null, while the labels in column 0 still
			// show.
			if (getVerteilung() != null) {
				switch (rowIndex) {
				case 0: {
					DateUtil start = getVerteilung().getStartDatum();
					// A missing start or end date yields an empty cell instead of a formatted
					// date.
					return start != null ? FormatUtils.DATE_FORMAT_DMY.format(start) : null;
				}
				case 1: {
					DateUtil end = getVerteilung().getEndDatum();
					return end != null ? FormatUtils.DATE_FORMAT_DMY.format(end) : null;
				}
				case 2:
					// The formatted amount is followed by a space and the distribution's unit
					// symbol.
					return FormatUtils.DECIMAL_MIT_NKS.format(getVerteilung().getSummeGesamt()) + " " + getUnitSymbol();
				case 3:
					return FormatUtils.DECIMAL_MIT_NKS.format(getVerteilung().getSummeManuell()) + " "
							+ getUnitSymbol();
				case 4:
					return FormatUtils.DECIMAL_MIT_NKS.format(getVerteilung().getSummeFixiert()) + " "
							+ getUnitSymbol();
				case 5:
					return FormatUtils.DECIMAL_MIT_NKS.format(getVerteilung().getSummeTemplate()) + " "
							+ getUnitSymbol();
				}

			}
		}
		return null;
	}

	public void setVerteilung(final PlanVerteilung verteilung) {
		// Moving the listener from the old distribution to the new one keeps edits of a replaced
		// distribution from refreshing this table.
		if (this.verteilung != null) {
			this.verteilung.removePlanVerteilungsListener(this);
		}
		this.verteilung = verteilung;
		if (verteilung != null) {
			verteilung.addPlanVerteilungsListener(this);
		}
		fireTableDataChanged();
	}

	public Translator getTranslator() {
		return translator;
	}

	public PlanVerteilung getVerteilung() {
		return verteilung;
	}

	public String getUnitSymbol() {
		return getVerteilung().getUnitSymbol();
	}

	@Override
	public void verteilungEdited(final PlanVerteilung verteilung, final Object source) {
		// Only rows 3 to 5, the manual, fixed and template sums, are redrawn; the start, end and
		// total rows are not refreshed by this event.
		fireTableRowsUpdated(3, 5);
	}

	public boolean showIstdaten() {
		return showIstdaten;
	}

	public void showIstdaten(final boolean showIstdaten) {
		this.showIstdaten = showIstdaten;
	}

	public Double getSummeIstdaten() {
		// Requires a distribution. A ProjektElement node yields the Material cost of its recursive
		// cost data. An XProjektKonto yields its account element's cost from its project element's
		// recursive data, passing null when that Optional is empty. Any other node, or a null
		// node, yields null.
		LaufzeitKnoten knoten = getVerteilung().getLaufzeitKnoten();
		ClientProjektCache projektCache = launcher.getProjektCache();

		if (knoten instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement) knoten;
			KostenDaten kostenDaten = projektCache.getKostenDatenRekursiv(projektElement);
			return kostenDaten.getKosten(KostenDaten.KOSTENART.Material);
		} else if (knoten instanceof XProjektKonto) {
			XProjektKonto xProjektKonto = (XProjektKonto) knoten;
			KostenDaten kostenDaten = projektCache.getKostenDatenRekursiv(xProjektKonto.getProjektElement().orElse(null));
			return kostenDaten.getKosten(xProjektKonto.getKontoElement());
		}

		return null;
	}

}
