package u.aly;

/** Stand-in for the analytics library's network access type. */
public enum al {
  ACCESS_TYPE_UNKNOWN, ACCESS_TYPE_2G_3G, ACCESS_TYPE_WIFI
}
