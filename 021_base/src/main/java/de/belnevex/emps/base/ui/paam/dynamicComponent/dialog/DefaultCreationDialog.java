/*
 * Runs an application-modal dialog that creates a new object of a category from a generated form.
 * The constructor builds a header and the OK/cancel panel, and a scrollable DynamicDialogForm fed
 * with the category itself. It then sizes the window. When OK is pressed, the form's
 * attribute-to-value map goes to the category: if the category allows creation, it creates the
 * object and the dialog hides; if not, the category's reason is shown and the dialog stays open.
 * Closing only hides the window, so isOkButtonPressed can still be read afterwards.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.dialog;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The parent window is kept so that every showing can center on it again.
 */
public class DefaultCreationDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final AbstractCategory<? extends PersistentEMPSObject> category;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	private final DynamicDialogForm dynamicDialogForm;

	public DefaultCreationDialog(Window parentWindow, AbstractCategory<? extends PersistentEMPSObject> category, ModuleInterface moduleInterface) {
		// The title is the translated "%1s anlegen" pattern filled with the category name.
		// setHeaderPicture reuses this title later.
		super(parentWindow, String.format(category.getTranslator().translate("%1s anlegen"), category.getName()), JDialog.ModalityType.APPLICATION_MODAL);

		this.parentWindow = parentWindow;
		this.category = category;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = category.getLauncherInterface();

		super.setIconImage(launcherInterface.getGraphic().getIconsForNavigation().getAdd().getImage());
		setLayout(new BorderLayout());
		// HIDE_ON_CLOSE keeps the dialog and its button state alive after it closes, instead of
		// disposing it.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setLocationRelativeTo(parentWindow);

		/*
		 * OK oder Abbrechen Button
		 */
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, false);
		okAbbrechenButtonPanel.setAbbrechenButtonText(launcherInterface.getTranslator().translate("Abbrechen"));
		// dynamicDialogForm is final and assigned further down in this constructor. The action
		// only reads it when clicked, after construction has finished, so it is set by then.
		okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				Map<String, Object> attributeValueMap = dynamicDialogForm.getAttributeValueMap();

				// The same map goes to isCreationAllowed, createObject and
				// getNotCreationAllowedReason, so all three see identical values. A refusal leaves
				// the dialog visible, and the user can correct the input and press OK again.
				if (category.isCreationAllowed(attributeValueMap)) {
					category.createObject(attributeValueMap);
					setVisible(false);
				} else {
					JOptionPane.showMessageDialog(DefaultCreationDialog.this, category.getNotCreationAllowedReason(attributeValueMap), launcherInterface.getTranslator().translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});
		okAbbrechenButtonPanel.setOkButtonText(launcherInterface.getTranslator().translate("OK"));

		// This grey 300x70 header takes the NORTH position first. setHeaderPicture, called at the
		// end of the constructor, adds its 400x70 module-colored header to the same BorderLayout
		// position, and the layout shows that later one.
		add(launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
				launcherInterface.getGraphic().getIconsForNavigation().getAdd(), new Dimension(300, 70),
				String.format(category.getTranslator().translate("%1s anlegen"), category.getName()),
				JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);

		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		/*
		 * Formular ScrollPane
		 */
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}}));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());

		/*
		 * Dynamisches Formular
		 */
		dynamicDialogForm = new DynamicDialogForm(this, launcherInterface, this.moduleInterface, category);
		// The category itself is passed as the object, and DynamicDialogForm.setObject builds its
		// components only for an AbstractCategory.
		dynamicDialogForm.setObject(this.category);
		panelFormular.add(dynamicDialogForm, "0,0");

		/*
		 * Add Scrollpane to View
		 */
		add(scrollerFormular, BorderLayout.CENTER);

		// Registers the form panel with the button panel for default-button and ESC handling. This
		// happens after the form is added.
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);

		setHeaderPicture(this.moduleInterface.getModuleName());

		// pack sizes the dialog to its content first, and the height is then capped at 800 while
		// the packed width is kept. For example, a packed height of 1000 becomes 800 and the rest
		// scrolls, while a height of 640 is left unchanged.
		pack();

		if (getSize().getHeight() > 800) {
			setSize(new Dimension((int) getSize().getWidth(), 800));
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// The dialog is centered on the parent again each time it is shown, because its size or
		// the parent's position may have changed since construction.
		if (visible)
			setLocationRelativeTo(parentWindow);

		super.setVisible(visible);
	}

	public boolean isOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}

	/**
	 * The grey header is the default. A color type of 1 gives red, 3 gives blue and 0 gives green,
	 * and any other value keeps grey. The color type is looked up again for each comparison.
	 */
	public void setHeaderPicture(String untranslatedModulToken) {
		JxImageIcon icon = launcherInterface.getGraphic().getIconsForNavigation().getAdd();

		JPanel jP = launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), super.getTitle(), JxHintergrundPanel.PICTURE_GREY);

		if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 1) {
			jP = launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), super.getTitle(), JxHintergrundPanel.PICTURE_RED);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 3) {
			jP = launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), super.getTitle(), JxHintergrundPanel.PICTURE_BLUE);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 0) {
			jP = launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), super.getTitle(), JxHintergrundPanel.PICTURE_GREEN);
		}

		super.add(jP, BorderLayout.NORTH);
	}
}
