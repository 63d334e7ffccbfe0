/*
 * Billing unit of aufloesung hours, 8 by default, so getAufloesung returns 8*60*60000 = 28,800,000
 * ms.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;

class UserDefinedAbrechnungseinheit implements AbrechnungsEinheit {
	
	float aufloesung=8;
	
    
	public float getAufloesung() {
		return aufloesung*60*(60*1000); //Auflösung in ms
	}

	public String getKurzBezeichnung() {
		return "MT ("+aufloesung+"h)";
	}
	
	public String toString() {
		return "Manntage benutzerdefiniert("+aufloesung+"h)";
	}
    
}
