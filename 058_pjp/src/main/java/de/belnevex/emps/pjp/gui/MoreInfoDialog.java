/*
 * A non-modal dialog that lists work packages below one project node and sends selections back to
 * the owner's project tree. setArbeitspakete fills the table model and the row-lookup list, then
 * sizes every column to its widest header or cell and spreads any spare width. Double-click, the
 * context menu, the back button and closing the window all go through activateSelection. The list
 * and the model must hold the same rows in the same order, because table row indices index the
 * list.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AntialiasLabel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

class MoreInfoDialog extends JDialog {

	private final MoreInfoTableModel theTableModel;
    private final MeisGraphic graphic;

	/**
	 * Row lookup for the mouse handler and the Integer renderer. A table row index is used
	 * directly as an index into this list.
	 */
	List<Arbeitspaket>
			arbeitspakete =
			new Vector<de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket>();

	JTable listOfAPs;
    private final Translator translator;

	/**
	 * The list is assigned before any cell is measured, because measuring runs the Integer
	 * renderer, which reads arbeitspakete.get(row).
	 */
	public void setArbeitspakete(List<Arbeitspaket> arbeitspakete) {
		theTableModel.setArbeitspakete(arbeitspakete);

		this.arbeitspakete = arbeitspakete;
		// The first pack lays out the dialog, so the scroll pane's viewport has a real width for
		// the fill loop below.
		pack();
		{
            int totalWidth = 0;
            double[] columnWidths = new double[theTableModel.getColumnCount()];

            for (int i = 0; i < listOfAPs.getColumnModel().getColumnCount(); i++) {
                TableColumn theColumn = listOfAPs.getTableHeader()
                    .getColumnModel().getColumn(i);

                TableCellRenderer renderer = theColumn.getHeaderRenderer();
                if (renderer == null) {
                    renderer = listOfAPs.getTableHeader().getDefaultRenderer();
                }
                Component comp = renderer.getTableCellRendererComponent(
                    listOfAPs, theColumn.getHeaderValue(), false, false, 0, 0);
                // Each column starts from its header's preferred width and grows to the widest
                // rendered cell.
                int maxWidth = comp.getPreferredSize().width;

                Class theClass = theTableModel.getColumnClass(i);

                for (int j = 0; j < listOfAPs.getModel().getRowCount(); j++) {
                    // Cells go through the table's default renderer for the column class, so
                    // Integer columns are measured with the custom percent renderer installed in
                    // the constructor.
                    Component theComponent = listOfAPs.getDefaultRenderer(theClass)
                        .getTableCellRendererComponent(listOfAPs,
                            listOfAPs.getModel().getValueAt(j, i), false, false, j, i);

                    {
                        maxWidth = Math.max(theComponent.getPreferredSize().width, maxWidth);
                    }
                }
                columnWidths[i] = maxWidth;
                totalWidth += maxWidth;
            }

            // Restliche Breite anteilig auf die Spalten verteilen
            while (totalWidth < listOfAPs.getParent().getWidth()) {
                // Each pass adds exactly 1.0 in total, split 5/30/60/5 percent, until the summed
                // width reaches the viewport width. A gap of 100 px adds 5, 30, 60 and 5 px to
                // columns 0 to 3. The model therefore needs at least four columns.
                columnWidths[0] += 0.05;
                columnWidths[1] += 0.3;
                columnWidths[2] += 0.6;
                columnWidths[3] += 0.05;
                totalWidth++;
            }

            for (int i = 0; i < columnWidths.length; i++) {
                TableColumn theColumn = listOfAPs.getTableHeader()
                    .getColumnModel().getColumn(i);
                // The int cast drops the fractional part. Setting min, max and preferred to the
                // same value fixes the width, and with AUTO_RESIZE_OFF the table keeps it.
                theColumn.setPreferredWidth((int) columnWidths[i]);
                theColumn.setMinWidth((int) columnWidths[i]);
                theColumn.setMaxWidth((int) columnWidths[i]);
            }
            Dimension vpSize = listOfAPs.getPreferredScrollableViewportSize();
            // The viewport height is capped at the table's height, so a short list leaves no empty
            // space. It never grows beyond the default.
            vpSize.height = Math.min(vpSize.height, listOfAPs.getPreferredSize().height);
            listOfAPs.setPreferredScrollableViewportSize(vpSize);
        }

		// The second pack resizes the dialog to the new fixed column widths.
		pack();
	}

	private void activateSelection(final PJPGui owner, final ProjektKnoten theElement, final boolean dispose) {
		// Nothing happens when no element is given. The tree selection is deferred to the event
		// thread's next turn, with wait cursors shown on both windows in the meantime.
		if (theElement != null) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
                public void run() {
					owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// The owner's flag holds the given dispose value only while selectObject runs,
					// and is then set back to true.
					owner.disposeMoreInfoOnSelection = dispose;

					owner.getProjektTree().selectObject(theElement);

					owner.disposeMoreInfoOnSelection = true;
					owner.setCursor(Cursor.getDefaultCursor());
					setCursor(Cursor.getDefaultCursor());
				}
			});
		}
	}

	private String tr(String s) {
		return translator.translate(s);
	}

	public MoreInfoDialog(final ProjektKnoten basic, final PJPGui owner, final MeisGraphic graphic)
			throws HeadlessException {
		super(owner, owner.getLauncher().getTranslator().translate("Info"), false);
		theTableModel = new MoreInfoTableModel(owner.getLauncher().getTranslator(), graphic);
		this.graphic = graphic;
		this.translator = owner.getLauncher().getTranslator();

		getContentPane().setLayout(new BorderLayout(5, 5));

		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(new JButton(new AbstractAction(tr("Schließen")) {
			@Override
            public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}));

		listOfAPs = new JTable(theTableModel);
		// Automatic resizing is turned off so that the widths computed in setArbeitspakete are
		// kept.
		listOfAPs.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		listOfAPs.setShowGrid(false);
		listOfAPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		listOfAPs.addMouseListener(new MouseAdapter() {
			@Override
            public void mouseClicked(final MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					// The first click of a double-click has already selected the row, so the
					// selected row is the one that was clicked.
					activateSelection(owner, arbeitspakete.get(listOfAPs.getSelectedRow()), false);
				} else if (e.getButton() != MouseEvent.BUTTON1) {
					// For any button other than the first, the row under the pointer is selected
					// before the popup opens. The popup action reads getSelectedRow, so it acts on
					// the clicked row.
					int row = listOfAPs.rowAtPoint(e.getPoint());
					if (row >= 0) {
						listOfAPs.getSelectionModel().setSelectionInterval(row, row);

						JPopupMenu popup = new JPopupMenu();
						popup.add(new AbstractAction(tr("In der Projektstruktur selektieren")) {

							@Override
                            public void actionPerformed(final ActionEvent e) {
								activateSelection(owner, arbeitspakete.get(listOfAPs.getSelectedRow()), false);
							}
						});
						popup.show(listOfAPs, e.getX(), e.getY());
					}
				}
			}
		});

		listOfAPs.setDefaultRenderer(Integer.class, new DefaultTableCellRenderer() {

			@Override
            public Component getTableCellRendererComponent(final JTable table, final Object value,
					final boolean isSelected, final boolean hasFocus, final int row, final int column) {
				// Unboxing requires a non-null Integer. For an overbooked package, -1 shows an
				// infinity sign, and any other value is shown minus 100 in a red raised cell: 130
				// becomes "30 %". Otherwise the value gets " %" through the default renderer, so
				// 80 becomes "80 %".
				int wert = (Integer) value;

				JLabel ret;
				if (arbeitspakete.get(row).isUeberbuchtStunden()) {
					if (wert == -1) {
						ret = new AntialiasLabel("<html><b>" + "\u221E" + "</b></html>");
						ret.setHorizontalAlignment(JLabel.CENTER);
					} else {

						wert -= 100;
						ret = new AntialiasLabel("<html><b>" + wert + " %" + "</b></html>");
						ret.setHorizontalAlignment(JLabel.CENTER);
					}

					ret.setBackground(Color.RED);
					ret.setForeground(Color.BLACK);
					ret.setOpaque(true);
					ret.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				} else {
					{
						ret = (JLabel) super.getTableCellRendererComponent(table, (wert + " %"), isSelected,
								hasFocus, row, column);
						ret.setHorizontalAlignment(JLabel.CENTER);
					}
				}
				return ret;
			}
		});

		JPanel topPanel = new JPanel(new BorderLayout());
		JLabel topLabel = new JLabel(tr("Elemente unterhalb von: "));
		// The header shows the basic node drawn with the project tree's own cell renderer. The
		// node is taken from the tree path that the tree model generates for basic.
		Component theComponent = owner.getProjektTree().getCellRenderer()
				.getTreeCellRendererComponent(owner.getProjektTree(),
						owner.getProjektTreeModel().generateTreePath(basic).getLastPathComponent(),
						false, false, false, 0, false);

		topPanel.add(topLabel, BorderLayout.WEST);
		topPanel.add(theComponent, BorderLayout.CENTER);
		topPanel.add(new JButton(new AbstractAction(tr("Zurück")) {
			@Override
            public void actionPerformed(final ActionEvent e) {
				// "Zurück" reselects the starting node in the tree without forcing the dialog to
				// close.
				activateSelection(owner, basic, false);
			}
		}), BorderLayout.EAST);

		getContentPane().add(topPanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(listOfAPs), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			@Override
            public void windowClosing(final WindowEvent e) {
				// On close, the tree's current selection is read later on the event thread. A
				// SimpleTreeNode is unwrapped to its real object, which is reselected with dispose
				// set to true.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
                    public void run() {
						TreePath sel = owner.getProjektTree().getSelectionPath();
						Object lastPathComponent = sel.getLastPathComponent();

						if (lastPathComponent instanceof SimpleTreeNode) {
							lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
						}

						activateSelection(owner, (ProjektKnoten) lastPathComponent, true);
					}
				});
			}
		});

		pack();
	}

	JPanel contentPane = null;

	@Override
    public Container getContentPane() {
		// The first call creates a panel with a 5 px empty border and installs it as the content
		// pane. Later calls return the same panel.
		if (contentPane == null) {
			contentPane = new JPanel(new BorderLayout());
			contentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			super.setContentPane(contentPane);
		}

		return contentPane;
	}
}
