/*
 * Swing action that exports a test list for the selected PaamBaumelement into Excel. A click
 * builds a worker thread that asks the data server for an XML export, writes it to a fixed file
 * under "temp" and then passes that file path to TestlisteExcelExport; the thread is handed to a
 * WaitingDialogThread rather than started directly. setObject enables the action only for an
 * element that permits the test list export and updates the tooltip to match.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsview;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.testliste.TestlisteExcelExport;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestlisteExportFunktionaleAnsichtAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	private final static Logger log = LoggerFactory.getLogger(TestlisteExportFunktionaleAnsichtAction.class);

	private PaamBaumelement paamBaumelement;

	public TestlisteExportFunktionaleAnsichtAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		super.putValue(Action.NAME, TranslatorTextePaam.TESTLISTE_EXPORTIEREN_8FUNKTIONALE_ANSICHT9(true));
		super.putValue(Action.SMALL_ICON, super.getLauncherInterface().getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The element is read through the getter when the thread runs, not when the action fires,
		// so a setObject call in between changes what is exported.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String xmlExportString = getDataServer().getPaamManagement().getXmlExportTestlistePrm(getPaamBaumelement(), true);

				if (xmlExportString != null) {
					try {
						// A write failure is logged and the Excel step below is skipped.
						XmlUtils.schreibeXML(xmlExportString, "temp", "Testliste_XML_Export.xml");
					} catch (Exception e1) {
						log.error("Caught Exception", e1);
						return;
					}
				} else {
					// A null export ends the thread without writing a file or opening Excel.
					return;
				}

				// Runs only after the XML string was received and written to that path.
				new TestlisteExcelExport(getLauncherInterface(), "temp" + File.separator + "Testliste_XML_Export.xml", TranslatorTextePaam.TESTLISTENEXPORT(true), TranslatorTextePaam.TESTLISTENEXPORT(true));
			}
		});

		// Naming the thread makes this export identifiable in thread dumps and logs.
		thread.setName("Testliste_XML_Export->Excel-Export-Erstellen");
		String transString = TranslatorTextePaam.DIE_DATEI_WIRD_GENERIERT_UND_GEOEFFNET(true);

		// The export thread is not started here; it is passed to WaitingDialogThread together with
		// the message, which is prefixed by four spaces.
		WaitingDialogThread wd = new WaitingDialogThread(super.getParentWindow(), super.getTranslator(), thread, "    " + transString);

		wd.start();
	}

	protected void changeToolTipText() {
		if (isEnabled()) {
			super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.TESTLISTE_EXPORTIEREN_8FUNKTIONALE_ANSICHT9(true));
		} else {
			super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_TESTLISTE_EXPORTIEREN_8FUNKTIONALE_ANSICHT9(true));
		}
	}

	private PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public void setObject(Object selectedObject) {
		// Disabled and cleared first, so only a permitted PaamBaumelement re-enables the action.
		setEnabled(false);
		paamBaumelement = null;
		if (selectedObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)selectedObject;
			if (paamBaumelement.isTestlisteFunktionaleAnsichtExportierenErlaubt()) {
				this.paamBaumelement = paamBaumelement;
				setEnabled(true);
			}
		}
		changeToolTipText();
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}
}
