// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy.
package org.andengine.engine.options.resolutionpolicy;

/** Stretches the camera area over the whole screen. */
public class FillResolutionPolicy implements IResolutionPolicy {
}
