/**
 * Sets the default XML namespace for the JAXB-bound classes in this package.
 */
@XmlSchema(namespace = "urn:sap-com:document:sap:soap:functions:mc-style")
package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum;

import javax.xml.bind.annotation.XmlSchema;
