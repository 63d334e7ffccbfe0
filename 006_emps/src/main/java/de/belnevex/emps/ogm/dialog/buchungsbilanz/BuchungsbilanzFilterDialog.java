/*
 * Filter dialog for the booking balance: it opens a BuchungsbilanzDialog for the chosen period and
 * filter and remembers the last choices. ok() hides itself, builds the result dialog with the type
 * from getTyp(), passes either the selected entries or the cost centres, and then writes the
 * Buchungspflicht and fremd choices into the module's Properties. getDefaultIsBuchungspflicht and
 * getDefaultIsFremd read those same keys back, so each run starts with the previous run's choices.
 * By default the period runs from the first day of the current year to yesterday, and only past
 * periods are allowed.
 */
package de.belnevex.emps.ogm.dialog.buchungsbilanz;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.buchungsbilanz.AbstractBuchungsbilanzFilterDialog;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Properties;

/**
 * Dialog, in dem Zeitraum und Filter eingestellt werden koennen, bevor die Buchungsbilanz angezeigt wird
 *
 */
public class BuchungsbilanzFilterDialog extends AbstractBuchungsbilanzFilterDialog implements UIKonstanten {

	public static final String PROPERTY_BUCHUNGS_BILANZ_FILTER_BUCHER = "BuchungsBilanzFilter_Bucher";

	public static final String PROPERTY_BUCHUNGS_BILANZ_FILTER_FREMD = "BuchungsBilanzFilter_Fremd";

	public BuchungsbilanzFilterDialog(ModuleInterface moduleInterface, LauncherInterface launcher, OrganisationsElement orgaObject) {
		// The last argument is true unless the organisation element is a Person.
		super(moduleInterface, launcher, orgaObject, moduleInterface.getFrame(), !(orgaObject instanceof Person));
	}

	private Properties getPropertiesForModule() {
		return getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName());
	}

	@Override
	protected void ok() {
		this.setVisible(false);
		final BuchungsbilanzDialog buchungsbilanzDialog = new BuchungsbilanzDialog(getModuleInterface(), getLauncherInterface(),
				getTyp());

		buchungsbilanzDialog.setZeitraum(getDatumVon(), getDatumBis());

		this.setVisible(false);
		if (isTeamsSelected()) {
			// Teams and the fallback case both pass the selected entries; only the cost-centre
			// case passes getCostCentres() instead.
			buchungsbilanzDialog.setFilter(getSelektierte(), null, isBuchungspflicht(), fremd);
		} else if (isKSTSelected()) {
			buchungsbilanzDialog.setFilter(null, getCostCentres(), isBuchungspflicht(), fremd);
		} else {
			buchungsbilanzDialog.setFilter(getSelektierte(), null, isBuchungspflicht(), fremd);
		}

		// A null choice removes the key so that the stored default is null again; otherwise the
		// value is stored as "true" or "false".
		if (isBuchungspflicht() == null) {

			getPropertiesForModule().remove(PROPERTY_BUCHUNGS_BILANZ_FILTER_BUCHER);

		} else {

			getPropertiesForModule().setProperty(PROPERTY_BUCHUNGS_BILANZ_FILTER_BUCHER, "" + isBuchungspflicht());

		}

		if (fremd == null) {

			getPropertiesForModule().remove(PROPERTY_BUCHUNGS_BILANZ_FILTER_FREMD);

		} else {

			getPropertiesForModule().setProperty(PROPERTY_BUCHUNGS_BILANZ_FILTER_FREMD, "" + fremd);

		}

		this.dispose();

	}

	/**
	 * A Person always gives PERSON, whatever is selected; if neither teams nor cost centres are
	 * selected, the result is null.
	 */
	DataServer.BUCHUNGSBILANZ_TYP getTyp() {

		if (orgaObject instanceof Person) {

			return DataServer.BUCHUNGSBILANZ_TYP.PERSON;

		} else if (isTeamsSelected()) {

			return DataServer.BUCHUNGSBILANZ_TYP.TEAM;

		} else if (isKSTSelected()) {

			return DataServer.BUCHUNGSBILANZ_TYP.KOSTENSTELLE;

		}

		return null;
	}

	@Override
	protected Boolean getDefaultIsFremd() {

		String property = getPropertiesForModule().getProperty(PROPERTY_BUCHUNGS_BILANZ_FILTER_FREMD, null);
		// Boolean.valueOf turns any stored text other than "true", ignoring case, into false; a
		// missing key gives null.
		return property != null ? Boolean.valueOf(property) : null;

	}

	@Override
	protected Boolean getDefaultIsBuchungspflicht() {

		String property = getPropertiesForModule().getProperty(PROPERTY_BUCHUNGS_BILANZ_FILTER_BUCHER, null);
		return property != null ? Boolean.valueOf(property) : null;

	}

	@Override
	protected String getFilterName() {
		return getLauncherInterface().getTranslator().translate("Buchungsbilanz");
	}

	@Override
	protected DateUtil getDefaultZeitraumBis() {
		return new DateUtil().addDay(-1);
	}

	@Override
	protected DateUtil getDefaultZeitraumVon() {
		final int jahr = new DateUtil().getYear();
		return DateUtil.getErsteTagImJahr(jahr).getOnlyDate();
	}

	@Override
	protected boolean isShowFremdPersonenFilter() {
		// Shown only when the FLM module is active, this dialog does not belong to FLM, and the
		// element is not a Person.
		return getLauncherInterface().isModuleActive("FLM") && !"FLM".equals(getModuleInterface().getModuleName()) && !(orgaObject instanceof Person);
	}

	@Override
	protected boolean isShowKostenstellenFilter() {
		return super.isShowKostenstellenFilter() && !(orgaObject instanceof Person);
	}

	@Override
	protected DateUtil getDefaultLatestZeitraumBis() {
		return getDefaultZeitraumBis();
	}
	@Override
	protected boolean isForVergangenheitOnly() {
		return true;
	}
}
