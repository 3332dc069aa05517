/*
 * ConstraintLayout that, at the start of each touch gesture inside it, posts a
 * "dismissAllPopDelayed" event on the app-wide event bus and then dispatches the touch as usual.
 */
package com.dralerex.truckloads.view.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.eventbus.EventBus;
import app.eventbus.EventType;

public class MessageParentLayout extends ConstraintLayout {

  public MessageParentLayout(@NonNull Context context) {
    super(context);
  }

  public MessageParentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MessageParentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // getAction() equals ACTION_DOWN only for the first finger, so moves, lifts and extra pointers
    // post nothing. The event goes out before children see the touch, and the result from super is
    // returned unchanged.
    if (ev.getAction() == MotionEvent.ACTION_DOWN){
      EventBus.getInstance().post(new EventType("dismissAllPopDelayed"));
    }
    return super.dispatchTouchEvent(ev);
  }
}
