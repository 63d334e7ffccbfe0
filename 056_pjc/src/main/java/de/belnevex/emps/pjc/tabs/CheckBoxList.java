/*
 * Shows any array or list as a JList of check boxes, where the ticks rather than the list
 * selection carry the user's choice. setListData builds one JCheckBox per item and keeps the items
 * in a parallel array, so a tick at index i maps back to object[i]. A mouse press toggles the box
 * of the row JList has selected, unless toggling was disabled. The renderer paints the stored
 * check box itself as the cell.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class CheckBoxList extends JList {

	/**
	 * This array runs parallel to object, so cbx[i] is the box shown for object[i]; setListData
	 * replaces both together.
	 */
	private JCheckBox[] cbx;

	private Object[] object;

	private boolean enabled = true;

	/**
	 * It is used only to label account elements without a parent, and it must be set before
	 * setListData to affect those labels.
	 */
	private PersistentEMPSObject currentElem;

	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	protected class CheckBoxCellRenderer implements ListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JCheckBox checkbox = (JCheckBox) value;
			// Ticked rows get a brighter selection background, while the list selection
			// (isSelected) decides only the border.
			checkbox.setBackground(checkbox.isSelected() ? CheckBoxList.this
					.getSelectionBackground().brighter()
					: CheckBoxList.this.getBackground());
			checkbox.setForeground(checkbox.isSelected() ?
					CheckBoxList.this.getSelectionForeground()
					: CheckBoxList.this.getForeground());
			checkbox.setEnabled(CheckBoxList.this.isEnabled());
			checkbox.setFont(CheckBoxList.this.getFont());
			checkbox.setFocusPainted(false);
			checkbox.setBorderPainted(true);

			checkbox.setBorder(isSelected ? UIManager
					.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

			return checkbox;
		}
	}

	public CheckBoxList() {
		setCellRenderer(new CheckBoxCellRenderer());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// This toggles the box of the row selected at press time; with no selected row the
				// index is -1 and nothing changes.
				int index = getSelectedIndex();

				if (enabled && index != -1) {
					cbx[index].setSelected(!cbx[index].isSelected());
					repaint();
				}
			}
		});

	}

	public CheckBoxList(Object[] obj, Pjc tempPjc) {
		this();
		this.currentElem = tempPjc.getCurrentElem();
		setListData(obj);
		setSelectionBackground(Color.GRAY);
	}

	public CheckBoxList(List<?> listArray) {
		this();
		setListData(listArray.toArray());
		setSelectionBackground(Color.GRAY);
	}

	@SuppressWarnings("deprecation")
	public void setListData(Object[] obj) {
		object = obj;

		cbx = new JCheckBox[obj.length];

		for(int i = 0; i < object.length; i++) {
			Object item = object[i];

			String name = "";
			if(item instanceof ProjektElement) {
				name = ((ProjektElement)item).getProjektnummer() + " " + ((ProjektElement)item).getName();
			} else if(item instanceof KontoElement) {
				name = ((KontoElement)item).getNummerUndName();
				KontoElement parent = ((KontoElement)item).getParent();
				// Example: a root account with no parent, while the Pjc has a current element, is
				// labelled with that element's name instead of its own number and name.
				if(parent == null && currentElem != null) {
					name = currentElem.getName();
				}
			} else {
				name = item.toString();
			}

			cbx[i] = new JCheckBox(name);
		}

		super.setListData(cbx);
	}

	public void setListData(List<?> listArray) {
		setListData(listArray.toArray());
	}

	/**
	 * This ticks the box at the index instead of selecting the row. It never unticks, and -1 only
	 * repaints.
	 */
	public void setSelectedIndex(int index) {
		if (index != -1) {
			cbx[index].setSelected(true);
		}
		repaint();
	}

	public void setSelectedAll() {
		if(cbx == null) {
			return;
		}

		for(int i = 0; i < cbx.length; i++) {
			cbx[i].setSelected(true);
		}

		repaint();
	}

	public void clearSelection() {
		if(cbx == null) {
			return;
		}

		for(int i = 0; i < cbx.length; i++) {
			cbx[i].setSelected(false);
		}

		repaint();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Before any data is set the call is ignored, so the enabled flag keeps its default of
		// true.
		if(cbx == null) {
			return;
		}

		this.enabled = enabled;
		for(int i = 0; i < cbx.length; i++) {
			cbx[i].setEnabled(enabled);
		}

		repaint();
	}

	/**
	 * Collects the items whose boxes are ticked, in list order; an empty array means nothing is
	 * ticked.
	 */
	public Object[] getSelectedValues() {
		Vector<Object> vo = new Vector<Object>();

		for(int i = 0; i < cbx.length; i++) {
			if(cbx[i].isSelected()) {
				vo.add(object[i]);
			}
		}

		return vo.toArray();
	}

	public Object getSelectedValue() {
		// Unlike getSelectedValues, this follows the highlighted row, so a row must be selected.
		return object[super.getSelectedIndex()];
	}

	public void setCurrentElem(Pjc tempPjc) {
		this.currentElem = tempPjc.getCurrentElem();
	}
}
