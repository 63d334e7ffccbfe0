/*
 * Renders tree nodes by letting the base renderer build the label and then relabelling rows whose
 * node wraps a team-to-project link with that team. Other nodes keep the base text.
 */
package de.belnevex.emps.projectbase.kosten.tree;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

public class ProjektLLTTreeRenderer extends SimpleTreeCellRenderer {

	private static final long serialVersionUID = -5459563901388507008L;
	/**
	 * Starts false and changes only through setIsAufloesungsAnsicht.
	 */
	private boolean isAufloesungsAnsicht;
	
	public ProjektLLTTreeRenderer(DataServer server, MeisGraphic graphic) {
		super(server, graphic, null);
		isAufloesungsAnsicht = false;
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		JLabel l = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		if(value instanceof SimpleTreeNode) {
			SimpleTreeNode stn = (SimpleTreeNode) value;
			
			Object bla = stn.getRealObject();
			if(bla instanceof XTeamXProjektLieferLeistungsart) {
				Team team = ((XTeamXProjektLieferLeistungsart) bla).getTeam();
				// Example: a team with short code T1 and name Alpha shows as "T1 (Alpha)".
				l.setText(team.getTeamKurzzeichen() + " (" + team.getName() + ")");
			}
		} 
		
		return l;
	}
	
	public void setIsAufloesungsAnsicht(boolean b) {
		isAufloesungsAnsicht = b;
	}

}
