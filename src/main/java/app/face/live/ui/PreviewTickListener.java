package app.face.live.ui;

import com.tencent.youtufacelive.listeners.TickCallback;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;

public class PreviewTickListener implements TickCallback {

  public final FaceLiveFragment fragment;

  public PreviewTickListener(FaceLiveFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * previewThread is used without a null check, so it must be set before ticks arrive.
   */
  @Override
  public void onTick(int totalIndex, int indexX, int indexY) {
    fragment.previewThread.setIndex(totalIndex, indexX, indexY);
  }
}
