/*
 * Shows a person's yearly vacation-status records (UrlaubsHistory) in a sortable, filterable
 * table, with derived columns for carried-over, expired and total leave, and offers add, edit,
 * delete, copy and recalculate actions through buttons, a context menu and double click. setPerson
 * drives the panel: it moves the object listener to the new person, reloads the table model from
 * person.getUrlaubsHistory() and updates the two person-bound actions, while table selection
 * updates the three record-bound actions. The fields heute and aktuellesJahr hold the server date
 * and its year; several columns and the copy action compare record years against them, and a
 * day-change listener refreshes both and reloads the model. Components and actions are created
 * lazily by their getters, so the first call builds them, whatever the order.
 */
package de.belnevex.emps.orga.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesenGleichKeinRechtDoppelKlick;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.orga.dialog.AddUrlaubsHistory;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel zum Verwalten der Urlaubstage
 *
 */
public class PanelUrlaubsstatus extends JMABPanel implements IPersonPanel
																														, EMPSObjectListener

{

	/**
	 * Opens the add dialog for the current person, with a proposed year preset when one can be
	 * derived from the existing records.
	 */
	private final class ActionAddUrlaubsHistory extends VisibilityAbstractAction
	{
		private Person person;

		private ActionAddUrlaubsHistory()
		{
			super(launcher);

			JxImageIcon icon = graphic.getIconsForNavigation().getAdd();
			this.putValue(SMALL_ICON, icon);
			this.putValue(LARGE_ICON_KEY, icon);
			this.putValue(NAME, translator.translate("Urlaubsstatus anlegen"));
			setToolTipText(translator.translate("Urlaubsstatus anlegen"), translator.translate("Legt einen Urlaubsstatus für das nächste, noch nicht vorhandene, Jahr an."));


			// Starts disabled; setPerson later enables it once a person is known.
			setObject(null);
		}

		public void actionPerformed(ActionEvent e)
		{
			createUrlaubsHistory();
		}

		/**
		 * Derives the proposed year from the records currently in the table model. With records
		 * for years y and y+2, the loop keeps y+2 and the dialog is preset to y+3. With no
		 * records, the person's first valid-from year is used, but only if it is not before the
		 * server year; otherwise no year is preset.
		 */
		private void createUrlaubsHistory()
		{
			List<UrlaubsHistory> list = getModel();
			Integer jahr = null;


			if (list.isEmpty())
			{
				if (person != null)
				{
					DateUtil firstValidFrom = person.getFirstValidFrom();

					if (firstValidFrom != null && firstValidFrom.getYear() >= person.getServerDate().getYear())
					{
						jahr = firstValidFrom.getYear();
					}
				}
			} else
			{
				// The first record seeds jahr, and later records replace it only when larger, so
				// after the loop jahr is the latest year present.
				for (UrlaubsHistory history : list)
				{
					Integer historyJahr = history.getJahr();
					if (jahr == null)
					{
						jahr = historyJahr;
					}
					if (jahr < historyJahr)
					{
						jahr = historyJahr;
					}
				}

				// Adding one gives the first year after the latest existing record.
				if (jahr != null)
				{
					jahr++;
				}
			}

			AddUrlaubsHistory addup = new AddUrlaubsHistory(moduleInterface, launcher, person);
			addup.setTitle(translator.translate("Urlaub anlegen"));
			// When no year could be derived, the dialog opens without a preset year and the user
			// must pick one.
			if (jahr != null)
			{
				addup.setJahr(jahr);
			}
			addup.setVisible(true);

		}

		/**
		 * Called from setPerson; the action is enabled exactly when a person is set.
		 */
		public void setObject(Person person)
		{
			this.person = person;
			setEnabled(person != null);

		}

	}

	/**
	 * Edits the record selected in the table; the selection listener feeds it the record and it
	 * delegates to editUrlaubstage.
	 */
	private final class ActionEditUrlaubsHistory extends VisibilityAbstractAction
	{

		private UrlaubsHistory urlaubsHistory;



		private ActionEditUrlaubsHistory()
		{
			super(launcher);

			JxImageIcon icon = graphic.getIconsForNavigation().getEdit();
			putValue(SMALL_ICON, icon);
			putValue(LARGE_ICON_KEY, icon);

			this.putValue(NAME, translator.translate("Bearbeiten"));
			setToolTipText(translator.translate("Bearbeiten"), translator.translate("<html>Kein Urlaubsstatus selektiert.</html>"));
			setObject(null);
		}

		public void actionPerformed(ActionEvent e)
		{
			editUrlaubstage(urlaubsHistory);
		}

		/**
		 * Besides enabling, swaps the tooltip between the "nothing selected" hint and the edit
		 * description, so a disabled button still explains why.
		 */
		public void setObject(UrlaubsHistory urlaubsHistory)
		{
			this.urlaubsHistory = urlaubsHistory;
			setEnabled(urlaubsHistory != null);
			if (urlaubsHistory != null)
			{
				setToolTipText(translator.translate("Bearbeiten"), translator.translate("Bearbeitet den selektierten Urlaubsstatus."));

			} else
			{
				setToolTipText(translator.translate("Bearbeiten"), translator.translate("<html>Kein Urlaubsstatus selektiert.</html>"));
			}
		}

	}

	/**
	 * Removes the selected record from the system via removeFromSystem; it is fed by the same
	 * selection listener as the edit action.
	 */
	private final class ActionDeleteUrlaubsHistory extends VisibilityAbstractAction
	{
		private UrlaubsHistory urlaubsHistory;

		private ActionDeleteUrlaubsHistory()
		{
			super(launcher);
			JxImageIcon icon = graphic.getIconsForNavigation().getDelete();
			putValue(SMALL_ICON, icon);

			putValue(LARGE_ICON_KEY, icon);
			putValue(NAME, translator.translate("Löschen"));
			setToolTipText(translator.translate("Löschen"), translator.translate("<html>Kein Urlaubsstatus selektiert.</html>"));
			setObject(null);
		}

		public void actionPerformed(ActionEvent e)
		{
			urlaubsHistory.removeFromSystem();
		}

		/**
		 * Enabled only while a record is selected; the tooltip follows the same two states as the
		 * edit action.
		 */
		public void setObject(UrlaubsHistory urlaubsHistory)
		{
			this.urlaubsHistory = urlaubsHistory;
			setEnabled(urlaubsHistory != null);

			if (urlaubsHistory != null)
			{
				setToolTipText(translator.translate("Löschen"), translator.translate("Löscht den selektierten Urlaubsstatus."));
			} else
			{
				setToolTipText(translator.translate("Löschen"), translator.translate("<html>Kein Urlaubsstatus selektiert.</html>"));
			}
		}
	}

	/**
	 * Asks the selected record to set its carried-over leave from the previous year via
	 * setzeResturlaub.
	 */
	private final class ActionResturlaubBerechnen extends VisibilityAbstractAction
	{
		private UrlaubsHistory urlaubsHistory;

		private ActionResturlaubBerechnen()
		{
			super(launcher);

			putValue(NAME, translator.translate("berechne Resturlaub"));
			putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(
					translator.translate("berechne Resturlaub"),
					translator.translate("Es wird der Resturlaub für den aktuellen Status aufgrund des Vorjahres berechnet.")));

			JxImageIcon icon = graphic.getIconsForPerson().getIBreak();
			putValue(SMALL_ICON, icon);
			putValue(LARGE_ICON_KEY, icon);

			setObject(null);
		}

		public void actionPerformed(ActionEvent e)
		{
			urlaubsHistory.setzeResturlaub();
		}

		public void setObject(UrlaubsHistory urlaubsHistory)
		{
			this.urlaubsHistory = urlaubsHistory;
			// Enabled only for a selected record whose year is not after the server year and whose
			// person also has a record for the year before. Example: server year Y, selected Y and
			// a record for Y-1 exists → enabled; selected Y+1 → disabled; selected Y with no Y-1
			// record → disabled.
			setEnabled(urlaubsHistory != null
					&& urlaubsHistory.getJahr() <= urlaubsHistory.getServerDate().getYear()
					&& urlaubsHistory.getPerson_2().getUrlaubsHistory(urlaubsHistory.getJahr() - 1) != null
					);
		}
	}

	/**
	 * Creates next year's record by copying the settings of the current year's record via
	 * copyUrlaubsstatus.
	 */
	private final class ActionAddKopieren extends VisibilityAbstractAction
	{
		private Person person;

		private ActionAddKopieren()
		{
			super(launcher);
			JxImageIcon icon = graphic.getIconsForNavigation().getCopy();
			final String tooltip = translator.translate("<html>Erzeuge den Urlaubsstatus für das folgende Jahr<br>und kopiere die Einstellungen aus dem aktuellen Jahr</html>");
			final String name = translator.translate("Urlaubsstatus kopieren");
			setToolTipText(name, tooltip);
			putValue(NAME, name);

			putValue(LARGE_ICON_KEY, icon);
			putValue(SMALL_ICON, icon);

			setObject(null);
		}

		@Override public void actionPerformed(ActionEvent e)
		{
			// Takes the year from the person's server date, whereas setObject checks against the
			// panel's aktuellesJahr.
			DateUtil jetzt = person.getServerDate();
			int aktuellesJahr = jetzt.getYear();

			UrlaubsHistory urlaubsHistoryAktuellesJahr = person.getUrlaubsHistory(aktuellesJahr);
			urlaubsHistoryAktuellesJahr.copyUrlaubsstatus();

		}

		/**
		 * Sets one of three states: no person disables it with the default tooltip; a person
		 * without a current-year record disables it with "nothing to copy"; a current-year record
		 * with a following-year record already present disables it; only a current-year record
		 * without a following one enables it.
		 */
		public void setObject(Person person)
		{
			this.person = person;
			final String tooltip = translator.translate("<html>Erzeuge den Urlaubsstatus für das folgende Jahr<br>und kopiere die Einstellungen aus dem aktuellen Jahr</html>");
			final String name = translator.translate("Urlaubsstatus kopieren");


			if(person != null)
			{
				if(person.getUrlaubsHistory(aktuellesJahr) != null)
				{
					if (person.getUrlaubsHistory(aktuellesJahr + 1) == null)
					{
						setToolTipText(name, tooltip);
						setEnabled(true);
					}
					else
					{
						setToolTipText(name, translator.translate("Es existiert für das Folgejahr schon ein Urlaubsstatus."));
						setEnabled(false);
					}
				}
				else
				{
					setToolTipText(name, translator.translate("Es existiert kein Urlaubsstatus zum kopieren."));
					setEnabled(false);
				}
			}
			else
			{
				setToolTipText(name, tooltip);
				setEnabled(false);
			}
		}
	}

	/**
	 * Formatierungsobjekt f&uuml;r ganze Zahlen
	 */
	public static final DecimalFormat intForm = new DecimalFormat("####");


	/**
	 * Person whose records are shown; null shows an empty table.
	 */
	private Person person;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private AscTable<UrlaubsHistory> table;
	private PersistentEMPSObjectListTableModel<UrlaubsHistory> model;
	private ScrollpaneWithButtons scrollpaneWithButtons;
	private final ModuleInterface moduleInterface;
	/**
	 * Server date without time, refreshed on each day change; compared with the carry-over
	 * deadline.
	 */
	private DateUtil heute;
	/**
	 * Year of heute; decides past, current and future rows in several columns and in the copy
	 * action.
	 */
	private int aktuellesJahr;

	private ActionAddUrlaubsHistory actionAddUrlaubsHistory;
	private ActionDeleteUrlaubsHistory actionDeleteUrlaubsHistory;
	private ActionEditUrlaubsHistory actionEditUrlaubsHistory;
	private ActionResturlaubBerechnen actionResturlaubBerechnen;
	private ActionAddKopieren actionAddKopieren;



	/**
	 * Reads the server date before anything else because the columns and actions rely on heute and
	 * aktuellesJahr; building the scroll pane at the end triggers creation of the table, model and
	 * actions.
	 */
	public PanelUrlaubsstatus(LauncherInterface launcher, ModuleInterface moduleInterface)
	{
		super(launcher);
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		translator = launcher.getTranslator();
		graphic = launcher.getGraphic();

		heute = launcher.getDataserver().getServerDate().getOnlyDate();
		aktuellesJahr = heute.getYear();

		// On a day change both date fields are updated on the notifying thread, while the model
		// reload is posted to the Swing event thread, so that the recomputed columns (status
		// colour, expired leave, totals) reflect the new date.
		launcher.getDataserver().addDayChangeListener(new DayChangeListener()
		{
			public void dayChanged(DateUtil newDate)
			{
				heute = launcher.getDataserver().getServerDate().getOnlyDate();
				aktuellesJahr = heute.getYear();
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						getModel().update();
					}
				});
			}
		});

		setLayout(new BorderLayout());
		this.add(getScrollpaneWithButtons(), BorderLayout.CENTER);
	}

	/**
	 * Lazily builds the scroll pane around the table and wires the actions to it; the constructor
	 * makes the first call.
	 */
	ScrollpaneWithButtons getScrollpaneWithButtons()
	{
		if (scrollpaneWithButtons == null)
		{
			scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1, translator, graphic, translator.translate("Urlaubsstatus"), getTable());

			// Add, edit and delete go into the pane's standard button slots; copy and recalculate
			// are added as extra actions.
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.ADD, getActionAddUrlaubsHistory());
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, getActionEditUrlaubsHistory());
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, getActionDeleteUrlaubsHistory());
			scrollpaneWithButtons.addActionLesenGleichKeinRecht(getActionAddKopieren());
			scrollpaneWithButtons.addActionLesenGleichKeinRecht(getActionResturlaubBerechnen());
		}
		return scrollpaneWithButtons;
	}

	private AscTable<UrlaubsHistory> getTable()
	{
		if (table == null)
		{
			// Column layout and sorting are persisted in the module's properties under this
			// class's canonical name, so renaming or moving the class loses saved settings.
			table = new GenericTableBuilder<UrlaubsHistory>(launcher, translator)
					.model(getModel()).autoFilter()
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), this.getClass().getCanonicalName())
					.saveColumns(true).sorted(true).get();

			// Each selection change pushes the selected record, or null when the selection is
			// cleared, into the delete, edit and recalculate actions, which enable and disable
			// themselves accordingly.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{

				@Override public void valueChanged(ListSelectionEvent e)
				{
					UrlaubsHistory urlaubsHistory = table.getSelectedObject();
					getActionDeleteUrlaubsHistory().setObject(urlaubsHistory);
					getActionEditUrlaubsHistory().setObject(urlaubsHistory);
					getActionResturlaubBerechnen().setObject(urlaubsHistory);
				}
			});


			// The context menu is filled only when the clicked object is an UrlaubsHistory; it
			// reuses the same action instances as the buttons, so enabled state and tooltips stay
			// in step.
			new AbstractKontextMenueEMPS<UrlaubsHistory>(moduleInterface.getFrame(), moduleInterface, launcher) {

				@Override protected void kontextMenue(Object obj, int x, int y)
				{
					if (obj instanceof UrlaubsHistory)
					{
						add(new JMABMenuItemLesendGleichKeinRecht(launcher, getActionAddUrlaubsHistory()));
						add(new JMABMenuItemLesenGleichKeinRechtDoppelKlick(launcher, getActionEditUrlaubsHistory()));
						add(new JMABMenuItemLesendGleichKeinRecht(launcher, getActionDeleteUrlaubsHistory()));
						addSeparator();
						add(new JMABMenuItemLesendGleichKeinRecht(launcher, getActionAddKopieren()));
						add(new JMABMenuItemLesendGleichKeinRecht(launcher, getActionResturlaubBerechnen()));
					}
				}
			}

			.setParent(table);


			// A left double click opens the edit dialog for the selected record directly through
			// editUrlaubstage, without going through the edit action.
			table.addMouseListener(new MouseAdapter() {
				@Override public void mouseClicked(MouseEvent e)
				{
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
					{
						editUrlaubstage(table.getSelectedObject());
					}
				}
			});

		}
		return table;
	}

	/**
	 * Lazily builds the table model; its rows come from the current person's records, or from an
	 * empty list when no person is set.
	 */
	private PersistentEMPSObjectListTableModel<UrlaubsHistory> getModel()
	{
		if (model == null)
		{
			model = new PersistentEMPSObjectListTableModel<UrlaubsHistory>()
			{
				@Override protected List<UrlaubsHistory> getData()
				{
					if (person != null)
					{
						return person.getUrlaubsHistory();
					} else
					{
						return Collections.emptyList();
					}
				}

				// After the base handling, a reload is posted to the Swing event thread so that
				// the derived columns are recomputed whenever a record reports an attribute
				// change.
				@Override public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
				{

					super.attributeChanged(theObject, attribute, obj);
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							update();
						}
					});
				}
			};

			// Status column: records before aktuellesJahr get the red icon, the current year
			// green, later years the yellow icon; the tooltip method below mirrors the same three
			// cases.
			model.addColumn(new ColumnDelegate(ImageIcon.class, translator.translate("Status"), translator.translate("<html><b>Status</b><br>Zeigt den Zustand des jeweiligen Status farbig an.<br><br>Rot = nicht mehr gültiger Status<br>Orange = noch nicht gültiger Status<br>Grün = aktuell gültiger Status</html>"), new ColumnValue<UrlaubsHistory>()
			{
				public Object getValue(UrlaubsHistory urlaubsHistory)
				{
					Integer jahr = urlaubsHistory.getJahr();

					// Integer jahr is unboxed here and in the next comparison, so the tests
					// compare year values.
					if (jahr < aktuellesJahr)
					{
						return graphic.getIconsForAnything().getStatusRed();
					} else if (jahr == aktuellesJahr)
					{
						return graphic.getIconsForAnything().getStatusGreen();
					} else
					{
						return graphic.getIconsForAnything().getStatusYellow();
					}
				}

				@Override public String getTooltipText(UrlaubsHistory urlaubsHistory)
				{
					Integer jahr = urlaubsHistory.getJahr();


					if (jahr < aktuellesJahr)
					{
						return translator.translate("nicht mehr gültiger Status");
					} else if (jahr == aktuellesJahr)
					{
						return translator.translate("aktuell gültiger Status");
					}
					else
					{
						return translator.translate("noch nicht gültiger Status");
					}
				}
			}));

			model.addColumn(new ColumnDelegate(FormattedNumber.class, translator.translate("Jahr"), UiUtils.getToolTipText(translator.translate("Jahr"), translator.translate("Jahr des Urlaubsstatus.")), new ColumnValue<UrlaubsHistory>()
			{
				public Object getValue(UrlaubsHistory urlaubsHistory)
				{
					// Shows the year through FormattedNumber with both extra arguments null.
					return new FormattedNumber(urlaubsHistory.getJahr(), null, null);
				}
			}));
			model.addColumn(new ColumnDelegate(String.class, translator.translate("Urlaubstagemodell"), UiUtils.getToolTipText(translator.translate("Urlaubstagemodell"), translator.translate("Wenn ein Urlaubstagemodell vorhanden ist, wird die Anzahl der Urlaubstage durch das Urlaubstagemodell bestimmt.")), new ColumnValue<UrlaubsHistory>()
			{
				public Object getValue(UrlaubsHistory urlaubsHistory)
				{
					// Shows the name of the assigned rule, or an empty cell when none is assigned.
					Urlaubsregelung urlaubstagregelung = urlaubsHistory.getUrlaubstagregelung();


					if (urlaubstagregelung != null)
					{
						return urlaubstagregelung.getName();
					} else
					{
						return null;
					}
				}
			}));
			// Carry-over column: shows the stored carry-over and appends "*" when it differs from
			// the remainder computed on the previous year's record.
			model.addColumn(new ColumnDelegate(String.class, translator.translate("Resturlaub"), UiUtils.getToolTipText(translator.translate("Resturlaub"), translator.translate("<html>Übernommener Resturlaub aus Vorjahr.<br><br>*Der festgelegte Resturlaub stimmt nicht mit dem berechneten Resturlaub überein.<html>")), new ColumnValue<UrlaubsHistory>()
			{
				public Object getValue(UrlaubsHistory urlaubsHistory)
				{
					Integer jahr = urlaubsHistory.getJahr();
					Double resturlaubAusVorjahr = urlaubsHistory.getResturlaubAusVorjahr();

					String ret;

					// Future years and records without a stored carry-over show an empty cell.
					if (aktuellesJahr < jahr)
					{
						return null;
					}

					if(resturlaubAusVorjahr == null)
					{
						return null;
					}

					ret = convertDouble(resturlaubAusVorjahr);

					// Looks up the same person's record for the year before; without one, the
					// value is shown without a comparison.
					UrlaubsHistory urlaubsHistoryVorjahr = urlaubsHistory.getPerson_2().getUrlaubsHistory(urlaubsHistory.getJahr() - 1);

					if(urlaubsHistoryVorjahr != null)
					{
						double resturlaubVorjahrBerechnet = urlaubsHistoryVorjahr.getResturlaub();

						// Both operands are compared as numbers; a stored 5 against a computed 4.5
						// gives "5*", while equal values give plain "5".
						if(resturlaubAusVorjahr != resturlaubVorjahrBerechnet)
						{
							ret += "*";
						}
					}


					return ret;
				}

				// Tooltip for the same column; it is non-null only when the "*" would be shown and
				// names the computed value and the previous year.
				@Override public String getTooltipText(UrlaubsHistory urlaubsHistory)
				{
					Integer jahr = urlaubsHistory.getJahr();
					Double resturlaubAusVorjahr = urlaubsHistory.getResturlaubAusVorjahr();


					if (aktuellesJahr < jahr)
					{
						return null;
					}

					if(resturlaubAusVorjahr == null)
					{
						return null;
					}

					UrlaubsHistory urlaubsHistoryVorjahr = urlaubsHistory.getPerson_2().getUrlaubsHistory(urlaubsHistory.getJahr() - 1);

					if (urlaubsHistoryVorjahr != null)
					{
						double resturlaubVorjahrBerechnet = urlaubsHistoryVorjahr.getResturlaub();

						if (resturlaubAusVorjahr != resturlaubVorjahrBerechnet)
						{
							// Picks the singular wording when the computed remainder is exactly 1,
							// the plural wording otherwise.
							if (resturlaubVorjahrBerechnet == 1)
							{
								return translator.translate(String.format("Es gibt eine Abweichung zwischen dem berechneten und festgelegten Resturlaub. Es wurde %s Resturlaubtag aus dem Jahr %s berechnet.", convertDouble(resturlaubVorjahrBerechnet), urlaubsHistoryVorjahr.getJahr()));
							} else
							{
								return translator.translate(String.format("Es gibt eine Abweichung zwischen dem berechneten und festgelegten Resturlaub. Es wurden %s Resturlaubtage aus dem Jahr %s berechnet.", convertDouble(resturlaubVorjahrBerechnet), urlaubsHistoryVorjahr.getJahr()));
							}
						}
					}

					return null;
				}
			}));
			// Expired carry-over column: once the take-until date has passed, the part of the
			// carry-over not taken is shown as expired.
			model.addColumn(new ColumnDelegate(String.class, translator.translate("Verfallener RU"), UiUtils.getToolTipText(translator.translate("Verfallener Resturlaub"), translator.translate("Verfallene Resturlaubstage in dem Jahr des Urlaubsstatus.")), new ColumnValue<UrlaubsHistory>()
			{
				public Object getValue(UrlaubsHistory urlaubsHistory)
				{
					final Double restUrlaubVerfallen;

					Integer jahr 	 							 = urlaubsHistory.getJahr();
					Double resturlaubAusVorjahr 	 = urlaubsHistory.getResturlaubAusVorjahr();
					DateUtil resturlaubGenommenBis = urlaubsHistory.getResturlaubGenommenBis();
					Double resturlaubGenommen 		 = urlaubsHistory.getResturlaubGenommen2();

					// Missing taken leave counts as zero so the subtraction below always has a
					// value.
					if (resturlaubGenommen == null)
					{
						resturlaubGenommen = 0d;
					}

					// Only after the deadline counts as expired. Example: 6 days carried over, 2.5
					// taken, today after the deadline gives 3.5, shown as "3.50" in the default
					// locale's format; before the deadline or without a deadline the cell stays
					// empty.
					if(resturlaubGenommenBis != null && heute.afterDate(resturlaubGenommenBis))
					{
						restUrlaubVerfallen = (resturlaubAusVorjahr != null ? resturlaubAusVorjahr : 0) - (resturlaubGenommen != null ? resturlaubGenommen : 0);
					}
					else
          {
						restUrlaubVerfallen = null;
          }

					// Future years show an empty cell even if a value was computed above.
					if(aktuellesJahr < jahr)
					{
						return null;
					}

					return convertDouble(restUrlaubVerfallen);

				}
			}));
			// Shows the take-until date for carried-over leave, or the translated "offen" when
			// none is set.
			model.addColumn(new ColumnDelegate(String.class, translator.translate("RU Verfall"), UiUtils.getToolTipText(translator.translate("Resturlaubsverfall"), translator.translate("Datum an dem der Resturlaub verfällt.")), new ColumnValue<UrlaubsHistory>()
			{
				public Object getValue(UrlaubsHistory urlaubsHistory)
				{
					DateUtil resturlaubGenommenBis = urlaubsHistory.getResturlaubGenommenBis();

					Date zuNehmenBis = resturlaubGenommenBis;

					final String ruVerfallText;
					if (zuNehmenBis != null)
					{
						ruVerfallText = FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(zuNehmenBis);
					} else
					{
						ruVerfallText = translator.translate("offen");
					}

					return ruVerfallText;
				}
			}));
			// Leave days granted for the record's year, formatted by convertDouble; null gives an
			// empty cell.
			model.addColumn(new ColumnDelegate(String.class, translator.translate("Urlaubstage"), UiUtils.getToolTipText(translator.translate("Urlaubstage"), translator.translate("Anzahl der Urlaubstage für das Jahr.")), new ColumnValue<UrlaubsHistory>()
			{
				public Object getValue(UrlaubsHistory urlaubsHistory)
				{
					return convertDouble(urlaubsHistory.getUrlaubstageFuerJahr());
				}
			}));
			// Total column: leave days plus carry-over minus expired carry-over, shown only for
			// non-future years when no take-until date is set or it has already passed.
			model.addColumn(new ColumnDelegate(String.class, translator.translate("\u03a3 Urlaub"), UiUtils.getToolTipText(translator.translate("\u03a3 Urlaub"), translator.translate("Summe (Urlaubstage + Resturlaub - verfallender Resturlaub) des Urlaubs.")), new ColumnValue<UrlaubsHistory>()
			{
				public Object getValue(UrlaubsHistory urlaubsHistory)
				{
					final Double restUrlaubVerfallen;

					Integer jahr = urlaubsHistory.getJahr();
					DateUtil resturlaubGenommenBis = urlaubsHistory.getResturlaubGenommenBis();
					Double resturlaubAusVorjahr = urlaubsHistory.getResturlaubAusVorjahr();
					Double urlaubstageFuerJahr = urlaubsHistory.getUrlaubstageFuerJahr();
					Double resturlaubGenommen = urlaubsHistory.getResturlaubGenommen2();

					if (resturlaubGenommen == null)
					{
						resturlaubGenommen = 0d;
					}

					// Same expiry rule as the expired-leave column, so both columns agree on what
					// counts as expired.
					if(resturlaubGenommenBis != null && heute.afterDate(resturlaubGenommenBis))
					{
						restUrlaubVerfallen = (resturlaubAusVorjahr != null ? resturlaubAusVorjahr : 0) - (resturlaubGenommen != null ? resturlaubGenommen : 0);
					}
					else
          {
						restUrlaubVerfallen = null;
          }

					// Before the take-until date the total is hidden, since the expired share is
					// not yet known. Example after the deadline: 30 days + 6 carried over − 3.5
					// expired = 32.5; with no deadline nothing has expired, so it is 30 + 6 = 36.
					if(aktuellesJahr >= jahr && (resturlaubGenommenBis == null || heute.afterDate(resturlaubGenommenBis)))
					{
						if(resturlaubAusVorjahr == null)
						{
							resturlaubAusVorjahr = 0d;
						}

						final Double urlaubsGesamt;

						// Without leave days for the year no total is computed and the cell stays
						// empty, even if there is carry-over.
						if(urlaubstageFuerJahr != null)
						{
							urlaubsGesamt = urlaubstageFuerJahr + resturlaubAusVorjahr - (restUrlaubVerfallen != null ? restUrlaubVerfallen : 0);
						}
						else
						{
							urlaubsGesamt = null;
						}
						return convertDouble(urlaubsGesamt);
					}
					else
					{
						return null;
					}
				}
			}));
			// Taken-leave column: filled only for past years; the current and future years stay
			// empty, as the column tooltip states.
			model.addColumn(new ColumnDelegate(String.class, translator.translate("Genommen"), UiUtils.getToolTipText(translator.translate("Genommen"), translator.translate("<html>Genommener Urlaub im Jahr.<br>Für das aktuelle Jahr wird der genommene Urlaub nicht dargestellt.</html>")), new ColumnValue<UrlaubsHistory>()
			{
				public Object getValue(UrlaubsHistory urlaubsHistory)
				{
					Integer jahr = urlaubsHistory.getJahr();
					Double urlaubstageGenommen = urlaubsHistory.getUrlaubstageGenommen();


					if (aktuellesJahr <= jahr)
					{
						return null;
					} else
					{
						Double urlaubGenommenForYear = null;
						if (urlaubstageGenommen != null)
						{
							urlaubGenommenForYear = urlaubstageGenommen;
						}
						return convertDouble(urlaubGenommenForYear);
					}
				}
			}));
			model.addColumn(new ColumnDelegate(String.class, translator.translate("Bemerkung"), UiUtils.getToolTipText(translator.translate("Bemerkung"), translator.translate("Bemerkung zum Urlaubsstatus.")), new ColumnValue<UrlaubsHistory>() {

				@Override public Object getValue(UrlaubsHistory urlaubsHistory)
				{
					return urlaubsHistory.getBemerkung();
				}
			}));
		}

		return model;
	}

	public void close()
	{
	}

	/**
	 * Moves the listener from the previous person to the new one so only the shown person triggers
	 * reloads, then reloads the rows and updates the add and copy actions. Called with the same
	 * person, it removes and re-adds the listener and refreshes everything.
	 */
	public void setPerson(Person person)
	{
		if (this.person != null)
		{
			this.person.removeEMPSObjectListener(this);
		}
		this.person = person;
		if (person != null)
		{
			person.addEMPSObjectListener(this);
		}
		getModel().update();

		getActionAddUrlaubsHistory().setObject(person);
		getActionAddKopieren().setObject(person);
	}

	public Person getPerson()
	{
		return person;
	}

	/**
	 * Any attribute change, creation or deletion reported to this panel re-runs setPerson with the
	 * current person, which reloads the table and re-evaluates the add and copy actions.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		setPerson(person);
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		setPerson(person);
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		setPerson(person);
	}

	/**
	 * Formatierungsobjekt f&uuml;r Zahlen
	 */
	public static final DecimalFormat decForm = new DecimalFormat("###,##0.00");

	/**
	 * Formats a number for the table: whole values with intForm without decimals, fractional
	 * values with decForm with two decimals and grouping; null gives null, which shows as an empty
	 * cell. Example: 30.0 → "30", 2.5 → "2.50" with the default locale's separators.
	 */
	private String convertDouble(Double zahl)
	{
		if (zahl != null)
		{
			double dzahl = (double) zahl;

			// Truncating to int and comparing with the original detects a fractional part; 2.5 − 2
			// = 0.5 selects decForm, 30.0 − 30 = 0 selects intForm.
			int ganzzahl = (int) dzahl;
			if (dzahl - ganzzahl != 0.0)
			{
				return decForm.format(dzahl);
			} else
			{
				return intForm.format(dzahl);
			}
		}

		return null;
	}

	/**
	 * Passes the module mapping id on to the scroll pane, the table's double-click component and
	 * every action, so that they all use the same id as the panel.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(id, args);
		getScrollpaneWithButtons().setEMPSModulAbbildId(id, args);
		getTable().getDoubleClickComponent().setEMPSModulAbbildId(id, args);

		//Actions
		getActionAddUrlaubsHistory().setEMPSModulAbbildId(id, args);
		getActionDeleteUrlaubsHistory().setEMPSModulAbbildId(id, args);
		getActionEditUrlaubsHistory().setEMPSModulAbbildId(id, args);
		getActionResturlaubBerechnen().setEMPSModulAbbildId(id, args);
		getActionAddKopieren().setEMPSModulAbbildId(id, args);
	}

	/**
	 * Opens the dialog in edit mode for the given record and the panel's current person; the
	 * record is passed on as received, including null.
	 */
	private void editUrlaubstage(UrlaubsHistory urlaubsHistory)
	{
		AddUrlaubsHistory addup = new AddUrlaubsHistory(moduleInterface, launcher, person);
		addup.setTitle(translator.translate("Urlaub bearbeiten"));
		addup.setUrlaubshistory(urlaubsHistory);
		addup.setVisible(true);
	}

	/**
	 * Each action getter creates its action on first use and afterwards returns the same instance,
	 * so buttons, context menu and selection listener all share one object per action.
	 */
	ActionAddUrlaubsHistory getActionAddUrlaubsHistory()
	{
		if (actionAddUrlaubsHistory == null)
		{
			actionAddUrlaubsHistory = new ActionAddUrlaubsHistory();
		}
		return actionAddUrlaubsHistory;
	}

	ActionDeleteUrlaubsHistory getActionDeleteUrlaubsHistory()
	{
		if (actionDeleteUrlaubsHistory == null)
		{
			actionDeleteUrlaubsHistory = new ActionDeleteUrlaubsHistory();
		}
		return actionDeleteUrlaubsHistory;
	}

	ActionEditUrlaubsHistory getActionEditUrlaubsHistory()
	{
		if (actionEditUrlaubsHistory == null)
		{
			actionEditUrlaubsHistory = new ActionEditUrlaubsHistory();
		}
		return actionEditUrlaubsHistory;
	}

	ActionResturlaubBerechnen getActionResturlaubBerechnen()
	{
		if (actionResturlaubBerechnen == null)
		{
			actionResturlaubBerechnen = new ActionResturlaubBerechnen();
		}
		return actionResturlaubBerechnen;
	}

	ActionAddKopieren getActionAddKopieren()
	{
		if (actionAddKopieren == null)
		{
			actionAddKopieren = new ActionAddKopieren();
		}
		return actionAddKopieren;
	}
}
