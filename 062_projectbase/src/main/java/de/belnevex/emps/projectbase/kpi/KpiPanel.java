/*
 * Shows a team's KPI grid for the server date's year, one column per month, with one row for the
 * team and one for each of its persons in that year. A combo box picks one of three views, and
 * each pick builds a new UtilizationRaster over the same KpiModel. setTeam loads each element's
 * capacity map on a SwingWorker background thread. Back on the event thread it fills the
 * row-header list and hands the maps to the model in the same order, so row i of both refers to
 * the same element. KpiModel sums named series of a row's map over a date range into a numerator
 * and a denominator, and divides them.
 */
package de.belnevex.emps.projectbase.kpi;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.MeisDiagrammelement;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Monatsleiste;
import de.belnevex.emps.base.ui.diagramm.kpi.AbstractUtilizationModel;
import de.belnevex.emps.base.ui.diagramm.kpi.UtilizationRaster;
import de.belnevex.emps.base.ui.tab.util.TeamPanel;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.kapa.AdmileoKapaModel;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registerkarte "KPI" eines Teams: die Kennzahlen des Teams und seiner Personen im laufenden Jahr,
 * Monat für Monat, wie im Ressourcenmanagement (RSM): Utilization bezogen auf die Sollzeit oder auf
 * die insgesamt geleisteten Stunden, und die Auslastung (geleistet durch Sollzeit).
 */
public class KpiPanel extends JMABPanel implements TeamPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(KpiPanel.class);

	/** Die Reihen, die die Leistung eines Elements ausmachen (wie im RSM). */
	private static final List<String> GELEISTET_GESAMT = Arrays.asList("geleistet", AdmileoKapaModel.NICHT_VERBUCHT, AdmileoKapaModel.VIRTUELLE_APS,
			"_nzl_summe", "zukunft", AdmileoKapaModel.VERLIEHEN);
	/**
	 * Single series used as the denominator of capacity-based views.
	 */
	private static final List<String> SOLLZEIT = Arrays.asList(AdmileoKapaModel.SOLL);
	/**
	 * Project types whose series, together with the series of their subtypes, form the numerator
	 * of views based on external projects.
	 */
	private static final List<Projekttyp> EXTERNE_PROJEKTTYPEN = Arrays.asList(Projekttyp.EXT, Projekttyp.EXT_ZUK);

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Thread pool with one thread per available processor, and at least one; it is handed to the
	 * kapa model through getExecutor.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors()));
	private final AdmileoKapaModel kapaModel;
	private final KpiModel model = new KpiModel();
	private final DefaultListModel<Object> zeilen = new DefaultListModel<>();
	private final JComboBox<String> ansicht;
	private final JScrollPane scrollPane = new JScrollPane();
	private final DateUtil laufzeitStart;
	private final DateUtil laufzeitEnde;
	private Team team;

	public KpiPanel(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher, new BorderLayout());
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		// Kapa model for this panel: it includes every child team, ignores progress and
		// per-element sum callbacks, and runs its work on this panel's executor.
		this.kapaModel = new AdmileoKapaModel(launcher.getDataserver()) {
			@Override
			protected boolean isTeamIncluded(Team child) {
				return true;
			}

			@Override
			protected void progressChanged(int progress) {
			}

			@Override
			protected void summenEntryDeterminded(Object element, SummenEntry summenEntry) {
			}

			@Override
			protected ExecutorService getExecutor() {
				return executor;
			}
		};
		// The period runs from the first to the last day of the server date's year and is fixed
		// when the panel is built, so the raster and the month header always cover the same span.
		int jahr = launcher.getDataserver().getServerDate().getYear();
		laufzeitStart = DateUtil.getErsteTagImJahr(jahr);
		laufzeitEnde = DateUtil.getLetzteTagImJahr(jahr);

		// The order of the entries matters, because showRaster derives its two flags from the
		// selected index.
		ansicht = new JComboBox<>(new String[] { launcher.getTranslator().translate("KPI-Ansicht: Utilization (Kapazität)"),
				launcher.getTranslator().translate("KPI-Ansicht: Utilization (Gesamt geleistet)"),
				launcher.getTranslator().translate("KPI-Ansicht: Auslastung") });
		// Each change of view builds a new raster; the model and the row list stay as they are.
		ansicht.addActionListener(e -> showRaster());

		// Row headers show the elements in the order setTeam added them; the cell height of 18
		// matches the raster's row height so each header lines up with its row.
		JList<Object> zeilenkoepfe = new JList<>(zeilen);
		zeilenkoepfe.setFixedCellHeight(18);
		zeilenkoepfe.setFocusable(false);
		scrollPane.setRowHeaderView(zeilenkoepfe);
		Monatsleiste kopfleiste = new Monatsleiste(getWorkingDayModel(), launcher.getTranslator());
		kopfleiste.setLaufzeit(laufzeitStart, laufzeitEnde);
		kopfleiste.setBackground(SystemColor.window);
		scrollPane.setColumnHeaderView(kopfleiste);

		add(ansicht, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
		// The first raster is built over the still empty model, before any team is set.
		showRaster();
		setEMPSModulAbbildId("M_OGM.D_Team.L_KPI");
	}

	/**
	 * Uses the dataserver's login location and falls back to the login person's valid location
	 * when there is none.
	 */
	private WorkingDayModel getWorkingDayModel() {
		WorkingDayModel wdModel = launcher.getDataserver().getLoginLocation();
		return wdModel != null ? wdModel : launcher.getLoginPerson().getGueltigeLocation();
	}

	/** Zeigt das Raster der gewählten Ansicht: Utilization (Kapazität), Utilization (gesamt) oder Auslastung. */
	private void showRaster() {
		int index = ansicht.getSelectedIndex();
		// The two flags come from the index: 0 gives true, true; 1 gives false, true; 2 gives
		// true, false.
		UtilizationRaster raster = new UtilizationRaster(getWorkingDayModel(), model, launcher.getPropertiesForModule("OGM"), index != 1, index != 2);
		raster.setAufloesung(MeisDiagrammelement.AUFLOESUNG_MONATE);
		raster.setLaufzeit(laufzeitStart, laufzeitEnde);
		raster.setRowHeight(18);
		scrollPane.setViewportView(raster);
	}

	@Override
	public void setTeam(Team team) {
		// The field is set before the worker starts so that a worker started earlier can see in
		// done that its team is no longer current; rows and model are emptied at once, so the old
		// team's values vanish while the new ones load.
		this.team = team;
		zeilen.clear();
		model.setKapa(Collections.emptyList());
		// A null team leaves the grid empty and starts no worker.
		if (team == null) {
			return;
		}
		// The team comes first, so row 0 is always the team and rows 1 onward are its persons in
		// the period.
		final List<Object> elemente = new ArrayList<>();
		elemente.add(team);
		elemente.addAll(team.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, false));
		new SwingWorker<List<Map<String, Map<Date, Duration>>>, Void>() {
			@Override
			protected List<Map<String, Map<Date, Duration>>> doInBackground() {
				List<Map<String, Map<Date, Duration>>> kapa = new ArrayList<>();
				// One map per element, appended in element order, so index i of the result matches
				// element i.
				for (Object element : elemente) {
					kapa.add(kapaModel.getKapaForElement(element, laufzeitStart, laufzeitEnde, false, laufzeitStart, laufzeitEnde, true, false,
							false, false, false, false, false, null, true));
				}
				return kapa;
			}

			@Override
			protected void done() {
				// done runs on the event thread; if setTeam was called again in the meantime, the
				// captured parameter differs from the field and the result is thrown away.
				if (team != KpiPanel.this.team) {
					return;
				}
				try {
					for (Object element : elemente) {
						zeilen.addElement(element);
					}
					// If get fails, the row headers are already filled but the model keeps the
					// empty list, so no values are shown.
					model.setKapa(get());
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
			}
		}.execute();
	}

	@Override
	public Team getTeam() {
		return team;
	}

	/** Die Utilization je Zeile (das Team, dann seine Personen) aus deren Kapazitätsdaten. */
	private class KpiModel extends AbstractUtilizationModel {

		/**
		 * One capacity map per row, indexed like the row list; it is empty until a worker
		 * finishes.
		 */
		private List<Map<String, Map<Date, Duration>>> kapa = Collections.emptyList();

		void setKapa(List<Map<String, Map<Date, Duration>>> kapa) {
			this.kapa = kapa;
			// Notifies the raster so that it repaints with the new rows.
			fireModelChanged();
		}

		@Override
		public int getRowCount() {
			return kapa.size();
		}

		/**
		 * Keys are the enum names of the external types plus the id, as text, of each subtype
		 * whose type is external; they are rebuilt from the dataserver on every call.
		 */
		private List<String> getExterneReihen() {
			List<String> keys = new ArrayList<>();
			for (Projekttyp projekttyp : EXTERNE_PROJEKTTYPEN) {
				keys.add(projekttyp.name());
			}
			for (ProjektUntertyp untertyp : launcher.getDataserver().getAllEMPSObjects(ProjektUntertyp.class, null)) {
				if (EXTERNE_PROJEKTTYPEN.contains(untertyp.getProjekttyp())) {
					keys.add(String.valueOf(untertyp.getId()));
				}
			}
			return keys;
		}

		/** Zähler und Nenner der Kennzahl, null wo die Kapazität der Zeile fehlt. */
		private Duration[] getWerte(int row, Date start, Date end, boolean isCapacity, boolean basedOnExternalProjects) {
			// A row past the end of the list, or one with a null map, yields two null values.
			Map<String, Map<Date, Duration>> kapaZeile = row < kapa.size() ? kapa.get(row) : null;
			if (kapaZeile == null) {
				return new Duration[2];
			}
			// The numerator sums the external series or the work done; the denominator sums the
			// target time or the work done. For example, 60 hours in external projects against 150
			// hours of target time gives 0.4.
			return new Duration[] { SummenEntry.summieren(kapaZeile, basedOnExternalProjects ? getExterneReihen() : GELEISTET_GESAMT, start, end),
					SummenEntry.summieren(kapaZeile, isCapacity ? SOLLZEIT : GELEISTET_GESAMT, start, end) };
		}

		@Override
		public Double getUtilization(int row, Date start, Date end, boolean isCapacity, boolean basedOnExternalProjects) {
			Duration[] werte = getWerte(row, start, end, isCapacity, basedOnExternalProjects);
			// Null when either sum is missing or the denominator is not above zero, which avoids a
			// division by zero.
			if (werte[0] != null && werte[1] != null && werte[1].greaterThan(Duration.ZERO_DURATION)) {
				return werte[0].div(werte[1]);
			}
			return null;
		}

		@Override
		public String getUtilizationInfo(int row, Date start, Date end, boolean isCapacity, boolean basedOnExternalProjects) {
			Duration[] werte = getWerte(row, start, end, isCapacity, basedOnExternalProjects);
			// The tooltip title is the row's element in bold, or empty when the row list is
			// shorter than the model.
			StringBuilder info = new StringBuilder("<html><b>").append(row < zeilen.size() ? zeilen.get(row) : "").append("</b>");
			// The table is added only when a ratio exists; the percent format uses the default
			// locale, so 0.4 shows as 40 percent.
			if (werte[0] != null && werte[1] != null && werte[1].greaterThan(Duration.ZERO_DURATION)) {
				info.append("<hr><table><tr><td><b>")
						.append(launcher.getTranslator().translate(basedOnExternalProjects ? "Tätigkeiten in externen Projekten" : "Geleistet"))
						.append(":</b></td><td align=right>").append(werte[0]).append("</td></tr><tr><td><b>")
						.append(launcher.getTranslator().translate(isCapacity ? "Sollzeit netto" : "Geleistet gesamt"))
						.append(":</b></td><td align=right>").append(werte[1]).append("</td></tr><tr><td><b>")
						.append(launcher.getTranslator().translate(basedOnExternalProjects ? "Utilization" : "Auslastung"))
						.append(":</b></td><td align=right>").append(NumberFormat.getPercentInstance().format(werte[0].div(werte[1])))
						.append("</td></tr></table>");
			}
			return info.append("</html>").toString();
		}
	}
}
