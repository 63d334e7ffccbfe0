package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;

import java.util.Date;
import java.util.List;

/**
 * The values of an order node that an OrdnungsknotenKriterium turns into a selection of projects:
 * the node's range (min/max as number, date or string), its list values, and its place in the
 * node tree.
 */
public interface IOrdnungsknoten {

	IOrdnungsknoten getParent();

	List<? extends IOrdnungsknoten> getChildren();

	Ordnungsknoten.Typ getTyp();

	/**
	 * The same min and max are offered as number, date and string, so a criterion can read the
	 * range in the form it needs.
	 */
	Long getWertMin();

	Long getWertMax();

	Date getWertMinAsDate();

	Date getWertMaxAsDate();

	String getWertMinAsString();

	String getWertMaxAsString();

	Company getAuftraggeber();

	Projekttyp getProjektTyp();

	Boolean getIsgarantie();

	List<Geschaeftsbereich> getGeschaeftsbereiche();

	List<BuCode> getBuCodes();

	List<Filterkriterium1> getFilterkriterien1();

	List<ProjektUntertyp> getProjektUntertypen();

	List<Location> getStandorte();

	List<Vkgruppe> getVkGruppen();
}
