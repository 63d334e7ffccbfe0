/*
 * Shows an editable execution table for one project element and, on OK, sends every row with its
 * successors to the planning management in one commit call. setObject stores the element and hands
 * it to the lazily built table panel. doActionAndDispose reads the rows from the panel's table
 * model in table order, maps each row to its successors, and passes the stored element, the rows,
 * the first row's recursive children and that map to commitProjektdurchfuehrungEditing. A
 * successful commit queues the DoneInterface callback on the Swing event thread, and the dialog is
 * disposed after every command.
 */
package de.belnevex.emps.wpm.gui.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektdurchfuehrung.ProjektdurchfuehrungEditTablePanel;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ProjektdurchfuehrungBearbeitenDialog extends AdmileoDialogFrame implements DoActionListener {
    
	private static final long serialVersionUID = 1L;

	/**
	 * Built lazily by its getter; the constructor calls that getter before any setObject call.
	 */
	private ProjektdurchfuehrungEditTablePanel projektdurchfuehrungEditTablePanel;
	/**
	 * Element last accepted by setObject and sent as the first commit argument; it stays null
	 * until a WerkzeugProjektelement arrives.
	 */
	private WerkzeugProjektelement werkzeugeinzelteil;

	/**
	 * Called only after a commit reports success.
	 */
	private final DoneInterface doneInterface;

	public ProjektdurchfuehrungBearbeitenDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DoneInterface doneInterface) {
		super(parent, moduleInterface, launcherInterface);
		this.doneInterface = doneInterface;
		super.setTitle(TranslatorTexteMsm.PROJEKTPLAN_DURCHFUEHREN(true));
		super.setIcon(super.getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconEdit());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.getMainPanel().add(getProjektdurchfuehrungEditTablePanel());
		super.addDoActionListenerList(this);
		super.removeDefaultButton();
	}

	/**
	 * The first call comes from the constructor, when werkzeugeinzelteil is still null, so the
	 * panel starts with null until setObject passes the real element.
	 */
	private ProjektdurchfuehrungEditTablePanel getProjektdurchfuehrungEditTablePanel() {
		if(projektdurchfuehrungEditTablePanel == null) {
			projektdurchfuehrungEditTablePanel = new ProjektdurchfuehrungEditTablePanel(this, getModuleInterface(), getLauncherInterface());
			projektdurchfuehrungEditTablePanel.setObject(werkzeugeinzelteil);
		}
		return projektdurchfuehrungEditTablePanel;
	}

	@Override
	public void setObject(Object object) {
		// Any other type, null included, only disables the dialog; the previously stored element
		// and the panel content are left as they were.
		if(!(object instanceof WerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}

		this.werkzeugeinzelteil = (WerkzeugProjektelement)object;
		getProjektdurchfuehrungEditTablePanel().setObject(werkzeugeinzelteil);
		setEnabled(true);
	}


    @Override
    public void doActionAndDispose(CommandActions commandAction) {
        if(CommandActions.OK.equals(commandAction)) {
        	List<IWerkzeugProjektelement> list = new ArrayList<>();
        	Map<IWerkzeugProjektelement,Collection<IWerkzeugProjektelement>> nachfolgerMap= new HashMap<IWerkzeugProjektelement, Collection<IWerkzeugProjektelement>>();

        	// Rows are taken in table order, so list.get(0) below is the top row; a row that
        	// appears twice keeps one map entry, the later put replacing the earlier.
        	for(IWerkzeugProjektelement werkzeugeinzelteil : getProjektdurchfuehrungEditTablePanel().getTableModel()) {
        		list.add(werkzeugeinzelteil);
        		nachfolgerMap.put(werkzeugeinzelteil, werkzeugeinzelteil.getNachfolger());
        	}

            // list.get(0) assumes the table holds at least one row; with an empty table nothing
            // is committed.
            boolean commit = !list.isEmpty() && super.getDataServer().getWerkzeugplanungsManagement().commitProjektdurchfuehrungEditing(werkzeugeinzelteil,
                    list,list.get(0).getChildrenRecursive(),nachfolgerMap);
            // done() is queued rather than called directly, so it runs as a later event-thread
            // task and not inside this method.
            if(commit) {
            	SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						doneInterface.done();
					}
				});
            }

        }
        // Reached for every command, so Cancel and a failed commit also close the dialog, without
        // calling done().
        dispose();
        setVisible(false);
    }
}
