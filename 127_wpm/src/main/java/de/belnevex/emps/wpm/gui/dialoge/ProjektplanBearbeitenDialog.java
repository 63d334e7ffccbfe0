/*
 * Edits a project plan in an editable table and, on OK, rebuilds the parent/child links from each
 * row's planning level before committing. Rows are visited in table order: each row's children
 * list is cleared, and every row that is not the planning project is attached to the nearest
 * earlier row with a smaller level. Each row is also collected into a list and a successor map,
 * which go with the stored element to commitProjektplanEditing. As in the execution dialog, a
 * successful commit queues the DoneInterface callback, and every command disposes the dialog.
 */
package de.belnevex.emps.wpm.gui.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.VWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.ProjektplanEditTableModel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.ProjektplanEditTablePanel;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ProjektplanBearbeitenDialog extends AdmileoDialogFrame implements DoActionListener {
    
	private static final long serialVersionUID = 1L;

	private ProjektplanEditTablePanel projektplanEditTablePanel;
	/**
	 * Element last accepted by setObject and sent as the first commit argument; it remains null if
	 * setObject never received a WerkzeugProjektelement.
	 */
	private WerkzeugProjektelement werkzeugeinzelteil;

	private final DoneInterface doneInterface;

	public ProjektplanBearbeitenDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DoneInterface doneInterface) {
		super(parent, moduleInterface, launcherInterface);
		this.doneInterface = doneInterface;
		super.setTitle(TranslatorTexteMsm.XXX_BEARBEITEN(true, TranslatorTexteMsm.PROJEKTPLAN(true)));
		super.setIcon(super.getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconEdit());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.getMainPanel().add(getProjektplanEditTablePanel());
		super.addDoActionListenerList(this);
		super.removeDefaultButton();
	}

	/**
	 * Called first from the constructor while werkzeugeinzelteil is still null; setObject supplies
	 * the element later.
	 */
	private ProjektplanEditTablePanel getProjektplanEditTablePanel() {
		if(projektplanEditTablePanel == null) {
			projektplanEditTablePanel = new ProjektplanEditTablePanel(this, getModuleInterface(), getLauncherInterface());
			projektplanEditTablePanel.setObject(werkzeugeinzelteil);
		}
		return projektplanEditTablePanel;
	}

	@Override
	public void setObject(Object object) {
		// A wrong type or null only disables the dialog and keeps the earlier element.
		if(!(object instanceof WerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}

		this.werkzeugeinzelteil = (WerkzeugProjektelement)object;
		getProjektplanEditTablePanel().setObject(werkzeugeinzelteil);
		setEnabled(true);
	}


    @Override
    public void doActionAndDispose(CommandActions commandAction) {
        if(CommandActions.OK.equals(commandAction)) {
        	List<IWerkzeugProjektelement> list = new ArrayList<>();
        	Map<IWerkzeugProjektelement,Collection<IWerkzeugProjektelement>> nachfolgerMap= new HashMap<>();

        	for(IWerkzeugProjektelement werkzeugeinzelteil : getProjektplanEditTablePanel().getTableModel()) {
        		((VWerkzeugProjektelement) werkzeugeinzelteil).setChildren(new ArrayList<>());
        		if(!WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(werkzeugeinzelteil.getWerkzeugProjektelementTypEnum())) {

        			ProjektplanEditTableModel tableModel = getProjektplanEditTablePanel().getTableModel();
					// The upward scan starts at the row just above this one.
					int zeileDes = tableModel.indexOf(werkzeugeinzelteil);
        			// Example with levels 0,1,2,2,1: the row at index 3 skips index 2 (equal
        			// level) and takes index 1; the row at index 4 skips indices 3, 2 and 1 and
        			// takes index 0. A row with no earlier smaller level gets no parent here.
        			for(int zeile=zeileDes-1; zeile>=0; zeile--) {
        				IWerkzeugProjektelement parent = tableModel.get(zeile);
						if(parent.getLevelForPlanung() < werkzeugeinzelteil.getLevelForPlanung()) {
							//Das Element ist ein Kind vom aktuellen Element
							Collection<? extends IAbstractPersistentEMPSObject> children = parent.getChildren();
							// The parent's current children are copied into a new list and the row
							// is appended last, so children end up in table order.
							List<IAbstractPersistentEMPSObject> arrayList = new ArrayList<>();
							for (IAbstractPersistentEMPSObject object : children) {
								arrayList.add(object);
							}
							// Both directions are set: the row's parent reference and the parent's
							// children list.
							werkzeugeinzelteil.setWerkzeugProjektelementParent(parent);
							arrayList.add(werkzeugeinzelteil);
							((VWerkzeugProjektelement) parent).setChildren(arrayList);
							// Only the nearest matching row becomes the parent.
							break;
						}
					}

        		}
        		list.add(werkzeugeinzelteil);
        		nachfolgerMap.put(werkzeugeinzelteil, werkzeugeinzelteil.getNachfolger());
        	}

            // An empty table skips the commit and keeps list.get(0) from being reached; the first
            // row's recursive children are read after the links were rebuilt above.
            boolean commit = !list.isEmpty() && super.getDataServer().getWerkzeugplanungsManagement().commitProjektplanEditing(werkzeugeinzelteil,
                    list,list.get(0).getChildrenRecursive(),nachfolgerMap);
            if(commit) {
            	SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						doneInterface.done();
					}
				});
            }

        }
        // Runs for every command, so Cancel and a failed commit close the dialog without calling
        // done().
        dispose();
        setVisible(false);
    }
}
