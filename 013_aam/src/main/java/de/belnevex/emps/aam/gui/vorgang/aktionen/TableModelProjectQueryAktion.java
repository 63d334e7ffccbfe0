/*
 * Table model that shows one action per row in four columns: subject, assignee name, completion
 * and status text. Each column is a ColumnDelegate whose ColumnValue wraps the row's value in a
 * renderer type. The translated texts for the headers and for the two status values are fetched
 * once in the constructor.
 */
package de.belnevex.emps.aam.gui.vorgang.aktionen;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;

public class TableModelProjectQueryAktion extends ListTableModel<ProjectQueryAktion>{
	
	private final LauncherInterface launcher;
	/**
	 * Translated once here and reused for every row, so the status column does no lookup per cell.
	 */
	private final String statusOffen;
	private final String statusAbgeschlossen;
	
	/**
	 * These indices match the order of the addColumn calls below; reordering the columns means
	 * changing both.
	 */
	private final static int SPALTE_BETREFF = 0;
	private final static int SPALTE_BEARBEITER = 1;
	private final static int SPALTE_FERTIGSTELLUNG = 2;
	private final static int SPALTE_STATUS = 3;
	private String statusAbgeschlossenStr;
	private String statusOffenStr;
	
	public TableModelProjectQueryAktion(LauncherInterface launcher) {
		super();
		this.launcher = launcher;
		
		statusOffen = launcher.getTranslator().translate("offen");
		statusAbgeschlossen = launcher.getTranslator().translate("abgeschlossen");
		
		addColumn(new ColumnDelegate(FormattedString.class, launcher.getTranslator().translate("Betreff"), null, new ColumnValue<ProjectQueryAktion>() {
					@Override
					public Object getValue(ProjectQueryAktion e) {
						return new FormattedString(e.getBetreff());
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, launcher.getTranslator().translate("Bearbeiter"), null, new ColumnValue<ProjectQueryAktion>() {
					@Override
					public Object getValue(ProjectQueryAktion e) {
						// An action without an assignee gives a FormattedString of null instead of
						// failing on getName().
						return new FormattedString(e.getPersonBearbeiter() == null ? null : e.getPersonBearbeiter().getName());
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedProzentWert.class, launcher.getTranslator().translate("Fertigstellung"), null, new ColumnValue<ProjectQueryAktion>() {
					@Override
					public Object getValue(ProjectQueryAktion e) {
						// The completion is widened to double for FormattedProzentWert; the other
						// two arguments are passed as null.
						return new FormattedProzentWert((double) e.getFertigstellung(), null, null);
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, launcher.getTranslator().translate("Status"), null, new ColumnValue<ProjectQueryAktion>() {
					@Override
					public Object getValue(ProjectQueryAktion e) {
						// Maps the closed flag to one of the two translated texts: true shows the
						// "abgeschlossen" text, false shows the "offen" text.
						return new FormattedString(e.getIsAbgeschlossen() ? statusAbgeschlossen : statusOffen);
					}
				}));
	}

}
