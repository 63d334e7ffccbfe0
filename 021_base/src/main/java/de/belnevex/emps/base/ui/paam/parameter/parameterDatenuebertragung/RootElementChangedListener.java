/*
 * Callback through which a wizard panel reports its newly chosen root element.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebertragung;

import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public interface RootElementChangedListener {

	public void rootElementChanged(PaamBaumelement rootSystemOderParameterPaketierung);

}
