/*
 * Runnable example that sets the system look and feel and then shows three dialogs in turn. Each
 * holds a two-row TableLayout with a name text field and a description panel, an action panel type
 * and a MyDoActionListener. The first two are the inner subclasses, set up in their constructors;
 * the third is an AdmileoDialogFrame set up step by step in main. The inner classes are not
 * static, so they are created through an AdmileoDialogDemo instance with the outer.new syntax, and
 * all use test launcher and module interfaces.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoDialogInterface;

import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

/**
 * Example, wie man einen {@link AdmileoDialog} benutzen soll.
 *
 */
public class AdmileoDialogDemo {
	public static void main(String[] args) {
		try { 
			// A failure to set the look and feel is only printed; the demo goes on with the
			// default one.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); 
		}
		catch (Exception e) { 
			e.printStackTrace();
		}
		
		AdmileoDialogDemo defaultDialogDemo = new AdmileoDialogDemo();
		// The null parent makes AdmileoDialog use the active window, which at startup may itself
		// be null.
		MyDefaultDialog myDefaultDialog = defaultDialogDemo.new MyDefaultDialog(null, new TestModuleInterface(), new TestLauncherInterface());
		// The message that follows assumes this call returns only once the dialog is hidden again,
		// as a modal dialog does; the listener hides and disposes it on any command.
		myDefaultDialog.setVisible(true);
		System.out.println("Der erste Dialog sollte jetzt ausgeblendet sein.");
		
		MyDefaultDialogFrame myDefaultDialogFrame = defaultDialogDemo.new MyDefaultDialogFrame(null, new TestModuleInterface(), new TestLauncherInterface());
		myDefaultDialogFrame.setVisible(true);
		System.out.println("Der erste DialogFrame wurde eingeblendet.");
		
		// One FILL column and two PREFERRED rows, so cell "0,0" holds the name field and "0,1" the
		// description panel below it.
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);

		AdmileoDialogFrame defaultDialogFrame = new AdmileoDialogFrame(null, new TestModuleInterface(), new TestLauncherInterface());
		// Title and subtitle both pass through translate before being set, as the setTitle
		// documentation asks.
		defaultDialogFrame.setTitle(defaultDialogFrame.translate("Titel des Dialogs"), defaultDialogFrame.translate("von Muster Mustermann"));
		defaultDialogFrame.setIcon(new TestLauncherInterface().getGraphic().getIconsForAnything().getQuestion());
		defaultDialogFrame.getMainPanel().setLayout(tableLayout);
		defaultDialogFrame.getMainPanel().setBorder(BorderFactory.createTitledBorder(defaultDialogFrame.translate("Daten ...")));

		defaultDialogFrame.getMainPanel().add(new TextFieldBuilderText(defaultDialogFrame.getLauncherInterface(), defaultDialogFrame.getTranslator()).caption(defaultDialogFrame.translate("Name")).get(), "0,0");
		AdmileoBeschreibungsPanel admileoBeschreibungsPanel = new AdmileoBeschreibungsPanel(defaultDialogFrame.getParentWindow(), defaultDialogFrame.getModuleInterface(), defaultDialogFrame.getLauncherInterface());
		admileoBeschreibungsPanel.setCaptionTranslated(defaultDialogFrame.translate("Beschreibung"));
		defaultDialogFrame.getMainPanel().add(admileoBeschreibungsPanel, "0,1");

		defaultDialogFrame.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// Packing after the content and the action panel type are set makes the size include them.
		defaultDialogFrame.pack();
		defaultDialogFrame.addDoActionListenerList(defaultDialogDemo.new MyDoActionListener(defaultDialogFrame));
		// Removing and then registering the default button happens after the action panel type is
		// chosen; both constructors below use the same pair.
		defaultDialogFrame.removeDefaultButton();
		defaultDialogFrame.registerDefaultButton();
		defaultDialogFrame.setVisible(true); // nicht ausblenden!
		System.out.println("Der zweite DialogFrame wurde eingeblendet.");
	}

	/**
	 * Sample subclass that does all its setup in the constructor, with the
	 * OK_HINZUFUEGEN_SCHLIESSEN panel type.
	 */
	public class MyDefaultDialog extends AdmileoDialog {
		private static final long serialVersionUID = 1L;

		/**
		 * Der Dialog-Konstruktur ist entsprechend zu gestalten.
		 * 
		 * @param parentWindow Das übergebene Parent-Fenster; bei <code>null</code> wird das aktive Fenster genutzt.
		 * @param moduleInterface Das übergebene ModuleInterface.
		 * @param launcherInterface Das übergebene LauncherInterface.
		 */
		public MyDefaultDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
			// All setup must follow this call: AdmileoDialog.setTitle ignores calls made before
			// its AdmileoDialogWindow exists, and the other setters would fail.
			super(parentWindow, moduleInterface, launcherInterface);
			
			/**
			 * Main-Panel
			 */
			
			TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);

			/**
			 * Dies kann man optional machen. Es setzt im Header.
			 */
			super.setTitle(super.translate("Titel des Dialogs"), super.translate("von Muster Mustermann"));
			// The question icon comes from the launcher's graphic, so a launcher without graphics
			// would throw here.
			super.setIcon(launcherInterface.getGraphic().getIconsForAnything().getQuestion());
			
			/**
			 * Dies soll man machen.
			 */
			super.getMainPanel().setLayout(tableLayout);
			super.getMainPanel().setBorder(BorderFactory.createTitledBorder(super.translate("Daten ...")));

			super.getMainPanel().add(new TextFieldBuilderText(super.getLauncherInterface(), super.getTranslator()).caption(super.translate("Name")).get(), "0,0");
			AdmileoBeschreibungsPanel admileoBeschreibungsPanel = new AdmileoBeschreibungsPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
			admileoBeschreibungsPanel.setCaptionTranslated(super.translate("Beschreibung"));
			super.getMainPanel().add(admileoBeschreibungsPanel, "0,1");



			// Chosen before pack, for the same reason as in main.
			super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);
			super.setSpaceArroundMainPanel(true); // nur für Demo
			super.pack();
			super.removeDefaultButton();
			super.registerDefaultButton();
			super.addDoActionListenerList(new MyDoActionListener(this)); // so wird nach dem erstellen ein Command-Action erfolgt
		}
	}
	
	/**
	 * Same setup as MyDefaultDialog but built on AdmileoDialogFrame, with the OK_ABBRECHEN panel
	 * type and no extra space around the main panel.
	 */
	public class MyDefaultDialogFrame extends AdmileoDialogFrame {
		private static final long serialVersionUID = 1L;

		/**
		 * Der DialogFrame-Konstruktur ist entsprechend zu gestalten.
		 * 
		 * @param parentWindow Das übergebene Parent-Fenster.
		 * @param moduleInterface Das übergebene ModuleInterface.
		 * @param launcherInterface Das übergebene LauncherInterface.
		 */
		public MyDefaultDialogFrame(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
			// Setup follows the super call, so the frame's parts already exist.
			super(parentWindow, moduleInterface, launcherInterface);

			/**
			 * Main-Panel
			 */
			TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);

			/**
			 * Dies kann man optional machen. Es setzt im Header.
			 */
			super.setTitle(super.translate("Titel des Frames"), super.translate("von Muster Mustermann"));
			super.setIcon(launcherInterface.getGraphic().getIconsForAnything().getQuestion());
			
			/**
			 * Dies soll man machen.
			 */
			super.getMainPanel().setLayout(tableLayout);
			super.getMainPanel().setBorder(BorderFactory.createTitledBorder(super.translate("Daten ...")));

			super.getMainPanel().add(new TextFieldBuilderText(super.getLauncherInterface(), super.getTranslator()).caption(super.translate("Name")).get(), "0,0");
			AdmileoBeschreibungsPanel admileoBeschreibungsPanel = new AdmileoBeschreibungsPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
			admileoBeschreibungsPanel.setCaptionTranslated(super.translate("Beschreibung"));
			super.getMainPanel().add(admileoBeschreibungsPanel, "0,1");


			super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
			super.pack();
			super.removeDefaultButton();
			super.registerDefaultButton();
			super.addDoActionListenerList(new MyDoActionListener(this)); // so wird nach dem erstellen ein Command-Action erfolgt
		}
	}
	
	/**
	 * Handles every command action of one dialog: it prints the command, then hides and disposes
	 * that dialog.
	 */
	public class MyDoActionListener implements DoActionListener {
		private final AdmileoDialogInterface admileoDialogInterface;

		/**
		 * Bei der Command-Action muss ein AdmileoDialogInterface mit gegeben werden, damit
		 * der Dialog danach geschlossen werden kann (dispose).
		 *  
		 * @param admileoDialogInterface
		 */
		public MyDoActionListener(AdmileoDialogInterface admileoDialogInterface) {
			// Held so that doActionAndDispose can hide and dispose the dialog it was added to.
			this.admileoDialogInterface = admileoDialogInterface;
		}

		/**
		 * Die Methode <code>doActionAndDispose(CommandActions commandAction)</code> 
		 * vom Interface {@link DoActionListener} wird ausgeführt wenn ein Command-Action
		 * geschieht.
		 * 
		 */
		@Override
		public void doActionAndDispose( CommandActions commandAction) {
			// The command is printed before any branch runs, so each command shows up in the
			// output.
			System.out.println("Command-Action: " + commandAction);
			
			// Mache etwas mit ...
			if (CommandActions.OK.equals(commandAction)) {
			}
			
			// Whatever the command, the dialog is hidden first and then disposed; for an
			// AdmileoDialog, dispose also disposes its AdmileoDialogWindow.
			admileoDialogInterface.setVisible(false);
			admileoDialogInterface.dispose();
		}
	}
}
