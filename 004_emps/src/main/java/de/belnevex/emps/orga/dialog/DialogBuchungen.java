/*
 * Shows every time booking of one person for one day in an editable table and writes the changes
 * back only when OK is pressed. Each booking is wrapped in a VTimeBooking, and all edits go to
 * those wrappers. Rows added through the add buttons stay in tableModel until the dialog closes.
 * Rows removed through the delete buttons are moved into deleteList. The constructor builds the
 * table with getTable, loads the rows with setData, then packs and shows the dialog. On OK,
 * takeChanges walks tableModel and then deleteList to create, update or remove persistent
 * bookings; ESC and cancel close the dialog without writing anything.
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
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.orga.dialog.model.VTimeBooking;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Taetigkeit;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

public class DialogBuchungen extends AdmileoDialog {

	/**
	 * Removes every row in one step. Its enabled state follows whether the table model is empty,
	 * but it is only updated when the model fires an event, so until the first change it keeps
	 * AbstractAction's default of enabled.
	 */
	private final class AbstractActionDoppelDelete extends AbstractAction {
		private AbstractActionDoppelDelete(String name, Icon icon) {
			super(name, icon);
			putValue(SHORT_DESCRIPTION, dict.translate("Alle Buchungen löschen"));

			tableModel.addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(TableModelEvent e) {
					setEnabled(!tableModel.isEmpty());
				}
			});
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The rows must be copied into deleteList before the clear, otherwise the persistent
			// bookings would be lost from view but never removed on OK. Rows that are still new
			// land in deleteList as well, and takeChanges skips them.
			deleteList.addAll(tableModel);
			tableModel.clear();
		}
	}

	/**
	 * Adds a pair of bookings, one "kommt" and one "geht", entered together in
	 * DialogDoppelBuchungDetail for the same Tageszeitbuchung.
	 */
	private final class AbstractActionDoppelAdd extends AbstractAction {
		private AbstractActionDoppelAdd(String name, Icon icon) {
			super(name, icon);
			putValue(SHORT_DESCRIPTION, dict.translate("Buchungspärchen hinzufügen"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The results are read right after the detail dialog's constructor returns.
			DialogDoppelBuchungDetail dialogDoppelBuchungDetail = new DialogDoppelBuchungDetail(DialogBuchungen.this, moduleInterface, launcherInterface, tageszeitbuchung);

			VTimeBooking vTimeBookingGeht = dialogDoppelBuchungDetail.getVTimeBookingGeht();
			VTimeBooking vTimeBookingKommt = dialogDoppelBuchungDetail.getVTimeBookingKommt();

			// Nothing is added unless both bookings came back non-null, so a pair is never added
			// half-complete.
			if ((vTimeBookingGeht != null) && (vTimeBookingKommt != null)) {
				// The "kommt" booking is added before the "geht" booking, and both are then
				// selected in that same order.
				tableModel.add(vTimeBookingKommt);
				tableModel.add(vTimeBookingGeht);
				table.selectObject(vTimeBookingKommt);
				table.selectObject(vTimeBookingGeht);
			}

		}
	}
	/**
	 * Medium-length date format, used only for the day shown in the title.
	 */
	private final DateFormat formater;
	private final Translator dict;
	private final Person person;
	private final Tageszeitbuchung tageszeitbuchung;
	/**
	 * The day being edited. The Uhrzeit column combines it with an edited time of day to form a
	 * full timestamp.
	 */
	private final DateUtil date;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	/**
	 * Created lazily by getTable, together with table and scrollpaneWithButtons, so all three are
	 * null until getTable has run.
	 */
	private ListTableModel<VTimeBooking> tableModel;
	private AscTable<VTimeBooking> table;
	private ScrollpaneWithButtons scrollpaneWithButtons;

	/**
	 * Rows the user removed from the table. On OK, only those that are already persistent are
	 * removed from the system.
	 */
	private final LinkedList<VTimeBooking> deleteList;

	private final DataServer dataserver;

	/**
	 * The order matters: dict, dataserver and date must be set before getTable uses them, and
	 * setData must run after getTable because tableModel is null until then.
	 */
	public DialogBuchungen(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Person person, Tageszeitbuchung tageszeitbuchung, Window parentWindow) {
		super(parentWindow, moduleInterface, launcherInterface);
		formater = DateFormat.getDateInstance(DateFormat.MEDIUM);

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.person = person;
		this.tageszeitbuchung = tageszeitbuchung;
		this.dict = launcherInterface.getTranslator();
		this.date = tageszeitbuchung.getDate();
		deleteList = new LinkedList<VTimeBooking>();
		this.dataserver = launcherInterface.getDataserver();

		// For example, a person with surname S and first name F gives the title "Zeitbuchungen: S,
		// F (…)", with the translated prefix and the formatted day in the brackets.
		final String title = dict.translate("Zeitbuchungen: ") + person.getSurname() + ", " + person.getFirstname() + " (" + formater.format(date) + ")";
		setTitle(title);

		final Component componentCenter = getTable();
		setSpaceArroundMainPanel(true);
		getMainPanel().add(componentCenter, BorderLayout.CENTER);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only OK persists anything. ESC and ABBRECHEN just dispose, which drops all table
				// edits and deleteList because nothing has been written yet. Any other command is
				// ignored and the dialog stays open.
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
	 * Existing rows are updated before any deletions run. New rows become real bookings through
	 * person.createTimeBooking with their stamp time and booking type; their activity,
	 * field-service flag and description are then copied over, and they are marked manual. Every
	 * existing row still in the table is written back with updatePersistentAdmileoObject, whether
	 * or not it was edited.
	 */
	private void takeChanges() {
		for(VTimeBooking buchung : tableModel) {
			if(buchung.isNew()) {
				TimeBooking timebooking = person.createTimeBooking(buchung.getStempelzeit(), buchung.getBuchungsart(), true);
				timebooking.setTaetigkeit(buchung.getTaetigkeit());
				timebooking.setAussendiensttool(buchung.getAussendiensttool());
				timebooking.setBeschreibung(buchung.getBeschreibung());
				timebooking.setManuell(true);
			} else {
				buchung.updatePersistentAdmileoObject();
			}
		}

		for(VTimeBooking buchung : deleteList) {
			// Null rows and rows that were never persisted are skipped, since neither has a
			// persistent object to remove.
			if(buchung != null && !buchung.isNew()) {
				buchung.getPersistentEMPSObject().removeFromSystem();
			}
		}
	}


	/**
	 * Each stored booking of the day is wrapped in a VTimeBooking. If at least one row exists, the
	 * first row is selected; the selection listener registered in getTable then enables EDIT and
	 * DELETE.
	 */
	private void setData() {
		final List<TimeBooking> manuelleBuchungen = tageszeitbuchung.getAllTimeBookings();
		for (TimeBooking manuelleBuchung : manuelleBuchungen) {
			final VTimeBooking buchung = new VTimeBooking(manuelleBuchung);
			tableModel.add(buchung);
		}
		if (!tableModel.isEmpty()) {
			table.changeSelection(0, 0, false, false);
		}
	}

	/**
	 * Builds the model, table, editors and buttons only on the first call. It returns the scroll
	 * pane that wraps the table, not the table itself, and later calls return that same pane.
	 */
	private Component getTable() {
		if (table == null) {
			tableModel = new ListTableModel<VTimeBooking>();

			// Shows the time of day. The setter ignores any value that is not a TimeUtil and flags
			// the row as changed.
			final ColumnDelegate<VTimeBooking> columnZeit = new ColumnDelegate<VTimeBooking>(TimeUtil.class, dict.translate("Uhrzeit"), new ColumnValue<VTimeBooking>() {

				@Override
				public TimeUtil getValue(VTimeBooking e) {
					return e.getUhrzeit();
				}

			}, new ColumnValueSetter<VTimeBooking>() {

				@Override
				public void setValue(VTimeBooking e, Object newValue) {
					if (newValue instanceof TimeUtil) {
						final TimeUtil uhrzeit = (TimeUtil) newValue;
						// The edited time is placed on the dialog's day, so changing a row to a
						// new hour keeps its date and changes only the time within that day.
						e.setStempelzeit(uhrzeit.getDate(date));
						e.setChanged(true);
					}
				}
			});

			final ColumnDelegate<VTimeBooking> columnBuchungsart = new ColumnDelegate<VTimeBooking>(Buchungsart.class, dict.translate("Buchungsart"), new ColumnValue<VTimeBooking>() {

				@Override
				public Object getValue(VTimeBooking e) {
					return e.getBuchungsart();
				}
			}, new ColumnValueSetter<VTimeBooking>() {

				@Override
				public void setValue(VTimeBooking e, Object newValue) {
					if (newValue instanceof Buchungsart) {
						final Buchungsart buchungsart = (Buchungsart) newValue;
						e.setBuchungsart(buchungsart);
						e.setChanged(true);
					}
				}
			});

			final ColumnDelegate<VTimeBooking> columnArt = new ColumnDelegate<VTimeBooking>(Taetigkeit.class, dict.translate("Tätigkeitsart"), new ColumnValue<VTimeBooking>() {

				@Override
				public Taetigkeit getValue(VTimeBooking e) {
					return (Taetigkeit) e.getTaetigkeit();
				}
			}, new ColumnValueSetter<VTimeBooking>() {

				@Override
				public void setValue(VTimeBooking e, Object newValue) {
					if (newValue instanceof Taetigkeit) {
						Taetigkeit taetigkeit = (Taetigkeit) newValue;
						e.setTaetigkeit(taetigkeit);
						e.setChanged(true);
					}
				}
			});

			// A null description is shown as an empty cell. The setter turns an empty string back
			// into null, so leaving the cell blank keeps the description null.
			final ColumnDelegate<VTimeBooking> columnBemerkung = new ColumnDelegate<VTimeBooking>(String.class, dict.translate("Kommentar"), new ColumnValue<VTimeBooking>() {
				@Override
				public String getValue(VTimeBooking e) {
					final String beschreibung = e.getBeschreibung();
					return beschreibung == null ? "" : beschreibung;
				}
			}, new ColumnValueSetter<VTimeBooking>() {
				@Override
				public void setValue(VTimeBooking e, Object newValue) {
					final String text = (String) newValue;
					if (text != null && text.isEmpty()) {
						e.setBeschreibung(null);
					} else {
						e.setBeschreibung(text);
					}
				}
			});

			// Field-service flag. The setter only accepts Boolean values and unboxes them before
			// storing.
			final ColumnDelegate<VTimeBooking> columnAusendient = new ColumnDelegate<VTimeBooking>(Boolean.class, dict.translate("Aussendienst"), new ColumnValue<VTimeBooking>() {

				@Override
				public Boolean getValue(VTimeBooking e) {
					return e.getAussendiensttool();
				}
			}, new ColumnValueSetter<VTimeBooking>() {

				@Override
				public void setValue(VTimeBooking e, Object newValue) {
					if (newValue instanceof Boolean) {
						final boolean aussendiensttool = (Boolean) newValue;
						e.setAussendiensttool(aussendiensttool);
						e.setChanged(true);
					}
				}
			});

			// The order in which columns are added sets their initial left-to-right order.
			tableModel.addColumn(columnZeit);
			tableModel.addColumn(columnBuchungsart);
			tableModel.addColumn(columnArt);
			tableModel.addColumn(columnBemerkung);
			tableModel.addColumn(columnAusendient);

			// Editing starts on a double click. Automatic filtering is on, columns can be
			// reordered, and sorting is switched off.
			table = new GenericTableBuilder<VTimeBooking>(launcherInterface, dict) //
					.model(tableModel) //
					.editorClickCountToStart(2) //
					.autoFilter().reorderingAllowed(true) //
					.sorted(false) //
					.get();

			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

			// ComboBox für Buchungsart anlegen
			final List<Buchungsart> buchungsarten = dataserver.getAllBuchungsarten();
			// Combo box editor for every table column whose class is Buchungsart, filled with all
			// booking types from the data server and not editable as free text.
			final JxComboBox<Buchungsart> jxComboBox = new JxComboBox<Buchungsart>(launcherInterface, buchungsarten, null);
			// Shows the translated name instead of the object's own text, with a light gray
			// background for the highlighted entry and white for the others.
			final DefaultListCellRenderer rendererBuchungsart = new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					final Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					if (value instanceof Buchungsart) {
						final Buchungsart buchungsart = (Buchungsart) value;
						setText(dict.translate(buchungsart.getName()));
						if (isSelected) {
							setBackground(Color.lightGray);
						} else {
							setBackground(Color.white);
						}
					}
					return listCellRendererComponent;
				}
			};
			jxComboBox.setEditable(false);
			jxComboBox.setRenderer(rendererBuchungsart);
			// The same background rule is applied to the editor component inside the table cell.
			table.setDefaultEditor(Buchungsart.class, new DefaultCellEditor(jxComboBox) {
				@Override
				public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
					final Component tableCellEditorComponent = super.getTableCellEditorComponent(table, value, isSelected, row, column);
					if (isSelected) {
						tableCellEditorComponent.setBackground(Color.lightGray);
					} else {
						tableCellEditorComponent.setBackground(Color.white);
					}
					return tableCellEditorComponent;
				};
			});

			// Table cells of type Buchungsart show the translated name when not being edited.
			table.setDefaultRenderer(Buchungsart.class, new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					if (value instanceof Buchungsart) {
						final Buchungsart buchungsart = (Buchungsart) value;
						setText(dict.translate(buchungsart.getName()));
					}
					return component;
				}
			});

			// ComboBox für Tätigkeit anlegen
			final List<Taetigkeit> getallTaetigkeiten = dataserver.getallTaetigkeiten();
			// Works the same way as the Buchungsart editor, but for activities, and its list
			// renderer keeps the default backgrounds.
			final JxComboBox<Taetigkeit> jxComboBoxTaetigkeit = new JxComboBox<Taetigkeit>(launcherInterface, getallTaetigkeiten, null);
			final DefaultListCellRenderer rendererTaetigkeit = new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					final Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected,
							cellHasFocus);
					if (value instanceof Taetigkeit) {
						final Taetigkeit taetigkeit = (Taetigkeit) value;
						setText(dict.translate(taetigkeit.getName()));
					}
					return listCellRendererComponent;
				}
			};

			jxComboBoxTaetigkeit.setEditable(false);
			jxComboBoxTaetigkeit.setRenderer(rendererTaetigkeit);
			table.setDefaultEditor(Taetigkeit.class, new DefaultCellEditor(jxComboBoxTaetigkeit) {
				@Override
				public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
					final Component tableCellEditorComponent = super.getTableCellEditorComponent(table, value, isSelected, row, column);
					if (isSelected) {
						tableCellEditorComponent.setBackground(Color.lightGray);
					} else {
						tableCellEditorComponent.setBackground(Color.white);
					}
					return tableCellEditorComponent;
				}

			});

			// Table cells of type Taetigkeit show the translated name when not being edited.
			table.setDefaultRenderer(Taetigkeit.class, new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					if (value instanceof Taetigkeit) {
						final Taetigkeit taetigkeit = (Taetigkeit) value;
						setText(dict.translate(taetigkeit.getName()));
					}
					return component;
				}
			});

			// Attached to the table through setParent. transform hands on the persistent booking
			// behind a row instead of the VTimeBooking wrapper; any other value is passed through
			// unchanged.
			new AbstractKontextMenueEMPS(this, moduleInterface, launcherInterface) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}

				@Override
				public Object transform(Object obj) {
					if (obj instanceof VTimeBooking) {
						final VTimeBooking buchung = (VTimeBooking) obj;
						return buchung.getPersistentEMPSObject();
					}
					return obj;
				}
			}.setParent(table);

			// The preferred size of 600 by 400 is the size that pack in the constructor starts
			// from.
			scrollpaneWithButtons = new ScrollpaneWithButtons(launcherInterface, 1, dict, launcherInterface.getGraphic(), null, table);
			scrollpaneWithButtons.setPreferredSize(new Dimension(600, 400));
			// Adds a single booking entered in DialogBuchungDetail. Passing null as the booking
			// means a new one is created, and a null result adds no row.
			scrollpaneWithButtons.setAction(Button.ADD, new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					final DialogBuchungDetail dialogBuchungDetail = new DialogBuchungDetail(DialogBuchungen.this, moduleInterface, launcherInterface, tageszeitbuchung, null);
					final VTimeBooking vTimeBooking = dialogBuchungDetail.getVTimeBooking();

					if (vTimeBooking != null) {
						tableModel.add(vTimeBooking);
					}
					table.selectObject(vTimeBooking);

				}
			});

			// The selected row is edited in place by DialogBuchungDetail. The data-changed event
			// then repaints the table, and because JTable clears the selection on such an event,
			// the row is selected again afterwards.
			scrollpaneWithButtons.setAction(Button.EDIT, new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					final VTimeBooking selectedObject = table.getSelectedObject();

					new DialogBuchungDetail(DialogBuchungen.this, moduleInterface, launcherInterface, tageszeitbuchung, selectedObject);
					tableModel.fireTableDataChanged();
					table.selectObject(selectedObject);
				}
			});

			// Moves the selected row into deleteList, so the persistent booking is only removed on
			// OK. Nothing happens when no row is selected.
			scrollpaneWithButtons.setAction(Button.DELETE, new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					final VTimeBooking selectedObject = table.getSelectedObject();
					if (selectedObject != null) {
						deleteList.add(selectedObject);
						tableModel.remove(selectedObject);
					}
				}
			});
			// EDIT and DELETE stay disabled until a row is selected.
			scrollpaneWithButtons.setEnabled(Button.EDIT, false);
			scrollpaneWithButtons.setEnabled(Button.DELETE, false);

			final Icon iconAdd = launcherInterface.getGraphic().getIconsForNavigation().getAdd().getIconAdd();
			// Extra button for adding a kommt/geht pair.
			scrollpaneWithButtons.addAction(new AbstractActionDoppelAdd("", iconAdd));

			final JxImageIcon delete = launcherInterface.getGraphic().getIconsForNavigation().getDelete();
			// The icon for deleting all rows is built from the delete icon through getAddImage.
			final Icon iconDoubleDelete = delete.getAddImage(delete);
			scrollpaneWithButtons.addAction(new AbstractActionDoppelDelete("", iconDoubleDelete));

			// Keeps EDIT and DELETE enabled exactly while a row is selected, including after a
			// delete empties the selection.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					boolean b = table.getSelectedObject() != null;
					scrollpaneWithButtons.setEnabled(Button.DELETE, b);
					scrollpaneWithButtons.setEnabled(Button.EDIT, b);
				}
			});
		}
		return scrollpaneWithButtons;
	}
}
