package app.face.live.ui;

import com.tencent.youtufacelive.listeners.TickCallback;
import com.webank.facelight.ui.facerecord.b;

public class PreviewTickListener implements TickCallback {

  public final b fragment;

  public PreviewTickListener(b fragment) {
    this.fragment = fragment;
  }

  /**
   * E is used without a null check, so it must be set before ticks arrive.
   */
  @Override
  public void onTick(int totalIndex, int indexX, int indexY) {
    fragment.E.setIndex(totalIndex, indexX, indexY);
  }
}
