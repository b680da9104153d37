/*
 * Reader context whose getContextType casts the inherited contextType to BsonContextType, so any
 * other value stored there throws ClassCastException.
 */
package app.bson.encoding;

import app.bson.core.ReaderContext;

import org.bson.BsonContextType;

public final class ContextReader extends ReaderContext
{
    @Override
    public final BsonContextType getContextType() {
        return (BsonContextType) this.contextType;
    }

    public ContextReader(Object parentContext, Object contextType) {
        super(parentContext, contextType);
    }
}
