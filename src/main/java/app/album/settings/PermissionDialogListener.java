/*
 * Dialog button handler for ImportFolderFragment: kind 0 requests media read permissions, and any
 * other kind checks the first list row.
 */
package app.album.settings;

import android.content.DialogInterface;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ImportFolderFragment owner;

    public PermissionDialogListener(ImportFolderFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // The image, video and user-selected visual media permissions are requested
                // together through the fragment's launcher, which takes the names as a String
                // array.
                String[] stringArray = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
                this.owner.getIntentLauncher().launch(stringArray);
                break;
            default:
                // Marks row 0 of the fragment's list as checked, whichever button was pressed.
                this.owner.getListView().setItemChecked(0, true);
                break;
        }
    }
}
