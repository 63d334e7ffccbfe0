package de.belnevex.emps.projectbase.base;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Combo box of project subtypes offered for a new project, either under an ordering node or for an
 * existing project element. The offered list is narrowed to subtypes the rights person may create
 * projects with.
 */
public class ProjektUnterTypPanel extends JxComboBoxPanel<ProjektUntertyp> {
    /**
     * Filled from the first ordering node passed to update and never reloaded, so later nodes
     * reuse the criteria of the first one.
     */
    private HashMap<Ordnungsknoten.KRIT, List<? extends IAbstractPersistentEMPSObject2>> neuProjektKriterien;
    // die vorhandenen Untertypen
    private List<ProjektUntertyp> putList = new LinkedList<ProjektUntertyp>();

    // Aktuelle Projekt-Untertyp-Auswahl
    private ProjektUntertyp elemPut;

    // Person, für die die Rechte der Untertypen bestimmt werden
    private final Person person;

    // Projektelement, für das der Untertyp ausgewählt werden soll.
    protected ProjektElement elem;

    /**
     * Snapshot of putList taken on the first updateGB call after update, so a later updateGB
     * without a business area can restore it.
     */
    private List<ProjektUntertyp> origPutList;
    private Ordnungsknoten ok = null;

    public ProjektUnterTypPanel(LauncherInterface launcher) {
        super(launcher, launcher.getTranslator().translate("Projekt-Untertyp"),
                ProjektUntertyp.class, null, false, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(),
                        false));
        person = (Person) launcher.getRechteUser();
    }

    /**
     * At most one of ok and elem may be non-null. With both null, every subtype the person may
     * create is offered. Each call resets the selection and the saved list.
     */
    public void update(Ordnungsknoten ok, ProjektElement elem) {
        this.ok = ok;

        if (ok != null && elem != null) {
            // An ordering node and a project element together would give two conflicting sources
            // for the list.
            throw new IllegalArgumentException("Ordnungsknoten und Projektelem dürfen nicht beide ungleich null sein.");
        }

        origPutList = null;
        putList.clear();
        elemPut = null;
        List<ProjektUntertyp> allPutProjekteAnlegenPerson = person.getAllPutProjekteAnlegen();

        if (ok == null && elem == null) {
            putList.addAll(allPutProjekteAnlegenPerson);
        } else {

            // wenn nötig, ein Auswahlliste mit allen möglich Untertypen erstellen
            if (ok != null) {
                // The criteria map is fetched once and cached for every later node.
                if (neuProjektKriterien == null) {
                    neuProjektKriterien = ok.getNeuProjektKriterien();
                }
                // putList now refers to the list held in the cached map, so retainAll below
                // shrinks that map entry too and affects later calls with a node.
                putList = (List<ProjektUntertyp>) (List) neuProjektKriterien.get(Ordnungsknoten.KRIT.PROJEKTUNTERTYP);
                List<ProjektUntertyp> tempList = allPutProjekteAnlegenPerson;
                putList.retainAll(tempList);
                // Items are added here and again after removeAllItems below, so only the second
                // add decides the final content.
                addAllItems(putList);
            }

            // wenn nötig, ein Auswahlliste mit allen möglich Untertypen erstellen
            if (elem != null) {
                List<ProjektUntertyp> possibleProjektUntertypen = elem.getPossibleProjektUntertypen();
                elemPut = elem.getRealProjektUnterTyp();
                // putList now refers to the person's own list, so the retainAll and add below act
                // on the list returned by getAllPutProjekteAnlegen.
                putList = allPutProjekteAnlegenPerson;

                // A null list of possible subtypes means no restriction by the element.
                if (possibleProjektUntertypen != null) {
                    putList.retainAll(possibleProjektUntertypen);
                }

                // If the element has no current subtype, elemPut is null and null itself is added
                // as an entry.
                if (!putList.contains(elemPut)) {
                    putList.add(elemPut); // Der aktuelle Untertyp soll auch dann wählbar bleiben, wenn er nicht mehr gültig ist.
                }
            }
        }

        removeAllItems();
        addAllItems(putList);

        if (elemPut != null) {
            setSelectedItem(elemPut);
        }
    }

    /**
     * Narrows the offered subtypes to those of the business area for the given project type.
     * Does nothing when the ordering node sorts by project subtype, because the node already fixes
     * the subtype.
     */
    public void updateGB(Geschaeftsbereich geschaeftsbereich, Projekttyp pTyp) {
        boolean okIsPuTTyp = false;

        if (ok != null) {
            OrdnungsknotenKriterium ordnungsknotenKriterium = ok.getOrdnungsknotenKriterium();

            if (ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP) {
                okIsPuTTyp = true;
            }
        }

        if (!okIsPuTTyp) {
            if (origPutList == null) {
                origPutList = putList;
            }

            if (geschaeftsbereich != null) {
                putList = new LinkedList<ProjektUntertyp>(origPutList);
                // With a business area only subtypes of the area that the person may create remain.
                putList.retainAll(geschaeftsbereich.getProjektUntertypen(pTyp));
            } else {
                putList = origPutList;
            }

            removeAllItems();
            addAllItems(putList);
        }
    }
}
