/*
 * Lets a table column draw project nodes the way the project tree draws them. A ProjektKnoten cell
 * value is wrapped in a throwaway SimpleTreeNode that supplies the label and icon key. The wrapper
 * is passed to a shared tree cell renderer, hosted by a private JTree. Any other value reaches
 * that renderer unchanged and is drawn as a leaf.
 */
package de.belnevex.emps.projectbase.tree;

import de.belnevex.images.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.Component;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;

public class ProjektKnotenRenderer implements TableCellRenderer{
	/**
	 * One instance serves every cell of the table; it is built with an empty string set.
	 */
	private final SimpleTreeCellRenderer renderer ;
	private final JTree defaultTree;

	public ProjektKnotenRenderer(DataServer server,	MeisGraphic graphic) {
		renderer = new SimpleTreeCellRenderer(server, graphic, new TreeSet<String>());
		// Not added to any container here; it only fills the tree argument that the tree renderer
		// requires.
		defaultTree = new JTree();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Stays true for values that are not ProjektKnoten, which are passed on as they are.
		boolean leaf = true;
		if(value instanceof ProjektKnoten){
			final ProjektKnoten knoten = (ProjektKnoten) value;
			// A node with no child nodes is drawn as a leaf, for example 0 children gives true and
			// 3 give false.
			leaf = knoten.getChildKnotenCount() == 0;
			// A new wrapper is built for each call; it reports no children and no user data, and
			// it ignores listeners.
			value = new SimpleTreeNode() {

				@Override
				public Map<?, ?> getUserData() {
					return null;
				}
				
				public String getTreeNodeIconKey() {
					// Project elements get a fixed icon key instead of their own.
					if(knoten instanceof ProjektElement){
						return "projekt_111";
					}
					return knoten.getIconKey();
				}

				public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {}
				@Override
				public List<SimpleTreeNode> pathToChild(Object child) {
					return Collections.emptyList();
				}

				@Override
				public CharSequence getTreeNodeName() {
					// For example, project number "P-12" and name "Bau" give the label "P-12 Bau".
					// Work packages are labelled the same way from their number.
					if(knoten instanceof ProjektElement){
						ProjektElement pse = (ProjektElement) knoten;
						return pse.getProjektnummer()+ " " +pse.getName();
					}else if(knoten instanceof Arbeitspaket){
						Arbeitspaket ap = (Arbeitspaket) knoten;
						return ap.getNummer() +" "+ap.getName();	
					}else if(knoten instanceof IAbstractAPZuordnung){
						IAbstractAPZuordnung zuordnung = (IAbstractAPZuordnung) knoten;
						OrganisationsElement zugewieseneRessource = zuordnung.getZugewieseneRessource();
						// An assignment without a resource falls through to the node's own name.
						if(zugewieseneRessource != null){
							return zugewieseneRessource.getName();
						}
					}
					return knoten.getName();
				}
				
				public List<SimpleTreeNode> getTreeNodeChildren() {
					return Collections.emptyList();
				}

				public int getTreeNodeChildCount() {
					return 0;
				}
				
				@Override
				public CharSequence getTooltipText() {
					return null;
				}

				@Override public Object getRealObject() { return knoten; }
				public String getModelKey() { return "dummy"; }
				@Override public long getId() { return knoten.getId(); }
				public List<Integer> getChildCountComponents() { return null; }
				public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {}
			};
		}
		// The wrapped node, or the original value, is drawn through the tree renderer inside the
		// private JTree.
		return renderer.getTreeCellRendererComponent(defaultTree, value , isSelected, hasFocus, leaf, row, hasFocus);
	}
}
