/**
 * Sets the SAP mc-style namespace as the default for this package's XML bindings.
 */
@XmlSchema(namespace = "urn:sap-com:document:sap:soap:functions:mc-style")
package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen;

import javax.xml.bind.annotation.XmlSchema;
