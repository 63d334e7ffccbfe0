/*
 * Modal dialog for creating a new object of a category, with a header picture, a scrollable
 * dynamic form built from the category, and OK and cancel buttons. OK collects the form's
 * attribute values into a map and asks the category whether creation is allowed. It then either
 * creates the object and hides the dialog, or shows the category's reason and stays open. Because
 * closing only hides the window, the caller can ask isOkButtonPressed once the application-modal
 * setVisible(true) has returned.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.dialog;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class DefaultCreationDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final AbstractCategory<? extends PersistentEMPSObject> category;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	private final DynamicDialogForm dynamicDialogForm;

	public DefaultCreationDialog(final Window parentWindow, final AbstractCategory<? extends PersistentEMPSObject> category,
			final ModuleInterface moduleInterface) {
		// Application-modal, so setVisible(true) blocks the application's other windows until the
		// dialog is hidden.
		super(
				parentWindow,
				String.format(category.getTranslator().translate("%1s anlegen"), category.getName()),
				Dialog.ModalityType.APPLICATION_MODAL);

		this.parentWindow = parentWindow;
		this.category = category;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = category.getLauncherInterface();

		super.setIconImage(launcherInterface.getGraphic().getIconsForNavigation().getAdd().getImage());

		setLayout(new BorderLayout());
		// Hidden rather than disposed, so the dialog and its button state stay available to the
		// caller.
		this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		this.setLocationRelativeTo(parentWindow);

		this.okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(this.launcherInterface, this, true, false);
		this.okAbbrechenButtonPanel.setAbbrechenButtonText(this.launcherInterface.getTranslator().translate("Abbrechen"));

        // dynamicDialogForm is assigned later in this constructor, but the action only runs on a
        // click, after construction has finished.
        this.okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
            	final Map<String, Object> attributeValueMap = dynamicDialogForm.getAttributeValueMap();

                // The object is created only after the category accepts the collected map, and
                // createObject receives that same map.
                if (category.isCreationAllowed(attributeValueMap)) {
                    category.createObject(attributeValueMap);
                    setVisible(false);

                } else {
                	// Refused: shows the category's reason for this map and keeps the dialog open
                	// so the user can correct the input.
                	JOptionPane.showMessageDialog(DefaultCreationDialog.this, category.getNotCreationAllowedReason(attributeValueMap),
                			DefaultCreationDialog.this.launcherInterface.getTranslator().translate("Nachricht"),
                			JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });
		this.okAbbrechenButtonPanel.setOkButtonText(this.launcherInterface.getTranslator().translate("OK"));

		// Grey default header at 300 by 70; setHeaderPicture below adds a module-colored header to
		// the same region.
		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
				this.launcherInterface.getGraphic().getIconsForNavigation().getAdd(),
				new Dimension(300, 70),
				String.format(category.getTranslator().translate("%1s anlegen"), category.getName()),
				JxHintergrundPanel.PICTURE_GREY
			), BorderLayout.NORTH);

		add(this.okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// one column filling the width, one row at preferred height
		panelFormular = new JMABPanel(this.launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL },
				{ TableLayout.PREFERRED } }));
		JxScrollPane scrollerFormular = new JxScrollPane(this.launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());

		// The form is built for the category and then given the category itself as its object.
		this.dynamicDialogForm = new DynamicDialogForm(this, this.launcherInterface, this.moduleInterface, category);
		this.dynamicDialogForm.setObject(category);

		panelFormular.add(this.dynamicDialogForm, "0,0");

		add(scrollerFormular,  BorderLayout.CENTER);

		this.okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
		// Uses the module name to choose the header color.
		setHeaderPicture(this.moduleInterface.getModuleName());

		// Packed to preferred size, then capped at 800 pixels high with the width kept; for
		// example, 500 by 950 becomes 500 by 800, and the scroll pane takes up the difference.
		pack();
		if (getSize().getHeight() > 800) {
			setSize(new Dimension((int) getSize().getWidth(), 800));
		}
	}

	@Override
	public void setVisible(final boolean visible) {
		if (visible) {
			// Centred on the parent again each time the dialog is shown, not just once in the
			// constructor.
			setLocationRelativeTo(parentWindow);
		}

		super.setVisible(visible);
	}

	/**
	 * Reports the button panel's OK state, which is meaningful after the modal setVisible(true)
	 * has returned.
	 */
	public boolean isOkButtonPressed() {
		return this.okAbbrechenButtonPanel.getOkButtonPressed();
	}

	public void setHeaderPicture(final String untranslatedModulToken) {
		final JxImageIcon icon = this.launcherInterface.getGraphic().getIconsForNavigation().getAdd();
		JPanel headerPanel = this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(icon,
				new Dimension(400, 70), super.getTitle(), JxHintergrundPanel.PICTURE_GREY);

		// Color type 1 gives red, 3 gives blue and 0 gives green; any other value keeps the grey
		// panel built above, which is 400 wide, wider than the constructor's 300.
		if (this.launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 1) {
			headerPanel = this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(icon,
					new Dimension(400, 70), super.getTitle(), JxHintergrundPanel.PICTURE_RED);
		} else if (this.launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 3) {
			headerPanel = this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(icon,
					new Dimension(400, 70), super.getTitle(), JxHintergrundPanel.PICTURE_BLUE);
		} else if (this.launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 0) {
			headerPanel = this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(icon,
					new Dimension(400, 70), super.getTitle(), JxHintergrundPanel.PICTURE_GREEN);
		}

		// BorderLayout lays out only the most recently added NORTH component, so this header takes
		// the place of the one added in the constructor.
		super.add(headerPanel, BorderLayout.NORTH);
	}
}
