/*
 * Reads a workflow template XML file with a SAX parser and, when the closing root tag arrives,
 * creates a Workflow with its elements and edges through the DataServer. The constructor runs the
 * whole parse, so building an instance is the import. startElement picks the current container and
 * tag, characters feeds the collected text into the matching setter of the XmlWorkflow,
 * XmlWorkflowElement or XmlWorkflowEdge being built, and endElement adds finished elements and
 * edges to the workflow. Edges refer to elements by the numbers given in the file, and
 * startCreation maps those numbers onto the newly created WorkflowElement objects.
 */
package de.belnevex.emps.server.dataModel.xml;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlImportAbstractWorkflow extends DefaultHandler implements XmlVorlageTagAttributeNameConstants {

	private final static Logger log = LoggerFactory.getLogger(XmlImportAbstractWorkflow.class);

	/**
	 * Error codes put into the errors set; any entry in that set stops startCreation from creating
	 * objects.
	 */
	private static int ERROR_PARSENUMBER = 0;
	private static int ERROR_NO_OBJ_FOR_JAVA_CONST = 0;
	
	/**
	 * Name of the enclosing block being read: root_xml_vorlage, workflow_element or workflow_edge.
	 * It decides which group of tag names startElement checks and which object characters fills.
	 */
	private String aktuellerContainer = "root_xml_vorlage";
	/**
	 * Tag whose text characters passes to a setter; endElement sets it to an empty string so no
	 * setter matches until the next start tag.
	 */
	private String aktuellerTag;
	/**
	 * Text gathered for the current tag since its start tag; characters appends to it because a
	 * parser may deliver one text node in several chunks.
	 */
	private String tempCharacterString = "";
	
	/**
	 * Created at the root start tag and filled by the later tags; startCreation reads it.
	 */
	private XmlWorkflow xmlWorkflow;
	/**
	 * Hold the element or edge being read between its start and end tags; a new one replaces them
	 * at each workflow_element or workflow_edge start tag.
	 */
	private XmlWorkflowElement currentElem;
	private XmlWorkflowEdge currentEdge;
	
	private final WorkflowType type;
	private final DataServer server;

	/**
	 * Codes of failed number parsing or lookups; startCreation creates nothing unless this set is
	 * empty.
	 */
	private final Set<Integer> errors;

	/**
	 * Parses xmlFile immediately with this instance as the handler, so type, server and errors
	 * must be assigned before parse is called, because the callbacks and the nested constructors
	 * use them. Parser setup, SAX and I/O failures are only logged; the caller gets no exception
	 * and nothing is created.
	 */
	public XmlImportAbstractWorkflow(File xmlFile, WorkflowType type, DataServer server) {
		this.type = type;
		this.server = server;
		
		this.errors = new HashSet<Integer>();
		
        SAXParserFactory spf;
		try {
			spf = SAXParserFactory.newInstance();
			// keine externen Entities aufloesen
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();
			saxParser.parse(xmlFile, this);
			} catch (ParserConfigurationException e) {
				log.error("Caught Exception", e);
			} catch (SAXException e) {
				log.error("Caught Exception", e);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
			
	}
	
	/**
	 * Clears the text buffer and records which tag's text follows, based on the current container.
	 * Opening workflow_element or workflow_edge switches the container and starts a new object, so
	 * the matching second block below also runs for that same tag. For example, <workflow_edge
	 * workflow_edge_value="positive"> sets the container to workflow_edge and creates an edge with
	 * is_positiv true.
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qualifiedName, Attributes attributes) throws SAXException {
		
		// A parser that is not namespace aware can pass an empty localName, so the qualified name
		// is used then.
		String elementName = "".equals(localName) ? qualifiedName : localName;
		// Clearing here keeps text from an earlier tag out of this one.
		tempCharacterString = "";

		if(aktuellerContainer.equals("root_xml_vorlage")) {
			if(elementName.equals("root_xml_vorlage")) xmlWorkflow = new XmlWorkflow();
			if(elementName.equals("workflow_description")) aktuellerTag = "workflow_description";
			if(elementName.equals("workflow_name")) aktuellerTag = "workflow_name";
			if(elementName.equals("workflow_element")){
				aktuellerContainer = "workflow_element";
				aktuellerTag = "workflow_element";
				currentElem = new XmlWorkflowElement();
			}
			if(elementName.equals("workflow_edge")){
				aktuellerContainer = "workflow_edge";
				aktuellerTag = "workflow_edge";
				currentEdge = new XmlWorkflowEdge();
				// The edge's polarity comes from an attribute of its start tag, not from child
				// text.
				currentEdge.setValue(attributes.getValue("workflow_edge_value"));
			}
		}
		
		// Only the names listed here change aktuellerTag; any other child tag leaves it as it was.
		if(aktuellerContainer.equals("workflow_element")){
			if(elementName.equals("workflow_element_description")) aktuellerTag = "workflow_element_description";
			if(elementName.equals("workflow_element_message_subject")) aktuellerTag = "workflow_element_message_subject";
			if(elementName.equals("workflow_element_message_text")) aktuellerTag = "workflow_element_message_text";
			if(elementName.equals("workflow_element_name")) aktuellerTag = "workflow_element_name";
			if(elementName.equals("workflow_element_number")) aktuellerTag = "workflow_element_number";
			if(elementName.equals("workflow_element_subtype_constant")) aktuellerTag = "workflow_element_subtype_constant";
			if(elementName.equals("workflow_element_subtype_name")) aktuellerTag = "workflow_element_subtype_name";
			if(elementName.equals("workflow_element_type_constant")) aktuellerTag = "workflow_element_type_constant";
			if(elementName.equals("workflow_element_type_name")) aktuellerTag = "workflow_element_type_name";
			if(elementName.equals("workflow_element_x_position")) aktuellerTag = "workflow_element_x_position";
			if(elementName.equals("workflow_element_y_position")) aktuellerTag = "workflow_element_y_position";
			if(elementName.equals("workflow_element_nachricht_an_personen_betreff")) aktuellerTag = "workflow_element_nachricht_an_personen_betreff";
			if(elementName.equals("workflow_element_nachricht_an_personen_text")) aktuellerTag = "workflow_element_nachricht_an_personen_text";
			if(elementName.equals("workflow_element_groovy_code")) aktuellerTag = "workflow_element_groovy_code";
		}
		
		if(aktuellerContainer.equals("workflow_edge")){
			if(elementName.equals("workflow_edge_name")) aktuellerTag = "workflow_edge_name";
			if(elementName.equals("workflow_edge_predecessor_name")) aktuellerTag = "workflow_edge_predecessor_name";
			if(elementName.equals("workflow_edge_predecessor_number")) aktuellerTag = "workflow_edge_predecessor_number";
			if(elementName.equals("workflow_edge_successor_name")) aktuellerTag = "workflow_edge_successor_name";
			if(elementName.equals("workflow_edge_successor_number")) aktuellerTag = "workflow_edge_successor_number";
		}
	}


	/**
	 * Collects one workflow element. attributeMap holds the values handed to
	 * DataServer.createObject, while number, message text, subject and the two person-message
	 * fields are kept apart and applied by startCreation after the element exists.
	 */
	public class XmlWorkflowElement {
		HashMap<String, Object> attributeMap;
		private int number;
		private String msgTxt;
		private String subject;
		private String nachrichtAnPersonenBetreff;
		private String nachrichtAnPersonenText;

		/**
		 * Seeding the name with an empty string gives an element without a name tag a non-null
		 * name.
		 */
		public XmlWorkflowElement(){
			attributeMap = new HashMap<String, Object>();
			// New elements start with the status NEU and an empty name.
			attributeMap.put("a_workflow_element_status_id", server.getObjectsByJavaConstant(WorkflowElementStatus.class, WorkflowElementStatus.NEU));
			attributeMap.put("name", "");
			nachrichtAnPersonenBetreff = null;
			nachrichtAnPersonenText = null;
		}

		/**
		 * Parses the coordinate and stores it as a double; text Double.parseDouble rejects leaves
		 * the default 20. For example, "35.5" gives y_pos 35.5, and "abc" gives 20.0.
		 */
		public void setYPos(String tempCharacterString) {
			double yPos = 20;
			try{
				yPos = Double.parseDouble(tempCharacterString);
			}catch(Exception e){
				//TODO: Fehlerbehandlung
			}
			attributeMap.put("y_pos", yPos);
		}

		/**
		 * Same rule as setYPos for x_pos: "12" gives 12.0, and text that does not parse gives
		 * 20.0.
		 */
		public void setXPos(String tempCharacterString) {
			double xPos = 20;
			try{
				xPos = Double.parseDouble(tempCharacterString);
			}catch(Exception e){
				//TODO: Fehlerbehandlung
			}
			attributeMap.put("x_pos", xPos);
			
		}

		/**
		 * Looks the type up by its numeric constant and, if a subtype set earlier is not among the
		 * type's possible subtypes, clears it. Together with setSubTypeConst, this lets the type
		 * and subtype tags come in either order. The type is stored even when the lookup returns
		 * null.
		 */
		public void setTypeConst(String tempCharacterString) {
			WorkflowElementType elemType = getElemType(tempCharacterString);
			if(elemType != null){
				WorkflowElementSubtype elemSubType = (WorkflowElementSubtype) attributeMap.get("a_workflow_element_subtype_id");
				if(elemSubType != null && !elemType.getPossibleSubTypes().contains(elemSubType)){
					attributeMap.put("a_workflow_element_subtype_id", null);
				}
			}
			attributeMap.put("a_workflow_element_type_id", elemType);
			
		}

		/**
		 * Parses the constant and asks the workflow type for the matching WorkflowElementType;
		 * text that is not an integer adds ERROR_PARSENUMBER and returns null.
		 */
		private WorkflowElementType getElemType(String tempCharacterString) {
			WorkflowElementType elemType = null;
			int javaConstant;
			try{
				javaConstant = Integer.parseInt(tempCharacterString);
				elemType = type.getObjectsByJavaConstant(WorkflowElementType.class, javaConstant);
				if(type == null) errors.add(ERROR_NO_OBJ_FOR_JAVA_CONST);
			}catch(NumberFormatException e){
				errors.add(ERROR_PARSENUMBER);
			}
			return elemType;
		}

		/**
		 * Works like getElemType but for subtypes, except that text that is not an integer returns
		 * null without recording an error.
		 */
		private WorkflowElementSubtype getElemSubType(String tempCharacterString) {
			WorkflowElementSubtype elemType = null;
			int javaConstant;
			try{
				javaConstant = Integer.parseInt(tempCharacterString);
				elemType = type.getObjectsByJavaConstant(WorkflowElementSubtype.class, javaConstant);
				if(type == null) errors.add(ERROR_NO_OBJ_FOR_JAVA_CONST);
			}catch(NumberFormatException e){
			}
			return elemType;
		}

		/**
		 * Keeps the subtype only if no type is set yet or the set type lists it among its possible
		 * subtypes; otherwise null is stored.
		 */
		public void setSubTypeConst(String tempCharacterString) {
			WorkflowElementSubtype elemSubType = getElemSubType(tempCharacterString);
			if(elemSubType != null){
				WorkflowElementType elemType = (WorkflowElementType) attributeMap.get("a_workflow_element_type_id");
				if(elemType != null && !elemType.getPossibleSubTypes().contains(elemSubType)) elemSubType = null;
			}
			attributeMap.put("a_workflow_element_subtype_id", elemSubType);			
		}

		/**
		 * The number is the key that edges use to find this element; text that is not an integer
		 * makes Integer.parseInt throw NumberFormatException.
		 */
		public void setNumber(String tempCharacterString) {
			this.number = Integer.parseInt(tempCharacterString);
		}

		/**
		 * Null is stored as an empty string, like the constructor's default.
		 */
		public void setName(String tempCharacterString) {
			if(tempCharacterString == null) tempCharacterString = "";
			attributeMap.put("name", tempCharacterString);
		}

		public void setMsgTxt(String tempCharacterString) {
			this.msgTxt = tempCharacterString;
		}

		public void setSubject(String tempCharacterString) {
			this.subject = tempCharacterString;		
		}
		
		public void setDescription(String tempCharacterString) {
			attributeMap.put("description", tempCharacterString);
		}

		public String getNachrichtAnPersonenBetreff() {
			return nachrichtAnPersonenBetreff;
		}

		public void setNachrichtAnPersonenBetreff(String betreff) {
			this.nachrichtAnPersonenBetreff = betreff;
		}

		public String getNachrichtAnPersonenText() {
			return nachrichtAnPersonenText;
		}

		public void setNachrichtAnPersonenText(String text) {
			this.nachrichtAnPersonenText = text;
		}

		public void setGroovyCode(String code) {
			attributeMap.put("groovy_code", code);
		}
	}
	
	/**
	 * Collects one edge. attributeMap carries is_positiv and choice_name for createObject, while
	 * startCreation turns the predecessor and successor numbers into created elements.
	 */
	public class XmlWorkflowEdge{
		HashMap<String, Object> attributeMap;
		private int sucessorNum;
		private int predecessorNum;
		
		public XmlWorkflowEdge() {
			attributeMap = new HashMap<String, Object>();  
		}

		/**
		 * "positive" maps to true and "negative" to false; any other value or a missing attribute
		 * stores null.
		 */
		public void setValue(String value) {
			Boolean bool = null;
			if(value!= null){
				if(value.equals("positive")) bool = true;
				else if(value.equals("negative")) bool = false;
			}
			attributeMap.put("is_positiv", bool);
		}

		public void setSucecssorNum(String tempCharacterString) {
			this.sucessorNum = Integer.parseInt(tempCharacterString);
		}

		public void setPredecessorNum(String tempCharacterString) {
			this.predecessorNum = Integer.parseInt(tempCharacterString);
		}

		public void setName(String tempCharacterString) {
			attributeMap.put("choice_name", tempCharacterString);
		}
	}

	/**
	 * Collects the workflow's own fields plus its elements and edges in file order; startCreation
	 * walks both lists in that order.
	 */
	public class XmlWorkflow{
		HashMap<String, Object> attributeMap;
		List<XmlWorkflowElement> elemente;
		List<XmlWorkflowEdge> edges;
		
		/**
		 * The workflow type stored here is the one passed to the handler's constructor, not a
		 * value from the file.
		 */
		public XmlWorkflow() {
			attributeMap = new HashMap<String, Object>();
			elemente = new LinkedList<XmlImportAbstractWorkflow.XmlWorkflowElement>();
			edges = new LinkedList<XmlImportAbstractWorkflow.XmlWorkflowEdge>();
			// New workflows are stored as plan versions with the status NEU.
			attributeMap.put("a_workflow_type_id", type);
			attributeMap.put("a_workflow_status_id", server.getObjectsByJavaConstant(WorkflowStatus.class, WorkflowStatus.NEU));
			attributeMap.put("is_planversion", true);
		}

		public void setName(String tempCharacterString) {
			attributeMap.put("name", tempCharacterString);			
		}

		public void setDescription(String tempCharacterString) {
			attributeMap.put("description", tempCharacterString);			
		}
		
		public void addXmlEdge(XmlWorkflowEdge currentEdge) {
			edges.add(currentEdge);	
		}

		public void addXmlEfElement(XmlWorkflowElement currentElem) {
			elemente.add(currentElem);
		}
	}
	
	/**
	 * Closing an element or edge returns to the root container and attaches the finished object to
	 * the workflow. Closing the root tag triggers creation, so objects are created only once the
	 * whole file has been read.
	 */
	@Override
	public void endElement(String namespaceURI, String localName,
			String qualifiedName) {

		String elementName = "".equals(localName) ? qualifiedName : localName;

		if (elementName.equals("workflow_element")) {
			aktuellerContainer = "root_xml_vorlage";
			xmlWorkflow.addXmlEfElement(currentElem);
		}else if (elementName.equals("workflow_edge")) {
			aktuellerContainer = "root_xml_vorlage";
			xmlWorkflow.addXmlEdge(currentEdge);
		}else if (elementName.equals("root_xml_vorlage")) {
			aktuellerContainer = "root_xml_vorlage";
			startCreation();
		}
		// No tag is current until the next start tag, which also clears the buffer, so text
		// between tags reaches no setter and stays out of the next field.
		aktuellerTag = "";
	}
	
	/**
	 * Appends the chunk to the buffer and passes the whole buffer so far to the setter for the
	 * current tag. If the parser splits one text node, the setter therefore runs once per chunk
	 * and the last call, holding the full text, is what remains. For example, "Rev" then "iew"
	 * calls setName("Rev") and then setName("Review").
	 */
	@Override
	public void characters(char buf[], int offset, int len) throws SAXException {
		String string = new String(buf, offset, len);

		if (tempCharacterString.equals("")) {
			tempCharacterString = string;

		} else {
			tempCharacterString += string;
		}

		if(aktuellerContainer.equals("root_xml_vorlage")) {
			if("workflow_description".equals(aktuellerTag)) xmlWorkflow.setDescription(tempCharacterString);
			if("workflow_name".equals(aktuellerTag)) xmlWorkflow.setName(tempCharacterString);
		}else if(aktuellerContainer.equals("workflow_edge")) {
			if(aktuellerTag.equals("workflow_edge_name")) currentEdge.setName(tempCharacterString);
			if(aktuellerTag.equals("workflow_edge_predecessor_number")) currentEdge.setPredecessorNum(tempCharacterString);
			if(aktuellerTag.equals("workflow_edge_successor_number")) currentEdge.setSucecssorNum(tempCharacterString);
			// While aktuellerTag is still workflow_edge, that is for text directly inside the edge
			// tag before any child tag, the text also becomes the edge name.
			if(aktuellerTag.equals("workflow_edge")) currentEdge.setName(tempCharacterString);
		}else if(aktuellerContainer.equals("workflow_element")) {
			if(aktuellerTag.equals("workflow_element_description")) currentElem.setDescription(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_message_subject")) currentElem.setSubject(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_message_text")) currentElem.setMsgTxt(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_name")) currentElem.setName(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_number")) currentElem.setNumber(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_subtype_constant")) currentElem.setSubTypeConst(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_type_constant")) currentElem.setTypeConst(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_x_position")) currentElem.setXPos(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_y_position")) currentElem.setYPos(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_nachricht_an_personen_betreff")) currentElem.setNachrichtAnPersonenBetreff(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_nachricht_an_personen_text")) currentElem.setNachrichtAnPersonenText(tempCharacterString);
			if(aktuellerTag.equals("workflow_element_groovy_code")) currentElem.setGroovyCode(tempCharacterString);
		}
	}
	
	/**
	 * Creates the Workflow, then each element with a reference to it, then each edge, in that
	 * order because elements need the new workflow and edges need the created elements. num2elem
	 * maps each element's number from the file to its created WorkflowElement; if two elements
	 * share a number, the one created last keeps the entry.
	 */
	private void startCreation() {
		if(errors.isEmpty()){
			if(xmlWorkflow != null){
				// createObject returns the new object's id, which getObject then resolves to the
				// object.
				Long newWfId = (Long) server.createObject(Workflow.class, xmlWorkflow.attributeMap);
				if (newWfId != null) {
					Map<Integer, WorkflowElement> num2elem = new HashMap<Integer, WorkflowElement>();
					Workflow newWf = (Workflow) server.getObject(newWfId);
					for(XmlWorkflowElement xmlElem : xmlWorkflow.elemente){
						xmlElem.attributeMap.put("workflow_id", newWf);
						Long newElemId = (Long) server.createObject(WorkflowElement.class, xmlElem.attributeMap);
						if(newElemId != null){
							WorkflowElement newWfElem = (WorkflowElement) server.getObject(newElemId);
							num2elem.put(xmlElem.number, newWfElem);
							// Message text and subject are stored for the language looked up with
							// the code ger.
							if(xmlElem.msgTxt != null) newWfElem.setMeldungstext(xmlElem.msgTxt, server.getSpracheByIso2("ger"));
							if(xmlElem.subject != null) newWfElem.setBetrefftext(xmlElem.subject, server.getSpracheByIso2("ger"));
							
							if(xmlElem.getNachrichtAnPersonenBetreff()!= null) newWfElem.setNachrichtAnPersonenBetreff(null, xmlElem.getNachrichtAnPersonenBetreff());
							if(xmlElem.getNachrichtAnPersonenText()!= null) newWfElem.setNachrichtAnPersonenText(null, xmlElem.getNachrichtAnPersonenText());
						}
					}
					// Kanten ueber die Elementnummern mit den neu erzeugten Elementen verbinden
					for(XmlWorkflowEdge xmlEdge : xmlWorkflow.edges){
						// A number with no entry, for example from an element whose creation
						// returned null, gives a null end. An unset predecessorNum or sucessorNum
						// is 0 and matches an element numbered 0.
						xmlEdge.attributeMap.put("predecessor_id", num2elem.get(xmlEdge.predecessorNum));
						xmlEdge.attributeMap.put("successor_id", num2elem.get(xmlEdge.sucessorNum));
						server.createObject(WorkflowEdge.class, xmlEdge.attributeMap);
					}
				}
			}
		}
		
	}
}
