/*
 * Declares conversion from the ProjektKopf and ProjektVorgang entities to the gantt POJOs, plus
 * parsing of ProjektPojo, VorgangPojo and Diff lists from JSON strings.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.io.IOException;
import java.util.List;

public interface PojoService {

	ProjektPojo convertToProjektPojo(ProjektKopf projektKopf);

	VorgangPojo convertToVorgangPojo(ProjektVorgang projektVorgang);

	/**
	 * The JSON parsers declare IOException, so callers must handle input that cannot be read into
	 * the target type.
	 */
	ProjektPojo createProjektPojoFromJson(String projektPojoJson) throws IOException;

	VorgangPojo createVorgangPojoFromJson(String vorgangPojoJson) throws IOException;

	List<Diff> createDiffsFromJson(String diffsJson) throws IOException;
}
