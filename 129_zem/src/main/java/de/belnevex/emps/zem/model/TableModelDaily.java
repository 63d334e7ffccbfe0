/*
 * Supplies a table of daily working-time models from the data server, filtered by the aussendienst
 * flag given at construction. The constructor registers eleven columns, and their order must match
 * the case indices in getValue. getData pulls every Dailymodel from the parent data server and
 * keeps those whose flag equals the one held here. getValue turns one row object into a cell
 * value, building an HTML weekday strip for column 7 and break summaries for columns 8 to 10
 * through getString.
 */
package de.belnevex.emps.zem.model;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.Breaks;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.zem.Zem;

import java.util.LinkedList;
import java.util.List;

public class TableModelDaily extends JxEmpsTableModel<Dailymodel> {
	/**
	 * Fixed per instance, so each flag value needs its own table model.
	 */
	private final boolean aussendienst;
	/**
	 * Source of the weekday labels used in column 7.
	 */
	private final Zem zemGui;

	public TableModelDaily(Zem zemGui, LauncherInterface launcher, boolean aussendienst) {
		super(Dailymodel.class, launcher.getDataserver(), launcher);

		this.zemGui = zemGui;
		this.aussendienst = aussendienst;

		// Header texts pass through dict.translate. Adding, removing or reordering a column here
		// requires shifting the matching case numbers in getValue.
		addSpalte(dict.translate("Kennung"), null, String.class);
		addSpalte(dict.translate("Name"), null, String.class);
		addSpalte(dict.translate("Beginn Kernzeit"), null, TimeUtil.class);
		addSpalte(dict.translate("Ende Kernzeit"), null, TimeUtil.class);
		addSpalte(dict.translate("Festzeit"), null, Boolean.class);
		addSpalte(dict.translate("Beginn Gleitzeit"), null, TimeUtil.class);
		addSpalte(dict.translate("Ende Gleitzeit"), null, TimeUtil.class);
		addSpalte(dict.translate("Gültig für"), null, String.class);
		addSpalte(dict.translate("Pause 1"), null, String.class);
		addSpalte(dict.translate("Pause 2"), null, String.class);
		addSpalte(dict.translate("Pause 3"), null, String.class);
	}

	@Override
	protected Object getValue(Dailymodel b, int col) {
		switch (col) {
		case 0:
			return b.getIdentifier();

		case 1:
			return b.getName();

		case 2:
			return b.getCorestart();

		case 3:
			return b.getCoreend();

		case 4:
			return b.getFixtime();

		case 5:
			return b.getFlexstart();

		case 6:
			return b.getFlexend();

		case 7:
			// Builds one HTML table row of seven 20-pixel cells, Monday to Sunday. Each cell shows
			// the weekday label when the model is valid that day and "--" otherwise. For a model
			// valid only on Monday and Friday, the row reads: Monday label, three "--", Friday
			// label, two "--".
			String html = "<html><table><tr>";
			if (b.getValidMo()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textMontag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidDi()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textDienstag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidMi()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textMittwoch + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidDo()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textDonnerstag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidFr()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textFreitag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidSa()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textSamstag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidSo()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textSonntag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			return html + "</tr></table></html>";

		case 8:
			return getString(b.getBreak1());

		case 9:
			return getString(b.getBreak2());

		case 10:
			return getString(b.getBreak3());

		// Any index outside 0 to 10 yields an empty string rather than null.
		default:
			return "";
		}

	}

	/**
	 * Returns null when there is no break, so the cell stays blank, but returns an empty string
	 * when the break exists with no start, end or duration. Parts are appended in order: the
	 * formatted start, then "-" plus the formatted end, then the duration name in parentheses.
	 * With a start and end but no duration the result is "start-end"; with only an end it begins
	 * with "-".
	 */
	String getString(Breaks breaks) {
		if (breaks == null) {
			return null;
		}
		String result = "";
		if (breaks.getStart() != null) {
			result += JxTableRenderer.tf.format(breaks.getStart().getTime());
		}
		if (breaks.getEnde() != null) {
			result += "-" + JxTableRenderer.tf.format(breaks.getEnde().getTime());
		}
		if (breaks.getDurationAsDuration() != null) {
			Duration duration = breaks.getDurationAsDuration();
			result += " (" + duration.getName() + ")";
		}
		return result;
	}

	@Override
	protected List<Dailymodel> getData() {
		// A fresh list on each call, so filtering never touches the list returned by the data
		// server. It stays empty when no parent is set.
		List<Dailymodel> newList = new LinkedList<Dailymodel>();
		if (getParent() != null) {
			DataServer dataserver = (DataServer) getParent();
			List<Dailymodel> list = dataserver.getAllEMPSObjects(Dailymodel.class, null);
			for (Dailymodel dailymodel : list) {
				// Keeps only models whose aussendienst flag equals this table's flag.
				if (dailymodel.getIsAussendienst() == aussendienst) {
					newList.add(dailymodel);
				}
			}
		}
		return newList;
	}
}
