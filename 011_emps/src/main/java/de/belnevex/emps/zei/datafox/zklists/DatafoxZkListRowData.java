/*
 * One Datafox access-control list row: checks field widths and renders fixed-width text.
 */
package de.belnevex.emps.zei.datafox.zklists;

/**
 * Zeile einer Datafox-Zutrittskontrollliste.
 */
public interface DatafoxZkListRowData {

    public boolean validateLength();

    public String generateRowForTable();

}
