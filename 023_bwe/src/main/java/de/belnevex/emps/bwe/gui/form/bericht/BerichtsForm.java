/*
 * Tabbed editor for a Bericht with the tabs Basis, Aufrufoptionen and Rechte, inserted at indices
 * 0, 1 and 2. setObject passes the Bericht to all three panels and then decides which tabs are
 * visible. When the Bericht equals the data server's getDatenExportierenBericht, the first two
 * tabs are hidden and only Rechte remains. Any other Bericht shows them again, because visibility
 * is recomputed on every call. Listener removal is passed on to all three panels.
 */
package de.belnevex.emps.bwe.gui.form.bericht;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.bwe.gui.form.bericht.aufrufoptionen.AufrufoptionenPanel;
import de.belnevex.emps.bwe.gui.form.bericht.rechtepanel.RechtePanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.BorderLayout;
import java.awt.Window;

public class BerichtsForm extends AbstractDefaultForm {
    private final static long serialVersionUID = 1L;

    private JxTabbedPane tabbedPane;

    private BasisdatenPanel basisdatenPanel;
    private AufrufoptionenPanel aufrufoptionenPanel;
    private RechtePanel rechtePanel;

    /**
     * These are tab indices used both by insertTab and by setVisibleAt, so they must match the
     * insertion order in the constructor.
     */
    private final static int BASIS = 0;
    private final static int AUFRUFOPTIONEN = 1;
    private final static int RECHTE = 2;

    private Bericht bericht;

    public BerichtsForm(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        // Inserting at 0, then 1, then 2 appends each tab at the current end, which keeps the
        // indices equal to the constants.
        getTabbedPane().insertTab(TranslatorTexteBwe.BASIS(true), null, getBasisdatenPanel(), TranslatorTexteBwe.BASIS(true), BASIS);
        getTabbedPane().insertTab(TranslatorTexteBwe.AUFRUFOPTIONEN(true), null, getAufrufoptionenPanel(), TranslatorTexteBwe.AUFRUFOPTIONEN(true), AUFRUFOPTIONEN);
        getTabbedPane().insertTab(TranslatorTexteBwe.RECHTE(true), null, getRechtePanel(), TranslatorTexteBwe.RECHTE(true), RECHTE);

        // With BorderLayout, add without a constraint puts the tabbed pane in the center, so it
        // fills the whole form.
        setLayout(new BorderLayout());
        add(getTabbedPane());
    }

    public JxTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new JxTabbedPane(super.getRRMHandler());
        }
        return tabbedPane;
    }

    private BasisdatenPanel getBasisdatenPanel() {
        if (basisdatenPanel == null) {
            basisdatenPanel = new BasisdatenPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
        }
        return basisdatenPanel;
    }

    private AufrufoptionenPanel getAufrufoptionenPanel() {
        if (aufrufoptionenPanel == null) {
            aufrufoptionenPanel = new AufrufoptionenPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
        }
        return aufrufoptionenPanel;
    }

    private RechtePanel getRechtePanel() {
        if (rechtePanel == null) {
            rechtePanel = new RechtePanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
        }
        return rechtePanel;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        // null also fails this test, so the field is cleared while the panels and the tab
        // visibility stay unchanged.
        if (!(object instanceof Bericht)) {
        	bericht = null;
            return;
        }

        bericht = (Bericht) object;

        // The panels are loaded before the visibility check, so hidden tabs still hold the current
        // Bericht.
        getBasisdatenPanel().setObject(bericht);
        getAufrufoptionenPanel().setObject(bericht);
        getRechtePanel().setObject(bericht);

    	// equals is called on the non-null local Bericht, so a null returned by the server simply
    	// leads to the else branch.
    	if (bericht.equals(super.getDataServer().getBerichtswesenManagement().getDatenExportierenBericht())) {
            getTabbedPane().setVisibleAt(BASIS, false);
            getTabbedPane().setVisibleAt(AUFRUFOPTIONEN, false);
        } else {
            getTabbedPane().setVisibleAt(BASIS, true);
            getTabbedPane().setVisibleAt(AUFRUFOPTIONEN, true);
        }
    }

    @Override
    public void removeAllEMPSObjectListener() {
        getBasisdatenPanel().removeAllEMPSObjectListener();
        getAufrufoptionenPanel().removeAllEMPSObjectListener();
        getRechtePanel().removeAllEMPSObjectListener();
    }
}
