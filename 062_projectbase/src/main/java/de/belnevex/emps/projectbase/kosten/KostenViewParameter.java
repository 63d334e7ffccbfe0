package de.belnevex.emps.projectbase.kosten;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Properties;

/**
 * What the cost view of a module shows: the selected project element, the view by account or by project element,
 * the short or full table, and which accounts and elements are listed down to which account level. The options
 * are kept in the module's properties, so they are the same after the next start.
 */
public class KostenViewParameter {

	/**
	 * These keys are stored in the module's property set, so renaming one loses the choice stored
	 * under the old key.
	 */
	private static final String KONTO_ANSICHT = "kosten.kontoAnsicht";
	private static final String KURZ_ANSICHT = "kosten.kurzAnsicht";
	private static final String SHOW_VIRTUAL = "kosten.showVirtual";
	private static final String SHOW_NICHT_BERECHNETE = "kosten.showNichtBerechnete";
	private static final String SHOW_ERLOES = "kosten.showErloes";
	private static final String SHOW_ELEMENTS_WITH_PLANS = "kosten.showElementsWithPlans";
	private static final String SHOW_ELEMENTS_WITH_COSTS = "kosten.showElementsWithCosts";
	private static final String DETAIL_LEVEL = "kosten.detailLevel";

	private final Properties properties;
	private ProjektElement projektElement;

	public KostenViewParameter(final LauncherInterface launcher, final ModuleInterface moduleInterface) {
		final Properties moduleProperties = launcher.getPropertiesForModule(moduleInterface.getModuleName());
		// Without a module property set, the options live only in this fresh object and start from
		// the defaults.
		this.properties = moduleProperties != null ? moduleProperties : new Properties();
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

	public void setProjektElement(final ProjektElement projektElement) {
		this.projektElement = projektElement;
	}

	private boolean get(final String key, final boolean standard) {
		// Boolean.parseBoolean reads only "true", in any case, as true, so a stored value such as
		// "yes" reads as false rather than as the default.
		return Boolean.parseBoolean(properties.getProperty(key, String.valueOf(standard)));
	}

	private void set(final String key, final boolean value) {
		properties.setProperty(key, String.valueOf(value));
	}

	/**
	 * true: rows are accounts; false: rows are project elements.
	 */
	public boolean isKontoAnsicht() {
		return get(KONTO_ANSICHT, true);
	}

	public void setKontoAnsicht(final boolean kontoAnsicht) {
		set(KONTO_ANSICHT, kontoAnsicht);
	}

	/**
	 * true: only the main columns of the cost table.
	 */
	public boolean isKurzAnsicht() {
		return get(KURZ_ANSICHT, false);
	}

	public void setKurzAnsicht(final boolean kurzAnsicht) {
		set(KURZ_ANSICHT, kurzAnsicht);
	}

	public boolean isShowVirtual() {
		return get(SHOW_VIRTUAL, true);
	}

	public void setShowVirtual(final boolean showVirtual) {
		set(SHOW_VIRTUAL, showVirtual);
	}

	/**
	 * Accounts that are not included in the calculation.
	 */
	public boolean isShowNichtBerechnete() {
		return get(SHOW_NICHT_BERECHNETE, false);
	}

	public void setShowNichtBerechnete(final boolean showNichtBerechnete) {
		set(SHOW_NICHT_BERECHNETE, showNichtBerechnete);
	}

	/**
	 * Revenue accounts.
	 */
	public boolean isShowErloes() {
		return get(SHOW_ERLOES, true);
	}

	public void setShowErloes(final boolean showErloes) {
		set(SHOW_ERLOES, showErloes);
	}

	/**
	 * Mark the project elements that have planned costs.
	 */
	public boolean isShowElementsWithPlans() {
		return get(SHOW_ELEMENTS_WITH_PLANS, false);
	}

	public void setShowElementsWithPlans(final boolean showElementsWithPlans) {
		set(SHOW_ELEMENTS_WITH_PLANS, showElementsWithPlans);
	}

	/**
	 * Mark the project elements that have booked costs.
	 */
	public boolean isShowElementsWithCosts() {
		return get(SHOW_ELEMENTS_WITH_COSTS, false);
	}

	public void setShowElementsWithCosts(final boolean showElementsWithCosts) {
		set(SHOW_ELEMENTS_WITH_COSTS, showElementsWithCosts);
	}

	/**
	 * Accounts are listed down to this show level; by default all levels.
	 */
	public int getDetailLevel() {
		try {
			// A missing key gives Integer.MAX_VALUE, so no account level is cut off.
			return Integer.parseInt(properties.getProperty(DETAIL_LEVEL, String.valueOf(Integer.MAX_VALUE)));
		} catch (final NumberFormatException e) {
			// A stored value that is not a number, such as "abc", also falls back to all levels.
			return Integer.MAX_VALUE;
		}
	}

	public void setDetailLevel(final int detailLevel) {
		// Any int is stored as given, including zero or a negative level; the getter returns it
		// unchanged.
		properties.setProperty(DETAIL_LEVEL, String.valueOf(detailLevel));
	}
}
