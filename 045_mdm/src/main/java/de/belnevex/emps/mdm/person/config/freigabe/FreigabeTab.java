/*
 * Swing panel for configuring the release of a person's Meldeliste. A Ja/Nein radio pair writes
 * the release flag to the FreigabeModel. An access table lists the released persons against the
 * report classes, and a left click on a cell toggles that release. The tab implements
 * FreigabeData, so the model can call setMeldelisteFreigeben to sync the radio buttons and to
 * enable or disable the table and its add and delete buttons. The add and delete actions call back
 * into addRow and deleteRow, which write through the model and never touch the table model
 * directly.
 */
package de.belnevex.emps.mdm.person.config.freigabe;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class FreigabeTab extends JMABPanel implements FreigabeData {

	private static final long serialVersionUID = 4089111969564363806L;

	// MeldeListe an Personen freigeben
	private final JMABLabel meldelisteFreigebenFrage;
	private JMABRadioButton meldelisteAnPersonenFreigeben;
	private JMABRadioButton meldelisteNichtAnPersonenFreigeben;

	// Zugriffstabelle
	private JMABPanel panelZugriffstabelle;
	private AbstractAction personHinzufuegenAction;
	private AbstractAction personEntfernenAction;
	private JMABButton personHinzufuegenButton;
	private JMABButton personEntfernenButton;

	private JMABTable zugriffsTable;
	private JMABScrollPane scrollerTable;

	private final LauncherInterface launcherInterface;
	private final FreigabeModel model;
	private ZugriffsTableModel zugriffsTableModel;

	private final Frame frame;

	public FreigabeTab(Frame frame, LauncherInterface launcherInterface, FreigabeModel model) {
		super(launcherInterface);
		this.frame = frame;
		this.launcherInterface = launcherInterface;
		this.model = model;
		// The layout has a single content column between 10-pixel margins. Its rows are a 15 gap,
		// a 23 label row, a 3 gap, a 23 radio row, a 3 gap, and 330 pixels for the access panel,
		// so the add calls use the cells 1,1, 1,3 and 1,5.
		double[][] layout = {
			{ 10, TableLayout.FILL, 10 }, //Spalten   
			{ 15, 23, 3, 23, 3, 330 } // Zeilen
		};
		setLayout(new TableLayout(layout));
		meldelisteFreigebenFrage = new JMABLabel(launcherInterface, this.launcherInterface.getTranslator().translate("Möchten Sie die persönliche Meldeliste für ausgewählte Personen freigeben?"));
		add(meldelisteFreigebenFrage, "1,1");
		add(getMeldelisteFreigebenRadioButtons(), "1,3");
		add(getZugriffspanel(), "1,5");
	}

	private JMABPanel getMeldelisteFreigebenRadioButtons() {
		JMABPanel meldelisteFreigeben = new JMABPanel(launcherInterface);
		double[][] layout = {
			{ TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.FILL }, //Spalten   
			{ 23 } // Zeilen
		};
		meldelisteFreigeben.setLayout(new TableLayout(layout));
		meldelisteAnPersonenFreigeben = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Ja"));
		// Ja starts out selected until setMeldelisteFreigeben sets it to the stored flag.
		meldelisteAnPersonenFreigeben.setSelected(true);
		// Only Ja has a listener, because the ButtonGroup deselects it whenever Nein is chosen, so
		// the DESELECTED branch covers Nein. The model is written only when its value differs, so
		// a selection changed by setMeldelisteFreigeben does not write the same value back.
		meldelisteAnPersonenFreigeben.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (!model.getMeldelisteFreigeben()) {
						model.setMeldelisteFreigeben(true);
					}
				} else if (e.getStateChange() == ItemEvent.DESELECTED) {
					if (model.getMeldelisteFreigeben()) {
						model.setMeldelisteFreigeben(false);
					}
				}
			}

		});
		meldelisteNichtAnPersonenFreigeben = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Nein"));
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(meldelisteAnPersonenFreigeben);
		buttonGroup.add(meldelisteNichtAnPersonenFreigeben);
		meldelisteFreigeben.add(meldelisteAnPersonenFreigeben, "0,0");
		meldelisteFreigeben.add(meldelisteNichtAnPersonenFreigeben, "2,0");
		return meldelisteFreigeben;
	}

	private JMABPanel getZugriffspanel() {
		panelZugriffstabelle = new JMABPanel(launcherInterface);
		double[][] layout = {
			{ TableLayout.FILL, 3, 23 }, //Spalten   
			{ 23, 3, 23, 3, TableLayout.FILL } // Zeilen
		};
		panelZugriffstabelle.setLayout(new TableLayout(layout));
		panelZugriffstabelle.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Zugriffstabelle")));
		personHinzufuegenAction = new AddPersonAction(this, launcherInterface);
		// With this override the button is either writeable or hidden; any state that is not
		// writeable hides it rather than showing it disabled.
		personHinzufuegenButton = new JMABButton(launcherInterface, personHinzufuegenAction) {

			@Override
			public void setReadWriteState(ReadWriteState state) {
				if (state.isWriteable()) {
					super.setReadWriteState(ReadWriteState.WRITEABLE);
				} else {
					super.setReadWriteState(ReadWriteState.HIDDEN);
				}
			}
		};
		personHinzufuegenButton.setPreferredSize(new Dimension(23, 23));

		personEntfernenAction = new DeletePersonAction(this, launcherInterface);
		personEntfernenButton = new JMABButton(launcherInterface, personEntfernenAction) {

			@Override
			public void setReadWriteState(ReadWriteState state) {
				if (state.isWriteable()) {
					super.setReadWriteState(ReadWriteState.WRITEABLE);
				} else {
					super.setReadWriteState(ReadWriteState.HIDDEN);
				}
			}
		};
		personEntfernenButton.setPreferredSize(new Dimension(23, 23));
		// The table model receives every MeldeKlasse from the Meldungsmanagement and the edited
		// person. The mouse handler maps column indices to a class through getSelectedMeldeklasse.
		zugriffsTableModel = new ZugriffsTableModel(launcherInterface.getTranslator(), launcherInterface, launcherInterface.getDataserver().getMeldungsmanagement().getAllMeldeKlassen(), model.getPerson());
		zugriffsTable = new JMABTable(launcherInterface);
		zugriffsTable.setModel(zugriffsTableModel);
		zugriffsTable.getTableHeader().setReorderingAllowed(false); // keine Neuanordnung der Spalten durch den Benutzer erlauben
		zugriffsTable.getTableHeader().setFocusable(true);
		zugriffsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // keine automatische Anpassung der Spaltenbreiten
		zugriffsTable.getTableHeader().setResizingAllowed(false); //keine Änderung der Spaltenbreite durch den Benutzer erlauben
		zugriffsTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// SpaltenHeaderRenderer für vertikale Überschriftentexte der Meldelistenklassen der freizugebenden Personen
		zugriffsTable.getTableHeader().setDefaultRenderer(new TableHeaderRenderer(launcherInterface));

		// Column 0 is fixed at 140 pixels and every other column at 30. Setting min and max to the
		// same value pins the width, since auto-resize and user resizing are both off.
		for (int i = 0; i < zugriffsTable.getColumnCount(); i++) {
			TableColumn col = zugriffsTable.getColumnModel().getColumn(i);
			if (i == 0) {
				col.setMaxWidth(140);
				col.setMinWidth(140);
			} else {
				col.setMaxWidth(30);
				col.setMinWidth(30);
			}
		}
		zugriffsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// The delete button is enabled only while a row is selected and Ja is chosen; an
				// empty selection disables it whatever the radio state.
				if (zugriffsTable.getSelectedRows() != null && zugriffsTable.getSelectedRows().length > 0) {
					if (meldelisteAnPersonenFreigeben.isSelected()) {
						personEntfernenButton.setEnabled(true);
					}
				} else {
					personEntfernenButton.setEnabled(false);
				}
			}
		});

		// The same 140/30 widths are reapplied each time the header is resized, so columns that
		// exist by then also get the fixed widths.
		zugriffsTable.getTableHeader().addComponentListener(new ComponentListener() {
			@Override
			public void componentResized(ComponentEvent e) {
				for (int i = 0; i < zugriffsTable.getColumnCount(); i++) {
					TableColumn col = zugriffsTable.getColumnModel().getColumn(i);
					if (i == 0) {
						col.setMaxWidth(140);
						col.setMinWidth(140);
					} else {
						col.setMaxWidth(30);
						col.setMinWidth(30);
					}
				}
			}

			@Override
			public void componentHidden(ComponentEvent e) {
			}

			@Override
			public void componentMoved(ComponentEvent e) {
			}

			@Override
			public void componentShown(ComponentEvent e) {
			}
		});
		// Wenn MouseButton 1 gedrückt wird
		zugriffsTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// The release is toggled only when Ja is selected and the click hits a column
				// above 0 within the row range. rowAtPoint and columnAtPoint return -1 outside the
				// table, and the bounds check rejects that. Example: a click on row 2, column 3
				// flips the release of the person in row 2 for the class of column 3.
				if (SwingUtilities.isLeftMouseButton(e)) {
					int row = zugriffsTable.rowAtPoint(e.getPoint());
					int column = zugriffsTable.columnAtPoint(e.getPoint());
					MeldeKlasse meldeKlasse = zugriffsTableModel.getSelectedMeldeklasse(column);
					Person p = zugriffsTableModel.getObjectAtRow(row);
					if (meldelisteAnPersonenFreigeben.isSelected()) {
						if (column > 0 && column < zugriffsTable.getColumnCount() && row > -1 && row < zugriffsTable.getRowCount()) {
							model.setIsFreigegeben(meldeKlasse, p, !model.getIsFreigegeben(meldeKlasse, p));
						}
					}
				}
			}
		});
		// The scroll pane spans rows 0 to 4 of column 0, while the 23-pixel buttons sit in column
		// 2 at rows 0 and 2.
		scrollerTable = new JxScrollPane(launcherInterface, zugriffsTable);
		panelZugriffstabelle.add(scrollerTable, "0,0, 0,4");
		panelZugriffstabelle.add(personHinzufuegenButton, "2,0");
		panelZugriffstabelle.add(personEntfernenButton, "2,2");
		return panelZugriffstabelle;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		meldelisteFreigebenFrage.setEMPSModulAbbildId(id, args);
		meldelisteAnPersonenFreigeben.setEMPSModulAbbildId(id, args);
		meldelisteNichtAnPersonenFreigeben.setEMPSModulAbbildId(id, args);
		panelZugriffstabelle.setEMPSModulAbbildId(id, args);
		personHinzufuegenButton.setEMPSModulAbbildId(id, args);
		personEntfernenButton.setEMPSModulAbbildId(id, args);
		scrollerTable.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	private void setZugriffstabelleEnabled(boolean enabled) {
		// A request to enable is overridden while Nein is selected; a request to disable always
		// applies.
		if (enabled && !meldelisteAnPersonenFreigeben.isSelected()) {
			enabled = false;
		}
		zugriffsTable.setEnabled(enabled);
		personHinzufuegenButton.setEnabled(enabled);
		// Delete is enabled only with a selection and an enabled table, and it is disabled
		// whenever nothing is selected.
		if (zugriffsTable.getSelectedRows() != null && zugriffsTable.getSelectedRows().length > 0) {
			if (enabled) {
				personEntfernenButton.setEnabled(true);
			}
		} else {
			personEntfernenButton.setEnabled(false);
		}
		panelZugriffstabelle.setEnabled(enabled);
	}

	@Override
	public void setMeldelisteFreigeben(boolean isFreigegeben) {
		// The selection is changed only when it disagrees with isFreigegeben. The Ja listener then
		// finds the model already matching and writes nothing back.
		if (!isFreigegeben && meldelisteAnPersonenFreigeben.isSelected()) {
			meldelisteAnPersonenFreigeben.setSelected(false);
			meldelisteNichtAnPersonenFreigeben.setSelected(true);
		} else if (isFreigegeben && meldelisteNichtAnPersonenFreigeben.isSelected()) {
			meldelisteAnPersonenFreigeben.setSelected(true);
			meldelisteNichtAnPersonenFreigeben.setSelected(false);
		}
		// This runs even when the buttons already matched, so every model update refreshes the
		// enabled state of the table and its buttons.
		setZugriffstabelleEnabled(isFreigegeben);
	}

	public Frame getFrame() {
		return frame;
	}

	/**
	 * Each person is handed to the model; a null or empty list does nothing.
	 */
	public void addRow(List<Person> persons) {
		if (persons != null && !persons.isEmpty()) {
			for (Person person : persons) {
				model.addPersonToFreigabeList(person);
			}
		}
	}

	public void deleteRow() {
		// Persons are collected first and removed afterwards, so every selected row index is
		// resolved to its person before any removal can change the table.
		List<Person> list = new LinkedList<Person>();
		if (zugriffsTable.getSelectedRows() != null && zugriffsTable.getSelectedRows().length > 0) {
			for (int i = 0; i < zugriffsTable.getSelectedRows().length; i++) {
				Person p = zugriffsTableModel.getObjectAtRow(zugriffsTable.getSelectedRows()[i]);
				list.add(p);
			}
			for (Person p : list) {
				model.removeFreigegebenePerson(p);
			}
		}
	}

	public List<Person> getBereitsFreigegebenePersonen() {
		return zugriffsTableModel.getBereitsFreigegebenePersonen();
	}

	public FreigabeModel getModel() {
		return model;
	}

}
