/*
 * Builds a table model listing company roles in three columns: role name, priority, and the linked
 * system role. Each column header and its tooltip text are translated through the launcher's
 * translator. Each column pairs a renderer type with an anonymous ColumnValue that pulls the cell
 * value out of one Firmenrolle row.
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
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

public class TableModelFirmenRollen extends ListTableModel<Firmenrolle>
{
	public TableModelFirmenRollen(final LauncherInterface launcher)
	{
		final Translator dict = launcher.getTranslator();

		// The name is wrapped in FormattedString to match the declared column type. The per-row
		// tooltip returns null, so only the header tooltip built with StringUtils.createToolTip is
		// supplied here.
		addColumn(new ColumnDelegate<Firmenrolle>(FormattedString.class, dict.translate("Firmenrolle"), StringUtils.createToolTip(dict.translate("Firmenrolle"), dict.translate("Bezeichnung für Rollen, die firmenspezifisch angelegt und vergeben werden.")), new ColumnValue<Firmenrolle>()
				{
					@Override
					public Object getValue(Firmenrolle firmenrolle)
					{
						return new FormattedString(firmenrolle.getName());
					}

					@Override
					public String getTooltipText(Firmenrolle firmenrolle)
					{
						return null;
					}
				}));

		addColumn(new ColumnDelegate<Firmenrolle>(FormattedNumber.class, dict.translate("Priorität"), StringUtils.createToolTip(dict.translate("Priorität"), dict.translate("Die Reihenfolge von Personen im Navigationsbereich entspricht dieser Priorisierung der Rollen.")), new ColumnValue<Firmenrolle>()
				{
					@Override
					public Object getValue(Firmenrolle firmenrolle)
					{
						// The priority is boxed into a Long so FormattedNumber receives a number
						// object. The two further arguments are passed as null.
						return new FormattedNumber(Long.valueOf(firmenrolle.getPrioritaet()), null, null);
					}

					@Override
					public String getTooltipText(Firmenrolle firmenrolle)
					{
						return null;
					}
				}));

		// This column declares the domain class Systemrolle itself as its column type and returns
		// the linked object unchanged. Unlike the two columns above, it does not override
		// getTooltipText.
		addColumn(new ColumnDelegate<Firmenrolle>(Systemrolle.class, dict.translate("Systemrolle"), StringUtils.createToolTip(dict.translate("Systemrolle"), dict.translate("Bezeichnung für Rollen, die systemintern definiert und mit bestimmten Rechten verknüpft sind.")), new ColumnValue<Firmenrolle>()
		{
			@Override
			public Systemrolle getValue(Firmenrolle firmenrolle)
			{
				return firmenrolle.getSystemrolle();
			}
		}));
	}
}
