/*
 * Shows the persons that the organisation element returns for a chosen start date, with each
 * person's summed not-yet-booked hours and hours booked on virtual work packages from that date up
 * to the server date. Choosing a date runs aktualisierenPersonen, which loads the persons in a
 * SwingWorker, subscribes this frame to each of their day bookings and refills the table on the
 * event thread. Selecting the first row then fires the selection listener, and
 * fuelleRegisterkarten hands that person to the AZV tab and the time-account tab. A booking change
 * repaints the affected row, and dispose unsubscribes from every booking collected in listen.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.orga.tab.zeitkonto.TabPersonZeitkonto;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DialogArbeitszeitverbuchen extends JMABFrame implements TagesZeitBuchungChangeListener {
	private static final Logger log = LoggerFactory.getLogger(DialogArbeitszeitverbuchen.class);

	private final Translator dict;

	private final LauncherInterface launcher;

	private final ModuleInterface moduleInterface;

	private GlassPane waitingInstance;

	private AscSingleDatePanel panelDatum;

	private ListTableModel<Person> tableModel;

	private AscTable<Person> table;

	private final OrganisationsElement organisationsElement;

	private final MeisGraphic graphic;

	private TabPersonZeitkonto tabZeitkonto;
	private TabPersonAZV tabAZV;
	private final DataServer dataserver;
	/**
	 * Every Tageszeitbuchung this frame has subscribed to, so listenTo registers each one only
	 * once across reloads and dispose can remove the listener from all of them.
	 */
	final Set<Tageszeitbuchung> listen = new HashSet<>();
	/**
	 * Kept as fields so their header tooltips, which embed the chosen date, can be rebuilt after
	 * each reload.
	 */
	private ColumnDelegate<Person> columnNochZuVerbuchen;
	private ColumnDelegate<Person> columnVAP;

	public DialogArbeitszeitverbuchen(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, OrganisationsElement organisationsElement) {
		super();
		this.moduleInterface = moduleInterface;
		this.organisationsElement = organisationsElement;
		this.dict = launcherInterface.getTranslator();
		this.launcher = launcherInterface;
		this.graphic = launcher.getGraphic();
		this.dataserver = launcherInterface.getDataserver();

		setTitle(dict.translate("Arbeitszeitverbuchung passive Personen"));
		setIconImage(launcher.getGraphic().getIconsForPerson().getTimeBooking().getImage());

		// Each option is mapped to "M_" plus the module name plus ".$PersonAktiv_X", so for a
		// module named OGM the value is "M_OGM.$PersonAktiv_X".
		launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_X", "M_" + moduleInterface.getModuleName()
				+ ".$PersonAktiv_X");
		// Only for the module KTM is the suffix left off, giving just "M_KTM"; any other module
		// gets the same value as the option above.
		launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_KTM_X", "M_" + moduleInterface.getModuleName()
				+ (!moduleInterface.getModuleName().equals("KTM") ? ".$PersonAktiv_X" : ""));

		launcher.setVisibilityOption("$TabNotizen_X", "M_" + moduleInterface.getModuleName()
				+ ".$PersonAktiv_X.L_Notizen");

		launcher.setVisibilityOption("$Person_Modul_all_X", "M_" + moduleInterface.getModuleName()
				+ ".$PersonAktiv_X");
		launcher.setVisibilityOption("$Person_Modul_PSM_OGM_X", "M_" + moduleInterface.getModuleName()
				+ ".$PersonAktiv_X");
		launcher.setVisibilityOption("$Person_Modul_PSM_OGM_FLM_X", "M_" + moduleInterface.getModuleName()
				+ ".$PersonAktiv_X");
		launcher.setVisibilityOption("$Person_Modul_OGM_FLM_X", "M_" + moduleInterface.getModuleName()
				+ ".$PersonAktiv_X");
		launcher.setVisibilityOption("$PersonenGruppe_X", "$PersonAktiv_X");

		setDefaultCloseOperation(JMABFrame.DISPOSE_ON_CLOSE);

		setLayout(new BorderLayout());

		// Building the center creates the date panel, the table and both tabs through their lazy
		// getters, so those fields exist before the loaders below use them.
		Component center = getCenter();
		add(center, BorderLayout.CENTER);
		this.setMinimumSize(center.getMinimumSize());
		// The frame is made visible before the first loads start, so the waiting glass pane they
		// show is placed on a visible root pane.
		this.setVisible(true);

		// Passing null hands null to setPerson on both tabs before any person has been loaded.
		this.fuelleRegisterkarten(null);
		aktualisierenPersonen();

		this.pack();

		this.setLocationRelativeTo(moduleInterface.getFrame());
	}

	private Component getCenter() {
		JMABPanel panelPerson = new JMABPanel(launcher);
		panelPerson.setBorder(new TitledBorder(dict.translate("Person")));

		double[][] size = { { JxTableLayout.PREFERRED, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } };

		panelPerson.setLayout(new JxTableLayout(size));
		panelPerson.add(getPanelDatum(), "0,0 1,0");
		panelPerson.add(getTable(), "0,1 1,1");

		JxTabbedPane tabbedPane = new JxTabbedPane(launcher);
		tabbedPane.addTab(dict.translate("AZV"), graphic.getIconsForPerson().getTimeBooking(), getTabAZV());
		tabbedPane.addTab(dict.translate("Zeitkonto"), graphic.getIconsForPerson().getTimeBooking(),
				getTabZeitkonto());

		// The tab pane's minimum size takes the larger width and the larger height of the two
		// tabs, so neither tab can be squeezed below its own minimum.
		int minBreite = Math.max(getTabAZV().getMinimumSize().width, getTabZeitkonto().getMinimumSize().width);
		int minHoehe = Math.max(getTabAZV().getMinimumSize().height, getTabZeitkonto().getMinimumSize().height);
		tabbedPane.setMinimumSize(new Dimension(minBreite, minHoehe));

		JMABSplitPane jmabSplitPane = new JMABSplitPane(launcher, JSplitPane.HORIZONTAL_SPLIT, true, panelPerson,
				tabbedPane);
		jmabSplitPane.getMinimumSize();

		return jmabSplitPane;
	}

	private TabPersonAZV getTabAZV() {
		if (tabAZV == null) {
			// The AZV tab is given the time-account tab, and calling getTabZeitkonto here creates
			// it first if it does not exist yet.
			tabAZV = new TabPersonAZV(moduleInterface, launcher, getTabZeitkonto(), this);

			// For a login person who is not a system user, the AZV tab is preset to that person;
			// invokeLater runs this only after the current event-thread work has finished.
			if (!launcher.getLoginPerson().isSystemUser()) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						tabAZV.setPerson((Person) launcher.getLoginPerson());
					}
				});
			}
		}

		return tabAZV;
	}

	private TabPersonZeitkonto getTabZeitkonto() {
		if (tabZeitkonto == null) {
			tabZeitkonto = new TabPersonZeitkonto(moduleInterface, launcher, this);
		}

		return tabZeitkonto;
	}

	private AscSingleDatePanel getPanelDatum() {
		if (panelDatum == null) {
			panelDatum = new AscSingleDatePanel(this.launcher, this.dict, this.launcher.getGraphic(),
					this.launcher.getColors(), this.dict.translate("Datum"));
			panelDatum.setToolTipText(
					dict.translate("Datum"),
					dict.translate("Dieses Datum bestimmt den Zeitbereich, wie weit in der Vergangenheit nach passiven Personen gesucht werden soll."));
			// Every date change reloads the person list and the durations computed for it.
			panelDatum.addSingleDateListener(new SingleDateListener() {
				@Override
				public void dateSelected(final DateUtil date) {
					aktualisierenPersonen();
				}
			});
			// Default start is the first day of the month before the server date, so a server date
			// anywhere in month M yields day 1 of month M-1.
			DateUtil dateUtil = dataserver.getServerDate().getOnlyDate().getErsteTagImMonat().addMonth(-1);
			panelDatum.setDate(dateUtil);
		}

		return panelDatum;
	}

	private Component getTable() {
		if (table == null) {
			tableModel = new ListTableModel<Person>();

			ColumnDelegate<Person> columnName = new ColumnDelegate<Person>(FormattedString.class, this.dict.translate("Name"),
					new ColumnValue<Person>() {
				@Override
				public FormattedString getValue(final Person object) {
					// Persons that are not the organisation's own are drawn in the
					// external-service foreground colour; a null colour leaves the default.
					final boolean eigeneOrgaPerson = object.isEigeneOrgaPerson();
					Color farbe = null;
					if (!eigeneOrgaPerson) {
						farbe = Colors.FREMDLEISTUNG_FOREGROUND;
					}

					return new FormattedString(object.getName(), farbe, null);
				}

				@Override
				public String getTooltipText(final Person object) {
					return object.getToolTipText();
				}
			});

			// The not-yet-booked total is recomputed on every getValue call, from the panel's
			// current date to the server date.
			columnNochZuVerbuchen = new ColumnDelegate<Person>(FormattedDuration.class, this.dict.translate("n. geb."
					), getTooltipNochZuVerbuchen(), new ColumnValue<Person>() {
				@Override
				public FormattedDuration getValue(Person object) {
					final boolean eigeneOrgaPerson = object.isEigeneOrgaPerson();
					// Stays null when no booking has a non-zero remaining duration, so a null
					// duration is passed instead of zero; remaining durations of 2h, zero, null
					// and 1.5h sum to 3.5h.
					Duration duration = null;
					List<Tageszeitbuchung> tageszeitBuchungen = object.getTageszeitBuchungen(getPanelDatum().getDate(), dataserver.getServerDate());
					for (Tageszeitbuchung tageszeitbuchung : tageszeitBuchungen) {
						final Duration nochZuVerbuchenStunden = tageszeitbuchung.getNochZuVerbuchenStunden();
						if (nochZuVerbuchenStunden != null && !Duration.ZERO_DURATION.equals(nochZuVerbuchenStunden)) {
							if (duration == null) {
								duration = Duration.ZERO_DURATION;
							}
							duration = duration.plus(nochZuVerbuchenStunden);
						}
					}

					Color farbe = null;
					if (!eigeneOrgaPerson) {
						farbe = Colors.FREMDLEISTUNG_FOREGROUND;
					}

					return new FormattedDuration(duration, farbe, null);
				}
			});

			columnVAP = new ColumnDelegate<Person>(FormattedDuration.class,
					this.dict.translate("VAP"), getTooltipVAP(), new ColumnValue<Person>() {

				@Override
				public FormattedDuration getValue(final Person object) {
					// Sums the working time of every hour booking that references a virtual work
					// package, across all day bookings in the date range; stays null when there is
					// none.
					Duration duration = null;
					List<Tageszeitbuchung> tageszeitBuchungen = object.getTageszeitBuchungen(getPanelDatum().getDate(), dataserver.getServerDate());
					for (Tageszeitbuchung tageszeitbuchung : tageszeitBuchungen) {
						List<Stundenbuchung> stundenbuchungen = tageszeitbuchung.getStundenbuchungen();
						for (Stundenbuchung stundenbuchung : stundenbuchungen) {
							if (stundenbuchung.getVirtuellesArbeitspaket() != null) {
								if (duration == null) {
									duration = Duration.ZERO_DURATION;
								}
								duration = duration.plus(stundenbuchung.getArbeitszeit());
							}
						}
					}
					// Unlike the other two columns, this one uses the virtual-work-package colour
					// for every person, whatever their organisation.
					final Color farbe = launcher.getColors().getVirtuellesAP();
					return new FormattedDuration(duration, farbe, null);
				}
			});

			tableModel.addColumn(columnName);
			tableModel.addColumn(columnNochZuVerbuchen);
			tableModel.addColumn(columnVAP);

			table = new GenericTableBuilder<Person>(launcher, dict).model(tableModel).autoFilter().reorderingAllowed(true).sorted(false).get();
			// Any change of selection hands the selected person to both tabs.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					fuelleRegisterkarten(table.getSelectedObject());
				}
			});

			new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {
				@Override
				protected void kontextMenue(final Object object, final int xpos, final int ypos) {
				}
			}.setParent(table);
		}

		// The table is created only once, but each call wraps it in a new scroll pane; getCenter
		// calls this a single time.
		JMABScrollPane scrollPane = new JMABScrollPane(launcher, table);
		scrollPane.setPreferredSize(new Dimension(200, 400));
		return scrollPane;
	}

	/**
	 * Built from the date panel's current date, formatted day-month-year; the header is refreshed
	 * after each reload because the date may have changed.
	 */
	private String getTooltipNochZuVerbuchen() {
		return StringUtils.createToolTip(dict.translate("Nicht gebuchte Arbeitszeit"), String.format(dict.translate(
				"<html>Nicht verbuchte Arbeitszeit zwischen %s und heute.</html>"), FormatUtils.DATE_FORMAT_DMY.format(getPanelDatum().getDate())));
	}

	private String getTooltipVAP() {
		return StringUtils.createToolTip(dict.translate("Auf virtuelle Arbeitspakete gebuchte Arbeitszeit"), String.format(dict.translate(
				"<html>Auf virtuelle Arbeitspakte gebuchte Zeit zwischen %s und heute.</html>"), FormatUtils.DATE_FORMAT_DMY.format(getPanelDatum().getDate())));
	}

	/**
	 * The worker does nothing in the background; its done method runs on the event thread, so the
	 * tabs are updated only after events already queued there, with the glass pane shown
	 * meanwhile.
	 */
	private void fuelleRegisterkarten(final Person person) {
		// The glass pane is created once and shared with aktualisierenPersonen.
		if (waitingInstance == null) {
			waitingInstance = GlassPane.getWaitingInstance(getRootPane(), dict.translate("Daten werden geladen"));
		}

		waitingInstance.setVisible(true);

		new SwingWorker<List<Person>, Void>() {
			@Override
			protected List<Person> doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				getTabAZV().setPerson(person);
				getTabZeitkonto().setPerson(person);

				waitingInstance.setVisible(false);
			}
		}.execute();

	}

	private void aktualisierenPersonen() {
		if (waitingInstance == null) {
			waitingInstance = GlassPane.getWaitingInstance(getRootPane(), dict.translate("Daten werden geladen"));
		}

		waitingInstance.setVisible(true);

		new SwingWorker<List<Person>, Void>() {
			@Override
			protected List<Person> doInBackground() throws Exception {
				// With no date chosen the worker returns an empty list, which leaves the table
				// empty.
				if (getPanelDatum().getDate() != null) {
					List<Person> personen = organisationsElement.getArbeitszeitverbuchenpersonen(getPanelDatum().getDate());
					for (Person person : personen) {
						List<Tageszeitbuchung> tageszeitBuchungen = person.getTageszeitBuchungen(getPanelDatum().getDate(), dataserver.getServerDate());
						// Subscribing here, during loading, means later booking changes repaint
						// the row through update.
						for (Tageszeitbuchung tageszeitbuchung : tageszeitBuchungen) {
							listenTo(tageszeitbuchung);
						}
					}
					return personen;
				}
				else {
					return Collections.emptyList();
				}
			}

			@Override
			protected void done() {
				if (tableModel != null) {
					// Cleared before get, so if the load threw, the table stays empty and the
					// error is only logged.
					tableModel.clear();
					try {
						List<Person> personen = get();
						tableModel.addAll(personen);
						if (!tableModel.isEmpty()) {
							// Selecting row 0 fires the selection listener, which shows that
							// person in both tabs.
							table.changeSelection(0, 0, false, false);
						}
					}
					catch (InterruptedException e) {
						log.error("Caught Exception", e);
					}
					catch (ExecutionException e) {
						log.error("Caught Exception", e);
					}

					columnNochZuVerbuchen.setHeaderTooltip(getTooltipNochZuVerbuchen());
					columnVAP.setHeaderTooltip(getTooltipVAP());
				}

				// Hidden outside the model check so the glass pane is removed even when there is
				// no model.
				waitingInstance.setVisible(false);
			}
		}.execute();

	}

	@Override
	public void update(Tageszeitbuchung tageszeitbuchung, UpdateType type) {
		// Only changes of type BUCHUNGEN matter; repainting the person's row makes both duration
		// columns call getValue again and recompute their sums.
		if (type == UpdateType.BUCHUNGEN) {
			int row = tableModel.indexOf(tageszeitbuchung.getPerson());
			tableModel.fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void dispose() {
		// Removes this frame as listener from every booking it subscribed to, so the bookings no
		// longer notify a disposed frame.
		for (Tageszeitbuchung tageszeitbuchung : listen) {
			tageszeitbuchung.removeTagesZeitBuchungChangeListener(this);
		}
		super.dispose();
	}

	private void listenTo(Tageszeitbuchung tageszeitbuchung) {
		// A booking loaded again by a later reload is already in the set and is not registered a
		// second time.
		if (!listen.contains(tageszeitbuchung)) {
			listen.add(tageszeitbuchung);
			tageszeitbuchung.addTagesZeitBuchungChangeListener(this);
		}
	}
}
