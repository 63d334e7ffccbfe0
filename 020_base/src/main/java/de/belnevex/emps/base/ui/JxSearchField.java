/*
 * Builds an editable combo box search field whose editor is a lazily created JxTextField and whose
 * drop-down list is a history of the last ten search terms. Terms reported by the text field's
 * change listener, and terms passed to setText, move to the front of the history. The history is
 * written into a Properties object that the launcher supplies under a key chosen from the search
 * type. The custom model reads that history and reports the text field's text as the selection.
 * The custom editor pushes a picked history entry into the text field and notifies the registered
 * listeners, and Enter in the text field notifies the same listeners with the current text.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Suchfeld mit Verlauf der zuletzt eingegebenen Suchbegriffe
 */
public class JxSearchField
        extends JMABPanel {

    /**
     * Search type codes passed to the constructor; getPropsKey turns each handled code into its
     * own history key.
     */
    public static final int TYPE_SEARCH_PERSON = 0;
    public static final int TYPE_SEARCH_PROJEKT = 1;
    public static final int TYPE_SEARCH_TEAM = 2;

    public static final int TYPE_SEARCH_KUNDE = 3;

    public static final int TYPE_SEARCH_COMPANY = 4;

    public static final int TYPE_SEARCH_LOCATION = 5;

    public static final int TYPE_SEARCH_PERSON_TEAM = 6;

    public static final int TYPE_SEARCH_PERSON_TEAM_COMPANY = 7;

    public static final int TYPE_SEARCH_BUCHBARE = 8;
    public static final int TYPE_SEARCH_DOKUMENT = 9;

    /**
     * Upper bound for the history: addHistoryElement trims to it, and getHistoryElements reads
     * only the property keys "0" to "9".
     */
    private static final int MAX_HISTORY_ELEMENTS = 10;
    public static final int TYPE_SEARCH_STELLE = 11;
    public static final int TYPE_SEARCH_OBERFLAECHENELEMENTE = 12;
    public static final int TYPE_SEARCH_PROJECT_QUERY = 13;
    public static final int TYPE_SEARCH_KONTO = 14;
    public static final int TYPE_SEARCH_KOSTENSTELLE = 15;
    public static final int TYPE_SEARCH_PAAM_ELEMENT = 16;
    public static final int TYPE_SEARCH_PAAM_AUFGABE = 17;

    public static final int TYPE_SEARCH_PERSON_FAEHIGKEITEN = 18;

    private String caption = null;

    protected JMABLabel captionLabel;
    /**
     * Created on first use; these listeners are notified on Enter and when the editor receives a
     * different history entry.
     */
    private List<TextChangedListener> textChangedListeners;
    protected final JMABComboBox comboBox;

    /**
     * Created lazily by getTextField and then reused as the combo box's editor component.
     */
    protected JxTextField textField;

    /**
     * Cached history, newest first; it is set to null after each write so that the next read
     * reloads it from the properties.
     */
    private LinkedList<String> elements;

    private final LauncherInterface launcher;
    /**
     * Fetched lazily from the launcher using the key from getPropsKey.
     */
    private Properties properties;

    private String propertiesKey;

    private final MyCbModel model;

    private final int searchType;
    /**
     * Translated help text about wildcard searching; setToolTipText appends it after the caller's
     * own text.
     */
    protected final String toolTipText ;

    public JxSearchField(LauncherInterface launcher, int searchType) {
        this(launcher, null, searchType);
    }

    public JxSearchField(LauncherInterface launcher, String caption, int searchType) {
        super(launcher);

        this.launcher = launcher;
        this.caption = caption;
        this.searchType = searchType;

        // The combo box lists the history from MyCbModel and edits through MyCbEditor, whose
        // component is the text field from getTextField.
        comboBox = new JMABComboBox(launcher);
        model = new MyCbModel();
        comboBox.setModel(model);
        comboBox.setEditor(new MyCbEditor());
        comboBox.setEditable(true);

        // Assigned before init because init hands this text to the caption label and the combo
        // box.
        toolTipText = launcher.getTranslator().translate("<html>Bitte Suchbegriff eingeben oder einen Begriff aus Liste w\u00e4hlen.<br>M\u00f6glichkeiten der Suche anhand der Eingabe:<ul><li style=\"list-style-type:disc;\"><font color=\"#0000FF\">Suchbegriff*</font><br><strong>Suchbegriff</strong> gefolgt von beliebigen weiteren Zeichen</li><li style=\"list-style-type:disc;\"><font color=\"#0000FF\">*Suchbegriff</font><br>Beliebigen Zeichen gefolgt von <strong>Suchbegriff</strong></li><li style=\"list-style-type:disc;\"><font color=\"#0000FF\">\"Suchbegriff\"</font><br>Exakt der <strong>Suchbegriff</strong></li></ul>Die Eingabe ohne Wildcards entspricht <font color=\"#0000FF\">*Suchbegriff*</font>");

        this.init();
    }

    /**
     * Without a caption the combo box fills a single row; with one, the translated caption sits in
     * row 0 and the combo box in row 1, both carrying the help tooltip.
     */
    private void init() {
        if (caption == null) {
            TableLayout myLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}});
            setLayout(myLayout);
            add(comboBox, "0,0");
            comboBox.setToolTipText(toolTipText);
        }
        else {
            TableLayout myLayout = new TableLayout(new double[][]{{TableLayout.FILL},
                    {TableLayout.PREFERRED, TableLayout.PREFERRED}});
            setLayout(myLayout);
            captionLabel = new JMABLabel(launcher, launcher.getTranslator().translate(this.caption));
            add(captionLabel, "0,0");
            add(comboBox, "0,1");
            captionLabel.setToolTipText(toolTipText);
            comboBox.setToolTipText(toolTipText);
        }
    }

    /**
     * Builds the text field once and wires it up. Enter reports the current text to this field's
     * listeners, and the text field's own change notifications add the text to the history. Later
     * calls return the same instance.
     */
    public JxTextField getTextField() {
        if (textField == null) {
            this.textField = new JxTextField(launcher, null, launcher.getTranslator(), 250, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
            this.textField.setColumns(30);
            this.textField.setToolTipText(toolTipText);
            this.textField.getTextField().addKeyListener(new KeyAdapter() {

                @Override
                public void keyTyped(KeyEvent e) {
                    // Only Enter triggers the search listeners from the keyboard; other typed keys
                    // pass through untouched.
                    if (e.getKeyChar() == '\n') {
                        for (TextChangedListener l : getSearchFieldTextChangeListeners()) {
                            l.textChanged(textField.getText());
                        }
                    }
                }
            });

            this.textField.addTextChangedListener(
                    new TextChangedListener() {

                        @Override
                        public void textChanged(String str) {
                            addHistoryElement(str);
                        }
                    });
        }
        return textField;
    }

    /**
     * Moves str to the front without keeping duplicates, then trims the tail. For example, [a, b,
     * c] plus b gives [b, a, c], and an eleventh distinct term drops the oldest entry.
     */
    private void addHistoryElement(String str) {

        getHistoryElements().remove(str);
        getHistoryElements().addFirst(str);

        while (getHistoryElements().size() > MAX_HISTORY_ELEMENTS) {
            getHistoryElements().removeLast();
        }
        this.writeHistory();
    }

    /**
     * Stores each entry under its list position as the key, so the newest term lands under "0";
     * null entries are skipped. Clearing the cache makes the model's next read come from the
     * properties, and elementAdded tells the model's listeners that the list changed.
     */
    private void writeHistory() {

        for (String s : getHistoryElements()) {
            if (s != null) {
                this.getProperties().setProperty(this.getHistoryElements().indexOf(s) + "", s);
            }
        }
        elements = null;
        model.elementAdded();

    }

    private Properties getProperties() {
        if (properties == null) {
            properties = launcher.getPropertiesForModule(this.getPropsKey());
        }
        return properties;
    }

    /**
     * Loads keys "0" to "9" in order and skips missing ones, so gaps close up: properties holding
     * only keys 0 and 2 give a two-entry list.
     */
    private LinkedList<String> getHistoryElements() {
        if (elements == null) {
            elements = new LinkedList<String>();
            for (int i = 0; i < MAX_HISTORY_ELEMENTS; i++) {
                String str = this.getProperties().getProperty(i + "");
                if (str != null) {
                    elements.add(str);
                }
            }
        }
        return elements;
    }

    /**
     * Shows searchValue and records it in the history, unlike setDisplayText.
     */
    public void setText(String searchValue) {
        textField.setText(searchValue);
        this.addHistoryElement(searchValue);
    }

    /**
     * Liefert den eingegebenen Suchbegriff zurück
     */
    public String getText() {
        return (String)comboBox.getSelectedItem();
    }

    public void addTextChangedListener(TextChangedListener listener) {
        getSearchFieldTextChangeListeners().add(listener);
    }

    private List<TextChangedListener> getSearchFieldTextChangeListeners() {
        if (textChangedListeners == null) {
            textChangedListeners = new LinkedList<TextChangedListener>();
        }
        return textChangedListeners;
    }

    /**
     * Also detaches the listener from the inner text field, in case it was registered there
     * directly.
     */
    public void removeTextChangedListener(TextChangedListener textChangedListener) {
        getSearchFieldTextChangeListeners().remove(textChangedListener);
        textField.removeTextChangedListener(textChangedListener);

    }

    /**
     * Computes the key once and caches it in propertiesKey.
     */
    private String getPropsKey() {
        if (propertiesKey == null) {
            switch (searchType) {
                case TYPE_SEARCH_PERSON:
                    propertiesKey = "SearchPerson";
                    break;

                case TYPE_SEARCH_PROJEKT:
                    propertiesKey = "SearchProject";
                    break;

                case TYPE_SEARCH_TEAM:
                    propertiesKey = "SearchTeam";
                    break;

                case TYPE_SEARCH_KUNDE:
                    propertiesKey = "SearchKunde";
                    break;

                case TYPE_SEARCH_COMPANY:
                    propertiesKey = "SearchCompany";
                    break;

                case TYPE_SEARCH_PERSON_TEAM_COMPANY:
                    propertiesKey = "SearchPersonTeamCompany";
                    break;
                case TYPE_SEARCH_BUCHBARE:
                    propertiesKey = "SearchBuchbare";
                    break;
                case TYPE_SEARCH_DOKUMENT:
                    propertiesKey = "SearchDokument";
                    break;
                case TYPE_SEARCH_LOCATION:
                    propertiesKey = "SearchLocation";
                    break;
                case TYPE_SEARCH_STELLE:
                    propertiesKey = "SearchStelle";
                    break;
                case TYPE_SEARCH_OBERFLAECHENELEMENTE:
                    propertiesKey = "SearchOberflaechenelemente";
                    break;
                case TYPE_SEARCH_PROJECT_QUERY:
                    propertiesKey = "SearchProjectQuery";
                    break;
                case TYPE_SEARCH_KONTO:
                    propertiesKey = "SearchKonto";
                    break;
                case TYPE_SEARCH_KOSTENSTELLE:
                    propertiesKey = "SearchKostenstelle";
                    break;
                case TYPE_SEARCH_PAAM_ELEMENT:
                    propertiesKey = "SearchPaamBaumelement";
                    break;
                case TYPE_SEARCH_PAAM_AUFGABE:
                    propertiesKey = "SearchPaamAufgabe";
                    break;
                case TYPE_SEARCH_PERSON_FAEHIGKEITEN:
                    propertiesKey = "SearchPersonFaehigkeiten";
                    break;
                // TYPE_SEARCH_PERSON_TEAM and any unlisted code land here, so all of them share
                // one history.
                default:
                    propertiesKey = "SearchUnknown";
                    break;
            }
        }
        return this.propertiesKey;
    }

    @Override
    public boolean requestFocusInWindow() {
        return getTextField().requestFocusInWindow();
    }

    public void setEditable(boolean editable) {
        getTextField().setEditable(editable);
    }

    /**
     * Propagates the state to the text field, caption label and combo box before the panel itself;
     * getTextField creates the field if it does not exist yet.
     */
    @Override
    public void setEnabled(boolean enabled) {
        getTextField().setEnabled(enabled);
        if(captionLabel != null)
            captionLabel.setEnabled(enabled);
        if(comboBox != null)
            comboBox.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Hands the same id and arguments to each child component, then to the panel.
     */
    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... moduleAbbildArgs) {
        getTextField().setEMPSModulAbbildId(id, moduleAbbildArgs);
        if(captionLabel != null)
            captionLabel.setEMPSModulAbbildId(id, moduleAbbildArgs);
        if(comboBox != null)
            comboBox.setEMPSModulAbbildId(id, moduleAbbildArgs);
        super.setEMPSModulAbbildId(id, moduleAbbildArgs);
    }

    /**
     * Editor bridging the combo box to the shared text field; getItem reads the field's current
     * text.
     */
    private class MyCbEditor
            implements ComboBoxEditor {

        private List<ActionListener> editorActionListener;

        public Component getEditorComponent() {
            return getTextField().getTextField();
        }

        /**
         * Only a String that differs from the current text is written and reported to the search
         * listeners, so re-selecting the shown term fires nothing. Objects other than Strings are
         * ignored.
         */
        public void setItem(Object anObject) {
            if (anObject instanceof String) {
                String str = (String)anObject;
                if (!getText().equals(str)) {
                    getTextField().setText(str);
                    for (TextChangedListener l : getSearchFieldTextChangeListeners()) {
                        l.textChanged(str);
                    }
                }
            }
        }

        public Object getItem() {
            return getTextField().getText();
        }

        public void selectAll() {
            getTextField().selectAll();
        }

        public void addActionListener(ActionListener l) {
            if (editorActionListener == null) {
                editorActionListener = new LinkedList<ActionListener>();
            }
            editorActionListener.add(l);
        }

        public void removeActionListener(ActionListener l) {
            if (editorActionListener != null) {
                editorActionListener.remove(l);
            }
        }
    }

    @Override
    public void grabFocus() {
        comboBox.grabFocus();
    }

    /**
     * Model exposing the history as the list items and the text field's text as the selected item.
     */
    private class MyCbModel
            implements ComboBoxModel {

        private List<ListDataListener> listener;

        /**
         * Accepts only Strings already in the history: it sets the text and fires a
         * contents-changed event. Anything else leaves the selection unchanged.
         */
        public void setSelectedItem(Object anItem) {
            if (anItem instanceof String) {
                if (getHistoryElements().contains(anItem)) {
                    getTextField().setText((String)anItem);
                    updateListeners((String)anItem);
                }
            }
        }

        public Object getSelectedItem() {
            return getTextField().getText();
        }

        /**
         * Size and entries come from the cached history, which reloads from the properties after
         * each write.
         */
        public int getSize() {
            return getHistoryElements().size();
        }

        public Object getElementAt(int index) {
            return getHistoryElements().get(index);
        }

        public void addListDataListener(ListDataListener l) {
            if (listener == null) {
                listener = new LinkedList<ListDataListener>();
            }
            listener.add(l);
        }

        public void removeListDataListener(ListDataListener l) {
            if (listener != null) {
                listener.remove(l);
            }
        }

        /**
         * Called after each history write. It notifies every registered listener through
         * contentsChanged with the range 0 to the new history size. It iterates the listener list
         * without a null check, so at least one listener must have been added first.
         */
        public void elementAdded() {
            ListDataEvent e = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, 0,
                    getHistoryElements().size());
            for (ListDataListener l : listener) {
                l.contentsChanged(e);
            }
        }

        /**
         * Sends a CONTENTS_CHANGED event spanning index 0 to 0 to each listener after a history
         * entry is selected.
         */
        private void updateListeners(String str) {
            ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, 0);
            for (ListDataListener l : listener) {
                l.contentsChanged(e);
            }

        }
    }

    public void setColumns(int i) {
        // Sets the column count of the inner text field, which drives its preferred width.
        getTextField().setColumns(i);
    }

    /**
     * Gives the text field and the combo box the same preferred size.
     */
    public void setTfPreferredSize(Dimension dimension) {
        getTextField().setPreferredSize(dimension);
        comboBox.setPreferredSize(dimension);
    }

    public void selectText() {
        textField.selectAll();
    }

    /**
     * Changes the shown text without recording it in the history, unlike setText.
     */
    public void setDisplayText(String string) {
        textField.setText(string);
    }

    /**
     * Combines the caller's text with the help text, making the caller's part bold and separating
     * it by a rule. For example, "Person" becomes "<html><strong>Person</strong><hr>" followed by
     * the help text without its leading <html>. Outer html tags on the input are stripped first,
     * and null is ignored. The result goes to whichever of the text field, combo box and caption
     * label exist.
     */
    @Override
    public void setToolTipText(String text) {
        if (text != null) {
            String gesamt = null;
            if (text.endsWith("</html>")) {
                text = text.substring(0, text.length() - "</html>".length());
            }
            if (!text.startsWith("<html>")) {
                text = "<html><strong>" + text;
            }
            else {
                text = "<html><strong>" + text.substring("<html>".length());
            }
            gesamt = text + "</strong><hr>" + toolTipText.substring("<html>".length());
            if (textField != null) {
                textField.setToolTipText(gesamt);
            }
            if (comboBox != null) {
                comboBox.setToolTipText(gesamt);
            }
            if (captionLabel != null) {
                captionLabel.setToolTipText(gesamt);
            }
        }
    }
}
