/*
 * Exposes a JMX DynamicMBean with a single readable and writable Boolean attribute,
 * "DebugOffline". Reads and writes route by attribute name to a static flag, so every instance of
 * the class shares one value. The bulk getAttributes and setAttributes calls loop over the
 * single-attribute methods and print errors instead of throwing. invoke has no operations to run,
 * and getMBeanInfo describes the one attribute and the first public constructor for JMX clients.
 */
package de.belnevex.emps.server.base.mbean;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.ReflectionException;

/**
 * mbean to debug EMPSClient.
 * Currently it can be used to trigger offline status of EMPSClient without affecting network hardware
 */
public class EMPSClientDebugMBean implements DynamicMBean
{

    /**
     * Static, so a write through any instance is seen by isOffline() on all instances.
     */
    private static boolean isOffline = false;
    public static final String DEBUG_OFFLINE_ATTRIBUTE_NAME = "DebugOffline";

    public Object getAttribute(String attribute) throws AttributeNotFoundException,
    MBeanException,
    ReflectionException
    {
        if (DEBUG_OFFLINE_ATTRIBUTE_NAME.equals(attribute))
        {
            // Autoboxed to Boolean, the type declared for this attribute in getMBeanInfo.
            return isOffline;
        }
        // Any other name, null included, is reported as unknown.
        throw new AttributeNotFoundException();
    }

    public void setAttribute(Attribute attribute) throws AttributeNotFoundException,
    InvalidAttributeValueException,
    MBeanException,
    ReflectionException
    {
        if (DEBUG_OFFLINE_ATTRIBUTE_NAME.equals(attribute.getName()))
        {
            // A non-Boolean value, such as the String "true" or null, raises no error and instead
            // resets the flag to false.
            if (attribute.getValue() instanceof Boolean)
            {
                setOffline((Boolean) attribute.getValue());
            }
            else
            {
                setOffline(false);
            }
        }
        else
        {
            throw new AttributeNotFoundException();
        }
    }

    public boolean isOffline()
    {
        return isOffline;
    }

    public void setOffline(boolean value)
    {
    	isOffline = value;
    }

    public AttributeList getAttributes(String[] attributes)
    {
        // Builds one Attribute per requested name, keeping their order; for an unknown name the
        // mapping prints the stack trace and yields null.
        return new AttributeList(Arrays.asList(attributes).stream().map(attr ->
        {
            try
            {
                return new Attribute(attr, getAttribute(attr));
            }
            catch (AttributeNotFoundException | MBeanException | ReflectionException e1)
            {
                e1.printStackTrace();
                return null;
            }
        }).collect(Collectors.toList()));
    }

    public AttributeList setAttributes(AttributeList attributes)
    {
    	// Each attribute is set on its own, so one failure is printed and the rest are still
    	// applied.
    	attributes.asList().forEach(attr ->
    	{
    		try
			{
				setAttribute(attr);
			}
			catch (AttributeNotFoundException | InvalidAttributeValueException | MBeanException | ReflectionException e)
			{
				e.printStackTrace();
			}
    	});
        // Returns the input list unchanged, so a caller cannot tell which attributes failed to
        // apply.
        return attributes;
    }

    /**
     * No actions are defined for this MBean, always throws.
     */
    public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException,
    ReflectionException
    {
        throw new MBeanException(new UnsupportedOperationException());
    }

    public MBeanInfo getMBeanInfo()
    {
        // The flags mark the attribute as readable, writable and exposed through an "is" getter,
        // matching isOffline().
        MBeanAttributeInfo mBeanAttributeInfo = new MBeanAttributeInfo(DEBUG_OFFLINE_ATTRIBUTE_NAME, "java.lang.Boolean", "Flags if Network offline status shall be simulated", true, true, true);
        // No constructor is declared in this class, so the implicit public no-argument constructor
        // is the only entry in the array.
        Constructor<?> constructors[] = getClass().getConstructors();
        MBeanConstructorInfo constructor = new MBeanConstructorInfo("SimpleDynamic(): No-parameter constructor", constructors[0]);
        return new MBeanInfo(getClass().getName(), "Debug Bean for EMPS Client",
                new MBeanAttributeInfo[]
                        { mBeanAttributeInfo },
                new MBeanConstructorInfo[]
                        { constructor },
                new MBeanOperationInfo[] {},
                new MBeanNotificationInfo[] {});
    }
}
