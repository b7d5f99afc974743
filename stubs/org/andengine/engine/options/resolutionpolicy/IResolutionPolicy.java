// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.engine.options.resolutionpolicy.IResolutionPolicy.
package org.andengine.engine.options.resolutionpolicy;

/** How the rendered camera area maps to the screen (nothing is rendered here). */
public interface IResolutionPolicy {
}
