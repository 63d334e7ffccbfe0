/*
 * Team-size variant of the min/max panel: the base class runs input and validation through these
 * hooks, which store Long bounds in the dummy's team-size fields and convert between text and
 * numbers.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.List;

import javax.swing.JFrame;

public class KritGroesseProjektteamWbPanel extends AbstractWbMinMaxPanel {

	public KritGroesseProjektteamWbPanel(JFrame parentFrame, LauncherInterface lau) {
		super(parentFrame, lau, OrdnungsknotenKriterium.TEAMSIZE);
	}

	@Override
	public List<String> getErrorStrings() {
		return super.getBasicErrorStrings();
	}

	@Override
	protected int getMaxCharLen() {
		// Reported to the base class as the input length limit, with 5000 from getMaxAllowedWert
		// as the largest permitted value.
		return 4;
	}

	@Override
	protected Long getWertMax() {
		return getDummyWb().getGroesseProjektteamMax();
	}

	@Override
	protected Long getWertMin() {
		return getDummyWb().getGroesseProjektteamMin();
	}

	@Override
	public boolean isEingabeOk() {
		return super.isBasicEingabeOk();
	}

	@Override
	protected void setWertMax(Long wertMax) {
		getDummyWb().setGroesseProjektteamMax(wertMax);
	}

	@Override
	protected void setWertMin(Long wertMin) {
		getDummyWb().setGroesseProjektteamMin(wertMin);
	}

	@Override
	protected Long textToWert(String txt) {
		Long ret = null;
		try {
			// Unparsable text such as "12a" gives null, the same as an empty bound, instead of
			// throwing.
			ret = Long.parseLong(txt);
		} catch (NumberFormatException e) {
			// ungültig -> ignorieren
		}
		return ret;
	}

	@Override
	protected String wertToText(Long wert) {
		if (wert != null) {
			// A null bound becomes an empty string, so an open bound shows an empty field.
			return wert + "";
		}
		return "";
	}

	@Override
	protected long getMaxAllowedWert() {
		return 5000;
	}

}
