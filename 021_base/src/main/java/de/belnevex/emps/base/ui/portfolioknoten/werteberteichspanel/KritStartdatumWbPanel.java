/*
 * Edits an open-ended date range for the start-date criterion and writes each bound straight into
 * the object returned by getDummyWb(). Each bound has a date panel and an "offen" checkbox that
 * mirror each other. Picking a date stores it and ticks the box only when the date is null.
 * Ticking a box clears the bound and redraws both widgets through updateWerte. isEingabeOk fills
 * the bit field errorcode and getErrorStrings only reads it, so it must be called after
 * isEingabeOk to reflect the current values.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * Startdatum Wertebereichpanel.
 *
 */
public class KritStartdatumWbPanel extends AbstractPortfolioWertebereichPanel {
	private static final long serialVersionUID = 591170536399146945L;

	/**
	 * Each error is a distinct bit, so several can be OR-ed into errorcode and tested separately
	 * with a mask.
	 */
	protected static final int ERROR_NO_ERROR = 0;

	protected static final int ERROR_NO_VALUE = 1 << 2;

	protected static final int ERROR_MIN_MORETHAN_MAX = 1 << 3;

	protected static final int ERROR_VALUE_OUT_OF_BOUNDS = 1 << 4;

	/**
	 * Holds the result of the last isEingabeOk call and is reset to ERROR_NO_ERROR at its start.
	 */
	protected int errorcode = ERROR_NO_ERROR;

	private JxPanelSingleDate wertMinPanel;

	private JxPanelSingleDate wertMaxPanel;

	private JCheckBox wertMinOffenCb;

	private JCheckBox wertMaxOffenCb;

	public KritStartdatumWbPanel(final JFrame parentFrame, final LauncherInterface lau) {
		super(parentFrame, lau, OrdnungsknotenKriterium.START);
		this.init();
	}

	private void init() {
		// Two equal FILL columns separated by 5-pixel gaps; the date panels sit in row 1 and the
		// checkboxes in row 3, 2 pixels below.
		this.setLayout(new TableLayout(new double[][] { { 5, TableLayout.FILL, 5, TableLayout.FILL, 5 },
				{ 0, TableLayout.PREFERRED, 2, TableLayout.PREFERRED, 0 }, }));
		this.add(this.getWertMinPanel(), "1,1");
		this.add(this.getWertMaxPanel(), "3,1");
		this.add(this.getWertMinOffenCb(), "1,3, l,t");
		this.add(this.getWertMaxOffenCb(), "3,3, l,t");

	}

	/**
	 * Built on first use; its listener stores the chosen date as the lower bound.
	 */
	private JxPanelSingleDate getWertMinPanel() {
		if (this.wertMinPanel == null) {
			this.wertMinPanel = new JxPanelSingleDate(this.translator.translate("von"), this.launcher);
			this.wertMinPanel.addChangeListener(new DateListener() {

				@Override
				public void itemDateSelected(final DateUtil date) {
					KritStartdatumWbPanel.this.getDummyWb().setStartDatumMin(date);
					// A cleared date means an open bound, so the checkbox follows. In Swing
					// setSelected fires no ActionEvent, so this does not re-enter the checkbox
					// listener.
					KritStartdatumWbPanel.this.getWertMinOffenCb().setSelected(date == null);
				}

				// The range callback is left empty because the panel reports single dates only.
				@Override
				public void itemDateSelected(final DateUtil from, final DateUtil to) {
				}
			});
		}

		return this.wertMinPanel;
	}

	private JxPanelSingleDate getWertMaxPanel() {
		if (this.wertMaxPanel == null) {
			this.wertMaxPanel = new JxPanelSingleDate(this.translator.translate("bis"), this.launcher);
			this.wertMaxPanel.addChangeListener(new DateListener() {

				@Override
				public void itemDateSelected(final DateUtil date) {
					KritStartdatumWbPanel.this.getDummyWb().setStartDatumMax(date);
					KritStartdatumWbPanel.this.getWertMaxOffenCb().setSelected(date == null);

				}

				@Override
				public void itemDateSelected(final DateUtil from, final DateUtil to) {
				}
			});
		}

		return this.wertMaxPanel;
	}

	/**
	 * Only ticking has an effect. It nulls the lower bound and calls updateWerte, which also
	 * empties the date panel. Unticking leaves the bound null until a date is picked.
	 */
	private JCheckBox getWertMinOffenCb() {
		if (this.wertMinOffenCb == null) {
			this.wertMinOffenCb = new JCheckBox(this.translator.translate("offen"));
			this.wertMinOffenCb.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					if (KritStartdatumWbPanel.this.getWertMinOffenCb().isSelected()) {
						KritStartdatumWbPanel.this.getDummyWb().setStartDatumMin(null);
						KritStartdatumWbPanel.this.updateWerte();
					}
				}
			});
		}

		return this.wertMinOffenCb;
	}

	/**
	 * Mirrors the lower-bound checkbox for the upper bound.
	 */
	private JCheckBox getWertMaxOffenCb() {
		if (this.wertMaxOffenCb == null) {
			this.wertMaxOffenCb = new JCheckBox(this.translator.translate("offen"));
			this.wertMaxOffenCb.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					if (KritStartdatumWbPanel.this.getWertMaxOffenCb().isSelected()) {
						KritStartdatumWbPanel.this.getDummyWb().setStartDatumMax(null);
						KritStartdatumWbPanel.this.updateWerte();
					}
				}
			});
		}

		return this.wertMaxOffenCb;
	}

	/**
	 * Maps flags to messages. For example, errorcode 8 (1 << 3) yields only the "'von' greater
	 * than 'bis'" text.
	 */
	@Override
	public List<String> getErrorStrings() {
		final List<String> ret = new ArrayList<String>();

		if ((this.errorcode & ERROR_NO_VALUE) != 0) {
			ret.add(this.translator.translate("kein Wert eingegeben"));
		}

		if ((this.errorcode & ERROR_MIN_MORETHAN_MAX) != 0) {
			ret.add(this.translator.translate("'von'-Wert ist größer als 'bis'-Wert"));
		}

		return ret;
	}

	@Override
	public boolean isEingabeOk() {
		this.errorcode = ERROR_NO_ERROR;
		// Bounds are compared as millisecond values from getTime(), and null stands for an open
		// bound.
		final Long wertMin = getDummyWb().getStartDatumMin() != null ? getDummyWb().getStartDatumMin().getTime() : null;
		final Long wertMax = getDummyWb().getStartDatumMax() != null ? getDummyWb().getStartDatumMax().getTime() : null;
		
		// Both open gives ERROR_NO_VALUE. One open bound is accepted. Two dates are rejected only
		// when min is strictly later, so equal dates pass.
		if (wertMin == null && wertMax == null) {
			this.errorcode |= ERROR_NO_VALUE;
		} else if (wertMin != null && wertMax != null && wertMin > wertMax) {
			this.errorcode |= ERROR_MIN_MORETHAN_MAX;
		}
		return this.errorcode == ERROR_NO_ERROR;
	}

	/**
	 * Pushes the stored bounds into the widgets, the reverse direction of the listeners.
	 */
	@Override
	protected void updateWerte() {
		final DateUtil dateMin = this.getDummyWb().getStartDatumMin();
		final DateUtil dateMax = this.getDummyWb().getStartDatumMax();

		this.getWertMinPanel().setDate(dateMin);
		this.getWertMaxPanel().setDate(dateMax);

		this.getWertMinOffenCb().setSelected(dateMin == null);
		this.getWertMaxOffenCb().setSelected(dateMax == null);

	}

}
