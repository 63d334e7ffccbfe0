/*
 * Builds the small button strip that both the table renderer and editor show in column 0 of the
 * payment-date table. With no ZahlungsTermin it offers a button that creates one on the beleg at
 * the server date with amount 0. With a termin it offers a delete button that asks for
 * confirmation first. In both cases a fill button adjusts the termin, or creates one, so the
 * planned sum reaches the beleg's net value: getAuffuellSumme handles absolute amounts and
 * getAuffuellFaktor handles percentage termine.
 */
package de.belnevex.emps.apm.auftrag.zahlungstermin;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class AddDelPanel extends EMPSPanel{
	
	JMABMenuItem bDel;
	JMABMenuItem bAuffuellen;
	JMABMenuItem bAdd;
	
	JMABPanel panel;
	private final SDBeleg beleg;
	
	
	AddDelPanel(final LauncherInterface launcher, final ZahlungsTermin zt, final SDBeleg beleg){
		super(launcher);
		this.beleg = beleg;
		// The columns are a flexible margin, the first button, a 5 px gap, the fill button and a
		// flexible margin, all in one row, so both buttons sit centred.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, TableLayout.FILL},{TableLayout.PREFERRED}}));
		
		if(zt == null){
			bAdd = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getAdd());
			bAdd.makeButtonView();
			bAdd.setToolTipText(tr("Hier klicken, um einen neuen Zahlungstermin anzulegen."));
			bAdd.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					beleg.createZahlungstermin(server.getServerDate(), 0.0);
				}
			});
			bAdd.setOpaque(true);
			bAdd.setBackground(Color.WHITE);
			add(bAdd, "1,0");
		}
		else{
			bDel = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getDelete());
			bDel.makeButtonView();
			bDel.setToolTipText(tr("Hier klicken, um den Zahlungstermin zu löschen."));
			bDel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if(zt == null){
						beleg.createZahlungstermin(server.getServerDate(), 0.0);
					}
					else{
						// Deletion happens only on OK; cancelling or closing the dialog leaves the
						// termin in place.
						int antwort = JOptionPane.showConfirmDialog(bDel, tr("Soll der ausgewählte Zahlungstermin wirklich gelöscht werden?"), tr("Löschen bestätigen"), JOptionPane.OK_CANCEL_OPTION);
						if(antwort == JOptionPane.OK_OPTION){
							zt.removeFromSystem();
						}
					}
				}
			});
			bDel.setBackground(Color.WHITE);
			add(bDel, "1,0");
		}
		bAuffuellen = new JMABMenuItem(launcher, graphic.getIconsForProject().getAuffuellen());
		bAuffuellen.makeButtonView();
		bAuffuellen.setToolTipText(tr("<html>Hier klicken, um diesen Zahlungstermin betraglich so anzupassen,<br>dass dadurch der Wert des Auftrags vollständig verplant ist.</html>"));
		bAuffuellen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(zt == null){
					beleg.createZahlungstermin(server.getServerDate(), getAuffuellSumme());
				}
				else{
					if(zt.getUsesFaktor()){
						zt.setFaktor(getAuffuellFaktor(zt));
					}
					else{
						// Stored amounts are negative, so adding the negative fill sum enlarges
						// the payment: with 600 planned of 1000 the sum is -400, and a betrag of
						// -200 becomes -600.
						zt.setBetrag(getAuffuellSumme() + zt.getBetrag());
					}
				}
			}
		});
		
		// Fill is enabled only while the rounded sums differ; for example 999.6 and 1000.4 both
		// round to 1000 and count as fully planned.
		if(Math.round(beleg.getNettowertZahlungsTermine().doubleValue()) != Math.round(beleg.getNettowert().doubleValue())){
			bAuffuellen.setEnabled(true);
		}
		else{
			bAuffuellen.setEnabled(false);
		}
		bAuffuellen.setBackground(Color.WHITE);
		add(bAuffuellen, "3,0");
		
		setBackground(Color.WHITE);
	}

	/**
	 * Returns the planned sum minus the net value, or 0 when both round to the same whole number;
	 * for example 600 planned of 1000 gives -400.
	 */
	public double getAuffuellSumme(){
		double retDouble = 0.0;
		if(Math.round(beleg.getNettowertZahlungsTermine()) == Math.round(beleg.getNettowert())){
			retDouble = 0;			
		}
		else{
			retDouble = beleg.getNettowertZahlungsTermine()-beleg.getNettowert();
		}
	
		return retDouble;
	}
	
	/**
	 * Adds the unplanned rest to this termin's own share (faktor·N − N) and expresses the result
	 * as a percentage of N. With N 1000, 600 planned and faktor 1.2, that is 400 + 200 = 600, or
	 * 60, which DoubleUtils turns back into a factor.
	 */
	public double getAuffuellFaktor(ZahlungsTermin zt){
		double retDouble = 0.0;
		
		double auftragwert = beleg.getNettowert();
		double ztwert = beleg.getNettowertZahlungsTermine();
		double auszugleichendeDiff = (auftragwert - ztwert) + ((auftragwert * zt.getFaktor())-auftragwert);
		retDouble = DoubleUtils.getFaktorFromProzent(((auszugleichendeDiff / auftragwert)*100));
		
		return retDouble;
	}
	
}
