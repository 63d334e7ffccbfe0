/*
 * Builds the right-click menu of the workflow tree, choosing items by the kind of node clicked and
 * by two switches: whether the editor runs in workflow-admin mode and whether the launcher is in
 * developer mode. The workflow actions are fetched once in the constructor and kept in fields,
 * then wrapped in new menu items each time a menu is built. The addressee items run a team search
 * on a SwingWorker and open the result dialog from done(), back on the event thread; the
 * documentation item opens its dialog directly in its listener.
 */
package de.belnevex.emps.wfm.guielements;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.rrm.ModulabbildArgs;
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link AbstractKontextMenueEMPS} speziell für den Workflow-Baum.<br>
 * </br> Enthält Aktionen zum anlegen bzw. manipulieren von {@link Workflow}s.
 */
public class WfTreeKontextMenue extends AbstractKontextMenueEMPS
{
	private static final Logger log = LoggerFactory.getLogger(WfTreeKontextMenue.class);

	private final NewWorkflowAction newWfAction;
	private final DeleteWorkflowAction delWfAction;
	private final SetPlanungWorkflow switchPlanungsversionAction;
	private final VerifyWorkflowAction verifyWfAction;
	private final XmlExportAbstractWorkflow xmlExportAction;
	private final XmlImportAbstractWorkflowAction xmlImportAction;

	/**Das editor-MainPanel, das diesen Screen enthält */
	private final WfEdit mainPanel;


	public WfTreeKontextMenue(WfEdit mainPanel, LauncherInterface launcher)
	{
		super(mainPanel, mainPanel, launcher);
		this.mainPanel = mainPanel;
		// Five actions come from getOrCreateInstance and verification from createInstance; all six
		// are reused for every menu this instance builds.
		this.newWfAction = NewWorkflowAction.getOrCreateInstance(mainPanel, launcher);
		this.delWfAction = DeleteWorkflowAction.getOrCreateInstance(mainPanel, launcher);
		this.switchPlanungsversionAction = SetPlanungWorkflow.getOrCreateInstance(mainPanel, launcher);
		this.verifyWfAction = VerifyWorkflowAction.createInstance(mainPanel, launcher);
		this.xmlExportAction = XmlExportAbstractWorkflow.getOrCreateInstance(mainPanel, launcher);
		this.xmlImportAction = XmlImportAbstractWorkflowAction.getOrCreateInstance(mainPanel, launcher);

	}

	/**
	 * Adds items for obj: a WorkflowType gets items only in admin mode, a WorkflowWrapper gets at
	 * least the documentation item in any mode, and any other object adds nothing. x and y are not
	 * read here.
	 */
	protected void kontextMenue(Object obj, int x, int y) {
		JMABMenuItem itemNewWf;
		boolean adminWfe = mainPanel.isAdminWfe();
		if(obj instanceof WorkflowType && adminWfe)
		{ // Nodes für KategorieKLicks

			itemNewWf = createMenuItem(newWfAction);
			// Creating here and deleting below use the same module-mapping id, so that id applies
			// to both items alike.
			itemNewWf.setEMPSModulAbbildId("M_WFM.D_Admin.A_AnlegenLoeschen", new ModulabbildArgs[0]);

			this.add(itemNewWf);

			// Developer mode adds the XML import and the addressee listing for the whole type.
			if(launcher.getDeveloperMode())
			{
				JMABMenuItem itemImport = createMenuItem(xmlImportAction);
				this.add(itemImport);
				this.add(getItemListAdressaten((WorkflowType)obj));
			}
		}
		else if(obj instanceof WorkflowWrapper)
		{
			WorkflowWrapper wrapper = (WorkflowWrapper) obj;
			//for admins only
			if(adminWfe)
			{
				JMABMenuItem itemDelWf = createMenuItem(delWfAction);
				itemDelWf.setEMPSModulAbbildId("M_WFM.D_Admin.A_AnlegenLoeschen", new ModulabbildArgs[0]);
				this.add(itemDelWf);
				this.add(getDokuItem(wrapper.getWorkflow()));
				// The planning-version switch, verification and export are offered only for
				// abstract workflows; a concrete workflow gets just delete and documentation.
				if(wrapper.getWorkflow().isAbstractWorkflow()){
					JMABMenuItem itemSwitchToPlan = createMenuItem(switchPlanungsversionAction);
					itemSwitchToPlan.setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren", new ModulabbildArgs[0]);
					this.add(itemSwitchToPlan);

					//Verifizieren
					JMABMenuItem itemVerifyWf = createMenuItem(verifyWfAction);
					itemVerifyWf.setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren", new ModulabbildArgs[0]);
					this.add(itemVerifyWf);

					//export nur für Developer!
					if(launcher.getDeveloperMode())
					{
						JMABMenuItem itemExport = createMenuItem(xmlExportAction);
						this.add(itemExport);
						this.add(getItemListAdressaten(wrapper.getWorkflow()));
					}
				}

			}
			else
			{
				//Other Users
				this.add(getDokuItem(wrapper.getWorkflow()));
			}
		}

	}

	/**
	 * Erzeugt {@link JMABMenuItem}, welcher beim klicken die Suche nach allen
	 * potentiellen Adressaten des {@link Workflow}s ausführt
	 *
	 * @param abstractWorkflow
	 *            , für den vermutliche Adressaten bestimmt werden sollen
	 * @return neu erzeugter JMABMenuItem
	 */
	private JMABMenuItem getItemListAdressaten(final Workflow abstractWorkflow) {

		// The two getItemListAdressaten overloads differ only in whether the searcher is built for
		// one workflow or a whole type. The label is passed as given, unlike the documentation
		// item, which is translated.
		JMABMenuItem ret = new JMABMenuItem(launcher,"Zeige vermutliche Adressaten...");
		ret.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				new SwingWorker<Team, Void>() {
					@Override
					protected Team doInBackground() throws Exception {
						// Runs off the event thread with a new search object whose foreign flag is
						// cleared, a fresh SucheTeamKonfig, and null passed as the search
						// argument.
						SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(mainPanel, moduleInterface, launcher);
						searchOrganisationselement.setFremde(false);
						SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
						searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
						// If search returns something other than a Team, this cast throws; get()
						// in done() then raises it as an ExecutionException, which is logged.
						Team team = (Team) searchOrganisationselement.search(null);
						return team;
					}
					@Override
					protected void done() {
						// done() runs on the event thread, so the dialog is shown there; a null
						// result opens nothing.
						try {
							Team team = get();
							if (team != null) {
								WorkflowAdressatenSearcher adrSrchr = new WorkflowAdressatenSearcher(launcher, abstractWorkflow, team);
								adrSrchr.showDialog(mainPanel);
							}
						} catch (InterruptedException e) {
							// Failures are only logged; the user sees no dialog and no message.
							log.error("Caught Exception", e);
						} catch (ExecutionException e) {
							log.error("Caught Exception", e);
						}
					}
				}.execute();
			}
		});
		return ret;
	}

	/**
	 * Erzeugt {@link JMABMenuItem}, welcher beim klicken die Suche nach allen
	 * potentiellen Adressaten des {@link WorkflowType}s ausführt
	 *
	 * @param type
	 *            , für den vermutliche Adressaten bestimmt werden sollen
	 * @return neu erzeugter JMABMenuItem
	 */
	private JMABMenuItem getItemListAdressaten(final WorkflowType type) {

		JMABMenuItem ret = new JMABMenuItem(launcher,"Zeige vermutliche Adressaten...");
		ret.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				new SwingWorker<Team, Void>() {
					@Override
					protected Team doInBackground() throws Exception {
						SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(mainPanel, moduleInterface, launcher);
						searchOrganisationselement.setFremde(false);
						SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
						searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
						Team team = (Team) searchOrganisationselement.search(null);
						return team;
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
				}.execute();
			}
		});
		return ret;
	}

	/**
	 * Wraps an action in a menu item; when the action's small icon is a JxImageIcon, the item gets
	 * its 16x16 scaled copy instead, and other icon types get no extra handling here.
	 */
	private JMABMenuItem createMenuItem(AbstractAction action) {
		JMABMenuItem item = new JMABMenuItem(launcher, action);
		Object maybeicon = action.getValue(Action.SMALL_ICON);
		if(maybeicon != null && (maybeicon instanceof JxImageIcon))
		{
			JxImageIcon icon = (JxImageIcon) maybeicon;
			item.setIcon(icon.scaleIcon16x16());
		}
		return item;
	}

	/**
	 * Uses the admin or the personal module-mapping id depending on the editor mode; each click
	 * constructs a new WorkflowDokumentationDialog for wf with the main panel's frame, and the
	 * instance is not kept.
	 */
	private JMABMenuItem getDokuItem(final Workflow wf) {
		JMABMenuItem ret = new JMABMenuItem(launcher, launcher.getTranslator().translate("Dokumentation"));
		ret.setIcon(launcher.getGraphic().getIconsForAnything().getNotice());

		if(mainPanel.isAdminWfe())
		{
			ret.setEMPSModulAbbildId("M_WFM.D_Admin.D_WorkflowDaten", new ModulabbildArgs[0]);
		}
		else
		{
			ret.setEMPSModulAbbildId("M_WFM.D_Pers.D_WorkflowDaten", new ModulabbildArgs[0]);
		}
		ret.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				new WorkflowDokumentationDialog(wf, launcher, mainPanel.getFrame());
			}
		});
		return ret;
	}
}
