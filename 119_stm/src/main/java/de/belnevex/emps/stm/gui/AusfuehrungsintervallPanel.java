/*
 * Builds a Swing form for when a job runs: a selector at the top picks one of three cards below
 * it. The first card sets up cyclic runs with start and end date and time, weekdays, an interval
 * count and unit, and start-file fields. The second holds a table of single run times with add and
 * delete buttons, and the third a previous-job chooser with a checkbox to run even after an error.
 * The constructor creates every widget through SteElementFactory and lays it out, while other code
 * fills, reads and wires the widgets through the getters. The selector switches cards by position,
 * so the cards must stay added in the order cyclic, schedule, follow job.
 */
package de.belnevex.emps.stm.gui;

import de.belnevex.base.fileTransfer.ui.AscTextFieldFileTransfer;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.server.dataModel.stm.StmJobTermin;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
public class AusfuehrungsintervallPanel extends JMABPanel {

	/**
	 * Gets a two-column DefaultTableModel of String cells in the constructor and is shown inside
	 * terminScrollPane on the second card.
	 */
	private AscTable<StmJobTermin> terminTable;
	private AscSingleDatePanel executeStartDate;
	private AscTextField<TimeUtil> executeStartTime;
	private AscSingleDatePanel executeEndDate;
	private AscTextField<TimeUtil> executeEndTime;
	private AscTextField<Integer> intervalWert;
	private AscTextFieldFileTransfer startDateiName;
	private AscTextField<Integer> startDateiWartezeit;
	/**
	 * Holds the three mode cards in a CardLayout; the selector listener moves through it only with
	 * first and next, so the order in which the cards are added decides which mode shows which
	 * card.
	 */
	private JPanel cardPanel;
	/**
	 * Its model holds every Ausfuehrungsart value and the user can only select, so the listener's
	 * cast to Ausfuehrungsart holds for any item the user can pick.
	 */
	private AscComboBox ausfuehrungsartCombobox;
	private JMABCheckBox cbMontag;
	private JMABCheckBox cbDienstag;
	private JMABCheckBox cbMittwoch;
	private JMABCheckBox cbDonnerstag;
	private JMABCheckBox cbFreitag;
	private JMABCheckBox cbSamstag;
	private JMABCheckBox cbSonntag;
	/**
	 * Holds the Ausfuehrungsintervall values that give the unit for the number in intervalWert,
	 * which sits beside it in the same grid row.
	 */
	private AscComboBox intervallEinheitComboBox;
	private JMABCheckBox chckbxStartAufgrundStartdatei;
	private AscComboBox comboBoxVorherigerJob;
	private JMABCheckBox checkTrotzFehler;
	private JMABScrollPane terminScrollPane;
	private JButton buttonNewTermin;
	private JButton buttonDeleteTermin;
	private JMABLabel labelWochentage;
	private AscTextField<Integer> startDateiMaxAlter;

	/**
	 * Builds the whole widget tree in one pass and takes the launcher for the base panel from the
	 * static SteElementFactory.theLauncher rather than from a parameter.
	 */
	public AusfuehrungsintervallPanel() {
		super(SteElementFactory.theLauncher);
		setPreferredSize(new Dimension(500, 500));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Sets one column of 500 and two rows. The trailing 0 and Double.MIN_VALUE entries are the
		// usual GridBagLayout padding, and rowWeights gives all extra height to row 1 (the card
		// panel), leaving row 0 with the selector at its own height.
		gridBagLayout.columnWidths = new int[]{500, 0};
		gridBagLayout.rowHeights = new int[]{47, 298, 0};
		gridBagLayout.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		// The table is created early because the schedule card wraps it in terminScrollPane
		// further down.
		terminTable = SteElementFactory.createTerminTable();
		terminTable.setModel(new DefaultTableModel(
				new Object[][] { { "17.05.2013 12:00", "<html><i>keine", }, { "24.05.2013 12:00", "<html><i>keine", },
						{ "30.05.2013 10:00", "anna.test@mail.example" }, }, new String[] { "Ausführungszeit", "Alternative E-Mail-Empfänger" }) {
			// Indexed by column index in getColumnClass; a column added to the model needs an
			// entry here too, otherwise getColumnClass throws ArrayIndexOutOfBoundsException for
			// the new index.
			Class[] columnTypes = new Class[] { String.class, String.class };

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}
		});
		// Indices 0 and 1 are the only columns of the model above.
		terminTable.getColumnModel().getColumn(0).setPreferredWidth(105);
		terminTable.getColumnModel().getColumn(1).setPreferredWidth(178);
		// The scroll pane later gets an explicit preferred size of 300x220, which its
		// getPreferredSize then returns in place of one derived from this viewport hint.
		terminTable.setPreferredScrollableViewportSize(new Dimension(450, 100));

		// Row 0 of the root grid; its BorderLayout stretches the selector over the full width.
		JPanel panel_2 = new JPanel();
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.anchor = GridBagConstraints.WEST;
		gbc_panel_2.insets = new Insets(5, 5, 5, 5);
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		add(panel_2, gbc_panel_2);

		ausfuehrungsartCombobox = SteElementFactory.createAscComboBox("Art der Ausführung", ComboBoxEditMode.SELECT_ONLY);
		ausfuehrungsartCombobox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// A change of selection also fires a DESELECTED event for the old item; reacting
				// only to SELECTED switches the card once per change.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Resets to the first card and then steps forward. TERMINPLAN takes one next
					// and lands on the schedule card, ALS_FOLGEJOB takes two and lands on the
					// follow-job card, and any other value stays on the cyclic card. This only
					// works while the three cards keep their insertion order.
					CardLayout cardLayout = (CardLayout) getCardPanel().getLayout();
					cardLayout.first(getCardPanel());
					// The listener reads cardPanel through getCardPanel when it fires, so an event
					// before cardPanel is assigned further down would find it null.
					Ausfuehrungsart aa = (Ausfuehrungsart) getAusfuehrungsartCombobox().getSelectedItem();
					switch (aa) {
					case TERMINPLAN: {
						cardLayout.next(getCardPanel());
						break;
					}
					case ALS_FOLGEJOB: {
						cardLayout.next(getCardPanel());
						cardLayout.next(getCardPanel());
						break;
					}
					default: {
						break;
					}
					}
				}
			}
		});
		panel_2.setLayout(new BorderLayout(0, 0));
		// The model is built from Ausfuehrungsart.values(), so the entries follow the enum's
		// declaration order.
		ausfuehrungsartCombobox.setModel(new DefaultComboBoxModel<Ausfuehrungsart>(Ausfuehrungsart.values()));
		panel_2.add(ausfuehrungsartCombobox);

		cardPanel = new JPanel();
		GridBagConstraints gbc_cardPanel = new GridBagConstraints();
		gbc_cardPanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_cardPanel.gridx = 0;
		gbc_cardPanel.gridy = 1;
		add(cardPanel, gbc_cardPanel);
		// The 5-pixel gaps set the margin around whichever card is visible.
		cardPanel.setLayout(new CardLayout(5, 5));

		// First card, shown at start and for every mode other than TERMINPLAN and ALS_FOLGEJOB.
		JPanel panelAAZyklisch = new JPanel();
		// The card names are not used for navigation; the listener moves by position only.
		cardPanel.add(panelAAZyklisch, "name_15571993070849");
		GridBagLayout gbl_panelAAZyklisch = new GridBagLayout();
		// Four columns. Columns 0 and 1 share extra width equally, while columns 2 and 3 keep
		// minimum widths of 85 and 90 and do not grow. Rows 0, 1, 3 and 5 have a minimum height of
		// 46.
		gbl_panelAAZyklisch.columnWidths = new int[] { 0, 0, 85, 90, 0 };
		gbl_panelAAZyklisch.rowHeights = new int[] { 46, 46, 0, 46, 0, 46, 0 };
		gbl_panelAAZyklisch.columnWeights = new double[] { 1.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panelAAZyklisch.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		panelAAZyklisch.setLayout(gbl_panelAAZyklisch);

		executeStartDate = SteElementFactory.createSingleDatePanel("Beginn des Ausführungszeitraums", true);
		GridBagConstraints gbc_executeStartDate = new GridBagConstraints();
		gbc_executeStartDate.insets = new Insets(5, 5, 5, 5);
		gbc_executeStartDate.fill = GridBagConstraints.BOTH;
		gbc_executeStartDate.gridx = 0;
		gbc_executeStartDate.gridy = 0;
		panelAAZyklisch.add(executeStartDate, gbc_executeStartDate);

		executeStartTime = SteElementFactory.createUhrzeitPanel("Uhrzeit", true);
		GridBagConstraints gbc_executeStartTime = new GridBagConstraints();
		gbc_executeStartTime.insets = new Insets(5, 5, 5, 5);
		gbc_executeStartTime.fill = GridBagConstraints.BOTH;
		gbc_executeStartTime.gridx = 1;
		gbc_executeStartTime.gridy = 0;
		panelAAZyklisch.add(executeStartTime, gbc_executeStartTime);
		executeStartTime.setColumns(10);

		executeEndDate = SteElementFactory.createSingleDatePanel("Ende des Ausführungszeitraums", false);
		GridBagConstraints gbc_executeEndDate = new GridBagConstraints();
		gbc_executeEndDate.insets = new Insets(5, 5, 5, 5);
		gbc_executeEndDate.fill = GridBagConstraints.BOTH;
		gbc_executeEndDate.gridx = 0;
		gbc_executeEndDate.gridy = 1;
		panelAAZyklisch.add(executeEndDate, gbc_executeEndDate);

		executeEndTime = SteElementFactory.createUhrzeitPanel("Uhrzeit", false);
		GridBagConstraints gbc_executeEndTime = new GridBagConstraints();
		gbc_executeEndTime.insets = new Insets(5, 5, 5, 5);
		gbc_executeEndTime.fill = GridBagConstraints.BOTH;
		gbc_executeEndTime.gridx = 1;
		gbc_executeEndTime.gridy = 1;
		panelAAZyklisch.add(executeEndTime, gbc_executeEndTime);

		// Spans columns 2–3 and rows 0–2, so the weekday boxes sit to the right of the start and
		// end date and time fields.
		JPanel panelWochentage = new JPanel();
		GridBagConstraints gbc_panelWochentage = new GridBagConstraints();
		gbc_panelWochentage.gridwidth = 2;
		gbc_panelWochentage.insets = new Insets(5, 5, 5, 0);
		gbc_panelWochentage.gridheight = 3;
		gbc_panelWochentage.fill = GridBagConstraints.BOTH;
		gbc_panelWochentage.gridx = 2;
		gbc_panelWochentage.gridy = 0;
		panelAAZyklisch.add(panelWochentage, gbc_panelWochentage);
		// Zero rows means as many rows as needed in two columns, filled left to right in add
		// order, so the order of the add calls below sets each box's cell.
		panelWochentage.setLayout(new GridLayout(0, 2, 0, 0));

		labelWochentage = SteElementFactory.createJLabel("Wochentage");
		panelWochentage.add(labelWochentage);

		// The empty panel fills the cell to the right of the label so that Montag starts the
		// second row.
		JPanel panel = new JPanel();
		panelWochentage.add(panel);

		// The interleaved order Montag, Freitag, Dienstag, Samstag, Mittwoch, Sonntag, Donnerstag
		// gives a left column of Monday to Thursday and a right column of Friday to Sunday. The
		// nine components fill five rows, and Donnerstag's row has no right cell.
		cbMontag = SteElementFactory.createJCheckBox("Montag", null);
		panelWochentage.add(cbMontag);

		cbFreitag = SteElementFactory.createJCheckBox("Freitag", null);
		panelWochentage.add(cbFreitag);

		cbDienstag = SteElementFactory.createJCheckBox("Dienstag", null);
		panelWochentage.add(cbDienstag);

		cbSamstag = SteElementFactory.createJCheckBox("Samstag", null);
		panelWochentage.add(cbSamstag);

		cbMittwoch = SteElementFactory.createJCheckBox("Mittwoch", null);
		panelWochentage.add(cbMittwoch);

		cbSonntag = SteElementFactory.createJCheckBox("Sonntag", null);
		panelWochentage.add(cbSonntag);

		cbDonnerstag = SteElementFactory.createJCheckBox("Donnerstag", null);
		panelWochentage.add(cbDonnerstag);

		// Row 3, column 0, with the unit combo box beside it in column 1.
		intervalWert = SteElementFactory.createTextFieldInteger("Ausführung alle", 1);
		GridBagConstraints gbc_intervalWert = new GridBagConstraints();
		gbc_intervalWert.anchor = GridBagConstraints.NORTH;
		gbc_intervalWert.insets = new Insets(5, 5, 5, 5);
		gbc_intervalWert.fill = GridBagConstraints.BOTH;
		gbc_intervalWert.gridx = 0;
		gbc_intervalWert.gridy = 3;
		panelAAZyklisch.add(intervalWert, gbc_intervalWert);
		intervalWert.setColumns(10);

		intervallEinheitComboBox = SteElementFactory.createAscComboBox(" ", ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		intervallEinheitComboBox.setModel(new DefaultComboBoxModel<Ausfuehrungsintervall>(Ausfuehrungsintervall.values()));
		GridBagConstraints gbc_intervallEinheitComboBox = new GridBagConstraints();
		gbc_intervallEinheitComboBox.insets = new Insets(5, 5, 5, 5);
		gbc_intervallEinheitComboBox.fill = GridBagConstraints.BOTH;
		gbc_intervallEinheitComboBox.gridx = 1;
		gbc_intervallEinheitComboBox.gridy = 3;
		panelAAZyklisch.add(intervallEinheitComboBox, gbc_intervallEinheitComboBox);

		// Anchored to the bottom left of row 4 so it sits right above the start-file fields in row
		// 5.
		chckbxStartAufgrundStartdatei = SteElementFactory.createJCheckBox("Start aufgrund Startdatei", " ");
		GridBagConstraints gbc_chckbxStartAufgrundStartdatei = new GridBagConstraints();
		gbc_chckbxStartAufgrundStartdatei.anchor = GridBagConstraints.SOUTHWEST;
		gbc_chckbxStartAufgrundStartdatei.gridx = 0;
		gbc_chckbxStartAufgrundStartdatei.gridy = 4;
		panelAAZyklisch.add(chckbxStartAufgrundStartdatei, gbc_chckbxStartAufgrundStartdatei);

		// Row 5 spans columns 0–1; the wait time and maximum age fields take columns 2 and 3 of
		// the same row.
		startDateiName = SteElementFactory.createFileField("Startdatei");
		// The three start-file fields start out read-only, and this class has no listener on the
		// start-file checkbox that changes that.
		startDateiName.setEditable(false);
		GridBagConstraints gbc_startDateiName = new GridBagConstraints();
		gbc_startDateiName.gridwidth = 2;
		gbc_startDateiName.insets = new Insets(5, 5, 5, 5);
		gbc_startDateiName.fill = GridBagConstraints.BOTH;
		gbc_startDateiName.gridx = 0;
		gbc_startDateiName.gridy = 5;
		panelAAZyklisch.add(startDateiName, gbc_startDateiName);

		startDateiWartezeit = SteElementFactory.createTextFieldInteger("Wartezeit (min)", 1);
		startDateiWartezeit.setEditable(false);
		GridBagConstraints gbc_startDateiWartezeit = new GridBagConstraints();
		gbc_startDateiWartezeit.insets = new Insets(5, 5, 5, 5);
		gbc_startDateiWartezeit.fill = GridBagConstraints.BOTH;
		gbc_startDateiWartezeit.gridx = 2;
		gbc_startDateiWartezeit.gridy = 5;
		panelAAZyklisch.add(startDateiWartezeit, gbc_startDateiWartezeit);
		startDateiWartezeit.setColumns(10);

		startDateiMaxAlter = SteElementFactory.createTextFieldInteger("Max. Alter (min)", 1);
		startDateiMaxAlter.setEditable(false);
		startDateiMaxAlter.setColumns(10);
		GridBagConstraints gbc_startDateiMaxAlter = new GridBagConstraints();
		gbc_startDateiMaxAlter.insets = new Insets(5, 5, 5, 5);
		gbc_startDateiMaxAlter.fill = GridBagConstraints.BOTH;
		gbc_startDateiMaxAlter.gridx = 3;
		gbc_startDateiMaxAlter.gridy = 5;
		panelAAZyklisch.add(startDateiMaxAlter, gbc_startDateiMaxAlter);

		// Second card, reached by one next after first.
		JPanel panelAATerminplan = new JPanel();
		cardPanel.add(panelAATerminplan, "name_17430170164533");
		GridBagLayout gbl_panelAATerminplan = new GridBagLayout();
		// A single fixed cell of 498x427 that the terminplan panel fills.
		gbl_panelAATerminplan.columnWidths = new int[] { 498, 0 };
		gbl_panelAATerminplan.rowHeights = new int[] { 427, 0 };
		gbl_panelAATerminplan.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gbl_panelAATerminplan.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panelAATerminplan.setLayout(gbl_panelAATerminplan);

		JPanel panelTerminplan = new JPanel();
		GridBagConstraints gbc_panelTerminplan = new GridBagConstraints();
		gbc_panelTerminplan.weighty = 1.0;
		gbc_panelTerminplan.weightx = 1.0;
		gbc_panelTerminplan.fill = GridBagConstraints.BOTH;
		gbc_panelTerminplan.insets = new Insets(5, 5, 5, 5);
		gbc_panelTerminplan.anchor = GridBagConstraints.NORTHWEST;
		gbc_panelTerminplan.gridx = 0;
		gbc_panelTerminplan.gridy = 0;
		panelAATerminplan.add(panelTerminplan, gbc_panelTerminplan);
		panelTerminplan.setLayout(new BorderLayout(5, 5));

		// The table scrolls in the CENTER area, and the button column goes to EAST.
		terminScrollPane = SteElementFactory.createJScrollPane(terminTable);
		terminScrollPane.setPreferredSize(new Dimension(300, 220));
		panelTerminplan.add(terminScrollPane, BorderLayout.CENTER);

		JPanel panel_1 = new JPanel();
		panelTerminplan.add(panel_1, BorderLayout.EAST);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 0, 0 };
		gbl_panel_1.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_1.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_1.setLayout(gbl_panel_1);

		// Both buttons are created without a handler here. setHideActionText keeps any Action's
		// text off the button, and the preferred size makes each a 23x23 square.
		buttonNewTermin = SteElementFactory.createButton();
		buttonNewTermin.setHideActionText(true);
		buttonNewTermin.setPreferredSize(new Dimension(23, 23));
		GridBagConstraints gbc_buttonNewTermin = new GridBagConstraints();
		gbc_buttonNewTermin.insets = new Insets(0, 0, 5, 0);
		gbc_buttonNewTermin.gridx = 0;
		gbc_buttonNewTermin.gridy = 0;
		panel_1.add(buttonNewTermin, gbc_buttonNewTermin);

		buttonDeleteTermin = SteElementFactory.createButton();
		buttonDeleteTermin.setHideActionText(true);
		buttonDeleteTermin.setPreferredSize(new Dimension(23, 23));
		GridBagConstraints gbc_buttonDeleteTermin = new GridBagConstraints();
		gbc_buttonDeleteTermin.gridx = 0;
		gbc_buttonDeleteTermin.gridy = 1;
		panel_1.add(buttonDeleteTermin, gbc_buttonDeleteTermin);

		// Third card, reached by two next calls after first.
		JPanel panelAAFolgejob = new JPanel();
		cardPanel.add(panelAAFolgejob, "name_11528402492547");
		GridBagLayout gbl_panelAAFolgejob = new GridBagLayout();
		gbl_panelAAFolgejob.columnWidths = new int[] { 0, 0 };
		gbl_panelAAFolgejob.rowHeights = new int[] { 0, 0, 0 };
		gbl_panelAAFolgejob.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panelAAFolgejob.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panelAAFolgejob.setLayout(gbl_panelAAFolgejob);

		comboBoxVorherigerJob = SteElementFactory.createAscComboBox("Vorheriger Job", ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		GridBagConstraints gbc_comboBoxVorherigerJob = new GridBagConstraints();
		gbc_comboBoxVorherigerJob.insets = new Insets(5, 5, 5, 5);
		gbc_comboBoxVorherigerJob.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBoxVorherigerJob.gridx = 0;
		gbc_comboBoxVorherigerJob.gridy = 0;
		panelAAFolgejob.add(comboBoxVorherigerJob, gbc_comboBoxVorherigerJob);

		checkTrotzFehler = SteElementFactory.createJCheckBox("Trotz Fehler im Vorgänger-Job ausführen", null);
		GridBagConstraints gbc_checkTrotzFehler = new GridBagConstraints();
		gbc_checkTrotzFehler.insets = new Insets(5, 5, 5, 5);
		gbc_checkTrotzFehler.anchor = GridBagConstraints.WEST;
		gbc_checkTrotzFehler.gridx = 0;
		gbc_checkTrotzFehler.gridy = 1;
		panelAAFolgejob.add(checkTrotzFehler, gbc_checkTrotzFehler);
	}

	/**
	 * Protected and used by the selector listener; it returns null until the constructor has
	 * assigned cardPanel.
	 */
	protected JPanel getCardPanel() {
		return cardPanel;
	}

	/**
	 * Like the getters below, this returns the live widget rather than a snapshot, so callers read
	 * and change the form's current state directly.
	 */
	public AscComboBox getAusfuehrungsartCombobox() {
		return ausfuehrungsartCombobox;
	}

	public AscSingleDatePanel getExecuteEndDate() {
		return executeEndDate;
	}

	public AscTextField<TimeUtil> getExecuteStartTime() {
		return executeStartTime;
	}

	public AscTextField<TimeUtil> getExecuteEndTime() {
		return executeEndTime;
	}

	public JMABCheckBox getCbMontag() {
		return cbMontag;
	}

	public JMABCheckBox getCbDienstag() {
		return cbDienstag;
	}

	public JMABCheckBox getCbMittwoch() {
		return cbMittwoch;
	}

	public JMABCheckBox getCbDonnerstag() {
		return cbDonnerstag;
	}

	public JMABCheckBox getCbFreitag() {
		return cbFreitag;
	}

	public JMABCheckBox getCbSamstag() {
		return cbSamstag;
	}

	public JMABCheckBox getCbSonntag() {
		return cbSonntag;
	}

	public AscTextField<Integer> getIntervalWert() {
		return intervalWert;
	}

	public AscComboBox getIntervallEinheitComboBox() {
		return intervallEinheitComboBox;
	}

	public AscSingleDatePanel getExecuteStartDate() {
		return executeStartDate;
	}

	public JMABCheckBox getChckbxStartAufgrundStartdatei() {
		return chckbxStartAufgrundStartdatei;
	}

	public AscTextFieldFileTransfer getStartDateiName() {
		return startDateiName;
	}

	public AscTextField<Integer> getStartDateiWartezeit() {
		return startDateiWartezeit;
	}

	public JMABCheckBox getCheckTrotzFehler() {
		return checkTrotzFehler;
	}

	public AscComboBox getComboBoxVorherigerJob() {
		return comboBoxVorherigerJob;
	}

	public JMABScrollPane getTerminScrollPane() {
		return terminScrollPane;
	}

	public AscTable<StmJobTermin> getTerminTable() {
		return terminTable;
	}

	public JButton getButtonNewTermin() {
		return buttonNewTermin;
	}

	public JButton getButtonDeleteTermin() {
		return buttonDeleteTermin;
	}

	public JMABLabel getLabelWochentage() {
		return labelWochentage;
	}

	public AscTextField<Integer> getStartDateiMaxAlter() {
		return startDateiMaxAlter;
	}
}
