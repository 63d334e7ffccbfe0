// Replacement for the maker's context library interface de.belnevex.context.shared.berichtswesen.DatenknotenInterface (not available): as the tree's earlier copy in de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf has it.
package de.belnevex.context.shared.berichtswesen;

import java.util.List;

/**
 * A node of the report-call tree: modules, call objects and data containers share this type so a
 * tree can walk them alike.
 */
public interface DatenknotenInterface {

	String getModuleId();
	String getName();
	List<DatenknotenInterface> getChildren();

	boolean isDatencontainerEnum();
	boolean isObjectCollectorType();
	boolean isFilterType();

	/**
	 * Matches Enum.name(), so enum implementations satisfy it without extra code.
	 */
	String name();
}
