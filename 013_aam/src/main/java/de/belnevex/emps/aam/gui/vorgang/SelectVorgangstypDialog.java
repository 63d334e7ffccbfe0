/*
 * Shows a choice of the next possible query types for the controller's current query. On OK it
 * hands the selected type to NewOrChangeQueryDialog in change mode, with no project. Each radio
 * button refreshes a start-workflow checkbox, which names a workflow and is enabled only when the
 * selected type has a corresponding workflow type. The workflow panel is added only when there is
 * a Meldung and the WFE module is active. The constructor builds and shows the dialog only when
 * init is true; otherwise init() must run before showing.
 */
package de.belnevex.emps.aam.gui.vorgang;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class SelectVorgangstypDialog extends ParentModalDialog {

	private static final int S = 3;
	private static final double F = TableLayout.FILL;
	private static final double P = TableLayout.PREFERRED;
	private final AamController controller;
	private OkAbbrButtonPanel buttonPanel;
	private HashMap<ProjectQueryType, JMABRadioButton> radioButtons;
	private final Meldung meldung;
	private JxCheckBox startWorkflowCheckBox;
	private WorkflowType workflowType;
	

	public SelectVorgangstypDialog(AamController controller, Meldung meldung, boolean init) {
		super(controller.getAam().getFrame(), true);
		this.controller = controller;
		this.meldung = meldung;
		if(init) {
			init();
			setVisible(true);
		}
		
	}

	public void init() {
		this.setIconImage(controller.getLauncher().getIconsForModul("AAM")
				.getImage());
		this.setTitle(controller.tr("Vorgangstyp ändern"));
		// The rows hold the header, the type choice, the optional workflow panel and the buttons.
		// The header spans all three columns (0,0,2,0), while the rest sit in the middle fill
		// column.
		TableLayout tableLayout = new TableLayout(new double[][]
			{{0, F, 0},
			{P, P, P ,P, 0}});
		tableLayout.setVGap(S);
		tableLayout.setHGap(S);
		JPanel contentPane = new JPanel(tableLayout);

		contentPane.add(getHeader(), "0,0,2,0");
		contentPane.add(getContentPanel(),"1,1");
		if(this.meldung != null && controller.getLauncher().isModuleActive("WFE")) {
			contentPane.add(getWorkflowPanel(),"1,2");
		}
		contentPane.add(getButtonPanel(), "1,3");
		this.setContentPane(contentPane);
		this.setResizable(false);
		this.pack();
		this.setLocationRelativeTo(controller.getAam().getFrame());
	}

	private Component getHeader() {
		final JxImageIcon icon = controller.getGraphic().getIconsForAnything().getZahnrad();
		final String msg = controller.getLauncher().getTranslator()
				.translate("Vorgangstyp ändern");
		Dimension dimension = new Dimension(400,70);
		JPanel dialogBG8RED = controller.getGraphic().getGraphicsDialog().getDialogPicture(icon,
				dimension,
				msg,
				JxHintergrundPanel.PICTURE_RED);
		dialogBG8RED.setSize(dimension);
		return dialogBG8RED;
	}

	private OkAbbrButtonPanel getButtonPanel() {
		if (this.buttonPanel == null) {
			// The OK button is kept from becoming the root pane's default button. Its listener
			// hides this dialog before opening the change dialog, which may apply the change
			// without showing itself. The flag passed on is true only when the box is checked and
			// the selected type has a workflow type.
			this.buttonPanel = new OkAbbrButtonPanel(true, false);
			this.buttonPanel.getOKButton().setDefaultCapable(false);

			this.buttonPanel.addOKButtonListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					SelectVorgangstypDialog.this.setVisible(false);
					new NewOrChangeQueryDialog(controller.getAam().getFrame(),
							controller, getSelectedType(), null, meldung, getCheckboxStartWorkflow().isSelected() && workflowType != null);
					dispose();
				}
			});
		}

		return this.buttonPanel;
	}
	
	/**
	 * Starts with two zero-height rows and, for each type, inserts a preferred-height row before
	 * the last row, then puts the button there. After the first type there are 3 rows and the
	 * button goes to row 1; after the second there are 4 rows and row 2. The radioButtons map is
	 * rebuilt on each call.
	 */
	public Component getContentPanel() {
		final TableLayout tableLayout = new TableLayout(new double[][] {
				{ 0, F, 0 }, { 0, 0 } });
		tableLayout.setVGap(S);
		tableLayout.setHGap(S);
		final JMABPanel panel = new JMABPanel(controller.getLauncher(), tableLayout);
		panel.setBorder(BorderFactory.createTitledBorder(controller.tr("Neuer Vorgangstyp")));
		
		final ProjectQuery query = this.controller.getCurrentQuery();
		List<ProjectQueryType> moeglicheTypen = query.getPossibleNextTypes(false);
		
		// The group keeps at most one type selected, which getSelectedType relies on.
		final ButtonGroup group = new ButtonGroup();
		radioButtons = new HashMap<ProjectQueryType, JMABRadioButton>();
		for (final ProjectQueryType projectQueryType : moeglicheTypen) {
			JMABRadioButton radiobutton = new JMABRadioButton(controller.getLauncher(),
					controller.tr(projectQueryType.getName()), true);
			radiobutton.setToolTipText(
					controller.tr(projectQueryType.getName()),
					controller.tr(projectQueryType.getBeschreibung()));
			//Workflow-Starten Checkbox updaten, wenn der Vorgangstyp geändert wird
			radiobutton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					updateStartWorkflowCheckbox();
					
				}
			});
			group.add(radiobutton);
			radioButtons.put(projectQueryType, radiobutton);
			tableLayout.insertRow(tableLayout.getNumRow()-1, TableLayout.PREFERRED);
			panel.add(radiobutton, "1," + (tableLayout.getNumRow() - 2));
		}
		return panel;
	}
	
	public Component getWorkflowPanel() {
		final TableLayout tableLayout = new TableLayout(new double[][] {
				{ 0, F, 0 }, { 0, P, 0 } });
		tableLayout.setVGap(S);
		tableLayout.setHGap(S);
		final JMABPanel panel = new JMABPanel(controller.getLauncher(), tableLayout);
		panel.setBorder(BorderFactory.createTitledBorder(""));
		panel.add(getCheckboxStartWorkflow(), "1,1");
		return panel;
	}

	/**
	 * Returns the type whose button is selected, or null when none is. HashMap iteration order
	 * does not matter, since at most one button can be selected.
	 */
	private ProjectQueryType getSelectedType() {
		for(final ProjectQueryType type : radioButtons.keySet()) {
			if(radioButtons.get(type).isSelected()) {
				return type;
			}
		}
		return null;
	}
	
	/**
	 * The default selection comes from aam.workflowStartenVorbelegung, with null counting as
	 * false. The field is assigned before updateStartWorkflowCheckbox runs, so that method's own
	 * calls here return this instance instead of recursing.
	 */
	private JxCheckBox getCheckboxStartWorkflow() {
		if(startWorkflowCheckBox == null) {
			startWorkflowCheckBox = new JxCheckBox(controller.getLauncher(), controller.getTranslator());
			startWorkflowCheckBox.setToolTipText(controller.tr("Workflow starten"), controller.tr("<html>Nach der Änderung des Vorgangstyps kann der Workflow für den neuen Vorgangstyp automatisch<br>"
					+ "gestartet werden damit die Bearbeitung des Vorgangs workflowgestützt weitergeführt wird. Sie <br>können den Workflow "
					+ "auch manuell nach der Änderung des Vorgangstyps starten. Das Starten eines <br>Workflows ist nur möglich, wenn für "
					+ "den neuen Vorgangstyp ein Workflow konfiguriert ist.</html>"));
			Boolean vorbelegung = controller.getLauncher().getDataserver().
					getKonfig("aam.workflowStartenVorbelegung", new Object[] { false }).getBool();
			if (vorbelegung == null) {
				vorbelegung = false;
			}
			startWorkflowCheckBox.setSelected(vorbelegung);
			updateStartWorkflowCheckbox();
		}
		return startWorkflowCheckBox;
	}

	/**
	 * Also caches workflowType for the OK listener. With no selection, or with a type that has no
	 * workflow type, the label shows an empty name and the box is disabled, but its checked state
	 * is left as it was.
	 */
	private void updateStartWorkflowCheckbox() {
		String text = "<html>Workflow <b>%s</b> starten</html>";
		workflowType = (getSelectedType() == null) ? null : getSelectedType().getCorrespondingWorkflowType(); 
		getCheckboxStartWorkflow().setText(String.format(text, workflowType != null ? workflowType.getName() : ""));
		getCheckboxStartWorkflow().setEnabled(workflowType != null);
	}
}
