/*
 * Builds a dialog that either creates a new default Plankostenspeicher on a ProjektSettingsHolder
 * or edits an existing XProjektSettingsDefaultPlankostenspeicher; which one depends on whether an
 * existing entry was passed in. Both public constructors lead into the private one. It stores the
 * launcher, holder and entry before building the content pane, because the lazy panel getters read
 * those fields. The center stacks a name field, an account selection panel and a sub-project
 * field, each prefilled from the entry in edit mode. OK runs doIt, which requires an account, then
 * writes the values back or asks the holder to create an entry, and closes the dialog.
 */
package de.belnevex.emps.projectbase.einstellungen.plankostenSpeicher;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.projectbase.einstellungen.SelectKontoElementPanel;
import de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class EditAddDefaultPksDialog extends JDialog {

	private static final long serialVersionUID = 7898195595118449998L;

	private JMABPanel centerPanel;

	private SelectKontoElementPanel selectKontoPanel;

	private JxTextField nameTf;

	private JxTextField peStringTf;

	private final ProjektSettingsHolder holder;

	private final XProjektSettingsDefaultPlankostenspeicher defaultPks;

	private final LauncherInterface launcher;

	private OkAbbrButtonPanel okAbbrButtonPanel;
	
	/**
	 * Create mode: passes null as the existing entry, so isEditMode is false and OK ends in
	 * holder.createPlankostenSpeicher.
	 */
	public EditAddDefaultPksDialog(Window window, ModuleInterface modInterface, LauncherInterface lau, ProjektSettingsHolder holder) {
		this(window, lau, holder, null);
	}
	
	/**
	 * Edit mode: the holder is reached through the entry's project settings, so defPks must not be
	 * null here.
	 */
	public EditAddDefaultPksDialog(Window window, LauncherInterface lau, XProjektSettingsDefaultPlankostenspeicher defPks) {
		this(window, lau, defPks.getProjektSettings().getHolder(), defPks);
	}
	
	private EditAddDefaultPksDialog(Window window, LauncherInterface lau, ProjektSettingsHolder holder, XProjektSettingsDefaultPlankostenspeicher defaultPks) {
		// The fields are assigned before getMainPanel because every lazy getter reads launcher or
		// defaultPks; pack then sizes the dialog from the children's preferred sizes.
		super(window);

		this.launcher = lau;
		this.holder = holder;
		this.defaultPks = defaultPks;

		setContentPane(getMainPanel());
		pack();
	}

	/**
	 * Edit mode means only that an existing entry was given; it picks the title, the icon and what
	 * OK does.
	 */
	private boolean isEditMode() {
		return defaultPks != null;
	}

	private JMABPanel getMainPanel() {
		JMABPanel mainPanel = new JMABPanel(launcher, new BorderLayout());

		String msg = isEditMode() ? launcher.getTranslator().translate("Default-Plankostenspeicher editieren")
				: launcher.getTranslator().translate("Default-Plankostenspeicher anlegen");

		JxImageIcon icon = isEditMode() ? launcher.getGraphic().getIconsForNavigation().getEdit() : launcher
				.getGraphic().getIconsForNavigation().getAdd();

		// Header picture of 300 by 70 pixels that shows the edit or add icon with the translated
		// title chosen above.
		JPanel topPanel = launcher
				.getGraphic()
				.getGraphicsDialog()
				.getDialogPicture(icon, new Dimension(300, 70), msg,
						JxHintergrundPanel.PICTURE_RED);

		mainPanel.add(topPanel, BorderLayout.PAGE_START);
		mainPanel.add(getCenterPanel(), BorderLayout.CENTER);
		mainPanel.add(getOkAbbrButtonPanel(), BorderLayout.PAGE_END);

		return mainPanel;
	}

	private OkAbbrButtonPanel getOkAbbrButtonPanel() {
		// Created once; only the OK button gets a listener here, and it delegates all validation
		// and saving to doIt.
		if(okAbbrButtonPanel == null) {
			okAbbrButtonPanel = new OkAbbrButtonPanel(true);
			okAbbrButtonPanel.addOKButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					doIt();
				}
			});
		}
		return okAbbrButtonPanel;
	}

	private JMABPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JMABPanel(launcher);

			BoxLayout bl = new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS);
			centerPanel.setLayout(bl);

			// The glue at top and bottom centres the three inputs vertically, and the 5 by 5 rigid
			// areas keep a fixed gap between them.
			centerPanel.add(Box.createVerticalGlue());
			centerPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			centerPanel.add(getNameTf());
			centerPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			centerPanel.add(getSelectKontoPanbel());
			centerPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			centerPanel.add(getPseTf());
			centerPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			centerPanel.add(Box.createVerticalGlue());
		}

		return centerPanel;
	}

	private JxTextField getPseTf() {
		if (peStringTf == null) {
			peStringTf = new JxTextField(
					launcher,
					launcher
							.getTranslator()
							.translate(
									"Teilprojekt (ab Wurzelelement)"),
					launcher.getTranslator(), 35, 0);
			// The tooltip describes the value as a path relative to the project root: for a
			// sub-project root.60.1 the user types 60.1.
			String toolTip = launcher
					.getTranslator()
					.translate("<html>Geben Sie die Projektnummer des Teilprojekts ein.<br>Wenn Sie zum Beispiel immer ein Teilprojekt <br><i>Projektwurzel</i>.60.1<br>als Kostenspeicher haben geben Sie hier '60.1' ein.</html>");
			peStringTf.setToolTipText(toolTip);
			// Shows the stored sub-project string in edit mode; in create mode, or when nothing is
			// stored, the field starts empty.
			if (defaultPks != null
					&& defaultPks.getProjektelementString() != null)
				peStringTf.setText(defaultPks.getProjektelementString());
			else
				peStringTf.setText("");
		}

		return peStringTf;
	}

	private SelectKontoElementPanel getSelectKontoPanbel() {
		if (selectKontoPanel == null) {
			// The panel starts with the entry's stored account in edit mode and with no account in
			// create mode.
			KontoElement kto = null;
			if (defaultPks != null)
				kto = defaultPks.getKontoelement();
			
			selectKontoPanel = new SelectKontoElementPanel(this, 
					launcher, 
					kto, false);
		}
		
		return selectKontoPanel;
	}

	private JxTextField getNameTf() {
		if (nameTf == null) {
			nameTf = new JxTextField(launcher, launcher.getTranslator()
					.translate("Name"), launcher.getTranslator(), 55,
					0);

			// Same prefill rule as the sub-project field: stored name in edit mode, otherwise
			// empty text.
			if (defaultPks != null && defaultPks.getName() != null)
				nameTf.setText(defaultPks.getName());
			else
				nameTf.setText("");
		}

		return nameTf;
	}

	/**
	 * Validates, saves and closes on OK; with no account selected it only shows an error and
	 * leaves the dialog open so the user can correct it.
	 */
	private void doIt() {
		KontoElement kto = getSelectKontoPanbel().getSelectedKonto();
		
		if(kto == null) {
			String msg = launcher.getTranslator().translate("Kein Konto angegeben");
			JOptionPane.showMessageDialog(
				this, 
				msg, 
				launcher.getTranslator().translate("Fehler"), 
				JOptionPane.ERROR_MESSAGE);
		}else {
			// Name and sub-project string are taken exactly as typed, so they can be empty; only
			// the account is checked.
			String name = getNameTf().getText();
			String pseStr = getPseTf().getText();

			
			// Edit mode changes the existing entry in place through its setters, while create mode
			// leaves construction to the holder.
			if(isEditMode()) {
				defaultPks.setName(name);
				defaultPks.setProjektelementString(pseStr);
				defaultPks.setKontoelement(kto);
			}else {
				holder.createPlankostenSpeicher(name, pseStr, kto);
			}
			
			// The dialog is hidden and disposed only after a successful save, never after the
			// error branch.
			this.setVisible(false);
			this.dispose();
		}
	}
}
