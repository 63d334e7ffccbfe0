/*
 * Shows an editable table of arrival/departure time pairs and, after every change to that table,
 * computes three durations into labels beside it: the captured time, the deduction and the
 * credited time. rechnen turns each complete row into an arrival and a departure booking and sums
 * the pair durations. It passes the bookings and the current daily model to
 * IPerson2.PersonUtil.angerechneteStundenBerechnen, and shows the captured total minus the
 * credited result as the deduction. The table model is built lazily by getTableModel, and its
 * listener reruns rechnen. The constructor's setDailymodel call already triggers the first
 * calculation, so dict must be set before it.
 */
package de.belnevex.emps.zem.tabs;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.adm_base.bean.IPerson2;
import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.Dailymodel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class Beispiel extends JMABPanel {

	/**
	 * Minimal ITimeBooking holding only a time of day, a booking kind and the field-service flag;
	 * rechnen builds one per entered time. Name, id and activity are not stored, and the setters
	 * ignore their arguments.
	 */
	class TimeBooking implements ITimeBooking {
		private final TimeUtil uhrzeit;
		private final int buchungsart;
		private final Boolean isAussendienst;
		
		public TimeBooking(TimeUtil uhrzeit, int buchungsart, Boolean isAussendienst) {
			super();
			this.uhrzeit = uhrzeit;
			this.buchungsart = buchungsart;
			this.isAussendienst = isAussendienst;
		}

		@Override
		public String getName() {
			return null;
		}

		@Override
		public long getId() {
			return 0;
		}

		@Override
		public DateUtil getStempelzeit() {
			// A new DateUtil is built on each call and takes its time from uhrzeit, so callers
			// never share one instance.
			DateUtil d = new DateUtil();
			d.setTimeKeepDate(getUhrzeit());
			return d;
		}

		@Override
		public Integer getABuchungsartConstante() {
			return buchungsart;
		}

		@Override
		public boolean getAussendiensttool() {
			return isAussendienst;
		}

		@Override
		public TimeUtil getUhrzeit() {
			return uhrzeit;
		}

		@Override
		public void setStempelzeit(DateUtil duBeginn) {
			
		}

		@Override
		public void setTaetigkeit(ITaetigkeit taetigkeit) {
			
		}

		@Override
		public ITaetigkeit getTaetigkeit() {
			return null;
		}

		
		
		
	}

	/**
	 * Wraps the pair table with a button strip whose only bound action is ADD; deleting and the
	 * developer calculation are reached through the table's context menu.
	 */
	public class ScrollpaneWithButtonsZeitbuchungspaerchen extends ScrollpaneWithButtons {
	    
		public class ActionAddZeitbuchungspaerchen extends AbstractAction {

			public ActionAddZeitbuchungspaerchen() {
				putValue(NAME, dict.translate("Zeitbuchungspärchen anlegen"));
				putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
				putValue(SHORT_DESCRIPTION, dict.translate("Neues Zeitbuchungspärchen anlegen"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				newZeitbuchungspaerchen();
			}
		}

		public class ActionZeitbuchungspaerchenLoeschen extends AbstractAction {

			public ActionZeitbuchungspaerchenLoeschen() {
				putValue(NAME, dict.translate("Zeitbuchungspärchen löschen"));
				putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
				putValue(SHORT_DESCRIPTION, dict.translate("Zeitbuchungspärchen löschen"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Removal goes through the shared table model, whose listener from getTableModel
				// reruns rechnen when the model reports a change.
				List<Zeitbuchungspaerchen> selectedObjects = table.getSelectedObjects();
				for (Zeitbuchungspaerchen zeitbuchungspaerchen : selectedObjects) {
					getTableModel().remove(zeitbuchungspaerchen);
				}
			}
		}

		public ScrollpaneWithButtonsZeitbuchungspaerchen() {
			super(launcher, 1, dict, launcher.getGraphic(), launcher.getTranslator()
					.translate("Zeitbuchungspärchen"), null);
			AbstractAction addButton = new ActionAddZeitbuchungspaerchen();
			setAction(Button.ADD, addButton);
			setComponent(new JScrollPane(getTable()));
		}

		private AscTable<Zeitbuchungspaerchen> getTable() {
			// The table is stored in the outer field and built once. Its column settings are saved
			// under the module's properties with Beispiel's canonical name as key, so every
			// Beispiel panel uses the same key.
			if (table == null) {
				table = new GenericTableBuilder<Zeitbuchungspaerchen>(
						launcher, launcher.getTranslator())
						.settings(
								launcher.getPropertiesForModule(moduleInterface
										.getModuleName()),
								Beispiel.class.getCanonicalName())
						.model(getTableModel()).sorted(true).saveColumns(true)
						.autoFilter().get();

				// Multiple-interval selection lets the delete action remove several rows at once.
				table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

				new AbstractKontextMenueEMPS(moduleInterface.getFrame(),
						moduleInterface, launcher) {
					@SuppressWarnings("deprecation")
					@Override
					protected void kontextMenue(Object obj, int x, int y) {
						// The menu is filled each time it opens: add always, delete only when rows
						// are selected, and Rechnen only in developer mode.
						List<Object> allSelectedObjects = this
								.getAllSelectedObjects();

						add(getAdd());

						if (!allSelectedObjects.isEmpty()) {
							add(getLoeschen());
						}


						if (launcher.getDeveloperMode()) {

							add(getRechnen());
						}

					}

					private JMenuItem getRechnen() {
						JMenuItem item = new JMABMenuItem(launcher, "Rechnen");

						item.addActionListener(new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent e) {
								rechnen();

							}
						});
						return item;
					}

					private JMABMenuItem getAdd() {
						return new JMABMenuItem(launcher,
								new ActionAddZeitbuchungspaerchen());
					}

					private Component getLoeschen() {
						JMABMenuItem item = new JMABMenuItem(launcher,
								new ActionZeitbuchungspaerchenLoeschen());
						return item;
					}
				}.setParent(table);
			}
			return table;

		}

	}

	/**
	 * One table row. Either time stays null until the user enters it, and rechnen treats a row
	 * with a null time as incomplete.
	 */
	public class Zeitbuchungspaerchen {
		
		private TimeUtil kommen;
		private TimeUtil gehen;

		public TimeUtil getGehen() {
			return gehen;
		}

		public void setGehen(TimeUtil duration) {
			this.gehen = duration;
		}

		public TimeUtil getKommen() {
			return kommen;
		}

		public void setKommen(TimeUtil duration) {
			this.kommen = duration;
		}
	}

	/**
	 * Drives the icon-only button in the panel's rightmost column, which removes the whole panel
	 * from its parent.
	 */
	private final class ActionDeleteBeispiel extends
			AbstractAction {

		public ActionDeleteBeispiel() {
			putValue(NAME, dict.translate("Beispiel löschen"));
			putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
			putValue(SHORT_DESCRIPTION, dict.translate("Beispiel löschen"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			delete();
		}
	}
	private final LauncherInterface launcher;
	private final Translator dict;
	/**
	 * Created lazily; always reach it through getTableModel so the columns and the recalculating
	 * listener exist.
	 */
	private ListTableModel<Zeitbuchungspaerchen> tableModel;
	private AscTable<Zeitbuchungspaerchen> table;
	private final ModuleInterface moduleInterface;
	/**
	 * Supplies the field-service flag and is passed to the calculation in rechnen; replace it only
	 * through setDailymodel so the labels are recomputed.
	 */
	private Dailymodel dailymodel;

	/**
	 * The three result labels start as "???" and get their text from the Runnable that rechnen
	 * queues.
	 */
	private JLabel labelErfasst;

	private JLabel labelAbzug;

	private JLabel labelAngerechnet;

	
	
	
	
	public Beispiel(ModuleInterface moduleInterface, final LauncherInterface launcher, Dailymodel dailymodel) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		// Runs rechnen at once, which also creates the table model through getTableModel; dict
		// must already be assigned because the column titles are translated.
		setDailymodel(dailymodel);
		
		final JMABButton buttonDelete = new JMABButton(launcher, new ActionDeleteBeispiel());
		buttonDelete.setText(null);
		// Column 0 fills the remaining width and holds the table across both rows ("0,0 0,1"); the
		// three 40px columns hold the labels and the 23px column the delete button, all in row 0.
		double[][] size = { { JxTableLayout.FILL, 40, 40, 40, 23 }, { 23, 30 } };
		this.setLayout(new JxTableLayout(size));
		this.add(new ScrollpaneWithButtonsZeitbuchungspaerchen(), "0,0 0,1");
		this.add(getLabelErfasst(), "1,0");
		this.add(getLabelAbzug(), "2,0");
		this.add(getLabelAngerechnet(), "3,0");
		this.add(buttonDelete, "4,0");

	}

	private JLabel getLabelErfasst() {
		if (labelErfasst == null) {
			labelErfasst = new JLabel("???");
			labelErfasst.setToolTipText(dict.translate("Erfasste Zeit"));
		}
		return labelErfasst;
	}
	private JLabel getLabelAbzug() {
		if (labelAbzug == null) {
			labelAbzug = new JLabel("???");
			labelAbzug.setToolTipText(dict.translate("Zeitdauer welche durch das Tagesmodell abgezogen wird"));
		}
		return labelAbzug;
	}
	private JLabel getLabelAngerechnet() {
		if (labelAngerechnet == null) {
			labelAngerechnet = new JLabel("???");
			labelAngerechnet.setToolTipText(dict.translate("Angerechnet"));
		}
		return labelAngerechnet;
	}
	
	
	/**
	 * Example: rows 08:00–12:00 and 12:30–16:30 give erfasst 8 hours; if the calculation returns
	 * 7.5 hours, the deduction label shows 30 minutes. An empty table leaves erfasst at zero and
	 * calls the calculation with no bookings.
	 */
	void rechnen() {
		
			DateUtil datum = null;
						
			// These locals shadow the field of the same name; only one of the pair is set, and the
			// other is passed as null.
			Dailymodel dailymodel = null;
			Dailymodel dailymodel1 = null;
			
			// A field-service day is passed as the second daily-model argument (dailymodel1), any
			// other day as the first.
			Boolean isAussendienst = getDailymodel().getIsAussendienst();
			if (isAussendienst) {
				dailymodel1 = getDailymodel();
			} else {
				dailymodel = getDailymodel();
			}
			
			List<ITimeBooking> buchungen = new LinkedList<ITimeBooking>();
						
			List<? extends IManuelleBuchung> manuelleBuchungen = null;
						
			// Date, manual bookings, flat break and holidays stay null or false, so the result
			// rests only on the bookings and the daily model; only pruefeKorrektGebucht is
			// switched on.
			Date stichtag = null;
			boolean manuellerBucher = false;
			Duration pauschalpause = null;
			boolean nurADrechnen = false;
			boolean manuelleBuchungenRechnen = false;

			boolean pruefeKorrektGebucht = true;
            List<? extends IUrlaub> urlaube = null;
            
			boolean alleFelderNotNull = true;

			Duration erfasst = Duration.ZERO_DURATION;
			
			for (Zeitbuchungspaerchen zeitbuchungspaerchen : getTableModel()) {
                
				// The first row with a missing time stops the loop and makes all three labels
				// blank. Example: row 1 complete, row 2 without Gehen adds row 2's Kommen booking,
				// then breaks, and the calculation is skipped.
				if(zeitbuchungspaerchen.kommen == null) {
					alleFelderNotNull = false;
                	break;
				}
                
                // Buchungsart 2: Kommen
                buchungen.add(new TimeBooking(zeitbuchungspaerchen.kommen,  2,  isAussendienst));
                if(zeitbuchungspaerchen.gehen == null) {
                	alleFelderNotNull = false;
                	break;
                }
                // Buchungsart 3: Gehen
                buchungen.add(new TimeBooking(zeitbuchungspaerchen.gehen,  3,  isAussendienst));
                
                // The same duration as the Stunden column, computed from Kommen to Gehen.
                Duration currentErfasst = new Duration(zeitbuchungspaerchen.kommen, zeitbuchungspaerchen.gehen);
				erfasst = erfasst.plus(currentErfasst);
                
            }
			// erfasst is reassigned in the loop, so the anonymous Runnable needs this final copy.
			final Duration erfasstTmp = erfasst;
			if (alleFelderNotNull) {
				Duration d = IPerson2.PersonUtil
				.angerechneteStundenBerechnen(
						datum, (IDailymodel) dailymodel,
						(IDailymodel) dailymodel1,
						buchungen,
						manuelleBuchungen,
						manuellerBucher,
						pauschalpause,
						nurADrechnen,
						manuelleBuchungenRechnen,
						pruefeKorrektGebucht,
						urlaube,
						null);
				final Duration abzug = erfasst.minus(d);
				
				// Label texts are set on the Swing event thread through invokeLater.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						getLabelErfasst().setText(erfasstTmp.getName());
						getLabelAbzug().setText(abzug.getName());
						if (d != null) {
							getLabelAngerechnet().setText(d.getName());
						} else {
							getLabelAngerechnet().setText(null);
						}
					}
				});
				
			} else {
				SwingUtilities.invokeLater(new Runnable() {
	
					@Override
					public void run() {
						getLabelErfasst().setText(null);
						getLabelAbzug().setText(null);
						getLabelAngerechnet().setText(null);
					}
				});
				
			}
	}
	public Dailymodel getDailymodel() {
		return dailymodel;
	}
	/**
	 * Replacing the daily model recomputes the labels immediately.
	 */
	public void setDailymodel(Dailymodel dailymodel) {
		this.dailymodel = dailymodel;
		rechnen();
	}
	/**
	 * Builds two editable TimeUtil columns (Kommt, Geht) and a read-only Stunden column. The
	 * listener reruns rechnen on every change event the model fires.
	 */
	ListTableModel<Zeitbuchungspaerchen> getTableModel() {
		if (tableModel == null) {

			tableModel = new ListTableModel<Zeitbuchungspaerchen>();

			tableModel.addColumn(new ColumnDelegate<Zeitbuchungspaerchen>(
					TimeUtil.class, dict
							.translate("Kommt"), null, new ColumnValue<Zeitbuchungspaerchen>() {
				public Object getValue(Zeitbuchungspaerchen zeitbuchungspaerchen) {
					return zeitbuchungspaerchen.getKommen();
				}
			}, new ColumnValueSetter<Zeitbuchungspaerchen>() {
				@Override
				public void setValue(Zeitbuchungspaerchen e, Object newValue) {
					// Any value that is not a TimeUtil, including null from a cleared cell, clears
					// the time, which makes the row incomplete for rechnen.
					if(newValue instanceof TimeUtil) {
						TimeUtil d = (TimeUtil) newValue;
						e.setKommen(d);
					} else {
						e.setKommen(null);
					}
				}
			}));
			tableModel.addColumn(new ColumnDelegate<Zeitbuchungspaerchen>(
					TimeUtil.class, dict
							.translate("Geht"), null, new ColumnValue<Zeitbuchungspaerchen>() {
				public Object getValue(Zeitbuchungspaerchen zeitbuchungspaerchen) {
					return zeitbuchungspaerchen.getGehen();
				}
			}, new ColumnValueSetter<Zeitbuchungspaerchen>() {
				@Override
				public void setValue(Zeitbuchungspaerchen e, Object newValue) {
					if(newValue instanceof TimeUtil) {
						TimeUtil d = (TimeUtil) newValue;
						e.setGehen(d);
					} else {
						e.setGehen(null);
					}
					
				}
			}));
			tableModel
			.addColumn(new ColumnDelegate<Zeitbuchungspaerchen>(
					TimeUtil.class,
					dict.translate("Stunden"),
					dict.translate("<html><strong>Stunden</strong><br>Die Zeitdauer, welche die Person anwesend war,<br>Differenz zwischen Kommt und Geht</html>"),
					new ColumnValue<Zeitbuchungspaerchen>() {

						@Override
						public Object getValue(
								Zeitbuchungspaerchen zeitbuchungspaerchen) {
							// Stays null until both times are set, so incomplete rows show an
							// empty cell.
							Duration d = null;
							TimeUtil kommen = zeitbuchungspaerchen.getKommen();
							TimeUtil gehen = zeitbuchungspaerchen.getGehen();
							if(kommen != null && gehen != null) {
								d = new Duration(kommen, gehen);
							}
							return d;
						}
					}));
			tableModel.addTableModelListener(new TableModelListener() {
				
				@Override
				public void tableChanged(TableModelEvent e) {
					rechnen();
				}
			});
		}
		return tableModel;
	}




	/**
	 * Requires the parent to be a JPanel. The parent is revalidated so its layout closes the gap
	 * left by this panel.
	 */
	void delete() {
		JPanel parent = (JPanel) this.getParent();
		parent.remove(this);
		parent.revalidate();
	}

	/**
	 * The new row has both times null, so until the user fills it rechnen leaves the labels blank.
	 */
	Zeitbuchungspaerchen newZeitbuchungspaerchen() {
		Zeitbuchungspaerchen zeitbuchungspaerchen = new Zeitbuchungspaerchen();
		
		getTableModel().add(zeitbuchungspaerchen);

		return zeitbuchungspaerchen;
	}

}
