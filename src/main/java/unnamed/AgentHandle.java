package unnamed;

/**
 * What a FunclibAgent keeps as its callback.
 */
public interface AgentHandle {
}
