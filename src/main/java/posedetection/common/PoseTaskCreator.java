/*
 * One-argument function object that turns a PoseInput into a PoseDetector, using the component
 * registry given at construction.
 */
package posedetection.common;

import components.ComponentRegistry;
import lambdas.ArityLambda;
import pose.PoseInput;

import com.google.android.gms.internal.mlkit_vision_pose_common.W7_2;
import com.google.android.gms.internal.mlkit_vision_pose_common.Y7_2;

public final class PoseTaskCreator extends ArityLambda {
    public final ComponentRegistry detector;

    public PoseTaskCreator(ComponentRegistry componentRegistry) {
        super(1);
        this.detector = componentRegistry;
    }

    @Override
    public final Object invoke(Object obj) {
        PoseInput poseInput = (PoseInput) obj;
        // Y7_2.a is called with the pose-detection-common name on every invocation, and its result
        // is passed to the new detector.
        W7_2 sharedComponent = Y7_2.a("pose-detection-common");
        ComponentRegistry componentRegistry = this.detector;
        return new PoseDetector(componentRegistry, poseInput, sharedComponent);
    }
}
