/*
 * Presents the hierarchy of Oberflaechenelemente under a synthetic root, with two optional
 * filters: only modules and functions, and only elements marked as part of the central
 * Systemabbild. Children are filtered and then sorted on every request. Top-level modules are
 * ordered by the dominant colour of their launcher icon, then by translated name. In
 * modules-and-functions mode each element carries a checkbox bound to its Systemabbild flag.
 * Checking an element spreads to its ancestors, and unchecking spreads to its descendants.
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

	private final DataServer	server;
	private final RootOberflaechenelement	root;
   /**
		* Wenn dieses flag gesetzt ist werden nur die Oberflaechenelemente angezeigt,
		* welche entweder Module oder Funktionen darstellen.
		*/
	  private final boolean showOnlyModuleAndFunktionen;

	  /**
		* Wenn dieses flag gesetzt ist werden nur die Oberflaechenelemente angezeigt,
		* welche Elemente des zentralen Systemabbildes sind.
		*/
	  private final boolean showOnlySystemabbild;
	private LauncherInterface launcher;

	public TreeModelSystemabbild(DataServer server, LauncherInterface launcher) {
		// Both filters are off here, so every element is shown and getCheck yields null for all of
		// them.
		this(server, false, false, launcher);
		this.launcher = launcher;
		initListeners();
	}

	/**
	 * Dieser TreeModel, ermoeglicht es die ganze OE-Struktur anzuzeigen, die nur
	 * die Module enthalten, die zentral hinterlegt sind.
	 *
	 * @param server
	 * @param showOnlyModuleAndFunktionen alle OE-Wurzel-Elemente ausser
	 *                                    den Funktionen und Modulen bleiben
	 *                                    ausgeblendet
	 * @param showOnlySystemabbild alle OE-Elemente, die im zentralen Systemabbild der zentralen Module nicht stehen, bleiben ausgeblendet
	 */
	public TreeModelSystemabbild(DataServer server
			, boolean showOnlyModuleAndFunktionen
			, boolean showOnlySystemabbild
			, LauncherInterface launcher) {
		this.showOnlyModuleAndFunktionen = showOnlyModuleAndFunktionen;
		this.showOnlySystemabbild = showOnlySystemabbild;

		this.server = server;
		this.launcher = launcher;
		// The synthetic root supplies the top-level children and is what getParent reports for
		// top-level elements.
		this.root = new RootOberflaechenelement(this.server);
		initListeners();
	}

	private void initListeners() {
		// Wir moechten nur auf Aenderungen bei den Modulen und Funktionen
		// lauschen.
		Stack<Oberflaechenelement> toListenTo = new Stack<Oberflaechenelement>();
		// Depth-first walk from the top-level elements. An element that is neither module nor
		// function is skipped together with its whole subtree, since its children are never
		// pushed.
		toListenTo.addAll(server.getRollenUndZugriffsrechteManagement().getRootOberflaechenelemente());
		while (!toListenTo.isEmpty()) {
			Oberflaechenelement next = toListenTo.pop();
			if (!next.isModul() && !next.isFunktion()) {
				continue;
			}

			listenTo(next);
			toListenTo.addAll(next.getChildren());
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	protected Comparator<Object> comparator = new Comparator<Object>() {

		// Caches the colour class per module name, so each icon's pixels are scanned at most once.
		// The icon itself is still looked up on every call.
		Map<String, Long> colorValues = new HashMap<String, Long>();

		/**
		 * Vergleicht die Icons aus dem Launcher miteinander
		 *
		 * @param modulName
		 * @return long-Wert je nach Vorherrschende Farbe des Icons
		 *         0 = blau
		 *         1 = grün
		 *         2 = rot
		 *         3 = gelb
		 *         4 = sonstiges
		 */
    private long getZahlFromIcon(String modulName) {
			// The graphic registry is tried first with the trimmed lower-case name, then the
			// module icons. An exception from the second lookup counts as no icon, and no icon
			// yields class 0, the same as blue, without being cached.
			Icon	icon	= launcher.getGraphic().getIconByName(modulName.trim().toLowerCase());
			if (icon == null) {
				try {
					icon	= launcher.getIconsForModul(modulName);
				} catch (Exception e) {
				}
			}
			if (icon == null)
				return 0L;

			int[] rgbSumme = new int[]{0, 0, 0, 0};
			Long zahl = colorValues.get(modulName);
			if (zahl == null) {
				// The icon is painted into a fresh ARGB image. Pixels it leaves untouched stay
				// zero and add nothing to the sums.
				BufferedImage	image	= new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
				icon.paintIcon(new JPanel(), image.getGraphics(), 0, 0);
				zahl = 0L;
				for (int i = 0; i < icon.getIconWidth(); i++) {
					for (int j = 0; j < icon.getIconHeight(); j++) {
						int	rgb	= image.getRGB(i, j);
						int	rot	= (rgb >> 16) & 0xFF;
						int	gruen	= (rgb >> 8) & 0xFF;
						int	blau	= (rgb) & 0xFF;
						rgbSumme[0] += rot;
						rgbSumme[1] += gruen;
						rgbSumme[2] += blau;
						rgbSumme[3] += rot + gruen + blau;
					}
				}
				// The tests run in order, so a blue share above 0.4 wins before green is checked.
				// Example: sums R=400, G=400, B=200 give shares 0.4, 0.4 and 0.2. Blue and green
				// are not above 0.4 and red is not above 0.5, but red plus green is 0.8, above
				// 0.7, so the result is 3. An all-black icon has a zero total, every share is NaN,
				// every test fails and it gets 4.
				if (rgbSumme[2] / (double) rgbSumme[3] > 0.4) { //blau
					zahl = 0L;
				} else if (rgbSumme[1] / (double) rgbSumme[3] > 0.4) { //grün
					zahl = 1L;
				} else if (rgbSumme[0] / (double) rgbSumme[3] > 0.5) { //rot
					zahl = 2L;
				} else if (rgbSumme[0] / (double) rgbSumme[3] +
									 rgbSumme[1] / (double) rgbSumme[3] > 0.7) { //gelb
					zahl = 3L;
				} else {
					zahl = 4L;
				}
				colorValues.put(modulName, zahl);
			}
			return zahl;
		}

    @Override
    public int compare(Object o1, Object o2) {

			int	ret	= 0;
			Long	l1	= 0L;
			Long	l2	= 0L;

			// Pairs that are not both Oberflaechenelemente compare equal, because l1 and l2 stay
			// 0.
			if (o1 instanceof Oberflaechenelement && o2 instanceof Oberflaechenelement) {
				Oberflaechenelement	s1	= ((Oberflaechenelement) o1);
				Oberflaechenelement	s2	= ((Oberflaechenelement) o2);

				if (s1.isModul() && s2.isModul()) {

					//Anhand der Icons die Module sortieren
					if (s1.getParent() == null) {
						String	modulName1	= s1.getConvertModuleNameFromMABToRealModuleName();
						String	modulName2	= s2.getConvertModuleNameFromMABToRealModuleName();
						l1	= getZahlFromIcon(modulName1);
						l2	= getZahlFromIcon(modulName2);
						ret	= (int) (l1 - l2);
					}
					if (ret == 0)
						return (Comparator.nullsLast(Collator.getInstance()).compare(getName(s1), getName(s2)));
				} else {
					// Pairs not both modules are compared by the first character of the unique
					// name under the default-locale collator, then by full name.
					ret	= (Collator.getInstance().compare(s1.getEindeutigerName().substring(0, 1), s2.getEindeutigerName().substring(0, 1)));
					if (ret == 0)
						ret	= (Collator.getInstance().compare(s1.getName(), s2.getName()));
					return ret;
				}
			}
			return l1.compareTo(l2);
		}

		// Returns null when the translation is null or empty, so nullsLast puts such modules after
		// translated ones.
		private String getName(Oberflaechenelement oberflaechenelement) {
			String	text	= oberflaechenelement.getConvertModuleNameFromMABToRealModuleName();
			String	moduleName	=launcher.translateModul(text);
			
			if (moduleName !=null && !moduleName.equals("")) //$NON-NLS-1$
				return moduleName;
			
			return null;
		}

	};

	@Override
	public void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {
		// A parent of any other type gets no children.
		List<Oberflaechenelement> children = Collections.emptyList();

		if (parent instanceof Oberflaechenelement) {
			children = ((Oberflaechenelement) parent).getChildren();
		}
		else if (parent instanceof RootOberflaechenelement) {
			children = ((RootOberflaechenelement) parent).getChildren();
		}

		Vector<Oberflaechenelement> sabChildren = new Vector<Oberflaechenelement>();
		boolean show;
		for (Oberflaechenelement ofe : children) {
			show = true;
			// An element must pass both active filters. With showOnlyModuleAndFunktionen, an
			// element that is neither module nor function is dropped even if it is in the
			// Systemabbild.
			if (showOnlySystemabbild && !ofe.getIsSystemabbildelement()) {
				show = false;
			}
			if (showOnlyModuleAndFunktionen && !ofe.isModul() && !ofe.isFunktion()) {
				show = false;
			}
			if (show) {
				sabChildren.addElement(ofe);
			}
		}

		// Sorting runs on each call, so the order follows current translated names and cached icon
		// colours.
		Collections.sort(sabChildren, comparator);
		ret.addAll(sabChildren);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject obj) {
		if (obj instanceof RootOberflaechenelement) {
			return null;
		}
		else if (obj instanceof Oberflaechenelement) {
			Oberflaechenelement ofe = ((Oberflaechenelement) obj).getParent();
			// Top-level elements report the synthetic root as parent, which keeps generated tree
			// paths connected to getRootObject.
			if (ofe == null) {
				return root;
			}
			else {
				return ofe;
			}
		}

		return null;
	}

	public TreePath createTreePath(PersistentEMPSObject object) {
		TreePath treePath = generateTreePath(object);
		// Builds a new TreePath from the element array of the generated path.
		return new TreePath(treePath.getPath());
	}

  @Override
  public Boolean getCheck( IAbstractPersistentEMPSObject obj ) {
    Boolean ret = null;
    // Outside modules-and-functions mode, and for the root or non-element objects, the check state
    // is null.
    if ( showOnlyModuleAndFunktionen ) {
      if ( obj instanceof Oberflaechenelement ) {
        Oberflaechenelement ofe = ( Oberflaechenelement ) obj;
        ret = ofe.getIsSystemabbildelement();
      }
    }
    return ret;
  }

  @Override
  public boolean isCheckEditable( IAbstractPersistentEMPSObject obj ) {
    boolean editable = super.isCheckEditable( obj );
    if ( obj instanceof Oberflaechenelement ) {
      Oberflaechenelement o = ( Oberflaechenelement ) obj;
      // An element whose unique name equals m_skm, ignoring case, is never editable; all others
      // follow the base class decision.
      editable &= !"m_skm".equalsIgnoreCase( o.getEindeutigerName() ); //$NON-NLS-1$
    }
    return editable;
  }

  @Override
  public void setCheck( IAbstractPersistentEMPSObject obj, boolean check ) {
    // The synthetic root holds no flag, so a call for it does nothing. This also ends the upward
    // recursion, because top-level elements report the root as parent.
    if ( !( obj instanceof RootOberflaechenelement ) ) {
      if ( obj instanceof Oberflaechenelement ) {
        Oberflaechenelement ofe = ( Oberflaechenelement ) obj;
        ofe.setIsSystemabbildelement(check);
        // Checking marks every ancestor. Unchecking clears every shown descendant, skipping
        // children already FALSE. For a chain A > B > C, checking C also checks B and A, and
        // unchecking A clears B and then C.
        if ( check && ( getParent( obj ) != null ) ) {
          setCheck( getParent( obj ), true );
        } if ( !check ) {
          List<IAbstractPersistentEMPSObject> children = new ArrayList<IAbstractPersistentEMPSObject>();
          getChildren( obj, children );
          for ( IAbstractPersistentEMPSObject object : children ) {
            if ( !Boolean.FALSE.equals( getCheck( object ) ) ) {
              setCheck( object, false );
            }
          }
        }
      }
    }
  }

}
