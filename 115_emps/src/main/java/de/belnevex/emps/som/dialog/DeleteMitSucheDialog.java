/*
 * Shows a modal dialog for deleting postcode, state, bank-holiday or holiday records found by a
 * search. The user types a term, which runs a server search for the chosen class and loads the
 * result into a checkbox table. Pressing the delete button removes each ticked record, except that
 * postcodes, states and bank holidays with dependants stay and instead open a dialog listing those
 * references. The list field and the table model share row order, so table row i is taken as
 * element i of the list. The constructor builds the whole UI and then blocks in setVisible until
 * the dialog closes.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxDialogCheckDependants;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.som.model.DeleteTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class DeleteMitSucheDialog extends JDialog {
	private JPanel jContentPane = null;
	private JButton jBOk = null;
	private JButton jBCancel = null;
	private final Translator dict;
	private JFrame parent = null;
	private JPanel jPSouth = null;
	private MeisGraphic graphic = null;
	private final LauncherInterface launcher;
	/**
	 * Selects the record type and is compared by identity against the four model classes to pick
	 * the title, the search call and the deletion branch. Any other class gets no title or border
	 * text, and ticked rows delete nothing.
	 */
	private Class clazz = null;
	private String name = null;
	private JPanel jPMainCenter;
	private JCheckBox jCBAlle;
	private JPanel jPNorth;
	private JxTextField jTSuchWert;
	private JxButton jBSuchen;

	public DeleteMitSucheDialog(JFrame gui, LauncherInterface lau, Class clazz) {
		super(gui, true);
		this.clazz = clazz;
		this.parent = gui;
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.launcher = lau;
		int h = 450;
		int w = 360;
		// initialize must run before the type-specific block below, because it creates jP2 through
		// getJPCenter and that block sets jP2's border.
		initialize();

		if (clazz == Plz.class) {
			super.setTitle(lau.getTranslator().translate("Löschen - Plz"));
			jP2.setBorder(BorderFactory.createTitledBorder(dict.translate("Alle Plz's")));
			name = dict.translate("Plz's");
		} else if (clazz == State.class) {
			super.setTitle(lau.getTranslator().translate("Löschen - Bundesland"));
			jP2.setBorder(BorderFactory.createTitledBorder(dict.translate("Alle Bundesländer")));
			name = dict.translate("Bundesländer");
		} else if (clazz == Bankholiday.class) {
			super.setTitle(lau.getTranslator().translate("Löschen - Feiertag"));
			jP2.setBorder(BorderFactory.createTitledBorder(dict.translate("Alle Feiertage")));
			name = dict.translate("Feiertage");
		} else if (clazz == Holiday.class) {
			super.setTitle(lau.getTranslator().translate("Löschen - Ferien"));
			jP2.setBorder(BorderFactory.createTitledBorder(dict.translate("Alle Ferien")));
			name = dict.translate("Ferien");
		}
		setSize(w, h);

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});

		setLocationRelativeTo(parent);
		// The dialog is modal, so this call does not return until the dialog is closed; everything
		// the dialog needs must be in place before it.
		setVisible(true);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once on the first call: the green header picture with the delete icon goes north,
		// the buttons south, and the search field and table in the center.
		if (jContentPane == null) {
			JPanel jpanel = graphic
					.getGraphicsDialog()
					.getDialogPicture(graphic.getIconsForNavigation().getDelete(),
							new Dimension(260, 70), null, JxHintergrundPanel.PICTURE_GREEN);
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
			jContentPane.add(jpanel, BorderLayout.NORTH);
			jContentPane.add(getJPMainCenter(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JPanel getJPMainCenter() {
		if (jPMainCenter == null) {
			jPMainCenter = new JPanel();
			jPMainCenter.setLayout(new BorderLayout());
			// Ticking or clearing this box marks or unmarks every row in the model at once; a
			// mouse release on the table clears it again, as handled in getJPCenter.
			jCBAlle = new JCheckBox(dict.translate("Alle markieren"));
			jCBAlle.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					tablemodel.setAllSelected(jCBAlle.isSelected());
				}
			});
			jPMainCenter.add(getJPNorth(), BorderLayout.NORTH);
			jPMainCenter.add(getJPCenter(), BorderLayout.CENTER);
			jPMainCenter.add(jCBAlle, BorderLayout.SOUTH);
		}
		return jPMainCenter;
	}

	private JPanel getJPNorth() {
		if (jPNorth == null) {
			jPNorth = new JPanel();
			jTSuchWert = new JxTextField(launcher, "Suchbegriff", dict, JxTextField.MAX_CHARACTER_ENDLESS,
					0);
			jTSuchWert.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String text) {
					suchen();
				}
			});
			// Pressing Enter runs the search directly, without waiting for a change in the text.
			jTSuchWert.getTextField().addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyTyped(java.awt.event.KeyEvent e) {
					if (e.getKeyChar() == KeyEvent.VK_ENTER) {
						suchen();
					}
				};
			});
			jTSuchWert.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					suchen();

				}

			});
			jBSuchen = new JxButton(launcher, graphic.getIconsForNavigation().getSearch(), true);
			jBSuchen.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					suchen();
				}
			});

			// Columns: the search field fills the remaining width, then a 3-pixel gap, then a
			// 30-pixel column for the button; one row at preferred height. Cells are addressed as
			// "column,row", so "2,0" is the button column.
			double[][] size = {
	        		{ f, 3, 30},
	        		{p }
	        };
			jPNorth.setLayout(new TableLayout(size));
			jPNorth.add(jTSuchWert, "0,0");
			jPNorth.add(jBSuchen, "2,0");

		}
		return jPNorth;
	}

	/**
	 * Runs a server search for the current class and replaces the table data with the result; a
	 * null or empty term only shows a notice and leaves the table as it was. The result is also
	 * kept in list, which the delete step indexes by table row, so both must be updated together.
	 */
	protected void suchen() {
		if (jTSuchWert.getText() != null && !jTSuchWert.getText().isEmpty()) {
			String searchString = jTSuchWert.getText();
			// For postcodes the search call gets an extra "plz" argument; all other classes use
			// the shorter overload.
			if (clazz == Plz.class) {
				list = launcher.getDataserver().getSearchObjects().search(clazz, searchString, "plz", null);
			}

			else {
				list = launcher.getDataserver().getSearchObjects().search(clazz, searchString, null);
			}
			tablemodel.setData(list);

		}else{
			final String text = dict.translate("Es wurde kein Suchbegriff eingetragen!");
			final String title = dict.translate("Suchbegriff");

			JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Shorthands for the layout sizes used in the size array of getJPNorth.
	 */
	private final double f = TableLayout.FILL;
	private final double p = TableLayout.PREFERRED;
	private JScrollPane jP2;
	/**
	 * Latest search result, null until the first successful search; when deleting, table row i is
	 * read as list.get(i).
	 */
	private List list;
	private JTable jTable;
	private DeleteTableModel tablemodel;

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 40));

			jBCancel = new JButton();
			jBCancel.setPreferredSize(new Dimension(100, 23));
			jBCancel.setText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});
			jPSouth.add(getJBOK(), null);
			jPSouth.add(jBCancel, null);
		}
		return jPSouth;
	}

	private JButton getJBOK() {
		if (jBOk == null) {
			jBOk = new JButton();
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.setText(dict.translate("Löschen"));
			jBOk.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Only checks whether any row is ticked: the loop stops at the first true
					// value in column 0, so count ends as 0 or 1, never the number of ticked rows.
					int count = 0;
					for (int i = 0; i < jTable.getRowCount(); i++) {
						if ((Boolean) (jTable.getValueAt(i, 0))) {
							count++;
							break;
						}
					}
					if (count == 0) {
						showMessage(dict.translate("Es wurden keine Elemente ausgewählt"));
					} else {
						loescheElemente();
						showMessage(dict.translate("Die ausgewählten Elemente wurden gelöscht"));
					}
					// The dialog closes in both cases, after the deletion or after the
					// no-selection notice; a further search needs a new dialog.
					setVisible(false);
					dispose();
				}
			});
		}
		return jBOk;
	}

	/**
	 * Walks every table row and removes the record behind each ticked one, matched by index into
	 * list. Postcodes, states and bank holidays are removed only when checkDependants returns an
	 * empty collection; otherwise their references are shown and the record stays. Holidays are
	 * removed without a dependants check. Example: rows 0 and 2 ticked, row 0 a state with no
	 * dependants and row 2 a state with two: row 0 is removed, row 2 opens the reference dialog.
	 */
	private void loescheElemente() {
		for (int i = 0; i < jTable.getRowCount(); i++) {
			Boolean bool = (Boolean) jTable.getValueAt(i, 0);
			if (bool) {
				if (clazz == Plz.class) {
					Plz theElement = (Plz) list.get(i);
					if (theElement.checkDependants().size() < 1) {
						theElement.removeFromSystem();
					} else {
						zeigeVerbindungen(theElement.checkDependants(), theElement.getName(),
								dict.translate("Plz") + " " + theElement.getName());
					}
				} else if (clazz == State.class) {
					State theElement = (State) list.get(i);
					Collection collection = theElement.checkDependants();
					if (collection.size() < 1) {
						theElement.removeFromSystem();
					} else {
						zeigeVerbindungen(theElement.checkDependants(), theElement.getName(),
								dict.translate("Bundesland") + " " + theElement.getName());
					}
				} else if (clazz == Bankholiday.class) {
					Bankholiday theElement = (Bankholiday) list.get(i);
					Collection collection = theElement.checkDependants();
					if (collection.size() < 1) {
						theElement.removeFromSystem();
					} else {
						zeigeVerbindungen(theElement.checkDependants(), theElement.getName(),
								dict.translate("Feiertag") + " " + theElement.getName());
					}
				} else if (clazz == Holiday.class) {
					Holiday theElement = (Holiday) list.get(i);
					theElement.removeFromSystem();
				}

			}
		}
	}
	private void zeigeVerbindungen(Collection collection, String name, String content) {
		// The translated pattern takes the element name as its first argument through %1$s.
		String title = String.format(dict.translate("Referenzierte Elemente für %1$s"), name);
		JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title, content, null, collection, launcher,
				this, 0);
		jxdialog.setVisible(true);
	}

	private void showMessage(String text) {
		final String title = dict.translate("Nachricht");

		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Builds the table on the first call; the model is created while list is still null and gets
	 * data only through setData in suchen.
	 */
	private JScrollPane getJPCenter() {
		if (jP2 == null) {
			jP2 = new JScrollPane();
			tablemodel = new DeleteTableModel(list, dict, clazz);
			jTable = new JTable(tablemodel);
			jTable.getTableHeader().setReorderingAllowed(false);
			jTable.addMouseListener(new MouseListener() {

				@Override
				public void mouseClicked(MouseEvent e) {
				}

				@Override
				public void mousePressed(MouseEvent e) {
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					jCBAlle.setSelected(false);
					tablemodel.setSelectedAt(jTable.getSelectedRow(), 0);
					tablemodel.fireTableDataChanged();
				}

				@Override
				public void mouseEntered(MouseEvent e) {
				}

				@Override
				public void mouseExited(MouseEvent e) {
				}

			});
			// Column 0 holds the Boolean tick values read when deleting; it is fixed at 50 pixels
			// wide.
			TableColumn theColumn = jTable.getColumnModel().getColumn(0);
			theColumn.setMaxWidth(50);
			theColumn.setMinWidth(50);
			jP2.setViewportView(jTable);
		}
		return jP2;
	}
}
