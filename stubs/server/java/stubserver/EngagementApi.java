package stubserver;

/** Stand-in backend (see StubServer). */
public class EngagementApi implements StubServer.Api {
    private final StubServer server;

    public EngagementApi(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) {
        return new StubServer.Reply(404, StubServer.error("no route " + request.path));
    }
}
