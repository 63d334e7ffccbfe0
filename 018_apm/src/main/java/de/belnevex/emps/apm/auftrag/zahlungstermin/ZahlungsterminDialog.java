/*
 * Shows the payment dates of one SDBeleg in an editable table and keeps that table in step with
 * the data objects. The dialog registers itself as listener on the beleg and on each
 * ZahlungsTermin. Attribute, create and delete callbacks reload and re-sort the list through
 * updateListenersAndModel, push it into the model and restore the selection. Double-clicking
 * column 1 edits a date through a calendar dialog. Closing by OK button or window only succeeds
 * once the rounded sum of the payment dates equals the rounded order value.
 */
package de.belnevex.emps.apm.auftrag.zahlungstermin;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.kalender.geburtstagsKalender.GeburtstagsKalender;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ZahlungsterminDialog extends ProjektDialog implements EMPSObjectListener {
	private JxTable<ZahlungsTermin> zahlungsTable;
	private final SDBeleg beleg;
	/**
	 * Holds the termin that was selected before a reload, so attributeChanged can find it again in
	 * the re-sorted list and reselect its row.
	 */
	protected ZahlungsTermin mnemonicedZT; // Nur für markierung nötig
	private List<ZahlungsTermin> termine;
	private ZahlungsTerminModel zahlungsTerminTableModel;
	private final Waehrung waehrung;
	private JxScrollPane scrollPane;

	public ZahlungsterminDialog(ModuleInterface modInterface, LauncherInterface launcher, Frame parent, SDBeleg beleg) {
		super(modInterface, launcher, parent, String.format(launcher.getTranslator().translate("Zahlungstermine für Auftragsnummer %s"), beleg.getBelegnummer()), new Dimension(800,400), false, true);
		this.beleg = beleg;
		this.waehrung = beleg.getWaehrung();

		initLayout();

		// OK goes through close, so the dialog stays open while the sums differ.
		addOKButtonListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		// The dialog becomes visible from within the constructor, so every field it needs must be
		// set before this call.
		setVisible(true);
	}

	/**
	 * Builds table, model, renderer and editor only on the first call, while scrollPane is still
	 * null; later calls return the cached scroll pane.
	 */
	protected Component getMainPanel() {
		if(scrollPane == null) {
			zahlungsTerminTableModel = new ZahlungsTerminModel(launcher, beleg);
			final ZahlungsTerminTableRenderer zahlungsTerminTableRenderer = new ZahlungsTerminTableRenderer(launcher, beleg, waehrung);
			final ZahlungsTerminTableEditor zahlungsTerminTableEditor = new ZahlungsTerminTableEditor(launcher, beleg);
			// Every cell of this table shares the one renderer and the one editor created above,
			// and every cell is editable.
			zahlungsTable = new JxTable<ZahlungsTermin>(launcher, zahlungsTerminTableModel, false, "APMzahlungstermindialog") {
				private static final long serialVersionUID = 1L;

				@Override
				public TableCellEditor getCellEditor() {
					return zahlungsTerminTableEditor;
				}

				@Override
				public TableCellEditor getCellEditor(int row, int column) {
					return zahlungsTerminTableEditor;
				}

				@Override
				public TableCellEditor getDefaultEditor(Class<?> columnClass) {
					return zahlungsTerminTableEditor;
				}

				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					return zahlungsTerminTableRenderer;
				}

				@Override
				public boolean isCellEditable(int row, int column) {
					return true;
				}
			};
			zahlungsTable.setRowHeight(22);
			// After each model change the column widths are refitted later on the event thread,
			// and any open cell editor is stopped so an edit in progress ends before the rows it
			// refers to change.
			zahlungsTerminTableModel.addTableModelListener(new TableModelListener(){
				public void tableChanged(TableModelEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							zahlungsTable.automaticTableColumnWidth();
						}
					});
					zahlungsTerminTableEditor.stopCellEditing();
				}
			});

			zahlungsTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Only a double click with column 1 selected opens the calendar; column 1
					// holds the ZahlungsTermin itself, and a null value there is ignored.
					if(e.getClickCount() == 2
							&& zahlungsTable.getSelectedColumn() == 1) {
						ZahlungsTermin zt = (ZahlungsTermin)zahlungsTerminTableModel.getValueAt(zahlungsTable.getSelectedRow(), 1);
						if(zt != null) {
							GeburtstagsKalender kalendarDialog;
							kalendarDialog = new GeburtstagsKalender(
								translator,
								graphic, colors,
								server.getLoggedOnUser().getWorkingDayModel(),
								ZahlungsterminDialog.this,
								true,
								"Kalender",
								DateFormat.getDateInstance(DateFormat.MEDIUM));
							kalendarDialog.setDate(zt.getTermin());
							kalendarDialog.setVisible();

							// A null start selection leaves the date unchanged.
							if (kalendarDialog.getStartSelection() != null) {
								zt.setTermin(kalendarDialog.getStartSelection());
							}
						}
					}
				}
			});

			// Loads, sorts and registers the termine before the model receives them, so the first
			// display is already sorted.
			updateListenersAndModel();
			zahlungsTerminTableModel.setTermine(termine);

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					zahlungsTable.automaticTableColumnWidth();
				}
			});

			scrollPane = new JxScrollPane(launcher, zahlungsTable);
		}

		return scrollPane;
	}

	/**
	 * The window close box is routed through close as well, so the sum check also applies there;
	 * only WINDOW_CLOSING is handled here.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			close();
		}
	}

	public void close() {
		if(closingAllowed()) {
			dispose();
		}
		else {
			showClosingNotAllowed();
		}
	}

	/**
	 * Compares both values rounded to whole units. Termine of 1000.4 and a value of 999.6 both
	 * round to 1000, so closing is allowed. Termine of 1000.5 against a value of 1000.4 give 1001
	 * and 1000, so closing is refused.
	 */
	public boolean closingAllowed() {
		return Math.round(beleg.getNettowertZahlungsTermine().doubleValue()) == Math.round(beleg.getNettowert().doubleValue());
	}

	public void showClosingNotAllowed() {
		String notAllowed = tr("<html>Dieser Dialog kann erst geschlossen werden, wenn die Summe<br>der Zahlungstermine dem Auftragswert entspricht.<br></html>");
		JOptionPane.showMessageDialog(this, notAllowed);
	}

	/**
	 * Called when the panel is built and after each change. It reads the beleg's current list and
	 * sorts it in place by the natural order of ZahlungsTermin. It adds this dialog as listener to
	 * the beleg and to each termin, so newly created ones are covered too. The model is only
	 * updated once it exists.
	 */
	public void updateListenersAndModel() {
		beleg.addEMPSObjectListener(this);
		termine = beleg.getZahlungstermine();
		Collections.sort(termine);
		for(ZahlungsTermin termin : termine) {
			termin.addEMPSObjectListener(this);
		}

		if(zahlungsTerminTableModel != null) {
			zahlungsTerminTableModel.setTermine(termine);
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		if(theObject instanceof ZahlungsTermin) {
			// Table row r is treated as list index r - 2; the termin is only remembered for rows
			// above 2 whose column 1 holds a ZahlungsTermin.
			int row = zahlungsTable.getSelectedRow();
			if(row > 2 && zahlungsTerminTableModel.getValueAt(row, 1) instanceof ZahlungsTermin) {
				mnemonicedZT = termine.get(row - 2);
			}else{
				mnemonicedZT = null;
			}
			updateListenersAndModel();
			// After re-sorting, the remembered termin's new index is looked up and its row, again
			// offset by 2, is selected; if no equal entry is found, index 0 is used.
			if(mnemonicedZT != null) {
				int pos = 0;
				for(int i=0;i<termine.size();i++) {
					if(termine.get(i).equals(mnemonicedZT)) {
						pos = i;
						break;
					}
				}
				zahlungsTable.changeSelection(pos + 2, 0, true, true);
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof ZahlungsTermin) {
			updateListenersAndModel();

			// Selects the new termin's row using the same offset of 2; for example, a new termin
			// sorted to index 3 selects table row 5.
			int pos = 0;
			for(int i=0;i<termine.size();i++) {
				if(termine.get(i).equals(theObject)) {
					pos = i;
					break;
				}
			}

			zahlungsTable.changeSelection(pos + 2, 0, true, true);
		}
	}

	/**
	 * Deletion only reloads the list; no row is reselected.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof ZahlungsTermin) {
			updateListenersAndModel();
		}
	}
}
