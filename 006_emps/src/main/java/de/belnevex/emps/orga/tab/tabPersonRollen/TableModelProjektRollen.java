/*
 * Table model for role assignments whose target is a project element, showing project data, the
 * company role and its system role for each row. Every project column reads the assignment's
 * target object and casts it only after an instanceof check against ProjektElement; for any other
 * target, or a null one, that cell is null. The role columns do not depend on the target type.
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

public class TableModelProjektRollen extends ListTableModel<Rollenzuweisung> {
	private static final long serialVersionUID = 1L;

	public TableModelProjektRollen(Translator translator) {


        // The archive flag comes from the target element; rows whose target is no ProjektElement
        // leave it empty.
        addColumn(new ColumnDelegate(Boolean.class, translator
                .translate("Archiviert"), new ColumnValue<Rollenzuweisung>() {
            public Object getValue(Rollenzuweisung element) {
            	PersistentEMPSObject targetObject = element.getTargetObject();
            	if(targetObject instanceof ProjektElement) {
            		return ((ProjektElement)targetObject).getIsarchiv();
            	}
            	return null;
            }
        }));

        addColumn(new ColumnDelegate(String.class, translator
                .translate("Projektnummer"), new ColumnValue<Rollenzuweisung>() {
            public Object getValue(Rollenzuweisung element) {
               PersistentEMPSObject targetObject = element.getTargetObject();
               if(targetObject instanceof ProjektElement) {
            	   return ((ProjektElement)targetObject).getProjektNummerFull();
               }
               return null;
            }
        }));

        // Shows the root project by following getParent from the target element until an element
        // has no parent.
        addColumn(new ColumnDelegate(ProjektElement.class, translator
                .translate("Projekt"), new ColumnValue<Rollenzuweisung>() {
            public Object getValue(Rollenzuweisung element) {
               PersistentEMPSObject targetObject = element.getTargetObject();
               if(targetObject instanceof ProjektElement) {
            	   ProjektElement elem = (ProjektElement)targetObject;
                   while (elem.getParent() != null) {
                       elem = elem.getParent();
                   }
                   return elem;
               }
               return null;
            }
        }));

        // The target itself is returned only when it is a ProjektElement, so other targets stay
        // out of this column.
        addColumn(new ColumnDelegate(ProjektElement.class, translator
                .translate("Projektstrukturelement"), new ColumnValue<Rollenzuweisung>() {
            public Object getValue(Rollenzuweisung element) {
               PersistentEMPSObject targetObject = element.getTargetObject();
               if(targetObject instanceof ProjektElement) {
            	   return targetObject;
               }
               return null;
            }
        }));


		addColumn(new ColumnDelegate(Firmenrolle.class, translator.translate("Firmenrolle"), new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung element) {
				return element.getFirmenrolle();
			}
		}));

		addColumn(new ColumnDelegate(Systemrolle.class, translator.translate("Systemrolle"), new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung element) {
				// A missing company role yields null instead of an exception.
				return element.getFirmenrolle()!=null?element.getFirmenrolle().getSystemrolle():null;
			}
		}));

        // Von and Bis carry the target element's runtime start and end, and null for non-project
        // targets.
        addColumn(new ColumnDelegate(DateUtil.class, translator.translate("Von"), new ColumnValue<Rollenzuweisung>() {
            public Object getValue(Rollenzuweisung element) {
            	PersistentEMPSObject targetObject = element.getTargetObject();
                if(targetObject instanceof ProjektElement) {
             	   return ((ProjektElement)targetObject).getLaufzeitStart();
                }
                return null;
            }
        }));

        addColumn(new ColumnDelegate(DateUtil.class, translator.translate("Bis"), new ColumnValue<Rollenzuweisung>() {
            public Object getValue(Rollenzuweisung element) {
            	PersistentEMPSObject targetObject = element.getTargetObject();
                if(targetObject instanceof ProjektElement) {
             	   return ((ProjektElement)targetObject).getLaufzeitEnde();
                }
                return null;
            }
        }));


	}
}
