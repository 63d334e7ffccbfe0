/*
 * Table model with one column per SystemrollenTyp, whose rows are taken from the rows of the
 * system tree; each cell shows whether that row's surface element carries the flag for the
 * column's role type. getValueAt reads the element for a row from the tree, adds the shared
 * listener once, records the element's id-to-row mapping in the inherited map, and returns the
 * matching flag. attributeChanged maps a changed attribute name to a role type and refreshes that
 * one cell when the element's tree row is visible. Creation and deletion events are ignored.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.base.ui.model.TreeModelSystemabbild;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TableModelSperren extends AbstractTableModelSystemrollen {
	
	private static TableModelSperren theInstance = null;
	/**
	 * Column count, fixed at the number of SystemrollenTyp constants.
	 */
	public final static int ANZHAL_SPALTEN = SystemrollenTyp.values().length; 
	
	
	private TableModelSperren(final SreController sreController) {
		super(sreController);
	}
	
	
	public static TableModelSperren createAndGetInstance(final SreController sreController) {
		if (theInstance == null) {
			theInstance = new TableModelSperren(sreController);
		}
		return theInstance;
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
		
		if (theObject instanceof Oberflaechenelement) {
			Oberflaechenelement oberflaechenelement =  (Oberflaechenelement) theObject;
			// Turns the element into its tree path so that its current display row can be found.
			TreePath path = ((TreeModelSystemabbild)super.getTree().getModel()).generateTreePath(oberflaechenelement);
			if (super.getTree().isVisible(path)) {
				int row = super.getTree().getRowForPath(path);
				// Negative rows and rows above getRowCount() are skipped.
				if ( row < 0 || row > this.getRowCount() ) {
					return;
				}
				// The attribute name is looked up as a surface-element column name; an attribute
				// that maps to no role type fires nothing.
				SystemrollenTyp systemrollenTyp = SystemrollenTyp.getSystemrollenTypByOberflaechenelementSpaltenname(attribute);
				if (systemrollenTyp != null) {
					super.fireTableCellUpdated(row, systemrollenTyp.getOfeSperrenIndex());
				}
			}
		}
	}
	
	
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Hier ist nichts zu tun
	}

	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Hier ist nichts zu tun
		
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		final JTree tree = getSreController().getSreGui().getTreePanel().getTreeSystemabbild();
		// getPathForRow returns null for a row outside the tree's current rows, and that cell is
		// then shown empty.
		TreePath path = tree.getPathForRow(rowIndex);
		if (path == null) return null;
		Oberflaechenelement oberflaechenelement = (Oberflaechenelement)path.getLastPathComponent();
		// The listener is added only while the element id is absent from the map, which avoids a
		// second registration on later reads; the row is stored on every read because tree rows
		// move as nodes expand or collapse.
		if (super.getObjectToRow().containsKey(oberflaechenelement.getId()) == false) {
			oberflaechenelement.addEMPSObjectListener(super.getEMPSObjectListener());
		}
		super.getObjectToRow().put(oberflaechenelement.getId(), rowIndex);
		// The column index must resolve to a role type, since a null type makes the switch throw
		// NullPointerException; types not listed fall through to null.
		switch (SystemrollenTyp.getSystemrollenTypByOfeSperrenIndex(columnIndex)) {
			case OGM_STRUKTURELEMENT_ROLLE:
				return oberflaechenelement.getIsOgm();
			case MPM_STRUKTURELEMENT_ROLLE:
				return oberflaechenelement.getIsPjm();
			case OGM_MPM_STRUKTURELEMENT_ROLLE:
				return oberflaechenelement.getIsOgmPjm();
			case PERSONEN_ROLLE:
				return oberflaechenelement.getIsPersonenrechtelement();
			case ARBEITSPAKETVERANTWORTLICHER:
				return oberflaechenelement.getIsApvElement();
			case ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT:
				return oberflaechenelement.getIsBucherelement();
			case EIGENES_PERSOENLICHES_ZUGRIFFSRECHT:
				return oberflaechenelement.getIsPersoenlichesRechteelement();
			case FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT:
				return oberflaechenelement.getIsFlmPersoenlichesrechtelement();
			case FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT:
				return oberflaechenelement.getIsFlmAllgemeinesPersoenlichesrechtelement();
			case AAM_VORGANGSVERANTWORTLICHER:
				return oberflaechenelement.getIsAemVerantwortlicherelement();
			case PRM_STRUKTURELEMENT_ROLLE:
				return oberflaechenelement.getIsPrm();
			case ANM_STRUKTURELEMENT_ROLLE:
				return oberflaechenelement.getIsAnm();
			case AVM_STRUKTURELEMENT_ROLLE:
				return oberflaechenelement.getIsAvm();
		}
		return null;
	}

	@Override
	public int getColumnCount() {
		return ANZHAL_SPALTEN;
	}

	@Override
	public Object getColumn(int columnIndex) {
		return TranslatorTexteSre.translateNameOfSystemrollenTyp(true,SystemrollenTyp.getSystemrollenTypByOfeSperrenIndex(columnIndex), super.getSreController().getLauncher());
	}

	@Override
	public String getColumnName(int columnIndex) {
		return (String) this.getColumn(columnIndex);
	}


}
