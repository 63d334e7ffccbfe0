/*
 * Records, for each free-text type, whether searches should look in the name, the description and
 * the Kurzeichen field. Each addElement call puts a Container with the three flags into a private
 * list and the type into a public parallel list, so both lists grow together in insertion order.
 * The isIn...Suchen queries find the first container whose type equals the argument and return
 * false for any type not added. For a type added twice, only its first flags apply. The table name
 * is held separately and is only set and read.
 */
package de.belnevex.emps.server.dataModel.search;

import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreieTexteSearchContainer
implements Serializable {

    private static final long serialVersionUID = 2682582250051437239L;

    /**
     * Holds types only, in step with containerList; the getter returns this live list, so a type
     * added to it directly gets no flags, and the queries treat it as all false.
     */
    private final List<FreieTexte.FreieTexteTyp>            freieTexteTypList;
    private final List<Container>                           containerList;
    private String                                          tableName;

    public FreieTexteSearchContainer() {
        freieTexteTypList   = new ArrayList<FreieTexteTyp>();
        containerList       = new ArrayList<Container>();
    }

    /**
     * The container goes in before the type, which keeps both lists the same length.
     */
    public void addElement(FreieTexteTyp freieTexteTyp, boolean inNameSuchen, boolean inBeschreibungSuchen, boolean inKurzeichenSuchen) {
        Container container = new Container();
        container.setFreieTexteTyp(freieTexteTyp);
        container.setInNameSuchen(inNameSuchen);
        container.setInBeschreibungSuchen(inBeschreibungSuchen);
        container.setInKurzeichenSuchen(inKurzeichenSuchen);

        getContainerList().add(container);
        getFreieTexteTypList().add(freieTexteTyp);
    }

    public List<FreieTexteTyp> getFreieTexteTypList() {
        return freieTexteTypList;
    }


    /**
     * One type's three flags, each false until a setter runs; outside code reads them only through
     * the outer query methods.
     */
    private class Container
    implements Serializable {

        private static final long serialVersionUID = 160808496395781978L;

        private FreieTexteTyp       freieTexteTyp;
        private boolean             inNameSuchen            = false;
        private boolean             inBeschreibungSuchen    = false;
        private boolean             inKurzeichenSuchen      = false;

        public Container() {
        }

        public FreieTexteTyp getFreieTexteTyp() {
            return freieTexteTyp;
        }

        public void setFreieTexteTyp(FreieTexteTyp freieTexteTyp) {
            this.freieTexteTyp = freieTexteTyp;
        }

        public boolean isInNameSuchen() {
            return inNameSuchen;
        }

        public void setInNameSuchen(boolean inNameSuchen) {
            this.inNameSuchen = inNameSuchen;
        }

        public boolean isInBeschreibungSuchen() {
            return inBeschreibungSuchen;
        }

        public void setInBeschreibungSuchen(boolean inBeschreibungSuchen) {
            this.inBeschreibungSuchen = inBeschreibungSuchen;
        }

        public boolean isInKurzeichenSuchen() {
            return inKurzeichenSuchen;
        }

        public void setInKurzeichenSuchen(boolean inKurzeichenSuchen) {
            this.inKurzeichenSuchen = inKurzeichenSuchen;
        }
    }

    private List<Container> getContainerList() {
        return containerList;
    }

    /**
     * An unregistered type gives false, which is the same as a registered one with the flag off.
     * The lookup runs twice, once for the null test and once for the read.
     */
    public boolean isInNameSuchen(FreieTexteTyp freieTexteTyp) {
        return (getContainerOfFreieTexteTyp(freieTexteTyp) == null ? false : getContainerOfFreieTexteTyp(freieTexteTyp).isInNameSuchen());
    }

    public boolean isInBeschreibungSuchen(FreieTexteTyp freieTexteTyp) {
        return (getContainerOfFreieTexteTyp(freieTexteTyp) == null ? false : getContainerOfFreieTexteTyp(freieTexteTyp).isInBeschreibungSuchen());
    }

    public boolean isInKurzeichenSuchen(FreieTexteTyp freieTexteTyp) {
        return (getContainerOfFreieTexteTyp(freieTexteTyp) == null ? false : getContainerOfFreieTexteTyp(freieTexteTyp).isInKurzeichenSuchen());
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Linear scan calling equals on the stored type, so an entry added with a null type throws
     * NullPointerException once the scan reaches it. A null argument just finds nothing.
     */
    private Container getContainerOfFreieTexteTyp(FreieTexteTyp freieTexteTyp) {
        for(Container container : getContainerList()) {
            if (container.getFreieTexteTyp().equals(freieTexteTyp)) {
                return container;
            }
        }
        return null;
    }
}
