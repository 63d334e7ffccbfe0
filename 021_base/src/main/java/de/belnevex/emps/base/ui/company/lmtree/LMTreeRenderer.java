/*
 * Renders supplier-feature tree nodes, labels type nodes with the type's name, and appends the
 * rating value to any label that matches a rated feature's name. setBewertungsMap turns the given
 * individual ratings into a map from name to values and then tells the tree model that the
 * structure changed from the root, so every row is rendered again with the new suffixes.
 */
package de.belnevex.emps.base.ui.company.lmtree;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Bewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IEinzelBewertung;
import de.belnevex.emps.server.dataModel.models.tree.LMTreeModel;

import java.awt.Component;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTree;

public class LMTreeRenderer extends SimpleTreeCellRenderer {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Maps a feature name to a two-element list: the raw points as a Double (or null) and the
	 * normalized points. Only the first element is read when rendering.
	 */
	private final HashMap<String, List<Double>> map = new HashMap<String, List<Double>>();
	private SimpleTreeModel treeModel;
	private final String keineBewertungStr;
	private final LauncherInterface launcher;
	
	public LMTreeRenderer(LauncherInterface launcher) {
		super(launcher.getDataserver(), launcher.getGraphic(), null);
		this.launcher = launcher;
		this.keineBewertungStr = launcher.getTranslator().translate("nicht bewertet");
	}
		
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		
		// Cached on each render because setBewertungsMap needs the model. setBewertungsMap
		// therefore depends on at least one earlier render.
		treeModel = ((LMTree)tree).getModel();
		JLabel ret = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		if (value instanceof SimpleTreeNode) {
			SimpleTreeNode stn = (SimpleTreeNode) value;
			
			@SuppressWarnings("unchecked")
			HashMap<String, Object> userData = (HashMap<String, Object>) stn.getUserData();
			
			if(userData != null && userData.containsKey(LMTreeModel.USERDATA_TYP)) {
				Bewertbar typ = (Bewertbar) userData.get(LMTreeModel.USERDATA_TYP);
				switch(typ) {
				case KUNDEN:
				case MAT:
				case REM:
				case FLM:
					ret.setText(typ.getName());
					break;
				case DUMMY:
					// Sets the component name, not the displayed text, for the DUMMY node.
					ret.setName(launcher.getTranslator().translate("Bewertungsschemata"));
					break;
				default:
					break;
				}
			}
		}
		if(map != null) {
			// Matches on the displayed text, so nodes with the same name share one entry. For
			// example, "Qualität" with 7 points becomes "Qualität   (7.0)", and with null points
			// the translated "nicht bewertet" is appended instead.
			if (map.keySet().contains(ret.getText())) {
				Double double1 = map.get(ret.getText()).get(0);
				String doubleStr = double1 != null ? double1.toString() : keineBewertungStr;
				
				ret.setText(ret.getText()
						+ "   (" + doubleStr + ")");
			}
		}
		return ret;
	}

	public void setBewertungsMap(HashMap<String, List<IEinzelBewertung>> hashMap) {
		map.clear();
		for (Map.Entry<String, List<IEinzelBewertung>> entry : hashMap.entrySet()) {
			List<IEinzelBewertung> l = entry.getValue();
			for (IEinzelBewertung eb : l) {
				if (eb != null) {
					// Entries are keyed by name, so a later rating with the same name overwrites
					// an earlier one, across lists as well. Null list entries are skipped.
					map.put(eb.getName(), Arrays.asList(eb.getPunkte() != null ? Double.valueOf(eb.getPunkte().doubleValue()) : null, eb.getPunkteNormalisiert() ));
				}
			}
		}
		// Firing a structure change from the root makes the tree re-render all rows with the new
		// values.
		treeModel.treeStructureChanged((SimpleTreeNode) treeModel.getRoot());
	}
	




}
