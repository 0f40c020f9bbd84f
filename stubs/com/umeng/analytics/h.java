package com.umeng.analytics;

import java.io.File;

/**
 * Stand-in for the analytics service's file cache: only the callback it calls for each cached
 * file (before, handle, after).
 */
public class h {
  public interface b {
    void a(File f);

    boolean b(File f);

    void c(File f);
  }
}
