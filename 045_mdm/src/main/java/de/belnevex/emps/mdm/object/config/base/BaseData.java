/*
 * Callback that receives the delay value BaseModel passes on, in milliseconds.
 */
package de.belnevex.emps.mdm.object.config.base;

public interface BaseData {

    public void statuswechselVerzoegerungChanged(int value);
}
