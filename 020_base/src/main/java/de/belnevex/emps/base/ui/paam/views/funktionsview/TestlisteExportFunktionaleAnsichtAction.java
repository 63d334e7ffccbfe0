/*
 * Exports the functional-view test list of one selected element to Excel. setObject stores the
 * element and enables the action only when the element allows this export. On execution, a new
 * thread fetches an XML export string from the data server and writes it to a fixed file in the
 * relative folder "temp". It then hands that file path to TestlisteExcelExport. The thread is
 * passed to a WaitingDialogThread together with a message. A null string or a failed write ends
 * the thread without any Excel export.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestlisteExportFunktionaleAnsichtAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(TestlisteExportFunktionaleAnsichtAction.class);

	private PaamBaumelement paamBaumelement;

	public TestlisteExportFunktionaleAnsichtAction(Window window, ModuleInterface modulinterface, LauncherInterface launcherInterface) {
		super(window, modulinterface, launcherInterface);
		super.putValue(NAME, TranslatorTextePaam.TESTLISTE_EXPORTIEREN_8FUNKTIONALE_ANSICHT9( true ));
		super.putValue(SMALL_ICON, super.getLauncherInterface().getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
	}

	@Override
	public void actionPerformed( ActionEvent e )  {
		Thread thread = new Thread( new Runnable()  {
			@Override
			public void run() {
				final String xmlExportString = getDataServer().getPaamManagement().getXmlExportTestlistePrm( getPaamBaumelement(), true);

				// A null string means nothing to export; the thread returns without writing a file
				// or building the Excel export.
				if ( xmlExportString != null ) {
					try  {
						// The folder and file name here must match the path assembled for
						// TestlisteExcelExport below, which joins the same two parts with
						// File.separator.
						XmlUtils.schreibeXML(xmlExportString , "temp", "Testliste_XML_Export.xml");
					}
					catch (Exception e1) {
						// On failure only a log entry is written and the Excel step is skipped.
						TestlisteExportFunktionaleAnsichtAction.log.error("Caught Exception", e1);
						return;
					}
				}
				else {
					return;
				}

				// Runs only after the XML string was received and written to that path.
				new TestlisteExcelExport(getLauncherInterface(), "temp" + File.separator+ "Testliste_XML_Export.xml", TranslatorTextePaam.TESTLISTENEXPORT( true ), TranslatorTextePaam.TESTLISTENEXPORT( true ));
			}
		} );
		// The fixed name makes this worker thread recognisable among other threads.
		thread.setName( "Testliste_XML_Export->Excel-Export-Erstellen" );
		String transString = TranslatorTextePaam.DIE_DATEI_WIRD_GENERIERT_UND_GEOEFFNET(true);
		WaitingDialogThread wd = new WaitingDialogThread( super.getParentWindow(), super.getTranslator(),
												 thread, "    " + transString );
		// The worker thread is not started here directly; it is given to the WaitingDialogThread,
		// and that object is started instead.
		wd.start();

	}

	/**
	 * Veraendert den Tooltiptext
	 */
	protected void changeToolTipText(){
		if(isEnabled()){
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.TESTLISTE_EXPORTIEREN_8FUNKTIONALE_ANSICHT9( true));
		}
		else {
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_TESTLISTE_EXPORTIEREN_8FUNKTIONALE_ANSICHT9( true));
		}
	}

	private PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	/**
	 * Ein Objekt an die Action uebergeben
	 *
	 * @param selectedObject
	 */
	public void setObject( Object selectedObject ) {
		// Starts from disabled with no element, so any object that is not an exportable
		// PaamBaumelement, including null, leaves the action off.
		setEnabled( false );
		paamBaumelement = null;
		if( selectedObject instanceof PaamBaumelement ) {
			final PaamBaumelement ppe = (PaamBaumelement)selectedObject;
			if( ppe.isTestlisteFunktionaleAnsichtExportierenErlaubt())		{
				paamBaumelement = ppe;
				setEnabled( true );
			}
		}
		// Called last so the tooltip text reflects the final enabled state.
		changeToolTipText();
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}
}
