/*
 * Decides whether a portfolio node (PortfolioKnotenImpl) may be copied or cut onto another node
 * and then carries out the paste. The check methods parse the target id string and look both ids
 * up through the inherited dataServer. The execute methods repeat the same parsing and casts
 * without guards, so they rely on the matching check having passed. A cut only re-parents the
 * node. A copy delegates to one of three duplicate operations of the portfolio node service,
 * chosen by the copy mode.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.portfolio;

import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.AdmileoClipboardCopyMode;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.PasteHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.PortfolioKnotenImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortfolioknotenPasteHandler extends PasteHandler {

    private static final Logger LOG = LoggerFactory.getLogger(PortfolioknotenPasteHandler.class);

    public PortfolioknotenPasteHandler(DataServer dataServer) {
        super(dataServer);

    }

    /**
     * Copy needs only a target that parses as a Long and resolves to a portfolio node; the element
     * itself is not inspected. A non-numeric target such as "abc" makes Long.valueOf throw
     * NumberFormatException, which is turned into false.
     */
    @Override
    public boolean checkCopyPasteAllowed(Long elementId, String targetId, Map<String, Object> params) {
        try {
            Long targetIdAsLong = Long.valueOf(targetId);
            // instanceof is false for null, so an id with no object behind it also yields false.
            if (dataServer.getObject(targetIdAsLong) instanceof PortfolioKnotenImpl) {
                return true;
            }

            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Cut needs the element and the target to both be portfolio nodes. The target must also not be
     * the element itself or one of its descendants.
     */
    @Override
    public boolean checkCutPasteAllowed(Long elementId, String targetId, Map<String, Object> params) {
        PersistentEMPSObject object = dataServer.getObject(elementId);

        if (object != null && object instanceof PortfolioKnotenImpl) {

            try {
                Long targetIdAsLong = Long.valueOf(targetId);
                if (dataServer.getObject(targetIdAsLong) instanceof PortfolioKnotenImpl) {
                    // The same object is looked up a second time for the cast; the instanceof test
                    // just above guarantees the cast succeeds.
                    PortfolioKnotenImpl target = (PortfolioKnotenImpl) dataServer.getObject(targetIdAsLong);
                    return checkRecursiveCut(elementId, target);
                }

                return false;
            } catch (NumberFormatException e) {
                return false;
            }

        }
        return false;
    }

    /**
     * Walks up from the target through getParent(). It returns false as soon as a node on that
     * chain has the element's id, and true once the root is passed. Example: cutting node 5 onto
     * its grandchild 9 visits 9, then its parent, then 5, and stops with false. The cast on each
     * parent assumes every ancestor is a PortfolioKnotenImpl.
     */
    private boolean checkRecursiveCut(Long elementId, PortfolioKnotenImpl currentTarget) {
        if (currentTarget.getId() == elementId)
            return false;

        if (currentTarget.getParent() != null) {
            return checkRecursiveCut(elementId, (PortfolioKnotenImpl) currentTarget.getParent());
        }

        return true;
    }

    /**
     * Has no checks of its own. A non-numeric targetId throws NumberFormatException, and an id
     * that does not resolve to a portfolio node fails the cast or the setParent call.
     */
    @Override
    public void executeCut(Long elementId, String targetId, Map<String, Object> params) {
        Long targetIdAsLong = Long.valueOf(targetId);
        PortfolioKnotenImpl object = (PortfolioKnotenImpl) dataServer.getObject(elementId);
        PortfolioKnotenImpl parent = (PortfolioKnotenImpl) dataServer.getObject(targetIdAsLong);
        // Moving the node is just a parent change; its children stay attached to it and move
        // along.
        object.setParent(parent);
    }

    @Override
    public void executeCopy(Long elementId, String targetId, AdmileoClipboardCopyMode copyMode,
                            Map<String, Object> params) {
        Long targetIdAsLong = Long.valueOf(targetId);
        PortfolioKnotenImpl object = (PortfolioKnotenImpl) dataServer.getObject(elementId);
        PortfolioKnotenImpl parent = (PortfolioKnotenImpl) dataServer.getObject(targetIdAsLong);

        // COPY_SINGLE duplicates only the node. COPY_SUBELEMENTS_OF_SAME_TYPE also takes the
        // sub-nodes that are portfolio nodes. Every other mode, including null, falls through to
        // the full duplicate, which also receives the logged-on user.
        if (AdmileoClipboardCopyMode.COPY_SINGLE.equals(copyMode)) {
            dataServer.getProjektManagementModule().getPortfolioKnotenService().createDuplicateNoRekursion(object,
                    parent);
        } else if (AdmileoClipboardCopyMode.COPY_SUBELEMENTS_OF_SAME_TYPE.equals(copyMode)) {
            dataServer.getProjektManagementModule().getPortfolioKnotenService().createDuplicateOnlyPortfolioKnoten(
                    object, parent);
        } else {
            dataServer.getProjektManagementModule().getPortfolioKnotenService().createDuplicate(object, parent,
                    dataServer.getLoggedOnUser());
        }
    }

    @Override
    public Class<? extends PersistentEMPSObject> getHandledElementClass() {
        return PortfolioKnotenImpl.class;
    }

}
