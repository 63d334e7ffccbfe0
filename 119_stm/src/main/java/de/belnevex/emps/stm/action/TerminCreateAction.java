/*
 * Adds an execution date to the currently selected job and then selects the new entry in the date
 * table.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.server.dataModel.stm.StmJobTermin;
import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;

public class TerminCreateAction extends AbstractTerminAction {
    /**
     * Konstruktor
     * @param stmController
     */
    public TerminCreateAction(StmController stmController)
    {
        super(stmController, stmController.getTranslator().translate("Neuer Ausführungstermin"),
                stmController.getTranslator().translate("Erzeugt einen neue Ausführungstermin."),
                stmController.getGraphic().getIconsForNavigation().getAdd());

        setEMPSModulAbbildId("m_stm.d_intervall.d_termine.a_create", new ModulabbildArgs[0]);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Requires a selected job, because getSelectedJob() is dereferenced without a check. The
        // date comes from new DateUtil().addDay(1), and the second argument is passed as null.
        StmJobTermin newTermin = getStmController().getSelectedJob().createTermin(
                new DateUtil().addDay(1), null);
        // Selecting the returned object moves the table highlight to the new date, so it can be
        // edited straight away.
        getStmController().getTerminTable().selectObject(newTermin);
    }

    public boolean hasEllipsis() {
        return true;
    }
}
