/*
 * Snapshots a JSON reader's position so it can be rewound. Fields inherited from ReaderMarkBase
 * hold the reader's state, current type, name and context, and this class adds the provider's
 * pushed-back token, current value and text-buffer offset. restoreState copies all of them back,
 * then gives the provider a new ContextReader built from the saved parent context and context
 * type. Rewinding only moves backwards.
 */
package app.bson.encoding;

import app.bson.core.BaseReader;
import app.bson.core.ReaderMarkBase;
import app.buffer.TextBuffer;
import app.token.Token;

import org.bson.AbstractBsonReader;

public final class ReaderMark extends ReaderMarkBase
{
    public final Token codecContext;
    public final int position;
    public final Object savedValue;
    public final FieldTagProvider source;

    public ReaderMark(FieldTagProvider fieldTagProvider) {
        super(fieldTagProvider);
        this.source = fieldTagProvider;
        this.codecContext = fieldTagProvider.pushedToken;
        this.savedValue = fieldTagProvider.currentValue;
        this.position = ((TextBuffer) fieldTagProvider.scanner.buffer).position;
    }

    @Override
    public final void checkSource() {
        ((TextBuffer) this.source.scanner.buffer).getClass();
    }

    @Override
    public final void restoreState() {
        AbstractBsonReader.State savedState = this.state;
        BaseReader reader = this.reader;
        reader.state = savedState;
        reader.currentBsonType = this.currentBsonType;
        reader.currentName = this.currentName;
        FieldTagProvider fieldTagProvider = this.source;
        fieldTagProvider.pushedToken = this.codecContext;
        fieldTagProvider.currentValue = this.savedValue;
        TextBuffer buffer = (TextBuffer) fieldTagProvider.scanner.buffer;
        int markPosition = this.position;
        int currentPosition = buffer.position;
        // Example: mark 4 with the buffer at 10 resets to 4; mark 12 with the buffer at 10 throws,
        // after the reader and provider fields above were already restored.
        if (markPosition > currentPosition) {
            throw new IllegalStateException("mark cannot reset ahead of position, only back");
        }
        buffer.position = markPosition;
        this.source.context = new ContextReader(this.parentContext, this.contextType);
    }
}
