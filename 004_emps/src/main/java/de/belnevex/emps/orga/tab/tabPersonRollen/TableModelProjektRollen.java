/*
 * Table model for role assignments whose target is a project structure element. It shows the
 * archive flag, project number, root project, the element itself, company role, system role and
 * the element's run time. Every column that reads the target first checks that it is a
 * ProjektElement and yields null otherwise, so rows with other targets show empty cells instead of
 * failing on the cast.
 */
package de.belnevex.emps.orga.tab.tabPersonRollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

/**
 * Tabelle für Rollenzuweisungen, bei denen das Objekt der Zuweisung ein
 * Projektstrukturelement ist.
 */
public class TableModelProjektRollen extends ListTableModel<Rollenzuweisung> {

	private static final long serialVersionUID = 1L;

	public TableModelProjektRollen(final Translator translator) {
		// Archive flag of the target element; null for any other kind of target.
		addColumn(new ColumnDelegate(Boolean.class, translator.translate("Archiviert"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				PersistentEMPSObject pObj = e.getTargetObject();
				if (pObj instanceof ProjektElement) {
					return ((ProjektElement) pObj).getIsarchiv();
				}

				return null;
			};
		}));

		addColumn(new ColumnDelegate(String.class, translator.translate("Projektnummer"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				PersistentEMPSObject pObj = e.getTargetObject();
				if (pObj instanceof ProjektElement) {
					return ((ProjektElement) pObj).getProjektNummerFull();
				}

				return null;
			};
		}));

		// Climbs the parent chain until it reaches an element without a parent. A row whose target
		// sits two levels below the top therefore shows that top-level element, and a target that
		// is already top-level is returned unchanged.
		addColumn(new ColumnDelegate(ProjektElement.class, translator.translate("Projekt"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				PersistentEMPSObject pObj = e.getTargetObject();
				if (pObj instanceof ProjektElement) {
					ProjektElement projektElement = (ProjektElement) pObj;
					while (projektElement.getParent() != null) {
						projektElement = projektElement.getParent();
					}

					return projektElement;
				}

				return null;
			};
		}));

		// Unlike the Projekt column, this one shows the assigned element itself, not its root.
		addColumn(new ColumnDelegate(ProjektElement.class, translator.translate("Projektstrukturelement"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				PersistentEMPSObject pObj = e.getTargetObject();
				if (pObj instanceof ProjektElement) {
					return pObj;
				}

				return null;
			};
		}));

		addColumn(new ColumnDelegate(Firmenrolle.class, translator.translate("Firmenrolle"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				return e.getFirmenrolle();
			};
		}));

		// Empty when the assignment has no company role.
		addColumn(new ColumnDelegate(Systemrolle.class, translator.translate("Systemrolle"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				if (e.getFirmenrolle() != null) {
					return e.getFirmenrolle().getSystemrolle();
				}

				return null;
			};
		}));

		// Start of the element's run time; the Bis column below reads the end the same way.
		addColumn(new ColumnDelegate(DateUtil.class, translator.translate("Von"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				PersistentEMPSObject pObj = e.getTargetObject();
				if (pObj instanceof ProjektElement) {
					return ((ProjektElement) pObj).getLaufzeitStart();
				}

				return null;
			};
		}));

		addColumn(new ColumnDelegate(DateUtil.class, translator.translate("Bis"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				PersistentEMPSObject pObj = e.getTargetObject();
				if (pObj instanceof ProjektElement) {
					return ((ProjektElement) pObj).getLaufzeitEnde();
				}

				return null;
			};
		}));
	}
}
