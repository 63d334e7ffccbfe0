/*
 * Edits a minimum and maximum project runtime, stored on the dummy Wertebereich as a day count.
 * Each bound is picked in whole weeks from a combo box that offers "offen" and then 1 to 500. A
 * selection multiplies the weeks by 7, stores the days in the dummy and shows them in an info
 * label as years and weeks. updateWerte works the other way, turning the stored days into a combo
 * selection by integer division. isEingabeOk sets bit flags in errorcode, which getErrorStrings
 * reads later.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;

public class KritLaufzeitWbPanel extends AbstractPortfolioWertebereichPanel {
	private static final long serialVersionUID = -6664262528188116120L;

	/**
	 * Distinct bits, so several errors can be combined in errorcode.
	 */
	protected static final int ERROR_NO_ERROR = 0;
	protected static final int ERROR_NO_VALUE = 4;
	protected static final int ERROR_MIN_MORETHAN_MAX = 8;
	protected static final int ERROR_VALUE_OUT_OF_BOUNDS = 16;

	/**
	 * Written only by isEingabeOk; getErrorStrings reports whatever the last check left here.
	 */
	protected int errorcode = ERROR_NO_ERROR;

	private static final int MAX_SELECTABLE_WEEKS = 500;

	private JxComboBoxPanel<WeeksWraper> weeksMaxCb;
	/**
	 * Day counts of the current selections, null when open; the min starts at 0 and the max at
	 * null until a selection or updateWerte sets them.
	 */
	private Integer daysMinAbsolute = 0;
	private JMABLabel infoLabelMin;
	private JMABLabel infoLabelMax;
	private JxComboBoxPanel<WeeksWraper> weeksMinCb;
	private Integer daysMaxAbsolute;

	public KritLaufzeitWbPanel(JFrame parentFrame, LauncherInterface lau) {
		super(parentFrame, lau, OrdnungsknotenKriterium.LAUFZEIT);
		init();
	}

	private void init() {
		setLayout(new TableLayout(new double[][] {
                { 5, TableLayout.FILL, 5, TableLayout.FILL, 5 },
                { 0, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 0 }
        }));

		add(getWeeksMinCb(), "1,1, l,b");
		add(getInfoLabelMin(), "1,3");
		add(getWeeksMaxCb(), "3,1, l,b");
		add(getInfoLabelMax(), "3,3");
	}

	private JMABLabel getInfoLabelMin() {
		if (infoLabelMin == null) {
			infoLabelMin = new JMABLabel(launcher);
		}
		return infoLabelMin;
	}

	private JxComboBoxPanel<WeeksWraper> getWeeksMinCb() {
		if (weeksMinCb == null) {
			List<WeeksWraper> weeksList = new LinkedList<WeeksWraper>();
			// The null entry displays as "offen" and stands for an open bound; the week counts 1
			// to 500 follow it.
			weeksList.add(new WeeksWraper(null));
			for (int i = 1; i <= MAX_SELECTABLE_WEEKS; i++) {
				weeksList.add(new WeeksWraper(i));
			}

			weeksMinCb = new JxComboBoxPanel<WeeksWraper>(launcher, translator.translate("Mindest-Laufzeit in Wochen"), weeksList, null);

			weeksMinCb.addSelectionListener(new SelectionListener<WeeksWraper>() {

				@Override
				public void itemGotSelected(final WeeksWraper weeksAbsolut) {
					// Days are weeks times 7, e.g. 3 weeks gives 21; the "offen" entry gives null.
					daysMinAbsolute = weeksAbsolut.getDays();
					updateSelectionMin();
				}
			});
		}
		return weeksMinCb;
	}

	private JMABLabel getInfoLabelMax() {
		if (infoLabelMax == null) {
			infoLabelMax = new JMABLabel(launcher);
		}
		return infoLabelMax;
	}

	private JxComboBoxPanel<WeeksWraper> getWeeksMaxCb() {
		if (weeksMaxCb == null) {
			List<WeeksWraper> weeksList = new LinkedList<WeeksWraper>();
			weeksList.add(new WeeksWraper(null));
			for (int i = 1; i <= MAX_SELECTABLE_WEEKS; i++) {
				weeksList.add(new WeeksWraper(i));
			}

			weeksMaxCb = new JxComboBoxPanel<WeeksWraper>(launcher, translator.translate("Maximal-Laufzeit in Wochen"), weeksList, null);

			weeksMaxCb.addSelectionListener(new SelectionListener<WeeksWraper>() {

				@Override
				public void itemGotSelected(final WeeksWraper weeksAbsolut) {
					daysMaxAbsolute = weeksAbsolut.getDays();
					updateSelectionMax();
				}
			});
		}
		return weeksMaxCb;
	}

	private void updateSelectionMin() {
		// Converted to Long because the dummy stores runtime as Long days; null stays null.
		final Long val = (daysMinAbsolute != null ? new Long(daysMinAbsolute.intValue()) : null);
		getDummyWb().setLaufzeitMin(val);
		updateInfoLabel(getInfoLabelMin(), daysMinAbsolute);
	}

	private void updateSelectionMax() {
		final Long val = (daysMaxAbsolute != null ? new Long(daysMaxAbsolute.intValue()) : null);
		getDummyWb().setLaufzeitMax(val);
		updateInfoLabel(getInfoLabelMax(), daysMaxAbsolute);
	}

	private void updateInfoLabel(final JMABLabel label, final Integer daysAbsolute) {
		String labelText = "";
		if (daysAbsolute != null) {
			// Only the first two entries, years and weeks, are shown; any remaining days do not
			// appear in the label.
			Integer[] yearsWeeksDaysFromDays = DateUtil.getYearsWeeksDaysFromDays(daysAbsolute);
			int years = yearsWeeksDaysFromDays[0];
			int weeks = yearsWeeksDaysFromDays[1];

			// The translated template has three %s slots, filled in order with total days, years
			// and weeks.
			labelText = translator.translate("<html>Auswahl insgesamt %s Tage,<br>entspricht %s Jahren und %s Wochen</html>");
			labelText = String.format(labelText, (daysAbsolute) + "", years + "", weeks + "");
		}
		label.setText(labelText);
	}

	@Override
	public List<String> getErrorStrings() {
		List<String> ret = new ArrayList<String>();

		// Not recomputed here, so this reflects the most recent isEingabeOk call.
		if ((errorcode & ERROR_NO_VALUE) != 0) {
			ret.add(translator.translate("kein Wert eingegeben"));
		}
		if ((errorcode & ERROR_MIN_MORETHAN_MAX) != 0) {
			ret.add(translator.translate("'von'-Wert ist größer als 'bis'-Wert"));
		}
		if ((errorcode & ERROR_VALUE_OUT_OF_BOUNDS) != 0) {
			// Quotes the limit in weeks, while isEingabeOk applies it to day values as 500 × 7 =
			// 3500.
			ret.add(translator.translate("Wert größer als") + " " + MAX_SELECTABLE_WEEKS);
		}
		return ret;
	}

	@Override
	public boolean isEingabeOk() {
		errorcode = ERROR_NO_ERROR;
		final Long wertMin = getDummyWb().getLaufzeitMin();
		final Long wertMax = getDummyWb().getLaufzeitMax();
		// Exactly one null bound is a valid open-ended range; both null is reported as no value.
		if (wertMin == null && wertMax == null) {
			errorcode |= ERROR_NO_VALUE;
		} else if (wertMin != null && wertMax != null) {
			if (wertMin > wertMax) {
				errorcode |= ERROR_MIN_MORETHAN_MAX;
			}
		}

		// Bounds are stored in days, so the week limit is scaled to 3500; e.g. a max of 3507 days
		// sets this flag. This check runs independently of the ones above, so its flag can combine
		// with theirs.
		if ((wertMax != null && wertMax > MAX_SELECTABLE_WEEKS * 7) || (wertMin != null && wertMin > MAX_SELECTABLE_WEEKS * 7)) {
			errorcode |= ERROR_VALUE_OUT_OF_BOUNDS;
		}

		return errorcode == ERROR_NO_ERROR;
	}

	@Override
	protected void updateWerte() {
		final Long laufzeitMin = getDummyWb().getLaufzeitMin();
		daysMinAbsolute = (laufzeitMin != null ? Integer.valueOf(laufzeitMin.intValue()) : null);
		// Days are mapped back to weeks by integer division, so 10 days selects week 1 while the
		// info label still shows all 10 days.
		if (daysMinAbsolute == null) {
			// A fresh wrapper is passed in; WeeksWraper.equals compares week counts, so it equals
			// the matching list entry, here the "offen" one.
			getWeeksMinCb().setSelectedItem(new WeeksWraper(null));
		} else {
			getWeeksMinCb().setSelectedItem(new WeeksWraper(daysMinAbsolute.intValue() / 7));
		}
		updateInfoLabel(getInfoLabelMin(), daysMinAbsolute);

		final Long laufzeitMax = getDummyWb().getLaufzeitMax();
		daysMaxAbsolute = (laufzeitMax != null ? Integer.valueOf(laufzeitMax.intValue()) : null);
		if (daysMaxAbsolute == null) {
			getWeeksMaxCb().setSelectedItem(new WeeksWraper(null));
		} else {
			getWeeksMaxCb().setSelectedItem(new WeeksWraper(daysMaxAbsolute.intValue() / 7));
		}
		updateInfoLabel(getInfoLabelMax(), daysMaxAbsolute);
	}

	/**
	 * Combo box entry for a week count, with null meaning open; it supplies the day value and the
	 * displayed text.
	 */
	private class WeeksWraper {
		private final Integer weeks;

		public WeeksWraper(final Integer weeks) {
			this.weeks = weeks;
		}

		public Integer getDays() {
			return (weeks != null ? weeks.intValue() * 7 : null);
		}

		@Override
		public String toString() {
			// Text shown in the combo box: the number, or the translated "offen" for null.
			return (weeks != null ? weeks + "" : translator.translate("offen"));
		}

		@Override
		public boolean equals(final Object obj) {
			// Two wrappers are equal when both weeks are null or both hold the same value;
			// instances need not be the same object.
			if (!(obj instanceof WeeksWraper)) {
				return false;
			}
			final WeeksWraper other = (WeeksWraper) obj;
			if (other.weeks == null && weeks == null) {
				return true;
			}
			if (other.weeks == null || weeks == null) {
				return false;
			}
			return other.weeks.intValue() == weeks.intValue();
		}
	}

}
