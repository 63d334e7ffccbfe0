/*
 * Table model listing the additional fields for the group implied by the tree selection, and
 * toggling the delete button to match. A selected group is used directly. A selected virtual node
 * is mapped to the default group of its object type. The default group stands for all fields of
 * the object type, while any other group shows only its own fields.
 */
package de.belnevex.emps.zfe.view.components.tableModels;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree.ZfeTreeSimpleTreeNodeZfeObjekttyp;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree.ZfeTreeVirtualEMPSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.tree.TreePath;

public class ZusatzfeldTableModel extends PersistentEMPSObjectListTableModel<ZfeZusatzfeld> {

	private static final long serialVersionUID = -4987055094205994585L;
	private final ZfeManager zfeManager;
	private final JEMPSTree tree;
	private final JButton buttonZusatzfeldLoeschen;

	public ZusatzfeldTableModel(ZfeManager zfeman, JEMPSTree tree, JButton buttonZusatzfeldLoeschen) {
		super();
		
		zfeManager = zfeman;
		this.tree = tree;
		this.buttonZusatzfeldLoeschen = buttonZusatzfeldLoeschen;
	}

	protected List<? extends ZfeZusatzfeld> getData() {
		ZfeGruppe gruppe = null;
		List<ZfeZusatzfeld> felder = null;
		
		// If there is no tree or no selection, the table is empty and the button is left as it
		// was.
		if (tree != null && tree.getSelectionPath() != null) {
			PersistentEMPSObject obj = tree.getSelectedObject();
			
			if (obj instanceof ZfeGruppe) {
				gruppe = (ZfeGruppe)obj;
			} else if(obj instanceof ZfeTreeVirtualEMPSObject) {
				TreePath path = tree.getSelectionPath();
				ZfeTreeSimpleTreeNodeZfeObjekttyp node = (ZfeTreeSimpleTreeNodeZfeObjekttyp)path.getPathComponent(1);
				
				gruppe = zfeManager.getDefaultZfeGruppe((ZfeObjekttyp) node.getRealObject());
			}
			
			if (gruppe != null) {
				ZfeObjekttyp objekttyp = zfeManager.getZfeObjektTyp(gruppe);
				// Only the default group aggregates. For example, a default group with 2 fields
				// plus another group with 3 gives 5 rows, while selecting the other group gives 3.
				if (gruppe.equals(zfeManager.getDefaultZfeGruppe(objekttyp))) {
					felder = new ArrayList<>();
					List<ZfeGruppe> gruppen = zfeManager.getAllZfeGruppen(objekttyp);
					for (ZfeGruppe gruppeTmp : gruppen) {
						List<ZfeZusatzfeld> felderTmp = zfeManager.getAllZfeZusatzfelder(gruppeTmp);
						felder.addAll(felderTmp);
					}
				} else {
					felder = zfeManager.getAllZfeZusatzfelder(gruppe);
				}
				// The button is enabled exactly when rows exist.
				if (felder.isEmpty()) {
					buttonZusatzfeldLoeschen.setEnabled(false);
				} else {
					buttonZusatzfeldLoeschen.setEnabled(true);
				}
				return felder;
			} else {
				return Collections.emptyList();
			}
		} else {
			return Collections.emptyList();
		}
	}
}
