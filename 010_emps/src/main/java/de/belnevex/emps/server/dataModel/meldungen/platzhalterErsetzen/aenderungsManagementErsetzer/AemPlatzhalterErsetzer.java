/*
 * Fills one change-management placeholder of a message. createXMeldungPlatzhalter finds the
 * ProjectQuery and, when the message comes from an action, also that ProjectQueryAktion. It then
 * picks a single value by the placeholder's Java constant and stores it as text through the
 * message management. The makePlatzhalterMeldung overloads run later and only read that stored
 * text back, so the value is fixed when the XMeldungPlatzhalter is created. When the text cannot
 * be read, they return the placeholder's name instead of failing.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.aenderungsManagementErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.Date;

public class AemPlatzhalterErsetzer extends AbstractErsetzer {
	public AemPlatzhalterErsetzer(DataServer server,
			Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// The query is looked up first from the source, then from the message assignment. action
		// is set only for an action source, so constants 42 to 44 leave the text empty for any
		// other source.
		PersistentEMPSObject meldeQuelle = meldung.getMeldeQuelle();
		// Starting from the empty string means a constant whose query or action is missing stores
		// "" rather than null.
		String txt = "";
		ProjectQueryAktion action = null;
		ProjectQuery query = null;
		
		if(meldeQuelle instanceof ProjectQueryAktion){
			action = ((ProjectQueryAktion)meldeQuelle);
			query = action.getQuery();
		}else if (meldeQuelle instanceof ProjectQuery){
			query = ((ProjectQuery)meldeQuelle);
		}else {
			// Fallback: the source is replaced by the assignment. A Workflow yields its
			// ProjectQuery, a ProjectQuery is used directly, and any other type leaves both query
			// and action null.
			meldeQuelle = meldung.getMeldeZuordnung();
			if(meldeQuelle instanceof Workflow){
				query = ((Workflow) meldeQuelle).getProjectQuery();
			}else if(meldeQuelle instanceof ProjectQuery){			
				query = (ProjectQuery) meldeQuelle;
			}
		}
		
		// Java-Konstanten der Platzhalter des Änderungsmanagements
		switch( (int) getPlatzhalter().getJavaConstant()) {
			case 39:
				if(query != null){
					txt = query.getNummer();
				}
				break;

			case 40:
				if(query != null){
					txt = StringUtils.stripBadHtmlTags(query.getBetreff());
				}
				break;

			case 41: 
				if(query != null){
					ProjektElement projektElement = query.getProjektElement();
					txt = projektElement.getProjektNummerFull() + " " + projektElement.getName();
				}
				break;

			case 42: 
				if(action != null){
					txt = StringUtils.stripBadHtmlTags(action.getBetreff());
				}
				break;
				
			case 43: 
				if(action != null){
					txt = StringUtils.stripBadHtmlTags(action.getBeschreibung());
				}
				break;
				
			case 44: 
				if(action != null){
					Date dueDate = action.getDueDate();
					// A missing due date stores "--", while a missing action keeps the empty text.
					if( dueDate == null ) {
						txt = "--";
					}
					else {
						txt = FormatUtils.DATE_FORMAT_DMY.format( dueDate );
					}
				}
				break;
				
			case 57: 
				if(query != null ){
					txt = query.getStatus().getName();
				}
				break;
				
			case 58: 
				if(query != null){
					txt = query.getType().getName();
				}		
				break;

			// Constants 59 to 63 and 66 store "-" when the looked-up value is null, 65 stores ""
			// when no person is responsible, and 97 uses "--" like the action due date in 44.
			case 59:
				if(query != null){
					Company kunde = query.getKunde();
					if(kunde != null) {
						txt = kunde.getName();
					} else {
						txt = "-";
					}
				}
				break;
			
			case 60: 
				if(query != null){
					Person ansprechpartner = query.getAnsprechpartnerBeiKunde();
					if(ansprechpartner != null) {
						txt = ansprechpartner.getName();
					} else {
						txt = "-";
					}
				}
				break;
				
			case 61: 
				if(query != null){
					ProjectQueryPrio prio = query.getPrio();
					if(prio != null) {
						txt = prio.getName();
					} else {
						txt = "-";
					}
				}
				break;
			
			case 62:
				if(query != null){
					String beschreibung = query.getBeschreibung();
					if(beschreibung != null) {
						txt = StringUtils.stripBadHtmlTags(beschreibung);
					} else {
						txt = "-";
					}
				}
				break;
				
			case 63: 
				if(query != null){
					ProjectQueryRootCause rootCause = query.getRootCause();
					if(rootCause != null) {
						txt = query.getRootCause().getName();
					} else {
						txt = "-";
					}
				}
				break;
				
			case 64: 
				if(query != null){
					// The probability is wrapped in a PercentValue, and its getString form is
					// stored.
					txt = (new PercentValue(query.getWahrscheinlichkeit())).getString();
				}
				break;
			
			case 65: 
				if(query != null){
					if(query.getPersonVerantwortlich() != null){
						txt = query.getPersonVerantwortlich().getName();
					}else {
						txt = "";
					}
				}
				break;
				
			case 66: 
				if(query != null){
					String solutions = query.getSolutions();
					if(solutions != null) {
						txt = StringUtils.stripBadHtmlTags(solutions);
					} else {
						txt = "-";
					}
				}
				break;
				
			case 67: 
				if(query != null){
					txt = query.getPersonAnleger().getName();
				}				
				break;
				
			case 68: 
				if(query != null){
					txt = FormatUtils.DATE_FORMAT_DMY.format(query.getAngelegtAm());
				}		
				break;	
				
			case 97: 
				if(query != null){
					Date dueDate = query.getDatumAbschluss();
					if( dueDate == null ) {
						txt = "--";
					}
					else {
						txt = FormatUtils.DATE_FORMAT_DMY.format( dueDate );
					}
				}
				break;	
				
			default:
				// Any constant not handled above stores this fixed marker text instead of the
				// empty string.
				txt = "d'_'b";
				break;
		}
		
		// The chosen text is handed to the message management, which creates the
		// XMeldungPlatzhalter for this message and placeholder.
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung,
				getPlatzhalter(), txt);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson meldungPerson, Translator translator) {
		try {
			// Delegates to the Meldung overload. Any exception, for example from a missing
			// message, falls back to the placeholder name.
			return makePlatzhalterMeldung(meldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// Returns the text stored at creation. Any exception, such as when no
			// XMeldungPlatzhalter exists for this placeholder, yields the placeholder name.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

}
