// Stand-in: the measurement API's registrar for the analytics connector (play-services-measurement-api is not served).
// Its factory step builds a connector that sends nothing: events are dropped, user properties are kept in memory.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.ComponentContainer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds a connector that, unlike Firebase's own, forwards nothing to Analytics: listener
 * registration and conditional user properties are ignored.
 */
public final class AnalyticsConnectorRegistrar {
    private AnalyticsConnectorRegistrar() {
    }

    public static AnalyticsConnector _lambda$getComponents$0(ComponentContainer container) {
        return new AnalyticsConnector() {
            private final Map<String, Object> userProperties = new HashMap<>();

            @Override
            public void logEvent(String origin, String name, Bundle params) {
            }

            @Override
            public void setUserProperty(String origin, String name, Object value) {
                userProperties.put(name, value);
            }

            @Override
            public Map<String, Object> getUserProperties(boolean includeInternal) {
                return new HashMap<>(userProperties);
            }

            @Override
            public AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener) {
                // The listener passed in is never called, since nothing registers it.
                return new AnalyticsConnectorHandle() {
                    @Override
                    public void unregister() {
                    }

                    @Override
                    public void registerEventNames(Set<String> eventNames) {
                    }

                    @Override
                    public void unregisterEventNames() {
                    }
                };
            }

            @Override
            public void setConditionalUserProperty(ConditionalUserProperty property) {
            }

            @Override
            public void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams) {
            }

            @Override
            public List<ConditionalUserProperty> getConditionalUserProperties(String origin, String propertyNamePrefix) {
                // This is always empty, because setConditionalUserProperty keeps nothing.
                return new ArrayList<>();
            }

            @Override
            public int getMaxUserProperties(String origin) {
                return 25;
            }
        };
    }
}
