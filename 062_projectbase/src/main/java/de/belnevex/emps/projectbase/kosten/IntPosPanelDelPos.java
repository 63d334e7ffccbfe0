/*
 * Shows three small buttons that delete an internal position or move it one step up or down among
 * the internal positions of its project element. Every action first calls askPlanungszustand on
 * the shared button and does nothing when that returns false. A move swaps the position numbers of
 * the entry and its neighbour, found in the list read once in the constructor. The up and down
 * buttons are disabled at construction for the first and last entry, which keeps the neighbour
 * lookups inside the list.
 */
package de.belnevex.emps.projectbase.kosten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.projekte.InternPosition;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class IntPosPanelDelPos extends EMPSPanel { 
	
	private static final long serialVersionUID = 1L;

	private final JMABMenuItem bUp;
	private final JMABMenuItem bDown;
	private final JMABMenuItem bdelete;
	
	/**
	 * Sibling list read once from the project element at construction; both move handlers find
	 * neighbours in it by reference comparison.
	 */
	private final List<InternPosition> allintpos;
	private final PlanungsZustandButton planungsZustandButton;
	private final ProjektElement rootElem;
	
	public IntPosPanelDelPos(final LauncherInterface launcher, final ModuleInterface modInterface, final PlanungsZustandButton planungsZustandButton, final InternPosition intPos) {
		super(launcher);
		this.planungsZustandButton = planungsZustandButton;
		
		setBackground(colors.getIsUserEditable());
		
		rootElem = intPos.getProjektElement();
		allintpos = rootElem.getAllInternePositionen();
		
		// Five columns: three fixed 23-pixel cells for the buttons, centred between two filling
		// columns; one filling row.
		setLayout(new TableLayout(new double[][] {{TableLayout.FILL, 23, 23, 23, TableLayout.FILL}, {TableLayout.FILL}}));
		setPreferredSize(new Dimension(10, 22));
		
							
			bdelete = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getDelete());
			bdelete.makeButtonView();
			bdelete.setToolTipText(tr("Interne Position löschen"));
			bdelete.setOpaque(false);
			
			bdelete.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e) {
					if (planungsZustandButton.askPlanungszustand()) {
						intPos.removeFromSystem();
					}
				}
			});
	
			bUp = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getArrowUp());
			bUp.makeButtonView();
			bUp.setOpaque(false);
			bUp.setToolTipText(tr("Eine Position nach oben schieben"));
			bUp.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e) {
					if (planungsZustandButton.askPlanungszustand()) {
						// Starts at -1 and is incremented for each entry before intPos, so it ends
						// at the index of the preceding entry; with intPos at index 2 it is
						// incremented at indices 0 and 1 and ends at 1.
						int iToChangeWith = -1;
						for (InternPosition ip : allintpos)
						{
							if (ip == intPos) {
								break;
							}
							iToChangeWith++;
						}
						
						// For the first entry the index would stay -1, which is why the up button
						// is disabled for that entry.
						InternPosition intPosToSwitchWith = allintpos.get(iToChangeWith);
						int iPositionToGet = intPosToSwitchWith.getPosition();
						int oldPosition = intPos.getPosition();
						
						// swap via a temporary position so both never share the same value
						intPosToSwitchWith.setPosition(999);
						intPos.setPosition(iPositionToGet);
						intPosToSwitchWith.setPosition(oldPosition);
					}
				}
			});
			
			
			bDown = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getArrowDown());
			bDown.makeButtonView();
			bDown.setOpaque(false);
			bDown.setToolTipText(tr("Eine Position nach unten schieben"));
			bDown.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e) {
						
					if (planungsZustandButton.askPlanungszustand()) {
						
						Integer oldPos = null;
						InternPosition oldIntPos = null;
						Integer newPos = null;
						// Matches by reference and swaps with the entry at i+1; the loop keeps
						// running after the match.
						for (int i=0; i < allintpos.size(); i++){ 
							if (allintpos.get(i)==intPos){
								newPos= intPos.getPosition();
								// Needs a following entry; the down button is disabled for the
								// last entry so that i+1 stays within the list.
								oldIntPos = allintpos.get(i+1);
								oldPos = allintpos.get(i+1).getPosition();
								// swap via a temporary position so both never share the same value
								oldIntPos.setPosition(9999);
								intPos.setPosition(oldPos);
								oldIntPos.setPosition(newPos);
							}
						}
					}	
				}
			});
			
			// Enabled states are set only here at construction and are not updated after a move.
			if (intPos.isFirst()) {
				bUp.setEnabled(false);
			}
			
			if (intPos.isLast()) {
				bDown.setEnabled(false);
			}
	
			
			// Columns 1 to 3 are the fixed cells; columns 0 and 4 only pad the sides.
			add(bdelete, "1,0, c,c");
			add(bUp, "2,0, c,c");
			add(bDown, "3,0, c,c");
			
		
	}

}
