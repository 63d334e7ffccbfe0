/*
 * Table model of search criteria, each naming a skill that is looked up through the data server
 * when a cell is read. The name column is always present and has no setter; the rating and "search
 * in activities" columns are added only when their constructor flags are true. So there are one to
 * three columns, and a column's index depends on which flags were set. containsSkill tells whether
 * a skill is already among the rows.
 */
package de.belnevex.emps.base.ui.qualifikation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.search.SearchSkill;

/**
 * Die gesuchten Qualifikationen: Name, wenn gewuenscht die geforderte Bewertung, und im REM ob
 * auch in den Taetigkeiten gesucht wird.
 */
public class ListTableModelSearchSkill extends ListTableModel<SearchSkill> {

	/**
	 * Kept so that each row's skill and rating are resolved against the server whenever a cell or
	 * containsSkill needs them.
	 */
	private final DataServer dataServer;

	public ListTableModelSearchSkill(LauncherInterface launcher, boolean ratingVisible, boolean sucheInTaetigkeitenVisible) {
		final Translator dict = launcher.getTranslator();
		this.dataServer = launcher.getDataserver();

		addColumn(new ColumnDelegate<SearchSkill>(String.class, dict.translate("Qualifikation"), new ColumnValue<SearchSkill>() {
			@Override
			public Object getValue(SearchSkill searchSkill) {
				return searchSkill.getSkill(dataServer).getName();
			}
		}));
		if (ratingVisible) {
			addColumn(new ColumnDelegate<SearchSkill>(Rating.class, dict.translate("Bewertung"), new ColumnValue<SearchSkill>() {
				@Override
				public Object getValue(SearchSkill searchSkill) {
					return searchSkill.getRating(dataServer);
				}
			}, new ColumnValueSetter<SearchSkill>() {
				@Override
				public void setValue(SearchSkill searchSkill, Object newValue) {
					// The value is cast without a check, so anything other than a Rating or null
					// throws ClassCastException.
					searchSkill.setRating((Rating) newValue);
				}
			}));
		}
		if (sucheInTaetigkeitenVisible) {
			addColumn(new ColumnDelegate<SearchSkill>(Boolean.class, dict.translate("In Tätigkeiten suchen"), new ColumnValue<SearchSkill>() {
				@Override
				public Object getValue(SearchSkill searchSkill) {
					return searchSkill.isSucheInTaetigkeiten();
				}
			}, new ColumnValueSetter<SearchSkill>() {
				@Override
				public void setValue(SearchSkill searchSkill, Object newValue) {
					// Boolean.TRUE.equals turns null or any non-Boolean into false.
					searchSkill.setSucheInTaetigkeiten(Boolean.TRUE.equals(newValue));
				}
			}));
		}
	}

	public boolean containsSkill(Skills skill) {
		// Compares the resolved skill of each row by equals; an empty model gives false.
		return stream().anyMatch(searchSkill -> searchSkill.getSkill(dataServer).equals(skill));
	}
}
