/*
 * Keeps one ISO auto-control getter task reference, fixed at construction.
 */
package app.backend;

public final class SessionHolder {

    public final IsoAutoControlGetTask session;

    public SessionHolder(IsoAutoControlGetTask session) {
        this.session = session;
    }

}
