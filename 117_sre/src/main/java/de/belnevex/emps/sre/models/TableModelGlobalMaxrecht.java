/*
 * Table model with one column that shows each visible tree element's global maximum right, one
 * instance per program run. Rows follow the tree's visible rows. Each element drawn is registered
 * as a listener source, so a change of its global maximum repaints that one cell. Created and
 * deleted objects are ignored because the single column never changes.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.base.ui.model.TreeModelSystemabbild;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableModelGlobalMaxrecht extends AbstractTableModelSystemrollen {

	private static final Logger log = LoggerFactory.getLogger(TableModelGlobalMaxrecht.class);

	/**
	 * Created once by createAndGetInstance; the controller of the first call is kept.
	 */
	private static TableModelGlobalMaxrecht theInstance;

	private TableModelGlobalMaxrecht(SreController sreController) {
		super(sreController);
	}

	public static TableModelGlobalMaxrecht createAndGetInstance(SreController sreController) {
		if (theInstance == null) {
			theInstance = new TableModelGlobalMaxrecht(sreController);
		}
		return theInstance;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

		if (!(theObject instanceof Oberflaechenelement)) {
			return;
		}

		// Only this attribute name, matched with case, triggers a repaint.
		if (attribute.equals("globales_maximal_recht")) {

			Oberflaechenelement oberflaechenelement = (Oberflaechenelement) theObject;
			TreePath path = ((TreeModelSystemabbild) getTree().getModel()).generateTreePath(oberflaechenelement);

			if (!super.getTree().isVisible(path)) {
				return;
			}

			// The element is appended to the generated path before the row lookup; a negative row
			// means the path is not shown.
			int row = super.getTree().getRowForPath(path.pathByAddingChild(oberflaechenelement));

			if (row < 0 || row > getRowCount()) {
				return;
			}
			// Only column 0 exists, so a single cell is repainted.
			fireTableCellUpdated(row, 0);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		JTree tree = getSreController().getSreGui().getTreePanel().getTreeSystemabbild();
		TreePath path = tree.getPathForRow(rowIndex);

		if (path == null) {
			return null;
		}

		// Each row's last path component is cast to an interface element, and the element gets one
		// listener the first time its id is seen.
		Oberflaechenelement oberflaechenelement = (Oberflaechenelement) path.getLastPathComponent();
		if (!super.getObjectToRow().containsKey(oberflaechenelement.getId())) {
			oberflaechenelement.addEMPSObjectListener(getEMPSObjectListener());
		}
		getObjectToRow().put(oberflaechenelement.getId(), rowIndex);

		try {
			if (columnIndex == 0) {
				int recht = oberflaechenelement.getGlobalesMaximalRecht();
				// Passing a null role makes the subtree check compare global maximums, and the
				// element is never treated as locked.
				return super.getRechteZeichen(oberflaechenelement, recht, false, null);
			}
		}
		catch (Exception e) {
			// Any exception while building the text is logged and the cell shows nothing.
			log.error("Caught Exception", e);
		}
		return null;
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public Object getColumn(int columnIndex) {
		// The translated heading is returned for every index, since there is only one column.
		return TranslatorTexteSre.GLOBALES_MAXIMALRECHT(true);
	}

	@Override
	public String getColumnName(int columnIndex) {
		// Overridden so the base version, which casts the column to a system role, is never used
		// here.
		return (String) getColumn(columnIndex);
	}

}
