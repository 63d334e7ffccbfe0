/*
 * Builds the model: a name column, one checkbox column for each query type the controller reports
 * as active, and one row for each value of AAMPflichtfeld.
 */
package de.belnevex.emps.aam.gui.konfiguration.pflichtfelder;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.util.ArrayList;
import java.util.List;

public class TableModelPflichtfelder extends ListTableModel<PflichtfelderForProjectQueryTypes> 
{
	private List<ProjectQueryType> projectQueryTypes;

	
	
	public TableModelPflichtfelder(AamController controller)
	{
		final Translator tr = controller.getTranslator();

		// Column 0 shows the field itself, and the context menu relies on this position.
		addColumn(new ColumnDelegate<PflichtfelderForProjectQueryTypes>
		(
				AAMPflichtfeld.class,
				tr.translate("Pflichtfeldname"),
				tr.translate("Name des Pflichtfeldes"),
				new ColumnValue<PflichtfelderForProjectQueryTypes>()
				{
					public Object getValue(final PflichtfelderForProjectQueryTypes e)
					{
						return e.getAAMPflichtfeld();
					}
				}
		) );
		
		projectQueryTypes = new ArrayList<ProjectQueryType>();

		List<ProjectQueryType> allProjectQueryTypes = controller.getDataServer().getPM().getAllProjectQueryTypes();
		
		for ( ProjectQueryType projectQueryType : allProjectQueryTypes )
		{
			// Inactive types get neither a column nor an entry in the rows' maps, so columns and
			// maps stay in step.
			if (controller.isProjectQueryTypeActive(projectQueryType))
			{
				projectQueryTypes.add(projectQueryType);
				addColumn(new PflichtfelderColumnDelegate(tr, projectQueryType));
			}
		}
		for (AAMPflichtfeld pflichtfeld : AAMPflichtfeld.values())
		{
			// Every row receives the same list, so each row has a definition for every type
			// column.
			add(new PflichtfelderForProjectQueryTypes(pflichtfeld, projectQueryTypes));
		}
	}
	

}
