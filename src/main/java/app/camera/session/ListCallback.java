/*
 * Single-method callback that receives an untyped List of items.
 */
package app.camera.session;

import java.util.List;

public interface ListCallback
{

    public abstract void onItemsReady(List list);
}
