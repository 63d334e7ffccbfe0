/*
 * Modal dialog that gathers attribute values for a new object and hands them to an
 * AbstractCategory to create it. The constructor builds a fixed frame: a title picture at the top,
 * OK and cancel buttons at the bottom, and a scrolling DynamicDialogForm in between. setObject
 * then fills the form for the chosen element. On OK, create asks the category whether the entered
 * values are acceptable. If they are, it creates the object and hides the dialog; if not, it
 * reports the category's reason.
 */
package de.belnevex.emps.mle.gui.dialog;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.BereichContainer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Modal dialog of MLE that collects the attribute values of a new object in a DynamicDialogForm and
 * creates the object in its category once the category allows it.
 */
public class DefaultCreationDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final AbstractCategory<? extends PersistentEMPSObject> category;
	private final LauncherInterface launcherInterface;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final DynamicDialogForm dynamicDialogForm;

	public DefaultCreationDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category) {
		// The %1s placeholder is a string conversion with a minimum width of 1, so the category
		// name is inserted in full. A translation that drops this placeholder also drops the name
		// from the title, because String.format ignores the unused argument.
		super(parentWindow, String.format(launcherInterface.getTranslator().translate("%1s anlegen"), category.getName()),
				JDialog.ModalityType.APPLICATION_MODAL);
		this.parentWindow = parentWindow;
		this.category = category;
		this.launcherInterface = launcherInterface;

		setIconImage(launcherInterface.getGraphic().getIconsForNavigation().getAdd().getImage());
		setLayout(new BorderLayout());
		// Closing only hides the dialog, so it can be reused and isOkButtonPressed can still be
		// read after it returns.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, false);
		okAbbrechenButtonPanel.setAbbrechenButtonText(launcherInterface.getTranslator().translate("Abbrechen"));
		okAbbrechenButtonPanel.setOkButtonText(launcherInterface.getTranslator().translate("OK"));
		// The OK button is routed through create, which decides whether the dialog closes.
		okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				create();
			}
		});

		add(launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
				launcherInterface.getGraphic().getIconsForNavigation().getAdd(), new Dimension(400, 70), getTitle(),
				JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		JMABPanel panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());

		dynamicDialogForm = new DynamicDialogForm(this, moduleInterface, launcherInterface, BereichContainer.getInstance(launcherInterface));
		panelFormular.add(dynamicDialogForm, "0,0");
		add(scrollerFormular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);

		pack();
		// The form may be long; the height is capped and the scroll pane takes the rest.
		if (getSize().getHeight() > 800) {
			setSize(new Dimension((int) getSize().getWidth(), 800));
		}
	}

	/**
	 * Builds the form for the given category or tree element; the values entered create an object
	 * of its category.
	 */
	public void setObject(IAbstractPersistentEMPSObject object) {
		dynamicDialogForm.setObject(object);
		pack();
		// The height cap is applied again because a new object can change the form's size. For
		// example, a dialog that packs to 950 pixels high is set to 800, and its width is kept.
		if (getSize().getHeight() > 800) {
			setSize(new Dimension((int) getSize().getWidth(), 800));
		}
	}

	private void create() {
		Map<String, Object> attributeValueMap = dynamicDialogForm.getAttributeValueMap();
		// A refused creation keeps the dialog open with the reason, so the input can be corrected.
		if (category.isCreationAllowed(attributeValueMap)) {
			// The created object is not used here. Hiding the dialog afterwards returns control to
			// the caller that made it visible, because the dialog is application-modal.
			category.createObject(attributeValueMap);
			setVisible(false);
		} else {
			JOptionPane.showMessageDialog(this, category.getNotCreationAllowedReason(attributeValueMap),
					launcherInterface.getTranslator().translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// The dialog is centred on its parent each time it is shown, not only the first time.
		if (visible) {
			setLocationRelativeTo(parentWindow);
		}
		super.setVisible(visible);
	}

	public boolean isOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}
}
