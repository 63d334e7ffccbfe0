package de.belnevex.emps.base.ui.paam;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.rrm.components.MabIdChangedListener;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.module.OpenModuleAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AdmileoComponentPanel extends AbstractDefaultForm
{
	private final static long serialVersionUID = 1L;
	private final static Logger log = LoggerFactory.getLogger(AdmileoComponentPanel.class);

	private final Border defaultBorder;
	private String captionTranslated;

	/**
	 * wird erst beim ersten Abrufen via getAndAddPopupMenu() erzeugt
	 */
	private AbstractKontextMenueEMPS popupMenu;
	/**
	 * wird erst beim ersten Abrufen via getTableScrollPane() erzeugt
	 */
	private JMABScrollPane tableScrollPane;
	/**
	 * wird erst beim ersten Abrufen via getActionPanel() erzeugt
	 */
	private JMABPanel actionPanel;
	/**
	 * wird erst beim ersten Abrufen via getActions() erzeugt
	 */
	private List<Action> actions;
	private List<Action> actionsLeserechtGleichAusfuehrecht;

	/**
	 * Ein Container fuer eine Komponente (z.B: Table oder Tree), die rechts ein Panel mit Buttons besitzt
	 *
	 * @param frame
	 * @param parent
	 * @param launcher
	 */
	public AdmileoComponentPanel(Window frame, ModuleInterface parent, LauncherInterface launcher) {
		super(frame, parent, launcher);

		// Taken before any caption is set, so setCaptionTranslated can wrap this original border
		// and later restore it.
		defaultBorder = getBorder();
	}

	/**
	 * Call this only after all addAction calls: the action column and the action panel are sized
	 * and built from the actions registered at this point.
	 */
	public void start() {
		// es ist zwingend notwendig, dass das Objekt als Komponente existiert
		if (getComponent() == null) {
			log.error("Die Komponente ist null.");
			return;
		}

		// die Actions sind nur dann sichtbar, wenn welche "registriert" wurden
		int widthActionPanel = 0;
		// A width of 0 collapses the second column when there are no actions.
		if (!getActions().isEmpty()) {
			// Matches the 23x23 preferred size given to each action button.
			widthActionPanel = 23;
		}

		// hier wird das Layout gesetzt (zwei Spalten und es besteht nur eine Zeile)
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL, widthActionPanel}, {TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		setLayout(tableLayout);

		// die JMABComponents vergeben die mab-zugehoerigen RechteIDs fuer den Leseknopf ... falls die Komponente eine ist, so wird dies bei der scrollPane registriert
		if (getComponent() instanceof MabInterface) {
			final MabInterface mabInterface = (MabInterface) getComponent();
			// Passes the component's rights ID on to the scroll pane that wraps it, so that rights
			// are checked on the scroll pane as well.
			getTableScrollPane().setEMPSModulAbbildId(mabInterface.getEMPSModulAbbildId(), mabInterface.getEMPSModulAbbildArgs());
		}

		add(getTableScrollPane(), "0,0"); // dies ist die sich streckende Komponente
		if (!getActions().isEmpty()) {
			add(getActionPanel(), "1,0");
		}
	}

	/**
	 * @return den Standard-{@link Border} des Panels selber
	 */
	public Border getDefaultBorder() {
		return defaultBorder;
	}

	/**
	 * @return den bei {@link AdmileoComponentPanel#setCaptionTranslated(String)} gesetzten String
	 */
	public String getCaptionTranslated() {
		return captionTranslated;
	}

	/**
	 * Dieser Text wird dem selbigen Panel als Border hinzugefuegt.
	 *
	 * @param captionTranslated
	 */
	public void setCaptionTranslated(String captionTranslated) {
		this.captionTranslated = captionTranslated;

		// A null or empty caption falls back to the plain default border.
		if (getCaptionTranslated() != null && !getCaptionTranslated().isEmpty()) {
			setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(getCaptionTranslated()), getDefaultBorder()));
		} else {
			setBorder(getDefaultBorder());
		}
	}

	/**
	 * @return dasselbe JMABScrollPane, welches wiederum {@link #getComponent()}
	 * enthaelt
	 */
	protected JMABScrollPane getTableScrollPane(){
		// Created once around getComponent(); a component returned later by getComponent() is not
		// wrapped again.
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(super.getRRMHandler(), getComponent());
		}

		return tableScrollPane;
	}

	/**
	 * @return das Panel, welches dann rechts neben dem JMABScrollPane liegt und
	 * die Buttons enthaelt
	 */
	protected JMABPanel getActionPanel() {
		// Buttons are created only on the first call. Actions added after that get no button here.
		if (actionPanel == null) {
			actionPanel = new JMABPanel(super.getRRMHandler());
			actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.PAGE_AXIS));

			for (Action action : getActions()) {
				JMABButton tempButton = null;
				// This list holds the actions added with the flag set to true; those get a plain
				// JMABButton, all others the variant that treats read rights as no rights.
				if (getActionsLeserechtGleichAusfuehrecht().contains(action)) {
					tempButton = new JMABButton(super.getRRMHandler(), action);
				} else {
					tempButton = new JMABButtonLesendGleichKeinRecht(super.getRRMHandler(), action);
				}
				final JMABButton button = tempButton;

				if (action instanceof MabAction) {
					final MabAction mabAction = (MabAction) action;
					button.setEMPSModulAbbildId(mabAction.getEMPSModulAbbildId(), mabAction.getEMPSModulAbbildArgs());

					// Later ID changes update only the ID on the button. The args set just above
					// are not refreshed.
					mabAction.addMabIdChangedListener(new MabIdChangedListener() {
						public void stateChanged(ChangeEvent e) {
							if (e.getSource() instanceof MabAction) {
								final MabAction mabAction = (MabAction) e.getSource();
								button.setEMPSModulAbbildId(mabAction.getEMPSModulAbbildId());
							}

						};
					});
				}

				// Square 23x23 so the buttons fit the action column width set in start().
				button.setPreferredSize(new Dimension(23, 23)); // TODO noetig?
				button.setHideActionText(true); // nur das Icon wird verwendet
				actionPanel.add(button);
			}
		}

		return actionPanel;
	}

	/**
	 * @return das Popup-Menu, welches die angegebenen Actions enthaelt
	 */
	protected AbstractKontextMenueEMPS getAndAddPopupMenu() {
		// es ist zwingend notwendig, dass das Objekt als Komponente existiert
		if (getComponent() == null) {
			log.error("Die Komponente ist null.");
			return null;
		}

		if (popupMenu == null) {
			// Items are added in kontextMenue, each time it is called, from the current action
			// list.
			popupMenu = new AbstractKontextMenueEMPS(getModuleInterface().getFrame(), super.getModuleInterface(), super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					for (Action action : AdmileoComponentPanel.this.getActions()) {
						JMABMenuItem tempMenuItem = null;
						if (AdmileoComponentPanel.this.getActionsLeserechtGleichAusfuehrecht().contains(action)) {
							tempMenuItem = new JMABMenuItem(super.getRRMHandler(), action);
						} else {
							tempMenuItem = new JMABMenuItemLesendGleichKeinRecht(super.getRRMHandler(), action);
						}
						final JMABMenuItem menuItem = tempMenuItem;

						if (action instanceof MabAction) {
							final MabAction mabAction = (MabAction) action;
							// Args are passed only when both the ID and the args are non-null.
							// With no ID, the item keeps its default.
							if (mabAction.getEMPSModulAbbildId() != null && mabAction.getEMPSModulAbbildArgs() != null) {
								menuItem.setEMPSModulAbbildId(mabAction.getEMPSModulAbbildId(), mabAction.getEMPSModulAbbildArgs());
							} else if (mabAction.getEMPSModulAbbildId() != null) {
								menuItem.setEMPSModulAbbildId(mabAction.getEMPSModulAbbildId());
							}

							mabAction.addMabIdChangedListener(new MabIdChangedListener() {
								public void stateChanged(ChangeEvent e) {
									if (e.getSource() instanceof MabAction) {
										final MabAction mabAction = (MabAction) e.getSource();
										menuItem.setEMPSModulAbbildId(mabAction.getEMPSModulAbbildId());
									}

								};
							});
						}

						if (action instanceof OpenModuleAction) {
							final OpenModuleAction openModuleAction = (OpenModuleAction) action;
							// The menu shows the action name, unlike the buttons, which hide their
							// text.
							openModuleAction.setNameVisible(true);
						}

						add(menuItem);
					}

					// The separator follows the panel's own entries.
					addSeparator();
				}
			};
		}

		return popupMenu;
	}

	/**
	 * Dies ist die eigentliche Komponente im Panel (eben dieses ist scrollbar). Diese Methode muss ueberschrieben werden.
	 *
	 * @return diejenige Komponente, die hier eingesetzt werden soll => SCROLLBAR!
	 */
	public abstract JComponent getComponent();

	@Override
	public void setObject(IAbstractPersistentEMPSObject obj) {
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	/**
	 * Created lazily, so getActions() never returns null.
	 */
	private List<Action> getActions() {
		if (actions == null) {
			actions = new ArrayList<Action>();
		}

		return actions;
	}

	/**
	 * Wird eine Action hinzugefuegt, so wird im ActionPanel rechts und im PopupMenu ein Eintrag entsprechend dieser Action erzeugt
	 *
	 * @param action
	 */
	public void addAction(Action action) {
		addAction(action, false);
	}

	private List<Action> getActionsLeserechtGleichAusfuehrecht() {
		if (actionsLeserechtGleichAusfuehrecht == null) {
			actionsLeserechtGleichAusfuehrecht = new ArrayList<>();
		}
		return actionsLeserechtGleichAusfuehrecht;
	}

	/**
	 *
	 *
	 * @param action
	 * @param isLeserechtNichtGleichAusfuehrecht Wenn 'true', wird fuer die Action ein
	 *     normaler Button bzw. Menueeintrag erzeugt, sonst einer, bei dem
	 *     Leserecht als kein Recht gilt
	 */
	public void addAction(Action action, boolean isLeserechtNichtGleichAusfuehrecht) {
		// Rejected up front so the action lists never contain null.
		if (action == null) {
			throw new NullPointerException("Action is null");
		}

		getActions().add(action);

		// Only a true flag puts the action into the second list, which selects the plain button
		// and menu item.
		if (isLeserechtNichtGleichAusfuehrecht) {
			getActionsLeserechtGleichAusfuehrecht().add(action);
		}
	}

	/**
	 * Wird eine Action geloescht, so wird im ActionPanel rechts und im PopupMenu die Action und der Button und
	 * das Popupmenu-ITEM geloescht
	 *
	 * @param action
	 */
	public void removeAction(Action action){
		getActions().remove(action);
		getActionsLeserechtGleichAusfuehrecht().remove(action);

		// Removes only the first button whose action equals the given one.
		for (Component component : getActionPanel().getComponents()) {
			if (component instanceof JMABButton) {
				final JMABButton jmabButton = (JMABButton) component;
				if (jmabButton.getAction() != null && jmabButton.getAction().equals(action)) {
					getActionPanel().remove(jmabButton);
					break;
				}
			}
		}

		// Dropping the menu makes the next getAndAddPopupMenu build a new one from the updated
		// action list.
		popupMenu = null;
		getAndAddPopupMenu();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// TODO ... mit enabled = false schaltet man nur die Table aus, die "rechten" Buttons bleiben enabled ...
		super.setEnabled(enabled);
	}

}
