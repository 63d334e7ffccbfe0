/*
 * Holds the eight string columns of a second action-row layout, with group, relay and LED
 * references, and renders them as fixed-width text padded and separated with NUL. validateLength
 * checks each column against its width. generateRowForTable writes the padded values back into the
 * fields before joining them in declaration order, so the getters return padded values afterwards.
 */
package de.belnevex.emps.zei.datafox.zklists;

import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

public class ZkListActionTwo implements DatafoxZkListRowData{
    private String id, refGroup, refTime, refReaderRelais, portOut, elapse, refReaderLed, refTimeRelais;

    /**
     * The width is 4 for id and for every reference, 1 for portOut and 6 for elapse. The method
     * returns false at the first column over its width, and all eight fields must be set, as each
     * one is dereferenced.
     */
    @Override
    public boolean validateLength() {
        if( id.length() > 4){
            return false;
        }

        if( refGroup.length() > 4){
            return false;
        }

        if( refTime.length() > 4){
            return false;
        }

        if( refReaderRelais.length() > 4){
            return false;
        }

        if( portOut.length() > 1){
            return false;
        }

        if( elapse.length() > 6){
            return false;
        }

        if( refReaderLed.length() > 4){
            return false;
        }

        if( refTimeRelais.length() > 4){
            return false;
        }

        return true;
    }

    /**
     * A row has 4+4+4+4+1+6+4+4 = 31 field characters plus 7 NUL separators, 38 characters in all.
     * An elapse of "15" is stored back as "15" followed by four NULs. rightPad does not truncate,
     * so a value wider than its column widens the row instead.
     */
    @Override
    public String generateRowForTable() {
        id = StringUtils.rightPad(id, 4, (char) 0x00);
        refGroup = StringUtils.rightPad(refGroup, 4, (char) 0x00);
        refTime = StringUtils.rightPad(refTime, 4, (char) 0x00);
        refReaderRelais = StringUtils.rightPad(refReaderRelais, 4, (char) 0x00);
        portOut = StringUtils.rightPad(portOut, 1, (char) 0x00);
        elapse = StringUtils.rightPad(elapse, 6, (char) 0x00);
        refReaderLed = StringUtils.rightPad(refReaderLed, 4, (char) 0x00);
        refTimeRelais = StringUtils.rightPad(refTimeRelais, 4, (char) 0x00);

        StringJoiner sj = new StringJoiner(Character.toString((char) 0x00));
        sj.add(id);
        sj.add(refGroup);
        sj.add(refTime);
        sj.add(refReaderRelais);
        sj.add(portOut);
        sj.add(elapse);
        sj.add(refReaderLed);
        sj.add(refTimeRelais);
        return sj.toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefGroup() {
        return refGroup;
    }

    public void setRefGroup(String refGroup) {
        this.refGroup = refGroup;
    }

    public String getRefTime() {
        return refTime;
    }

    public void setRefTime(String refTime) {
        this.refTime = refTime;
    }

    public String getRefReaderRelais() {
        return refReaderRelais;
    }

    public void setRefReaderRelais(String refReaderRelais) {
        this.refReaderRelais = refReaderRelais;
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

    public String getRefReaderLed() {
        return refReaderLed;
    }

    public void setRefReaderLed(String refReaderLed) {
        this.refReaderLed = refReaderLed;
    }

    public String getRefTimeRelais() {
        return refTimeRelais;
    }

    public void setRefTimeRelais(String refTimeRelais) {
        this.refTimeRelais = refTimeRelais;
    }
}
