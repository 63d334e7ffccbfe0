/*
 * Builds the Swing panel where a person chooses whether and where new messages are forwarded by
 * e-mail, and keeps its widgets in step with an EmailModel. User input flows from listeners into
 * model setters, while the EmailData setters overridden here push values back into the widgets;
 * most listeners compare with the model first, so a value pushed in is not written back again.
 * Addresses are added and removed through AddEmailAction and DeleteEmailAction, which both receive
 * this panel, and priority changes go from a context menu on the table through changePriority to
 * the model. The "Ja"/"Nein" radio pair gates the other controls.
 */
package de.belnevex.emps.mdm.person.config.email;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 *
 *         Swing Component, das die Tabelle für die Emails anzeigt. Einfaches
 *         GUI, das völlig dumm ist. Keinerlei Funktionalität ausser anzeigen
 *         und interagieren mit dem User.
 * 
 */

public class EmailTab extends JMABPanel implements EmailData,
		ChangePriorityInterface {

	private static final long serialVersionUID = 1864813492043855308L;

	/**
	 * Supplies the translator and the data server used while building the widgets, and is passed
	 * to every component constructor.
	 */
	private final LauncherInterface launcherInterface;

	/**
	 * Shared model: listeners write user changes into it and read it first to skip writing values
	 * it already holds.
	 */
	private final EmailModel model;

	private final JMABLabel emailBenachrichtigungFrage;

	/**
	 * The "Ja" button; its selection is checked throughout to decide whether buttons and
	 * checkboxes may be enabled.
	 */
	private JMABRadioButton emailBenachrichtigung;
	private JMABRadioButton keineEmailBenachrichtigung;

	private JMABCheckBox cbInterneEmail;
	private JMABCheckBox cbPrivateEmail;

	private JMABCheckBox cbExterneMail;
	private JxTextField tfExterneMail;

	private EmailTableModel emailTableModel;
	private JMABTable emailTable;
	private JMABScrollPane scrollerTable;
	private JMABButton addEmailButton;
	private JMABButton deleteEmailButton;

	private AddEmailAction addEmailAction;
	private DeleteEmailAction deleteEmailAction;

	/**
	 * Fixed events handed to the add and delete actions when the business or private checkbox
	 * changes; their source is always this panel, so only the command strings tell them apart.
	 */
	private final ActionEvent internEMailEvent = new ActionEvent(this, 0,
			"intern_email");
	private final ActionEvent privateEMailEvent = new ActionEvent(this, 0,
			"private_email");

	/**
	 * Created in getEmailTabelle; mousePressed stores the clicked row object and message class in
	 * it, and changePriority reads them back.
	 */
	private PriorityContextMenu priorityContextMenu;

	private final Frame owner;
	private final ModulabbildArgs objectMap;

	/**
	 * Last address given to setEmailIntern, returned unchanged by getInterneEmailAddress; null
	 * until that setter has run.
	 */
	private String interneEmail;

	/**
	 * Last address given to setEmailPrivat, returned by getPrivateEmailAddress; null until that
	 * setter has run.
	 */
	private String privateEmail;
	private JMABCheckBox autoInGelesenCheckBox;
	private JMABLabel autoInGelesenLabel;
	private JxComboBox<Integer> autoInGelesenCombobox;

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
		// Forwards the id to the radio buttons, the table scroller and the context menu before the
		// panel itself; these fields are assigned in the constructor, so this needs construction
		// to have finished.
		emailBenachrichtigung.setEMPSModulAbbildId(modulabbildId, args);
		keineEmailBenachrichtigung.setEMPSModulAbbildId(modulabbildId, args);

		scrollerTable.setEMPSModulAbbildId(modulabbildId, args);
		priorityContextMenu.setEMPSModulAbbildId(modulabbildId, args);

		super.setEMPSModulAbbildId(modulabbildId, args);
	}

	public EmailTab(Frame owner,
			final LauncherInterface launcherInterface,
			EmailModel model, ModulabbildArgs objectMap) {
		super(launcherInterface);
		this.objectMap = objectMap;
		this.launcherInterface = launcherInterface;
		this.owner = owner;
		this.model = model;

		// Column 1 fills the width between two 10 px margins; rows alternate content and 3 px gaps
		// after a 15 px top gap, so the five parts land in cells 1,1, 1,3, 1,5, 1,7 and 1,9, the
		// last being a fixed 250 px high table area.
		double[][] layout = {
				{ 10, TableLayout.FILL, 10 },
				{ 15, 23, 3, 23, 3,
						TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3,
						250 } };
		setLayout(new TableLayout(layout));

		emailBenachrichtigungFrage = new JMABLabel(
				launcherInterface,
				this.launcherInterface
						.getTranslator()
						.translate(
								"Möchten Sie bei neuen Meldungen per E-Mail benachrichtigt werden?"));

		add(emailBenachrichtigungFrage, "1,1");
		// The builder calls assign the widget fields, so the public setters and getters only work
		// once the constructor has returned.
		add(getEmailBenachrichtigungRadioButtons(), "1,3");

		add(getEmailChooser(), "1,5");

		add(getAutoInGelesenPanel(), "1,7");
		add(getEmailTabelle(), "1,9");
	}

	private JMABPanel getAutoInGelesenPanel() {
		JMABPanel autoInGelesenPanel = new JMABPanel(launcherInterface);

		// The checkbox takes the free width and the combo box gets a fixed 75 px.
		double[][] layout = { { TableLayout.FILL, 3, TableLayout.PREFERRED, 75 }, { 23 } };

		autoInGelesenPanel.setLayout(new TableLayout(layout));

		TitledBorder createdTitledBorder = BorderFactory
				.createTitledBorder(launcherInterface
						.getTranslator()
						.translate(
								"Neue Meldungen automatisch in den nächsten Zustand überführen"));
		autoInGelesenPanel.setBorder(createdTitledBorder);

		autoInGelesenCheckBox = new JMABCheckBox(launcherInterface,
				launcherInterface.getTranslator().translate("Automatisch nach X Tagen überführen"));
		// Writes the checkbox state to the model only when it differs, so when
		// setMdmIsAutoInNaechstenZustandWennEmail ticks the box to match the model, nothing is
		// written back.
		autoInGelesenCheckBox.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (model.getMdmIsAutoInNaechstenZustandWennEmail() != autoInGelesenCheckBox
						.isSelected()) {
					model.setMdmIsAutoInNaechstenZustandWennEmail(autoInGelesenCheckBox
							.isSelected());
				}
			}
		});

		// One translated HTML tooltip is shared by the checkbox, the label, the combo box and the
		// panel.
		String tooltip = launcherInterface
				.getTranslator()
				.translate(
						"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Automatisch nach X Tagen &#252;berf&#252;hren</b></p><p style=\"margin-top: 0\" align=\"left\">Alle Meldungen, die keine Aktionsmeldungen sind und f&#252;r die eine E-Mail versendet</p><p style=\"margin-top: 0\" align=\"left\">werden soll, werden automatisch vom Zustand Neu in den n&#228;chsten Zustand (Gelesen </p><p style=\"margin-top: 0\" align=\"left\">oder Information) &#252;berf&#252;hrt. Anzahl Tage gibt an, wie lange die Meldung im Zustand</p><p style=\"margin-top: 0\" align=\"left\">Neu bleibt, nachdem die E-Mail versendet wurde.</p></body></html>");
		autoInGelesenCheckBox.setToolTipText(tooltip);

		autoInGelesenLabel = new JMABLabel(launcherInterface, launcherInterface.getTranslator()
				.translate("Anzahl Tage: "));
		autoInGelesenLabel.setToolTipText(tooltip);
		// Label and combo box start disabled; setRestEnabled enables them only while the checkbox
		// is ticked and notifications are on.
		autoInGelesenLabel.setEnabled(false);

		autoInGelesenCombobox = new JxComboBox<Integer>(launcherInterface,
				null);
		autoInGelesenCombobox.addSelectionListener(new SelectionListener<Integer>() {

			@Override
			public void itemGotSelected(Integer param) {
				// A null selection is ignored, and a day count equal to the model's is not written
				// again.
				if (param != null
						&& !param
								.equals(model
										.getMdmAutoInNaechstenZustandWennEmailAnzahlTage())) {
					model.setMdmAutoInNaechstenZustandWennEmailAnzahlTage(param);
				}
			}

		});

		autoInGelesenCombobox.setToolTipText(tooltip);
		autoInGelesenCombobox.setEnabled(false);
		// Offers the day counts 0 to 20, 21 Integer items in all.
		for (int i = 0; i < 21; i++) {
			autoInGelesenCombobox.addItem(i);
		}

		autoInGelesenPanel.setToolTipText(tooltip);

		autoInGelesenPanel.add(autoInGelesenCheckBox, "0,0");
		autoInGelesenPanel.add(autoInGelesenLabel, "2,0");
		autoInGelesenPanel.add(autoInGelesenCombobox, "3,0");

		return autoInGelesenPanel;
	}

	private JMABPanel getEmailTabelle() {

		JMABPanel emailTabelle = new JMABPanel(launcherInterface);

		// The scroll pane fills column 0 across all three rows (cell 0,0,0,2), and the delete
		// button sits in the 23 px column 2 of the first row.
		double[][] layout = { { TableLayout.FILL, 3, 23 },
				{ 23, 3, TableLayout.FILL } };
		emailTabelle.setLayout(new TableLayout(layout));

		TitledBorder createdTitledBorder = BorderFactory
				.createTitledBorder(launcherInterface.getTranslator()
						.translate("Empfänger Einstellung"));
		emailTabelle.setBorder(createdTitledBorder);

		// The table model is built from every message class the data server returns and from the
		// model's person; the columns sized below come from it.
		emailTableModel = new EmailTableModel(launcherInterface.getTranslator(), launcherInterface,
				launcherInterface.getDataserver().getMeldungsmanagement()
						.getAllMeldeKlassen(), model.getPerson());

		emailTable = new JMABTable(launcherInterface);
		// Mit Hilfe des EmailTableModel wird die Anzeige der Emailtable mit
		// zusätzlicher Funktionalität versehen
		emailTable.setModel(emailTableModel);
		// Die Table-Header dürfen nicht versetzt werden
		emailTable.getTableHeader().setReorderingAllowed(false);
		emailTable.getTableHeader().setFocusable(true);

		// Erst einmal die Größen und Auto-resize setzen
		emailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// With auto-resize and header resizing both off, neither the table nor a drag by the user
		// can change the widths set below.
		emailTable.getTableHeader().setResizingAllowed(false);
		// Selected rows always form one contiguous range, which getAllSelectedEmail walks.
		emailTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// ToolTip-Renderer für den Header
		emailTable.getTableHeader().setDefaultRenderer(
				new TableHeaderRenderer(launcherInterface));

		// Setting min and max to the same value pins each width: column 0 gets 150 px and every
		// other column 50 px, so with three further columns the table is 150 + 3 × 50 = 300 px
		// wide.
		for (int i = 0; i < emailTable.getColumnCount(); i++) {
			TableColumn col = emailTable.getColumnModel().getColumn(i);
			if (i == 0) {
				col.setMaxWidth(150);
				col.setMinWidth(150);
			} else {
				col.setMaxWidth(50);
				col.setMinWidth(50);
			}

		}

		// Wollen nur dann den Button deaktiviert und Activiert haben, wenn in
		// der Tabelle was selektiert wird
		emailTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {

					// Enables delete only while rows are selected and "Ja" is chosen; an empty
					// selection always disables it, while a selection under "Nein" leaves the
					// button as it is.
					public void valueChanged(ListSelectionEvent e) {
						if (emailTable.getSelectedRows() != null
								&& emailTable.getSelectedRows().length > 0) {
							// wenn die Emails aktiviert sind
							if (emailBenachrichtigung.isSelected()) {
								deleteEmailButton.setEnabled(true);
							}
						} else {
							deleteEmailButton.setEnabled(false);
						}

					}
				});

		emailTable.getTableHeader().addComponentListener(
				new ComponentListener() {

					// Reapplies the 150 px and 50 px widths each time the header changes size; the
					// other three callbacks do nothing.
					public void componentResized(ComponentEvent e) {
						for (int i = 0; i < emailTable.getColumnCount(); i++) {
							TableColumn col = emailTable.getColumnModel()
									.getColumn(i);
							if (i == 0) {
								col.setMaxWidth(150);
								col.setMinWidth(150);
							} else {
								col.setMaxWidth(50);
								col.setMinWidth(50);
							}

						}

					}

					public void componentShown(ComponentEvent e) {
					}

					public void componentHidden(ComponentEvent e) {
					}

					public void componentMoved(ComponentEvent e) {
					}
				});

		// Ein Renderer, der im Table die Prioritäten mit Tooltips anzeigt

		emailTable.setDefaultRenderer(Object.class, new JxTableRenderer(
				launcherInterface) {
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				Component component = super.getTableCellRendererComponent(
						table, value, isSelected, hasFocus, row, column);
				// Only String values shown in a JLabel get a tooltip; other values and components
				// are returned as the base renderer made them.
				if (value instanceof String && component instanceof JLabel) {
					JLabel label = (JLabel) component;
					String wert = (String) value;
					label.setText(wert);
					label.setToolTipText(launcherInterface.getTranslator()
							.translate("Alle Meldungen weiterleiten"));
					// The first matching test wins: "-" first, then the digits 2 to 6 in order,
					// else the all-messages tooltip set above. For example "3" gets the
					// less-than-three text, while a value holding both "2" and "5" gets the
					// less-than-two text because the "2" test comes first.
					if (wert.contains("-")) {
						label.setToolTipText(launcherInterface.getTranslator()
								.translate("Keine Meldung weiterleiten"));

					} else if (wert.contains("2")) {
						label.setToolTipText(launcherInterface
								.getTranslator()
								.translate(
										"Nur Meldungen weiterleiten, deren Priorität kleiner als zwei ist"));
					} else if (wert.contains("3")) {
						label.setToolTipText(launcherInterface
								.getTranslator()
								.translate(
										"Nur Meldungen weiterleiten, deren Priorität kleiner als drei ist"));
					} else if (wert.contains("4")) {
						label.setToolTipText(launcherInterface
								.getTranslator()
								.translate(
										"Nur Meldungen weiterleiten, deren Priorität kleiner als vier ist"));
					} else if (wert.contains("5")) {
						label.setToolTipText(launcherInterface
								.getTranslator()
								.translate(
										"Nur Meldungen weiterleiten, deren Priorität kleiner als fünf ist"));
					} else if (wert.contains("6")) {
						label.setToolTipText(launcherInterface
								.getTranslator()
								.translate(
										"Nur Meldungen weiterleiten, deren Priorität kleiner als sechs ist"));
					}
					return label;
				}
				return component;
			}
		});
		// The table is shown inside this scroll pane, which also receives the access id in
		// setEMPSModulAbbildId.
		scrollerTable = new JxScrollPane(launcherInterface, emailTable);
		// The menu receives this panel as its ChangePriorityInterface.
		priorityContextMenu = new PriorityContextMenu(owner,
				launcherInterface, this);
		emailTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// rowAtPoint and columnAtPoint return -1 outside the cells, which the range checks
				// reject; column 0 never opens the menu, and no column does under "Nein". A click
				// in row 2, column 3 stores row 2's object and column 3's message class, then
				// shows the menu at the click point.
				int row = emailTable.rowAtPoint(e.getPoint()), column = emailTable
						.columnAtPoint(e.getPoint());
				if (emailBenachrichtigung.isSelected() && column > 0
						&& column < emailTable.getColumnCount() && row > -1
						&& row < emailTable.getRowCount()) {
					priorityContextMenu
							.setSelectedEmailWeiterleitung(((EmailTableModel) emailTable
									.getModel()).getObjectAtRow(row));
					priorityContextMenu
							.setSelectedMeldeklasse(((EmailTableModel) emailTable
									.getModel()).getSelectedMeldeklasse(column));
					priorityContextMenu.show(emailTable, e.getPoint().x,
							e.getPoint().y);
				}
			}
		});

		// UM LÖSCHEN ZU AKTIVIEREN UND ZU DEAKTIVIEREN

		deleteEmailAction = new DeleteEmailAction(this, launcherInterface);

		// Any non-writeable state hides the button instead of showing it disabled; every writeable
		// state is passed on as WRITEABLE.
		deleteEmailButton = new JMABButton(launcherInterface, deleteEmailAction) {

			private static final long serialVersionUID = 1L;

			@Override
			public void setReadWriteState(
					de.belnevex.base.util.rrm.components.ReadWriteState state) {
				if (state.isWriteable()) {
					super.setReadWriteState(ReadWriteState.WRITEABLE);
				} else {
					super.setReadWriteState(ReadWriteState.HIDDEN);
				}

			};
		};
		// Uses the same id as the other-address checkbox, text field and add button, so all four
		// are configured by one id.
		deleteEmailButton
				.setEMPSModulAbbildId(
						"M_MDM.D_MDM_Einstellungen.L_EinstellungEmail.D_AndereEmail",
						objectMap);
		// Both buttons carry the command extern_email, while the checkbox events use intern_email
		// and private_email.
		deleteEmailButton.setActionCommand("extern_email");
		deleteEmailButton.setPreferredSize(new Dimension(23, 23));

		emailTabelle.add(scrollerTable, "0,0,0,2");
		emailTabelle.add(deleteEmailButton, "2,0");

		return emailTabelle;
	}

	private JMABPanel getEmailChooser() {

		JMABPanel emailChooser = new JMABPanel(launcherInterface);

		// Three checkboxes and the address panel stack in cells 0,0, 0,2, 0,4 and 0,6, separated
		// by 3 px gaps.
		double[][] layout = { { TableLayout.FILL }, {

		TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3,
				TableLayout.PREFERRED, 3, TableLayout.PREFERRED } };
		emailChooser.setLayout(new TableLayout(layout));

		cbInterneEmail = new JMABCheckBox(launcherInterface,
				"Meldungen an die geschäftliche E-Mail-Adresse senden");
		cbInterneEmail
				.setEMPSModulAbbildId(
						"M_MDM.D_MDM_Einstellungen.L_EinstellungEmail.D_InterneEmail",
						objectMap);
		// Ticking adds the business address through the add action and clearing removes it through
		// the delete action, each only when the model flag does not already hold the new state, so
		// a repeated event runs no second add or delete. The model flag is set before the action
		// runs.
		cbInterneEmail.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Hinzufügen
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (!model.getMdmBenachrichtigeInterneEmail()) {
						model.setMdmBenachrichtigeInterneEmail(true);
						addEmailAction.actionPerformed(internEMailEvent);
					}
				} else if (e.getStateChange() == ItemEvent.DESELECTED) {
					// Löschen
					if (model.getMdmBenachrichtigeInterneEmail()) {
						model.setMdmBenachrichtigeInterneEmail(false);
						deleteEmailAction.actionPerformed(internEMailEvent);
					}
				}

			}
		});

		cbPrivateEmail = new JMABCheckBox(launcherInterface,
				"Meldungen an die private E-Mail-Adresse senden");
		cbPrivateEmail
				.setEMPSModulAbbildId(
						"M_MDM.D_MDM_Einstellungen.L_EinstellungEmail.D_PrivateEmail",
						objectMap);
		// Same pattern as the business checkbox, using the private event and the private model
		// flag.
		cbPrivateEmail.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Hinzufügen
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (!model.getMdmBenachrichtigePrivateEmail()) {
						model.setMdmBenachrichtigePrivateEmail(true);
						addEmailAction.actionPerformed(privateEMailEvent);
					}
				} else if (e.getStateChange() == ItemEvent.DESELECTED) {
					// Löschen
					if (model.getMdmBenachrichtigePrivateEmail()) {
						model.setMdmBenachrichtigePrivateEmail(false);
						deleteEmailAction.actionPerformed(privateEMailEvent);
					}
				}

			}
		});

		cbExterneMail = new JMABCheckBox(launcherInterface,
				"Meldungen an andere E-Mail Adresse senden");
		cbExterneMail
				.setEMPSModulAbbildId(
						"M_MDM.D_MDM_Einstellungen.L_EinstellungEmail.D_AndereEmail",
						objectMap);
		// Unlike the two checkboxes above, this one writes the model on every event without
		// comparing and runs no action; other addresses come in through the text field and the add
		// button.
		cbExterneMail.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					model.setMdmBenachrichtigeBenutzerEmail(true);
				} else {
					model.setMdmBenachrichtigeBenutzerEmail(false);
				}
			}
		});
		tfExterneMail = new JxTextField(launcherInterface,
				launcherInterface.getTranslator());
		tfExterneMail.setEMPSModulAbbildId(
				"M_MDM.D_MDM_Einstellungen.L_EinstellungEmail.D_AndereEmail",
				objectMap);
		// The text is set before the document listener is attached, so this initial value triggers
		// none of the callbacks below.
		tfExterneMail.setText("extern@email.de");
		tfExterneMail.getDocument().addDocumentListener(
				new DocumentListener() {

					// All three callbacks apply one rule: a non-empty text enables add only while
					// "Ja" is chosen, an empty text always disables it, and a non-empty text under
					// "Nein" leaves the button as it is.
					public void changedUpdate(DocumentEvent e) {
						if (tfExterneMail.getText() != null
								&& !tfExterneMail.getText().equals("")) {
							if (emailBenachrichtigung.isSelected()) {
								addEmailButton.setEnabled(true);
							}
						} else {
							addEmailButton.setEnabled(false);
						}

					}

					public void insertUpdate(DocumentEvent e) {
						if (tfExterneMail.getText() != null
								&& !tfExterneMail.getText().equals("")) {
							if (emailBenachrichtigung.isSelected()) {
								addEmailButton.setEnabled(true);
							}
						} else {
							addEmailButton.setEnabled(false);
						}
					}

					public void removeUpdate(DocumentEvent e) {
						if (tfExterneMail.getText() != null
								&& !tfExterneMail.getText().equals("")) {
							if (emailBenachrichtigung.isSelected()) {
								addEmailButton.setEnabled(true);
							}
						} else {
							addEmailButton.setEnabled(false);
						}

					}
				});

		emailChooser.add(cbInterneEmail, "0,0");
		emailChooser.add(cbPrivateEmail, "0,2");
		emailChooser.add(cbExterneMail, "0,4");

		emailChooser.add(getExternMailPanel(), "0,6");

		return emailChooser;
	}

	private JMABPanel getExternMailPanel() {

		JMABPanel externMailPanel = new JMABPanel(launcherInterface);
		// The text field fills column 0 and the 23 px add button sits in column 2, one 23 px row
		// high.
		double[][] layout = { { TableLayout.FILL, 3, 23 },
				{ 23 } };

		externMailPanel.setLayout(new TableLayout(layout));
		externMailPanel
				.setBorder(BorderFactory
						.createTitledBorder(launcherInterface
								.getTranslator()
								.translate(
										"Andere E-Mail-Adressen hinzufügen")));

		// Created here, inside the getEmailChooser call, so it exists before the constructor
		// returns and before any checkbox listener can run it.
		addEmailAction = new AddEmailAction(this, launcherInterface);

		// Like the delete button, a non-writeable state hides this button rather than disabling
		// it.
		addEmailButton = new JMABButton(launcherInterface, addEmailAction) {

			private static final long serialVersionUID = 1L;

			@Override
			public void setReadWriteState(
					de.belnevex.base.util.rrm.components.ReadWriteState state) {
				if (state.isWriteable()) {
					super.setReadWriteState(ReadWriteState.WRITEABLE);
				} else {
					super.setReadWriteState(ReadWriteState.HIDDEN);
				}

			};
		};
		addEmailButton.setPreferredSize(new Dimension(23, 23));
		addEmailButton
				.setEMPSModulAbbildId(
						"M_MDM.D_MDM_Einstellungen.L_EinstellungEmail.D_AndereEmail",
						objectMap);
		addEmailButton.setActionCommand("extern_email");

		externMailPanel.add(tfExterneMail, "0,0");
		externMailPanel.add(addEmailButton, "2,0");

		return externMailPanel;
	}

	private JMABPanel getEmailBenachrichtigungRadioButtons() {

		// This local panel shadows the field of the same name, which is why the radio buttons
		// below are reached through this.
		JMABPanel emailBenachrichtigung = new JMABPanel(launcherInterface);
		double[][] layout = { {

		TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.FILL }, {

		23 } };
		emailBenachrichtigung.setLayout(new TableLayout(layout));

		// "Ja" starts selected, so until a setter runs, notifications count as on for every enable
		// check.
		this.emailBenachrichtigung = new JMABRadioButton(launcherInterface,
				launcherInterface.getTranslator().translate("Ja"));
		this.emailBenachrichtigung.setSelected(true);
		// Mirrors the "Ja" state into the model only when it differs; only this button has a
		// listener, and picking "Nein" makes the group deselect "Ja", which arrives here as
		// DESELECTED.
		this.emailBenachrichtigung.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (!model.getEmailBenachrichtigung()) {
						model.setEmailBenachrichtigung(true);
					}
				} else {
					if (model.getEmailBenachrichtigung()) {
						model.setEmailBenachrichtigung(false);
					}
				}
			}
		});
		keineEmailBenachrichtigung = new JMABRadioButton(launcherInterface,
				launcherInterface.getTranslator().translate("Nein"));
		// The group keeps at most one of the two selected, so selecting one clears the other.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(this.emailBenachrichtigung);
		buttonGroup.add(keineEmailBenachrichtigung);

		emailBenachrichtigung.add(this.emailBenachrichtigung, "0,0");
		emailBenachrichtigung.add(keineEmailBenachrichtigung, "2,0");

		return emailBenachrichtigung;

	}

	private void setRestEnabled(boolean enabled) {
		// A true argument is overridden to false while "Nein" is selected, so nothing below can be
		// enabled under "Nein".
		if (enabled && keineEmailBenachrichtigung.isSelected()) {
			enabled = false;
		}
		cbExterneMail.setEnabled(enabled);
		cbInterneEmail.setEnabled(enabled);
		cbPrivateEmail.setEnabled(enabled);

		tfExterneMail.setEnabled(enabled);

		addEmailButton.setEnabled(enabled);
		// Delete needs a table selection and the day label and combo box need the auto checkbox;
		// for example true with "Ja", no selection and the box unticked leaves delete, label and
		// combo box disabled while the rest is enabled.
		if (enabled && emailTable.getSelectedRows() != null
				&& emailTable.getSelectedRows().length > 0) {
			deleteEmailButton.setEnabled(enabled);
		} else {
			deleteEmailButton.setEnabled(false);
		}

		autoInGelesenCheckBox.setEnabled(enabled);
		if (enabled && autoInGelesenCheckBox.isSelected()) {

			autoInGelesenLabel.setEnabled(enabled);
			autoInGelesenCombobox.setEnabled(enabled);
		} else {
			autoInGelesenLabel.setEnabled(false);
			autoInGelesenCombobox.setEnabled(false);
		}

		emailTable.setEnabled(enabled);

	}

	/**
	 * Setzt nur den Löschknopf, abhängig davon, ob Benachrichtigungen aktiv
	 * sind und in der Tabelle etwas selektiert ist
	 * 
	 * @param enabled ob der Löschknopf aktiviert werden darf
	 */
	private void setPrivateEmailHinzufuegenEnabled(boolean enabled) {
		// Same "Nein" override and selection check as in setRestEnabled, applied to the delete
		// button alone.
		if (enabled && keineEmailBenachrichtigung.isSelected()) {
			enabled = false;
		}
		if (enabled && emailTable.getSelectedRows() != null
				&& emailTable.getSelectedRows().length > 0) {
			deleteEmailButton.setEnabled(enabled);
		} else {
			deleteEmailButton.setEnabled(false);
		}

	}

	public String getInterneEmailAddress() {
		// Returns the cached value from setEmailIntern, not anything read from the checkbox.
		return interneEmail;
	}

	public String getPrivateEmailAddress() {
		return privateEmail;
	}

	public String getExterneEmailAddress() {
		// Reads the text field at call time, so it returns whatever is currently typed.
		return tfExterneMail.getText();
	}

	public void addEmailToList(String emailText) {
		// Passes the address straight to the model; the table is not touched here.
		model.addEmailToList(emailText);
	}

	public void deleteEmailFromList(String email) {
		model.deleteEmailFromList(email);
	}

	public void setInterneEmailAddressSelected(boolean bool) {
		// setSelected fires the item listener when the state actually changes, which updates the
		// model and runs the add or delete action.
		cbInterneEmail.setSelected(bool);

	}

	public void setPrivateEmailAddressSelected(boolean bool) {
		cbPrivateEmail.setSelected(bool);

	}

	@Override
	public void setEmailBenachrichtigung(boolean mdmEmailBenachrichtigung) {
		// Changes the radio pair only when it disagrees with the value; selecting one clears the
		// other and fires the "Ja" listener, which writes the model only if it differs.
		// setRestEnabled then runs in every case.
		if (mdmEmailBenachrichtigung && keineEmailBenachrichtigung.isSelected()) {
			this.emailBenachrichtigung.setSelected(true);
			this.keineEmailBenachrichtigung.setSelected(false);
		} else if (!mdmEmailBenachrichtigung && emailBenachrichtigung.isSelected()) {
			this.keineEmailBenachrichtigung.setSelected(true);
			this.emailBenachrichtigung.setSelected(false);
		}
		
		setRestEnabled(mdmEmailBenachrichtigung);

	}

	@Override
	public void setMdmBenachrichtigeBenutzerEmail(
			Boolean mdmBenachrichtigeBenutzerEmail) {

		// The argument must not be null, since it is unboxed in these conditions; the checkbox
		// changes only when it disagrees, and its listener then writes the same value to the
		// model.
		if (mdmBenachrichtigeBenutzerEmail && !cbExterneMail.isSelected()) {
			cbExterneMail.setSelected(mdmBenachrichtigeBenutzerEmail);
		} else if (!mdmBenachrichtigeBenutzerEmail && cbExterneMail.isSelected()) {
			cbExterneMail.setSelected(mdmBenachrichtigeBenutzerEmail);
		}

		// The delete button follows this flag, not the business or private flags.
		setPrivateEmailHinzufuegenEnabled(mdmBenachrichtigeBenutzerEmail);

	}

	@Override
	public void setMdmBenachrichtigeInterneEmail(
			Boolean mdmBenachrichtigeInterneEmail) {
		// Only the checkbox changes here; its listener runs the add or delete action when the
		// model flag differs from the new state. The argument must not be null, as it is unboxed.
		if (mdmBenachrichtigeInterneEmail && !cbInterneEmail.isSelected()) {
			cbInterneEmail.setSelected(mdmBenachrichtigeInterneEmail);
		} else if (!mdmBenachrichtigeInterneEmail
				&& cbInterneEmail.isSelected()) {
			cbInterneEmail.setSelected(mdmBenachrichtigeInterneEmail);
		}

	}

	@Override
	public void setMdmBenachrichtigePrivateEmail(
			Boolean mdmBenachrichtigePrivateEmail) {

		// Same as the business variant, with the private checkbox; a null argument is not allowed,
		// as it is unboxed.
		if (mdmBenachrichtigePrivateEmail && !cbPrivateEmail.isSelected()) {
			cbPrivateEmail.setSelected(mdmBenachrichtigePrivateEmail);
		} else if (!mdmBenachrichtigePrivateEmail
				&& cbPrivateEmail.isSelected()) {
			cbPrivateEmail.setSelected(mdmBenachrichtigePrivateEmail);
		}

	}

	@Override
	public void setMdmIsAutoInNaechstenZustandWennEmail(
			boolean mdmIsAutoInNaechstenZustandWennEmail) {
		// The day count is reloaded from the model only when the checkbox state changes; the combo
		// box's enabled state follows the argument every time, while the label is left to
		// setRestEnabled.
		if (mdmIsAutoInNaechstenZustandWennEmail != autoInGelesenCheckBox
				.isSelected()) {
			autoInGelesenCheckBox.setSelected(mdmIsAutoInNaechstenZustandWennEmail);
			autoInGelesenCombobox.setSelectedItem(model
					.getMdmAutoInNaechstenZustandWennEmailAnzahlTage());
		}
		autoInGelesenCombobox.setEnabled(mdmIsAutoInNaechstenZustandWennEmail);
	}

	@Override
	public void setMdmAutoInNaechstenZustandWennEmailAnzahlTage(
			int mdmAutoInNaechstenZustandWennEmailAnzahlTage) {
		// The int is boxed to an Integer to match the items 0 to 20.
		autoInGelesenCombobox.setSelectedItem(mdmAutoInNaechstenZustandWennEmailAnzahlTage);
	}

	@Override
	public void setEmailIntern(String email) {
		// A non-empty address enables the checkbox only while "Ja" is chosen and shows the address
		// in the translated label through %1s, a string of at least one character.
		if (email != null && !email.equals("")) {
			if (emailBenachrichtigung.isSelected()) {
				cbInterneEmail.setEnabled(true);
			} else {
				cbInterneEmail.setEnabled(false);
			}
			cbInterneEmail
					.setText(String
							.format(launcherInterface
									.getTranslator()
									.translate(
											"Meldungen an die geschäftliche E-Mail-Adresse senden (%1s)"),
									email));
		} else {
			// A null or empty address runs the delete action for the business event first, then
			// disables and clears the checkbox; clearing fires its listener, which runs the delete
			// action again if the model flag is still set.
			deleteEmailAction.actionPerformed(internEMailEvent);
			cbInterneEmail.setEnabled(false);
			cbInterneEmail.setSelected(false);
			cbInterneEmail
					.setText(launcherInterface
							.getTranslator()
							.translate(
									"Meldungen an die geschäftliche E-Mail-Adresse senden"));
		}

		// Stored even when null or empty, so getInterneEmailAddress returns exactly the last
		// argument.
		this.interneEmail = email;

	}

	@Override
	public void setEmailPrivat(String privateEmail) {
		// Same rules as setEmailIntern, applied to the private checkbox and the private event.
		if (privateEmail != null && !privateEmail.equals("")) {
			if (emailBenachrichtigung.isSelected()) {
				cbPrivateEmail.setEnabled(true);
			} else {
				cbPrivateEmail.setEnabled(false);
			}
			cbPrivateEmail
					.setText(String
							.format(launcherInterface
									.getTranslator()
									.translate(
											"Meldungen an die private E-Mail-Adresse senden (%1s)"),
									privateEmail));
		} else {
			deleteEmailAction.actionPerformed(privateEMailEvent);
			cbPrivateEmail.setEnabled(false);
			cbPrivateEmail.setSelected(false);
			cbPrivateEmail
					.setText(launcherInterface
							.getTranslator()
							.translate(
									"Meldungen an die private E-Mail-Adresse senden"));
		}
		// Stored even when null or empty, so getPrivateEmailAddress returns exactly the last
		// argument.
		this.privateEmail = privateEmail;

	}

	public List<String> getAllSelectedEmail() {
		// Collects the column 0 value of each selected row as text, in row order, skipping null
		// cells; with no selection the list is empty.
		List<String> list = new LinkedList<String>();
		if (emailTable.getSelectedRows() != null) {
			for (int i = 0; i < emailTable.getSelectedRowCount(); i++) {
				int row = emailTable.getSelectedRows()[i];
				// prüfen, ob das Feld in der ersten Spalte nicht null ist
				if (emailTable.getValueAt(row, 0) != null) {
					list.add(emailTable.getValueAt(row, 0).toString());
				}
			}
		}
		return list;
	}

	public void changePriority(int prio) {
		// Applies the chosen priority to the row object and message class that mousePressed stored
		// in the menu before showing it.
		model.setPriority(priorityContextMenu.getSelectedEmailWeiterleitung(),
				priorityContextMenu.getSelectedMeldeklasse(), prio);

	}
}
