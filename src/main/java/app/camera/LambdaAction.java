package app.camera;

import androidx.fragment.app.t_2;

import app.album.AlbumListFragment;
import functions.NoArgFunction;

public final class LambdaAction implements NoArgFunction {
    public final int kind;
    public final t_2 fragment;

    public LambdaAction(int kind, t_2 fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((AlbumListFragment) this.fragment).startSyncWhenResumed();
                return kotlin.Unit.INSTANCE;
            default:
                ((AlbumListFragment) this.fragment).startSyncWhenResumed();
                return kotlin.Unit.INSTANCE;
        }
    }
}
