/*
 * Opens a Swing window that lists the keys of a map, or of a persistent object's data, beside an
 * editor that shows the value of the selected key. For a persistent object the data is copied into
 * a sorted map, keys ending in "_id" are replaced by the objects they reference, a "self" entry is
 * listed first, and an "assign value" action writes the editor's selected text back into the
 * object. A popup on the list opens the selected value in ObjectInspector.
 */
package de.belnevex.emps.server.exec.workspace;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MapInspector extends JFrame
{
    /**
     * When a Map is inspected this is the caller's own Map instance; otherwise it is the sorted
     * copy built in the constructor.
     */
    private Map theMap;
    private JList list;

    private final Action inspectAction = new AbstractAction("inspect")
    {
        @Override
		public void actionPerformed(ActionEvent e)
        {
            ObjectInspector.inspect(theMap.get(list.getSelectedValue()), MapInspector.this);
        }
    };

    /**
     * Resolves a reference id through the inspected object. The id's string form must parse as a
     * long, so 42L or "42" both load object 42, and a null id stays null.
     */
    private PersistentEMPSObject get(PersistentEMPSObject context, Object id)
    {
        if(id == null)
            return null;

        return context.getObject(Long.parseLong(id.toString()));
    }

    public MapInspector(final Object toInspect)
    {
        if(toInspect instanceof Map)
        {
            theMap = (Map) toInspect;
        }
        else
        {
            theMap = new TreeMap();

            Map objectData = ((PersistentEMPSObject) toInspect).getObjectData();

            if(objectData != null)
            {
                Set<Entry> entries = objectData.entrySet();

                for(Entry entry : entries)
                {
                    Object key = entry.getKey();
                    Object value = entry.getValue();

                    if(key instanceof String && key.toString().endsWith("_id"))
                        value = get((PersistentEMPSObject) toInspect, value);

                    theMap.put(key, value);
                }
            }
        }

        final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // Keys are copied before "self" is added, and addFirst places "self" at the top of the
        // list.
        LinkedList keys = new LinkedList(theMap.keySet());

        if(toInspect instanceof PersistentEMPSObject)
        {
            keys.addFirst("self");
            theMap.put("self", toInspect);
        }

        list = new JList(keys.toArray());
        splitPane.add(new JScrollPane(list));

        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(inspectAction);
        list.setComponentPopupMenu(popupMenu);

        final WorkspaceEditor editor = new WorkspaceEditor(null, 80);

        if(toInspect instanceof PersistentEMPSObject)
        {
            editor.addAction(new AbstractAction("assign value")
            {
                @Override
				public void actionPerformed(ActionEvent e)
                {
                    // Tries long, then double, then a default-locale date, and finally stores the
                    // text itself, so "5" becomes a long and "5.5" a double. With no text selected
                    // getSelectedText returns null and the null reaches the final call; with no
                    // list selection the key is "null".
                    String text = editor.getJTextArea().getSelectedText();
                    String key = "" + list.getSelectedValue();

                    PersistentEMPSObject obj = (PersistentEMPSObject) toInspect;
                    if(obj == null)
                        return;

                    try
                    {
                        long value = Long.parseLong(text);
                        obj.setDataElement(key, value);
                        return;
                    }
                    catch(Exception exx)
                    {
                        //noop
                    }

                    try
                    {
                        double value = Double.parseDouble(text);
                        obj.setDataElement(key, value);
                        return;
                    }
                    catch(Exception exx)
                    {
                        //noop
                    }

                    try
                    {
                        Date value = DateFormat.getDateInstance().parse(text);
                        obj.setDataElement(key, value);
                        return;
                    }
                    catch(Exception exx)
                    {
                        //noop
                    }

                    //Wir nehmen das Ding auch als String
                    try
                    {
                        obj.setDataElement(key, text);
                    }
                    catch(Exception exx)
                    {
                        //noop
                    }
                }
            });
        }

        splitPane.add(editor);
        // Deferred to the event thread so that the fixed 250-pixel divider and the editor focus
        // are applied after the window has been built.
        SwingUtilities.invokeLater(new Runnable()
            {

                @Override
				public void run()
                {
                	splitPane.setDividerLocation(250);
                	editor.requestFocusInWindow();
                }
            });


        add(splitPane);
        pack();

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each selection change updates whether the popup action is enabled and shows the selected
        // value in the editor.
        list.addListSelectionListener(new ListSelectionListener()
        {
            @Override
			public void valueChanged(ListSelectionEvent e)
            {
                inspectAction.setEnabled(list.getSelectedValue() != null);
                editor.setTarget(theMap.get(list.getSelectedValue()));
            }
        });

        // Selecting index 0 later, once the listener above is in place, makes the first entry's
        // value appear in the editor when the window opens.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
			public void run()
            {
                list.setSelectedIndex(0);
            }
        });

        splitPane.setDividerLocation(0.5);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
