/*
 * No-argument function whose invoke casts the held fragment to AlbumListFragment, starts its sync
 * animation and returns kotlin Unit; both switch branches do the same thing, so kind does not
 * change the outcome.
 */
package app.camera;

import androidx.fragment.app.Fragment;

import app.album.AlbumListFragment;
import functions.NoArgFunction;

public final class LambdaAction implements NoArgFunction {
    public final int kind;
    public final Fragment fragment;

    public LambdaAction(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((AlbumListFragment) this.fragment).startSyncAnimation();
                return kotlin.Unit.INSTANCE;
            default:
                ((AlbumListFragment) this.fragment).startSyncAnimation();
                return kotlin.Unit.INSTANCE;
        }
    }
}
