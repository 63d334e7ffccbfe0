/*
 * Holds one process-wide RabbitMQ ConnectionFactory built from service configuration values, and
 * hands out connections and the retry interval. setServiceConfig must run before createConnection
 * or getNetworkRecoveryInterval. Until it does, both throw NullPointerException with an
 * explanatory message.
 */
package de.belnevex.emps.server.exec.communication.messagequeue;

import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import de.belnevex.emps.server.base.services.AdmileoServiceConfiguration;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageQueueConnectionFactory {


    private static final Logger LOG = LoggerFactory.getLogger(MessageQueueConnectionFactory.class);
    private static MessageQueueConnectionFactory theInstance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static MessageQueueConnectionFactory getInstance() {
        if(theInstance == null) {
            theInstance = new MessageQueueConnectionFactory();
        }
        return theInstance;
    }

    private ConnectionFactory cf = null;

    /**
     * cf is replaced before any value is read. If MESSAGE_QUEUE_PORT is missing or not numeric,
     * Integer.valueOf throws NumberFormatException, and cf is left as a new factory with none of
     * these settings. Each later call discards earlier settings.
     */
    public void setServiceConfig(AdmileoServiceConfiguration serviceConfig) {
        cf = new ConnectionFactory();
        String host = serviceConfig.getValue("MESSAGE_QUEUE_HOST");
        Integer port = Integer.valueOf(serviceConfig.getValue("MESSAGE_QUEUE_PORT"));
        String username = serviceConfig.getValue("MESSAGE_QUEUE_USERNAME");
        String password = serviceConfig.getValue("MESSAGE_QUEUE_PASSWORD");
        String virtualHost = serviceConfig.getValue("MESSAGE_QUEUE_VHOST");
       
        // The password is never logged; a fixed mask is printed in its place.
        LOG.info("RabbitMQ {}:{}@{}{}/{}",username, "****", host, port, virtualHost);
        
        cf.setHost(host);
        cf.setPort(port);
        cf.setUsername(username);
        cf.setPassword(password);
        cf.setVirtualHost(virtualHost);
        
        // With automatic recovery off, the client does not restore a lost connection; reconnecting
        // is left to RabbitMQConnectionProvider and the consumer's init. The timeout is 60000 ms
        // and the heartbeat 30 seconds.
        cf.setAutomaticRecoveryEnabled(false);
        cf.setConnectionTimeout(60000);
        cf.setRequestedHeartbeat(30);
    }

    /**
     * The interval is not set here, so this returns the client library's default.
     */
    public long getNetworkRecoveryInterval() {
        if(cf == null) {
            throw new NullPointerException("MessageQueueConnectionFactory is not initialized because connectionFactory is null");
        }
        return cf.getNetworkRecoveryInterval();
    }

    public Connection createConnection() throws IOException, TimeoutException {
        if(cf == null) {
            throw new NullPointerException("MessageQueueConnectionFactory is not initialized because connectionFactory is null");
        }
        return cf.newConnection();
    }

}
