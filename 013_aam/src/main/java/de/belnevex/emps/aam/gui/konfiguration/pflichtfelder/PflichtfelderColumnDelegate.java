/*
 * Defines one checkbox column of the mandatory-field table for a single query type, reading and
 * writing each row's settings for that type.
 */
package de.belnevex.emps.aam.gui.konfiguration.pflichtfelder;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

class PflichtfelderColumnDelegate extends ColumnDelegate<PflichtfelderForProjectQueryTypes>
{
	private final ProjectQueryType type;

	/**
	 *
	 * @param translator Übersetzer
	 * @param type Vorgangstyp
	 */
	public PflichtfelderColumnDelegate(final Translator translator, final ProjectQueryType type)
	{
		// The column name and its description are both the translated type name.
		super(
				FormattedBoolean.class,
				translator.translate(type.getName()),
				translator.translate(type.getName()),
				new ColumnValue<PflichtfelderForProjectQueryTypes>() {
					@Override
					public Object getValue(final PflichtfelderForProjectQueryTypes e)
					{
						// The tick shows whether the field is mandatory for this type. A hidden
						// field gets UIKonstanten.DISABLED_COLOR instead of null, so its cell
						// looks disabled.
						return new FormattedBoolean(
								e.getActiveForProjectQueryType(type),
								null, e.getVisibleForProjectQueryType(type) ? null : UIKonstanten.DISABLED_COLOR);
					}
				},
				new ColumnValueSetter<PflichtfelderForProjectQueryTypes>() {

					@Override
					public void setValue(final PflichtfelderForProjectQueryTypes e, final Object newValue)
					{
						e.setActiveForProjectQueryType(type, (Boolean) newValue);
					}

					@Override
					public boolean isEditable(final PflichtfelderForProjectQueryTypes e)
					{
						// Cells of hidden fields cannot be edited, and
						// setActiveForProjectQueryType also ignores them, so both paths leave a
						// hidden field's flag unchanged.
						return e.getVisibleForProjectQueryType(type);
					}

				});
		// Kept so the table's context menu can tell which type a clicked column stands for.
		this.type = type;
	}

	/**
	 *
	 * @return Vorgangstyp, für den die Einstellungen verwaltet werden
	 */
	public ProjectQueryType getProjectQueryType()
	{
		return type;
	}
}
