/*
 * Turns a Workflow into XML. After its name and description, every element is written with a
 * running number that starts at 0, in the order getElements returns them. Every edge is then
 * written and refers to its two end elements by those numbers. The element pass must run first,
 * because the edge pass reads the element-to-number map that it fills. Each element and each edge
 * opens its own tag and closes it with setTagZeigerAufParent, so their child tags nest inside.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;

import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageWorkflow extends AbstractXmlVorlage
{

	public XmlVorlageWorkflow(Person person) throws ParserConfigurationException
	{
		super(person);
	}

	@Override
	public void fillDocument() throws Exception
	{
		// Only a Workflow can be rendered; any other calling object stops the fill with a
		// ClassCastException before a tag is written.
		if(!(super.getAufrufObjekt() instanceof Workflow)){
          throw new ClassCastException("Das aufrufObjekt ist kein Workflow.");
      }
      
      Workflow wf = (Workflow) super.getAufrufObjekt();
      
      fillDocument(wf);
	}
	
	@Override
	public void addTranslations() {}

	private void fillDocument(Workflow wf)
	{
		insertTag("workflow_name", wf.getName() != null ? wf.getName() : "-");
		insertTag("workflow_description",wf.getDescription() != null ? wf.getDescription() : "-");
		
		int elemNumber = 0;
		// Numbers follow iteration order, e.g. three elements get 0, 1 and 2; edges look their
		// ends up here by the element object itself.
		HashMap<WorkflowElement, Integer> elem2number = new HashMap<WorkflowElement, Integer>();
		
		for (WorkflowElement elem : wf.getElements())
		{
			insertWfElement(elem, elemNumber);
			elem2number.put(elem, elemNumber);
			++elemNumber;
		}
		
		for(WorkflowEdge edge : wf.getEdges()){
			insertWfEdge(edge, elem2number);
		}
	}

	private void insertWfEdge(WorkflowEdge edge,
			HashMap<WorkflowElement, Integer> elem2number)
	{
		insertTag("workflow_edge", true);
		// Tri-state flag: null gives neutral, true gives positive and false gives negative.
		Boolean isPositiv = edge.getIsPositiv();
		if(isPositiv == null){
			addAttribute("wf_edge_value", "neutral");
		} else if(isPositiv){
			addAttribute("wf_edge_value", "positive");
		} else {
			addAttribute("wf_edge_value", "negative");
		}
		
		String choiceName = edge.getChoiceName();
		if(choiceName != null){
			insertTag("workflow_edge_name", choiceName);
		}
		
		WorkflowElement predecessor = edge.getPredecessor();
		if(predecessor != null){
			if(predecessor.getName() != null){
				insertTag("workflow_edge_predecessor_name", predecessor.getName());
			}
			// An end element that is not among the workflow's elements has no entry here, and the
			// string concatenation then writes the text "null".
			insertTag("workflow_edge_predecessor_number", ""+elem2number.get(predecessor));
		}
		
		WorkflowElement sucessor = edge.getSucessor();
		if(sucessor != null){
			if(sucessor.getName() != null){
				insertTag("workflow_edge_successor_name", sucessor.getName());
			}
			insertTag("workflow_edge_successor_number", ""+elem2number.get(sucessor));
		}
		
		super.setTagZeigerAufParent();
	}

	private void insertWfElement(WorkflowElement elem, int elemNumber)
	{
		insertTag("workflow_element", true);
		insertTag("workflow_element_number", ""+elemNumber);
		// A missing name becomes an empty string, while a missing description or subtype becomes
		// "-".
		insertTag("workflow_element_name", elem.getName() != null ? elem.getName() : "");
		insertTag("workflow_element_description", elem.getDescription() != null ? elem.getDescription() : "-");
		insertTag("workflow_element_type_name", elem.getType().getName());
		insertTag("workflow_element_type_constant", ""+elem.getType().getJavaConstant());
		WorkflowElementSubtype subtype = elem.getSubtype();
		insertTag("workflow_element_subtype_name",subtype != null ? subtype.getName() : "-");
		insertTag("workflow_element_subtype_constant", subtype != null ? ""+subtype.getJavaConstant() : "-");
		insertTag("workflow_element_x_position", ""+elem.getXPos());
		insertTag("workflow_element_y_position", ""+elem.getYPos());
		
		Texte betreff = elem.getBetreff();
		// Subject and message use only the getGer text of each Texte, and are empty when it is
		// absent.
		insertTag("workflow_element_message_subject", betreff != null ? betreff.getGer() : "");
		Texte meldeText = elem.getMeldeText();
		insertTag("workflow_element_message_text", meldeText != null ? meldeText.getGer() : "");
		insertTag("workflow_element_nachricht_an_personen_betreff", elem.getNachrichtAnPersonenBetreff(null));
		insertTag("workflow_element_nachricht_an_personen_text", elem.getNachrichtAnPersonenText(null));
		insertTag("workflow_element_groovy_code", elem.getGroovyCode());
		
		super.setTagZeigerAufParent();
	}
}
