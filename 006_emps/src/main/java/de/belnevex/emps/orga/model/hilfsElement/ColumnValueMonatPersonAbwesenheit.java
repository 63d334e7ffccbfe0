/*
 * Builds the HTML cell text for one person row of a monthly absence table. getValue walks every
 * entry of the held month object and writes one coloured paragraph for each entry whose person ID
 * matches the row. It then adds a sum line. The month object comes from the constructor or the
 * setter and is shared by every row this column renders.
 */
package de.belnevex.emps.orga.model.hilfsElement;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.MonatPersonAbwesenheitsdauer;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.PersonAbwesenheitsdauer;

import java.awt.Color;
import java.util.List;

public class ColumnValueMonatPersonAbwesenheit extends ColumnValue<PersonWrapper> {
	private MonatPersonAbwesenheitsdauer monatPersonAbwesenheitsdauer;

	public ColumnValueMonatPersonAbwesenheit(MonatPersonAbwesenheitsdauer monatPersonAbwesenheitsdauer) {
		setMonatPersonAbwesenheitsdauer(monatPersonAbwesenheitsdauer);
	}

	@Override
	public Object getValue(PersonWrapper e) {
		double totalDauer = 0d;
		StringBuffer buffer = new StringBuffer();
		buffer.append("<html>");
		List<PersonAbwesenheitsdauer> allPersonAbwesenheitsdauer = monatPersonAbwesenheitsdauer.getAllPersonAbwesenheitsdauer();
		for (PersonAbwesenheitsdauer personAbwesenheitsdauer : allPersonAbwesenheitsdauer) {
			if(personAbwesenheitsdauer.getPersonID() == e.getId()) {
				Color abwesenheitsartColor = personAbwesenheitsdauer.getAbwesenheitsartColor();
				String abwesenheitsart = personAbwesenheitsdauer.getAbwesenheitsart();
				double dauer = personAbwesenheitsdauer.getDauer();
				
				// Each colour channel is written as two lowercase hex digits, so red 255, green
				// 128, blue 0 gives "#ff8000".
				buffer.append("<p style='background-color: " + String.format("#%02x%02x%02x", abwesenheitsartColor.getRed(), abwesenheitsartColor.getGreen(), abwesenheitsartColor.getBlue()) + "'>");
				buffer.append(abwesenheitsart);
				buffer.append(" ");
				buffer.append(String.valueOf(dauer));
				buffer.append("</p>");
				
				totalDauer += dauer;
			}
		}
		
		// The sum line appears only when the total is non-zero. A person with no entries yields
		// just "<html></html>", and entries of 2.0 and -2.0 also leave it out.
		if(totalDauer != 0) {
			buffer.append("<p>");
			buffer.append("Summe:");
			buffer.append(" ");
			buffer.append(totalDauer);
			buffer.append("</p>");
		}
		
		buffer.append("</html>");
		
		return buffer.toString();
	}
	
	public void setMonatPersonAbwesenheitsdauer(MonatPersonAbwesenheitsdauer element) {
		monatPersonAbwesenheitsdauer = element;
	}
}
