package de.belnevex.emps.base.ui;

import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Combo box over objects of type T. The items are shown by the text of a method of the objects (methodName) or
 * by toString; the model (JxComboBoxModel) hands out ProxyItems, this class gives its callers the objects
 * themselves. Objects of a PersistentEMPSObject class can be loaded from the server and follow its changes.
 */
public class JxComboBox<T> extends JMABComboBox<T> {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Component focusCatcher;
	/**
	 * Copy-on-write lets a listener add or remove listeners while it is being notified.
	 */
	private final List<SelectionListener<T>> selectionListeners = new CopyOnWriteArrayList<>();
	private boolean listenersEnabled = true;
	private boolean fireActionToRootPaneOnEnter = true;
	private int popupWidth;
	private boolean prefferedPopUpWidth;
	private boolean layingOut;
	private String toolTipTextFromOutside;
	private int horTextAlign = SwingConstants.LEADING;

	public JxComboBox(final LauncherInterface launcher, final Component focusCatcher) {
		this(launcher, new ArrayList<T>(), focusCatcher);
	}

	/** The items stay in the order given and show their own text; the first item is selected while nothing else is. */
	public JxComboBox(final LauncherInterface launcher, final Collection<? extends T> items, final Component focusCatcher) {
		this(launcher, new JxComboBoxModel(new ArrayList<Object>(), null, null, launcher) {
			{
				if (items != null) {
					getObjects().addAll(items);
				}
				if (getSize() > 0) {
					// The instance initializer runs after the model constructor, so the items go
					// into the list that was passed in.
					setSelectedItem(getElementAt(0));
				}
			}

			@Override
			public void addElement(final Object obj) {
				insertElementAt(obj, getObjects().size());
				// The first item is selected automatically only when it arrives in an empty box
				// with nothing selected.
				if (getSelectedItem() == null && getSize() == 1) {
					setSelectedItem(getElementAt(0));
				}
			}
		}, focusCatcher);
		// the editor shows the first item as it shows one selected later
		getEditor().setItem(getModel().getSelectedItem());
	}

	public JxComboBox(final LauncherInterface launcher, final Collection<? extends T> items, final Component focusCatcher,
			final Class<?> type, final String methodName) {
		this(launcher, new JxComboBoxModel(items == null ? new ArrayList<Object>() : new ArrayList<Object>(items),
				findMethod(type, methodName), null, launcher), focusCatcher);
		// a box made with its items shows the first one chosen, as its callers read it (DKE's Server hinzufügen)
		if (getItemCount() > 0) {
			setSelectedIndex(0);
		}
	}

	public JxComboBox(final LauncherInterface launcher, final Class<?> type, final String methodName, final String sortCriteria,
			final boolean withNullItem, final Component focusCatcher) {
		this(launcher, createModel(launcher, type, methodName, sortCriteria, null), focusCatcher);
		if (withNullItem) {
			// The null item is added without being selected.
			addNullItem(false);
		}
	}

	public <S> JxComboBox(final LauncherInterface launcher, final Class<S> type, final String methodName, final boolean withNullItem,
			final Component focusCatcher, final Comparator<S> comparator) {
		this(launcher, createModel(launcher, type, methodName, null, comparator), focusCatcher);
		if (withNullItem) {
			addNullItem(false);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private JxComboBox(final LauncherInterface launcher, final JxComboBoxModel model, final Component focusCatcher) {
		super(launcher, (ComboBoxModel) model);
		this.launcher = launcher;
		this.focusCatcher = focusCatcher;
		setRenderer(new Renderer());
		addItemListener(e -> {
			// Only selections made by the user notify the listeners. Calls such as setSelectedItem
			// do not.
			if (e.getStateChange() == ItemEvent.SELECTED && listenersEnabled && isUserInput()) {
				// Listeners receive the object itself, not the ProxyItem.
				final T selected = unwrap(e.getItem());
				for (final SelectionListener<T> l : selectionListeners) {
					l.itemGotSelected(selected);
				}
			}
		});
		addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
			}

			@Override
			public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
				// nach der Auswahl geht der Fokus weiter, damit Mausrad und Tasten die Auswahl nicht versehentlich aendern
				if (JxComboBox.this.focusCatcher != null && !isEditable()) {
					JxComboBox.this.focusCatcher.requestFocusInWindow();
				}
			}

			@Override
			public void popupMenuCanceled(final PopupMenuEvent e) {
			}
		});
	}

	/** Whether the event being handled is a key or mouse event in this box, its editor or its list: a choice of the user. */
	private boolean isUserInput() {
		final AWTEvent event = EventQueue.getCurrentEvent();
		if (event instanceof InputEvent && event.getSource() instanceof Component) {
			// A popup menu is not a child of the box, so the walk continues at its invoker to
			// reach this box.
			for (Component c = (Component) event.getSource(); c != null; c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker() : c.getParent()) {
				if (c == this) {
					return true;
				}
			}
		}
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static JxComboBoxModel createModel(final LauncherInterface launcher, final Class<?> type, final String methodName,
			final String sortCriteria, final Comparator comparator) {
		final Method method = findMethod(type, methodName);
		// PersistentEMPSObject types are loaded by the model from the data server. A comparator
		// takes precedence over sortCriteria.
		if (type != null && PersistentEMPSObject.class.isAssignableFrom(type)) {
			final Class<? extends PersistentEMPSObject> clazz = (Class<? extends PersistentEMPSObject>) type;
			if (comparator != null) {
				return new JxComboBoxModel(launcher.getDataserver(), clazz, method, null, comparator, launcher);
			}
			return new JxComboBoxModel(launcher.getDataserver(), clazz, method, null, sortCriteria, launcher);
		}
		final List<Object> items = new ArrayList<>();
		// Enums list their constants. Any other type starts empty.
		if (type != null && type.isEnum()) {
			items.addAll(Arrays.asList(type.getEnumConstants()));
		}
		if (comparator != null) {
			Collections.sort(items, comparator);
		}
		return new JxComboBoxModel(items, method, null, launcher);
	}

	private static Method findMethod(final Class<?> type, final String methodName) {
		if (methodName == null) {
			// items without a method show (and sort by) their own text
			return findMethod(Object.class, "toString");
		}
		// With a method name but no type, no method is used.
		if (type == null) {
			return null;
		}
		// Only public methods are considered. A no-argument method is preferred over a
		// one-argument method, and the first match in getMethods order wins.
		for (final Method method : type.getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterCount() == 0) {
				return method;
			}
		}
		for (final Method method : type.getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterCount() == 1) {
				return method;
			}
		}
		// An unknown method name fails when the box is built.
		throw new IllegalArgumentException(type.getName() + " has no method " + methodName);
	}

	/**
	 * Ruft die Methode methodName am Objekt auf und gibt das Ergebnis als Text zurueck. Methoden mit einem Parameter
	 * bekommen, was dazu passt: Translator, Launcher oder DataServer.
	 */
	public static String invokeMethod(final Object object, final String methodName, final LauncherInterface launcher) {
		if (object == null) {
			return null;
		}
		Method oneArg = null;
		Object arg = null;
		// A no-argument method returns at once. For one-argument methods, the first candidate that
		// fits the parameter wins, in the order Translator, Launcher, DataServer. A parameter of
		// type Object therefore receives the Translator.
		for (final Method method : object.getClass().getMethods()) {
			if (!method.getName().equals(methodName)) {
				continue;
			}
			if (method.getParameterCount() == 0) {
				return toText(invoke(method, object));
			}
			// Without a launcher there is nothing to pass, so one-argument methods are never used.
			if (method.getParameterCount() == 1 && oneArg == null && launcher != null) {
				final Class<?> p = method.getParameterTypes()[0];
				for (final Object candidate : new Object[] { launcher.getTranslator(), launcher, launcher.getDataserver() }) {
					if (p.isInstance(candidate)) {
						oneArg = method;
						arg = candidate;
						break;
					}
				}
			}
		}
		if (oneArg == null) {
			throw new IllegalArgumentException(object.getClass().getName() + " has no usable method " + methodName);
		}
		return toText(invoke(oneArg, object, arg));
	}

	private static Object invoke(final Method method, final Object object, final Object... args) {
		try {
			return method.invoke(object, args);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new IllegalArgumentException("Calling " + method.getName() + " failed", e);
		}
	}

	private static String toText(final Object result) {
		return result == null ? null : result.toString();
	}

	private JxComboBoxModel getJxModel() {
		final ComboBoxModel<?> model = getModel();
		return model instanceof JxComboBoxModel ? (JxComboBoxModel) model : null;
	}

	@SuppressWarnings("unchecked")
	private T unwrap(final Object item) {
		if (item instanceof ProxyItem) {
			return (T) ((ProxyItem) item).getValue();
		}
		// Unchecked cast. An item of the wrong type fails only where the caller uses it.
		return (T) item;
	}

	@Override
	public T getSelectedItem() {
		return unwrap(super.getSelectedItem());
	}

	/**
	 * A renderer set by a caller is handed the objects themselves, not the model's ProxyItems.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setRenderer(final ListCellRenderer renderer) {
		// The box's own renderer works with ProxyItems and is not wrapped.
		if (renderer == null || renderer instanceof JxComboBox.Renderer) {
			super.setRenderer(renderer);
		} else {
			super.setRenderer((list, value, index, isSelected, cellHasFocus) -> renderer.getListCellRendererComponent(list, unwrap(value), index,
					isSelected, cellHasFocus));
		}
	}

	/**
	 * Ein Index ausserhalb der Liste waehlt nichts aus.
	 */
	@Override
	public void setSelectedIndex(final int index) {
		// An index at or beyond the item count selects nothing. Negative indexes are passed on
		// unchanged.
		super.setSelectedIndex(index < getItemCount() ? index : -1);
	}

	@Override
	public void setSelectedItem(final Object anObject) {
		final JxComboBoxModel model = getJxModel();
		// ProxyItems, and anything in a model that is not a JxComboBoxModel, are passed through
		// unchanged.
		if (model == null || anObject instanceof ProxyItem) {
			super.setSelectedItem(anObject);
			return;
		}
		for (int i = 0; i < model.getSize(); i++) {
			final Object proxy = model.getElementAt(i);
			// Each model entry's equals is compared with the plain object. The first equal entry
			// is selected.
			if (proxy.equals(anObject)) {
				super.setSelectedItem(proxy);
				return;
			}
		}
		// An object that is not in the list leaves the selection unchanged. Null clears it.
		if (anObject == null) {
			super.setSelectedItem(null);
		}
	}

	@Override
	public T getItemAt(final int index) {
		return unwrap(super.getItemAt(index));
	}

	public void addSelectionListener(final SelectionListener<T> l) {
		if (l != null && !selectionListeners.contains(l)) {
			selectionListeners.add(l);
		}
	}

	public void removeSelectionListener(final SelectionListener<T> l) {
		selectionListeners.remove(l);
	}

	/**
	 * Schaltet das Benachrichtigen der SelectionListener ab; sie hoeren ohnehin nur Auswahlen des Benutzers.
	 */
	public void setListenersEnabled(final boolean listenersEnabled) {
		this.listenersEnabled = listenersEnabled;
	}

	public void addAllItems(final Collection<? extends T> items) {
		if (items != null) {
			for (final T item : items) {
				addItem(item);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List<T> getAllItems() {
		final JxComboBoxModel model = getJxModel();
		if (model != null) {
			// The model's objects without the null item, as a copy.
			return new ArrayList<>((List<T>) (List<?>) model.getObjects());
		}
		final List<T> ret = new ArrayList<>();
		for (int i = 0; i < getItemCount(); i++) {
			ret.add(getItemAt(i));
		}
		return ret;
	}

	public boolean contains(final Object object) {
		final JxComboBoxModel model = getJxModel();
		if (model != null) {
			return model.getObjects().contains(object);
		}
		return getAllItems().contains(object);
	}

	/**
	 * Entfernt alle Eintraege, die gleich (equals) dem Objekt sind.
	 */
	public void removeEqualItem(final Object object) {
		final JxComboBoxModel model = getJxModel();
		if (model == null) {
			super.removeItem(object);
			return;
		}
		int index;
		// indexOf finds only the first equal entry, so the loop repeats until none is left.
		while ((index = model.getObjects().indexOf(object)) >= 0) {
			model.removeElementAt(index);
		}
	}

	@Override
	public void removeItem(final Object object) {
		removeEqualItem(object);
	}

	@Override
	public void removeItemAt(final int index) {
		final JxComboBoxModel model = getJxModel();
		// With a null item, box indexes are one ahead of the objects: index 0 is the null item,
		// and index 3 removes objects[2].
		if (model != null && model.isUseNullItem()) {
			if (index == 0) {
				removeNullItem();
			} else {
				model.removeElementAt(index - 1);
			}
			return;
		}
		super.removeItemAt(index);
	}

	@Override
	public void removeAllItems() {
		final JxComboBoxModel model = getJxModel();
		if (model == null) {
			super.removeAllItems();
			return;
		}
		while (!model.getObjects().isEmpty()) {
			// Removes from the end. The null item stays.
			model.removeElementAt(model.getObjects().size() - 1);
		}
	}

	/**
	 * Fuegt vorne einen leeren Eintrag (ohne Objekt) ein.
	 */
	public void addNullItem(final boolean selectNullItem) {
		final JxComboBoxModel model = getJxModel();
		if (model == null) {
			return;
		}
		model.setUseNullItem(true);
		if (selectNullItem) {
			setSelectedIndex(0);
		}
	}

	public void removeNullItem() {
		final JxComboBoxModel model = getJxModel();
		if (model != null) {
			// Read before switching off, because afterwards index 0 is a real item.
			final boolean nullSelected = isNullItemSelected();
			model.setUseNullItem(false);
			if (nullSelected) {
				super.setSelectedItem(null);
			}
		}
	}

	public boolean isNullItemSelected() {
		final JxComboBoxModel model = getJxModel();
		return model != null && model.isUseNullItem() && getSelectedIndex() == 0;
	}

	/**
	 * Text des leeren Eintrags.
	 */
	public void setDummyItemText(final String text) {
		final JxComboBoxModel model = getJxModel();
		if (model != null) {
			model.setDummyItemText(text);
			repaint();
		}
	}

	public String getTextFromSelectedItem() {
		// The text of the model entry, not that of the plain object. Nothing selected gives "".
		final Object selected = super.getSelectedItem();
		if (selected == null) {
			return "";
		}
		return selected.toString();
	}

	public String getToolTipTextFromSelectedItem() {
		final Object selected = super.getSelectedItem();
		if (selected instanceof ProxyItem) {
			return ((ProxyItem) selected).getToolTipText();
		}
		return null;
	}

	/**
	 * Ein fester Tooltip, der den des gewaehlten Eintrags ersetzt; null gibt ihn wieder frei.
	 */
	public void setToolTipTextFromOutside(final String text) {
		this.toolTipTextFromOutside = text;
		setToolTipText(text);
	}

	@Override
	public String getToolTipText() {
		if (toolTipTextFromOutside != null) {
			return toolTipTextFromOutside;
		}
		final String itemToolTip = getToolTipTextFromSelectedItem();
		// Priority order: the outside text, then the entry's tooltip, then the component's own.
		return itemToolTip != null ? itemToolTip : super.getToolTipText();
	}

	public void setHorTextAlign(final int alignment) {
		this.horTextAlign = alignment;
		repaint();
	}

	public int getHorTextAlign() {
		return horTextAlign;
	}

	/**
	 * Feste Breite der aufgeklappten Liste; 0 nimmt die Breite der Combobox.
	 */
	public void setPopupWidth(final int popupWidth) {
		this.popupWidth = popupWidth;
	}

	/**
	 * Die aufgeklappte Liste wird so breit wie ihr laengster Eintrag, wenn die Combobox schmaler ist.
	 */
	public void setPrefferedPopUpWidth(final boolean prefferedPopUpWidth) {
		this.prefferedPopUpWidth = prefferedPopUpWidth;
	}

	@Override
	public void doLayout() {
		// During layout, getSize must report the real width so that the box lays out its parts at
		// that width.
		layingOut = true;
		try {
			super.doLayout();
		} finally {
			layingOut = false;
		}
	}

	/**
	 * Die Liste nimmt ihre Breite aus getSize(); ausserhalb des Layouts wird hier die gewuenschte Listenbreite gemeldet.
	 */
	@Override
	public Dimension getSize() {
		final Dimension size = super.getSize();
		if (!layingOut && isPopupVisibleOrShowing()) {
			// A fixed width takes precedence over the preferred width.
			if (popupWidth > 0) {
				size.width = popupWidth;
			} else if (prefferedPopUpWidth) {
				size.width = Math.max(size.width, getPreferredPopupWidth());
			}
		}
		return size;
	}

	private boolean isPopupVisibleOrShowing() {
		// True whenever a width option is set and the box is showing, not only while the list is
		// open.
		return (popupWidth > 0 || prefferedPopUpWidth) && isShowing();
	}

	private int getPreferredPopupWidth() {
		int width = 0;
		// A throwaway list exists only so the renderer has one to render against.
		final JList<Object> list = new JList<>();
		for (int i = 0; i < getModel().getSize(); i++) {
			final Object value = getModel().getElementAt(i);
			@SuppressWarnings({ "unchecked", "rawtypes" })
			final Component c = ((ListCellRenderer) getRenderer()).getListCellRendererComponent(list, value, i, false, false);
			width = Math.max(width, c.getPreferredSize().width);
		}
		// Platz fuer die Bildlaufleiste
		return width + 20;
	}

	/**
	 * Mit false loest Enter bei geschlossener Liste nicht den Standardknopf des Fensters aus.
	 */
	public void setFireActionToRootPaneOnEnter(final boolean fire) {
		this.fireActionToRootPaneOnEnter = fire;
	}

	@Override
	protected boolean processKeyBinding(final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed) {
		// Consuming Enter and reporting it as handled keeps it from the root pane's default
		// button. While the list is open, Enter still chooses an entry.
		if (!fireActionToRootPaneOnEnter && e.getKeyCode() == KeyEvent.VK_ENTER && !isPopupVisible()) {
			e.consume();
			return true;
		}
		return super.processKeyBinding(ks, e, condition, pressed);
	}

	/**
	 * Zeigt die Eintraege mit ihrem Text (Methode methodName) und Tooltip.
	 */
	private class Renderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
				final boolean isSelected, final boolean cellHasFocus) {
			Object shown = value;
			String toolTip = null;
			if (value instanceof ProxyItem) {
				// The editor and the closed box pass plain objects. These are matched by equals to
				// their entry to obtain its text and tooltip.
				toolTip = ((ProxyItem) value).getToolTipText();
			} else if (value != null && getJxModel() != null) {
				// die Anzeige des gewaehlten Eintrags bekommt das Objekt selbst
				for (int i = 0; i < getJxModel().getSize(); i++) {
					final Object proxy = getJxModel().getElementAt(i);
					if (proxy.equals(value)) {
						shown = proxy;
						toolTip = ((ProxyItem) proxy).getToolTipText();
						break;
					}
				}
			} else if (value == null && getJxModel() != null) {
				shown = getJxModel().getDummyItemText();
			}
			super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
			// The renderer component is reused, so alignment and tooltip are set on every call. A
			// null tooltip clears the previous one.
			setHorizontalAlignment(horTextAlign);
			setToolTipText(toolTip);
			return this;
		}
	}
}
