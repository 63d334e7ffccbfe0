/*
 * Receives comparison settings as two kinds of callbacks: the element pair, and the two display
 * flags. The four-argument overload forwards to both, elements first.
 */
package de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings;

import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public abstract class VergleichsAnalyseSettingsListener {

	public abstract void settingsChanged(PaamBaumelement referenzElement, PaamBaumelement vergleichsElement);
	public void settingsChanged(PaamBaumelement referenzElement, PaamBaumelement vergleichsElement, boolean zeigeNurUnterschiedliche,  boolean baumErhalten){
		settingsChanged(referenzElement, vergleichsElement);
		settingsChanged(zeigeNurUnterschiedliche, baumErhalten);
	}

	public abstract void settingsChanged(boolean zeigeNurUnterschiedliche,  boolean baumErhalten);

}
