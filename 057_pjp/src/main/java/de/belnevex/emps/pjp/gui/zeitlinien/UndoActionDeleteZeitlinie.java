/*
 * Undoable deletion of a Zeitlinie that also covers its Zeitmarken. The constructor wraps each
 * mark in its own delete action and detaches every project node whose start or end refers to that
 * mark.
 */
package de.belnevex.emps.pjp.gui.zeitlinien;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.UndoActionDeleteZeitmarke;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.LinkedList;
import java.util.List;

public class UndoActionDeleteZeitlinie
extends UndoActionDeleteObject
{
	private final List<UndoActionDeleteZeitmarke> containerMarken = new LinkedList<UndoActionDeleteZeitmarke>();
	
	public UndoActionDeleteZeitlinie(Zeitlinie zeitlinie, Translator translator)
	{
		super(zeitlinie, translator.translate("Zeitlinie löschen"));
		
		for(Zeitmarke zm : zeitlinie.getZeitmarken())
		{
			containerMarken.add(new UndoActionDeleteZeitmarke(zm));
			
			for(ProjektKnoten k : zm.getAllStartLinks())
			{
				k.setStartZeitmarke(null);
			}
			for(ProjektKnoten k : zm.getAllEndLinks())
			{
				k.setEndZeitmarke(null);
			}
		}
	}


	public void undo() 
	{
		// The line is recreated first, so createdObjectID holds its new id before each mark is
		// pointed at it and restored.
		super.undo();
		
		for(UndoActionDeleteZeitmarke ua : containerMarken)
		{
			ua.setAttribute("zeitlinie_id", createdObjectID);
			ua.undo();
		}
	}

	public void redo() 
	{
		// Marks are deleted before their line, the reverse of the order in undo.
		for(UndoActionDeleteZeitmarke ua : containerMarken)
		{
			ua.redo();
		}
		
		super.redo();
	}

}
