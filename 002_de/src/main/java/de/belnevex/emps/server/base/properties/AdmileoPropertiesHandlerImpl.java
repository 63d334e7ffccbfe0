package de.belnevex.emps.server.base.properties;

import de.belnevex.emps.server.dataModel.DataServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoPropertiesHandlerImpl implements AdmileoPropertiesHandler {

    private static final Logger LOG = LoggerFactory.getLogger(AdmileoPropertiesHandlerImpl.class);

    private final String admileoConfigFilename;
    private final Properties admileoProperties;

    public AdmileoPropertiesHandlerImpl(AdmileoPropertiesMode propertiesMode) {
        super();
        // SERVER mode falls back to the fixed in-memory set when admileo.test.instance is exactly
        // "true". Other spellings such as "TRUE" do not count.
        if(propertiesMode.equals(AdmileoPropertiesMode.SERVER) 
                && !System.getProperty("admileo.test.instance", "false").equals("true")) {
            this.admileoConfigFilename = System.getProperty("emps.configFile", "admileo-Server.cfg");
            // Needs admileoConfigFilename to be set first. A missing or unreadable file throws
            // IllegalStateException, so construction fails.
            this.admileoProperties = readAdmileoProperties();
            // Alle System-Properties oder in die von admileo kopieren:
            Properties properties = System.getProperties();
            // Copied after the file is loaded, so system properties overwrite file entries with
            // the same key.
            properties.forEach(admileoProperties::put);
        } else {
            admileoConfigFilename = null;
            admileoProperties = new Properties();
            admileoProperties.setProperty("dataModel.typeMapFactory", DataServer.class.getName());
            admileoProperties.setProperty("admileo.audit.newapi", "false");
            admileoProperties.setProperty("admileo.rbm.configpath", "./src/main/resources");
        }
    }

    @Override
    public Map<String, String> getAllProperties() {
        // Returns only the stored properties. System properties set after construction are not
        // included, although getProperty would return them.
        return admileoProperties
                .entrySet()
                .stream()
                .collect(Collectors.toMap(e -> e.getKey().toString(), e -> e.getValue().toString()));
    }

    @Override
    public String getProperty(String key) {
        return getProperty(key, null);
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        String propertyValue = internalGetProperty(key);
        if(propertyValue == null) {
            propertyValue = defaultValue;
        }
        return propertyValue;
    }

    @Override
    public void setProperty(String key, String value) {
        // Only the stored set changes; a system property with the same key still wins in
        // getProperty.
        admileoProperties.setProperty(key, value);
    }

    /**
     * Ladet die Properties von emps-Filename.
     * 
     * @return neues Properties object mit geladenen Properties
     */
    private Properties readAdmileoProperties() {
        Properties newProperties = new Properties();
        try (InputStream configStream = openConfigurationFile()) {
            // The check ignores case, so a name ending in .XML is also read as XML.
            if (admileoConfigFilename.toLowerCase().endsWith(".xml")) {
                newProperties.loadFromXML(configStream);
            } else {
                newProperties.load(configStream);
            }
            return newProperties;
        } catch (final IOException e) {
            LOG.error("error reading admileo properties", e);
        }
        throw new IllegalStateException("error reading admileo properties");
    }

    /**
     * Öffnet die Konfigurationsdatei zum lesen.
     * 
     * @return den InpuStream des emps-Server-Properties-Files.
     * @throws FileNotFoundException
     *             wenn zur Zeit die Datei nicht existiert.
     */
    private InputStream openConfigurationFile() throws FileNotFoundException {
        return new FileInputStream(new File(admileoConfigFilename));
    }

    /**
     * Liest den Wert einer Property. Liest dabei die internen admileo-Property oder auch
     * die System-Property, wobei die System-Property ausschlaggebend ist.
     * 
     * @param key  der Name der Property.
     * @return der Wert der Property oder null wenn der Wert in den admileo-Properties und den System-Properties nicht vorhanden ist.
     */
    private String internalGetProperty(final String key) {
        // Read on every call, so system properties changed at run time take effect here.
        String property = System.getProperty(key);
        if(property == null) {
            property = admileoProperties.getProperty(key);
        }
        return property;
    }
}
