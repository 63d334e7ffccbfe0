/*
 * Editor panel that swaps the base hyperlink insert action for one built from this panel's module
 * and launcher. It adds a debug toolbar action only for developer mode or admin users, and opens
 * an "open with" menu for clicked object links. It registers focus listeners on both the panel and
 * its inner editor. The constructor's getters read the two fields, so they are assigned before the
 * replacement action is built. main shows the panel in a demo frame backed by test launcher and
 * module objects.
 */
package de.belnevex.emps.base.ui.editor;

import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.editor.action.AdmileoDoSomethingAction;
import de.belnevex.emps.base.ui.editor.action.AdmileoHyperlinkEinfuegenAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrame;

import java.awt.Window;
import java.awt.event.FocusListener;

import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoEditorPanel extends AscEditorPanel {
	private static final long serialVersionUID = -6650940355984119001L;

	private static final Logger log = LoggerFactory.getLogger(AdmileoEditorPanel.class);

	/**
	 * Supplies the translator and graphic passed to the superclass and the services used by both
	 * added actions.
	 */
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	public AdmileoEditorPanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic());

		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;


		// The base hyperlink action is removed under its key, and the replacement is inserted
		// under the same key at index 0 of the INSERT menu.
		super.removeEditorAction("INSERT_EDIT_HYPERLINK");
		super.insertEditorAction(
				new AdmileoHyperlinkEinfuegenAction(window, getLauncherInterface(), getModuleInterface(), this),
				ToolbarMenuEnum.INSERT,
				"INSERT_EDIT_HYPERLINK",
				0);
	}

	// nur im Entwicklermodus oder fuer Administratoren
	public void addDoSomethingButton(LauncherInterface launcherInterface) {
		// Short-circuit order matters: a null launcher adds nothing, and getRechteUser is
		// null-checked before getIsAdmin. The condition reads the parameter, but the data server
		// comes from the field. The action goes to toolbar index 13.
		if (launcherInterface != null && (launcherInterface.getDeveloperMode() || (launcherInterface.getRechteUser() != null && launcherInterface.getRechteUser().getIsAdmin())))
			insertEditorAction(new AdmileoDoSomethingAction(getEditor(), launcherInterface.getGraphic(), this.launcherInterface.getDataserver()),
					ToolbarMenuEnum.TOOLBAR, "DO_SOMETHING_ACTION", 13);
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	/**
	 * Hands the link string to VerknuepfungKopierenAction together with this panel's module and
	 * launcher, which build the open-with menu.
	 */
	public void objectLinkPressed(String admileoObjectLink) {
		VerknuepfungKopierenAction.showOpenWithMenu(admileoObjectLink, getModuleInterface(), getLauncherInterface());
	}

	/**
	 * Registered on the panel and the inner editor so focus changes inside the editor also reach
	 * the listener; one listener can therefore get events from both components.
	 */
	@Override
	public synchronized void addFocusListener(FocusListener l) {
		super.addFocusListener(l);
		getEditor().addFocusListener(l);
	}

	public static void main(String[] args) {
		AdmileoFrame admileoFrame = null;
		LauncherInterface launcherInterface = new TestLauncherInterface();
		ModuleInterface moduleInterface = new TestModuleInterface();

		admileoFrame = new AdmileoFrame(moduleInterface, launcherInterface, "EDI");

		// The frame's JFrame becomes the owner window for the hyperlink dialog.
		AdmileoEditorPanel jxEditorPanel = new AdmileoEditorPanel(admileoFrame.getJFrame(), moduleInterface, launcherInterface);
		jxEditorPanel.setCaptionTranslated(launcherInterface.getTranslator().translate("Beschreibung"));
		// Caps the demo text at 250 characters.
		jxEditorPanel.setMaxZeichen(250);
		jxEditorPanel.setToolTipText("Beschreibung" , "Beschreibungfeld für diese Demo-Anwendung");

		jxEditorPanel.addEditorListener(new EditorListener() {

			@Override
			public void textChanged(String text) {
				log.info("text {}", text);
			}
		});
		jxEditorPanel.addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				log.info("removeUpdate(DocumentEvent e)");
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				log.info("insertUpdate(DocumentEvent e)");
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				log.info("changedUpdate(DocumentEvent e)");
			}
		});
		jxEditorPanel.setEnabled(true);
		jxEditorPanel.setIsPflichtFeld(true);

		admileoFrame.addToMainPanel(jxEditorPanel);
		admileoFrame.start();
		admileoFrame.getJFrame().setVisible(true);
		// Closing the window ends the JVM; it is set after the frame is shown.
		admileoFrame.getJFrame().setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	}
}
