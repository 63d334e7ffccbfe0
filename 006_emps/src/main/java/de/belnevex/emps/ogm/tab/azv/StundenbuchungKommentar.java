/*
 * Comment input panel built from an optional translated caption above an editable combo box. The
 * combo's editor is a lazily created JxTextField. Choosing a list item copies it into the field.
 * Typing Enter fires the editor's action listeners and then this panel's TextChangedListeners.
 * Field edits also reach those listeners. init calls setTfPreferredSize, which creates the field,
 * so methods that use textField directly are meant to run only after construction.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ComboBoxEditor;

public class StundenbuchungKommentar extends JMABPanel implements UIKonstanten {
    /**
     * Combo editor that shares the lazily created JxTextField. Listeners added to this editor are
     * fired when Enter is pressed in the field.
     */
    private class MyCbEditor implements ComboBoxEditor {

        /**
         * Created on the first addActionListener; null until then, which fireActionPerformed and
         * removeActionListener tolerate.
         */
        private List<ActionListener> editorActionListener;

        @Override
        public void addActionListener(ActionListener l) {
            if (editorActionListener == null) {
                editorActionListener = new LinkedList<ActionListener>();
            }
            editorActionListener.add(l);
        }

        @Override
        public Component getEditorComponent() {
            // Returns the inner Swing field, so the combo box shows the JxTextField's text
            // component as its editor.
            return getTextField().getTextField();
        }

        @Override
        public Object getItem() {
            // The edited item is always the field's current text, not the combo's stored
            // selection.
            return getTextField().getText();
        }

        @Override
        public void removeActionListener(ActionListener l) {
            if (editorActionListener != null) {
                editorActionListener.remove(l);
            }
        }

        /**
         * Notifies the added listeners. A copy of the list is iterated, so a listener may remove
         * itself.
         */
        private void fireActionPerformed() {
            if (editorActionListener != null) {
                // The command string is the one Swing's combo box uses for editor-originated
                // actions.
                ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "comboBoxEdited");
                for (ActionListener a : new LinkedList<ActionListener>(editorActionListener)) {
                    a.actionPerformed(ae);
                }
            }
        }

        @Override
        public void selectAll() {
            getTextField().selectAll();
        }

        @Override
        public void setItem(Object anObject) {
            // Non-String items, null included, are ignored.
            if (anObject instanceof String) {
                String newText = (String) anObject;
                String text = getText();
                // Compared with the combo's selected item; when they differ the field is updated
                // and listeners are notified, so setting the same text twice notifies once.
                if (!text.equals(newText)) {
                    getTextField().setText(newText);
                    for (TextChangedListener l : getSearchFieldTextChangeListeners()) {
                        l.textChanged(newText);
                    }
                }
            }
        }
    }
    private static final double PREFERRED = TableLayout.PREFERRED;
    private static final double FILL = TableLayout.FILL;
    private String caption = null;
    private JMABLabel captionLabel;
    /**
     * Created lazily by getSearchFieldTextChangeListeners; callers go through that method instead
     * of this field.
     */
    private List<TextChangedListener> textChangedListeners;
    private final JMABComboBox comboBox;
    private JxTextField textField;

    private final Translator translator;

    private final RRMHandler rrmHandler;

    public StundenbuchungKommentar(String name, Translator translator, RRMHandler rrmHandler) {
        super(rrmHandler);

        caption = name;
        this.translator = translator;
        this.rrmHandler = rrmHandler;

        comboBox = new JMABComboBox(rrmHandler);
        comboBox.setEditor(new MyCbEditor());
        comboBox.setEditable(true);
        comboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Assumes the combo only holds Strings, as setData adds; the selected item is
                // mirrored into the field.
                String string = (String) comboBox.getSelectedItem();
                textField.setText(string);
            }
        });
        init();
    }

    public void addTextChangedListener(final TextChangedListener listener) {
        getSearchFieldTextChangeListeners().add(listener);
    }

    private List<TextChangedListener> getSearchFieldTextChangeListeners() {
        if (this.textChangedListeners == null) {
            this.textChangedListeners = new LinkedList<TextChangedListener>();
        }
        return textChangedListeners;
    }

    public String getText() {
        // Reads the combo selection, which can differ from the field text until the combo accepts
        // an edit.
        return (String) comboBox.getSelectedItem();
    }

    private JxTextField getTextField() {
        if (this.textField == null) {
            // No maximum length; columns default to 30 but setColumns and setTfPreferredSize can
            // override the size.
            this.textField = new JxTextField(null, caption, translator, JxTextField.MAX_CHARACTER_ENDLESS, 0);
            this.textField.setColumns(30);
            this.textField.getTextField().addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    // Enter first fires the editor's action listeners, then notifies this panel's
                    // listeners with the field text.
                    if (e.getKeyChar() == '\n') {
                        ComboBoxEditor editor = comboBox.getEditor();
                        if (editor instanceof MyCbEditor) {
                            ((MyCbEditor) editor).fireActionPerformed();
                        }
                        for (TextChangedListener l : getSearchFieldTextChangeListeners()) {
                            l.textChanged(textField.getText());
                        }
                    }
                }
            });
            // Each text change in the field is forwarded with the field's current text, not the
            // value passed in.
            this.textField.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
                    for (TextChangedListener l : getSearchFieldTextChangeListeners()) {
                        l.textChanged(textField.getText());
                    }
				}
			});
        }
        return textField;
    }

    @Override
    public void grabFocus() {
        comboBox.grabFocus();
    }

    private void init() {
        JMABPanel panel;

        panel = this;
        // Without a caption the combo fills the single cell aligned right and bottom; with one the
        // label takes row 0 and the combo row 1.
        if (this.caption == null) {
            panel.setLayout(new TableLayout(new double[][]{{FILL}, {PREFERRED}}));
            panel.add(comboBox, "0,0, r,b");
        } else {
            panel.setLayout(new TableLayout(new double[][]{{FILL}, {PREFERRED, PREFERRED}}));
            this.captionLabel = new JMABLabel(rrmHandler, translator.translate(this.caption));
            panel.add(this.captionLabel, "0,0");
            panel.add(this.comboBox, "0,1");
        }

        // Also forces creation of the text field; both field and combo start at 100 x 23.
        setTfPreferredSize(new Dimension(100, 23));
    }

    public void removeTextChangedListener(TextChangedListener l) {
        getSearchFieldTextChangeListeners().remove(l);
        // Removes the listener from this panel's list and from the field's own listeners.
        textField.removeTextChangedListener(l);
    }

    @Override
    public boolean requestFocusInWindow() {
        return getTextField().requestFocusInWindow();
    }

    public void selectText() {
        textField.selectAll();

    }

    public void setColumns(int i) {
        getTextField().setColumns(i);
    }

    public void setData(List<String> list) {
        comboBox.removeAllItems();
        for (String string : list) {
            comboBox.addItem(string);
        }
    }

    public void setDisplayText(String string) {
        this.textField.setText(string);
    }

    /**
     * Editability of the field and enablement of the combo follow one flag.
     */
    public void setEditable(boolean b) {
        getTextField().setEditable(b);
        comboBox.setEnabled(b);
    }

    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        // The module id is applied to the field, the label if present, and the panel itself, so
        // all parts share one rights id.
        getTextField().setEMPSModulAbbildId(id, args);
        if (this.captionLabel != null) {
            this.captionLabel.setEMPSModulAbbildId(id, args);
        }
        super.setEMPSModulAbbildId(id, args);
    }

    @Override
    public void setEnabled(boolean enabled) {
        getTextField().setEnabled(enabled);
        if (this.captionLabel != null) {
            this.captionLabel.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void setText( final String searchValue) {
        // Selecting the value in the combo can already copy it to the field through the combo's
        // action listener; the field is then set explicitly as well.
        comboBox.setSelectedItem(searchValue);
        this.textField.setText(searchValue);
    }

    public void setTfPreferredSize(Dimension dimension) {
        getTextField().setPreferredSize(dimension);
        comboBox.setPreferredSize(dimension);
    }

    @Override
    public void setToolTipText(String text) {
        // Each part is null-checked: the field and label are created later, and the final comboBox
        // is null only until this constructor assigns it.
        if (textField != null) {
            textField.setToolTipText(text);
        }
        if (comboBox != null) {
            comboBox.setToolTipText(text);
        }
        if (captionLabel != null) {
            captionLabel.setToolTipText(text);
        }
    }

}
