package de.belnevex.emps.base.ui.formeleditor.datentypPanel.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.AbstractMabAction;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JColorChooser;

/**
 * Action für das Anzeigen des Color Choosers
 *
 */
public class ColorChooserAction extends AbstractMabAction {

    private static final long serialVersionUID = 1L;

    /* Der Übersetzter der Anwendung */
    private final Translator translator;
    /* Das Eltern-Fenster für den Colorchooser */
    private final Window parentWindow;
    /* die Farbe, die gesetzt ist */
    private Color color;
    /* Liste mit Listenern, die über ein Farbänderung informiert werden wollen */
    private List<ColorChooserChangedListener> changedListenerList;

    /**
     * @param rrmHandler Zugangsobjekt zu den Rechten des angemeldeten Nutzers
     * @param translator Der Übersetzter der Anwendung
     */
    public ColorChooserAction(RRMHandler rrmHandler, Translator translator) {
        super(rrmHandler);
        this.translator = translator;
        // The parent window is captured once, at construction, from whichever window has focus
        // then; a dialog opened later uses that window even if focus has moved.
        this.parentWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        color = Color.WHITE;
    }

    /**
     * @return Der Übersetzter der Anwendung
     */
    public Translator getTranslator() {
        return translator;
    }

    /**
     * @return Das Eltern-Fenster des Dialogs ({@link KeyboardFocusManager#getCurrentKeyboardFocusManager() Active Window})
     */
    public Window getParentWindow() {
        return parentWindow;
    }

    /**
     * @return Farbe, die gesetzt ist ({@link #setColor(Color)})
     */
    public Color getColor() {
        return color;
    }

    /**
     * @param color Festlegen der Farbe.<br>
     *              Die übergebene Farbe wird im Colorchooser als aktiv voreingestellt.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * @param text ein deutscher Text
     * @return Übersetzt den Text oder gibt diesen wieder zurück, falls keine Übersetzung vorhanden ist
     */
    public String translate(String text) {
        return getTranslator().translate(text);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Color farbe = JColorChooser.showDialog(getParentWindow(), translate("Farbe wählen"), getColor());
        // Listeners fire only when the user confirms a colour that differs from the current one;
        // cancelling returns null and is ignored. The stored colour is not updated here, so
        // callers must call setColor themselves if the next dialog should preset the new choice.
        if (farbe != null && !ObjectUtils.equals(farbe, getColor())) {
            for (ColorChooserChangedListener listener : getColorChooserChangedListenerList()) {
                listener.colorChanged(farbe);
            }
        }
    }

    /**
     * Signals that the action opens a further dialog.
     */
    public boolean hasEllipsis() {
        return true;
    }

    // Listener ######################################################

    /**
     * @return Liste, der angemeldeten Listenern, oder eine leere Liste, wenn noch keine Listener angemeldet wurden
     * @see #addColorChooserChangedListener(ColorChooserChangedListener)
     */
    public List<ColorChooserChangedListener> getColorChooserChangedListenerList() {
        // The list is created lazily, so with no listeners an immutable empty list is returned;
        // callers must not add to the returned list.
        if (changedListenerList == null) {
            return Collections.emptyList();
        }
        return changedListenerList;
    }

    /**
     * Ein Listener, der über das Ändern informiert wird (bezogen auf {@link ColorChooserAction}.
     * @param listener
     */
    public void addColorChooserChangedListener(ColorChooserChangedListener listener) {
        // Null listeners are silently ignored, so the notification loop never has to check for
        // null. Duplicates are not filtered and would be notified twice.
        if (listener == null) {
            return;
        }
        if (changedListenerList == null) {
            changedListenerList = new ArrayList<>();
        }
        changedListenerList.add(listener);
    }

    public void removeColorChooserChangedListener(ColorChooserChangedListener listener) {
        if (changedListenerList == null || listener == null) {
            return;
        }
        changedListenerList.remove(listener);
    }

    /**
     * Listener für die Farbe
     *
     */
    public interface ColorChooserChangedListener {
        /**
         * @param color Die neu gesetze Farbe
         */
        void colorChanged(Color color);
    }
}
