/*
 * Tracks a two-finger gesture from raw touch events by following a primary and a secondary pointer
 * by id. It keeps a copy of a baseline event in prevEvent and of the latest event in currEvent.
 * From the two pointers in each it derives the vector between them, its length, the scale against
 * the baseline, the midpoint focus and summed pressure. onTouch drives everything and calls
 * initTracking, which needs prevEvent set first. When fingers come or go the gesture is ended and
 * restarted through the GestureListener, whose shouldAcceptChange decides on each move whether the
 * baseline advances.
 */
package com.velradex.pip.camera.photo.editor.TouchClass;

import android.view.MotionEvent;
import android.view.View;

public class TransformGestureDetector {
    /**
     * Fallback callbacks: refusing every change keeps the baseline fixed for the whole gesture, so
     * scale and focus are measured from where it began; start is accepted and end does nothing.
     */
    static class DefaultGestureListener implements GestureListener{

        @Override
        public boolean shouldAcceptChange(View view, TransformGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onGestureStart(View view, TransformGestureDetector detector) {
            return true;
        }

        @Override
        public void onGestureEnd(View view, TransformGestureDetector detector) {

        }
    }
    private final GestureListener listener;

    public TransformGestureDetector(GestureListener gestureListener){
        this.listener = gestureListener;
        this.deltaVector =new Vector2D();
    }
    /**
     * Set when a tracked pointer is missing from an event; onTouch then ignores everything until
     * the next ACTION_DOWN, whose reset clears it.
     */
    private boolean invalid;
    private boolean started;
    private  int primaryPointerId;
    private int secondaryPointerId;
    private float startDeltaX;
    private float startDeltaY;
    private MotionEvent prevEvent;
    private MotionEvent currEvent;
    /**
     * excludedId is a pointer id and excludedIndex is a pointer index. Returns the first index
     * matching neither, or -1.
     */
    private int findOtherPointer(MotionEvent event,int excludedId,int excludedIndex){
        int count=event.getPointerCount();
        // If excludedId is not in the event this is -1 and matches no index; e.g. three pointers
        // with excludedId at index 1 and excludedIndex 2 gives index 0.
        int excludedIdIndex=event.findPointerIndex(excludedId);
        for(int i=0;i<count;i++){
            if((i!=excludedIdIndex)&&(i!=excludedIndex)){
                return i;
            }
        }
        return -1;
    }
    /**
     * -1 marks span, start span and scale as not yet computed; initTracking resets them so the
     * getters recompute from new positions.
     */
    private float cachedSpan;
    private float cachedStartSpan;
    private float deltaX;
    private float deltaY;
    private float cachedScale;
    private Vector2D deltaVector;
    private float focusX;
    private float focusY;
    /**
     * Decides which pointer stays primary when a finger goes down mid-gesture: true keeps the old
     * primary, false promotes the old secondary.
     */
    private boolean primaryChanged;
    private float pressure;
    private float prevPressure;
    /**
     * Copies the event into currEvent and recomputes every derived value from the two tracked
     * pointers in prevEvent and in it, so prevEvent must be non-null before any call.
     */
    private void initTracking(View v,MotionEvent event){
        if(currEvent!=null){
            currEvent.recycle();
        }
        currEvent =MotionEvent.obtain(event);

        cachedSpan=-1;
        cachedStartSpan=-1;
        cachedScale=-1;
        deltaVector.set(0,0);
        MotionEvent startEvent=prevEvent;
        int prevPrimaryIndex=startEvent.findPointerIndex(primaryPointerId);
        int prevSecondaryIndex=startEvent.findPointerIndex(secondaryPointerId);
        int primaryIndex=event.findPointerIndex(primaryPointerId);
        int secondaryIndex=event.findPointerIndex(secondaryPointerId);
        // Any tracked pointer absent from either event marks the detector invalid and ends a
        // started gesture; the delta vector stays at zero and the focus keeps its old value.
        if((prevPrimaryIndex < 0)||(prevSecondaryIndex < 0)||
            (primaryIndex < 0)||(secondaryIndex < 0)){
            invalid=true;
            if(started){
                listener.onGestureEnd(v,this);
            }
            return;
        }
        float prevPrimaryX=startEvent.getX(prevPrimaryIndex);
        float prevPrimaryY=startEvent.getY(prevPrimaryIndex);
        float prevSecondaryX=startEvent.getX(prevSecondaryIndex);
        float prevSecondaryY=startEvent.getY(prevSecondaryIndex);

        float primaryX=event.getX(primaryIndex);
        float primaryY=event.getY(primaryIndex);
        float secondaryX=event.getX(secondaryIndex);
        float secondaryY=event.getY(secondaryIndex);
        float currentDeltaX=secondaryX-primaryX;
        float currentDeltaY=secondaryY-primaryY;

        // Example: primary at (100,200) and secondary at (300,400) give delta (200,200), focus
        // (200,300) halfway along it, and a span of about 282.8.
        deltaVector.set(currentDeltaX,currentDeltaY);
        startDeltaX=prevSecondaryX-prevPrimaryX;
        startDeltaY=prevSecondaryY-prevPrimaryY;
        deltaX=currentDeltaX;
        deltaY=currentDeltaY;
        focusX=primaryX+currentDeltaX*.5f;
        focusY=primaryY+currentDeltaY*.5f;
        pressure=event.getPressure(primaryIndex)+event.getPressure(secondaryIndex);
        prevPressure=prevEvent.getPressure(prevPrimaryIndex)+prevEvent.getPressure(prevSecondaryIndex);

    }

    /**
     * Recycles both events and clears pointer ids, started and invalid; primaryChanged is left as
     * it was, so callers set it afterwards.
     */
    private void reset() {
        if(prevEvent!=null){
            prevEvent.recycle();
            prevEvent=null;
        }
        if(currEvent!=null){
            currEvent.recycle();
            currEvent=null;
        }
        started=false;
        primaryPointerId=-1;
        secondaryPointerId=-1;
        invalid=false;
    }

    private float getSpan() {
        if(cachedSpan==-1){
            cachedSpan=(float)Math.sqrt(deltaX*deltaX+deltaY*deltaY);
        }
        return cachedSpan;
    }

    private float getStartSpan() {
        if(cachedStartSpan ==-1){
            cachedStartSpan=(float)Math.sqrt(startDeltaX*startDeltaX+startDeltaY*startDeltaY);
        }
        return cachedStartSpan;
    }

    float getFocusX() {
        return focusX;
    }

    /**
     * Returns false only while invalid, otherwise true; ACTION_DOWN resets first so a new touch
     * always clears an earlier invalid state.
     */
    public boolean onTouch(View v, MotionEvent event) {
        final int action= event.getActionMasked();
        if(action==MotionEvent.ACTION_DOWN){
            reset();
        }
        if (invalid){
            return false;
        }
        if(started){
            switch (action){
            case MotionEvent.ACTION_MOVE:
                initTracking(v,event);
                // The baseline moves to this event only if total pressure has not dropped by a
                // third or more and the listener agrees; e.g. 1.0 before and 0.6 now gives 0.6, so
                // the baseline stays.
                if(((pressure/prevPressure) >.67f)&&listener.shouldAcceptChange(v,this)){
                    prevEvent.recycle();
                    prevEvent=MotionEvent.obtain(event);
                }
                break;
            // A third finger: the gesture is ended and restarted with this event as baseline, the
            // new finger as secondary, and the ids saved before reset used to pick the primary.
            case MotionEvent.ACTION_POINTER_DOWN:
                int primaryCache=primaryPointerId;
                int secondaryCache=secondaryPointerId;
                listener.onGestureEnd(v,this);
                reset();
                prevEvent =MotionEvent.obtain(event);
                primaryPointerId=primaryChanged?primaryCache:secondaryCache;
                secondaryPointerId =event.getPointerId(event.getActionIndex());
                primaryChanged=false;

                // Falls back to the first pointer other than the new one when the chosen primary
                // is absent or is the new pointer; started then takes the listener's answer.
                if((event.findPointerIndex(primaryPointerId)<0)||
                    (primaryPointerId ==secondaryPointerId)){
                    primaryPointerId =event.getPointerId(findOtherPointer(event, secondaryPointerId,-1));
                }
                initTracking(v,event);
                started=listener.onGestureStart(v,this);
                break;
            // With more than two fingers a lifted tracked pointer is swapped for another one still
            // down, skipping the lifting index, and the gesture restarts; with two or fewer it
            // ends.
            case MotionEvent.ACTION_POINTER_UP:
                int count=event.getPointerCount();
                int actionIndex=event.getActionIndex();
                int pointerId=event.getPointerId(actionIndex);
                boolean invalidate=false;
                boolean primaryEvent=(pointerId==primaryPointerId);
                if(count > 2){
                    if(primaryEvent){
                        int newPrimaryIndex=findOtherPointer(event,secondaryPointerId,actionIndex);
                        if(newPrimaryIndex < 0){
                            invalidate=true;
                        }
                        else{
                            listener.onGestureEnd(v,this);
                            primaryPointerId=event.getPointerId(newPrimaryIndex);
                            primaryChanged=true;
                            prevEvent.recycle();
                            prevEvent=MotionEvent.obtain(event);
                            initTracking(v,event);
                            started=listener.onGestureStart(v,this);
                        }
                    }
                    else if(pointerId==secondaryPointerId){
                        int newSecondaryIndex=findOtherPointer(event,primaryPointerId,actionIndex);
                        if(newSecondaryIndex < 0){
                            invalidate=true;
                        }
                        else{
                            listener.onGestureEnd(v,this);
                            secondaryPointerId=event.getPointerId(newSecondaryIndex);
                            primaryChanged=false;
                            prevEvent.recycle();
                            prevEvent=MotionEvent.obtain(event);
                            initTracking(v,event);
                            started=listener.onGestureStart(v,this);
                        }
                    }
                    // The baseline is rebased on every pointer-up with more than two fingers,
                    // including when an untracked finger lifts, so scale is measured from this
                    // event onward.
                    prevEvent.recycle();
                    prevEvent=MotionEvent.obtain(event);
                    initTracking(v,event);
                }else{
                    invalidate=true;
                }
                // Keeps the finger that stays down: its position becomes the focus reported to
                // onGestureEnd, then after reset it becomes primary with primaryChanged true so
                // the next added finger pairs with it.
                if(invalidate){
                    initTracking(v,event);
                    int liftedPointerId;
                    if(primaryEvent){
                        liftedPointerId=secondaryPointerId;
                    }else{
                        liftedPointerId=primaryPointerId;
                    }
                    int liftIndex=event.findPointerIndex(liftedPointerId);
                    focusX=event.getX(liftIndex);
                    focusY=event.getY(liftIndex);
                    listener.onGestureEnd(v,this);
                    reset();
                    primaryPointerId=liftedPointerId;
                    primaryChanged=true;
                }
                break;
                // The last finger lifting clears state without calling onGestureEnd; a cancel ends
                // the gesture first.
                case MotionEvent.ACTION_UP:
                    reset();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    listener.onGestureEnd(v,this);
                    reset();
            }
        }else{
            switch (action){
                // Not started: the first finger only records the primary id, and moves are ignored
                // until a second finger arrives.
                case  MotionEvent.ACTION_DOWN:
                    primaryPointerId=event.getPointerId(0);
                    primaryChanged=true;
                    break;
                case MotionEvent.ACTION_UP:
                    reset();
                    break;
                // Second finger: this event is both baseline and current event, so the first
                // initTracking gives scale 1 and a pressure ratio of 1.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if(prevEvent!=null){
                        prevEvent.recycle();
                    }
                    prevEvent=MotionEvent.obtain(event);
                    secondaryPointerId=event.getPointerId(event.getActionIndex());
                    int primaryIndex=event.findPointerIndex(primaryPointerId);
                    if((primaryIndex < 0)||
                            (primaryIndex==event.getActionIndex())){
                        primaryPointerId=event.getPointerId(findOtherPointer(event,secondaryPointerId,-1));
                    }
                    primaryChanged=false;
                    initTracking(v,event);
                    started=listener.onGestureStart(v,this);
                    break;
            }
        }
         return true;
    }
    float getFocusY(){
        return focusY;
    }
    /**
     * Returns the detector's own vector, overwritten on each initTracking, so callers that keep it
     * copy it.
     */
    Vector2D getDeltaVector(){
        return deltaVector;
    }
    /**
     * Current span over baseline span: pointers 100 px apart at the baseline and 150 now give 1.5.
     */
    float getScale(){
        if(cachedScale==-1){
            cachedScale=getSpan()/getStartSpan();
        }
        return cachedScale;
    }
    /**
     * shouldAcceptChange runs on each valid move and true advances the baseline; onGestureStart's
     * answer sets started; onGestureEnd fires when a gesture ends or restarts.
     */
    public interface GestureListener{
        boolean shouldAcceptChange(View v,TransformGestureDetector detector);
        boolean onGestureStart(View v,TransformGestureDetector detector);
        void onGestureEnd(View v, TransformGestureDetector detector);
    }

}
