package com.peltevel.android.view;

import android.view.MotionEvent;
import android.view.View;

class SimpleTouchListener
   implements android.view.View.OnTouchListener
{

   final SimpleAdView host;

   SimpleTouchListener(SimpleAdView simpleadview)
   {
      super();
      host = simpleadview;
   }

   @Override
   public boolean onTouch(View view, MotionEvent motionevent)
   {
      // Fires only on ACTION_UP. Returning true consumes every event, including the down, so
      // this view keeps receiving the rest of the gesture.
      if (motionevent.getAction() == MotionEvent.ACTION_UP && host.touchListener != null) {
    	  host.touchListener.onAction();
      }
      
      return true;
   }
}
