/*
 * Provides a generic search panel made of a text field and a search button, both driven by the
 * action from getSearchAction, and it holds the object a search produced. The constructor only
 * stores settings; start() must be called to add children, either as a non-floatable toolbar or as
 * a two-column table layout. The field, button and component panel are built lazily on first use,
 * so rights setup, border handling and layout share the same instances. setObject notifies the
 * registered SearchListeners when the object changes and mirrors the object's toString into the
 * field.
 */
package de.belnevex.emps.base.ui.search.utils;

import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbar;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.server.dataModel.search.AttributeSearchContainer;
import de.belnevex.emps.server.dataModel.search.FreieTexteSearchContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class AbstractSearchPanel<T> extends JMABPanel implements
		SearchActionInterface<T> {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final boolean isToolbar;
	/**
	 * Passed to the JxSearchField on creation and reported unchanged by getSearchtype.
	 */
	private final int searchType;

	/**
	 * Last object handed to setObject; it is the baseline that decides whether listeners are told
	 * of a change.
	 */
	private T object;
	private ArrayList<SearchListener<T>> searchListenerList;

	private JxSearchField searchField;
	private JMABButtonLesendGleichKeinRecht searchButton;

	private int maxSearchResults;
	private FreieTexteSearchContainer freieTexteSearchContainer;
	private AttributeSearchContainer attributeSearchContainer;

	private JMABPanel componentPanel;

	/**
	 * When true, setObject notifies listeners even if the new object equals the current one.
	 */
	private boolean allwaysInformListener;

	public AbstractSearchPanel(Window parentWindow,
			LauncherInterface launcherInterface,
			ModuleInterface moduleInterface, boolean isToolbar, int searchType) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.isToolbar = isToolbar;
		this.searchType = searchType;

		// Default cap reported by getMaxSearchResults until setMaxSearchResults changes it.
		this.maxSearchResults = 250;
		this.allwaysInformListener = false;
	}

	/**
	 * In toolbar mode the field and action go straight into the toolbar, so getComponentPanel is
	 * never called from here.
	 */
	public void start() {
		if (isToolbar()) {
			setLayout(new BorderLayout(0, 0));
			DefaultToolbar toolbar = new DefaultToolbar(getRRMHandler());
			toolbar.setToolbarFloatable(false);
			toolbar.insertToolbarComponent(getSearchField());
			toolbar.insertToolbarJButton(getSearchAction());
			this.add(toolbar.getJToolBar(), BorderLayout.CENTER);
		} else {
			setLayout(new BorderLayout(0, 0));
			this.add(getComponentPanel(), BorderLayout.CENTER);
		}
	}

	@Override
	public void setEMPSModulAbbildId(String abbildId,
			ModulabbildArgs... rrmAdditionalArgs) {
		super.setEMPSModulAbbildId(abbildId, rrmAdditionalArgs);

		// These getters create the button and field if start() has not run yet, so the rights id
		// reaches them in either order.
		getSearchButton().setEMPSModulAbbildId(abbildId, rrmAdditionalArgs);
		getSearchField().setEMPSModulAbbildId(abbildId, rrmAdditionalArgs);

		// The component panel is only shown outside toolbar mode, so only then does it receive the
		// id.
		if (!isToolbar()) {
			getComponentPanel().setEMPSModulAbbildId(abbildId, rrmAdditionalArgs);
		}
	}

	@Override
	public void setBorder(Border border) {
		// Innere Border geht an das Komponenten-Panel, äußere an dieses Panel.
		if (border instanceof CompoundBorder && !isToolbar()) {
			CompoundBorder compBorder = (CompoundBorder) border;
			getComponentPanel().setBorder(compBorder.getInsideBorder());
			super.setBorder(compBorder.getOutsideBorder());
		} else {
			super.setBorder(border);
		}
	}

	protected Window getParentWindow() {
		return parentWindow;
	}

	protected LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	protected ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	protected boolean isToolbar() {
		return isToolbar;
	}

	/**
	 * Übersetzt die Übergebene Variable in die Sprach-Datei
	 *
	 * @param text
	 *            - Übergebene Variable
	 * @return String - übersetze Variable
	 */
	public String translate(String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}

	public boolean isAllwaysInformListener() {
		return allwaysInformListener;
	}

	public void setAllwaysInformListener(boolean allwaysInformListener) {
		this.allwaysInformListener = allwaysInformListener;
	}

	/**
	 * Both listeners are attached once, when the field is first created.
	 */
	private JxSearchField getSearchField() {
		if (searchField == null) {
			searchField = new JxSearchField(getLauncherInterface(), null,
					searchType);
			searchField.setTfPreferredSize(new Dimension(150, 23));
			searchField.getTextField().getTextField()
					.addKeyListener(new KeyListener() {

						@Override
						public void keyTyped(KeyEvent e) {
						}

						@Override
						public void keyReleased(KeyEvent e) {
						}

						@Override
						public void keyPressed(KeyEvent e) {
							// Enter only triggers the search while this panel is enabled; the
							// synthetic event uses id 0 and the field as source.
							if (e.getKeyCode() == KeyEvent.VK_ENTER
									&& isEnabled()) {
								getSearchAction().actionPerformed(
										new ActionEvent(searchField, 0,
												"Enter im SearchField"));
							}
						}
					});
			searchField.getTextField().getTextField().getDocument()
					.addDocumentListener(new DocumentListener() {

						@Override
						public void removeUpdate(DocumentEvent e) {
							// Insert and remove both route here, so every edit re-evaluates
							// whether the action may run.
							changedUpdate(e);
						}

						@Override
						public void insertUpdate(DocumentEvent e) {
							changedUpdate(e);
						}

						@Override
						public void changedUpdate(DocumentEvent e) {
							// The action is enabled only for non-empty text on an enabled panel;
							// deleting the last character disables it.
							if (searchField.getText() != null
									&& !searchField.getText().isEmpty()
									&& isEnabled()) {
								getSearchAction().setEnabled(true);
							} else {
								getSearchAction().setEnabled(false);
							}
						}
					});
		}
		return searchField;
	}

	private JMABButtonLesendGleichKeinRecht getSearchButton() {
		if (searchButton == null) {
			// The button shares the field's action, so enabling or disabling the action affects
			// the button, the Enter key and the toolbar alike.
			searchButton = new JMABButtonLesendGleichKeinRecht(
					launcherInterface, getSearchAction());
			searchButton.setHideActionText(true);
			searchButton.setPreferredSize(new Dimension(23, 23));
		}
		return searchButton;
	}

	private JMABPanel getComponentPanel() {
		if (componentPanel == null) {
			// Column 0 takes the remaining width. Column 1 and the single row are 23 pixels each,
			// matching the 23x23 button.
			double size[][] = { { TableLayout.FILL, 23 }, { 23 } };
			TableLayout tl = new TableLayout(size);
			tl.setHGap(3);
			tl.setVGap(3);

			componentPanel = new JMABPanel(getLauncherInterface());
			componentPanel.setLayout(tl);
			componentPanel.add(getSearchField(), "0, 0");
			componentPanel.add(getSearchButton(), "1, 0");
		}
		return componentPanel;
	}

	@Override
	public void setObject(T object) {
		// Listeners hear of a change only when the object differs, unless allwaysInformListener is
		// set; setting the same object twice notifies them once.
		if (!ObjectUtils.equals(this.object, object) || isAllwaysInformListener()) {
			this.object = object;
			for (SearchListener<T> listener : getSearchListener()) {
				listener.objectChanged(this.object);
			}
		}
		// The field text is reset on every call, even without a change, so typed text is replaced
		// by the object's toString, or cleared for null.
		if (getObject() != null) {
			this.getSearchField().setText(getObject().toString());
		} else {
			getSearchField().setText(null);
		}
	}

	public T getObject() {
		return object;
	}

	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		getSearchField().setEnabled(enable);
		// This enables the action even if the field is empty; the document listener only corrects
		// that on the next edit.
		getSearchAction().setEnabled(enable);
	}

	public List<SearchListener<T>> getSearchListener() {
		// A plain list: a listener added twice is notified twice, and removeSearchListener removes
		// just one occurrence.
		if (searchListenerList == null) {
			searchListenerList = new ArrayList<SearchListener<T>>();
		}
		return searchListenerList;
	}

	public void addSearchListener(SearchListener<T> listener) {
		getSearchListener().add(listener);
	}

	public void removeSearchListener(SearchListener<T> listener) {
		getSearchListener().remove(listener);
	}

	@Override
	public String getSearchValue() {
		// Returns the raw text, which after setObject is the object's toString rather than what
		// the user typed.
		return getSearchField().getText();
	}

	public void setSearchValue(String searchValue) {
		getSearchField().setText(searchValue);
	}

	@Override
	public int getMaxSearchResults() {
		return this.maxSearchResults;
	}

	public void setMaxSearchResults(int maxSearchResults) {
		this.maxSearchResults = maxSearchResults;
	}

	@Override
	public FreieTexteSearchContainer getFreieTexteSearchContainer() {
		// Both containers stay null until a caller sets them.
		return freieTexteSearchContainer;
	}

	public void setFreieTexteSearchContainer(
			FreieTexteSearchContainer freieTexteSearchContainer) {
		this.freieTexteSearchContainer = freieTexteSearchContainer;
	}

	@Override
	public AttributeSearchContainer getAttributeSearchContainer() {
		return attributeSearchContainer;
	}

	public void setAttributeSearchContainer(
			AttributeSearchContainer attributeSearchContainer) {
		this.attributeSearchContainer = attributeSearchContainer;
	}

	@Override
	public int getSearchtype() {
		return this.searchType;
	}
}
