/*
 * Opens a suitably typed inspector window for any value, including null, titles it with the
 * runtime class, positions it and shows it.
 */
package de.belnevex.emps.server.exec.workspace;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Component;
import java.util.Collection;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class ObjectInspector extends JFrame
{

    public static void inspect(Object toInspect, Component parent)
    {
        JFrame inspector = null;

        // Checks run in order: arrays, then Collections, then Maps or persistent objects, so a
        // persistent object that is also a Collection gets the list view. Null matches none and
        // falls through to WorkspaceWindow.
        if(toInspect != null && toInspect.getClass().isArray())
            inspector = new ArrayInspector(toInspect);
        else if(toInspect instanceof Collection)
            inspector = new CollectionInspector(toInspect);
        else if(toInspect instanceof Map || toInspect instanceof PersistentEMPSObject)
            inspector = new MapInspector(toInspect);
        else
            inspector = new WorkspaceWindow(toInspect);

        if(toInspect != null)
            inspector.setTitle("" + toInspect.getClass());
        else
            inspector.setTitle("null");

        // A JComponent parent centres the window on its root pane, while any other parent or null
        // centres it on screen.
        if(parent instanceof JComponent)
            inspector.setLocationRelativeTo(((JComponent) parent).getRootPane());
        else
            inspector.setLocationRelativeTo(null);

        inspector.setVisible(true);
    }
}
