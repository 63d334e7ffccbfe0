/*
 * Holds the four string columns of an event row (reader, input port, action and time references)
 * and renders them as fixed-width text padded and separated with NUL.
 */
package de.belnevex.emps.zei.datafox.zklists;

import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

public class ZkListEvent implements DatafoxZkListRowData {
    private String refReader, portIn, refAction, refTime;
    
    
    public String getRefReader() {
        return refReader;
    }

    public void setRefReader(String refReader) {
        this.refReader = refReader;
    }

    public String getPortIn(){
        return portIn;
    }

    public void setPortIn(String portIn){
        this.portIn = portIn;
    }

    public String getRefAction(){
        return refAction;
    }

    public void setRefAction(String refAction){
        this.refAction = refAction;
    }

    public String getRefTime() {
        return refTime;
    }

    public void setRefTime(String refTime) {
        this.refTime = refTime;
    }    
    

    /**
     * The widths are 4, 1, 4 and 4 in declaration order. A longer value makes the method return
     * false, and each field must be set before the call, since each one is dereferenced.
     */
    @Override
    public boolean validateLength() {
        if( refReader.length() > 4){
            return false;
        }

        if( portIn.length() > 1){
            return false;
        }

        if( refAction.length() > 4){
            return false;
        }

        if( refTime.length() > 4){
            return false;
        }

        return true;
    }

    /**
     * The padding is written into the fields, which are then joined with NUL: 13 field characters
     * plus 3 separators give a 16-character row. A portIn of "1" stays "1", and a refAction of "7"
     * becomes "7" and three NULs.
     */
    @Override
    public String generateRowForTable() {

        refReader = StringUtils.rightPad(refReader, 4, (char) 0x00);
        portIn = StringUtils.rightPad(portIn, 1, (char) 0x00);
        refAction = StringUtils.rightPad(refAction, 4, (char) 0x00);
        refTime = StringUtils.rightPad(refTime, 4, (char) 0x00);

        StringJoiner sj = new StringJoiner(Character.toString((char) 0x00));
        sj.add(refReader);
        sj.add(portIn);
        sj.add(refAction);
        sj.add(refTime);

        return sj.toString();
    }
}
