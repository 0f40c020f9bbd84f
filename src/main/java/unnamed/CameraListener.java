/*
 * Callback contract for camera-list and playback events: cameras added, removed, selected, toggled
 * or updated, playback state changes, refresh requests and status codes.
 */
package unnamed;

public interface CameraListener
{
  public void onCameraAdded(CameraInfo camera);

  public void onCameraRemoved(CameraInfo camera);

  public void onCameraSelected(CameraInfo camera);

  public void onCameraToggled(CameraInfo camera, boolean enabled);

  public void onCameraUpdated(CameraInfo camera);

  public void onPlaybackChanged(boolean enabled, boolean visible, int state, boolean changed);

  public void onRefresh();

  public void onStatus(int status);
}
