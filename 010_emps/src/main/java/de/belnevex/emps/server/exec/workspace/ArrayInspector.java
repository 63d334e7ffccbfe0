/*
 * Supplies the sequential inspector window with a boxed copy of any array's elements, read one by
 * one through reflection.
 */
package de.belnevex.emps.server.exec.workspace;

import java.lang.reflect.Array;

public class ArrayInspector extends BasicSequentialObjectInspector
{

    public ArrayInspector(Object toInspect)
    {
        super(toInspect);
    }

    protected Object[] getData(Object source)
    {
        Object data[] = new Object[Array.getLength(source)];

        for(int i = 0; i < data.length; i++)
            data[i] = Array.get(source, i);

        return data;
    }
}
