package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * For the host (robolectric.properties): Robolectric runs an endless animation for one pass, as
 * its main looper would otherwise never be idle, but not a set of endless animations (the status
 * screen's pulsing stage). This runs such a set for one pass too.
 */
@Implements(AnimationSet.class)
public class ShadowEndlessAnimationSet {
    @RealObject
    private AnimationSet set;

    @Implementation
    protected boolean getTransformation(long currentTime, Transformation t) {
        boolean more = reflector(AnimationSetReflector.class, set).getTransformation(currentTime, t);
        for (Animation animation : set.getAnimations()) {
            if (animation.getRepeatCount() == Animation.INFINITE) {
                return more && currentTime - set.getStartTime() < set.getDuration();
            }
        }
        return more;
    }

    @ForType(AnimationSet.class)
    interface AnimationSetReflector {
        @Direct
        boolean getTransformation(long currentTime, Transformation t);
    }
}
