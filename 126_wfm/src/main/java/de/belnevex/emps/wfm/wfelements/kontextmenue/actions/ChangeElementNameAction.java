/*
 * Menu action that renames a workflow element through a small modal dialog. createInstance fills
 * the shared label and icon once and then builds the action. actionPerformed creates the inner
 * dialog, which builds its panel, centers on the editor and shows itself from its constructor. The
 * OK button writes the text field's content to the element's name and disposes the dialog.
 */
package de.belnevex.emps.wfm.wfelements.kontextmenue.actions;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class ChangeElementNameAction extends AbstractAction {

	private static String name;
	private static JxImageIcon icon;

	private final LauncherInterface launcher;
	private final WfEdit wfEdit;
	private final WorkflowElement elem;
	
	public ChangeElementNameAction(WfEdit parent, LauncherInterface lau, WorkflowElement elem) {
		// The label and icon come from the statics, so using this public constructor before any
		// createInstance call gives an action without text or icon.
		super(name, icon);
		
		this.wfEdit = parent;
		this.launcher = lau;
		this.elem = elem;
	}
	
	public static ChangeElementNameAction createInstance(WfEdit parent, LauncherInterface lau, WorkflowElement elem) {
		if (name == null) name = lau.getTranslator().translate("Element umbenennen ..."); //$NON-NLS-1$
		if (icon == null) icon = lau.getGraphic().getIconsForNavigation().getEdit();  // TODO: Icon austauschen
		
		return new ChangeElementNameAction(parent, lau, elem);
	}
	
	
	
	@Override
	public void actionPerformed(ActionEvent e) {

		if ((elem != null)) {

			// The dialog shows itself in its constructor, so no reference to it is kept.
			new ChangeNameDialog();
		}
	
	}

	/**
	 * Innere Klasse implementiert einen Dialog um den Namen des Elements zu ändern.
	 */
	private class ChangeNameDialog extends ParentModalDialog {

		public ChangeNameDialog() {
			// The cached action label doubles as the dialog title, and the same string heads the
			// picture panel below.
			super(wfEdit, name, true);
			setContentPane(getMainPanel());

			pack();
			setResizable(false);

			setLocationRelativeTo(wfEdit);

			setVisible(true);
		}

		/**
		 * Liefert das MainPanel. 
		 * 
		 * @return	
		 * 				Das MainPanel.
		 */
		private JPanel getMainPanel() {
			final JPanel mainPanel = new JPanel(new BorderLayout());

			// Ueberschrift
			JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(300, 70), name, JxHintergrundPanel.PICTURE_GREY);

			
			
			// Namensfeld
			final JxTextField nameTf = new JxTextField(launcher, launcher.getTranslator().translate("Name"), launcher.getTranslator(), 30, 0); //$NON-NLS-1$
			nameTf.setColumns(30);
			// A null name appears as an empty field. All text is preselected so that typing
			// replaces it at once.
			nameTf.setText((elem.getName() != null) ? elem.getName() : ""); //$NON-NLS-1$
			nameTf.selectAll();
		
			
			

			// Bottompanel
			final OkAbbrButtonPanel bottomPanel = new OkAbbrButtonPanel(true);
			bottomPanel.addOKButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					
					if (elem != null) {
						// The text is stored exactly as typed, so an empty field sets an empty
						// name.
						elem.setName(nameTf.getText());
					}
					
					setVisible(false);
					dispose();
				}
			});
			
		
			
			mainPanel.add(topPanel, BorderLayout.PAGE_START);
			mainPanel.add(nameTf, BorderLayout.CENTER);
			mainPanel.add(bottomPanel, BorderLayout.PAGE_END);
			
			return mainPanel;
		}

		
	}

}
