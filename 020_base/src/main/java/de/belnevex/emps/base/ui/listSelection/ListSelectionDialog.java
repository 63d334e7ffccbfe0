/*
 * Shows a modal or modeless dialog with a table of objects, lets the user pick one or more of
 * them, and keeps the picked objects for the caller after the dialog closes. A
 * ListSelectionDisplay decides the column count, the headers and the cell values. MyTableModel
 * reads rows from the dialog's elements vector through that display, and TableCellRendererLSD
 * draws icons and text. Callers construct the dialog, call setElements (and optionally
 * setSelectedObjects or setMultiSelection), show it, then read getSelection or getMultiSelection.
 * OK, a left double click or Enter copies the table's selected objects into selection and disposes
 * the dialog; Cancel disposes it without touching selection.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * In einem eigenen Dialog ausgewählte Objekte weiterverarbeiten
 * 
 * 
 */
@SuppressWarnings("unchecked")
public class ListSelectionDialog extends JDialog {
	private MeisGraphic graphic;
	/**
	 * Shared by all instances: each renderer built with a non-null graphic overwrites it with
	 * MeisGraphic.getIcons(), and the renderer uses it to swap Icon cell values for mapped icons.
	 */
	static HashMap icons;
	/**
	 * Table model and list view over the same rows. Every List method delegates to the enclosing
	 * dialog's elements field, which is read at call time, so it follows whichever vector
	 * setElements installed last. Changes made through the List methods send no table event.
	 */
	class MyTableModel implements TableModel, List<Object> {
		private final Vector<TableModelListener> listeners = new Vector<TableModelListener>();

		public void addTableModelListener(TableModelListener listener) {
			this.listeners.add(listener);
		}

		/**
		 * Sends a full-table change event to each registered listener; setElements calls it, other
		 * callers that change elements must call it themselves.
		 */
		void fireListChanged() {
			for(int i=0;i<listeners.size();i++){
				listeners.elementAt(i).tableChanged(new TableModelEvent(this));
			}
		}

		/**
		 * Column class is taken from row 0; an empty list or a null value in row 0 falls back to
		 * Object.
		 */
		public Class getColumnClass(int column) {
			Object value = getRowCount() > 0 ? this.getValueAt(0, column) : null;
			return value != null ? value.getClass() : Object.class;
		}

		public int getColumnCount() {
			return display.getColumnCount();
		}

		public String getColumnName(int col) {
			return display.getColumnName(col);
		}

		public int getRowCount() {
			return elements.size();
		}

		/**
		 * Besides returning the cell, this adjusts the row height each time the table asks for a
		 * value. Strings containing <br> get 16 pixels per line, and other rows are raised to at
		 * least 20. A negative row yields null.
		 */
		public Object getValueAt(int row, int column) {
			if (row > -1) {
				Object value = display.getColumnValue(elements.elementAt(row), column);
				if(value instanceof String && value.toString().indexOf("<br>") != -1) {
					int rowHeight = 16;
				    int count = StringUtils.count("<br>", value.toString() ,false);
				    // Lines are the <br> count plus one, so if StringUtils.count reports 2 the row
				    // is set to 3 * 16 = 48 pixels.
				    count++;
					theTable.setRowHeight(row, rowHeight * count);
				}else if(theTable.getRowHeight(row) < 20){
					theTable.setRowHeight(row, 20);
				}
				// The display is asked again here instead of reusing value, so it is queried twice
				// per cell.
				return display.getColumnValue(elements.elementAt(row), column);
			}
			return null;
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public void removeTableModelListener(TableModelListener listener) {
			this.listeners.remove(listener);
		}

		/**
		 * Empty because isCellEditable returns false for every cell.
		 */
		public void setValueAt(Object value, int row, int column) {
		}

		public int size() {
			return elements.size();
		}

		public boolean isEmpty() {
			return elements.isEmpty();
		}

		public boolean contains(Object o) {
			return elements.contains(o);
		}

		public Iterator<Object> iterator() {
			return elements.iterator();
		}

		public Object[] toArray() {
			return elements.toArray();
		}

		public <T> T[] toArray(T[] a) {
			return (T[]) elements.toArray(a);
		}

		public boolean add(Object e) {
			return elements.add(e);
		}

		public boolean remove(Object o) {
			return elements.remove(o);
		}

		public boolean containsAll(Collection<?> c) {
			return elements.containsAll(c);
		}

		public boolean addAll(Collection<? extends Object> c) {
			return elements.addAll(c);
		}

		public boolean addAll(int index, Collection<? extends Object> c) {
			return elements.addAll(index, c);
		}

		public boolean removeAll(Collection<?> c) {
			return elements.removeAll(c);
		}

		public boolean retainAll(Collection<?> c) {
			return elements.retainAll(c);
		}

		public void clear() {
			elements.clear();
		}

		public Object get(int index) {
			return elements.get(index);
		}

		public Object set(int index, Object element) {
			return elements.set(index, element);
		}

		public void add(int index, Object element) {
			elements.add(index, element);
		}

		public Object remove(int index) {
			return elements.remove(index);
		}

		public int indexOf(Object o) {
			return elements.indexOf(o);
		}

		public int lastIndexOf(Object o) {
			return elements.lastIndexOf(o);
		}

		public ListIterator<Object> listIterator() {
			return elements.listIterator();
		}

		public ListIterator<Object> listIterator(int index) {
			return elements.listIterator(index);
		}

		public List<Object> subList(int fromIndex, int toIndex) {
			return elements.subList(fromIndex, toIndex);
		}
	}

	/**
	 * Renders each cell as a fresh JLabel that paints a light grey fill and a dark grey border
	 * when selected. Icon values are first looked up in the static icons map and fall back to the
	 * value itself. JxLabel values are returned unchanged, and null becomes empty text.
	 */
	public class TableCellRendererLSD extends ImageIcon implements TableCellRenderer {
		private final MeisGraphic graphic;
		private boolean sel = false;

		public TableCellRendererLSD(MeisGraphic m) {
			graphic = m;

			if (graphic != null) {
				icons = MeisGraphic.getIcons();
			}
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The label's paint reads this field, so it holds the selection flag of the latest
			// call on this renderer.
			sel = isSelected;
			JLabel label = new JLabel() {
				@Override
				public void paint(Graphics g) {
					if (sel) {
						g.setColor(Color.LIGHT_GRAY);
						g.fillRect(0, 0, this.getBounds().width,
								this.getBounds().height);
						g.setColor(Color.DARK_GRAY);
						g.drawRect(0, 0, this.getBounds().width,
								this.getBounds().height - 1);
					}
					super.paint(g);
				}
			};

			if (value instanceof Icon) {
				if (icons != null) {
					// The icon value itself is the map key. A missing key yields null, which the
					// check below replaces with the original icon; centering is applied only when
					// the map exists.
					label.setIcon((Icon) icons.get(value));
					label.setHorizontalAlignment(JLabel.CENTER);
				}

				if (label.getIcon() == null) {
					if (value instanceof Icon) {
						label.setIcon((Icon) value);

					}
				}
			} else {
				// A JxLabel value is used directly as the component, so the selection painting of
				// the anonymous label does not apply to it.
				if (value != null && value instanceof JxLabel) {
					return (JxLabel) value;
				}
				else if (value != null) {

					label.setText(value.toString());
				} else {
					label.setText("");
				}
			}

			return label;
		}
	}

	/**
	 * Default display, kept when the constructor gets a null listDisplay: one column named Name
	 * showing each element itself.
	 */
	private ListSelectionDisplay display = new ListSelectionDisplay() {
		public int getColumnCount() {
			return 1;
		}

		public String getColumnName(int col) {
			return "Name";
		}

		public Object getColumnValue(Object value, int column) {
			return value;
		}

		public boolean isSelectable(Object value) {
			return true;
		}
	};
	/**
	 * Rows shown in the table. setElements replaces this vector rather than modifying it, and
	 * setSelectedObjects searches it with indexOf.
	 */
	private Vector elements = new Vector();
	private JButton ok;
	/**
	 * Null until ok() runs, and only ok() assigns it.
	 */
	private List<?> selection;
	private JxTable theTable = null;
	private MyTableModel model;
	private final String headerText;
	private final String modulName;
	private final LauncherInterface launcher;

	/**
	 * Without a header text or module name, init shows the translated "Suche" title on the grey
	 * header.
	 */
	public ListSelectionDialog(final Window owner, final boolean modal, final ListSelectionDisplay listDisplay, final LauncherInterface launcher) {
		this(owner, null, (String) null, modal, listDisplay, launcher);
	}

	public ListSelectionDialog(final Window owner, final String headerText, final String modulName, final boolean modal, final ListSelectionDisplay listDisplay,
			final LauncherInterface launcher) throws HeadlessException {
		// APPLICATION_MODAL blocks input to the application's other windows while shown; false
		// gives a modeless dialog.
		super(owner, modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
		this.headerText = headerText;
		this.modulName = modulName;
		this.launcher = launcher;
		// The graphic and the table must exist before init, which builds the header from graphic
		// and attaches listeners to theTable. The placeholder DefaultTableModel is replaced there
		// by MyTableModel.
		this.setGraphic(launcher.getGraphic());
		theTable = new JxTable(launcher, new DefaultTableModel(), false, "ListenDialog");
		init(launcher.getTranslator(), listDisplay);
	}

	/**
	 * false gives single interval selection, not single row. This replaces the single selection
	 * mode that init sets.
	 */
	public void setMultiSelection(final boolean multiSelection) {
		theTable.setSelectionMode(multiSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	}

	public ListSelectionDialog(final Window owner, final String headerText, final ModuleInterface modul, final boolean modal, final ListSelectionDisplay listDisplay,
			final LauncherInterface launcher) throws HeadlessException {
		this(owner, headerText, (modul != null ? modul.getModuleName() : null), modal, listDisplay, launcher);
	}

	/**
	 * Returns the first stored object, or null when the dialog was cancelled, never confirmed, or
	 * confirmed with nothing selected.
	 */
	public Object getSelection() {
		if (selection != null && selection.size() > 0) {
			return selection.iterator().next();
		}
		return null;
	}

	/**
	 * Returns null rather than an empty list when nothing was chosen.
	 */
	public List<?> getMultiSelection() {
		if (selection != null && !selection.isEmpty()) {
			return selection;
		}
		return null;

	}

	public void setSelectedObject(Object selection) {
		setSelectedObjects(Collections.singleton(selection));
	}

	/**
	 * Switches the table to multiple interval selection, then selects each given object found in
	 * elements by equals; objects not in the list are ignored. Call it after setElements, since
	 * the indices come from the current vector.
	 */
	public void setSelectedObjects(Collection<?> selection) {
		setMultiSelection(true);
		theTable.clearSelection();
		for (Object object : selection) {
			int index = elements.indexOf(object);
			if (index >= 0) {
				theTable.getSelectionModel().addSelectionInterval(index, index);
			}
		}
	}

	private void setGraphic(MeisGraphic m) {
		graphic = m;
	}

	private void init(final Translator translator, final ListSelectionDisplay listDisplay) {
		if (listDisplay != null) {
			display = listDisplay;
		}
		getContentPane().setLayout(new BorderLayout());
		// Without a module name the colour type is 2, which falls to the grey default case. 0
		// gives green, 1 red, 3 blue, and any other value grey.
		final int farbtyp = modulName != null ? launcher.getFarbtypDesModuls(modulName) : 2;
		final JPanel jpanel;
		switch (farbtyp) {
		case 0:
			// A null headerText falls back to the translated "Suche" in every colour case.
			jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getSearch(), new Dimension(350, 70), headerText != null ? headerText : translator.translate("Suche"),
					JxHintergrundPanel.PICTURE_GREEN);
			break;
		case 1:
			jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getSearch(), new Dimension(350, 70), headerText != null ? headerText : translator.translate("Suche"),
					JxHintergrundPanel.PICTURE_RED);
			break;
		case 3:
			jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getSearch(), new Dimension(350, 70), headerText != null ? headerText : translator.translate("Suche"),
					JxHintergrundPanel.PICTURE_BLUE);
			break;
		default:
			jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getSearch(), new Dimension(350, 70), headerText != null ? headerText : translator.translate("Suche"),
					JxHintergrundPanel.PICTURE_GREY);
			break;
		}
		getContentPane().add(jpanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(theTable), BorderLayout.CENTER);
		// ok must exist before listSelectionChanged runs further down, since that call enables or
		// disables it.
		ok = new JButton(new AbstractAction(translator.translate("OK")) {
			public void actionPerformed(ActionEvent e) {
				ok();
			}
		});
		ok.setPreferredSize(new Dimension(100, 23));
		ok.setSize(100, 23);

		JButton cancel = new JButton(new AbstractAction(translator.translate("Abbrechen")) {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		cancel.setPreferredSize(new Dimension(100, 23));
		cancel.setSize(100, 23);
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(ok);
		buttonPanel.add(cancel);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		theTable.setGridColor(Color.LIGHT_GRAY);
		theTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Keeps the OK button enabled only while at least one row is selected.
		theTable.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				listSelectionChanged();
			}
		});
		theTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent e) {
				if (e.getClickCount() == 2) {
					if (SwingUtilities.isLeftMouseButton(e)) {
						ok();
					}
				}
			}
		});
		theTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(final KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					ok();
				}
			}
		});
		TableCellRendererLSD tableCellRendererLSD = new TableCellRendererLSD(graphic);
		// Both Object and String are mapped because getColumnClass reports the runtime class of
		// row 0's value.
		theTable.setDefaultRenderer(Object.class, tableCellRendererLSD);
		theTable.setDefaultRenderer(String.class, tableCellRendererLSD);

		model = new MyTableModel();
		// The model reads elements, which stays empty until setElements is called.
		this.theTable.setModel(model);
		this.theTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Sets the OK button's initial state from the selection as it stands now.
		listSelectionChanged();
		theTable.setSelectionInterval(0, 0);
		theTable.grabFocus();

		this.pack();
		this.setLocationRelativeTo(this.getParent());
	}

	/**
	 * @deprecated ohne Funktion.
	 */
	@Deprecated
	public void automaticTableColumnWidth() {
	}

	/**
	 * Runs on every selection change and once from init.
	 */
	private void listSelectionChanged() {
		this.ok.setEnabled(this.theTable.getSelectedRowCount() > 0);
	}

	/**
	 * Copies the collection into a new vector that MyTableModel reads on each call and sends a
	 * change event to the table.
	 */
	public void setElements(Collection elements) {
		this.elements = new Vector(elements);
		model.fireListChanged();
	}

	public void setTableCellRenderer(final Class clazz, final TableCellRenderer tableCellRenderer) {
		this.theTable.setDefaultRenderer(clazz, tableCellRenderer);
	}

	public Object getElementAt(int index) {
		// Indexes the current elements vector; an index outside it makes Vector.get throw
		// ArrayIndexOutOfBoundsException.
		return elements.get(index);
	}

	private void ok() {
		// The selection is stored before dispose, so getSelection has the result once a modal
		// setVisible(true) returns.
		selection = new ArrayList<Object>(theTable.getSelectedObjects());
		dispose();
	}
}
