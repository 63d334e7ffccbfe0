/*
 * Builds a context-menu action that removes recipients from one workflow element. createInsteance
 * fills the shared label and icon, loads the element's recipients once, and disables the action
 * when there are none. Triggering the action opens a dialog that lists those recipients. The
 * delete button removes each selected recipient from the element and then closes the dialog, while
 * cancel closes it without changes.
 */
package de.belnevex.emps.wfm.wfelements.kontextmenue.actions;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.WfElemAdressat;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * Action zum löschen eines Adressaten von einem Element
 */
public class RemoveRecipientsAction extends AbstractAction{

	private final LauncherInterface lau;
	private final WorkflowElement elem;
	private final WfEdit wfEdit;

	private final List<WfElemAdressat> adressaten;
	/**
	 * Shared by all instances and set only on the first createInsteance call, so later calls keep
	 * the first launcher's translated text and icon.
	 */
	private static String name;
	private static JxImageIcon icon;

	private RemoveRecipientsAction(WfEdit edit,LauncherInterface lau, WorkflowElement elem, List<WfElemAdressat> adressaten){
		// name and icon are static and must already be set when this runs, which createInsteance
		// ensures before calling the constructor.
		super(name, icon);
		this.wfEdit = edit;
		this.lau = lau;
		this.elem = elem;
		this.adressaten = adressaten;
	}

	/**
	 * Erzeugt eine neue Action mit dem übergebenen Elemente
	 */
	public static RemoveRecipientsAction createInsteance(WfEdit edit, LauncherInterface lau, WorkflowElement elem){
		if (icon == null){
			icon = lau.getGraphic().getIconsForPerson().getPersonRol().getIconDelete();
		}
		if (name == null){
			name = lau.getTranslator().translate("Adressaten entfernen ...");
		}
		// The recipients are read once here, and the dialog shows this list rather than re-reading
		// the element when it opens.
		final List<WfElemAdressat> adressaten = getAdressaten(lau, elem);
		final RemoveRecipientsAction instance = new RemoveRecipientsAction(edit,lau,elem,adressaten);
		// With an empty recipient list the menu entry is disabled, so the dialog cannot open with
		// nothing to remove.
		instance.setEnabled(!adressaten.isEmpty());
		return instance;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog's constructor builds, packs and shows itself, so creating it is all that is
		// needed.
		new RemoveRecipientsDialog();
	}


	private static List<WfElemAdressat> getAdressaten(LauncherInterface lau, WorkflowElement elem){
		return WfElemAdressat.getAdressaten(lau, elem);
	}



	private class RemoveRecipientsDialog extends ParentModalDialog{

		private JList list;

		public RemoveRecipientsDialog(){
			super(wfEdit, name, true);
			setContentPane(getMainPanel());
			// pack runs after the content pane is set, so the dialog, which cannot be resized, is
			// sized to the header, list and buttons.
			this.pack();
			this.setResizable(false);
			this.setLocationRelativeTo(wfEdit);
			this.setVisible(true);
		}

		private Container getMainPanel() {
			JPanel mainPanel = new JPanel(new BorderLayout());

			JPanel topPanel = lau.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(300,70), name, JxHintergrundPanel.PICTURE_GREY);
			JScrollPane scrollPane = new JScrollPane(getList());
			JPanel bottomPanel = new JPanel();
			bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
			JButton buttonDel = new JButton(lau.getTranslator().translate("Adressaten löschen"));
			buttonDel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// getList returns the same lazily built list that sits in the scroll pane, so
					// this reads the user's selection. With nothing selected the loop does nothing
					// and the dialog just closes.
					for (Object object : getList().getSelectedValues()) {
						// Entries that are not recipients are skipped instead of cast.
						if (object instanceof WfElemAdressat){
							removeAdressat((WfElemAdressat) object);
						}
					}
					close();
				}
			});
			JButton buttonClose = new JButton(lau.getTranslator().translate("Abbrechen"));
			buttonClose.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					close();
				}
			});

			bottomPanel.add(Box.createHorizontalGlue());
			bottomPanel.add(buttonDel);
			bottomPanel.add(Box.createHorizontalGlue());
			bottomPanel.add(buttonClose);
			bottomPanel.add(Box.createHorizontalGlue());

			mainPanel.add(topPanel, BorderLayout.PAGE_START);
			mainPanel.add(scrollPane, BorderLayout.CENTER);
			mainPanel.add(bottomPanel, BorderLayout.PAGE_END);
			return mainPanel;
		}

		private JList getList() {
			if (list == null){
				// The recipients are copied into a Vector for the list model. The list is built
				// only once, so every caller gets the same instance.
				list = new JList(new Vector<WfElemAdressat>(adressaten));
				list.setCellRenderer(new ListCellRenderer() {
					@Override
					public Component getListCellRendererComponent(JList list,
							Object value, int index, boolean isSelected,
							boolean cellHasFocus) {
						JLabel ret = new JLabel(value.toString());
						// The label must be opaque for the selected background colour to be
						// painted, while unselected rows keep the label's default background.
						ret.setOpaque(true);
						if (isSelected){
							ret.setBackground(lau.getColors().getSelectedBackground());
						}
						return ret;
					}
				});
			}
			return list;
		}

		private void removeAdressat(WfElemAdressat adressat){
			// Removal runs only when both the recipient and the element are present, and otherwise
			// nothing happens.
			if ((adressat != null) && (elem != null)){
				adressat.removeFromWfElement(elem);
			}
		}
		
		private void close(){
			// The dialog is hidden and then disposed, so it is not shown again after closing.
			setVisible(false);
			dispose();
		}

	}

}
