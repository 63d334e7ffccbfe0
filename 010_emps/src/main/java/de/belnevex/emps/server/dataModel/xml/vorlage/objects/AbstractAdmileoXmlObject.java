/*
 * Abstract base with no members of its own: it joins AbstractXmlObject with the two constant
 * interfaces, so every subclass inherits their constants and can use them unqualified.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.objects.AbstractXmlObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;

public abstract class AbstractAdmileoXmlObject
extends AbstractXmlObject
implements XmlVorlageAttributeValueConstants, XmlVorlageTagAttributeNameConstants {

}
