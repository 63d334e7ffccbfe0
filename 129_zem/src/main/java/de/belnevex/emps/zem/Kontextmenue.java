/*
 * Builds the right-click menu for the time-model module's tree and tables, choosing entries by the
 * kind of object clicked: a day, week or working-time model, or a tree folder. kontextMenue
 * decides which entries appear, and getEinfuegen, getLoeschen, getDuplizieren and
 * getDuplizierenPlusUnterelemente each build one entry with its listener. The duplicate listeners
 * call duplicateDailymodel, duplicateWeekmodel and duplicateWorkingtimemodel, which create a new
 * model through the launcher's data server, copy the source into it and open the copy in the
 * matching editor panel of zem. The deep duplicate walks a working-time model's week and day
 * models and records each copy, so a model shared by several parents is copied only once.
 */
package de.belnevex.emps.zem;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxDialogCheckDependants;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.Breaks;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelTime;
import de.belnevex.emps.zem.actions.ActionNeuesArbeitszeitmodell;
import de.belnevex.emps.zem.actions.ActionNeuesTagesmodell;
import de.belnevex.emps.zem.actions.ActionNeuesWochenmodell;
import de.belnevex.emps.zem.dialog.PruefeTagesModell;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

public class Kontextmenue extends AbstractKontextMenueEMPS {
	/**
	 * The module panel; it is handed to the new-model actions, owns the delete dialogs and shows
	 * each fresh copy in its right-hand editor.
	 */
	private final Zem zem;
	/**
	 * Each of these four fields is reassigned by its builder method, which then returns it.
	 */
	private JMenuItem einfuegen;
	private JMenuItem loeschen;
	private JMenuItem duplizieren;
	private JMenuItem allesDuplizieren;

	public Kontextmenue(LauncherInterface lau, ModuleInterface mod, Zem zem) {
		super(zem, mod, lau);
		this.zem = zem;
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// Read from the clicked tree node and passed on to the new day-model action; it stays
		// false for table clicks.
		boolean aussendienst = false;
		// The tree gives a folder, which stands for no object, as its node.
		if (obj instanceof SimpleTreeNode) {
			// Clearing it sends a folder click into the tree branch below, which reads the node's
			// data at the mouse position.
			obj = null;
		}
		// Menuepunkte, wenn auf Baum gedrückt wurde:
		if (obj == null && getJEmpsTree() != null) {
			JEMPSTree tree = getJEmpsTree();
			// Returns null when the click falls outside every row, and then no insert entry is
			// added.
			TreePath newPath = tree.getPathForLocation(x, y);
			if (newPath != null) {
				Object lastPathComponent = newPath.getLastPathComponent();
				// The casts assume that every node under the mouse carries a user-data map whose
				// MISCELLANEOUS entry is a second map holding the model class and the
				// field-service flag.
				SimpleTreeNode stn = (SimpleTreeNode) lastPathComponent;
				Map<SimpleTreeNode.KEY, Object> map = (Map) stn.getUserData();
				Map<TreeModelTime.KEY, Object> sonstigeMap = (Map) map.get(SimpleTreeNode.KEY.MISCELLANEOUS);
				Class klasse = (Class) sonstigeMap.get(TreeModelTime.KEY.CLAZZ);
				// Unboxing requires the AUSSENDIENST entry to be present in every such node map.
				aussendienst = (Boolean) sonstigeMap.get(TreeModelTime.KEY.AUSSENDIENST);
				// Null for any class other than the three model types, so other folders get no
				// insert entry; the method runs twice, and the second, newly built item is the one
				// added.
				if (getEinfuegen(klasse, aussendienst) != null) {
					add(getEinfuegen(klasse, aussendienst));	
				}				
			}
		}
		
		// Menuepunkte, wenn auf eine Tabelle gedrückt wurde:
		if (obj instanceof final Dailymodel dailymodel) {
			// Office day models are used by week models and field-service day models by person
			// statuses, so the label and the enable rule differ between the two branches.
			if (!dailymodel.getIsAussendienst()) {
				// In this branch the entry stays enabled even when no week model uses the day
				// model.
				JMenuItem useInItem = new JMenuItem(dict.translate("Verwendung im Wochenmodell"), graphic
						.getIconsForAnything().getGenPNumber());
				useInItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Dependants are fetched again at click time, so the dialog shows the
						// state then, not when the menu opened.
						Collection collection = dailymodel.checkDependants();
						String title = dict.translate("Referenzierte Elemente");
						JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title,
								dailymodel.getName(), "Wochenmodellen", collection, launcher, moduleInterface
										.getFrame(), 1);
						jxdialog.setVisible(true);
					}
				});				
				add(useInItem);
			} else {
				JMenuItem useInItem = new JMenuItem(dict.translate("Verwendung im Personenstatus"), graphic
						.getIconsForAnything().getGenPNumber());
				useInItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						Collection collection = dailymodel.checkDependants();
						String title = dict.translate("Referenzierte Elemente");
						JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title,
								dailymodel.getName(), "Personenstatus", collection, launcher, moduleInterface
										.getFrame(), 1);
						jxdialog.setVisible(true);
					}
				});					
				// An empty dependants collection disables the entry and adds a tooltip explaining
				// why; a size of 1 or more enables it and clears the tooltip.
				if (dailymodel.checkDependants().size() > 0) {
					useInItem.setEnabled(true);
					useInItem.setToolTipText(null);
				} else {
					useInItem.setEnabled(false);
					useInItem.setToolTipText(dict.translate("Das Arbeitszeitmodell wird in keinem Personenstatus verwendet"));
				}				
				add(useInItem);
			}
			JMenuItem checkItem = new JMenuItem(dict.translate("Tagesmodell prüfen"), graphic
					.getIconsForAnything().getGenPNumber());
			checkItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Creating the check dialog is the whole action; the instance is not kept.
					new PruefeTagesModell(launcher, moduleInterface, dailymodel);
				}
			});
			add(checkItem);			
			// Every model menu ends with delete and duplicate entries; only working-time models
			// get the deep duplicate as well.
			add(getLoeschen(obj));
			add(getDuplizieren(obj));
		} else if (obj instanceof final Weekmodel weekmodel) {
			JMenuItem useInItem = new JMenuItem(dict.translate("Verwendung im Arbeitszeitmodell"), graphic
					.getIconsForAnything().getGenPNumber());
			// The enable state is decided when the menu is built, from the week model's dependants
			// at that moment.
			if (weekmodel.checkDependants().size() > 0) {
				useInItem.setEnabled(true);
				useInItem.setToolTipText(null);
			} else {
				useInItem.setEnabled(false);
				useInItem.setToolTipText(dict.translate("Das Wochenmodell wird in keinem Arbeitszeitmodell verwendet"));
			}
			useInItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Collection collection = weekmodel.checkDependants();
					String title = dict.translate("Referenzierte Elemente");
					JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title,
							weekmodel.getName(), "Arbeitsmodellen", collection, launcher, moduleInterface
									.getFrame(), 1);
					jxdialog.setVisible(true);
				}
			});				
			add(useInItem);
			add(getLoeschen(obj));
			add(getDuplizieren(obj));
		} else if (obj instanceof final Workingtimemodel workingtimemodel) {
			JMenuItem useInItem = new JMenuItem(dict.translate("Verwendung im Personenstatus"), graphic
					.getIconsForAnything().getGenPNumber());
			useInItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// For working-time models the referencing elements are the work contracts
					// rather than a checkDependants result, both here and in the delete rule.
					Collection collection = workingtimemodel.getWorkcontracts();
					String title = dict.translate("Referenzierte Elemente");
					JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title,
							workingtimemodel.getName(), "Personenstatus", collection, launcher, moduleInterface
									.getFrame(), 1);
					jxdialog.setVisible(true);
				}
			});					
			if (workingtimemodel.getWorkcontracts().size() > 0) {
				useInItem.setEnabled(true);
				useInItem.setToolTipText(null);
			} else {
				useInItem.setEnabled(false);
				useInItem.setToolTipText(dict.translate("Das Arbeitszeitmodell wird in keinem Personenstatus verwendet"));
			}
			add(useInItem);
			add(getLoeschen(obj));
			add(getDuplizieren(obj));			
			add(getDuplizierenPlusUnterelemente(obj));
		}
	}

	/**
	 * Maps the folder's model class to the matching new-model action; only the day-model action
	 * receives the field-service flag.
	 */
	private JMenuItem getEinfuegen(Class klasse, boolean aussendienst) {
		if (klasse == Dailymodel.class) {
			einfuegen = new JMenuItem(new ActionNeuesTagesmodell(launcher, aussendienst, zem));
			return einfuegen;
		} else if (klasse == Weekmodel.class) {
			einfuegen = new JMenuItem(new ActionNeuesWochenmodell(launcher, zem));
			return einfuegen;
		} else if (klasse == Workingtimemodel.class) {
			einfuegen = new JMenuItem(new ActionNeuesArbeitszeitmodell(launcher, zem));
			return einfuegen;
		} else {
			return null;
		}

	}
	
	/**
	 * Delete removes the model only when nothing references it; otherwise it shows the referencing
	 * elements and keeps the model. Example: a week model used by two working-time models yields a
	 * collection of size 2, so the dialog opens and nothing is removed.
	 */
	private JMenuItem getLoeschen(final Object obj) {
		final JxImageIcon icon = graphic.getIconsForNavigation().getDelete();
		if (obj instanceof Dailymodel) {
			loeschen = new JMenuItem(dict.translate("Tagesmodell löschen"), icon);
			loeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Dailymodel dm = (Dailymodel) obj;
					Collection collection = dm.checkDependants();
					// A size below 1 means no references, the only case in which removeFromSystem
					// runs.
					if (collection.size() < 1) {
						dm.removeFromSystem();	
					} else {
						String title = dict.translate("Referenzierte Elemente des Tagesmodells") + " " + dm.getName();
						// Unlike the view dialogs, these pass zem as owner, null as the third
						// label and 0 as the last argument.
						JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title, dm.getName(), null, collection, launcher, zem, 0);
						jxdialog.setVisible(true);
					}
				}
			});
			// The day-model branch adds the item to the menu here as well as returning it to the
			// caller.
			add(loeschen);
		} else if (obj instanceof Weekmodel) {
			loeschen = new JMenuItem(dict.translate("Wochenmodell löschen"), icon);
			loeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Weekmodel wm = (Weekmodel) obj;
					Collection collection = wm.checkDependants();
					if (collection.size() < 1) {
						wm.removeFromSystem();
					} else {
						String title = dict.translate("Referenzierte Elemente des Wochenmodells") + " " + wm.getName();
						JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title, wm.getName(), null, collection, launcher, zem, 0);
						jxdialog.setVisible(true);
					}
				}
			});
		} else if (obj instanceof Workingtimemodel) {
			loeschen = new JMenuItem(dict.translate("Arbeitszeitmodell löschen"), icon);
			loeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Workingtimemodel wtm = (Workingtimemodel) obj;
					Collection collection = wtm.getWorkcontracts();
					if (collection.size() < 1) {
						wtm.removeFromSystem();
					} else {
						String title = dict.translate("Referenzierte Elemente des Arbeitszeitmodells") + " " + wtm.getName();
						JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title, wtm.getName(), null, collection, launcher, zem, 0);
						jxdialog.setVisible(true);
					}					
				}
			});
		}
		return loeschen;
	}

	/**
	 * Single-level copy: the week and working-time copies keep the original's children because
	 * true is passed below.
	 */
	private JMenuItem getDuplizieren(final Object obj) {
		final JxImageIcon dupli = graphic.getIconsForNavigation().getCopy();
		if (obj instanceof Dailymodel) {
			duplizieren = new JMenuItem(dict.translate("Tagesmodell duplizieren"), dupli);
			duplizieren.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					duplicateDailymodel((Dailymodel) obj);					
				}
			});
			add(duplizieren);
		} else if (obj instanceof Weekmodel) {
			duplizieren = new JMenuItem(dict.translate("Wochenmodell duplizieren"), dupli);
			duplizieren.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					// True makes the copy hold the same day models as the original, not copies of
					// them.
					duplicateWeekmodel((Weekmodel) obj, true);					
				}
			});
			add(duplizieren);
		} else if (obj instanceof Workingtimemodel) {
			duplizieren = new JMenuItem(dict.translate("Arbeitszeitmodell duplizieren"), dupli);
			duplizieren.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					duplicateWorkingtimemodel((Workingtimemodel) obj, true);					
				}
			});
			add(duplizieren);
		}
		return duplizieren;
	}

	/**
	 * Deep copy: duplicates a working-time model together with its week models and their day
	 * models, and links the copies to each other instead of to the originals.
	 */
	private JMenuItem getDuplizierenPlusUnterelemente(final Object obj) {
		if (obj instanceof Workingtimemodel) {
			allesDuplizieren = new JMenuItem(dict.translate("Arbeitszeit-,Wochen- und Tagesmodelle duplizieren"), graphic.getIconsForNavigation().getCopy());
			allesDuplizieren.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					// The maps send each original to its copy so that shared models are copied
					// once; the lists gather copies in the original order for the parent being
					// rebuilt.
					Map<Dailymodel, Dailymodel> duplicatedDailymodelList = new HashMap<Dailymodel, Dailymodel>();
					List<Dailymodel> dailymodelList = new ArrayList<Dailymodel>();
					Map<Weekmodel, Weekmodel> duplicatedWeekmodelList = new HashMap<Weekmodel, Weekmodel>();
					List<Weekmodel> weekmodelList = new ArrayList<Weekmodel>();
					Dailymodel dm;
					Weekmodel wm;
					Workingtimemodel workingtimemodel = (Workingtimemodel) obj;
					
					// Example: weeks W1, W2, W1, where W1 holds days D1 and D2 and W2 holds D2. W1
					// is copied with fresh D1' and D2', W2's copy reuses D2', and the third entry
					// reuses W1', giving the week list W1', W2', W1'.
					for (Weekmodel weekmodel : workingtimemodel.getWeeklyModels()) {
						// Wenn das entsprechende Wochenmodell nicht bereits dupliziert wurde, muessen die enthaltenen Tagesmodelle dupliziert werden
						if (!duplicatedWeekmodelList.containsKey(weekmodel)) {
							for (Dailymodel dailymodel : weekmodel.getDailyModels()) {
								// Wenn das entsprechende Tagesmodell nicht bereits dupliziert wurde, muss dies erfolgen
								if (!duplicatedDailymodelList.containsKey(dailymodel)) {
									dm = duplicateDailymodel(dailymodel);
									dailymodelList.add(dm);
									duplicatedDailymodelList.put(dailymodel, dm);
								} else {
									dailymodelList.add(duplicatedDailymodelList.get(dailymodel));
								}
							}
							// False makes the copy start with no day models, so it holds only the
							// fresh copies added in the loop below.
							wm = duplicateWeekmodel(weekmodel, false);
							for (Dailymodel dailymodel : dailymodelList) {
								wm.addDailyModel(dailymodel);
							}
							// The list is reused for every week model; clearing it keeps one
							// week's days out of the next week's copy.
							dailymodelList.clear();
							weekmodelList.add(wm);
							duplicatedWeekmodelList.put(weekmodel, wm);
						} else {
							weekmodelList.add(duplicatedWeekmodelList.get(weekmodel));
						}
					}
					// False makes the new working-time model start without week models, so it
					// holds only the week copies added below.
					workingtimemodel = duplicateWorkingtimemodel(workingtimemodel, false);
					for (Weekmodel weekmodel : weekmodelList) {
						workingtimemodel.addWeekmodel(weekmodel);
					}
				}
			});
			add(allesDuplizieren);
		}
		return allesDuplizieren;
	}

	/**
	 * Erstellt ein neues Tagesmodell mit identifier name und isAussendienst des uebergebenen Tagesmodells
	 * @param dailymodel
	 */
	private Dailymodel duplicateDailymodel(Dailymodel dailymodel) {
		// The wait cursor covers the server call and the copy and is reset just before returning.
		zem.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String identifier = dict.translate("Kopie von ");
		// The literal string "null" is treated like a missing value. Example: identifier "FT1"
		// gives the translated prefix followed by "FT1", while null or "null" gives the prefix
		// alone.
		if (dailymodel.getIdentifier() != null && !dailymodel.getIdentifier().equals("null")) {
			identifier = dict.translate("Kopie von ") + dailymodel.getIdentifier();
		}
		String name = dict.translate("Kopie von ");
		if (dailymodel.getName() != null && !dailymodel.getName().equals("null")) {
			name = dict.translate("Kopie von ") + dailymodel.getName();
		}
		Dailymodel dmodel = launcher.getDataserver().createDayModel(identifier, name, dailymodel.getIsAussendienst());
		// The three break objects are created on the new model first, because copyDailymodel
		// receives them as the targets to fill.
		Breaks break1 = dmodel.createBreak1();
		Breaks break2 = dmodel.createBreak2();
		Breaks break3 = dmodel.createBreak3();
		dmodel.copyDailymodel(dailymodel, break1, break2, break3);		
		
		// During a deep duplicate each copy opens in turn, so the editor ends on the working-time
		// model, the last one copied.
		zem.getJspday().setModel(dmodel);
		zem.setRightComponent(zem.getJspday());
		zem.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return dmodel;		
	}

	/**
	 * Erstellt ein neues Wochenmodell mit identifier name des uebergebenen Wochenmodells.
	 * Wenn zusaetzlich withDailyModels auf true gesetzt ist, sind die enthaltenen Tagesmodelle gleich denen des Originals.
	 * Wenn fuer withDailyModels false angegeben ist, sind keine Tagesmodelle enthalten
	 * @param weekmodel
	 */
	private Weekmodel duplicateWeekmodel(Weekmodel weekmodel, boolean withDailymodels) {
		zem.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String identifier = dict.translate("Kopie von ");
		if (weekmodel.getIdentifier() != null && !weekmodel.getIdentifier().equals("null")) {
			identifier = dict.translate("Kopie von ") + weekmodel.getIdentifier();
		}
		String name = dict.translate("Kopie von ");
		if (weekmodel.getName() != null && !weekmodel.getName().equals("null")) {
			name = dict.translate("Kopie von ") + weekmodel.getName();
		}
		// The data server creates the model from the prefixed identifier and name before any
		// content is copied into it.
		Weekmodel wmmodel = launcher.getDataserver().createWeekModel(identifier, name);
		// The flag decides whether the copy refers to the original's day models or starts with
		// none.
		wmmodel.copyWeekmodel(weekmodel, withDailymodels);
		
		zem.getJspweek().setModel(wmmodel);
		zem.setRightComponent(zem.getJspweek());
		zem.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return wmmodel;		
	}

	/**
	 * Erstellt ein neues Arbeitszeitmodell mit identifier name des uebergebenen Arbeitszeitmodells.
	 * Wenn zusaetzlich withWeekmodels auf true gesetzt ist, sind die enthaltenen Wochenmodelle gleich denen des Originals.
	 * Wenn fuer withWeekmodels false angegeben ist, sind keine Wochenmodelle enthalten
	 * @param workingtimemodel
	 */
	private Workingtimemodel duplicateWorkingtimemodel(Workingtimemodel workingtimemodel, boolean withWeekmodels) {
		zem.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String identifier = dict.translate("Kopie von ");
		if (workingtimemodel.getIdentifier() != null && !workingtimemodel.getIdentifier().equals("null")) {
			identifier = dict.translate("Kopie von ") + workingtimemodel.getIdentifier();
		}
		String name = dict.translate("Kopie von ");
		if (workingtimemodel.getName() != null && !workingtimemodel.getName().equals("null")) {
			name = dict.translate("Kopie von ") + workingtimemodel.getName();
		}
		Workingtimemodel wtmmodel = launcher.getDataserver().createWorkingTimeModel(identifier, name);
		// The flag decides whether the copy refers to the original's week models or starts with
		// none.
		wtmmodel.copyWorkingmodel(workingtimemodel, withWeekmodels);
		
		zem.getJspworkingtime().setModel(wtmmodel);
		zem.setRightComponent(zem.getJspworkingtime());
		zem.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return wtmmodel;		
	}
}
