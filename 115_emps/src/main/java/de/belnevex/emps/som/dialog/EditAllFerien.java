/*
 * Runs a modal Swing dialog for viewing and editing holiday periods (Holiday objects) by country,
 * state and year. Picking a country calls makeStates, which fills the state box and enables the
 * year, state and add controls. A year or state change calls setAuswahl, which points the holiday
 * list and the year-calendar preview at that year and state. Selecting a row binds that Holiday to
 * the name and date fields as selectedHoliday, and edits there go straight into it through its
 * setters. The preview, and every line touching jTable, jahresKalenderTableModel or
 * jahresKalenderRenderer, is built and used only when a location is known.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.model.JahresKalenderTableModel;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.model.hilfsObjekte.TagImJahr;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.som.model.HolidayModel;
import de.belnevex.emps.som.renderer.JahresKalenderRendererForStates;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class EditAllFerien extends JDialog {
	/**
	 * States of the chosen country that back the state combo box; makeStates replaces this list
	 * whenever a country is picked.
	 */
	private List<State> states = new ArrayList<State>();

	/**
	 * Fixed pixel width of the preview's first column; initTable sets every later column to
	 * standardColumnWidth.
	 */
	private static final int ersteSpalte = 40;
	private final int standardColumnWidth = 18;
	private final Translator dict;
	private MeisGraphic graphic = null;
	private JMABButton jBBeenden = null;
	private JPanel jContentPane = null;
	private JPanel jPFerien;
	
	private JPanel jPSouth = null;
	private JxPanelSingleDate jxEndeDatum;
	private JxTextField jxName;
	private JxPanelSingleDate jxStartDatum;
	private final LauncherInterface launcher;
	private JPanel jPAuswahl;
	private JxComboBoxPanel<Integer> jxHolidayYear;
	private JxComboBoxPanel<State> jxBundesland;
	private JMABScrollPane jScrollPaneHoliday;
	private HolidayModel modelHoliday;
	private JxTable<Holiday> jTableHoliday;
	/**
	 * TableLayout size codes: -1.0 makes a row or column fill the leftover space, and -2.0
	 * (preferred, below) sizes it to its content.
	 */
	private final double fill = -1.0;
	private final Person loginPerson;
	private final double preferred = -2.0;
	
	private JahresKalenderTableModel jahresKalenderTableModel;
	private JahresKalenderRendererForStates jahresKalenderRenderer;
	private JTable jTable;
	private JMABScrollPane jSPTable;
	private JxButton jBEinfuegen;
	private final ModuleInterface moduleInterface;
	private JxButton jBLoeschen;
	private Location location;
	private JxComboBoxPanel<Country> jCBLand;

	/**
	 * Finds a location, builds every panel, preselects country, state and the server's current
	 * year, then closes the waiting dialog and shows itself; because the dialog is modal,
	 * setVisible(true) returns only after it is closed.
	 */
	public EditAllFerien(ModuleInterface module, LauncherInterface launcherInterface, WaitingDialog waitingDialog) {
		super(module.getFrame(), launcherInterface.getTranslator().translate("Ferien bearbeiten"), true);
		this.moduleInterface = module;
		dict = launcherInterface.getTranslator();
		this.graphic = launcherInterface.getGraphic();
		this.launcher = launcherInterface;
		this.loginPerson = (Person) launcher.getRechteUser();
		
		// If the login person has no valid location, the first location from the data server is
		// used; with no locations at all, location stays null and the dialog runs without the
		// preview.
		this.location = loginPerson.getGueltigeLocation();
		if(location == null){
			List<Location> list = launcher.getDataserver().getAllLocations();
			if(list.size() > 0){
				this.location = list.get(0);
			}
		}

		// Must come before any preselection, because getJContentPane creates the combo boxes, the
		// holiday model and, with a location, the preview model and renderer used below.
		setContentPane(getJContentPane());
		if(location != null){
			jxBundesland.setSelectedItem(location.getPlz().getState());
			jCBLand.setSelectedItem(location.getPlz().getState().getCountry());
			// Loads the state box with this country's states and enables the controls that start
			// disabled.
			makeStates(location.getPlz().getState().getCountry());
		}

		Calendar cal = new GregorianCalendar();
		// The current year comes from the server's date, not the local clock.
		cal.setTime(launcher.getDataserver().getServerDate());

		Integer currentYear = cal.get(Calendar.YEAR);
		jxHolidayYear.setSelectedItem(currentYear);

		// Brings the holiday list, preview and edit fields in line with the preselected year and
		// state.
		setAuswahl();

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		
		// The fixed 1024×480 size leaves room for the preview; without it, pack() fits the smaller
		// layout.
		if(location != null){
			Dimension dimension = new Dimension(1024, 480);
			setMinimumSize(dimension);
			setSize(dimension);
		}else{
			pack();
		}
		setLocationRelativeTo(module.getFrame());
		waitingDialog.dispose();
		setVisible(true);
	}

	/**
	 * Builds the content pane once: two columns in a TableLayout, the picture header across row 0,
	 * the selection and holiday-field panels in column 0, the preview over rows 1–2 of column 1,
	 * and the close button across the last row.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			JPanel dialogPicture = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getHoliday(), new Dimension(280, 70), dict.translate("Ferien"), JxHintergrundPanel.PICTURE_GREEN);
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			
			double[][] size = { { preferred, fill },// columns
					{ preferred, fill, preferred, preferred }// rows
			};
			jContentPane.setLayout(new TableLayout(size));

			jContentPane.add(dialogPicture, "0,0, 1,0");
			jContentPane.add(getJPAuswahl(), "0,1");
			jContentPane.add(getJPFerien(), "0,2");
			if(location != null){
				jContentPane.add(getJPKalenderTable(), "1,1, 1,2");
			}
			jContentPane.add(getJPSouth(), "0,3, 1,3");
		}
		return jContentPane;
	}

	/**
	 * Puts the country's states in the state box, enables year, state and add, binds the preview
	 * model and renderer to the login person, year and state, and refreshes through setAuswahl.
	 * initTable then sets the preview's column widths again.
	 */
	protected void makeStates(Country itemGotSelected) {
		jxBundesland.removeAllItems();
		states = itemGotSelected.getStates();
		jxBundesland.addAllItems(states);
		
		jxHolidayYear.setEnabled(true);
		jxBundesland.setEnabled(true);
		jBEinfuegen.setEnabled(true);

		// the calendar preview only exists when a location is known
		if(location != null){
			jahresKalenderTableModel.setPerson(loginPerson);
			jahresKalenderTableModel.setJahr(jxHolidayYear.getSelectedItem());
			jahresKalenderRenderer.setPerson(loginPerson);
			jahresKalenderRenderer.setState((PersistentEMPSObject) jxBundesland.getSelectedItem());
		}
		
		setAuswahl();
		if(location != null){
			initTable();
		}
	}

	/**
	 * Builds the selection panel once: a country box across the top, then year box, state box and
	 * add button, and the holiday list below.
	 */
	private JPanel getJPAuswahl() {
		if (jPAuswahl == null) {
			jPAuswahl = new JPanel();
			jPAuswahl.setBorder(BorderFactory.createTitledBorder(dict.translate("Auswahl")));

			jCBLand = new JxComboBoxPanel<Country>(launcher, "Land", Country.class, null, "name", true, null);
			jCBLand.addSelectionListener(new SelectionListener<Country>() {
				@Override
				public void itemGotSelected(Country itemGotSelected) {
					makeStates(itemGotSelected);
				}
			});
			
			List<Integer> listInts = new ArrayList<Integer>();
			// The year list holds 50 consecutive years from the year of the system start time, or
			// from 2000 if there is none; a start of 2015 gives 2015 to 2064.
			int startJahr = 2000;
			if (launcher.getDataserver().getSystemStartZeit() != null) {
				startJahr = launcher.getDataserver().getSystemStartZeit().getYear();
			}
			
			for (int i = startJahr; i < (startJahr + 50); i++) {
				listInts.add(i);
			}
			jxHolidayYear = new JxComboBoxPanel<Integer>(launcher, dict.translate("Jahr"), listInts, null);
			jxHolidayYear.addSelectionListener(new SelectionListener<Integer>() {
				@Override
				public void itemGotSelected(Integer itemGotSelected) {
					setAuswahl();
				}
			});
			
			jxBundesland = new JxComboBoxPanel<State>(launcher, "Bundesland", states, null);
			jxBundesland.addSelectionListener(new SelectionListener<State>() {
				@Override
				public void itemGotSelected(State itemGotSelected) {
					setAuswahl();
				}
			});

			jBEinfuegen = new JxButton(launcher, graphic.getIconsForPerson().getHoliday().getIconAdd(), true);
			jBEinfuegen.setToolTipText(dict.translate("Ferien hinzufügen"));
			jBEinfuegen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens CreateHolidayDialog for the selected state, then repaints the preview
					// if it exists.
					new CreateHolidayDialog(moduleInterface.getFrame(), launcher, jxBundesland.getSelectedItem());
					if(location != null){
						jTable.repaint();
					}
				}
			});
	
			// These stay disabled until a country is chosen and makeStates enables them.
			jxHolidayYear.setEnabled(false);
			jxBundesland.setEnabled(false);
			jBEinfuegen.setEnabled(false);

			double[][] size = { { 60, fill, 30 },// columns
					{ preferred, preferred, fill }// rows
			};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPAuswahl.setLayout(tableLayout);

			jPAuswahl.add(jCBLand, "0,0, 2,0");
			jPAuswahl.add(jxHolidayYear, "0,1");
			jPAuswahl.add(jxBundesland, "1,1");
			jPAuswahl.add(jBEinfuegen, "2,1");
			jPAuswahl.add(getJScrollPaneHoliday(), "0,2, 2,2");
		}
		return jPAuswahl;
	}

	/**
	 * Sets the holiday model's year and its parent (the selected state). With a location it also
	 * rebinds the preview and titles it with the state's name, or with no title when no state is
	 * selected. Last, it clears the edit fields and disables them until a row is selected again.
	 */
	private void setAuswahl() {
		modelHoliday.setJahr(jxHolidayYear.getSelectedItem());
		((JxEmpsTableModel<Holiday>) modelHoliday).setParent((IAbstractPersistentEMPSObject) jxBundesland.getSelectedItem());

		if(location != null){
			jahresKalenderTableModel.setPerson(loginPerson);
			jahresKalenderTableModel.setJahr(jxHolidayYear.getSelectedItem());
			jahresKalenderRenderer.setPerson(loginPerson);
			jahresKalenderRenderer.setState((PersistentEMPSObject) jxBundesland.getSelectedItem());

			jahresKalenderRenderer.setPerson(loginPerson);
			jahresKalenderRenderer.setState((PersistentEMPSObject) jxBundesland.getSelectedItem());

			jTableHoliday.automaticTableColumnWidth();
			String previewTitle = null;
			if(jxBundesland.getSelectedItem() != null){
				previewTitle = String.format(dict.translate("Vorschau (%1$s)"), jxBundesland.getSelectedItem().getName());
			}
			jSPTable.setBorder(BorderFactory.createTitledBorder(previewTitle));
		}

		setEmptyHolidayFields();
		setHolidayFields(false);
	}
	
	/**
	 * The Holiday bound to the edit fields; it is set only from a non-null table selection and
	 * cleared only after a delete, and the field listeners write into it only when it is non-null.
	 */
	private Holiday selectedHoliday = null;

	/**
	 * Builds the edit panel once: name field and delete button on row 0, start and end date on row
	 * 1.
	 */
	private JPanel getJPFerien() {
		if (jPFerien == null) {
			jPFerien = new JPanel();
			jPFerien.setBorder(BorderFactory.createTitledBorder(dict.translate("Ferien")));
			double[][] size = { { 140, 110, 30 },// columns
					{ preferred, preferred }// rows
			};

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPFerien.setLayout(tableLayout);

			jBLoeschen = new JxButton(launcher, graphic.getIconsForNavigation().getDelete(), true);
			jBLoeschen.setToolTipText(dict.translate("Löschen"));
			jBLoeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Deleting asks for confirmation, with the holiday's name placed in a
					// translated HTML message; only YES removes it.
					if(selectedHoliday != null){
						String message = String.format(
								dict.translate("<html>Möchten Sie die Ferien <strong>%1$s</strong> löschen?</html>"),
								selectedHoliday.getName());
						
						int result = JOptionPane.showConfirmDialog(
								EditAllFerien.this, 
								message, 
								dict.translate("Löschen"),
								JOptionPane.YES_NO_OPTION);
						
						if(result == JOptionPane.YES_OPTION){
							// After removal, the fields are cleared and disabled, the selection is
							// dropped and the preview highlight is removed, so no later edit can
							// reach the deleted object.
							selectedHoliday.removeFromSystem();
							setEmptyHolidayFields();
							setHolidayFields(false);
							selectedHoliday = null;
							if(location != null){
								jahresKalenderRenderer.setHolidayHighlighting(null);
								jTable.repaint();
							}
						}
					}
				}
			});

			jxStartDatum = new JxPanelSingleDate(dict.translate("Startdatum"), launcher, location);
			jxStartDatum.addChangeListener(new DateListener() 	{
				public void itemDateSelected(DateUtil itemGotSelected) {
					// A new start date is stored as setVon, the preview is repainted and the
					// holiday is selected again in the list. The end picker then refuses dates
					// before the new start.
					if(selectedHoliday != null){
						selectedHoliday.setVon(itemGotSelected);
						if(location != null){
							jTable.repaint();
						}
						
						jTableHoliday.selectObject(selectedHoliday);
						jxEndeDatum.setFirstSelectableDate(itemGotSelected);
					}
				}

				public void itemDateSelected(DateUtil fromSelected, DateUtil toSelected) {
				}
			});

			jxEndeDatum = new JxPanelSingleDate(dict.translate("Enddatum"), launcher, location);
			jxEndeDatum.addChangeListener(new DateListener() 	{
				public void itemDateSelected(DateUtil itemGotSelected) {
					// Mirror of the start listener: stores setBis and stops the start picker from
					// going past the new end.
					if(selectedHoliday != null){
						selectedHoliday.setBis(itemGotSelected);
						
						if(location != null){
							jTable.repaint();
						}
						jTableHoliday.selectObject(selectedHoliday);
						jxStartDatum.setLastSelectableDate(itemGotSelected);
					}
				}

				public void itemDateSelected(DateUtil fromSelected, DateUtil toSelected) {
				}
			});

			jxName = new JxTextField(launcher, "Name", dict, JxTextField.MAX_CHARACTER_ENDLESS, 0);
			jxName.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					// Each text change is written straight into the selected holiday's name.
					if(selectedHoliday != null){
						selectedHoliday.setName(text);
						if(location != null){
							jTable.repaint();
						}
						jTableHoliday.selectObject(selectedHoliday);
					}
				}
			});


			jPFerien.add(jxName, "0,0, 1,0");
			jPFerien.add(jBLoeschen, "2,0");

			jPFerien.add(jxStartDatum, "0,1");
			jPFerien.add(jxEndeDatum, "1,1, 2,1");
		}
		return jPFerien;
	}

	/**
	 * Builds the preview once: a headerless JTable on JahresKalenderTableModel, drawn by the
	 * renderer for String and TagImJahr cells. Selection is turned off, rows are 23 px high, and
	 * the table sits in a panel inside the scroll pane. It is only called when a location exists.
	 */
	private JScrollPane getJPKalenderTable() {
		if (jSPTable == null) {
			jSPTable = new JMABScrollPane(launcher);
			jSPTable.setBorder(BorderFactory.createTitledBorder(dict.translate("Vorschau")));

			jahresKalenderTableModel = new JahresKalenderTableModel(launcher);
			jahresKalenderRenderer = new JahresKalenderRendererForStates(moduleInterface, launcher);

			jTable = new JTable(jahresKalenderTableModel);
			jTable.setDefaultRenderer(String.class, jahresKalenderRenderer);
			jTable.setDefaultRenderer(TagImJahr.class, jahresKalenderRenderer);
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable.setColumnSelectionAllowed(false);
			jTable.setRowSelectionAllowed(false);
			jTable.setShowGrid(false);
			jTable.setShowHorizontalLines(true);
			jTable.setGridColor(Color.GRAY);
			jTable.setRowHeight(23);
			jTable.setTableHeader(null);
			jSPTable.setMinimumSize(new Dimension(724, 335));

			double[][] size = { { fill }, { preferred } };
			TableLayout tableLayout = new TableLayout(size);
			JPanel jPanel = new JPanel(tableLayout);

			jPanel.add(jTable, "0,0");
			jSPTable.setViewportView(jPanel);
		}
		return jSPTable;
	}

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(200, 33));
			jBBeenden = new JMABButton(launcher, dict.translate("Beenden"));
			jBBeenden.setToolTipText(dict.translate("Beenden"));
			jBBeenden.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					dispose();
				}
			});

			jPSouth.add(jBBeenden, null);
		}
		return jPSouth;
	}

	/**
	 * Builds the holiday list on HolidayModel, sorted initially on column 1 and inside its own
	 * scroll pane.
	 */
	private JScrollPane getJScrollPaneHoliday() {
		if (jScrollPaneHoliday == null) {
			jScrollPaneHoliday = new JMABScrollPane(launcher);
			jScrollPaneHoliday.setPreferredSize(new java.awt.Dimension(100, 100));

			modelHoliday = new HolidayModel(launcher);

			jTableHoliday = new JxTable<Holiday>(launcher, modelHoliday, true, moduleInterface.getModuleName() + "FerienBearbeiten");
			jTableHoliday.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// An empty selection leaves the previous selectedHoliday in place; only a
					// non-null row replaces it.
					if(jTableHoliday.getSelectedObject() != null){
						selectedHoliday = jTableHoliday.getSelectedObject();
					}
					
					if (selectedHoliday != null) {
						// Loads name and dates into the fields, highlights the holiday in the
						// preview and enables editing.
						jxName.setText(selectedHoliday.getName());
						jxStartDatum.setDate(selectedHoliday.getVon());
						jxEndeDatum.setDate(selectedHoliday.getBis());

						if(location != null){
							jahresKalenderRenderer.setHolidayHighlighting(selectedHoliday);
							jTable.repaint();
						}
						// Ties the pickers to each other, so the start cannot go past the current
						// end and the end cannot go before the current start.
						jxStartDatum.setLastSelectableDate(selectedHoliday.getBis());
						jxEndeDatum.setFirstSelectableDate(selectedHoliday.getVon());
						
						setHolidayFields(true);
					}
				}
			});

			jTableHoliday.setSortedColumn(1, 1);
			jTableHoliday.automaticTableColumnWidth();
			jScrollPaneHoliday.setViewportView(jTableHoliday);
		}

		return jScrollPaneHoliday;
	}
	
	/**
	 * Sets fixed, non-resizable widths on the preview columns using the current column count. With
	 * 32 columns the preferred width totals 40 + 31 × 18 = 598 px.
	 */
	protected void initTable() {
		TableColumnModel tCM = jTable.getColumnModel();
		TableColumn tC = tCM.getColumn(0);
		tC.setPreferredWidth(ersteSpalte);
		tC.setMinWidth(ersteSpalte);
		tC.setResizable(false);
		int preferedColumnWidth = standardColumnWidth;

		for (int i = 1; i < jTable.getColumnCount(); i++) {
			tC = tCM.getColumn(i);
			// A zero margin lets neighbouring day cells touch.
			tCM.setColumnMargin(0);
			tC.setPreferredWidth(preferedColumnWidth);
			tC.setMinWidth(preferedColumnWidth);
			tC.setResizable(false);
		}
	}
	/**
	 * Empties name and both dates and disables delete; callers then use setHolidayFields to set
	 * editing on or off.
	 */
	private void setEmptyHolidayFields() {
		jxName.setText(null);
		jxStartDatum.setDate(null);
		jxEndeDatum.setDate(null);
		jBLoeschen.setEnabled(false);
	}
	
	/**
	 * Turns the name, both date pickers and the delete button on or off together.
	 */
	private void setHolidayFields(boolean editable) {
		jxName.setEditable(editable);
		jxStartDatum.setEnabled(editable);
		jxEndeDatum.setEnabled(editable);
		jBLoeschen.setEnabled(editable);
	}
}
