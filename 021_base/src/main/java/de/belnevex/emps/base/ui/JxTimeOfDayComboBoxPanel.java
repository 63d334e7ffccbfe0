/*
 * Wraps a JxComboBox backed by a MyComboBoxModel in a panel with an optional translated label
 * above it, and passes most combo box calls straight through. Selections reach registered
 * TimeOfDayListener objects through one shared SelectionListener, with each item cast to TimeUtil.
 * The label also serves as the fallback focus catcher and can show an info icon and a tooltip for
 * an external id once icons are enabled.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;


public class JxTimeOfDayComboBoxPanel extends JPanel {

    String labelText;
    JLabel label;
    Icon iAbsent;
    Icon iExistent;
    Translator translator;
    JxComboBox jxc;
    Component focusCatcher;

    public void setMinMax(int min, int max) {
        myComboBoxModel.setMinMax(min, max);
    }

    public void addVectorTimeUtils(List<TimeUtil> list) {
    }

    /**
     * An instance field initializer, so it exists before the constructor body runs and installs it
     * on the combo box.
     */
    private final MyComboBoxModel myComboBoxModel = new MyComboBoxModel();

    public JxTimeOfDayComboBoxPanel(String sLabelText, LauncherInterface launcher, Component focusCatcher, boolean bCountryTooltip) {
        this.labelText = sLabelText;
        translator = launcher.getTranslator();
        this.focusCatcher = focusCatcher;
        // The combo box starts with an empty list; its model is then replaced by myComboBoxModel.
        jxc = new JxComboBox(launcher, new ArrayList(), this.focusCatcher);
        jxc.setModel(myComboBoxModel);
        init();
    }

    public void setFocusComponent(Component comp) {
        this.focusCatcher = comp;
    }

    private void init() {
        if (labelText != null) {
            label = new JLabel(translator.translate(labelText));
        }
        // This fallback runs after jxc was built, so the combo box keeps the value passed to the
        // constructor, which may be null.
        if (focusCatcher == null && label != null) {
            focusCatcher = label;
        }
        // One filling column and two rows: the label goes in row 0 and the combo box in row 1.
        // Without label text, row 0 stays empty.
        setLayout(new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}}));
        if (label != null) {
            add(label, "0,0");
        }
        add(jxc, "0,1");
    }

    public void removeAllItems() {
    }

    private void addSelectionListener(SelectionListener sl) {
        jxc.addSelectionListener(sl);
    }

    private void removeSelectionListener(SelectionListener sl) {
        jxc.removeSelectionListener(sl);
    }

    private final List<TimeOfDayListener> listeners = new LinkedList<TimeOfDayListener>();

    /**
     * One shared instance, so the add and remove calls below attach and detach the same object.
     */
    private final SelectionListener selectionWrapper = new SelectionListener() {
        @Override
        public void itemGotSelected(Object o) {
            updateListener(o);
        }
    };

    /**
     * A single selection listener is attached to the combo box while at least one
     * TimeOfDayListener is registered; it notifies every registered listener once per selection.
     */
    public void addTimeOfDayListener(final TimeOfDayListener tc) {
        if (listeners.isEmpty()) {
            addSelectionListener(selectionWrapper);
        }
        // Duplicates are kept, so a listener added twice is called twice per selection.
        listeners.add(tc);
    }

    /**
     * Compared by identity: selecting this exact object is reported to the listeners as null.
     */
    Object dummyItem = new Object();

    private void updateListener(Object item) {
        if (item == dummyItem) {
            item = null;
        }
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            // Any selected item that is not null, this sentinel or a TimeUtil makes the cast throw
            // ClassCastException.
            TimeOfDayListener tc = (TimeOfDayListener)iter.next();
            tc.itemGotSelected((TimeUtil)item);
        }
    }

    public void removeTimeOfDayListener(TimeOfDayListener tc) {
        // The wrapper is detached only when a registered listener was actually removed and none
        // remain. Removing an unknown listener changes nothing.
        if (listeners.remove(tc) && listeners.isEmpty()) {
            removeSelectionListener(selectionWrapper);
        }
    }

    public boolean contains(Object o) {
        return jxc.contains(o);
    }

    public boolean containsEqual(Object o) {
        return jxc.contains(o);
    }

    public void removeItem(Object anObject) {
        jxc.removeItem(anObject);
    }

    public TimeUtil getSelectedItem() {
        // Both a null selection and an item equal to the empty string map to null; anything else
        // must be a TimeUtil.
        if (jxc.getSelectedItem() == null) {
            return null;
        }
        if (jxc.getSelectedItem().equals("")) {
            return null;
        }
        return (TimeUtil)jxc.getSelectedItem();
    }

    public void setSelectedItem(TimeUtil anObject) {
        jxc.setSelectedItem(anObject);
    }

    public void removeEqualItem(Object o) {
        jxc.removeEqualItem(o);
    }

    public boolean isNullItemSelected() {
        return jxc.isNullItemSelected();
    }

    @Override
    public void setEnabled(boolean b) {
        // Only the combo box changes state; the label and the panel's own enabled flag are left as
        // they are.
        jxc.setEnabled(b);
    }

    public int getItemCount() {
        return jxc.getItemCount();
    }

    public Object getItemAt(int index) {
        return jxc.getItemAt(index);
    }

    public void removeItemAt(int index) {
        jxc.removeItemAt(index);
    }

    public void setSelectedIndex(int index) {
        jxc.setSelectedIndex(index);
    }

    public ListCellRenderer getRenderer() {
        return jxc.getRenderer();
    }

    public void setRenderer(ListCellRenderer renderer) {
        jxc.setRenderer(renderer);
    }

    public void setEditable(boolean b) {
        jxc.setEditable(b);
    }

    public int getSelectedIndex() {
        return jxc.getSelectedIndex();
    }

    protected void setFocusCatcher(Component fc) {
        // A null argument falls back to the label, which itself is null when the panel was built
        // without label text. setFocusComponent above has no such fallback.
        if (fc == null) {
            focusCatcher = label;
        }
        else {
            focusCatcher = fc;
        }
    }

    public ComboBoxEditor getEditor() {
        return jxc.getEditor();
    }

    public void setEditor(ComboBoxEditor anEditor) {
        jxc.setEditor(anEditor);
    }

    public void enableInfoIcon(Icon absent, Icon existent) {
        iAbsent = absent;
        iExistent = existent;
    }

    public void setExternId(Long id) {
        // Does nothing until enableInfoIcon has supplied both icons and the panel has a label.
        // Then a null id shows the absent icon with no tooltip, and e.g. id 42 shows the existent
        // icon with tooltip "42".
        if ((label == null) || (iAbsent == null) || (iExistent == null)) {
            return;
        }
        if (id == null) {
            label.setIcon(iAbsent);
            label.setToolTipText(null);
        }
        else {
            label.setIcon(iExistent);
            label.setToolTipText(id.toString());
        }
    }

    public void disableInfoIcon() {
        // Needs a label, since label is used without a null check. The icons stay stored, so a
        // later setExternId shows an icon again.
        label.setIcon(null);
    }

    public void insertItemAt(Object anObject, int index) {
        jxc.insertItemAt(anObject, index);
    }

    public void addAllItems(Collection col) {
        for (Iterator iterator = col.iterator(); iterator.hasNext();) {
            jxc.addItem(iterator.next());
        }
    }

    public void setHorTextAlign(int align) {
        jxc.setHorTextAlign(align);
    }

    public int getHorTextAlign() {
        return jxc.getHorTextAlign();
    }

    public Collection getAllItems() {
        return jxc.getAllItems();
    }

}
