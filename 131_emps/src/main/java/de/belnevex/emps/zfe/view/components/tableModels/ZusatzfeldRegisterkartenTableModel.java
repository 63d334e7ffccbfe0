/*
 * Table model listing the field-to-tab links of the tab that is currently selected in a tree. On
 * each load it enables the release button when there are links and disables it when there are
 * none.
 */
package de.belnevex.emps.zfe.view.components.tableModels;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.zfe.XZfeRegisterkarteZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte;

import java.util.Collections;
import java.util.List;

import javax.swing.JButton;

public class ZusatzfeldRegisterkartenTableModel extends PersistentEMPSObjectListTableModel<XZfeRegisterkarteZusatzfeld> {

	private static final long serialVersionUID = 1685240100530341794L;
	private final ZfeManager zfeManager;
	private final JEMPSTree tree;
	private final JButton buttonZusatzfeldLoesen;

	public ZusatzfeldRegisterkartenTableModel(ZfeManager zfeman, JEMPSTree tree, JButton buttonZusatzfeldLoesen) {
		super();
		
		zfeManager = zfeman;
		this.tree = tree;
		this.buttonZusatzfeldLoesen = buttonZusatzfeldLoesen;
	}

	/**
	 * Reads the tree selection anew on each load. It returns an empty list when there is no tree,
	 * no selection, or the selected object is not a ZfeRegisterkarte. In those three cases the
	 * button's enabled state is left as it was.
	 */
	protected List<? extends XZfeRegisterkarteZusatzfeld> getData() {
		ZfeRegisterkarte registerkarte = null;
		if (tree != null && tree.getSelectionPath() != null) {
			PersistentEMPSObject obj = tree.getSelectedObject();
			if (obj instanceof ZfeRegisterkarte) {
				registerkarte = (ZfeRegisterkarte)obj;
				List<XZfeRegisterkarteZusatzfeld> list = zfeManager.getAllXZfeRegisterkarteZusatzfelder(registerkarte);
				// Keeps the button in step with the rows just loaded, so it is never enabled for
				// an empty tab.
				if (list.isEmpty()) {
					buttonZusatzfeldLoesen.setEnabled(false);
				} else {
					buttonZusatzfeldLoesen.setEnabled(true);
				}
				return list;
			} else {
				return Collections.emptyList();
			}
		} else {
			return Collections.emptyList();
		}
	}
}
