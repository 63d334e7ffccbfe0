/*
 * Declares what a Werkzeugmaschine exposes: get/set pairs for hersteller, typ and two image byte
 * arrays, plus adding and removing an EMPSObjectListener, where adding reports a boolean result.
 * It also inherits the bean constants and IFertigungsverfahrenBeinhalter.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.beans.MsmWerkzeugmaschineBeanConstants;

public interface IWerkzeugmaschine
	extends MsmWerkzeugmaschineBeanConstants, IFertigungsverfahrenBeinhalter{

	    String getHersteller();

	    void setHersteller(String hersteller);

	    String getTyp();

	    void setTyp(String typ);

	    byte[] getBild();

	    void setBild(byte[] bild);

	    byte[] getBarcodeBild();

	    void setBarcodeBild(byte[] barcodeBild);

	    boolean addEMPSObjectListener(EMPSObjectListener listener);

	    void removeEMPSObjectListener(EMPSObjectListener listener);
}
