/*
 * Holds one shared registry of the attributes a formula reference parameter can read from a
 * selection list, built on first request. The list holds one attribute, AUSWAHLLISTE, which reads
 * no attribute and calls "getThis" to return the list object itself. Building the list also checks
 * that identifiers are unique.
 */
package de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.AttributeKeineAuswahlliste;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReferenzFormelparameterAttributesOfAuswahllistenFuerParameter {
    private final static Logger log = LoggerFactory.getLogger(ReferenzFormelparameterAttributesOfAuswahllistenFuerParameter.class);

    private static ReferenzFormelparameterAttributesOfAuswahllistenFuerParameter instance;
    private List<ReferenzFormelparameterAttributeInterface> attributes;

    private ReferenzFormelparameterAttributesOfAuswahllistenFuerParameter() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ReferenzFormelparameterAttributesOfAuswahllistenFuerParameter getInstance() {
        if (instance == null) {
            instance = new ReferenzFormelparameterAttributesOfAuswahllistenFuerParameter();
        }
        return instance;
    }

    public final static ReferenzFormelparameterAttributeInterface AUSWAHLLISTE = new AttributeKeineAuswahlliste() {
        @Override
        public String getName() {
            return StringUtils.translate("Auswahlliste");
        }

        @Override
        public String getAttribute() {
            //keine Attribut
            return null;
        }

        @Override
        public String getMethode() {
            return "getThis";
        }

        @Override
        public String getDatentypIdentifier() {
            return "ADMILEO_OBJECT";
        }

        @Override
        public String getBeschreibung() {
            return StringUtils.translate("Gibt die Auswahlliste selbst zurück.");
        }
    };

    /**
     * Synchronized so the list is built only once per instance. Later calls return the same list
     * object, so changes a caller makes to it are seen by every other caller.
     */
    public synchronized List<ReferenzFormelparameterAttributeInterface> getAllReferenzParameterAttributes() {
        if (this.attributes == null) {
            this.attributes = new ArrayList<ReferenzFormelparameterAttributeInterface>();

            this.attributes.add(AUSWAHLLISTE);

            // Identifiers are compared with equals. A duplicate is only logged and still stays in
            // the list. With the single entry here, nothing is logged.
            List<String> tempList = new ArrayList<String>();
            for (ReferenzFormelparameterAttributeInterface object : this.attributes) {
                if (!tempList.contains(object.getIdentifier())) {
                    tempList.add(object.getIdentifier());
                }
                else {
                    log.error("Doppelte Identifier bei ReferenzFormelparameterAttributesOfAuswahllistenFuerParameter. Das muss korrigiert werden.");
                }
            }
        }

        return this.attributes;
    }
}
