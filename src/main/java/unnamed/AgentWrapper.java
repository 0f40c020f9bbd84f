package unnamed;

import com.torbenix.p2p.FunclibAgent;

/**
 * The callback a FunclibAgent hands its native library, bound to that agent.
 */
public class AgentWrapper implements AgentHandle {
    /**
     * The agent this callback belongs to. It is fixed for the wrapper's life.
     */
    final FunclibAgent agent;

    public AgentWrapper(FunclibAgent agent) {
        this.agent = agent;
    }
}
