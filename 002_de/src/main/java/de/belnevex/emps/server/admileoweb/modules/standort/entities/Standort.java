/*
 * A location with a postal code and name. It holds holiday links, each carrying a valuation that
 * can be read back through getXBankHolidayLocations.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.entities;

import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;

import java.util.List;

public interface Standort {

    public long getId();

    public Plz getPlz();

    public String getName() ;

    /**
     * The importer calls this only when no existing link for the holiday is found.
     */
    public void addFeiertag(final Feiertag feiertag, final double valuation);

    public List<XBankholidayLocation> getXBankHolidayLocations();

}
