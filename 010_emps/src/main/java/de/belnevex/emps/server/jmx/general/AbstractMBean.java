package de.belnevex.emps.server.jmx.general;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exec.EMPS;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Grundlegende JMX-MBean Implementierung in EMPS
 * <br><br>
 * Um eigenen JMX-Bean zu implementieren wird ein Interface sowie eine Implementierung benötigt
 * <br><br>
 * Interface
 * <pre>
 * public interface MyMBean {
 *     ...
 *     void myMethod();
 *     ...
 * }
 * </pre>
 * <br>
 * Implementation
 * <pre>
 * public class My extends AbstractMBean implements MyMBean { ... }
 * </pre>
 * <br><br>
 *
 * Neue Beans werden im {@link JMXBeanManager} registriert.
 */
public class AbstractMBean {

    private static final Logger log = LoggerFactory.getLogger(AbstractMBean.class);
    /**
     * Domain part of every ObjectName built by getObjectName; it is a non-final static, so
     * changing it affects all beans registered afterwards.
     */
    protected static String DOMAIN_NAME = "de.belnevex.emps.server";

    /**
     * Erstelle einen Compliant ObjectNamen
     *
     * @return Der entsprechende ObjectName
     * @throws MalformedObjectNameException
     * @throws NullPointerException
     */
    protected ObjectName getObjectName() throws MalformedObjectNameException, NullPointerException {
        // The key is "type" with the simple class name, so two beans of the same class get the
        // same name and the second registration fails as a duplicate.
        return new ObjectName(DOMAIN_NAME, "type", this.getClass().getSimpleName());
    }

    /**
     * Holt den DataServer
     *
     * @param empsImpl Die EMPS-Instanz
     * @return Den entsprechenden DataServer
     */
    protected DataServer getDataServer(EMPS empsImpl) {
        return DataServer.getInstance(empsImpl.getObjectStore());
    }

    /**
     * Returns null instead of throwing when registration fails, so callers that ignore the result
     * never find out that a bean is missing.
     */
    public ObjectInstance register(MBeanServer mBeanServer) {
        ObjectName name = null;
        try {
            name = getObjectName();
            return mBeanServer.registerMBean(this, name);
        } catch (InstanceAlreadyExistsException e) {
            // A duplicate name is only logged as a warning; the bean already registered under that
            // name stays in place.
            log.warn("Could not register JMX-Bean {}, duplicate object name", name);
        } catch (MBeanRegistrationException e) {
            log.error("Caught Exception", e);
        } catch (NotCompliantMBeanException e) {
            log.error("Caught Exception", e);
        } catch (MalformedObjectNameException e) {
            log.error("Caught Exception", e);
        } catch (NullPointerException e) {
            log.error("Caught Exception", e);
        }

        return null;
    }

    /**
     * Setzt einen ObjectNamen in Anführungszeichen, wenn es nötig ist
     *
     * @param objectName
     * @return Umrandeten ObjectName
     */
    protected String quoteObjectName(String objectName) {
        // Only names containing a character that is special in ObjectName values are quoted; any
        // other name is returned unchanged.
        if (!objectName.contains(":")
                && !objectName.contains("\"")
                && !objectName.contains(",")
                && !objectName.contains("=")
                && !objectName.contains("*")
                && !objectName.contains("?")) {

            return objectName;
        }

        return ObjectName.quote(objectName);
    }

}
