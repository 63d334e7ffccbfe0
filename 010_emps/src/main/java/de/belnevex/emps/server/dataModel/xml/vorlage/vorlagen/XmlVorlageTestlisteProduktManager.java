/*
 * Builds an XML test-list document for a tree element. It writes a header with a status flag and
 * the creation time, then one entry per test result of the element's last-level group node, then
 * one block per relevant tree element holding its level, structure number, an optional status and
 * the element's own data. The instance flag funktionaleAnsicht decides two things: whether that
 * element list comes from the server's function view or from the element's own test-relevant
 * elements, and whether level and structure number are read from each element's original. Every
 * tag opened with insertTag(..., true) is closed by a later setTagZeigerAufParent.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamTestergebnis;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageTestlisteProduktManager extends AbstractXmlVorlage {

	//#################################################################
	//#	  	                    attributes                          
	//#################################################################

	private final boolean funktionaleAnsicht;

	//#################################################################
	//#		                    konstruktors                
	//#################################################################

	public XmlVorlageTestlisteProduktManager(final boolean funktionaleAnsicht)throws ParserConfigurationException {

		// The base class is built with null instead of a logged-on user, unlike the project
		// overview template, which forwards its user.
		super(null); // Änderungen sind davon abzuhängen, ob wir in der funktionalen
						// Ansicht sind

		this.funktionaleAnsicht = funktionaleAnsicht;
	}

	//#################################################################
	//#		                    public methods
	//#################################################################

	public void addTranslations() {
	} // wird nicht benötigt

	//#################################################################
	//#		                    private methods
	//#################################################################

	private void addKopfdaten() {

		// The header stays open until the end of the method, so the status flag and creation_date
		// become its children.
		super.insertTag("header", true);

		// The cast is not checked here; it relies on fillDocument having verified the call object
		// before calling this method.
		final PaamBaumelement paamBaumelement = (PaamBaumelement)super.getAufrufObjekt();

		// The flag is true when the called element is a system or a system copy. The same
		// condition later decides whether each element block gets a TAG_STATUS.
		if(paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())
			super.insertTag("TAG_IST_STATUS_SET", super.changeToString(true));
		else
			super.insertTag("TAG_IST_STATUS_SET", super.changeToString(false));

		// The creation time is the moment of generation, converted by the base class into
		// milliseconds.
		super.insertTag("creation_date", super.changeToMilliseconds(new Date()));

		super.setTagZeigerAufParent();
	}

	//#################################################################
	//#		                public overridden methods
	//#################################################################

	public void fillDocument()throws Exception {

		/*
		 *		Prüfung: Ist das Aufrufobjekt ein Element?
		 */
		if(!(super.getAufrufObjekt() instanceof PaamBaumelement)){
			// For a call object that is not a tree element, only the warning is set and nothing,
			// not even the header, is written.
			super.exitWithWarning("Das Aufrufobjekt ist kein Baumelement.");
			return;
		}

		final PaamBaumelement paamBaumelement = (PaamBaumelement) super.getAufrufObjekt();

		// The header is written before the entries, so it is the first child of the document.
		addKopfdaten();

    	//#################################################################
    	//#		                    Eintragsspalten
    	//#################################################################
    	final List<PaamTestergebnis> allPaamTestergebnisse = new ArrayList<PaamTestergebnis>();

    	// When the element has no last-level group node, the list stays empty and no
    	// TAG_PRM_TESTLISTEN_EINTRAEGE tags appear.
    	if(paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true)!=null)
    		allPaamTestergebnisse.addAll(paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true).getAllPaamTestergebnisse());

    	for(final PaamTestergebnis paamTestergebnis : allPaamTestergebnisse){

    		// Each test result gets its own entry tag with its short sign as name, its name as
    		// description and its not-test-relevant flag, then the cursor steps back out.
    		super.insertTag("TAG_PRM_TESTLISTEN_EINTRAEGE", true);

    		super.insertTag("name", super.changeToString(paamTestergebnis.getKurzzeichen()));
    		super.insertTag("TAG_BESCHREIBUNG", super.changeToString(paamTestergebnis.getName()));
    		super.insertTag("TAG_IST_NICHT_TESTRELEVANT", super.changeToString(paamTestergebnis.getIsNichtTestrelevant()));
			super.setTagZeigerAufParent();
    	}

    	//#################################################################
    	//#		                    Baumelemente
    	//#################################################################
    	final List<PaamBaumelement> allTestrelevantenPaamBaumelemente = new ArrayList<PaamBaumelement>();

    	// The called element is always added first, so at least one TAG_PRM_BAUMELEMENT block is
    	// written.
    	allTestrelevantenPaamBaumelemente.add(paamBaumelement);

    	// In the functional view the list is taken from the server's function-view elements for
    	// this element (arguments true, false). Otherwise it is the element's own list of
    	// test-relevant elements.
    	if(this.funktionaleAnsicht)
    		allTestrelevantenPaamBaumelemente.addAll(super.getServer()
    				.getPaamManagement().getAllFunktionsViewBaumelemente(paamBaumelement, true, false));
    	else
    		allTestrelevantenPaamBaumelemente.addAll(paamBaumelement.getAllTestrelevantenPaamBaumelemente());

    	for(final PaamBaumelement baumelement : allTestrelevantenPaamBaumelemente){

    		// Opens the element block. In the functional view the level is read from the original
    		// element when one exists; otherwise it is read from the element itself.
    		super.insertTag("TAG_PRM_BAUMELEMENT", true);

    		//#################################################################
    		//#		                    Kopfzeile für Baumelement
    		//#################################################################
    		if(this.funktionaleAnsicht && baumelement.getOriginal()!=null)
    			super.insertTag("level", super.changeToString(baumelement.getOriginal().getLevel()));
    		else
    			super.insertTag("level", super.changeToString(baumelement.getLevel()));

    		if(this.funktionaleAnsicht){

    			// In the functional view, system-type elements and elements without an original
    			// get "-" and the rest get the original's full structure number. Outside it, the
    			// element's own full structure number is used.
    			if(baumelement.isSystemPaamElementTyp())
    				super.insertTag("TAG_STRUKTURNUMMER", super.changeToString("-"));
    			else if(baumelement.getOriginal()!=null)
    				super.insertTag("TAG_STRUKTURNUMMER", super.changeToString(baumelement.getOriginal().getStrukturnummerFull()));
    			else
    				super.insertTag("TAG_STRUKTURNUMMER", super.changeToString("-"));
    		}

    		else
    			super.insertTag("TAG_STRUKTURNUMMER", super.changeToString(baumelement.getStrukturnummerFull()));


    		// The condition tests the called element, not the loop element, so either every block
    		// carries TAG_STATUS or none does.
    		if(paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())
    			super.insertTag("TAG_STATUS", super.changeToString(baumelement.getPaamStatus()));

    		//#################################################################
    		//#		                    Element
    		//#################################################################
    		super.insertTag("TAG_PRM_ELEMENT", true);

    		// The element data is nested inside the block under its own TAG_PRM_ELEMENT tag.
    		final PaamElement paamElement = baumelement.getPaamElement();

    		super.insertTag("number", super.changeToString(paamElement.getNummer()));
    		super.insertTag("name", super.changeToString(paamElement.getName()));
    		super.insertTag("TAG_IST_TESTRELEVANT", super.changeToString(paamElement.getIsTestrelevant()));
    		super.insertTag("TAG_INTERNE_BEMERKUNG", super.changeToString(paamElement.getInterneBemerkung()));
    		super.insertTag("TAG_EXTERNE_BEMERKUNG", super.changeToString(paamElement.getExterneBemerkung()));

    		// The first step back closes TAG_PRM_ELEMENT and the second closes
    		// TAG_PRM_BAUMELEMENT. Without both, the next block would nest inside this one.
    		super.setTagZeigerAufParent();

			super.setTagZeigerAufParent();
    	}
	}
}
