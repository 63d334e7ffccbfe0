/*
 * Stores an XML export filter and defines int codes for filter kinds: date filters by day, month
 * or year, either single or as a from-to range, plus a project filter by order nodes and a special
 * order-data filter. No objects are given for creation notices and no logging targets.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AXmlExportfilterBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XmlExportfilter extends AXmlExportfilterBean
{
    /**
     * The codes run from 1 to 10 but do not follow the grouping, so single day/month/year is 5
     * while the day/month/year range is 1. Compare against the constant, not by numeric range.
     */
    public final static int ZEITABHAENGIGER_FILTER_VON_BIS_TAG_MONAT_JAHR = 1;
    public final static int ZEITABHAENGIGER_FILTER_MONAT_JAHR = 2;
    public final static int ZEITABHAENGIGER_FILTER_JAHR = 3;
    public final static int PROJEKTFILTER_FILTERKRITERIEN_ORDNUNGSKNOTEN = 4;
    public final static int ZEITABHAENGIGER_FILTER_TAG_MONAT_JAHR = 5;
    public final static int SPEZIELLER_AUFTRAGSDATENFILTER = 6;
    public final static int ZEITABHAENGIGER_FILTER_VON_BIS_MONAT_JAHR = 7;
    public final static int ZEITABHAENGIGER_FILTER_VON_BIS_MONAT_JAHR_PROJEKTKAUFMANN = 8;
    public final static int ZEITABHAENGIGER_FILTER_VON_BIS_JAHR = 9;
    public final static int VON_BIS_TAG_MONAT_JAHRAUSWAHL_ENDE_OFFEN_DATUM_IGNORIEREN = 10;

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Returns null, not an empty collection as getLoggingTargets does.
        return null;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
