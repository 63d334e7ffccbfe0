/*
 * Shows a single button for one ZahlungsTermin that switches it between an absolute amount and a
 * percentage factor, converting the current value so the effective payment stays the same. The
 * panel listens on the termin and refreshes the button's icon and tooltip on every attribute
 * change, so the toggle's own setUsesFaktor call updates it. With a null termin the panel stays
 * empty.
 */
package de.belnevex.emps.apm.auftrag.zahlungstermin;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ZahlungsTerminpanelFaktorRelativ extends EMPSPanel implements EMPSObjectListener{

	private static final long serialVersionUID = 1L;
	private final ZahlungsTermin zt;
	private JMABMenuItem bFaktorOrNot;
	private SDBeleg beleg;

	public ZahlungsTerminpanelFaktorRelativ(LauncherInterface launcher, final ZahlungsTermin zt) {
		super(launcher);
		this.zt = zt;
		
		if(zt != null){
			
			beleg = zt.getSDBeleg();
			
			// Registers for attribute changes so that attributeChanged can call reIconButtons.
			zt.addEMPSObjectListener(this);
			setLayout(new TableLayout(new double[][]{{TableLayout.PREFERRED},{TableLayout.PREFERRED}}));
			setPreferredSize(new Dimension(10, 22));
			setSize(new Dimension(10, 22));
			
			bFaktorOrNot = new JMABMenuItem(launcher);
			bFaktorOrNot.makeButtonView();
			bFaktorOrNot.setBackground(Color.WHITE);
			bFaktorOrNot.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The value is converted before the flag flips, so the old mode is still read.
					// Faktor 1.2 on net 1000 becomes betrag -200, and betrag -200 becomes faktor
					// 1.2.
					if(zt.getUsesFaktor()){
						zt.setBetrag(((zt.getFaktor()*beleg.getNettowert() - beleg.getNettowert()) * -1));
					}
					else{
						zt.setFaktor(((-1 * zt.getBetrag())/beleg.getNettowert()) + 1);
					}
					zt.setUsesFaktor(!zt.getUsesFaktor());
				}
			});
			
			add(bFaktorOrNot, "0,0, c,c");
	
			reIconButtons();
			setBackground(colors.getIsUserEditable());
		}

	}
	
	@Override
	public void setBackground(Color bg) {
		// The button is null until it is created and stays null for a null termin, so a colour set
		// before then reaches only the panel.
		if(bFaktorOrNot != null){
			bFaktorOrNot.setBackground(bg);
		}
		super.setBackground(bg);
	}

	/**
	 * Needs zt and the button to be non-null, which only the non-null constructor path ensures.
	 */
	private void reIconButtons(){
		if(zt.getUsesFaktor()){
			bFaktorOrNot.setIcon(graphic.getIconsForProject().getProzent());
			bFaktorOrNot.setToolTipText(tr("<html>Diese Zahlung wird mittels eines prozentualen Auf- oder Abschlags berechnet.<br>Klicken für Umschalten auf einen absoluten Betrag.</html>"));
		}
		else{
			bFaktorOrNot.setIcon(graphic.getIconsForAnything().getEuro());
			bFaktorOrNot.setToolTipText(tr("<html>Diese Zahlung wird mittels eines absoluten Betrags berechnet.<br>Klicken für Umschalten auf einen prozentualen Auf- oder Abschlag.</html>"));					
		}
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,String attribute, Object obj) {
		reIconButtons();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		//not implemented
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		//not implemented
	}

}
