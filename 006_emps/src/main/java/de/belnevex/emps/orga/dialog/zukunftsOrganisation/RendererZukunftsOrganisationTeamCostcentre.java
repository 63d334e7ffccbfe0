/*
 * Renders a table cell listing the cost centre numbers linked to a future organisation team,
 * joined as a sorted, comma-separated string. The cell is coloured by whether that set of cost
 * centres is exactly the set linked to the team's reference team. The renderer returns itself as
 * the cell component, so every cell it paints shares one set of text and background. An empty link
 * list clears the text, and a missing reference team always gives the "unequal" colour.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;
import de.belnevex.emps.server.dataModel.organisation.XZukunftsOrganisationTeamCostcentre;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.Component;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JTable;

public class RendererZukunftsOrganisationTeamCostcentre extends DefaultRenderer {
	
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	public RendererZukunftsOrganisationTeamCostcentre(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if(value != null) {
			ZukunftsOrganisationTeamCostcentre zukunftsOrganisationTeamCostcentre = (ZukunftsOrganisationTeamCostcentre)value;
			ZukunftsOrganisationTeam zukunftsOrganisationTeam = zukunftsOrganisationTeamCostcentre.getZukunftsOrganisationTeam();
			
			List<XZukunftsOrganisationTeamCostcentre> allXZukunftsOrganisationTeamCostcentre = zukunftsOrganisationTeam.getAllXZukunftsOrganisationTeamCostcentre();
			// The TreeSet sorts the cost centres and merges duplicate links, so a cost centre
			// linked twice is shown once. This relies on Costcentre having a natural ordering.
			TreeSet<Costcentre> costcentres = new TreeSet<Costcentre>();
			for (XZukunftsOrganisationTeamCostcentre xZukunftsOrganisationTeamCostcentre : allXZukunftsOrganisationTeamCostcentre) {
				costcentres.add(xZukunftsOrganisationTeamCostcentre.getCostcentre());
			}

			String s = "";
			for (Costcentre costcentre : costcentres) {
				// Each number is followed by a separator that is trimmed below. For numbers 100
				// and 200 the loop builds "100, 200, ", and the substring cuts it to "100, 200".
				s += costcentre.getNummer() + ", ";
			}
			if(!s.isEmpty()) {
				s = s.substring(0, s.length() - ", ".length());
				setText(s);
			} else {
				// The text is cleared because the shared component would otherwise keep the last
				// cell's numbers.
				setText(null);
			}
			
			boolean equals = false;
			Team referenzobjekt = zukunftsOrganisationTeam.getReferenzobjekt();
			if(referenzobjekt != null) {
				List<XTeamCostcentre> allXTeamCostcentre = referenzobjekt.getAllXTeamCostcentre();
				HashSet<Costcentre> teamCostcentres = new HashSet<Costcentre>();
				for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
					teamCostcentres.add(xTeamCostcentre.getCostcentre());
				}
				
				// Two one-way containment checks make this a set equality test that ignores order
				// and duplicates. With future {100, 200} and reference {100}, the first check
				// passes but the second fails, so the cell gets the unequal colour.
				if(costcentres.containsAll(teamCostcentres) && teamCostcentres.containsAll(costcentres)) {
					equals = true;
				}
			}
			
			if(equals) {
				setBackground(TableModelZukunftsOrganisation.BACKGROUND_COLOR_GLEICH);
			} else {
				setBackground(TableModelZukunftsOrganisation.BACKGROUND_COLOR_UNGLEICH);
			}
		}
		
		return this;
	}
}
