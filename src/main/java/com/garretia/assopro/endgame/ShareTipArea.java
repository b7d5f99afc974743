/*
 * Touchable rectangle that holds the end-game share tip; a release on it while it is visible hides
 * it and opens the owner's chosen share link.
 */
package com.garretia.assopro.endgame;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.garretia.cardgames.helper.CGHelperDialog;

class ShareTipArea extends Rectangle {
    final EndGameWindow owner;
    ShareTipArea(EndGameWindow owner, float cX, float cY, float width, float height,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(cX, cY, width, height, pVertexBufferObjectManager);
        this.owner = owner;
    }
    
    @Override
    public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // While a helper dialog is open, touches are left unconsumed so the tip cannot fire
        // beneath it.
        if (CGHelperDialog.isOpen()) {
            return false;
        }
        
        // Every touch is consumed while the tip is visible, but only ACTION_UP acts. Hiding the
        // tip first means later touches return false and cannot open the link twice.
        if (owner.tipArea.isVisible()) {
            if (pAreaTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                owner.tipArea.setVisible(false);
                owner.openShareUrl(owner.shareType);
            }
            return true;
        }

        return false;
    }
}
