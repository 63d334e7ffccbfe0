/*
 * Drives one machine's occupancy tab: kapa diagrams for days, months, quarters and years, a
 * Belegung panel for ist entries on a chosen date, and a Planung panel for soll entries on another
 * date. The constructor works in a fixed order: diagram combo models and listeners first, then the
 * diagrams for today, then each panel's contents followed by that panel's listeners. Two date
 * fields hold the date each panel shows. Clicking a day bar copies that date into both panels and
 * rebuilds them. Because the presenter is registered as a listener on the machine, it rebuilds
 * both panels whenever a Fertigung or XFertigungKonkreterZustand of this machine is created,
 * changed or deleted.
 */
package de.belnevex.emps.msm.old.presenter.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.kapa.listeners.KapaCategorySelectListener;
import de.belnevex.emps.msm.old.kapa.model.KapaModel;
import de.belnevex.emps.msm.old.model.tabelle.BelegungTabelleItem;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.dialog.FertigungAnlegenBearbeitenDialog;
import de.belnevex.emps.msm.old.view.tab.BelegungTab;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.Fertigung;
import de.belnevex.emps.server.dataModel.msm.Planungseinheit;
import de.belnevex.emps.server.dataModel.msm.XFertigungKonkreterZustand;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;
import de.belnevex.emps.server.dataModel.msm.misc.MsmPlanungsmethode;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTermin;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Also serves as the MsmInterface handed to the tab, forwarding launcher, module and frame lookups
 * to the MsmInterface it wraps.
 */
public class BelegungPresenter implements KapaCategorySelectListener, MsmInterface, EMPSObjectListener {

	/**
	 * Parent context passed to every FertigungAnlegenBearbeitenDialog opened here and used to
	 * reach the launcher, which supplies the data server and the translator.
	 */
	private final MsmInterface msmInterface;

	/**
	 * Machine whose status, shift time, Fertigung entries and service dates every panel reads; the
	 * listener callbacks compare against it by reference.
	 */
	private final Werkzeugmaschine wzm;

	/**
	 * Created lazily by getTab, so the first getTab call in the constructor builds the view with
	 * this presenter.
	 */
	private BelegungTab belegungTab;

	/**
	 * Date shown in the Planung panel; while null, getPlanungsDate substitutes a new no-argument
	 * DateUtil.
	 */
	private DateUtil planungsPanelDate;

	/**
	 * Date shown in the Belegung panel, with the same lazy fallback in getBelegungsDate.
	 */
	private DateUtil belegungsPanelDate;

	/**
	 * Year the month, quarter and year diagrams were last built for; a later rebuild in the same
	 * year only redraws the days.
	 */
	private int lastSelectedYear;

	public BelegungPresenter(MsmInterface msmInterface, Werkzeugmaschine wzm) {
		this.msmInterface = msmInterface;
		this.wzm = wzm;
		// Registers this presenter so attributeChanged, objectCreated and objectDeleted below can
		// refresh the panels.
		this.wzm.addEMPSObjectListener(this);
		// -1 matches no real year, so the first initDiagrammPanel call builds the annual diagrams.
		this.setLastSelectedYear(-1);

		// The combo models are installed before initDiagrammPanel selects a year and month in
		// them; installing them afterwards would replace those selections with new models.
		initDiagrammListeners();
		Calendar now = Calendar.getInstance();
		// Calendar months are zero-based, so +1 gives the 1..12 values the month combo holds;
		// March is MONTH 2 and is passed as 3.
		initDiagrammPanel(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

		// Each panel is filled before its listeners are attached; the date getters supply a
		// default while the fields are still null.
		initBelegungPanel();
		initBelegungListeners();

		initPlanungPanel();
		initPlanungListeners();
	}

	/**
	 * Installs the year and month combo models. A commit in either box rebuilds the diagrams for
	 * day 1 of the chosen month, reading both boxes because each commit changes only one.
	 */
	private void initDiagrammListeners() {
		getTab().getPanelKapaDiagramme().getComboBoxJahr().setModel(new JahrComboBoxModel());
		getTab().getPanelKapaDiagramme().getComboBoxJahr().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				// The cast unboxes to int, so an empty selection would throw a
				// NullPointerException here.
				int month = (Integer) getTab().getPanelKapaDiagramme().getComboBoxMonat().getSelectedItem();
				int year = (Integer) getTab().getPanelKapaDiagramme().getComboBoxJahr().getSelectedItem();
				initDiagrammPanel(year, month, 1);
			}
		});

		getTab().getPanelKapaDiagramme().getComboBoxMonat().setModel(new MonatComboBoxModel());
		getTab().getPanelKapaDiagramme().getComboBoxMonat().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				int month = (Integer) getTab().getPanelKapaDiagramme().getComboBoxMonat().getSelectedItem();
				int year = (Integer) getTab().getPanelKapaDiagramme().getComboBoxJahr().getSelectedItem();
				initDiagrammPanel(year, month, 1);
			}
		});
	}

	/**
	 * Always rebuilds the day diagram; the month, quarter and year diagrams are rebuilt only when
	 * year differs from lastSelectedYear. The combo boxes are set first so that categorySelected
	 * later reads the same year and month.
	 */
	private void initDiagrammPanel(int year, int month, int day) {
		getTab().getPanelKapaDiagramme().getComboBoxJahr().setSelectedItem(new Integer(year));
		getTab().getPanelKapaDiagramme().getComboBoxMonat().setSelectedItem(new Integer(month));
		Calendar von = Calendar.getInstance();
		Calendar bis = Calendar.getInstance();

		// Clicks on a day bar reach categorySelected with the bar's zero-based index.
		getTab().getPanelKapaDiagramme().getTage().addCategorySelectListener(BelegungPresenter.this);
		KapaModel modelTage = getTab().getPanelKapaDiagramme().getTage().getModel();
		modelTage.clear();
		// The bound is re-evaluated after von.set in each pass, so it follows the target month's
		// length; for February 2024, von is 1 February after the first pass, its maximum is 29,
		// and 29 bars are built.
		for (int i = 1; i <= von.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
			von.set(year, month - 1, i);
			// Each day is a one-day Zeitraum with equal start and end, labelled "Tag n"; only
			// year, month and day are set, so von keeps the current time of day.
			modelTage.addZeitraum(wzm, "Tag " + i, von.getTime(), von.getTime());
		}
		modelTage.build();

		if (year != getLastSelectedYear()) {
			// MMM gives the short month name in the default locale, used as the bar label.
			SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

			KapaModel modelMonate = getTab().getPanelKapaDiagramme().getMonate().getModel();
			modelMonate.clear();
			for (int i = 1; i <= 12; i++) {
				von.set(year, i - 1, 1);
				// bis takes the length of von's month, so February 2023 spans 1 to 28 February.
				bis.set(year, i - 1, von.getActualMaximum(Calendar.DAY_OF_MONTH));
				modelMonate.addZeitraum(wzm, monthFormat.format(von.getTime()), von.getTime(), bis.getTime());
			}
			modelMonate.build();

			KapaModel modelQuartale = getTab().getPanelKapaDiagramme().getQuartale().getModel();
			modelQuartale.clear();
			for (int i = 1; i <= 4; i++) {
				von.set(year, (i - 1) * 3, 1);
				// the quarter ends on the last day of its third month
				bis.set(year, (i - 1) * 3 + 2, 1);
				// Setting day 1 first makes getActualMaximum read the third month itself: Q1 ends
				// 31 March and Q2 ends 30 June.
				bis.set(Calendar.DAY_OF_MONTH, bis.getActualMaximum(Calendar.DAY_OF_MONTH));
				modelQuartale.addZeitraum(wzm, "Q " + i, von.getTime(), bis.getTime());
			}
			modelQuartale.build();

			// Both bounds start at the current time, and the loop only moves the first earlier and
			// the last later. The year range therefore always includes this year, even when every
			// status lies in the past or has no end.
			Date firstMaschinenstatusBeginn = new Date();
			Date lastMaschinenstatusEnde = new Date();
			List<Maschinenstatus> allStatus = wzm.getMaschinenstatus();
			for (Maschinenstatus status : allStatus) {
				if (status.getGueltigkeitBeginn().before(firstMaschinenstatusBeginn)) {
					firstMaschinenstatusBeginn = status.getGueltigkeitBeginn();
				}
				// A status without an end date is skipped for the upper bound, leaving that bound
				// at now or a later recorded end.
				if ((status.getGueltigkeitEnde() != null) && status.getGueltigkeitEnde().after(lastMaschinenstatusEnde)) {
					lastMaschinenstatusEnde = status.getGueltigkeitEnde();
				}
			}
			Calendar beginn = Calendar.getInstance();
			beginn.setTime(firstMaschinenstatusBeginn);
			beginn.set(Calendar.MONTH, 1);
			beginn.set(Calendar.DAY_OF_MONTH, 1);
			Calendar ende = Calendar.getInstance();
			ende.setTime(lastMaschinenstatusEnde);
			ende.set(Calendar.MONTH, 11);
			ende.set(Calendar.DAY_OF_MONTH, 31);

			KapaModel modelJahre = getTab().getPanelKapaDiagramme().getJahre().getModel();
			modelJahre.clear();
			// Only the YEAR fields of beginn and ende are read, giving one bar per calendar year;
			// a first status in 2019 and no later end give bars from 2019 up to the current year.
			for (int i = beginn.get(Calendar.YEAR); i <= ende.get(Calendar.YEAR); i++) {
				von.set(i, 0, 1);
				bis.set(i, 11, 31);
				modelJahre.addZeitraum(wzm, String.valueOf(i), von.getTime(), bis.getTime());
			}
			modelJahre.build();
			// Recorded only after all three annual diagrams are built, so the next same-year month
			// change skips them.
			setLastSelectedYear(year);
		}
	}

	@Override
	public void categorySelected(int index) {
		// Both values come from the combos, so a bar click refers to the month currently shown in
		// the diagram.
		int month = (Integer) getTab().getPanelKapaDiagramme().getComboBoxMonat().getSelectedItem();
		int year = (Integer) getTab().getPanelKapaDiagramme().getComboBoxJahr().getSelectedItem();

		// Index 0 is day 1, so index 14 with month 5 of 2024 gives 15 May 2024; the month is
		// passed exactly as the combo holds it, 1..12.
		DateUtil selectedDate = new DateUtil(year, month, index + 1);
		// The picker is set before initPlanungPanel because that method reads the picker date for
		// its table query.
		getTab().getPanelPlanung().getPanelDatum().setDate(selectedDate);
		setPlanungsDate(selectedDate);
		initPlanungPanel();
		getTab().getPanelBelegung().getPanelDatum().setDate(selectedDate);
		setBelegungsDate(selectedDate);
		initBelegungPanel();
	}

	/**
	 * Rebuilds the Belegung panel for getBelegungsDate. The left table lists soll entries with no
	 * linked ist entry and planning units with no linked Fertigung. The right table lists that
	 * day's ist entries, and the utilisation text compares their total duration with the shift
	 * time. All action buttons end up disabled, and the selection listeners re-enable them.
	 */
	private void initBelegungPanel() {
		getTab().getPanelBelegung().getPanelDatum().setDate(getBelegungsDate());
		getTab().getPanelBelegung().getPanelVerfuegbarTabelle().getTabelleModel().clear();
		for (Fertigung fert : wzm.getFertigung(MsmBelegungstyp.soll)) {
			// A soll entry is dropped as soon as any Fertigung linked to its planning unit has
			// type ist; the type is matched through its string form.
			List<Fertigung> verknuepfteFertigungen = fert.getPlanungseinheit().getLinkedFertigung();
			boolean hinzufuegen = true;
			for (Fertigung vFertigung : verknuepfteFertigungen) {
				if (MsmBelegungstyp.get(vFertigung.getTyp().toString()) == MsmBelegungstyp.ist) {
					hinzufuegen = false;
					break;
				}
			}
			if (hinzufuegen) {
				getTab().getPanelBelegung().getPanelVerfuegbarTabelle().getTabelleModel().add(new BelegungTabelleItem(fert));
			}
		}
		// Planning units come from the whole data server, not only this machine, and only units
		// with no linked Fertigung are offered.
		for (Planungseinheit pe : getLauncher().getDataserver().getMaschinenManagement().getAllPlanungseinheiten()) {
			if (pe.getLinkedFertigung().isEmpty()) {
				getTab().getPanelBelegung().getPanelVerfuegbarTabelle().getTabelleModel().add(new BelegungTabelleItem(pe));
			}
		}

		// Reads the picker back rather than the field; both agree because the picker was set from
		// getBelegungsDate at the start.
		DateUtil date = getTab().getPanelBelegung().getPanelDatum().getDate();
		double auslastung = 0;
		getTab().getPanelBelegung().getPanelBelegungTabelle().getTabelleModel().clear();
		// Passing the same date as start and end selects the entries of that single day.
		List<Fertigung> fertigungen = wzm.getFertigung(MsmBelegungstyp.ist, date, date);
		for (Fertigung fertigung : fertigungen) {
			getTab().getPanelBelegung().getPanelBelegungTabelle().getTabelleModel().add(new BelegungTabelleItem(fertigung));
			// The durations are summed as hours, since the total is shown with an h suffix and
			// divided by the shift hours.
			auslastung += fertigung.getDauer();
		}
		for (ServiceTermin termin : (List<ServiceTermin>) (List) wzm.getServiceTermine(date, date)) {
		}
		DecimalFormat dezimal = new DecimalFormat("#0.00");
		String auslastungString;
		double maxAuslastung = wzm.getSchichtzeit(getBelegungsDate(), getBelegungsDate()).getStundenDezimal();
		// A zero shift time gets a fixed text, which also keeps the percentage from dividing by
		// zero.
		if (maxAuslastung == 0) {
			auslastungString = "0h / 0h (0%)";
		}
		else {
			// Worked example: 6 booked hours against an 8-hour shift give 6.0h / 8.00h (75.00%) in
			// an English locale. The booked total uses String.valueOf, so only the shift hours and
			// the percentage follow the #0.00 pattern.
			auslastungString = String.valueOf(auslastung) + "h" + " / " + dezimal.format(wzm.getSchichtzeit(getBelegungsDate(), getBelegungsDate()).getStundenDezimal()) + "h" + " (" + dezimal.format((auslastung / wzm.getSchichtzeit(getBelegungsDate(), getBelegungsDate()).getStundenDezimal()) * 100) + "%)";  
		}
		getTab().getPanelBelegung().getTextFeldAuslastung().setValue(auslastungString);
		getTab().getPanelBelegung().getTextFeldAuslastung().setEditable(false);

		// Stays disabled until a row selection in one of the tables enables the matching buttons.
		getTab().getPanelBelegung().getAddButton().setEnabled(false);
		getTab().getPanelBelegung().getPanelBelegungTabelle().getEditButton().setEnabled(false);
		getTab().getPanelBelegung().getPanelBelegungTabelle().getRemoveButton().setEnabled(false);
		getTab().getPanelBelegung().getRemoveButton().setEnabled(false);
	}

	/**
	 * Attaches date, button, double-click and selection handlers to the Belegung panel. Each
	 * handler first requires at least one Maschinenstatus on the Belegung date and otherwise does
	 * nothing. Adding opens the dialog for a new ist entry on that date; editing and removing act
	 * on the ist entry selected in the right table.
	 */
	private void initBelegungListeners() {
		getTab().getPanelBelegung().getPanelDatum().addSingleDateListener(new SingleDateListener() {
			@Override
			public void dateSelected(DateUtil date) {
				// The date is stored before the rebuild because initBelegungPanel reads it through
				// getBelegungsDate.
				setBelegungsDate(date);
				initBelegungPanel();
			}
		});
		getTab().getPanelBelegung().getAddButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!wzm.getMaschinenstatus(getBelegungsDate(), getBelegungsDate()).isEmpty()) {
					BelegungTabelleItem item = getTab().getPanelBelegung().getPanelVerfuegbarTabelle().getTabelle().getSelectedObject();
					if (item != null) {
						// A selected planning unit is passed directly, while a selected soll
						// Fertigung passes its planning unit, so the new ist entry refers to the
						// same unit either way.
						if (item.getEMPSObject() instanceof Planungseinheit) {
							new FertigungAnlegenBearbeitenDialog(msmInterface, wzm, getBelegungsDate(), MsmBelegungstyp.ist,
									(Planungseinheit) item.getEMPSObject());
						}
						if (item.getEMPSObject() instanceof Fertigung) {
							new FertigungAnlegenBearbeitenDialog(msmInterface, wzm, getBelegungsDate(), MsmBelegungstyp.ist,
									((Fertigung)item.getEMPSObject()).getPlanungseinheit());
						}
					}					
				}
			}
		});
		getTab().getPanelBelegung().getPanelVerfuegbarTabelle().getTabelle().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				if (!wzm.getMaschinenstatus(getBelegungsDate(), getBelegungsDate()).isEmpty()) {
					// Only a left double click opens the dialog; single clicks just change the
					// selection.
					if (me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me)) {
						BelegungTabelleItem item = getTab().getPanelBelegung().getPanelVerfuegbarTabelle().getTabelle().getSelectedObject();
						if (item != null) {
							if (item.getEMPSObject() instanceof Planungseinheit) {
								new FertigungAnlegenBearbeitenDialog(msmInterface, wzm, getBelegungsDate(), MsmBelegungstyp.ist, (Planungseinheit) item.getEMPSObject());
							}
							if (item.getEMPSObject() instanceof Fertigung) {
								new FertigungAnlegenBearbeitenDialog(msmInterface, wzm, getBelegungsDate(), MsmBelegungstyp.ist, ((Fertigung)item.getEMPSObject()).getPlanungseinheit());
							}
						}
					}
				}
			}
		});
		getTab().getPanelBelegung().getRemoveButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!wzm.getMaschinenstatus(getBelegungsDate(), getBelegungsDate()).isEmpty()) {
					BelegungTabelleItem item = getTab().getPanelBelegung().getPanelBelegungTabelle().getTabelle().getSelectedObject();
					// The right table holds only Fertigung items, so the cast matches what
					// initBelegungPanel adds; the panels are not rebuilt here but in objectDeleted
					// when that event arrives.
					if (item != null) {
						((Fertigung) item.getEMPSObject()).removeFromSystem();
					}
				}
			}
		});
		// The panel-level and table-level remove buttons run the same removal and are enabled
		// together by the selection listener below.
		getTab().getPanelBelegung().getPanelBelegungTabelle().getRemoveButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!wzm.getMaschinenstatus(getBelegungsDate(), getBelegungsDate()).isEmpty()) {
					BelegungTabelleItem item = getTab().getPanelBelegung().getPanelBelegungTabelle().getTabelle().getSelectedObject();
					if (item != null) {
						((Fertigung) item.getEMPSObject()).removeFromSystem();
					}

				}
			}
		});
		getTab().getPanelBelegung().getPanelBelegungTabelle().getEditButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!wzm.getMaschinenstatus(getBelegungsDate(), getBelegungsDate()).isEmpty()) {
					BelegungTabelleItem item = getTab().getPanelBelegung().getPanelBelegungTabelle().getTabelle().getSelectedObject();
					if (item != null) {
						// This dialog constructor takes the existing Fertigung, whereas adding
						// passes machine, date, type and planning unit.
						new FertigungAnlegenBearbeitenDialog(msmInterface, (Fertigung)item.getEMPSObject());
					}					
				}
			}
		});
		getTab().getPanelBelegung().getPanelBelegungTabelle().getTabelle().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				if (!wzm.getMaschinenstatus(getBelegungsDate(), getBelegungsDate()).isEmpty()) {
					if (me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me)) {
						BelegungTabelleItem item = getTab().getPanelBelegung().getPanelBelegungTabelle().getTabelle().getSelectedObject();
						if (item != null) {
							new FertigungAnlegenBearbeitenDialog(msmInterface, (Fertigung)item.getEMPSObject());
						}
					}
				}
			}
		});
		// Selecting on the left clears the right table's selection and enables only Add, so at
		// most one table has a selection that drives the buttons.
		getTab().getPanelBelegung().getPanelVerfuegbarTabelle().getTabelle().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (!wzm.getMaschinenstatus(getBelegungsDate(), getBelegungsDate()).isEmpty()) {
					BelegungTabelleItem item = getTab().getPanelBelegung().getPanelVerfuegbarTabelle().getTabelle().getSelectedObject();
					if (item != null) {
						getTab().getPanelBelegung().getPanelBelegungTabelle().getTabelle().selectObject(null);
						getTab().getPanelBelegung().getPanelBelegungTabelle().getEditButton().setEnabled(false);
						getTab().getPanelBelegung().getPanelBelegungTabelle().getRemoveButton().setEnabled(false);
						getTab().getPanelBelegung().getAddButton().setEnabled(true);
						getTab().getPanelBelegung().getRemoveButton().setEnabled(false);
					}
				}
			}
		});
		// Mirror of the listener above: selecting an ist entry clears the left selection, disables
		// Add and enables Edit and both Remove buttons.
		getTab().getPanelBelegung().getPanelBelegungTabelle().getTabelle().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (!wzm.getMaschinenstatus(getBelegungsDate(), getBelegungsDate()).isEmpty()) {

					BelegungTabelleItem item = getTab().getPanelBelegung().getPanelBelegungTabelle().getTabelle().getSelectedObject();
					if (item != null) {
						getTab().getPanelBelegung().getPanelVerfuegbarTabelle().getTabelle().selectObject(null);
						getTab().getPanelBelegung().getAddButton().setEnabled(false);
						getTab().getPanelBelegung().getRemoveButton().setEnabled(true);
						getTab().getPanelBelegung().getPanelBelegungTabelle().getEditButton().setEnabled(true);
						getTab().getPanelBelegung().getPanelBelegungTabelle().getRemoveButton().setEnabled(true);
					}				
				}
			}
		});
	}

	/**
	 * Rebuilds the Planung panel for getPlanungsDate. The left table lists planning units with no
	 * linked Fertigung, the right table lists that day's soll entries, and the method field shows
	 * the planning method of the first Maschinenstatus on that date. Utilisation is computed as in
	 * initBelegungPanel, and all action buttons end disabled.
	 */
	private void initPlanungPanel() {
		getTab().getPanelPlanung().getPanelDatum().setDate(getPlanungsDate());
		getTab().getPanelPlanung().getPanelVerfuegbarTabelle().getTabelleModel().clear();

		// Unlike the Belegung panel, only planning units are offered here, not soll entries.
		for (Planungseinheit pe : getLauncher().getDataserver().getMaschinenManagement().getAllPlanungseinheiten()) {
			if (pe.getLinkedFertigung().isEmpty()) {
				getTab().getPanelPlanung().getPanelVerfuegbarTabelle().getTabelleModel().add(new BelegungTabelleItem(pe));
			}
		}
		double auslastung = 0. ;

		DateUtil date = getTab().getPanelPlanung().getPanelDatum().getDate();
		getTab().getPanelPlanung().getPanelPlanungTabelle().getTabelleModel().clear();
		for (Fertigung fertigung : wzm.getFertigung(MsmBelegungstyp.soll, date, date)) {
			getTab().getPanelPlanung().getPanelPlanungTabelle().getTabelleModel().add(new BelegungTabelleItem(fertigung));
			auslastung += fertigung.getDauer();
		}
		for (ServiceTermin termin : (List<ServiceTermin>) (List) wzm.getServiceTermine(date, date)) {
		}
		List<Maschinenstatus> status = wzm.getMaschinenstatus(getPlanungsDate(), getPlanungsDate());
		// With no status on the date, the method field keeps whatever text it showed before.
		if (!status.isEmpty()) {
			getTab().getPanelPlanung().getTextFeldPlanungsmethode().setValue(status.get(0).getPlanungsmethode().getName());
		}
		getTab().getPanelPlanung().getTextFeldPlanungsmethode().setEditable(false);

		DecimalFormat dezimal = new DecimalFormat("#0.00");
		String auslastungString;
		// Same zero-shift guard and text layout as in initBelegungPanel, applied to the planned
		// soll durations.
		double maxAuslastung = wzm.getSchichtzeit(getPlanungsDate(), getPlanungsDate()).getStundenDezimal();
		if (maxAuslastung == 0) {
			auslastungString = "0h / 0h (0%)";
		}
		else {
			auslastungString = String.valueOf(auslastung) + "h" + " / " + dezimal.format(wzm.getSchichtzeit(getPlanungsDate(), getPlanungsDate()).getStundenDezimal()) + "h" + " (" + dezimal.format((auslastung / wzm.getSchichtzeit(getPlanungsDate(), getPlanungsDate()).getStundenDezimal()) * 100) + "%)";
		}
		getTab().getPanelPlanung().getTextFeldAuslastung().setValue(auslastungString);
		getTab().getPanelPlanung().getTextFeldAuslastung().setEditable(false);

		getTab().getPanelPlanung().getAddButton().setEnabled(false);
		getTab().getPanelPlanung().getPanelPlanungTabelle().getEditButton().setEnabled(false);
		getTab().getPanelPlanung().getPanelPlanungTabelle().getRemoveButton().setEnabled(false);
		getTab().getPanelPlanung().getRemoveButton().setEnabled(false);
	}

	/**
	 * Every Planung handler requires a Maschinenstatus on the Planung date whose first entry has
	 * planning method tagesgenau; under any other method the panel's buttons and clicks have no
	 * effect. Adding is also limited by capacity: the selected unit's duration plus the day's
	 * planned soll durations must not exceed the shift time.
	 */
	private void initPlanungListeners() {
		getTab().getPanelPlanung().getPanelDatum().addSingleDateListener(new SingleDateListener() {
			@Override
			public void dateSelected(DateUtil date) {
				// The date is stored first because initPlanungPanel reads it through
				// getPlanungsDate.
				setPlanungsDate(date);
				initPlanungPanel();
			}
		});
		getTab().getPanelPlanung().getAddButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				List<Maschinenstatus> statusList = wzm.getMaschinenstatus(getPlanungsDate(), getPlanungsDate());
				if (!statusList.isEmpty()) {
					if (statusList.get(0).getPlanungsmethode().equals(MsmPlanungsmethode.tagesgenau)) {
						BelegungTabelleItem item = getTab().getPanelPlanung().getPanelVerfuegbarTabelle().getTabelle().getSelectedObject();
						// The new entry is of type soll on the Planung date; Add is enabled only
						// by the handlers below after their capacity check.
						new FertigungAnlegenBearbeitenDialog(msmInterface, wzm, getPlanungsDate(), MsmBelegungstyp.soll, (Planungseinheit) item.getEMPSObject());
					}
				}
			}
		});
		getTab().getPanelPlanung().getPanelVerfuegbarTabelle().getTabelle().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				List<Maschinenstatus> statusList = wzm.getMaschinenstatus(getPlanungsDate(), getPlanungsDate());
				if (!statusList.isEmpty()) {
					if (statusList.get(0).getPlanungsmethode().equals(MsmPlanungsmethode.tagesgenau)) {
						// Capacity example: 5 h already planned plus a 2 h unit against an 8-hour
						// shift gives 7 <= 8, so Add is enabled and a double click opens the
						// dialog; a 4 h unit gives 9 and disables Add.
						double kapazitaet = 0;
						BelegungTabelleItem item = getTab().getPanelPlanung().getPanelVerfuegbarTabelle().getTabelle().getSelectedObject();
						if (item != null) {
							// The left Planung table holds only planning units, so this cast
							// matches what initPlanungPanel adds.
							Planungseinheit selected = (Planungseinheit) item.getEMPSObject();
							DateUtil date = getTab().getPanelPlanung().getPanelDatum().getDate();
							for (ServiceTermin termin : (List<ServiceTermin>) (List) wzm.getServiceTermine(date, date)) {
							}
							List<Fertigung> fertigungen = wzm.getFertigung(MsmBelegungstyp.soll, date, date);
							for (Fertigung fertigung : fertigungen) {
								kapazitaet += fertigung.getDauer();
							}
							kapazitaet += selected.getDauer();
							// The bound is inclusive, so a unit that fills the shift exactly can
							// still be added.
							if (kapazitaet <= wzm.getSchichtzeit(date, date).getStundenDezimal()) {
								getTab().getPanelPlanung().getAddButton().setEnabled(true);
								if ((me.getClickCount() == 2) && SwingUtilities.isLeftMouseButton(me)) {
									new FertigungAnlegenBearbeitenDialog(msmInterface, wzm, getPlanungsDate(), MsmBelegungstyp.soll, (Planungseinheit) item.getEMPSObject());
								}								 
							}
							else {
								getTab().getPanelPlanung().getAddButton().setEnabled(false);
							}
						}
					}
				}
			}
		});
		// Removal requires the same tagesgenau status as adding; the tables refresh through
		// objectDeleted.
		getTab().getPanelPlanung().getRemoveButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				List<Maschinenstatus> statusList = wzm.getMaschinenstatus(getPlanungsDate(), getPlanungsDate());
				if (!statusList.isEmpty()) {
					if (statusList.get(0).getPlanungsmethode().equals(MsmPlanungsmethode.tagesgenau)) {
						BelegungTabelleItem item = getTab().getPanelPlanung().getPanelPlanungTabelle().getTabelle().getSelectedObject();
						if (item != null) {
							((Fertigung) item.getEMPSObject()).removeFromSystem();
						}			
					}
				}
			}
		});
		getTab().getPanelPlanung().getPanelPlanungTabelle().getRemoveButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				List<Maschinenstatus> statusList = wzm.getMaschinenstatus(getPlanungsDate(), getPlanungsDate());
				if (!statusList.isEmpty()) {
					if (statusList.get(0).getPlanungsmethode().equals(MsmPlanungsmethode.tagesgenau)) {
						BelegungTabelleItem item = getTab().getPanelPlanung().getPanelPlanungTabelle().getTabelle().getSelectedObject();
						if (item != null) {
							((Fertigung) item.getEMPSObject()).removeFromSystem();
						}
					}									
				}
			}
		});
		// Editing opens the dialog on the selected soll entry under the same status and method
		// condition.
		getTab().getPanelPlanung().getPanelPlanungTabelle().getEditButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				List<Maschinenstatus> statusList = wzm.getMaschinenstatus(getPlanungsDate(), getPlanungsDate());
				if (!statusList.isEmpty()) {
					if (statusList.get(0).getPlanungsmethode().equals(MsmPlanungsmethode.tagesgenau)) {
						BelegungTabelleItem item = getTab().getPanelPlanung().getPanelPlanungTabelle().getTabelle().getSelectedObject();
						if (item != null) {
							new FertigungAnlegenBearbeitenDialog(msmInterface, (Fertigung)item.getEMPSObject());
						}
					}									
				}
			}
		});
		getTab().getPanelPlanung().getPanelPlanungTabelle().getTabelle().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				List<Maschinenstatus> statusList = wzm.getMaschinenstatus(getPlanungsDate(), getPlanungsDate());
				if (!statusList.isEmpty()) {
					if (statusList.get(0).getPlanungsmethode().equals(MsmPlanungsmethode.tagesgenau)) {
						if (me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me)) {
							BelegungTabelleItem item = getTab().getPanelPlanung().getPanelPlanungTabelle().getTabelle().getSelectedObject();
							if (item != null) {
								new FertigungAnlegenBearbeitenDialog(msmInterface, (Fertigung)item.getEMPSObject());
							}
						}										
					}
				}
			}
		});
		// Repeats the capacity check from the mouse handler, so selection changes that do not come
		// from a click also update Add. It then clears the right table's selection and disables
		// that table's buttons.
		getTab().getPanelPlanung().getPanelVerfuegbarTabelle().getTabelle().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				List<Maschinenstatus> statusList = wzm.getMaschinenstatus(getPlanungsDate(), getPlanungsDate());
				if (!statusList.isEmpty()) {
					if (statusList.get(0).getPlanungsmethode().equals(MsmPlanungsmethode.tagesgenau)) {
						BelegungTabelleItem item = getTab().getPanelPlanung().getPanelVerfuegbarTabelle().getTabelle().getSelectedObject();
						if (item != null) {
							Planungseinheit selected = (Planungseinheit) item.getEMPSObject();
							double kapazitaet = 0;
							List<Fertigung> fertigungen = wzm.getFertigung(MsmBelegungstyp.soll, getTab().getPanelPlanung().getPanelDatum().getDate(), getTab().getPanelPlanung().getPanelDatum().getDate());
							for (Fertigung fertigung : fertigungen) {
								kapazitaet += fertigung.getDauer();
							}
							kapazitaet += selected.getDauer();
							// Example: with 8 shift hours and 6 already planned, a 2 h unit
							// enables Add and a 3 h unit disables it.
							getTab().getPanelPlanung().getAddButton().setEnabled(kapazitaet <= wzm.getSchichtzeit(getTab().getPanelPlanung().getPanelDatum().getDate(), getTab().getPanelPlanung().getPanelDatum().getDate()).getStundenDezimal());
							getTab().getPanelPlanung().getPanelPlanungTabelle().getTabelle().selectObject(null);
							getTab().getPanelPlanung().getPanelPlanungTabelle().getEditButton().setEnabled(false);
							getTab().getPanelPlanung().getPanelPlanungTabelle().getRemoveButton().setEnabled(false);
							getTab().getPanelPlanung().getRemoveButton().setEnabled(false);						
						}
					}
				}
			}
		});
		// Mirror for the right table: selecting a soll entry clears the left selection, disables
		// Add and enables Edit and both Remove buttons.
		getTab().getPanelPlanung().getPanelPlanungTabelle().getTabelle().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				List<Maschinenstatus> statusList = wzm.getMaschinenstatus(getPlanungsDate(), getPlanungsDate());
				if (!statusList.isEmpty()) {
					if (statusList.get(0).getPlanungsmethode().equals(MsmPlanungsmethode.tagesgenau)) {
						BelegungTabelleItem item = getTab().getPanelPlanung().getPanelPlanungTabelle().getTabelle().getSelectedObject();
						if (item != null) {
							getTab().getPanelPlanung().getPanelVerfuegbarTabelle().getTabelle().selectObject(null);
							getTab().getPanelPlanung().getAddButton().setEnabled(false);
							getTab().getPanelPlanung().getRemoveButton().setEnabled(true);
							getTab().getPanelPlanung().getPanelPlanungTabelle().getEditButton().setEnabled(true);
							getTab().getPanelPlanung().getPanelPlanungTabelle().getRemoveButton().setEnabled(true);						
						}
					}
				}
			}
		});
	}

	/**
	 * Lazy fallback: before any date is chosen, a no-argument DateUtil is created, stored and then
	 * shown by the panel.
	 */
	private DateUtil getPlanungsDate() {
		if (planungsPanelDate == null) {
			planungsPanelDate = new DateUtil();
		}
		return planungsPanelDate;
	}

	private void setPlanungsDate(DateUtil date) {
		planungsPanelDate = date;
	}

	/**
	 * Same lazy fallback as getPlanungsDate, kept separately so the two panels can show different
	 * days.
	 */
	private DateUtil getBelegungsDate() {
		if (belegungsPanelDate == null) {
			belegungsPanelDate = new DateUtil();
		}
		return belegungsPanelDate;
	}

	private void setBelegungsDate(DateUtil date) {
		belegungsPanelDate = date;
	}

	/**
	 * Returns -1 until the annual diagrams have been built for some year.
	 */
	public int getLastSelectedYear() {
		return lastSelectedYear;
	}

	public void setLastSelectedYear(int lastSelectedYear) {
		this.lastSelectedYear = lastSelectedYear;
	}

	/**
	 * Lazily creates the view; the constructor's first call happens after msmInterface and wzm are
	 * assigned, while the date fields are still null.
	 */
	public BelegungTab getTab() {
		if (belegungTab == null) {
			belegungTab = new BelegungTab(this);
		}
		return belegungTab;
	}

	//Listener
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Refreshes only for Fertigung entries of this machine, either the entry itself or the
		// Fertigung of an XFertigungKonkreterZustand, compared by identity. Both panels are
		// rebuilt because a change can affect the ist table, the soll table or either utilisation
		// text; the diagrams are not rebuilt.
		if (theObject instanceof Fertigung) {
			if (((Fertigung)theObject).getWerkzeugmaschine() == wzm) {
				initBelegungPanel();
				initPlanungPanel();
			}
		}
		if (theObject instanceof XFertigungKonkreterZustand) {
			if (((XFertigungKonkreterZustand)theObject).getFertigung().getWerkzeugmaschine() == wzm) {
				initBelegungPanel();
				initPlanungPanel();
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Same filter as attributeChanged, so a newly created entry appears in its table and in
		// the utilisation text.
		if (theObject instanceof Fertigung) {
			if (((Fertigung)theObject).getWerkzeugmaschine() == wzm) {
				initBelegungPanel();
				initPlanungPanel();
			}
		}
		if (theObject instanceof XFertigungKonkreterZustand) {
			if (((XFertigungKonkreterZustand)theObject).getFertigung().getWerkzeugmaschine() == wzm) {
				initBelegungPanel();
				initPlanungPanel();
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same filter again; the remove handlers do not rebuild the tables themselves, so
		// deletions show up through this callback.
		if (theObject instanceof Fertigung) {
			if (((Fertigung)theObject).getWerkzeugmaschine() == wzm) {
				initBelegungPanel();
				initPlanungPanel();
			}
		}
		if (theObject instanceof XFertigungKonkreterZustand) {
			if (((XFertigungKonkreterZustand)theObject).getFertigung().getWerkzeugmaschine() == wzm) {
				initBelegungPanel();
				initPlanungPanel();
			}
		}
	}

	@Override
	public LauncherInterface getLauncher() {
		// Delegates to the wrapped interface, so the tab, which receives this presenter, uses the
		// parent's launcher.
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		// Resolved through getLauncher, so the translator is the launcher's own.
		return getLauncher().getTranslator();
	}

	//ComboBoxModels
	private class JahrComboBoxModel extends SynchronizedListComboBoxModel<Integer> {
		private static final long serialVersionUID = 8433304899538741513L;

		/**
		 * synchronize runs at construction, so getData fills the list before initDiagrammPanel
		 * selects a year; wzm is already set because the constructor assigns it before
		 * initDiagrammListeners creates this model.
		 */
		public JahrComboBoxModel() {
			super(true);
			synchronize();
		}
		@Override
		protected List<Integer> getData() {
			// Collects every calendar year covered by any Maschinenstatus, in first-seen order and
			// without duplicates; a status without an end counts up to the current year.
			ArrayList<Integer> result = new ArrayList<Integer>();
			// With no machine the year list is empty.
			if (wzm != null) {
				List<Maschinenstatus> allStatus = wzm.getMaschinenstatus();
				for (Maschinenstatus status : allStatus) {
					if (status.getGueltigkeitEnde() == null) {
						Calendar aktuell = Calendar.getInstance();
						aktuell.setTime(status.getGueltigkeitBeginn().getErsteTagImJahr());
						// Stepping starts on 1 January, so the current year is always reached; a
						// status from July 2021 without an end yields 2021 up to this year.
						while (aktuell.getTime().before(new Date()) || aktuell.getTime().equals(new Date())) {
							if (!result.contains(aktuell.get(Calendar.YEAR))) {
								result.add(aktuell.get(Calendar.YEAR));
							}
							aktuell.add(Calendar.YEAR, 1);
						}
					}
					else {
						Calendar aktuell = Calendar.getInstance();
						aktuell.setTime(status.getGueltigkeitBeginn().getErsteTagImJahr());
						// Stepping starts on 1 January of the start year, so a status starting on
						// 15 March 2020 and ending on 1 March 2022 yields 2020, 2021 and 2022.
						while (aktuell.getTime().before(status.getGueltigkeitEnde()) || aktuell.getTime().equals(status.getGueltigkeitEnde())) {
							if (!result.contains(aktuell.get(Calendar.YEAR))) {
								result.add(aktuell.get(Calendar.YEAR));
							}
							aktuell.add(Calendar.YEAR, 1);
						}
					}
				}
			}
			return result;
		}
	}

	private class MonatComboBoxModel extends SynchronizedListComboBoxModel<Integer> {
		private static final long serialVersionUID = 4061632904354118510L;

		public MonatComboBoxModel() {
			super(false);
			synchronize();
		}
		@Override
		protected List<Integer> getData() {
			// Fixed values 1 to 12, the 1-based month numbers that initDiagrammPanel and
			// categorySelected expect.
			ArrayList<Integer> result = new ArrayList<Integer>();
			for (int i = 1; i <= 12; i++) {
				result.add(i);
			}
			return result;
		}
	}
}
