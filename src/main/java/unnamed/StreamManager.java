/*
 * Process-wide registry of MediaStreamPlayer sessions, so that views of the same camera share one
 * live stream. playStream joins an existing matching stream or creates one. removeListener stops
 * and drops a stream once its last listener leaves. startAudio and startTalk act on the first
 * stream that matches the camera.
 */
package unnamed;

import android.util.Log;

import com.tutk.sample.AVAPI.RecordFile2;

import java.util.Vector;

public class StreamManager
{
  private static StreamManager instance = null;
  private Vector streams = null;

  private StreamManager()
  {
    this.streams = new Vector();
  }

  /**
   * Linear scan in insertion order; returns null when no stream matches.
   */
  private MediaStreamPlayer findStream(CameraInfo camera)
  {
    int size = this.streams.size();
    MediaStreamPlayer found = null;
    for (int i = 0; i < size; i++)
    {
      MediaStreamPlayer stream = (MediaStreamPlayer)this.streams.get(i);
      // the first matching stream wins
      if (stream.getCamera().matches(camera) && found == null)
        found = stream;
    }
    return found;
  }

  public static StreamManager getInstance()
  {
    // Created on first use and then reused for every later call.
    if (instance == null)
    {
      try
      {
        instance = new StreamManager();
      }
      catch (Exception e)
      {
      }
    }
    return instance;
  }

  public void removeListener(CameraInfo camera, PlayerListener listener)
  {
    MediaStreamPlayer stream = findStream(camera);
    if (stream != null)
    {
      stream.removeListener(listener);
      // stopStream ends decoding and the client before the stream leaves the registry.
      if (stream.getListeners().size() == 0)
      {
        stream.stopStream();
        this.streams.remove(stream);
      }
    }
  }

  public void playStream(CameraInfo camera, PlayerListener listener, String uid, int mode, RecordFile2 recordFile, int[] recordIndexes)
 {
    // Mode 2 always builds a new playback stream, under the camera's recording, so that live views
    // never find it; other modes reuse a live stream for the same camera.
    if (mode == 2)
   {
      MediaStreamPlayer stream = new MediaStreamPlayer(uid, listener, new CameraInfo(camera.getId(), camera.getChannel(), true));
       stream.startPlayback(recordFile, recordIndexes);
       this.streams.add(stream);
  }else
   {
      MediaStreamPlayer stream = findStream(camera);
       if(stream != null)
        {
           stream.addListener(listener);
          // The existing stream keeps running; the new listener only joins its list.
          Log.e("UIDMgr","start video find same");
    }else{
           stream = new MediaStreamPlayer(uid, listener, camera) ;
           // A new stream starts decoding at once, before it is added to the registry.
           stream.startStream();
           this.streams.add(stream);
       }
  }
 }

  /**
   * The ids of the devices that streams are playing.
   */
  public String[] getPlayingDevices()
  {
    // One id per stream, in list order. An id can repeat when one camera has both a live stream
    // and a playback stream.
    String[] ids = new String[this.streams.size()];
    for (int i = 0; i < ids.length; i++)
      ids[i] = ((MediaStreamPlayer)this.streams.get(i)).getCamera().getId();
    return ids;
  }

  public boolean startAudio(CameraInfo camera, boolean enable)
  {
    MediaStreamPlayer stream = findStream(camera);
    // Returns false when no stream matches; otherwise returns what the stream reports.
    return stream == null ? false : stream.startAudio(enable);
  }

  public boolean startTalk(CameraInfo camera, boolean enable)
  {
    MediaStreamPlayer stream = findStream(camera);
    return stream == null ? false : stream.startTalk(enable);
  }
}
