/*
 * Defines a Swing action that exports the test list of the selected tree element to Excel.
 * setObject runs on each selection change: it decides whether the action is enabled, stores the
 * element to export and refreshes the tooltip. actionPerformed builds a worker thread and hands it
 * to a WaitingDialogThread. The thread asks the data server for the export as an XML string,
 * writes it to a fixed file under "temp", then passes that file path to TestlisteExcelExport. The
 * thread reads the stored element through getPaamBaumelement, so it uses whatever setObject last
 * stored.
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

import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestlisteExportAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(TestlisteExportAction.class);
	private final Window window;
	private final LauncherInterface launcherInterface;
	/**
	 * The element to export. It is written only by setObject and read by the worker thread.
	 */
	private PaamBaumelement paamBaumelement;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	public TestlisteExportAction(Window window, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		this.window = window;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// The name is set once here. The tooltip is set separately by changeToolTipText, because
		// it depends on the enabled state.
		super.putValue(Action.NAME, TranslatorTextePaam.TESTLISTE_EXPORTIEREN(true));
		super.putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The thread is created but not started here; it is passed to the WaitingDialogThread
		// below, which is started at the end of this method.
		Thread thread = new Thread(
				new Runnable() {
					@Override
					public void run() {
						// Excel (XML) Temp. Dokument nach Excel exportieren
						String xmlExportString = launcherInterface.getDataserver().getPaamManagement().getXmlExportTestlistePrm(getPaamBaumelement(), false);
						// If the server returns null, the run ends without writing a file or
						// starting the Excel export.
						if ( xmlExportString != null ) {
							try {
								XmlUtils.schreibeXML(xmlExportString, "temp", "Testliste_XML_Export.xml");
							} catch (Exception e1) {
								// A failed write is logged and the Excel step below is skipped.
								log.error("Caught Exception", e1);
								return;
							}
						} else {
							return;
						}
						// Runs only after the XML string was received and written to that path.
						new TestlisteExcelExport(launcherInterface, "temp" + File.separator + "Testliste_XML_Export.xml", TranslatorTextePaam.TESTLISTENEXPORT(true), TranslatorTextePaam.TESTLISTENEXPORT(true));
					}
				});
		thread.setName("Testliste_XML_Export->Excel-Export-Erstellen");

		String transString = TranslatorTextePaam.DIE_DATEI_WIRD_GENERIERT_UND_GEOEFFNET(true);
		// The leading spaces become part of the text passed to the dialog.
		WaitingDialogThread wd = new WaitingDialogThread(
				window,
				launcherInterface.getTranslator(),
				thread,
				"    " + transString);
		wd.start();
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}

	@Override
	protected void changeToolTipText() {
		// When enabled, the tooltip repeats the action title. When disabled, it shows the
		// explanation that the test list cannot be exported.
		if ( isEnabled() ) {
			super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.TESTLISTE_EXPORTIEREN(true));
		}
		else {
			super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_TESTLISTE_KANN_NICHT_EXPORTIERT_WERDEN(true));
		}
	}

	private PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	/**
	 * The element and enabled state are reset first, so any selection that fails the checks below
	 * leaves the action disabled with no element stored.
	 */
	public void setObject(Object selectedObject) {
		this.paamBaumelement = null;
		setEnabled(false);

		// A selected type of PARAMETER or PARAMETER_PAKETIERUNG disables the action whatever
		// object is passed.
		if ( PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp()) ||
				PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp()) ) {
			setEnabled(false);
		}
		else {
			if(selectedObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement)selectedObject;
				// A tree element is stored and the action enabled only when the element itself
				// allows the export.
				if(paamBaumelement.isTestlisteExportierenErlaubt()) {
					this.paamBaumelement = paamBaumelement;
					setEnabled(true);
				}
			}
			else if(selectedObject instanceof VirtualPaamElement) {
				VirtualPaamElement virtualPaamElement = (VirtualPaamElement)selectedObject;
				if (virtualPaamElement.isTestlisteExportierenErlaubt()) {
					setEnabled(true);
				}
			}
		}

		// The tooltip is updated after the enabled state is final, so it matches that state.
		changeToolTipText();
	}

}
