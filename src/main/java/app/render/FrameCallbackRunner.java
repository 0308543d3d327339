package app.render;

import android.view.Choreographer;

/** Runs the given action on the next frame. */
public final class FrameCallbackRunner implements Choreographer.FrameCallback {
  public final Runnable action;

  public FrameCallbackRunner(Runnable action) {
    this.action = action;
  }

  @Override
  public final void doFrame(long frameTimeNanos) {
    // Runs once per posting; the frame time is ignored.
    action.run();
  }
}
