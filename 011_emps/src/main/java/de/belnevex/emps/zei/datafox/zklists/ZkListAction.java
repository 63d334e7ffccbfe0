/*
 * Holds the five string columns of an action row and renders them as fixed-width text, padding
 * each column with NUL characters and separating the columns with NUL.
 */
package de.belnevex.emps.zei.datafox.zklists;

import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

public class ZkListAction implements DatafoxZkListRowData{
    private String id, refReader, portOut, elapse, refTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefReader() {
        return refReader;
    }

    public void setRefReader(String refReader) {
        this.refReader = refReader;
    }

    public String getPortOut() {
        return portOut;
    }

    public void setPortOut(String portOut) {
        this.portOut = portOut;
    }

    public String getElapse() {
        return elapse;
    }

    public void setElapse(String elapse) {
        this.elapse = elapse;
    }

    public String getRefTime() {
        return refTime;
    }

    public void setRefTime(String refTime) {
        this.refTime = refTime;
    }


    /**
     * The widths are 4, 4, 1, 3 and 4 for id, refReader, portOut, elapse and refTime. The method
     * returns false at the first column over its width, and every field must be set first, since
     * each one is dereferenced.
     */
    @Override
    public boolean validateLength() {
        if( id.length() > 4){
            return false;
        }

        if( refReader.length() > 4){
            return false;
        }

        if( portOut.length() > 1){
            return false;
        }

        if( elapse.length() > 3){
            return false;
        }

        if( refTime.length() > 4){
            return false;
        }

        return true;
    }

    /**
     * Pads each field in place with NUL up to its width and joins the fields with NUL, so id "12"
     * becomes "12" plus two NULs. A row has 16 field characters plus 4 separators, 20 characters
     * in all. rightPad never shortens, so an over-long value keeps its length, which is the case
     * validateLength reports; padding a second time changes nothing.
     */
    @Override
    public String generateRowForTable() {
        id = StringUtils.rightPad(id, 4, (char) 0x00);
        refReader = StringUtils.rightPad(refReader, 4, (char) 0x00);
        portOut = StringUtils.rightPad(portOut, 1, (char) 0x00);
        elapse = StringUtils.rightPad(elapse, 3, (char) 0x00);
        refTime = StringUtils.rightPad(refTime, 4, (char) 0x00);

        StringJoiner sj = new StringJoiner(Character.toString((char) 0x00));
        sj.add(id);
        sj.add(refReader);
        sj.add(portOut);
        sj.add(elapse);
        sj.add(refTime);

        return sj.toString();
    }
}
