/*
 * Builds actions that use two tables. Owner is a CameraOperationTable that is assignable to
 * CameraSession, and parent is the table every action is constructed on. Most kinds create a new
 * ExposureCompensationListener, attach it to owner and pass the same listener to the action, so
 * session and action share one listener. Each create() call attaches another listener. Kind 2
 * instead passes owner's camera model to the live view start. Kind 5 builds a Wi-Fi connect action
 * whose sessionId may come from the model's profile.
 */
package app.action.factories;

import app.liveview.actions.StartLiveViewAction;
import app.ptp.action.ActionStateHolder;
import app.ptp.action2.ConnectWifiAction;

import camera.actions.SetApplicationModeAction;
import camera.actions.SetExposureCompensationAction;
import camera.actions.SetIsoAction;
import camera.actions.SetIsoAutoControlAction;
import camera.actions.SetLiveViewSelectorAction;
import camera.actions.SetMovieExposureCompensationAction;
import camera.actions.SetMovieIsoAction;
import camera.actions.SetMovieIsoAutoControlAction;
import camera.actions.SetMovieWhiteBalanceAction;
import camera.actions.SetProgramModeAction;
import camera.actions.SetWhiteBalanceAction;

import camera.ptpclient.CameraProfiles;
import camera.ptpclient.ExposureCompensationListener;

/**
 * Unlike the other factories in this package, it holds two tables; owner and parent may be
 * different objects or the same one.
 */
public final class TableBoundFactory implements Factory {
   public final int kind;
   /**
    * Receives the listeners and supplies cameraModel; no action is constructed on it.
    */
   public final CameraOperationTable owner;
   /**
    * The table every action built by create() is bound to.
    */
   public final CameraOperationTable parent;

   /**
    * Argument order is owner first, then parent; swapping them would attach listeners to one table
    * and bind actions to the other.
    */
   public TableBoundFactory(CameraOperationTable owner, CameraOperationTable parent, int i) {
      this.kind = i;
      this.owner = owner;
      this.parent = parent;
   }

   @Override
   public final ActionStateHolder create() {
      switch(kind) {
         case 0: {
            CameraSession session = this.owner;
            // The listener is attached to the session before the action exists and then given to
            // its constructor, so both refer to the same instance.
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);
            CameraOperationTable parent = this.parent;
            return new SetMovieWhiteBalanceAction(parent, listener);
         }
         case 1: {
            CameraSession session = this.owner;
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);

            CameraOperationTable parent = this.parent;
            return new SetMovieIsoAction(parent, listener);
         }
         case 2:
            // Passes owner.cameraModel as read at create() time, so a later reassignment of that
            // field does not change actions already built.
            return new StartLiveViewAction(this.parent, this.owner.cameraModel);
         case 3: {
            CameraSession session = this.owner;
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);

            CameraOperationTable parent = this.parent;
            return new SetMovieIsoAutoControlAction(parent, listener);
         }
         case 4: {
            CameraSession session = this.owner;
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);

            CameraOperationTable parent = this.parent;
            return new SetApplicationModeAction(parent, listener);
         }
         case 5: {
            CameraOperationTable owner = this.owner;
            ConnectWifiAction action;
            // With no camera model there is nothing to look up, so the else branch builds the same
            // action without the profile step.
            if (owner.cameraModel != null) {
                action = new ConnectWifiAction(this.parent);
                // The profile of a known camera model may supply a value for the action
                CameraProfiles.CameraProfile profile = CameraProfiles.forModel(owner.cameraModel);
                // sessionId is written only when the profile requires unlock; otherwise it keeps
                // whatever the constructor set.
                if (profile.requiresUnlock()) {
                    int maxShots = profile.getMaxShots();
                    // The assignment is made under a lock on the action object itself, so it is
                    // ordered against other code that locks the same action.
                    synchronized(action) {
                        action.sessionId = maxShots;
                    }
                }
            } else {
                action = new ConnectWifiAction(this.parent);
            }
            return action;
         }
         case 6: {
            CameraSession session = this.owner;
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);

            CameraOperationTable parent = this.parent;
            return new SetProgramModeAction(parent, listener);
         }
         case 7: {
            CameraSession session = this.owner;
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);

            CameraOperationTable parent = this.parent;
            return new SetMovieExposureCompensationAction(parent, listener);
         }
         case 8: {
            CameraSession session = this.owner;
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);

            CameraOperationTable parent = this.parent;
            return new SetExposureCompensationAction(parent, listener);
         }
         case 9: {
            CameraSession session = this.owner;
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);

            CameraOperationTable parent = this.parent;
            return new SetLiveViewSelectorAction(parent, listener);
         }
         case 10: {
            CameraSession session = this.owner;
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);

            CameraOperationTable parent = this.parent;
            return new SetWhiteBalanceAction(parent, listener);
         }
         case 11: {
            CameraSession session = this.owner;
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);

            CameraOperationTable parent = this.parent;
            return new SetIsoAction(parent, listener);
         }
         // Kind 12 and above, and negative kinds, build the ISO auto control setter; for example,
         // kind 20 still attaches a listener to owner.
         default: {
            CameraSession session = this.owner;
            ExposureCompensationListener listener = new ExposureCompensationListener();
            session.attach(listener);

            CameraOperationTable parent = this.parent;
            return new SetIsoAutoControlAction(parent, listener);
         }
      }
   }
}
