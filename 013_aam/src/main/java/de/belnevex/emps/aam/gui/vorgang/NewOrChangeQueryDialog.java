/*
 * Builds the dialog that either creates a new query of a given type for a project or, when the
 * project is null, changes the current query to that type. The constructor lays out a DetailPanel
 * with either a colour legend (change mode) or a start-workflow checkbox (create mode). It then
 * decides whether to show the dialog at all: an incomplete configuration produces an error and
 * disposal, and a change with nothing changed is applied at once. While the dialog is shown,
 * DetailPanel reports completeness through inputComplete, which gates OK. doActionAndDispose then
 * carries out the command and closes the dialog.
 */
package de.belnevex.emps.aam.gui.vorgang;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.InputListener;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class NewOrChangeQueryDialog extends AdmileoDialog implements InputListener, DoActionListener {

	private final ProjectQueryType type;
	private final ProjektElement projekt;
	private final AamController controller;
	private DetailPanel detailPanel;
	private JMABPanel legendenPanel;
	private final Meldung meldung;
	/**
	 * Read only by meldeaktionErledigen, to decide whether a workflow is started for the current
	 * query and linked to the Meldung's workflow element.
	 */
	private final boolean instanciateWorkflow;
	private JMABPanel workflowStartenPanel;
	private AscCheckBox workflowStartenCheckbox;

	/**
	 * A non-null projekt selects create mode and a null one selects change mode; the same test
	 * drives the title, the lower panel, the OK tooltip and the OK action. The dialog may be
	 * disposed, or the change applied, before it is ever shown.
	 */
	public NewOrChangeQueryDialog(JFrame parent, final AamController controller,
			ProjectQueryType type, ProjektElement projekt, Meldung meldung, boolean instanciateWorkflow) {
		super(parent, controller.getAam(), controller.getLauncher());

		this.projekt = projekt;
		this.meldung = meldung;
		this.instanciateWorkflow = instanciateWorkflow;

		this.controller = controller;
		this.type = type;

		setIconImage(getLauncherInterface().getIconsForModul("AAM")
				.getImage());
		
		if (projekt != null) {
			setTitle(translate("Neuer Vorgang") + " " + type.getName(), String.format(translate("zu Projekt %s"), projekt.getName()));
		} else {
			setTitle(translate("Vorgangstyp ändern in") + " " + type.getName());
		}

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		JMABPanel panel = new JMABPanel(getLauncherInterface());
		panel.setLayout(new JxTableLayout(new double[][]{
			{0, TableLayout.FILL, 0},
			{0, TableLayout.FILL, TableLayout.PREFERRED, 0}
		}));

		panel.add(getDetailPanel(), new TableLayoutConstraints(1, 1));
		
		//Im Editiermodus (hat kein Projekt), Legende anzeigen
		if(projekt == null) {
			panel.add(getLegende(), new TableLayoutConstraints(1, 2));
		} else {
			panel.add(getWorkflowStartenPanel(), new TableLayoutConstraints(1, 2));
		}

		JxScrollPane scrollPane = new JxScrollPane(getLauncherInterface(), panel);

		getMainPanel().setLayout(new JxTableLayout(new double[][]{
			{TableLayout.FILL},
			{TableLayout.FILL}}));

		getMainPanel().add(scrollPane, new TableLayoutConstraints(0, 0));

		// pack() must run first so the panel has a real height. That height is then used for both
		// sides of the panel's preferred and minimum size, and the dialog's packed height for both
		// sides of the dialog, with a floor of 730 by 700.
		pack();
		setResizable(true);
		Dimension panelDimension = new Dimension(panel.getHeight(), panel.getHeight());
		panel.setPreferredSize(panelDimension);
		panel.setMinimumSize(panelDimension);
		setSize(new Dimension(getHeight(), getHeight()));
		setMinimumSize(new Dimension(730, 700));
		// Registering and then calling inputComplete once sets the OK button's starting state and
		// keeps it updated on later edits.
		getDetailPanel().addInputListener(this);
		inputComplete(getDetailPanel().checkAllComplete());
		
		this.addDoActionListenerList(this);
		
		// If the parent frame is not yet visible, the error waits for its componentShown event.
		// Either way the parent window's cursor is reset to the default and the dialog is disposed
		// without being shown.
		if (!getDetailPanel().checkAllActivatable()) {
			if (!parent.isVisible()) {
				parent.addComponentListener(new ComponentListener() {

					@Override
					public void componentShown(ComponentEvent e) {
						showErrorNotActivatable(parent);
						getParentWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						dispose();
					}

					@Override
					public void componentResized(ComponentEvent e) {
					}

					@Override
					public void componentMoved(ComponentEvent e) {
					}

					@Override
					public void componentHidden(ComponentEvent e) {
					}
				});
			} else {
				showErrorNotActivatable(parent);
				getParentWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				dispose();
			}
		} else{
			// In change mode with nothing DetailPanel reports as changed, the type change and the
			// Meldung completion run immediately. The constructor then returns with the dialog
			// closed.
			if (projekt == null && !getDetailPanel().changes()) {	
				getDetailPanel().changeVorgangstyp();
				meldeaktionErledigen();
				getParentWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				setVisible(false);
				this.dispose();
				return;
			} else {
				// Otherwise the dialog is shown centred on the parent, again waiting for the
				// parent's componentShown when the parent is not yet visible.
				if (!parent.isVisible()) {
					parent.addComponentListener(new ComponentListener() {
						
						@Override
						public void componentShown(ComponentEvent e) {
							setLocationRelativeTo(parent);
							setVisible(true);
						}
		
						@Override
						public void componentResized(ComponentEvent e) {
						}
	
						@Override
						public void componentMoved(ComponentEvent e) {
						}
	
						@Override
						public void componentHidden(ComponentEvent e) {
						}
					});
				} else {
					setLocationRelativeTo(parent);
					setVisible(true);
				}
			}
		}
	}

	private void showErrorNotActivatable(Component parent) {
		UiUtils.showMessageDialog(parent, translate("Der Vorgang kann nicht angelegt/geändert werden,\n" +
				"da die geschäftsbereichsabhänigige Konfiguration nicht vollständig ist."),
				JOptionPane.ERROR_MESSAGE, getTranslator());
	}

	/**
	 * Only OK does any work; any other command just hides and disposes the dialog. In create mode,
	 * the new query is shown when DetailPanel returns one, and the checkbox decides whether a
	 * workflow is started for it. In change mode, the type change is applied and the Meldung
	 * action is completed.
	 */
	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if (CommandActions.OK.equals(commandAction)) {
			if (projekt != null) {
				ProjectQuery newQuery = getDetailPanel().createProjectQuery(); 
				if(newQuery != null) {
					controller.showNewlyCreatedObject(newQuery);
				}
				
				if(getWorkflowStartenCheckbox().isSelected()) {
					controller.tryInstanciateWorkflow(newQuery, controller.getAam().getFrame());
				}
			} else {
				getDetailPanel().changeVorgangstyp();
				meldeaktionErledigen();
			}
		}

		setVisible(false);
		dispose();
	}

	/**
	 * Created lazily, so that all of the constructor's calls share one instance built from the
	 * controller, the target type and the possibly null project.
	 */
	private DetailPanel getDetailPanel() {
		if (detailPanel == null) {
			detailPanel = new DetailPanel(controller, type, projekt);
		}

		return detailPanel;
	}
	
	private JMABPanel getLegende() {
		if(legendenPanel == null) {
			legendenPanel = new JMABPanel(controller.getLauncher());
			TableLayout layout = new JxTableLayout(new double[][]{
			    { 0, TableLayout.PREFERRED, TableLayout.FILL, 0 },
			    { 0, TableLayout.PREFERRED, 0 }});
			
			legendenPanel.setLayout(layout);

			legendenPanel.setBorder(BorderFactory.createTitledBorder(controller.tr("Legende")));
			
			// The swatch uses DetailPanel.FARBE_WEGFALL for the information the legend text
			// describes. setOpaque(true) is needed because a JLabel does not paint its background
			// otherwise.
			JLabel farbe = new JLabel();
			farbe.setBackground(DetailPanel.FARBE_WEGFALL);
			farbe.setPreferredSize(new Dimension(23, 23));
			farbe.setOpaque(true);
			legendenPanel.add(farbe, "1,1");
			
			JLabel text = new JLabel(controller.tr("Informationen, die beim Wechsel des Vorgangstyps entfallen."));
			legendenPanel.add(text, "2,1");
		}
		return legendenPanel;
	}

	/**
	 * Called once by the constructor and afterwards by DetailPanel. Incomplete input disables OK
	 * and explains why in its tooltip; complete input enables OK with a tooltip naming the create
	 * or change action.
	 */
	@Override
	public void inputComplete(boolean complete) {
		setEnabledByCommand(CommandActions.OK, complete);
		if (!complete) {
			setTooltipByCommand(CommandActions.OK, translate("Es sind nicht alle benötigten Pflichtfelder ausgefüllt"));
		} else if (projekt != null) {
			setTooltipByCommand(CommandActions.OK, translate("Vorgang anlegen"));
		} else {
			setTooltipByCommand(CommandActions.OK, translate("Vorgangstyp ändern"));
		}
	}

	/**
	 * Does nothing without a Meldung. Otherwise it marks the Meldung's action done. On the
	 * Meldung's workflow element it records the started workflow, if one was requested and
	 * returned, and the target type, both for the login person. Finally it closes the element. The
	 * workflow is started for the controller's current query.
	 */
	private void meldeaktionErledigen() {
		if (meldung != null) {
			meldung.setMeldeAktionErledigt();

			WorkflowElement workflowElement = WorkflowElement
					.getWorkflowElementFromMeldung(meldung);

			Person loginPerson = (Person) getLauncherInterface().getLoginPerson();

			if (instanciateWorkflow) {
				Workflow workflow = controller.tryInstanciateWorkflow(controller.getCurrentQuery(), controller.getAam().getFrame());
				if (workflow != null) {
					workflowElement.addReferenceObject(workflow, loginPerson);
				}
			}

			workflowElement.addReferenceObject(type, loginPerson);

			workflowElement.setAbgeschlossen(loginPerson);
		}
	}
	
	private JMABPanel getWorkflowStartenPanel() {
		if (workflowStartenPanel == null) {
			workflowStartenPanel = new JMABPanel(getLauncherInterface());
			workflowStartenPanel.setLayout(new JxTableLayout(new double[][] {
					{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
					{ TableLayout.PREFERRED } }));

			workflowStartenPanel.add(getWorkflowStartenCheckbox(), "1,0");
		}
		return workflowStartenPanel;
	}

	/**
	 * The initial state comes from the configuration key aam.workflowStartenVorbelegung with false
	 * as the default, and a null answer also counts as false.
	 */
	private AscCheckBox getWorkflowStartenCheckbox() {
		if (workflowStartenCheckbox == null) {
			workflowStartenCheckbox = new AscCheckBox(getLauncherInterface());
			workflowStartenCheckbox.setText(translate("Workflow direkt starten"));
			workflowStartenCheckbox.setFont(workflowStartenCheckbox.getFont().deriveFont(Font.BOLD));
			Boolean vorbelegung = getLauncherInterface().
					getDataserver().getKonfig("aam.workflowStartenVorbelegung", new Object[] { false }).getBool();

			if (vorbelegung == null) {
				vorbelegung = false;
			}

			workflowStartenCheckbox.setSelected(vorbelegung);
		}

		return workflowStartenCheckbox;
	}

}
