// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.vbo.VertexBufferObjectManager. Nothing is drawn; it is only passed along.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
