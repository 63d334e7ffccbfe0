/*
 * Handles pasting a project head (ProjektKopfImpl) into a portfolio node. The check methods test
 * object types looked up through the inherited dataServer. A cut moves the project head by setting
 * its portfolio node. A copy creates a duplicate through the project head service. Only the
 * COPY_ALL_SUBELEMENTS mode produces a copy; for this mode the params map must carry a factor in
 * percent and a new name, keyed by ids from ProjektKopfControllerClient.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.portfolio;

import de.belnevex.admileoweb.projekte.shared.content.projektkopf.ProjektKopfControllerClient;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.AdmileoClipboardCopyMode;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.PasteHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.ProjektManagementModule;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.PortfolioKnotenImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.PortfolioKnotenService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektKopfService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Map;

public class ProjektKopfPasteHandler extends PasteHandler {

    public ProjektKopfPasteHandler(DataServer dataServer) {
        super(dataServer);
    }

    /**
     * Only the target is checked: it must parse as a Long and resolve to a portfolio node;
     * anything else, including a non-numeric id, gives false.
     */
    @Override
    public boolean checkCopyPasteAllowed(Long elementId, String targetId, Map<String, Object> params) {
        try {
            Long targetIdAsLong = Long.valueOf(targetId);
            if (dataServer.getObject(targetIdAsLong) instanceof PortfolioKnotenImpl) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Only the element's type is tested; the target id is neither parsed nor looked up here.
     */
    @Override
    public boolean checkCutPasteAllowed(Long elementId, String targetId, Map<String, Object> params) {
        PersistentEMPSObject object = dataServer.getObject(elementId);
        return object instanceof ProjektKopfImpl;
    }


    /**
     * Long.valueOf throws on a non-numeric targetId, and the cast fails if the target is not a
     * portfolio node.
     */
    @Override
    public void executeCut(Long elementId, String targetId, Map<String, Object> params) {
        Long targetIdAsLong = Long.valueOf(targetId);
        ProjektKopfImpl object = (ProjektKopfImpl) dataServer.getObject(elementId);
        PortfolioKnotenImpl parent = (PortfolioKnotenImpl) dataServer.getObject(targetIdAsLong);
        object.setPortfolioKnoten(parent);
    }

    @Override
    public void executeCopy(Long elementId, String targetId, AdmileoClipboardCopyMode copyMode, Map<String, Object> params) {
        Long targetIdAsLong = Long.valueOf(targetId);

        ProjektManagementModule projektManagementModule = dataServer.getProjektManagementModule();
        PortfolioKnotenService portfolioKnotenService = projektManagementModule.getPortfolioKnotenService();
        ProjektKopfService projektKopfService = projektManagementModule.getProjektKopfService();
        // orElseThrow throws NoSuchElementException when either id has no entity, so a missing
        // source or target aborts before anything is copied.
        ProjektKopf projektKopf = projektKopfService.find(elementId).orElseThrow();
        PortfolioKnoten portfolioKnoten = portfolioKnotenService.find(targetIdAsLong).orElseThrow();
        
        // Any other copy mode leaves the method without creating anything.
        if (AdmileoClipboardCopyMode.COPY_ALL_SUBELEMENTS.equals(copyMode)) {
            Object faktorObject = params.get(ProjektKopfControllerClient.FAKTOR.id());
            // The factor arrives as a percentage and is stored as a fraction, e.g. 75 becomes
            // "75", then 0.75. If the key is missing, String.valueOf gives "null" and
            // Double.valueOf throws NumberFormatException.
            Double faktorDecimal = Double.valueOf(String.valueOf(faktorObject)) / 100.0;
            Object nameObject = params.get(ProjektKopfControllerClient.NAME.id());
            // A missing name becomes the literal text "null" rather than failing.
            String name = String.valueOf(nameObject);
            Person loggedOnUser = dataServer.getLoggedOnUser();
            // The name is passed to the copy and set again afterwards, and the factor is applied
            // only after the copy exists.
            ProjektKopf copy = projektKopfService.copyProjektKopf(projektKopf, portfolioKnoten, loggedOnUser, name);
            copy.setFaktor(faktorDecimal);
            copy.setName(name);
        }


    }

    @Override
    public Class<? extends PersistentEMPSObject> getHandledElementClass() {
        return ProjektKopfImpl.class;
    }

}
