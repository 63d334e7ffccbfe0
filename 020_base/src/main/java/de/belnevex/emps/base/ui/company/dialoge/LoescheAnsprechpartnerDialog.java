/*
 * Shows a modal confirmation window asking whether a contact person should be deleted, and removes
 * that person from the system when OK is pressed. The constructor assembles an icon header, the
 * message panel and an OK/cancel button panel, then sets size and position and shows the window
 * itself. Only the OK button gets a listener here; it calls removeFromSystem on the person and
 * disposes the window.
 */
package de.belnevex.emps.base.ui.company.dialoge;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * Diese Klasse stellt einen Dialog dar, um einen Ansprechpartner zu löschen.
 * 
 */
public class LoescheAnsprechpartnerDialog extends ParentModalFrame {

	private static final long serialVersionUID = 1L;

	private JPanel mainPanel;

	private OkAbbrButtonPanel buttonPanel;

	/**
	 * Size values passed to TableLayout in getMainPanel: p for the message rows, f for the single
	 * content column.
	 */
	private final double p = -2.0;

	private final double f = -1.0;

	private final Person partner;
	private final LauncherInterface launcher;

	/**
	 * Erzeugt einen Dialog, um einen Ansprechpartner zu löschen.
	 * 
	 * @param modInteerface
	 *            das Modul, in dem der Dialog erzeugt wird.
	 * @param partner
	 *            der Ansprechpartner, der gelöscht werden soll.
	 */
	public LoescheAnsprechpartnerDialog(LauncherInterface launcher, ModuleInterface modInteerface, Person partner) {
		// Modality is requested here and set again before showing.
		super(modInteerface.getFrame(), true);
		this.launcher = launcher;
		this.partner = partner;
		this.setLayout(new BorderLayout(5, 5));
		add(getIconPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		this.setSize(new Dimension(300, 250));
		this.setLocationRelativeTo(modInteerface.getFrame());
		this.setModal(true);
		// The window is shown from inside the constructor, so all setup has to happen before this
		// line.
		this.setVisible(true);
	}

	/**
	 * The label sits centered in row 1 of the table layout; the remaining rows stay empty.
	 */
	private JPanel getMainPanel() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new TableLayout(new double[][]{
				{5, f, 5},
				{5, p, 5, p, 5, p, 5, p, 5, p, 5}
		}));
		mainPanel.setBorder(BorderFactory.createTitledBorder(null, launcher.getTranslator().translate("")));

		// This local p hides the field p for the rest of the method; the layout above was already
		// built with the field.
		String p = partner.getName();
		// The name is inserted before translate is called, so the translation lookup gets the full
		// text including the name.
		String message = String.format("<html><center>Soll der Ansprechpartner<br> %s <br>wirklich gelöscht werden?</center></html>", p);
		JLabel l = new JLabel(launcher.getTranslator().translate(message));
		mainPanel.add(l, "1,1, c,c");
		return mainPanel;
	}

	private JPanel getButtonPanel() {
		buttonPanel = new OkAbbrButtonPanel(true);
		buttonPanel.addOKButtonListener(new OKButtonListener());
		return buttonPanel;
	}

	/**
	 * The generic external-person icon is used only when partner is null; otherwise the
	 * salutation's male flag picks the icon. This method also sets the window title.
	 */
	private JPanel getIconPanel() {
		//Standard-Icon
		JxImageIcon icon = launcher.getGraphic().getIconsForPerson().getPersonExtern().getIconDelete();
		if (partner != null) {
			if (partner.getSalutation().getIsMale()) {
				icon = launcher.getGraphic().getIconsForPerson().getManExtern().getIconDelete();
			} else {
				icon = launcher.getGraphic().getIconsForPerson().getWomanExtern().getIconDelete();
			}
		}
		this.setTitle(launcher.getTranslator().translate("Ansprechpartner löschen"));
		return launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(300, 70), launcher.getTranslator().translate("Ansprechpartner löschen"), JxHintergrundPanel.PICTURE_RED);
	}

	/**
	 * OK deletes without further confirmation and closes the window.
	 */
	class OKButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			partner.removeFromSystem();
			dispose();
		}
	}
}
