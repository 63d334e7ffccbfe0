/*
 * Shows two toggle buttons for an internal position. One switches between a percentage surcharge
 * or discount and an absolute amount; the other switches whether the percentage is taken relative
 * to manufacturing costs or to the previous subtotal. A click only flips the flag on the position,
 * after askPlanungszustand agrees. Icons and tooltips are redrawn in reIconButtons, which runs at
 * the end of the constructor and again whenever the position reports an attribute change to this
 * listener.
 */
package de.belnevex.emps.projectbase.kosten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.InternPosition;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class IntPosPanelFaktorRelative extends EMPSPanel implements EMPSObjectListener{
	
	private final static long serialVersionUID = 1L;

	
	private final InternPosition intPos;
	private final PlanungsZustandButton planungsZustandButton;
	private final JMABMenuItem bFaktorOrNot;
	private final JMABMenuItem bRelativeTo;
	
	public IntPosPanelFaktorRelative(final LauncherInterface launcher, final ModuleInterface modInterface, final PlanungsZustandButton planungsZustandButton, final InternPosition intPos)  {
		super(launcher);
		setBackground(colors.getIsUserEditable());
		
		
		this.intPos = intPos;
		this.planungsZustandButton = planungsZustandButton;
		
		// Registers for attribute change callbacks, which drive the icon refresh after a toggle.
		if (intPos != null) {
			intPos.addEMPSObjectListener(this);
		}
		
		// The two middle columns hold the buttons; with right and left alignment in the add calls
		// below, the buttons meet at the centre.
		setLayout(new TableLayout(new double[][] {{TableLayout.FILL, 0.5, 0.5, TableLayout.FILL}, {TableLayout.FILL}}));
		setPreferredSize(new Dimension(10, 22));
		
		
		
		
		bRelativeTo = new JMABMenuItem(launcher);
		bRelativeTo.makeButtonView();
		bRelativeTo.setOpaque(false);
		bRelativeTo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Only flips the flag; this handler does not redraw icons, which happens through
				// attributeChanged.
				if (planungsZustandButton.askPlanungszustand()) {
						intPos.setUsesHerstellkosten(!intPos.getUsesHerstellkosten());
				}
			}
		});		
		
		
		bFaktorOrNot = new JMABMenuItem(launcher);
		bFaktorOrNot.makeButtonView();
		bFaktorOrNot.setOpaque(false);
		
		bFaktorOrNot.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (planungsZustandButton.askPlanungszustand()) {
					intPos.setUsesFaktor(!intPos.getUsesFaktor());				
				}
			}
		});
		
		
		add(bRelativeTo, "1,0, r,c");
		add(bFaktorOrNot, "2,0, l,c");
		
		reIconButtons();
	}
	

	
	/**
	 * Sets the icon and tooltip of both buttons from the two current flags. The constructor calls
	 * it after both buttons exist, and attributeChanged calls it again later.
	 */
	private void reIconButtons() {
		
		// The reference base only matters in percentage mode, so bRelativeTo is disabled while an
		// absolute amount is used.
		if (intPos.getUsesFaktor()) {
			bRelativeTo.setEnabled(true);
			bFaktorOrNot.setIcon(graphic.getIconsForProject().getProzent());
			bFaktorOrNot.setToolTipText(tr("<html>Diese Position wird mittels eines prozentualen Auf- oder Abschlags berechnet.<br>Klicken für Umschalten auf einen absoluten Betrag.</html>"));
		}else{
			bRelativeTo.setEnabled(false);
			bFaktorOrNot.setIcon(graphic.getIconsForAnything().getEuro());
			bFaktorOrNot.setToolTipText(tr("<html>Diese Position wird mittels eines absoluten Betrag berechnet.<br>Klicken für Umschalten auf einen prozentualen Auf- oder Abschlag.</html>"));
		}
		
		if (intPos.getUsesHerstellkosten()) {
			bRelativeTo.setIcon(graphic.getIconsForProject().getInternPosRelHK());
			bRelativeTo.setToolTipText(tr("<html>Die Berechnung erfolgt relativ zu den Herstellkosten.<br>Klicken für Umschalten auf die Berechnung relativ zum letzten Zwischenergebnis.</html>"));
		}else{
			bRelativeTo.setIcon(graphic.getIconsForProject().getInternPosRelVorher());
			bRelativeTo.setToolTipText(tr("<html>Die Berechnung erfolgt relativ zum letzten Zwischenergebnis.<br>Klicken für Umschalten auf die Berechnung relativ zu den Herstellkosten.</html>"));
		}
		
	}



	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object attributeValue) {
		// Redraws on any attribute change, since attributeName is not checked.
		reIconButtons();
	}



	/**
	 * Creation and deletion callbacks take no action here.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
	}



	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

}
