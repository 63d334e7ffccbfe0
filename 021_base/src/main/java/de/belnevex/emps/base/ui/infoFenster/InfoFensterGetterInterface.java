/*
 * Single getter for an InfoFenster; the dialog returns its selected entry.
 */
package de.belnevex.emps.base.ui.infoFenster;

import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

public interface InfoFensterGetterInterface {

	InfoFenster getInfoFenster();
	
}
