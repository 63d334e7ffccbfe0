/*
 * Exports the XML permission data of selected top-level projects for the scheduled job that
 * XmlProjektBerechtigungenExportStart runs. The six-argument exportData opens one
 * XmlExportABBProjektBerechtigungen writer and walks every project element of the data server. It
 * filters them by root status, archive state, business-area name, the order type of the first SD
 * document and the auto-export flag, and writes each project that remains. Progress goes back to
 * the start object in five-percent steps, and each written project has its auto-export flag
 * cleared.
 */
package de.belnevex.emps.server.jobs.fem.xml.projektBerechtigungen;

import de.belnevex.emps.base.ExportFremdsysteme;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.AuftragsArt;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.xml.XmlExportABBProjektBerechtigungen;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;

public class XmlProjektBerechtigungen extends ExportFremdsysteme {
	private final XmlProjektBerechtigungenExportStart projektBerechtigungenExportStart;
	private final Logger fremdLog;

	public XmlProjektBerechtigungen(final DataServer dataServer,
			final XmlProjektBerechtigungenExportStart start, final Logger fremdLogger)
					throws ImportExportFremdsystemeException {
		super(dataServer);
		this.projektBerechtigungenExportStart = start;
		this.fremdLog = fremdLogger;
	}

	/**
	 * The job does not use the inherited signature; this version always reports failure, and the
	 * start class calls the six-argument overload instead.
	 */
	@Override
	public boolean exportData(final String loggDateipfad, final String dateipfad,
			final String dateiname, final StmJob stmJob)
			throws ImportExportFremdsystemeException {
		return false;
	}

	public boolean exportData(final String logPath, final String exportePath, String geschaeftsbereich,
			String auftragsArt, final boolean ignoreRechteAutomatischExportieren, final StmJob stmJob) {
		boolean erfolgreich = true;
		final XmlExportABBProjektBerechtigungen myXML = new XmlExportABBProjektBerechtigungen(aDataServer,
				exportePath, fremdLog);
		if (!myXML.checkOutputStream()) {
			erfolgreich=false;
			return false;
		}
		final Collection<ProjektElement> thePro = aDataServer.getPM().getAllProjektElemente();
		// Appending a comma before splitting makes an empty filter give a zero-length array,
		// because split drops trailing empty strings, and a zero-length array means no filter;
		// "A,B" becomes "A,B," and then ["A","B"].
		geschaeftsbereich=geschaeftsbereich+",";
		final String[] theGeschaeftsbereiche=geschaeftsbereich.split(",");
		auftragsArt=auftragsArt+",";
		final String[] theAuftragsarten=auftragsArt.split(",");
		int i=0,x=-1,j;
		for (final ProjektElement theProjektelement : thePro) {
			// Percentage of elements already visited; with 40 elements, i=0, 2 and 4 give 0, 5 and
			// 10 and are sent, while odd i gives 2, 7 and so on, which are not multiples of five,
			// and x stops the same value being sent twice.
			j = (int) (i++ * 100.0 /thePro.size());
			if (j % 5 == 0 && x != j){
				x = j;
				projektBerechtigungenExportStart.setFortschrittStatus(j);
			}

			if(!theProjektelement.isRoot()){ //nur root elemente anschauen
				continue;
			}
			if(theProjektelement.getIsarchiv()){ //nur nicht Archivierte Projekte
				continue;
			}

			/////////////////////////////////////////////////////////
			/// GF behandeln ////////////////////////////////////////
			/////////////////////////////////////////////////////////
			boolean theGeschaeftsbereichExportieren=false;
			// When a business-area filter is set, a project without a business area can never
			// match, so it is skipped before getName would be called on null.
			if(theGeschaeftsbereiche.length!=0 && theProjektelement.getGeschaeftsbereich()==null){
				continue;
			}
			if(theGeschaeftsbereiche.length==0){
				theGeschaeftsbereichExportieren=true;
			}
			else{
				final String akGf=theProjektelement.getGeschaeftsbereich().getName();
				for (final String string : theGeschaeftsbereiche) {
					// Filter entries are trimmed, so "A, B" matches B; a project whose
					// business-area name is empty never matches.
					if(akGf.length()>0 && akGf.equals(string.trim())){
						theGeschaeftsbereichExportieren=true;
					}
				}
			}
			if(theGeschaeftsbereichExportieren==false){
				continue;
			}

			/////////////////////////////////////////////////////////
			/// Art behandeln ///////////////////////////////////////
			/////////////////////////////////////////////////////////
			boolean theArtExportieren=false;
			if(theAuftragsarten.length==0){
				theArtExportieren=true;
			}
			else{
				final List<SDBeleg> sdBelege = theProjektelement.getSDBelege();
				if(sdBelege==null||sdBelege.isEmpty()){ //dann keine SD-Belege, überspringen
					continue;
				}
				//Auftragsart des ersten SD-Belegs mit den Vorgaben vergleichen
				final SDBeleg sdBeleg = sdBelege.get(0);
				final AuftragsArt auftragsArtAusSDBeleg = sdBeleg.getAuftragsArt();
				if(auftragsArtAusSDBeleg==null){
					continue;
				}
				final String theArt =  auftragsArtAusSDBeleg.getToken();
				for (final String string : theAuftragsarten) {
					if(theArt!=null&&theArt.length()>0&&theArt.equals(string.trim())){
						theArtExportieren=true;
					}
				}
			}
			if(theArtExportieren==false){
				continue;
			}
			// Unless the job is told to ignore the flag, only projects marked for automatic export
			// are written.
			if(!theProjektelement.getRechteAutomatischExportieren()&&!ignoreRechteAutomatischExportieren){
				continue;
			}

			// The writer is checked again before each project; if it is no longer usable, the
			// method returns at once without resetting progress.
			if (!myXML.checkOutputStream()) {
				return false;
			}

			// Exportiert die Berechtigungen im ProjektElement
			final boolean exportProjektBerechtigungenToXML = myXML.exportProjektBerechtigungenToXML(theProjektelement);
			if(exportProjektBerechtigungenToXML){
				// Clearing the flag keeps later runs from exporting this project again unless
				// ignoreRechteAutomatischExportieren is set.
				theProjektelement.setRechteAutomatischExportieren(false);
			}
			else{
				// A failed project marks the whole run as failed, but the loop goes on with the
				// remaining projects.
				erfolgreich= false;
				continue;
			}
		}
		projektBerechtigungenExportStart.setFortschrittStatus(0);
		return erfolgreich;
	}
}
