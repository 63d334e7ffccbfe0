/*
 * Builds the non-floating toolbar of the AAM window from actions and buttons supplied by the
 * controller. In project mode it first adds a new-query button for each active query type. Then
 * come buttons to start a workflow, show workflow documentation and delete, launchers for two
 * other modules, a quick-resize button for the main split pane and a filler panel. The order of
 * the add calls is the left-to-right order of the bar.
 */
package de.belnevex.emps.aam.gui;

import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.aam.gui.tree.actions.DeleteQueryAction;
import de.belnevex.emps.aam.gui.tree.actions.LaunchApmAction;
import de.belnevex.emps.aam.gui.tree.actions.LaunchPjmAction;
import de.belnevex.emps.aam.gui.tree.actions.NewQueryAction;
import de.belnevex.emps.aam.gui.vorgang.basis.workflows.ShowWorkflowDokumentationAction;
import de.belnevex.emps.aam.gui.vorgang.basis.workflows.StartWorkflowAction;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class AamToolBar extends JToolBar {

    private final AamController controller;
    
    public AamToolBar(AamController ctrl){
        super(SwingConstants.HORIZONTAL);
        this.controller = ctrl;
        
        setFloatable(false);
        
        if(controller.isProjekt()) {
            // Types are taken in the order the data server returns them, and inactive types get no
            // button. The controller sets each button's module image id from its type.
            for(final ProjectQueryType type : controller.getDataServer().getPM().getAllProjectQueryTypes()) {
                if(controller.isProjectQueryTypeActive(type)) {
                    NewQueryAction action = controller.createOrGetNewQueryAction(type);
                    JMABButton item = controller.createToolBarButton(action);
                    controller.setEMPSModulAbbildIdForQueryType(item, type);
                    add(item);
                }
            }
            // This separator is added only in project mode, so outside it the bar starts with the
            // workflow buttons.
            addSeparator();
        }
        
        final JMABButton startWorkflowItem = controller.createToolBarButton(StartWorkflowAction.createOrGetAction(ctrl));
        startWorkflowItem.setEMPSModulAbbildId(StartWorkflowAction.MABID);
        add(startWorkflowItem);

		final JMABButton showWorkflowdokumentationItem = controller
				.createToolBarButton(ShowWorkflowDokumentationAction.createOrGetAction(ctrl));
		showWorkflowdokumentationItem.setEMPSModulAbbildId(ShowWorkflowDokumentationAction.MABID);
		add(showWorkflowdokumentationItem);

        DeleteQueryAction deleteQueryAction = DeleteQueryAction.createOrGetAction(ctrl);
        JMABButton delItem = controller.createToolBarButton(deleteQueryAction);
        delItem.setEMPSModulAbbildId(DeleteQueryAction.MABID);
        add(delItem);
        
        addSeparator();
        
        final JMABButton pjmItem = controller.createToolBarButton(LaunchPjmAction.createOrGetAction(ctrl));
        // These two buttons get fixed module image ids, while the other buttons use the MABID
        // constant of their action.
        pjmItem.setEMPSModulAbbildId("M_PJM");

        add(pjmItem);

        final JMABButton apmItem = controller.createToolBarButton(LaunchApmAction.createOrGetAction(ctrl));
        apmItem.setEMPSModulAbbildId("M_APM");

        add(apmItem);
        
        addSeparator();

        // The button is bound to the split pane the controller returns at this point and labelled
        // with the translated name of the navigation tree.
        final SplitPaneQuickResizeButton splitPaneQuickResizeButton = new SplitPaneQuickResizeButton(
                controller.getMainSplitPane(),
                controller.getLauncher(),
                controller.getGraphic(),
                controller.getTranslator());

        splitPaneQuickResizeButton.setName(controller.tr("Navigationsbaum"));
        add(splitPaneQuickResizeButton);
        
        // Fuellt den restlichen Platz der Toolbar
        double size[][] = {{TableLayout.FILL}, {TableLayout.PREFERRED}};
        add(new JPanel(new TableLayout(size)));
    }
    

}
