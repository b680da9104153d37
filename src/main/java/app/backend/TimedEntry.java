/*
 * Holds a title, a description, and start and end dates on top of RowIdModel.
 */
package app.backend;

import java.util.Date;

public final class TimedEntry extends RowIdModel {
    public String title;
    public String description;
    public Date startDate;
    public Date endDate;

    public TimedEntry() {
        // no-arg constructor
    }

    public TimedEntry(String title, String description, Date startDate) {
        // This constructor passes 0 to RowIdModel and sets no end date, while the no-arg
        // constructor leaves all four fields null.
        super(0);
        this.title = title;
        this.description = description;
        this.startDate = startDate;
        this.endDate = null;
    }
}
