/*
 * Swing action that exports the test list of the selected PAAM tree element. setObject checks the
 * selected element type and the selected object, then sets whether the action is enabled and which
 * element to export. actionPerformed builds a worker thread and hands it to a waiting dialog. The
 * worker fetches an XML string from the data server, writes it to "Testliste_XML_Export.xml" under
 * "temp", and passes that path to TestlisteExcelExport. The element chosen by setObject is shared
 * state that the worker reads later, so setObject has to run before the action fires.
 */
package de.belnevex.emps.base.ui.paam.testliste;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestlisteExportAction extends AbstractMabAction {
    private static final long serialVersionUID = 1L;
    private final static Logger log = LoggerFactory.getLogger(TestlisteExportAction.class);

	private final Window window;
	private final LauncherInterface launcherInterface;
	/**
	 * Element whose test list is exported; it stays null unless setObject accepted a
	 * PaamBaumelement that allows the export.
	 */
	private PaamBaumelement paamBaumelement;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
 
	public TestlisteExportAction(Window window, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		this.window = window;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		putValue(NAME, TranslatorTextePaam.TESTLISTE_EXPORTIEREN(true));
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The export runs off the event thread; the thread is not started here but given to
		// WaitingDialogThread together with the message shown while it works.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The element is read when the worker runs, so it reflects the last setObject call
				// before that moment.
				final String xmlExportString = launcherInterface.getDataserver().getPaamManagement().getXmlExportTestlistePrm(getPaamBaumelement(), false);
				if (xmlExportString != null) {
					try {
						// Erstelle XML-Export
						XmlUtils.schreibeXML(xmlExportString, "temp", "Testliste_XML_Export.xml");
					} catch (Exception e1) {
						// A failed XML write is logged and the Excel step below is skipped.
						log.error("Caught Exception", e1);
						return;
					}
				} else {
					// A null export string ends the worker with no file written and no Excel
					// export built.
					return;
				}
				// Erstelle Excel-Export und öffne Datei. Vorher XML-Export-Klasse übergeben:
				new TestlisteExcelExport(launcherInterface, "temp" + File.separator + "Testliste_XML_Export.xml", TranslatorTextePaam.TESTLISTENEXPORT(true), TranslatorTextePaam.TESTLISTENEXPORT(true));
			}
		});
		thread.setName("Testliste_XML_Export->Excel-Export-Erstellen");
		String transString = TranslatorTextePaam.DIE_DATEI_WIRD_GENERIERT_UND_GEOEFFNET(true);
		WaitingDialogThread wd = new WaitingDialogThread(window, launcherInterface.getTranslator(), thread, "    " + transString);
		wd.start();
	}

	public boolean hasEllipsis() {
		return false;
	}

	/**
	 * The tooltip follows the enabled state, so setObject calls this last, once the state is
	 * final.
	 */
	protected void changeToolTipText() {
		if (isEnabled()) {
			putValue(SHORT_DESCRIPTION, TranslatorTextePaam.TESTLISTE_EXPORTIEREN(true));
		} else {
			putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_TESTLISTE_KANN_NICHT_EXPORTIERT_WERDEN(true));
		}
	}

	private PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public void setObject(Object selectedObject) {
		// Resetting first means any selection that passes no check below leaves the action
		// disabled with no element to export.
		paamBaumelement = null;
		setEnabled(false);
		// Funktionen aktiv, sobald der Typ nicht Parameter oder Parameter-Paketierung ist.
		if (PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp()) || PaamElementTyp.PARAMETER_PAKETIERUNG.equals(
		        getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
			setEnabled(false);
		} else {
			// Only a PaamBaumelement is stored for export; a VirtualPaamElement that allows the
			// export enables the action but leaves the stored element null.
			if (selectedObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;
				if (paamBaumelement.isTestlisteExportierenErlaubt()) {
					this.paamBaumelement = paamBaumelement;
					setEnabled(true);
				}
			} else if (selectedObject instanceof VirtualPaamElement) {
				VirtualPaamElement virtualPaamElement = (VirtualPaamElement) selectedObject;
				if (virtualPaamElement.isTestlisteExportierenErlaubt()) {
					setEnabled(true);
				}
			}
		}
		changeToolTipText();
	}
}
