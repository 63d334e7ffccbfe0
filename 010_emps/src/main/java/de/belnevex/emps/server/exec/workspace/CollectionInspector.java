/*
 * Feeds a Collection's elements, in its iteration order, to the sequential inspector window; any
 * other argument fails the cast.
 */
package de.belnevex.emps.server.exec.workspace;

import java.util.Collection;
import java.util.Vector;

public class CollectionInspector extends BasicSequentialObjectInspector
{

    public CollectionInspector(Object toInspect)
    {
        super(toInspect);
    }

    @Override
	protected Object[] getData(Object source)
    {
        return new Vector(((Collection) source)).toArray();
    }

}
