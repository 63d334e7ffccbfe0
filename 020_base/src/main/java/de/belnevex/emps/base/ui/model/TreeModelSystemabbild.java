/*
 * Provides a tree model over the rights management's UI elements (Oberflaechenelemente), under a
 * shared root wrapper. getChildren reads an element's children, filters them by the two show-only
 * flags and sorts them with the comparator. getParent maps top-level elements back to the root
 * wrapper. setCheck uses both methods to push a check up through every ancestor and an uncheck
 * down through visible descendants. The constructors register listeners on the module and function
 * elements reachable from the root elements.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.awt.image.BufferedImage;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

public class TreeModelSystemabbild extends AdmileoTreeModel {

	private final DataServer server;
	private final RootOberflaechenelement root;

	private final boolean showOnlyModuleAndFunktionen;
	private final boolean showOnlySystemabbild;
	
	private LauncherInterface launcher;
	
	public TreeModelSystemabbild(DataServer server, LauncherInterface launcher) {
		this(server, false, false, launcher);
		
		this.launcher = launcher;		
		
		initListeners();
	}

	public TreeModelSystemabbild(DataServer server, boolean showOnlyModuleAndFunktionen, boolean showOnlySystemabbild, LauncherInterface launcher) {
		super();
		this.showOnlyModuleAndFunktionen = showOnlyModuleAndFunktionen;
		this.showOnlySystemabbild = showOnlySystemabbild;
		this.server = server;
		this.launcher = launcher;
		this.root = new RootOberflaechenelement(this.server);
		
		initListeners();
	}

	/**
	 * Works depth-first with an explicit stack and descends only through modules and functions.
	 * Any other element, including a root element, is skipped along with its whole subtree and is
	 * never listened to.
	 */
	private void initListeners() {
		Stack<Oberflaechenelement> zuLauschen = new Stack<Oberflaechenelement>();
		zuLauschen.addAll(server.getRollenUndZugriffsrechteManagement().getRootOberflaechenelemente());
		while(!zuLauschen.isEmpty()) {
			Oberflaechenelement next = zuLauschen.pop();
			if(next.isModul() || next.isFunktion()) {
				listenTo(next);
				zuLauschen.addAll(next.getChildren());
			}
		}
	}
	
	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	/**
	 * Sorts siblings: top-level modules by icon colour group, then by translated name; every other
	 * pair by the first letter of the unique name, then by name.
	 */
	protected Comparator<Object> comparator = new Comparator<Object>() {
		
		// Caches the colour group per module name, so each icon is rasterised only once; a missing
		// icon returns 0 without a cache entry.
		Map<String, Long> colorValues = new HashMap<String, Long>();
		
		// Ordnet ein Modul anhand der vorherrschenden Farbe seines Icons einer Gruppe (0-4) zu
		private long getZahlFromIcon(String modulName) {
			
			// Tries the graphic registry with the trimmed, lower-cased name, then the launcher's
			// module icon, ignoring any exception from that call.
			Icon icon = launcher.getGraphic().getIconByName(modulName.trim().toLowerCase());
			if (icon == null) {
				try {
					icon = launcher.getIconsForModul(modulName);
				}
				catch (Exception e) {
				}
			}
			if (icon == null) {
				return 0;
			}
			// Holds the red, green and blue sums, plus their total in the last slot.
			int[] rgbSumme = {0, 0, 0, 0};
			Long zahl = colorValues.get(modulName);
			if (zahl == null) {
				BufferedImage image = new BufferedImage(icon.getIconWidth(),
						icon.getIconHeight(),
						BufferedImage.TYPE_INT_ARGB);
				icon.paintIcon(new JPanel(), image.getGraphics(), 0, 0);
				zahl = (long) 0;
				for (int i = 0; i < icon.getIconWidth(); i++) {
					for (int j = 0; j < icon.getIconHeight(); j++) {
						int rgb = image.getRGB(i, j);
						// Takes the channels from the ARGB value and ignores alpha, so transparent
						// pixels still add their RGB values.
						int rot = (rgb >> 16) & 0xff;
						int gruen = (rgb >> 8) & 0xff;
						int blau = rgb & 0xff;
						rgbSumme[0] += rot ;
						rgbSumme[1] += gruen;
						rgbSumme[2] += blau;
						rgbSumme[3] += rot + gruen + blau;
					}
				}
				// The tests run in this order, so blue wins over green, and green over red.
				// Example: R=500, G=300, B=200 gives blue 0.2 and green 0.3; red 0.5 is not above
				// 0.5; red plus green is 0.8, so the group is 3. An all-black icon has a total of
				// 0, so every ratio is NaN, every test fails, and the group is 4.
				if ((double) rgbSumme[2] / rgbSumme[3] > 0.4) {
					zahl = (long) 0;
				}
				else if ((double) rgbSumme[1] / rgbSumme[3] > 0.4) {
					zahl = (long) 1;
				}
				else if ((double) rgbSumme[0] / rgbSumme[3] > 0.5) {
					zahl = (long) 2;
				}
				else if ((double) rgbSumme[0] / rgbSumme[3] + (double) rgbSumme[1] / rgbSumme[3] > 0.7) {
					zahl = (long) 3;
				}
				else {
					zahl = (long) 4;
				}
				colorValues.put(modulName, zahl);
			}
			
			return zahl;
		}
		
		@Override
		public int compare(Object o1, Object o2) {
			int ret = 0;
			Long l1 = 0L;
			Long l2 = 0L;
			
			if (o1 instanceof Oberflaechenelement && o2 instanceof Oberflaechenelement) {
				Oberflaechenelement s1 = (Oberflaechenelement) o1;
				Oberflaechenelement s2 = (Oberflaechenelement) o2;
				if (s1.isModul() && s2.isModul()) {
					// Only s1's parent is checked. getChildren sorts siblings that share one
					// parent, so both are top-level or neither is.
					if (s1.getParent() == null) {
						String modulName1 = s1.getConvertModuleNameFromMABToRealModuleName();
						String modulName2 = s2.getConvertModuleNameFromMABToRealModuleName();
						l1 = getZahlFromIcon(modulName1);
						l2 = getZahlFromIcon(modulName2);
						ret = (int) (l1 - l2);	
					}
					if (ret == 0) {
						// getName returns null when no translation exists; untranslated modules
						// sort after translated ones.
						return Comparator.nullsLast(Collator.getInstance()).compare(getName(s1), getName(s2));
					}
				}
				else {
					// Used when either element is not a module. An empty unique name makes
					// substring throw.
					ret = Collator.getInstance().compare(s1.getEindeutigerName().substring(0, 1), s2.getEindeutigerName().substring(0, 1));
					if (ret == 0) {
						ret = Collator.getInstance().compare(s1.getName(), s2.getName());
					}					
					return ret;
				}
			}
			
			// Reached when either object is not an Oberflaechenelement (both values stay 0, result
			// 0), or when two top-level modules differ in colour group.
			return l1.compareTo(l2);
		}
		
		// Treats an empty translation like a missing one, so it also sorts last.
		private String getName(Oberflaechenelement oberflaechenelement) {
			String text = oberflaechenelement.getConvertModuleNameFromMABToRealModuleName();
			String moduleName =launcher.translateModul(text);
			if (moduleName != null && ! moduleName.equals("")) {
				return moduleName;
			}
			return null;
		}
	};


	/**
	 * A parent of any other type yields no children. A child must pass every active filter. The
	 * sorted result is appended without clearing ret.
	 */
	@Override
	public void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {

		List<Oberflaechenelement> children = Collections.emptyList();
		if(parent instanceof Oberflaechenelement) {
			Oberflaechenelement oberflaechenelement = (Oberflaechenelement) parent;
			children = oberflaechenelement.getChildren();
		}
		else if(parent instanceof RootOberflaechenelement) {
			children = ((RootOberflaechenelement) parent).getChildren();
		}
		Vector<Oberflaechenelement> sabChildren = new Vector<Oberflaechenelement>();
		for(Oberflaechenelement ofe : children) {
			boolean show = true;
			if (showOnlySystemabbild) {
				if(!ofe.getIsSystemabbildelement()) {
					show = false;
				}
			}
			if(showOnlyModuleAndFunktionen) {
				if(!ofe.isModul() && !ofe.isFunktion()) {
					show = false;
				}
			}
			if (show) {
				sabChildren.addElement(ofe);
			}
		}
		Collections.sort(sabChildren, comparator);
		ret.addAll(sabChildren);
	}

	/**
	 * Top-level elements report the root wrapper, so setCheck's upward recursion ends there,
	 * because it does nothing for the root.
	 */
	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject obj) {
		if(obj instanceof RootOberflaechenelement) {
			return null;
		}
		else if(obj instanceof Oberflaechenelement) {
			Oberflaechenelement ofe = ((Oberflaechenelement) obj).getParent();
			if(ofe == null) {
				return root;
			}
			return ofe;
		}
		return null;
	}

	
	public TreePath createTreePath(PersistentEMPSObject obj) {
		TreePath treePath = generateTreePath(obj);
		return new TreePath(treePath.getPath());
	}
	
	
	/**
	 * Returns null for every node unless the model is limited to modules and functions.
	 */
	@Override
	public Boolean getCheck(IAbstractPersistentEMPSObject obj) {
		Boolean ret = null;
		if(showOnlyModuleAndFunktionen) {
			if(obj instanceof Oberflaechenelement) {
				Oberflaechenelement ofe = (Oberflaechenelement) obj;
				ret = ofe.getIsSystemabbildelement();
			}
		}
		return ret;
	}

	@Override
	public boolean isCheckEditable(IAbstractPersistentEMPSObject obj) {
		boolean editable = super.isCheckEditable(obj);
		if(obj instanceof Oberflaechenelement) {
			Oberflaechenelement o = (Oberflaechenelement) obj;
			// The element whose unique name is m_skm, in any case, is never editable.
			editable &= !"m_skm".equalsIgnoreCase(o.getEindeutigerName());
		}
		return editable;
	}

	@Override
	public void setCheck(IAbstractPersistentEMPSObject obj, boolean check) {
		if(obj instanceof RootOberflaechenelement) {
		}
		else if(obj instanceof Oberflaechenelement) {
			((Oberflaechenelement) obj).setIsSystemabbildelement(check);
			// Übergeordneten Knoten ebenfalls markieren
			if(check && getParent(obj) != null) {
				setCheck(getParent(obj), true);
			}
			// Clears only the children getChildren returns, so filtered-out children keep their
			// flag. When getCheck yields null, the FALSE test passes, and each visible descendant
			// is cleared recursively.
			if(!check) {
				List<IAbstractPersistentEMPSObject> children = new ArrayList<IAbstractPersistentEMPSObject>();
				getChildren(obj, children);
				for (IAbstractPersistentEMPSObject object : children) {
					if(!Boolean.FALSE.equals(getCheck(object))) {
						setCheck(object, false);
					}
				}
			}
		}
	}
}
