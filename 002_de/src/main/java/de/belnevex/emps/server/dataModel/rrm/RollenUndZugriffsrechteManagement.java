/*
 * Manages roles, firm roles and access rights on the tree of user-interface elements
 * (Oberflaechenelement) held in the object store. Most public operations first check isServer():
 * on a client they forward the same arguments through executeOnServer and return the server's
 * answer, and on the server they run the logic directly. A module image in XML is imported into
 * that element tree, and the import returns lists of deleted and added elements that
 * createXmlForSabChanges turns back into a change-log XML. Two caches are shared across calls: a
 * map from full dotted IDs to element database ids, and the lazily built set of lowercased IDs
 * that form the system image. Rights editing with several inheritance modes, lock flags per role
 * type, firm-role creation with priority search, an XML export of all roles and rights,
 * module-presence checks and per-user rights via RRMCalculator all work on this tree.
 */
package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.rrm.util.DefaultSpezialRollenAdapter;
import de.belnevex.emps.server.dataModel.rrm.util.RRMCalculator;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.xml.XOberflaechenelementXMLExport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Controller für alles was mit der Verwaltung von Rollen und
 * Rechten zusammenhängt
 */
public class RollenUndZugriffsrechteManagement extends PersistentEMPSObject {
	private static final Logger log = LoggerFactory.getLogger(RollenUndZugriffsrechteManagement.class);

	/**
	 * Marked transient, so Java serialization skips both; the store is taken from the server once
	 * in the constructor and returned by getObjectStore.
	 */
	private final transient DataServer server;
	private final transient ObjectStore objectStore;

	/**
	 * The server must not be null, because its object store is read at once.
	 */
	public RollenUndZugriffsrechteManagement(final DataServer server) {
		this.server = server;
		this.objectStore = server.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	/**
	 * Returns null rather than a list, so this object names no other objects to notify when it is
	 * created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}


	private DataServer getDataServer() {
		return server;
	}

	/**
	 * Stores the enum constant's name in the systemrollen_typ column, and createObject's result is
	 * resolved through getObject and cast. A null type returns null without creating anything,
	 * while a null name is stored as given.
	 */
	public Systemrolle createAndGetSystemrolle(final String name, final SystemrollenTyp systemrollenTyp) {
		if (systemrollenTyp == null) {
			return null;
		}
		final Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("name", name);
		attributes.put("systemrollen_typ", systemrollenTyp.name());
		return (Systemrolle) getObject(createObject(Systemrolle.class, attributes));
	}

	/**
	 * Takes the type as a string, as a client may send it; null or empty returns null. The string
	 * is stored unchanged after the valueOf lookup, so it must match an enum constant name
	 * exactly.
	 */
	public Systemrolle createAndGetSystemrolle(final String name, final String systemrollenTyp) {
		if (systemrollenTyp == null || systemrollenTyp.isEmpty()) {
			return null;
		}
		if (SystemrollenTyp.valueOf(systemrollenTyp) == null) {
			return null;
		}
		final Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("name", name);
		attributes.put("systemrollen_typ", systemrollenTyp);
		return (Systemrolle) getObject(createObject(Systemrolle.class, attributes));
	}

	/**
	 * Verdoppelt einfache Anführungszeichen für die Verwendung in SQL-Literalen.
	 */
	private static String escapeSqlLiteral(final String value) {
		// Doubles each single quote so that the value can sit inside a quoted SQL literal, for
		// example a'b becomes a''b. A null stays null, and string concatenation then writes the
		// text null into the query.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Gibt eine Systemrolle anhand ihres Namens zurück
	 *
	 * @param name
	 * 		Name der Rolle
	 * @return Null wenn es die Rolle nicht gibt
	 */
	public Systemrolle getSystemRolleByName(final String name) {
		// Builds a WHERE fragment with the escaped name and takes the first row; no sort order is
		// passed, so with duplicate names the chosen role is whatever the store returns first.
		final List<Systemrolle> sr = getAll(Systemrolle.class, "name ='" + escapeSqlLiteral(name) + "'", null);
		if (sr.size() > 0) {
			return sr.get(0);
		}
		return null;
	}

	/**
	 * Gibt eine Firmenrolle anhand ihres Namens zurück
	 *
	 * @param name
	 * 		Name der Rolle
	 * @return Null wenn es die Rolle nicht gibt
	 */
	public Firmenrolle getFirmenrolleByName(final String name) {
		// Same lookup as getSystemRolleByName but on the Firmenrolle table; null when no row
		// matches.
		final List<Firmenrolle> sr = getAll(Firmenrolle.class, "name ='" + escapeSqlLiteral(name) + "'", null);
		if (sr.size() > 0) {
			return sr.get(0);
		}
		return null;
	}

	/**
	 * Creates an element with no parent column set; processModulAbbildNode uses it only for root
	 * elements, while child elements are created through the parent's own
	 * createOberflaechenelement.
	 */
	public Oberflaechenelement createOberflaechenelement(final String name, final String eindeutigerName, final String beschreibung) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("name", name);
		attributes.put("eindeutiger_name", eindeutigerName);
		attributes.put("beschreibung", beschreibung);
		return (Oberflaechenelement) getObject(createObject(Oberflaechenelement.class, attributes));
	}

	/**
	 * On the server the cached image set is cleared under its lock, so the next getSystemAbbild
	 * rebuilds it, and each system role's bit combination is reset. On a client only the
	 * server-side state is reset; this instance's own cached set is left as it is.
	 */
	public void resetSystemAbbild() {
		if (isServer()) {
			synchronized (systemAbbildLock) {
				this.systemAbbild = null;
			}

			for (final Systemrolle systemrolle : getAllSystemrollen()) {
				systemrolle.resetBitCombination();
			}
		}
		else {
			executeOnServer();
		}
	}

	/**
	 * Merges one UIElement node and its subtree into the stored tree, recursing depth-first. Each
	 * change is logged as a five-entry list [fullID, name, description, unique name, flag], where
	 * the flag is "false" for an added element, "true" for a deleted one and "" for an ancestor
	 * that only gives the path. For root nodes a second pass then removes stored elements that no
	 * longer appear in the XML.
	 */
	private void processModulAbbildNode(final Node node, final Oberflaechenelement parent,
			final List<List<String>> geloeschteOfeListe, final List<List<String>> hinzugefuegteOfeListe) {
		// The full ID is the parent's full ID, a dot and this node's id attribute, so a node with
		// id F_Bewertung under M_KDM yields M_KDM.F_Bewertung.
		final String fullID = (parent != null ? parent.getFullID() + "." : "") + node.getAttributes().getNamedItem("id").getNodeValue();
		log.debug("processModulAbbildNode {}", fullID);

		Oberflaechenelement oElement = getOberflaechenElementByID(fullID);

		final Node displayNameNode = node.getAttributes().getNamedItem("displayName");
		String displayName = null;

		if (displayNameNode != null) {
			displayName = displayNameNode.getNodeValue();
		}
		final Node displayDescriptionNode = node.getAttributes().getNamedItem("description");
		// Defaults to an empty string, so an existing element whose node has no description
		// attribute gets its stored description cleared below.
		String description = "";

		if (displayDescriptionNode != null) {
			description = displayDescriptionNode.getNodeValue();
		}

		// No stored element matches: create one, using the id attribute as display name when
		// displayName is missing, and record it in the added list.
		if (oElement == null) {
			if (displayName == null) {
				displayName = node.getAttributes().getNamedItem("id").getNodeValue();
			}

			if (parent == null) {
				oElement = createOberflaechenelement(displayName, node.getAttributes().getNamedItem("id").getNodeValue(), description);
				log.error("Create Root-UI-Element: {}", oElement.getFullID());

				// A root element has no ancestors, so a single entry flagged "false" is enough.
				List<String> list = new LinkedList<String>();
				list.add(oElement.getFullID());
				list.add(oElement.getName());
				list.add(oElement.getBeschreibung());
				list.add(oElement.getEindeutigerName());
				list.add("false");

				hinzugefuegteOfeListe.add(list);
			}
			else {
				oElement = parent.createOberflaechenelement(displayName, node.getAttributes().getNamedItem("id").getNodeValue(), description);
				log.error("Create Child-UI-Element: {}", oElement.getFullID());

				Oberflaechenelement ofe = oElement;

				// Walks from the new element up to the root so the change log can rebuild the full
				// path of each added element.
				while(ofe != null) {
					List<String> list = new LinkedList<String>();
					list.add(ofe.getFullID());
					list.add(ofe.getName());
					list.add(ofe.getBeschreibung());
					list.add(ofe.getEindeutigerName());
					// isDeleted
					list.add("");

					// For the new element itself, an entry for the same element that was recorded
					// earlier as a mere path ancestor (flag "") is removed before the entry
					// flagged "false" is added.
					if (ofe.equals(oElement)) {
						// Wenn es das hinzugefügte Objekt ist wird es nochmal (mit isWurde)hinzugefügt und ggf zuvor noch gelöscht

						if (hinzugefuegteOfeListe.contains(list)) {
							hinzugefuegteOfeListe.remove(hinzugefuegteOfeListe.indexOf(list));
						}

						list.set(4, "false");
						hinzugefuegteOfeListe.add(list);
					}
					else {
						// An ancestor is first checked against an entry flagged "false", meaning
						// it was itself added in this import; only when no such entry exists is it
						// appended with the neutral flag "".
						list.set(4, "false");
						if ( !hinzugefuegteOfeListe.contains(list) ) {
							list.set(4,"");
							hinzugefuegteOfeListe.add(list);
						}
					}
					ofe = ofe.getParent();
				}

				// After the walk the new element is appended once more with flag "false".
				List<String> list = new LinkedList<String>();
				list.add(oElement.getFullID());
				list.add(oElement.getName());
				list.add(oElement.getBeschreibung());
				list.add(oElement.getEindeutigerName());
				list.add("false");

				hinzugefuegteOfeListe.add(list);
			}
		}
		else {
			// For an existing element, the name is overwritten only when displayName is given. The
			// unique name is reset to the node's id, which can change its letter case because the
			// lookup matches case-insensitively.
			if(displayName != null) {
				oElement.setName(displayName);
			}
			oElement.setBeschreibung(description);
			oElement.setEindeutigerName(node.getAttributes().getNamedItem("id").getNodeValue());
		}

		// Only elements under the M_SKM prefix are marked as system-image elements here; other
		// elements keep whatever flag they already have.
		if (fullID.startsWith("M_SKM") && oElement != null) {
			oElement.setIsSystemabbildelement(true);
		}

		// Children are merged before the deletion pass below, so elements created in this import
		// exist before the stored tree is compared with the document.
		for(int i = 0; i < node.getChildNodes().getLength(); i++) {
			final Node child = node.getChildNodes().item(i);
			final String nodeName = child.getNodeName();
			if("UIElement".equalsIgnoreCase(nodeName)) {
				processModulAbbildNode(child, oElement, geloeschteOfeListe, hinzugefuegteOfeListe);
			}
		}

		// The deletion pass runs only for a root node that has more than one DOM child (whitespace
		// text nodes count) and is not the leaf-only M_MLE case. It walks the stored subtree with
		// a stack and looks up each element's path in the whole document.
		if (parent == null && node.getChildNodes().getLength() > 1 && !isMLEContextModulabbildId(node)) {
			final XPathFactory xPathFactory = XPathFactory.newInstance();
			final XPath xPath = xPathFactory.newXPath();

			final Oberflaechenelement oe = getOberflaechenElementByID(node.getAttributes().getNamedItem("id").getNodeValue());
			if (oe != null) {
				final Stack<Oberflaechenelement> oberflaechenElemente = new Stack<Oberflaechenelement>();
				oberflaechenElemente.push(oe);

				while(!oberflaechenElemente.isEmpty()) {
					final Oberflaechenelement current = oberflaechenElemente.pop();
					final String selectionString = makeXPathSelectionString(current.getFullID());

					try {
						// The XPath is evaluated against the owner document, not the current node,
						// because makeXPathSelectionString builds an absolute path starting at
						// /Module.
						final Node selectedNode = (Node) xPath.evaluate(selectionString, node.getOwnerDocument(), XPathConstants.NODE);
						if (selectedNode == null) {
							log.error("Deleting UI-Element: {}", current.getFullID());

							Oberflaechenelement ofe = current;

							while(ofe != null) {
								List<String> list = new LinkedList<String>();
								list.add(ofe.getFullID());
								list.add(ofe.getName());
								list.add(ofe.getBeschreibung());
								list.add(ofe.getEindeutigerName());
								// isDeleted
								list.add("");

								// The deleted element is handled like an added one in the walk
								// above: an earlier ancestor entry with flag "" for it is removed,
								// and an entry flagged "true" is appended.
								if (ofe.equals(current)) {
									// Wenn es das gelöschte Objekt ist wird es nochmal (mit isWurde)gelöscht und ggf zuvor noch hinzugefügt

									if (geloeschteOfeListe.contains(list)) {
										geloeschteOfeListe.remove(geloeschteOfeListe.indexOf(list));
									}

									list.set(4,"true");
									geloeschteOfeListe.add(list);
								}
								else {
									list.set(4,"true");
									if ( !geloeschteOfeListe.contains(list) ) {
										list.set(4,"");
										geloeschteOfeListe.add(list);
									}
								}
								ofe = ofe.getParent();
							}

							// The recursive list starts with current itself, so current gets one
							// more "true" entry, followed by one for each of its descendants.
							final List<Oberflaechenelement> ofeChildren = getOberflaechenelementeChildrenRecursive(Arrays.asList(current));
							for (Oberflaechenelement ofe2 : ofeChildren) {
								List<String> list = new LinkedList<String>();
								list.add(ofe2.getFullID());
								list.add(ofe2.getName());
								list.add(ofe2.getBeschreibung());
								list.add(ofe2.getEindeutigerName());
								list.add("true");

								geloeschteOfeListe.add(list);
							}

							// Removal happens after the entries are built, since they read the
							// element's name, description and parent. Its children are not pushed
							// on the stack, because the whole subtree was already logged as
							// deleted.
							current.removeFromSystem();
						}
						else {
							// The element is still present in the XML, so its stored children are
							// queued for the same check.
							oberflaechenElemente.addAll(current.getChildren());
						}
					} catch (final XPathExpressionException e) {
						// A failed XPath evaluation is only logged; the loop goes on with the next
						// element on the stack.
						log.error("Caught Exception", e);
					}
				}
			}
		}
	}

	/**
	 * True only when the node's id is M_MLE (ignoring case) and none of its child nodes has
	 * children of its own, so every nested UIElement is a leaf. In that case the caller skips the
	 * deletion pass; a null node gives false.
	 */
	private boolean isMLEContextModulabbildId(final Node node) {
		if (node != null) {
			final String abbildId = node.getAttributes().getNamedItem("id").getNodeValue();
			if ("M_MLE".equalsIgnoreCase(abbildId)) {
				final NodeList childNodes = node.getChildNodes();
				for (int i = 0; i < childNodes.getLength(); i++) {
					final Node item = childNodes.item(i);
					if (item.getChildNodes() != null && item.getChildNodes().getLength() > 0) {
						return false;
					}
				}
				return true;
			}

		}
		return false;
	}

	private String makeXPathSelectionString(final String modulabbildId) {
		String ret = "/Module";

		String[] split = modulabbildId.split("\\.");
		// String.split drops trailing empty strings, so an ID ending in a dot gets one empty
		// segment appended again; the path then ends with a step that matches an empty id.
		if (modulabbildId.endsWith(".")) {
			String[] tmp = new String[split.length + 1];
			System.arraycopy(split, 0, tmp, 0, split.length);
			tmp[tmp.length - 1] = "";
			split = tmp;
		}

		// translate lowercases the id attribute for ASCII letters A to Z, and each segment is
		// lowercased in Java, so ids are compared without regard to the case of those letters.
		final String translator = "translate(@id, 'ABCDEFGHIJKLMNOPQRSTUVWXYZ', 'abcdefghijklmnopqrstuvwxyz')";

		for(final String string : split) {
			ret += "/UIElement[" + translator + "='" + string.toLowerCase() + "']";
		}
		return ret;
	}

	/**
	 * Cache from the exact full-ID string passed in to the element's database id; getObject
	 * resolves the id to the current object on each lookup.
	 */
	private final Map<String, Long> oberflaechenelemente = new HashMap<String, Long>();

	/**
	 * Resolves a dotted full ID to an element, using the cache first. On the server, the first
	 * segment is matched against the root elements by unique name, ignoring case, and each later
	 * segment is resolved with getChild on the element found so far. A client asks the server
	 * instead.
	 */
	public Oberflaechenelement getOberflaechenElementByID(final String id) {
		Long elementId = oberflaechenelemente.get(id);

		if (elementId == null) {
			Oberflaechenelement element = null;

			if (isServer()) {
				final List<String> parts = Arrays.asList(id.split("\\."));
				for(final String string : parts) {
					if (element == null) {
						for (Oberflaechenelement o : getRootOberflaechenelemente()) {
							if (o.getEindeutigerName().equalsIgnoreCase(string)) {
								element = o;
								break;
							}
						}
					}
					else {
						element = element.getChild(string);
					}
				}
			}
			else {
				element = executeOnServer(id);
			}
			// Only hits are cached, so an unknown ID is looked up again on every call;
			// resetOberflaechenElement removes stale entries.
			if (element != null) {
				elementId = element.getId();
				oberflaechenelemente.put(id, elementId);
			}
		}
		if (elementId == null) {
			return null;
		}
		return (Oberflaechenelement) getObject(elementId);
	}

	/**
	 * Liest Modulabbild ein
	 */
	public List<List<List<String>>> applyModulabbild(final String xmlFile) throws ParserConfigurationException,
			SAXException, IOException {
		// The XML string is parsed on the server. Its returned list holds the deleted entries at
		// index 0 and the added entries at index 1, which is the argument order
		// createXmlForSabChanges expects.
		if (!isServer()) {
			return executeOnServer(xmlFile);
		}
		log.info("+---> Start Modulabbild hochladen (Server)...");

		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Externe Entitäten beim Einlesen nicht auflösen
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		final DocumentBuilder builder = factory.newDocumentBuilder();

		// The string is encoded to UTF-8 bytes and decoded again before a StringReader feeds it to
		// the parser.
		final Document doc = builder.parse(new InputSource(new StringReader(new String(xmlFile.getBytes("UTF-8"), "UTF-8"))));

		// Takes the document's first child node as the Module element whose UIElement children are
		// the module roots.
		final Node moduleNode = doc.getChildNodes().item(0);

		// Die liste mit der Informationen für die Erzeugung des System Abbild XML-Files
		List<List<String>> geloeschteOfeListe = new LinkedList<List<String>>();

		// Die liste mit der Informationen für die Erzeugung des System Abbild XML-Files
		List<List<String>> hinzugefuegteOfeListe = new LinkedList<List<String>>();

		// Iterate over all Modules (M_...)
		for(int i = 0; i < moduleNode.getChildNodes().getLength(); i++) {
			// Child node names are compared ignoring case, so text and other non-UIElement nodes
			// are skipped while uielement is accepted.
			final Node child = moduleNode.getChildNodes().item(i);
			final String nodeName = child.getNodeName();
			if("UIElement".equalsIgnoreCase(nodeName)) {
				processModulAbbildNode(child, null, geloeschteOfeListe, hinzugefuegteOfeListe);
			}
		}

		// After the tree has changed, the cached image set and the roles' bit combinations are
		// reset so they are rebuilt from the new tree.
		resetSystemAbbild();

		// Writes the current time under the system-image timestamp key in the server's
		// configuration.
		getDataServer().setKonfigToCurrentTime("emps-server.systemabbildTime");

		//relevante Daten von geloeschteOfeListe und hinzugefuegteOfeListe
		List<List<List<String>>> list = new LinkedList<List<List<String>>>();
		// Deleted entries first, then added entries.
		list.add(geloeschteOfeListe);
		list.add(hinzugefuegteOfeListe);

		log.info("+---> Ende Modulabbild hochladen (Server)...");

		return list;
	}

	/**
	 * Erzeugt ein xml alá Modulabbild für Logging
	 *
	 * @param geloeschteOfeListe
	 * @param hinzugefuegteOfeListe
	 * @return
	 */
	public String createXmlForSabChanges(List<List<String>> geloeschteOfeListe, List<List<String>> hinzugefuegteOfeListe) {
		// Rebuilds a Module/UIElement tree from the change lists, merging shared path segments
		// into one node, and returns it as an XML string. Deleted entries are processed before
		// added ones, so when both lists contain the same full ID the attributes written last come
		// from the added entry.
		if (!isServer()) {
			return executeOnServer(geloeschteOfeListe, hinzugefuegteOfeListe);
		}
		log.info("+---> Start Änderunglog erzeugen (Server)...");

		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			final DocumentBuilder builder = factory.newDocumentBuilder();

			final Document doc = builder.newDocument();
			final Element rootElement = doc.createElement("Module");
			doc.appendChild(rootElement);
			Element aktuellesElement = rootElement;

			List<List<String>> ofeListe = new LinkedList<List<String>>();
			// Concatenation keeps the order of both lists; empty or null inner lists are skipped
			// below.
			ofeListe.addAll(geloeschteOfeListe);
			ofeListe.addAll(hinzugefuegteOfeListe);

			for (List<String> list : ofeListe) {
				if (list != null && !list.isEmpty()) {

					//fullID nach "." trennen, um das XML File zu erzeugen
					final String[] fullIdArray = list.get(0).split("[.]");

					// Empty segments, for example from a doubled dot, are skipped, so they create
					// no node.
					for(final String id : fullIdArray) {
						if(id != null && !id.equals("")) {
							//existiert die id schon an dieser stelle?
							NodeList children = aktuellesElement.getChildNodes();
							Element childElement = null;
							// Searches only the direct element children of the current node for
							// one whose id matches the segment; when several match, the last one
							// wins.
							for(int i = 0; i < children.getLength(); i++) {
								final Node child = children.item(i);
								if(child instanceof Element) {
									// Unlike the XPath used during import, this comparison is
									// case-sensitive, so M_KDM and m_kdm become separate nodes.
									if(child.getAttributes().getNamedItem("id").getNodeValue().equals(id)) {
										childElement = (Element)child;
									}
								}
							}
							//nein -> hinzuf\u00fcgen und aktuelles Element setzen
							if(childElement == null) {
								final Element newElement = doc.createElement("UIElement");
								newElement.setAttribute("id", id);

								// aktualisiere element
								aktuellesElement = (Element)aktuellesElement.appendChild(newElement);
							}
							//ja -> als neues Element setzen
							else {
								aktuellesElement = childElement;
							}

							// Falls das hinzugefügte/gelöschte Object erreicht wurde
							if (fullIdArray[fullIdArray.length - 1].equals(id)) {
								// Attributes are written whenever the segment equals the last
								// segment of the full ID; index 4 of the entry becomes
								// wurdeGeloescht, holding "true", "false" or "".
								aktuellesElement.setAttribute("displayName", list.get(1));
								aktuellesElement.setAttribute("description", list.get(2));
								aktuellesElement.setAttribute("wurdeGeloescht", list.get(4));
								aktuellesElement.setAttribute("fullID", list.get(0));
							}
						}
					}
					//current Element wieder auf Root setzen
					aktuellesElement = rootElement;
				}
			}

			// nun das Document in ein Xml-File konvertieren und als String zurückgeben
			final TransformerFactory tf = TransformerFactory.newInstance();
			final Transformer transformer = tf.newTransformer();
			// Sets the declared output encoding; the bytes are then turned into a String with the
			// platform default charset.
			transformer.setOutputProperty("encoding", "ISO-8859-1");
			final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(doc), new StreamResult(outputStream));

			return new String(outputStream.toByteArray());
		}
		catch (Exception e) {
			// Any failure while building or transforming yields null after logging, and the
			// finally block still logs the end marker.
			log.error("Caught Exception", e);
			return null;
		}
		finally {
			log.info("+---> Ende Änderunglog erzeugen (Server)...");
		}
	}

	/**
	 * Collects lowercased full IDs of the visible tree into whereToPut, starting at the roots when
	 * oe is null. A module or function is included only when its system-image flag is set, and an
	 * excluded element's whole subtree is skipped as well; other element kinds are always included
	 * and descended into.
	 */
	private void getAbbild(Oberflaechenelement oe, Set<String> whereToPut) {
		List<Oberflaechenelement> children = Collections.emptyList();
		if(oe == null) {
			children = getRootOberflaechenelemente();
		}
		else {
			boolean add = true;
			if(oe.isModul() || oe.isFunktion()) {
				add = oe.getIsSystemabbildelement();
			}
			if(add) {
				whereToPut.add(oe.getFullID().toLowerCase());
				children = oe.getChildren();
			}
		}

		for(Oberflaechenelement kind : children) {
			getAbbild(kind, whereToPut);
		}
	}

	/**
	 * Cached result of getSystemAbbild; null means it must be rebuilt. All reads and writes go
	 * through systemAbbildLock.
	 */
	private Set<String> systemAbbild = null;
	private final Object systemAbbildLock = new Object();
	/**
	 * Guards the one-time bulk load of all elements and their dependencies on the server; it is
	 * set before loading and never reset.
	 */
	private boolean allOberflaechenelementeInitialized = false;
	/**
	 * Static progress counter for createRecursiveOberflaechenelementElemente;
	 * createNodesForSreExport sets it to zero before each export.
	 */
	public static int countOFE;

	/**
	 * Returns the cached set of lowercased full IDs, building it on first use while holding the
	 * lock. On the server, all elements and their dependencies are loaded into the cache once
	 * before the tree walk; a client copies the server's set. Callers get the same shared set
	 * instance until resetSystemAbbild clears it.
	 */
	public Set<String> getSystemAbbild() {
		final Set<String> result;
		synchronized (systemAbbildLock) {
			if (systemAbbild == null) {
				if (isServer()) {
					if (!allOberflaechenelementeInitialized) {
						allOberflaechenelementeInitialized = true;
						initializeAllObjects(Arrays.<Class> asList(Oberflaechenelement.class));
						initializeAllDependencies(Oberflaechenelement.class, Oberflaechenelement.class, Arrays.asList("%c.name"));
					}
					// A TreeSet keeps the IDs sorted and free of duplicates.
					systemAbbild = new TreeSet<String>();
					getAbbild(null, systemAbbild);
				}
				else {
					systemAbbild = executeOnServer();
				}
			}
			result = systemAbbild;
		}

		return result;
	}

	/**
	 * Fügt eine Firmenrolle hinzu, falls ihr Name noch nicht existiert und ihre Priorität
	 * für den Systemrollentyp noch frei ist.
	 *
	 * @return Falls nicht null wurde diese Firmenrolle angelegt.
	 */
	public Firmenrolle createAndGetFirmenrolle(final Systemrolle systemRolle, final String name, final long prioritaet, final boolean isErpRolle,
			final boolean isZuweisbar) {
		// Delegates with priority adjustment turned off, so a priority that is already taken makes
		// creation fail with null.
		final boolean prioritaetEvtlAnpassen = false;
		return createAndGetFirmenrolle(systemRolle, name, prioritaet, isErpRolle, isZuweisbar, prioritaetEvtlAnpassen);
	}

	/**
	 * Legt eine Firmenrolle an.
	 *
	 * @param prioritaetEvtlAnpassen
	 * 			auf true setzen falls bei bereits vergebener Priorität die nächstmögliche gefunden werden soll.
	 *
	 * @return null falls:
	 * 		der Name der Firmenrolle bereits existiert,
	 * 		kein Name angegeben wurde,
	 * 		die Priorität bereits vergeben ist oder
	 * 		für diesen Typ keine freie Priorität mehr gefunden wurde
	 */
	public Firmenrolle createAndGetFirmenrolle(final Systemrolle systemrolle, final String name
									, long prioritaet, final boolean isErpRolle
									, final boolean isZuweisbar, boolean prioritaetEvtlAnpassen ) {
		// Validates the name, then checks the priority against all firm roles of the same
		// system-role type, and finally creates the row. A client forwards the whole call to the
		// server.
		if (!isServer())
			return executeOnServer(systemrolle, name, prioritaet, isErpRolle, isZuweisbar, prioritaetEvtlAnpassen);
		else {
			//Liste mit allen Firmenrollen angelegt
			List<Firmenrolle> firmenrolleList = getAllFirmenrollen();

			//Exception bei fehlerhafter Namensvergabe
			// falls:
			// - Name nicht angegeben
			// - Name bereits vergeben
			if(name == null || name.equals("")) {
				log.error("FEHLER: Dataserver.java ---> createAndGetFirmenrolle(Systemrolle,String,long,boolean,boolean):\n"
						+ "\t" + "Die Firmenrolle konnte nicht erstellt werden!\n"
						+ "\t" + "Es muss ein Name angegeben werden!!!" );

				return null;
			}
			else {	// Name ist existiert schon?
				// Name uniqueness is checked case-sensitively across all firm roles, whatever
				// their type.
				for(Firmenrolle firmenrolle : firmenrolleList) {
					if(firmenrolle.getName().equals(name) ) {
						log.error("FEHLER: Dataserver.java ---> createAndGetFirmenrolle(Systemrolle,String,long,boolean,boolean):\n"
										+ "\t" + "Die Firmenrolle konnte nicht erstellt werden!\n"
										+ "\t" + "Der Name der Firmenrolle existiert bereits!" );

						return null;
					}
				}
			}

			// Ermittle alle Firmenrollen des Types
			firmenrolleList = getFirmenrollenOfSystemrollenTypen(null, systemrolle.getSystemrollenTypEnum());

			// Erzeuge anhand aller Firmenrollen einer Systemrollentyps eine Liste welche alle Prioritäten aller Rollen des Systemrollentyps enthält.
			List<Long> prioList = new LinkedList<Long>();
			// Collects the priorities already used by firm roles of this role's type; priority
			// uniqueness is only enforced within that type.
			for(Firmenrolle firmenrolle : firmenrolleList) {
				prioList.add(firmenrolle.getPrioritaet());
			}

			// With adjustment on, a taken priority is first moved upward to the next free value.
			// For example, when 5, 6 and 7 are taken, 5 becomes 8. If the search runs past 256 and
			// that value is still taken, the fallback below is used.
			if(prioritaetEvtlAnpassen) {
				final Long altePrioritaet = prioritaet;
				Long neuePrioritaet = prioritaet;
				boolean prioGefunden = true;

				//wenn für die Firmenrolle bereits eine Priorität vergeben ist
				if(prioList.contains(neuePrioritaet) ) {
					// nächste freie Priorität oberhalb suchen
					while(prioList.contains(neuePrioritaet) ){
						// Increments while the value is at most 256, so 257 is the highest value
						// the upward search can return.
						if(neuePrioritaet <= 256L)
							neuePrioritaet = neuePrioritaet + 1L;
						else {
							prioGefunden = false;
							break;
						}
					}
				}

				// Wurde keine Priorität gefunden, so werden nach und nach alle vorgehenden überprüft.
				//Sind alle belegt wird null zurückgegeben.
				if(!prioGefunden) {
					// The fallback scans from 1 upward and returns the first free value below the
					// requested one. It reaches this point only when every value from the
					// requested one up to 257 is taken, so hitting a taken value above the
					// requested priority means none is free and null is returned. For example,
					// with old priority 250 and 1 to 3 taken, the result is 4.
					neuePrioritaet = 1L;	// Priorität auf Minimum setzen
					while(prioList.contains(neuePrioritaet) ) {
						if(neuePrioritaet > altePrioritaet) {
							log.error("FHELER: DataServer.java ---> createAndGetFirmenrolle(Systemrolle,String,long,boolean,boolean):\n"
												+ "\t" + "Die Firmenrolle konnte nicht erstellt werden!\n"
												+ "\t" + "Für diesen Typ sind bereits alle Prioritaeten vergeben!!!" );

							return null;
						}
						else
							neuePrioritaet = neuePrioritaet + 1L;
					}
				}
				//ansonsten schreibe die neue Priorität um.
				prioritaet = neuePrioritaet;
			}
			else {
				// Without adjustment a taken priority is refused outright.
				if(prioList.contains(prioritaet) ) {
					log.error("FHELER: DataServer.java ---> createAndGetFirmenrolle(Systemrolle,String,long,boolean,boolean):\n"
											+ "\t" + "Die Firmenrolle konnte nicht erstellt werden!\n"
											+ "\t" + "Die Prioritaet ist bereits vergeben!!!" );

					return null;
				}
			}

			// The Systemrolle object itself is passed as the value of the systemrolle_id column.
			final Map<String, Object> attributes = new HashMap<String, Object>();

			attributes.put("systemrolle_id", systemrolle);
			attributes.put("name", name);
			attributes.put("prioritaet", prioritaet);
			attributes.put("is_erp_rolle", isErpRolle);
			attributes.put("is_zuweisbar", isZuweisbar);
			return (Firmenrolle) getObject(createObject(Firmenrolle.class, attributes));
		}
	}

	/**
	 * Sucht zu jedem der Systemrollentypen die komplette Liste an zugehörigen Firmenrollen
	 * und vereint die Listen. Duplikate sind hierbei <b>nicht</b> ausgeschlossen.
	 *
	 * @param zuweisbar optional
	 * 			darf null sein und lässt dann diese Suchbedingung weg,
	 * 			ansonsten wird nach dem Flag is_zuweisbar gefiltert
	 * @param systemrollenTypen
	 * @return
	 */
	public List<Firmenrolle> getFirmenrollenOfSystemrollenTypen(Boolean zuweisbar, final List<SystemrollenTyp> systemrollenTypen) {
		// Concatenates the per-type results in the order of the list; each part is sorted by
		// priority on its own, and a type given twice yields its roles twice.
		final List<Firmenrolle> list = new ArrayList<Firmenrolle>();

		for (SystemrollenTyp systemrollenTyp : systemrollenTypen) {
			list.addAll(getFirmenrollenOfSystemrollenTypen(zuweisbar, systemrollenTyp));
		}
		return list;
	}
	/**
	 *
	 * Vgl. {@link #getFirmenrollenOfSystemrollenTypen(Boolean, List)} für weitere Dokumentation.
	 * <br><br>
	 * Dies hier ist eine Convenience Methode, welche lediglich die Erzeugung der Systemrollen-Typen-List einspart.
	 *
	 */
	public List<Firmenrolle> getFirmenrollenOfSystemrollenTypen(Boolean zuweisbar, final SystemrollenTyp... systemrollenTypen) {

		// Builds a quoted, comma-separated list of enum names, for example 'A','B', for the SQL IN
		// clause.
		String systemrollenTypenString = "";
		for (SystemrollenTyp systemrollenTyp : systemrollenTypen) {
			systemrollenTypenString += "'" + systemrollenTyp.name() + "',";
		}

		// No types given, so an empty immutable list is returned without a query.
		if (systemrollenTypenString.isEmpty()) {
			return Collections.<Firmenrolle>emptyList();
		}

		// Cuts off the trailing comma left by the loop.
		systemrollenTypenString = systemrollenTypenString.substring(0,
				systemrollenTypenString.length() - 1);
		String selection = "";
		// When zuweisbar is set, its Boolean is appended as the literal true or false, giving for
		// types A and B: systemrolle_id = systemrolle.id AND (systemrollen_typ IN ('A','B') and
		// is_zuweisbar = true).
		if (zuweisbar != null){
			selection = "systemrolle_id = systemrolle.id"
					+ " AND ("
					+ "systemrollen_typ"
					+ " IN (" + systemrollenTypenString + ")"
					+ " and is_zuweisbar = " + zuweisbar + ")";
		}
		else {
			selection = "systemrolle_id = systemrolle.id"
					+ " AND "
					+ "systemrollen_typ"
					+ " IN (" + systemrollenTypenString + ")";
		}

		// Firm roles are joined with system roles so that the condition can filter on the system
		// role's type column; the result is sorted by prioritaet.
		return getAll(Firmenrolle.class, Arrays.<Class>
				asList(Firmenrolle.class,Systemrolle.class),
				selection,
				Arrays.asList("prioritaet"));
	}

	/**
	 * Berechtigungen revidieren
	 *
	 */
	public void rechteAendern(final Systemrolle systemrolle, List<Oberflaechenelement> oberflaechenelementList, final int right, final int vererbungsArt) {
		// Sets a role's right on each given element and then applies it to descendants according
		// to vererbungsArt. Mode 0 only spreads downgrades, mode 1 spreads changes selectively,
		// and any other value overwrites all descendants. Rights are capped by each descendant's
		// global maximum right, and elements locked for the role's type are skipped.
		if (!isServer()) {
			executeOnServer(systemrolle, oberflaechenelementList, right, vererbungsArt);
		}
		else {
			// Local codes: 0 is no right, 1 read, 2 write, 4 read without execute; the inheritance
			// modes are 0 and 1, and any other value is treated as full inheritance.
			final int KEINE_VERERBUNG = 0;
			final int TEILVERERBUNG = 1;

			final int KEIN_RECHT = 0;
			final int LESERECHT = 1;
			final int SCHREIBRECHT = 2;
			final int LESERECHT_KEIN_AUSFUEHRRECHT = 4;

			int newRight = right;

			// Für den ServerSideScripting Report soll der Haken LR-A umgesetzt werden als Hintergrundrecht LESERECHT
			if(right == LESERECHT_KEIN_AUSFUEHRRECHT) {
				// Code 4 is stored as read, and the flag right == 4 is passed to every setRecht
				// call so that setRecht can write 0 on actions and 1 elsewhere.
				newRight = LESERECHT;
			}

			// Vom Client können auch IDs statt Objekten übergeben werden
			if (!oberflaechenelementList.isEmpty() && ((List<?>) oberflaechenelementList).get(0) instanceof Long) {
				// Only the first entry is checked: when it is a Long, the whole list is treated as
				// element ids and replaced by a lazy list of the matching elements.
				@SuppressWarnings("unchecked")
				final List<Long> ids = (List<Long>) (List<?>) oberflaechenelementList;
				oberflaechenelementList = getLazyList(Oberflaechenelement.class, ids);
			}

			for (final Oberflaechenelement selectedOberflaechenelement : oberflaechenelementList) {
				// The previous right of the selected element (0 when it has no right record)
				// decides below how far the change spreads.
				int altesRecht = KEIN_RECHT;

				// Both branches set the new right on the selected element; only the first also
				// reads the old value.
				if (selectedOberflaechenelement.getRecht(systemrolle) != null) {
					altesRecht = selectedOberflaechenelement.getRecht(systemrolle).getRecht();
					setRecht(selectedOberflaechenelement, systemrolle, newRight, right == LESERECHT_KEIN_AUSFUEHRRECHT);
				}
				else {
					setRecht(selectedOberflaechenelement, systemrolle, newRight, right == LESERECHT_KEIN_AUSFUEHRRECHT);
				}

				// keine Vererbung
				if (vererbungsArt == KEINE_VERERBUNG) {
					// Without inheritance, descendants change only on a downgrade: any right to
					// none sets them all to 0 (creating records where missing), and write to read
					// lowers only those with write. Every other transition stops after the
					// selected element.
					int neuesRecht = KEIN_RECHT;

					if ((altesRecht != KEIN_RECHT && newRight == KEIN_RECHT)) {
						neuesRecht = KEIN_RECHT;
					}
					else if ((altesRecht == SCHREIBRECHT && newRight == LESERECHT)) {
						neuesRecht = LESERECHT;
					}
					else {continue; }


					// The recursive list includes the selected element itself, so setRecht may run
					// on it again with the derived value.
					final List<Oberflaechenelement> ofeList = getOberflaechenelementeChildrenRecursive(Arrays.asList(selectedOberflaechenelement));
					for (final PersistentEMPSObject object : ofeList) {
						final Oberflaechenelement oberflaechenelement = (Oberflaechenelement) object;

						// An element locked for this role's type keeps its right unchanged.
						if (isGesperrt(systemrolle, oberflaechenelement)) {
							continue;
						}

						final XSystemrolleOberflaechenelement xso = oberflaechenelement.getRecht(systemrolle);

						if (xso != null) {
							// On a write-to-read downgrade only descendants that hold write are
							// lowered; on a downgrade to none every existing record is set to 0.
							if ((neuesRecht == LESERECHT && xso.getRecht() == SCHREIBRECHT) || neuesRecht == KEIN_RECHT) {
								setRecht(xso.getOberflaechenelement(), xso.getSystemrolle(), neuesRecht, right == LESERECHT_KEIN_AUSFUEHRRECHT);
							}
						}
						else {
							if (neuesRecht == KEIN_RECHT) {
								setRecht(oberflaechenelement, systemrolle, neuesRecht, right == LESERECHT_KEIN_AUSFUEHRRECHT);
							}
						}
					}
				} // teil-vererbung
				else if (vererbungsArt == TEILVERERBUNG){
					// Partial inheritance: every descendant except the selected element is
					// considered, bounded by its own global maximum right theRecht.
					List<Oberflaechenelement> ofeList = getOberflaechenelementeChildrenRecursive(Arrays.asList(selectedOberflaechenelement));
					for (PersistentEMPSObject object : ofeList) {

						if (object != selectedOberflaechenelement) {
							final Oberflaechenelement oberflaechenelement = (Oberflaechenelement) object;

							int theRecht = oberflaechenelement.getGlobalesMaximalRecht();

							if (isGesperrt(systemrolle, oberflaechenelement)) {
								continue;
							}

							XSystemrolleOberflaechenelement xso = oberflaechenelement.getRecht(systemrolle);

							if (xso != null) {
								// Upgrade from read to write: a descendant holding read is raised
								// to write only if its global maximum allows write. With a maximum
								// of read it is set to read again, and descendants already at
								// another value are left alone.
								if (newRight == SCHREIBRECHT && altesRecht == LESERECHT) {
									if (xso.getRecht() == LESERECHT) {
										if (theRecht == SCHREIBRECHT) {
											// Ein Unterknoten von Oberknoten mit rechte 2 wird auf Recht 2 gesetzt, falls Unterknoten recht 1 besitzt
											setRecht(xso.getOberflaechenelement(), xso.getSystemrolle(), newRight, right == LESERECHT_KEIN_AUSFUEHRRECHT);
										}
										else if (theRecht == LESERECHT) {
											// Falls max. Recht 1 ist und min. gesetztes Recht 1 war, dann wird der Wert auf 1 gesetzt
											setRecht(xso.getOberflaechenelement(), xso.getSystemrolle(), LESERECHT, right == LESERECHT_KEIN_AUSFUEHRRECHT);
										}
									}
								}
								else if (newRight == LESERECHT && altesRecht == SCHREIBRECHT) {
									// Downgrade from write to read: only descendants holding write
									// are lowered, and only when their global maximum is at least
									// read.
									if (xso.getRecht() == SCHREIBRECHT) {
										if (theRecht >= LESERECHT) {
											// Ein Unterknoten von Oberknoten mit rechte 1 wird auf Recht 1 gesetzt, falls Unterknoten recht 2 besitzt
											setRecht(xso.getOberflaechenelement(), xso.getSystemrolle(), newRight, right == LESERECHT_KEIN_AUSFUEHRRECHT);
										}
									}
								}
								else {
									// Any other transition sets the new right when the maximum
									// allows it, otherwise caps it at read when the maximum is
									// read. For example, new right 2 with maximum 1 gives 1, and
									// with maximum 0 nothing changes.
									if (theRecht >= newRight) {
										setRecht(xso.getOberflaechenelement(), xso.getSystemrolle(), newRight, right == LESERECHT_KEIN_AUSFUEHRRECHT);
									}
									else {
										// TODO: Ne Fehlermeldung feuern, dass der Wert größer max. Recht (=theRecht) ist
										if (theRecht == LESERECHT && newRight >= LESERECHT) {
											setRecht(xso.getOberflaechenelement(), xso.getSystemrolle(), LESERECHT, right == LESERECHT_KEIN_AUSFUEHRRECHT);
										}
									}
								}
							}
							else { // falls keine xs-Objekte vorhanden sind
								// Descendants without a right record get one only on transitions
								// other than the read and write swaps, with the same capping as
								// above.
								if (!((newRight == SCHREIBRECHT && altesRecht == LESERECHT) || (newRight == LESERECHT && altesRecht == SCHREIBRECHT))) {
									if (theRecht >= newRight) {
										setRecht(oberflaechenelement, systemrolle, newRight, right == LESERECHT_KEIN_AUSFUEHRRECHT);
									}
									else {
										// TODO: Ne Fehlermeldung feuern, dass der Wert größer max. Recht (=theRecht) ist
										if (theRecht == LESERECHT && newRight >= LESERECHT) {
											setRecht(oberflaechenelement, systemrolle, LESERECHT, right == LESERECHT_KEIN_AUSFUEHRRECHT);
										}
									}
								}
							}
						}
					}
				} // voll-vererbung
				else {   // GESAMTVERERBUNG
					// Full inheritance: every unlocked descendant except the selected element gets
					// the new right, capped at read when its global maximum is read and left
					// untouched when the maximum is below the new right and not read.
					List<Oberflaechenelement> ofeList = getOberflaechenelementeChildrenRecursive(Arrays.asList(selectedOberflaechenelement));
					for (PersistentEMPSObject object : ofeList) {

						if (object != selectedOberflaechenelement) {
							final Oberflaechenelement oberflaechenelement = (Oberflaechenelement) object;

							int theRecht = oberflaechenelement.getGlobalesMaximalRecht();

							if (isGesperrt(systemrolle, oberflaechenelement)) {
								continue;
							}

							XSystemrolleOberflaechenelement xso = oberflaechenelement.getRecht(systemrolle);

							if (xso != null) {
								if (theRecht >= newRight) {
									setRecht(xso.getOberflaechenelement(), xso.getSystemrolle(), newRight, right == LESERECHT_KEIN_AUSFUEHRRECHT);
								}
								else {
									// TODO: Ne Fehlermeldung feuern, dass der Wert größer max. Recht (=theRecht) ist
									if (theRecht == LESERECHT && newRight >= LESERECHT) {
										setRecht(xso.getOberflaechenelement(), xso.getSystemrolle(), LESERECHT, right == LESERECHT_KEIN_AUSFUEHRRECHT);
									}
								}
							}
							else {
								if (theRecht >= newRight) {
									setRecht(oberflaechenelement, systemrolle, newRight, right == LESERECHT_KEIN_AUSFUEHRRECHT);
								}
								else {
									// TODO: Ne Fehlermeldung feuern, dass der Wert größer max. Recht (=theRecht) ist
									if (theRecht == LESERECHT && newRight >= LESERECHT) {
										setRecht(oberflaechenelement, systemrolle, LESERECHT, right == LESERECHT_KEIN_AUSFUEHRRECHT);
									}
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Writes a right value onto the element's record for the role, updating an existing record or
	 * creating one through the role. With the flag set, the given value is replaced: 0 for actions
	 * and 1 for all other elements. A null element or role returns null, and a null value on a new
	 * record is stored as 0.
	 */
	public XSystemrolleOberflaechenelement setRecht(final Oberflaechenelement oberflaechenelement, final Systemrolle systemrolle, Integer recht, boolean isLeserechtKeinAusfuehrrecht) {
		if (oberflaechenelement != null && systemrolle != null) {
			if(isLeserechtKeinAusfuehrrecht) {
				if (oberflaechenelement.isAktion()) {
					recht = 0;
				}
				else {
					recht = 1;
				}
			}
			XSystemrolleOberflaechenelement xso = oberflaechenelement.getRecht(systemrolle);

			if (xso != null) {
				xso.setRecht(recht);
			}
			else {
				if (recht != null) {
					xso = systemrolle.createRecht(oberflaechenelement, recht.shortValue());
				}
				else {
					xso = systemrolle.createRecht(oberflaechenelement, (short) 0);
				}
			}

			return xso;
		}
		return null;

	}

	/**
	 * Get sämtliche Oberflächenelemente, es wird eine
	 * Liste mitgegeben, von der aus die Kinder gesammelt
	 * werden.
	 *
	 * Rekursiv wird für jedes OFE in der Liste geprüft,
	 * ob es Kinder besitzt, diese werden dann der Liste
	 * hinzugefügt. Als return wird die Liste mit allen
	 * Kindern übergeben
	 *
	 * @param childsSoFar
	 * 		Liste mit OFE's
	 *
	 * @return
	 * 		Liste mit den übergebenen OFE und allen Kindern
	 */
	public List<Oberflaechenelement> getOberflaechenelementeChildrenRecursive(final List<Oberflaechenelement> childsSoFar) {
		// Returns the given elements followed by all their descendants, each list's members coming
		// before their subtrees. For example, input [A] where A has children B and C and B has
		// child D yields [A, B, C, D]. Null entries are kept but not descended into, and an input
		// holding both an element and its ancestor yields duplicates.
		List<Oberflaechenelement> childVec = new ArrayList<Oberflaechenelement>();
		childVec.addAll(childsSoFar);

		for(int i = 0; i < childsSoFar.size(); i++) {
			Oberflaechenelement teste = childsSoFar.get(i);

			if(teste != null) {
				final List<Oberflaechenelement> test = teste.getChildren();
				childVec.addAll(getOberflaechenelementeChildrenRecursive(test));
			}
		}

		return childVec;
	}

	/**
	 * Prüft, ob ein Oberflächenelement für eine bestimmte Systemrolle
	 * gesperrt ist
	 *
	 * @param systemrolle
	 * 		Systemrolle
	 * @param oberflaechenelement
	 * 		Oberflächenelement
	 * @return
	 * 		true, wenn Oberflächenelement gesperrt ist
	 */
	public boolean isGesperrt(Systemrolle systemrolle, Oberflaechenelement oberflaechenelement) {
		// The column named by the role's type stores an unlocked flag, which
		// einzelsperrungOberflaechenelemente writes as entsperren, so the element counts as locked
		// when that value is false. A null element or role gives false.
		if (oberflaechenelement != null && systemrolle != null ) {
			return !(Boolean) oberflaechenelement.getDataElement(systemrolle.getSystemrollenTypEnum().getOberflaechenelementSpaltenname());
		}
		return false;
	}

	/**
	 * Same test as above, keyed directly by the role type instead of a role.
	 */
	public boolean isGesperrt(SystemrollenTyp systemrollenTyp, Oberflaechenelement oberflaechenelement) {
		if (oberflaechenelement != null && systemrollenTyp != null ) {
			return !(Boolean) oberflaechenelement.getDataElement(systemrollenTyp.getOberflaechenelementSpaltenname());
		}
		return false;
	}

	/**
	 * Applies the single-type variant once per type in the array, so on a client each type becomes
	 * its own server call.
	 */
	public void einzelsperrungOberflaechenelemente(boolean entsperren, final List<Oberflaechenelement> ofeList, final SystemrollenTyp[] systemrollenTyp) {
		for (final SystemrollenTyp systemrollenTyp2 : systemrollenTyp) {
			einzelsperrungOberflaechenelemente(entsperren, ofeList, systemrollenTyp2);
		}
	}

	/**
	 * Writes the entsperren value into the lock column of the given role type for each element;
	 * true unlocks and false locks. Null elements, or a null type, are logged and skipped without
	 * stopping the loop.
	 */
	public void einzelsperrungOberflaechenelemente(boolean entsperren, final List<Oberflaechenelement> ofeList, final SystemrollenTyp systemrollenTyp) {
		if (!isServer()){
			executeOnServer(entsperren, ofeList, systemrollenTyp);
		}
		else{
			for ( final Oberflaechenelement oberflaechenelement : ofeList) {
				if (oberflaechenelement != null && systemrollenTyp != null) {
					oberflaechenelement.setDataElement(systemrollenTyp.getOberflaechenelementSpaltenname(),
							entsperren);
				}
				else {
					log.error( "Entsperrung des Oberflächenelements konnte nicht erfolgen: "
							+ "Flag entsperren: {}; "
							+ "Oberflächenelement: {}; "
							+ "Systemrollentyp: {}", entsperren, oberflaechenelement, systemrollenTyp);
				}
			}
		}
	}

	/**
	 * Extends each given element to its full subtree, including itself, and locks or unlocks that
	 * subtree for the given type.
	 */
	public void gesamtperrungOberflaechenelemente(boolean entsperren, final List<Oberflaechenelement> ofeList, final SystemrollenTyp systemrollenTyp){
		for ( Oberflaechenelement oberflaechenelement : ofeList) {
			List<Oberflaechenelement> list = Arrays.asList(oberflaechenelement);
			list = getOberflaechenelementeChildrenRecursive(list);
			einzelsperrungOberflaechenelemente(entsperren, list, systemrollenTyp);
		}
	}

	/**
	 * Definiert die neue globale Rechte
	 *
	 */
	public void globaleMaximalRechteAender(List<Oberflaechenelement> oberflaechenelementList, final int newRight, final int vererbungsArt) {
		// Sets the global maximum right of each element and spreads it to descendants by
		// vererbungsArt in the same way as rechteAendern, but on the maximum itself, with no role,
		// lock check or capping.
		if (!isServer()) {
			executeOnServer(oberflaechenelementList, newRight, vererbungsArt);
		}
		else {
			final int KEINE_VERERBUNG = 0;
			final int TEILVERERBUNG = 1;
			final int GESAMTVERERBUNG = 1;

			final int KEIN_RECHT = 0;
			final int LESERECHT = 1;
			final int SCHREIBRECHT = 2;

			// Vom Client können auch IDs statt Objekten übergeben werden
			if (!oberflaechenelementList.isEmpty() && ((List<?>) oberflaechenelementList).get(0) instanceof Long) {
				@SuppressWarnings("unchecked")
				final List<Long> ids = (List<Long>) (List<?>) oberflaechenelementList;
				oberflaechenelementList = getLazyList(Oberflaechenelement.class, ids);
			}

			for (final Oberflaechenelement selectedOberflaechenelement : oberflaechenelementList) {
				// The old maximum is read before it is overwritten and decides how far the change
				// spreads.
				int altesRecht = selectedOberflaechenelement.getGlobalesMaximalRecht();

				selectedOberflaechenelement.setGlobalesMaximalRecht(newRight);

				// keine Vererbung
				if (vererbungsArt == KEINE_VERERBUNG) {
					int neuesRecht = KEIN_RECHT;

					// Without inheritance, only downgrades spread: any value to 0 sets every
					// element in the subtree to 0, and 2 to 1 lowers only those at 2.
					if ((altesRecht != KEIN_RECHT && newRight == KEIN_RECHT)) {
						neuesRecht = KEIN_RECHT;
					}
					else if ((altesRecht == SCHREIBRECHT && newRight == LESERECHT)) {
						neuesRecht = LESERECHT;
					}
					else {continue; }



					// The list includes the selected element, which already holds the new value.
					final List<Oberflaechenelement> ofeList = getOberflaechenelementeChildrenRecursive(Arrays.asList(selectedOberflaechenelement));
					for (final PersistentEMPSObject object : ofeList) {
						final Oberflaechenelement oberflaechenelement = (Oberflaechenelement) object;
						int theRecht = oberflaechenelement.getGlobalesMaximalRecht();

						if ((neuesRecht == LESERECHT && theRecht == SCHREIBRECHT) || neuesRecht == KEIN_RECHT) {
							oberflaechenelement.setGlobalesMaximalRecht(Integer.parseInt(String.valueOf(neuesRecht)));
						}
					}
				}
				// teil-vererbung
				else if (vererbungsArt == TEILVERERBUNG){
					// Partial inheritance: 1 to 2 raises subtree elements at 1, 2 to 1 lowers
					// those at 2, and any other transition overwrites every element in the
					// subtree.
					List<Oberflaechenelement> ofeList = getOberflaechenelementeChildrenRecursive(Arrays.asList(selectedOberflaechenelement));

					for (PersistentEMPSObject object : ofeList) {
						final Oberflaechenelement oberflaechenelement = (Oberflaechenelement) object;
						int theRecht = oberflaechenelement.getGlobalesMaximalRecht();

						if (newRight == SCHREIBRECHT && altesRecht == LESERECHT) {
							if (theRecht == LESERECHT) {
								// Ein Unterknoten von Oberknoten mit rechte 1 soll auf rechte 2 gesetzt werden
								oberflaechenelement.setGlobalesMaximalRecht(Integer.parseInt(String.valueOf(newRight)));
							}
						}
						else if (newRight == LESERECHT && altesRecht == SCHREIBRECHT) {
							if (theRecht == SCHREIBRECHT) {
								// Ein Unterknoten von Oberknoten mit rechte 2 wird zurückgesetzt auf 1
								oberflaechenelement.setGlobalesMaximalRecht(Integer.parseInt(String.valueOf(newRight)));
							}
						}
						else {
							oberflaechenelement.setGlobalesMaximalRecht(Integer.parseInt(String.valueOf(newRight)));
						}
					}
				}
				else {   // GESAMTVERERBUNG
					// Every other mode value overwrites the maximum of the whole subtree, the
					// selected element included.
					List<Oberflaechenelement> ofeList = getOberflaechenelementeChildrenRecursive(Arrays.asList(selectedOberflaechenelement));

					for (PersistentEMPSObject object : ofeList) {
						final Oberflaechenelement oberflaechenelement = (Oberflaechenelement) object;
						oberflaechenelement.setGlobalesMaximalRecht(Integer.parseInt(String.valueOf(newRight)));
					}
				}
			}
		}
	}


	/**
	 * Erzeugt eine Kopie einer Systemrolle an Objekt und Recht
	 *
	 * @param oS
	 * 		Übergebende Systemrolle
	 * @param newName
	 * 		Neuer Name der kopierten Rolle
	 * @return
	 */
	public Systemrolle copyAndGetSystemrolle(final Systemrolle oS, final String newName) {
		// Creates a new role of the same type under newName and copies each right record with the
		// same element and value. A client forwards the call.
		if (!isServer()) {
			return executeOnServer(oS, newName);
		}
		// Neue Systemrolle mit dem übergebenen Namen erstellen
		final Systemrolle kopierteSystemrolle = createAndGetSystemrolle(newName, oS.getSystemrollenTypEnum());

		// Geht die Rechte durch
		final List<XSystemrolleOberflaechenelement> xsoList = oS.getRechte();
		for (final XSystemrolleOberflaechenelement xso : xsoList) {
			// The right value is converted through its string form to the short that createRecht
			// takes.
			kopierteSystemrolle.createRecht(xso.getOberflaechenelement(), Short.parseShort(String.valueOf(xso.getRecht())));
		}

		// Gibt die neue kopierte Rolle zurück
		return kopierteSystemrolle;
	}

	/**
	 * Hilft dabei einen Export von Rollen und deren Zugriffsrechten zu erstellen
	 */
	public String createNodesForSreExport() {
		// Serializes all system roles, all right records and the whole element tree into one XML
		// string with root RollenUndRechteManagement. Roles and rights are flat children of the
		// root, while elements are nested by parent. Transformer errors return null after logging.
		if (!isServer()) {
			return executeOnServer();
		}

		final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = null;
		try {
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
		} catch (final ParserConfigurationException e1) {
			log.error("Caught Exception", e1);
		}

		final Document document = documentBuilder.newDocument();

		// Erzeugt den RootKnoten
		final Element elementRoot = document.createElement("RollenUndRechteManagement");

		// Fügt den RootKnoten dem Document zu
		document.appendChild(elementRoot);

		// Liste die alle Systemrollen beinhaltet
		final List<Systemrolle> systemrollenList = getAllSystemrollen();
		// Liste die alle Root Oberflaechenelemente beinhaltet
		final List<Oberflaechenelement> oberflaechenelementList = getRootOberflaechenelemente();
		// Liste die alle XSystemrolleOberflaechenelement beinhaltet
		final List<XSystemrolleOberflaechenelement> rechtList = new LinkedList<XSystemrolleOberflaechenelement>();

		// Erzeugt Nodes für alle Systemrollen
		int i = 0;
		for (final Systemrolle systemrolle : systemrollenList) {
			// Erzeugt eine Node
			final Element elementSystemrolle = document.createElement("systemrolle");

			// Fügt die Node dem Root Knoten zu
			elementRoot.appendChild(elementSystemrolle);

			// Setzt für die Node passende Attribute mit Werten
			elementSystemrolle.setAttribute("s_id", String.valueOf(systemrolle.getId()));
			elementSystemrolle.setAttribute("s_name", systemrolle.getName());
			elementSystemrolle.setAttribute("SYSTEMROLLE_ATTRIBUTE_SYSTEMROLLEN_TYP", systemrolle.getSystemrollenTypEnum().name());
			// A role without a position is exported with position -1.
			if(systemrolle.getPosition() == null) {
				elementSystemrolle.setAttribute("position", "-1");
			}
			else {
				elementSystemrolle.setAttribute("position", systemrolle.getPosition().toString());
			}

			// Fügt die Rechte dieser Systemrolle rechtList zu
			rechtList.addAll(systemrolle.getRechte());
			// Each role's rights are collected while its node is written, so the right nodes below
			// follow the role order.
			log.info("{} von {} Systemrollen eingefügt", ++i, systemrollenList.size());
		}
		log.info("ALLE SYSTEMROLLEN EINGEFÜGT");

		i = 0;
		// Erzeugt Nodes für alle XSystemrolleOberflaechenelement
		for (final XSystemrolleOberflaechenelement recht : rechtList) {
			// Erzeugt eine Node
			final Element elementRecht = document.createElement("recht");

			// Fügt die Node dem Root Knoten zu
			elementRoot.appendChild(elementRecht);

			// Setzt für die Node passende Attribute mit Werten
			elementRecht.setAttribute("r", String.valueOf(recht.getRecht()));
			elementRecht.setAttribute("r_sr", String.valueOf(recht.getSystemrolle().getId()));
			elementRecht.setAttribute("r_ofe", String.valueOf(recht.getOberflaechenelement().getId()));
			i++;
			// Progress is logged every 200 right records.
			if(i%200 == 0) {
				log.info("{} von {}Rechte eingefügt", i, rechtList.size());
			}

		}
		log.info("ALLE RECHTE EINGEFÜGT");

		// Erzeugt Nodes für alle Oberflächenelemente
		countOFE = 0;
		// The element tree starts at the root elements, sorted by name.
		createRecursiveOberflaechenelementElemente(document, oberflaechenelementList, elementRoot);
		log.info("ALLE OBERFLÄCHENELEMENTE EINGEFÜGT");

		// Speichert alle Daten in Form eines Strings
		Transformer transformer;
		String sreExportString;
		try {
			transformer = TransformerFactory.newInstance().newTransformer();
			// The encoding is declared as ISO-8859-1, while the byte array is decoded with the
			// platform default charset.
			transformer.setOutputProperty("encoding", "ISO-8859-1");
			final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(document), new StreamResult(outputStream));
			sreExportString = new String(outputStream.toByteArray());

			return sreExportString;

		} catch (final TransformerConfigurationException e) {
			log.error("Caught Exception", e);
		} catch (final TransformerFactoryConfigurationError e) {
			log.error("Caught Exception", e);
		} catch (final TransformerException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	/**
	 * Appends one oberflaechenelement node per element under elementToAddChilds and recurses into
	 * its children, so the XML nesting mirrors the parent links. Attributes cover the id, names,
	 * parent id, every type flag, the global maximum and the points.
	 */
	public void createRecursiveOberflaechenelementElemente(final Document document, final List<Oberflaechenelement> childsSoFar, final Element elementToAddChilds) {

		// Fügt die Daten jedes Kindes von childsSoFar dem übergebenen Element
		// elementToAddChilds hinzu
		for (final Oberflaechenelement oberflaechenelement : childsSoFar) {
			// Erzeugt eine Node
			final Element elementOberflaechenelement = document.createElement("oberflaechenelement");
			// Fügt die Node dem übergebenen Element zu
			elementToAddChilds.appendChild(elementOberflaechenelement);

			// Setzt für die Node passende Attribute mit Werten
			elementOberflaechenelement.setAttribute("o_id", String.valueOf(oberflaechenelement.getId()));
			elementOberflaechenelement.setAttribute("o_name", oberflaechenelement.getName());
			// Root elements get an empty o_parent.
			elementOberflaechenelement.setAttribute("o_parent", oberflaechenelement.getParent() == null ? "" : String.valueOf(oberflaechenelement.getParent().getId()));
			elementOberflaechenelement.setAttribute("o_eindeutiger_name", oberflaechenelement.getEindeutigerName());
			elementOberflaechenelement.setAttribute("o_beschreibung", oberflaechenelement.getBeschreibung());
			elementOberflaechenelement.setAttribute("o_is_systemabbild", String.valueOf(oberflaechenelement.getIsSystemabbildelement()));
			elementOberflaechenelement.setAttribute("o_is_struktur", String.valueOf(oberflaechenelement.getIsStrukturrechtelement()));
			elementOberflaechenelement.setAttribute("o_is_ogm", String.valueOf(oberflaechenelement.getIsOgm()));
			elementOberflaechenelement.setAttribute("o_is_pjm", String.valueOf(oberflaechenelement.getIsPjm()));
			elementOberflaechenelement.setAttribute("o_is_ogm_pjm", String.valueOf(oberflaechenelement.getIsOgmPjm()));
			elementOberflaechenelement.setAttribute("o_is_prm", String.valueOf(oberflaechenelement.getIsPrm()));
			elementOberflaechenelement.setAttribute("o_is_anm", String.valueOf(oberflaechenelement.getIsAnm()));
			elementOberflaechenelement.setAttribute("o_is_avm", String.valueOf(oberflaechenelement.getIsAvm()));
			elementOberflaechenelement.setAttribute("o_is_personen", String.valueOf(oberflaechenelement.getIsPersonenrechtelement()));
			elementOberflaechenelement.setAttribute("o_is_apv", String.valueOf(oberflaechenelement.getIsApvElement()));
			elementOberflaechenelement.setAttribute("o_is_bucher", String.valueOf(oberflaechenelement.getIsBucherelement()));
			elementOberflaechenelement.setAttribute("o_is_persoenliches", String.valueOf(oberflaechenelement.getIsPersoenlichesRechteelement()));
			elementOberflaechenelement.setAttribute("o_is_flm_persoenlich", String.valueOf(oberflaechenelement.getIsFlmPersoenlichesrechtelement()));
			elementOberflaechenelement.setAttribute("o_is_flm_allgemein_persoenlich", String.valueOf(oberflaechenelement.getIsFlmAllgemeinesPersoenlichesrechtelement()));
			elementOberflaechenelement.setAttribute("o_is_aem_verantwortlicher", String.valueOf(oberflaechenelement.getIsAemVerantwortlicherelement()));
			elementOberflaechenelement.setAttribute("o_is_globalesmax", String.valueOf(oberflaechenelement.getGlobalesMaximalRecht()));
			elementOberflaechenelement.setAttribute("o_punkte", String.valueOf(oberflaechenelement.getPunkte()));

			// Für jedes Oberflächenelementskind wird die create Methode
			// rekursiv aufgerufen
			createRecursiveOberflaechenelementElemente(document, oberflaechenelement.getChildren(), elementOberflaechenelement);
		}
		// The counter grows once per call, that is once per child list including the empty lists
		// of leaves, and a progress line is logged every 150 calls.
		countOFE++;
		if(countOFE % 150 == 0) {
			log.info("{} Oberflächenelemente eingefügt.", countOFE);
		}
	}


	/**
	 * Sucht zu jedem der Systemrollentypen die komplette Liste an zugehörigen Systemrollen
	 * und vereint die Listen. Duplikate sind hierbei nicht ausgeschlossen.
	 * @param systemrollenTypen
	 * @return
	 */
	public List<Systemrolle> getSystemrollenOfSystemrollenTypen(String sortBy, final List<SystemrollenTyp> systemrollenTypen) {
		// Concatenates per-type role lists in list order; each part is sorted by sortBy on its
		// own, so a repeated type gives repeated roles.
		final List<Systemrolle> list = new ArrayList<Systemrolle>();

		for (SystemrollenTyp systemrollenTyp : systemrollenTypen) {
			list.addAll(getSystemrollenOfSystemrollenTypen(sortBy, systemrollenTyp));
		}
		return list;
	}

	/**
	 * Same IN-list construction as the Firmenrolle variant but without a join, since the type
	 * column is on the Systemrolle table itself.
	 */
	public List<Systemrolle> getSystemrollenOfSystemrollenTypen(String sortBy, final SystemrollenTyp... systemrollenTypen) {
		String systemrollenTypenString = "";
		for (SystemrollenTyp systemrollenTyp : systemrollenTypen) {
			systemrollenTypenString += "'" + systemrollenTyp.name() + "',";
		}

		if (systemrollenTypenString.isEmpty()) {
			return Collections.<Systemrolle>emptyList();
		}

		systemrollenTypenString = systemrollenTypenString.substring(0,
				systemrollenTypenString.length() - 1);
		final String selection = "systemrollen_typ"
				+ " IN (" + systemrollenTypenString + ")";

		// sortBy is passed as the only sort column.
		return getAll(Systemrolle.class, selection, Arrays.asList(sortBy));
	}

	/**
	 * get den größten Wert des Feldes position in der Tabelle Systemrolle für den Systemrollen Typ
	 * @param systemrolle
	 * @return einen integer Wert
	 */
	public Integer getMaxSystemrollePosition(Systemrolle systemrolle){
		// Asks the store for max(position) over roles whose type matches the given role's type
		// name through LIKE.
		final List<String> attr = Arrays.asList("max(position)");
		final List<String> tables = Arrays.asList("systemrolle");
		final String selection = "systemrollen_typ like '" + systemrolle.getSystemrollenTypEnum().name()+ "'";

		final List<Map> eval = getObjectStore().evaluate(attr, tables, selection);

		// Returns the max entry of the first result row; with no rows the result is null.
		for (final Map map : eval) {
			return (Integer)map.get("max");
		}
		return null;
	}

	/**
	 * Wrapperfunktionen für XML Export von Rollen und Zugriffsrechten
	 */
	public List<Oberflaechenelement> getAllOberflaechenelemente() {
		// Delegates to the data server with a null second argument for all three lists.
		return getDataServer().getAllEMPSObjects(Oberflaechenelement.class, null);
	}

	public List<Systemrolle> getAllSystemrollen() {
		return getDataServer().getAllEMPSObjects(Systemrolle.class, null);
	}

	public List<XSystemrolleOberflaechenelement> getAllSreRechte() {
		return getDataServer().getAllEMPSObjects(XSystemrolleOberflaechenelement.class, null);
	}

	/**
	 * Spezielle Methode zum initialisieren der Objekte, die für den
	 * SreXmlExport gebraucht werden. Dabei wird der ObjectCache befuellt.
	 */
	public List initializeSREObjects() {
		// The server returns a pair: index 0 holds all roles, elements and right records, and
		// index 1 holds a dependency map built from the subtrees of all root elements. A client
		// registers each dependency in its cache handler and fills each role's allRechte map
		// before returning the object list.
		if (!isServer()) {
			final List<List> executeOnServer = executeOnServer();

			final List<PersistentEMPSObject> objects = executeOnServer.get(0);
			final Map<Long, Dependency> dependencies = (Map) executeOnServer.get(1);

			for (final Map.Entry<Long, Dependency> entry : dependencies.entrySet()) {
				getDependencyCacheHandler().addDependency(entry.getKey(), entry.getValue().getKey(),
						entry.getValue().getDependencies());
			}

			for (final PersistentEMPSObject obj : objects) {
				if(obj instanceof XSystemrolleOberflaechenelement) {
					final XSystemrolleOberflaechenelement oberflaechenelement = (XSystemrolleOberflaechenelement) obj;
					final Systemrolle sr = oberflaechenelement.getSystemrolle();
					if(sr != null) {
						// The role's map from element id to right-record id is created lazily on
						// first use and then extended with every right record received.
						Map<Long, Long> allRechte = sr.allRechte;
						if(allRechte == null) {
							allRechte = new HashMap<Long, Long>();
							sr.allRechte = allRechte;
						}
						allRechte.put(oberflaechenelement.getOberflaechenelement().getId(), oberflaechenelement.getId());
					}
				}
			}

			return objects;
		}
		else {
			// Roles come first, then elements, then right records.
			final List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
			ret.addAll(getAllSystemrollen());
			ret.addAll(getAllOberflaechenelemente());
			ret.addAll(getAllSreRechte());

			final Map<Long, Dependency> dep = new HashMap<Long, Dependency>();
			for (final Oberflaechenelement oe : getRootOberflaechenelemente()) {
				dep.putAll(oe.getAllSubDependencies());
			}

			return Arrays.asList(ret, dep);
		}

	}

	/**
	 * Suche nach einem bestimmten Eintrag in der Liste der Oberflaechenelemente
	 *
	 * @param selectedValue
	 * 		Suchbegriff, "*" am Anfang oder Ende als Platzhalter
	 * @param isSearchInName
	 * 		im Namen suchen
	 * @param isSearchInBeschreibung
	 * 		in der Beschreibung suchen
	 * @param searchInAllModules
	 * 		Oberflaechenelemente, unterhalb derer gesucht wird
	 *
	 * @return
	 * 		Map mit der Ergebnisliste und den Trefferzahlen
	 */
	public Map<String, Object> searchOberflaechenelement(String selectedValue, Sprachen sprache, boolean isSearchInName,
															boolean isSearchInBeschreibung, List<Oberflaechenelement> searchInAllModules) {

		// Searches the subtrees of the given elements for system-image elements whose name or
		// description matches. The returned map holds the result list and three counters. An
		// element matching by name is counted only once, because the description check is skipped
		// for it. Matching ignores case.
		Map<String, Object> resultMap = new HashMap<String, Object>();

		List<Oberflaechenelement> resultList = new LinkedList<Oberflaechenelement>(searchInAllModules);

		int insgesamtGefundeneEintraege = 0, trefferInName = 0, trefferInBeschreibung = 0;

		// A null search term returns a copy of the given roots unexpanded, with all counters at
		// zero.
		if(selectedValue == null) {
			resultMap.put("ergebnisliste", resultList);
			resultMap.put("insgesamtGefundeneEintraege", insgesamtGefundeneEintraege);
			resultMap.put("trefferInName", trefferInName);
			resultMap.put("trefferInBeschreibung", trefferInBeschreibung);

			return resultMap;
		}

		// Erzeugt alle KindOberflaechenelemente der übergebenen RootElemente
		resultList = getOberflaechenelementeChildrenRecursive(resultList);

		// initializes a new "Children-List" which has all the Elements of the list resultList
		List<Oberflaechenelement> children = new LinkedList<Oberflaechenelement>(resultList);

		// Reinitializes the list resultList
		resultList.clear();

		// searches for selectedValue in all Elements within children
		if (selectedValue.equals("*")) {
			// A lone * matches every system-image element and increments all three counters for
			// each one.
			for (final Oberflaechenelement oberflaechenelement : children) {
				if (oberflaechenelement != null && oberflaechenelement.getIsSystemabbildelement()){
					insgesamtGefundeneEintraege++;
					trefferInName++;
					trefferInBeschreibung++;
					resultList.add(oberflaechenelement);
				}
			}
		}
		else if (selectedValue.startsWith("*")) {
			// A leading * becomes a suffix match: *abc matches a name ending in ABC. Only the
			// first character is removed, so a trailing * remains part of the literal text.
			selectedValue = selectedValue.substring(1, selectedValue.length());
			for ( final Oberflaechenelement oberflaechenelement : children ) {
				if (oberflaechenelement != null && oberflaechenelement.getIsSystemabbildelement()) {
					if (isSearchInName && oberflaechenelement.getName() != null && oberflaechenelement.getName().toLowerCase().endsWith(selectedValue.toLowerCase())) {
						resultList.add(oberflaechenelement);
						insgesamtGefundeneEintraege++;
						trefferInName++;
						continue;
					}
					if (isSearchInBeschreibung && oberflaechenelement.getBeschreibung() != null && oberflaechenelement.getBeschreibung().toLowerCase().endsWith(selectedValue.toLowerCase())) {
						resultList.add(oberflaechenelement);
						insgesamtGefundeneEintraege++;
						trefferInBeschreibung++;
					}
				}
			}
		}
		else if (selectedValue.endsWith("*")) {
			// A trailing * becomes a prefix match on the remaining text.
			selectedValue = selectedValue.substring(0, selectedValue.length() - 1);
			for ( final Oberflaechenelement oberflaechenelement : children ) {
				if (oberflaechenelement != null && oberflaechenelement.getIsSystemabbildelement()) {
					if (isSearchInName && oberflaechenelement.getName() != null && oberflaechenelement.getName().toLowerCase().startsWith(selectedValue.toLowerCase())) {
						resultList.add(oberflaechenelement);
						insgesamtGefundeneEintraege++;
						trefferInName++;
						continue;
					}
					if (isSearchInBeschreibung && oberflaechenelement.getBeschreibung() != null && oberflaechenelement.getBeschreibung().toLowerCase().startsWith(selectedValue.toLowerCase())) {
						resultList.add(oberflaechenelement);
						insgesamtGefundeneEintraege++;
						trefferInBeschreibung++;
					}
				}
			}
		}
		else {
			// Without wildcards the term matches anywhere in the name or description.
			for (final Oberflaechenelement oberflaechenelement : children) {
				if (oberflaechenelement != null && oberflaechenelement.getIsSystemabbildelement()) {
					if (isSearchInName && oberflaechenelement.getName() != null && oberflaechenelement.getName().toLowerCase().contains(selectedValue.toLowerCase())) {
						resultList.add(oberflaechenelement);
						insgesamtGefundeneEintraege++;
						trefferInName++;
						continue;
					}
					if (isSearchInBeschreibung && oberflaechenelement.getBeschreibung() != null && oberflaechenelement.getBeschreibung().toLowerCase().contains(selectedValue.toLowerCase())) {
						resultList.add(oberflaechenelement);
						insgesamtGefundeneEintraege++;
						trefferInBeschreibung++;
					}
				}
			}
		}

		resultMap.put("ergebnisliste", resultList);
		resultMap.put("insgesamtGefundeneEintraege", insgesamtGefundeneEintraege);
		resultMap.put("trefferInName", trefferInName);
		resultMap.put("trefferInBeschreibung", trefferInBeschreibung);

		return resultMap;
	}


	/**
	 * Diese Methode gibt alle aktiven Container - vom übergebenen parent - XOberflaechenelementXMLExport Objekte zurück
	 *
	 * @param parent
	 * 			fullID des Exportcontainers
	 * @return
	 * 			Die Liste der auf dem Wert gefilterten aktiven Objekte
	 */
	public List<XOberflaechenelementXMLExport> getAllActiveXmlExportOberflaechenelement(String parent) {
		// Returns the export link objects of XML-export elements whose parent's full ID equals the
		// given one, leaving out those flagged as preconfiguration.
		if (!isServer()) {
			return executeOnServer(parent);
		}
		else{
			//Liste aller XMLExport Oberflächenelemente
			List<XOberflaechenelementXMLExport> xOfeXmlList = new LinkedList<XOberflaechenelementXMLExport>();

			// Liste alles XMLExport Oberflaechenelementen
			List<Oberflaechenelement> ofeList = getAllXMLExportOberflaechenelemente();


			for(Oberflaechenelement ofe : ofeList) {
				Oberflaechenelement ofeParent = ofe.getParent();
				// Root elements, which have no parent, never match; the full-ID comparison is
				// case-sensitive.
				if(ofeParent != null && ofeParent.getFullID().equals(parent)) {

					final List<XOberflaechenelementXMLExport> xofeList = ofe.getXOberflaechenelemente();

					for(final XOberflaechenelementXMLExport xofe : xofeList) {

						if(!xofe.getIsVorkonfiguration()) {
							xOfeXmlList.add(xofe);
						}
					}
				}
			}
			return xOfeXmlList;
		}
	}


	/**
	 * Entfernt das Oberflächenelement aus dem Cache der IDs.
	 */
	public void resetOberflaechenElement(final Oberflaechenelement oe) {
		// The key is the element's current full ID, so an entry cached under a different spelling
		// of the ID stays in the map.
		oberflaechenelemente.remove(oe.getFullID());
	}

	public Collection<Oberflaechenelement> getAllMleKategorieOberflaechenelmente() {
		final Collection<Oberflaechenelement> list = new ArrayList<Oberflaechenelement>();
		// ilike matches case-insensitively, and the underscores in the pattern are
		// single-character wildcards in SQL LIKE.
		list.addAll(getAll(Oberflaechenelement.class, "eindeutiger_name ilike 'f_mle_%'", null));
		for (Oberflaechenelement oberflaechenelement : list) {
			// Each element found is also put into the ID cache under its full ID.
			oberflaechenelemente.put(oberflaechenelement.getFullID(), oberflaechenelement.getId());
		}

		return list;
	}

	/**
	 * @return
	 * 		alle Firmenrollen
	 */
	public List<Firmenrolle> getAllFirmenrollen() {
		return getAll(Firmenrolle.class);
	}


	public LazyList<XProjektelementFirmenrollePerson> getXProjektelementFirmenrollepersonByIds(long aPersonID,
																long aProjektelementId,
																Firmenrolle fr) {
		// The three ids are joined into an AND condition on the firm role, person and
		// project-element columns.
		String select =
				   "firmenrolle_id = " + fr.getId() +
				   " AND " +
				   "person_id = " + aPersonID +
				   " AND " +
				   "projektelement_id = " + aProjektelementId;

		return getAll(XProjektelementFirmenrollePerson.class, select, null);
	}

	/**
	 * Ein Oberfächenelement ist eindeutig über Name und Name des Parent zu identifizieren.
	 * Daher ist es in der Regel nicht möglich dass mehr als ein Oberflächenelemente mit dem gleichen eindeutigen Namen gefunden wird.
	 *
	 * @param ofeNameOfExportcontainer
	 * @return
	 */
	public List<Oberflaechenelement> getAllOberflaechenelementeByEindeutigerName(String ofeNameOfExportcontainer) {
			// The unique name is escaped and compared exactly; the comment above says at most one
			// match is expected, but the method returns the whole list.
			return getAll(Oberflaechenelement.class, "eindeutiger_name = '"
					+ escapeSqlLiteral(ofeNameOfExportcontainer) + "'", null);
	}

	/**
	 * gibt die Liste aller Root Oberflaechenelemente zurueck
	 *
	 * @return
	 * 		die Liste aller Root Oberflaechenelemente
	 */
	public List<Oberflaechenelement> getRootOberflaechenelemente() {
		// Roots are the rows whose parent column is null, sorted by name.
		return getAll(Oberflaechenelement.class, "oberflaechenelement_id is null", Arrays.asList("name"));
	}

	/**
	 * Diese Methode gibt eine Liste mit allen Modulabbildern unterhalb von M_... zurück
	 *
	 * Jede dieser ID's liefert ganze Strukturen von UI-Elementen
	 *
	 * @return
	 */
	public List<String> getAllModulAbbilder() {
		// Lists the full IDs of every element in pre-order, each root followed by its whole
		// subtree before the next root.
		if (!isServer()) {
			return executeOnServer();
		}

		List<String> ret = new LinkedList<String>();

		for ( Oberflaechenelement o : getRootOberflaechenelemente() ) {
			processGetAllModulAbbilder ( o, ret );
		}

		return ret;
	}

	private void processGetAllModulAbbilder( Oberflaechenelement o, List<String> theList ) {
		theList.add ( o.getFullID() );

		for ( Oberflaechenelement child : o.getChildren() ) {
			processGetAllModulAbbilder ( child, theList );
		}
	}

	/** Methode zum Holen aller XML Export Oberflächenelemente
	 *
	 * @return
	 */
	public List<Oberflaechenelement> getAllXMLExportOberflaechenelemente() {
		// Loads all elements whose unique name starts with A_XMLExport in one greedy query, then
		// keeps only those flagged as system-image elements.
		final List<Oberflaechenelement> allOberflaechenelemente = getAllGreedy(Oberflaechenelement.class, "eindeutiger_name like 'A_XMLExport%'",
				null);

		final List<Oberflaechenelement> ret = new LinkedList<Oberflaechenelement>();

		for (Oberflaechenelement oberflaechenelement : allOberflaechenelemente) {
			if (oberflaechenelement.getIsSystemabbildelement()) {
				ret.add(oberflaechenelement);
			}
		}

		return ret;
	}


	public String getConvertModuleNameFromMABToRealModuleName(Oberflaechenelement oberflaechenelement) {
		if (oberflaechenelement == null) {
			return "XXX";
		}

		// Takes the text before the first dot of the unique name and drops its first two
		// characters, so M_KDM becomes KDM before the name mapping. A null element gives XXX.
		String moduleNameFromMAB = oberflaechenelement.getEindeutigerName().split("\\.")[0].substring(2);
		return getConvertModuleNameFromMABToRealModuleName(moduleNameFromMAB);
	}

	/**
	 * Uppercases the name, removes an M_ prefix and maps image module names to interface names;
	 * unknown names come back uppercased. For example, m_mdm_pjm becomes MDM_PJM and then OMM.
	 * Note that PRM maps to PDM while PDM maps to PVM.
	 */
	public static String getConvertModuleNameFromMABToRealModuleName(String moduleNameFromMAB) {
		if (moduleNameFromMAB == null) {
			return "XXX";
		}

		moduleNameFromMAB = moduleNameFromMAB.toUpperCase();

		if (moduleNameFromMAB.startsWith("M_")) {
			moduleNameFromMAB = moduleNameFromMAB.substring(2).toUpperCase();
		}

		if (moduleNameFromMAB.equals("KDM")) {
			return "KLM";
		}
		else if (moduleNameFromMAB.equals("MDM")) {
			return "PMM";
		}
		else if (moduleNameFromMAB.equals("AVM")) {
			return "ASM";
		}
		else if (moduleNameFromMAB.equals("PRM")) {
			return "PDM";
		}
		else if (moduleNameFromMAB.equals("MDM_PJM")) {
			return "OMM";
		}
		else if (moduleNameFromMAB.equals("SOM")) {
			return "SOE";
		}
		else if (moduleNameFromMAB.equals("STM")) {
			return "STE";
		}
		else if (moduleNameFromMAB.equals("SKM")) {
			return "SKE";
		}
		else if (moduleNameFromMAB.equals("WFM")) {
			return "WFE";
		}
		else if (moduleNameFromMAB.equals("PJM")) {
			return "MPM";
		}
		else if (moduleNameFromMAB.equals("VLE")) {
			return "BVE";
		}
		else if (moduleNameFromMAB.equals("PDM")) {
			return "PVM";
		}

		return moduleNameFromMAB;
	}

	/**
	 * Erzeugt aus einem Modulnamen die ID des Oberflächenelements, wie sie im Modulabbild eingetragen ist
	 * (also mit Präfix "M_"!)
	 *
	 * @param moduleNameFromModuleInterface
	 * @return
	 */
	public static String getConvertModulMABIDFromRealModuleNameToMABID(String moduleNameFromModuleInterface) {
		// Inverse of the mapping above, adding the M_ prefix. For example, pdm gives M_PRM, pvm
		// gives M_PDM, and an unknown xyz gives M_XYZ; null gives XXX.
		if (moduleNameFromModuleInterface == null) {
			return "XXX";
		}

		moduleNameFromModuleInterface = moduleNameFromModuleInterface.toUpperCase();

		if (moduleNameFromModuleInterface.equals("KLM")) {
			return "M_KDM";
		}
		else if (moduleNameFromModuleInterface.equals("PMM")) {
			return "M_MDM";
		}
		else if (moduleNameFromModuleInterface.equals("ASM")) {
			return "M_AVM";
		}
		else if (moduleNameFromModuleInterface.equals("PDM")) {
			return "M_PRM";
		}
		else if (moduleNameFromModuleInterface.equals("OMM")) {
			return "M_MDM_PJM";
		}
		else if (moduleNameFromModuleInterface.equals("SOE")) {
			return "M_SOM";
		}
		else if (moduleNameFromModuleInterface.equals("STE")) {
			return "M_STM";
		}
		else if (moduleNameFromModuleInterface.equals("SKE")) {
			return "M_SKM";
		}
		else if (moduleNameFromModuleInterface.equals("WFE")) {
			return "M_WFM";
		}
		else if (moduleNameFromModuleInterface.equals("MPM")) {
			return "M_PJM";
		}
		else if (moduleNameFromModuleInterface.equals("BVE")) {
			return "M_VLE";
		}
		else if (moduleNameFromModuleInterface.equals("PVM")) {
			return "M_PDM";
		}

		moduleNameFromModuleInterface = "M_" + moduleNameFromModuleInterface;

		return moduleNameFromModuleInterface;
	}

	/**
	 * Normalizes the ID so that it starts with exactly one M_: both KDM.F_Bewertung and
	 * M_KDM.F_Bewertung look up M_KDM.F_Bewertung. It then returns the element's system-image
	 * flag, or false when the ID is empty or no element is found.
	 */
	private boolean isElementInSABVorhanden(String id) {
		if (id == null || id.length() == 0) {
			return false;
		}

		if (id.startsWith("M_")) {
			id = id.replaceFirst("M_", "");
		}

		final Oberflaechenelement oe = getOberflaechenElementByID("M_" + id);
		if (oe != null) {
			return oe.getIsSystemabbildelement();
		}
		return false;
	}

	/**
	 * True, falls die Funktion Bewertung des KDM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isFunctionKlmBewertungActive() {
		return isElementInSABVorhanden("M_KDM.F_Bewertung");
	}

	/**
	 * True, falls die Funktion für Objektmeldungen im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isFunctionSendObjectMessagesActive() {
		return isElementInSABVorhanden("M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen");
	}

	/**
	 * True, falls die Funktion Meldestrategie im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isFunctionMeldestrategieActive() {
		return isElementInSABVorhanden("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
	}

	/**
	 * True, falls die Funktion CAD im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isFunctionCadActive() {
		return isElementInSABVorhanden("M_PRM.F_PRM_CAD");
	}


	public boolean isFunctionPEPQualifikationenActive( ){
		return isElementInSABVorhanden("M_PEP.F_Qualifikationen");
	}

	/**
	 * Gibt an, ob das Modul im Modulabbild vorhanden ist.
	 * Nur auf dem Server nutzbar.
	 *
	 * @param modul
	 * @return
	 */
	private boolean isModulVorhanden(final String modul) {
		// Throws on a client, so the module checks that call it work only on the server.
		if (!isServer()) {
			throw new RuntimeException("Diese Methode (isModulVorhanden(String))"
					+ "wird nur auf dem Server unterstützt.\n"
					+ "\tVom Client aus bitte die Methode LauncherInterface.isModuleActive(String)"
					+ " verwenden.\n"
					+ "\tBeispiel: launcher.isModuleActive(ModuleInterface.MODUL_WFE)."
					+ "\n\tDas Beispiel liefert true zurück, wenn der WFE im Systemabbild vorhanden ist.");
		}
		return isElementInSABVorhanden(modul);
	}

	/**
	 * True, falls DKE im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulDkeActive() {
		return isModulVorhanden("M_DKE");
	}
	/**
	 * True, falls ZPM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulZpmActive() {
		return isModulVorhanden("M_ZPM");
	}

	/**
	 * True, falls KLM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModuleKlmActive() {
		// Checks the same element as isModulKDMActive.
		return isModulVorhanden("M_KDM");
	}

	/**
	 * True, falls AAM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulAamActive() {
		return isModulVorhanden("M_AAM");
	}

	/**
	 * True, falls KTM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulKtmActive() {
		return isModulVorhanden("M_KTM");
	}

	/**
	 * True, falls WFM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulWfmActive() {
		return isModulVorhanden("M_WFM");
	}

	/**
	 * True, falls MDM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulPersonMDMActive() {
		return isModulVorhanden("M_MDM");
	}

	/**
	 * True, falls MDM_PJM
	 * im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulObjectMDM_PJMActive() {
		return isModulVorhanden("M_MDM_PJM");
	}

	/**
	 * True, falls BWM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulBWMActive() {
		return isModulVorhanden("M_BWM");
	}

	/**
	 * True, falls ZEM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulZEMActive() {
		return isModulVorhanden("M_ZEM");
	}


	/**
	 * True, falls FLM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulFLMActive() {
		return isModulVorhanden("M_FLM");
	}

	/**
	 * True, falls REM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulREMActive() {
		return isModulVorhanden("M_REM");
	}

	/**
	 * True, falls KDM im Modulabbild vorhanden ist
	 *
	 * @return
	 */
	public boolean isModulKDMActive() {
		return isModulVorhanden("M_KDM");
	}

	/*
	 * Auf dem Client wird das Ergebnis vom Server zwischengespeichert.
	 */
	private Boolean isModulAvmActive = null;
	/**
	 * A client asks the server once and keeps the answer in the field for the life of this object,
	 * so later image changes are not seen there; on the server the element is checked on every
	 * call.
	 */
	public boolean isModulAvmActive() {
		if (!isServer() && isModulAvmActive == null) {
			isModulAvmActive = executeOnServer();
		}
		else if (isServer()) {
			return isModulVorhanden("M_AVM");
		}
		return isModulAvmActive;
	}

	private Boolean isModulPrmActive = null;
	/**
	 * Same client-side caching as isModulAvmActive, for M_PRM.
	 */
	public boolean isModulPrmActive() {
		if (!isServer() && isModulPrmActive == null) {
			isModulPrmActive = executeOnServer();
		}
		else if (isServer()) {
			return isModulVorhanden("M_PRM");
		}
		return isModulPrmActive;
	}

	private Boolean isModulAnmActive = null;
	/**
	 * Same client-side caching as isModulAvmActive, for M_ANM.
	 */
	public boolean isModulAnmActive() {
		if (!isServer() && isModulAnmActive == null) {
			isModulAnmActive = executeOnServer();
		}
		else if (isServer()) {
			return isModulVorhanden("M_ANM");
		}
		return isModulAnmActive;
	}

	/**
	 * Ermittelt das höchste Recht des Users auf das STM über alle STM-Jobs.
	 */
	public int getRechtForSte(Person rechteUser) {
		// Returns the highest right the user has for the m_stm key over all STM jobs: 2 for
		// admins, otherwise the maximum of the per-job values, or 0 when no job yields a value.
		if(!isServer()) {
			return (Integer) executeOnServer(rechteUser);
		}

		if(rechteUser.getIsAdmin()) {
			return 2; //Achtung Magic Number!
		}
		int ret = 0; //Default, KEIN_RECHT

		// The calculator gets each role's rights map: on the server the role's own map, on a
		// client a map computed against the current system image. Objects that are not a
		// Systemrolle get an empty map.
		RRMCalculator rrmCalculator = new RRMCalculator(systemrolle -> ((systemrolle) instanceof Systemrolle) ? isServer() ? ((Systemrolle) systemrolle).getRechteMapServer() : ((Systemrolle) systemrolle).getRechteMapClient(getDataServer().getRollenUndZugriffsrechteManagement().getSystemAbbild()) : new HashMap<>());

		for(final StmJob job : getDataServer().getAllStmJobs()) {
			Map<String, Integer> rechte = rrmCalculator.getRechteForObject(job, getDataServer(), rechteUser, new DefaultSpezialRollenAdapter(getDataServer()), getServerDate());
			// For example, jobs giving 1, no value and 2 result in 2.
			Integer recht = rechte.get("m_stm");

			if (recht != null) {
				ret = Math.max( recht, ret);
			}
		}

		return ret;
	}

	public int getRechtForPaamModule(Person rechteUser, final String untranslatedModuleToken) {
		if(!isServer()) {
			return (Integer) executeOnServer(rechteUser, untranslatedModuleToken);
		}

		// Returns 1 or 0 for the tokens ASM, PDM and ANM. An inactive module always gives 0, an
		// administrator gets 1, and other users get 1 only through a matching PAAM group-node
		// right.
		int state = 0;

		Person person = rechteUser;

		// Each clause pairs a token with its own module check through operator precedence, so PDM
		// is refused only when the PRM module is inactive.
		if(untranslatedModuleToken.equals("ASM") && !isModulAvmActive()
				|| untranslatedModuleToken.equals("PDM") && !isModulPrmActive()
				|| untranslatedModuleToken.equals("ANM") && !isModulAnmActive()
				) {
			state = 0;
		}
		else {
			// Administrators get 1 for any token whose module is active, including tokens not
			// listed above.
			if(person.isAdministrator()) {
				state = 1;
			}
			else {
				// PDM needs a right in a valid PRM group node whose firm role's system role is a
				// PRM role and whose second person equals the user.
				if(untranslatedModuleToken.equals("PDM")){
					if(!person.getAllPaamGruppenknotenGueltigPrm().isEmpty()) {
						for(final PaamGruppenknoten paamGruppenknoten : person.getAllPaamGruppenknotenGueltigPrm()) {
							List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = paamGruppenknoten.getAllPaamGruppenknotenRecht();

							if(allPaamGruppenknotenRecht != null && !allPaamGruppenknotenRecht.isEmpty()) {
								for(final PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht) {
									if(paamGruppenknotenRecht.getFirmenrolle().getSystemrolle().getIsPrm() &&
											paamGruppenknotenRecht.getPerson_2().equals(rechteUser)) {
										return 1;
									}
								}
							}
						}
					}
				}
				else if(untranslatedModuleToken.equals("ANM")){

					if(!person.getAllPaamGruppenknotenGueltigAnm().isEmpty()) {
						for(final PaamGruppenknoten paamGruppenknoten : person.getAllPaamGruppenknotenGueltigAnm()) {
							List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = paamGruppenknoten.getAllPaamGruppenknotenRecht();

							if(allPaamGruppenknotenRecht != null && !allPaamGruppenknotenRecht.isEmpty()) {
								for(final PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht) {
									if(paamGruppenknotenRecht.getFirmenrolle().getSystemrolle().getIsAnm() &&
											paamGruppenknotenRecht.getPerson_2().equals(rechteUser)) {
										return 1;
									}
								}
							}
						}
					}
				}
				else if(untranslatedModuleToken.equals("ASM")){
					// ASM looks at the valid PRM and ANM group nodes together and needs a right
					// whose system role is an AVM role.
					List<PaamGruppenknoten> allPaamGruppenknotenGueltig = new ArrayList<PaamGruppenknoten>();
					allPaamGruppenknotenGueltig.addAll(person.getAllPaamGruppenknotenGueltigPrm());
					allPaamGruppenknotenGueltig.addAll(person.getAllPaamGruppenknotenGueltigAnm());

					if(!allPaamGruppenknotenGueltig.isEmpty()) {
						for(final PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenGueltig) {
							List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = paamGruppenknoten.getAllPaamGruppenknotenRecht();

							if(allPaamGruppenknotenRecht != null && !allPaamGruppenknotenRecht.isEmpty()) {
								for(final PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht) {
									if(paamGruppenknotenRecht.getFirmenrolle().getSystemrolle().getIsAvm() &&
											paamGruppenknotenRecht.getPerson_2().equals(rechteUser)) {
										return 1;
									}
								}
							}
						}
					}
				}
			}
		}

		// Non-admins with any other token fall through with 0.
		return state;
	}

	/**
	 * Admins are always writeable; for others the rights map for the context object is computed
	 * and read under the given module-image ID.
	 */
	public ReadWriteState getRechtForOberflaechenElement(final IPerson user, final String modulabbildId, final Object context) {
		if(user.getIsAdmin() ) {
			return ReadWriteState.WRITEABLE;
		}

		RRMCalculator rrmCalculator = new RRMCalculator(systemrolle -> ((systemrolle) instanceof Systemrolle) ? isServer() ? ((Systemrolle) systemrolle).getRechteMapServer() : ((Systemrolle) systemrolle).getRechteMapClient(getDataServer().getRollenUndZugriffsrechteManagement().getSystemAbbild()) : new HashMap<>());
		Map<String, Integer> rechte = rrmCalculator.getRechteForObject(context, getDataServer(), user, new DefaultSpezialRollenAdapter(getDataServer()), getServerDate());

		// The key is looked up exactly as passed; a missing entry counts as 0.
		Integer recht = ObjectUtils.coalesce(rechte.get(modulabbildId), 0);

		// 1 maps to readable and 2 to writeable; 0 and any other value give hidden.
		switch(recht) {
			case 1: return ReadWriteState.READABLE;
			case 2: return ReadWriteState.WRITEABLE;
			default: return ReadWriteState.HIDDEN;
		}
	}


	/**
	 * Collects the system roles behind all of the person's firm roles; the set removes duplicates
	 * when several firm roles share a system role.
	 */
	public Collection<Systemrolle> getStrukturrollenForPerson(final IPerson p) {
		final Set<Systemrolle> systemrollen = new HashSet<Systemrolle>();
		for (final Firmenrolle rolle : p.getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson()) {
			systemrollen.add(rolle.getSystemrolle());
		}

		return systemrollen;
	}

	/**
	 * Returns an empty list, so changes to this object name no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
