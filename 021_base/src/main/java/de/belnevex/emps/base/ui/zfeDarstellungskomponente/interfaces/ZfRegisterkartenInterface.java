/*
 * Declares one contract: given a ZfeObjekttyp, return the list of ZfJPanel tabs to show for it.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente.interfaces;

import de.belnevex.emps.base.ui.zfeDarstellungskomponente.ZfJPanel;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;

import java.util.List;

public interface ZfRegisterkartenInterface {

    public List<ZfJPanel> getAllRegisterkarten(ZfeObjekttyp zfeObjekttyp);
}
