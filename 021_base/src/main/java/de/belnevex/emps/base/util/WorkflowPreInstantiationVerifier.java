/*
 * Checks a workflow template and its start attributes before it is instantiated, and can then
 * either instantiate it or show why it can't start. The constructor does all of the checking. It
 * reads the initiator (key 0), the report source (key 1) and the reference object (key 3) from the
 * attribute map, as objects or as Long ids looked up in the DataServer. It also checks that the
 * reference object's class fits the workflow type, and scans the required interactive elements for
 * reachable recipients. The results are kept in a four-flag array that hasErrors and the isError
 * getters read. tryToInstanciateWorkflow either starts the workflow through the DataServer or
 * shows a dialog whose text comes from getErrorString.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.workflow.AddresseeType;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.server.dataModel.workflow.tasklisthandler.TaskListHandler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Diese Klasse überprüft, ob ein Workflowtemplate schon vor der tatsächlichen Instanzierung "startbar" ist,
 * d.h. ob die Workflowsteuerung möglich ist.
 * Wenn der Workflow nicht startbar sein sollte,
 * zeigt die Klasse einen Dialog mit den entsprechenden Informationen bereit.
 */
public class WorkflowPreInstantiationVerifier
{
	/**
	 * One flag per check, indexed by the ERROR_ constants below; true means the check failed.
	 */
	private final boolean[] errors;
	private final Workflow		abstractWf;
	/**
	 * Filled only by checkIsErrorNoRecipients during construction with each required interactive
	 * element that has no recipient.
	 */
	private final List<WorkflowElement> elementWithoutRecipients;

	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private Meldequelle meldequelle;
	private Urlaub urlaub;

	private Person initiator;
	private final HashMap<Integer, Object> attributeMap;
	private PersistentEMPSObject referenzObjekt;
	private final JFrame parentFrame;

	private ProjektElement projektElement;
	private ProjectQuery query;


	/**
	 * Index positions into the errors array, from 0 to 3.
	 */
	private static int ERROR_NO_INITIATOR = 0;
	private static int ERROR_NO_MELDEQUELLE = 1;
	private static int ERROR_NO_REFERENZOBJEKT = 2;
	private static int ERROR_NO_RECIPIENT = 3;

	/**
	 * Erzeugt eine neue Instanz der Klasse.
	 *
	 * Mit <code>hasErrors()</code> kann dann getestet werden, ob das Workflowtemplate
	 * korrekt instanziert werden kann. Die Methode überprüft auf Fehler in der Workflowparametrisierung
	 * (fehlende Initiatoren, Source, Bezug...), jedoch nicht, ob das Workflowtemplate korrekt definiert wurde.
	 *
	 * @param lau
	 * @param abstractWf
	 * @param attributeMap
	 */
	public WorkflowPreInstantiationVerifier(ModuleInterface parent, LauncherInterface lau, Workflow abstractWf, HashMap<Integer, Object> attributeMap) {
		this(parent.getFrame(),
			 lau,
			 abstractWf,
			 attributeMap);
	}

	/**
	 * Erzeugt eine neue Instanz der Klasse.
	 *
	 * Mit <code>hasErrors()</code> kann dann getestet werden, ob das Workflowtemplate
	 * korrekt instanziert werden kann. Die Methode überprüft auf Fehler in der Workflowparametrisierung
	 * (fehlende Initiatoren, Source, Bezug...), jedoch nicht, ob das Workflowtemplate korrekt definiert wurde.
	 *
	 * @param lau
	 * @param abstractWf
	 * @param attributeMap
	 */
	public WorkflowPreInstantiationVerifier(JFrame parentFrame, LauncherInterface lau, Workflow abstractWf, HashMap<Integer, Object> attributeMap)
	{
		this.launcher = lau;
		this.dataServer = launcher.getDataserver();
		this.abstractWf = abstractWf;
		this.attributeMap = attributeMap;
		// All four flags start false; each check below can only set its flag to true.
		this.errors = new boolean[] {false, false, false, false};
		this.parentFrame = parentFrame;
		this.elementWithoutRecipients = new LinkedList<WorkflowElement>();

		initiator = null;
		// Key 0 may hold the initiator itself or its Long id. Example: an id that resolves to
		// something other than a Person sets the error, and a missing entry or any other value
		// type sets it too.
		final Object objectInitiator = attributeMap.get(0);
		if(objectInitiator instanceof Long)
		{
			if(dataServer.getObject((Long)objectInitiator) instanceof Person)
			{
				initiator = (Person) dataServer.getObject((Long)objectInitiator);
			}
			else
			{
				errors[ERROR_NO_INITIATOR] = true;
			}
		}
		else if(objectInitiator instanceof Person)
		{
			initiator = (Person) objectInitiator;
		}
		else
		{
			errors[ERROR_NO_INITIATOR] = true;
		}


		meldequelle = null;
		// Key 1 is resolved by the same rules, but into a Meldequelle.
		final Object objectMeldequelle = attributeMap.get(1);
		if(objectMeldequelle instanceof Long)
		{
			if(dataServer.getObject((Long)objectMeldequelle) instanceof Meldequelle)
			{
				meldequelle = (Meldequelle) dataServer.getObject((Long)objectMeldequelle);
			}
			else
			{
				errors[ERROR_NO_MELDEQUELLE] = true;
			}
		}
		else if(objectMeldequelle instanceof Meldequelle)
		{

			meldequelle = (Meldequelle) objectMeldequelle;
		}
		else
		{
			errors[ERROR_NO_MELDEQUELLE] = true;
		}

		referenzObjekt = null;
		// Key 3 is resolved by the same rules into any persistent object; key 2 is not read here.
		final Object objectReferenzObj = attributeMap.get(3);
		if(objectReferenzObj instanceof Long)
		{
			if(dataServer.getObject((Long)objectReferenzObj) instanceof PersistentEMPSObject)
			{
				referenzObjekt = dataServer.getObject((Long)objectReferenzObj);
			}
			else
			{
				errors[ERROR_NO_REFERENZOBJEKT] = true;
			}
		}
		else if(objectReferenzObj instanceof PersistentEMPSObject)
		{
			referenzObjekt = (PersistentEMPSObject) objectReferenzObj;
		}
		else
		{
			errors[ERROR_NO_REFERENZOBJEKT] = true;
		}

		final WorkflowType wfType = abstractWf.getType();
		// Vacation, absence and flexitime workflows need an Urlaub as their reference object.
		final boolean expectUrlaub = (wfType.isKategorieUrlaub()
									  || wfType.isKategorieAbwesenheiten()
									  || wfType.isKategorieGleitzeit());

		urlaub = null;

		// das "Notwendig" folgt aus der xor-Verknüpfung. Wenn (true && false) oder (false && true) ->
		// notwendige anforderung nicht erfüllt...
		if((expectUrlaub) && !((Object) referenzObjekt instanceof Urlaub))
		{
			// Uses the same flag as a missing reference object, so the error text can't tell a
			// wrong class from a missing object.
			errors[ERROR_NO_REFERENZOBJEKT] = true;
		}
		else if(expectUrlaub)
		{
			urlaub = (Urlaub) (Object) referenzObjekt;
		}


		// Project workflows need a ProjektElement, except change workflows; those need a
		// ProjectQuery instead, which is checked next.
		final boolean expectProjektelement = wfType.isProjekt() && !wfType.isKategorieAenderung();


		if(expectProjektelement && !(referenzObjekt instanceof ProjektElement))
		{
			errors[ERROR_NO_REFERENZOBJEKT] = true;
		}
		else if(expectProjektelement)
		{
			projektElement = (ProjektElement) referenzObjekt;
		}

		final boolean expectQuery = wfType.isKategorieAenderung();
		query = null;
		if(expectQuery && !((Object) referenzObjekt instanceof ProjectQuery))
		{
			errors[ERROR_NO_REFERENZOBJEKT] = true;
		}
		else if(expectQuery)
		{
			query = (ProjectQuery) (Object) referenzObjekt;
		}

		// Runs last because the recipient checks use meldequelle, urlaub and query, which are set
		// above.
		errors[ERROR_NO_RECIPIENT] = checkIsErrorNoRecipients();
	}

	public boolean hasErrors()
	{
		// True if any one of the four checks failed.
		return isErrorKeineMeldequelle() || isErrorKeinEmpfaenger() || isErrorKeinInitiator() || isErrorKeinReferenzobjekt() ;
	}

	public boolean isErrorKeineMeldequelle() {
		return errors[ERROR_NO_MELDEQUELLE] ;
	}

	public boolean isErrorKeinReferenzobjekt() {
		return errors[ERROR_NO_REFERENZOBJEKT] ;
	}

	public boolean isErrorKeinEmpfaenger() {
		return errors[ERROR_NO_RECIPIENT] ;
	}

	public boolean isErrorKeinInitiator() {
		return errors[ERROR_NO_INITIATOR];
	}


	private boolean checkIsErrorNoRecipients()
	{
		// Without a report source, no elements are scanned, so the element list stays empty and
		// getErrorString reports zero elements.
		if(isErrorKeineMeldequelle())
		{
			return true;
		}

		elementLoop:
		for(WorkflowElement workflowElement : abstractWf.getElements())
		{
			// Only elements that are interactive and not optional need a recipient; all others are
			// skipped.
			if( ! workflowElement.isInteractive())
			{
				continue;
			}

			if(workflowElement.isOptional())
			{
				continue;
			}

			//Test 1: Sind in der Meldequelle Personen gefunden worden?
			for(Firmenrolle firmenrolle : workflowElement.getRollenRecipients())
			{
				// The element counts as reachable once any single role yields at least one person
				// for this report source and reference object.
				final List<Person> personsForRolle = TaskListHandler.createOrGetInstance(dataServer).getPersonsForRolle(firmenrolle, meldequelle, workflowElement, referenzObjekt);

				if(!personsForRolle.isEmpty())
				{
					// Adressat gefunden, weiter mit dem nächsten Element
					continue elementLoop;
				}
			}

			//Test 2: Sind direkt angegebene Personen vorhanden?
			if(!workflowElement.getPersonRecipients().isEmpty())
			{
				// Adressat gefunden, weiter mit dem nächsten Element
				continue;
			}

			//Test 3: Spezifische Adressaten typen
			if(!(workflowElement.hasRecipientOfAddresseeType(AddresseeType.INITIATOR)
					|| (workflowElement.hasRecipientOfAddresseeType(AddresseeType.URLAUBSVERTRETUNG) && (urlaub != null) && (urlaub.getVertretung() != null))
					|| (workflowElement.hasRecipientOfAddresseeType(AddresseeType.ANTRAGSTELLER) && (urlaub != null) && (urlaub.getPerson_2() != null))
					|| (workflowElement.hasRecipientOfAddresseeType(AddresseeType.AAM_ANLEGER) && (abstractWf.getType().isKategorieAenderung()) && (query != null) && (query.getPersonAnleger() != null))
					|| (workflowElement.hasRecipientOfAddresseeType(AddresseeType.AAM_INFORMATION) && (abstractWf.getType().isKategorieAenderung()) && (query != null) && (!query.getPersonenInformationAn().isEmpty()))
					|| (workflowElement.hasRecipientOfAddresseeType(AddresseeType.AAM_VERANTWORTLICHER) && (abstractWf.getType().isKategorieAenderung()) && (query != null) && (query.getPersonVerantwortlich() != null))
				))
			{
				elementWithoutRecipients.add(workflowElement);
			}
		}

		// Example: with three required elements, one of which fails all three tests, the list
		// holds that one element and the method returns true.
		return !elementWithoutRecipients.isEmpty();
	}

	public List<WorkflowElement> getElementsWithoutRecipients()
	{
		// Returns the internal list itself, so any change a caller makes to it also shows up in
		// getErrorString.
		return elementWithoutRecipients;
	}

	/**
	 * Erzeugt aus dem Workflowtemplate eine Instanz.
	 * Bei Fehlern wird ein Fehlerdialog angezeigt und ggf. das Referenzobjekt gelöscht.
	 *
	 * @param deleteReferenceObject
	 * @return der instanzierte Workflow oder null bei Fehlern
	 */
	public Workflow tryToInstanciateWorkflow(boolean deleteReferenceObject)
	{
		// On success the original attribute map, with its ids or objects, is handed to the
		// DataServer for instantiation.
		if(!hasErrors())
		{
			return dataServer.instantiateWorkflow(abstractWf, attributeMap);
		}
		else
		{
			showErrorDialog();

			// The reference object is removed only if the caller asks for it and it was actually
			// resolved; null is returned in either case.
			if(deleteReferenceObject && referenzObjekt != null)
			{
				referenzObjekt.removeFromSystem();
			}
			return null;
		}
	}

	private void showErrorDialog()
	{
		final String message = getErrorString();

		// A message dialog over parentFrame; JOptionPane blocks until the user closes it.
		JOptionPane.showMessageDialog(parentFrame,
				message,
				launcher.getTranslator().translate("Fehler beim Start des Workflows"),
				JOptionPane.ERROR_MESSAGE,
				launcher.getGraphic().getIconsForNavigation().getAttentionRed48x48());
	}

	public String getErrorString()
	{
		// The translated template has to keep its five %s placeholders in this order: name, type,
		// element count, element list and hint; a template with more placeholders would make
		// String.format throw.
		final String message = launcher.getTranslator().translate("<html><center>Der Workflow <em>%s</em> vom Typ <em>%s</em> konnte nicht gestartet werden,<br>" +
																  "da für %s Workflow-Element(e) kein Adressat ermittelt werden konnte:<br>" +
																  "<br>" +
																  "%s<br>" +
																  "%s</center></html>");
		final String wfName = abstractWf.getName();
		final String wfType = abstractWf.getType().getName();

		final StringBuffer elementeBuffer = new StringBuffer();

		// Each element without a recipient is listed by its bold name, followed by its configured
		// addressees, or by "kein Adressat" if it has none.
		for(WorkflowElement element : getElementsWithoutRecipients())
		{
			elementeBuffer.append("<b>");
			elementeBuffer.append(element.getName());
			elementeBuffer.append("</b><br>");

			final List<WfElemAdressat> adressaten = WfElemAdressat.getAdressaten(element);

			for(WfElemAdressat adressat : adressaten)
			{
				elementeBuffer.append(adressat.getName());
				elementeBuffer.append("<br>");
			}

			if(adressaten.isEmpty())
			{
				elementeBuffer.append(String.format("<i>%s</i><br>", launcher.getTranslator().translate("kein Adressat")));
			}
		}

		// The initiator and reference object notes are added to the same block as the element
		// list; a missing report source adds no note of its own.
		if(isErrorKeinInitiator())
		{
			elementeBuffer.append(String.format("<i>%s</i><br>", launcher.getTranslator().translate("Es konnte kein Initiator ermittelt werden.")));
		}

		if(isErrorKeinReferenzobjekt())
		{
			elementeBuffer.append(String.format("<i>%s</i><br>", launcher.getTranslator().translate("Es konnte kein passendes Bezugsobjekt ermittelt werden.")));
		}

		final String rec = launcher.getTranslator().translate("Dies deutet auf eine fehlerhafte Workflow-Konfiguration oder fehlende Rollenvergabe hin.");

		// Example: two elements without recipients give the count 2 in the third placeholder.
		return String.format(message,
				 new Object[] {wfName,
							   wfType,
							   getElementsWithoutRecipients().size(),
							   elementeBuffer.toString(),
							   rec
							  });
	}
}
