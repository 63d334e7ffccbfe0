/*
 * Three server environments; parse strips and uppercases the name before the exact valueOf lookup,
 * which throws for unknown names.
 */
package de.belnevex.emps.server.dataModel;

public enum AdmileoEnvironment {    
    PRODUCTION,    
    STAGING,    
    DEVELOPMENT;  
    
    public static AdmileoEnvironment parse(String environment) {
        return valueOf(environment.strip().toUpperCase());
    }
}
