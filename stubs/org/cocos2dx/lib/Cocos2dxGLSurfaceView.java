/*
 * Stand-in for the Cocos2d-x engine's GL view. No renderer or GL thread runs here, so it keeps
 * the render mode it is given instead of handing it to one.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private int mRenderMode = RENDERMODE_CONTINUOUSLY;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void setRenderMode(int renderMode) {
		mRenderMode = renderMode;
	}

	@Override
	public int getRenderMode() {
		return mRenderMode;
	}
}
