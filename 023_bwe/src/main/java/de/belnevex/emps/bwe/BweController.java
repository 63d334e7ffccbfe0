/*
 * Builds and runs the reporting module's window. init creates the frame, then the actions, fills
 * the menu bar and toolbar with them and shows an empty form. Each selection change goes through
 * updateForm. It picks the form for the current tab, moves this controller's listener registration
 * to the newly selected persistent object and passes the selection to the actions so they can set
 * their enabled state. close saves the frame properties, disposes the window and hands the module
 * back to the launcher. The form container is built on first use, and a separate method copies a
 * remote archive to a fixed local file.
 */
package de.belnevex.emps.bwe;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.bwe.actions.BerichtLoeschenAction;
import de.belnevex.emps.bwe.actions.BerichtsvorlageLoeschenAction;
import de.belnevex.emps.bwe.actions.ExportAction;
import de.belnevex.emps.bwe.actions.ImportAction;
import de.belnevex.emps.bwe.actions.OpenBerichtAnlgenDialogAction;
import de.belnevex.emps.bwe.actions.OpenBerichtsvorlageHerunterladenAction;
import de.belnevex.emps.bwe.actions.OpenBerichtsvorlageHochladenDialogAction;
import de.belnevex.emps.bwe.gui.BweFrame;
import de.belnevex.emps.bwe.gui.form.BerichtsvorlagenForm;
import de.belnevex.emps.bwe.gui.form.BweFormContainer;
import de.belnevex.emps.bwe.gui.form.bericht.BerichtsForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BweController implements FrameUpdateInterface, EMPSObjectListener {
	private static final Logger log = LoggerFactory.getLogger(BweController.class);

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	/**
	 * Set only in init; getBweFrame returns null before that, so the frame-based methods depend on
	 * init having run first.
	 */
	private BweFrame sgeFrame;
	private MabAction dateiAction;
	private ExportAction exportAction;
	private ImportAction importAction;
	private CloseAction closeAction;
	private MabAction bearbeitenAction;

	private OpenBerichtsvorlageHochladenDialogAction openBerichtsvorlageHochladenDialogAction;
	private OpenBerichtsvorlageHerunterladenAction openBerichtsvorlageHerunterladenAction;
	private BerichtsvorlageLoeschenAction berichtsvorlageLoeschenAction;
	private OpenBerichtAnlgenDialogAction openBerichtAnlgenDialogAction;
	private BerichtLoeschenAction berichtLoeschenAction;

	/**
	 * The persistent object this controller is registered with as listener; updateForm removes the
	 * old registration before adding a new one, so through this field it listens to at most one
	 * object.
	 */
	private PersistentEMPSObject listenableObject;

	/**
	 * The last value passed to updateForm; it may be null or of any type, and only a
	 * Berichtsvorlage or Bericht leads to a specific form.
	 */
	private Object selectedObject;
	private BweFormContainer formContainer;

	public BweController(Bwe bwe, LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		moduleInterface = bwe;
	}

	/**
	 * The order matters: the frame must exist before the actions, which take getFrame(), and
	 * before the menu and toolbar are filled with them. updateForm(null) runs last so that the
	 * actions already exist and all selection-dependent actions start with no object.
	 */
	public void init() {
		TranslatorTexteBwe.getInstance(getLauncherInterface().getTranslator());

		sgeFrame = new BweFrame(getModuleInterface(), launcherInterface, getModuleInterface().getModuleName(), this);

		getBweFrame().getJFrame();

		initAction();
		initMenueleiste();
		initWerkzeugleiste();
		initNavigationsbereich();
		getBweFrame().getDefaultStatusbar().setText(" ");
		updateForm(null);
	}

	private void initAction() {
		dateiAction = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().getTranslator().translate("Datei"));
		closeAction = new CloseAction(getFrame(), getModuleInterface(), getLauncherInterface());
		exportAction = new ExportAction(getFrame(), getModuleInterface(), getLauncherInterface());
		importAction = new ImportAction(getFrame(), getModuleInterface(), getLauncherInterface());

		bearbeitenAction = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().getTranslator().translate("Bearbeiten"));

		openBerichtsvorlageHochladenDialogAction = new OpenBerichtsvorlageHochladenDialogAction(getModuleInterface(), getLauncherInterface());
		openBerichtsvorlageHerunterladenAction = new OpenBerichtsvorlageHerunterladenAction(getModuleInterface(), getLauncherInterface());
		berichtsvorlageLoeschenAction = new BerichtsvorlageLoeschenAction(getModuleInterface(), getLauncherInterface());

		openBerichtAnlgenDialogAction = new OpenBerichtAnlgenDialogAction(getModuleInterface(), getLauncherInterface());
		berichtLoeschenAction = new BerichtLoeschenAction(getModuleInterface(), getLauncherInterface());
	}

	/**
	 * The two MabActionAdapter instances serve as menu headers, and each other action is inserted
	 * beneath the header it is passed with.
	 */
	private void initMenueleiste() {
		getBweFrame().addMenubarJMenu(dateiAction);
		getBweFrame().insertMenubarJMenuItem(dateiAction, closeAction);
		getBweFrame().insertMenubarJMenuItem(dateiAction, exportAction);
		getBweFrame().insertMenubarJMenuItem(dateiAction, importAction);

		getBweFrame().addMenubarJMenu(bearbeitenAction);
		getBweFrame().insertMenubarJMenuItem(bearbeitenAction, openBerichtsvorlageHochladenDialogAction);
		getBweFrame().insertMenubarJMenuItem(bearbeitenAction, openBerichtsvorlageHerunterladenAction);
		getBweFrame().insertMenubarJMenuItem(bearbeitenAction, berichtsvorlageLoeschenAction);
		getBweFrame().insertMenubarJSeparator(bearbeitenAction);
		getBweFrame().insertMenubarJMenuItem(bearbeitenAction, openBerichtAnlgenDialogAction);
		getBweFrame().insertMenubarJMenuItem(bearbeitenAction, berichtLoeschenAction);
		getBweFrame().insertMenubarJSeparator(bearbeitenAction);
	}

	private void initWerkzeugleiste() {
		getBweFrame().insertToolbarJButton(openBerichtsvorlageHochladenDialogAction);
		getBweFrame().insertToolbarJButton(openBerichtsvorlageHerunterladenAction);
		getBweFrame().insertToolbarJButton(berichtsvorlageLoeschenAction);
		getBweFrame().insertToolbarJSeparator();
		getBweFrame().insertToolbarJButton(openBerichtAnlgenDialogAction);
		getBweFrame().insertToolbarJButton(berichtLoeschenAction);
		getBweFrame().insertToolbarJButton(exportAction);
		getBweFrame().insertToolbarJButton(importAction);
		getBweFrame().insertToolbarJSeparator();
	}

	private void initNavigationsbereich() {
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	/**
	 * Properties are saved before the frame is disposed; the method always returns true, so
	 * closing is never refused.
	 */
	public boolean close() {
		saveProperties();

		getFrame().setVisible(false);
		getFrame().dispose();

		getLauncherInterface().close(getModuleInterface());
		return true;
	}

	private void saveProperties() {
		getBweFrame().saveProperties();
	}

	public JFrame getFrame() {
		return getBweFrame().getJFrame();
	}

	public BweFrame getBweFrame() {
		return sgeFrame;
	}

	public Object getSelectedObject() {
		return selectedObject;
	}

	private void setSelectedObject(Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	/**
	 * Built on the first call only. The template form is stored under key 1 and the report form
	 * under key 0, matching updateForm, where tab 0 uses key 1 and any other tab uses key 0.
	 */
	private BweFormContainer getFormContainer() {
		if (formContainer == null) {
			formContainer = new BweFormContainer(getBweFrame(), getLauncherInterface(), moduleInterface.getModuleName());

			BerichtsvorlagenForm berichtsvorlagenForm = new BerichtsvorlagenForm(getFrame(), getModuleInterface(), getLauncherInterface());
			formContainer.put(1, berichtsvorlagenForm);

			BerichtsForm berichtsForm = new BerichtsForm(getFrame(), getModuleInterface(), getLauncherInterface());
			formContainer.put(0, berichtsForm);

			formContainer.updateForm();
		}
		return formContainer;
	}

	/**
	 * Deregisters from the previous object first, so a new selection never leaves a listener on
	 * the old one. For example, a Berichtsvorlage selected on tab 0 is registered and shown in
	 * form 1, while the same object selected on tab 1 falls to the else branch, shows the default
	 * form and gets no listener.
	 */
	@Override
	public void updateForm(Object selectedObject) {
		setSelectedObject(selectedObject);

		if (listenableObject != null) {
			listenableObject.removeEMPSObjectListener(this);
			listenableObject = null;
		}

		// Tab 0: Berichtsvorlagen
		if (0 == getBweFrame().getSelectedTab()) {
			if (getSelectedObject() instanceof Berichtsvorlage) {
				Berichtsvorlage berichtsvorlage = (Berichtsvorlage)getSelectedObject();
				listenableObject = berichtsvorlage;
				getFormContainer().updateForm(1, berichtsvorlage);
			}
			else
				getFormContainer().updateForm();
		}
		else { // Bericht
			if (getSelectedObject() instanceof Bericht) {
				Bericht bericht = (Bericht)getSelectedObject();
				listenableObject = bericht;
				getFormContainer().updateForm(0, bericht);
			}
			else
				getFormContainer().updateForm();
		}

		if (listenableObject != null)
			listenableObject.addEMPSObjectListener(this);

		updateActions(getSelectedObject());
	}

	/**
	 * Returns early when called before initAction has created the actions. Upload is enabled only
	 * on tab 0; the other actions receive the selection and set their own enabled state, for
	 * example ExportAction only for a Bericht.
	 */
	private void updateActions(Object selectedObject) {
		if (berichtsvorlageLoeschenAction == null) {
			return;
		}

		openBerichtsvorlageHochladenDialogAction.setEnabled(false);
		if (getBweFrame().getSelectedTab() == 0) {
			openBerichtsvorlageHochladenDialogAction.setEnabled(true);
		}

		openBerichtsvorlageHerunterladenAction.setObject(selectedObject);

		berichtsvorlageLoeschenAction.setObject(selectedObject);

		openBerichtAnlgenDialogAction.setObject(selectedObject);

		berichtLoeschenAction.setObject(selectedObject);

		exportAction.setObject(selectedObject);
		importAction.setObject(selectedObject);
	}

	/**
	 * Always returns true, so this controller never refuses a selection change.
	 */
	public boolean isFormChangeAllowed(Object newSelection) {
		return true;
	}

	/**
	 * The listener callbacks are empty, so changes to the registered object do not refresh the
	 * form through this controller.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Copies a ZIP from a fixed remote address into a fixed local file in chunks of 1024 bytes.
	 * Each write uses only the x bytes actually read, and read returns -1 at end of stream, which
	 * ends the loop. Returns true after a complete copy, or false after logging a malformed
	 * address or an I/O error.
	 */
	public boolean loadBIRT() {
		try
		{
		    BufferedInputStream in = new BufferedInputStream(
		    		new URL("https://ftp-stud.fht-esslingen.de/pub/Mirrors/eclipse/birt/downloads/drops/R-R1-3_7_1-201109131734/birt-rcp-report-designer-3_7_1.zip").openStream());
		    FileOutputStream fos = new FileOutputStream("C:/Program Files (x86)/admileo/Berichtswesen/birt-rcp-report-designer-3_7_1.zip");
		    BufferedOutputStream bout = new BufferedOutputStream(fos, 1024);
		    byte[] data = new byte[1024];
		    int x = 0;
		    while ((x = in.read(data, 0, 1024)) >= 0)
		    {
		        bout.write(data, 0, x);
		    }
		    bout.close();
		    in.close();
		    return true;
		}
		catch (MalformedURLException e) {
			log.error("Caught Exception", e);
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
		}
		return false;
	}

}
