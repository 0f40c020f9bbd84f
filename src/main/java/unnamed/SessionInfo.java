package unnamed;

/**
 * A device session that a ServiceController request is about; null stands for all devices.
 */
public class SessionInfo {
}
