/*
 * Filter dialog for the RSM module whose defaults come from the "RSM" module properties: which
 * booking-obligation groups to show, the period start and end, and flat versus organisational
 * display. For a person the base filter panels are kept; for any other orga object they are
 * replaced by a panel of two exclusive radio buttons choosing the display mode. ok() sets the
 * confirmation flag, stores the display choice back into the properties and disposes the dialog,
 * and the selection getters only return values once that flag is set.
 */
package de.belnevex.emps.rsm.gui;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.buchungsbilanz.AbstractBuchungsbilanzFilterDialog;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TeamFilterDialog extends AbstractBuchungsbilanzFilterDialog {

	private boolean ok;
	private JPanel hierarchieOptionPanel;
	private JMABRadioButton radioButtonWieImmer;
	private JMABRadioButton radioButtonFlacheDarstellung;

	public  TeamFilterDialog (final ModuleInterface moduleInterface, final LauncherInterface launcher, final OrganisationsElement orgaObject) {
		// Convenience constructor that passes true for isForTeam.
		this(moduleInterface, launcher, orgaObject, true);
	}

	public TeamFilterDialog(final ModuleInterface moduleInterface, final LauncherInterface launcher, final OrganisationsElement orgaObject, boolean isForTeam) {
		super(moduleInterface, launcher, orgaObject, launcher.getFrame(), isForTeam);
	}

	protected Boolean getDefaultIsBuchungspflicht() {
		final String propertyBuchungspflicht = getLauncherInterface().getPropertiesForModule("RSM").getProperty("showBuchungspflichtige");
		final String propertyNichtBuchungspflicht = getLauncherInterface().getPropertiesForModule("RSM").getProperty("showNichtBuchungspflichtige");

		// Missing properties default to showing booking-obliged entries and hiding the others.
		final boolean showBuchungspflicht = propertyBuchungspflicht != null ? Boolean.valueOf(propertyBuchungspflicht) : true;
		final boolean showNichtBuchungspflicht = propertyNichtBuchungspflicht != null ? Boolean.valueOf(propertyNichtBuchungspflicht) : false;

		// Null is returned when both groups are shown; otherwise the flag for booking-obliged
		// entries, e.g. both unset gives true, and only non-obliged shown gives false.
		if(showBuchungspflicht && showNichtBuchungspflicht) {
			return null;
		}

		return showBuchungspflicht;
	}

	@Override
	protected List<? extends Component> getSubcomponents() {
		// A person keeps the base filter panels; every other orga object gets only the
		// display-mode panel.
		if(orgaObject instanceof Person) {
			return super.getSubcomponents();
		}
		else {
			return Collections.singletonList(getHierarchieOptionPanel());
		}
	}

	private JPanel getHierarchieOptionPanel() {
		if(hierarchieOptionPanel == null) {
			hierarchieOptionPanel = new JPanel(new GridLayout(0, 1));
			hierarchieOptionPanel.setBorder(BorderFactory.createTitledBorder(translate("Darstellung")));

			hierarchieOptionPanel.add(getRadioButtonWieImmer());
			hierarchieOptionPanel.add(getRadioButtonFlacheDarstellung());

			// The group makes the two buttons mutually exclusive; the panel and group are built
			// only once.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getRadioButtonFlacheDarstellung());
			buttonGroup.add(getRadioButtonWieImmer());

			final String propertyFlach = getLauncherInterface().getPropertiesForModule("RSM").getProperty("showFlat");
			// Boolean.valueOf returns false for null or any text other than "true", so a missing
			// property selects the organisational view.
			if (Boolean.valueOf(propertyFlach)) {
				getRadioButtonFlacheDarstellung().setSelected(true);
			}
			else {
				getRadioButtonWieImmer().setSelected(true);
			}
		}

		return hierarchieOptionPanel;
	}

	private JRadioButton getRadioButtonWieImmer() {
		if(radioButtonWieImmer == null) {
			radioButtonWieImmer = new JMABRadioButton(new NullRRMHandler(), translate("Organisatorische Abbildung"));
			final String toolTip = translate("<html>Die Organisationsstruktur mit allen aktuellen Teams wird im Navigations- und Informationsbereich ab dem selektierten Objekt abgebildet."
					+ " <ul><li>Sollte zu einem Zeitpunkt im gewählten Zeitraum eine Umstrukturierung von Teams stattgefunden haben, beginnt die Darstellung dieser Teams mit Beginn derjenigen Organisationsstruktur,"
					+ " unter der die Teams angelegt worden sind.</li><li>Abgerundete Ecken der Balken in der Gantt-Ansicht symbolisieren in diesem Fall, dass die zugeordneten Ressourcen auch"
					+ " außerhalb des gewählten Zeitraums im Einsatz sind.</li></ul>");

			// The button text is passed together with the long HTML tooltip.
			radioButtonWieImmer.setToolTipText(radioButtonWieImmer.getText(), toolTip);
		}

		return radioButtonWieImmer;
	}

	private JRadioButton getRadioButtonFlacheDarstellung() {
		if(radioButtonFlacheDarstellung == null) {
			radioButtonFlacheDarstellung = new JMABRadioButton(new NullRRMHandler(), translate("Personelle Abbildung"));
			final String toolTip = translate("<html>Alle Mitarbeiter werden im Navigationsbereich unter"
					+ " dem selektierten Team aufgelistet. Diese Darstellung verzichtet zu Gunsten der Vollständigkeit"
					+ " auf die strukturelle Zuordnung von Mitarbeitern zu ihren jeweiligen Unterteams, da diese"
					+ " ggf. nicht aktuell sind.");
			radioButtonFlacheDarstellung.setToolTipText(radioButtonFlacheDarstellung.getText(), toolTip);
		}

		return radioButtonFlacheDarstellung;
	}

	protected Boolean getDefaultIsFremd() {
		return null;
	}

	protected void ok() {
		this.ok = true;
		// Stores "true" or "false", which getHierarchieOptionPanel reads back as the initial
		// selection next time.
		getLauncherInterface().getPropertiesForModule("RSM").setProperty("showFlat", String.valueOf(getRadioButtonFlacheDarstellung().isSelected()));
		this.dispose();
	}

	public Collection<IAbstractPersistentEMPSObject> getSelectedTeams() {
		// Null when the dialog was not confirmed or teams are not the chosen selection mode.
		if(ok && isTeamsSelected()) {
			return getSelektierte();
		}

		return null;
	}

	public Collection<Costcentre> getSelectedCostcentres() {
		// Null when the dialog was not confirmed or cost centres are not the chosen selection
		// mode.
		if(ok && isKSTSelected()) {
			return getCostCentres();
		}

		return null;
	}

	protected String getFilterName() {
		return getLauncherInterface().translateModul("RSM");
	}

	protected DateUtil getDefaultZeitraumBis() {
		DateUtil laufzeitEnde = null;
		String laufzeitEndeString = getLauncherInterface().getPropertiesForModule("RSM").getProperty("laufzeitEnde");

		if (laufzeitEndeString != null) {
			try {
				// The property holds epoch milliseconds; an unparsable value is ignored and the
				// default below is used.
				final long laufzeitEndeTime = Long.parseLong(laufzeitEndeString);
				laufzeitEnde = new DateUtil(laufzeitEndeTime);
			} catch (Exception e) { }
		}

		if (laufzeitEnde == null) {
			final Calendar cal = Calendar.getInstance();
			// Day 1 of the year, plus one year, minus one day: in any year this gives December 31
			// of the current year, with the current time of day kept.
			cal.set(Calendar.DAY_OF_YEAR, 1);
			cal.add(Calendar.YEAR, 1);
			cal.add(Calendar.DAY_OF_MONTH, -1);
			laufzeitEnde = new DateUtil(cal.getTime());
		}

		return laufzeitEnde;
	}

	protected DateUtil getDefaultZeitraumVon() {
		DateUtil laufzeitStart = null;
		String laufzeitStartString = getLauncherInterface().getPropertiesForModule("RSM").getProperty("laufzeitStart");

		if (laufzeitStartString != null) {
			try {
				final long laufzeitStartTime = Long.parseLong(laufzeitStartString);
				laufzeitStart = new DateUtil(laufzeitStartTime);
			} catch (Exception e) { }
		}

		if (laufzeitStart == null) {
			final Calendar cal = Calendar.getInstance();
			// Defaults to January 1 of the current year, with the current time of day kept.
			cal.set(Calendar.DAY_OF_YEAR, 1);
			laufzeitStart = new DateUtil(cal.getTime());
		}

		return laufzeitStart;
	}

	protected boolean isShowFremdPersonenFilter() {
		return false;
	}

	protected DateUtil getDefaultLatestZeitraumBis() {
		return null;
	}

	protected boolean isForVergangenheitOnly() {
		return false;
	}

	protected boolean isShowKostenstellenFilter() {
		return false;
	}

	public boolean isFlatView() {
		// A person never shows the display-mode panel, so the view is never flat for a person;
		// otherwise the radio button is read, and it is built from the stored property if it does
		// not exist yet.
		if(orgaObject instanceof Person) {
			return false;
		}

		return getRadioButtonFlacheDarstellung().isSelected();
	}
}
