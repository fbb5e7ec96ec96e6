/*
 * Contract for setting and getting processing parameters by type, with a registered listener
 * notified of invalidation, either overall or for one parameter class, with a reason.
 */
package io.mimi.sdk.core.controller.processing;

import io.mimi.sdk.core.model.processing.ProcessingParameter;
import io.mimi.sdk.core.model.processing.ReadableProcessingParameter;
import io.mimi.sdk.core.model.processing.WritableProcessingParameter;

public interface ProcessingHandler {

    public interface Listener {

        public void didInvalidate(String reason);

        public <T extends ProcessingParameter> void didInvalidate(Class<T> parameterClass, String reason);
    }

    public void setListener(Listener listener);

    /**
     * Bounded so only writable parameter types compile here; failures surface as checked
     * exceptions.
     */
    public <T extends ProcessingParameter & WritableProcessingParameter> void setParameter(T parameter) throws Exception;

    public <T extends ProcessingParameter & ReadableProcessingParameter> T getParameter(Class<T> parameterClass) throws Exception;
}
