package app.binding2;

import android.view.View;

/**
 * Binding of fragment_ftp_upload. The layout binds no variables; the mapper builds it from the root
 * view, and FtpUploadBinding finds the views the screen uses by id.
 */
public final class FtpUploadBinding2 extends FtpUploadBinding {
   public long dirtyFlags;

   public FtpUploadBinding2(View view) {
      super(view);
      this.dirtyFlags = -1L;
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }
}
