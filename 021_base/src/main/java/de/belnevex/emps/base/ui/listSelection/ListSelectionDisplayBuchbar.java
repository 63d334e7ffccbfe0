/*
 * Supplies the four table columns (icon, work package name, project/group path and number) for a
 * selection list of bookable items, choosing each cell by the runtime type of the row value: a
 * VirtuellesArbeitspaket, a PaamAufgabe or an IAbstractBuchbareAPZuordnung, with an icon also for
 * any IAbstractAPZuordnung. For assignments, the path and full number are built together by
 * walking the project element chain toward the root. Both results are cached per assignment in two
 * maps, so the walk runs at most once for each row object however often the table redraws. Icons
 * and translations come from the launcher given to the constructor.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.images.ui.MeisGraphic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ListSelectionDisplayBuchbar implements ListSelectionDisplay {
	/**
	 * Path text per assignment, filled in the same step as projektNummern by
	 * berechneProjektStrukturen; entries are only ever added, so they stay for the lifetime of
	 * this display.
	 */
	private final HashMap<IAbstractBuchbareAPZuordnung, String> projektStrukturen = new HashMap<IAbstractBuchbareAPZuordnung, String>();
	/**
	 * Full dotted number per assignment, written together with the matching projektStrukturen
	 * entry.
	 */
	private final HashMap<IAbstractBuchbareAPZuordnung, String> projektNummern = new HashMap<IAbstractBuchbareAPZuordnung, String>();
	private final MeisGraphic graphic;
	private final Translator dict;
	
	@Override
    public int getColumnCount() {
        return 4;
    }
    
    /**
     * Graphic and translator are read once here and held in final fields, so later calls use these
     * same objects.
     */
    public ListSelectionDisplayBuchbar(LauncherInterface launcher) {
    	this.graphic = launcher.getGraphic();
    	this.dict = launcher.getTranslator();
    }
    
    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return "Icon";
            case 1:
                return "Arbeitspaket";
            case 2:
                return "Projekt / Gruppe";
            case 3:
                return "Nummer";
            default:
                return null;
        }
    }
    
    @Override
    public Object getColumnValue(Object value, int column) {
    	final IAbstractBuchbar buchbar = (IAbstractBuchbar) value;
        switch (column) {
            case 0:
            	// The type checks run in this order, so a value matching several types gets the
            	// first matching icon; any other type yields no icon.
            	if (buchbar instanceof VirtuellesArbeitspaket)
            		return graphic.getIconsForProject().getVirtuellesArbeitspaket();
                else if (buchbar instanceof IAbstractAPZuordnung) {
                	final IAbstractAPZuordnung apz = (IAbstractAPZuordnung) value;
                	return IconRenderer.getIcon(apz, graphic, false);
                }
                else if (buchbar instanceof PaamAufgabe) {
                	return graphic.getIconsForPaam().getAufgabe();
                }
                return null;        
            case 1:
            	String name = null;
            	if (buchbar instanceof VirtuellesArbeitspaket)
            		name = buchbar.getName();
            	else if (buchbar instanceof PaamAufgabe) {
            		name = buchbar.getName();
            	}
            	else if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
            		final Arbeitspaket arbeitspaket = ((IAbstractBuchbareAPZuordnung) buchbar).getArbeitspaket();
                	name = arbeitspaket.getName();
                	// A work package with a null or empty name shows the translated word
                	// "Arbeitspaket" instead.
                	if (name == null || name.length() == 0)
                		name = dict.translate("Arbeitspaket");            			
            	}
            	return name;            
            case 2:
            	if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
            		// A missing cache entry triggers the shared computation, which fills both this
            		// column's map and the number column's map at once.
            		if (projektStrukturen.get(buchbar) == null) 
            			berechneProjektStrukturen((IAbstractBuchbareAPZuordnung) buchbar);
            		return projektStrukturen.get(buchbar);
            	}
                else if (buchbar instanceof VirtuellesArbeitspaket)
                	return ((VirtuellesArbeitspaket) buchbar).getVirtuellesArbeitspaketGruppe().getName();
                else if (buchbar instanceof PaamAufgabe) {
                	return ((PaamAufgabe) buchbar).getPaamBaumelement().getName();
                }            	
            case 3:
            	if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
            		// Usually already filled when column 2 was drawn; otherwise the same
            		// computation fills both maps.
            		if (projektNummern.get(buchbar) == null) 
            			berechneProjektStrukturen((IAbstractBuchbareAPZuordnung) buchbar);
            		return projektNummern.get(buchbar);
            	}
                else if (buchbar instanceof VirtuellesArbeitspaket)
                	return null;
                else if (buchbar instanceof PaamAufgabe paamAufgabe) {
					return paamAufgabe.getNummer();
                }
                break;
            default:
                break;    
        }
        return null;
    }

    @Override
    public boolean isSelectable(Object value) {
        return true;
    }
    
    private void berechneProjektStrukturen(IAbstractBuchbareAPZuordnung buchbar) {
		// Index 0 of the returned list is the path and index 1 the number, matching the two maps.
		final ArrayList<String> list = berechneProjektStruktur(buchbar);

		projektStrukturen.put(buchbar, list.get(0));
		projektNummern.put(buchbar, list.get(1));
    }
    
    /**
	 * Berechnet für das Arbeitspaket der Zuordnung die Projekt-Struktur
	 * Index 0: Pfad der Projektelemente bis zum Arbeitspaket
	 * Index 1: vollständige Nummer des Arbeitspakets
	 * 
	 * @param buchbareAPZuordnung
	 * @return Liste mit Struktur und Nummer
	 */
	private ArrayList<String> berechneProjektStruktur(IAbstractBuchbareAPZuordnung buchbareAPZuordnung) {

		Arbeitspaket arbeitspaket = buchbareAPZuordnung.getArbeitspaket();
		String nummer = "";
		String struktur = "";
		ProjektElement projektElement = arbeitspaket.getProjektElement();

		// The loop below walks this list from its last index down to 0, so the last entry comes
		// first in both the path and the number.
		List<ProjektElement> projektElemente = projektElement.getAllToRootElement(false);

		for (int i = projektElemente.size() - 1; i >= 0; i--) {
			ProjektElement curElement = projektElemente.get(i);
			// An archived element without a parent replaces everything collected so far with the
			// "(A) " marker before its own name is appended.
			if (curElement.getParent() == null && curElement.getIsarchiv()) {
				struktur = "(A) ";
			}
			struktur += curElement + "  /  ";
			nummer += curElement.getProjektnummer() + ".";
		}
		struktur += projektElement;
		// The chain ends with the package's own project element and then the package number
		// itself.
		nummer += projektElement.getProjektnummer() + "." + arbeitspaket.getNummer();

		ArrayList<String> ret = new ArrayList<String>(2);

		// An archived own element puts one more "(A) " in front of the finished path; the number
		// is left unchanged.
		if (projektElement.getIsarchiv()) {
			struktur = "(A) " + struktur;
		}

		ret.add(0, struktur);
		ret.add(1, nummer);

		return ret;
	}
}
