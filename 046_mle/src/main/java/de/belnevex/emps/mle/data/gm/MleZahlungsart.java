/*
 * Presents Zahlungsart records to the generic AbstractCategory framework through one shared
 * instance. getAllData loads the records from the data server and sorts them. The getAttribute*
 * methods map the two keys "freie_texte_name" and "referenz_nummer" to labels, descriptions,
 * types, component codes and values. isCreationAllowed and getNotCreationAllowedReason check a
 * key-to-value map before createObject asks the data server for a new record. Names are written
 * into the FreieTexte entry for the login person's language. objectCreated and objectDeleted pass
 * events for Zahlungsart objects on to the listeners registered in the superclass.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleZahlungsart extends AbstractCategory<Zahlungsart>
{
	/**
	 * Created lazily by getInstance; after the first call, later calls return this object and
	 * ignore their arguments.
	 */
	private static MleZahlungsart instance;

	private MleZahlungsart(Class<Zahlungsart> type, LauncherInterface launcherInterface)
	{
		super(type, launcherInterface);
	}

	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Zahlungsart> type,
			LauncherInterface launcherInterface)
	{
		// Plain null check with no locking, so only the type and launcherInterface of the first
		// call are ever used.
		if (instance == null)
		{
			instance = new MleZahlungsart(type, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId()
	{
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Zahlungsart");
	}

	@Override
	public String getName()
	{
		return super.getTranslator().translate("Zahlungsart");
	}

	@Override
	public String getBeschreibung()
	{
		return super.getTranslator().translate("Zahlungsarten werden Kunden/Lieferanten zugeordnet");
	}

	@Override
	public String getBereich()
	{
		return "PLM";
	}

	@Override
	public boolean isBenutzerKategorie()
	{
		return true;
	}

	@Override
	public List<String> getAttributeList()
	{
		// These two keys are the only ones the attribute methods below recognise. Any other key
		// gives null, or -1 from getAttributeComponentType.
		return Arrays.asList(new String[] { "freie_texte_name", "referenz_nummer" });
	}

	@Override
	public String getAttributeName(String attribute)
	{
		if ("freie_texte_name".equals(attribute))
		{
			return super.getTranslator().translate("Name");
		}
		else if ("referenz_nummer".equals(attribute))
		{
			return super.getTranslator().translate("Referenznummer");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute)
	{
		if ("freie_texte_name".equals(attribute))
		{
			return super.getTranslator().translate("Name der Zahlungsart");
		}
		else if ("referenz_nummer".equals(attribute))
		{
			return super.getTranslator().translate("Referenznummer der Zahlungsart");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object)
	{
		// Null or any non-Zahlungsart object returns null before the cast.
		if (!(object instanceof Zahlungsart)) return null;

		Zahlungsart zahlungsart = (Zahlungsart) object;

		if ("freie_texte_name".equals(attribute))
		{
			return zahlungsart.getName();
		}
		else if ("referenz_nummer".equals(attribute))
		{
			// The number is returned as text, so readers get a String even though getAttributeType
			// reports Long.
			return String.valueOf(zahlungsart.getReferenzNummer());
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value)
	{
		if (!(object instanceof Zahlungsart)) return;

		Zahlungsart zahlungsart = (Zahlungsart) object;
		// The FreieTexte entry for the login person's language is fetched before the key is
		// checked. If that language has no entry, a name write does nothing.
		FreieTexte freierTexte = zahlungsart.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute))
		{
			if (freierTexte != null)
			{
				freierTexte.setName((String) value);
			}
		}
		else if ("referenz_nummer".equals(attribute))
		{
			// The cast throws ClassCastException for any value that is not a Long.
			zahlungsart.setReferenzNummer((Long) value);
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object)
	{
		if ("freie_texte_name".equals(attribute)) return true;
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<Zahlungsart> getAllData()
	{
		List<Zahlungsart> allEMPSObjects = super.getDataServer().getAllZahlungsarten();
		// Sorts in place with the category's language, so the list returned by the data server is
		// itself reordered.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute)
	{
		int i = -1;

		if ("freie_texte_name".equals(attribute))
		{
			// The codes 4 and 0 are handed to the caller as they stand. -1 is kept for any other
			// key.
			i = 4;
		}
		else if ("referenz_nummer".equals(attribute))
		{
			i = 0;
		}

		return i;
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object)
	{
		// The reference number is never editable, whatever the superclass would allow.
		if ("referenz_nummer".equals(attribute))
		{
			return false;
		}
		return super.getAttributeValueIsEditable(attribute, object);
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object)
	{
		// Every Zahlungsart may be deleted, which is why getNotDeletableReason returns null.
		if (object instanceof Zahlungsart)
		{
			return true;
		}
		else return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object)
	{
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap)
	{
		// A missing key or a non-String value rejects creation. Only the empty string is then
		// rejected, so a name of " " passes because only isEmpty is tested.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String))
		{
			return false;
		}
		else if (attributeValueMap.get("freie_texte_name") instanceof String)
		{
			String string = (String) attributeValueMap.get("freie_texte_name");

			if (string.isEmpty())
			{
				return false;
			}
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap)
	{
		List<String> reasonList = new ArrayList<String>();

		// Uses the same tests as isCreationAllowed, so an allowed map gives "". Example:
		// {"freie_texte_name": ""} gives "<html>" + translated message + "<br></html>".
		if (!(attributeValueMap.get("freie_texte_name") instanceof String))
		{
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if (attributeValueMap.get("freie_texte_name") instanceof String)
		{

			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty())
			{
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		StringBuffer reason = new StringBuffer();
		if (!reasonList.isEmpty())
		{
			reason.append("<html>");
			for (String string : reasonList)
			{
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}

		return reason.toString();
	}

	@Override
	public Zahlungsart createObject(Map<String, Object> attributeValueMap)
	{
		// Checks the map again, so a direct call cannot create a record without a name. Null means
		// no record was created.
		if (!isCreationAllowed(attributeValueMap))
		{
			return null;
		}
		String name = (String) attributeValueMap.get("freie_texte_name");

		// The record exists on the data server before its name is attached. The name goes into the
		// login language's FreieTexte, which is created if the new record has none.
		Zahlungsart createdZahlungsart = super.getDataServer().createAndGetZahlungsart();

		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte = createdZahlungsart.getFreierTexte(sprache);

		if (freieTexte == null)
		{
			freieTexte = createdZahlungsart.createFreierText(sprache, null, name, true);
		}
		else
		{
			freieTexte.setName(name);
		}

		return createdZahlungsart;
	}

	@Override
	public boolean isCreationInterfaceImplemented()
	{
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute)
	{
		// Hidden in the creation dialog because createObject never reads a reference number from
		// the map.
		if ("referenz_nummer".equals(attribute))
		{
			return false;
		}
		else return super.isAttributVisibleAtCreationDialog(attribute);
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		// Only Zahlungsart objects are forwarded, to each listener in the order of the superclass
		// list.
		if (theObject instanceof Zahlungsart)
		{
			for (MleTreeStructureListener listener : super.getListenerList())
			{
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		if (theObject instanceof Zahlungsart)
		{
			for (MleTreeStructureListener listener : super.getListenerList())
			{
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute)
	{
		// These types match the casts in setAttributeValueOfObject: String for the name, Long for
		// the number.
		if ("freie_texte_name".equals(attribute))
		{
			return String.class;
		}
		else if ("referenz_nummer".equals(attribute))
		{
			return Long.class;
		}
		return null;
	}
}
