/*
 * Shows a person's manual correction bookings for one day in an editable table and writes changes
 * back only when OK is pressed. The constructor resolves the "change despite ban" right, builds
 * the table and its button pane through getTable, fills it through setData and then shows the
 * dialog. getTable must run before setData, because it creates the tableModel and table that
 * setData fills. Rows are VManuelleBuchung wrappers. Add and Edit go through
 * DialogKorrekturBuchungDetail, while Delete only moves rows into deleteList. The only persistence
 * calls in this class are in takeChanges, which runs on OK.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.orga.dialog.model.VManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class DialogKorrekturBuchungen extends AdmileoDialog {
	/**
	 * Kinds of correction shown in the Art column, mapped onto the booking's boolean
	 * Buchungspflicht: true gives ARBEITSZEITKORREKTUR and false gives SALDENKORREKTUR.
	 */
	enum Buchungsart {
		ARBEITSZEITKORREKTUR(new TranslatableString("Arbeitszeitkorrektur")),
		SALDENKORREKTUR(new TranslatableString("Saldenkorrektur"));

		private final TranslatableString translatableString;

		Buchungsart(TranslatableString translatableString) {
			this.translatableString = translatableString;
		}

		/**
		 * Returns the constant name, not a translated text, so the renderers below set the visible
		 * text themselves.
		 */
		@Override
		public String toString() {
			return super.toString();
		}

		/**
		 * Used by the dropdown of the Art cell editor, while the table renderer and the combo
		 * renderer translate getString() through dict instead.
		 */
		public String getName() {
			return translatableString.toString();
		}
	}

	/**
	 * Medium date style of the default locale, used only to format the day in the dialog title.
	 */
	private final DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final Translator dict;
	private final Person person;
	private final Tageszeitbuchung tageszeitbuchung;
	private final DateUtil date;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private ListTableModel<VManuelleBuchung> tableModel;
	private AscTable<VManuelleBuchung> table;
	private ScrollpaneWithButtons scrollpaneWithButtons;
	/**
	 * Rows removed with the Delete button, kept until OK so their persistent bookings can be
	 * removed from the system then.
	 */
	private final LinkedList<VManuelleBuchung> deleteList;
	/**
	 * Resolved once in the constructor for this person. WRITEABLE overrides the per-booking change
	 * ban in both editable columns and for the Edit and Delete buttons.
	 */
	private final ReadWriteState rechtManuelleBuchungAendernTrotzVerbot;

	public DialogKorrekturBuchungen(ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			Person person, Tageszeitbuchung tageszeitbuchung, Window parentWindow) {

		super(parentWindow, moduleInterface, launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.person = person;
		this.tageszeitbuchung = tageszeitbuchung;
		this.dict = launcherInterface.getTranslator();
		this.date = tageszeitbuchung.getDate();
		this.deleteList = new LinkedList<>();

		// The module image ID is first translated and then lowercased before the right is looked
		// up for the current rights user and this person.
		String mabId = "$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung.A_AendernTrotzVerbot";
		String translateModulabbildID = launcherInterface.translateModulabbildID(mabId);
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement();
		this.rechtManuelleBuchungAendernTrotzVerbot = rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(launcherInterface.getRechteUser(), translateModulabbildID.toLowerCase(), person);

		// The title text is, for example, "Korrekturbuchung Arbeitszeit: Surname, Firstname
		// (date)", with the prefix passed through the translator.
		String title = dict.translate("Korrekturbuchung Arbeitszeit: ") + person.getSurname() + ", " + person.getFirstname() + " (" + formater.format(date) + ")";
		setTitle(title);
		// Builds tableModel, table and scrollpaneWithButtons. This must come before setData, which
		// adds rows to tableModel and selects in table.
		Component componentCenter = getTable();

		setSpaceArroundMainPanel(true);

		getMainPanel().add(componentCenter, BorderLayout.CENTER);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK commits through takeChanges and then disposes, while ESC and ABBRECHEN only dispose.
		// Any other command action matches no case and is ignored here.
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
				}
			}

		});

		// Rows are loaded before pack so the packed size is computed with the filled table.
		// setVisible comes last, after all setup is done.
		setData();

		pack();
		setVisible(true);
	}

	/**
	 * Applies the table state in two passes. Every wrapper still in the model is either created as
	 * a new persistent booking on the person for the dialog's date or written back to its existing
	 * object. Then deleteList is processed.
	 */
	private void takeChanges() {
		for (VManuelleBuchung buchung : tableModel) {
			if (buchung.isNew()) {
				person.createManuelleBuchung(date, buchung.getArbeitszeit(), buchung.getBemerkung(), null, buchung.getBuchungspflicht(), false);
			}
			else {
				buchung.updatePersistentAdmileoObject();
			}
		}

		for (VManuelleBuchung buchung : deleteList) {
			// A row that was added in this dialog and then deleted is new and was never created,
			// so it is skipped instead of being removed.
			if (buchung != null && ! buchung.isNew()) {
				buchung.getPersistentAdmileoObject().removeFromSystem();
			}
		}


	}

	/**
	 * Wraps each stored booking of the day in a VManuelleBuchung. Selecting the first row fires
	 * the selection listener, which sets Edit and Delete from that row's rights. With no bookings,
	 * both buttons stay disabled as set at the end of getTable.
	 */
	private void setData() {
		List<ManuelleBuchung> manuelleBuchungen = tageszeitbuchung.getManuelleBuchungen();
		for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
			VManuelleBuchung buchung = new VManuelleBuchung(manuelleBuchung);
			tableModel.add(buchung);
		}
		if (!tableModel.isEmpty()) {
			// Selects row 0, column 0 without toggling or extending the selection.
			table.changeSelection(0, 0, false, false);
		}
	}

	private Component getTable() {
		if (table == null) {
			tableModel = new ListTableModel<>();
			ColumnDelegate<VManuelleBuchung> columnZeitdauer = new ColumnDelegate<>(Duration.class, dict.translate("Zeitdauer"), new ColumnValue<VManuelleBuchung>() {

				@Override
				public Duration getValue(VManuelleBuchung e) {
					return e.getArbeitszeit();
				}

			}, new ColumnValueSetter<VManuelleBuchung>() {
				@Override
				public void setValue(VManuelleBuchung e, Object newValue) {
					// Values that are not a Duration, including null, are ignored, so the old
					// duration stays.
					if (newValue instanceof Duration duration) {
						e.setArbeitszeit(duration);
					}
				}

				// The booking's own ban on changes makes the cell read-only. The write right for
				// changing despite the ban overrides that and makes the cell editable
				// again. The same rule is repeated for Bemerkung and for the Edit and Delete
				// buttons.
				@Override
				public boolean isEditable(VManuelleBuchung e) {
					boolean mEditierbar = true;

					if (e != null && e.isAenderungenVerbieten()) {
						mEditierbar = false;
					}

					if (rechtManuelleBuchungAendernTrotzVerbot == ReadWriteState.WRITEABLE) {
						mEditierbar = true;
					}

					return mEditierbar;
				}

			});

			ColumnDelegate<VManuelleBuchung> columnBemerkung = new ColumnDelegate<>(String.class, dict.translate("Bemerkung"), new ColumnValue<VManuelleBuchung>() {

				@Override
				public Object getValue(VManuelleBuchung e) {
					String kommentar = e.getBemerkung();
					return kommentar;
				}
			}, new ColumnValueSetter<VManuelleBuchung>() {
				@Override
				public void setValue(VManuelleBuchung e, Object newValue) {
					// Casts without a type check, relying on the String column editor to supply a
					// String or null, which is stored as given.
					String bemerkung = (String) newValue;
					e.setBemerkung(bemerkung);
				}

				@Override
				public boolean isEditable(VManuelleBuchung e) {
					boolean mEditierbar = true;

					if (e != null && e.isAenderungenVerbieten()) {
						mEditierbar = false;
					}

					if (rechtManuelleBuchungAendernTrotzVerbot == ReadWriteState.WRITEABLE) {
						mEditierbar = true;
					}

					return mEditierbar;
				}

			});

			ColumnDelegate<VManuelleBuchung> columnArt = new ColumnDelegate<>(Buchungsart.class, dict.translate("Art"), new ColumnValue<VManuelleBuchung>() {

				@Override
				public Object getValue(VManuelleBuchung e) {
					// For example, a booking with Buchungspflicht true shows ARBEITSZEITKORREKTUR.
					if (e.getBuchungspflicht()) {
						return Buchungsart.ARBEITSZEITKORREKTUR;
					}
					else {
						return Buchungsart.SALDENKORREKTUR;
					}
				}
			
			}, new ColumnValueSetter<VManuelleBuchung>() {
				@Override
				public void setValue(VManuelleBuchung e, Object newValue) {
					if (newValue instanceof Buchungsart buchungsart) {
						// Choosing SALDENKORREKTUR stores false, and any value that is not a
						// Buchungsart leaves the flag unchanged.
						e.setBuchungspflicht(buchungsart.equals(Buchungsart.ARBEITSZEITKORREKTUR));
					}
				}
			});

			// Display-only column, since no setter is given.
			ColumnDelegate<VManuelleBuchung> columnTyp = new ColumnDelegate<>(String.class, dict.translate("Typ"), new ColumnValue<VManuelleBuchung>() {

				@Override
				public Object getValue(VManuelleBuchung e) {
					return e.getTyp();
				}
			});



			tableModel.addColumn(columnZeitdauer);
			tableModel.addColumn(columnBemerkung);
			tableModel.addColumn(columnArt);
			tableModel.addColumn(columnTyp);

			// Editing starts on a single click, and columns may be dragged into a new order. The
			// filter row and the sorted(false) setting come from the project's table builder.
			table = new GenericTableBuilder<VManuelleBuchung>(launcherInterface, dict)
					.model(tableModel)
					.editorClickCountToStart(1)
					.autoFilter()
					.reorderingAllowed(true)
					.sorted(false)
					.get();

			// Recomputes Edit and Delete on every selection change with the same ban-or-right rule
			// as the columns. An empty selection disables both buttons.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					VManuelleBuchung manuelleBuchung = table.getSelectedObject();
					boolean mEditierbar = true;

					if (manuelleBuchung != null && manuelleBuchung.isAenderungenVerbieten()) {
						mEditierbar = false;
					}

					if (rechtManuelleBuchungAendernTrotzVerbot == ReadWriteState.WRITEABLE) {
						mEditierbar = true;
					}

					scrollpaneWithButtons.setEnabled(ScrollpaneWithButtons.Button.DELETE, manuelleBuchung != null && mEditierbar);
					scrollpaneWithButtons.setEnabled(ScrollpaneWithButtons.Button.EDIT, manuelleBuchung != null && mEditierbar);
				}
			});

			// Combo box offering every Buchungsart. It backs the cell editor below and is not
			// editable as text.
			final JxComboBox<Buchungsart> jxComboBox = new JxComboBox<>(launcherInterface, Arrays.asList(Buchungsart.values()), null);

			DefaultListCellRenderer rendererBuchungsart = new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					if(value instanceof Buchungsart buchungsart) {
						// The enum's own toString would show the constant name, so the translated
						// text is set here.
						setText(dict.translate(buchungsart.translatableString.getString()));
					}
					return listCellRendererComponent;
				}
			};

			jxComboBox.setEditable(false);
			jxComboBox.setRenderer(rendererBuchungsart);

			// Draws Art cells with translated text and fixed selected and unselected colours and
			// borders. Cells holding other values keep the default look.
			table.setDefaultRenderer(Buchungsart.class, new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					if (value instanceof Buchungsart buchungsart) {
						setText(dict.translate(buchungsart.translatableString.getString()));
						if (isSelected) {
							setBackground(UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE);
							setForeground(Color.BLACK);
							setBorder(UIKonstanten.BORDER_FOR_SELECTED_CELL_TABLE);
						}
						else {
							setBackground(Color.WHITE);
							setForeground(Color.BLACK);
							setBorder(UIKonstanten.BORDER_FOR_UNSELECTED_CELL_TABLE);
						}
					}
					return component;
				}
			});
			// super positions the shared combo box on the cell value. A new AscComboBox is then
			// returned that uses the same model, so an item picked in it is the selected item that
			// DefaultCellEditor reads back from jxComboBox.
			table.setDefaultEditor(Buchungsart.class, new DefaultCellEditor(jxComboBox) {

				@Override
				public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
					JxComboBox tableCellEditorComponent = (JxComboBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);
					AscComboBox ascComboBox = new AscComboBox(launcherInterface);
					ascComboBox.setModel(tableCellEditorComponent.getModel());
					ascComboBox.setRenderer(new DefaultListCellRenderer() {
						@Override
						public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
							Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
							if (value instanceof Buchungsart) {
								setText(((Buchungsart) value).getName());
							}
							return listCellRendererComponent;
						}
					});
					return ascComboBox;
				}
			});


			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

			// The context menu adds no entries of its own. transform hands the persistent booking
			// behind a wrapper row to the menu logic, and other objects pass through unchanged.
			new AbstractKontextMenueEMPS(this, moduleInterface, launcherInterface) {

				protected void kontextMenue(Object obj, int x, int y) {
				}

				@Override
				public Object transform(Object obj) {
					if (obj instanceof VManuelleBuchung buchung) {
						return buchung.getPersistentAdmileoObject();
					}
					return obj;
				}
			}.setParent(table);

			// Wraps the table in the scroll pane that supplies the Add, Edit and Delete buttons
			// wired below, with a preferred size of 600 by 400.
			scrollpaneWithButtons = new ScrollpaneWithButtons(launcherInterface,1, dict, launcherInterface.getGraphic(), null, table);
			scrollpaneWithButtons.setPreferredSize(new Dimension(600, 400));
			scrollpaneWithButtons.setBorder(new EmptyBorder(0, 0, 0, 3));

			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.ADD, new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// A null booking opens the detail dialog in create mode. Its result is read
					// right after the constructor returns, and null means nothing is added.
					DialogKorrekturBuchungDetail dialogKorrekturBuchungDetail = new DialogKorrekturBuchungDetail(DialogKorrekturBuchungen.this, moduleInterface, launcherInterface, tageszeitbuchung, null);
					VManuelleBuchung vmanuelleBuchung = dialogKorrekturBuchungDetail.getVmanuelleBuchung();
					if (vmanuelleBuchung != null) {
						tableModel.add(vmanuelleBuchung);
						table.selectObject(vmanuelleBuchung);
					}
				}
			});
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					VManuelleBuchung selectedObject = table.getSelectedObject();
					if (selectedObject != null) {
						// The detail dialog works on the selected wrapper itself. The whole model
						// is then refreshed so the changed values are redrawn.
						new DialogKorrekturBuchungDetail(DialogKorrekturBuchungen.this, moduleInterface, launcherInterface, tageszeitbuchung, selectedObject);
						tableModel.fireTableDataChanged();
					}
				}
			});
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					VManuelleBuchung selectedObject = table.getSelectedObject();
					if (selectedObject != null) {
						// The deletion is only recorded here, and takeChanges removes the stored
						// booking on OK. Cancel or ESC discards the list.
						deleteList.add(selectedObject);
						tableModel.remove(selectedObject);
					}
				}
			});

			// Nothing is selected yet. The selection listener enables these buttons once a row is
			// chosen.
			scrollpaneWithButtons.setEnabled(ScrollpaneWithButtons.Button.EDIT, false);
			scrollpaneWithButtons.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
		}
		return scrollpaneWithButtons;
	}
}
