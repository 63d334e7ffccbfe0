/*
 * Lets the user view, add, edit and remove hour-account correction bookings for one person's day
 * booking, holding them as VXBalanceDayStundenkonto rows in a table until the dialog is confirmed.
 * The constructor builds the table and its ADD, EDIT and DELETE buttons through getTable, loads
 * the existing bookings with setData, and then shows the dialog. Add and edit open
 * DialogKorrekturBuchungStundenkontoDetail, offering only hour accounts not yet used by a row in
 * the table. Removed rows are collected in deleteList. Nothing is written to the data model until
 * OK, when takeChanges creates the new bookings, updates existing ones and removes deleted ones.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.ScrollpaneWithButtons.Button;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.orga.dialog.model.VXBalanceDayStundenkonto;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.XBalanceDayStundenkonto;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 *
 * Hauptdialog für die Stundenkonto-Korrekturbuchungen
 *
 */
public class DialogKorrekturBuchungenStundenkonto extends AdmileoDialog {

	/**
	 * Action behind the ADD button. Its constructor already sets the enabled state and tooltip,
	 * which reads scrollpaneWithButtons and tableModel. It must therefore be created after both
	 * exist, as getTable does.
	 */
	private final class AbstractActionExtension extends AbstractAction {

		public AbstractActionExtension() {
			updateEnabledUndTooltip();
		}

		public void actionPerformed(ActionEvent e) {
			// Copies the server list so the removals below leave it untouched, and puts a null
			// entry first. Each row's account is removed by its first occurrence, so a row whose
			// account is null removes that leading null.
			List<Stundenkonto> stundenkonten = new ArrayList<Stundenkonto>(launcherInterface.getDataserver().getStundenkontos());
			stundenkonten.add(0, null);
			List<VXBalanceDayStundenkonto> allXBalanceDayStundenkonto = tableModel;
			for (VXBalanceDayStundenkonto balanceDayStundenkonto : allXBalanceDayStundenkonto) {
				stundenkonten.remove(balanceDayStundenkonto.getStundenkonto());
			}

			// Passing null as the booking makes this a new entry. The result is read from the
			// detail dialog after its constructor returns, and a null result leaves the table
			// unchanged.
			DialogKorrekturBuchungStundenkontoDetail dialogKorrekturBuchungDetail = new DialogKorrekturBuchungStundenkontoDetail(
					DialogKorrekturBuchungenStundenkonto.this,
					moduleInterface,
					launcherInterface,
					tageszeitbuchung,
					null,
					stundenkonten
					);

			VXBalanceDayStundenkonto vmanuelleBuchung = dialogKorrekturBuchungDetail.getvXBalanceDayStundenkonto();

			if (vmanuelleBuchung != null) {
				tableModel.add(vmanuelleBuchung);
				table.selectObject(vmanuelleBuchung);
			}

			// Adding a row also fires the model listener, which runs this update as well.
			updateEnabledUndTooltip();
		}

		/**
		 * Unlike the add and edit lists, this list gets no null entry, so ADD stays enabled only
		 * while some server account is unused by any row. For example, three accounts and three
		 * rows on three different accounts leave the list empty and disable ADD. The tooltip is
		 * stored on the action, while the enabled flag is set on the button panel.
		 */
		public void updateEnabledUndTooltip() {
			// Hinzufügen ist nur möglich, solange noch nicht auf jedes Stundenkonto gebucht wurde
			List<Stundenkonto> stundenkonten = new ArrayList<Stundenkonto>(launcherInterface.getDataserver().getStundenkontos());
			List<VXBalanceDayStundenkonto> allXBalanceDayStundenkonto = tableModel;
			for (VXBalanceDayStundenkonto balanceDayStundenkonto : allXBalanceDayStundenkonto) {
				stundenkonten.remove(balanceDayStundenkonto.getStundenkonto());
			}

			if (!stundenkonten.isEmpty()) {
				scrollpaneWithButtons.setEnabled(Button.ADD, true);
				putValue(SHORT_DESCRIPTION, dict.translate("Hinzufügen"));
			} else {
				scrollpaneWithButtons.setEnabled(Button.ADD, false);
				putValue(SHORT_DESCRIPTION,
						dict.translate("<html>Es kann keine weitere Buchung hinzugefügt werden, <br>da auf jedes Stundenkonto nur einmal gebucht werden kann</html>"));
			}
		}

	}

	/**
	 * Default-locale medium date format, used only for the title.
	 */
	private final DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);

	private final Translator dict;

	private final Person person;
	private final Tageszeitbuchung tageszeitbuchung;

	/**
	 * Day of the booking, used when a BalanceDay has to be created in takeChanges.
	 */
	private final DateUtil date;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private ListTableModel<VXBalanceDayStundenkonto> tableModel;
	private AscTable<VXBalanceDayStundenkonto> table;
	private ScrollpaneWithButtons scrollpaneWithButtons;

	/**
	 * Rows removed from the table. They are only deleted from the system in takeChanges, so
	 * cancelling keeps them.
	 */
	private final LinkedList<VXBalanceDayStundenkonto> deleteList;

	private AbstractActionExtension action;

	/**
	 * getTable must run before setData, because setData fills the tableModel and table created
	 * there.
	 */
	public DialogKorrekturBuchungenStundenkonto(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Person person, Tageszeitbuchung tageszeitbuchung, Window parentWindow) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		this.person = person;
		this.tageszeitbuchung = tageszeitbuchung;

		this.dict = launcherInterface.getTranslator();

		date = tageszeitbuchung.getDate();

		deleteList = new LinkedList<VXBalanceDayStundenkonto>();

		String title = dict.translate("Korrekturbuchung Stundenkonto: ") + person.getSurname() + ", "
				+ person.getFirstname() + " (" + formater.format(tageszeitbuchung.getDate()) + ")";
		setTitle(title);

		Component componentCenter = getTable();

		setSpaceArroundMainPanel(true);
		getMainPanel().add(componentCenter, BorderLayout.CENTER);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Only OK persists anything. ESC and ABBRECHEN just dispose, which drops the pending table
		// contents and deleteList.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					takeChanges();
					dispose();
					break;
				case ESC:
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				default:
					break;
				}
			}
		});

		setData();

		pack();
		setVisible(true);
	}

	/**
	 * Writes the table back to the data model. Rows flagged new become persistent bookings, other
	 * rows push their edited values through updatePersistentAdmileoObject, and then the entries in
	 * deleteList are removed.
	 */
	private void takeChanges() {

		for (VXBalanceDayStundenkonto buchung : tableModel) {
			if (buchung.isNew()) {
				BalanceDay balanceDay = tageszeitbuchung.getBalanceDay();
				// The BalanceDay is looked up again for every new row.
				if (balanceDay == null) {
					//Falls bisher keine Zeitbuchungen am Tage angelegt, muss ein BalanceDay angelegt werden (um die Daten und die ManuelleBuchung zu speichern)
					Duration angerechneteZeit = tageszeitbuchung.getAngerechneteZeit();
					Duration sollZeit = tageszeitbuchung.getSollZeit();
					// A new BalanceDay starts with the day booking's credited and target times, so
					// the day's totals are kept alongside the correction.
					balanceDay = person.createBalanceDay(date);
					balanceDay.setAngerechnet(angerechneteZeit);
					balanceDay.setSoll(sollZeit);
				}
				XBalanceDayStundenkonto createXBalanceDayStundenkonto = balanceDay.createXBalanceDayStundenkonto((Stundenkonto) buchung.getStundenkonto(), buchung.getArbeitszeit(), false);
				createXBalanceDayStundenkonto.setKommentar(buchung.getKommentar());
			} else {
				buchung.updatePersistentAdmileoObject();
			}
		}


		// A new row that was deleted before OK never became persistent, so only existing bookings
		// are removed from the system.
		for (VXBalanceDayStundenkonto buchung : deleteList) {
			if (buchung != null && !buchung.isNew()) {
				buchung.getPersistentAdmileoObject().removeFromSystem();
			}
		}

	}

	/**
	 * Wraps each persistent booking of the day in an editable row. Selecting the first row fires
	 * the selection listener, which enables EDIT and DELETE.
	 */
	private void setData() {

		List<XBalanceDayStundenkonto> allXBalanceDayStundenkonto = tageszeitbuchung.getAllXBalanceDayStundenkonto();
		for (XBalanceDayStundenkonto manuelleBuchung : allXBalanceDayStundenkonto) {
			VXBalanceDayStundenkonto buchung = new VXBalanceDayStundenkonto(manuelleBuchung);
			tableModel.add(buchung);
		}

		if (!tableModel.isEmpty()) {
			table.changeSelection(0, 0, false, false);
		}

	}

	/**
	 * Builds the model, table, context menu, button panel and actions once, on the first call. It
	 * returns the button panel that wraps the table, not the table itself.
	 */
	private Component getTable() {

		if (table == null) {
			tableModel = new ListTableModel<VXBalanceDayStundenkonto>();

			// The duration column is editable. Its setter ignores any value that is not a
			// Duration, leaving the row unchanged.
			ColumnDelegate<VXBalanceDayStundenkonto> columnZeitdauer = new ColumnDelegate<VXBalanceDayStundenkonto>(
					Duration.class, dict.translate("Zeitdauer"), new ColumnValue<VXBalanceDayStundenkonto>() {
				@Override
				public Duration getValue(VXBalanceDayStundenkonto e) {
					return e.getArbeitszeit();
				}
			}, new ColumnValueSetter<VXBalanceDayStundenkonto>() {
				@Override
				public void setValue(VXBalanceDayStundenkonto e, Object newValue) {
					if (newValue instanceof Duration) {
						Duration duration = (Duration)newValue;
						e.setArbeitszeit(duration);
					}
				}
			});

			ColumnDelegate<VXBalanceDayStundenkonto> columnBemerkung = new ColumnDelegate<VXBalanceDayStundenkonto>(
					String.class, dict.translate("Bemerkung"), new ColumnValue<VXBalanceDayStundenkonto>() {
				@Override
				public Object getValue(VXBalanceDayStundenkonto e) {
					String kommentar = e.getKommentar();
					return kommentar;
				}
			}, new ColumnValueSetter<VXBalanceDayStundenkonto>() {
				@Override
				public void setValue(VXBalanceDayStundenkonto e, Object newValue) {
					// The cast passes null through to setKommentar.
					String bemerkung = ((String)newValue);
					e.setKommentar(bemerkung);
				}
			});

			// No setter is given, so the account of a row is shown but not edited here.
			ColumnDelegate<VXBalanceDayStundenkonto> columnArt = new ColumnDelegate<VXBalanceDayStundenkonto>(
					Stundenkonto.class, dict.translate("Art"), new ColumnValue<VXBalanceDayStundenkonto>() {
				@Override
				public Object getValue(VXBalanceDayStundenkonto e) {
					return e.getStundenkonto();
				}
			});

			tableModel.addColumn(columnZeitdauer);
			tableModel.addColumn(columnBemerkung);
			tableModel.addColumn(columnArt);

			// The listener uses action, which is only assigned further down in this method; rows
			// are added only later, in setData.
			tableModel.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					action.updateEnabledUndTooltip();
				}
			});

			// The editor opens on a single click, and the table is not sorted, so rows keep the
			// order in which they were added.
			table = new GenericTableBuilder<VXBalanceDayStundenkonto>(launcherInterface, dict).model(tableModel).editorClickCountToStart(1).autoFilter().reorderingAllowed(true).sorted(false).get()

			;
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

			// Every selection event enables DELETE and EDIT. Both actions check for a null
			// selection themselves.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					boolean b = e != null;
					scrollpaneWithButtons.setEnabled(Button.DELETE, b);
					scrollpaneWithButtons.setEnabled(Button.EDIT, b);
				}
			});

			// TODO Kontextmenue
			new AbstractKontextMenueEMPS(this, moduleInterface,
					launcherInterface) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}

				// Hands the context menu the persistent object behind a row instead of the row
				// wrapper.
				@Override
				public Object transform(Object obj) {
					if (obj instanceof VXBalanceDayStundenkonto) {
						VXBalanceDayStundenkonto buchung = (VXBalanceDayStundenkonto)obj;
						return buchung.getPersistentAdmileoObject();
					} else {
						return obj;
					}

				}
			}.setParent(table);

			scrollpaneWithButtons = new ScrollpaneWithButtons(
					launcherInterface,
					SwingConstants.VERTICAL, dict,
					launcherInterface.getGraphic(), null,
					table);
			scrollpaneWithButtons.setPreferredSize(new Dimension(600, 400));
			scrollpaneWithButtons.setBorder(new EmptyBorder(0, 0, 0, 3));

			action = new AbstractActionExtension();

			scrollpaneWithButtons.setAction(Button.ADD, action);

			scrollpaneWithButtons.setAction(Button.EDIT, new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					VXBalanceDayStundenkonto selectedObject = table.getSelectedObject();
					if (selectedObject != null) {

						// Built the same way as for ADD, so the selected row's own account is also
						// left out of the offered list.
						List<Stundenkonto> stundenkonten = new ArrayList<Stundenkonto>(launcherInterface.getDataserver().getStundenkontos());
						stundenkonten.add(0, null);
						List<VXBalanceDayStundenkonto> allXBalanceDayStundenkonto = tableModel;
						for (VXBalanceDayStundenkonto balanceDayStundenkonto : allXBalanceDayStundenkonto) {
							stundenkonten.remove(balanceDayStundenkonto.getStundenkonto());
						}

						new DialogKorrekturBuchungStundenkontoDetail(
								DialogKorrekturBuchungenStundenkonto.this,
								moduleInterface,
								launcherInterface,
								tageszeitbuchung,
								selectedObject,
								stundenkonten);
						// Refreshes the whole table after the detail dialog returns, so any change
						// it made to the selected row is shown.
						tableModel.fireTableDataChanged();
					}
				}
			});

			scrollpaneWithButtons.setAction(Button.DELETE, new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {

					VXBalanceDayStundenkonto selectedObject = table.getSelectedObject();
					if (selectedObject != null) {

						// Removing the row fires the model listener, which re-enables ADD because
						// its account is free again.
						deleteList.add(selectedObject);
						tableModel.remove(selectedObject);

					}
				}

			}

					);

			// Both stay disabled until a row is selected.
			scrollpaneWithButtons.setEnabled(Button.EDIT, false);
			scrollpaneWithButtons.setEnabled(Button.DELETE, false);

		}

		return scrollpaneWithButtons;

	}

}
