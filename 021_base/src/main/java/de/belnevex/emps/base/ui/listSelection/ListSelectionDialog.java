/*
 * Shows a list of objects in a table inside a modal or modeless dialog and records which of them
 * the user confirms. The inner MyTableModel presents the dialog's elements Vector both as a
 * TableModel and as a List, and asks the current ListSelectionDisplay for column count, names and
 * cell values. setElements swaps in a new Vector and fires a full change event, after which the
 * table re-reads every row. OK, a double left click or Enter all go through ok(), which copies the
 * selected objects into selection and disposes; Cancel only disposes, so getSelection then returns
 * whatever an earlier OK left behind, or null.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Basis-Dialog für Auswahl-Dialoge
 */
public class ListSelectionDialog extends JDialog {
	private MeisGraphic graphic;
	/**
	 * Shared by every dialog instance; it is filled by the renderer constructor whenever a graphic
	 * is given, and is looked up using the cell value itself as the key.
	 */
	static HashMap icons;

	/**
	 * The List methods read and change the outer elements Vector directly and fire no events; only
	 * fireListChanged tells the table that rows changed.
	 */
	class MyTableModel implements TableModel, List<Object> {
		private final Vector<TableModelListener> listeners = new Vector<TableModelListener>();

		public void addTableModelListener(TableModelListener listener) {
			listeners.add(listener);
		}

		void fireListChanged() {
			// TableModelEvent(this) with no row range means every row may have changed, so
			// listeners rebuild the whole view.
			for (int i = 0; i < listeners.size(); i++)
				listeners.elementAt(i).tableChanged(new TableModelEvent(this));
		}

		/**
		 * Derives the column class from the first row; falls back to Object when there is no value.
		 */
		public Class getColumnClass(int c) {
			// A String in the first row selects the String renderer registered in init; any other
			// class goes to the table's own renderer lookup unless setTableCellRenderer adds one.
			Object value = elements.isEmpty() ? null : getValueAt(0, c);
			return value != null ? value.getClass() : Object.class;
		}
		public int getColumnCount() {
			return display.getColumnCount();
		}
		public String getColumnName(int col) {
			return display.getColumnName(col);
		}
		public int getRowCount() {
			// Reads the outer field on each call, so it reflects the Vector that setElements last
			// installed.
			return ListSelectionDialog.this.elements.size();
		}
		public Object getValueAt(int row, int column) {
			// A negative row returns null instead of reaching Vector.elementAt.
			if (row > -1){
				Object o = display.getColumnValue(elements.elementAt(row), column);
				// Zeilenhöhe an die Anzahl der Zeilenumbrüche anpassen
				if(o instanceof String && o.toString().indexOf("<br>") != -1){
					// 16 pixels per text line: if the count comes back as 2, count becomes 3 and
					// the row is set to 48 pixels.
					int rowHeight = 16;
					int count = StringUtils.count("<br>", o.toString(), false);
					count++;
					theTable.setRowHeight(row, (rowHeight * count));
				}else{
					// Rows are only raised to 20 pixels, never lowered, so a row made taller by an
					// earlier multi-line value keeps its height.
					if(theTable.getRowHeight(row) < 20){
						theTable.setRowHeight(row, 20);
					}
				}
				// Row height is adjusted as a side effect of reading a cell, so it changes while
				// the table renders.
				return display.getColumnValue(elements.elementAt(row), column);
			}else
				return null;
		}
		public boolean isCellEditable(int row, int column) {
			// The model is read-only; setValueAt below ignores any edit.
			return false;
		}
		public void removeTableModelListener(TableModelListener listener) {
			listeners.remove(listener);
		}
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
	 * Renderer für die Liste
	 */
	public class TableCellRendererLSD extends ImageIcon implements TableCellRenderer {
		private final MeisGraphic graphic;
		/**
		 * paint reads this field when it runs, so it reflects the latest call; this works because
		 * JTable paints each cell right after fetching its component.
		 */
		private boolean sel = false;

		public TableCellRendererLSD(MeisGraphic gra) {
			graphic = gra;
			// Without a graphic the shared icons map keeps whatever an earlier renderer stored
			// there.
			if (graphic != null) {
				icons = MeisGraphic.getIcons();
			}
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			sel = isSelected;
			// A new label per cell; when selected it is filled light gray and framed dark gray
			// before the label draws its icon or text.
			JLabel label = new JLabel() {
				public void paint(Graphics g) {
					if (sel) {
						g.setColor(Color.LIGHT_GRAY);
						g.fillRect(0, 0, getBounds().width, getBounds().height);
						g.setColor(Color.DARK_GRAY);
						g.drawRect(0, 0, getBounds().width, getBounds().height - 1);
					}
					super.paint(g);
				}
			};
			// An Icon value is first swapped for the map entry keyed by that value; with no map or
			// no entry the value itself is shown, centred only in the map case.
			if (value instanceof Icon) {
				if (icons != null) {
					label.setIcon((Icon) icons.get(value));
					label.setHorizontalAlignment(SwingConstants.CENTER);
				}
				if (label.getIcon() == null && value instanceof Icon) {
					label.setIcon((Icon) value);
				}
			} else if(value != null && value instanceof JxLabel){
				// A JxLabel value is returned as the component itself, so it gets none of the
				// selection painting.
				return (JxLabel)value;
			}else {
				if(value != null){
					label.setText(value.toString());
				}else{
					// A null value shows as an empty cell.
					label.setText("");
				}
			}
			return label;
		}
	}

	/**
	 * Default: one column called Name that shows each element as it is; init replaces it when a
	 * display is passed.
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
	 * Replaced as a whole by setElements; the model, selection lookup and getElementAt all read
	 * it.
	 */
	private Vector elements = new Vector();
	private final MyTableModel tableModel = new MyTableModel();
	private JButton ok;
	/**
	 * Stays null until ok() runs.
	 */
	private List<?> selection;
	private JxTable theTable = null;
	private final String headerText;
	private final String modulName;

	private final LauncherInterface launcher;

	public ListSelectionDialog(Window owner, boolean modal, ListSelectionDisplay d, LauncherInterface lau) {
		// The (String) cast picks the String constructor; with a null module name init falls back
		// to colour type 2, which draws the grey header.
		this(owner, null, (String)null, modal, d, lau);
	}

	public ListSelectionDialog(Window owner, String headerText, String modulName, boolean modal, ListSelectionDisplay d, LauncherInterface launcher) throws HeadlessException {
		super(owner, modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
		this.headerText = headerText;
		this.modulName = modulName;
		this.launcher = launcher;
		// The launcher must not be null; the graphic has to be set before init builds the header,
		// and the placeholder model is swapped for tableModel in init.
		setGraphic(launcher.getGraphic());
		theTable = new JxTable(launcher, new DefaultTableModel(), false, "ListenDialog");

		init(launcher.getTranslator(), d);
	}

	public void setMultiSelection(boolean multiSelection) {
		// false gives single-interval mode, not the single-row mode that init sets at first.
		theTable.setSelectionMode(multiSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	}

	public ListSelectionDialog(Window owner, String headerText, ModuleInterface modul, boolean modal, ListSelectionDisplay d, LauncherInterface launcher) throws HeadlessException {
		this(owner, headerText, modul != null ? modul.getModuleName() : null, modal, d, launcher);
	}

	public Object getSelection() {
		// The first object of the last confirmed selection, or null when nothing was confirmed.
		return selection != null && selection.size() > 0 ? selection.iterator().next() : null;
	}

	public List<?> getMultiSelection() {
		// Returns null instead of an empty list.
		return selection != null && !selection.isEmpty() ? selection : null;
	}

	public void setSelectedObject(Object selection) {
		setSelectedObjects(Collections.singleton(selection));
	}

	public void setSelectedObjects(Collection<?> selection) {
		// Turns on multiple-interval mode for good, even for one object; objects are found with
		// equals, so only the first equal element is selected and objects not in the list are
		// skipped.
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

	private void init(Translator t, ListSelectionDisplay d) {
		if (d != null)
			display = d;

		getContentPane().setLayout(new BorderLayout());
		JPanel jpanel;
		// 1 gives red, 3 blue, 0 green and every other value grey; the header text defaults to the
		// translated "Suche".
		int farbtyp = modulName != null ? launcher.getFarbtypDesModuls(modulName) : 2;

		switch (farbtyp) {
		case 1:
			jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getSearch(),
					new Dimension(350, 70), headerText != null ? headerText : t.translate("Suche"), JxHintergrundPanel.PICTURE_RED);
			break;
		case 3:
			jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getSearch(),
					new Dimension(350, 70), headerText != null ? headerText : t.translate("Suche"), JxHintergrundPanel.PICTURE_BLUE);
			break;
		case 0:
			jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getSearch(),
					new Dimension(350, 70), headerText != null ? headerText : t.translate("Suche"), JxHintergrundPanel.PICTURE_GREEN);
			break;
		default:
			jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getSearch(),
					new Dimension(350, 70), headerText != null ? headerText : t.translate("Suche"), JxHintergrundPanel.PICTURE_GREY);
			break;
		}

		getContentPane().add(jpanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(theTable), BorderLayout.CENTER);
		ok = new JButton(new AbstractAction(t.translate("OK")) {

			public void actionPerformed(ActionEvent e) {
				ok();
			}
		});
		ok.setPreferredSize(new Dimension(100, 23));
		ok.setSize(100, 23);

		JButton cancel = new JButton(new AbstractAction(t.translate("Abbrechen")) {
			public void actionPerformed(ActionEvent e) {
				// Closes without touching selection.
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
		// Starts with one selectable row; setMultiSelection and setSelectedObjects change this
		// later.
		theTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// ok already exists here, which listSelectionChanged needs.
		theTable.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				listSelectionChanged();
			}
		});
		theTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double left click and Enter confirm just like the OK button.
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					ok();
				}
			}
		});
		theTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					ok();
				}
			}
		});

		TableCellRendererLSD tableCellRendererLSD = (new TableCellRendererLSD(graphic));
		// The same renderer serves both column classes that getColumnClass most often returns.
		theTable.setDefaultRenderer(Object.class, tableCellRendererLSD);
		theTable.setDefaultRenderer(String.class, tableCellRendererLSD);

		// The real model is installed only after renderers and listeners are in place; then the OK
		// state is set and the first row selected.
		theTable.setModel(tableModel);
		theTable.setAutoResizeMode(JxTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		listSelectionChanged();
		theTable.setSelectionInterval(0, 0);
		theTable.grabFocus();
		pack();
		// Centres the packed dialog on its owner.
		setLocationRelativeTo(getParent());
	}

	@Deprecated
	public void automaticTableColumnWidth() {

	}

	private void listSelectionChanged() {
		// OK is enabled only while at least one row is selected.
		ok.setEnabled(theTable.getSelectedRowCount() > 0);
	}

	/**
	 * Copies the collection, so later changes to the argument do not reach the table. A full
	 * change event is fired here.
	 */
	public void setElements(Collection elements) {
		// The argument is copied here, so it must not be null.
		this.elements = new Vector(elements);
		tableModel.fireListChanged();
		// After a swap the first row is selected again and the OK state refreshed.
		theTable.setSelectionInterval(0, 0);
		listSelectionChanged();

	}



	/**
	 *
	 * Setzt den TableCellRenderer für die angegebene Klasse
	 *
	 * @param clazz
	 * @param tableCellRenderer
	 */
	public void setTableCellRenderer(Class clazz, TableCellRenderer tableCellRenderer){
		theTable.setDefaultRenderer(clazz, tableCellRenderer);
	}

	/**
	 * Das Element an Position index
	 */
	public Object getElementAt(int index) {
		// Reads the current Vector; an index outside 0..size-1 throws
		// ArrayIndexOutOfBoundsException.
		return this.elements.get(index);
	}

	private void ok() {
		// A fresh list is taken so later table changes do not alter the stored result.
		selection = new ArrayList<Object>(theTable.getSelectedObjects());
		dispose();
	}

}
