/*
 * Base window that shows an object's elements in a single-selection list beside a workspace
 * editor. Subclasses only convert the inspected object into an array through getData. Selecting an
 * entry points the editor at that element, and the popup action opens a further inspector for it.
 * Escape and the close button both dispose the window.
 */
package de.belnevex.emps.server.exec.workspace;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class  BasicSequentialObjectInspector extends JFrame
{
    private final JList list;

    protected abstract Object[] getData(Object source);

    public BasicSequentialObjectInspector(Object toInspect)
    {
        super("Array");

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // getData runs while the superclass is still being built, so implementations may use only
        // their argument and not their own subclass fields.
        list = new JList(getData(toInspect));
        splitPane.add(new JScrollPane(list));

        final WorkspaceEditor editor = new WorkspaceEditor(null);
        splitPane.add(editor);
        add(splitPane);
        pack();

        JPopupMenu popupMenu = new JPopupMenu();
        // inspectAction is a field initializer, which runs before this constructor body, so it is
        // already non-null here.
        popupMenu.add(inspectAction);
        list.setComponentPopupMenu(popupMenu);

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListSelectionListener()
        {
        	@Override
            public void valueChanged(ListSelectionEvent e)
            {
                editor.setTarget(list.getSelectedValue());
                // Inspection is offered only for a non-null selected value, so clearing the
                // selection or selecting a null element disables it.
                inspectAction.setEnabled(list.getSelectedValue() != null);
            }
        });

        // Selecting the first entry is deferred to the event thread, so the listener above fires
        // and fills the editor after construction completes.
        SwingUtilities.invokeLater(new Runnable()
        {
        	@Override
            public void run()
            {
                list.setSelectedIndex(0);
            }
        }
        );

        AbstractAction action = new AbstractAction()
        {
        	@Override
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        };

        getRootPane().registerKeyboardAction(action,
                                             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                                             					    0),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);

        // The proportional location takes effect only on a realized split pane, which is why it
        // comes after pack().
        splitPane.setDividerLocation(0.5);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    private final Action inspectAction = new AbstractAction("inspect")
    {
    	@Override
        public void actionPerformed(ActionEvent e)
        {
            // This frame is a JFrame, not a JComponent, so ObjectInspector centres the nested
            // inspector on screen rather than on this window.
            ObjectInspector.inspect(list.getSelectedValue(), BasicSequentialObjectInspector.this);
        }
    };
}
