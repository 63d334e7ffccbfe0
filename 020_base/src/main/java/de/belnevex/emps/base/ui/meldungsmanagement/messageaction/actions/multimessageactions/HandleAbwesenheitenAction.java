/*
 * Shows a modal dialog in which the user approves or rejects several absence requests (Urlaub) at
 * once, each reached through a message and paired with a decision option. The constructor resolves
 * each message to an Urlaub and its Workflow and keeps only pairs where both are found. It
 * pre-marks each decidable entry as approved, then builds the dialog and shows it. The table, the
 * bulk buttons and the OK handler all read and write the shared urlaub2genehmigt map, and
 * canChangeUrlaub gates every change. The parent frame is hidden while the dialog is open and is
 * shown again in close.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction.actions.multimessageactions;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.anwesenheitsliste.AnwesenheitslisteDialog;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.EntscheidungUrlaubsantragFactory;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HandleAbwesenheitenAction {

	/**
	 * Holds the option whose doPositive or doNegative applies the decision when OK is pressed; its
	 * key set, copied once, becomes the table rows.
	 */
	private final Map<Urlaub, EntscheidungUrlaubsantragFactory.HandleUrlaubOption> urlaub2Option;
	private final LauncherInterface launcher;
	private final Translator translator;
	/**
	 * Decision per request: true means approve and false means reject. Null marks a request that
	 * cannot be decided, and isAbwesenheitGenehmigt reads null as false.
	 */
	private final Map<Urlaub, Boolean> urlaub2genehmigt;
	@SuppressWarnings("unused")
	private final DataServer dataServer;

	private JDialog dialog;
	private JxTable<Urlaub> table;
	private HandleAbwesenheitTableModel tableModel;
	private JxButton buttonAlleGenehmigen;
	private JxButton buttonAlleAblehnen;
	private JLabel detailLabel;
	/**
	 * Becomes true in the constructor as soon as one request is decidable. getInfoPanel reads it
	 * to decide whether to add the bulk buttons, so it must be set before init runs.
	 */
	private boolean enableRadioButtons = false;
	private JMABButton jumpToAbwesenheitenButton;
	private JMABButton showAnwesenheitsListeButton;
	/**
	 * Filled in the constructor and read by canChangeUrlaub. A request with no entry here is never
	 * decidable.
	 */
	private final HashMap<Urlaub, Workflow> urlaub2Workflow;
	private final ModuleInterface parentModule;


	public HandleAbwesenheitenAction(final ModuleInterface parent, final Map<Meldung, EntscheidungUrlaubsantragFactory.HandleUrlaubOption> meldungen2options, final LauncherInterface lau) {
		this.parentModule = parent;
		this.launcher = lau;
		this.translator = launcher.getTranslator();
		this.dataServer = launcher.getDataserver();

		this.urlaub2Option = new HashMap<>();
		this.urlaub2genehmigt = new HashMap<>();
		this.urlaub2Workflow = new HashMap<>();

		// Each message is resolved to an Urlaub and a Workflow. If two messages resolve to the
		// same Urlaub, the one iterated later overwrites the option, in HashMap order.
		for (Map.Entry<Meldung, EntscheidungUrlaubsantragFactory.HandleUrlaubOption> entry : meldungen2options.entrySet()) {
			Meldung meldung = entry.getKey();
			PersistentEMPSObject obj = null;
			Workflow wf = null;
			Urlaub urlaub = null;

			// The message's own assignment yields an Urlaub only if it is one; otherwise urlaub
			// stays null.
			obj = meldung.getMeldeZuordnung();
			if(obj != null) {
				if(obj instanceof Urlaub) {
					urlaub = (Urlaub)obj;
				}
			}

			// Only a WorkflowElement source supplies a workflow, and its Urlaub replaces the one
			// from the assignment. Messages with any other source therefore fail the check below.
			if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
				WorkflowElement elem = (WorkflowElement)meldung.getMeldeQuelle();
				wf = elem.getWorkflow();
				urlaub = elem.getWorkflow().getUrlaub();
			}

			// Messages lacking an Urlaub or a Workflow are dropped without notice. The workflow
			// must be stored before canChangeUrlaub is called, because that method looks it up in
			// urlaub2Workflow.
			if (urlaub != null && wf != null) {
				this.urlaub2Option.put(urlaub, entry.getValue());
				this.urlaub2Workflow.put(urlaub, wf);
				if (canChangeUrlaub(urlaub)) {
					this.urlaub2genehmigt.put(urlaub, true);
					this.enableRadioButtons = true;
				} else {
					this.urlaub2genehmigt.put(urlaub, null);
				}
			}
		}

		// The dialog is modal, so this call and the constructor return only after the dialog is
		// closed.
		init();
	}

	private void init() {
		dialog = new JDialog(parentModule.getFrame(), true);
		// Closing with the window button goes through close(), so the parent frame is made visible
		// again.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		dialog.setContentPane(getDialogMainPanel());

		// Selecting the first row fires the selection listener, which fills the detail label and
		// enables the navigation buttons. The buttons already exist, because getDialogMainPanel
		// ran first.
		getTable().changeSelection(0, 0, false, false);
		dialog.pack();
		dialog.setLocationRelativeTo(parentModule.getFrame());
		// Column widths are set after pack, once the table has been laid out.
		getTable().automaticTableColumnWidth();
		parentModule.getFrame().toBack();
		// The parent frame stays hidden until close() shows it again.
		parentModule.getFrame().setVisible(false);
		dialog.setVisible(true);
	}

	/**
	 * Returns false both for a rejection and for a request that cannot be decided.
	 */
	private boolean isAbwesenheitGenehmigt(Urlaub urlaub) {
		return (urlaub2genehmigt.get(urlaub) != null ? urlaub2genehmigt.get(urlaub) : false);
	}

	/**
	 * Silently ignored for requests that cannot be decided, so toggling those rows changes
	 * nothing.
	 */
	private void setAbwesenheitGenehmigt(Urlaub urlaub, boolean genehmigt) {
		if (canChangeUrlaub(urlaub)) {
			urlaub2genehmigt.put(urlaub, genehmigt);
		}
	}

	private JMABPanel getDialogMainPanel() {
		JMABPanel mainPanel = new JMABPanel(launcher);
		mainPanel.setLayout(new BorderLayout());

		JxImageIcon icon = launcher.getGraphic().getIconsForPerson().getHoliday();
		String title = translator.translate("Urlaub, Gleitzeit, Abwesenheit");
		JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(600, 70), title, JxHintergrundPanel.PICTURE_GREEN);

		JPanel middlePanel = getMiddlePanel();

		OkAbbrButtonPanel bottomPanel = new OkAbbrButtonPanel(true);
		bottomPanel.addOKButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only decidable requests are acted on. Each gets doPositive if marked approved,
				// otherwise doNegative. Cancel and the window button close without applying
				// anything.
				for (Map.Entry<Urlaub, EntscheidungUrlaubsantragFactory.HandleUrlaubOption> entry : urlaub2Option.entrySet()) {
					if (canChangeUrlaub(entry.getKey())) {
						if (isAbwesenheitGenehmigt(entry.getKey())) {
							entry.getValue().doPositive();
						} else {
							entry.getValue().doNegative();
						}
					}

				}
				close();
			}
		});

		bottomPanel.addAbbrechenButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		mainPanel.add(topPanel, BorderLayout.PAGE_START);
		mainPanel.add(middlePanel, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.PAGE_END);
		return mainPanel;
	}

	private JPanel getMiddlePanel() {
		JPanel middlePanel = new JPanel();
		middlePanel.setLayout(new BorderLayout());

		JScrollPane tableSp = new JScrollPane(getTable());
		tableSp.setPreferredSize(new Dimension(700, 150));

		// The detail label sits in its own scroll pane below the table, because the HTML detail
		// text can grow taller than the space given to it.
		JScrollPane detailLabelSp = new JScrollPane(getDetailLabel());
		detailLabelSp.setPreferredSize(new Dimension(500, 300));

		middlePanel.add(getInfoPanel(), BorderLayout.PAGE_START);
		middlePanel.add(tableSp, BorderLayout.CENTER);
		middlePanel.add(detailLabelSp, BorderLayout.PAGE_END);

		return middlePanel;
	}

	private JPanel getInfoPanel() {
		JPanel panel = new JPanel();
		// Five columns where the middle one fills. The bulk buttons sit left and the two
		// navigation buttons right; column 2 stays empty as a spacer.
		final double F = TableLayout.FILL;
		final double P = TableLayout.PREFERRED;
		final int S = 3;
		TableLayout layout = new TableLayout(new double[][]{
				{P, P, F, P, P},
				{P}
		});
		layout.setHGap(S);
		panel.setLayout(layout);
		panel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
		if (enableRadioButtons) {
			panel.add(getAlleGenehmigenButton(), "0, 0");
			panel.add(getAlleAblehnenButton(), "1, 0");
		}
		panel.add(getJumpToAbwesenheitenButton(), "3, 0");
		panel.add(getShowAnwesenheitsListeButton(), "4, 0");
		return panel;
	}

	private JButton getShowAnwesenheitsListeButton() {
		// Created lazily and cached. The selection listener dereferences this field, so it must be
		// created before the first selection event fires.
		if (showAnwesenheitsListeButton == null) {
			showAnwesenheitsListeButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getCalendar_Year());
			showAnwesenheitsListeButton.setToolTipText(translator.translate("Anwesenheitsliste ..."));
			showAnwesenheitsListeButton.setPreferredSize(new Dimension(23, 23));
			showAnwesenheitsListeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Urlaub urlaub = getTable().getSelectedObject();
					// The applicant must have a person with a team, because the attendance list is
					// opened for that team.
					if (urlaub != null && urlaub.getPerson_2() != null && urlaub.getPerson_2().getTeam() != null) {
						Team team = urlaub.getPerson_2().getTeam();
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
							}
						});
						// This dialog and the parent frame are moved back before the attendance
						// list opens. They are brought to the front again once setVisible returns.
						dialog.toBack();
						parentModule.getFrame().toBack();
						// Two launcher visibility options are set before the attendance dialog is
						// constructed.
						launcher.setVisibilityOption("$Modul_PSM_OGM_FLM_X", "M_OGM");
						launcher.setVisibilityOption("$Anwesenheitsliste_X", "D_Team.A_Aktionen.A_Anwesenheitsliste");
						AnwesenheitslisteDialog anwesenheitslisteDialog = new AnwesenheitslisteDialog(parentModule, launcher, team, team);
						anwesenheitslisteDialog.setLocationRelativeTo(dialog);
						anwesenheitslisteDialog.setAlwaysOnTop(true);
						// The exclusion lets the attendance dialog take input even though this
						// modal dialog is open.
						anwesenheitslisteDialog.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
						anwesenheitslisteDialog.setVisible(true);
						anwesenheitslisteDialog.toFront();
						parentModule.getFrame().toFront();
						dialog.toFront();
					}
				}
			});
		}
		return showAnwesenheitsListeButton;
	}

	private JButton getJumpToAbwesenheitenButton() {
		if (jumpToAbwesenheitenButton == null) {
			jumpToAbwesenheitenButton = new JMABButton(launcher, launcher.getGraphic().getIconsForPerson().getHoliday());
			jumpToAbwesenheitenButton.setToolTipText(translator.translate("öffne 'Abwesenheiten'-Lasche des Antragstellers"));
			jumpToAbwesenheitenButton.setPreferredSize(new Dimension(23, 23));
			jumpToAbwesenheitenButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Urlaub urlaub = getTable().getSelectedObject();
					if (urlaub != null && urlaub.getPerson_2() != null) {
						// The launcher receives the applicant under key 1 and the string
						// "Abwesenheiten" under key 7.
						Map<Integer, Object> attribs = new HashMap<>();
						attribs.put(1, urlaub.getPerson_2());
						attribs.put(7, "Abwesenheiten");
						launcher.launchModule("OGM", attribs);
						// Deferred so it runs after events queued during the module launch,
						// returning this dialog to the front and the parent frame to the back.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								dialog.toFront();
								parentModule.getFrame().toBack();
							}
						});
					}
				}
			});
		}
		return jumpToAbwesenheitenButton;
	}

	private JLabel getDetailLabel() {
		if (detailLabel == null) {
			// Width is pinned to 500 while height follows the HTML content, so the scroll pane
			// grows vertically with longer details.
			detailLabel = new JLabel() {
				@Override
				public Dimension getPreferredSize() {
					Dimension superDim = super.getPreferredSize();
					return new Dimension(500, superDim.height);
				}
			};
			detailLabel.setVerticalAlignment(JLabel.TOP);
		}
		return detailLabel;
	}

	private JxTable<Urlaub> getTable() {
		if (table == null) {
			HandleAbwesenheitTableModel tableModel = getTableModel();
			table = new JxTable<>(launcher, tableModel, true, "PMM_" + this.getClass().getCanonicalName() + "_AktionUrlaubGenehmigen");
			// For a valid selected row, updates the detail text and the module-image IDs of both
			// navigation buttons for that applicant. The bounds check skips the update when the
			// selection is cleared (row -1). Both buttons are enabled only when exactly one row is
			// selected.
			table.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					int row = getTable().getSelectedRow();
					if (row > -1 && row < table.getRowCount()) {
						Urlaub urlaub = table.getObjectAtRow(row);
						getDetailLabel().setText(getUrlaubsTabelleString(urlaub));
						showAnwesenheitsListeButton.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Anwesenheitsliste", ModulabbildArgs.context(urlaub.getPerson_2()));
						jumpToAbwesenheitenButton.setEMPSModulAbbildId("M_OGM.D_Person.D_Aktiv.L_Kalender", ModulabbildArgs.context(urlaub.getPerson_2()));
					}
					showAnwesenheitsListeButton.setEnabled(getTable().getSelectedRowCount() == 1);
					jumpToAbwesenheitenButton.setEnabled(getTable().getSelectedRowCount() == 1);
				}
			});
			table.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					// Enter or Space flips the decision of the selected row.
					if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
						toggleGenehmigt(table.getSelectedRow());
					}
				}
			});
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					Point point = e.getPoint();
					int rowAtPoint = table.rowAtPoint(point);
					int columnAtPoint = table.columnAtPoint(point);
					// Only clicks in the decision column toggle, so clicking other cells just
					// selects the row.
					if (columnAtPoint == HandleAbwesenheitTableModel.COLOUMN_ANNEHMEN) {
						toggleGenehmigt(rowAtPoint);
					}
				}
			});
		}
		return table;
	}

	private HandleAbwesenheitTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new HandleAbwesenheitTableModel();
		}
		return tableModel;
	}

	/**
	 * The template is translated before formatting, so any translation must keep its six %s
	 * placeholders. They are filled in order: applicant, type, duration, status, substitute and
	 * remark.
	 */
	private String getUrlaubsTabelleString(Urlaub urlaub) {
		String template = translator.translate("<html><table><tr><td><strong>Antragsteller</strong></td></tr><tr><td>%s</td></tr><tr><td><strong>Typ</strong></td></tr><tr><td>%s</td></tr><tr><td><strong>Dauer</strong></td></tr><tr><td>%s</td></tr><tr><td><strong>Status</strong></td></tr><tr><td>%s</td></tr><tr><td><strong>Vertretung</strong></td></tr><tr><td>%s</td></tr><tr><td><strong>Bemerkung</strong></td></tr><tr><td>%s</td></tr></table></html>");
		String personString = urlaub.getPerson_2().getName();
		String typeString = urlaub.getAbwesenheitsartAnTag().getName();
		String arbeitstage = translator.translate("Arbeitstage");

		String dauerTageStr = FormatUtils.DECIMAL_MIT_NKS.format(urlaub.getUrlaubInTage(false));

		// Duration reads as "from - to (days Arbeitstage)", with the day count formatted as a
		// decimal.
		String dauerString = FormatUtils.DATE_FORMAT_DMY.format(urlaub.getDatumVon()) + " - " + FormatUtils.DATE_FORMAT_DMY.format(urlaub.getDatumBis()) + " (" + dauerTageStr + " " + arbeitstage + ")";
		String statuString = getStatusString(urlaub);
		String vertString =  urlaub.getVertretung() != null ? urlaub.getVertretung().getName() : "-";
		String bemerkung = urlaub.getBemerkung() != null ? urlaub.getBemerkung() : "-";
		template = String.format(template, personString, typeString, dauerString, statuString, vertString, bemerkung);

		return template;
	}

	/**
	 * Builds the main state label, then appends a cancellation suffix in parentheses. For example,
	 * GENEHMIGT with cancellation state BEANTRAGT gives the translated "genehmigt (Storno
	 * beantragt)". An unlisted main state returns "??" without any suffix.
	 */
	private String getStatusString(Urlaub urlaub) {
		String result = "";
		switch(urlaub.getZustandEnum()) {
		case BEANTRAGT:
			result = translator.translate("beantragt");
			break;
		case GEPLANT:
			result = translator.translate("geplant");
			break;
		case ZURKENNTNIS:
			result = translator.translate("zur Kenntnis");
			break;
		case ABGELEHNT:
			result = translator.translate("abgelehnt");
			break;
		case GENEHMIGT:
			result = translator.translate("genehmigt");
			break;
		default:
			return "??";
		}
		IUrlaub.StornoZustand stornoZustand = urlaub.getStornoZustandEnum();
		switch (stornoZustand) {
		case BEANTRAGT:
			result += " (" + translator.translate("Storno beantragt") + ")";
			break;
		case GENEHMIGT:
			result += " (" + translator.translate("Storno genehmigt") + ")";
			break;
		case ABGELEHNT:
			result += " (" + translator.translate("Storno abgelehnt") + ")";
			break;
		default:
			break;
		}
		return result;
	}

	private JxButton getAlleAblehnenButton() {
		if (buttonAlleAblehnen == null) {
			buttonAlleAblehnen = new JxButton(launcher, launcher.getGraphic().getIconsForNavigation().getCancel());
			buttonAlleAblehnen.setText(translator.translate("alle ablehnen"));
			buttonAlleAblehnen.setToolTipText(translator.translate("Setzt alle Einträge auf ablehnen"));
			buttonAlleAblehnen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					alleGenehmigen(false);
				}
			});
		}
		return buttonAlleAblehnen;
	}

	private JxButton getAlleGenehmigenButton() {
		if (buttonAlleGenehmigen == null) {
			buttonAlleGenehmigen = new JxButton(launcher, launcher.getGraphic().getIconsForNavigation().getOk());
			buttonAlleGenehmigen.setText(translator.translate("alle annehmen"));
			buttonAlleGenehmigen.setToolTipText(translator.translate("Setzt alle Einträge auf annehmen"));
			buttonAlleGenehmigen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					alleGenehmigen(true);
				}
			});
		}
		return buttonAlleGenehmigen;
	}

	/**
	 * Sets every decidable request to the given value and leaves undecidable (null) entries
	 * untouched. Putting an existing key during entrySet iteration does not structurally modify a
	 * HashMap, so the loop is not disturbed. The whole table is then refreshed.
	 */
	private void alleGenehmigen(boolean genehmigen) {
		for (Map.Entry<Urlaub, Boolean> entry : urlaub2genehmigt.entrySet()) {
			Urlaub urlaub = entry.getKey();
			if (canChangeUrlaub(urlaub)) {
				urlaub2genehmigt.put(urlaub, genehmigen);
			}
		}
		getTableModel().fireTableDataChanged();
	}

	/**
	 * A request is decidable only if it has a workflow and its state matches that workflow type.
	 * Planning needs GEPLANT, the three request types need BEANTRAGT, and the three cancellation
	 * types need a cancellation state of BEANTRAGT. For example, URLAUB_STORNIEREN with state
	 * GENEHMIGT and cancellation state BEANTRAGT is decidable; other workflow types never are.
	 */
	private boolean canChangeUrlaub(Urlaub urlaub) {
		Workflow wf = urlaub2Workflow.get(urlaub);
		IUrlaub.Zustand zustand = urlaub.getZustandEnum();
		IUrlaub.StornoZustand stornoZustand = urlaub.getStornoZustandEnum();

		boolean result = false;

		if (wf != null) {
			// workflow type constants: which state must be reached before a decision is possible
			switch ((int)wf.getType().getJavaConstant()) {
			case WorkflowType.URLAUB_PLANEN:
				result = (zustand != null) && (zustand == IUrlaub.Zustand.GEPLANT);
				break;
			case WorkflowType.URLAUB_BEANTRAGEN:
			case WorkflowType.GLEITZEIT_BEANTRAGEN:
			case WorkflowType.ABWESENHEIT_BEANTRAGEN:
				result = (zustand != null) && (zustand == IUrlaub.Zustand.BEANTRAGT);
				break;
			case WorkflowType.URLAUB_STORNIEREN:
			case WorkflowType.GLEITZEIT_STORNIEREN:
			case WorkflowType.ABWESENHEIT_STORNIEREN:
				result = (stornoZustand != null) && (stornoZustand == IUrlaub.StornoZustand.BEANTRAGT);
				break;
			default:
				break;
			}
		}
		return result;
	}

	/**
	 * Inverts the row's current decision; setAbwesenheitGenehmigt ignores undecidable requests.
	 * Only cell (row, 0) is repainted, since the other columns do not depend on the decision.
	 */
	private void toggleGenehmigt(int row) {
		Urlaub urlaub = table.getObjectAtRow(row);
		setAbwesenheitGenehmigt(urlaub, !isAbwesenheitGenehmigt(urlaub));
		getTableModel().fireTableCellUpdated(row, 0);
	}

	/**
	 * Shared by OK, Cancel and the window button. It hides the dialog, restores the parent frame
	 * and releases the dialog's resources.
	 */
	private void close() {
		dialog.setVisible(false);
		parentModule.getFrame().setVisible(true);
		parentModule.getFrame().toFront();
		dialog.dispose();
	}

	/**
	 * Rows are a snapshot of urlaub2Option's keys taken when the model is built, in HashMap
	 * iteration order. Seven columns are added in the order getValue indexes them.
	 */
	private class HandleAbwesenheitTableModel extends JxEmpsTableModel<Urlaub> {
		/**
		 * Index of the decision column, which the mouse listener uses to tell toggle clicks from
		 * plain selection.
		 */
		protected static final int COLOUMN_ANNEHMEN = 0;
		private final List<Urlaub> urlaube;

		public HandleAbwesenheitTableModel() {
			super(Urlaub.class, null, launcher);
			urlaube = new LinkedList<>(urlaub2Option.keySet());
			addSpalte(translator.translate("annehmen"), translator.translate("<html>Soll der Antrag angenommen oder abgelehnt werden?<br><br><ul type=\"disc\"><li><b>ausgewählte</b> Einträge werden <b>angenommen</b></li><li><b>nicht ausgewählte</b> Einträge werden <b>abgelehnt</b></li></html>"), Boolean.class);
			addSpalte(translator.translate("Antragsteller"), translator.translate("Name des Antragstellers"), Person.class);
			addSpalte(translator.translate("von"), translator.translate("erster Tag der Abwesenheit"), Date.class);
			addSpalte(translator.translate("bis"), translator.translate("letzter Tag der Abwesenheit"), Date.class);
			addSpalte(translator.translate("Tage"), translator.translate("Dauer der Abwesenheit (in Arbeitstagen)"), Integer.class);
			addSpalte(translator.translate("Typ"), translator.translate("Typ der Abwesenheit"), AbwesenheitsartAnTag.class);
			addSpalte(translator.translate("Status"), translator.translate("derzeitiger Status der Abwesenheit"), String.class);
		}

		@Override
		protected List<Urlaub> getData() {
			return urlaube;
		}


		@Override
		protected Object getValue(Urlaub urlaub, int col) {
			if (urlaub != null) {
				switch (col) {
				case 0:
					if (canChangeUrlaub(urlaub)) {
						return isAbwesenheitGenehmigt(urlaub);
					}
					return "--";
				case 1:
					return (urlaub.getPerson_2() != null ? urlaub.getPerson_2() : "?");
				case 2:
					return (urlaub.getDatumVon() != null ? urlaub.getDatumVon() : "?");
				case 3:
					return (urlaub.getDatumBis() != null ? urlaub.getDatumBis() : "?");
				case 4:
					return urlaub.getUrlaubInTage(false);
				case 5:
					return (urlaub.getAbwesenheitsartAnTag() != null ? urlaub.getAbwesenheitsartAnTag() : "?");
				case 6:
					return getStatusString(urlaub);
				default:
					return "??";
				}
			}
			return null;
		}

	}
}
