/*
 * Builds a list table model for company roles with three columns: role name, priority and the name
 * of the linked system role. Header labels and header tooltips are translated once through the
 * launcher's translator at construction. Each column is a ColumnDelegate whose ColumnValue turns a
 * Firmenrolle into the displayed cell object and supplies no per-cell tooltip.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

public class TableModelFirmenRollen extends ListTableModel<Firmenrolle>
{

	public TableModelFirmenRollen( LauncherInterface launcher) {

		Translator dict = launcher.getTranslator();
		
		// The header tooltip combines the translated title with a translated description through
		// StringUtils.createToolTip.
		addColumn( new ColumnDelegate<FormattedString, Firmenrolle>( FormattedString.class, dict.translate("Firmenrolle"), 
				StringUtils.createToolTip( dict.translate("Firmenrolle"), dict.translate("Bezeichnung für Rollen, die firmenspezifisch angelegt und vergeben werden.")),
				new ColumnValue<Firmenrolle>()
		{
			@Override
			public Object getValue(Firmenrolle firmenrolle)
			{
				return new FormattedString( firmenrolle.getName());				
			}

			@Override
			public String getTooltipText( Firmenrolle firmenrolle )
			{				
				// Returning null leaves cells of this column without their own tooltip; only the
				// header tooltip applies.
				return null;
			}
		}));
		
		addColumn( new ColumnDelegate<FormattedNumber, Firmenrolle>( FormattedNumber.class, dict.translate("Priorität"), 
				StringUtils.createToolTip( dict.translate("Priorität"), dict.translate("Die Reihenfolge von Personen im Navigationsbereich entspricht dieser Priorisierung der Rollen.")),
				new ColumnValue<Firmenrolle>()
		{
			@Override
			public Object getValue(Firmenrolle firmenrolle)
			{
				// The priority is boxed as a Long for FormattedNumber, with null for both extra
				// constructor arguments.
				return new FormattedNumber( Long.valueOf(firmenrolle.getPrioritaet()), null, null);				
			}

			@Override
			public String getTooltipText( Firmenrolle firmenrolle )
			{				
				return null;
			}
		}));
		
		addColumn( new ColumnDelegate<FormattedString, Firmenrolle>( FormattedString.class, dict.translate("Systemrolle"), 
				StringUtils.createToolTip( dict.translate("Systemrolle"), dict.translate("Bezeichnung für Rollen, die systemintern definiert und mit bestimmten Rechten verknüpft sind.")),
				new ColumnValue<Firmenrolle>()
		{
			@Override
			public Object getValue(Firmenrolle firmenrolle)
			{
				// getSystemrolle() is dereferenced directly, so every role shown must have a
				// system role attached.
				return new FormattedString( firmenrolle.getSystemrolle().getName());				
			}

			@Override
			public String getTooltipText( Firmenrolle firmenrolle )
			{				
				return null;
			}
		}));
		
	}
	
	

}
