/*
 * Turns the min/max base panel into a probability range. Values are whole numbers from 0 to 100,
 * entered with at most three characters, shown with a percent sign and stored in the object
 * returned by getDummyWb(). Validation and error texts come unchanged from the base class checks.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.List;

import javax.swing.JFrame;

/**
 * Wahrscheinlichkeit-Wertebereichpanel.
 *
 */
public class KritWahrscheinlichkeitWbPanel extends
		AbstractWbMinMaxPanel {

	public KritWahrscheinlichkeitWbPanel(final JFrame parentFrame, final LauncherInterface lau) {
		super(parentFrame, lau, OrdnungsknotenKriterium.P);
	}

	@Override
	public List<String> getErrorStrings() {
		return super.getBasicErrorStrings();
	}

	@Override
	protected int getMaxCharLen() {
		// Three characters are enough for the largest value, "100".
		return 3;
	}

	@Override
	protected Long getWertMax() {
		return this.getDummyWb().getWahrscheinlichkeitMax();
	}

	@Override
	protected Long getWertMin() {
		return this.getDummyWb().getWahrscheinlichkeitMin();
	}

	@Override
	public boolean isEingabeOk() {
		return super.isBasicEingabeOk();
	}

	@Override
	protected void setWertMax(final Long wertMax) {
		this.getDummyWb().setWahrscheinlichkeitMax(wertMax);
	}

	@Override
	protected void setWertMin(final Long wertMin) {
		this.getDummyWb().setWahrscheinlichkeitMin(wertMin);
	}

	@Override
	protected Long textToWert(final String txt) {
		// Any text that is not a plain integer gives null rather than an exception.
		Long ret = null;
		try {
			ret = Long.parseLong(txt);
		} catch (NumberFormatException e) {
		}
		return ret;
	}

	@Override
	protected String wertToText(final Long wert) {
		if (wert != null) {
			// For example, 75 is shown as "75%", and null is shown as an empty field.
			return wert + "%";
		} else {
			return "";
		}
	}

	@Override
	protected long getMaxAllowedWert() {
		// The upper limit applied by the base class checks.
		return 100L;
	}

}
