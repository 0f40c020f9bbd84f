package unnamed;

import u.aly.bn;

/**
 * One queued piece of usage data, which adds itself to a report under the device's identity.
 */
public interface ReportItem {
  /**
   * The item writes into the report passed in, under the identity the caller supplies.
   */
  void appendTo(bn report, String identity);
}
