/*
 * Writer context whose getParent casts the stored parent to NestedContext, so a parent of another
 * WriterContext type throws ClassCastException.
 */
package app.bson.encoding;

import app.bson.writer.WriterContext;

import org.bson.BsonContextType;

public final class NestedContext extends WriterContext
{
    @Override
    public final WriterContext getParent() {
        return (NestedContext) this.parent;
    }

    public NestedContext(WriterContext parent, BsonContextType bsonContextType) {
        super(parent, bsonContextType);
    }
}
