/*
 * A modal dialog that asks for the name and description of a new group node and exposes them after
 * it closes. getDaten builds the name field and the description panel into the form. A document
 * listener on the name field re-evaluates isAnlegenErlaubt after every edit to enable or disable
 * the OK button. Callers show the dialog, which is document-modal, and after it closes they read
 * getOkButtonPressed, getNameOfGruppenknoten and getBeschreibung.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateGruppenknotenDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept so the setVisible override can re-centre the dialog on it each time it is shown or
	 * hidden.
	 */
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;

	/**
	 * Assigned only in getDaten, which the constructor calls, so the getters below need a fully
	 * constructed dialog.
	 */
	private AscTextField<String> name;
	private AdmileoBeschreibungsPanel beschreibungsPanel;

	/**
	 * Every kind of document change recomputes the OK button's state, so typing into or clearing
	 * the name field takes effect immediately. The listener reads okAbbrechenButtonPanel only when
	 * an event fires, which is why that panel must exist before getDaten attaches the listener.
	 */
	private final DocumentListener documentListener = new DocumentListener() {
		public void changedUpdate(final DocumentEvent e) {
			okAbbrechenButtonPanel.getOkButton().setEnabled(isAnlegenErlaubt());
		}
		public void insertUpdate(final DocumentEvent e) {
			okAbbrechenButtonPanel.getOkButton().setEnabled(isAnlegenErlaubt());
		}
		public void removeUpdate(final DocumentEvent e) {
			okAbbrechenButtonPanel.getOkButton().setEnabled(isAnlegenErlaubt());
		}
	};

	public CreateGruppenknotenDialog(final Window window, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(window, TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true)), JDialog.ModalityType.DOCUMENT_MODAL);

		this.parentWindow = window;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The dialog has no size yet at this point; the setVisible override repeats the centring
		// after pack has sized it.
		setLocationRelativeTo(parentWindow);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel( launcherInterface, this, true, true);
		okAbbrechenButtonPanel.setOkButtonText(TranslatorTextePaam.OK(true));
		okAbbrechenButtonPanel.setAbbrechenButtonText(TranslatorTextePaam.ABBRECHEN(true));
		// OK starts disabled, and only the document listener enables it, once isAnlegenErlaubt
		// holds for the typed name.
		okAbbrechenButtonPanel.getOkButton().setEnabled(false);

		this.add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForNavigation().getAdd(),
				new Dimension(300,70), TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true)),
				JxHintergrundPanel.PICTURE_GREY),BorderLayout.NORTH);
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		double[][] size = {{TableLayout.FILL},{TableLayout.PREFERRED}};
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(size));

		final JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		// getDaten runs after okAbbrechenButtonPanel is assigned, so a document event fired during
		// setup cannot reach a null panel.
		panelFormular.add(getDaten(), "0,0");
		add(scrollerFormular, BorderLayout.CENTER);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);

		// This call goes through the override below, before pack has run; the dialog stays hidden
		// until the caller shows it.
		this.setVisible(false);
		this.pack();
	}

	@Override
	public void setVisible(final boolean b) {
		setLocationRelativeTo(parentWindow);
		super.setVisible(b);
	}

	private JPanel getDaten() {
		JPanel panel = new JPanel(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED, TableLayout.PREFERRED}}));
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.GRUPPENKNOTEN(true)));
		name = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator()).mandatory().get();
		name.getDocument().addDocumentListener(documentListener);
		beschreibungsPanel = new AdmileoBeschreibungsPanel(this, moduleInterface, launcherInterface);
		beschreibungsPanel.setCaptionTranslated(TranslatorTextePaam.BESCHREIBUNG(true));

		panel.add(name, "0,0");
		panel.add(beschreibungsPanel, "0,1");

		return panel;
	}

	/**
	 * True only when the name is non-null and not exactly empty, and a name made only of spaces
	 * still counts as allowed. Example: "" gives false, while " " gives true.
	 */
	public boolean isAnlegenErlaubt() {
		if(getNameOfGruppenknoten() != null && !getNameOfGruppenknoten().equals("")) {
			return true;
		}
		return false;
	}

	public String getNameOfGruppenknoten() {
		return name.getValue();
	}

	public String getBeschreibung() {
		return beschreibungsPanel.getText();
	}

	/**
	 * Delegates to the button panel; callers check this after the modal dialog has closed, to tell
	 * OK apart from cancelling or closing the window.
	 */
	public boolean getOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}
}
