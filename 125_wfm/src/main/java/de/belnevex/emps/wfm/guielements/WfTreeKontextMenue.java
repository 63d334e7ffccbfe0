/*
 * Builds the context menu for nodes of the workflow tree in the editor panel. Entries depend on
 * three things: the type of the clicked object, whether the panel is in admin mode, and the
 * launcher's developer mode. The six editor actions are obtained once in the constructor and are
 * wrapped into fresh menu items on every call to kontextMenue. Further items open the workflow
 * documentation dialog, or run a team search on a SwingWorker and then show a dialog of likely
 * recipients for a workflow or workflow type.
 */
package de.belnevex.emps.wfm.guielements;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.base.util.WorkflowAdressatenSearcher;
import de.belnevex.emps.base.util.WorkflowDokumentationDialog;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfeditor.actions.DeleteWorkflowAction;
import de.belnevex.emps.wfm.wfeditor.actions.NewWorkflowAction;
import de.belnevex.emps.wfm.wfeditor.actions.SetPlanungWorkflow;
import de.belnevex.emps.wfm.wfeditor.actions.VerifyWorkflowAction;
import de.belnevex.emps.wfm.wfeditor.actions.XmlExportAbstractWorkflow;
import de.belnevex.emps.wfm.wfeditor.actions.XmlImportAbstractWorkflowAction;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WfTreeKontextMenue extends AbstractKontextMenueEMPS {

	private static final Logger log = LoggerFactory.getLogger(WfTreeKontextMenue.class);

    /**
     * Editor actions reused by every menu this instance builds; only the verify action comes from
     * createInstance, the other five from getOrCreateInstance.
     */
    private final NewWorkflowAction newWfAction;
    private final DeleteWorkflowAction delWfAction;
    private final SetPlanungWorkflow switchPlanungsversionAction;
    private final VerifyWorkflowAction verifyWfAction;
    private final XmlExportAbstractWorkflow xmlExportAction;
    private final XmlImportAbstractWorkflowAction xmlImportAction;

	/**
	 * Editor panel that supplies the admin flag and the frame, and is the parent for the search
	 * and the dialogs; it is also passed twice to the base constructor.
	 */
	private final WfEdit mainPanel;

	public WfTreeKontextMenue(WfEdit mainPanel, LauncherInterface launcher) {
		super(mainPanel, mainPanel, launcher);
		this.mainPanel = mainPanel;
		newWfAction = NewWorkflowAction.getOrCreateInstance(mainPanel, launcher);
		delWfAction = DeleteWorkflowAction.getOrCreateInstance(mainPanel, launcher);
		switchPlanungsversionAction = SetPlanungWorkflow.getOrCreateInstance(mainPanel, launcher);
		verifyWfAction = VerifyWorkflowAction.createInstance(mainPanel, launcher);
		xmlExportAction = XmlExportAbstractWorkflow.getOrCreateInstance(mainPanel, launcher);
		xmlImportAction = XmlImportAbstractWorkflowAction.getOrCreateInstance(mainPanel, launcher);
	}

	/**
	 * Receives the clicked tree object; x and y are not read here. Other object types get no items
	 * from this method, and neither does a WorkflowType when the panel is not in admin mode.
	 */
	protected void kontextMenue(Object obj, int x, int y) {
		// Read once, so every branch of this call sees the same admin state.
		final boolean adminWfe = mainPanel.isAdminWfe();

		if (obj instanceof WorkflowType && adminWfe) {
		   JMABMenuItem itemNewWf = createMenuItem(newWfAction);
		   itemNewWf.setEMPSModulAbbildId("M_WFM.D_Admin.A_AnlegenLoeschen");
		   add(itemNewWf);
		   // Import and the recipient preview for a type appear only in developer mode, and only
		   // under the admin condition above.
		   if (launcher.getDeveloperMode()) {
		       final JMABMenuItem itemImport = createMenuItem(xmlImportAction);
		       add(itemImport);
		       add(getItemListAdressaten((WorkflowType) obj));
		   }

		} else if (obj instanceof WorkflowWrapper) {
		    final WorkflowWrapper wrapper = (WorkflowWrapper) obj;
		    // Non-admins get only the documentation entry. Admins also get delete, and for
		    // abstract workflows they additionally get the plan-version switch and verification.
		    if (adminWfe) {
	            JMABMenuItem itemDelWf = createMenuItem(delWfAction);
	            itemDelWf.setEMPSModulAbbildId("M_WFM.D_Admin.A_AnlegenLoeschen");
	            add(itemDelWf);
	            add(getDokuItem(wrapper.getWorkflow()));
	            if (wrapper.getWorkflow().isAbstractWorkflow()) {
	                final JMABMenuItem itemSwitchToPlan = createMenuItem(switchPlanungsversionAction);
	                itemSwitchToPlan.setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren");
	                add(itemSwitchToPlan);
	                final JMABMenuItem itemVerifyWf = createMenuItem(verifyWfAction);
	                itemVerifyWf.setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren");
	                add(itemVerifyWf);

	                // XML export and the workflow recipient preview are offered only for abstract
	                // workflows in developer mode.
	                if (launcher.getDeveloperMode())  {
	                    final JMABMenuItem itemExport = createMenuItem(xmlExportAction);
	                    add(itemExport);
	                    add(getItemListAdressaten(wrapper.getWorkflow()));
	                }
	            }
		    } else {
		        add(getDokuItem(wrapper.getWorkflow()));
		    }
		}
	}

	/**
	 * The returned item waits for a click, then lets the user pick a team and shows the likely
	 * recipients of the given workflow for that team. Each click creates and runs a new
	 * SwingWorker, so repeated clicks start independent searches.
	 */
	private JMABMenuItem getItemListAdressaten(final Workflow abstractWorkflow) {
	    final JMABMenuItem ret = new JMABMenuItem(launcher, "Zeige vermutliche Adressaten...");
	    ret.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingWorker<Team, Void> sw = new SwingWorker<Team, Void>() {
                    @Override
                    protected Team doInBackground() throws Exception {
                        // The search is configured with setFremde(false) and a default
                        // SucheTeamKonfig. The result of search(null) is cast to Team, so it must
                        // be a Team or null.
                        SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(mainPanel, moduleInterface, launcher);
                        searchOrganisationselement.setFremde(false);
                        SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
                        searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
                        return (Team) searchOrganisationselement.search(null);
                    }
                    @Override
                    protected void done() {
                        try {
                            // done runs on the Swing event thread, so the recipient dialog is
                            // created there; a null team opens no dialog.
                            Team team = get();
                            if (team != null) {
                                WorkflowAdressatenSearcher adrSrchr = new WorkflowAdressatenSearcher(launcher, abstractWorkflow, team);
                                adrSrchr.showDialog(mainPanel);
                            }
                        } catch (InterruptedException e) {
                            // Search failures are only logged; no dialog is shown to the user.
                            log.error("Caught Exception", e);
                        } catch (ExecutionException e) {
                            log.error("Caught Exception", e);
                        }
                    }
                };
                sw.execute();
            }
        });
        return ret;
    }

    /**
     * Same flow as the Workflow overload, except the recipient searcher is built from a workflow
     * type.
     */
    private JMABMenuItem getItemListAdressaten(final WorkflowType type) {
        final JMABMenuItem ret = new JMABMenuItem(launcher, "Zeige vermutliche Adressaten...");
        ret.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingWorker<Team, Void> sw = new SwingWorker<Team, Void>() {
                    @Override
                    protected Team doInBackground() throws Exception {
                        SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(mainPanel, moduleInterface, launcher);
                        searchOrganisationselement.setFremde(false);
                        SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
                        searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
                        return (Team) searchOrganisationselement.search(null);
                    }
                    @Override
                    protected void done() {
                        try {
                            Team team = get();
                            if (team != null) {
                                WorkflowAdressatenSearcher adrSrchr = new WorkflowAdressatenSearcher(launcher, type, team);
                                adrSrchr.showDialog(mainPanel);
                            }
                        } catch (InterruptedException e) {
                            log.error("Caught Exception", e);
                        } catch (ExecutionException e) {
                            log.error("Caught Exception", e);
                        }
                    }
                };
                sw.execute();
            }
        });
        return ret;
    }

	/**
	 * Wraps an action in a menu item. Only a small icon that is a JxImageIcon is replaced here, by
	 * its 16x16 scaled copy; other icon types are not touched by this method.
	 */
	private JMABMenuItem createMenuItem(AbstractAction action) {
	    JMABMenuItem item = new JMABMenuItem(launcher, action);
	    final Object maybeicon = action.getValue(Action.SMALL_ICON);
        if (maybeicon != null && (maybeicon instanceof JxImageIcon)) {
            final JxImageIcon icon = (JxImageIcon) maybeicon;
            item.setIcon(icon.scaleIcon16x16());
        }
	    return item;
	}


   /**
    * The documentation item is built for admins and non-admins alike; its module id follows the
    * panel's admin flag at the time the menu is built.
    */
   private JMABMenuItem getDokuItem(final Workflow wf) {
       final JMABMenuItem ret = new JMABMenuItem(launcher, launcher.getTranslator().translate("Dokumentation"));
       ret.setIcon(launcher.getGraphic().getIconsForAnything().getNotice());
       if (mainPanel.isAdminWfe()) {
           ret.setEMPSModulAbbildId("M_WFM.D_Admin.D_WorkflowDaten");
       } else {
           ret.setEMPSModulAbbildId("M_WFM.D_Pers.D_WorkflowDaten");
       }
       ret.addActionListener(new ActionListener() {
           @Override
           public void actionPerformed(ActionEvent e) {
               // Each click constructs a new documentation dialog for the workflow captured when
               // the menu was built, with the panel's frame as owner.
               new WorkflowDokumentationDialog(wf, launcher, mainPanel.getFrame());
           }
       });
       return ret;
   }


}
